/*
 * Builds one row of the trend graph's tag list, with a display checkbox, the tag name, its item
 * name, the centre-line value and the 0% and 100% y-axis values, plus two buttons. A second
 * constructor builds the grey, read-only header row instead, and PanelNo tells the two apart when
 * the layout is rebuilt. Tags can be moved between rows by dragging the tag field. The gesture
 * listener starts a drag that carries the tag text, and the drop listener on the target row takes
 * that text. The source listener then clears the original row, unless the row was dropped onto
 * itself. The tooltip reads range settings through the parent TrendGraph and draw-filter settings
 * from the attached DrawFilterParameter, so both must be set first.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.TrendGraph.drawFilter.DrawFilterParameter;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class TagInfoPanel extends JPanel
{
   public JCheckBox Disp=new JCheckBox();
   public MyJTextField Tag=new MyJTextField(8);
   public JTextField NowValue=new JTextField(6);
   public JTextField MinValue=new JTextField(6);
   public JTextField MaxValue=new JTextField(6);
   public JTextField Koumoku=new JTextField(18);
   /**
    * Row index; -1 marks the header row, and defaultLayout uses it to choose TitleLayout over
    * Layout.
    */
   public int PanelNo;
   public static int PanelNoFlag=0;
   public JButton SetButton=new JButton(PropertyList.TagSetButtonTitle);
   public JButton ScaleSet=new JButton(PropertyList.YaxisDisplayButtonTitle);
   public JPanel NorthP=new JPanel();
   public JPanel SouthP=new JPanel();
   public Color color;
   int fontsize = PropertyList.TagInfoPanelFontSize;
   
   /**
    * Stays null until setDrawFilterParameterClass is called, and getToolTipText dereferences it
    * for any row with a tag.
    */
   DrawFilterParameter drawfilter = null;
   
   // drag source listener used when the tag text is dragged to another panel
	  protected DragSourceListener sourceListener;
   
   // true when the current drag from this panel was dropped onto this panel's own tag field
   boolean droppedOnSelf = false;
   
   // tooltip text being built
   String tooltip = null;

   /**
    * Stays null until setParentTrendGraph is called; getToolTipText dereferences it for any row
    * with a tag.
    */
   TrendGraph parenttg;
      
   // panel for one tag row
   public TagInfoPanel(int PanelNo,Color color){
      // color is set before Layout runs, because Layout uses it for the button backgrounds and the
      // text colours.
      this.color=color;
      this.PanelNo=PanelNo;
      Layout();
      setBorder(new BevelBorder(BevelBorder.RAISED ));
      Disp.setSelected(true);
      // The Tag field is both a drop target and a drag source, and both allow only move actions,
      // so a tag dragged out of one row lands in another.
      new DropTarget(Tag,DnDConstants.ACTION_MOVE,new MyDropListener());
      DragSource source = DragSource.getDefaultDragSource();
      source.createDefaultDragGestureRecognizer(Tag,DnDConstants.ACTION_MOVE,new MyGestrueListener());
      // The listener is created after the recognizer but is first read in dragGestureRecognized,
      // which only runs once a drag starts.
      sourceListener = new MySourceListener();
   }
   
   // panel for the title row
   public TagInfoPanel(){
      // The header row gets no drag or drop wiring and leaves color null, so ScaleSet's background
      // in TitleLayout is set to null.
      this.PanelNo=-1;
      TitleLayout();
   
     
   }
   
   public void setDrawFilterParameterClass(int id,DrawFilterParameter drawfilter){
   	this.drawfilter = drawfilter;
   	// drawfilter must be non-null here, because its TIP_ID is stamped with this row's id right
   	// away.
   	this.drawfilter.TIP_ID = id;
   }
   
   
   
   public DrawFilterParameter getDrawFilterParameterClass(){
   	return this.drawfilter;
   }
   
   public void setSimpleLayout(){
      // This panel and both sub-panels are emptied first, so the new layout fills empty containers
      // and no component from the previous layout stays behind.
      this.removeAll();
      NorthP.removeAll();
      SouthP.removeAll();
      SimpleLayout();      
   }
   
   public void defaultLayout(){
   	this.removeAll();
   	NorthP.removeAll();
      SouthP.removeAll();
      // A negative PanelNo means the header row, so its grey title layout is rebuilt and not a
      // normal row.
      if ( PanelNo < 0) TitleLayout();
      else Layout();      
   }

   /**
    * Covers only the fields that Layout makes editable (Tag, Min and Max); the read-only fields
    * are set by the next method.
    */
   public void setAllEditableTextFiledBackground(Color clr){
      MinValue.setBackground(clr);
      MaxValue.setBackground(clr);
      Tag.setBackground(clr);                 
   }

   public void setAllUnEditableTextFiledBackground(Color clr){
      NowValue.setBackground(clr);
      Koumoku.setBackground(clr);      
   }

   public void setAllTextFieldBackground(Color clr){
      MinValue.setBackground(clr);
      MaxValue.setBackground(clr);
      Tag.setBackground(clr); 
      NowValue.setBackground(clr);
      Koumoku.setBackground(clr);                
   }

   public void setAllTextFieldForeground(Color clr){
      MinValue.setForeground(clr);
      MaxValue.setForeground(clr);
      Tag.setForeground(clr); 
      NowValue.setForeground(clr);
      Koumoku.setForeground(clr);                
   }   

   public void setAllBackground(Color clr){
      NorthP.setBackground(clr);
      SouthP.setBackground(clr);
      setBackground(clr);
      Disp.setBackground(clr);
   }

   public void setAllTextAreaBackground(Color clr){
      Tag.setBackground(clr);              
      Koumoku.setBackground(clr);                
      NowValue.setBackground(clr);
      MinValue.setBackground(clr);
      MaxValue.setBackground(clr);
   }
      
   // rounds the mantissa to the configured number of decimals, keeping any exponent suffix
    public String getFormattedValue(float value){
   	String endSuffix = "";
   	try{   
	   		// Float's string form puts any exponent after "E", so splitting on E/e/D/d gives the
	   		// mantissa and, when present, the exponent digits.
	   		StringTokenizer st = new StringTokenizer(""+value,"EeDd");
   			String firstPart = st.nextToken();
   			// After the first nextToken, a remaining count of 1 means an exponent exists; it is
   			// rebuilt as "E" plus its digits, e.g. "1.5E-5" gives the mantissa "1.5" and the
   			// suffix "E-5".
   			if(st.countTokens() == 1){
   				endSuffix = "E" + st.nextToken();  
   			}
   			float parsed = (float)Float.valueOf(firstPart);
   			// The mantissa is scaled by 10^n, rounded to a whole number, then scaled back. For
   			// example, with n = 2, 12.3456 becomes 1234.56, rounds to 1235, and is shown as 12.35.
   			parsed = parsed*(float)((int)Math.pow(10,PropertyList.nowValueUnderPointDisplay));
   			parsed = (float)Math.round((double)parsed)*1.0f/(int)Math.pow(10,PropertyList.nowValueUnderPointDisplay);
   			return parsed + endSuffix;
   	}catch(NumberFormatException e){
   		// If the mantissa cannot be parsed, the value's default string form is shown unrounded.
   		return value+"";
   	}
   }
   
   public void SetNowValue(String str){
      NowValue.setText(str);
   }

   // values at or below -9998 are shown as "-"
   public void SetNowValue(float value){
   	// Values at exactly -9998 are shown as "-" too, because the test is strictly greater than.
   	if(value > -9998.0f){
      	NowValue.setText(getFormattedValue(value));
      }else{
      	NowValue.setText("-");
      }
   }
   
   public void SetNowValue(){
      NowValue.setText("");
   }
   
   public void SetTag(String str){
      Tag.setText(str);
   }
   public void SetTag(){
      Tag.setText("");
   }
   public void SetTag(String databasename,String tagname){
   	// Only the part of the database name before the first underscore is kept, e.g. ("plant_A",
   	// "T1") shows "plant*T1" and a name with no underscore is used whole; getTag later strips
   	// everything up to the "*".
   	int k = databasename.indexOf("_");
   	if(k < 0){
   		Tag.setText(databasename + "*" + tagname);
   	}else{		
   		Tag.setText(databasename.substring(0,k) + "*" + tagname);
   	}
   }
   
   public void SetMin(float value){
      MinValue.setText(getFormattedValue(value));
   }
   public void SetMin(String str){
      MinValue.setText(str);
   }
   public void SetMin(){
      MinValue.setText("");
   }
   
   public void SetMax(float value){
      MaxValue.setText(getFormattedValue(value));
   }
   public void SetMax(String str){
      MaxValue.setText(str);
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
      try{
         // Non-numeric text, including an empty field, gives the sentinel -1e10f, so callers must
         // tell that apart from a real value.
         return Float.valueOf(MinValue.getText()).floatValue();
      }catch(NumberFormatException e){
         return -1e10f;
      }
   }
   public String getMinString(){
   	return MinValue.getText();
   }
   
   public float getMax(){
      try{
         return Float.valueOf(MaxValue.getText()).floatValue();
      }catch(NumberFormatException e){
         return -1e10f;
      }
   }
   public String getMaxString(){
   	return MaxValue.getText();
   }
   
   // returns the tag name without the "database*" prefix
   public String getTag(){
   		// Only the first "*" splits the text, so "plant*T1" gives "T1" and "a*b*c" gives "b*c";
   		// text without "*" is returned whole.
   		int k = Tag.getText().indexOf("*");
   		if(k < 0){
   			return Tag.getText();
   		}else{
   			return Tag.getText().substring(k+1);
   		}
   }

   public String getKoumoku(){
      return Koumoku.getText();
   }
   
   public String getNowValue(){
      return NowValue.getText();
   }
   
   /**
    * Shows a header row above a sample red row in a two-row grid, for viewing the panel on its
    * own.
    */
   public static void main(String argv[]){
      JFrame frame = new JFrame("Htm117");
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      Container pane = frame.getContentPane();
      pane.setLayout(new GridLayout(2,1));
      TagInfoPanel test1 = new TagInfoPanel( );
      pane.add(test1);
      TagInfoPanel test2 = new TagInfoPanel(1,Color.red);
      pane.add(test2);
      
      frame.pack();
      frame.setVisible(true);
   }
   
   /**
    * Recolours the buttons and all five text fields in one colour, as Layout does with the
    * constructor's colour, but the color field keeps its old value.
    */
   public void setItemColor(Color clr){
      ScaleSet.setBackground(clr);
      SetButton.setBackground(clr);
      Tag.setForeground(clr);
      Koumoku.setForeground(clr);
      NowValue.setForeground(clr);
      MinValue.setForeground(clr);
      MaxValue.setForeground(clr);
   }

   void Layout(){
      // Two rows: the top one holds the checkbox, tag and item name, and the right-aligned bottom
      // one holds the buttons and the three value fields.
      setLayout(new GridLayout(2,1));   
      NorthP.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
      SouthP.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));
      
      NorthP.add(Disp);
      NorthP.add(Tag);
      NorthP.add(Koumoku);

      SouthP.add(ScaleSet);
      SouthP.add(SetButton);
      SouthP.add(NowValue);
      SouthP.add(MinValue);
      SouthP.add(MaxValue);
      
      ScaleSet.setMargin(new Insets(0,5,0,5));
      SetButton.setMargin(new Insets(0,5,0,5));                        

      ScaleSet.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      SetButton.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      
      ScaleSet.setBackground(color);
      SetButton.setBackground(color);
      Tag.setForeground(color);
      Tag.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      Koumoku.setForeground(color);
      Koumoku.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      NowValue.setForeground(color);
      NowValue.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      MinValue.setForeground(color);
      MinValue.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      MaxValue.setForeground(color);
      MaxValue.setFont(new Font("SansSerif", Font.PLAIN , fontsize));

      // Only the tag and the 0%/100% fields can be typed into; the centre value and item name are
      // filled in by code.
      Tag.setEditable(true);
      Koumoku.setEditable(false);
      NowValue.setEditable(false);
      MinValue.setEditable(true);
      MaxValue.setEditable(true);
      Disp.setEnabled(true);
      
      add(NorthP);
      add(SouthP);
   }
   
   void SimpleLayout(){
      // A single compact row with the checkbox, the y-axis button and the item name; SouthP is
      // left out and SetButton and the value fields are not shown.
      setLayout(new GridLayout(1,1));   
      NorthP.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
      
      NorthP.add(Disp);
      NorthP.add(ScaleSet);
      NorthP.add(Koumoku);      

      ScaleSet.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      Koumoku.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      
      add(NorthP);
   }   

   public void setTitleAllBackground(Color clr){
      NorthP.setBackground(clr);
      SouthP.setBackground(clr);
      Disp.setBackground(clr);
   }

   
   /**
    * Turns the five text fields into fixed grey column captions and disables the checkbox. The
    * header shows no SetButton, and its layout is set after the sub-panels are filled.
    */
   public void TitleLayout(){
      
      NorthP.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
      SouthP.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));
      

      NowValue.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      NowValue.setForeground(Color.white);
      NowValue.setBackground(Color.lightGray);      
      NowValue.setText(PropertyList.CenterLineValueTitle);
      NowValue.setEditable(false);
      
      MinValue.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      MinValue.setForeground(Color.white);
      MinValue.setBackground(Color.lightGray);                  
      MinValue.setText(PropertyList.Zero_PercentValueTitle);
      MinValue.setEditable(false);
      
      MaxValue.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      MaxValue.setForeground(Color.white);
      MaxValue.setBackground(Color.lightGray);                  
      MaxValue.setText(PropertyList.OneHundred_PercentValueTitle);
      MaxValue.setEditable(false);
      
      Tag.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      Tag.setForeground(Color.white);
      Tag.setBackground(Color.lightGray);                        
      Tag.setText(PropertyList.TagNameTitle);
      Tag.setEditable(false);
      
      Koumoku.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      Koumoku.setForeground(Color.white);
      Koumoku.setBackground(Color.lightGray);                  
      Koumoku.setText(PropertyList.KoumokuNameTitle);
      Koumoku.setEditable(false);
      
      
      Disp.setEnabled(false); 

      ScaleSet.setFont(new Font("SansSerif", Font.PLAIN , fontsize));
      ScaleSet.setBackground(color);
      ScaleSet.setMargin(new Insets(0,5,0,5));
      
      NorthP.add(Disp);
      NorthP.add(Tag);
      NorthP.add(Koumoku);
      
      SouthP.add(ScaleSet);
      SouthP.add(NowValue);
      SouthP.add(MinValue);
      SouthP.add(MaxValue);
      
      setLayout(new GridLayout(2,1));   
      add(NorthP);
      add(SouthP);
   }
   
   // HTML tooltip describing the tag, its y-axis range and the filters
   public String getToolTipText(MouseEvent e){
   	tooltip = "<html><font size=3>";
   	// With no tag set, the tooltip gives only the no-data message and skips every lookup that
   	// needs the parent graph or the draw filter.
   	if(getTag().trim().equals("")){
   		tooltip += PropertyList.nodataSetMesseage;
   	}else{
   		tooltip += "<b>" + PropertyList.TIPToolTipTitle1 + "</b><p>";
   		tooltip += getTag()+" : "+getKoumoku()+"<p>";
   		tooltip += PropertyList.centerLineValueTitle + "  : "+getNowValue()+"<p>";
   		tooltip += PropertyList.yax0PercentValueTitle + "   : "+getMinString()+"<p>";
   		tooltip += PropertyList.yax100PercentValueTitle + " : "+getMaxString()+"<p>";
   		tooltip += "<b>" + PropertyList.TIPToolTipTitle2 + "</b><p>";
   		// The y-axis range line shows the fixed minimum and maximum from the parent's range
   		// settings when they are fixed, and "auto" otherwise.
   		if(parenttg.SD.RMF.getIsFixedMinMax(getTag())){
   			tooltip += PropertyList.yaxRangeString+"<i>" + PropertyList.fix + "</i> : "
   							+parenttg.SD.RMF.getFixedMin(getTag())+" , "
   							+parenttg.SD.RMF.getFixedMax(getTag())+"<p>";
   		}else{
   			tooltip += PropertyList.yaxRangeString + "<i>"+PropertyList.auto + "</i><p>";
   		}   	
   		
   		// range filter
   		if(parenttg.SD.RMF.getIsDisplayCut(getTag())){
	   		tooltip += PropertyList.rangeFilterString + " <i>ON</i> "+ PropertyList.lowerLimitString
	   						+parenttg.SD.RMF.getDisplayCutMin(getTag())+"  " + PropertyList.upperLimitString
	   						+parenttg.SD.RMF.getDisplayCutMax(getTag())+"<p>";
	   	}else{
	   		tooltip += PropertyList.rangeFilterString + " <i>OFF</i><p>";	   	
	   	}
	   
	   // draw filter
   		tooltip += "<b>";
   		tooltip += "["+PropertyList.drawFilterString+"]";
   		tooltip += "</b><p>";
   		// The draw filter is shown as ON only when it is enabled and its type is 2; any other type
   		// is shown as OFF, even when it is enabled.
   		if(getDrawFilterParameterClass().isDrawFilterOn && getDrawFilterParameterClass().drawFilterType == 2){
   			tooltip += PropertyList.drawFilterString + " <i>ON</i><p>";
   			tooltip +="  "+PropertyList.lowerLimitString 
   						  +getDrawFilterParameterClass().minThreashhold
   						  +"  "+ PropertyList.upperLimitString 
   						  +getDrawFilterParameterClass().maxThreashhold+"<p>";	
   		}else{	   		
	   		tooltip += PropertyList.drawFilterString + " <i>OFF</i>";
	   	}
   		   	 
   	}
   	tooltip = tooltip + "</font></html>";
   	return tooltip;
   	
   }
   public void setParentTrendGraph(TrendGraph tg){
   	this.parenttg = tg;
   }
   
   
   class MyDropListener implements DropTargetListener{
	   public void dragEnter(DropTargetDragEvent evt){
		   // Drags whose data cannot be read as a string are refused as they enter, so only text,
		   // such as another row's tag, can be dropped here.
		   if( evt.isDataFlavorSupported(DataFlavor.stringFlavor)){
		   }else{
			   evt.rejectDrag();
		   }
	   }
	   public void dragExit(DropTargetEvent evt){}
	   public void dragOver(DropTargetDragEvent evt){}
	   public void dropActionChanged(DropTargetDragEvent evt){}
	   public void drop(DropTargetDropEvent evt){
	   
		 if( evt.isDataFlavorSupported(DataFlavor.stringFlavor)){
			try{
				// The drop is accepted as a move and reported complete before the fields change,
				// so the source sees a successful move even if the code below fails.
				evt.acceptDrop(DnDConstants.ACTION_MOVE);
				Transferable t = evt.getTransferable();
				String str = (String)t.getTransferData(DataFlavor.stringFlavor);
				evt.dropComplete(true);
				
				  // The old values are cleared because they belonged to the previous tag, and
				  // fireTextChangedEvent is then called on Tag with an ActionEvent sourced from
				  // it.
				  NowValue.setText("");
				  MinValue.setText("");
				  MaxValue.setText("");
				  Tag.setText(str);
				  Tag.fireTextChangedEvent(new ActionEvent(Tag,0,null));
				  // This marks the drop as landing on this row, so a drag that both started and
				  // ended here does not clear the tag it just set.
				  droppedOnSelf = true;
			}catch(Exception e){
				e.printStackTrace();
				evt.dropComplete(false);
			}
		}   
	 }
   }

   // clears the tag once it has been moved to another panel
   class MySourceListener implements DragSourceListener{
	   public void dragDropEnd(DragSourceDropEvent evt){
		   // The flag is read and then reset, so it cannot affect a later drag. The source's tag
		   // is cleared only after a successful move to another row.
		   boolean self = droppedOnSelf;
		   droppedOnSelf = false;
		   if(!self && evt.getDropSuccess() && evt.getDropAction() == DnDConstants.ACTION_MOVE){
		   		Tag.setText("");
		   		Tag.fireTextChangedEvent(new ActionEvent(Tag,0,null));
		   }
	   }
	   public void dragEnter(DragSourceDragEvent evt){}
	   public void dragExit(DragSourceEvent evt){}
	   public void dragOver(DragSourceDragEvent evt){}
	   public void dropActionChanged(DragSourceDragEvent evt){}
   }

   class MyGestrueListener implements DragGestureListener{
	   public void dragGestureRecognized(DragGestureEvent evt){
		   if( (evt.getDragAction() | DnDConstants.ACTION_MOVE) !=0 ){
		   		// The flag is reset as each drag starts, in case a drop from another row had set
		   		// it.
		   		droppedOnSelf = false;
		   		evt.startDrag(DragSource.DefaultMoveDrop,new MyTransferable(),sourceListener);
		   }
	   }
   }
   
   class MyTransferable implements Transferable{
	   public MyTransferable(){}
	   public Object getTransferData(DataFlavor flavor){
	   		// Returns the tag field's text at the moment the drop reads it, with the database
	   		// prefix included, whatever flavour is asked for.
	   		return Tag.getText();
	   }

	   public DataFlavor[] getTransferDataFlavors(){
	   		return new DataFlavor[] {DataFlavor.stringFlavor};
	   }
	   public boolean isDataFlavorSupported(DataFlavor flavor){
	   		return flavor.equals(DataFlavor.stringFlavor);
	   }
   }
}
