package SelteFen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event on to cancelButton_actionPerformed of the UserLogin given at
 * construction.
 */
class UserLogin_cancelButton_actionAdapter
    implements ActionListener {
  UserLogin adaptee;

  UserLogin_cancelButton_actionAdapter(UserLogin adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
