/*
 * Lets the user pick the work folder. The text field holds the edit in progress, and tempFolder
 * holds the last accepted value. OK copies the field into tempFolder only if it names an existing
 * directory, and Cancel copies tempFolder back into the field. As a result, getTempFolder returns
 * either the initial value or an accepted folder. Both buttons hide the dialog instead of
 * disposing it, so the same instance can be shown again.
 */
package branodex.pleasure.appl.branodex;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import branodex.common.StaticMethod;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DlgFileOption extends JDialog {
	JPanel spacerPanel = new JPanel();
	BorderLayout spacerPanelLayout = new BorderLayout();
	private String tempFolder ;
	XYLayout contentLayout = new XYLayout();
	JLabel workFolderLabel = new JLabel();
	JTextField TFTempFolder = new JTextField();
	JButton BTTempBrows = new JButton();
	JButton BTOk = new JButton();
	JButton BTCancel = new JButton();
	StaticMethod SM ;

	
	/**
	 * Errors from jbInit are printed and the dialog is still returned. This constructor leaves
	 * tempFolder null.
	 */
	public DlgFileOption(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
			
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Defaults to a temp folder under the current directory; this default is not checked for
	 * existence.
	 */
	public DlgFileOption() {
		this(null, "", false);
		tempFolder = System.getProperty("user.dir") + "/temp" ;
		TFTempFolder.setText( tempFolder ) ;
	}

	void jbInit() throws Exception {
		spacerPanel.setLayout(spacerPanelLayout);
		getContentPane().setLayout(contentLayout);
		workFolderLabel.setText("作業フォルダ");
		BTTempBrows.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BTTempBrows_actionPerformed(e);
			}
		});
		BTTempBrows.setText("参照");
		BTOk.setText("OK");
		BTOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BTOk_actionPerformed(e);
			}
		});
		BTCancel.setText("Cancel");
		BTCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BTCancel_actionPerformed(e);
			}
		});
		// XYLayout places each component at fixed pixel coordinates given as x, y, width and
		// height; -1 keeps the preferred size.
		contentLayout.setWidth(529);
		contentLayout.setHeight(105);
		spacerPanel.setPreferredSize(new Dimension(0, 150));
		this.setTitle("オプション");
		getContentPane().add(spacerPanel, new XYConstraints(0, 0, -1, -1));
		getContentPane().add(TFTempFolder, new XYConstraints(107, 19, 314, 23));
		getContentPane().add(workFolderLabel, new XYConstraints(8, 19, 83, 22));
		getContentPane().add(BTTempBrows, new XYConstraints(440, 19, 72, 23));
		getContentPane().add(BTOk, new XYConstraints(161, 61, 86, 23));
		getContentPane().add(BTCancel, new XYConstraints(270, 61, 87, 23));

	}

	void BTTempBrows_actionPerformed(ActionEvent e) {
		// The chooser writes the chosen path straight into the text field; nothing is accepted
		// until OK is pressed.
		SM.setFolderFromChooser(this, "参照", true, TFTempFolder );
	}

	void BTOk_actionPerformed(ActionEvent e) {
		File f = new File( TFTempFolder.getText() );
		// A path that is missing or names a plain file shows an error and leaves the dialog open
		// with tempFolder unchanged.
		if( (f.exists() && f.isDirectory() ) ){
			tempFolder = TFTempFolder.getText();
			this.hide();
		}
		else{
			JOptionPane.showMessageDialog(null, "指定されたフォルダは見つかりません。", "Error",JOptionPane.ERROR_MESSAGE);
		}
	}

	void BTCancel_actionPerformed(ActionEvent e) {
		TFTempFolder.setText(tempFolder);
		this.hide();
	}

	public String getTempFolder(){
		return tempFolder ;
	}


}
