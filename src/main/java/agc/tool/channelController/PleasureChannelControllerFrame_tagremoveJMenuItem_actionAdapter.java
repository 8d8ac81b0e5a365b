/*
 * Menu listener that holds a PleasureChannelControllerFrame and forwards every ActionEvent
 * unchanged to its tagremoveJMenuItem_actionPerformed method, adding no behaviour of its own here.
 */
package agc.tool.channelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PleasureChannelControllerFrame_tagremoveJMenuItem_actionAdapter implements ActionListener
{
  PleasureChannelControllerFrame adaptee;

  PleasureChannelControllerFrame_tagremoveJMenuItem_actionAdapter(PleasureChannelControllerFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.tagremoveJMenuItem_actionPerformed(e);
  }
}
