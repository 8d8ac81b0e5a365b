package SelteFen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DBCalculator_jMenuConnect_actionAdapter implements ActionListener {
  DBCalculator adaptee;

  DBCalculator_jMenuConnect_actionAdapter(DBCalculator adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuConnect_actionPerformed(e);
  }
}
