/*
 * A modal dialog for editing trend-graph colours. It shows one row per trend line (label, swatch
 * and pick button) and a background section where a list selects one of six colour roles, shown in
 * a swatch. Picks are written straight into PropertyList.RCF and, for lines, also into
 * PropertyList.TrendLineColor and the parent graph's TIP entries. Nothing goes to the colour file
 * until save or the defaults button calls colorInfoFileSave. That method writes the file, closes
 * the dialog and pushes the RCF colours into PropertyList and the parent TrendGraph. setParent
 * must be called before any line pick or save, because both use parent.
 */
package agc.pleasure.TrendGraph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import brivolor.File.WriteStringToFile;

class ColorChooser extends JDialog{

    ImageIcon icon = null;
    Container content;
    JLabel panel = new JLabel();
    JPanel backCustumPanel = new JPanel();
    JLabel[] title;
    JPanel[] colorP;
    JButton[] button;
    JPanel buttomP = new JPanel();
    JButton save = new JButton("save");
    JButton cancel = new JButton("cancel");
    /**
     * Number is the count of trend-line rows, taken from PropertyList.NumOfMaxDataSet. The title,
     * colorP and button arrays all have this length, and index i in each belongs to row i.
     */
    int Number = 0;

    public static void main(String args[]) {
    }

    JPanel centerPanel = new JPanel();

    public ColorChooser(TrendGraph owner,String str){
        // The dialog is modal, so it blocks input to the owner until it is hidden.
        super(owner,str,true);
        setTitle("Color Custumize");
        Number = PropertyList.NumOfMaxDataSet;
        content = getContentPane();
        // The grid has Number rows of three cells. The add order below fills each row with label,
        // then swatch, then button.
        panel.setLayout(new GridLayout(Number,3,5,5));
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),PropertyList.trendLineColorTitleBorderString));
        backCustumPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),PropertyList.trendBuckColorTitleBorderString));
        // The line-colour panel sits on top and the background section below it, each taking half
        // the height.
        centerPanel.setLayout(new GridLayout(2,1));
        centerPanel.add(panel);
        centerPanel.add(backCustumPanel);

	content.add( centerPanel, "Center");

        title = new JLabel[Number];
        colorP = new JPanel[Number];
        button = new JButton[Number];

        // A single SetColor instance serves every button and tells them apart by event source. Its
        // color field is shared, so each chooser opens on the last colour picked.
        SetColor setcolor = new SetColor();

        buttomP.setLayout(new FlowLayout());
        buttomP.add(save);
        buttomP.add(cancel);
        content.add(buttomP,"South");
        save.addActionListener(setcolor);
        cancel.addActionListener(setcolor);

/////////////////////////  upper panel////////////////////////////////////////

	for(int i=0;i<Number;i++){
	    title[i] = new JLabel("Line Color "+(i+1),JLabel.CENTER);
            button[i] = new JButton(PropertyList.colorCustumButtonTitle);
            colorP[i] = new JPanel();
	    // This read needs RCF.trendColor to hold at least Number entries.
	    colorP[i].setBackground(PropertyList.RCF.trendColor[i]);
            colorP[i].setBorder(BorderFactory.createLineBorder(Color.black));
	    panel.add(title[i]);
	    panel.add(colorP[i]);
            panel.add(button[i]);
	    button[i].addActionListener(setcolor);
	}
////////////////////////// lower  panel ////////////////////////////////////
        backCustumPanel.setLayout(null);
        backCustumPanel.add(itemJList);itemJList.setBounds(50,40,160,140);
        backColorDrawPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        backCustumPanel.add(backColorDrawPanel);backColorDrawPanel.setBounds(260,40,80,100);
        backColorDrawPanel.setLayout(new BorderLayout());
        colorLabel.setBorder(BorderFactory.createLineBorder(Color.black));
        // This red is replaced straight away by setColorLabel(0) further down.
        colorLabel.setBackground(Color.red);
        backColorDrawPanel.add(colorLabel,"Center");
        backColorDrawPanel.add(custumButton,"South");
        backCustumPanel.add(defaultSettingButton);defaultSettingButton.setBounds(80,200,230,25);
        
        for(int i=0;i<PropertyList.backColorListString.length ;i++){
            itemJList.add(PropertyList.backColorListString[i]);
        }
        itemEvent myEvent = new itemEvent();
        itemJList.addItemListener(myEvent);
        // Selecting an item from code does not fire an AWT ItemEvent, which is why
        // setColorLabel(0) is called directly next.
        itemJList.select(0);
        setColorLabel(0);
        custumButton.addActionListener(setcolor);
        defaultSettingButton.addActionListener(setcolor);
    }

  /**
   * Field initializers run before the constructor body wherever they appear in the class, so these
   * components already exist when the constructor uses them.
   */
  JPanel backColorDrawPanel = new JPanel();// to lower panel
  List itemJList = new List();
  JPanel colorLabel = new JPanel();
  JButton custumButton = new JButton(PropertyList.colorCustumButtonTitle);
  JButton defaultSettingButton = new JButton(PropertyList.defaultColorSetButtonTitle);
  
  /**
   * parent stays null until setParent is called. The owner passed to the constructor is not stored
   * here.
   */
  TrendGraph parent = null; // for execution
    
  /** JColorChooser */
  JColorChooser colorChooser;

    /** to set parent( TrendGraph) this class. */
    public void setParent(TrendGraph trendgraph){
	parent = trendgraph;
    }

    /**カラー情報をファイルにセーブする  */
    void colorInfoFileSave(){

        // Writes one line per PropertyList.TrendLineColor entry, such as "TrendLineColor0,255,0,0"
        // for pure red. Indexes past the end of RCF.trendColor fall back to TrendLineColor.
        WriteStringToFile WSTF = new WriteStringToFile();
        WSTF.OpenFile(PropertyList.ColorInfFileName);
        for(int i=0;i<PropertyList.TrendLineColor.length;i++){
            // RCFに色がある分はそちらを書き出す
            if(i<PropertyList.RCF.trendColor.length){ 
                WriteStringToFile.add("TrendLineColor"+i+","+PropertyList.RCF.trendColor[i].getRed()+","+PropertyList.RCF.trendColor[i].getGreen()+","+PropertyList.RCF.trendColor[i].getBlue());
            }else{
                WriteStringToFile.add("TrendLineColor"+i+","+PropertyList.TrendLineColor[i].getRed()+","+PropertyList.TrendLineColor[i].getGreen()+","+PropertyList.TrendLineColor[i].getBlue());
            }
        }
		// A separator line divides the line colours from the six named background entries that
		// follow.
		WriteStringToFile.add("**********");
        WriteStringToFile.add("GraphDrawAreaBackColor,"+PropertyList.RCF.GraphDrawArea.getRed()+","+PropertyList.RCF.GraphDrawArea.getGreen()+","+PropertyList.RCF.GraphDrawArea.getBlue());// 描画領域の塗りつぶし
        WriteStringToFile.add("TrendFrameBackColor,"+PropertyList.RCF.TrendGraphBackGround.getRed()+","+PropertyList.RCF.TrendGraphBackGround.getGreen()+","+PropertyList.RCF.TrendGraphBackGround.getBlue());//  領域の塗りつぶし
        WriteStringToFile.add("CenterLineColor,"+PropertyList.RCF.CenterLineColor.getRed()+","+PropertyList.RCF.CenterLineColor.getGreen()+","+PropertyList.RCF.CenterLineColor.getBlue());// 中央線
        WriteStringToFile.add("CenterDateStringColor,"+PropertyList.RCF.TopDateDisplayColor.getRed()+","+PropertyList.RCF.TopDateDisplayColor.getGreen()+","+PropertyList.RCF.TopDateDisplayColor.getBlue());//　中央上の日時文字の色
        WriteStringToFile.add("XYStringColor,"+PropertyList.RCF.StringColor.getRed()+","+PropertyList.RCF.StringColor.getGreen()+","+PropertyList.RCF.StringColor.getBlue());// 付随する文字の色 x=100 (ml/min)とか
        WriteStringToFile.add("YaxisMeasureColor,"+PropertyList.RCF.YaxisMeasureColor.getRed()+","+PropertyList.RCF.YaxisMeasureColor.getGreen()+","+PropertyList.RCF.YaxisMeasureColor.getBlue());// 縦軸

        WSTF.close();
        
        //Colorチェンジのイベントを起こさなければならない
        setVisible(false);
        // The dialog is closed before the parent is updated, so the colours below are applied
        // after it disappears.
        dispose();
        
        //カラーセット
        parent.setTrendItemColor(PropertyList.RCF.trendColor);
        // The PropertyList fields now refer to the same Color objects as RCF, so later drawing
        // uses what was just saved.
        PropertyList.GraphDrawArea = PropertyList.RCF.GraphDrawArea;
        PropertyList.TrendGraphBackGround = PropertyList.RCF.TrendGraphBackGround;
        PropertyList.CenterLineColor = PropertyList.RCF.CenterLineColor;// 中央線
        PropertyList.TopDateDisplayColor = PropertyList.RCF.TopDateDisplayColor;// 中央上の日時文字
        PropertyList.StringColor = PropertyList.RCF.StringColor;// 付随する文字
        PropertyList.YaxisMeasureColor = PropertyList.RCF.YaxisMeasureColor;// 縦軸
	parent.setTagInfoBackgroundColor(PropertyList.RCF.TrendGraphBackGround);
	
	parent.gcanvas.setAllColor(0);
	// Repainting after the colours are set makes the canvas show them at once.
	parent.gcanvas.repaint();
    }
    
    ///////////////////////////////////////////////////////////////////////////////////
    // itemEvent custum
    ///////////////////////////////////////////////////////////////////////////////////

    /** 変化の内容を描く処理  */
    class itemEvent implements ItemListener{
    /**
     * Finds the selected text in backColorListString and shows that role's colour. If the list
     * held the same text twice, setColorLabel would run for each match, and the last one would
     * stay.
     */
    public void itemStateChanged(ItemEvent e){

            Object object = e.getSource();
	    if(object == itemJList ){

		int selected = 0;
            	for(int i=0;i<PropertyList.backColorListString.length;i++){
                    if( itemJList.getSelectedItem().equals(PropertyList.backColorListString[i]) ){
                        selected = i;
                        setColorLabel(selected);

                    }
            	}
            }


    }
    }

    /** 選択されたリストに対応した色がセットされたことを示す */
    void setColorLabel(int selected){
        // Indexes 0 to 5 follow the same role order as setReadColorFile and backColorListString.
        // Any other index leaves the swatch unchanged.
        if(selected == 0 ) colorLabel.setBackground(PropertyList.RCF.GraphDrawArea);
        if(selected == 1 ) colorLabel.setBackground(PropertyList.RCF.TrendGraphBackGround);
        if(selected == 2 ) colorLabel.setBackground(PropertyList.RCF.CenterLineColor);
        if(selected == 3 ) colorLabel.setBackground(PropertyList.RCF.TopDateDisplayColor);
        if(selected == 4 ) colorLabel.setBackground(PropertyList.RCF.StringColor);
        if(selected == 5 ) colorLabel.setBackground(PropertyList.RCF.YaxisMeasureColor);        
    }

    void setReadColorFile(int item,Color color){

        // -1, which getSelectedIndex returns when nothing is selected, or any index above 5
        // changes no colour.
        if(item == 0 ) PropertyList.RCF.GraphDrawArea = color;
        if(item == 1 ) PropertyList.RCF.TrendGraphBackGround = color;
        if(item == 2 ) PropertyList.RCF.CenterLineColor = color;
        if(item == 3 ) PropertyList.RCF.TopDateDisplayColor = color;
        if(item == 4 ) PropertyList.RCF.StringColor = color;
        if(item == 5 ) PropertyList.RCF.YaxisMeasureColor = color;


    }

/////////////////////////////////////////////////////////////////////////////
// action event
// /////////////////////////////////////////////////////////////////////////

    class SetColor implements ActionListener{
	/**
	 * This colour persists across picks and starts as white, so the first chooser opens on white.
	 */
	Color color = Color.white;
	public void actionPerformed(ActionEvent e){

	Object object = e.getSource();
		// The save and cancel checks do not return, so later checks still run, but none of them
		// match those sources.
		if(object == save){
	        colorInfoFileSave();
		}
		if(object == cancel){
            setVisible(false);
            dispose();
		}

	    for(int i=0;i<Number;i++){

		if(object == button[i]){

		colorChooser = new JColorChooser();
		// showDialog blocks until the chooser closes and returns null if it was cancelled, in
		// which case nothing changes.
		Color chosen = colorChooser.showDialog(content,"Color",color);
		if(chosen != null){
                    color = chosen;

                    colorP[i].setBackground(color);
                    // The line colour is written to three places so that RCF, PropertyList and the
                    // open graph agree even before save.
                    PropertyList.RCF.trendColor[i] = color;
                    PropertyList.TrendLineColor[i] = color; // こっちも変えなくては
                    parent.TIP[i].color = color;
		}
	    }}

            if(object == custumButton){
                colorChooser = new JColorChooser();
                Color chosen = colorChooser.showDialog(content,"Color",color);
                if(chosen != null){
                    color = chosen;
                    colorLabel.setBackground(color);
                    // The list index picks which RCF role changes. For example, index 2 changes
                    // CenterLineColor.
                    setReadColorFile(itemJList.getSelectedIndex(),color);
                }
            }
            
            // The defaults are copied into RCF and then saved at once. That save also closes the
            // dialog and applies the colours to the graph.
            if(object == defaultSettingButton){
                PropertyList.RCF.GraphDrawArea = PropertyList.defaultGraphDrawArea;
                PropertyList.RCF.TrendGraphBackGround = PropertyList.defaultTrendGraphBackGround;
                PropertyList.RCF.CenterLineColor = PropertyList.defaultCenterLineColor;
                PropertyList.RCF.TopDateDisplayColor = PropertyList.defaultTopDateDisplayColor;
                PropertyList.RCF.StringColor = PropertyList.defaultStringColor;
                PropertyList.RCF.YaxisMeasureColor = PropertyList.defaultYaxisMeasureColor;
                colorInfoFileSave();
            }

	}
    }
}
