/*
 * Drives a trend viewer on top of TrendGraphFrame: up to six channels, each named by a tag typed
 * into a TagInfoPanel, are looked up in a DataReaderBuffer and drawn as a window of DrawDataSize
 * samples starting at the scrollbar position. handleEvent routes menu, button, checkbox, scrollbar
 * and text-field events. The OldTag snapshot taken by GetTagName decides whether
 * PushEnterInTextField keeps a channel's edited min/max or takes the buffer's defaults. Save and
 * load store tag, min and max per channel in a file, and ValueCapture prints a selected span as
 * tab-separated text.
 */
package agc.pleasure.TrendGraphApplet;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.MenuItem;
import java.awt.Scrollbar;
import java.awt.TextField;

public class TrendGraph extends TrendGraphFrame {

	//**************
	//Setting
	//**************
	int DataBufferSize = 2970;  //Setting
	/**
	 * These shadow the same-named superclass fields and are assigned only after the superclass
	 * constructor has built and shown the window; SetBufferSize copies them into the superclass so
	 * both copies agree.
	 */
	int DrawDataSize = 500;  //Setting
	
   int DataBufferSet = 6;
   int no;
   DataReaderBuffer SD = new DataReaderBuffer(DataBufferSize,DataBufferSet);
   int buttonNo; 
   setFileDialog sFD = new setFileDialog();
    
   Integer offsetTime;
   
   String[] OldTag;
   String[] SelTag;
   String[] SelMin;
   String[] SelMax;

   String TagInfoDirectory;

   int x1Capture;
   int x2Capture;
   Integer offset;

   public TrendGraph(){
        // Must run before any SetData, because it sizes the shared data array to DrawDataSize and
        // sets the scrollbar range.
        SetBufferSize(DataBufferSize,DrawDataSize);
	OldTag = new String[NumOfMaxDataSet];
	SelTag = new String[NumOfMaxDataSet];
	SelMin = new String[NumOfMaxDataSet];
	SelMax = new String[NumOfMaxDataSet];
        
	InitialDate = SD.InitialDate;
	SamplingTime = SD.SamplingTime;
			TagInfoDirectory = SD.TagInfoDirectory;
        System.out.println("**Initial Date(TrendGraph.java)-- :"+InitialDate);
	System.out.println("**Sampling Time(TrendGraph.java)- :"+SamplingTime);
	gcanvas.setInitialDate(InitialDate);
	gcanvas.setSamplingTime(SamplingTime);  
	System.out.println("----"+TagInfoDirectory);
	sFD.setTagInfoDirectory(TagInfoDirectory);
  }
    
  public boolean handleEvent(Event evt){
    if(evt.target instanceof MenuItem){
	if(evt.arg.equals("AllData Clear")){
	  for(int j=0;j<NumOfMaxDataSet;j++){
	    	EraseData(j);
	  }
	}
	if(evt.arg.equals("SetTiming")){
	  System.out.println("SetTiming");
	  gcanvas.ValueCaptureOn = 1;
	}
	if(evt.arg.equals("ValueCapture")){
	  if(gcanvas.x1Capture >= gcanvas.x2Capture){
 	    System.out.println("SetTiming is incorrected.");
	  }else{
      	    // The capture marks are scaled by DrawDataSize and truncated, e.g. 0.25 with 500
      	    // visible samples gives index 125.
      	    x1Capture = (int)(DrawDataSize * gcanvas.x1Capture);
	    x2Capture = (int)(DrawDataSize * gcanvas.x2Capture);
	    System.out.println(x1Capture+"---"+x2Capture);
	    ArrayValueCapture(x1Capture,x2Capture);
	  }
	}
	if(evt.arg.equals("Exit")){
	  hide();
	}
    }

    if(evt.target instanceof Button){
      if(evt.arg != null){
      System.out.println("Button Pushed "+evt.arg);
      if(evt.arg.equals("Scale1")) DrawDataSize=2900;
      if(evt.arg.equals("Scale2")) DrawDataSize=2000;
      if(evt.arg.equals("Scale3")) DrawDataSize=1500;
      if(evt.arg.equals("Scale4")) DrawDataSize=1000; 
      if(evt.arg.equals("Scale5")) DrawDataSize=500;  
      if(evt.arg.equals("Scale6")) DrawDataSize=250;  
      if(evt.arg.equals("Scale7")) DrawDataSize=100; 
      if(evt.arg.equals("Scale8")) DrawDataSize=50;  
      if(evt.arg.equals("Scale9")) DrawDataSize=25;
      if(evt.arg.equals("Scale10")) DrawDataSize=10;

	if(evt.arg.equals("Save")){
	  saveDialog();
	}
	if(evt.arg.equals("Load")){
	  loadDialog();
    	}

    	//--- Buffer set,read ---
	}
				// Runs for every button press, Save and Load included. SetBufferSize puts the
				// scrollbar back to 0, so the view and its start date return to the buffer's
				// beginning before each loaded channel is redrawn.
				SetBufferSize(DataBufferSize,DrawDataSize);
				gcanvas.setInitialDate(InitialDate);
			 for(int i=0;i < NumOfMaxDataSet;i++){
         if(gcanvas.DataReadFlag[i] == 1){
          no = SD.SearchData(TIP[i].getTag());
          if(no != 99999 ){
              ReSetData(i,SD.data[no],TIP[i].getMin(),TIP[i].getMax(), scrollbar.getValue());
						  // The shown value is the middle sample of the window, e.g. Initial+250
						  // for a width of 500.
						  TIP[i].SetNowValue((float)SD.data[no][Initial+(int)(DrawDataSize*0.5)]);
          }
      	}
    	}				
   }

   if(evt.target instanceof Checkbox){
     if(("" + evt.arg).equals("true")) gcanvas.SetDisp(TagInfoPanel.PanelNoFlag);
     if(("" + evt.arg).equals("false")) gcanvas.SetNonDisp(TagInfoPanel.PanelNoFlag);
     return true;
   }

   if(evt.target instanceof Scrollbar ){	
     // The start time shifts by scrollbar value × SamplingTime seconds, e.g. value 120 with
     // SamplingTime 1 starts 120 s after InitialDate.
     offsetTime = new Integer(scrollbar.getValue() * SamplingTime);
     gcanvas.setInitialDate(CalcDate(InitialDate,offsetTime.longValue()));
     for(int i=0;i < NumOfMaxDataSet;i++){
        if(gcanvas.DataReadFlag[i] == 1){
         no = SD.SearchData(TIP[i].getTag());
         if(no != 99999 ){
          ReSetData(i,SD.data[no],TIP[i].getMin(),TIP[i].getMax(), scrollbar.getValue());
	  TIP[i].SetNowValue((float)SD.data[no][Initial+(int)(DrawDataSize*0.5)]);
         }
     		}
	  }
    return true;
  }

  if(evt.target instanceof TextField){ //TextField が押されたら
    if(evt.arg != null){
						// Order matters: the comparison uses the tags from the previous Enter,
						// then GetTagName records the new ones.
						PushEnterInTextField();
						GetTagName();
		}else{return super.handleEvent(evt);}
						return true;
  }
  return true;
  }
   public static String allCapture = new String("");
   /**
    * Builds the report in the static allCapture: start date (Initial+x1)×SamplingTime seconds
    * after InitialDate, count x2−x1, a tag header row, then one row per sample. Columns line up
    * because the header and the rows use the same flag and lookup test.
    */
   public void ArrayValueCapture(int x1,int x2){
	int jj;
	allCapture = "";
	offset = new Integer((Initial+x1)*SamplingTime);
        allCapture = "InitialDate   :" + CalcDate(InitialDate,offset.longValue()) +"\n";
	allCapture += "DataNumber    :"+(x2 - x1) + "\n";
	allCapture += "SamplingTime  :"+SamplingTime + "\n";
	for(int i=0;i < DataBufferSet;i++){
	  if(gcanvas.DataReadFlag[i] == 1){
	   no = SD.SearchData(TIP[i].getTag());
	   if(no != 99999 ){
	    allCapture = allCapture + TIP[i].getTag() + "\t";
	   }	
	  }
	}
			allCapture = allCapture + "\n";
	for(jj=x1;jj < x2;jj++){
	for(int i=0;i < DataBufferSet;i++){
	  if(gcanvas.DataReadFlag[i] == 1){
	   no = SD.SearchData(TIP[i].getTag());
	   if(no != 99999 ){
	    allCapture = allCapture + Float.toString((float)SD.data[no][Initial+jj]) + "\t";
	   }
	  }
	 }		
		allCapture = allCapture + "\n";
        }
	  System.out.println(allCapture);
   }

   public void GetTagName(){
	for(int i=0;i < NumOfMaxDataSet;i++){
		OldTag[i] = TIP[i].getTag();
	}
   }
   public void GetTagNameforSel(){
	for(int i=0;i < NumOfMaxDataSet;i++){
		SelTag[i] = TIP[i].getTag();
	}
   }
   public void GetMinforSel(){
	for(int i=0;i < NumOfMaxDataSet;i++){
		SelMin[i] = TIP[i].getMinString();
	}
   }
   public void GetMaxforSel(){
	for(int i=0;i < NumOfMaxDataSet;i++){
		SelMax[i] = TIP[i].getMaxString();
	}
   }

   /**
    * An empty tag clears its channel. A tag not yet loaded gets the buffer's min/max. A loaded tag
    * unchanged since the last snapshot keeps the min/max shown in its panel, and a renamed one
    * takes the buffer's. An unknown tag (99999) clears the channel.
    */
   public void PushEnterInTextField(){
	for(int i=0;i < NumOfMaxDataSet;i++){
        if(TIP[i].getTag().equals("")){
			    EraseData(i);
			  }

				if(!TIP[i].getTag().equals("")){ 
				if(gcanvas.DataReadFlag[i] == 0){
          no = SD.SearchData(TIP[i].getTag());
          if(no != 99999 ){
            SetData(i,SD.data[no],SD.Min[no],SD.Max[no], scrollbar.getValue(),SD.Koumoku[no]);
          }else{
            System.out.println("TagName is mistaked!");
						EraseData(i);
          }
				}
                               
				// SetData above sets DataReadFlag to 1, so a channel loaded just now also goes
				// through this block in the same pass.
				if(gcanvas.DataReadFlag[i] != 0){
         if(TIP[i].getTag().equals(OldTag[i])){
           no = SD.SearchData(TIP[i].getTag());
           if(no != 99999 ){
	      System.out.println(no+" "+i);
              SetData(i,SD.data[no],TIP[i].getMin(),TIP[i].getMax(),scrollbar.getValue(),SD.Koumoku[no]);
           }else{
              System.out.println("TagName is mistaked!"); 
							EraseData(i);
           }
         }

         if(!TIP[i].getTag().equals(OldTag[i])){
           no = SD.SearchData(TIP[i].getTag());
           if(no != 99999 ){
              SetData(i,SD.data[no],SD.Min[no],SD.Max[no],scrollbar.getValue(),SD.Koumoku[no]);
           }else{
              System.out.println("TagName is mistaked!");	
							EraseData(i);
           }
         }				
				}
				}
 	}
   }

  /**
   * Initial+DrawDataSize must not exceed data1's length; unlike the superclass version, this one
   * also sets the panel's Koumoku.
   */
  public void SetData(int n,double data1[],double min,double max, int Initial,String Koumoku){
    this.Initial = Initial;
    for(int i=0; i < DrawDataSize; i++){
     data[i] = data1[i+Initial];
    }
   gcanvas.DispFlag[n] = 1;
   gcanvas.DataReadFlag[n] = 1;
   gcanvas.SetTrendData(n,data,min,max);
   TIP[n].SetMin((float)min);
   TIP[n].SetMax((float)max);
   TIP[n].SetKoumoku(Koumoku);
 }
String all = new String("");
String filename;
StringToFile STF;
ReadTagInfoFile RTIF;

public void saveDialog(){
  filename = sFD.OpenSaveDialog(this);
	GetTagNameforSel();
	GetMinforSel();
	GetMaxforSel();
	for(int i=0;i<NumOfMaxDataSet;i++){
	  all += SelTag[i] + "\t" + SelMin[i] +"\t" + SelMax[i]+"\n";
	}
	STF = new StringToFile(filename,all);
	System.out.println(all);
	// Cleared so the next save does not append to this one.
	all = "";
}

/**
 * The first pass loads the file's tags with default ranges and GetTagName snapshots them. In the
 * second pass every tag then matches OldTag, so the file's min/max set just before are applied.
 */
public void loadDialog(){
  filename = sFD.OpenLoadDialog(this);
	RTIF = new ReadTagInfoFile(filename);
	for(int i=0;i<DataBufferSet;i++){
		TIP[i].SetTag(RTIF.Tag[i]);
		System.out.println(RTIF.Tag[i]);
	}
  PushEnterInTextField();
	GetTagName();
		for(int i=0;i<DataBufferSet;i++){
	   TIP[i].SetMin(RTIF.Min[i]);
	   TIP[i].SetMax(RTIF.Max[i]);
	}
	PushEnterInTextField();
}

    public static void main(String a[]){
       TrendGraph trendgraph = new TrendGraph();
    }

} //Class TrendGraph
