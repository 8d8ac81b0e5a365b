/*
 * Exports samples for a chosen set of channels and period from a layered database, either to a CSV
 * file or as rows inserted through accessODBC, with a Swing window built on textDataCaptureFrame.
 * A start press checks the dates and the channel list. A worker thread running run() then writes
 * one temporary .plsbin file per tag through dataToBinFile and reads those files back to build CSV
 * rows or database inserts. A second thread running the same run() copies the shared progress
 * field into a small monitor window. The processThread field is both the worker handle and the
 * cancel flag, and the form can be saved to and restored from .plscapt key/value files, including
 * from the command line.
 */
package agc.tool.capture;

import agc.pleasure.TrendGraph.LayeredDataBase;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser;
import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.dataNumberCounter;
import agc.tool.accessdatabase.dataToBinFile;
import agc.tool.accessdatabase.temporaryFloatBinFile;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

import brivolor.Array.WriteRingFloatBinFile;
import brivolor.File.WriteStringToFile;

/**
 * Implements Runnable so that one run() serves both the worker thread and the monitor thread, told
 * apart by thread identity.
 */
public class textDataCapture extends textDataCaptureFrame implements Runnable{

    /**
     * Extension given to saved setting files; saveSettingFile keeps the chosen name up to its
     * first '.' and appends this, so "run.v2.txt" becomes "run.plscapt".
     */
    String suffix="plscapt";
    /**
     * Folder, relative to the working directory, that run() creates if absent and opens the CSV
     * save dialog in.
     */
    String captureCSVDirectoryName="captureCSV";
    /**
     * Folder, relative to the working directory, that both setting-file dialogs start in; it is
     * created on demand.
     */
    String capturePropertyDirectoryName="captureProperty";
    String vstr;
    Date startdate,enddate;
    /**
     * Upper bound on samples per channel for one capture; startButtonEvent and the three-argument
     * getdata refuse larger spans and show overMaxMessage.
     */
    int maxdataBuffer=10000000;
    /**
     * Index into dbprop's per-layer sampling-time arrays: 0 whenever all-data is selected,
     * otherwise the combo box index. Every interval and count computed below depends on it.
     */
    int selectedLayerNumber=0;
    /**
     * Worker thread handle and cancel flag at once; clearing it (Cancel button, end of run, end of
     * saveCSVFile) ends the worker loop and makes saveTempFile and saveCSVFile stop at their next
     * check.
     */
    Thread processThread=null;
    /**
     * Thread that copies progress into the bar; it ends once it sees processThread null, or when
     * saveCSVFile or Cancel clears it.
     */
    Thread processMonitorThread=null;
    Dimension ScreenSize;
    int ScreenWidth;
    int ScreenHeight;
    /**
     * When true, the menu bar is removed and a missing database file ends the program in
     * setDataBase instead of only retitling the window.
     */
    boolean nomenuOption=false;
    /**
     * Path of the location file currently loaded; saveSettingFile writes it as plsFileName.
     */
    private String selectedPLSFileName;
    float value;

    /**
     * Folder holding one <tag>.plsbin file per selected channel between saveTempFile and the CSV
     * or database step.
     */
    public String temporalyDirectoryName="temp/";
    public String temporalyFileName=temporalyDirectoryName+"time.inf";
    /**
     * Output path chosen in run(); saveCSVFile and afterCommandConfirm both read it, so it must be
     * set before either of them runs.
     */
    public File csvFile=null;


    WriteRingFloatBinFile wrfbf=new WriteRingFloatBinFile();
    /**
     * One writer shared by saveSettingFile and saveCSVFile; each opens it on its own path and
     * closes it, so the two must not overlap.
     */
    WriteStringToFile wstf=new WriteStringToFile();
    /**
     * Reads ranges of samples back out of the temporary .plsbin files.
     */
    temporaryFloatBinFile rrfbf=new temporaryFloatBinFile();

    /**
     * Shared tokenizer field that many methods reassign, the worker thread among them; it carries
     * no state from one call to the next.
     */
    StringTokenizer st=null;

    public float[] data=null;
    String tagname;

    /**
     * One row per selected channel, each holding the current chunk of at most readBufferSize
     * samples in saveCSVFile.
     */
    public float buffer[][]=null;
    /**
     * Number of samples read per channel per chunk in saveCSVFile.
     */
    int readBufferSize=100;


    boolean checkFlag=false;
    locationFileChooser LFC;
    JFrame monitorframe=new JFrame();
    /**
     * Progress is scaled to 0..progressmax, so 1000 means finished.
     */
    int progressmax=1000;
    JProgressBar progressbar=new JProgressBar(0,progressmax);
    JButton monitorcancelbutton=new JButton("Cancel");
    JLabel monitorlabel=new JLabel("",JLabel.CENTER);
    dBProp dbprop;
    /**
     * Default start-up: loads the default location file, wires the listeners and builds the hidden
     * monitor window, then centres the frame. For a 1920-pixel screen and an 800-pixel frame, x is
     * (1920-800)*0.5 = 560.
     */
    public textDataCapture() {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setDataBase(agc.pleasure.TrendGraph.PropertyList.defaultLocationFileName);
        addAllActionListener();
        makeMonitorFrame();
        ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        ScreenWidth = ScreenSize.width;
        ScreenHeight = ScreenSize.height;
        setLocation( (int) ( (ScreenWidth - getSize().width) * 0.5),
                     (int) ( (ScreenHeight - getSize().height) * 0.5));
        setVisible(true);
    }

    /**
     * Same start-up as the no-argument constructor, except that nomenuOption is stored before
     * setDataBase runs, so a missing database is fatal in this mode.
     */
    public textDataCapture(boolean nomenuOption) {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.nomenuOption=nomenuOption;
        if(nomenuOption){
            setJMenuBar(null);
        }
        setDataBase(agc.pleasure.TrendGraph.PropertyList.defaultLocationFileName);
        addAllActionListener();
        makeMonitorFrame();
        ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        ScreenWidth = ScreenSize.width;
        ScreenHeight = ScreenSize.height;
        setLocation( (int) ( (ScreenWidth - getSize().width) * 0.5),
                     (int) ( (ScreenHeight - getSize().height) * 0.5));
        setVisible(true);
    }

    /**
     * Loads a location file into dbprop and refreshes everything derived from it: the period
     * fields and layer list, the channel list (clearing any selection), and the LayeredDataBase
     * paths and sampling times. When the file is missing dbprop keeps its previous value, which is
     * why load and openSettingFile check the file again themselves.
     */
    private void setDataBase(String locationfilename){

        File file=new File(locationfilename);
        if(file.exists()){
            dbprop= new dBProp(file.toString());
            cP.setDB(dbprop);
            selectedPLSFileName=file.toString();
            System.out.println("selectedPLSFileName=" + selectedPLSFileName);
            System.out.println("--eventInfoDirectoryName ="+dbprop.eventInfoDirectoryName);
            setTitle(dbprop.dataBaseName);
            // These must follow the dbprop assignment, because both panel initialisers and
            // setupDatabaseAccess read the new dbprop.
            initOpportunityPanel();
            initChannelPanel();
            setupDatabaseAccess();
        }
        else {
            setTitle("Please select database.");
            if(nomenuOption){
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this,PropertyList.noRegisterDBErrorMessage,"Error",JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
        }
    }

    /**
     * Starts the worker thread for the output type tsD has selected; the ODBC path also beeps.
     * startButtonEvent calls this only after all its checks pass.
     */
    public void startProcess(){
        if(tsD.csvType){
            processThread=new Thread(this);
            processThread.start();
        }
        if(tsD.odbcType){
            Toolkit.getDefaultToolkit().beep();
            processThread=new Thread(this);
            processThread.start();
        }
    }

    /**
     * Builds the fixed-layout progress window once. With DO_NOTHING_ON_CLOSE the frame button
     * cannot close it, so Cancel, handled by buttonAction, is the way to stop a capture.
     */
    private void makeMonitorFrame(){
        monitorframe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        monitorframe.setSize(300,150);
        monitorframe.setResizable(false);
        monitorframe.getContentPane().setLayout(null);
        monitorframe.getContentPane().add(monitorlabel);
        monitorlabel.setBounds(10,10,280,20);

        monitorframe.getContentPane().add(progressbar);
        progressbar.setBounds(50,40,200,20);
        progressbar.setBorderPainted(true);

        monitorframe.getContentPane().add(monitorcancelbutton);
        monitorcancelbutton.setBounds(100,70,100,30);
        monitorcancelbutton.addActionListener(new buttonAction());
    }

    /**
     * Centres the monitor over the main frame, shows it, and starts a second thread on this same
     * run(); that thread takes the second loop because it is processMonitorThread, not
     * processThread.
     */
    public void startMonitor(){
        monitorframe.setLocation(getLocation().x+(int)((getSize().width-monitorframe.getSize().width)*0.5),
                                   getLocation().y+(int)((getSize().height-monitorframe.getSize().height)*0.5));
        monitorframe.setVisible(true);
        processMonitorThread=new Thread(this);
        processMonitorThread.start();
    }

    /**
     * Shared body of both threads, where the identity of the current thread picks the loop. The
     * worker loop runs one capture and then sets processThread to null, which ends it. The monitor
     * loop copies progress into the bar every 500 ms until processThread is null.
     */
    public void run(){
        while(Thread.currentThread()==processThread){
            try	{

                // In CSV mode the target file is asked for first; cancelling the dialog returns
                // before any monitor window or temporary file exists.
                if(tsD.csvType){
                    FileDialog fd = new FileDialog(this,"input csv file name",FileDialog.SAVE);
                    File directory = new File(captureCSVDirectoryName+File.separator);
                    if(!directory.exists()){
                        // mkdir creates only the last folder level; the exists check below lets
                        // the dialog keep its default folder if creation failed.
                        directory.mkdir();
                    }
                    if(directory.exists()){
                        fd.setDirectory(directory.toString());
                    }
                    fd.setVisible(true);
                    if(fd.getFile()==null){
                        return;
                    }
                    // The monitor window is opened only here, so ODBC exports run without it even
                    // though the label text below is still set.
                    startMonitor();
                    // This sleep is the only call in the try block declared to throw
                    // InterruptedException, which is what the catch below handles.
                    processThread.sleep(10);
                    // Whatever extension was typed is replaced, since the name is cut at its first
                    // '.': "report.old.txt" becomes report.csv.
                    st=new StringTokenizer(fd.getFile(),".");
                    csvFile=new File(fd.getDirectory(),st.nextToken()+".csv");
                }
                monitorlabel.setText(PropertyList.makeTemporaryFileMessage);
                // Null means a temporary file could not be made or the run was cancelled; then no
                // CSV or database step runs, but the monitor is still hidden and processThread
                // cleared below.
                Date date=saveTempFile();
                System.out.println("saveTempFile="+date);
                if(tsD.csvType){
                    if(date!=null){
                        monitorlabel.setText(PropertyList.makeCSVFileMessage);
                        System.out.println("saveCSVFile"+date+"  "+dtbf.totalSize);
                        // dtbf.totalSize, as left by dataToBinFile after the .plsbin files were
                        // written, is used as the sample count of every channel.
                        saveCSVFile(date,dtbf.totalSize);
                    }
                }
                else if(tsD.odbcType){
                    if(date!=null){
                        monitorlabel.setText("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3078\u30c7\u30fc\u30bf\u3092\u8ffd\u52a0\u4e2d");
                        addODBC(date,dtbf.totalSize);
                    }
                }
                System.out.println("--delete temp file");
                System.out.println("--monitorframe.setVisible(false)");
                monitorframe.setVisible(false);
                progressbar.setValue(0);
                // Clearing the handle ends this loop and lets the monitor thread finish on its
                // next poll.
                processThread=null;
            }
            catch(InterruptedException e){
                System.out.println("InterruptedException occured in Thread Timer.");
            }
            processThread.yield();
        }
        // Monitor loop: processThread is checked only after each 500 ms sleep, so the loop may run
        // one more cycle after the worker ends.
        while(Thread.currentThread()==processMonitorThread){
            try	{
                // progress is a float written by the worker in saveTempFile and saveCSVFile; it is
                // truncated to an int for the bar.
                progressbar.setValue((int)progress);
                processMonitorThread.sleep(500);
                if(processThread==null){
                    processMonitorThread=null;
                }
            }
            catch(InterruptedException e){
                System.out.println("InterruptedException occured in Thread Timer.");
            }
            processMonitorThread.yield();
        }
    }




    /**
     * Lets the user pick another location file in a chooser limited to that suffix and decorated
     * with database icons. On approval the whole window is reloaded through setDataBase, which
     * also discards the current channel selection.
     */
    private void DBselect(){
        LFC=new locationFileChooser(agc.pleasure.TrendGraph.PropertyList.locationDirectoryName);
        LFC.setFileFilter(new locationInfFileFilter());
        LFC.setFileView(new ImageFileView(LFC));
        LFC.invalidate();
        LFC.validate();
        int ret = LFC.showDialog(this,agc.pleasure.TrendGraph.PropertyList.dataBaseSelectFileChooserTitle);
        if(ret != JFileChooser.APPROVE_OPTION){return;}
        File file = LFC.getSelectedFile();
        String filename=file.getAbsolutePath();
        System.out.println("hello="+filename);
        setDataBase(filename);
    }

    /**
     * Supplies chooser icons for location files: the last '.'-separated piece of the absolute path
     * is taken as the suffix, and only non-directories with a matching suffix get an icon.
     */
    class ImageFileView extends FileView {
        Component c;
        ImageFileView(Component c){
            this.c = c;
        }
        /**
         * For a location file that reads correctly, the GUI file it names gives an image scaled to
         * 24 pixels, or the no-image icon if that file names none. A null result leaves the
         * chooser's default icon.
         */
        public Icon getIcon(File f) {
            String name=f.getAbsolutePath();
            StringTokenizer st=new StringTokenizer(name,".");
            String str="";
            while(st.hasMoreTokens()){
                str=st.nextToken();
            }
            if(f.isDirectory()) return null;
            if(!str.equals(agc.pleasure.TrendGraph.PropertyList.locationSuffix)) return null;

            ReadLocationFile RLF= new ReadLocationFile(f.getAbsolutePath());
            String image=null;
            if(RLF.isCorrectExit){
                ReadGuiFile RGF=new ReadGuiFile(RLF.RoutePath,RLF.GuiInfoFile);
                image=RGF.DisplayImageFile;
                RGF=null;
                RLF=null;
                if(image!=null){
                    return new SizedIcon(image,c,24);
                }
                else {
                    return new SizedIcon(agc.pleasure.TrendGraph.PropertyList.noImageIconFileName,c,24);
                }
            }
            else{
                return null;
            }

        }

        /**
         * Returning null from these FileView methods lets the chooser's look and feel supply
         * names, descriptions and traversal as usual.
         */
        public String getName(File f) { return null; }
        public String getDescription(File f) { return null; }
        public String getTypeDescription(File f) { return null; }
        public Boolean isTraversable(File f) { return null; }
    }
    /**
     * Restores a saved setting file given by path, as the -input option does; it matches
     * openSettingFile except for how the file is chosen. A missing path does nothing, while a
     * failed parse or a missing database file only beeps.
     */
    public void load(String filename){
        File file=new File(filename);
        if(file.exists()){
            // rsf.load parses the file; correctExit must be checked before any of its fields are
            // used.
            rsf.load(filename);
            if(!rsf.correctExit){
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            // The database is loaded before the fields below are filled, because setDataBase
            // resets the period fields to the database range and clears the channel selection.
            setDataBase(rsf.plslocFileName);
            if(!new File(rsf.plslocFileName).exists()){
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            System.out.println(filename);
            oP.startTextField.setText(rsf.captureStartDate);
            oP.endTextField.setText(rsf.captureEndDate);
            oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
            // Setting the index also fires the combo's action listener, which updates
            // selectedLayerNumber; the next line then forces layer 0 when original data was saved.
            oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
            if(rsf.isOriginalDate){selectedLayerNumber=0;dataCountDisplay();}
            oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate);
            if(!rsf.isOriginalDate){
                oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
            }


            System.out.println("rsf.tagnameVector.size()="+rsf.tagnameVector.size());
            // Each saved entry is matched by tag against the current database. Tags it no longer
            // has are dropped, and the channel name comes from the database rather than from the
            // file.
            for(int i=0;i<rsf.tagnameVector.size();i++){
                // Entries have the form "tag","channel"; splitting on quote and comma makes the
                // tag the first token.
                st=new StringTokenizer((String)rsf.tagnameVector.elementAt(i),"\",");
                String tag=st.nextToken();
                System.out.println(tag);
                System.out.println("number="+dbprop.tagName.length);
                for(int j=0;j<dbprop.tagName.length;j++){
                    if(tag.equals(dbprop.tagName[j])){
                        // On a match tag is replaced by the quoted entry, so the rest of this
                        // inner loop compares against that string instead of the bare tag.
                        tag="\""+tag+"\",\""+dbprop.channelName[j]+"\"";
                        cP.selectedChannelVector.addElement(tag);
                    }
                }
            }
            cP.selectedList.setListData(cP.selectedChannelVector);
            cP.clearUnselectedList();

            // The CSV and ODBC flags are restored separately from the file, each into both the
            // dialog field and its radio button.
            tsD.csvType=rsf.isCSV;
            tsD.csvRadioButton.setSelected(rsf.isCSV);

            tsD.afterexecute=rsf.isExecuteCommandAfterCSVSave;
            tsD.afterexecuteCheckBox.setSelected(rsf.isExecuteCommandAfterCSVSave);
            tsD.afterexecuteCommand=rsf.CommandNameAfterCSVSave;
            tsD.executeCommandTextField.setText(rsf.CommandNameAfterCSVSave);
            System.out.println("0 "+tsD.afterexecuteCheckBox.isSelected());
            System.out.println("1 "+rsf.isExecuteCommandAfterCSVSave);
            System.out.println("2 "+rsf.CommandNameAfterCSVSave);

            tsD.odbcType=rsf.isODBC;
            tsD.odbcRadioButton.setSelected(rsf.isODBC);
            tsD.dbName=rsf.dBName;
            tsD.dBNameTextField.setText(rsf.dBName);
            tsD.userName=rsf.userName;
            tsD.userNameTextField.setText(rsf.userName);
            tsD.password=rsf.password;
            tsD.passwordTextField.setText(rsf.password);
        }
    }
    /**
     * Instance initialisers run in textual order before any constructor body, so rsf, tsD, ldb and
     * dtbf exist before the constructors call setDataBase, even though they are declared further
     * down.
     */
    ReadSettingFile rsf=new ReadSettingFile();
    /**
     * Same restore as load, but the file is picked in a dialog that opens in the settings folder;
     * fd and filename are left pointing at the chosen file.
     */
    public void openSettingFile(){
        fd=new FileDialog(this,"Load Setting",FileDialog.LOAD);
        File directory = new File(capturePropertyDirectoryName+File.separator);
        if(!directory.exists()){
            directory.mkdir();
        }
        if(directory.exists()){
            fd.setDirectory(capturePropertyDirectoryName+File.separator);
        }
        fd.setVisible(true);
        if(fd.getFile()!=null){
            filename=fd.getDirectory()+fd.getFile();
            rsf.load(filename);
            if(!rsf.correctExit){
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            setDataBase(rsf.plslocFileName);
            if(!new File(rsf.plslocFileName).exists()){
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            System.out.println(filename);
            oP.startTextField.setText(rsf.captureStartDate);
            oP.endTextField.setText(rsf.captureEndDate);
            oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
            oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
            if(rsf.isOriginalDate){selectedLayerNumber=0;dataCountDisplay();}
            oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate);
            if(!rsf.isOriginalDate){
                oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
            }

            // Same tag matching as in load: unknown tags are dropped and channel names come from
            // the current database.
            for(int i=0;i<rsf.tagnameVector.size();i++){
                st=new StringTokenizer((String)rsf.tagnameVector.elementAt(i),"\",");
                String tag=st.nextToken();
                System.out.println(tag);
                for(int j=0;j<dbprop.tagName.length;j++){
                    if(tag.equals(dbprop.tagName[j])){
                        tag="\""+tag+"\",\""+dbprop.channelName[j]+"\"";
                        cP.selectedChannelVector.addElement(tag);
                    }
                }
            }
            cP.selectedList.setListData(cP.selectedChannelVector);
            cP.clearUnselectedList();

            tsD.csvType=rsf.isCSV;
            tsD.csvRadioButton.setSelected(rsf.isCSV);

            tsD.afterexecute=rsf.isExecuteCommandAfterCSVSave;
            tsD.afterexecuteCheckBox.setSelected(rsf.isExecuteCommandAfterCSVSave);
            tsD.afterexecuteCommand=rsf.CommandNameAfterCSVSave;
            tsD.executeCommandTextField.setText(rsf.CommandNameAfterCSVSave);
            System.out.println("0 "+tsD.afterexecuteCheckBox.isSelected());
            System.out.println("1 "+rsf.isExecuteCommandAfterCSVSave);
            System.out.println("2 "+rsf.CommandNameAfterCSVSave);

            tsD.odbcType=rsf.isODBC;
            tsD.odbcRadioButton.setSelected(rsf.isODBC);
            tsD.dbName=rsf.dBName;
            tsD.dBNameTextField.setText(rsf.dBName);
            tsD.userName=rsf.userName;
            tsD.userNameTextField.setText(rsf.userName);
            tsD.password=rsf.password;
            tsD.passwordTextField.setText(rsf.password);
        }
    }
    FileDialog fd=null;
    String filename;
    /**
     * Writes the current form as comma-separated key/value lines in a fixed order. The selected
     * channels sit between the two marker lines, one stored entry per line, and star lines
     * separate the CSV and ODBC groups.
     */
    public void saveSettingFile(){
        fd=new FileDialog(this,"Save Setting",FileDialog.SAVE);
        File directory = new File(capturePropertyDirectoryName+File.separator);
        if(!directory.exists()){
            directory.mkdir();
        }
        if(directory.exists()){
            fd.setDirectory(capturePropertyDirectoryName+File.separator);
        }
        
        fd.setVisible(true);
        if(fd.getFile()!=null){
            st=new StringTokenizer(fd.getFile(),".");
            // Only the text before the first '.' is kept, then the setting suffix is appended.
            filename=st.nextToken()+"."+suffix;
            wstf.OpenFile(fd.getDirectory()+filename);


            // The database is stored as the full path of its location file, so the setting file
            // depends on that file staying where it is.
            wstf.add("plsFileName,"+selectedPLSFileName);
            wstf.add("captureStartDate,"+oP.startTextField.getText());
            wstf.add("captureEndDate,"+oP.endTextField.getText());
            // Stores the all-data flag followed by the layer index, for example
            // "isOriginalData,false,2".
            if(oP.allDataRadioButton.isSelected()){
                wstf.add("isOriginalData,"+oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex());
            }
            else{
                wstf.add("isOriginalData,"+oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex());
            }
            wstf.add("[SelectedChannelListStart]");
            for(int i=0;i<cP.selectedChannelVector.size();i++){
                wstf.add((String)cP.selectedChannelVector.elementAt(i));
            }
            wstf.add("[SelectedChannelListEnd]");
            wstf.add("*************************************");

            wstf.add("isCSV,"+tsD.csvRadioButton.isSelected());
            wstf.add("isExecuteCommandAfterCSVSave,"+tsD.afterexecuteCheckBox.isSelected());
            wstf.add("CommandNameAfterCSVSave,"+tsD.executeCommandTextField.getText());

            wstf.add("*************************************");
            
            // The ODBC connection fields are stored exactly as typed in their text fields.
            wstf.add("isODBC,"+tsD.odbcRadioButton.isSelected());
            wstf.add("dBName,"+tsD.dBNameTextField.getText());
            wstf.add("userName,"+tsD.userNameTextField.getText());
            wstf.add("password,"+tsD.passwordTextField.getText());
            wstf.close();


            System.out.println(fd.getDirectory()+filename);
            System.out.println("selectedPLSFileName="+selectedPLSFileName);
            System.out.println("capture start date="+oP.startTextField.getText());
            System.out.println("capture end date="+oP.endTextField.getText());
            System.out.println("isOriginalData="+oP.allDataRadioButton.isSelected());
            for(int i=0;i<cP.selectedChannelVector.size();i++){
                System.out.println((String)cP.selectedChannelVector.elementAt(i));
            }
        }
    }
    /**
     * Chooser filter: folders always pass so the user can browse, and files pass when their
     * lower-cased name ends with the location suffix.
     */
    class locationInfFileFilter extends FileFilter {
        String[] extensions={agc.pleasure.TrendGraph.PropertyList.locationSuffix};
        String description="Pleasure data base";
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }
            String name = f.getName().toLowerCase();
            for (int i=0; i<extensions.length; i++) {
                if (name.endsWith(extensions[i])) {
                    return true;
                }
            }
            return false;
        }
        public String getDescription() {
            return description;
        }
    }
    /**
     * Dispatches menu events by comparing the event source with each menu item; exitMenu ends the
     * process with status 1.
     */
    class MenuAction implements ActionListener{
        public void actionPerformed(ActionEvent ev){
            Object obj=ev.getSource();
            if(obj==selectDBMenu){
                DBselect();
            }
            if(obj==openSettingMenu){
                openSettingFile();
            }
            if(obj==saveSettingMenu){
                saveSettingFile();
            }
            if(obj==exitMenu){
                System.exit(1);
            }
            if(obj==selectType){
                System.out.println("test2");
                
                // The dialog is reset before it is shown; it then holds the chosen output type and
                // options read by startProcess and the export methods.
                tsD.setInitialState();
                tsD.setVisible(true);
            }
        }
    }
    /**
     * Created during instance field initialisation, with this frame as owner.
     */
    typeSelectDialog tsD=new typeSelectDialog(this);
    /**
     * Registers every listener once. The start and end text fields refresh the sample count only
     * when Enter is pressed, since that is when a text field's ActionListener fires.
     */
    private void addAllActionListener(){
        MenuAction MA=new MenuAction();
        selectDBMenu.addActionListener(MA);
        openSettingMenu.addActionListener(MA);
        saveSettingMenu.addActionListener(MA);
        exitMenu.addActionListener(MA);
        selectType.addActionListener(MA);

        buttonAction bA=new buttonAction();
        startButton.addActionListener(bA);
        exitButton.addActionListener(bA);

        oP.allDataRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allDataRadioButtonActionPerformed(evt);
            }
        });
        oP.heikinDataRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                heikinDataRadioButtonActionPerformed(evt);
            }
        });
        oP.layerSelectComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboBoxActionPerformed(evt);
            }
        });
        oP.startForewardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startForewardButtonActionPerformed(evt);
            }
        });
        oP.startBuckButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startBuckButtonActionPerformed(evt);
            }
        });
        oP.endBuckButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endBuckButtonActionPerformed(evt);
            }
        });
        oP.endForewardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endForewardButtonActionPerformed(evt);
            }
        });
        oP.startTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataCountDisplay();
            }
        });
        oP.endTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataCountDisplay();
            }
        });
    }

    /**
     * Switching the averaging layer changes the sampling interval, so the displayed count is
     * recomputed.
     */
    private void comboBoxActionPerformed(ActionEvent evt){
        selectedLayerNumber=oP.layerSelectComboBox.getSelectedIndex();
        dataCountDisplay();
        System.out.println("comboBoxActionPerformed");
    }

    /**
     * Scratch date shared by the four step buttons; each replaces it through stringToDate.
     */
    Date date=new Date();
    /**
     * Moves the start one sampling interval of the current layer later and snaps it to the data
     * grid: the index from getDataPosition becomes database start plus index times interval. If it
     * returns 3 on a 60-second layer, the field shows database start + 180 s. A field that does
     * not parse does nothing.
     */
    private void startForewardButtonActionPerformed(ActionEvent evt){
        date=stringToDate(oP.startTextField.getText());
        if(date==null)return;
        date.setTime(date.getTime()+dbprop.getSamplingTime()[selectedLayerNumber]*1000);
        int startposition=ldb.getDataPosition(date,dbprop.getSamplingTime()[selectedLayerNumber]);
        date.setTime(dbprop.startDateOfDataBase.getTime()+startposition*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
        oP.startTextField.setText(dateToString(date));
        dataCountDisplay();
    }
    /**
     * Same snapping as the forward button, but one interval earlier.
     */
    private void startBuckButtonActionPerformed(ActionEvent evt){
        date=stringToDate(oP.startTextField.getText());
        if(date==null)return;
        date.setTime(date.getTime()-dbprop.getSamplingTime()[selectedLayerNumber]*1000);
        int startposition=ldb.getDataPosition(date,dbprop.getSamplingTime()[selectedLayerNumber]);
        date.setTime(dbprop.startDateOfDataBase.getTime()+startposition*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
        oP.startTextField.setText(dateToString(date));
        dataCountDisplay();
    }
    /**
     * End-field counterpart of startBuckButtonActionPerformed: one interval earlier, then snapped
     * to the grid.
     */
    private void endBuckButtonActionPerformed(ActionEvent evt){
        date=stringToDate(oP.endTextField.getText());
        if(date==null)return;
        date.setTime(date.getTime()-dbprop.getSamplingTime()[selectedLayerNumber]*1000);
        int startposition=ldb.getDataPosition(date,dbprop.getSamplingTime()[selectedLayerNumber]);
        date.setTime(dbprop.startDateOfDataBase.getTime()+startposition*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
        oP.endTextField.setText(dateToString(date));
        dataCountDisplay();
    }
    /**
     * End-field counterpart of startForewardButtonActionPerformed: one interval later, then
     * snapped to the grid.
     */
    private void endForewardButtonActionPerformed(ActionEvent evt){
        date=stringToDate(oP.endTextField.getText());
        if(date==null)return;
        date.setTime(date.getTime()+dbprop.getSamplingTime()[selectedLayerNumber]*1000);
        int startposition=ldb.getDataPosition(date,dbprop.getSamplingTime()[selectedLayerNumber]);
        date.setTime(dbprop.startDateOfDataBase.getTime()+startposition*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
        oP.endTextField.setText(dateToString(date));
        dataCountDisplay();
    }
    /**
     * Averaged data uses the layer chosen in the combo box, which is enabled for that.
     */
    private void heikinDataRadioButtonActionPerformed(ActionEvent evt){
        oP.layerSelectComboBox.setEnabled(true);
        selectedLayerNumber=oP.layerSelectComboBox.getSelectedIndex();
        System.out.println(selectedLayerNumber);
        dataCountDisplay();
    }

    /**
     * Original data always reads layer 0, so the combo box is disabled and the layer index reset.
     */
    private void allDataRadioButtonActionPerformed(ActionEvent evt){
        oP.layerSelectComboBox.setEnabled(false);
        selectedLayerNumber=0;
        dataCountDisplay();
    }
    /**
     * Presets the period to the full database range and lists one combo entry per layer, labelled
     * with its sampling time in seconds.
     */
    private void initOpportunityPanel(){
        oP.startTextField.setText(dateToString(dbprop.startDateOfDataBase));
        oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase));
        oP.layerSelectComboBox.removeAllItems();
        for(int i=0;i<dbprop.samplingTimeOfLayer.length;i++){
            oP.layerSelectComboBox.addItem(dbprop.samplingTimeOfLayer[i]+"[sec]");
        }
        dataCountDisplay();
    }
    LayeredDataBase ldb=new LayeredDataBase();
    /**
     * Shows how many samples the period holds at the current layer: whole seconds between the
     * fields divided by the layer interval, so one hour on a 10-second layer gives 3600/10 = 360.
     * A field that does not parse leaves the label unchanged. A negative index, which an empty
     * combo selection gives, falls back to layer 0.
     */
    public void dataCountDisplay(){
        Date end=stringToDate(oP.endTextField.getText());
        Date start=stringToDate(oP.startTextField.getText());
        System.out.println("dataCountDisplay="+start);
        int n=0;
        if(end!=null&&start!=null){

            System.out.println("start="+start.toString());

            int pitch=(int)((end.getTime()-start.getTime())/1000);
            System.out.println("selectedLayerNumber="+selectedLayerNumber);
            n=0;
            if(selectedLayerNumber<0){
                n=pitch/dbprop.getSamplingTime()[0];
            }
            else{
                n=pitch/dbprop.getSamplingTime()[selectedLayerNumber];
            }
            oP.numberOfDataLabel.setText("\u30b5\u30f3\u30d7\u30ea\u30f3\u30b0\u500b\u6570="+n);
        }

    }

    /**
     * Points ldb at the database folders and per-layer directories, sizes and sampling times; the
     * one-sample buffer size is only a starting value that each getdata call replaces.
     */
    public void setupDatabaseAccess() {
        ldb.setDataDirectory(dbprop.dataBaseDirectory);
        System.out.println(dbprop.dataBaseDirectory);
        ldb.setIndexNumOfLayer(dbprop.getDataDirectoryOfLayer() );
        for(int i=0;i<dbprop.getDataDirectoryOfLayer().length;i++){
            System.out.println(dbprop.getDataDirectoryOfLayer()[i]);
        }
        ldb.setSizeOfLayer(dbprop.getDataDrawSizeOfLayer() );
        for(int i=0;i<dbprop.getDataDrawSizeOfLayer().length;i++){
            System.out.println(dbprop.getDataDrawSizeOfLayer()[i]);
        }
        ldb.setSamplingTimeOfLayer(dbprop.getSamplingTime());
        for(int i=0;i<dbprop.getSamplingTime().length;i++){
            System.out.println(dbprop.getSamplingTime()[i]);
        }
        ldb.setInitialDate(dbprop.startDateOfDataBase);
        ldb.setDataType(0);
        ldb.setDataBufferSize(1);
    }
    /**
     * Reads one value of tag at date from the current layer; returns -1E09F when the read throws
     * IOException.
     */
    public float getdata(String tag,Date date){
        ldb.data=null;
        ldb.setDataBufferSize(1);
        
        try{
            ldb.getLayeredData(tag,date,selectedLayerNumber);
            return ldb.getValue(0);
        }
        catch(IOException e){
            System.out.println("IO error");
            return -1E09F;
        }
    }
    /**
     * Reads length consecutive values from date onward; ldb.data is cleared and resized before the
     * read, and the array ldb fills is returned, or null on IOException.
     */
    public float[] getdata(String tag,Date date,int length){
        ldb.data=null;
        ldb.setDataBufferSize(length);
        try{
            ldb.getLayeredData(tag,date,selectedLayerNumber);
            return ldb.data;
        }
        catch(IOException e){
            System.out.println("IO error");
            return null;
        }
    }
    /**
     * Reads the span fromdate..todate using the same count as startButtonEvent: seconds between
     * the dates divided by the layer interval, at least 1. Spans of more than maxdataBuffer
     * samples beep, show overMaxMessage and return null.
     */
    public float[] getdata(String tag,Date fromdate,Date todate){

        int pitch=(int)((todate.getTime()-fromdate.getTime())/1000);
        int n=pitch/dbprop.getSamplingTime()[selectedLayerNumber];
        if(n<=0)n=1;
        if(n>maxdataBuffer){
          Toolkit.getDefaultToolkit().beep();
          overMaxMessage();
          System.out.println("too long opportunity.");
          return null;
        }
        ldb.data=null;
        ldb.setDataBufferSize(n);
        System.out.println("start getdata");
        try{
            int rtn=ldb.getLayeredData(tag,fromdate,selectedLayerNumber);
            System.out.println("return="+rtn);
            return ldb.data;
        }
        catch(IOException e){
            System.out.println("IO error----");
            return null;
        }
    }

    /**
     * Parses year/month/day hour:min:sec with space, slash and colon all as separators, so the
     * double space written by dateToString is accepted. The month is reduced by 1 for
     * GregorianCalendar, and the result is in the default time zone. Any of the six fields missing
     * returns null; a non-number beeps and returns null.
     */
    private Date stringToDate(String date){
        try{
            System.out.println("-----"+date);
            if(date==null)return null;
            System.out.println("StringTokenizer");
            StringTokenizer st=new StringTokenizer(date," /:");
            int year=0;
            int month=0;
            int day=0;
            int hour=0;
            int min=0;
            int sec=0;
            if(!st.hasMoreTokens())return null;
            year=Integer.parseInt(st.nextToken());
            if(!st.hasMoreTokens())return null;
            month=Integer.parseInt(st.nextToken())-1;
            if(!st.hasMoreTokens())return null;
            day=Integer.parseInt(st.nextToken());
            if(!st.hasMoreTokens())return null;
            hour=Integer.parseInt(st.nextToken());
            if(!st.hasMoreTokens())return null;
            min=Integer.parseInt(st.nextToken());
            if(!st.hasMoreTokens())return null;
            sec=Integer.parseInt(st.nextToken());
            GregorianCalendar cal=new GregorianCalendar(year,month,day,hour,min,sec);
            System.out.println("return="+cal.getTime());
            return cal.getTime();
        }
        catch(NumberFormatException e){
            Toolkit.getDefaultToolkit().beep();
            return null;
        }
    }
    /**
     * Formats in local time as year/month/day, two spaces, then hour:mm:ss. Only minutes and
     * seconds are zero-padded, and stringToDate reads this form back.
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
        return str;
    }


    /**
     * Lists every database tag as a quoted "tag","channel" entry, the form every other method
     * splits on quote and comma, and empties the selection.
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
     * Checks before any work: a database must be loaded and both dates must parse. Then start not
     * before the database start, end not after its latest date, start not after end and at least
     * one channel are checked in that order, each failure with its own message.
     */
    private void startButtonEvent(){
        if(dbprop==null){
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        startdate=stringToDate(oP.startTextField.getText());
        enddate=stringToDate(oP.endTextField.getText());
        if(startdate!=null&&enddate!=null){

            System.out.println("startdate="+dateToString(startdate));
            System.out.println("enddate="+dateToString(enddate));

            if(startdate.getTime()<dbprop.startDateOfDataBase.getTime()){
                System.out.println("error 1");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this,PropertyList.errorMessage1,"",JOptionPane.ERROR_MESSAGE);
            }
            else if(enddate.getTime()>dbprop.latestDateOfDataBase.getTime()){
                System.out.println("error 2");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this,PropertyList.errorMessage2,"",JOptionPane.ERROR_MESSAGE);
            }
            else if(startdate.getTime()>enddate.getTime()){
                System.out.println("error 3");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this,PropertyList.errorMessage3,"",JOptionPane.ERROR_MESSAGE);
            }
            else if(cP.selectedChannelVector.size()==0){
                System.out.println("error 4");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this,PropertyList.channelunSelectedErrorMessage,"",JOptionPane.ERROR_MESSAGE);
            }
            else{
                // A zero-length period still counts as one sample; more than maxdataBuffer samples
                // stops here.
                int pitch=(int)((enddate.getTime()-startdate.getTime())/1000);
                int n=pitch/dbprop.getSamplingTime()[selectedLayerNumber];
                if(n<=0)n=1;
                if(n>maxdataBuffer){
                  Toolkit.getDefaultToolkit().beep();
                  overMaxMessage();
                  System.out.println("too long opportunity.");
                  return;
                }
                startProcess();

            }
        }
        else{
            Toolkit.getDefaultToolkit().beep();
        }
    }
    
    accessODBC accessodbc=new accessODBC();
    dataNumberCounter dnc;
    /**
     * Connects only when a non-blank database name is set; otherwise it beeps and returns without
     * connecting.
     */
    public void connectionODBC(){
        if(tsD.dbName!=null&&!tsD.dbName.trim().equals("")){
            accessodbc.connection(tsD.dbName,tsD.userName,tsD.password);
        }
        else{
            Toolkit.getDefaultToolkit().beep();
            System.out.println("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u540d\u304c\u7a7a\u767d\u3067\u3059\u3002");
        }
    }
    /**
     * Inserts one row per sample per channel. Columns come from tsD.tabledataVector, where element
     * [0] is the column name and [1] a value template; the templates are filled for each row, and
     * the connection is closed after all channels.
     */
    private void addODBC(Date date,int size){
        connectionODBC();
        String recordNames[]=new String[tsD.tabledataVector.size()];
        String valueNames[]=new String[tsD.tabledataVector.size()];
        String insertDB[]=new String[tsD.tabledataVector.size()];

        for(int i=0;i<tsD.tabledataVector.size();i++){
            recordNames[i]=((String[])tsD.tabledataVector.elementAt(i))[0];
            valueNames[i]=((String[])tsD.tabledataVector.elementAt(i))[1];
            System.out.println("out="+recordNames[i]+"  "+valueNames[i]);
        }
        // One row per sample and channel; the $ items of the data column are replaced.
        for(int c=0;c<cP.selectedChannelVector.size();c++){
            // An entry without a second token gets an empty item text instead of an exception.
            st=new StringTokenizer((String)cP.selectedChannelVector.elementAt(c),"\",");
            String tag=st.nextToken();
            String item=st.hasMoreTokens()?st.nextToken():"";
            // The whole temporary file is read at once from offset 0; a null result skips that
            // channel.
            float[] v=rrfbf.getIntermediateDataArray(temporalyDirectoryName+tag+".plsbin",0,0,size);
            for(int jj=0;v!=null&&jj<size;jj++){
                // Sample jj lies jj layer intervals after the head date, so jj 5 on a 60-second
                // layer is date + 300 s; the long literal keeps the millisecond product in long
                // arithmetic.
                String time=dateToString(new Date(date.getTime()+jj*dbprop.getSamplingTime()[selectedLayerNumber]*1000L));
                for(int i=0;i<valueNames.length;i++){
                    // The $-prefixed placeholders in each template are replaced by the time text,
                    // tag, item and value. Values of -9999 or below become "-", and a null
                    // template gives an empty string. insertDB is reused for every row.
                    insertDB[i]=valueNames[i]==null?"":valueNames[i].replace("$\u65e5\u6642",time).replace("$\u30bf\u30b0\u540d",tag)
                        .replace("$\u9805\u76ee\u540d",item).replace("$\u6e2c\u5b9a\u5024",v[jj]<=-9999?"-":""+v[jj]);
                }
                accessodbc.insertDB(recordNames,insertDB);
            }
        }
        accessodbc.close();
        Toolkit.getDefaultToolkit().beep();
        System.out.println("DB\u3078\u767b\u9332\u3057\u307e\u3057\u305f\u3002");

    }

    /**
     * Writes the CSV: a tag header row and a channel-name header row, each starting with an empty
     * cell for the time column, then one row per sample with its time and each channel's value.
     * The temporary files are read in chunks of readBufferSize samples per channel, so only one
     * chunk per channel is held at a time.
     */
    private void saveCSVFile(Date date,int size){
        wstf.OpenFile(csvFile.toString());
        System.out.println(csvFile.toString());

        String savestr="";

        for(int i=0;i<cP.selectedChannelVector.size();i++){
            st=new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\",");
            String tagname=st.nextToken();
            savestr=savestr+",\""+tagname+"\"";
        }
        System.out.println("save tagname");
        wstf.add(savestr);
        System.out.println("OK");

        savestr="";
        for(int i=0;i<cP.selectedChannelVector.size();i++){
            st=new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\",");
            st.nextToken();
            // The second token is the channel name; the tag before it is skipped.
            String tagname=st.nextToken();
            savestr=savestr+",\""+tagname+"\"";
        }
        System.out.println("save channel name");
        wstf.add(savestr);
        System.out.println("OK");

        savestr="";
        progress=0;
        progressbar.setValue(0);
        buffer=new float[cP.selectedChannelVector.size()][];
        // Samples left for the final chunk: for size 250 and chunk 100 this is 50, so j runs 0..2
        // and the last pass reads 50 from offset 200. When size is an exact multiple, the last
        // pass reads zero samples and writes nothing.
        int endcount=size-(size/readBufferSize)*readBufferSize;
        
        for(int j=0;j<(size/readBufferSize)+1;j++){
            int n=readBufferSize;
            if(j==(size/readBufferSize)){
                n=endcount;
            System.out.println("0000");
            }
            for(int i=0;i<cP.selectedChannelVector.size();i++){
                st=new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\",");
                buffer[i]=rrfbf.getIntermediateDataArray(temporalyDirectoryName+st.nextToken()+".plsbin",0,j*readBufferSize,n);
            }
            for(int jj=0;jj<n;jj++){
                int number=jj+j*readBufferSize;
                // The time of a sample is the head date plus its number of layer intervals, in
                // milliseconds as a long.
                savestr=dateToString(new Date(date.getTime()+number*dbprop.getSamplingTime()[selectedLayerNumber]*1000L));
                for(int i=0;i<cP.selectedChannelVector.size();i++){
                    // Values of -9999 or below are written as "-".
                    if(buffer[i][jj]<=-9999){
                        savestr=savestr+",-";
                    }
                    else{
                        savestr=savestr+","+buffer[i][jj];
                    }
                }
                wstf.add(savestr);
                // Progress is rows written, scaled to 1000: after the 125th of 250 rows it is
                // 125*1000/250 = 500.
                progress=(number+1)*progressmax/size;
                progressbar.setValue((number+1)*progressmax/size);
                // Cancel is checked after every row; the partial file is closed and kept.
                if(processThread==null){
                    wstf.close();
                    System.out.println("cancel");
                    return;
                }
            }

        }
        wstf.close();
        System.out.println("--wstf.close()");
        // On success the monitor is stopped here, before the modal message, and processThread is
        // cleared only after the optional command has been started.
        monitorframe.setVisible(false);
        processMonitorThread=null;
        System.out.println("processMonitorThread=null");
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(this, 
                csvFile.toString()+PropertyList.saveCSVFileFinishMessage,
                "", JOptionPane.INFORMATION_MESSAGE);
        System.out.println(csvFile.toString()+PropertyList.saveCSVFileFinishMessage);
        afterCommandConfirm();
        processThread=null;
        
    }
    /**
     * When the after-save box is ticked, runs the command text with the CSV path inserted in place
     * of the first '$' and the seven characters after it. That substituted form runs as an
     * argument array from commandArray, so a path with spaces stays one argument; otherwise the
     * raw text goes to Runtime.exec(String), which splits on whitespace. The process is not waited
     * for, and a failure to start only beeps.
     */
    private void afterCommandConfirm(){
        if(tsD.afterexecuteCheckBox.isSelected()){

            int ch;
            String[] cmdArray=null;
            String executeString=tsD.executeCommandTextField.getText();
            System.out.println("executeString="+executeString);
            ch=executeString.indexOf('$');
            if(ch>0){
                System.out.println("ch="+ch);
                // Substitution needs eight characters from the '$' onward; with fewer, the text
                // runs unchanged.
                if(ch+8<=executeString.length()){

                    String dollarmark=executeString.substring(ch,ch+8);
                    System.out.println(dollarmark);
                    String beforeName=executeString.substring(0,ch);
                    System.out.println("before="+beforeName);
                    String afterName=executeString.substring(ch+8,executeString.length());
                    System.out.println("after="+afterName);
                    executeString=beforeName+csvFile.toString()+afterName;
                    cmdArray=commandArray(beforeName,csvFile.toString(),afterName);
                    System.out.println("executeCommand="+executeString);
                }
                else{
                    System.out.println("error");
                    System.out.println("ch+8="+(ch+8));
                    System.out.println("length="+executeString.length());
                }
            }
            if(executeString==null||executeString.trim().equals("")){
                Toolkit.getDefaultToolkit().beep();
                System.out.println("\u30b3\u30de\u30f3\u30c9\u540d\u304c\u9069\u5207\u3067\u3042\u308a\u307e\u305b\u3093\u3002");
            }
            else{
                try{
                    st=new StringTokenizer(executeString,"-");
                    String cmd[]=new String[st.countTokens()];
                    for(int i=0;i<cmd.length;i++){
                        cmd[i]=st.nextToken().trim();
                        System.out.println(i+" -"+cmd[i]+"-");
                    }
                    Runtime r=Runtime.getRuntime();
                    System.out.println("before process="+executeString);
                    if(cmdArray!=null)r.exec(cmdArray);
                    else r.exec(executeString);
                    System.out.println("after process=");
                    repaint();
                    System.out.println("after waitFor");
                }
                catch(IOException e){
                    Toolkit.getDefaultToolkit().beep();
                    System.out.println("\u6307\u5b9a\u3055\u308c\u305f\u30b3\u30de\u30f3\u30c9\u304c\u5b9f\u884c\u3067\u304d\u307e\u305b\u3093\u3002");
                }

            }
        }
    }

    /**
     * Turns before + path + after into exec arguments: before and after are split on whitespace,
     * and a token touching the path with no space between is joined to it. Before "viewer " with
     * after " -q" gives {viewer, path, -q}; before "viewer --in=" with an empty after gives
     * {viewer, --in=path}.
     */
    private String[] commandArray(String before,String path,String after){
        Vector v=new Vector();
        StringTokenizer t=new StringTokenizer(before);
        while(t.hasMoreTokens())v.addElement(t.nextToken());
        String mid=path;
        if(v.size()>0&&!Character.isWhitespace(before.charAt(before.length()-1))){
            mid=(String)v.remove(v.size()-1)+mid;
        }
        t=new StringTokenizer(after);
        if(after.length()>0&&!Character.isWhitespace(after.charAt(0))&&t.hasMoreTokens()){
            mid=mid+t.nextToken();
        }
        v.addElement(mid);
        while(t.hasMoreTokens())v.addElement(t.nextToken());
        String[] cmd=new String[v.size()];
        v.copyInto(cmd);
        return cmd;
    }

    /**
     * Writes the per-tag temporary files; its totalSize afterwards gives the sample count the
     * export step uses.
     */
    dataToBinFile dtbf=new dataToBinFile();
    /**
     * Written by the worker and read by the monitor thread, on a 0..progressmax scale.
     */
    float progress=0;
    /**
     * Writes one temporary .plsbin file per selected tag covering startdate..enddate at the
     * current layer, and returns the first-sample date computed by dataNumberCounter. Returns null
     * as soon as a file cannot be made or processThread has been cleared; files already written
     * stay.
     */
    private Date saveTempFile(){
        boolean made=false;

        dnc=new dataNumberCounter(dbprop);
        dnc.getHeadPosition(startdate,selectedLayerNumber);
        Date date=dnc.getHeadPositionDate(startdate,selectedLayerNumber);
        dtbf.setDB(dbprop.dataBaseFileName);
        File file=new File(temporalyDirectoryName);
        if(file.exists()){
            if(!file.isDirectory()){
                file.mkdir();
            }
        }
        else{
            file.mkdir();
        }
        String vstr="";
        progress=0;
        for(int i=0;i<cP.selectedChannelVector.size();i++){
            st=new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\",");
            tagname=st.nextToken();
            vstr=tagname;
            made=dtbf.makeBinFile(tagname,startdate,enddate,selectedLayerNumber,temporalyDirectoryName+tagname+".plsbin");
            if(!made){
                return null;
            }
            // Here progress counts finished channels, so 2 of 4 gives 500; saveCSVFile resets it
            // for its own pass.
            progress=(i+1)*progressmax/cP.selectedChannelVector.size();
            if(processThread==null) return null;
        }
        return date;
    }

    private void delteTempFile(){
        File file=null;
        for(int i=0;i<cP.selectedChannelVector.size();i++){
            st=new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\",");
            tagname=st.nextToken();
            file=new File(temporalyDirectoryName+tagname+".ringfltbin");
            if(file.exists())file.delete();
        }
    }
    /**
     * Handles the main window's start and exit buttons and the monitor's Cancel. Cancel clears
     * both thread handles, which the worker and monitor loops treat as a stop request.
     */
    class buttonAction implements ActionListener{
		public void actionPerformed(ActionEvent ev){
            Object obj = ev.getSource();
            if(obj == exitButton){
                System.exit(1);
            }
            if(obj == startButton){
                startButtonEvent();

            }
            if(obj == monitorcancelbutton){
                processThread=null;
                processMonitorThread=null;
                System.out.println("cancel event is occured.");
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }
    /**
     * Recomputes the sample count from the fields as dataCountDisplay does, and shows the limit
     * message only when the count exceeds maxdataBuffer; the message includes that limit.
     */
    private void overMaxMessage(){
        Date end=stringToDate(oP.endTextField.getText());
        Date start=stringToDate(oP.startTextField.getText());
        int n=0;
        if(end!=null&&start!=null){
            int pitch=(int)((end.getTime()-start.getTime())/1000);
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

            JOptionPane.showMessageDialog(this,
                    "1\u5ea6\u306b\u53d6\u308a\u51fa\u305b\u308b\u30c7\u30fc\u30bf\u306f1\u9805\u76ee\u3042\u305f\u308a\u6700\u5927"+maxdataBuffer+
                    "\u500b\u307e\u3067\u3067\u3059\u3002\n\u3053\u306e\u8a2d\u5b9a\u3067\u306f\u30011\u9805\u76ee\u3042\u305f\u308a\u306e\u30c7\u30fc\u30bf\u6570\u304c\u591a\u3059\u304e\u307e\u3059\u3002\n\u671f\u9593\u3092\u77ed\u304f\u3059\u308b\u304b\u5e73\u5747\u5024\u3092\u4f7f\u7528\u3059\u308b\u304b\u3067\u30c7\u30fc\u30bf\u6570\u3092\u6e1b\u3089\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n",
                    "", JOptionPane.ERROR_MESSAGE);

        }
    }

	/**
	 * With no arguments, opens the normal window. Otherwise the arguments are joined and split
	 * into options at whitespace followed by dashes, so "-nomenu -input:a:b" yields nomenu and
	 * input:a:b. help prints usage and exits with status 1, and nomenu opens the window without a
	 * menu. For input, the text after the first ':' is rejoined with ':', so a path with colons
	 * survives, and that file is then loaded.
	 */
	public static void main(String argv[]){
        boolean nomenuOption=false;
        boolean inputFileOption=false;
        String inputfilename=null;
        if(argv.length==0){
            textDataCapture mytest=new textDataCapture();
        }
        else{
            String string="";
            for(int i=0;i<argv.length;i++){
                string+=" "+argv[i];
            }
            string=string.trim();
            System.out.println(string);
            StringTokenizer st=null;
            // Leading dashes are stripped from the first option here; the split pattern consumes
            // the dashes of every later option.
            String args[]=string.replaceFirst("^-+","").split("\\s+-+");
            for(int i=0;i<args.length;i++){
                args[i]=args[i].trim();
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
                            inputfilename+=st.nextToken();
                            first=false;
                        }
                        else{
                            inputfilename+=":"+st.nextToken();
                        }
                    }
                    inputFileOption=true;
                    System.out.println("inputfile="+inputfilename);
                }
            }
            textDataCapture mytest=null;
            if(nomenuOption){
                mytest=new textDataCapture(true);
            }
            else{
                mytest=new textDataCapture();
            }
            if(inputFileOption){
                mytest.load(inputfilename);
            }
        }
    }
    
}
