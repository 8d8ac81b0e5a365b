/*
 * Runs a Swing window where a user picks a database location file, a time window, a sampling
 * layer, a mabiki value and a set of channels, then writes each chosen channel's samples to a
 * binary file in a temporary folder. setDataBase loads a dBProp and a dataNumberCounter, then
 * fills the time fields and the channel lists. Every button, field and radio handler ends in
 * dataCountDisplay, which snaps the times to sample positions and shows how many samples the
 * choice yields. Choices are saved by saveSettingFile and restored by load and loadSetting2.
 * checkOportunityAndChannel validates the window and stores startdate and enddate, which
 * saveTempFile then reads together with selectedLayerNumber and mabiki.
 */
package agc.tool.capture2;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.gui.i18n.GuiI18n;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser;
import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.dataNumberCounter;
import agc.tool.accessdatabase.dataToBinFile;
import agc.tool.capture.ImageFrame;
import agc.tool.capture.ReadSettingFile;
import agc.tool.capture.SplashScreen;
import agc.tool.search.ConditionSearchDate;
import agc.tool.search.searchConditionDataHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

import brivolor.File.WriteStringToFile;

/**
 * Extends binDataCaptureFrame and uses its menu items, exitButton, oP, cP and manager; the
 * handlers share state only through the instance fields below.
 */
public class binDataCapture extends binDataCaptureFrame{
	Dimension ScreenSize;
	int ScreenWidth;
	int ScreenHeight;
	/**
	 * Index into dbprop.getSamplingTime(). It is 0 when the all-data button is chosen; otherwise
	 * it is the combo index plus one, because the combo lists layers starting at 1.
	 */
	public int selectedLayerNumber=0;
	/**
	 * Absolute path of the location file last loaded by setDataBase; saveSettingFile writes it as
	 * the first entry of a setting.
	 */
	public String selectedPLSFileName;
	/**
	 * When true, a missing database at start-up beeps, shows an error and ends the process.
	 */
	boolean nomenuOption=false;
	/**
	 * Extension for saved setting files, without the dot; saveSettingFile adds the dot itself.
	 */
	public String suffix="plscapt";
	/**
	 * Extension, with its dot, of each per-channel temporary file built in saveTempFile.
	 */
	public String suffixbin=".plsbin";
	
	public String captureCSVDirectoryName="captureCSV";
	/**
	 * Folder, relative to the working directory, where the open and save setting dialogs start; it
	 * is created when absent.
	 */
	public String capturePropertyDirectoryName="captureProperty";

	

	public WriteStringToFile wstf=new WriteStringToFile();
	

	/**
	 * When true, exit actions end the process and setDataBase hands manager to each new dBProp;
	 * when false, exit only hides and disposes the frame.
	 */
	public   boolean isStandAloneApplication=true;
	/**
	 * Share of the selected entries written so far by saveTempFile, scaled to progressmax; for
	 * example, after 1 of 4 entries it is 25.
	 */
	float progress=0;
	float progressmax=100;
	/**
	 * Relative folder that receives the temporary binary files and that deleteTemporaryFile
	 * empties.
	 */
	public String temporalyDirectoryName="temp";

	/**
	 * Writer reused by every saveTempFile call; its mode, channel count and search holder are set
	 * there before each file is made.
	 */
	public dataToBinFile dtbf=new dataToBinFile();
	
	String tagname;
	/**
	 * Builds the frame with no database loaded; one is picked later through selectDBMenu, which
	 * leads to DBselect.
	 */
	public binDataCapture(){
		nomenuOption=false;
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		GuiI18n.loadResourceBundle();
		
		addAllActionListener();
		
		//画面中央にJFrameを描画
		ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
		ScreenWidth=ScreenSize.width;
		ScreenHeight=ScreenSize.height;
		// Centres the frame on screen. For a 1920-pixel-wide screen and an 800-pixel frame, x is
		// (1920-800)*0.5 = 560.
		setLocation((int)((ScreenWidth-getSize().width)*0.5),(int)((ScreenHeight-getSize().height)*0.5));
		
		PleasureViewerSetting();
	}
	
	
	public ImageFrame imgscreen=null;
	public SplashScreen screen=null;
	/**
	 * Same set-up as the no-argument constructor, with a splash screen built from icon before the
	 * frame is prepared.
	 */
	public binDataCapture(ImageIcon icon){
		screen=new SplashScreen(icon);
		nomenuOption=false;
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		GuiI18n.loadResourceBundle();
		
		addAllActionListener();
		
		//画面中央にJFrameを描画
		ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
		ScreenWidth=ScreenSize.width;
		ScreenHeight=ScreenSize.height;
		setLocation((int)((ScreenWidth-getSize().width)*0.5),(int)((ScreenHeight-getSize().height)*0.5));
		
		// The splash is hidden only after the listeners and the position are in place.
		screen.setVisible(false);
		PleasureViewerSetting();
	
	}
	
	/**
	 * Loads the splash image from the path imagefile; the rest matches the ImageIcon constructor.
	 */
	public binDataCapture(String imagefile){
		ImageIcon icon=new ImageIcon(imagefile);
		screen=new SplashScreen(icon,500);
		nomenuOption=false;
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		GuiI18n.loadResourceBundle();
		
		addAllActionListener();
		
		//画面中央にJFrameを描画
		ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
		ScreenWidth=ScreenSize.width;
		ScreenHeight=ScreenSize.height;
		setLocation((int)((ScreenWidth-getSize().width)*0.5),(int)((ScreenHeight-getSize().height)*0.5));
		
		screen.setVisible(false);
		PleasureViewerSetting();
	
	}

	/**
	 * Loads the default location file before this class attaches its listeners, so the combo and
	 * radio changes made by initOpportunityPanel reach none of its handlers. With nomenu true, a
	 * missing file ends the process.
	 */
	public binDataCapture(boolean nomenu){
		nomenuOption=nomenu;
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		GuiI18n.loadResourceBundle();
		
		setDataBase(PropertyList.defaultLocationFileName);
		addAllActionListener();
		
		//画面中央にJFrameを描画
		ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
		ScreenWidth=ScreenSize.width;
		ScreenHeight=ScreenSize.height;
		setLocation((int)((ScreenWidth-getSize().width)*0.5),(int)((ScreenHeight-getSize().height)*0.5));
		
		PleasureViewerSetting();
		
	}
	/**
	 * When PropertyList.isPleasureViewer is set, the open and save setting menus are disabled, so
	 * settings can be neither read nor written from this window.
	 */
	private void PleasureViewerSetting(){
		if(PropertyList.isPleasureViewer){
			openSettingMenu.setEnabled(false);
			saveSettingMenu.setEnabled(false);
		}
		
	}
	   /**
	    * With rock true the window's close button does nothing; with false, closing exits the
	    * process.
	    */
	   public void setWindowRock(boolean rock){
		   if(rock)setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		  else setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		   
	   }
	
	/**
	 * Null until setDataBase succeeds, and set back to null when the chosen file does not select a
	 * database. Most handlers read it directly, so they expect a database to be loaded.
	 */
	public dBProp dbprop=null;

	
	   
	
	String vstr;
	String tmpString[];
	
	

	/**
	 * Rebuilt by setDataBase and saveTempFile for the current dbprop; the time fields are snapped
	 * to sample positions through it.
	 */
	dataNumberCounter dnc;
	
	
	locationFileChooser LFC;
	/**
	 * Refills the unselected list with one entry per database tag, in the form "tag","channel",
	 * and clears the selection. load, loadSetting2 and saveTempFile recover the tag as the first
	 * token when an entry is split on quotes.
	 */
	private void initChannelPanel(){
		cP.unselectedChannelVector.removeAllElements();
		for(int i=0;i<dbprop.tagName.length;i++){
			vstr="\""+dbprop.tagName[i]+"\",\""+dbprop.channelName[i]+"\"";
			cP.unselectedChannelVector.addElement(vstr);
		}
		cP.selectedChannelVector.removeAllElements();
		cP.unselectedList.setListData(cP.unselectedChannelVector);
	}
	/**
	 * Sets a default window covering the latest data and the defaultOpportunityPitch layer-0
	 * samples before it, clipped to the database start. It lists layers 1 and up in the combo and
	 * resets to all data. Returns false only when latestDateOfDataBase is null.
	 */
	private boolean initOpportunityPanel(){
		if(dbprop.latestDateOfDataBase==null){
			JOptionPane.showMessageDialog(this,"Error:dbprop.latestDataOfDataBase=null\ninitOpportunityPanel can not be constructed.","Error",JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if(dbprop.isCustmizeTimeType){
			Date start=new Date();
			// Example: a layer-0 sampling time of 1 gives 1*1000*10000 ms, so the window starts
			// 10000 s before the latest data.
			start.setTime(dbprop.latestDateOfDataBase.getTime()-(dbprop.samplingTimeOfLayer[0]*1000)*defaultOpportunityPitch);
			if(start.getTime()>dbprop.startDateOfDataBase.getTime()){
				// For the custom time type, each time is shown as the three strings returned for
				// it, joined by spaces.
				tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(start);
				oP.startTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
			}
			else{
				// Address 0 matches the database start, since dataCountDisplay maps an address to
				// start + address seconds.
				tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(0);
				oP.startTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
			}
			
			tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(dbprop.latestDateOfDataBase);
			oP.endTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);

			oP.layerSelectComboBox.removeAllItems();
			// Combo index k holds layer k+1; layer 0 is reached only through the all-data button.
			// The label scales the real sampling time by the integer ratio of the layer times; for
			// example, layer times 10 and 60 give a factor of 6.
			for(int i=1;i<dbprop.samplingTimeOfLayer.length;i++){
				oP.layerSelectComboBox.addItem(dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB()*(dbprop.samplingTimeOfLayer[i] /dbprop.samplingTimeOfLayer[0])+dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB());
			}
			oP.allDataRadioButton.setSelected(true);
			oP.layerSelectComboBox.setEnabled(false);
			selectedLayerNumber=0;
			// Snaps the fresh fields to sample positions and shows the resulting count.
			dataCountDisplay();

			return true;
		}
		else if(dbprop.isMsec){
			Date start=new Date();
			start.setTime(dbprop.latestDateOfDataBase.getTime()-(dbprop.samplingTimeOfLayer[0]*1000)*defaultOpportunityPitch);

			if(start.getTime()>dbprop.startDateOfDataBase.getTime()){
				
				// For msec databases every displayed date passes through checkNormalToMsec, and
				// dataCountDisplay applies checkMsecToNormal when reading it back.
				oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(start)));
			}
			else{
				oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(dbprop.startDateOfDataBase)));
				
			}
			oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(dbprop.latestDateOfDataBase)));
			oP.layerSelectComboBox.removeAllItems();
			for(int i=1;i<dbprop.samplingTimeOfLayer.length;i++){
				oP.layerSelectComboBox.addItem(dbprop.samplingTimeOfLayer[i] +"[msec]");
			}
			oP.allDataRadioButton.setSelected(true);
			oP.layerSelectComboBox.setEnabled(false);
			selectedLayerNumber=0;
			dataCountDisplay();

			return true;
		}
		else{
			Date start=new Date();
			start.setTime(dbprop.latestDateOfDataBase.getTime()-(dbprop.samplingTimeOfLayer[0]*1000)*defaultOpportunityPitch);

			if(start.getTime()>dbprop.startDateOfDataBase.getTime()){
				oP.startTextField.setText(dateToString(start));
			}
			else{
				oP.startTextField.setText(dateToString(dbprop.startDateOfDataBase));
			}
			oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase));

			oP.layerSelectComboBox.removeAllItems();
			for(int i=1;i<dbprop.samplingTimeOfLayer.length;i++){
				oP.layerSelectComboBox.addItem(dbprop.samplingTimeOfLayer[i] +"[sec]");
			}
			oP.allDataRadioButton.setSelected(true);
			oP.layerSelectComboBox.setEnabled(false);
			selectedLayerNumber=0;
			dataCountDisplay();

			return true;
		}
	}
	
	/**
	 * Normalises both time fields and refreshes numberOfDataLabel. For a non-custom database, the
	 * start moves to dnc's head position date and the end to its last position date for the
	 * current layer. A custom database converts both fields to addresses instead. The method also
	 * reparses the mabiki value that saveTempFile later uses.
	 */
	public void dataCountDisplay(){
		Date date1;
		
		if(dbprop.isCustmizeTimeType){
			
		}
		else{
			if(dbprop.isMsec){
				date1=dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
				date1=dnc.getHeadPositionDate(date1,selectedLayerNumber);
				oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(date1)));
			}
			else{
				date1=stringToDate(oP.startTextField.getText());
				date1=dnc.getHeadPositionDate(date1,selectedLayerNumber);
				oP.startTextField.setText(dateToString(date1));
			}
		}

		if(dbprop.isCustmizeTimeType){
			
		}
		else{
			if(dbprop.isMsec){
				date1=dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
				date1=dnc.getLastPositionDate(date1,selectedLayerNumber);
				oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(date1)));
			}
			else{
				date1=stringToDate(oP.endTextField.getText());
				date1=dnc.getLastPositionDate(date1,selectedLayerNumber);
				oP.endTextField.setText(dateToString(date1));
			}
		}
		
		
		Date end=new Date();
		Date start=new Date();

		if(dbprop.isCustmizeTimeType){
			// The boolean asks for a start-side or an end-side address. A negative address from
			// either call is reported as a format error, and the count is left unchanged.
			int startAddress=dbprop.getAddressOfCustmizeTimeTypeDB(oP.startTextField.getText(),true);
			int endAddress=dbprop.getAddressOfCustmizeTimeTypeDB(oP.endTextField.getText(),false);
			if(startAddress<0||endAddress<0){
	    		JOptionPane.showMessageDialog(this,"Time Format Error."
	    			    ,"Error",JOptionPane.ERROR_MESSAGE);
	    		return;
			}

			if(startAddress>=0){
				tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(startAddress);
				oP.startTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
			}
			if(endAddress>=0){
				tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(endAddress);
				oP.endTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
			}
			// Each address counts seconds from the database start; for example, address 90 gives
			// start + 90000 ms.
			start.setTime(dbprop.startDateOfDataBase.getTime()+(long)startAddress*1000);
			end.setTime(dbprop.startDateOfDataBase.getTime()+(long)endAddress*1000);
		}
		else{
			end=dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
			start=dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
		}

		// Reset before parsing, so a blank or non-numeric field leaves 0; a negative value is also
		// forced to 0 after an error message.
		mabiki=0;
		try{
			mabiki=Integer.parseInt(oP.mabikiTextField.getText());

			if(mabiki<0){
				mabiki=0;
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(this,"Interval value error."
				,"Error",JOptionPane.ERROR_MESSAGE);
			}
		}
		catch(NumberFormatException e){
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this,"Interval value error."
			,"Error",JOptionPane.ERROR_MESSAGE);
			System.out.println("NumberFormatException in binDataCapture!");
			mabiki=0;
		}
		long n=0;
		if(end!=null&&start!=null){
			// Example: 10:00:00 to 11:00:00 on a 10 s layer with mabiki 2 gives pitch 3600 and 360
			// intervals; 360/3 = 120, so the label shows 120+1 = 121.
			long pitch=(end.getTime()-start.getTime())/1000;
			n=0;
			// A negative layer number falls back to layer 0's sampling time.
			if(selectedLayerNumber<0){
				n=pitch/dbprop.getSamplingTime()[0];
				n=n/(mabiki+1);
			}
			else{
				n=pitch/dbprop.getSamplingTime()[selectedLayerNumber];
				n=n/(mabiki+1);
			}
			oP.numberOfDataLabel.setText(agc.tool.capture.PropertyList.samplingDataNumber+"=" +(n+1));
		}
	}

	/**
	 * Replaces dbprop with a new dBProp read from the given location file. On success, it rebuilds
	 * dnc before initOpportunityPanel, which needs dnc through dataCountDisplay, and then fills
	 * the channel lists. A missing file only changes the title, unless nomenuOption is set.
	 */
	public void setDataBase(String locationfilename){
		File file=new File(locationfilename);
		if(file.exists()==true){
			dbprop=new dBProp();
			if(isStandAloneApplication){
				// Only a stand-alone window passes its manager on to the properties.
				dbprop.setAccessManager(manager);
			}
			dbprop.setDataBase(file.getAbsolutePath());
			// A file that does not select a database leaves dbprop null, and the panels keep their
			// earlier contents.
			if(dbprop.isDBSelected==false){
			  dbprop=null;
			  System.out.println("setDataBase return ");
			  return;
			}
			dnc=new dataNumberCounter(dbprop);
			cP.setDB(dbprop);
			selectedPLSFileName=file.getAbsolutePath();
			setTitle(dbprop.dataBaseName);
			initOpportunityPanel();
			initChannelPanel();
		}
		else{
			setTitle("Please select database.");
			// In nomenu mode a missing file shows PropertyList.noRegisterDBErrorMessage and ends
			// the process with status 1.
			if(nomenuOption){
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(this,agc.tool.capture.PropertyList.noRegisterDBErrorMessage
				,"Error",JOptionPane.ERROR_MESSAGE);
				System.exit(1);
			}
		}

	}
	
	public StringTokenizer st=null;
	

	/**
	 * Opens a chooser on PropertyList.locationDirectoryName that shows only location files and
	 * folders, with a small picture for each location file. An approved file goes to setDataBase;
	 * any other answer leaves everything unchanged.
	 */
	private void DBselect(){
		File ff=new File(PropertyList.locationDirectoryName);
		LFC=new locationFileChooser(ff.getAbsolutePath());
		ff=null;
		
		LFC.setFileFilter(new locationInfFileFilter());
		LFC.setFileView(new ImageFileView(LFC));
		LFC.invalidate();
		LFC.validate();
		int ret= LFC.showDialog(this,PropertyList.dataBaseSelectFileChooserTitle);
			if(ret!=JFileChooser.APPROVE_OPTION){
				return ;
			}
			File file=LFC.getSelectedFile();
			String filename=file.getAbsolutePath();
			setDataBase(filename);
	}
	
	/**
	 * Gives location files a 24-pixel icon made from the image named in their GUI file. Every
	 * other method returns null, which lets JFileChooser use its look-and-feel defaults.
	 */
	class ImageFileView extends FileView{
		Component c;
		ImageFileView(Component c){
			this.c=c;
		}
		
		public Icon getIcon(File f) {
			String name = f.getAbsolutePath();
			// The extension is the text after the last dot of the full path; for example,
			// /data/site.ext yields ext.
			StringTokenizer st = new StringTokenizer(name, ".");
			String str="";
			while (st.hasMoreTokens()) {
				str=st.nextToken();
			}
			
		// Directories, and files with any other extension, get null, meaning the default icon.
		if(f.isDirectory()){
			
			return null;
		}
		
		if(!str.equals(PropertyList.locationSuffix)){
			return null;
		}
		ReadLocationFile RLF=new ReadLocationFile(f.getAbsolutePath());
		String imageFile=null;
		// An unreadable location file also gets the default icon; a readable one without a display
		// image gets the no-image icon.
		if(RLF.isCorrectExit){
			ReadGuiFile RGF=new ReadGuiFile(RLF.RoutePath,RLF.GuiInfoFile);
			imageFile=RGF.DisplayImageFile;
			RGF=null;
			RLF=null;
			if(imageFile!=null){
				return new SizedIcon(imageFile,c,24);
			}
			else{
				return new SizedIcon(PropertyList.noImageIconFileName,c,24);

			}
		}
		else{
			return null;
		}
		}
		
		public String getName(File f) {
			return null;
		}
		public String getDescription(File f) {
			return null;
		}
		public String getTypeDescription(File f) {
			return null;
		}
		
		public Boolean isTraversable(File f) {
			return null;
		}

		
	}
	
	
	
	
   /**
    * Same restore as loadSetting2 for a file name given directly. A missing file is ignored and a
    * read failure shows an error.
    */
   public void load(String filename){
	   // Unlike loadSetting2, this also sets the all-data button and the combo's enabled state
	   // from isOriginalDate before dataType is applied, and the error names the failing path.
	   File file=new File(filename);
	   if(file.exists()){
	   rsf.load(file.getAbsolutePath());
	   if(!rsf.correctExit){
		   Toolkit.getDefaultToolkit().beep();
		   JOptionPane.showMessageDialog(null,agc.tool.capture.PropertyList.readfailErrorMessage+":"+file.getAbsolutePath(),"",JOptionPane.ERROR_MESSAGE);
	   return;
	   }
	   setDataBase(rsf.plslocFileName);
	   oP.startTextField.setText(rsf.captureStartDate);
	   oP.endTextField.setText(rsf.captureEndDate);
	   oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
	   oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
	   oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate);
	   // dataType 0 to 3 selects the all, heikin, min or max button, matching the sel value
	   // written by saveSettingFile; any other value leaves the buttons as set above.
	   if(rsf.dataType==0){
		   oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
		   selectedLayerNumber=0;
		   oP.layerSelectComboBox.setEnabled(false);
	   }
	   else if(rsf.dataType==1){
		   oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
		   oP.layerSelectComboBox.setEnabled(true);
		   // The saved combo index is one below the layer number, as in comboBoxActionPerformed.
		   selectedLayerNumber=rsf.comboSelected+1;
	   }
	   else if(rsf.dataType==2){
		   oP.minDataRadioButton.setSelected(!rsf.isOriginalDate);
		   oP.layerSelectComboBox.setEnabled(true);
		   selectedLayerNumber=rsf.comboSelected+1;
	   }
	   else if(rsf.dataType==3){
		   oP.maxDataRadioButton.setSelected(!rsf.isOriginalDate);
		   oP.layerSelectComboBox.setEnabled(true);
		   selectedLayerNumber=rsf.comboSelected+1;
	   }
	   oP.mabikiTextField.setText(""+rsf.thinOut);
		// Runs before the channels are restored, so the time fields are snapped and mabiki is
		// reparsed.
		dataCountDisplay();
	   
	   for(int i=0;i<rsf.tagnameVector.size();i++){
		   // Entries are read in the "tag","channel" form written by saveSettingFile; splitting on
		   // quotes makes the tag the first token.
		   st=new StringTokenizer((String) rsf.tagnameVector.elementAt(i),"\"");
		   String tag;
		   if(st.countTokens()>=0){
			   tag=st.nextToken();
		   }
		   else{
			   st=new StringTokenizer((String) rsf.tagnameVector.elementAt(i),",");
			   tag=st.nextToken();
			   
		   }
		   // Tags missing from the current database are dropped, and the channel name is taken
		   // from the database rather than from the file.
		   for(int j=0;j<dbprop.tagName.length;j++){
			   if(tag.equals(dbprop.tagName[j])){
				   tag="\""+tag+"\",\""+ dbprop.channelName[j]+"\"";
				   cP.selectedChannelVector.addElement(tag);
			   }
		   }
	   }
	   cP.selectedList.setListData(cP.selectedChannelVector);
	   cP.clearUnselectedList();
	   }

   }
	   /**
	    * Reader shared by load and loadSetting2; its fields hold the values of the last file read.
	    */
	   public ReadSettingFile rsf=new ReadSettingFile();
	   
	   
	   /**
	    * Opens a chooser in capturePropertyDirectoryName, creating the folder when missing, and
	    * hands the chosen file to loadSetting2. Any exception it throws is shown in an error
	    * dialog instead of being propagated.
	    */
	   public void openSettingFile(){
		   JFileChooser fc=new JFileChooser();
		   fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		   File directory=new File(capturePropertyDirectoryName+File.separator);
			if(!directory.exists()){
				directory.mkdir();
			}
			if(directory.exists()){
				fc.setCurrentDirectory(directory);
			}

		   if(fc.showOpenDialog(this)!=JFileChooser.APPROVE_OPTION)return;
		   if(fc.getSelectedFile()!=null){
			   try{
			   loadSetting2(fc.getSelectedFile());
			   }
			   catch(Exception nn){
				   JOptionPane.showMessageDialog(this,nn,"",JOptionPane.ERROR_MESSAGE);
			   }
		   }
		   
	   }
		
	   /**
	    * Restores a saved setting in this order: database, time fields, layer choice, mabiki, then
	    * selected channels. The order matters because dataCountDisplay and the tag lookup both
	    * need the new dbprop. A failed read only beeps. The path is kept in filename, which
	    * saveSettingFile also overwrites.
	    */
	   private void loadSetting2(File settingFile)throws Exception{
		   filename=settingFile.getAbsolutePath();
		    rsf.load(filename);
		   
	
	   if(!rsf.correctExit){
		   Toolkit.getDefaultToolkit().beep();
	   return;
	   }
	   
	  
	   // Reloading the database runs initOpportunityPanel, which resets the fields, so the saved
	   // values are written after it and are not overwritten.
	   setDataBase(rsf.plslocFileName);
	   oP.startTextField.setText(rsf.captureStartDate);
	   oP.endTextField.setText(rsf.captureEndDate);
	   oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
	   if(rsf.dataType==0){
		   oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
		   selectedLayerNumber=0;
		   oP.layerSelectComboBox.setEnabled(false);
	   }
	   else if(rsf.dataType==1){
		   oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
		   oP.layerSelectComboBox.setEnabled(true);
		   selectedLayerNumber=rsf.comboSelected+1;
	   }
	   else if(rsf.dataType==2){
		   oP.minDataRadioButton.setSelected(!rsf.isOriginalDate);
		   oP.layerSelectComboBox.setEnabled(true);
		   selectedLayerNumber=rsf.comboSelected+1;
	   }
	   else if(rsf.dataType==3){
		   oP.maxDataRadioButton.setSelected(!rsf.isOriginalDate);
		   oP.layerSelectComboBox.setEnabled(true);
		   selectedLayerNumber=rsf.comboSelected+1;
	   }
	   
	   System.out.println("Hello world rsf.thinOut="+rsf.thinOut);
	   oP.mabikiTextField.setText(""+rsf.thinOut);
	   dataCountDisplay();
	   
	   for(int i=0;i<rsf.tagnameVector.size();i++){
		   st=new StringTokenizer((String) rsf.tagnameVector.elementAt(i),"\"");
		   String tag;
		   if(st.countTokens()>0){
			   tag=st.nextToken();
		   }
		   else{
			   st=new StringTokenizer((String) rsf.tagnameVector.elementAt(i),",");
			   tag=st.nextToken();
			   
		   }
		   for(int j=0;j<dbprop.tagName.length;j++){
			   if(tag.equals(dbprop.tagName[j])){
				   tag="\""+tag+"\",\""+ dbprop.channelName[j]+"\"";
				   cP.selectedChannelVector.addElement(tag);
			   }
		   }
	   }
	   cP.selectedList.setListData(cP.selectedChannelVector);
	   cP.clearUnselectedList();
	   }
	
	
	
	   public FileDialog fd=null;
	   String filename;
	   /**
	    * Writes the current choices, one keyed line each: location file, start, end, layer
	    * selection, the selected entries between start and end markers, and the mabiki value. load
	    * and loadSetting2 restore the same values through rsf. Cancelling the dialog writes
	    * nothing.
	    */
	   public void saveSettingFile(){
		      fd=new FileDialog(this,"Save Setting",FileDialog.SAVE);
			File directory=new File(capturePropertyDirectoryName+File.separator);
				if(!directory.exists()){
					directory.mkdir();
				}
				if(directory.exists()){
					fd.setDirectory(directory.getAbsolutePath());
				}

		      fd.setVisible(true);
		   
		   if(fd.getFile()!=null){
		   st=new StringTokenizer(fd.getFile(),".");
		   // Keeps the name up to its first dot and adds the suffix; for example, run.v2.txt
		   // becomes run.plscapt.
		   filename=st.nextToken()+"."+suffix;
		      wstf.OpenFile(fd.getDirectory()+filename);
		      wstf.add("[DataBaseFileName(plsloc)],"+selectedPLSFileName);
			   wstf.add("[captureStartDate],"+oP.startTextField.getText());
			   wstf.add("[captureEndDate],"+oP.endTextField.getText());

			   int sel=0;
			   
			   
			   // The buttons are checked in order, so if several read as selected the last one
			   // wins; with none selected, sel stays 0.
			   if(oP.allDataRadioButton.isSelected())sel=0;
			   if(oP.heikinDataRadioButton.isSelected())sel=1;
			   if(oP.minDataRadioButton.isSelected())sel=2;
			   if(oP.maxDataRadioButton.isSelected())sel=3;

			   wstf.add("[LayerSelection],"+sel+","+oP.layerSelectComboBox.getSelectedIndex());
			   wstf.add("[SelectedChannelListStart]");
			   for(int i=0;i<cP.selectedChannelVector.size();i++){
				   wstf.add((String) cP.selectedChannelVector.elementAt(i));
			   }
			   wstf.add("[SelectedChannelListEnd]");
			   
			   // A field that does not parse as a number is saved as 0.
			   int m=0;
			   try{
				m=Integer.parseInt(oP.mabikiTextField.getText());
			   }
			   catch(Exception e){
				   
			   }
			    wstf.add("[ThinOut],"+m);
			   wstf.close();
		   }
		   
	   }
	   
	   
		/**
		 * Accepts directories so the user can navigate, and files whose lower-cased name ends with
		 * PropertyList.locationSuffix.
		 */
		class locationInfFileFilter extends FileFilter{
			 String extensions[]={PropertyList.locationSuffix};
			
		  String description=GuiI18n.getString("Pleasure-data-base");
		  public boolean accept(File f){
		    if(f.isDirectory()){
		      return true;
		    }
		    String name=f.getName().toLowerCase();
		    for(int i=0;i<extensions.length;i++){
		      if(name.endsWith(extensions[i])){
		        return true;
		      }
		    }
		    return false;
		  }
		  public String getDescription(){
		    return description;
		  }
		}




	   
	   /**
	    * A single listener for all four menu items, dispatching on the event source. Exit empties
	    * the temporary folder first. Then it either ends the process with status 1 or hides and
	    * disposes the frame, depending on isStandAloneApplication.
	    */
	   class MenuAction implements ActionListener{
			public void actionPerformed(ActionEvent event){
				Object object=event.getSource();
				if(object==selectDBMenu){
					DBselect();
				}
				if(object==openSettingMenu){
					openSettingFile();
				} 
				if(object==saveSettingMenu){
					saveSettingFile();
				} 
				if(object==exitMenu){
					deleteTemporaryFile();
					if(isStandAloneApplication){
					System.exit(1);
					}
					else{
						setVisible(false);
						dispose();
					}
				}
			}
		}
	   
	   /**
	    * Keeps the close button consistent with the exit actions: exit when stand-alone, hide
	    * otherwise. The flag also decides whether later setDataBase calls pass manager on.
	    */
	   public void setStandAloneApplication(boolean standAlone){
		   isStandAloneApplication=standAlone;
		   if(standAlone){
			   setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		   }
		   else setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	   }
	public MenuAction MA=new MenuAction();
	public void exitProcess(){
		
		}

	/**
	 * Connects the menus and exitButton to the two listener classes, and every panel control to a
	 * handler that ends in dataCountDisplay. The heikin, min and max buttons share one handler,
	 * because each just enables the combo and takes its layer.
	 */
	private void addAllActionListener(){
		
		
		
		selectDBMenu.addActionListener(MA);
		openSettingMenu.addActionListener(MA);
		saveSettingMenu.addActionListener(MA);
		exitMenu.addActionListener(MA);
		buttonAction bA=new buttonAction();
		
		exitButton.addActionListener(bA);
		
		oP.allDataRadioButton.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						allDataRadioButtonActionPerformed(evt);
					}
				}
				);
		oP.heikinDataRadioButton.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						heikinDataRadioButtonActionPerformed(evt);
					}
				}
				);
		oP.minDataRadioButton.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						heikinDataRadioButtonActionPerformed(evt);
					}
				}
				);
		oP.maxDataRadioButton.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						heikinDataRadioButtonActionPerformed(evt);
					}
				}
				);
		oP.layerSelectComboBox.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						comboBoxActionPerformed(evt);
					}
				}
				);
		oP.mabikiTextField.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						dataCountDisplay();
					}
				}
				);
		oP.startForewardButton.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						startForewardButtonActionPerformed(evt);
					}
				}
				);
		oP.startBuckButton.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						startBuckButtonActionPerformed(evt);
					}
				}
				);
		oP.endBuckButton.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						endBuckButtonActionPerformed(evt);
					}
				}
				);
		oP.endForewardButton.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						endForewardButtonActionPerformed(evt);
					}
				}
				);
		oP.startTextField.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						dataCountDisplay();
					}
				}
				);
		oP.endTextField.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						dataCountDisplay();					
					}
				}
				);
		
		

	}
	
	/**
	 * Follows the same exit path as the exit menu item.
	 */
	class buttonAction implements ActionListener{
		public void actionPerformed(ActionEvent event){
			Object object=event.getSource();
			if(object==exitButton){
				deleteTemporaryFile();
				if(isStandAloneApplication){
					System.exit(1);
					}
					else{
						setVisible(false);
						dispose();
					}
			}
		}
	}
	
	
	
	/**
	 * With the all-data button selected the layer stays 0. An empty combo leaves
	 * selectedLayerNumber unchanged; otherwise combo index k maps to layer k+1.
	 */
	private void comboBoxActionPerformed(ActionEvent evt) {
		if(oP.allDataRadioButton.isSelected()){
			selectedLayerNumber=0;
		}
		else if(oP.layerSelectComboBox.getItemCount()>0){
			selectedLayerNumber=oP.layerSelectComboBox.getSelectedIndex()+1;
		
		}
		dataCountDisplay();
	}


	/**
	 * Checks the window the way checkOportunityAndChannel does, but without the msec conversion,
	 * without the database-loaded check and without returning a result; each failure only beeps
	 * and shows its message.
	 */
	private void startButtonEvent(){
		if(dbprop.isCustmizeTimeType){
			startdate=dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.startTextField.getText());
			enddate=dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.endTextField.getText());
		
		}
		else{
			startdate=stringToDate(oP.startTextField.getText());
			enddate=stringToDate(oP.endTextField.getText());
		}

		

		if(startdate==null||enddate==null){
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		System.out.println("startdate="+dateToString(startdate));
		System.out.println("enddate="+dateToString(enddate));
		if(startdate.getTime()<dbprop.startDateOfDataBase.getTime()){
			System.out.println("error 1");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this,agc.tool.capture.PropertyList.errorMessage1
					,"",JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		if(enddate.getTime()>dbprop.latestDateOfDataBase.getTime()){
			System.out.println("error 2 OK");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this,agc.tool.capture.PropertyList.errorMessage2
					,"",JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		if(startdate.getTime()>enddate.getTime()){
			System.out.println("error 3");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this,agc.tool.capture.PropertyList.errorMessage3
					,"",JOptionPane.ERROR_MESSAGE);
					
			return;
		}
		if(cP.selectedChannelVector.size()==0){
			System.out.println("error 4");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this,agc.tool.capture.PropertyList.channelunSelectedErrorMessage
					,"",JOptionPane.ERROR_MESSAGE);
					
			return;
		}
		long pitch=(enddate.getTime()-startdate.getTime())/1000;
		long n=pitch/dbprop.getSamplingTime()[selectedLayerNumber];
		if(n<=0){
			n=1;
		}
		if(n>maxdataBuffer){
			Toolkit.getDefaultToolkit().beep();
			overMaxMessage();
			System.out.println("too long opportunity.");
			return ;
		}
	
		

	}
	/**
	 * Checks, in this order: a database is loaded, both times parse, the start is not before the
	 * database start, the end is not after the latest data, the start does not follow the end, at
	 * least one channel is selected, and the sample count fits maxdataBuffer. Each failure beeps,
	 * shows a message and returns false. On success, startdate and enddate hold the parsed times
	 * that saveTempFile reads.
	 */
	public boolean checkOportunityAndChannel(){
		if(dbprop==null){
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this,agc.tool.capture.PropertyList.noSelectDataBaseError
					,"",JOptionPane.ERROR_MESSAGE);
		
			return false;
		}
		if(dbprop.isCustmizeTimeType){
			startdate=dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.startTextField.getText());
			enddate=dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.endTextField.getText());
		
		}
		else{
			if(dbprop.isMsec){
				startdate=dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
				enddate=dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
			}
			else{
				startdate=stringToDate(oP.startTextField.getText());
				enddate=stringToDate(oP.endTextField.getText());
			}
		}

		

		if(startdate==null||enddate==null){
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
		System.out.println("startdate="+dateToString(startdate));
		System.out.println("enddate="+dateToString(enddate));
		if(startdate.getTime()<dbprop.startDateOfDataBase.getTime()){
			System.out.println("error 1");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this,agc.tool.capture.PropertyList.errorMessage1
					,"",JOptionPane.ERROR_MESSAGE);
					
			return false;
		}
		if(enddate.getTime()>dbprop.latestDateOfDataBase.getTime()){
			
			System.out.println("エラー enddate="+enddate);
			System.out.println("エラー dbprop.latestDateOfDataBase="+dbprop.latestDateOfDataBase);
			
			System.out.println("error 2　OK");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this,agc.tool.capture.PropertyList.errorMessage2
					,"",JOptionPane.ERROR_MESSAGE);
					
			return false;
		}
		if(startdate.getTime()>enddate.getTime()){
			System.out.println("error 3");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this,agc.tool.capture.PropertyList.errorMessage3
					,"",JOptionPane.ERROR_MESSAGE);
					
			return false;
		}
		if(cP.selectedChannelVector.size()==0){
			System.out.println("error 4");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this,agc.tool.capture.PropertyList.channelunSelectedErrorMessage
					,"",JOptionPane.ERROR_MESSAGE);
					
			return false;
		}
		// This count ignores mabiki. For example, 86400 s on a 1 s layer gives 86400 samples,
		// under the 10,000,000 cap; a zero-length window counts as 1.
		long pitch=(enddate.getTime()-startdate.getTime())/1000;
		long n=pitch/dbprop.getSamplingTime()[selectedLayerNumber];
		if(n<=0){
			n=1;
		}
		if(n>maxdataBuffer){
			Toolkit.getDefaultToolkit().beep();
			overMaxMessage();
			JOptionPane.showMessageDialog(this,agc.tool.capture.PropertyList.tooLongPeriodErrorMessage
					,""+n,JOptionPane.ERROR_MESSAGE);
			
			System.out.println("too long opportunity.");
			return false;
		}

		return true;

	}
	
	
	
	/**
	 * Writes one binary file per selected entry into temporalyDirectoryName and returns their
	 * absolute paths in selection order. It returns null when the folder can't be created or any
	 * file fails. It uses startdate, enddate, selectedLayerNumber and mabiki as left by
	 * checkOportunityAndChannel and dataCountDisplay. When dataholder is set, searchResult ends up
	 * as the element-wise AND of every channel's result and the date condition.
	 */
	public String[] saveTempFile(){
		// Min maps to mode 1 and max to mode 2; any other choice, including all data, maps to mode
		// 0.
		if(oP.minDataRadioButton.isSelected()){
			dtbf.setMode(1);	
			System.out.println("***********最小値モード************ in binDataCapture.saveTempFile");
		}
		else if(oP.maxDataRadioButton.isSelected()){
			dtbf.setMode(2);	
			System.out.println("***********最大値モード************ in binDataCapture.saveTempFile");
		}
		else{
			dtbf.setMode(0);	
			System.out.println("***********平均値モード************ in binDataCapture.saveTempFile");
		}
		System.out.println("間引き個数は"+mabiki);
		
		
		
		 
		System.out.println("--------binDataCapture.saveTempFile start!!");
		boolean ok=false;
		dnc=new dataNumberCounter(dbprop);
		
		dnc.getHeadPosition(startdate,selectedLayerNumber);
		dnc.getHeadPositionDate(startdate,selectedLayerNumber);
		

		dtbf.setDB(dbprop.dataBaseFileName);
		
		File file=new File(temporalyDirectoryName);
		
		if(file.exists()){
				if(!file.isDirectory()){
					file.mkdir();
					System.out.println("Temporary directory is made."+file.getAbsolutePath());
				}
			}
			else{
				// A missing folder is created along with its parents; if that fails, an error is
				// shown and null is returned.
				if(!file.mkdirs()){
					JOptionPane.showMessageDialog(this,"Temporary directory is not made.\n"+file.getAbsolutePath(),"",JOptionPane.ERROR_MESSAGE);
					System.out.println("テンポラリフォルダが作成できません。");
					return null;
				}
				System.out.println("Temporary directory is made."+file.getAbsolutePath());
			}
       String vstr="";
       long nowLoop=0;
       progress=0;
       
		 dtbf.setChannelNumber(cP.selectedChannelVector.size());
		 
		 
		 
		 
		 String filenames[]=new String[cP.selectedChannelVector.size()];
		 
		 
		 
		 
		for(int i=0;i<cP.selectedChannelVector.size();i++){
			nowLoop=i;
			// The loop index is published in the static dataToBinFile.nowLoop before each file is
			// made.
			dataToBinFile.nowLoop=(int)nowLoop;
			st=new StringTokenizer((String) cP.selectedChannelVector.elementAt(i),"\"");
			if(st.countTokens()>0){
				tagname=st.nextToken();
			}
			else{
				st=new StringTokenizer((String) cP.selectedChannelVector.elementAt(i),"\",");
				tagname=st.nextToken();
			}
			
			vstr=tagname;
			

			if(dataholder!=null){
				// dataholder[0] is kept for the date condition, so entry i uses dataholder[i+1].
				dtbf.setSearchConditionDataHolder(dataholder[i+1]);
				
			}
			
			
			
			
			String tmpfilename=temporalyDirectoryName+File.separator+tagname+suffixbin;
			// Each > in the path becomes $$$ before the file is made.
			tmpfilename=getIntegratotTagnameTranslateToEnableFilenameString(tmpfilename);
			
			System.out.println("tmpfilename2="+tmpfilename);
			
			 ok=dtbf.makeBinFile(tagname, startdate, enddate, selectedLayerNumber,tmpfilename, mabiki);
			
			
				if(dataholder!=null&&i==0){
					// The first entry's result seeds searchResult; each later result is ANDed in
					// element by element.
					searchResult=dtbf.searchResult;
				}
				if(dataholder!=null&&(i!=0)){
					
					
					//判別式
					for(int k=0;k<searchResult.length;k++){
						if(searchResult[k]==true&&dtbf.searchResult[k]==true){
							searchResult[k]=true;
						}
						else{
							searchResult[k]=false;
						}
					}
					
				}
			
			 filenames[i]=tmpfilename;
			// Returning at the first failure leaves the files already written in the folder until
			// deleteTemporaryFile runs.
			if(!ok)return null;
			progress=(((float)(i+1))*progressmax)/cP.selectedChannelVector.size();
		
		}
		
		if(dataholder!=null){
			System.out.println("############日時チェック");
		//日時検索のチェック
		if(dbprop.isMsec){
			startdate=dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
			enddate=dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
		}
		else{
			startdate=stringToDate(oP.startTextField.getText());
			enddate=stringToDate(oP.endTextField.getText());
		}
		
		int samplingTime=dbprop.getSamplingTime()[selectedLayerNumber];
		conditionsearchdate.setData(startdate, enddate, samplingTime, dataholder[0], dbprop);
		// The combined result and the date result must be the same length; a mismatch ends the
		// process.
		if(searchResult.length!=conditionsearchdate.result.length){
			System.out.println("項目の検索結果と、日時の検索結果の配列サイズが異なります。");
			System.exit(1);
		}
		else{
			for(int ii=0;ii<searchResult.length;ii++){
				if(searchResult[ii]==true&&conditionsearchdate.result[ii]==true){
					searchResult[ii]=true;
				}
				else{
					searchResult[ii]=false;
				}
			}
		}
		}
		
		File ffff=null;
		// Each relative path is turned into an absolute one before returning.
		for(int ii=0;ii<filenames.length;ii++){
			ffff=new File(filenames[ii]);
			filenames[ii]=ffff.getAbsolutePath();
		
		}
		
		
	return filenames;
}



	

	/**
	 * Replaces every > with $$$; for example, temp/A>B.plsbin becomes temp/A$$$B.plsbin, and A>>B
	 * becomes A$$$$$$B. A trailing > survives because split drops trailing empty pieces, so A>
	 * stays A>.
	 */
	public static String getIntegratotTagnameTranslateToEnableFilenameString(String tmpfilename) {
		String splitstr[]=tmpfilename.split(">");
		
		if(splitstr.length>1){
			tmpfilename="";
		for(int ii=0;ii<splitstr.length;ii++){
		
			
			if(ii!=splitstr.length-1){
			tmpfilename=tmpfilename+splitstr[ii]+"$$$";
			}
			else{
				tmpfilename=tmpfilename+splitstr[ii];
			}
		}
		}
		
		
		return tmpfilename;
	}


	/**
	 * Date condition checker, used at the end of saveTempFile with dataholder[0].
	 */
	ConditionSearchDate conditionsearchdate=new ConditionSearchDate();
	/**
	 * Search conditions: entry 0 holds the dates, and entry i+1 holds the i-th selected entry;
	 * null skips every search step in saveTempFile.
	 */
	public searchConditionDataHolder dataholder[]=null;
	/**
	 * Combined result of the last saveTempFile run with conditions: true only where every entry
	 * and the date condition matched.
	 */
	public boolean searchResult[]=null;
	
	int tmpInt;
	String tmpStringArray[];
	/**
	 * Recomputes the count from the fields, without mabiki and without the msec conversion. Only
	 * when the count exceeds maxdataBuffer does it show a message, in Japanese when
	 * WhatLanguageIsUsed is 0 and in English otherwise.
	 */
	private void overMaxMessage(){
		Date end=stringToDate(oP.endTextField.getText());
		Date start=stringToDate(oP.startTextField.getText());
		long n=0;
		if(end!=null&&start!=null){
			long pitch=(end.getTime()-start.getTime())/1000;
			System.out.println("selectedLayerNumber="+selectedLayerNumber);
			n=0;
			if(selectedLayerNumber<0){
				n=pitch/dbprop.getSamplingTime()[0];
			}
			else{
				n=pitch/dbprop.getSamplingTime()[selectedLayerNumber];
			}
		}
		if(maxdataBuffer<n){
			if(agc.tool.capture.PropertyList.WhatLanguageIsUsed==0){
				JOptionPane.showMessageDialog(this,
				"1度に取り出せるデータは1項目あたり最大"+maxdataBuffer+
				"個までです。\nこの設定では、1項目あたりのデータ数が多すぎます。\n"+
				"期間を短くするか平均値を使用するかでデータ数を減らしてください。\n"
				,"",JOptionPane.ERROR_MESSAGE);
			}
			else{
				JOptionPane.showMessageDialog(this,
				"Data that you can save at one time is "+maxdataBuffer+" sampling\nThe number of Sampling is too big.\nMake period shorter or use mean value, and decrease the number of sampling.\n"
				,"",JOptionPane.ERROR_MESSAGE);
			}

		}
		

	}



	/**
	 * Moves the start one sample of the current layer later, then snaps it: the head position
	 * index of the shifted time, times the sampling period, is added to the database start. For
	 * the custom time type the end-side address is stepped up by one instead.
	 */
	private void startForewardButtonActionPerformed(ActionEvent evt) {
		if(dbprop.isCustmizeTimeType){
			tmpInt=dbprop.getAddressOfCustmizeTimeTypeDB(oP.startTextField.getText(),false);
			tmpStringArray=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt+1);
			oP.startTextField.setText(tmpStringArray[0]+" "+tmpStringArray[1]+" "+tmpStringArray[2]);
		}
		else{
			date=stringToDate(oP.startTextField.getText());
			if(dbprop.isMsec)date=dbprop.checkMsecToNormal(date);
			// Example: on a 10 s layer, 10:00:00 moves to 10:00:10 before snapping.
			date.setTime(date.getTime()+dbprop.getSamplingTime()[selectedLayerNumber]*1000);
			int startposition=dnc.getHeadPosition(date,selectedLayerNumber);
			// 1000L makes the product a long, so a large position times the period cannot overflow
			// int.
			date.setTime(dbprop.startDateOfDataBase.getTime()+startposition*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
			if(dbprop.isMsec)oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
			else oP.startTextField.setText(dateToString(date));
		}
		dataCountDisplay();
	}

	/**
	 * Mirror of the forward step: the start moves one sample earlier and is snapped the same way;
	 * for the custom time type the start-side address is stepped down by one.
	 */
	private void startBuckButtonActionPerformed(ActionEvent evt) {
		if(dbprop.isCustmizeTimeType){
			tmpInt=dbprop.getAddressOfCustmizeTimeTypeDB(oP.startTextField.getText(),true);
			tmpStringArray=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt-1);
			oP.startTextField.setText(tmpStringArray[0]+" "+tmpStringArray[1]+" "+tmpStringArray[2]);
		}
		else{
			date=stringToDate(oP.startTextField.getText());
			if(dbprop.isMsec)date=dbprop.checkMsecToNormal(date);
			date.setTime(date.getTime()-dbprop.getSamplingTime()[selectedLayerNumber]*1000);
			int startposition=dnc.getHeadPosition(date,selectedLayerNumber);
			date.setTime(dbprop.startDateOfDataBase.getTime()+startposition*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
			System.out.println("Normal buck="+dateToString(date));
			if(dbprop.isMsec)oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
			else oP.startTextField.setText(dateToString(date));
		}
		dataCountDisplay();
	}

	/**
	 * The end is snapped with the head position as well; the dataCountDisplay call that follows
	 * then moves it to its last position date.
	 */
	private void endBuckButtonActionPerformed(ActionEvent evt) {
		if(dbprop.isCustmizeTimeType){
			tmpInt=dbprop.getAddressOfCustmizeTimeTypeDB(oP.endTextField.getText(),true);
			tmpStringArray=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt-1);
			oP.endTextField.setText(tmpStringArray[0]+" "+tmpStringArray[1]+" "+tmpStringArray[2]);
		}
		else{
			date=stringToDate(oP.endTextField.getText());
			if(dbprop.isMsec)date=dbprop.checkMsecToNormal(date);
			date.setTime(date.getTime()-dbprop.getSamplingTime()[selectedLayerNumber]*1000);
			int startposition=dnc.getHeadPosition(date,selectedLayerNumber);
			date.setTime(dbprop.startDateOfDataBase.getTime()+startposition*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
			if(dbprop.isMsec)oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
			else oP.endTextField.setText(dateToString(date));
		}
		
		dataCountDisplay();
	}
	/**
	 * Moves the end one sample later, snapped as in the other step handlers; for the custom time
	 * type the end-side address is stepped up by one.
	 */
	private void endForewardButtonActionPerformed(ActionEvent evt) {
		if(dbprop.isCustmizeTimeType){
			tmpInt=dbprop.getAddressOfCustmizeTimeTypeDB(oP.endTextField.getText(),false);
			tmpStringArray=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt+1);
			oP.endTextField.setText(tmpStringArray[0]+" "+tmpStringArray[1]+" "+tmpStringArray[2]);
		}
		else{	
			date=stringToDate(oP.endTextField.getText());
			if(dbprop.isMsec)date=dbprop.checkMsecToNormal(date);
			date.setTime(date.getTime()+dbprop.getSamplingTime()[selectedLayerNumber]*1000);
			int startposition=dnc.getHeadPosition(date,selectedLayerNumber);
			date.setTime(dbprop.startDateOfDataBase.getTime()+startposition*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
			if(dbprop.isMsec)oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
			else oP.endTextField.setText(dateToString(date));
		}
		dataCountDisplay();
	}


	/**
	 * Shared by the heikin, min and max buttons: enables the combo and maps combo index k to layer
	 * k+1.
	 */
	private void heikinDataRadioButtonActionPerformed(ActionEvent evt) {
		oP.layerSelectComboBox.setEnabled(true);
		selectedLayerNumber=oP.layerSelectComboBox.getSelectedIndex()+1;
		System.out.println(selectedLayerNumber);
		dataCountDisplay();
	}


	/**
	 * All data always uses layer 0, with the combo disabled.
	 */
	private void allDataRadioButtonActionPerformed(ActionEvent evt) {
		oP.layerSelectComboBox.setEnabled(false);
		selectedLayerNumber=0;
		dataCountDisplay();
	}
	/**
	 * Parses year, month, day, hour, minute and second, separated by any run of spaces, slashes or
	 * colons, in the local time zone; months are 1-based in the text. For msec databases an
	 * optional seventh number adds milliseconds, so 9:05:07:250 adds 250 ms. Returns null for null
	 * input or missing fields, and beeps and returns null for non-numeric fields. It reads dbprop,
	 * so a database must be loaded. GregorianCalendar is lenient, so out-of-range values roll
	 * over; for example, month 13 becomes January of the next year.
	 */
	public Date stringToDate(String date){
		java.util.StringTokenizer st;
		try{
		if(date==null){
			return null;
		}
		st=new java.util.StringTokenizer(date," /:");
		int year=0,month=0,day=0,hour=0,min=0,sec=0;
		if(!st.hasMoreTokens()){
			return null;
		}
		year=Integer.parseInt(st.nextToken());


		if(!st.hasMoreTokens()){
			return null;
		}
		month=Integer.parseInt(st.nextToken())-1;

		if(!st.hasMoreTokens()){
			return null;
		}
		day=Integer.parseInt(st.nextToken());

		if(!st.hasMoreTokens()){
			return null;
		}
		hour=Integer.parseInt(st.nextToken());

		if(!st.hasMoreTokens()){
			return null;
		}
		min=Integer.parseInt(st.nextToken());

		if(!st.hasMoreTokens()){
			return null;
		}
		sec=Integer.parseInt(st.nextToken());

		int msec=0;

		if(dbprop.isMsec){
			if(st.hasMoreTokens()){
			msec=Integer.parseInt(st.nextToken());
			}
			else{
				msec=0;
			}
		}
		GregorianCalendar cal=new GregorianCalendar(year,month,day,hour,min, sec);
		if(dbprop.isMsec){
			Date retdate=cal.getTime();
			retdate.setTime(retdate.getTime()+msec);
			return retdate;
		}
		return cal.getTime();
		}
		catch(NumberFormatException e){
			Toolkit.getDefaultToolkit().beep();
			return null;
		}
	}
	/**
	 * Produces the text that stringToDate reads: year/month/day, two spaces, unpadded hours, then
	 * minutes and seconds padded to two digits. For msec databases it adds a colon and
	 * milliseconds padded to three digits; for example, 9:05:07 with 42 ms gives 9:05:07:042.
	 */
	private String dateToString(Date date){
		int year=date.getYear()+1900;
		int month=date.getMonth()+1;
		int day=date.getDate();
		int hours=date.getHours();
		String str=year+"/"+month+"/"+day+"  "+hours+":";
		int mins=date.getMinutes();
		if(mins<10){
			str=str+"0"+mins+":";
		}
		else{
			str=str+mins+":";
		}
		int secs=date.getSeconds();
		if(secs<10){
			str=str+"0"+secs;
		}
		else{
			str=str+secs;
		}
		if(dbprop.isMsec){
			int msec=(int)(date.getTime()-(date.getTime()/1000)*1000);
			if(msec<10){
				str=str+":00"+msec;
			}
			else if(msec>=10&&msec<100){
				str=str+":0"+msec;	
			}
			else if(msec>=100){
				str=str+":"+msec;		
			}
		}
		return str;
	}
	
	

	Date startdate;
	Date enddate;
	/**
	 * Largest per-channel sample count accepted by checkOportunityAndChannel and overMaxMessage.
	 */
	int maxdataBuffer=10000000;
	/**
	 * Number of layer-0 samples covered by the default window in initOpportunityPanel.
	 */
	int defaultOpportunityPitch=10000;
	/**
	 * Scratch date reused by the four step handlers.
	 */
	Date date=new Date();
	
	
	 String[] filelist=null;
	/**
	 * Deletes each entry of the temporary folder, printing its index and path; the folder itself
	 * stays.
	 */
	public void deleteTemporaryFile(){
		
		File directory=new File(temporalyDirectoryName);
		if(directory.exists()&&directory.isDirectory()){
			filelist=directory.list();
			File file;
			for(int i=0;i<filelist.length;i++){
				file=new File(directory.toString(),filelist[i]);
				System.out.println(i +":"+file.toString());
				file.delete();
			}
			filelist=null;
		}
	}
/**
 * Value of mabikiTextField as last parsed by dataCountDisplay. The displayed count is divided by
 * mabiki+1, and saveTempFile passes the value to makeBinFile.
 */
int mabiki=0;


	
	/**
	 * With no arguments, opens a plain window. Otherwise it joins the arguments with spaces and
	 * splits on -, so -nomenu -input:C:\x gives nomenu and input:C:\x. help prints the usage and
	 * exits, nomenu opens a window that ends the process when the default database is missing, and
	 * input joins the colon pieces back together so drive letters survive.
	 */
	public static void main(String[] argv){
		boolean nomenuOption=false;
		boolean inputFileOption=false;
		String inputfilename=null;
		if(argv.length==0){
			binDataCapture mytest=null;
			mytest=new binDataCapture();
			mytest.setVisible(true);
		}
		else{
			String string="";
			for(int i=0;i<argv.length;i++){
				string=string+" "+argv[i];
			}
			string=string.trim();
			System.out.println(string);
			StringTokenizer st=new StringTokenizer(string,"-");
			String args[]=new String[st.countTokens()];
			for(int i=0;i<args.length;i++){
				args[i]=st.nextToken().trim();
			}
			for(int i=0;i<args.length;i++){
				if(args[i].equals("help")){
					System.out.println("-help                         print argument list");
					System.out.println("-input:filename               set input csvfile name");
					System.exit(1);
				}
				if(args[i].equals("nomenu")){
					nomenuOption=true;
					
				}
				st=new StringTokenizer(args[i],":");
				String argString=st.nextToken();
				if(argString.equals("input")){
					inputfilename="";
					boolean first=true;
					while(st.hasMoreTokens()){
						if(first){
							inputfilename=inputfilename+st.nextToken();
							first=false;
						}
						else{
							inputfilename=inputfilename+":"+st.nextToken();
						}
					}
					inputFileOption=true;
					System.out.println("inputfile="+inputfilename);
				}
			}
			binDataCapture mytest=null;
			if(nomenuOption){
				mytest=new binDataCapture(true);

			}
			else{
				mytest=new binDataCapture();
			}
			mytest.setVisible(true);

		}


	}
}
