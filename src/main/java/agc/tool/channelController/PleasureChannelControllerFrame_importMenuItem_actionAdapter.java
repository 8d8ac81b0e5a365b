/*
 * Menu listener that holds a PleasureChannelControllerFrame and forwards every ActionEvent
 * unchanged to its importMenuItem_actionPerformed method, adding no behaviour of its own.
 */
package agc.tool.channelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PleasureChannelControllerFrame_importMenuItem_actionAdapter implements ActionListener
{
  PleasureChannelControllerFrame adaptee;

  PleasureChannelControllerFrame_importMenuItem_actionAdapter(PleasureChannelControllerFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.importMenuItem_actionPerformed(e);
  }
}
