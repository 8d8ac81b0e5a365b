/*
 * Menu listener that holds a PleasureChannelControllerFrame and forwards every ActionEvent
 * unchanged to its DBSelectMenuItem_actionPerformed method, adding no behaviour of its own.
 */
package agc.tool.channelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PleasureChannelControllerFrame_DBSelectMenuItem_actionAdapter implements ActionListener
{
  PleasureChannelControllerFrame adaptee;

  PleasureChannelControllerFrame_DBSelectMenuItem_actionAdapter(PleasureChannelControllerFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.DBSelectMenuItem_actionPerformed(e);
  }
}
