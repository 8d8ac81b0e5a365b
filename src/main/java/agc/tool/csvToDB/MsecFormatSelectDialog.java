/*
 * Shows a dialog that asks how milliseconds appear in date strings: either the configured date
 * pattern followed by ":SSS", or the same pattern followed by ",SSS". The caller builds it, shows
 * it, and reads the public isCancel and selectedFormatType fields once it is hidden. The OK and
 * CANCEL handlers only set those fields and hide the dialog, and they leave disposal to the
 * caller. Closing the window frame instead hides and disposes the dialog without touching either
 * field, so the caller then sees isCancel false and the format at its previous value.
 */
package agc.tool.csvToDB;

import agc.tool.capture.PropertyList;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class MsecFormatSelectDialog extends JDialog{

	/** 操作の種類がキャンセルの場合はtrue (default :false)  */  
	public boolean isCancel=false;

	/** 選択されたミリ秒データの形式 (default :0)  */ 	
	public int selectedFormatType=0;//0:カンマ区切り,1:コロン区切り(:SSS)

	public MsecFormatSelectDialog(Frame frame,boolean modal) {
		super(frame,modal);

		// 初期化
		initComponents();

		msecFormatButtonGroup.add(CaptureFormatRadioButton);
		msecFormatButtonGroup.add(CanmaFormatJRadioButton);
		// Preselecting the colon option means OK yields 1 unless the user switches to the comma
		// option first.
		CaptureFormatRadioButton.setSelected(true);
	}

	/**
	 * Instance initialisers run before the constructor body, so initComponents builds both radio
	 * labels from this value. A value passed to setDefaultDateFormat after construction changes
	 * only this field, not the labels already shown.
	 */
	String defaultDateFormat=PropertyList.defaultDateFormat;
	public void setDefaultDateFormat(String defaultDateFormat){
		this.defaultDateFormat=defaultDateFormat;	
	}

	private void initComponents() {
		msecFormatButtonGroup = new ButtonGroup();
		msecFormatPanel = new JPanel();
		CaptureFormatRadioButton = new JRadioButton();
		CanmaFormatJRadioButton = new JRadioButton();
		OKButton = new JButton();
		CancelButton = new JButton();
		// The layout is absolute, so every component below is placed with setBounds in pixel
		// coordinates of the content pane.
		getContentPane().setLayout(null);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		msecFormatPanel.setLayout(null);
		msecFormatPanel.setBorder(new TitledBorder(null,"ミリ秒Data形式の指定" ,
						  	TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
						  	new Font("SansSerif", Font.PLAIN, 11)));

		CaptureFormatRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
		CaptureFormatRadioButton.setText(defaultDateFormat+":SSS");
		msecFormatButtonGroup.add(CaptureFormatRadioButton);
		msecFormatPanel.add(CaptureFormatRadioButton);
		CaptureFormatRadioButton.setBounds(20, 40, 240, 23);

		CanmaFormatJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
		CanmaFormatJRadioButton.setText("ミリ秒カンマ区切り("+defaultDateFormat+",SSS)");
		msecFormatPanel.add(CanmaFormatJRadioButton);
		CanmaFormatJRadioButton.setBounds(20, 70, 280, 23);

		getContentPane().add(msecFormatPanel);
		msecFormatPanel.setBounds(40, 70, 390, 120);

		titleLabel=new JLabel("ミリ秒データのフォーマットを選択して下さい。",SwingConstants.CENTER);
		titleLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
 		getContentPane().add(titleLabel);
		titleLabel.setBounds(40, 20, 390, 30);


		OKButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
		OKButton.setText("OK");
		OKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				OKButtonActionPerformed(evt);
			}
		});
		getContentPane().add(OKButton);
		OKButton.setBounds(100, 210, 120, 25);

		CancelButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
		CancelButton.setText("CANCEL");
		CancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				CancelButtonActionPerformed(evt);
			}
		});
		getContentPane().add(CancelButton);
		CancelButton.setBounds(240, 210, 130, 25);	
		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// This fixed 460x277 size overrides what pack() computed, and the centering below uses the
		// same numbers; for example, a 1920x1080 screen puts the corner at (730, 401).
		setSize(new Dimension(460,277));	
		setLocation((screenSize.width-460)/2, (screenSize.height-277)/2);
	}

	/** メソッド OKButtonActionPerformed()　*/	
	private void OKButtonActionPerformed(ActionEvent evt) {
		// Colon maps to 1 and comma maps to 0, matching the codes noted on selectedFormatType. If
		// neither button were selected, the previous value would stay.
		if(CaptureFormatRadioButton.isSelected())
			selectedFormatType=1;
		else if(CanmaFormatJRadioButton.isSelected())
			selectedFormatType=0;	
		setVisible(false);
	}

	/** メソッド CancelButtonActionPerformed()	 */
	private void CancelButtonActionPerformed(ActionEvent evt) {
		// Only cancel sets this flag; selectedFormatType keeps whatever OK last stored, or its
		// default of 0.
		isCancel=true;
		setVisible(false);
	}
	/** メソッド closeDialog()　 */
	private void closeDialog(WindowEvent evt) {
		setVisible(false);
		dispose();
	}
	/** メイン */
	public static void main(String args[]) {
		new MsecFormatSelectDialog(new JFrame(),true).show();
	}
		private JButton OKButton;
		private JButton CancelButton;
		private ButtonGroup msecFormatButtonGroup;
		private JPanel msecFormatPanel;
		private JRadioButton CaptureFormatRadioButton;
		private JRadioButton CanmaFormatJRadioButton;
 		private JLabel titleLabel;
}
