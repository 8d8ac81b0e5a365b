/*
 * Passes each click on the comment marker check box to
 * HanreiSelectDialog.isCommentMarkerJCheckBox_actionPerformed, which stores the choice in
 * PropertyList and repaints the preview.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_isCommentMarkerJCheckBox_actionAdapter implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_isCommentMarkerJCheckBox_actionAdapter(HanreiSelectDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.isCommentMarkerJCheckBox_actionPerformed(e);
  }
}
