package SelteFen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event on to jToggleButton2_actionPerformed of the UserLogin given at
 * construction.
 */
class UserLogin_jToggleButton2_actionAdapter
    implements ActionListener {
  UserLogin adaptee;

  UserLogin_jToggleButton2_actionAdapter(UserLogin adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jToggleButton2_actionPerformed(e);
  }
}
