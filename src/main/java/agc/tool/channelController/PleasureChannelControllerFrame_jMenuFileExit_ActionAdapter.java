/*
 * Menu listener that holds a PleasureChannelControllerFrame and forwards every ActionEvent
 * unchanged to its jMenuFileExit_actionPerformed method, adding no behaviour of its own.
 */
package agc.tool.channelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PleasureChannelControllerFrame_jMenuFileExit_ActionAdapter implements ActionListener
{
  PleasureChannelControllerFrame adaptee;

  PleasureChannelControllerFrame_jMenuFileExit_ActionAdapter(PleasureChannelControllerFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuFileExit_actionPerformed(e);
  }
}
