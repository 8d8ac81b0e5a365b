package agc.pleasure.TrendGraph;
import agc.pleasure.alarm.AlarmInfoLoader;
import agc.pleasure.gui.CommandController;
import agc.pleasure.gui.TaglistFrame;

import com.agc.pub.appl.Launchable;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.JButton;

public class TrendGraph extends TrendGraphFrame implements Launchable {
	
	public  boolean isAutoRenewerError = false;
	
	public  ReadScaleButtonInfo RSBI;
	
	JButton[]       scaleButton;
	
	public  int     SamplingTime   =  0;
	
	int             nowPushNo      =  PropertyList.DefaultScaleButtonNumber;
	
	float[]  oldMin   = new float[PropertyList.NumOfMaxDataSet];  
	float[]  oldMax   = new float[PropertyList.NumOfMaxDataSet];
	
	public DataReaderBuffer       SD;
	public AlarmInfoLoader        ai = new AlarmInfoLoader();
	
	boolean searchTrend = false;
	boolean viewer3D    = false;
	public boolean isSimpleDisplayMode = true;
	
	public CommandController      parent = null;

    /**
     * This has the same effect as pressing the AutoDrive button. parent must be set before it is
     * called.
     */
    public void startAutoDrive(boolean atype) {
        AutoDrive.setSelected(atype);
	
        if (AutoDrive.isSelected()) {
			scaleChangeEvent(nowPushNo);

			setAutoDriveStart(true);
			dataRenewer();

			// The update interval defaults to the sampling time of the layer of the last scale
			// button, and only when it is still 0.
			if(parent.upDateInterval == 0){
				parent.upDateInterval = SD.SamplingTime[RSBI.LayerNumber[RSBI.ButtonNumber-1]];
			}
			// The timer is started only if it is not already running, so repeated starts do not
			// stack timers.
			if(!parent.isTimerStart()){
				parent.startTimer(parent.upDateInterval);
			}
		} else {
            setAutoDriveStart(false);
        }
	}
	
	/**
	 * While data is read automatically, file, print, edit and scale controls are disabled, and the
	 * info text marks the auto-drive state with the current button title.
	 */
	public void setAutoDriveStart(boolean isDataReadFlag){
	    
	    
		OpenButton.setEnabled(! isDataReadFlag);
		SaveButton.setEnabled(! isDataReadFlag);
		PrintButton.setEnabled(! isDataReadFlag);
		
		TableButton.setEnabled(! isDataReadFlag);
        reNew.setEnabled(!isDataReadFlag);
        openFile.setEnabled(!isDataReadFlag);
        outAsFile.setEnabled(!isDataReadFlag);
        outFile.setEnabled(!isDataReadFlag);
        
        print.setEnabled(!isDataReadFlag);
        comment.setEnabled(!isDataReadFlag);
        subScaleChangeMenu.setEnabled(!isDataReadFlag);
        
		for (int i=0;i<RSBI.ButtonNumber; i++) {
			scaleButton[i].setEnabled(!isDataReadFlag);
            
		}
		for (int i=0;i<NumOfMaxDataSet; i++) {
			TIP[i].SetButton.setEnabled(! isDataReadFlag);
		}
			
		if(isDataReadFlag){
			informationTextField.setText(PropertyList.autoDriveMessage + " (" + RSBI.ButtonTitle[nowPushNo] + ")");
		} else {
			informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
		}

		
	
		edit.setEnabled(!isDataReadFlag);
		AllClear.setEnabled(!isDataReadFlag);
		environment.setEnabled(!isDataReadFlag);
		
	}
	
	
	class MenuCheckBoxAction implements ItemListener{
        @Override
		public void itemStateChanged(ItemEvent e){
			
			Object select = e.getSource();
			if(select == ToolBarDraw){
				if(ToolBarDraw.getState()) {
					// Removing before adding keeps the toolbar from being added twice. invalidate
					// and validate redo the layout.
					getContentPane().remove(toolBar);
					getContentPane().add(toolBar,"North");
					invalidate();
					validate();
				} else{
					getContentPane().remove(toolBar);
					invalidate();
					validate();
				}
			}
			if(select == ScaleButtonPanelDraw){
				if(ScaleButtonPanelDraw.getState()){
					GraphPanel.remove(toppanel);
					GraphPanel.add(toppanel,"North");
					// The menu check box and the toggle button are kept in opposite states.
					isScaleButtonPanelDrawing.setSelected(false);
					invalidate();
					validate();						
				} else{
					GraphPanel.remove(toppanel);
					isScaleButtonPanelDrawing.setSelected(true);
					invalidate();
					validate();						
				}
			}
			if(select == GraphKoumokuPanelDraw){
				if(GraphKoumokuPanelDraw.getState()){
					parentPanel.remove(rightpanel);
					parentPanel.add(rightpanel,"East");
					isKoumokuPanelDrawing.setSelected(false);
					invalidate();
					validate();						
				} else{
					parentPanel.remove(rightpanel);
					isKoumokuPanelDrawing.setSelected(true);
					invalidate();
					validate();						
				}
			}
			if(select == ColorReverseMenu){
				if(ColorReverseMenu.getState()) {
					setColor(1);
				} else {
					setColor(0);
				}
			}				
			if(select == commentDraw){
				commentDrawEvent();
			}	
		}
	}
	
	class allTagListEvent implements ItemListener {
        @Override
		public void itemStateChanged(ItemEvent e){
			Object select = e.getSource();
			if(select == allTagList){
				String sel = allTagList.getSelectedItem();
				// The tag is the first token before a tab, space or comma.
				StringTokenizer st = new StringTokenizer(sel,"\t ,");
				TaglistFrame.select = st.nextToken();
			}
		}
	}
	
	class TagInfoCheckBoxAction implements ItemListener{
        @Override
		public void itemStateChanged(ItemEvent e){
			
			Object select = e.getSource();
			for (int i=0;i<NumOfMaxDataSet; i++) {
				if(select == TIP[i].Disp){
					if (TIP[i].Disp.isSelected()) {
						gcanvas.SetDisp(i);
					} else {
						gcanvas.SetNonDisp(i);
					}	
				}
			}
		}
	}
	
	class textFieldFocusEvent implements FocusListener{
        @Override
		public void focusGained(FocusEvent e){
			
		}
        @Override
		public void focusLost(FocusEvent e){
			Object select    = e.getSource();
			
			for (int i=0;i<NumOfMaxDataSet; i++) {
				// Only slots with data loaded react when a min or max field loses focus.
				if (gcanvas.DataReadFlag[i]==1) {
					if (TIP[i].MinValue ==  select) {
						minMaxChange(i);
					}	
					if (TIP[i].MaxValue ==  select) {
						minMaxChange(i);
					}
				}
			}		
		}
	}
	
	class TagInfoTextFieldAction implements ActionListener {
        @Override
		public void actionPerformed(ActionEvent e) {
			Object select = e.getSource();
			
			boolean retCheck = false;
			
			String tempTag;
			
			for (int i=0;i<NumOfMaxDataSet; i++) {
				if (select == TIP[i].Tag) {
					tempTag = TIP[i].getTag();
					eraseData(i);
					TIP[i].SetTag(tempTag);
					retCheck = dataRequestFromTag(i);
					
					// On failure, the data info file is reloaded, and after a 200 ms pause the tag
					// is set again and the request is retried once.
					if (!retCheck) {
							SD.loadDataInfoFile();
							try {
								Thread.sleep(200);
							} catch (Exception ss) {}
							TIP[i].SetTag(tempTag);
							retCheck = dataRequestFromTag(i);
					}
					
					tempTag = null;
				}
				
				if (select == TIP[i].MinValue) {
					minMaxChange(i);
				}
					
				if (select == TIP[i].MaxValue) {
					minMaxChange(i);
				}
			}		
			
		}
	   }
	
		
	class ButtonAction implements ActionListener {
        @Override
		public void actionPerformed(ActionEvent e) {
			Object select = e.getSource();
			if (select == OpenButton) {
				open_ActionPerformed();
			}	
			if (select == SaveButton) {
				out_ActionPerformed(false);
			}
			if (select == PrintButton ) {
				PrintOut2();
			}	
			if (select == TableButton ) {
				informationTextField.setText(PropertyList.valueCaptureInformation);
				gcanvas.ValueCaptureOn = 1;
				gcanvas.repaint();
			}	
			if (select == searchButton ) {
				// searchTrend stays false during the repaints and is set true only after capture
				// mode is on.
				searchTrend = false;
				gcanvas.isShowupRange = false;
				gcanvas.repaint();
				informationTextField.setText(PropertyList.powerSearchInformation);
				gcanvas.ValueCaptureOn = 1;
				gcanvas.repaint();
				searchTrend = true;
			}	
			if (select == viewer3DButton ) {
				// ３Ｄ表示
				viewer3D = false;
				gcanvas.isShowupRange = false;
				gcanvas.repaint();
				informationTextField.setText(PropertyList.viewer3DInformation);
				gcanvas.ValueCaptureOn = 1;
				viewer3D = true;
			}	
			
			if (select == SimpleLayoutButton ) {
				SimpleLayoutButton_ActionPerformed();
				invalidate();
				validate();	
			}	
			if (select == isScaleButtonPanelDrawing ) {
				isScaleButtonPanelDrawing_ActionPerformed();
				invalidate();
				validate();	
			}	
			if (select == isKoumokuPanelDrawing ) {
				isKoumokuPanelDrawing_ActionPerformed();
				invalidate();
				validate();	
			}	
		
				
			if (select == minMaxDetailDrawButton ) {
				// Simple display mode is on whenever the detail button is not selected.
				isSimpleDisplayMode = !minMaxDetailDrawButton.isSelected();
				gcanvas.repaint();
			}	
					
            if (select == AutoDrive) {
				if (AutoDrive.isSelected()) {
					scaleChangeEvent(nowPushNo);
					setAutoDriveStart(true);
					dataRenewer();
					
					if(parent.upDateInterval == 0){
						parent.upDateInterval = SD.SamplingTime[RSBI.LayerNumber[RSBI.ButtonNumber-1]];
					}
					if(!parent.isTimerStart()){
						parent.startTimer(parent.upDateInterval);
					}
				} else {
					setAutoDriveStart(false);
				}
			}
			if (select == reNew) {
				if(PropertyList.isAllDataDrawAtRenew){
					dataRewnewerWithAllDataReadMode();
				} else {
					dataRenewer();
				}
			}
			
			if (select == TitleLabel.ScaleSet 	) {
				gcanvas.setYaxisDrawStyle_0_100Percent();
			}
			
			boolean retCheck = false;
			for (int i=0;i<NumOfMaxDataSet; i++) {
				if (select == TIP[i].SetButton) {
					// A beep signals that no tag has been chosen in the tag list.
					if (TaglistFrame.select==null) {
						Toolkit.getDefaultToolkit().beep();
					} else {
						eraseData(i);
						TIP[i].SetTag(TaglistFrame.select);
						retCheck			=  dataRequestFromTag(i);
						
						if (! retCheck) {
							SD.loadDataInfoFile();
							TIP[i].SetTag(TaglistFrame.select);
							retCheck			=  dataRequestFromTag(i);
						}
						TIP[i].getDrawFilterParameterClass().setDefaultParameter();
						TIP[i].getDrawFilterParameterClass().tagName = TIP[i].getTag();
						TIP[i].getDrawFilterParameterClass().channelName = TIP[i].getKoumoku();
					}	
				}
				
				if (select == TIP[i].ScaleSet) {
					// Only ranges strictly inside ±100000000 are applied to the Y axis. Anything
					// outside triggers a beep.
					if (TIP[i].getMin()>-100000000 && TIP[i].getMax()<100000000) {
						gcanvas.YaxisDrawFlag = i;
						gcanvas.YaxisDrawMin = TIP[i].getMin();
						gcanvas.YaxisDrawMax = TIP[i].getMax();	
						gcanvas.repaint();
					} else {
						Toolkit.getDefaultToolkit().beep();
					}
				}
			}
		}		
	}
	
	
	
	public void dataRenewer_autoUpdateModeCheck(long itime){
		// 自動更新モードに応じて、全データ読込か差分のみの読込かを選ぶ。
		// 周期的全読込モードでは、指定回数ごとに全データを読み込む。
		if(PropertyList.AutoUpdateMode == PropertyList.SomeTimeAllBufferDataLoadMode){
			// A full reload runs whenever the call count is a multiple of AllDataLoadInterval.
			// With an interval of 10, calls 0, 10 and 20 reload every buffer, and all other calls
			// read only the difference.
			if((itime % PropertyList.AllDataLoadInterval) == 0){
				dataRewnewerWithAllDataReadMode();
				System.out.println("\t" + "自動更新" + itime + "回目のため、全てのバッファーを読みました。");
			} else {
				dataRenewer();
				System.out.println("\t" + "差分のみを読みました。");
			}
		} else if(PropertyList.AutoUpdateMode == PropertyList.AlwaysAllBufferDataLoadMode){
			dataRewnewerWithAllDataReadMode();
			System.out.println("\t" + "全てのバッファーを読みました。");
		} else if(PropertyList.AutoUpdateMode == PropertyList.DiffOnlyDataLoadMode){
			dataRenewer();
			System.out.println("\t" + "差分のみを読みました。");
		}
	}
	
	
	private void dataRewnewerWithAllDataReadMode(){
		SD.loadTimeInfoFile();
		// The casts to long come before the multiplication, so a large buffer times sampling time
		// cannot overflow int. For example, 600 samples at 5 s give 600*5*1000 = 3,000,000 ms, a
		// 50 minute span.
		Date top = new Date(SD.getLastDateAtEachLayer(SD.LastDate).getTime()
				- ( (long)SD.DataBufferSize * (long)SD.SamplingTime[SD.lay] * 1000));
		Date end = new Date(SD.InitialDateInBuffer.getTime()
				+ ( (long)SD.DataBufferSize * (long)SD.SamplingTime[SD.lay] * 1000));
		// If the window that ends at the last date starts after the end of the current buffer
		// window, the buffer start moves forward to that window start.
		if(top.after(end)){
			SD.setInitialDateInBuffer(top);
		}

		SD.ClearCashData();
		
		// These locals shadow the fields of the same name. Each slot's tag and range is saved
		// before eraseData runs, so it can be restored afterwards.
		String[] oldTag           = new String[NumOfMaxDataSet];
		float[] oldMin           = new float[NumOfMaxDataSet];
		float[] oldMax           = new float[NumOfMaxDataSet];
		
		for (int i=0;i<NumOfMaxDataSet; i++) {
			oldTag[i]               		= TIP[i].getTag();
			oldMin[i]               		= TIP[i].getMin();
			oldMax[i]               		= TIP[i].getMax();
			eraseData(i);
		}
		// Restoring is a second loop, so every slot is erased before any slot requests data again.
		for (int i=0;i<NumOfMaxDataSet; i++) {
			TIP[i].SetTag(oldTag[i]);
			TIP[i].SetMin(oldMin[i]);
			TIP[i].SetMax(oldMax[i]);
			dataRequestFromTag(i);
		}
		SD.loadTimeInfoFile();
		setScrollPosition("UPDATE",SD.getLastDateAtEachLayer(SD.LastDate));
		for (int i = 0; i < NumOfMaxDataSet; i++) {
			// A slot whose tag is still empty after the reload is erased rather than centred.
			if (TIP[i].getTag().equals("")) {
				eraseData(i);
			} else {
				setCenterLineValue(i);
			}
		}	
	}
	
	
	Logger dataRenewLogger = null;
	
	boolean isDataRead = false;
	boolean retvalCheck = false; 
	
	public void dataRenewer() {
		// The logger is created once, on the first call, and appends to dataRenewer.log. getLogger
		// runs before the FileHandler is built, so if the file fails to open, the logger is still
		// set and logs without the file.
		if(dataRenewLogger == null){
			try{
				dataRenewLogger = Logger.getLogger("DataRewnewerLogging");
				FileHandler fh = new FileHandler("dataRenewer.log",true);
				fh.setFormatter(new SimpleFormatter());
				dataRenewLogger.addHandler(fh);
				dataRenewLogger.setLevel(Level.ALL);    
				
			} catch (Exception eee){
				eee.printStackTrace();
			}
		}
		// Renewing needs at least one slot with data loaded. Otherwise the counter is reset, the
		// error flag is set and nothing is read.
		isDataRead = false;
		for(int i = 0; i< NumOfMaxDataSet; i++){
			if(gcanvas.DataReadFlag[i] == 1){
				isDataRead = true;
			}
		}
		if(!isDataRead){
			autoRenewCount = 0;
			isAutoRenewerError = true;
			
			dataRenewLogger.log(Level.SEVERE,"isDataRead == false in 2205.TrendGraph. So push scale button.");
			return;
		} 

		// If the time info fails to reload, the method returns before setMode(true), so no partial
		// read starts.
		try {
			SD.reLoadTimeInfFileWithSilentMode();
		} catch (Exception re){
			re.printStackTrace();
			StringWriter   sw=new StringWriter();
			PrintWriter    pw=new PrintWriter(sw);
			re.printStackTrace(pw);
			pw.flush();
			String emsg = sw.toString();
			
			System.out.println("----------------");
			System.out.println(emsg);
			dataRenewLogger.log(Level.SEVERE,"TrendGraph in 2229\n" + emsg);
			sw = null;
			pw = null;
			
			return;
		}
		
		// Mode true brackets the per-slot reads below. The layer comes from the scale button
		// pressed last.
		SD.setMode(true);
		SD.setLayerNumber(RSBI.LayerNumber[nowPushNo]);
		
		boolean debug2 = false;
		if(debug2) System.out.println("Data Renewer layer:\t" + RSBI.LayerNumber[nowPushNo]);
		if(debug2)System.out.println("InitialDateInBuffer 2:\t" + SD.InitialDateInBuffer);

		
		for (int i=0;i<NumOfMaxDataSet; i++) {
			try{
				dataRequestFromTag2(i);
			} catch(Exception ee){
				isAutoRenewerError = true;
				
				ee.printStackTrace();
				StringWriter   sw=new StringWriter();
				PrintWriter    pw=new PrintWriter(sw);
				ee.printStackTrace(pw);
				pw.flush();
				String emsg = sw.toString();
				
				System.out.println("----------------");
				System.out.println(emsg);
				dataRenewLogger.log(Level.SEVERE,"TrendGraph in 2278\n" + emsg);
				sw = null;
				pw = null;
				
				return ;				
			}
			if(!retvalCheck ){
				if(!TIP[i].getTag().trim().equals("")){
				}
			}
		}
		
		SD.resetInitialDateInBuffer();
		SD.setLastDate();
		SD.setMode(false);
		
		
		if(debug2)System.out.println("reset SD.InitialDateInBuffer=:\t" + SD.InitialDateInBuffer);

		if(debug2)System.out.println("reset SD.LastDate=:\t" +  SD.LastDate);

		// The graph scrolls to the newest date in the layer, so the appended data is shown.
		setScrollPosition("UPDATE",SD.latestDateInLayer); // 追加分をグラフに反映
		for (int i = 0; i < NumOfMaxDataSet; i++) {
			if (TIP[i].getTag().equals("")) {
				eraseData(i);
			} else {
				setCenterLineValue(i);
			}
		}

		gcanvas.repaint();
		if (alarm.getState()) {
			ai.setParentComponent(this);
			String eventPath = SD.EventInfoFileName;
			// A separator is added only when missing, so the path ends in exactly one separator
			// before "log".
			if(!eventPath.endsWith(File.separator)){
				eventPath += File.separator;
			}
			ai.setInfoDirectory(eventPath+"log");
			try{
				ai.getAlarmLog();
			}catch(IOException e){
				ai.showMessageDialog("Something is wrong with alarm log file!","WARNING");
			}
			for(int i=0; i<NumOfMaxDataSet; i++){
				if(!TIP[i].getTag().equals("")){
					ai.showAlarmMessage(TIP[i].getKoumoku());
				}
			}
		}
		
		if(!AutoDrive.isSelected()){
			gcanvas.requestFocus();
		}
		// Once the count passes 1000, it is reset and the error flag is set. This happens on every
		// 1002nd successful renew.
		if(autoRenewCount > 1000){
			autoRenewCount = 0;
			isAutoRenewerError = true;

		} else {
			autoRenewCount++;
		}
	}
	int autoRenewCount = 0;
	
}
