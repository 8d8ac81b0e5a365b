/*
 * Collects a database file path in a modal dialog owned by a buckupUtilityFrame and hands it back
 * to that frame. The three buttons share one listener that dispatches on the event source. OK
 * passes the typed path to the frame's setDataBaseFileName and hides the dialog, but only when the
 * path exists on disk; Cancel just hides it. Because the dialog is hidden rather than disposed,
 * the same instance and its typed text can be shown again.
 */
package agc.util.buckup;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class dataBaseSettingDialog extends JDialog {

    buckupUtilityFrame parent;
    public dataBaseSettingDialog(buckupUtilityFrame id){
        // Passing true makes the dialog modal, so the owner's setVisible(true) call blocks until
        // OK or Cancel hides the dialog again.
        super(id,true);
        parent = id;
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout(0,0));
        setSize(330,150);
        setResizable(false);
        setVisible(false);
        // With no layout manager every component keeps the pixel bounds set below, which are sized
        // to fit the fixed, non-resizable 330 by 150 dialog.
        JPanel1.setLayout(null);
        getContentPane().add("Center",JPanel1);
        JPanel1.setBounds(0,0,330,120);
        JPanel1.add(dataBaseNameTextField);
        dataBaseNameTextField.setBounds(12,36,216,24);
        refferenceButton.setText("\u53c2\u7167");
        JPanel1.add(refferenceButton);
        refferenceButton.setFont(new Font("SansSerif", Font.BOLD, 12));
        refferenceButton.setBounds(240,36,72,24);
        okButton.setText("OK");
        JPanel1.add(okButton);
        okButton.setFont(new Font("SansSerif", Font.BOLD, 12));
        okButton.setBounds(72,84,96,24);
        cancelButton.setText("Cancel");
        JPanel1.add(cancelButton);
        cancelButton.setFont(new Font("SansSerif", Font.BOLD, 12));
        cancelButton.setBounds(180,84,96,24);

        SymAction lSymAction = new SymAction();
        okButton.addActionListener(lSymAction);
        cancelButton.addActionListener(lSymAction);
        refferenceButton.addActionListener(lSymAction);
    }


	boolean frameSizeAdjusted = false;
	JPanel JPanel1 = new JPanel();
	public JTextField dataBaseNameTextField = new JTextField();
	JButton refferenceButton = new JButton();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// Dispatch compares identity against the three button fields, so events from any other
			// source fall through and are ignored.
			if (object == okButton)
				okButton_actionPerformed(event);
			else if (object == cancelButton)
				cancelButton_actionPerformed(event);
			else if (object == refferenceButton)
				refferenceButton_actionPerformed(event);
		}
	}

	void okButton_actionPerformed(ActionEvent event) {
		// File.exists is true for directories as well as files; on a missing path the dialog stays
		// open and the parent keeps its previous name.
		if (new File(dataBaseNameTextField.getText()).exists()){
			parent.setDataBaseFileName(dataBaseNameTextField.getText());
			setVisible(false);
		}else{
            	Toolkit.getDefaultToolkit().beep();
    			// A null parent centres the box on the screen rather than over this dialog.
    			JOptionPane.showMessageDialog(null,"\u30d5\u30a1\u30a4\u30eb\u304c\u5b58\u5728\u3057\u307e\u305b\u3093\u3002","error",JOptionPane.ERROR_MESSAGE);
		}
	}

	void cancelButton_actionPerformed(ActionEvent event) {
        // The parent is not told, so its database file name is left as it was.
        setVisible(false);
	}

	void refferenceButton_actionPerformed(ActionEvent event) {
	}
}
