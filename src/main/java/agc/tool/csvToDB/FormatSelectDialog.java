package agc.tool.csvToDB;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Modal chooser for the layout of the CSV file, with the first lines of the file as a preview;
 * the caller reads isCancel, selectedFormatType and skipRowNumber after the dialog hides.
 */
public class FormatSelectDialog extends JDialog{

	/** 操作の種類がキャンセルの場合はtrue (default :false)  */
	public boolean isCancel=false;

	/** 選択されたCSVファイルの形式 0:Capture形式 1:1行目がタグ名 2:データのみ (default :0) */
	public int selectedFormatType=0;

	/** データ行ごとに読み飛ばす行数 (default :0) */
	public int skipRowNumber=0;

	private PreviewFileLoader previewLoader=new PreviewFileLoader();

	public FormatSelectDialog(Frame frame,boolean modal) {
		super(frame,modal);
		initComponents();
		CaptureFormatRadioButton.setSelected(true);
	}

	/** プレビューに表示するファイルを指定する。 */
	public void setPreviewFileName(String filename){
		Vector v=previewLoader.getPreviewContents(filename,15);
		StringBuffer sb=new StringBuffer();
		if(v!=null){
			for(int i=0;i<v.size();i++) sb.append((String)v.elementAt(i)).append('\n');
		}
		previewTextArea.setText(sb.toString());
		previewTextArea.setCaretPosition(0);
	}

	private void initComponents() {
		formatButtonGroup = new ButtonGroup();
		formatPanel = new JPanel();
		CaptureFormatRadioButton = new JRadioButton();
		TagLineFormatRadioButton = new JRadioButton();
		DataOnlyFormatRadioButton = new JRadioButton();
		skipTextField = new JTextField("0");
		previewTextArea = new JTextArea();
		OKButton = new JButton();
		CancelButton = new JButton();
		getContentPane().setLayout(null);
		setTitle("CSVファイルの形式");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				isCancel=true;
				setVisible(false);
			}
		});

		formatPanel.setLayout(null);
		formatPanel.setBorder(new TitledBorder(null,"CSVファイルの形式",
						  	TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
						  	new Font("SansSerif", Font.PLAIN, 11)));
		CaptureFormatRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
		CaptureFormatRadioButton.setText("Capture形式(タグ名,チャンネル名,データ)");
		formatButtonGroup.add(CaptureFormatRadioButton);
		formatPanel.add(CaptureFormatRadioButton);
		CaptureFormatRadioButton.setBounds(20, 20, 340, 23);
		TagLineFormatRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
		TagLineFormatRadioButton.setText("1行目がタグ名,2行目以降がデータ");
		formatButtonGroup.add(TagLineFormatRadioButton);
		formatPanel.add(TagLineFormatRadioButton);
		TagLineFormatRadioButton.setBounds(20, 45, 340, 23);
		DataOnlyFormatRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
		DataOnlyFormatRadioButton.setText("データのみ(DBのタグ順)");
		formatButtonGroup.add(DataOnlyFormatRadioButton);
		formatPanel.add(DataOnlyFormatRadioButton);
		DataOnlyFormatRadioButton.setBounds(20, 70, 340, 23);
		getContentPane().add(formatPanel);
		formatPanel.setBounds(20, 10, 520, 105);

		JLabel skipLabel=new JLabel("間引き(読み飛ばす行数)");
		skipLabel.setFont(new Font("SansSerif", Font.PLAIN, 11));
		getContentPane().add(skipLabel);
		skipLabel.setBounds(40, 125, 160, 21);
		getContentPane().add(skipTextField);
		skipTextField.setBounds(210, 125, 60, 21);

		previewTextArea.setEditable(false);
		previewTextArea.setFont(new Font("Monospaced", Font.PLAIN, 11));
		JScrollPane sp=new JScrollPane(previewTextArea);
		sp.setBorder(new TitledBorder(null,"プレビュー",
				TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
				new Font("SansSerif", Font.PLAIN, 11)));
		getContentPane().add(sp);
		sp.setBounds(20, 155, 520, 200);

		OKButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
		OKButton.setText("OK");
		OKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				OKButtonActionPerformed(evt);
			}
		});
		getContentPane().add(OKButton);
		OKButton.setBounds(150, 370, 120, 25);

		CancelButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
		CancelButton.setText("CANCEL");
		CancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				isCancel=true;
				setVisible(false);
			}
		});
		getContentPane().add(CancelButton);
		CancelButton.setBounds(290, 370, 120, 25);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(new Dimension(570,440));
		setLocation((screenSize.width-570)/2, (screenSize.height-440)/2);
	}

	private void OKButtonActionPerformed(ActionEvent evt) {
		try{
			skipRowNumber=Integer.parseInt(skipTextField.getText().trim());
			if(skipRowNumber<0) throw new NumberFormatException();
		}catch(NumberFormatException e){
			JOptionPane.showMessageDialog(this,"間引きには0以上の整数を入力して下さい。","Error",JOptionPane.ERROR_MESSAGE);
			return;
		}
		if(CaptureFormatRadioButton.isSelected()) selectedFormatType=0;
		else if(TagLineFormatRadioButton.isSelected()) selectedFormatType=1;
		else selectedFormatType=2;
		setVisible(false);
	}

	private JButton OKButton;
	private JButton CancelButton;
	private ButtonGroup formatButtonGroup;
	private JPanel formatPanel;
	private JRadioButton CaptureFormatRadioButton;
	private JRadioButton TagLineFormatRadioButton;
	private JRadioButton DataOnlyFormatRadioButton;
	private JTextField skipTextField;
	private JTextArea previewTextArea;
}
