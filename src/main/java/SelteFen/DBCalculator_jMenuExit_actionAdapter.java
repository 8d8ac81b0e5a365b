package SelteFen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DBCalculator_jMenuExit_actionAdapter implements ActionListener {
  DBCalculator adaptee;

  DBCalculator_jMenuExit_actionAdapter(DBCalculator adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuExit_actionPerformed(e);
  }
}
