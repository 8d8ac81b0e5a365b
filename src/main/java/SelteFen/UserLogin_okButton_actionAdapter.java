package SelteFen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event on to okButton_actionPerformed of the UserLogin given at
 * construction.
 */
class UserLogin_okButton_actionAdapter
    implements ActionListener {
  UserLogin adaptee;

  UserLogin_okButton_actionAdapter(UserLogin adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.okButton_actionPerformed(e);
  }
}
