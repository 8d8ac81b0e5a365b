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
  JPanel jPanel01 = new JPanel(){
    public Insets getInsets(){
      return new Insets(10, 10, 10, 10);
    }
  };
  JPanel jPanel02 = new JPanel();
  JPanel jPanel03 = new JPanel(){
    public Insets getInsets(){
      return new Insets(0, 10, 0, 0);
    }
  };
  JLabel jLabel1 = new JLabel();
  JList jList1 = new JList();
  JScrollPane jScrollPane1 = new JScrollPane();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout(0, 5);
  BorderLayout borderLayout3 = new BorderLayout();
  GridLayout gridLayout1 = new GridLayout(3,1,0,5);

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
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(400, 300));
    jPanel01.setLayout(borderLayout2);
    jPanel02.setLayout(gridLayout1);
    jPanel03.setLayout(borderLayout3);
    jPanel01.setBorder(null);
    jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
    contentPane.add(jPanel01, BorderLayout.CENTER);
    jPanel01.add(jLabel1, BorderLayout.NORTH);
    jPanel01.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jList1, null);
    jPanel01.add(jPanel03, BorderLayout.EAST);
    jPanel03.add(jPanel02, BorderLayout.NORTH);
    jPanel02.add(jButton1, null);
    jPanel02.add(jButton2, null);
    jPanel02.add(jButton3, null);
  }
}
