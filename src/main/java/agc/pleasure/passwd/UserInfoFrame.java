package agc.pleasure.passwd;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The user manager form: a labelled user list with three buttons beside it. UserInfoWrapper sets
 * the texts, fills the list and handles the buttons and the window events.
 */
public class UserInfoFrame extends JFrame {
  JPanel contentPane;
  JPanel mainPanel = new JPanel(){
    public Insets getInsets(){
      return new Insets(10, 10, 10, 10);
    }
  };
  JPanel buttonPanel = new JPanel();
  JPanel eastPanel = new JPanel(){
    public Insets getInsets(){
      return new Insets(0, 10, 0, 0);
    }
  };
  JLabel userNameLabel = new JLabel();
  JList userList = new JList();
  JScrollPane userListScrollPane = new JScrollPane();
  JButton addUserButton = new JButton();
  JButton deleteUserButton = new JButton();
  JButton changePasswordButton = new JButton();
  BorderLayout contentLayout = new BorderLayout();
  BorderLayout mainPanelLayout = new BorderLayout(0, 5);
  BorderLayout eastPanelLayout = new BorderLayout();
  GridLayout buttonPanelLayout = new GridLayout(3,1,0,5);

  //Construct the frame
  public UserInfoFrame() {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try  {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(contentLayout);
    this.setSize(new Dimension(400, 300));
    mainPanel.setLayout(mainPanelLayout);
    buttonPanel.setLayout(buttonPanelLayout);
    eastPanel.setLayout(eastPanelLayout);
    mainPanel.setBorder(null);
    userListScrollPane.setBorder(BorderFactory.createEtchedBorder());
    contentPane.add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(userNameLabel, BorderLayout.NORTH);
    mainPanel.add(userListScrollPane, BorderLayout.CENTER);
    userListScrollPane.getViewport().add(userList, null);
    mainPanel.add(eastPanel, BorderLayout.EAST);
    eastPanel.add(buttonPanel, BorderLayout.NORTH);
    buttonPanel.add(addUserButton, null);
    buttonPanel.add(deleteUserButton, null);
    buttonPanel.add(changePasswordButton, null);
  }
}
