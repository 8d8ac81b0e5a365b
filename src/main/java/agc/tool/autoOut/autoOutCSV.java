/*
 * Exports the selected channels of a capture database to CSV from a Swing window, either once or
 * on a schedule: a fixed interval, daily, on chosen weekdays, or on a day of each month.
 * startEvent checks and locks the form, then starts a Swing Timer whose 250 ms ticks call
 * transferAction. A matching tick fixes the time range through setTransferStartAndEndDate and
 * starts saveTempFileThread, which writes temporary files, converts them to CSV, stores the range
 * end in lasttimeFile and may run a command. The shared fields sTFT and isProcessing keep runs
 * from overlapping or repeating within one minute. stopEvent unlocks everything, and settings
 * round-trip through saveSetting and openSettingFile.
 */
package agc.tool.autoOut;

import agc.pleasure.TrendGraph.VersionInfoLoader;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.TemporaryBinToCSV;
import agc.tool.capture.PropertyList;
import agc.tool.capture.binDataCapture;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import brivolor.File.WriteStringToFile;

/**
 * The inherited start button doubles as the stop button. Its text is switched between
 * startButtonTitle and stopButtonTitle, and both buttonAction and allRockEvent read that text to
 * tell whether a schedule is running.
 */
public class autoOutCSV extends binDataCapture{

    /**
     * buttonAction compares the button text against these two strings, so they must differ or the
     * stop branch can never be reached.
     */
    public String startButtonTitle = PropertyList.startButtonTitle;
    public String stopButtonTitle = PropertyList.progressStopString;
    
    /**
     * titleString is shown while idle and titleString2 while a schedule runs. startEvent rebuilds
     * titleString2 to append the start time, so a later run shows the newer time.
     */
    String titleString = "<html><body> <p><p>" + PropertyList.csvscheduleTitle + "<p></body>";
    String titleString2 = "<html><body> <p><p>" + PropertyList.csvscheduleTitle2 + "<p></body>";
    
    /**
     * The two names are combined into lasttimeFile once, when the object is built; reassigning
     * them afterwards does not move that file.
     */
    public String autoOutCSVDirectory="temp_autoOut";
    public String autoOutCSVLastDateFile="lasttime.inf";
    /**
     * Holds the end of the last exported range as one line of text. When it exists,
     * setTransferStartAndEndDate resumes after that end instead of using the start-date dialog or
     * the now-minus-interval rule.
     */
    public File lasttimeFile = new File(autoOutCSVDirectory + File.separator + autoOutCSVLastDateFile);
    /**
     * saveSetting reads this dialog's checkbox and text field, while saveTempFileThread reads its
     * isAfterCommand and afterCommandName, so openSettingFile has to set both kinds.
     */
    AfterCommandDialog afcdialog = new AfterCommandDialog(this);
    public JMenu settingMenu;
    public JMenuItem afterCommandMenu;
    public JMenuItem csvPropertyMenu;
    public JCheckBoxMenuItem allrockMenu;

    
    /**
     * Relative to the working directory. The autostart menu item writes it through saveSetting and
     * deletes it when unchecked, and main loads it and calls startEvent when it exists at launch.
     */
    public String autostartfilename = "autostart.schdl";
    
    /**
     * startEvent sets this once the timer thread is started. The first setTransferStartAndEndDate
     * call that finds no lasttimeFile takes its start from the start-date dialog and clears the
     * flag; later calls step back by the interval instead.
     */
    boolean isFirstTime = false; 

    /**
     * Loaded from version.txt in the constructor; only getPleasureVersion feeds VersionString.
     */
    VersionInfoLoader vi = new VersionInfoLoader();
    /**
     * constructor
     */
    public autoOutCSV(){
        super("image/oracleutilitytitle.jpg");
        // init adds the schedule tab that the final setSelectedIndex(2) picks, and it rewires the
        // settings menus before the window is shown.
        init();
        startButton.setText(startButtonTitle);
        titleLabel.setText(titleString);
        // buttonAction chooses start or stop by comparing the button text, so it depends on the
        // label set on the line above.
        startButton.addActionListener(new autoOutCSV.buttonAction());
        // Set to the same folder name as autoOutCSVDirectory.
        temporalyDirectoryName = "temp_autoOut";
        // Removing infoMenu and adding it again moves it to the end of the menu bar, after the
        // settings menu that init added.
        menubar.remove(infoMenu);
        menubar.add(infoMenu);
        this.setVisible(true);
        this.deleteTemporaryFile();

    	// A missing or unreadable version.txt throws IOException. The exception is ignored, and
    	// VersionString keeps whatever value it had.
    	try{
    		vi.load("version.txt");
    		VersionString = "<html>CSVScheduler utility " + vi.getPleasureVersion() + 
    		"<p> Copyright (C) 2010<p> Example Works Inc.";
    		System.out.println(VersionString);
    	}catch(IOException e){}   
        //autoOutCSVtempDirectory
        File file = new File(this.autoOutCSVDirectory);
        // If the path is absent or is a plain file, mkdir is tried; when a plain file holds that
        // name, mkdir returns false and the error dialog is shown. When the folder already exists,
        // a lasttimeFile left by an earlier run is deleted, so the first scheduled export starts
        // from the start-date dialog rather than from an old end date.
        if (!file.exists() || !file.isDirectory()) {
            if(!file.mkdir()){
                JOptionPane.showMessageDialog(null,"\u30c6\u30f3\u30dd\u30e9\u30ea\u30fc\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u304c\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3002\n\u30c7\u30a3\u30b9\u30af\u72b6\u6cc1\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002","alert",JOptionPane.ERROR_MESSAGE);
            }
        }
        else{
            if(this.lasttimeFile.exists()){
                this.lasttimeFile.delete();
            }
        }
        

        // Index 2 is the schedule tab only while exactly two tabs come before it.
        tabpane.setSelectedIndex(2);//schedule
    }
    
    /**
     * initialize MenuBar
     */
    public schedulePanel schedulepanel = new schedulePanel(this);
    JCheckBoxMenuItem autoStartMenu;
    /**
     * Drops the import item from the file menu and adds the schedule tab and a settings menu.
     * Every settings item, plus the inherited save and open items, is routed to one menuaction
     * listener.
     */
    private void init(){
        fileMenu.remove(importMenu);
        tabpane.addTab(PropertyList.scheduleSetting,schedulepanel);
        settingMenu = new JMenu(PropertyList.setting);
        afterCommandMenu = new JMenuItem(PropertyList.command);
        allrockMenu = new JCheckBoxMenuItem(PropertyList.allRock);
        autoStartMenu = new JCheckBoxMenuItem(PropertyList.autoStart);
        csvPropertyMenu = new JMenuItem(PropertyList.csvSetting);
        menubar.add(settingMenu);
        settingMenu.add(afterCommandMenu);
        settingMenu.add(csvPropertyMenu);
        settingMenu.addSeparator();
        settingMenu.add(allrockMenu);
        settingMenu.add(autoStartMenu);
        
        menuaction menua = new menuaction();
        afterCommandMenu.addActionListener(menua);
        allrockMenu.addActionListener(menua);
        autoStartMenu.addActionListener(menua);
        // The inherited handler MA is detached from save and open. These items then write and read
        // this class's own tagged format through saveSettingFileEvent and openSettingFileEvent.
        saveSettingMenu.removeActionListener(MA);
        saveSettingMenu.addActionListener(menua);
        openSettingMenu.removeActionListener(MA);
        openSettingMenu.addActionListener(menua);
        csvPropertyMenu.addActionListener(menua);
    }
    
    
    /**
     * Dispatches on the event source using independent if blocks; each block tests a different
     * menu item.
     */
    class menuaction implements ActionListener{
        public void actionPerformed(ActionEvent event){
            Object object = event.getSource();
            if(object == afterCommandMenu){
                afcdialog.setVisible(true);
                System.out.println("afterCommand");
            }
            if(object == saveSettingMenu){
                System.out.println("save Setting.");
                saveSettingFileEvent();
            }
            if(object == openSettingMenu){
                System.out.println("open Setting.");
                openSettingFileEvent();
            }
            if(object == autoStartMenu){
                // getState already shows the new value when the listener runs. Turning autostart
                // on first requires a channel and opportunity selection and an output file name;
                // if either check fails, the item is unchecked again and nothing is written.
                if(autoStartMenu.getState()){
                    if(checkOportunityAndChannel() == false){
                        autoStartMenu.setState(false);
                        return;
                    }
                    // trim makes a name made only of spaces count as empty.
                    if(schedulepanel.fileNameTextField.getText().trim().equals("")){
                        JOptionPane.showMessageDialog(null,PropertyList.NoDesignateFileNameError,"alert",JOptionPane.ERROR_MESSAGE);
                        autoStartMenu.setState(false);
                        return;
                    }
                    int retval = JOptionPane.showConfirmDialog(null, PropertyList.autoStartSetMessage, PropertyList.autoStartSetting, JOptionPane.YES_NO_OPTION);              
                    System.out.println(retval);
                    // OK_OPTION and YES_OPTION share the value 0, so this matches the Yes button
                    // of the YES_NO dialog. No returns 1 and skips the save.
                    if(retval == JOptionPane.OK_OPTION ){
                        // The whole form is saved, including autostart,true because the item is
                        // already checked. main later reloads exactly this state and calls
                        // startEvent.
                        saveSetting(autostartfilename);
                        System.out.println("save");
                        JOptionPane.showMessageDialog(null, PropertyList.autoStartSetFinishMessage, "information", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
                else{
                    // Unchecking removes the autostart file, so the next launch only opens the
                    // window.
                    File f = new File(autostartfilename);
                    if(f.exists()){
                        f.delete();
                    }
                    JOptionPane.showMessageDialog(null, PropertyList.autoStartOffMessage, "information", JOptionPane.INFORMATION_MESSAGE);
                }
                
            }
            if(object == allrockMenu){
                allRockEvent();
            }
            if(object == csvPropertyMenu){
                System.out.println("CSV");
                // Refills the dialog's text field and both combos from the values it stores, which
                // openSettingFile also sets, so the widgets show the stored choices.
                csvpropdialog.setVisible(true);
                csvpropdialog.keturakuTextField.setText(csvpropdialog.keturakuString);
                csvpropdialog.headerComboBox.setSelectedIndex(csvpropdialog.selectedHeaderID);
                csvpropdialog.fooderComboBox.setSelectedIndex(csvpropdialog.selectedFooderID);
                
            }               
        }
    }
    /**
     * saveSetting stores this dialog's keturakuString, selectedHeaderID and selectedFooderID
     * fields, but takes forDBBuilder from the widget. checkHeaderAndFooder reads the header and
     * footer combos, and saveTempFileThread reads keturakuString and isDBBuilder.
     */
    csvPropertySettingDialog csvpropdialog = new csvPropertySettingDialog();
    /**
     * Applies the lock item's state. Locking disables the start and exit buttons and the exit
     * menu, and passes the state to setWindowRock. Because the start button is also the stop
     * button, a running schedule cannot be stopped from it until the lock is released.
     */
    public void allRockEvent(){
        System.out.println(allrockMenu.getState());
        startButton.setEnabled(!allrockMenu.getState());
        exitButton.setEnabled(!allrockMenu.getState());
        setWindowRock(allrockMenu.getState());
        exitMenu.setEnabled(!allrockMenu.getState());
        // While a schedule runs, the form stays as startEvent and setEnabledDuringProcess left it;
        // only the buttons, exit menu and window lock above change.
        if(startButton.getText().equals(stopButtonTitle)){
            return;//schedule is running
        }
        
        // These lines give each control the inverse of the lock state, and the branches below then
        // override some of them. For example, the two data radio buttons end up as the branch sets
        // them.
        oP.startBuckButton.setEnabled(!allrockMenu.getState());
        oP.startForewardButton.setEnabled(!allrockMenu.getState());
        oP.endBuckButton.setEnabled(!allrockMenu.getState());
        oP.endForewardButton.setEnabled(!allrockMenu.getState());
        oP.startTextField.setEnabled(!allrockMenu.getState());
        oP.endTextField.setEnabled(!allrockMenu.getState());
        oP.allDataRadioButton.setEnabled(!allrockMenu.getState());
        oP.heikinDataRadioButton.setEnabled(!allrockMenu.getState());
        cP.addButton.setEnabled(!allrockMenu.getState());
        cP.allAddButton.setEnabled(!allrockMenu.getState());
        
        cP.allRemoveButton.setEnabled(!allrockMenu.getState());
        cP.removeButton.setEnabled(!allrockMenu.getState());
        schedulepanel.fileNameTextField.setEditable(!allrockMenu.getState());
        schedulepanel.refButton.setEnabled(!allrockMenu.getState());
        fileMenu.setEnabled(!allrockMenu.getState());
        afterCommandMenu.setEnabled(!allrockMenu.getState());
        csvPropertyMenu.setEnabled(!allrockMenu.getState());
        
        
        
        // Locked: greys the name, hour and minute fields and disables every schedule control,
        // whatever the mode.
        if(allrockMenu.getState()){
            schedulepanel.fileNameTextField.setBackground(Color.lightGray);
            schedulepanel.hourTextField.setBackground(Color.lightGray);
            schedulepanel.minTextField.setBackground(Color.lightGray);
            
            oP.allDataRadioButton.setEnabled(false);
            oP.heikinDataRadioButton.setEnabled(false);
            oP.layerSelectComboBox.setEnabled(false);
            
            schedulepanel.sokujiRadioButton.setEnabled(false);
            schedulepanel.constantRadioButton.setEnabled(false);
            schedulepanel.everydayRadioButton.setEnabled(false);
            schedulepanel.everyWeekRadioButton.setEnabled(false);
            schedulepanel.everyMonthRadioButton.setEnabled(false);

            schedulepanel.combo.setEnabled(false);
            schedulepanel.allCheckBoxIsSelected(false);
            
            schedulepanel.constantSecTextField.setEnabled(false);
            schedulepanel.constantSecTextField.setEditable(false);
            schedulepanel.constantSecTextField.setBackground(Color.lightGray);
            
            schedulepanel.hourTextField.setEnabled(false);
            schedulepanel.minTextField.setEnabled(false);
        }
        else{
            oP.allDataRadioButton.setEnabled(true);
            oP.heikinDataRadioButton.setEnabled(true);
            if(oP.heikinDataRadioButton.isSelected() == true){
                oP.layerSelectComboBox.setEnabled(true);
            }
            
            schedulepanel.fileNameTextField.setBackground(Color.white);
            schedulepanel.hourTextField.setBackground(Color.white);
            schedulepanel.minTextField.setBackground(Color.white);
            
            schedulepanel.sokujiRadioButton.setEnabled(true);
            schedulepanel.constantRadioButton.setEnabled(true);
            schedulepanel.everydayRadioButton.setEnabled(true);
            schedulepanel.everyWeekRadioButton.setEnabled(true);
            schedulepanel.everyMonthRadioButton.setEnabled(true);
            
            if(schedulepanel.sokujiRadioButton.isSelected() == true){
                setScheduleRadioButtonID(0);
            }
            else if(schedulepanel.constantRadioButton.isSelected() == true){
                setScheduleRadioButtonID(1);
            }
            else if(schedulepanel.everydayRadioButton.isSelected() == true){
                setScheduleRadioButtonID(2);
            }
            else if(schedulepanel.everyWeekRadioButton.isSelected() == true){
                setScheduleRadioButtonID(3);
            }
            else if(schedulepanel.everyMonthRadioButton.isSelected() == true){
                setScheduleRadioButtonID(4);
            }
        }
    }
    
    
    /**
     * Parses a setting file. openSettingFile copies its fields into the form, and leaves the form
     * unchanged when correctExit is false.
     */
    ReadSchedulerSettingFile rssf = new ReadSchedulerSettingFile();
    String filename;
    /**
     * startEvent parses these from the hour and minute fields. transferAction compares them with
     * HOUR_OF_DAY and MINUTE on each tick, and the result messages print them unpadded, so 6 and 5
     * appear as 6:5.
     */
    int transferHour;
    int transferMinute;
    /**
     * Day of month from 1 to 32, computed as combo index plus one. The value 32 means the last
     * day, which getDateOfMonth resolves on each tick.
     */
    int transferDate;
    /**
     * Applies a saved file to the form. setDataBase runs first with the stored database name, and
     * the channel loop then matches entries against dbprop.tagName and channelName.
     */
    public void openSettingFile(String filename){
        this.rssf.load(filename);
        if(rssf.correctExit == false){
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        this.setDataBase(this.rssf.plslocFileName);
        System.out.println(filename);
        oP.startTextField.setText(this.rssf.captureStartDate);
        oP.endTextField.setText(this.rssf.captureEndDate);
        
        // The layer combo is enabled only when isOriginalDate is false, and heikinDataRadioButton
        // is selected in that case.
        oP.allDataRadioButton.setSelected(this.rssf.isOriginalDate);
        oP.layerSelectComboBox.setSelectedIndex(this.rssf.comboSelected);
        oP.layerSelectComboBox.setEnabled(this.rssf.isOriginalDate == false);
        if(this.rssf.isOriginalDate == false){
            oP.heikinDataRadioButton.setSelected(this.rssf.isOriginalDate == false);
        }
        //## add selected channel list
        String tag;
        // Each saved entry has the form built below, for example "A01","Temp"; splitting on the
        // quote character gives A01 as the first token. The tag is kept only if dbprop.tagName
        // contains it, and the entry is rebuilt with dbprop's channel name. Tags missing from the
        // database are therefore dropped, and the channel name always comes from the database, not
        // from the file.
        for (int i = 0; i < this.rssf.tagnameVector.size(); i++) {
            st = new StringTokenizer((String)this.rssf.tagnameVector.elementAt(i),"\"");
            if(st.countTokens() > 0){
                tag = st.nextToken();
            }
            else{
                st = new StringTokenizer((String)this.rssf.tagnameVector.elementAt(i),",");
                tag = st.nextToken();
            }
            System.out.println(tag);
            for (int j = 0; j < this.dbprop.tagName.length; j++) {
                if(tag.equals(this.dbprop.tagName[j])){
                    tag = "\"" + tag + "\",\"" + this.dbprop.channelName[j] + "\""; 
                    this.cP.selectedChannelVector.addElement(tag);
                }
            }
        }
        cP.selectedList.setListData(this.cP.selectedChannelVector);
        cP.clearUnselectedList();
        //## add selected channel list end
        this.schedulepanel.fileNameTextField.setText(this.rssf.outputFileName);
        
        // Sets the enabled state of the mode's fields first, then fills only that mode's fields.
        // An interval of 0 or less leaves the seconds field with its previous text.
        this.setScheduleRadioButtonID(this.rssf.selectedRadioButtonID);
        if(this.rssf.selectedRadioButtonID == 1){
            if(this.rssf.constantIntervalSecond > 0){
                this.schedulepanel.constantSecTextField.setText(""+this.rssf.constantIntervalSecond);
            }
        }
        if(this.rssf.selectedRadioButtonID == 2){
            this.schedulepanel.hourTextField.setText(rssf.hourTime);
            this.schedulepanel.minTextField.setText(rssf.minTime);
        }
        if(this.rssf.selectedRadioButtonID == 3){
            // weekdayCheckBox runs from Sunday to Saturday at indexes 0 to 6, the order
            // saveSetting writes; this differs from the weekjudge layout.
            schedulepanel.sundayCheckBox.setSelected(rssf.weekdayCheckBox[0]);
            schedulepanel.mondayCheckBox.setSelected(rssf.weekdayCheckBox[1]);
            schedulepanel.tuesdayCheckBox.setSelected(rssf.weekdayCheckBox[2]);
            schedulepanel.wednesdayCheckBox.setSelected(rssf.weekdayCheckBox[3]);
            schedulepanel.thursdayCheckBox.setSelected(rssf.weekdayCheckBox[4]);
            schedulepanel.fridayCheckBox.setSelected(rssf.weekdayCheckBox[5]);
            schedulepanel.saturdayCheckBox.setSelected(rssf.weekdayCheckBox[6]);
            this.schedulepanel.hourTextField.setText(rssf.hourTime);
            this.schedulepanel.minTextField.setText(rssf.minTime);
        }
        if(this.rssf.selectedRadioButtonID == 4){
            schedulepanel.combo.setSelectedIndex(this.rssf.selectedcombo);
            this.schedulepanel.hourTextField.setText(rssf.hourTime);
            this.schedulepanel.minTextField.setText(rssf.minTime);
        }
        
        // Both the dialog's widgets and its isAfterCommand and afterCommandName fields are set,
        // because saving reads the widgets while saveTempFileThread reads the fields.
        afcdialog.checkbox.setSelected(rssf.isExecuteCommandAfterCSVSave);
        afcdialog.isAfterCommand = rssf.isExecuteCommandAfterCSVSave;
        if(rssf.isExecuteCommandAfterCSVSave == true){
            afcdialog.textfield.setEnabled(true);
            afcdialog.textfield.setBackground(Color.white);
        }
        else{
            afcdialog.textfield.setEnabled(false);
            afcdialog.textfield.setBackground(Color.lightGray);
        }
        afcdialog.textfield.setText(rssf.CommandNameAfterCSVSave);
        afcdialog.afterCommandName = rssf.CommandNameAfterCSVSave;
        
        // The stored keturakuString and the header and footer IDs feed the widgets. When
        // forDBBuilder is true, both combos and the text field are disabled and the text field is
        // greyed.
        csvpropdialog.keturakuString = rssf.keturakuString;
        csvpropdialog.selectedHeaderID = rssf.headerComboID;
        csvpropdialog.selectedFooderID = rssf.fooderComboID;
        csvpropdialog.keturakuTextField.setText(csvpropdialog.keturakuString);
        csvpropdialog.headerComboBox.setSelectedIndex(csvpropdialog.selectedHeaderID);
        csvpropdialog.fooderComboBox.setSelectedIndex(csvpropdialog.selectedFooderID);
        csvpropdialog.forDBBuilder.setSelected(rssf.forDBBuilder);
        csvpropdialog.isDBBuilder = rssf.forDBBuilder;
        
        csvpropdialog.fooderComboBox.setEnabled(!rssf.forDBBuilder);
        csvpropdialog.headerComboBox.setEnabled(!rssf.forDBBuilder);
        csvpropdialog.keturakuTextField.setEnabled(!rssf.forDBBuilder);
        if(rssf.forDBBuilder == true){
            csvpropdialog.keturakuTextField.setBackground(Color.lightGray);
        }
        else{
            csvpropdialog.keturakuTextField.setBackground(Color.white);  
        }
        // setState does not fire an ActionEvent, so restoring autostart here neither writes nor
        // deletes the autostart file. allRockEvent then applies the lock state to the form.
        allrockMenu.setState(rssf.isAllRock);
        autoStartMenu.setState(rssf.isAutoStart);
            
        allRockEvent();
    }
    
    
    
    /**
     * Creates the settings folder when it is missing and opens the dialog there. The AWT
     * FileDialog blocks until it is closed, and getFile returns null on cancel, in which case
     * nothing is loaded.
     */
    public void openSettingFileEvent(){
        FileDialog fd = new FileDialog(this, "Load Setting", FileDialog.LOAD);
        File directory = new File(capturePropertyDirectoryName + File.separator);
        if(!directory.exists()){
            directory.mkdir();
        }
        if(directory.exists()){
            fd.setDirectory(capturePropertyDirectoryName + File.separator);
        }
        fd.setVisible(true);
        /////////////////////////////////////////////////openSetting start
        if (fd.getFile() != null) {
            filename = fd.getDirectory() + fd.getFile();
            this.openSettingFile(filename);
        }
    }
    


    /**
     * Selects the schedule radio button for the given ID and updates the related input fields.
     * @param num 0:sokuji 1:constant 2:everyday 3:everyWeek 4:everyMonth
     */
    public void setScheduleRadioButtonID(int num){
        // Each branch sets the full state of the schedule widgets, so the result does not depend
        // on the previous mode, and a num outside 0 to 4 changes nothing. allCheckBoxIsSelected
        // receives true only for mode 3, and the month combo is enabled only for mode 4.
        if(num == 0){//sokuji
            schedulepanel.sokujiRadioButton.setSelected(true);
            schedulepanel.combo.setEnabled(false);
            schedulepanel.allCheckBoxIsSelected(false);
            schedulepanel.constantSecTextField.setEnabled(false);
            schedulepanel.constantSecTextField.setEditable(false);
            schedulepanel.constantSecTextField.setBackground(Color.lightGray);
            schedulepanel.hourTextField.setEnabled(false);
            schedulepanel.minTextField.setEnabled(false);
            schedulepanel.hourTextField.setBackground(Color.lightGray);
            schedulepanel.minTextField.setBackground(Color.lightGray);
        }
        if(num == 1){//constant
            schedulepanel.constantRadioButton.setSelected(true);
            schedulepanel.combo.setEnabled(false);
            schedulepanel.allCheckBoxIsSelected(false);
            schedulepanel.constantSecTextField.setEnabled(true);
            schedulepanel.constantSecTextField.setEditable(true);
            schedulepanel.constantSecTextField.setBackground(Color.white);
            schedulepanel.hourTextField.setEnabled(false);
            schedulepanel.minTextField.setEnabled(false);
            schedulepanel.hourTextField.setBackground(Color.lightGray);
            schedulepanel.minTextField.setBackground(Color.lightGray);
        }
        if(num == 2){//everyday
            schedulepanel.everydayRadioButton.setSelected(true);
            schedulepanel.combo.setEnabled(false);
            schedulepanel.allCheckBoxIsSelected(false);
            schedulepanel.constantSecTextField.setEnabled(false);
            schedulepanel.constantSecTextField.setEditable(false);
            schedulepanel.constantSecTextField.setBackground(Color.lightGray);
            schedulepanel.hourTextField.setEnabled(true);
            schedulepanel.minTextField.setEnabled(true);
            schedulepanel.hourTextField.setBackground(Color.white);
            schedulepanel.minTextField.setBackground(Color.white);
        }
        if(num == 3){//everyWeek
            schedulepanel.everyWeekRadioButton.setSelected(true); 
            schedulepanel.combo.setEnabled(false);
            schedulepanel.allCheckBoxIsSelected(true);
            schedulepanel.constantSecTextField.setEnabled(false);
            schedulepanel.constantSecTextField.setEditable(false);
            schedulepanel.constantSecTextField.setBackground(Color.lightGray);
            schedulepanel.hourTextField.setEnabled(true);
            schedulepanel.minTextField.setEnabled(true);
            schedulepanel.hourTextField.setBackground(Color.white);
            schedulepanel.minTextField.setBackground(Color.white);
        }
        if(num == 4){//everyMonth
            schedulepanel.everyMonthRadioButton.setSelected(true);
            schedulepanel.allCheckBoxIsSelected(false);
            schedulepanel.combo.setEnabled(true);
            schedulepanel.constantSecTextField.setEnabled(false);
            schedulepanel.constantSecTextField.setEditable(false);
            schedulepanel.constantSecTextField.setBackground(Color.lightGray);
            schedulepanel.hourTextField.setEnabled(true);
            schedulepanel.minTextField.setEnabled(true);
            schedulepanel.hourTextField.setBackground(Color.white);
            schedulepanel.minTextField.setBackground(Color.white);
        }
    }
    

    
    /**
     * Writes the form as tagged lines. The schedule line starts with the mode number and carries
     * the raw field text: daily with hour 6 and minute 30 gives 2,6,30, and monthly on the last
     * day with 23 and 0 gives 4,31,23,0.
     */
    public void saveSetting(String filename){
    	this.wstf.OpenFile(filename);
    	this.wstf.add("[DataBaseFileName(plsloc)]," + this.selectedPLSFileName);
	
    	this.wstf.add("[captureStartDate]," + this.oP.startTextField.getText());
    	this.wstf.add("[captureEndDate]," + this.oP.endTextField.getText());
		
		if(this.oP.allDataRadioButton.isSelected()){
			wstf.add("[LayerSelection]," + this.oP.allDataRadioButton.isSelected() + "," + 
			                                   this.oP.layerSelectComboBox.getSelectedIndex());
		}
		else{            
			wstf.add("[LayerSelection]," + this.oP.allDataRadioButton.isSelected() + "," + 
			                                   this.oP.layerSelectComboBox.getSelectedIndex());
		}
        // Each selected entry is written unchanged, in the quoted tag-and-channel form that
        // openSettingFile splits on the quote character.
        this.wstf.add("[SelectedChannelListStart]");
        for (int i = 0; i < this.cP.selectedChannelVector.size(); i++) {
            this.wstf.add((String)this.cP.selectedChannelVector.elementAt(i));
        }
        this.wstf.add("[SelectedChannelListEnd]");
        this.wstf.add("[OutputFileName]");
        this.wstf.add(this.schedulepanel.fileNameTextField.getText());
        this.wstf.add("[OutputFileNameEnd]");
        this.wstf.add("[ScheduleSetting]");
        if(this.schedulepanel.sokujiRadioButton.isSelected()){
            this.wstf.add("0");
        }
        else if(this.schedulepanel.constantRadioButton.isSelected()){
            this.wstf.add("1," + this.schedulepanel.constantSecTextField.getText());
        }
        else if(this.schedulepanel.everydayRadioButton.isSelected()){
            this.wstf.add("2," + this.schedulepanel.hourTextField.getText() + "," + schedulepanel.minTextField.getText());
        }
        else if(this.schedulepanel.everyWeekRadioButton.isSelected()){
            // Weekday flags are written from Sunday to Saturday, followed by the hour and minute
            // text. Mondays at 8:00 give 3,false,true,false,false,false,false,false,8,0.
            this.wstf.add("3," + this.schedulepanel.sundayCheckBox.isSelected() + "," + 
            		 		  this.schedulepanel.mondayCheckBox.isSelected() + "," +
            		 		  this.schedulepanel.tuesdayCheckBox.isSelected() + "," + 
            		 		  this.schedulepanel.wednesdayCheckBox.isSelected() + "," +
            		 		  this.schedulepanel.thursdayCheckBox.isSelected() + "," + 
            		 		  this.schedulepanel.fridayCheckBox.isSelected() + "," +
            		 		  this.schedulepanel.saturdayCheckBox.isSelected() + "," +
            		 		  this.schedulepanel.hourTextField.getText() + "," +
            		 		  this.schedulepanel.minTextField.getText());
        }
        else if(this.schedulepanel.everyMonthRadioButton.isSelected()){
            this.wstf.add("4," + this.schedulepanel.combo.getSelectedIndex() + 
            		          "," + this.schedulepanel.hourTextField.getText() + 
            		          "," + this.schedulepanel.minTextField.getText());
        }
        else{
        	// With no mode selected, an empty line still keeps the section's layout.
        	this.wstf.add("");
        }
        this.wstf.add("[ScheduleSettingEnd]");
        this.wstf.add("[AfterCommand]");
        // Saves the dialog's widgets, not its isAfterCommand and afterCommandName fields.
        this.wstf.add(this.afcdialog.checkbox.isSelected() + 
        		             "," + this.afcdialog.textfield.getText());
        this.wstf.add("[AfterCommandEnd]");

        this.wstf.add("[Menu]");
        this.wstf.add("rock," + this.allrockMenu.getState());
        this.wstf.add("autostart," + this.autoStartMenu.getState());
        this.wstf.add("[MenuEnd]");
        this.wstf.add("[CSVProperty]");
        // keturaku, header and footer come from the dialog's stored values; forDBBuilder comes
        // from its check box.
        this.wstf.add("keturaku," + this.csvpropdialog.keturakuString);
        this.wstf.add("header," + this.csvpropdialog.selectedHeaderID);
        this.wstf.add("fooder," + this.csvpropdialog.selectedFooderID);
        this.wstf.add("forDBBuilder," + this.csvpropdialog.forDBBuilder.isSelected());
        this.wstf.add("[CSVPropertyEnd]");
        
        this.wstf.close();
        
    }

    
    
    /**
     * The chosen name is cut at its first dot and the inherited suffix is appended, so
     * plant.v2.txt becomes plant, a dot and suffix. Any extension the user typed is replaced.
     */
    public void saveSettingFileEvent(){
        
        FileDialog fd = new FileDialog(this, "Save Setting", FileDialog.SAVE);
        File directory = new File(capturePropertyDirectoryName + File.separator);
        if(!directory.exists()){directory.mkdir();}//create directory
        if(directory.exists()){
            fd.setDirectory(capturePropertyDirectoryName + File.separator);
        }
        fd.setVisible(true);
        /////////////////////////////////////////////////saveSetting start
        if (fd.getFile() != null) {
            st = new StringTokenizer(fd.getFile(),
            ".");
            filename = st.nextToken() + "."+this.suffix;
            this.saveSetting(fd.getDirectory() + filename);
        }
        /////////////////////////////////////////////////saveSetting end

    }
    /**
     * Filled only by startEvent in weekly mode, and read by transferAction at index DAY_OF_WEEK %
     * 7; Monday (2) maps to 2 and Saturday (7) maps to 0.
     */
    boolean[] weekjudge=new boolean[7];    
    
    /**
     * Called with false when a schedule starts and with true when it stops. On true,
     * allCheckBoxIsSelected gets true only in weekly mode and the month combo comes back only in
     * monthly mode; on false, both are disabled.
     */
    public void setEnabledDuringProcess(boolean enabled){
        this.schedulepanel.sokujiRadioButton.setEnabled(enabled);
        this.schedulepanel.everydayRadioButton.setEnabled(enabled);
        this.schedulepanel.everyWeekRadioButton.setEnabled(enabled);
        this.schedulepanel.everyMonthRadioButton.setEnabled(enabled);
        this.schedulepanel.constantRadioButton.setEnabled(enabled);
        this.schedulepanel.fileNameTextField.setEditable(enabled);
        this.schedulepanel.hourTextField.setEditable(enabled);
        this.schedulepanel.minTextField.setEditable(enabled); 
        this.cP.addButton.setEnabled(enabled);
        this.cP.allAddButton.setEnabled(enabled);
        this.cP.allRemoveButton.setEnabled(enabled);
        this.cP.removeButton.setEnabled(enabled);
        this.oP.startTextField.setEditable(enabled);
        this.oP.endTextField.setEditable(enabled);
        this.oP.startBuckButton.setEnabled(enabled);
        this.oP.startForewardButton.setEnabled(enabled);
        this.oP.endBuckButton.setEnabled(enabled);
        this.oP.endForewardButton.setEnabled(enabled);
        this.oP.allDataRadioButton.setEnabled(enabled);
        this.oP.heikinDataRadioButton.setEnabled(enabled);
        this.oP.layerSelectComboBox.setEnabled(enabled);
        
        if(enabled){
            if(schedulepanel.everyWeekRadioButton.isSelected()){
                schedulepanel.allCheckBoxIsSelected(true);
            }
            else{
                schedulepanel.allCheckBoxIsSelected(false);
            }
            if(schedulepanel.everyMonthRadioButton.isSelected()){
                schedulepanel.combo.setEnabled(true);
            }
            else{
                schedulepanel.combo.setEnabled(false);
            }
        }
        else{
            schedulepanel.combo.setEnabled(false);
            schedulepanel.allCheckBoxIsSelected(false);
        }

    }
    
    /**
     * start action  
     */
    public void startEvent(){

        // Every mode except immediate first asks for the start date. isGo is cleared before the
        // dialog is shown and read after setVisible returns; if it is still false, nothing has
        // been locked yet and the method just returns.
        if(schedulepanel.sokujiRadioButton.isSelected() == false){
            selectstartdate.isGo = false;
            selectstartdate.designateDateTextField.setText(oP.startTextField.getText());
            Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int ScreenWidth = ScreenSize.width;
            int ScreenHeight = ScreenSize.height;
            // Centres the dialog using half the spare space: a 1920-pixel screen and a 400-pixel
            // dialog give x = (1920 - 400) * 0.5 = 760.
            selectstartdate.setLocation((int)((ScreenWidth - selectstartdate.getSize().width) * 0.5),
                                        (int)((ScreenHeight - selectstartdate.getSize().height) * 0.5));
            selectstartdate.setVisible(true);
            if(selectstartdate.isGo == false) return;
        }
        
        // Checks that fail here return before the lock below, so there is nothing to undo.
        // Failures after the lock call stopEvent to undo it.
        if(checkOportunityAndChannel() == false){
            return;
        }
        
        if(schedulepanel.fileNameTextField.getText().trim().equals("")){
            JOptionPane.showMessageDialog(null,PropertyList.NoDesignateFileNameError,"alert",JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // Locks the menus, the output name and all schedule fields for the run. stopEvent restores
        // the menus and name field, and the schedule fields of the selected mode.
        selectDBMenu.setEnabled(false);
        openSettingMenu.setEnabled(false);
        saveSettingMenu.setEnabled(false);
        afterCommandMenu.setEnabled(false);
        csvPropertyMenu.setEnabled(false);
        schedulepanel.fileNameTextField.setEditable(false);
        schedulepanel.fileNameTextField.setBackground(Color.lightGray);  
        schedulepanel.sundayCheckBox.setEnabled(false);
        schedulepanel.mondayCheckBox.setEnabled(false);
        schedulepanel.tuesdayCheckBox.setEnabled(false);
        schedulepanel.wednesdayCheckBox.setEnabled(false);
        schedulepanel.thursdayCheckBox.setEnabled(false);
        schedulepanel.fridayCheckBox.setEnabled(false);
        schedulepanel.saturdayCheckBox.setEnabled(false);
        
        
        schedulepanel.hourTextField.setEditable(false); 
        schedulepanel.minTextField.setEditable(false); 
        schedulepanel.hourTextField.setBackground(Color.lightGray); 
        schedulepanel.minTextField.setBackground(Color.lightGray); 
        schedulepanel.combo.setEnabled(false);
        schedulepanel.constantSecTextField.setEditable(false); 
        schedulepanel.constantSecTextField.setBackground(Color.lightGray); 

        
        
        // Parse errors in the hour or minute fields reach the outer catch and its date message.
        // The interval field has its own inner catch with a separate message.
        try{
            if(schedulepanel.everydayRadioButton.isSelected()){
                this.transferHour = Integer.parseInt(schedulepanel.hourTextField.getText());
                this.transferMinute = Integer.parseInt(schedulepanel.minTextField.getText());
                System.out.println("\u6bce\u65e5"+ this.transferHour + ":" + this.transferMinute);
            }
            if(schedulepanel.everyWeekRadioButton.isSelected()){
                this.weekjudge[1] = schedulepanel.sundayCheckBox.isSelected();
                this.weekjudge[2] = schedulepanel.mondayCheckBox.isSelected();
                this.weekjudge[3] = schedulepanel.tuesdayCheckBox.isSelected();
                this.weekjudge[4] = schedulepanel.wednesdayCheckBox.isSelected();
                this.weekjudge[5] = schedulepanel.thursdayCheckBox.isSelected();
                this.weekjudge[6] = schedulepanel.fridayCheckBox.isSelected();
                this.weekjudge[0] = schedulepanel.saturdayCheckBox.isSelected();
                // judge becomes true if any of the seven entries is set. With none checked, the
                // run is cancelled through stopEvent, because the lock above is already applied.
                boolean judge=false;
                for(int i=0;i<this.weekjudge.length;i++){
                    System.out.println(i+"="+this.weekjudge[i]);
                    if(this.weekjudge[i]==true){
                        judge=true;
                    }
                }
                if(judge==false){
                    JOptionPane.showMessageDialog(null,PropertyList.dayOfWeekNotSelectedError,"alert",JOptionPane.ERROR_MESSAGE);
                    stopEvent();
                    return;
                }
                this.transferHour = Integer.parseInt(schedulepanel.hourTextField.getText());
                this.transferMinute = Integer.parseInt(schedulepanel.minTextField.getText());
                System.out.println(PropertyList.everyWeek + this.transferHour + ":" + this.transferMinute);
            }
            if(schedulepanel.everyMonthRadioButton.isSelected()){
                // Combo index 0 is day 1, and index 31 gives 32, the last-day choice. Days 29 to
                // 31 need confirmation because some months lack them, and answering No cancels the
                // start.
                this.transferDate=schedulepanel.combo.getSelectedIndex()+1;
                if(this.transferDate!=32){
                    if(this.transferDate>=29){
                        int ret= JOptionPane.showConfirmDialog(null,PropertyList.noExistDatePossibilityMessage,"choose one",JOptionPane.YES_NO_OPTION);
                        if(ret==JOptionPane.NO_OPTION){
                            stopEvent();
                            return;
                        }
                    }
                }
                // Hour and minute are parsed only after the day is confirmed, so a refused day
                // never reaches a parse error.
                this.transferHour = Integer.parseInt(schedulepanel.hourTextField.getText());
                this.transferMinute = Integer.parseInt(schedulepanel.minTextField.getText());
                System.out.println(PropertyList.everyMonth + this.transferHour + ":" + this.transferMinute);
            }
            if(schedulepanel.constantRadioButton.isSelected()){
                try{
                    // The interval must be at least one sampling period of the selected layer.
                    // With dbprop.isMsec the comparison is in milliseconds: 5 s against a sampling
                    // time of 10000 gives 5000 < 10000 and is refused. Otherwise seconds are
                    // compared directly.
                    this.transferPitchSec = Integer.parseInt(schedulepanel.constantSecTextField.getText());
                    if(dbprop.isMsec){
                        if(this.transferPitchSec * 1000 < this.dbprop.getSamplingTime()[this.selectedLayerNumber]){
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(null,PropertyList.intervalError1,"alert",JOptionPane.ERROR_MESSAGE);
                            stopEvent();
                            return;
                        }                        
                    }
                    else if(this.transferPitchSec < this.dbprop.getSamplingTime()[this.selectedLayerNumber]){
                        Toolkit.getDefaultToolkit().beep();
                        JOptionPane.showMessageDialog(null,PropertyList.intervalError1,"alert",JOptionPane.ERROR_MESSAGE);
                        stopEvent();
                        return;
                    }
                }
                catch(NumberFormatException e){
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null,PropertyList.inputInterval,"alert",JOptionPane.ERROR_MESSAGE);
                    stopEvent();
                    return;
                }
            }
            // From here the run counts as started. Closing the window is ignored until stopEvent
            // restores EXIT_ON_CLOSE, and isProcessing is cleared so the first matching minute can
            // fire.
            this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            schedulepanel.refButton.setEnabled(false);
            this.isProcessing = false;
            this.startButton.setText(this.stopButtonTitle);
            this.titleLabel.setText(titleString2);
            this.setEnabledDuringProcess(false);
        }
        catch(NumberFormatException e){
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,PropertyList.dateNotCorrect,"alert",JOptionPane.ERROR_MESSAGE);
            stopEvent();
            return;
        }
        // pushDate is the start instant. The constant-interval count runs from it, and
        // startEventDate keeps it for the start-date dialog's from-start choice.
        calendar = new GregorianCalendar(tz);
        this.pushDate = calendar.getTime();
        this.titleString2 = "<html><body> <p><p>" + PropertyList.csvscheduleTitle2 + " <font size=\"1\">Start from " + 
                 this.dateToString(this.pushDate)  + "</font><p></body>";
        this.titleLabel.setText(titleString2);
        this.startEventDate = this.pushDate;
        // The timer is created inside TimerThread. isFirstTime is raised afterwards and is used by
        // the first setTransferStartAndEndDate call that finds no lasttimeFile.
        tt = new TimerThread();
        tt.start();
        this.isFirstTime = true;
    }
    
    /**
     * Built with this window and true. startEvent reads isGo, and setTransferStartAndEndDate reads
     * fromStartDriveDate and designateDateTextField.
     */
    SelectStartDateJDialog selectstartdate = new SelectStartDateJDialog(this,true);
    Date startEventDate;
    
    /**
     * Undoes startEvent's lock. It is also called from startEvent's error paths before any timer
     * exists, which is why timer is checked for null, and from saveTempFileThread after an
     * immediate export. Deleting lasttimeFile means the next start takes its first range from the
     * start-date dialog again, and mode-specific fields are re-enabled only for the selected mode.
     */
    public void stopEvent(){
        selectDBMenu.setEnabled(true);
        openSettingMenu.setEnabled(true);
        saveSettingMenu.setEnabled(true);
        afterCommandMenu.setEnabled(true);
        csvPropertyMenu.setEnabled(true);
        schedulepanel.fileNameTextField.setEditable(true);
        schedulepanel.fileNameTextField.setBackground(Color.white);  
        if(this.timer != null){
            this.timer.stop();
        }
        schedulepanel.nowTimeLabel.setText("");
        this.isProcessing = false;
        startButton.setText(this.startButtonTitle);
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.titleLabel.setText(this.titleString);
        this.setEnabledDuringProcess(true);
        schedulepanel.refButton.setEnabled(true);
        if(lasttimeFile.exists()){
            lasttimeFile.delete();
        }
        if(schedulepanel.everydayRadioButton.isSelected()){
            schedulepanel.hourTextField.setEditable(true); 
            schedulepanel.minTextField.setEditable(true); 
            schedulepanel.hourTextField.setBackground(Color.white); 
            schedulepanel.minTextField.setBackground(Color.white); 
        }

        if(schedulepanel.everyWeekRadioButton.isSelected()){
            schedulepanel.sundayCheckBox.setEnabled(true);
            schedulepanel.mondayCheckBox.setEnabled(true);
            schedulepanel.tuesdayCheckBox.setEnabled(true);
            schedulepanel.wednesdayCheckBox.setEnabled(true);
            schedulepanel.thursdayCheckBox.setEnabled(true);
            schedulepanel.fridayCheckBox.setEnabled(true);
            schedulepanel.saturdayCheckBox.setEnabled(true);
            schedulepanel.hourTextField.setEditable(true); 
            schedulepanel.minTextField.setEditable(true); 
            schedulepanel.hourTextField.setBackground(Color.white); 
            schedulepanel.minTextField.setBackground(Color.white);
        }
        if(schedulepanel.everyMonthRadioButton.isSelected()){
            schedulepanel.combo.setEnabled(true);
            schedulepanel.hourTextField.setEditable(true); 
            schedulepanel.minTextField.setEditable(true); 
            schedulepanel.hourTextField.setBackground(Color.white); 
            schedulepanel.minTextField.setBackground(Color.white);
        }
        if(schedulepanel.constantRadioButton.isSelected()){
            schedulepanel.constantSecTextField.setEditable(true); 
            schedulepanel.constantSecTextField.setBackground(Color.white); 
        }
        
    }
    
    /**
     * Progress window shown while data is read and written;
     * buttonAction toggles the schedule with the start button.
     */
    ProgressBarFrame progressbarframe = new ProgressBarFrame();
    /**
     * On start, the database time info and the data count are refreshed before startEvent runs. A
     * click while the label shows neither title does nothing.
     */
    class buttonAction implements ActionListener{
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if(object == startButton && startButton.getText().equals(startButtonTitle)){
                dbprop.timeInfoLoader();
                dataCountDisplay();
                startEvent();
            }
            else if(object == startButton && startButton.getText().equals(stopButtonTitle)){
                stopEvent();
            }
        }
    }
    
    /**
     * Interval in seconds. startEvent parses it in constant mode, and transferAction compares it
     * with the elapsed whole seconds.
     */
    int transferPitchSec = 0;
    Timer timer;
    TimerThread tt;
    /**
     * run only creates and starts the Swing Timer, then ends. The timer keeps firing on the event
     * dispatch thread every 250 ms, about 240 ticks per minute, so the daily, weekly and monthly
     * checks need isProcessing to fire only once per matching minute.
     */
    class TimerThread extends Thread{
        public TimerThread(){
            
        }
        public void run(){ 
            System.out.println("Timer Thread.");
            timer = new Timer(250,monitorAction());
            timer.start();
        }
    }
    /**
     * Wraps transferAction as the timer's action; the string given to AbstractAction is only its
     * name.
     */
    private Action monitorAction(){
        return(new AbstractAction("text load action"){
            public void actionPerformed(ActionEvent e) {
                transferAction();    
            }
        });
    }
    /**
     * True once a run has fired in the current matching minute, or a date check has failed. It is
     * cleared by startEvent, by stopEvent and by the first tick outside the matching minute.
     */
    public boolean isProcessing = false;
    /**
     * Reassigned on every tick that passes the sTFT check. Because ticks return early during an
     * export, it keeps the triggering tick's time, which checkHeaderAndFooder, error and the
     * result messages use.
     */
    GregorianCalendar calendar;
    String datestr;
    ReadStringDateFile rsdf = new ReadStringDateFile();
    Date pushDate;
    Date nowDate;
    /**
     * Whole seconds since pushDate. Integer division drops the fraction, so 599.9 s counts as 599.
     */
    int timing;
    Date fromdate;
    Date todate;
    private void transferAction() {
        // While an export is running, every tick returns here before the clock label is refreshed.
        if(sTFT != null){
            return;
        }
        calendar = new GregorianCalendar(tz);
        nowDate = calendar.getTime();
        String title = "";
        // MONTH is zero-based, hence the +1. Each part below 10 gets a leading zero, so minute 5
        // shows as 05 in the MM/DD HH:MM:SS clock text.
        if(calendar.get(Calendar.MONTH)+1<10){
            title = "0" + (calendar.get(Calendar.MONTH)+1) + "/";
        }
        else{ 
            title = (calendar.get(Calendar.MONTH)+1) + "/";
        }
        
        if(calendar.get(Calendar.DATE)<10){
            title += "0" + calendar.get(Calendar.DATE) + " ";
        }
        else{
            title += calendar.get(Calendar.DATE) + " ";
        }
        if(calendar.get(Calendar.HOUR_OF_DAY)<10){
            title += "0" + calendar.get(Calendar.HOUR_OF_DAY) + ":";
        }
        else{
            title += calendar.get(Calendar.HOUR_OF_DAY) + ":";
        }
        if(calendar.get(Calendar.MINUTE)<10){
            title += "0" + calendar.get(Calendar.MINUTE) + ":";
        }
        else{
            title += calendar.get(Calendar.MINUTE) + ":";
        }
        if(calendar.get(Calendar.SECOND)<10){
            title +=  "0" + calendar.get(Calendar.SECOND); 
        }
        else{
            title += calendar.get(Calendar.SECOND);
        }
        schedulepanel.nowTimeLabel.setText(title);
        
        
        // Immediate mode exports once, on the first tick, and stops the timer at once. When
        // transferProcess started an export, sTFT is set and stopEvent is left to
        // saveTempFileThread; when it returned early, stopEvent runs here.
        if(schedulepanel.sokujiRadioButton.isSelected()){//soku-ji mode
            this.transferProcess();
            timer.stop();
            if(sTFT == null){
                stopEvent();
            }
            schedulepanel.nowTimeLabel.setText("");    
            isProcessing = false;
            startButton.setText(this.startButtonTitle);
            this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
            this.setEnabledDuringProcess(true);
        }
        // Fires only on the first tick of the matching minute. The pitch of 86400 s, one day, sets
        // the start when a later run finds no lasttimeFile.
        if(schedulepanel.everydayRadioButton.isSelected()){//everyday
            if(calendar.get(Calendar.HOUR_OF_DAY) == this.transferHour && 
                    calendar.get(Calendar.MINUTE) == this.transferMinute){
                if(isProcessing == false){
                    System.out.println("day of week=" + calendar.get(Calendar.DAY_OF_WEEK));
                    if(setTransferStartAndEndDate(nowDate,86400)){
                        this.transferProcess();
                        // This is set after the export threads have started, and the
                        // else branch clears it once the minute has passed.
                        isProcessing = true;
                    }
                }
            }
            else{
                // Any tick outside the matching minute clears the gate, so the next day's match
                // fires again; this also clears the flag left by a failed date check.
                isProcessing = false;
            }
        }
        // Same gate as daily, applied on days whose weekjudge entry is true, with a pitch of 86400
        // * 7 = 604800 s.
        if(schedulepanel.everyWeekRadioButton.isSelected()) {//everyweek
            for(int i=0;i<this.weekjudge.length;i++) {
                // weekjudge[0] holds Saturday (DAY_OF_WEEK 7), [1]..[6] hold Sunday..Friday
                if(this.weekjudge[calendar.get(Calendar.DAY_OF_WEEK) % 7]){
                    if(calendar.get(Calendar.HOUR_OF_DAY) == this.transferHour && 
                            calendar.get(Calendar.MINUTE) == this.transferMinute){
                        if(isProcessing == false){
                            if(setTransferStartAndEndDate(nowDate,86400*7)){
                                this.transferProcess();
                                isProcessing = true; 
                            }
                        }
                    }
                    else{
                        isProcessing = false;
                    }
                }
            }
        }
        // The target day is compared with DATE on each tick, and 32 resolves to the month's last
        // day, such as 30 in month 4. The pitch is 86400 * 30 = 2592000 s whatever the month's
        // length.
        if(schedulepanel.everyMonthRadioButton.isSelected()){//every Month
            int targetDate = this.transferDate;
            if(targetDate==32) {
                targetDate = getDateOfMonth(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1);
            }
            if(calendar.get(Calendar.DATE) == targetDate && 
                calendar.get(Calendar.HOUR_OF_DAY) == this.transferHour && 
                calendar.get(Calendar.MINUTE) == this.transferMinute){
                if(isProcessing == false){
                    System.out.println("day of week=" + calendar.get(Calendar.DAY_OF_WEEK));
                    if(setTransferStartAndEndDate(nowDate,86400*30)){
                        this.transferProcess();
                        isProcessing = true;
                    }
                }
            }
            else{
                isProcessing = false;
            }
        }
        // Fires once at least transferPitchSec whole seconds have passed since pushDate: pitch 600
        // with a start at 10:00:00 fires on the first tick from 10:10:00. pushDate moves to this
        // tick even when the date check fails, so the next attempt waits a full interval. Overlap
        // is prevented by the sTFT gate, not by isProcessing.
        if(schedulepanel.constantRadioButton.isSelected()){//constant
            timing = (int)((nowDate.getTime() - pushDate.getTime()) / 1000L);
            if(timing >= transferPitchSec){
                pushDate = calendar.getTime();
                if(setTransferStartAndEndDate(nowDate,this.transferPitchSec)){
                    this.transferProcess();
                    isProcessing = true; 
                } 
                
            } 
        }
    }
    
    /**
     * Fills the start and end fields for the next export and returns whether the span is usable.
     * When lasttimeFile exists, the start is the stored end plus one sampling period: a stored
     * 12:00:00 and a 10 s sampling time give 12:00:10, resuming right after the previous range.
     */
    public boolean setTransferStartAndEndDate(Date now,int pitchsec){
        if(this.lasttimeFile.exists()){
            this.rsdf.load(lasttimeFile.toString());
            System.out.println("lasttimeFile=" + this.rsdf.content);
            System.out.println("SamplingTime=" + dbprop.getSamplingTime()[this.selectedLayerNumber]);
            Date date = new Date();
            // The sampling time is treated as seconds here and multiplied by 1000L; the long
            // multiplier keeps the product from overflowing int.
            date.setTime(stringToDate(this.rsdf.content).getTime() + this.dbprop.getSamplingTime()[this.selectedLayerNumber] * 1000L);
            this.oP.startTextField.setText(this.dateToString(date));
        }
        else{
            System.out.println("lasttimeFile\u5b58\u5728\u305b\u305a");
            // Without the file, the first run uses the dialog's choice, either the schedule start
            // time or the typed date. Later runs step back one pitch from now, so a daily run at
            // 06:00 starts at 06:00 the day before. now is the caller's nowDate object, so setTime
            // shifts that field as well.
            if(this.isFirstTime){
                if(this.selectstartdate.fromStartDriveDate.isSelected()){
                    now = this.startEventDate;
                }
                else{
                    now = this.stringToDate(this.selectstartdate.designateDateTextField.getText());
                }
                this.isFirstTime = false;
            }
            else{
                System.out.println("now      ="+ dateToString(now));
                now.setTime(now.getTime() - pitchsec * 1000L);
                System.out.println("now-pitch=" + dateToString(now));
                
            }
            this.oP.startTextField.setText(dateToString(now));
        }
        
        // The end is always the database's latest time. The start is clamped into the database's
        // range: a start before the database start moves to it, and one after the latest time
        // moves to the latest time.
        dbprop.timeInfoLoader();
        this.oP.endTextField.setText(this.dbprop.dateToString(this.dbprop.checkNormalToMsec(this.dbprop.latestDateOfDataBase)));
        if((stringToDate(this.oP.startTextField.getText()).getTime() - this.dbprop.startDateOfDataBase.getTime()) < 0L){
            this.oP.startTextField.setText(this.dbprop.dateToString(this.dbprop.checkNormalToMsec(this.dbprop.startDateOfDataBase)));
        }
        if(this.dbprop.latestDateOfDataBase.getTime() - stringToDate(this.oP.startTextField.getText()).getTime() < 0L){
            this.oP.startTextField.setText(this.dbprop.dateToString(this.dbprop.checkNormalToMsec(this.dbprop.latestDateOfDataBase)));
        }
        dataCountDisplay();
        // When the check fails, the schedule message is written and isProcessing is set, which
        // keeps the following ticks of the same minute from checking again.
        if(checkDate() == false){
            Toolkit.getDefaultToolkit().beep();
            error();
            isProcessing = true;
            return false;
        }
        else{
            return true;
        }
    }
   
    /**
     * Re-reads the database times, clamps both fields again, and requires a span of at least one
     * sampling period. With no new data, the start taken from lasttimeFile lies past the latest
     * time and is clamped to it, giving a span of 0; with a 60 s sampling time, 0 < 60000 returns
     * false.
     */
    public boolean checkDate(){
        fromdate = stringToDate(this.oP.startTextField.getText());
        todate   = stringToDate(this.oP.endTextField.getText());
        
        dbprop.timeInfoLoader();
        if(dbprop.latestDateOfDataBase.getTime() < todate.getTime()){
            this.oP.endTextField.setText(this.dbprop.dateToString(this.dbprop.checkNormalToMsec(this.dbprop.latestDateOfDataBase)));
        }
        if(dbprop.startDateOfDataBase.getTime() > fromdate.getTime()){
            this.oP.startTextField.setText(this.dbprop.dateToString(this.dbprop.checkNormalToMsec(this.dbprop.startDateOfDataBase)));
        }
        fromdate = stringToDate(this.oP.startTextField.getText());
        todate   = stringToDate(this.oP.endTextField.getText());

        if(todate.getTime() - fromdate.getTime() < this.dbprop.getSamplingTime()[this.selectedLayerNumber] * 1000L){
            return false;
        }
        else{
            return true;
        }
    }
    
    /**
     * cal is used only by getDateOfMonth, so it never disturbs the tick calendar.
     */
    TimeZone tz = TimeZone.getDefault();
    Calendar cal = new GregorianCalendar(tz);
    boolean searching = true;
    int daycount =1;
    MonitorThread mt;
    saveTempFileThread sTFT;
    /**
     * Finds the last day of a month using a lenient calendar: it steps the day until setting it
     * rolls into the next month, then backs up one. For month 2 in a non-leap year, day 29 rolls
     * over and 28 is returned.
     */
    public int getDateOfMonth(int year,int month){
        cal.set(year,month-1,1,0,0,1);
        cal.getTime();
        this.daycount=1;
        this.searching=true;
        // advance the day until the calendar rolls into the next month
        while(this.searching){
            cal.set(year,month-1,daycount,0,0,1);
            // getTime makes the calendar recompute its fields, so MONTH reflects any rollover from
            // the day just set.
            cal.getTime();
            if(cal.get(Calendar.MONTH)+1==month){
                daycount++;
            }
            else{
                daycount--;
                this.searching=false;
            }
        }
        return daycount;
    }
    
    /**
     * Replaces the result text with a no-new-data message for the current mode. Immediate mode
     * never gets here, because it does not compute a range.
     */
    private void error(){
        if(schedulepanel.everydayRadioButton.isSelected()){
            schedulepanel.resultTextArea.setText(PropertyList.everyDayTransformation + " " + 
                    this.calendar.get(Calendar.DATE) + PropertyList.date + 
                    this.transferHour + ":" + this.transferMinute + PropertyList.noNewDataMessage + "\n");
        }
        if(schedulepanel.everyWeekRadioButton.isSelected()){
            schedulepanel.resultTextArea.setText(PropertyList.everyWeekTransformation + " " + 
                    this.calendar.get(Calendar.DATE) + PropertyList.date + 
                    this.transferHour + ":" + this.transferMinute + PropertyList.noNewDataMessage + "\n");
        }
        if(schedulepanel.everyMonthRadioButton.isSelected()){
            schedulepanel.resultTextArea.setText(PropertyList.everyMonthTransformation + " " + 
                    this.calendar.get(Calendar.DATE) + PropertyList.date + 
                    this.transferHour + ":" + this.transferMinute + PropertyList.noNewDataMessage + "\n");
        }
        if(schedulepanel.constantRadioButton.isSelected()){
            schedulepanel.resultTextArea.setText(PropertyList.everyConstantTimeTransformation + " " + 
                    this.calendar.get(Calendar.DATE) + PropertyList.date + 
                    this.transferHour + ":" + this.transferMinute + PropertyList.noNewDataMessage + "\n");
        }
        
    }
    
    /**
     * Starts two threads: MonitorThread shows the progress frame and saveTempFileThread does the
     * export. sTFT is assigned on the event dispatch thread before this returns, so the very next
     * tick already sees it and returns early.
     */
    private void transferProcess(){
        if(checkOportunityAndChannel() == false){
            return;//error, channel and opportunity each one is not selected
        }
        System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
        // dtbf gets the same progressbarframe that the conversion phase uses later.
        this.progressbarframe.titleLabel.setText(PropertyList.getDataFromDB);
        this.dtbf.setProgressBarFrame(this.progressbarframe);
        mt = new MonitorThread();
        mt.start();
        sTFT = new saveTempFileThread();
        sTFT.start();
    }
    
    /**
     * A fresh MonitorThread is started for each phase, reading and then CSV conversion, and each
     * shows the same progressbarframe.
     */
    class MonitorThread extends Thread{
        public MonitorThread(){
        
        }
        public void run(){
            progressbarframe.setVisible(true);
            progressbarframe.startMonitor();
        }
    }
    
    /**
     * Runs the export off the event dispatch thread in two phases. saveTempFile returns an array
     * of file names or null, and a non-null array is passed to TemporaryBinToCSV for conversion.
     */
    class saveTempFileThread extends Thread{
        public saveTempFileThread(){
            
        }
        public void run(){
            
            // When saveTempFile returns null, nothing is converted and lasttimeFile is not
            // rewritten, but sTFT is still cleared at the end.
            String[] filenames = saveTempFile();
            progressbarframe.stopProgress();
            if(filenames != null){
                for (int i = 0; i < filenames.length; i++) {
                    System.out.println(filenames[i]);
                }
                try {
                    Thread.sleep(700);
                }
                catch (InterruptedException ex) {}
                
                // Each selected entry is split on quote and comma characters, so "A01","Temp"
                // yields A01 first. The channel name is then looked up with channelNameIs rather
                // than taken from the entry.
                String[] tagNames = new String[cP.selectedChannelVector.size()];
                String[] channelNames = new String[cP.selectedChannelVector.size()];
                for (int i = 0; i < cP.selectedChannelVector.size(); i++) {
                    StringTokenizer st = new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\",");
                    tagNames[i] = st.nextToken();
                    channelNames[i] = dbprop.channelNameIs(tagNames[i]);
                }
                temptocsv = new TemporaryBinToCSV(tagNames,channelNames,filenames);
                temptocsv.keturakuString = csvpropdialog.keturakuString;
                temptocsv.setProgressBarFrame(progressbarframe);
                mt = new MonitorThread();
                mt.start();
                // isDBBuilder picks which TemporaryBinToCSV save method writes the file; both
                // receive 0 and the name from checkHeaderAndFooder.
                if(csvpropdialog.isDBBuilder == true){
                    temptocsv.setDBProp(dbprop);
                    temptocsv.saveCSVforDBBuilder(0,checkHeaderAndFooder());
                }
                else{
                    temptocsv.setDBProp(dbprop);
                    temptocsv.saveCSVforOracle(0,checkHeaderAndFooder());
                }
                // The end of the exported range is saved to lasttimeFile, and the next scheduled
                // run starts one sampling period after it. A sokuji export's stopEvent below
                // deletes it again.
                wstf.OpenFile(lasttimeFile.toString());
                // The end field holds the range end after checkDate's clamping. The next run adds
                // one sampling period to this text.
                wstf.add(oP.endTextField.getText());
                wstf.close();
                // The result message for the mode replaces the area's text, and immediate mode
                // also unlocks the form here through stopEvent.
                if(schedulepanel.sokujiRadioButton.isSelected()){
                    schedulepanel.resultTextArea.setText(PropertyList.soonTransformation + " " + 
                            calendar.get(Calendar.DATE) + PropertyList.date + " " + 
                            transferHour + ":" + transferMinute + " " + PropertyList.correctExit + "\n");
                    stopEvent();
                }
                if(schedulepanel.everydayRadioButton.isSelected()){
                    schedulepanel.resultTextArea.setText(PropertyList.everyDayTransformation + " " + 
                              calendar.get(Calendar.DATE) + PropertyList.date + 
                            transferHour + ":" + transferMinute + PropertyList.correctExit + "\n");
                }
                if(schedulepanel.everyWeekRadioButton.isSelected()){
                    schedulepanel.resultTextArea.setText(PropertyList.everyWeekTransformation + " " + 
                            calendar.get(Calendar.DATE) + PropertyList.date + " " + 
                            transferHour + ":" + transferMinute + " " + PropertyList.correctExit + "\n");
                }
                if(schedulepanel.everyMonthRadioButton.isSelected()){
                    schedulepanel.resultTextArea.setText(PropertyList.everyMonthTransformation + " " + 
                            calendar.get(Calendar.DATE) + PropertyList.date + " " + 
                            transferHour + ":" + transferMinute + " " + PropertyList.correctExit + "\n");
                }
                if(schedulepanel.constantRadioButton.isSelected()){
                    schedulepanel.resultTextArea.setText(PropertyList.everyConstantTimeTransformation + " " + 
                            dateToString(nowDate) + " " + PropertyList.correctExit + "\n");
                }
                
                // Runtime.exec(String) splits the command on whitespace and does not wait for the
                // process. A command that cannot start adds a note to the result area.
                if(afcdialog.isAfterCommand == true){
                    System.out.println(afcdialog.afterCommandName);
                    try{
                        Runtime r = Runtime.getRuntime();
                        r.exec(afcdialog.afterCommandName);
                        System.out.println("after waitFor");
                    }
                    catch(java.io.IOException e){
                        Toolkit.getDefaultToolkit().beep();
                        schedulepanel.resultTextArea.append(PropertyList.notExecuteCommand);
                    }
                }
            }
            // An immediate export that produced nothing still unlocks the form; scheduled modes
            // keep running.
            if(filenames == null && schedulepanel.sokujiRadioButton.isSelected()){
                stopEvent();
            }
            mt = null;
            // Clearing sTFT lets the next tick run again.
            sTFT = null;
        }
    }
    
    public String csvHeaderName = "";
    public String csvFooderName = "";
    /**
     * Builds the output path from the name field, with optional date stamps around the base name
     * taken from the triggering tick's calendar. Combo index 1 gives YYYYMMDD, 2 adds hhmm, and 3
     * adds ss. With both combos at 0, the field text is returned unchanged.
     */
    public String checkHeaderAndFooder(){
        csvHeaderName = "";
        csvFooderName = "";
        if(csvpropdialog.headerComboBox.getSelectedIndex()==0 && 
           csvpropdialog.fooderComboBox.getSelectedIndex()==0){
            return schedulepanel.fileNameTextField.getText();
        }
        String year  = "" + calendar.get(Calendar.YEAR);
        String month ;
        if(calendar.get(Calendar.MONTH)+1<10){month = "0" + (calendar.get(Calendar.MONTH)+1);}
        else{month =  "" + (calendar.get(Calendar.MONTH)+1);}

        String day ; 
        if(calendar.get(Calendar.DATE)<10){day = "0" + (calendar.get(Calendar.DATE));}
        else{day =  "" + calendar.get(Calendar.DATE);}

        String hour; 
        if(calendar.get(Calendar.HOUR_OF_DAY)<10){hour = "0" + (calendar.get(Calendar.HOUR_OF_DAY));}
        else{hour =  "" + calendar.get(Calendar.HOUR_OF_DAY);}

        String min;  
        if(calendar.get(Calendar.MINUTE)<10){min = "0" + (calendar.get(Calendar.MINUTE));}
        else{min =  "" + calendar.get(Calendar.MINUTE);}

        String sec;  
        if(calendar.get(Calendar.SECOND)<10){sec = "0" + (calendar.get(Calendar.SECOND));}
        else{sec =  "" + calendar.get(Calendar.SECOND);}
        
        if(csvpropdialog.headerComboBox.getSelectedIndex()==0){this.csvHeaderName = "";}
        else if(csvpropdialog.headerComboBox.getSelectedIndex()==1){this.csvHeaderName = year+month+day;}
        else if(csvpropdialog.headerComboBox.getSelectedIndex()==2){this.csvHeaderName = year+month+day+hour+min;}
        else if(csvpropdialog.headerComboBox.getSelectedIndex()==3){this.csvHeaderName = year+month+day+hour+min+sec;}
        
        if(csvpropdialog.fooderComboBox.getSelectedIndex()==0){this.csvFooderName = "";}
        else if(csvpropdialog.fooderComboBox.getSelectedIndex()==1){this.csvFooderName = year+month+day;}
        else if(csvpropdialog.fooderComboBox.getSelectedIndex()==2){this.csvFooderName = year+month+day+hour+min;}
        else if(csvpropdialog.fooderComboBox.getSelectedIndex()==3){this.csvFooderName = year+month+day+hour+min+sec;}
        outfile = new File(schedulepanel.fileNameTextField.getText());
        
        dir1 = this.outfile.getParent();
        file1 = outfile.getName();
        suffix1="";
        // The text before the first dot is the base name and the next part is the suffix, so with
        // header index 1, out/data.csv becomes out/YYYYMMDDdata.csv. A name without a dot gets an
        // empty suffix. A name without a folder has a null parent, and File then resolves the name
        // alone.
        StringTokenizer ss = new StringTokenizer(file1, ".");
        file1 = ss.nextToken();
        if(ss.hasMoreTokens()){
            suffix1 = "." + ss.nextToken();
        }
        this.outfile = new File(dir1,this.csvHeaderName + file1 + this.csvFooderName + suffix1);
        return this.outfile.toString();
    }
    /**
     * Scratch fields for checkHeaderAndFooder. wstf is shared by saveSetting and by
     * saveTempFileThread's write of lasttimeFile.
     */
    StringTokenizer ss = null;
    File outfile = null;
    String dir1,file1,suffix1;
    WriteStringToFile wstf = new WriteStringToFile();
    TemporaryBinToCSV temptocsv = null;
    FileDialog fd = null;
    /**
     * Formats as year/month/day, two spaces, then hour:mm:ss, padding only minutes and seconds:
     * hour 9, minute 5, second 3 give 9:05:03, while month 1 and day 7 stay 1 and 7. It uses the
     * deprecated Date getters, which read the default time zone, and keeps the text in the shared
     * datestr.
     */
    private String dateToString(Date date) {
        int year, month, day, hours;
        year = date.getYear() + 1900;
        month = date.getMonth() + 1;
        day = date.getDate();
        hours = date.getHours();
        this.datestr = year + "/" + month + "/" + day + "  " + hours + ":";
        int mins = date.getMinutes();
        if (mins < 10) {
            this.datestr += "0" + mins + ":";
        } else {
            this.datestr += mins + ":";
        }
        int secs = date.getSeconds();
        if (secs < 10) {
            this.datestr += "0" + secs;
        } else {
            this.datestr += secs;
        }
        return this.datestr;
    }

    
    /**
     * Builds and shows the window. When the autostart file exists, it is loaded and startEvent
     * runs; for any mode except immediate, that still shows the start-date dialog first.
     */
    public static void main(String argv[]){
        autoOutCSV mytest = new autoOutCSV();
        File f;
        f = new File(mytest.autostartfilename);
        if(f.exists()){
            System.out.println("---------autostart file exists.");
            mytest.openSettingFile(mytest.autostartfilename);
            mytest.startEvent();
        }
        else{
            System.out.println("---------autostart file not exists.");
            //no action
        }
    }


}
