package agc.pleasure.TrendGraph;
import agc.pleasure.TrendGraph.fftGraph.fftStartFrame;
import agc.pleasure.gui.CommandController;
import agc.pleasure.gui.TaglistFrame;
import agc.tool.csvCapture.csvDataCapture;
import agc.tool.search.searchDataCapture;

import com.agc.pub.appl.Launchable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.ToolTipManager;

import brivolor.Date.DateCalculator;
import brivolor.File.WriteStringToFile;

public class TrendGraph extends TrendGraphFrame implements Launchable{ 
    public ReadScaleButtonInfo RSBI;
    JButton[] scaleButton;
    public int SamplingTime = 0;
    int DrawDataSize = 0;
    int nowPushNo = PropertyList.DefaultScaleButtonNumber;
    JMenuItem[] scaleChangeMenu;
    public DataReaderBuffer SD;
    

    class allTagListEvent implements ItemListener{
	public void itemStateChanged(ItemEvent event) {
	    Object object = event.getSource();
	    
	    if (object == allTagList){
		String sel = allTagList.getSelectedItem();
		StringTokenizer st = new StringTokenizer(sel,"\t ,");
		// Only the first token before a tab, space or comma is kept. A selection with no tokens
		// makes nextToken throw.
		TaglistFrame.select = st.nextToken();
		
	    }
	}
    }
    
    class TagInfoCheckBoxAction implements ItemListener{
	public void itemStateChanged(ItemEvent event) {
//	      Get the affected item
	    Object object = event.getSource();

//	    Check to see which check box state changed
	    for(int n=0; n< NumOfMaxDataSet; n++){
		if (object == TIP[n].Disp){
		    if (TIP[n].Disp.isSelected()) {
			gcanvas.SetDisp(n);
		    }
		    else {
			gcanvas.SetNonDisp(n);
		    }
		    
		}
	    }
	}
    }
    
    class textFieldFocusEvent implements FocusListener{
	public void focusGained(FocusEvent e){
	}
	//--既に表示されたものを変更時
	public void focusLost(FocusEvent e){
		Object object = e.getSource();
		for (int i=0;i <NumOfMaxDataSet;i++){
		    // Only loaded channels take new min/max values when a field loses focus.
		    if (gcanvas.DataReadFlag[i] == 1){
			if (TIP[i].MinValue == object){
			    minMaxChange(i);
			}
			if (TIP[i].MaxValue == object){
			    minMaxChange(i);
			}
		    }
		}
	}
    }
    
    class ScaleButtonAction implements ActionListener{
	public void actionPerformed(ActionEvent event) {
	    Object object = event.getSource();

	    for(int i=0;i<RSBI.ButtonNumber;i++){
		if (object == scaleButton[i]){
		    // The center line goes back to the middle before the new scale is applied.
		    gcanvas.centerLineLocation =0.5;
		    scaleChangeEvent(i);
		}
	    }
	}
    }
    
    class WindowClose extends WindowAdapter {
	public void windowClosing(WindowEvent event) {
//	      Get the affected item
	    Object object = event.getSource();
	    
	    // Only closing this frame triggers exit.
	    if(object == TrendGraph.this){
		exit_ActionPerformed();
	    }
	}
    }
    
    /**
     * タイマーなどを管理する上位クラスへの参照
     */
    public CommandController parent = null;
    
    void addAllActionListener(){
	WindowClose winclose = new WindowClose();
	this.addWindowListener(winclose);
	// One ButtonAction and one MenuAction serve all their sources and tell them apart by the event
	// source.
	ButtonAction buttonAction = new ButtonAction();
	OpenButton.addActionListener(buttonAction);
	SaveButton.addActionListener(buttonAction);
	PrintButton.addActionListener(buttonAction);
	TableButton.addActionListener(buttonAction);
	searchButton.addActionListener(buttonAction);
	viewer3DButton.addActionListener(buttonAction);
	SimpleLayoutButton.addActionListener(buttonAction);
	isScaleButtonPanelDrawing.addActionListener(buttonAction);
	isKoumokuPanelDrawing.addActionListener(buttonAction);
	reNew.addActionListener(buttonAction);
	AutoDrive.addActionListener(buttonAction);
	minMaxDetailDrawButton.addActionListener(buttonAction);
	
	textFieldFocusEvent textfocus = new textFieldFocusEvent();
	for (int i=0;i< NumOfMaxDataSet;i++){
	    TIP[i].SetButton.addActionListener(buttonAction);
	    TIP[i].ScaleSet.addActionListener(buttonAction);
	    TIP[i].MinValue.addFocusListener(textfocus);
	    TIP[i].MaxValue.addFocusListener(textfocus);
	}
	TitleLabel.ScaleSet.addActionListener(buttonAction);
	MenuAction menuAction = new MenuAction();
	openFile.addActionListener(menuAction);
	outFile.addActionListener(menuAction);
	outAsFile.addActionListener(menuAction);
	valueCapture.addActionListener(menuAction);
	print.addActionListener(menuAction);
	printSetting.addActionListener(menuAction);
	imgExport.addActionListener(menuAction);
	exit.addActionListener(menuAction);
	AllClear.addActionListener(menuAction);
	conditionSearchItem.addActionListener(menuAction);
	reNewMenuItem.addActionListener(menuAction);
	powerSearchItem.addActionListener(menuAction);
	viewer3DItem.addActionListener(menuAction);
	fftItem.addActionListener(menuAction);
	cascade.addActionListener(menuAction);
	horizontal.addActionListener(menuAction);
	vertical.addActionListener(menuAction);
	div4.addActionListener(menuAction);
	ScaleButtonEnv.addActionListener(menuAction);
	AutoDriveEnv.addActionListener(menuAction);
	RangeTouituMenu.addActionListener(menuAction);
	RangeUndoMenu.addActionListener(menuAction);
	RangeEqualPitchMenu.addActionListener(menuAction);
	jumpToAppointedDateMenuItem.addActionListener(menuAction);
	version.addActionListener(menuAction);
	dbinfo.addActionListener(menuAction);
	allToolBarDoDraw.addActionListener(menuAction);
	allToolBarNotDraw.addActionListener(menuAction);
	allScaleButtonPanelDoDraw.addActionListener(menuAction);
	allScaleButtonPanelNotDraw.addActionListener(menuAction);
	allKoumokuPanelDoDraw.addActionListener(menuAction);
	allKoumokuPanelNotDraw.addActionListener(menuAction);
	allSimpleKoumokuPanelDoDraw.addActionListener(menuAction);
	allSimpleKoumokuPanelNotDraw.addActionListener(menuAction);
	commentAdd.addActionListener(menuAction);
	commentList.addActionListener(menuAction);
	commentNew.addActionListener(menuAction);
	ColorSetting.addActionListener(menuAction);
	PropertySetting.addActionListener(menuAction);
	
	MenuCheckBoxAction menucheckbox = new MenuCheckBoxAction();
	ToolBarDraw.addItemListener(menucheckbox);
	ScaleButtonPanelDraw.addItemListener(menucheckbox);
	GraphKoumokuPanelDraw.addItemListener(menucheckbox);
        ColorReverseMenu.addItemListener(menucheckbox);
        commentDraw.addItemListener(menucheckbox);
	ScaleButtonAction scaleaction = new ScaleButtonAction();
	// scaleButton and scaleChangeMenu must both hold at least RSBI.ButtonNumber entries.
	for(int i=0;i<RSBI.ButtonNumber;i++){
	    scaleButton[i].addActionListener(scaleaction);
	    scaleChangeMenu[i].addActionListener(menuAction);
	}
	scrollAction myscroll = new scrollAction();
	scrollbar.addAdjustmentListener(myscroll);
	scrollbar.addMouseListener(myscroll);
	TagInfoTextFieldAction taginfoaction = new TagInfoTextFieldAction();
	TagInfoCheckBoxAction checkaction = new TagInfoCheckBoxAction();
	for(int i=0;i<NumOfMaxDataSet;i++){
	    TIP[i].Tag.addActionListener(taginfoaction);
	    TIP[i].MinValue.addActionListener(taginfoaction);
	    TIP[i].MaxValue.addActionListener(taginfoaction);
	    TIP[i].Disp.addItemListener(checkaction);
	    TIP[i].setToolTipText("No." + i);
	    ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
	    // The shared ToolTipManager is global, so this 10-second dismiss delay applies to every
	    // tooltip in the application.
	    toolTipManager.setDismissDelay(10000); 
	    TIP[i].setParentTrendGraph(this);
	}
	allTagListEvent alltaglist = new allTagListEvent();
	allTagList.addItemListener(alltaglist);
    }
    
    void addAllMouseMotionListener(){
	mouseMotionEvent mousemotionevent = new mouseMotionEvent();
	gcanvas.addMouseMotionListener(mousemotionevent);
	// Each focusable control gets a keyaction, so key presses are handled whichever of them holds
	// focus.
	gcanvas.addKeyListener(new keyaction());
	for(int i=0;i<RSBI.ButtonNumber;i++){
	    scaleButton[i].addKeyListener(new keyaction());
	}
	toolBar.addKeyListener(new keyaction());
	OpenButton.addKeyListener(new keyaction());
	SaveButton.addKeyListener(new keyaction());
	PrintButton.addKeyListener(new keyaction());
	TableButton.addKeyListener(new keyaction());
	reNew.addKeyListener(new keyaction());
	AutoDrive.addKeyListener(new keyaction());
	
	isScaleButtonPanelDrawing.addKeyListener(new keyaction());
	isKoumokuPanelDrawing.addKeyListener(new keyaction());
	
	SimpleLayoutButton.addKeyListener(new keyaction());
	minMaxDetailDrawButton.addKeyListener(new keyaction());
	
	TitleLabel.ScaleSet.addKeyListener(new keyaction());
	for (int i=0; i<NumOfMaxDataSet; i++){
	    TIP[i].SetButton.addKeyListener(new keyaction());
	    TIP[i].ScaleSet.addKeyListener(new keyaction());
	    TIP[i].Disp.addKeyListener(new keyaction());
	}
    }
    
    void addAllMouseListener(){
	mouseEvent mouseevent = new mouseEvent();
	gcanvas.addMouseListener(mouseevent);
	TIPmouseEvent tipmouseevent = new TIPmouseEvent();
	for(int i=0;i<NumOfMaxDataSet;i++){
	    TIP[i].addMouseListener(tipmouseevent);
	}
    }
    
    public void startTimer(int updateTime){
	// Data is refreshed before auto drive is switched on, so the first tick has current values.
	dataRenewer();
	AutoDrive.setSelected(true);
	setAutoDriveStart(true);
	// The timer belongs to the parent and may already be running for another window, so it is
	// started only once.
	if (!parent.isTimerStart()){
	    parent.startTimer(updateTime);
	}
    }
    
    WriteStringToFile WSTF = new WriteStringToFile();
    fftSettingFrame fftSetFrame = new fftSettingFrame(this);
    int x1Capture= 0;
    int x2Capture= 0;
    DateCalculator DC = new DateCalculator();
    public boolean conditionSearchBoolean = false;
    
    boolean fft=false;
    String plslocfilename;
    
    
    
    void conditionSearchExecutor(){
	conditionSearchBoolean = false;
	// Selection ends become fractions of the plot width. With LeftBrank 50, RectWidth 400 and the
	// mouse at 150, x1 is 0.25.
	double x1 = (gcanvas.mousePositionX1-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
	double x2 = (gcanvas.mousePositionX2-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
	if (x1<=0.0) x1 =0.0;
	// A second point at or left of the plot edge selects up to the right edge, so x2 becomes 1.0
	// rather than 0.
	if (x2<=0.0) x2 =1.0;
	if (x1>=x2){
	    JOptionPane.showMessageDialog(this, 
		PropertyList.opportunityReverseError, 
		PropertyList.opportunityReverseErrorTitle, 
		JOptionPane.ERROR_MESSAGE);
	    gcanvas.repaint();
	    return;
	}
	
	x1Capture = (int)(DrawDataSize* x1);
	x2Capture = (int)(DrawDataSize* x2);
	// The cast makes the product a long, so large scroll positions cannot overflow int.
	// SamplingTime counts seconds per sample; scroll 200, capture 150 and SamplingTime 10 give
	// 350*1000*10 = 3,500,000 ms past InitialDateInBuffer.
	long offset = ((long)(scrollbar.getValue()+x1Capture))*1000*SamplingTime;
	File ff = new File(PropertyList.temporaryDirectoryName);
	System.out.println("ff-directory="+ff.toString());
	if (!ff.exists()) ff.mkdir();
	// A new writer is made for each capture, so earlier output is not appended to.
	WSTF = null;
	WSTF = new WriteStringToFile();
	
	ff = new File(PropertyList.temporaryDirectoryName,PropertyList.captureTemporaryFileName);
	System.out.println("ff.toString--" + ff.getAbsolutePath());
	WSTF.OpenFile(ff.getAbsolutePath());
	// The capture file lists the database name, start and end dates, the layer of the pressed
	// scale button and the loaded channels, in that order, for searchDataCapture to load.
	WSTF .add("[DataBaseFileName(plsloc)]," + plslocfilename);
	if (SD.LDI.isMsec) {
	    WSTF .add("[captureStartDate]," +
	    gcanvas.dateToString((SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime()+offset))) ));
	} else {
	    WSTF .add("[captureStartDate]," +
	    DC.DateToString((new Date(SD.InitialDateInBuffer.getTime()+offset))) );
	}

	offset = ((long)(scrollbar.getValue()+x2Capture))*1000*SamplingTime;
	if (SD.LDI.isMsec) {
	    WSTF.add("[captureEndDate]," +
	    gcanvas.dateToString((SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime()+offset))) ));
	} else {
	    WSTF.add("[captureEndDate]," +
	    DC.DateToString((new Date(SD.InitialDateInBuffer.getTime()+offset))) );
	}
	// The layer comes from the scale button pressed last.
	WSTF.add("[LayerSelection],false,"+RSBI.LayerNumber[nowPushNo]);
	WSTF.add("[SelectedChannelListStart]");
	int rowNumber=0;
	for(int i=0;i<NumOfMaxDataSet;i++){
	    if (gcanvas.DataReadFlag[i] == 1){
		int no = SD.searchCashData(TIP[i].getTag());
		// 99999 means the tag is not in the buffer, so that channel is left out of the list.
		if (no != 99999 ){
		    WSTF.add("\"" + TIP[i].getTag()+ "\",\"" + TIP[i].getKoumoku() + "\"");
		    rowNumber++;
		}
	    }
	}
	WSTF.add("[SelectedChannelListEnd]");
	WSTF.close();
	searchDataCapture searchApp = new searchDataCapture();
	searchApp.setNotStandAloneAppMode();
	// ff still points at the capture file written above.
	searchApp.load(ff.toString());
    }
    
    
    void fftFrameOpen(){
	
	fft=false;
	double x1 = (gcanvas.mousePositionX1-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
	double x2 = (gcanvas.mousePositionX2-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;

	int x = this.getLocation().x;
	// Centers the FFT settings frame over this window.
	x = x + (this.getSize().width - fftSetFrame.getSize().width) / 2;
	int y = this.getLocation().y;
	y = y + (this.getSize().height - fftSetFrame.getSize().height) / 2;
	fftSetFrame.setLocation(x, y);
	
	if (x1<=0.0) x1 =0.0;
	if (x2<=0.0) x2 =1.0;
	if (x1>=x2){
	    JOptionPane.showMessageDialog(this, 
		PropertyList.opportunityReverseError, 
		PropertyList.opportunityReverseErrorTitle, 
		JOptionPane.ERROR_MESSAGE);
	    gcanvas.repaint();
	    return;
	}
	x1Capture = (int)(DrawDataSize* x1);
	x2Capture = (int)(DrawDataSize* x2);
	long offset = ((long)(scrollbar.getValue()+x1Capture))*1000*SamplingTime;
	
	// Custom time type databases need dbprop to turn the buffer time into a real date. Without it
	// the settings frame is not shown.
	if (SD.LDI.isCustmizeTimeType) {
	    if ( SD.dbprop == null) {
		JOptionPane.showMessageDialog(this, 
		    "DBInfomation is not loaded.(SD.dbprop=null)",
		    "Error",JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(
		new Date(SD.InitialDateInBuffer.getTime()+offset));
	    fftSetFrame.setFromDate(tmpString[0] + " " + tmpString[1] + " " + tmpString[2]);

	} else if (SD.LDI.isMsec) {
	    fftSetFrame.setFromDate(datetostring((SD.checkNormalToMsec(new Date(
		SD.InitialDateInBuffer.getTime()+offset)))));
	} else {
	    fftSetFrame.setFromDate(datetostring((new Date(SD.InitialDateInBuffer.getTime()+offset))));
	}
	offset = ((long)(scrollbar.getValue()+x2Capture))*1000*SamplingTime;
	if (SD.LDI.isCustmizeTimeType) {
	    if ( SD.dbprop == null) {
		JOptionPane.showMessageDialog(this, 
		    "DBInfomation is not loaded.(SD.dbprop=null)",
		    "Error",JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(
		new Date(SD.InitialDateInBuffer.getTime()+offset));
	    fftSetFrame.setToDate(tmpString[0] + " " + tmpString[1] + " " + tmpString[2]);
	} else if (SD.LDI.isMsec) {
	    fftSetFrame.setToDate(datetostring((SD.checkNormalToMsec(new Date(
	        SD.InitialDateInBuffer.getTime()+offset)))));
	} else {
	    fftSetFrame.setToDate(datetostring((new Date(SD.InitialDateInBuffer.getTime()+offset))));
	}
	// Both captures are truncated to whole samples, so DataNo can be 0 even though x1 < x2 held as
	// fractions.
	int DataNo =   x2Capture -  x1Capture;
	int ColumnNumber = 0;
	fftSetFrame.x1=x1Capture;
	fftSetFrame.x2=x2Capture;
	fftSetFrame.choice.removeAll();
	for(int i=0;i<NumOfMaxDataSet;i++){
	    if (gcanvas.DataReadFlag[i] == 1){
		int no = SD.searchCashData(TIP[i].getTag());
		if (no != 99999 ){
		    fftSetFrame.choice.addItem("\"" + TIP[i].getTag()+ "\",\"" + TIP[i].getKoumoku() + "\"");		    
		    ColumnNumber++;
		}
	    }
	}
	
	fftSetFrame.setLayer(RSBI.LayerNumber[nowPushNo]);
	int n = 1;
	fftSetFrame.Number = DataNo;
	fftSetFrame.setDataNumber(""+DataNo);
	fftSetFrame.setVisible(true);
    }
    
    
    fftStartFrame fftstart = new fftStartFrame(this);
    csvDataCapture csvcapture;
    public void fftExecutor(int x1, int x2){
	System.out.println(x1+"   "+x2);
	
	System.out.println("selected="+fftSetFrame.getSelectedTag());
	System.out.println("SamplingTime="+SamplingTime);
	float []data = new float[fftSetFrame.Number];
	
	// If the selected tag is not buffered, data stays all zeros and the FFT still runs. x2 is only
	// printed; Number sets the length.
	for(int jj=x1;jj<x1+fftSetFrame.Number;jj++){
	    int no = SD.searchCashData(fftSetFrame.getSelectedTag());
	    if (no !=99999){
		// 欠損値は 0 として扱う
		if (SD.data[no][jj+scrollbar.getValue()] > -9998){
		    data[jj-x1] = SD.data[no][jj+scrollbar.getValue()];
		} else {
		    data[jj-x1] = 0.0f;
		}
	    }
	}
	fftstart.setData(data, SamplingTime*1.0f);
	fftstart.setVisible(true);	
    }
}
