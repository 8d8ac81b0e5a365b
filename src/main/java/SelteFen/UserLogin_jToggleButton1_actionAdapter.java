package SelteFen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event on to jToggleButton1_actionPerformed of the UserLogin given at
 * construction.
 */
class UserLogin_jToggleButton1_actionAdapter
    implements ActionListener {
  UserLogin adaptee;

  UserLogin_jToggleButton1_actionAdapter(UserLogin adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jToggleButton1_actionPerformed(e);
  }
}
