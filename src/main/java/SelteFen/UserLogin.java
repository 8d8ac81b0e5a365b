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
 * Modal login to a data server with certification on. OK (jToggleButton1) hands user and
 * password to the main frame with UserInputFlag "OK"; cancel or closing sets "CANCEL".
 */
public class UserLogin extends JDialog {
  private DBCalculator mainFrame;
  JTextField jTxtUser = new JTextField();
  JPasswordField jTxtPassword = new JPasswordField();
  JToggleButton jToggleButton1 = new JToggleButton("OK");
  JToggleButton jToggleButton2 = new JToggleButton("取消");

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
    p.add(jToggleButton1);
    p.add(jToggleButton2);
    jToggleButton1.addActionListener(new UserLogin_jToggleButton1_actionAdapter(this));
    jToggleButton2.addActionListener(new UserLogin_jToggleButton2_actionAdapter(this));
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        jToggleButton2_actionPerformed(null);
      }
    });
    setSize(320, 130);
  }

  void jToggleButton1_actionPerformed(ActionEvent e) {
    mainFrame.UserId = jTxtUser.getText().trim();
    mainFrame.PassWord = new String(jTxtPassword.getPassword());
    mainFrame.UserInputFlag = "OK";
    dispose();
  }

  void jToggleButton2_actionPerformed(ActionEvent e) {
    mainFrame.UserInputFlag = "CANCEL";
    dispose();
  }
}
