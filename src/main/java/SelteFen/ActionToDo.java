/*
 * Passes the connect button's action events on to DBLogin's jBtnConnect_actionPerformed.
 */
package SelteFen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionToDo implements ActionListener { //接続ボタンのイベントをDBLoginに渡す
  DBLogin adaptee;
  ActionToDo(DBLogin adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBtnConnect_actionPerformed(e);
  }
}
