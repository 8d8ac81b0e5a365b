/*
 * Forwards the OK button's action events to DBInfoDialog.OKButton_actionPerformed, which is
 * package-private and so can be reached only from this package.
 */
package agc.pleasure.TrendGraph.DBInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DBInfoDialog_OKButton_actionAdapter implements ActionListener {
  DBInfoDialog adaptee;

  DBInfoDialog_OKButton_actionAdapter(DBInfoDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.OKButton_actionPerformed(e);
  }


}
