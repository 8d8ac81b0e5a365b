/*
 * Passes each action event of the set button to HanreiSelectDialog.completeButton_actionPerformed,
 * which parses the size and saves the graph as an image file.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_completeButton_actionAdapter implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_completeButton_actionAdapter(HanreiSelectDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.completeButton_actionPerformed(e);
  }
}
