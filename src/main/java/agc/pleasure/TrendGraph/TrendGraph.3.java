package agc.pleasure.TrendGraph;
import agc.pleasure.Event.EventWindow;
import agc.pleasure.TrendGraph.drawFilter.TIPPopupMenu;
import agc.tool.csvCapture.csvDataCapture;

import com.agc.pub.appl.Launchable;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JOptionPane;
import brivolor.File.WriteStringToFile;

/**
 * Pleasure Trend Graph
 *
 */
public class TrendGraph extends TrendGraphFrame implements Launchable{
  public ReadScaleButtonInfo RSBI;
  public int SamplingTime = 0;
  int DrawDataSize = 0;
  int nowPushNo = PropertyList.DefaultScaleButtonNumber;
  /**
   * ファイルからデータを読み込む場合のバッファ。
   */
  public DataReaderBuffer SD;  
  
  /**
   * キャプチャ用一時ファイルの書き出しに使用する。
   */
  WriteStringToFile WSTF=new WriteStringToFile();
  
  /**
   * 区間指定の日時を設定するダイアログ
   *
   */
  public DateRangeSetFrame2 DRSF = new DateRangeSetFrame2(this);

  /**
   * 区間指定した際の開始点(表示データ内の位置)
   */
  int x1Capture=0;
  
  /**
   * 区間指定した際の終了点(表示データ内の位置)
   */
  int x2Capture=0;
  
  /**
   * 区間指定後、トレンド検索ウインドウを表示させるのか否か
   */
  boolean searchTrend = false;
  
  /**
   * 区間指定後、3Dデータビュワーを表示させるのか否か
   */
  boolean viewer3D = false;
  
  
  /**
   * 区間指定後、高速フーリエ変換を行うか否か
   */
  boolean fft = false;
  
  /**
   * データベースのディレクトリ
   */
  public  String path;
  
   public boolean isSimpleDisplayMode = true;
  
  String plslocfilename;
  csvDataCapture csvcapture;

  public Vector commentVector = new Vector();

  /**
   * 指定区間の日時と選択中のタグを一時ファイルに書き出し、
   * そのファイルを読み込ませてcsvDataCaptureを起動する。
   */
  void valueCaptureFrameOpen2(){
    
    // Fraction of the plot width where the drag started. For example, LeftBrank 50, RectWidth 500
    // and a press at x=300 give 0.5. It can fall below 0 or above 1 if the mouse was outside the
    // plot.
    double x1 = (gcanvas.mousePositionX1-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
    double x2 = (gcanvas.mousePositionX2-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
    
    if(x1>=x2){// 区間が逆に指定された
      JOptionPane.showMessageDialog(this,PropertyList.opportunityReverseError,PropertyList.opportunityReverseErrorTitle,JOptionPane.ERROR_MESSAGE);
      
      gcanvas.repaint();
      return;
    }

   // If the temporary directory cannot be created, the capture file falls back to a bare name in
   // the working directory.
   File file = new File(PropertyList.temporaryDirectoryName + File.separator );
   if (file.exists() == false )file.mkdir();  //temporaryDirが無ければ作る　  

   if(file.exists()== false)
  	file = new File(PropertyList.captureTemporaryFileName);
   else
  	file = new File(PropertyList.temporaryDirectoryName,PropertyList.captureTemporaryFileName);
   
   if(x1>=x2){
       System.out.println("SetTiming is incorrected.");
          
   }else{
      WSTF.OpenFile(file.toString());
      WSTF.add("[DataBaseFileName(plsloc)]," + plslocfilename);

      
      
      // Turns the fractions into sample indexes within the visible window of DrawDataSize samples.
      x1Capture=(int)(DrawDataSize*x1);
      x2Capture=(int)(DrawDataSize*x2);
      // Offset in milliseconds from the buffer start. The 1000L makes the product long. For
      // example, scroll 100, index 50 and SamplingTime 10 give 1,500,000 ms.
      long offset = (scrollbar.getValue() + x1Capture)*1000L*SamplingTime;
      
      if(SD.LDI.isCustmizeTimeType){
        
        // Without dbprop a custom-time-type date cannot be converted, so the capture tool is not
        // started.
        if(SD.dbprop==null){
          JOptionPane.showMessageDialog(this,"DBInfomation is not loaded.(SD.dbprop=null)","Error",JOptionPane.ERROR_MESSAGE);
          return;
        }else{
          String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(new Date(SD.InitialDateInBuffer.getTime()+offset));
          WSTF.add("[captureStartDate]," + tmpString[0] + " " + tmpString[1] + " " + tmpString[2]);
        }
      }else{
        
        WSTF.add("[captureStartDate]," + datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime()+offset))));
        
      }
      
      offset = (scrollbar.getValue() + x2Capture)*1000L*SamplingTime;
      if(SD.LDI.isCustmizeTimeType){
        if(SD.dbprop==null){
          JOptionPane.showMessageDialog(this,"DBInfomation is not loaded.(SD.dbprop=null)","Error",JOptionPane.ERROR_MESSAGE);
          return;
        }else{
          String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(new Date(SD.InitialDateInBuffer.getTime()+offset));
          WSTF.add("[captureEndDate]," + tmpString[0] + " " + tmpString[1] + " " + tmpString[2]);
          
          }
      }else{
          WSTF.add("[captureEndDate]," + datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime()+offset))));

	 }

      // Layer 0 is written as is; any other layer is written one lower, so layer 3 becomes 2.
      if(RSBI.LayerNumber[nowPushNo]==0){
        WSTF.add("[LayerSelection],0," + RSBI.LayerNumber[nowPushNo] );
      } else {
        WSTF.add("[LayerSelection],0," + (RSBI.LayerNumber[nowPushNo] -1 ));  
      }
      
      WSTF.add("[SelectedChannelListStart]");
      // Only channels currently read (DataReadFlag 1) are listed, each as a quoted tag, item pair.
      for(int ii=0;ii<NumOfMaxDataSet;ii++){  
        if(gcanvas.DataReadFlag[ii] == 1)
          WSTF.add("\"" + TIP[ii].getTag() + "\",\"" + TIP[ii].getKoumoku() + "\"");
      }

      WSTF.add("[SelectedChannelListEnd]");
      WSTF.close();
   }
   
   // The capture tool is created only after the file is written. Its import and DB-selection menus
   // are removed so it works only from the file passed to load.
   csvcapture = new csvDataCapture();
   csvcapture.fileMenu.remove(csvcapture.importMenu);      
   csvcapture.fileMenu.remove(csvcapture.selectDBMenu); 
   csvcapture.setStandAloneApplication(false);
   System.out.println("isStandAloneApplication="+csvcapture.isStandAloneApplication);

   csvcapture.load(file.toString());
   
  }
  
  void valueCaptureFrameOpen(){
    
    
      double x1 = (gcanvas.mousePositionX1-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
      double x2 = (gcanvas.mousePositionX2-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
  
   
      
      if(x1>=x2){// 区間が逆に指定された
        JOptionPane.showMessageDialog(this,PropertyList.opportunityReverseError,PropertyList.opportunityReverseErrorTitle,JOptionPane.ERROR_MESSAGE);
      
        gcanvas.repaint();
        return;
      	}
  
      // Centres the date range dialog over this frame.
      int x = this.getLocation().x;
      x += (this.getSize().width - DRSF.getSize().width)/2;
      
      int y = this.getLocation().y;
      y += (this.getSize().height - DRSF.getSize().height)/2;
      
      DRSF.setLocation(x,y);
      
      if(SD.LDI.isMsec) DRSF.interL.setText( PropertyList.captureDataThinningNumberLabel + "(" + SamplingTime + "[msec])" );
      	else  DRSF.interL.setText( PropertyList.captureDataThinningNumberLabel + "(" + SamplingTime + "[sec])" );
      
      DRSF.setVisible(true);
      
      // A start left of the plot is clamped to 0. An end at or left of the plot start is taken as
      // the whole visible width (1.0). Values above 1 are not clamped.
      if(x1 <= 0.0) x1 = 0.0;
      if(x2<=0.0) x2 = 1.0;
      
      if(x1>=x2){
        System.out.println("SetTiming is incorrected.");
      }else{
        x1Capture=(int)(DrawDataSize*x1);
        x2Capture=(int)(DrawDataSize*x2);
        
        // Unlike the capture path, scroll and index are multiplied by SamplingTime as int before
        // the widening to long.
        long offset = (scrollbar.getValue() + x1Capture)*SamplingTime*1000L;
        DRSF.setFromDate(datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime()+offset))));
        
        offset = (scrollbar.getValue() + x2Capture)*SamplingTime*1000L;
        DRSF.setToDate(datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime()+offset))));
        
        // Number of samples between the two selected points.
        int DataNo = x2Capture -x1Capture;
        
        DRSF.setDataNumber( DataNo + "" );
        DRSF.setInterval("0");
      }
      
  }
  
/**
 * java.util.Date型で入力された日付をyyyy/m/d h:mm:ss形式の文字列にして返す。
 * ミリ秒表示の場合は末尾に:SSSを付加する。
 * @param date 入力日付
 * @return 文字列日付
 */
  
  String datetostring(Date date){
    String string;
    
    // Date.getYear counts from 1900 and getMonth from 0, hence the corrections. Hours are not
    // zero-padded, but minutes and seconds are, e.g. 9:05:03.
    string = (1900 + date.getYear())+ "/" +
            (date.getMonth()+1) + "/" +
            date.getDate() + " ";
    
    string += date.getHours() + ":";
    
    if(date.getMinutes()<10)string+="0"+date.getMinutes()+":";
    else string += date.getMinutes()+":";
    		
    if(date.getSeconds()<10)string+="0"+date.getSeconds();
    else string += date.getSeconds();
    		
        
    if(SD.LDI.isMsec){
      // Milliseconds within the current second, the remainder of the epoch time by 1000.
      int msec = (int)(date.getTime() - (date.getTime()/1000)*1000);
      string += ":";
      // Pads to three digits, so 7 becomes "007" and 45 becomes "045".
      if(msec < 100) string += "0";
      if(msec < 10) string += "0";
      string += msec;      
    }
    
    return string;
  }
  
  /**
   * パワーサーチ(指定範囲のトレンド検索)を実行するためのウインドウを起動する。
   */
  
  void powerSearchFrameOpen(){
    
    Date start=null;
    Date end=null;
    
    // The window is 40% by 30% of the screen, centred. On 1920x1080 that is 768x324 at (576,378).
    Dimension dispSz = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension jfSize = new Dimension(
    		(int)((float)dispSz.width * 0.4), (int)((float)dispSz.height * 0.3));
    
  	SearchTrendPropFrame stf = new SearchTrendPropFrame();
    stf.setBounds(dispSz.width/2 - jfSize.width/2, dispSz.height/2 - jfSize.height/2, jfSize.width, jfSize.height);
	stf.setup();
	stf.setTitle("PLEASURE POWER SEARCH");
    double x1 = (gcanvas.mousePositionX1-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
    double x2 = (gcanvas.mousePositionX2-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
    
    if(x1 <= 0.0) x1 = 0.0;
    if(x2<=0.0) x2 = 1.0;
    
    if(x1>=x2){
      JOptionPane.showMessageDialog(this,PropertyList.opportunityReverseError,PropertyList.opportunityReverseErrorTitle,JOptionPane.ERROR_MESSAGE);
    }else{
      x1Capture=(int)(DrawDataSize*x1);
      x2Capture=(int)(DrawDataSize*x2);
        
      long offset = (scrollbar.getValue() + x1Capture)*SamplingTime*1000L;
      start = new Date(SD.InitialDateInBuffer.getTime()+offset);
      stf.setInitialDate(start);
      offset = (scrollbar.getValue() + x2Capture)*SamplingTime*1000L;
      end = new Date(SD.InitialDateInBuffer.getTime()+offset);
      stf.setFinalDate(end);
      
      stf.setDataBaseDirectory(path);
      
      
      gcanvas.isShowupRange = true;
      gcanvas.showupRange(start, end);
      
      // All NumOfMaxDataSet tags are passed, including empty ones, unlike the capture file, which
      // keeps only read channels.
      String[] dummy = new String[NumOfMaxDataSet];

      for(int i=0;i<NumOfMaxDataSet;i++){
        dummy[i] = TIP[i].getTag();
      }
      stf.setSelectedTags(dummy);
      
      
	  stf.setVisible(true);
    }
    
    // Cleared even after a range error, so the next capture drag falls back to the default
    // capture.
    searchTrend = false;
  }
  
  /**
   * 選択区間の3Dグラフを表示するためのウインドウ起動する。
   * 選択区間のはじめと終わりの日付がViewer3DPropFrameウインドウに設定される。
   */
  void viewer3DFrameOpen(){
    
    Date start=null;
    Date end=null;

    Dimension dispSz = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension jfSize = new Dimension(
    		(int)((float)dispSz.width * 0.4), (int)((float)dispSz.height * 0.3));
    
  	Viewer3DPropFrame v3d = new Viewer3DPropFrame();
    v3d.setBounds(dispSz.width/2 - jfSize.width/2, dispSz.height/2 - jfSize.height/2, jfSize.width, jfSize.height);
	v3d.setup();
	v3d.setTitle("DATA 3D VIEWER");

    
    double x1 = (gcanvas.mousePositionX1-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
    double x2 = (gcanvas.mousePositionX2-gcanvas.LeftBrank)*1.0/gcanvas.RectWidth;
    
    if(x1 <= 0.0) x1 = 0.0;
    if(x2<=0.0) x2 = 1.0;
    
    if(x1>=x2){
      JOptionPane.showMessageDialog(this,"検索期間が逆に指定されました","期間指定エラー",JOptionPane.ERROR_MESSAGE);
    }else{
      x1Capture=(int)(DrawDataSize*x1);
      x2Capture=(int)(DrawDataSize*x2);
        
      long offset = (scrollbar.getValue() + x1Capture)*SamplingTime*1000L;
      start = new Date(SD.InitialDateInBuffer.getTime()+offset);
      v3d.setInitialDate(start);
      offset = (scrollbar.getValue() + x2Capture)*SamplingTime*1000L;
      end = new Date(SD.InitialDateInBuffer.getTime()+offset);
      v3d.setFinalDate(end);
      
      v3d.setDataBaseDirectory(path);
      
      gcanvas.isShowupRange = true;
      gcanvas.showupRange(start, end);
      
      String[] dummy = new String[NumOfMaxDataSet];

      for(int i=0;i<NumOfMaxDataSet;i++){
        dummy[i] = TIP[i].getTag();
      }
      v3d.setSelectedTags(dummy);
      
      v3d.setVisible(true);
    }
    
    // Cleared on every path so the next capture drag uses the default action.
    viewer3D = false;
  }
  
  EventWindow EW = new EventWindow(this);
  
  void graphCanvasDoubleClickEvent(MouseEvent e){
    
    // Only double clicks horizontally inside the plot area are handled.
    int graphwidth = gcanvas.getSize().width-gcanvas.LeftBrank -gcanvas.RightBrank;
    if(e.getX()>gcanvas.LeftBrank&&e.getX()<gcanvas.LeftBrank+graphwidth){

      String dateString;
      String commentString;
      
      int commentNumber = commentVector.size();
      
      int wid = gcanvas.EventButtonSize;
      int hei = gcanvas.EventButtonSize;
      
      int locx;
      int locy;
      // Each entry is a String[] whose first element is "date,comment". The comment part is
      // optional.
      for(int i = 0;i<commentNumber;i++){
        String[] line = (String[])commentVector.elementAt(i);
        
        StringTokenizer st = new StringTokenizer(line[0],",");
        dateString = st.nextToken();
        if(st.hasMoreTokens()) commentString=st.nextToken();
        else commentString="";
        
        
        
        Date day;
        
        if(SD!=null&&SD.dbprop!=null&&SD.dbprop.isCustmizeTimeType)day = SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(dateString);
        else{
          if(SD.LDI.isMsec)day = SD.checkMsecToNormal(gcanvas.stringToDate(dateString));
          else day = gcanvas.stringToDate(dateString);
        }
        // Fraction of the displayed time span at the comment's date. For example, a date 30 s into
        // a 120 s span gives 0.25.
        double position = (day.getTime()*1.0- gcanvas.iniDate.getTime()*1.0)
          / (1.0*gcanvas.getLastDate().getTime()-1.0*gcanvas.iniDate.getTime());
        
        // The event button is centred on that position along the top margin. The hit test uses
        // strict inequalities.
        locx = (int)(gcanvas.LeftBrank + gcanvas.RectWidth*position - gcanvas.EventButtonSize/2);
        locy = gcanvas.TopBrank;
        
        if(e.getX()>locx &&
           e.getX()<locx+wid &&
           e.getY()>locy &&
           e.getY()<locy+hei){
          
          int x = this.getLocation().x + gcanvas.getLocation().x + gcanvas.LeftBrank + e.getX();
          int y = this.getLocation().y + gcanvas.getLocation().y + gcanvas.TopBrank + e.getY();
          EW.setVectorNumber(i);
          EW.setLocation( x, y );
          EW.setDate(dateString);
          EW.setComment(commentString);
          EW.setVisible(true);
          
          // A click on an event button opens its window and does not move the centre line.
          return;
        }
        
        
      }
      // Centre line as a fraction of the plot width. Values are then refreshed only for read
      // channels.
      gcanvas.centerLineLocation =((double)e.getX() - (double)gcanvas.LeftBrank)/(double)graphwidth;
      gcanvas.repaint();
      
      for(int i=0;i<NumOfMaxDataSet;i++){
        if(gcanvas.DataReadFlag[i]==1)setCenterLineValue(i);
      }
    }
    
  }
  
  
  TIPPopupMenu popup = new TIPPopupMenu(this);
  
  class TIPmouseEvent implements MouseListener{
    TagInfoPanel taginfo;
    
    @Override
    public void mouseClicked(MouseEvent e) {
      // Right click only. The popup opens only for a panel with a non-blank tag.
      if(e.getButton()==MouseEvent.BUTTON3){
        
        for(int i=0;i<NumOfMaxDataSet;i++){
          if(!TIP[i].getTag().equals("")){
            System.out.println("*************"+i);
            System.out.println("isDrawFilterOn="+TIP[i].getDrawFilterParameterClass().isDrawFilterOn);
            System.out.println("drawFilterType="+TIP[i].getDrawFilterParameterClass().drawFilterType);
            System.out.println("minThresh="+TIP[i].getDrawFilterParameterClass().minThreashhold);
            System.out.println("maxThresh="+TIP[i].getDrawFilterParameterClass().maxThreashhold);
            System.out.println("****************************************************");
          }
        }
        
        taginfo = (TagInfoPanel)e.getSource();
        System.out.println("TIPmouseEvent rightButton"+taginfo.PanelNo);
        
        if(!taginfo.getTag().trim().equals("")){
          
          popup.setSelectedTIPNumber(taginfo.PanelNo);
          popup.show(taginfo,e.getX(),e.getY());
        }
      }
    }
    
    @Override
    public void mousePressed(MouseEvent e) {}
    @Override
    public void mouseReleased(MouseEvent e) {}
    @Override
    public void mouseEntered(MouseEvent e) {}
    @Override
    public void mouseExited(MouseEvent e) {}
  }
  
  
  class mouseEvent implements MouseListener{
    
    @Override
    public void mouseClicked(MouseEvent e) {
      if(e.getClickCount() == 2){
        graphCanvasDoubleClickEvent(e);
      }
    }
    
    @Override
    public void mouseEntered(MouseEvent e) {}
    @Override
    public void mouseExited(MouseEvent e) {}
    @Override
    public void mousePressed(MouseEvent e) {
      
      // While dragging with the detail button selected, drawing switches to simple mode. It is
      // switched back on release.
      if(minMaxDetailDrawButton.isSelected()) isSimpleDisplayMode = true;
      
      gcanvas.mousePositionX1 = e.getX();
    }
    @Override
    public void mouseReleased(MouseEvent e) {
      gcanvas.mousePositionX2 = e.getX();
      // Capture mode is one-shot. The first set flag, in this order, picks the action, and plain
      // value capture is used when none is set.
      if(gcanvas.ValueCaptureOn ==1){
        gcanvas.ValueCaptureOn = 0;
        informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
        
        if(searchTrend==false&&viewer3D==false&&fft==false&&conditionSearchBoolean==false) valueCaptureFrameOpen2();
        else if(searchTrend) powerSearchFrameOpen();
        else if(viewer3D) viewer3DFrameOpen();
        else if(fft) fftFrameOpen();
        else if(conditionSearchBoolean) conditionSearchExecutor();
        
        // Resetting both positions drops the selection from the next repaint.
        gcanvas.mousePositionX1 = 0;
        gcanvas.mousePositionX2 = 0;
      }
      
      if(minMaxDetailDrawButton.isSelected()) isSimpleDisplayMode = false;
      
      gcanvas.repaint();
      
    }
  }
  
  public boolean conditionSearchBoolean = false;
  
  class mouseMotionEvent implements MouseMotionListener{
    @Override
    public void mouseMoved(MouseEvent e) {
    }
    
    @Override
    public void mouseDragged(MouseEvent e) {
      if(gcanvas.ValueCaptureOn !=1){
        gcanvas.mousePositionX2 = e.getX();
        
        // Dragging left gives a positive pitch and scrolls toward later data. For example,
        // DrawDataSize 1000, plot width 500 and pitch 50 move 100 samples.
        int pitch = gcanvas.mousePositionX1 - gcanvas.mousePositionX2;
        int graphwidth = gcanvas.getSize().width-gcanvas.LeftBrank -gcanvas.RightBrank;
        int move =(int)(DrawDataSize*pitch*1.0/graphwidth);
        
        move = scrollbar.getValue() + move;

        // Keeps the window inside the buffer: from 0 to buffer size minus DrawDataSize.
        if(move<0) move=0;
        if(move>SD.getDataBufferSize()-DrawDataSize)move = SD.getDataBufferSize()-DrawDataSize;
        
        scrollbar.setValue(move);
        // X1 follows X2 so the next drag event scrolls only by the new movement.
        gcanvas.mousePositionX1 = gcanvas.mousePositionX2;
        scrollbar_ValueChange();
        
        // スクロールが端に達したらスケールを再設定する
        if(scrollbar.getValue() <= scrollbar.getMinimum() ||
          scrollbar.getValue() >= scrollbar.getMaximum() - scrollbar.getVisibleAmount()){
          
          scaleChangeEvent(nowPushNo);
        }
      } else{
        
        // In capture mode, dragging only extends the selection and repaints it.
        gcanvas.mousePositionX2 = e.getX();
        gcanvas.repaint();
        
      }
    }
  }
}
