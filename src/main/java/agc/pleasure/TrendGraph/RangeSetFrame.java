/*
 * A small window for editing a minimum and maximum for a trend graph, opened 50 pixels right of
 * and below its parent with the given values filled in. The set button calls the parent's
 * equalization and hides the window, cancel only hides it, and closing the window disposes it. The
 * getters parse the current field text, so they return whatever was last typed.
 */
package agc.pleasure.TrendGraph;

import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class RangeSetFrame extends JFrame{
  float min,max;
  Panel minP=new Panel();
  Panel maxP=new Panel();
  Panel ButtonP=new Panel();
  TextField minT,maxT;
  Button setMinMaxB,cancelB;
  Label minL=new Label("min");
  Label maxL=new Label("max");
  TrendGraph parentFrame;

  public RangeSetFrame(TrendGraph parentFrame,float min,float max){
    super("RangeSetFrame");

    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    // Three rows hold the min panel, the max panel and the buttons.
    getContentPane().setLayout(new GridLayout(3,2));

    minT=new TextField(10);
    maxT=new TextField(10);

    minP.add(minL);minP.add(minT);
    getContentPane().add(minP);
    maxP.add(maxL);maxP.add(maxT);
    getContentPane().add(maxP);

    minT.setEditable(true);
    maxT.setEditable(true);

    setMinMaxB=new Button(PropertyList.equalizeAllRangeButtonTitle);

    cancelB=new Button(PropertyList.equalizeCancel);
    ButtonP.add(setMinMaxB);ButtonP.add(cancelB);
    getContentPane().add(ButtonP);

    ButtonAction buttonaction = new ButtonAction();
    setMinMaxB.addActionListener( buttonaction );
    cancelB.addActionListener( buttonaction );

    this.parentFrame=parentFrame;

    setLocation(parentFrame.getLocation().x+50,parentFrame.getLocation().y+50);

    this.min=min;
    this.max=max;
    minT.setText(""+min);
    maxT.setText(""+max);

    setSize(200,150);
    setVisible(true);
  }

    class ButtonAction implements ActionListener{
      public void actionPerformed(ActionEvent event){
        // which button
        Object object=event.getSource();

        // if you push the set min max button
        if( object==setMinMaxB){
          // The window is hidden, not disposed, so the fields stay readable afterwards.
          parentFrame.doEqualizationAllRange();
          setVisible(false);
        }

        // if you push the cancel button
        if( object==cancelB)
          setVisible(false);
      }
    }

  /**
   * Throws NumberFormatException if the field does not hold a number.
   */
  public float getMinValue(){
    return Float.valueOf(minT.getText()).floatValue();
  }

  public float getMaxValue(){
    return Float.valueOf(maxT.getText()).floatValue();
  }

  static public void main(String argv[]){
  }
}
