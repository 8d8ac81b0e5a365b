package agc.pleasure.TrendGraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;

/*
 REMARK: This class is used once such as constructor's call
  MessageFrame MF=new MessageFrame();

 REMARK: Subprogram for msg window.
   MF.setMessage("Hello World");
 or
   MF.setFontSize(15);
   MF.setMessage("Hello World",100,100);

 REMARK: Close this window
   MF.close();
 */

public class MessageFrame extends Frame {
  String str;
  Label label;
  Font fnt=new Font("Helvetica",Font.BOLD,25);

  public MessageFrame() {
    super( "Message Frame" );
    setBackground(Color.gray);
    setForeground(Color.white);
  }

  /**
   * The new size takes effect on the next setMessage, which applies the font.
   */
  public void setFontSize(int x){
    fnt=new Font("Helvetica",Font.BOLD,x);
  }

  /**
   * Each call adds another Label without removing the previous one.
   */
  public void setMessage(String str){
    this.str = str;
    setFont(fnt);
    label = new Label(str);
    add(label);
    pack();

    show();
  }

  public void setMessage(String str,int x,int y){
    this.str = str;
    setFont(fnt);
    label = new Label(str);
    add(label);
    pack();
    setLocation(x,y);
    show();
  }

  /**
   * Removes only the latest label. The frame is hidden, not disposed, so it can be shown again.
   */
  public void close(){
    remove(label);
    hide();
  }

    public static void main( String args[] ) {
  		MessageFrame MF=new MessageFrame();
  		MF.setMessage("This is a Message Window.");
  	}
}
