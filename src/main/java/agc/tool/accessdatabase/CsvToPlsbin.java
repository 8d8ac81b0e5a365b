/*
 * Converts a CSV export into one ".plsbin" file per tag inside a temp directory. go() skips lines
 * until a "[Data]" cell and reads a quoted tag-name line and a channel-name line of equal length.
 * It then reads data rows in chunks of cacheSize, where each row is a timestamp followed by one
 * float per tag. While reading, it records the first timestamp in startDate and the smallest gap
 * between rows in samplingTime, and it sets isMsec and isContinuousData. Each chunk's per-tag
 * column goes to tfbf: make on the first chunk and add on every later one, so each file grows in
 * row order.
 */
package agc.tool.accessdatabase;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class CsvToPlsbin{
    public String[] tagNames;
    public String[] channelNames;
    public String csvFilename;
    public String[] filenames;
    /**
     * go() resets this to true, then clears it when a gap between consecutive rows differs from
     * samplingTime.
     */
    public boolean isContinuousData = true;
    public String tempDirectoryName = "temp";
    /**
     * Starts high so the first measured gap replaces it; after that it holds the smallest gap
     * seen, in seconds, or in milliseconds once a sub-second gap has been found.
     */
    public int samplingTime = 999999999;
    public String startDate;
    /**
     * Rows read per chunk; the buffer holds one float per tag for each of these rows at a time.
     */
    int cacheSize = 20000; // default

    public CsvToPlsbin(){
    }

    public CsvToPlsbin(String csvFilename){
        this.csvFilename = csvFilename;
    }

    public CsvToPlsbin(String csvFilename, String tempDirectoryName){
        this.csvFilename = csvFilename;
        this.tempDirectoryName = tempDirectoryName;
    }

    public void setCsvFileName(String csvFilename){
        this.csvFilename = csvFilename;
    }
    public void setTempDirectoryName(String tempDirectoryName){
        this.tempDirectoryName = tempDirectoryName;
    }

    temporaryFloatBinFile tfbf = new temporaryFloatBinFile();

    /**
     * Set when two consecutive timestamps fall within the same second, so that gap was measured in
     * milliseconds.
     */
    public boolean isMsec = false;

    /**
     * Returns false if the file cannot be read, if no "[Data]" line appears within the first 1001
     * lines, if the tag or channel line after it is missing or blank, if a tag file would land
     * outside the temp directory, if tag and channel counts differ, or if a row's timestamp fails
     * to parse.
     */
    public boolean go(){
	int count;
	Date date, olddate;
	float[][] buffer;
	FileInputStream fileIn;
	InputStreamReader in;
	LineNumberReader lin = null;

	isMsec = false;
	isContinuousData = true;

	try{
	    if(tempDirectoryName != null && tempDirectoryName != ""){
		File file = new File(tempDirectoryName);
		if(!file.exists()) file.mkdir();
	    }

	    fileIn= new FileInputStream(this.csvFilename);
	    in    = new InputStreamReader(fileIn);
	    lin   = new LineNumberReader(in);

	    /* check the file format: look for the [Data] line **/
	    boolean flag = true;
	    count = 0;
	    String line = "";
	    StringTokenizer st = null;
	    // Only the first comma-separated cell of each line is compared, so "[Data]" may be
	    // followed by other cells on its line.
	    do{
		if(flag){
		    line = lin.readLine();
		    if(line == null) break;
		    st = new StringTokenizer(line, ",");
		    if(st.hasMoreTokens()){
			line = st.nextToken();
		    }
		    if(line.equals("[Data]")){
			System.out.println("[Data] is exists.");
			flag = false;
		    }
		    count ++;
		}else{
		    break;
		}
	    }while(count <= 1000);
	    // A flag that is still true means the file ended before any "[Data]" line.
	    if(flag == true || count > 1000) return false;

	    /*
	     * get First datas.
	     * get tag names
	     */
	    line = lin.readLine();
	    if(line == null) return false;
	    // Splitting on quotes turns Time,"A","B" into "Time,", "A", ",", "B"; dropping the first
	    // token and skipping the "," separators leaves the names A and B.
	    st = new StringTokenizer(line,"\"");
	    Vector vector = new Vector();
	    if(!st.hasMoreTokens()) return false;
	    st.nextToken(); // omit the first token
	    while(st.hasMoreTokens()){
		line = st.nextToken();
		if(!line.equals(","))
		    vector.addElement(line);
	    }
	    this.tagNames = new String[vector.size()];
	    this.filenames = new String[vector.size()];
	    // Canonical paths resolve ".." and links, so a tag name such as ../x yields a file outside
	    // this directory and is rejected below.
	    File baseDirectory = new File(this.tempDirectoryName + File.separator).getCanonicalFile();
	    for(int i=0;i<vector.size();i++){
		this.tagNames[i] = (String)vector.elementAt(i);
		this.filenames[i] = this.tempDirectoryName + File.separator + tagNames[i] + ".plsbin";
		if(!isInsideDirectory(baseDirectory, new File(this.filenames[i]).getCanonicalFile())){
		    return false;
		}
	    }
	    /*
	     * get channel names
	     */
	    line = lin.readLine();
	    if(line == null) return false;
	    st   = new StringTokenizer(line, "\"");
	    vector.removeAllElements();
	    if(!st.hasMoreTokens()) return false;
	    st.nextToken(); // omit the first token
	    while(st.hasMoreTokens()){
		line = st.nextToken();
		if(!line.equals(","))
		    vector.addElement(line);
	    }
	    channelNames = new String[vector.size()];
	    for(int i=0;i<vector.size();i++){
		channelNames[i] = (String)vector.elementAt(i);
	    }
	    // Each tag column must pair with exactly one channel column.
	    if(tagNames.length != channelNames.length){
		return false; 
	    }

	    line = "";
	    count = 0;
	    olddate = null;
	    date    = null;
	    buffer = new float[this.tagNames.length][];
	    boolean EOF = false;
	    int loop = 0;
	    
	    while( EOF==false ){
		count = 0;
		vector.removeAllElements();
		// Reads up to cacheSize rows; a null read ends the outer loop once this chunk is written,
		// so a file of exactly cacheSize rows ends with an empty chunk passed to add.
		while( (count < cacheSize) && (EOF==false)){
		    line = lin.readLine();
		    if(line != null){
			vector.addElement(line);
			count ++;
		    }else{
			EOF = true;
		    }
		}
		// Cells missing from a short row stay at the array default of 0.
		buffer = new float[this.tagNames.length][vector.size()];
		for(int i=0;i<vector.size();i++){
		    line = (String)vector.elementAt(i);
		    st = new StringTokenizer(line, ",");
		    if(st.hasMoreTokens()){
			date = this.stringToDate(st.nextToken());
			if(date == null) return false;
			if(loop==0 && i==0){
			    this.startDate = this.dateToString(date);
			}
			if(olddate != null && date != null){
			    // Gap in whole seconds; rows 500 ms apart within one second give 0 here, so the
			    // gap is taken again in milliseconds as 500.
			    int samp = (int)((date.getTime() - olddate.getTime())/1000);
			    if(samp == 0){
				System.out.println("This csv File has msec sampling time.");
				samp = (int)(date.getTime() - olddate.getTime());
				isMsec = true;
			    }
			    if(this.samplingTime > samp){
				this.samplingTime = samp;
			    }
			    // Skips the first gap of the first chunk (i is 1), which has just set
			    // samplingTime; any later gap that differs marks the data as non-continuous.
			    if( (loop!=0 || i>1) && (this.samplingTime != samp) ){
				isContinuousData = false;
			    }
			}
			olddate = date;
			for(int j=0;j<this.tagNames.length;j++){
			    if(st.hasMoreTokens()){
				try{
				    buffer[j][i]=Float.valueOf(st.nextToken()).floatValue();
				}catch(NumberFormatException e){
				    // Float.MIN_VALUE marks a cell that is not a number; rows with no cells at all
				    // are filled with it as well.
				    buffer[j][i] = Float.MIN_VALUE;
				}
			    }
			}
		    }else{ 
			for(int j=0;j<this.tagNames.length;j++){
			    buffer[j][i] = Float.MIN_VALUE;
			}
		    }
		}

		for(int kk=0;kk<this.tagNames.length;kk++){
		    if(loop==0){
			// startDate is parsed back from its string form, so make receives a start time in
			// whole seconds and a samplingTime drawn from the first chunk's gaps only.
			tfbf.make(this.filenames[kk], this.stringToDate(this.startDate), this.samplingTime, buffer[kk]);
		    }else{
			tfbf.add(this.filenames[kk], buffer[kk]);
		    }
		}
		
		// for debug
		System.out.println();
		loop ++;
	    }

	    in.close();
	    lin.close();
	    return true;    
	}catch(FileNotFoundException err){
	    System.err.println(err);
	    System.out.println("File not found.");
	}catch(IOException err){
	    System.out.println("Read error");
	}finally{
	    if(lin != null){
		try{ lin.close(); }catch(IOException e){}
	    }
	}
	return false;
    }
  

    /**
     * Walks upward from the file's parent; true only when some ancestor equals baseDirectory, so
     * baseDirectory itself gives false.
     */
    private static boolean isInsideDirectory(File baseDirectory, File file){
	for(File f = file.getParentFile(); f != null; f = f.getParentFile()){
	    if(f.equals(baseDirectory)) return true;
	}
	return false;
    }

    /**
     * Reads year/month/day hour:min:sec plus an optional millisecond field, splitting on space,
     * slash and colon so that repeated separators are ignored. Returns null when any of the first
     * six fields is missing, and beeps and returns null when one is not a number.
     */
    private Date stringToDate(String date){
	try{
	    if(date == null) return null;
	    StringTokenizer st = new StringTokenizer(date, " /:");
		
	    int year =0, month=0, day=0, hour=0, min=0, sec=0;
	    if(st.hasMoreTokens()){
		year = Integer.parseInt(st.nextToken());
	    }else{
		return null;
	    }
	    if(st.hasMoreTokens()){
		// GregorianCalendar months are zero-based.
		month= Integer.parseInt(st.nextToken())-1;
	    }else{
		return null;
	    }
	    if(st.hasMoreTokens()){
		day  = Integer.parseInt(st.nextToken());
	    }else{
		return null;
	    }
	    if(st.hasMoreTokens()){
		hour = Integer.parseInt(st.nextToken());
	    }else{
		return null;
	    }
	    if(st.hasMoreTokens()){
		min  = Integer.parseInt(st.nextToken());
	    }else{
		return null;
	    }
	    if(st.hasMoreTokens()){
		sec  = Integer.parseInt(st.nextToken());
	    }else{
		return null;
	    }
	    int msec = 0;
	    if(st.hasMoreTokens()){
		msec = Integer.parseInt(st.nextToken());
	    }else{
		msec=0;
	    }
	    GregorianCalendar cal = new GregorianCalendar(year, month, day, hour, min, sec);
	    Date mdate = cal.getTime();
	    // Truncates to a whole second before adding the parsed milliseconds.
	    mdate.setTime( (mdate.getTime()/1000)*1000 + msec );
	    return mdate;
	}catch(NumberFormatException e){
	    java.awt.Toolkit.getDefaultToolkit().beep();
	    return null;
	}
    } 

    /**
     * Builds "y/m/d  h:mm:ss" with zero-padded minutes and seconds and no milliseconds;
     * stringToDate can read this back because the tokenizer skips the double space.
     */
    private String dateToString(Date date){
	int year  = date.getYear() + 1900;
	int month = date.getMonth() + 1;
	int day   = date.getDate();
	int hours = date.getHours();
	String str = year + "/" + month + "/" + day + "  " + hours + ":";
	int mins = date.getMinutes();
	if(mins < 10){
	    str += "0" + mins + ":";
	}else{
	    str += "" + mins + ":";
	}
	int secs = date.getSeconds();
	if(secs < 10){
	    str += "0" + secs;
	}else{
	    str += "" + secs;
	}
	return str;
    }

    /**
     * Runs one conversion of a fixed path into the default temp directory.
     */
    public static void main(String[] argv){
	CsvToPlsbin csvtopls = new CsvToPlsbin();
	csvtopls.setCsvFileName("c:\\test.csv");
	csvtopls.go();
    }
}
