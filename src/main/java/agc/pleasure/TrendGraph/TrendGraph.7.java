package agc.pleasure.TrendGraph;
import agc.pleasure.gui.CommandController;

import com.agc.pub.appl.Launchable;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import javax.swing.JOptionPane;

public class TrendGraph extends TrendGraphFrame implements Launchable{

    public boolean isAutoRenewerError = false;
    public ReadScaleButtonInfo RSBI;
    ScaleButtonEnvironmentFrame SBEF;
    public int SamplingTime = 0;
    int DrawDataSize = 0;
    public DataReaderBuffer   SD;
    public DateRangeSetFrame2 DRSF = new DateRangeSetFrame2(this);

    int x1Capture = 0;
    int x2Capture = 0;

    public String path;
	public boolean isStandAlone = false;

    Logger dataRenewLogger = null;
    int autoRenewCount = 0;

	void minMaxChange(int tagInfoNo){
		int no = SD.searchCashData(TIP[tagInfoNo].getTag());
		// Below -9999999 marks an unset limit. Only an unset limit is refilled from the cached
		// data, after a beep.
		if( TIP[tagInfoNo].getMin() <= -9999999. || TIP[tagInfoNo].getMax() <= -9999999. ){
			Toolkit.getDefaultToolkit().beep();
			if( TIP[tagInfoNo].getMin() < -9999999.){
				TIP[tagInfoNo].SetMin((float)SD.Min[no]);
				}
			if( TIP[tagInfoNo].getMax() < -9999999.){
				TIP[tagInfoNo].SetMax((float)SD.Max[no]);
				}
		}
		gcanvas.YaxisDrawMin = TIP[tagInfoNo].getMin();
		gcanvas.YaxisDrawMax = TIP[tagInfoNo].getMax();
		gcanvas.setTrendData(
			tagInfoNo , gcanvas.dataLocationSD[tagInfoNo],
			TIP[tagInfoNo].getMin() * 1.0,TIP[tagInfoNo].getMax() * 1.0,
			scrollbar.getValue() , DrawDataSize );
		gcanvas.repaint();
	}

    public static int tagPushNumber;
    boolean dataRequestFromTag(int tagInfoNo){
		// Static, so it holds the last slot requested in any window.
		tagPushNumber = tagInfoNo;
	// An empty tag clears the slot and reports failure.
	if(TIP[tagInfoNo].getTag().equals("")){
		eraseData(tagInfoNo);
		return false;
		}
	// 99999 means the tag was not found
	int no = 99999;
	try{
		// An exception leaves no at 99999, so the tag is handled as not found below.
		no = SD.SearchDataToStartDate(TIP[tagInfoNo].getTag() , SD.InitialDateInBuffer);
	}catch(Exception e){
		e.printStackTrace();
	}
	if(no != 99999){
		TIP[tagInfoNo].SetKoumoku(SD.Koumoku[no]);
		// An unset limit takes the fixed value from SD.RMF when that tag has one, otherwise the
		// buffer's own minimum or maximum.
		if(TIP[tagInfoNo].getMin() < -9999999.){
			if( SD.RMF.getIsFixedMinMax(TIP[tagInfoNo].getTag()) ){
				TIP[tagInfoNo].SetMin((float)SD.RMF.getFixedMin(TIP[tagInfoNo].getTag()));
			}else{
				TIP[tagInfoNo].SetMin((float)SD.Min[no]);
			}
		}
		if(TIP[tagInfoNo].getMax() < -9999999.){
			if( SD.RMF.getIsFixedMinMax(TIP[tagInfoNo].getTag()) ){
				TIP[tagInfoNo].SetMax((float)SD.RMF.getFixedMax(TIP[tagInfoNo].getTag()));
			}else{
				TIP[tagInfoNo].SetMax((float)SD.Max[no]);
				// Flat data would give a zero-height axis, so it is widened by 1 on each side: min
				// = max = 5 gives 4..6. This also replaces a Min set just above.
				if( Math.abs( (float)SD.Min[no] - (float)SD.Max[no] ) < 0.0001 ){
					TIP[tagInfoNo].SetMin((float)(SD.Min[no] - 1.0) );
					TIP[tagInfoNo].SetMax((float)(SD.Max[no] + 1.0) );
				}else if( SD.Min[no] > SD.Max[no] ){
					TIP[tagInfoNo].SetMin(-1.0f);
					TIP[tagInfoNo].SetMax( 1.0f);
				}
			}
		}
		setData(
			tagInfoNo , no ,
			TIP[tagInfoNo].getMin() * 1.0 , TIP[tagInfoNo].getMax() * 1.0 ,
			scrollbar.getValue(),SD.Koumoku[no]
		);
		setCenterLineValue(tagInfoNo);
		if( TIP[tagInfoNo].Disp.isSelected() ){
			gcanvas.SetDisp(tagInfoNo);
		}else{
			gcanvas.SetNonDisp(tagInfoNo);
		}
		// When DataReaderBuffer.mode is true, the repaint is left to the caller.
		if( !DataReaderBuffer.mode ){
			gcanvas.repaint();
		}
		if( !AutoDrive.isSelected() )
			gcanvas.requestFocus();
	}else{
		System.out.println("TagName is mistaked!");
		eraseData(tagInfoNo);
		informationTextField.setText(PropertyList.fileNotFoundMessage);
		return false;
	}
	return(true);
	}

    // Like dataRequestFromTag, but retries a failed lookup once and logs failures to dataRenewer.log
    boolean dataRequestFromTag2(int tagInfoNo)
    	throws Exception{
    	tagPushNumber = tagInfoNo;
    	boolean bbb = false;
    	if( bbb )
    		System.out.println("Trendgraph 3693.");
		if(TIP[tagInfoNo].getTag().equals("")){
			eraseData(tagInfoNo);
			if( bbb )
				System.out.println("Trendgraph 3697.");
			return false;
			}
		int no = 99999;
		if( bbb )
			System.out.println("Trendgraph 3705.");
		try{
			no = SD.SearchDataToStartDate(TIP[tagInfoNo].getTag() , SD.InitialDateInBuffer);
			if( bbb )
				System.out.println("Trendgraph 3709.");
		}catch(Exception e){
			if( bbb )
				System.out.println("Trendgraph 3712.");
			e.printStackTrace();
			// The logger is created on the first failure only. The handler appends to
			// dataRenewer.log in the working directory.
			if( dataRenewLogger == null ){
				try{
					dataRenewLogger = Logger.getLogger("DataRewnewerLogging");
					FileHandler fh = new FileHandler("dataRenewer.log", true);
					fh.setFormatter(new SimpleFormatter());
					dataRenewLogger.addHandler(fh);
					dataRenewLogger.setLevel(Level.ALL);
				}catch(Exception eee){
					eee.printStackTrace();
				}
			}
			StringWriter sw = new StringWriter();
			PrintWriter  pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			pw.flush();
			String emsg = sw.toString();
			System.out.println("TrendGraph in 3715\n"+emsg);
			dataRenewLogger.log(Level.SEVERE , "TrendGraph in 3748.\n"+emsg );
			sw = null;
			pw = null;
			try{
				// One retry after 300 ms. Whether or not the retry succeeds, isAutoRenewerError is
				// set and autoRenewCount reset.
				Thread.sleep(300);
				if( bbb )
					System.out.println("Trendgraph 3721.");
				no = SD.SearchDataToStartDate(TIP[tagInfoNo].getTag() , SD.InitialDateInBuffer);
				if( bbb )
					System.out.println("Trendgraph 3723.");
				autoRenewCount = 0;
				isAutoRenewerError = true;
			}catch(Exception ee){
				if( bbb )
					System.out.println("Trendgraph 3725.");
				ee.printStackTrace();
				if( dataRenewLogger == null ){
					try{
						dataRenewLogger = Logger.getLogger("DataRewnewerLogging");
						FileHandler fh  = new FileHandler("dataRenewer.log", true);
						fh.setFormatter(new SimpleFormatter());
						dataRenewLogger.addHandler(fh);
						dataRenewLogger.setLevel(Level.ALL);
					}catch(Exception eee){
						eee.printStackTrace();
					}
				}
				sw = new StringWriter();
				pw = new PrintWriter(sw);
				ee.printStackTrace(pw);
				pw.flush();
				emsg = sw.toString();
				System.out.println("TrendGraph in 3781\n"+emsg);
				dataRenewLogger.log(Level.SEVERE , "TrendGraph in 3782.\n"+emsg );
				sw = null;
				pw = null;
				autoRenewCount = 0;
				isAutoRenewerError = true;
			}
		}
		if(no != 99999){
			if( bbb )
				System.out.println("Trendgraph 3739.");
			TIP[tagInfoNo].SetKoumoku(SD.Koumoku[no]);
			if(TIP[tagInfoNo].getMin() < -9999999.){
				if( SD.RMF.getIsFixedMinMax(TIP[tagInfoNo].getTag()) ){
					TIP[tagInfoNo].SetMin((float)SD.RMF.getFixedMin(TIP[tagInfoNo].getTag()));
				}else{
					TIP[tagInfoNo].SetMin((float)SD.Min[no]);
				}
			}
			if(TIP[tagInfoNo].getMax() < -9999999.){
				if( SD.RMF.getIsFixedMinMax(TIP[tagInfoNo].getTag()) ){
					TIP[tagInfoNo].SetMax((float)SD.RMF.getFixedMax(TIP[tagInfoNo].getTag()));
				}else{
					TIP[tagInfoNo].SetMax((float)SD.Max[no]);
					if( Math.abs( (float)SD.Min[no] - (float)SD.Max[no] ) < 0.0001 ){
						TIP[tagInfoNo].SetMin((float)(SD.Min[no] - 1.0) );
						TIP[tagInfoNo].SetMax((float)(SD.Max[no] + 1.0) );
					}else if( SD.Min[no] > SD.Max[no] ){
						TIP[tagInfoNo].SetMin(-1.0f);
						TIP[tagInfoNo].SetMax( 1.0f);
					}
				}
			}
			if( bbb )
				System.out.println("Trendgraph 3771.");
			setData(
				tagInfoNo , no ,
				TIP[tagInfoNo].getMin() * 1.0 , TIP[tagInfoNo].getMax() * 1.0 ,
				scrollbar.getValue(),SD.Koumoku[no]
			);
			if( bbb )
				System.out.println("Trendgraph 3779.");

			setCenterLineValue(tagInfoNo);
			if( TIP[tagInfoNo].Disp.isSelected() ){
				gcanvas.SetDisp(tagInfoNo);
			}else{
				gcanvas.SetNonDisp(tagInfoNo);
				}
			if( !DataReaderBuffer.mode ){
				gcanvas.repaint();
				}
			if( !AutoDrive.isSelected() )
				gcanvas.requestFocus();
		}else{
			System.out.println("TagName is mistaked!");
			eraseData(tagInfoNo);
			informationTextField.setText(PropertyList.fileNotFoundMessage);
			if( dataRenewLogger == null ){
				try{
					dataRenewLogger = Logger.getLogger("DataRewnewerLogging");
					FileHandler fh = new FileHandler("dataRenewer.log", true);
					fh.setFormatter(new SimpleFormatter());
					dataRenewLogger.addHandler(fh);
					dataRenewLogger.setLevel(Level.ALL);
				}catch(Exception eee){
					eee.printStackTrace();
				}
			}
			// A tag that is still not found after the retry is logged as well as cleared.
			dataRenewLogger.log(Level.SEVERE , "TrendGraph in 3860.\n" + "TagName is incorrect." );
			return false;
		}
		return(true);
		}

	void setData(
		int tagInfoNo , int sdArrayNumber ,
		double min , double max ,
		int initial , String koumoku
	){
		// A flag value of 1 marks the slot as shown and loaded. eraseData sets both to 0, and
		// scrollbar_ValueChange only updates slots whose DataReadFlag is 1.
		gcanvas.DispFlag[ tagInfoNo  ] = 1;
		gcanvas.DataReadFlag[tagInfoNo ] = 1;
		gcanvas.setTrendData(tagInfoNo , sdArrayNumber,min,max,initial,DrawDataSize);
	}

	public void eraseData(int n){

		// Clears the canvas flags, the slot's tag fields and its buffer data, in that order, then
		// repaints.
		gcanvas.DispFlag[n]     = 0;
		gcanvas.DataReadFlag[n] = 0;
		TIP[n].SetMin();
		TIP[n].SetMax();
		TIP[n].SetKoumoku();
		TIP[n].SetTag();
		TIP[n].SetNowValue();
		SD.remove(n);
		gcanvas.repaint();
	}

    public Color					trendBackgroundColor = PropertyList.TrendGraphBackGround;

    float centerValue;
    private int oldScrollbarPosition;

	// mode 0: normal colours, otherwise reversed colours
	void setColor(int mode){
		if( mode == 0 ){
			trendBackgroundColor = PropertyList.TrendGraphBackGround;
			TitleLabel.setTitleAllBackground(trendBackgroundColor);
			TitleLabel.setAllTextFieldBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);
			for(int i = 0 ; i < NumOfMaxDataSet ; i++){
				TIP[i].setAllBackground(trendBackgroundColor);
				TIP[i].setAllTextAreaBackground(PropertyList.GraphDrawArea);
			}
			rightpanel.setBackground(trendBackgroundColor);
			toppanel.setBackground(trendBackgroundColor);
			gcanvas.GraphBackColor      = PropertyList.GraphDrawArea;
			gcanvas.FrameColor          = PropertyList.TrendGraphBackGround;
			gcanvas.XaxisMeasureColor   = PropertyList.StringColor;
			gcanvas.YaxisMeasureColor   = PropertyList.StringColor;
			gcanvas.TopDateDisplayColor = PropertyList.TopDateDisplayColor;
			gcanvas.repaint();
		}else{
			trendBackgroundColor = PropertyList.reverseTrendGraphBackGround;
			TitleLabel.setTitleAllBackground(trendBackgroundColor);
			TitleLabel.setAllTextFieldBackground(PropertyList.TagInfoPanelUnEditableTextFieldUnNormalBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleUnNormalTextColor);
			for(int i = 0 ; i < NumOfMaxDataSet ; i++){
				TIP[i].setAllBackground(trendBackgroundColor);
				TIP[i].setAllTextAreaBackground(PropertyList.reverseGraphDrawArea);
			}
			rightpanel.setBackground(trendBackgroundColor);
			toppanel.setBackground(trendBackgroundColor);
			gcanvas.GraphBackColor      = PropertyList.reverseGraphDrawArea;
			gcanvas.FrameColor          = PropertyList.reverseTrendGraphBackGround;
			gcanvas.XaxisMeasureColor   = PropertyList.reverseGraphXStrigColor;
			gcanvas.YaxisMeasureColor   = PropertyList.reverseGraphXStrigColor;
			gcanvas.TopDateDisplayColor = PropertyList.reverseTopDateDisplayColor;
			gcanvas.repaint();
		}
	}

	void SimpleLayoutButton_ActionPerformed(){
		if( SimpleLayoutButton.isSelected() ){
			TitleLabel.setSimpleLayout();
			TitleLabel.setAllTextAreaBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);
			for(int i = 0 ; i < NumOfMaxDataSet ; i++){
				TIP[i].setSimpleLayout();
			}
		}else{
			TitleLabel.defaultLayout();
			TitleLabel.setAllTextAreaBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);
			for(int i = 0 ; i < NumOfMaxDataSet ; i++){
				TIP[i].defaultLayout();
			}
		}
	}

	void isScaleButtonPanelDrawing_ActionPerformed(){
		// Selected means the panel is hidden; the menu check state is set to the opposite.
		if( isScaleButtonPanelDrawing.isSelected() ){
			GraphPanel.remove(toppanel);
			ScaleButtonPanelDraw.setState(false);
		}else{
			GraphPanel.add(toppanel , "North");
			ScaleButtonPanelDraw.setState(true);
		}
	}

	void isKoumokuPanelDrawing_ActionPerformed(){
		if( isKoumokuPanelDrawing.isSelected() ){
			parentPanel.remove(rightpanel);
			GraphKoumokuPanelDraw.setState(false);
		}else{
			parentPanel.add(rightpanel , "East");
			GraphKoumokuPanelDraw.setState(true);
		}
	}

	class WindowClose extends WindowAdapter{
		@Override
		public void windowClosing(WindowEvent event){
			Object object = event.getSource();
			// Only closing this frame itself triggers the exit handling.
			if( object == TrendGraph.this )
				TrendGraph.this.exit_ActionPerformed();
		}
	}

	public void exit_ActionPerformed(){
		if( isStandAlone ){
			// Standalone runs end the process with status 1. Embedded windows are hidden and
			// removed from the open-window list instead.
			System.exit(1);
		}else{
			setVisible(false);
			CommandController.nowOpenTrendWindowVector.removeElement(this);
			System.out.println("now Open Window is " + CommandController.nowOpenTrendWindowVector.size());
		}
	}

	void ScaleButtonEnv_ActionPerformed(ActionEvent event){
		String basedir = path;
		// Adds a trailing separator so "layerdata" resolves inside the base directory.
		if( !basedir.endsWith(File.separator) )
			basedir = basedir + File.separator;
		File plantbase = new File(basedir);
		File layerdata = new File(basedir + "layerdata");
		// The frame is rebuilt on every call. When the base directory is missing, nothing happens.
		if( plantbase.exists() && layerdata.exists() ){
			SBEF = null;
			SBEF = new ScaleButtonEnvironmentFrame(RSBI , this);
			SBEF.setVisible(true);
		}else if( plantbase.exists() && !layerdata.exists() ){
			JOptionPane.showMessageDialog(this , PropertyList.scaleButtonEnvMessage , PropertyList.scaleButtonEnvTitle , JOptionPane.WARNING_MESSAGE);
			return;
		}
	}

	private void setCenterLineValue(int tipID ){
		// centerValue is shared by all slots, so after a loop it holds the last slot's value.
		centerValue = gcanvas.getValueAtCenterLine(tipID);
    // filter type 2: only values between the thresholds are shown plainly
    if( TIP[tipID].getDrawFilterParameterClass().isDrawFilterOn
    	&& TIP[tipID].getDrawFilterParameterClass().drawFilterType == 2){
    	if( TIP[tipID].getDrawFilterParameterClass().minThreashhold <= centerValue
    		&& TIP[tipID].getDrawFilterParameterClass().maxThreashhold >= centerValue ){
    		TIP[tipID].SetNowValue(centerValue);
    	}else{
    		// -9999 is shown as "-". Other out-of-range values are shown in parentheses.
    		if( centerValue == -9999f )
    			TIP[tipID].SetNowValue("-");
        else
    			TIP[tipID].SetNowValue("(" + centerValue + ")");
    	}
    }else{
    	TIP[tipID].SetNowValue(centerValue);
    }
	}

    void scrollbar_ValueChange()
    {
        // The leading 1l makes the product long, so large scroll values times SamplingTime do not
        // wrap as int.
        gcanvas.setInitialDate( calcDate(SD.InitialDateInBuffer,1l*scrollbar.getValue() * SamplingTime) );
        gcanvas.setSDArrayInitialPosition(scrollbar.getValue());
        gcanvas.repaint();
        for(int i = 0 ; i < NumOfMaxDataSet ; i++){
        	// Only loaded slots get a new centre-line value.
        	if( gcanvas.DataReadFlag[i] == 1){
        		setCenterLineValue(i);
        	}
        }
    }

    public void setScrollPosition( int position ){
		scrollbar.setValue( position );
		gcanvas.setInitialDate( calcDate(SD.InitialDateInBuffer,1l*position * SamplingTime) );
		gcanvas.setSDArrayInitialPosition(scrollbar.getValue());
    }

    public void setScrollPosition( String left_center_right ,Date date  ){
    	int position = 0;
    	// Both times are floored to a multiple of SD.baseScale before subtracting, so offsets
    	// count from the same grid. For example, with baseScale 60000, 12:00:45.5 becomes
    	// 12:00:00.
    	long t0 = SD.InitialDateInBuffer.getTime() / SD.baseScale * SD.baseScale;
    	long t1 = date.getTime() / SD.baseScale * SD.baseScale;
    	double secPitch;
    	if( left_center_right.equals("LEFT")){
    		secPitch = (t1 - t0)/1000d;//CurrentLocation->left
    	}else if( left_center_right.equals("CENTER")){
    		// Half the visible span in milliseconds: with SamplingTime 10 and DrawDataSize 101,
    		// 10*100*500 = 500000 ms, so the date lands mid-window.
    		double t2 = SamplingTime * (DrawDataSize - 1.) * 500;
    		double t3 = t1 - t2 - t0;
    		secPitch = t3/1000d;//CurrentLocation->center
    	}else if( left_center_right.equals("UPDATE")){
    		// 80% of the visible span, so new data appears with room on its right. The centre line
    		// is moved to match: with DrawDataSize 101, px = 80 and centerLineLocation = 0.8.
    		double t2 = SamplingTime * (DrawDataSize - 1.) * 800;
    		double t3 = t1 - t2 - t0;
    		secPitch = t3/1000d;//CurrentLocation->80% from the left
        	double pos1 = SamplingTime * (DrawDataSize - 1.) * 0.8;
        	double pos0 = (pos1/SamplingTime);
        	int px = (int)Math.round(pos0);
        	gcanvas.centerLineLocation = px / (DrawDataSize -1.);
    	}else{
    		// Any other mode puts the date at the right edge.
    		double t2 = SamplingTime * (DrawDataSize - 1.) * 1000;
    		double t3 = t1 - t2 - t0;
    		secPitch = t3/1000d;//CurrentLocation->right
    	}

    	// Clamps the position to [0, bufferSize - DrawDataSize] so the window never runs past
    	// either end of the buffer. SamplingTime must be positive here.
    	if( secPitch / SamplingTime < 0 ){
    		position = 0;
    	}else if( secPitch / SamplingTime > SD.getDataBufferSize() - DrawDataSize ){
    		position = SD.getDataBufferSize() - DrawDataSize;
    	}else{
    		position = (int)Math.round(secPitch/SamplingTime);
    	}

        long time0 = position * SamplingTime * 1000 + SD.InitialDateInBuffer.getTime() / SD.baseScale * SD.baseScale;
        new Date(time0 + 1l * SamplingTime * (DrawDataSize - 1l)  * 800l);
    	scrollbar.setValue( position );
		gcanvas.setInitialDate( calcDate(SD.InitialDateInBuffer,1l*position * SamplingTime) );
		gcanvas.setSDArrayInitialPosition(scrollbar.getValue());
    }

   void CaptureRangeSet(Date from,Date to,int interval ){
   	
   	// The pitch is interval + 1, so an interval of 0 still gives a divisor of 1 at CaptureDataNo.
   	interval++;
	double fromsec = from.getTime() * 1.;
	double tosec   = to.getTime()   * 1.;

	long offsetTime  = scrollbar.getValue() * SamplingTime * 1000l;
	Date LeftDate    = new Date(SD.InitialDateInBuffer.getTime() + offsetTime );
	double leftsec   = LeftDate.getTime()*1.;

	offsetTime = (scrollbar.getValue() + DrawDataSize ) * SamplingTime * 1000l;
	Date RightDate	 = new Date(SD.InitialDateInBuffer.getTime() + offsetTime );
	double rightsec  = RightDate.getTime()*1.;

	// Maps a time to a sample column by its share of the visible window. For example, with
	// DrawDataSize 100 and from a quarter of the way in, x1Capture is 25.
	x1Capture = (int)( DrawDataSize * ( fromsec - leftsec) / (rightsec - leftsec) );
	x2Capture = (int)( DrawDataSize * (   tosec - leftsec) / (rightsec - leftsec) );
	CapturePitch = interval;
	// Number of samples taken at that pitch: x1 25, x2 75 and pitch 2 give 25.
	CaptureDataNo = (x2Capture - x1Capture ) / CapturePitch;
	DRSF.setDataNumber("" + CaptureDataNo );
   }
   
   String filenamec = "";
   int CapturePitch = 0;
   int CaptureDataNo = 0;
}
