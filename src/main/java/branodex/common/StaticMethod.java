package branodex.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Static methods
 * 
 */
public class StaticMethod {
	/**
	 * Return the range {start, end} which covers both input ranges.
	 *
	 * @param first First range {start, end}.
	 * @param second Second range {start, end}.
	 * @return Covering range, or null if an input has less than 2 elements.
	 */
	public static long[] getOutside(long[] first, long[] second){
		// Only elements 0 and 1 are used. For example, {5,10} and {3,8} give {3,10}.
		if(first.length<2||second.length<2){
			return null;
		}
		long[] result = new long[2];
		// check first's start
		if (first[0] < second[0]) {
			result[0] = first[0];
			if (first[1] > second[1]) {
				result[1] = first[1];
			} else {
				result[1] = second[1];
			}
		} else {
			result[0] = second[0];
			if (first[1] < second[1]) {
				result[1] = second[1];
			} else {
				result[1] = first[1];
			}
		}
		return result;
	}
	/**
	 * Used by setFolderFromChooser.
	 */
	static File memChooserFolder=null;
	
	/**
	 * Set search result folder path.
	 * From JFileChooser
	 * 
	 * @param 	parent	Parent component of the dialog.
	 * @param	title	JFileChooser title.
	 * @param	open	If true, from open dialog.
	 *					If false, from save dialog.
	 * @param	txf TextField to put result.
	 */
	public static void setFolderFromChooser(Component parent, String title, boolean open, JTextField txf){
		JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(title);
		if( memChooserFolder!=null ){
			chooser.setCurrentDirectory(memChooserFolder);
		}
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.isDirectorySelectionEnabled();
        int returnVal = JFileChooser.APPROVE_OPTION;
        if( open==true ){
            returnVal = chooser.showOpenDialog(parent);
        }else{
            returnVal = chooser.showSaveDialog(parent);
        }
        if(returnVal == JFileChooser.APPROVE_OPTION) {
        	txf.setText( chooser.getSelectedFile().toString() );
        	// This is static, so the last approved folder is shared by every later call as the
        	// start directory.
        	memChooserFolder = chooser.getCurrentDirectory();
        }
	}
	/**
	 * Change little endian bytes to int like below 
	 * {0x12,0x00,0x00,0x00} -> 0x00000012
	 * 
	 * @param 	head	Binary data.
	 */
	public static int chendL2B(byte[] head){
		// Masking with 0xff keeps negative bytes from sign-extending. For example,
		// {0x12,0x34,0x56,0x78} gives 0x78563412. head needs at least 4 bytes.
		return (0xff&head[3])<<24 | (0xff&head[2])<<16 | (0xff&head[1])<<8 | 0xff&head[0];
	}
	/**
	 * Change int data into byte
	 * little endian method.
	 * 0x00000012 -> {0x12,0x00,0x00,0x00} 
	 * @param value Source data.
	 */	
	public static byte[] chendB2L(int value){
		byte[] res = new byte[4];
		chendB2L(value, res);
		return res;
	}
	/**
	 * Change int data into byte
	 * little endian method.
	 * 0x00000012 -> {0x12,0x00,0x00,0x00} 
	 * @param result Result output buffer.
	 */	
	public static void chendB2L(int value, byte[] result){
		// Little Indian-----------------------------
		result[0] = (byte)(0xFF &  value);
		// result must hold at least 4 bytes. The low byte goes first.
		result[1] = (byte)(0xFF & (value>>8));
		result[2] = (byte)(0xFF & (value>>16));
		result[3] = (byte)(0xFF & (value>>24));
	}
	/**
	 * Change long float to 4 length byte
	 * Little indian style.
	 * @param bigData Source data.
	 * @return Converted 4 length byte data.
	 */
	public static byte[] chandBFloat2L(float bigData){
		//Intコンバート
		int data = Float.floatToIntBits(bigData);
		return chendB2L(data);
	}
	/**
	 * Change long float to 4 length byte
	 * Little indian style.
	 * @param bigData Source data.
	 * @param result	Converted 4 byte buffer.
	 */
	public static void chandBFloat2L(float bigData, byte[] result){
		//Intコンバート
		int data = Float.floatToIntBits(bigData);
		chendB2L(data, result);
	}
	/**
	 * Change 4 length byte to long float.
	 * Little indian style.
	 * @param littleData Source byte data.
	 * @return Converted data.
	 */
	public static float chendL2BFloat(byte[] littleData){
		return Float.intBitsToFloat( chendL2B(littleData) );
	}
	
	
	
	/**
	 * Double to String.
	 * @param d	Source data.
	 * @param under Number of digits after the decimal point. 
	 * ex> when under=3, d=2.23456, Output="2.235".
	 * @return Output String.
	 */
	public static String chDouble2Str(double d, int under){
		// The pattern has exactly under zero digits after the point. For example, under=2 and 1.5
		// give "1.50". DecimalFormat rounds half-even by default.
		String formatStr = "0.";
		for(int i=0; i<under; i++){
			formatStr = formatStr + "0";
		}
		
		DecimalFormat df = new DecimalFormat(formatStr);
		return df.format(d);
	}

	/**
	 * Date formats. sdf is switched by setDateParseType.
	 */
	static SimpleDateFormat sdfMsec = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
	/**
	 * These formats are shared statics. SimpleDateFormat keeps parsing state, so calls from
	 * different threads must not overlap.
	 */
	static SimpleDateFormat sdfSec = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	static SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	/**
	 * Select the format used by chDate2Str and chStr2Date.
	 * @param timeUnitType 0: seconds, 1: milliseconds.
	 */
	public static void setDateParseType(int timeUnitType){
		// Any other value leaves sdf unchanged.
		if(timeUnitType==0){
			sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		}else if(timeUnitType==1){
			sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		}
	}


	/**
	 * Date to String.
	 * @param d	Source data.
	 * @return Eki. "yyyy/MM/dd HH:mm:ss" 
	 */
	public static String chDate2Str(Date d){
		if(d==null){
			return "";
		}
		// The output pattern depends on the last setDateParseType call.
		return sdf.format(d);
	}
	/**
	 * Date to String.
	 * @param d	Source data.
	 * @return Eki. "yyyy/MM/dd HH:mm:ss" 
	 */
	public static String chDate2StrSec(Date d){
		if(d==null){
			return "";
		}
		return sdfSec.format(d);
	}
	/**
	 * Date to String.
	 * @param d	Source data.
	 * @return Eki. "yyyy/MM/dd HH:mm:ss.SSS" 
	 */
	public static String chDate2StrMsec(Date d){
		if(d==null){
			return "";
		}
		return sdfMsec.format(d);
	}
	/**
	 * String to Date.
	 * Second length date.
	 *
	 * @param s Date string.
	 * @return null if failled. 
	 */
	public static Date chStr2DateSec(String s){
		try {
			return sdfSec.parse(s);
		} catch (ParseException e) {
			return null;
		}
	}
	/**
	 * Milliseconds since local midnight, with the millisecond part dropped. For example, 13:45:30
	 * gives 13*3600000 + 45*60000 + 30000 = 49530000. The largest result, 86399000, fits in int
	 * arithmetic.
	 */
	public static long getTimeOnly(Date d){
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		int y = c.get(Calendar.YEAR);
		int mon = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int h = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		int s = c.get(Calendar.SECOND);	
		return h*3600*1000+min*60*1000+s*1000;
	}
	/**
	 * String to Date.
	 *
	 * @param s Date string.
	 * @return null if failled. 
	 */
	public static Date chStr2Date(String s){
		try {
			return sdf.parse(s);
		} catch (ParseException e) {
			return null;
		}
	}
	
	/**
	 * Get value from config file.
	 **/
	public static String getValueFromFile(String fileName, String key){
		String value=null;
		// Open config file
		ConfigManager cm = new ConfigManager();
		if( cm.openFile(fileName) ){
			// Get data from config file
			value = cm.getValue(key);
			cm.closeFile();
		}
		return value;
	}

	/**
	 * Get hashtable from config file.
	 * @param fileName configfile
	 * @return Hashtable data.
	 */
	public static Hashtable getHashtableFromFile(String fileName){
		// Open config file
		ConfigManager cm = new ConfigManager();
		Hashtable ht=null;
		if( cm.openFile(fileName) ){
			// Get data from config file
			ht = cm.getHashtable();
			cm.closeFile();
		}
		return ht;
	}
	
	/**
	 * Check the input string ends with the file separator ("\" on Windows, "/" elsewhere) or not.
	 * if the word has it, like "aaa bbb\",
	 * output is "aaa bbb\".
	 * if not has, e.g. "aaa bbb",
	 * output is "aaa bbb\"
	 * if null or empty, output is null.
	 * @param s Target string.
	 * @return If an error was generated, return null.
	 */
	public static String addLastDelim(String s){
		return addLastDelim(s, File.separator);
	}
	
	
	/**
	 * Check the input string ends with delim or not.
	 * if the word has "@", 	like "aaa bbb@", 	 output is "aaa bbb@".
	 * if not has, 			e.g. "aaa bbb"		 output is "aaa bbb@"
	 * if null or empty, output is null.
	 * @param target
	 * @return If an error was generated, return null.
	 */
	public static String addLastDelim(String target, String delim){
		String res;
		if( target == null || delim==null || target.equals("") ){
			return null;
		}
		// Get last character
		String  last = String.valueOf( target.charAt(target.length()-1) );
		if( delim.equals(last) == true ){
			res = target;
		}
		else{
			res = target + delim;
		}
		return res;
	}

	/**
	 * Get last delim word
	 * from rear side.
	 * @param s
	 */
	public static String getLastDelimingWord(String s){
		return getLastDelimingWord(s, File.separator);
	}
	
	/**
	 * Get last folder name.
	 * from rear side.
	 * @param s Full path of target folder.
	 */
	public static String getLastFolderName(String s){
		return getLastDelimingWord(s, File.separator);
	}
	
	/**
	 * Get last word from delimed words.
	 * from rear side.
	 * @param s
	 */
	public static String getLastDelimingWord(String s, String delim){
		// The trailing delimiter is removed first, so "a\b\" gives "b". With no delimiter, the
		// whole string is returned.
		String tmp = delLastDelim(s, delim);
		//Get character position which is just before file name
		return tmp.substring(tmp.lastIndexOf(delim)+1,tmp.length());
	}
	
	
	/**
	 * Get the trimmed word before the first delim.
	 * If no delim, return the whole string.
	 * @param s
	 */
	public static String getLeftWordFirstDelim(String s, String delim){
		String res = "";
		int pos = s.indexOf(delim);
		if( pos<0 ){
			res = s;
		}
		else{
			res = s.substring(0, pos).trim();
		}
		return res;
	}

	/**
	 * Deleting delim as last character.
	 * @param s
	 * @return
	 */
	public static String delLastDelim(String s, String delim){
		//Delete characters
		String res;
		// s must be non-empty. At most one trailing delimiter is removed.
		if( delim.equals(String.valueOf(s.charAt(s.length()-1))) ){
			res = s.substring(0,s.length()-1);
		}else{
			res = s;
		}
		return res;
	}
	
	/**
	 * Create a new folder
	 * @param f New folder name
	 * @return If false, make faild.
	 */
	public static boolean createFolder(String f){
		boolean res=false;
		File d = new File(f);
		if( !d.exists() ){
			// Also returns true when the path already exists as a plain file.
			res = d.mkdirs();
		}
		else{
			res = true;
		}
		return res;
	}
	
	/**
	 * Copy source to destination.
	 * If the source is folder,
	 * destination will be the folder name.
	 * If both are folders, replicate directly.
	 * @param source Source path
	 * @param destin Destination path
	 * @return Success the copy, return true
	 */
	public static boolean copyFile(String source, String destin){
		File s = new File(source);
		File d = new File(destin);
		if( !s.exists() ){
			return false;
		}
		boolean res = true;
		if( s.isDirectory() && d.isDirectory() ){
			// Copy folder(if copy exist file too?)
			res = copyFolder(source, destin);
		}else if(s.isFile() && d.isDirectory()){
			// Copy file to a folder
			res = copyFileToFile(source, addLastDelim(destin)+ getLastDelimingWord(source, File.separator)) == s.length();
		}else{
			// Copy file to a file
			res = copyFileToFile(source, destin) == s.length();
		}
		return res;
	}
	/**
	 * Copy raw data from source to destination.
	 * @param sourceFile original path.
	 * @param destinationFile destination path.
	 * @return Copyed file's size.
	 */
	public static long copyFileToFile(String sourceFile, String destinationFile ){
		long length=0;
		// Same-path input returns the size without copying, so the file is never opened for
		// reading and writing at once.
		if( sourceFile.equals(destinationFile) ){
			// File is same.
			return new File(sourceFile).length();
		}
		// create a new file
		try {
			BufferedInputStream bis = 
				new BufferedInputStream(new FileInputStream(sourceFile));
			try {
				length = copyFile(bis, destinationFile);
			} finally {
				bis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			length = 0;
		}
		return length;
	}
	/**
	 * Copy source stream to destination.
	 * @param is	Source stream
	 * @param destFile Destination file path.
	 * @return Copied file size.
	 * @throws IOException Error occured.
	 */
	public static long copyFile(InputStream is, String destFile) throws IOException{
		// Long.MAX_VALUE as the length means copy until the stream ends.
		return extractFile(is, 0, Long.MAX_VALUE, destFile, true);
	}


	/**
	 * Copy folder.
	 * The source folder is created inside the destination folder if not exist.
	 * @param source Source path string.
	 * @param destination Destination path string.
	 * @return Success the copy, return true.
	 */
	public static boolean copyFolder(String source, String destination){
		if( source==null || destination==null ){
			return false;
		}
		// get source folder
		File sd = new File(source);
		if( !sd.exists() ){
			return false;
		}
		// The source's own folder name is appended to the destination. For example, source
		// "C:\a\src\" and destination "D:\out" give "D:\out\src".
		String destin = addLastDelim(destination)+ getLastDelimingWord(delLastDelim(source, File.separator), File.separator);
		
		boolean res=true;
		// check destination exist
		File dd = new File(destin);
		if(!dd.exists()){
			// create new
			dd.mkdir();
		}
		
		// get file list
		String[] fileList = sd.list();
		// Each child goes back through copyFile. Subfolders recurse into copyFolder because destin
		// is now a directory, and files are copied into it. The loop stops at the first child that
		// reports failure.
		for(int i=0; i<fileList.length; i++){
			// Copy each line by recurrce.
			if( !copyFile( addLastDelim(source) + fileList[i], destin ) ){
				res = false;
				break;
			}
		}
		return res;
	}

	/**
	 * Get BufferedOutputStream.
	 * If file have exist, then delete existing file.
	 * @param destFile
	 * @return null if file cant open.
	 */
	public static BufferedOutputStream getBufferedOutputStream(String destFile){
		BufferedOutputStream bos=null;
		try{
			// Make File object
			File lf = new File(destFile);
			// create a new file
			if (lf.exists())lf.delete();
			lf.createNewFile();
			// open output file
			bos= new BufferedOutputStream(new FileOutputStream(lf));
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);		
		}
		return bos;
	}
	
	/**
	 * If the input is like below, return file name only.
	 * input	"c:\\user\\file.txt" -> "file.txt"
	 * input 	"c:\\user\\ffile" -> "ffile"
	 * @param path Source file path string.
	 * @return
	 */
	public static String extractFileName(String path){
		// Both backslash and slash are separators. A path without one is returned whole.
		return path.substring( Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"))+1 , path.length() );
	}
	/**
	 * If input is "c:\\file.wav" -> "file".
	 * @param path Source file path string..
	 * @return extracted string.
	 */
	public static String extractFileNameOnly(String path){
		String filename=extractFileName(path);
		// Only the last dot counts, so "a.tar.gz" gives "a.tar".
		int i = filename.lastIndexOf(".") ;
		String res="";
		if( i<0 )res = filename;
		else
			res = filename.substring( 0,  i);
		return res;
	}
	/**
	 * Get TimeZone(GMT+0)
	 * @return
	 */
	public static TimeZone getTimeZone0(){
		TimeZone tz = TimeZone.getDefault();
		// The raw offset is forced to 0. The zone ID stays the default one.
		tz.setRawOffset(0);
		return tz;
	}
	
	/**
	 * If input is "c:\\file.wav" -> "wav".
	 * @param path Source file path string..
	 * @return extracted string.
	 */
	public static String extractFileExt(String path){
		String filename=extractFileName(path);
		int i = filename.lastIndexOf(".") ;
		String res="";
		// With no dot, the whole file name is returned, not "". For example, "c:\README" gives
		// "README".
		if( i<0 )res = filename;
		else
			res = filename.substring( i+1,  filename.length());
		return res;
	}
	
	private static volatile boolean threadStopSignal = false;
	/**
	 * Synchronized so the flag set by one thread is seen by the thread reading it through
	 * isThreadStopSignal.
	 */
	public static synchronized void setTreadStopSignal(boolean signal){
		threadStopSignal = signal;
	}
	public static synchronized boolean isThreadStopSignal(){
		return threadStopSignal;
	}
	
	
	
	/**
	 * Copy source stream from startPoint by length to file.
	 * @param is	source stream.
	 * @param startPoint	offset of is.
	 * @param length	extract length.
	 * @param destFile	destnation single file.
	 * @param overWrite If make new file or not.
	 * @return Copied file size.
	 * @throws IOException Error occured.
	 */
	public static long extractFile(InputStream is, long startPoint, long length, String destFile, boolean overWrite) throws IOException{
		// An empty or new destination takes the stream path. A non-empty one takes the
		// RandomAccessFile path, where overWrite=false appends at the end. The result is the
		// number of bytes written, or -1 on an I/O error.
		long readSize = 0;
		// Error check
		if( is==null || destFile==null ){
			return 0;
		}
		
		//Reading
		File destF = new File(destFile);
		// Make all parent folder
		String parent = destF.getParent();
		if( parent!=null ){
			File destFolder = new File(parent);
			if( !destFolder.exists() ) destFolder.mkdirs();
		}
		
		if( !destF.exists() ){
			destF.createNewFile();
		}
		if( destF.length()==0 ){
			readSize = copyedExtractFile(is, startPoint, length, destFile, overWrite);
		}else{
			readSize = randomExtractFile(is, startPoint, length, destFile, overWrite);
		}
		
		return readSize;
	}
	
	private static long copyedExtractFile(InputStream is, long startPoint, long length, String destFile, boolean overWrite){
		long readSize=0;
		try{
			// Make File object
			File lf = new File(destFile);
			// create a new file
			if (lf.exists()){
				if( overWrite )	{
					lf.delete();
					lf.createNewFile();
				}
			}
			// open output file
			BufferedOutputStream raf = 
				new BufferedOutputStream(new FileOutputStream(destFile));
			is.skip(startPoint);
			// Copies one byte per read. It stops after length bytes, at end of stream, or when the
			// stop signal is set.
			for(int i=0; i<length; i++){
				int value = is.read();
				if( value<0 ){
					break;
				}
				raf.write( value );
				readSize++;
				// The signal is not cleared here. Once setTreadStopSignal(true) is called, every
				// later copy stops after its first byte until it is reset to false.
				if( threadStopSignal ){
					break;
				}
			}
			raf.close();
			raf = null;
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);
			readSize = -1;
		}
		return readSize;
	}
	private static long randomExtractFile(InputStream is, long startPoint, long length, String destFile, boolean overWrite){
		long readSize=0;
		try{
			// Make File object
			File lf = new File(destFile);
			// create a new file
			if (lf.exists()){
				if( overWrite )	{
					lf.delete();
					lf.createNewFile();
				}
			}
			// open output file
			RandomAccessFile raf = 
					new RandomAccessFile(destFile, "rw");
			try{
			// check applend or not
			if( !overWrite ){
				raf.seek(raf.length());
			}
			// get point which should be
			// start reading.
			is.skip(startPoint);
			
			for(int i=0; i<length; i++){
				int value = is.read();
				if( value<0 ){
					break;
				}
				raf.write(value);
				readSize++;
				if( threadStopSignal ){
					break;
				}
			}
			}finally{
				raf.close();
			}
			raf = null;
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);
			readSize = -1;
		}
		return readSize;
	}
	/**
	 * Write data by dataCount/data byte length.
	 * @param data data of byte array.
	 * @param startPoint not used.
	 * @param dataCount	how many times write will be executed.
	 * @param destFile	destination file path.
	 * @param overWrite If make new file or not.
	 * @return Written byte size.
	 */
	public static long writeFixData(byte[] data, long startPoint, long dataCount, String destFile, boolean overWrite){
		// The total written is dataCount * data.length. For example, 4 bytes with dataCount 3
		// gives 12 bytes. The stop signal is checked only after each whole copy of data.
		long readSize=0;
		if( destFile==null ) return 0;
		
		try{
			// Make File object
			File lf = new File(destFile);
			// create a new file
			if (lf.exists()){
				if( overWrite )	{
					lf.delete();
					lf.createNewFile();
				}
			}
			// open output file
			RandomAccessFile raf = 
					new RandomAccessFile(destFile, "rw");
			try{
			// check applend or not
			if( !overWrite ){
				raf.seek(raf.length());
			}
			
			// On an I/O error, the count of bytes already written is still returned.
			for(int i=0; i<dataCount; i++){
				for(int j=0; j<data.length; j++){
					raf.write(data[j]);
					readSize++;
				}
				if( threadStopSignal ){
					break;
				}
			}
			}finally{
				raf.close();
			}
			raf = null;
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);
		}
		return readSize;
	}

	/**
	 * Delete double quotation parts.<br>
	 * input"aaa"bbb" output"aaa"<br>
	 * input"aaa"" output"aaa"
	 * @param s Target string.
	 * @return
	 */
	public static String delDblQuotation(String s){
		String res="";
		// StringTokenizer skips empty tokens, so leading quotes are ignored. "\"aaa\"bbb" gives
		// "aaa", and a string of only quotes gives "".
		StringTokenizer st = new StringTokenizer(s, "\"");
		if( st.hasMoreTokens() ) res = st.nextToken();		
		return res;
	}
	
	/** 
	 * Add double quotation if
	 * Target string have no quotation sell
	 * @param s Target string.
	 * @return add Result.
	 */
	public static String addDblQuat(String s){
		// break check \"
		s = s.trim();
		String res = "";
		if( s.charAt(0)!='"' ) res+="\"";
		res += s;
		if( s.charAt(s.length()-1)!='"' ) res += "\"";
		return res;
	}
	
	
	/**
	 * Append data to the end of the file.
	 * If overwrite, the existing file is deleted first.
	 * Use raw binary copy method.
	 * @param filename The name of file
	 * @param data
	 * @param overwrite
	 * @return
	 */
	public static boolean writeArrange(String filename, 
						byte[] data, 
						boolean overwrite
						){
		boolean res=false;
		// Previous overwriting
		try{
			// The file is deleted first, so "rw" below recreates it empty. Otherwise the data is
			// appended after the existing bytes.
			if( overwrite ){
				// Making new file---------------------------------
				// Make File object
				File f = new File(filename);
				// create a new file
				if (f.exists())f.delete();
		}
	
		// Add binary
		RandomAccessFile raf = 
				new RandomAccessFile(filename, "rw");
		long l = raf.length();
		raf.seek(l);
		raf.write(data);
		raf.close();
		raf = null;
		res = true;
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);
		}
		return res;
	}
	
	/**
	 * Delete the file.
	 * @param path The file path.
	 */
	public static void deleteFile(String path){
		// Find destination file, 
		// if exist, delete it
		File f = new File(path);
		if( f.exists() && f.isFile() ) f.delete();
	}
	/**
	 * Delete folder.
	 * @param folder folder to delete.
	 * @return Path which failed to delete, or "" on success.
	 */
	public static String delFolder(String folder){
		if( folder==null ){
			return "";
		}
		File f = new File(folder);
		if( !f.exists() ){
			// No need to delete
			return "";
		}
		String[] items = f.list();
		String res="";
		// Deletion is depth-first. It stops at the first entry that fails, and that path is
		// returned.
		for(int i=0; i<items.length; i++){
			File fi = new File(addLastDelim(folder)+items[i]);
			if( fi.isDirectory() ){
				// execute recurese
				res = delFolder(addLastDelim(folder)+items[i]);
				if( !res.equals("") ){
					break;
				}
			}
			if(fi.isFile()){
				// "Delete file
				if( fi.delete()==false ){
					res = fi.toString();
					break;
				}
			}
			fi = null;
		}
		if( res.equals("") && f.delete()==false ){
			res = f.toString();
		}
		f = null;
		return res;
	}
	
	/**
	 * Show dialog function.
	 * The dialog is centered on the screen.
	 * draw size is dialog's default size.
	 */
	public static void showDlg(JDialog dlgProc){
		Dimension screenSize =
			Toolkit.getDefaultToolkit().getScreenSize();
		// dialog size
		Dimension dlgProcSize = dlgProc.getSize();
		// The size is clamped to the screen so the centered location is never negative. For
		// example, a 400x300 dialog on a 1920x1080 screen is placed at (760,390).
		if( dlgProcSize.height > screenSize.height ){
			dlgProcSize.height = screenSize.height;
		}
		if( dlgProcSize.width > screenSize.width ){
			dlgProcSize.width = screenSize.width;
		}
	        dlgProc.setLocation((screenSize.width - dlgProcSize.width) / 2, 
        		(screenSize.height - dlgProcSize.height) / 2);
		dlgProc.show();
	}
	/**
	 * Show warning confirm dialog
     * and return result.<br>
	 * @param title
	 * @param contents
	 * @return
	 */
	public static boolean showDlgWarnningConfirm(String title, String contents){
		return showDlgConfirm(title, contents, JOptionPane.WARNING_MESSAGE);
	}
	/**
	 * Show error confirm dialog
     * and return result.<br>
	 * @param title
	 * @param contents
	 * @return
	 */
	public static boolean showDlgErrorConfirm(String title, String contents){
		return showDlgConfirm(title, contents, JOptionPane.ERROR_MESSAGE);
	}
	/**
	 * Show inform confirm dialog
     * and return result.<br>
	 * @param title
	 * @param contents
	 * @return
	 */
	public static boolean showDlgInformConfirm(String title, String contents){
		return showDlgConfirm(title, contents, JOptionPane.INFORMATION_MESSAGE);
	}
	static Frame parentFrame = null;
	public static void setParentFrame(Frame frame){
		parentFrame = frame;
	}
	/**
	 * Show confirm dialog and return result.
	 * @param title	title of dialog.
	 * @param contents Contents to confirm.
	 * @param type Icon type to display.<br>
	 *  	JOptionPane.ERROR_MESSAGE<br>
	 *	JOptionPane.INFORMATION_MESSAGE<br>
	 *	JOptionPane.WARNING_MESSAGE<br>
	 * @return
	 */
	public static boolean showDlgConfirm(String title, String contents, int type){
		boolean res=false;
		// Cancel is preselected. Only index 0, "OK", gives true, so Cancel and closing the window
		// (-1) both give false.
		Object options[] = { "OK", "Cancel" };
		JOptionPane jap = new JOptionPane();
		int choice = jap.showOptionDialog(parentFrame, contents, title,
		JOptionPane.DEFAULT_OPTION,
		type,
		null, options, options[1]);
		if( choice==0 ) res = true;
		return res;
	}
	public static String exceptComment(String text){
	   	int comment = text.indexOf("//");
	   	String res=text;
	   	// Text from the first "//" is cut, even inside quotes. For example, "a = 1 // x" gives "a
	   	// = 1 ", and a line starting with "//" gives "".
	   	if( comment>0 ){
	   		res = text.substring(0, comment);
	   	}else if(comment==0){
	   		res = "";
	   	}
	   	return res;
	}
}
