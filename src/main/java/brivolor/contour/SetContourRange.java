package brivolor.contour;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class SetContourRange extends Frame {

  public TextField txmin, txmax, tpitch;
  public double newMin, newMax;
  public int newpitch;
  public int flag = 0;

  public SetContourRange(){

    txmin = new TextField("", 10);
    txmax = new TextField("", 10);
    tpitch = new TextField("", 10);

    Panel rangePanel = new Panel();

    rangePanel.setLayout(new GridLayout(7, 2, 2, 2));
    rangePanel.add(new Label("MinValue"));
    rangePanel.add(txmin);
    rangePanel.add(new Label("MaxValue"));
    rangePanel.add(txmax);
    rangePanel.add(new Label("Pitch"));
    rangePanel.add(tpitch);
    rangePanel.add(new Label(""));
    rangePanel.add(new Button("Set"));
    add(rangePanel); 
    setBackground( Color.gray );
    setForeground( Color.white );
    pack();

  }

  public void OpenSetWindow(double newxmin1, double newxmax1, int divx){

    txmin.setText(Float.toString((float)newxmin1));
    txmax.setText(Float.toString((float)newxmax1));
    tpitch.setText(Integer.toString(divx));

    newMin = newxmin1;
    newMax = newxmax1;
    newpitch = divx;
    show();
    pack();

  }

  public boolean action(Event e, Object arg) {
     if( (e.target instanceof Button) && ((String)arg).equals("Set")){
       newMin =  1.*Float.valueOf(txmin.getText()).floatValue();
       newMax =  1.*Float.valueOf(txmax.getText()).floatValue();
       newpitch = Integer.parseInt(tpitch.getText());
       System.out.println("Range Set -  Min="+newMin+" ,Max="+newMax+" ,Pitch="+newpitch);
       flag = 1;
       hide();
     } 
    return true;
  }
}
