/*
 * A fixed-layout confirmation dialog that shows a title line, a list of tags and a warning message
 * above Execute and Cancel buttons. Callers fill the title and list through the two setters, show
 * the dialog, and read isCanceledState once it is hidden. Each button sets the flag and then hides
 * the dialog, and closing the window counts as Cancel. Button clicks reach this class through two
 * small adapter classes that call its package-private handlers.
 */
package agc.tool.channelController;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TagRemoveConfirmDialog extends JDialog {
    JPanel mainPanel = new JPanel();
    JLabel listTitle = new JLabel();
    JScrollPane removeListScrollPane = new JScrollPane();
    JList removeList = new JList();
    JButton removeButton = new JButton();
    JButton cancelButton = new JButton();
    JLabel messageLabel = new JLabel();

    /**
     * The Execute and Cancel buttons set this flag; closing the window counts as Cancel.
     */
    boolean isCanceled = false; //false : execute, true : cancel

  /**
   * Any exception from jbInit is only printed, so construction never fails. The 380x330 size is
   * applied only when jbInit completes.
   */
  public TagRemoveConfirmDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      setSize(380,330);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds a dialog with no owner, an empty title and no modality.
   */
  public TagRemoveConfirmDialog() {
    this(null, "", false);
  }

  public void setSelectedNumberMessage(String title) {
      listTitle.setText(title);
  }

  /**
   * Replaces the whole list content with the Vector's elements in their order.
   */
  public void setSelectedTagData(Vector vect) {
      removeList.setListData(vect);
  }

  /**
   * With a null layout, each component shows only at the bounds set here. The list is placed in
   * the scroll pane's viewport so that a long tag list scrolls.
   */
  private void jbInit() throws Exception {
    mainPanel.setLayout(null);
    listTitle.setBounds(new Rectangle(62, 27, 274, 14));
    removeListScrollPane.setBounds(new Rectangle(59, 51, 277, 88));
    removeButton.setBounds(new Rectangle(97, 231, 85, 23));
    removeButton.setText("Execute");
    removeButton.addActionListener(new
        TagRemoveConfirmDialog_removeButton_actionAdapter(this));
    cancelButton.setBounds(new Rectangle(209, 231, 71, 23));
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new
        TagRemoveConfirmDialog_cancelButton_actionAdapter(this));
    messageLabel.setText(PropertyList.removeTagWarningMessage);
    messageLabel.setBounds(new Rectangle(54, 152, 294, 82));
    setResizable(false);
    // Closing from the title bar sets the cancel flag. JDialog's default close operation then
    // hides the dialog, so a modal caller resumes just as it does after the buttons.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { isCanceled = true; }
    });
    getContentPane().add(mainPanel);
    mainPanel.add(listTitle, null);
    mainPanel.add(removeListScrollPane, null);
    mainPanel.add(messageLabel, null);
    mainPanel.add(removeButton, null);
    mainPanel.add(cancelButton, null);
    removeListScrollPane.getViewport().add(removeList, null);
  }

  /**
   * The flag is set before hiding because a modal caller resumes inside setVisible(false) and
   * reads it right away.
   */
  void removeButton_actionPerformed(ActionEvent e) {
      isCanceled = false;
      setVisible(false);
  }

  void cancelButton_actionPerformed(ActionEvent e) {
      isCanceled = true;
      setVisible(false);
  }

  /**
   * Returns the last choice: false for Execute, true for Cancel or close, and false before any
   * choice is made.
   */
  public boolean isCanceledState() {
      return isCanceled; //false : execute, true : cancel
  }
};
