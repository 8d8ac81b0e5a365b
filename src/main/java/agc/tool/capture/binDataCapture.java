/*
 * Runs a Swing window that loads a database location file, lets the user pick a time range, a
 * sampling layer and a set of channels, and writes each chosen channel's data over that range into
 * a binary temporary file. setDataBase builds the shared dbprop and dnc objects, which feed
 * initOpportunityPanel and initChannelPanel. dataCountDisplay keeps the start and end fields
 * aligned to the selected layer and shows the resulting sample count. Settings can be saved to and
 * restored from text files. checkOportunityAndChannel must succeed before saveTempFile, because it
 * sets the startdate and enddate that saveTempFile reads; dataCountDisplay sets the mabiki value
 * that saveTempFile also reads.
 */
package agc.tool.capture;

import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.gui.i18n.GuiI18n;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser;
import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.dataNumberCounter;
import agc.tool.accessdatabase.dataToBinFile;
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
import java.util.Locale;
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
 * Fields such as oP, cP, exitButton, the menus and manager are used here without being declared,
 * so they come from binDataCaptureFrame. They are built before any constructor body here runs.
 */
public class binDataCapture extends binDataCaptureFrame {
    
    /**
     * Screen size, read once in each constructor and used only to centre the frame.
     */
    Dimension ScreenSize;
    int ScreenWidth,ScreenHeight;
    
    /**
     * Index into dbprop.getSamplingTime() and into the layer combo box. It is forced to 0 when the
     * all-data radio button is chosen. A negative value makes dataCountDisplay and overMaxMessage
     * fall back to layer 0.
     */
    public int selectedLayerNumber=0;
    /**
     * Absolute path of the last location file that loaded successfully. saveSettingFile writes it
     * as the first entry of a settings file.
     */
    public String selectedPLSFileName;
    
    /**
     * When true, a location file that does not exist makes setDataBase show an error and end the
     * process, instead of waiting for a menu selection.
     */
    boolean nomenuOption=false;
    
    /**
     * Extension given to saved settings files, placed after the first dot-separated part of the
     * name the user typed.
     */
    public String suffix="plscapt";
    /**
     * Appended to each tag name to form that channel's temporary binary file name inside
     * temporalyDirectoryName.
     */
    public String suffixbin=".plsbin";
    public String captureCSVDirectoryName="captureCSV";
    /**
     * Relative directory that the settings open and save dialogs start in; both create it if it is
     * missing.
     */
    public String capturePropertyDirectoryName="captureProperty";
    
    public WriteStringToFile wstf=new WriteStringToFile();
    
    /**
     * Chooses between System.exit and hide-and-dispose on the exit paths. setDataBase also
     * attaches the access manager only while this is true.
     */
    public boolean isStandAloneApplication=true;
    
    /**
     * progress climbs from 0 to progressmax in equal steps per channel in saveTempFile; with 4
     * channels it reads 25, 50, 75, 100.
     */
    float progress=0,progressmax=100;
    
    /**
     * Relative working directory for the per-channel binary files. deleteTemporaryFile empties it
     * but keeps the directory.
     */
    public String temporalyDirectoryName="temp";
    public dataToBinFile dtbf=new dataToBinFile();
    
    String tagname;
    public ImageFrame imgscreen=null;
    /**
     * Splash window. The icon-taking constructors show it while they run and hide it when they
     * finish.
     */
    public SplashScreen screen = null;
    /**
     * Capture range in internal time. checkOportunityAndChannel or startButtonEvent sets it;
     * saveTempFile reads it.
     */
    Date startdate,enddate;
    
    /**
     * Highest sample count per channel accepted for one capture. Larger requests are rejected with
     * overMaxMessage.
     */
    int maxdataBuffer=10000000;
    /**
     * Initial range length in samples of layer 0. With a 60 s layer-0 sampling time, the default
     * start is 600,000 s (about 6.9 days) before the latest record.
     */
    int defaultOpportunityPitch=10000;
    
    /**
     * Scratch Date reused by the four step-button handlers.
     */
    Date date=new Date();
    /**
     * Parsed from oP.mabikiTextField in dataCountDisplay and passed to makeBinFile. The displayed
     * count is divided by mabiki+1, and 0 is the fallback for bad input.
     */
    int mabiki=0;
    Locale loc=Locale.getDefault();
    
    /**
     * Builds the frame without loading a database, so dbprop stays null until the user picks one
     * from the menu. Listeners are attached before centering so every control is live once the
     * frame is shown.
     */
    public binDataCapture() {
        
        nomenuOption=false;
        
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        agc.pleasure.gui.i18n.GuiI18n.loadResourceBundle();
        addAllActionListener();
        ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
        ScreenWidth=ScreenSize.width;
        ScreenHeight=ScreenSize.height;
        // Centres the frame using its current size; a 1920x1080 screen and an 800x600 frame give
        // position (560, 240).
        setLocation((int)((ScreenWidth-this.getSize( ).width)*0.5),(int)((ScreenHeight-this.getSize( ).height)*0.5));
    }
    /**
     * Same setup as the no-argument constructor, with a splash window shown while it runs and
     * hidden at the end.
     */
    public binDataCapture(ImageIcon icon){
        System.out.println("OKOKOKOK");
        screen =new SplashScreen( icon);
        
        nomenuOption=false;
        
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        agc.pleasure.gui.i18n.GuiI18n.loadResourceBundle();
        addAllActionListener();
        ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
        ScreenWidth=ScreenSize.width;
        ScreenHeight=ScreenSize.height;
        setLocation((int)((ScreenWidth-this.getSize( ).width)*0.5),(int)((ScreenHeight-this.getSize( ).height)*0.5));
        screen.setVisible(false);
        
    }
    
    /**
     * Loads the icon from an image file path and passes 500 to SplashScreen; otherwise it matches
     * the icon constructor.
     */
    public binDataCapture(String imagefile){
        
        ImageIcon icon=new ImageIcon(imagefile);
        
        System.out.println("OKOKOKOK");
        screen =new SplashScreen( icon ,500);
        
        nomenuOption=false;
        
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        agc.pleasure.gui.i18n.GuiI18n.loadResourceBundle();
        addAllActionListener();
        ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
        ScreenWidth=ScreenSize.width;
        ScreenHeight=ScreenSize.height;
        setLocation((int)((ScreenWidth-this.getSize( ).width)*0.5),(int)((ScreenHeight-this.getSize( ).height)*0.5));
        screen.setVisible(false);
        
    }
    /**
     * For embedding in another program: closing the window disposes it, and both exit actions
     * dispose instead of ending the process. Later setDataBase calls no longer attach the access
     * manager.
     */
    public void setNotStandAloneAppMode(){
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        isStandAloneApplication=false;
    }
    /**
     * Loads the default location file immediately. nomenuOption is assigned before setDataBase so
     * a missing default file ends the process when nomenu is true. setDataBase runs before
     * addAllActionListener here, unlike the other constructors.
     */
    public binDataCapture( boolean nomenu ) {
        
        nomenuOption=nomenu;
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        agc.pleasure.gui.i18n.GuiI18n.loadResourceBundle();
        setDataBase(agc.pleasure.TrendGraph.PropertyList.defaultLocationFileName);
        addAllActionListener();
        ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
        ScreenWidth=ScreenSize.width;
        ScreenHeight=ScreenSize.height;
        setLocation((int)((ScreenWidth-this.getSize( ).width)*0.5),(int)((ScreenHeight-this.getSize( ).height)*0.5));
    }
    
    /**
     * true makes the close box do nothing; false restores exit-on-close. It overrides any mode set
     * by setNotStandAloneAppMode or setStandAloneApplication.
     */
    public void setWindowRock(boolean rock){
        
        if(rock)this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);//ウィンドウを閉じても終了させない。
        else this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
    
    
    
    /**
     * Stays null until setDataBase succeeds, and a failed load resets it to null. Most handlers
     * below dereference it without checking.
     */
    public dBProp dbprop=null;
    
    /**
     * Puts every database tag into the unselected list as a quoted pair and empties the selected
     * list. A tag T1 with channel Temp becomes "T1","Temp"; load, openSettingFile and saveTempFile
     * recover the tag by splitting such entries on the double quote.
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
     * Scratch strings shared by initChannelPanel and the custom-time formatting below.
     */
    String vstr;
    String[] tmpString;
    /**
     * Picks the database time type in order — custom time, millisecond, then normal. For each, it
     * sets a default range ending at the latest record, fills the layer combo with one label per
     * layer, and lets dataCountDisplay align and count. Returns false only when the latest date is
     * missing.
     */
    private boolean initOpportunityPanel(){
        
        //判定　どの時間設定タイプのデータベースかを判断。
        if(dbprop.latestDateOfDataBase==null){
            JOptionPane.showMessageDialog(this,  "Error:dbprop.latestDataOfDataBase=null\ninitOpportunityPanel can not be constructed." , "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        if(dbprop.isCustmizeTimeType){//カスタムタイムを読み込んだときはこちら。
            Date start=new Date();
            // Start = latest minus samplingTimeOfLayer[0] * 1000 * defaultOpportunityPitch
            // milliseconds, which is defaultOpportunityPitch layer-0 samples back.
            start.setTime(dbprop.latestDateOfDataBase.getTime()-dbprop.samplingTimeOfLayer[0]*1000*defaultOpportunityPitch);
            
            // If that start falls before the database's first record, the database start is used
            // instead, so the default range never begins outside the data.
            if(start.getTime()>dbprop.startDateOfDataBase.getTime()){
                // Custom-time databases show dates as three strings from dbprop, joined with
                // single spaces in the text fields.
                tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(start);
                System.out.println(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
                oP.startTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
            }else{
                // Fallback for custom time is address 0 rather than startDateOfDataBase.
                tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(0);
                oP.startTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
            }
            
            tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(dbprop.latestDateOfDataBase);
            oP.endTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
            
            oP.layerSelectComboBox.removeAllItems();
            for(int i=0;i<dbprop.samplingTimeOfLayer.length;i++){
                // Label = the real base sampling time scaled by this layer's sampling time
                // relative to layer 0, followed by the database's unit string. If layer 2 samples
                // 60 times slower than layer 0, its label is 60 times the base value.
                oP.layerSelectComboBox.addItem(dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB()*(dbprop.samplingTimeOfLayer[i]/dbprop.samplingTimeOfLayer[0])+dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB());
            }
            this.dataCountDisplay();
            return true;
        }
        
        //ミリ秒型
        if(dbprop.isMsec){
            Date start=new Date();
            start.setTime(dbprop.latestDateOfDataBase.getTime()-dbprop.samplingTimeOfLayer[0]*1000*defaultOpportunityPitch);
            
            if(start.getTime()>dbprop.startDateOfDataBase.getTime()){
                // checkNormalToMsec converts the internal date to its displayed millisecond form
                // before formatting; dataCountDisplay applies the reverse with checkMsecToNormal.
                oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(start)));
            }else{
                oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(dbprop.startDateOfDataBase)));
            }
            
            oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(dbprop.latestDateOfDataBase)));
            
            oP.layerSelectComboBox.removeAllItems();
            for(int i=0;i<dbprop.samplingTimeOfLayer.length;i++){
                // Millisecond databases label each layer with its raw sampling time and "[msec]".
                oP.layerSelectComboBox.addItem(dbprop.samplingTimeOfLayer[i]+"[msec]");
            }
            this.dataCountDisplay();
            return true;
        }
        
        //通常のノーマルタイムタイプ。
        Date start=new Date();
        // Normal databases use the dates directly with no conversion.
        start.setTime(dbprop.latestDateOfDataBase.getTime()-dbprop.samplingTimeOfLayer[0]*1000*defaultOpportunityPitch);
        
        
        if(start.getTime()>dbprop.startDateOfDataBase.getTime()){
            oP.startTextField.setText(dateToString(start));
        }else{
            oP.startTextField.setText(dateToString(dbprop.startDateOfDataBase) );
        }
        
        oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase) );
        
        oP.layerSelectComboBox.removeAllItems();
        
        for(int i=0;i<dbprop.samplingTimeOfLayer.length;i++){
            // A layer sampling every 60 seconds is listed as "60[sec]".
            oP.layerSelectComboBox.addItem(dbprop.samplingTimeOfLayer[i] +"[sec]");
        }
        this.dataCountDisplay();
        return true;
    }
    /**
     * Built from dbprop in setDataBase and rebuilt in saveTempFile. It maps dates to record
     * positions of a layer.
     */
    dataNumberCounter dnc;
    /**
     * Normal and millisecond databases get the start snapped to the selected layer's head position
     * and the end to its last position. Custom-time fields are resolved to addresses and
     * rewritten. It then reads mabiki and shows how many samples the range holds. Every
     * range-changing control calls this, so the fields always hold aligned values.
     */
    public void dataCountDisplay(){
        
        Date date1;
        //日時の修正を１　まず初期の日時をレイヤー毎に変更する。
        if( !dbprop.isCustmizeTimeType ){//カスタムタイムじゃないとき
            if( dbprop.isMsec){
                // For millisecond databases, the text is converted to internal time, aligned, then
                // converted back for display.
                date1=dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
                date1=dnc.getHeadPositionDate(  date1 ,  selectedLayerNumber);
                oP.startTextField.setText ( dateToString(dbprop.checkNormalToMsec(   date1)));
            }else{
                date1=stringToDate(oP.startTextField.getText());
                // An unreadable normal-time start leaves both fields and the count label
                // unchanged.
                if(date1==null)return;
                date1=dnc.getHeadPositionDate(  date1 ,  selectedLayerNumber);
                oP.startTextField.setText ( dateToString(   date1));
            }
        }
        if( !dbprop.isCustmizeTimeType ){//カスタムタイムじゃないとき
            if( dbprop.isMsec){
                date1=dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
                date1=dnc.getLastPositionDate(  date1 ,  selectedLayerNumber);
                oP.endTextField.setText ( dateToString(dbprop.checkNormalToMsec(   date1)));
            }else{
                date1=stringToDate(oP.endTextField.getText());
                date1=dnc.getLastPositionDate(  date1 ,  selectedLayerNumber);
                oP.endTextField.setText ( dateToString(   date1));
            }
        }
        
        Date end=new Date();
        Date start=new Date();
        
        if( dbprop.isCustmizeTimeType  ){//カスタムタイムを読み込んだときはこちら。
            int startAddress,endAddress;
            // A negative address means the text could not be matched; the dialog is shown and the
            // count is not updated.
            startAddress=dbprop.getAddressOfCustmizeTimeTypeDB(oP.startTextField.getText(),true);
            endAddress=dbprop.getAddressOfCustmizeTimeTypeDB(oP.endTextField.getText(),false);
            
            if(startAddress<0 || endAddress<0){
                JOptionPane.showMessageDialog(this,  "Time Format Error." , "Error", JOptionPane.ERROR_MESSAGE );
                return;
            }
            
            tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(startAddress);
            oP.startTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
            
            tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(endAddress);
            oP.endTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
            
            // Custom-time ranges are turned into virtual dates of one second per address from the
            // database start; address 3600 gives start + 3,600,000 ms.
            start.setTime(      dbprop.startDateOfDataBase.getTime()+startAddress*1000L );
            end.setTime(      dbprop.startDateOfDataBase.getTime()+endAddress*1000L );
            
        }else{
            // Non-custom ranges are re-parsed after alignment; either may be null, which skips the
            // count below.
            end=dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
            start=dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
        }
        
        // mabiki is reset first, so a negative or non-numeric entry shows the "Interval value
        // error" dialog and counts as 0.
        mabiki=0;
        try{
            mabiki=Integer.parseInt(  oP.mabikiTextField.getText());
            if(mabiki<0 ){Toolkit.getDefaultToolkit().beep();JOptionPane.showMessageDialog(this, "Interval value error.","Error",JOptionPane.ERROR_MESSAGE );mabiki=0;}
        }catch (NumberFormatException e){
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, "Interval value error.","Error",JOptionPane.ERROR_MESSAGE );
            System.out.println("NumberFormatException in binDataCapture!");
            mabiki=0;
        }
        
        
        // Count = (end − start) in whole seconds ÷ layer sampling time ÷ (mabiki+1), shown plus
        // one so both ends are included. A one-hour range on a 60 s layer gives 60 → "61"; with
        // mabiki 1 it gives 30 → "31".
        long pitch,n=0 ;
        if(end!=null && start!=null){
            
            pitch=(end.getTime()-start.getTime())/1000;
            n=0;
            if( this.selectedLayerNumber<0)    {
                n=pitch/dbprop.getSamplingTime()[0];
                n=n/(mabiki+1);
            }else{
                n=pitch/(dbprop.getSamplingTime()[selectedLayerNumber]);
                n=n/(mabiki+1);
            }
            
            oP.numberOfDataLabel.setText(PropertyList.samplingDataNumber+"="+(n+1));
            
        }
        
    }
    
    /**
     * Loads a location file only if it exists. dBProp must report isDBSelected, otherwise dbprop
     * is cleared and the panels keep their previous contents. On success the order matters: dnc
     * must exist before initOpportunityPanel calls dataCountDisplay, and cP gets the database
     * before the channel list is rebuilt.
     */
    public void setDataBase(String locationfilename){
        File file=new File(locationfilename);
        if(file.exists()){
            
            dbprop=new dBProp();
            if(this.isStandAloneApplication)dbprop.setAccessManager(manager);
            dbprop.setDataBase(file.getAbsolutePath());
            System.out.println("dBProp.isDBSelected="+dbprop.isDBSelected);
            if(!dbprop.isDBSelected ){
                dbprop=null;
                System.out.println("setDataBase return ");
                return;
            }
            dnc=new dataNumberCounter(dbprop);
            cP.setDB(dbprop);
            selectedPLSFileName=file.getAbsolutePath();
            System.out.println("selectedPLSFileName="+selectedPLSFileName);
            setTitle(dbprop.dataBaseName);
            initOpportunityPanel();
            initChannelPanel();
        }else{
            setTitle("Please select database.");
            // Without a menu there is no way to choose another database, so a missing file beeps,
            // reports, and exits with status 1.
            if(nomenuOption){
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this,PropertyList.noRegisterDBErrorMessage,"Error",javax.swing.JOptionPane.ERROR_MESSAGE );
                System.exit(1);
            }
        }
    }
    /**
     * Tokenizer shared by load, openSettingFile, saveSettingFile and saveTempFile; each replaces
     * it before use.
     */
    public StringTokenizer st=null;
    
    locationFileChooser LFC;
    
    /**
     * Opens the location chooser in the configured location directory, with the suffix filter and
     * per-file icons. Only an approved choice reaches setDataBase; cancelling changes nothing.
     */
    private void DBselect(){
        File ff=new File(agc.pleasure.TrendGraph.PropertyList.locationDirectoryName);
        LFC=new locationFileChooser(ff.getAbsolutePath());
        ff=null;
        LFC.setFileFilter(new locationInfFileFilter());
        LFC.setFileView(new ImageFileView(LFC));
        LFC.invalidate();
        LFC.validate();
        int ret;
        ret=LFC.showDialog(this,agc.pleasure.TrendGraph.PropertyList.dataBaseSelectFileChooserTitle);
        if(ret !=JFileChooser.APPROVE_OPTION )return;
        File file=LFC.getSelectedFile();
        String filename=file.getAbsolutePath();
        System.out.println("hello="+filename);
        setDataBase(filename);
        
    }
    
    /**
     * Gives each location file in the chooser a 24-pixel icon taken from the display image named
     * in its GUI info file. Every other method returns null, which tells Swing to use the
     * look-and-feel default.
     */
    class ImageFileView extends FileView {
        Component c;
        ImageFileView(Component c){
            this.c=c;
        }
        public Icon getIcon(File f) {
            
            // The extension is the last dot-separated token of the full path ("a.b.c" gives "c"),
            // compared exactly and case-sensitively, unlike the lower-cased check in
            // locationInfFileFilter.
            String name=f.getAbsolutePath();
            StringTokenizer st=new StringTokenizer(name,".");
            String str="";
            while (st.hasMoreTokens() ){str=st.nextToken();}
            
            if (f.isDirectory()) return null;
            if (!str.equals( agc.pleasure.TrendGraph.PropertyList.locationSuffix ) )return null;
            
            ReadLocationFile RLF=new ReadLocationFile(f.getAbsolutePath());
            ReadGuiFile RGF ;
            String imageFile=null;
            
            // An unreadable location file gets no custom icon. A readable one without a display
            // image gets the fallback no-image icon.
            if(RLF.isCorrectExit  ) {
                RGF=new ReadGuiFile(RLF.RoutePath,RLF.GuiInfoFile);
                imageFile=RGF.DisplayImageFile;
                RGF=null;
                RLF=null;
                
                if(imageFile!=null){
                    return new SizedIcon(imageFile,c, 24 );
                }else{
                    return new SizedIcon( agc.pleasure.TrendGraph.PropertyList.noImageIconFileName,c, 24);
                }
            }else{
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
     * Restores a settings file by path without a dialog. The database is loaded first because
     * setDataBase rebuilds and empties both channel lists, so the restored channels must be added
     * after it. Saved tags that the loaded database lacks are dropped; a tag that appears twice in
     * the database is added twice.
     */
    public void load(String filename){
        System.out.println("defalult Loader in binDataCapture.java");
        File file=new File(filename);
        if(file.exists()){
            rsf.load(file.getAbsolutePath());
            // A failed read shows an error naming the file and applies nothing, including the
            // database.
            if(!rsf.correctExit){
                Toolkit.getDefaultToolkit().beep();
                System.out.println("**setting File Load Error.");
                javax.swing.JOptionPane.showMessageDialog(null,PropertyList.readfailErrorMessage+":"+file.getAbsolutePath(),"",javax.swing.JOptionPane.ERROR_MESSAGE );
                return;
            }else{
                System.out.println("**setting File Load is complete.");
            }
            setDataBase(rsf.plslocFileName);
            // The saved range text replaces the defaults that setDataBase just wrote.
            oP.startTextField.setText(rsf.captureStartDate);
            oP.endTextField.setText(rsf.captureEndDate);
            oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
            oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
            oP.layerSelectComboBox.setEnabled( !rsf.isOriginalDate );
            if( !rsf.isOriginalDate)oP.heikinDataRadioButton.setSelected( !rsf.isOriginalDate );
            System.out.println("rsf.tagnameVector.size()="+rsf.tagnameVector.size());
            for(int i=0;i<rsf.tagnameVector.size();i++){
                String tag;
                System.out.println("Vector="+rsf.tagnameVector.elementAt(i));
                // Splitting "T1","Temp" on the double quote yields T1, then the comma, then Temp,
                // so the first token is the tag.
                st=new StringTokenizer( (String)rsf.tagnameVector.elementAt(i) ,"\"");
                if( st.countTokens() >=0 ){
                    tag=st.nextToken();
                    System.out.println(tag);
                }else{
                    st=new StringTokenizer( (String)rsf.tagnameVector.elementAt(i) ,",");
                    tag= st.nextToken();
                }
                System.out.println("number="+dbprop.tagName.length);
                for(int j=0;j<dbprop.tagName.length;j++){
                    if(tag.equals(dbprop.tagName[j])){
                        tag="\""+tag+"\",\""+dbprop.channelName[j]+"\"";
                        cP.selectedChannelVector.addElement(  tag );
                    }
                }
            }
            
            
            // The selected list is redrawn from the rebuilt vector; clearUnselectedList then
            // updates the other list.
            cP.selectedList.setListData(cP.selectedChannelVector);
            cP.clearUnselectedList();
        }
    }
    
    /**
     * Holds the fields of the most recently read settings file; load and openSettingFile copy them
     * into the panels.
     */
    public ReadSettingFile rsf=new ReadSettingFile();
    
    /**
     * Same restore as load, but the file is chosen in an AWT dialog that starts in
     * capturePropertyDirectoryName. A failed read only beeps, and nothing is applied after the
     * database when the access manager reports neither status nor login.
     */
    public void openSettingFile(){
        
        fd=new FileDialog(this,"Load Setting",FileDialog.LOAD);
        
        File directory=new File(this.capturePropertyDirectoryName+File.separator);
        if(!directory.exists())directory.mkdir();
        
        if(directory.exists()  ) {
            fd.setDirectory(this.capturePropertyDirectoryName+File.separator);
        }
        fd.setVisible(true);
        // getFile() is null when the dialog is cancelled, so nothing is read.
        if( fd.getFile() !=null){
            filename=fd.getDirectory()+fd.getFile() ;
            rsf.load(filename);
            if(!rsf.correctExit){
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            setDataBase(rsf.plslocFileName);
            System.out.println(filename);
            // The database is already reloaded at this point; only the range, layer and channel
            // settings are skipped.
            if( this.manager.getStatus() == false && this.manager.isLoggedIn()==false){
                return ;
            }
            oP.startTextField.setText(rsf.captureStartDate);
            oP.endTextField.setText(rsf.captureEndDate);
            oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
            oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
            oP.layerSelectComboBox.setEnabled( !rsf.isOriginalDate );
            if( !rsf.isOriginalDate)oP.heikinDataRadioButton.setSelected( !rsf.isOriginalDate );
            for(int i=0;i<rsf.tagnameVector.size();i++){
                String tag;
                st=new StringTokenizer( (String)rsf.tagnameVector.elementAt(i) ,"\"");
                if( st.countTokens() >0 ){
                    tag=st.nextToken();
                }else{
                    st=new StringTokenizer( (String)rsf.tagnameVector.elementAt(i) ,",");
                    tag= st.nextToken();
                }
                
                for(int j=0;j<dbprop.tagName.length;j++){
                    if(tag.equals(dbprop.tagName[j])){
                        tag="\""+tag+"\",\""+dbprop.channelName[j]+"\"";
                        cP.selectedChannelVector.addElement(  tag  );
                    }
                }
            }
            
            cP.selectedList.setListData(cP.selectedChannelVector);
            cP.clearUnselectedList();
        }
    }
    
    public FileDialog fd=null;
    String filename;
    
    /**
     * Writes the current database path, range, layer choice and selected channel entries as tagged
     * lines into a settings file in capturePropertyDirectoryName.
     */
    public void saveSettingFile(){
        fd=new FileDialog(this,"Save Setting",FileDialog.SAVE);
        
        //デフォルトディレクトリ設定するところ。
        File directory=new File(this.capturePropertyDirectoryName+File.separator);
        if(!directory.exists())directory.mkdir();
        
        if(directory.exists()  ) {
            fd.setDirectory(directory.getAbsolutePath() );
        }
        
        fd.setVisible(true);
        if( fd.getFile() !=null){
            // Only the part before the first dot is kept: "run1.txt" and "run1" both become "run1"
            // plus "." plus suffix.
            st=new StringTokenizer( fd.getFile() ,".");
            filename= st.nextToken()+"."+this.suffix;
            wstf.OpenFile(fd.getDirectory()+filename);
            wstf.add("[DataBaseFileName(plsloc)],"+this.selectedPLSFileName);
            wstf.add("[captureStartDate],"+oP.startTextField.getText() );
            wstf.add("[captureEndDate],"+oP.endTextField.getText() );
            if(oP.allDataRadioButton.isSelected() ){
                // Both branches write the all-data flag followed by the combo index.
                wstf.add("[LayerSelection],"+ oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex());
            }else{
                wstf.add("[LayerSelection],"+ oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex());
            }
            // Channel entries are written as stored, for example "T1","Temp", between start and
            // end marker lines.
            wstf.add("[SelectedChannelListStart]"  );
            for(int i=0;i<cP.selectedChannelVector.size();i++){
                wstf.add( (String)cP.selectedChannelVector.elementAt(i)  );
            }
            wstf.add("[SelectedChannelListEnd]"  );
            wstf.close();
        }
    }
    
    
    
    
    /**
     * Accepts directories so the user can navigate, and any file whose lower-cased name ends with
     * the location suffix.
     */
    class locationInfFileFilter extends FileFilter {
        String[] extensions = { agc.pleasure.TrendGraph.PropertyList.locationSuffix };
        String description= GuiI18n.getString("Pleasure-data-base");
        
        public boolean accept(File f) {
            if (f.isDirectory()) return true;
            String name = f.getName().toLowerCase();
            
            //Check that name ends with any of the extension strings.
            for (int i = 0; i < extensions.length; i++)
                if (name.endsWith(extensions[i])) return true;
            return false;  //fell through--it's not ok.
        }
        
        public String getDescription() { return description; }
    }
    
    /**
     * Dispatches menu events by comparing the source with each menu item. Exit clears the
     * temporary directory before leaving.
     */
    class MenuAction implements ActionListener{
        public void actionPerformed(ActionEvent event){
            Object object=event.getSource();
            if(object==selectDBMenu) DBselect();
            if(object==openSettingMenu) openSettingFile();
            if(object==saveSettingMenu) saveSettingFile();
            if(object==exitMenu){
                
                deleteTemporaryFile();
                // Standalone use ends the process with status 1; embedded use hides and disposes
                // only this window.
                if(isStandAloneApplication ){
                    System.out.println("isStandAloneApplication="+isStandAloneApplication );
                    System.exit(1);
                }else{
                    setVisible(false);
                    dispose();
                }
            }
        }
    }
    /**
     * Embedded mode hides the window on close, whereas setNotStandAloneAppMode disposes it.
     */
    public void setStandAloneApplication(boolean standAlone){
        isStandAloneApplication=standAlone;
        if(standAlone==true) this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        else this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        
    }
    /**
     * Instance initialisers run before each constructor body, so MA already exists when
     * addAllActionListener registers it.
     */
    public MenuAction MA=new MenuAction( );
    
    public void exitProcess(){
        
    }
    /**
     * Attaches every menu, button, radio, combo and text-field handler. Text fields fire their
     * action on Enter, so typing a new start, end or mabiki value and pressing Enter recounts the
     * samples.
     */
    private void addAllActionListener(){
        selectDBMenu.addActionListener(MA);
        openSettingMenu.addActionListener(MA);
        saveSettingMenu.addActionListener(MA);
        exitMenu.addActionListener(MA);
        buttonAction bA=new buttonAction();
        exitButton.addActionListener(bA);
        
        
        oP.allDataRadioButton.addActionListener(new  ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allDataRadioButtonActionPerformed(evt);
            }
        });
        oP.heikinDataRadioButton.addActionListener(new ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                heikinDataRadioButtonActionPerformed(evt);
            }
        });
        oP.layerSelectComboBox.addActionListener(new ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboBoxActionPerformed(evt);
            }
        });
        
        oP.mabikiTextField.addActionListener(new ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataCountDisplay();
            }
        });
        
        
        oP.startForewardButton.addActionListener(new ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startForewardButtonActionPerformed(evt);
            }
        });
        oP.startBuckButton.addActionListener(new ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startBuckButtonActionPerformed(evt);
            }
        });
        oP.endBuckButton.addActionListener(new ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endBuckButtonActionPerformed(evt);
            }
        });
        oP.endForewardButton.addActionListener(new ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endForewardButtonActionPerformed(evt);
            }
        });
        oP.startTextField.addActionListener(new ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataCountDisplay();
            }
        });
        oP.endTextField.addActionListener(new ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataCountDisplay();
            }
        });
        
    }
    
    /**
     * Exit button handler with the same cleanup and exit-or-dispose choice as the Exit menu item.
     */
    class buttonAction implements ActionListener{
        public void actionPerformed(ActionEvent event){
            Object object=event.getSource();
            if(object==exitButton){
                
                deleteTemporaryFile();
                if(isStandAloneApplication ) System.exit(1);
                else{
                    setVisible(false);
                    dispose();
                }
            }
        }
    }
    
    
    /**
     * getSelectedIndex is -1 for an empty combo box, so events seen while the list is empty are
     * ignored and the layer index stays valid.
     */
    private void comboBoxActionPerformed(ActionEvent evt) {
        if(oP.layerSelectComboBox.getItemCount ()>0){
            selectedLayerNumber= oP.layerSelectComboBox.getSelectedIndex();
            dataCountDisplay();
            System.out.println("comboBoxActionPerformed");
        }
    }
    /**
     * Scratch values for the step buttons: the current custom-time address and its three display
     * strings.
     */
    int tmpInt;
    String[] tmpStringArray;
    /**
     * Parses the range into startdate and enddate, then runs the same range, channel and size
     * checks as checkOportunityAndChannel, reporting failures by dialog. It has no return value
     * and does not apply the millisecond conversion.
     */
    private void startButtonEvent(){
        
        if(dbprop.isCustmizeTimeType){
            startdate=dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.startTextField.getText());
            enddate=dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.endTextField.getText());
        }else{
            startdate=stringToDate(oP.startTextField.getText());
            enddate=stringToDate(oP.endTextField.getText());
        }
        
        if(startdate!=null && enddate!=null){
            System.out.println("startdate="+( dateToString(startdate)));
            System.out.println("enddate="+(dateToString(enddate)));
            if(startdate.getTime()<dbprop.startDateOfDataBase.getTime()) {
                System.out.println("error 1");
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this,PropertyList.errorMessage1,"",javax.swing.JOptionPane.ERROR_MESSAGE );
                return;
            }
            if(enddate.getTime()>dbprop.latestDateOfDataBase.getTime()){
                System.out.println("error 2 OK");
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this,PropertyList.errorMessage2,"",javax.swing.JOptionPane.ERROR_MESSAGE );
                return;
            }
            if(startdate.getTime()>enddate.getTime()){
                System.out.println("error 3");
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this,PropertyList.errorMessage3,"",javax.swing.JOptionPane.ERROR_MESSAGE );
                return;
            }
            if(cP.selectedChannelVector.size()==0)   {
                System.out.println("error 4");
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this,PropertyList.channelunSelectedErrorMessage,"",javax.swing.JOptionPane.ERROR_MESSAGE );
                return;
            }
            
            long pitch,n ;
            
            pitch=(enddate.getTime()-startdate.getTime())/1000;
            // Sample count for the selected layer, without the mabiki division; a zero-length
            // range still counts as 1.
            n=pitch/(dbprop.getSamplingTime()[selectedLayerNumber]);
            if(n<=0)n=1;
            
            if(n>maxdataBuffer) {
                Toolkit.getDefaultToolkit().beep();
                this.overMaxMessage();
                System.out.println("too long opportunity.");
                return;
            }
            
        }else{Toolkit.getDefaultToolkit().beep();  }
    }
    
    /**
     * Gate before saveTempFile. It requires a database, parses the range into internal startdate
     * and enddate, and requires the range to lie inside the database with start not after end. At
     * least one channel must be selected and the count must not exceed maxdataBuffer. Returns true
     * only when every check passes.
     */
    public boolean checkOportunityAndChannel(){
        long pitch,n ;
        if(dbprop==null) {
            Toolkit.getDefaultToolkit().beep();
            javax.swing.JOptionPane.showMessageDialog(this, PropertyList.noSelectDataBaseError,"",javax.swing.JOptionPane.ERROR_MESSAGE );
            return false;
        }
        
        if(this.dbprop.isCustmizeTimeType){
            startdate=dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.startTextField.getText());
            enddate=dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.endTextField.getText());
        }else if (dbprop.isMsec){
            startdate=dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
            enddate=dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
        }else{
            startdate=stringToDate(oP.startTextField.getText());
            enddate=stringToDate(oP.endTextField.getText());
            
        }
        
        if(startdate!=null && enddate!=null){
            System.out.println("startdate="+( dateToString(startdate)));
            System.out.println("enddate="+(dateToString(enddate)));
            if(startdate.getTime()<dbprop.startDateOfDataBase.getTime()) {
                System.out.println("error 1");
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this,PropertyList.errorMessage1,"",javax.swing.JOptionPane.ERROR_MESSAGE );
                return false;
            }
            if(enddate.getTime()>dbprop.latestDateOfDataBase.getTime()){
                System.out.println("エラー enddate="+enddate);
                System.out.println("エラー dbprop.latestDateOfDataBase="+dbprop.latestDateOfDataBase);
                System.out.println("error 2　OK");
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this,PropertyList.errorMessage2,"",javax.swing.JOptionPane.ERROR_MESSAGE );
                return false;
            }
            if(startdate.getTime()>enddate.getTime()){
                System.out.println("error 3");
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this,PropertyList.errorMessage3,"",javax.swing.JOptionPane.ERROR_MESSAGE );
                return false;
            }
            if(cP.selectedChannelVector.size()==0)  {
                System.out.println("error 4");
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this,PropertyList.channelunSelectedErrorMessage,"",javax.swing.JOptionPane.ERROR_MESSAGE );
                return false;
            }
            
            
            // A 1-second layer over 200 days is 17,280,000 samples, which is over the 10,000,000
            // limit and is rejected.
            pitch=(enddate.getTime()-startdate.getTime())/1000;
            n=pitch/(dbprop.getSamplingTime()[selectedLayerNumber]);
            if(n<=0)n=1;
            
            if(n>maxdataBuffer){
                Toolkit.getDefaultToolkit().beep();
                // overMaxMessage recomputes the count from the raw text and may show its own
                // dialog before the period dialog below, which uses the count as its title.
                this.overMaxMessage();
                javax.swing.JOptionPane.showMessageDialog(this,PropertyList.tooLongPeriodErrorMessage ,""+n,javax.swing.JOptionPane.ERROR_MESSAGE );
                System.out.println("too long opportunity.");
                return false;
            }else{
                return true;
            }
        }else{
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        
    }
    ConditionSearchDate conditionsearchdate=new ConditionSearchDate();
    
    /**
     * When set, element 0 is the date condition given to ConditionSearchDate and element i+1 is
     * the condition for selected channel i, so it needs at least one more element than there are
     * channels.
     */
    public searchConditionDataHolder[] dataholder=null;
    /**
     * Per-sample flags; a sample stays true only if every channel condition and the date condition
     * accept it.
     */
    public boolean[] searchResult=null;
    
    /**
     * Writes one file per selected channel using the startdate and enddate already set by
     * checkOportunityAndChannel, plus mabiki and the selected layer. When dataholder is set,
     * searchResult is combined as well. Returns the files' absolute paths, or null if the
     * directory cannot be made or any channel fails.
     */
    public String[] saveTempFile(){
        
        System.out.println("間引き個数は"+mabiki);
        System.out.println("--------binDataCapture.saveTempFile start!!");
        File f;
        boolean ok=false;
        
        // dnc is rebuilt from the current dbprop before the bin-file writer is pointed at the
        // database file.
        dnc=new dataNumberCounter(dbprop);
        dnc.getHeadPosition(this.startdate,selectedLayerNumber);
        dnc.getHeadPositionDate(this.startdate,selectedLayerNumber);
        dtbf.setDB(dbprop.dataBaseFileName);
        
        f=new File(temporalyDirectoryName);
        if(f.exists()){
            if(!f.isDirectory()){
                f.mkdir();
                System.out.println("Temporary directory is made."+f.getAbsolutePath() );
            }
        }else{
            // mkdirs also creates missing parent directories; failure is reported and nothing is
            // written.
            if(!f.mkdirs()){//ディレクトリ作成
                javax.swing.JOptionPane.showMessageDialog(this,"Temporary directory is not made."+"\n"+f.getAbsolutePath() ,"",javax.swing.JOptionPane.ERROR_MESSAGE );
                System.out.println("テンポラリフォルダが作成できません。");
                return null;
            }else{
                System.out.println("Temporary directory is made."+f.getAbsolutePath() );
            }
        }
        
        String vstr="";
        
        progress=0;
        // The writer is told the total channel count up front, and its static nowLoop holds the
        // index of the channel being written.
        dtbf.setChannelNumber(cP.selectedChannelVector.size());
        String[] filenames=new String[cP.selectedChannelVector.size()];
        for(int i=0;i< cP.selectedChannelVector.size() ;i++){
            dataToBinFile.nowLoop=i;
            
            // The tag name is the text before the first double quote, and it also forms the file
            // name, for example T1.plsbin.
            st=new StringTokenizer(  (String)cP.selectedChannelVector.elementAt(i),"\"");
            if( st.countTokens()>0 ){
                tagname=st.nextToken();
            }else{
                st=new StringTokenizer(  (String)cP.selectedChannelVector.elementAt(i),"\",");
                tagname=st.nextToken();
            }
            vstr=tagname;
            if(   dataholder !=null ){
                dtbf.setSearchConditionDataHolder(  dataholder[i+1] );
            }
            ok=dtbf.makeBinFile(tagname,this.startdate,this.enddate, selectedLayerNumber,temporalyDirectoryName +File.separator+tagname+suffixbin,mabiki);
            
            // The first channel's flags become searchResult directly; each later channel ANDs in
            // place, so [T,T,F] with [T,F,F] gives [T,F,F].
            if(  dataholder !=null && i==0){
                searchResult = dtbf.searchResult;
            }
            
            if(  dataholder !=null && i!=0){
                for(int k=0;k<this.searchResult.length;k++){
                    if(this.searchResult[k] && dtbf.searchResult[k]){
                        searchResult[k]=true;
                    }else{
                        searchResult[k]=false;
                    }
                }
            }
            filenames[i]=temporalyDirectoryName +File.separator+tagname+suffixbin;
            // A failed channel ends the loop at once; files already written stay in the temporary
            // directory until deleteTemporaryFile runs.
            if(!ok){
                return null;
            }
            progress=(i+1)*progressmax/ cP.selectedChannelVector.size();
            
        }
        
        //キャプチャ日付条件指定の処理
        if( dataholder !=null ){
            System.out.println("############日時チェック");
            
            
            // The date condition re-reads the range from the text fields, converting millisecond
            // dates, and matches it against the chosen layer's sampling time.
            if( this.dbprop.isMsec){
                this.startdate=dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
                this.enddate=dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
            }else{
                this.startdate=stringToDate(oP.startTextField.getText());
                this.enddate=stringToDate(oP.endTextField.getText());
            }
            
            int samplingTime=dbprop.getSamplingTime()[selectedLayerNumber];
            conditionsearchdate.setData(this.startdate,this.enddate,samplingTime,dataholder[0],dbprop);
            // The channel and date results must cover the same samples; a size mismatch ends the
            // process with status 1.
            if(this.searchResult.length!=this.conditionsearchdate.result.length ){
                System.out.println("項目の検索結果と、日時の検索結果の配列サイズが異なります。");
                System.exit(1);
            }else{
                for(int ii=0;ii<this.searchResult.length;ii++){
                    if(this.searchResult[ii] && conditionsearchdate.result[ii]){
                        searchResult[ii]=true;
                    }else{
                        searchResult[ii]=false;
                    }
                }
            }
            
        }
        File ffff=null;
        // Relative names are resolved against the working directory before they are returned.
        for(int ii=0;ii<filenames.length;ii++){
            ffff=new File(filenames[ii]);
            filenames[ii]=ffff.getAbsolutePath();
        }
        
        return filenames;
    }
    /**
     * Recomputes the sample count from the raw text fields and shows a limit message only when it
     * exceeds maxdataBuffer. WhatLanguageIsUsed 0 selects the Japanese text; any other value
     * selects the English one.
     */
    private void overMaxMessage(){
        long pitch,n=0;
        Date end=stringToDate(oP.endTextField.getText());
        Date start=stringToDate(oP.startTextField.getText());
        if(end!=null && start!=null){
            pitch=(end.getTime()-start.getTime())/1000;
            System.out.println("selectedLayerNumber="+selectedLayerNumber);
            n=0;
            if( selectedLayerNumber<0)    {
                n=pitch/dbprop.getSamplingTime()[0];
            }else{
                n=pitch/(dbprop.getSamplingTime()[selectedLayerNumber]);
            }
        }
        if( maxdataBuffer<n) {
            if( PropertyList.WhatLanguageIsUsed ==0){
                JOptionPane.showMessageDialog(this, "1度に取り出せるデータは1項目あたり最大"+maxdataBuffer+"個までです。\nこの設定では、1項目あたりのデータ数が多すぎます。\n期間を短くするか平均値を使用するかでデータ数を減らしてください。\n" ,"",javax.swing.JOptionPane.ERROR_MESSAGE );
            }else{
                JOptionPane.showMessageDialog(this, "Data that you can save at one time is "+maxdataBuffer+" sampling\nThe number of Sampling is too big.\nMake period shorter or use mean value, and decrease the number of sampling.\n" ,"",javax.swing.JOptionPane.ERROR_MESSAGE );
            }
        }
    }
    
    /**
     * Moves the start one sample later. Custom time steps one address; the other types add one
     * sampling period and snap to the head position. That position is treated as a record index:
     * the result is database start + position × sampling time × 1000 ms. With a 60 s layer
     * starting at 00:00:00, 00:05:00 becomes 00:06:00.
     */
    private void startForewardButtonActionPerformed(ActionEvent evt) {
        if(dbprop.isCustmizeTimeType){
            tmpInt=dbprop.getAddressOfCustmizeTimeTypeDB(oP.startTextField.getText(),false);
            tmpStringArray=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt+1   );
            oP.startTextField.setText(tmpStringArray[0]+" "+tmpStringArray[1]+" "+tmpStringArray[2]);
        }else{
            date=stringToDate(oP.startTextField.getText());
            if(this.dbprop.isMsec)date=dbprop.checkMsecToNormal(date);
            date.setTime( date.getTime() +   dbprop.getSamplingTime()[selectedLayerNumber]*1000 );
            
            int startposition =dnc.getHeadPosition (date ,selectedLayerNumber);
            date.setTime(dbprop.startDateOfDataBase.getTime()+startposition*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
            if(this.dbprop.isMsec)oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
            else oP.startTextField.setText(dateToString(date));
        }
        dataCountDisplay();
    }
    
    /**
     * Moves the start one sample earlier, using the same address or snap logic as the forward step
     * but with the period subtracted.
     */
    private void startBuckButtonActionPerformed(ActionEvent evt) {
        if(dbprop.isCustmizeTimeType){
            tmpInt=dbprop.getAddressOfCustmizeTimeTypeDB(oP.startTextField.getText(),true );
            tmpStringArray=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt-1   );
            oP.startTextField.setText(tmpStringArray[0]+" "+tmpStringArray[1]+" "+tmpStringArray[2]);
            
        }else{
            date=stringToDate(oP.startTextField.getText());
            if(this.dbprop.isMsec)date=dbprop.checkMsecToNormal(date);
            date.setTime( date.getTime() -   dbprop.getSamplingTime()[selectedLayerNumber]*1000 );
            int startposition =dnc.getHeadPosition (date ,selectedLayerNumber);
            date.setTime(dbprop.startDateOfDataBase.getTime()+startposition*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
            System.out.println("Normal buck="+(dateToString(date)));
            if(this.dbprop.isMsec)oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
            else oP.startTextField.setText(dateToString(date));
        }
        dataCountDisplay();
    }
    
    /**
     * Moves the end one sample earlier. It snaps with getHeadPosition, as the start buttons do,
     * and dataCountDisplay then re-aligns the end to the layer's last position.
     */
    private void endBuckButtonActionPerformed(ActionEvent evt) {
        if(dbprop.isCustmizeTimeType){
            tmpInt=dbprop.getAddressOfCustmizeTimeTypeDB (oP.endTextField.getText(),true );
            tmpStringArray=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt-1 ) ;
            oP.endTextField.setText(tmpStringArray[0]+" "+tmpStringArray[1]+" "+tmpStringArray[2]);
            
        }else{
            date=stringToDate(oP.endTextField.getText());
            if(this.dbprop.isMsec)date=dbprop.checkMsecToNormal(date);
            date.setTime( date.getTime() -   dbprop.getSamplingTime()[selectedLayerNumber]*1000  );
            int startposition =dnc.getHeadPosition (date ,selectedLayerNumber);
            date.setTime(dbprop.startDateOfDataBase.getTime()+startposition*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
            
            if(this.dbprop.isMsec)oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
            else oP.endTextField.setText(dateToString(date));
        }
        dataCountDisplay();
    }
    
    /**
     * Moves the end one sample later, using address + 1 for custom time or one sampling period
     * plus head-position snapping otherwise.
     */
    private void endForewardButtonActionPerformed(ActionEvent evt) {
        if(dbprop.isCustmizeTimeType){
            tmpInt=dbprop.getAddressOfCustmizeTimeTypeDB (oP.endTextField.getText(),false );
            tmpStringArray=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt+1 ) ;
            oP.endTextField.setText(tmpStringArray[0]+" "+tmpStringArray[1]+" "+tmpStringArray[2]);
        }else{
            date=stringToDate(oP.endTextField.getText());
            if(this.dbprop.isMsec) date=dbprop.checkMsecToNormal(date);
            date.setTime( date.getTime() +   dbprop.getSamplingTime()[selectedLayerNumber]*1000  );
            int startposition =dnc.getHeadPosition (date ,selectedLayerNumber);
            date.setTime(dbprop.startDateOfDataBase.getTime()+startposition*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
            
            if(this.dbprop.isMsec)oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
            else oP.endTextField.setText(dateToString(date));
        }
        dataCountDisplay();
    }
    
    /**
     * Enables the layer combo and takes its current index as the layer before recounting.
     */
    private void heikinDataRadioButtonActionPerformed(ActionEvent evt) {
        oP.layerSelectComboBox.setEnabled(true);
        selectedLayerNumber= oP.layerSelectComboBox.getSelectedIndex();
        System.out.println(selectedLayerNumber);
        dataCountDisplay();
    }
    
    /**
     * All-data mode always uses layer 0 and locks the combo so the layer cannot change.
     */
    private void allDataRadioButtonActionPerformed(ActionEvent evt) {
        oP.layerSelectComboBox.setEnabled(false);
        selectedLayerNumber= 0;
        dataCountDisplay();
    }
    
    /**
     * Parses year/month/day hour:min:sec, with spaces, slashes and colons all accepted as
     * separators, into a local-time Date. Each of the six fields is required, or the result is
     * null. A seventh field is read as milliseconds only for millisecond databases; extra tokens
     * are otherwise ignored. The month is 1-based in the text and 0-based in GregorianCalendar, so
     * the token 3 becomes month index 2.
     */
    public Date stringToDate(String date){
        try{
            if(date==null) return null;
            StringTokenizer st=new StringTokenizer(date ," /:" );
            int year=0,month=0,day=0,hour=0,min=0,sec=0,msec=0;
            if( st.hasMoreTokens() ){
                year=Integer.parseInt(st.nextToken());
            }else{
                return null;
            }
            if( st.hasMoreTokens() ){
                month=Integer.parseInt(st.nextToken())-1;
            }else{
                return null;
            }
            if( st.hasMoreTokens() ){
                day=Integer.parseInt(st.nextToken());
            }else{
                return null;
            }
            //time
            if( st.hasMoreTokens() ){
                hour=Integer.parseInt(st.nextToken());
            }else{
                return null;
            }
            if( st.hasMoreTokens() ){
                min=Integer.parseInt(st.nextToken());
            }else{
                return null;
            }
            if( st.hasMoreTokens() ){
                sec=Integer.parseInt(st.nextToken());
            }else{
                return null;
            }
            if(this.dbprop.isMsec){
                if( st.hasMoreTokens() ){
                    msec=Integer.parseInt(st.nextToken());
                }else{
                    msec=0;
                }
            }else{
                msec=0;
            }
            
            // GregorianCalendar is lenient by default, so out-of-range values such as minute 75
            // roll into the next hour rather than failing.
            GregorianCalendar cal = new GregorianCalendar(year,month,day,hour,min,sec);
            if(this.dbprop.isMsec){
                Date retdate=cal.getTime();
                retdate.setTime(retdate.getTime()+msec);
                return retdate;
            }else{
                return cal.getTime();
            }
        }catch(NumberFormatException e){
            Toolkit.getDefaultToolkit().beep();
            return null;
        }
    }
    
    /**
     * Formats as year/month/day, two spaces, then hour:mm:ss with minutes and seconds zero-padded
     * and the hour unpadded. Millisecond databases add a colon and three millisecond digits, so 7
     * h 8 min 9 s 45 ms gives "7:08:09:045". stringToDate reads this format back because spaces
     * and colons are among its separators.
     */
    private String dateToString(Date date){
        
        int year=date.getYear() + 1900;
        int month=date.getMonth() + 1;
        int day=date.getDate();
        int hours=date.getHours();
        String str=year+ "/" + month + "/" + day +"  "+ hours+":";
        int mins=date.getMinutes();
        if(mins<10)str=str+"0"+mins+":";
        else str = str+mins+":";
        
        int secs=date.getSeconds();
        if(secs<10)str=str+"0"+secs;
        else str = str+secs;
        
        //msecは特殊
        if (this.dbprop.isMsec ){
            // Milliseconds are what remains after dropping whole seconds from the epoch time:
            // 12,345 ms gives 345.
            int msec=(int)(date.getTime() - date.getTime()/1000 * 1000) ;
            if(msec< 10 ) str=str+ ":"+ "00"+msec;
            else if(msec>=10 && msec< 100 ) str=str+ ":0"+msec;
            else if(msec>=100 ) str=str +":"+msec;
        }
        
        return str;
    }
    
    
    /**
     * Deletes each entry directly inside the temporary directory and keeps the directory itself.
     * File.delete removes only empty directories, so non-empty subdirectories remain, and failed
     * deletions are not reported.
     */
    public void deleteTemporaryFile(){
        File directory=new File(this.temporalyDirectoryName);
        if(!directory.exists())return;
        if( directory.isDirectory()){
            filelist= directory.list();
            for(int i=0;i<filelist.length;i++){
                File file=new File(directory.toString(),filelist[i]);
                System.out.println(i+":" +file.toString());
                file.delete();
            }
            filelist=null;
        }
    }
    String[] filelist=null;
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        
        // Arguments are joined with spaces and then split on hyphens, so "-nomenu
        // -input:C:\d\x.csv" yields "nomenu" and "input:C:\d\x.csv"; a hyphen inside a file name
        // would also split it.
        String inputfilename;
        boolean nomenuOption=false;
        boolean inputFileOption=false;
        binDataCapture mytest;
        
        inputfilename=null;
        
        
        // With no arguments the window opens without a database.
        if (args.length==0){
            mytest= new binDataCapture( );
            mytest.setVisible(true);
        }else{
            
            String string="";
            for(int i=0;i<args.length;i++){
                string=string+" "+args[i];
            }
            string=string.trim();
            System.out.println(string);
            StringTokenizer st=new StringTokenizer(string,"-");
            String[] args2=new String[st.countTokens()];
            for(int i=0;i<args2.length;i++)   args2[i]=st.nextToken().trim();
            
            for (int i=0; i < args2.length; i++) {
                // "-help" prints the option list and exits with status 1.
                if( args2[i].equals("help"))     {
                    System.out.println("-help                         print argument list");
                    System.out.println("-input:filename               set input csvfile name");
                    System.exit(1);
                }
                if( args2[i].equals("nomenu"))     {
                    nomenuOption=true;
                    
                }
                // Each option's name is the text before its first colon. For "input", the
                // remaining pieces are rejoined with colons so a drive letter in the path
                // survives.
                st=new StringTokenizer(args2[i],":");
                String argString =st.nextToken();
                
                if(argString.equals("input")   ){
                    inputfilename="";
                    boolean first=true;
                    while (st.hasMoreTokens() ){
                        if(first)  {inputfilename=inputfilename+st.nextToken();first=false;}
                        else inputfilename=inputfilename+":"+ st.nextToken();
                    }
                    inputFileOption=true;
                    System.out.println("inputfile="+inputfilename);
                }
            }
            
            // nomenu selects the constructor that loads the default location file at once and
            // exits if it is missing.
            if(nomenuOption){
                mytest = new  binDataCapture(true);
            }else{
                mytest = new  binDataCapture();
            }
            mytest.setVisible(true);
        }
    }
    
    
}
