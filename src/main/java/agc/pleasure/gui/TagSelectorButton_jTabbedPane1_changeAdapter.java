/*
 * Forwards each ChangeEvent it receives, unchanged, to the jTabbedPane1_stateChanged method of the
 * TagSelectorButton given at construction.
 */
package agc.pleasure.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TagSelectorButton_jTabbedPane1_changeAdapter implements ChangeListener {
  TagSelectorButton adaptee;

  TagSelectorButton_jTabbedPane1_changeAdapter(TagSelectorButton adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.jTabbedPane1_stateChanged(e);
  }
}
