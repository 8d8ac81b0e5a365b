package SelteFen;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Modal login to a data server with certification on. OK (okButton) hands user and
 * password to the main frame with UserInputFlag "OK"; cancel or closing sets "CANCEL".
 */
public class UserLogin extends JDialog {
  private DBCalculator mainFrame;
  JTextField jTxtUser = new JTextField();
  JPasswordField jTxtPassword = new JPasswordField();
  JToggleButton okButton = new JToggleButton("OK");
  JToggleButton cancelButton = new JToggleButton("取消");

  public UserLogin(DBCalculator mainFrame, String title) {
    super(mainFrame, title, true);
    this.mainFrame = mainFrame;
    mainFrame.UserInputFlag = "CANCEL";
    JPanel p = (JPanel) getContentPane();
    p.setLayout(new GridLayout(3, 2, 5, 5));
    p.add(new JLabel("ユーザ名:"));
    p.add(jTxtUser);
    p.add(new JLabel("パスワード:"));
    p.add(jTxtPassword);
    p.add(okButton);
    p.add(cancelButton);
    okButton.addActionListener(new UserLogin_okButton_actionAdapter(this));
    cancelButton.addActionListener(new UserLogin_cancelButton_actionAdapter(this));
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        cancelButton_actionPerformed(null);
      }
    });
    setSize(320, 130);
  }

  void okButton_actionPerformed(ActionEvent e) {
    mainFrame.UserId = jTxtUser.getText().trim();
    mainFrame.PassWord = new String(jTxtPassword.getPassword());
    mainFrame.UserInputFlag = "OK";
    dispose();
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    mainFrame.UserInputFlag = "CANCEL";
    dispose();
  }
}
