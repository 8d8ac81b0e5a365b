/*
 * A text field that delivers its action events only through a listener list of its own, using an
 * event with id 0 and no command string instead of the standard action event.
 */
package agc.pleasure.TrendGraph;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

public class MyJTextField extends JTextField{
  /**
   * Hides JComponent's field of the same name, so only listeners added through the overrides below
   * are in it.
   */
  protected EventListenerList listenerList =new EventListenerList();

    public MyJTextField(int width){
      super(width);
    }
    public void addActionListener(ActionListener l) {
      super.addActionListener(l);
      listenerList.add(ActionListener.class, l);
  }
    public void removeActionListener(ActionListener l){
      super.removeActionListener(l);
      listenerList.remove(ActionListener.class, l);
  }

  // Action events are delivered through this class's own listener list
  protected void fireActionPerformed() {
    fireTextChangedEvent(new ActionEvent(this, 0, null));
  }

  public void fireTextChangedEvent(ActionEvent ey) {
    Object[] list = listenerList.getListenerList();
    ActionListener listener;

    // The list holds class and listener in pairs, hence the step of two.
    for (int i = 0; i < list.length; i += 2) {
      Class listenerClass = (Class)list[i];
      if (listenerClass == ActionListener.class) {
        listener = (ActionListener)list[i + 1];
        listener.actionPerformed(ey);
      }
    }
  }
};
