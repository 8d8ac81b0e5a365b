/*
 * Builds one two-row AWT panel per series: a display checkbox, tag and item fields on top, and
 * current, min and max fields below, all colored with the series color. The no-arg constructor
 * builds a header row with fixed read-only captions instead. Setters and getters wrap the text
 * fields, and a checkbox click records the panel's number in the static PanelNoFlag.
 */
package agc.pleasure.TrendGraphApplet;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;

////////////////////////////////////////
//TagInfoPanel
public class TagInfoPanel extends Panel{

  /**
   * Display checkbox; the numbered constructor starts it checked.
   */
  public Checkbox Disp = new Checkbox();
  public TextField Tag = new TextField(3);
  public TextField NowValue = new TextField(3);
  public TextField MinValue = new TextField(3);
  public TextField MaxValue = new TextField(3);
  /**
   * Field widths are in columns.
   */
  public TextField Koumoku = new TextField(15);

  public int PanelNo;

  /**
   * Shared by all panels: holds PanelNo of the panel whose checkbox fired last, and each click
   * overwrites it.
   */
  public static int PanelNoFlag;

  ///////////////////////////////
  //Constructor
  public TagInfoPanel(int PanelNo,Color color){

	Panel NorthP = new Panel();
	Panel SouthP = new Panel();

	this.PanelNo=PanelNo;

	// Zero gaps keep the rows compact; the bottom row is right-aligned so the value fields line up
	// on the right.
	NorthP.setLayout(new FlowLayout(FlowLayout.CENTER,0,0 ));
	SouthP.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));

	Disp.setState(true);
	Tag.setBackground(Color.black);
	Tag.setForeground(color);
	NowValue.setBackground(Color.black);
	NowValue.setForeground(color);
	MinValue.setBackground(Color.black);
	MinValue.setForeground(color);
	MaxValue.setBackground(Color.black);
	MaxValue.setForeground(color);
	Koumoku.setBackground(Color.black);
	Koumoku.setForeground(color);

	NorthP.add(Disp);
	NorthP.add(Tag);
	NorthP.add(Koumoku);

	SouthP.add(NowValue);
	SouthP.add(MinValue);
	SouthP.add(MaxValue);

	// Two rows of equal height.
	setLayout(new GridLayout(2,1));
	add(NorthP);
	add(SouthP);
  }

  ///////////////////////////////////////
  //CONSTRUCTOR (header panel)
  public TagInfoPanel(){

	Panel topRowPanel = new Panel();
	Panel bottomRowPanel = new Panel();

	topRowPanel.setLayout(new FlowLayout(FlowLayout.CENTER,0,0 ));
	bottomRowPanel.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));

	// Header captions are read-only so they cannot be edited like data fields.
	NowValue.setText("Value");
	NowValue.setEditable(false);
	MinValue.setText("Min");
	MinValue.setEditable(false);
	MaxValue.setText("Max");
	MaxValue.setEditable(false);
	Tag.setText("\u30bf\u30b0\u540d");
	Tag.setEditable(false);
	Koumoku.setText("\u9805\u76ee");
	Koumoku.setEditable(false);

	// The header panel's checkbox is unchecked and its PanelNo stays 0, so clicking it records 0,
	// the same as a panel created with number 0.
	topRowPanel.add(Disp);
	topRowPanel.add(Tag);
	topRowPanel.add(Koumoku);

	bottomRowPanel.add(NowValue);
	bottomRowPanel.add(MinValue);
	bottomRowPanel.add(MaxValue);

	setLayout(new GridLayout(2,1));
	add(topRowPanel);
	add(bottomRowPanel);
  }


  // Method
  //////////////////////////////////////////////
  //Set/Get Value
  //////////////////////////////////////////////
  public void SetNowValue(String str){
	NowValue.setText(str);
  }
  public void SetNowValue(float v){
	// e.g. 12.5f is shown as "12.5".
	NowValue.setText(Float.toString(v));
  }
  /**
   * The no-argument setters clear their field.
   */
  public void SetNowValue(){
	NowValue.setText("");
  }

  public void SetTag(String tag){
	Tag.setText(tag);
  }
  public void SetTag(){
	Tag.setText("");
  }

  public void SetMin(float min){
	MinValue.setText(Float.toString(min));
  }
  public void SetMin(String min){
	MinValue.setText(min);
  }

  public void SetMin(){
	MinValue.setText("");
  }

  public void SetMax(float max){
	MaxValue.setText(Float.toString(max));
  }
  public void SetMax(String max){
	MaxValue.setText(max);
  }

  public void SetMax(){
	MaxValue.setText("");
  }

  public void SetKoumoku(String str){
	Koumoku.setText(str);
  }
  public void SetKoumoku(){
	Koumoku.setText("");
  }

  public float getMin(){
	// Parses the field text, so empty or non-numeric text throws NumberFormatException;
	// getMinString returns the raw text instead.
	return Float.valueOf(MinValue.getText()).floatValue();
  }  
  public String getMinString(){
	return MinValue.getText();
  }

  public float getMax(){
	return Float.valueOf(MaxValue.getText()).floatValue();
  }  

  public String getMaxString(){
	return MaxValue.getText();
  }  

  public String getTag(){
	return Tag.getText();
  }
  public String getKoumoku(){
	return Koumoku.getText();
  }

  @Override
  public boolean action(Event evt, Object arg) {
	// Any checkbox event inside this panel records PanelNo; returning false lets the event go on
	// to the parent containers.
	if(evt.target instanceof Checkbox){
	  PanelNoFlag=PanelNo;
	}
	return false;
  }

}
