/*
 * Parses a saved scheduler setting into public fields that callers read after load returns, taking
 * it from a URL or, when the argument is not a valid URL, from a local file. The format is
 * positional: the private loader reads lines in a fixed order and tests each section header only
 * against the line at its expected place. If a header is not found there, that section's values
 * are not read and the next step reads on from the following line. Most value lines are
 * comma-separated, with a leading label token that is discarded. The shared line and st fields
 * carry the current line and tokenizer between steps, and correctExit reports whether parsing
 * reached the end.
 */
package agc.tool.autoOut;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 Read scheduler's setting from File.<p>
 */


public class ReadSchedulerSettingFile
{
    public String plslocFileName;
    public String captureStartDate;
    public String captureEndDate;
    public boolean isOriginalDate;
    public int comboSelected;
    /**
     * Channel names from between the list markers, one per line, in file order; cleared only when
     * the start marker is found.
     */
    public Vector tagnameVector = new Vector();

    public String outputFileName;

    //ScheduleSetting
    public int selectedRadioButtonID = 0;
    /**
     * Interval in seconds, read only when the radio ID is 1; set to -1 if that token is not an
     * integer.
     */
    public int constantIntervalSecond = 0;
    /**
     * Seven flags filled in order from the radio-ID-3 line; tokens missing from that line leave
     * false.
     */
    public boolean[] weekdayCheckBox = new boolean[7];
    public int selectedcombo = -1;
    /**
     * Hour and minute are kept as strings; modes 2 to 4 overwrite them, with an empty string when
     * the token is absent.
     */
    public String hourTime = "0";
    public String minTime = "00";

    public boolean isExecuteCommandAfterCSVSave;
    public String CommandNameAfterCSVSave;

    /**
     * Set to false at the start of load(String) and to true only after the private loader reaches
     * its end without an IOException, so it stays false when the file is not found or cannot be
     * opened.
     */
    public boolean correctExit = false;

    //Menu
    public boolean isAllRock = false;
    public boolean isAutoStart = false;

    //CSVProperty
    int headerComboID = 0;
    /**
     * Both combo IDs fall back to 0 when their token is not an integer; keturakuString keeps "-"
     * unless the CSVProperty section has a first line.
     */
    int fooderComboID = 0;
    String keturakuString = "-";
    /** enables the ID-DB create function */
    public boolean forDBBuilder = false;

    /**
     * Parses at once; check correctExit afterwards to learn whether parsing reached the end.
     */
    public ReadSchedulerSettingFile(String filename) {
        load(filename);
    }

    /**
     * Leaves every field at its default until load is called.
     */
    public ReadSchedulerSettingFile() {
    }


    /**
     Read from the setting file.<p>
     if filename is link , read from httpURL,if file,read from file system.<p>
     if File-read error,show message and return.<p>
     */

    public void load(String url) {
        // Cleared first so that an earlier successful load cannot mask a failure of this one.
        correctExit = false;
        // A plain path has no URL scheme, so the URL constructor throws MalformedURLException and
        // control moves to the file-system branch.
        try {
           //Is the destination a URL?
           URL urlobj = new URL(url);
           URLConnection con = urlobj.openConnection();
           con.setDoInput(true);
           InputStream in = con.getInputStream();
           try {
             load(in);
           } finally {
             in.close();
           }
         }catch(MalformedURLException e){
           try{
                 FileInputStream in = new FileInputStream(url);
                 try {
                   load(in);
                 } finally {
                   in.close();
                 }
           }catch (FileNotFoundException err){
                 System.err.println(e);
                 System.out.println("File not found.");
           }catch (IOException err){
                 System.out.println("Read error");
           }
         }catch(IOException e){
           System.err.println(e);
           System.out.println("Read error");
         }
    }

    String line = null;
    StringTokenizer st = null;
    
    /**
     * Reads the sections in a fixed order from one reader; an IOException at any point prints a
     * message and ends the process with status 1 instead of returning.
     */
    private void load(InputStream in) {
         try{
            InputStreamReader d = new InputStreamReader(in);
            LineNumberReader li = new LineNumberReader(d);

            boolean end = false;


            //1  PLS.loc
            line = li.readLine();
            if(line != null) {
                st = new StringTokenizer(line,",");
                // The first token is the line's label and is discarded. StringTokenizer skips
                // empty fields, so "label,,x" yields x as the value.
                st.nextToken();
                if(st.hasMoreTokens()) {
                    plslocFileName = st.nextToken();
                    System.out.println(plslocFileName);
                }
            }

            // 2 captureStartDate
            line = li.readLine();
            if(line != null) {
              st = new StringTokenizer(line,",");
              st.nextToken();
              if(st.hasMoreTokens()) {
                captureStartDate = st.nextToken();
                System.out.println(captureStartDate);
              }
            }

            // 3 captureEndDate
            line = li.readLine();
            if(line != null) {
              st = new StringTokenizer(line,",");
              st.nextToken();
              if(st.hasMoreTokens()) {
                captureEndDate = st.nextToken();
                System.out.println(captureEndDate);
              }
            }

            // 4 isOriginalDate,comboSelected
            line = li.readLine();
            if(line != null) {
              st = new StringTokenizer(line,",");
              st.nextToken();
              if(st.hasMoreTokens()) {
                // Boolean.valueOf yields true only for "true" in any letter case; every other
                // token gives false.
                isOriginalDate = Boolean.valueOf(st.nextToken()).booleanValue();
                System.out.println(isOriginalDate);
              }
              if(st.hasMoreTokens()) {
                try{
                  // For example, "label,true,2" sets isOriginalDate to true and comboSelected to
                  // 2; a non-numeric third token gives 0.
                  comboSelected = Integer.parseInt(st.nextToken());
                } catch(NumberFormatException e) {
                  System.out.println("NumberFormat Exception in ReadSettingFile.");
                  comboSelected = 0;
                }
              }
            }

            //SelectedChannelListStart
            line = li.readLine();
            // Comparing against the literal keeps a null line at end of file from throwing; if the
            // marker is absent, that line is consumed and the list is left untouched.
            if("[SelectedChannelListStart]".equals(line)) {
              System.out.println(line);
              tagnameVector.removeAllElements();
              // Each line up to the end marker is taken whole as one channel name, commas
              // included; reaching end of file also ends the loop.
              while(!end && line != null){
                line = li.readLine();
                if(line != null) {
                  if(line.equals("[SelectedChannelListEnd]")){
                    end = true;
                  } else {
                    System.out.println(line);
                    tagnameVector.addElement((Object)line);
                  }
                }
              }
            }

            //OutputFileName
            line = li.readLine();
            if("[OutputFileName]".equals(line)) {
              System.out.println("---------------outputfilename-------" + line);
              // The file name is the whole following line; one more line after it is read and
              // discarded.
              outputFileName = li.readLine();
                line = li.readLine();
            }


            //ScheduleSetting****************************

            line = li.readLine();
            // The value line starts with the radio ID, which decides which further tokens are
            // read: 1 reads an interval, 2 hour and minute, 3 seven weekday flags then hour and
            // minute, and 4 a combo index then hour and minute.
            if("[ScheduleSetting]".equals(line)) {
              System.out.println("-------------schedulesetting----------" + line);
              //SelectedRadioButton

              line = li.readLine();
              if(line != null) {
                st = new StringTokenizer(line,",");
                if(st.hasMoreTokens()) {
                  try{
                    // -1 marks an unparsable ID, which matches none of the modes below, so their
                    // fields keep their previous values.
                    selectedRadioButtonID = Integer.parseInt(st.nextToken());
                  }catch(NumberFormatException e) {
                    selectedRadioButtonID = -1;
                  }
                }
                System.out.println("selectedRadioButtonID=" + selectedRadioButtonID);
              }
              //Periodical times & Second
              if(selectedRadioButtonID == 1) {
                if(st.hasMoreTokens()) {
                  try{
                    constantIntervalSecond = Integer.parseInt(st.nextToken());
                  }catch(NumberFormatException e){
                    constantIntervalSecond = -1;
                  }
                }
                System.out.println("constantIntervalSecond=" + constantIntervalSecond);
              }


              //Periodical Daily & Time
              if(selectedRadioButtonID == 2) {

                if(st.hasMoreTokens()) {
                  hourTime = st.nextToken();
                } else {
                  hourTime = new String("");
                }
                if(st.hasMoreTokens()) {
                  minTime = st.nextToken();
                } else {
                  minTime = new String("");
                }

                System.out.println("hourTime="+hourTime);
                System.out.println("minTime="+minTime);

              }


              //Periodical Weekly & Time
              if(selectedRadioButtonID == 3) {

                // Example: "3,true,false,false,false,false,false,true,9,30" sets flags 0 and 6 to
                // true, hourTime to "9" and minTime to "30".
                for(int i = 0;i < 7;i++) {
                  if(st.hasMoreTokens()) {
                    weekdayCheckBox[i] = Boolean.valueOf(st.nextToken()).booleanValue();
                  } else {
                    weekdayCheckBox[i] = false;
                  }
                  System.out.print(weekdayCheckBox[i] + ",");
                }
                System.out.println();

                if(st.hasMoreTokens()) {
                  hourTime = st.nextToken();
                } else {
                  hourTime = new String("");
                }
                System.out.println("hourTime="+hourTime);
                if(st.hasMoreTokens()) {
                  minTime = st.nextToken();
                } else {
                  minTime = new String("");
                }
                System.out.println("minTime="+minTime);
                }


              if(selectedRadioButtonID == 4) {
                  //ComboBox
                  if(st.hasMoreTokens()){
                    try{
                      selectedcombo = Integer.parseInt(st.nextToken());
                    }catch(NumberFormatException e) {
                      selectedcombo = -1;
                    }
                    System.out.println("selectedcombo=" + selectedcombo);
                  }

                  if(st.hasMoreTokens()) {
                    hourTime = st.nextToken();
                  } else {
                    hourTime = new String("");
                  }
                  System.out.println("hourTime="+hourTime);
                  if(st.hasMoreTokens()) {
                    minTime = st.nextToken();
                  } else {
                    minTime = new String("");
                  }
                  System.out.println("minTime="+minTime);
                }

            // After the schedule values, one more line is read and discarded inside this section.
            line = li.readLine();
            }
             //afterCommand****************

            line = li.readLine();
            if("[AfterCommand]".equals(line)) {
               System.out.println("-------------aftercommand-----------" + line);
               line = li.readLine();
               // A missing line is tokenized as empty, so both values fall back to false and an
               // empty command.
               st = new StringTokenizer(line == null ? "" : line,",");
               if(st.hasMoreTokens()) {
                 isExecuteCommandAfterCSVSave = Boolean.valueOf(st.nextToken()).booleanValue();
               } else {
                  isExecuteCommandAfterCSVSave = false;
               }
               if(st.hasMoreTokens()) {
                 CommandNameAfterCSVSave = st.nextToken();
               } else{
                 CommandNameAfterCSVSave ="";
               }
               System.out.println("read afterCommand=" + isExecuteCommandAfterCSVSave);
               System.out.println("read afterCommand=" + CommandNameAfterCSVSave);
            }

			// Two lines are read and only the second is tested for the Menu header.
			line = li.readLine();
			line = li.readLine();
			//Menu**************
            if("[Menu]".equals(line)){
                System.out.println("----------------------Menu---------------");

                line = li.readLine();
                // Each Menu line is "label,flag"; a line without a flag gives false.
                if(line != null){
                    st = new StringTokenizer(line,",");
                    if(st.hasMoreTokens()){
                        st.nextToken();
                    } 
                    if(st.hasMoreTokens()){
                        isAllRock = Boolean.valueOf(st.nextToken()).booleanValue();
                        System.out.println("------------isAllRock=" + isAllRock);
                    } else{
                        isAllRock = false;
                    }
                } else{
                    isAllRock = false;
                }
                line = li.readLine();
                if(line != null){
                    st = new StringTokenizer(line,",");
                    if(st.hasMoreTokens()){
                        st.nextToken();
                    }
                    if(st.hasMoreTokens()){
                        isAutoStart = Boolean.valueOf(st.nextToken()).booleanValue();
                        System.out.println("------------isAutoStart=" + isAutoStart);
                    } else{
                        isAutoStart = false;
                    }
                }

            }

			// Again two lines are read and only the second is tested, here for the CSVProperty
			// header.
			line = li.readLine();              
			line = li.readLine();
            // **csvFileProperty
            if("[CSVProperty]".equals(line)){
                System.out.println("----------------------CSVProperty---------------");

                // Four "label,value" lines follow in order: keturakuString, headerComboID,
                // fooderComboID and forDBBuilder.
                line = li.readLine();
                if(line != null){
                    st = new StringTokenizer(line,",");
                    if(st.hasMoreTokens()){
                        st.nextToken();
                    }
                    if(st.hasMoreTokens()){
                        keturakuString = st.nextToken();
                    }else{
                        keturakuString = "";
                    }
                }
                line = li.readLine();
                if(line != null){
                    st = new StringTokenizer(line,",");
                    if(st.hasMoreTokens()){
                        st.nextToken();
                    }
                    if(st.hasMoreTokens()){
                        try{
                            headerComboID = Integer.parseInt(st.nextToken());
                        }catch(NumberFormatException e){
                            headerComboID = 0;
                        }
                    }
                }
                line = li.readLine();
                if(line != null){
                    st = new StringTokenizer(line,",");
                    if(st.hasMoreTokens()){
                    	st.nextToken();
                    }
                    if(st.hasMoreTokens()){
                        try{
                            fooderComboID = Integer.parseInt(st.nextToken());
                        }catch(NumberFormatException e){
                            fooderComboID = 0;
                        }
                    }
                }
                line = li.readLine();
                if(line != null){
                    st = new StringTokenizer(line,",");
                    if(st.hasMoreTokens()){
                    	st.nextToken();
                    }
                    if(st.hasMoreTokens()){
                        try{
                            forDBBuilder = Boolean.valueOf(st.nextToken()).booleanValue();
                        }catch(NumberFormatException e){
                            forDBBuilder = false;
                        }
                    }
                }
            }
              d.close();
              li.close();
              // Reached only when every read above finished without an IOException.
              correctExit = true;
          }catch(IOException e){
            System.out.println("Color.inf File IOExeption error.");
            System.exit(1);
         }
    }
    /**
     * Parses test.plscapt relative to the working directory, printing the values as they are read.
     */
    public static void main(String args[]) {
        String filename = new String("test.plscapt");
        new ReadSchedulerSettingFile(filename);
    }
}
