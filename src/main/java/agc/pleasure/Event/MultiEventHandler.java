/*
 * Collects events from every .csv file under a directory tree into three parallel arrays: dates,
 * comments and colours. Each file is read through ReadEventFile, the comments lose their
 * backslash-n sequences, and the arrays are sorted together by date. Queries then return slices
 * either by index or by a date range. setup must run before any query, because the arrays stay
 * null until then. The temporary vectors are emptied after the copy, so the arrays hold the only
 * copy of the data.
 */
package agc.pleasure.Event;

import java.awt.Color;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

public class MultiEventHandler {
    int size=0;
    Date[] date;
    String[] comments;
    Color[] color;
    /**
     * The two characters backslash and n, which setup removes from each comment.
     */
    String EOL="\\n";
    String suffix=".csv";
    Vector dateVector,commentVector,colorVector;
    ReadEventFile eventFileReader=new ReadEventFile();
    File[] total;
    static final boolean debug=false;
    public MultiEventHandler(){
	dateVector=new Vector();
	commentVector=new Vector();
	colorVector=new Vector();
    }

    public void setup(String dirString){
	File eventDir=new File(dirString);
	if(eventDir.exists()==true){
	    // A path that exists but is not a directory also goes to mkdir.
	    if(eventDir.isDirectory()!=true){
		eventDir.mkdir();
	    }
	}else{
	    eventDir.mkdir();
	}
	File[] list=listAllFiles(eventDir,suffix);
	size=list.length;
	for(int i=0;i<size;i++){
	    eventFileReader.setFileName(list[i].getAbsolutePath());
	    // After setFileName the reader exposes commentNo entries in its date, comment and color
	    // arrays, which are copied in file order.
	    for(int j=0;j<eventFileReader.commentNo;j++){
		dateVector.addElement(eventFileReader.date[j]);
		commentVector.addElement(replace(eventFileReader.comment[j],EOL,""));
		colorVector.addElement(eventFileReader.color[j]);
	    }
	}
	size=dateVector.size();
	date=new Date[size];
	comments=new String[size];
	color=new Color[size];
	dateVector.toArray(date);
	commentVector.toArray(comments);
	colorVector.toArray(color);
	dateVector.removeAllElements();
	commentVector.removeAllElements();
	colorVector.removeAllElements();
	// Sorting swaps the dates, comments and colours together, so index i still refers to one
	// event. For an empty list the call is quickSort(0, -1), which pivot stops by returning -1.
	quickSort(date,comments,color,0,date.length-1);
    }
    public Date[] getDate(){
	return date;
    }
    public Date[] getDate(int beginIndex){
	Date[] returnDate = null;
	// beginIndex equal to the length gives an empty array; a larger index gives null.
	if(beginIndex<=date.length){
	    returnDate=new Date[date.length-beginIndex];
	    System.arraycopy(date,beginIndex,returnDate,0,returnDate.length);
	}
	return returnDate;
    }
    public Date[] getDate(int beginIndex,int endIndex){
	Date[] returnDate = null;
	// The end index is exclusive: equal indices give an empty array, and begin greater than end
	// gives null.
	if(beginIndex<=endIndex){
	    returnDate=new Date[endIndex-beginIndex];
	    System.arraycopy(date,beginIndex,returnDate,0,returnDate.length);
	}
	return returnDate;
    }
    public Date[] getDate(Date from){
	return getDate(indexOf(from));
    }
    public Date[] getDate(Date from,Date to){
	// indexOf finds the first date not before from, and lastIndexOf finds the first date after to,
	// so the slice holds all dates from from to to inclusive. For dates 1, 2, 2, 3 with from = to
	// = 2, the indexes are 1 and 3, giving two elements.
	return getDate(indexOf(from),lastIndexOf(to));
    }
    public String[] getComments(){
	return  comments;
    }
    public String[] getComments(int beginIndex){
	String[] s=null;
	if(beginIndex<=comments.length){
	    s=new String[comments.length-beginIndex];
	    System.arraycopy(comments,beginIndex,s,0,s.length);
	}
	return s;
    }
    public String[] getComments(int beginIndex,int endIndex){
	String[] s=null;
	if(beginIndex<=endIndex){
	    s=new String[endIndex-beginIndex];
	    System.arraycopy(comments,beginIndex,s,0,s.length);
	}
	return s;
    }
    public String[] getComments(Date from){
	return getComments(indexOf(from));
    }
    public String[] getComments(Date from,Date to){
	return getComments(indexOf(from),lastIndexOf(to));
    }
    /**
     * Returns the first index whose date is equal to or after date0, or the length when date0 is
     * after the last date. An empty array gives 0. The loop relies on the dates being sorted.
     */
    public int indexOf(Date date0){
	int returnInt=0;
	if(date.length>0){
	    if(date0.after(date[date.length-1])){
		returnInt=date.length;
	    }
	    else{
		for( returnInt=0;returnInt<date.length;returnInt++){
		    if(date0.before(date[returnInt])|date0.equals(date[returnInt])){
			break;
		    }
		}
	    }
	}
	return returnInt;
    }
    /**
     * Returns the first index whose date is strictly after date0, so an equal date counts as
     * before it. With date0 after the last date, the result is the length.
     */
    public int lastIndexOf(Date date0){
	int returnInt=0;
	if(date.length>0){
	    if(date0.after(date[date.length-1])){
		returnInt=date.length;
	    }
	    else{
		for( returnInt=0;returnInt<date.length;returnInt++){
		    if(date0.before(date[returnInt])){
			break;
		    }
		}
	    }
	}
	return returnInt;
    }
    int pivot(Date[] d, int i, int j){
	// Skips dates equal to d[i] and returns the index of the larger of the first two distinct
	// values. It returns -1 when the whole range is equal, so that range needs no sorting.
	int k = i + 1;
	while (k <= j && d[i].equals(d[k])) k++;
	if (k > j) return -1;
	if(d[i].after(d[k])) return i; else return k;
    }
    int partition(Date[] d, String[] s,Color[] c, int i, int j, Date x ){
	// Moves dates before x to the left and the rest to the right, swapping the comment and colour
	// entries in step, and returns the first index of the right part.
	int l = i;
    	int r = j;
	while ( l <= r ) {
	    while ( l <= j && d[l].before( x ) ) l = l + 1;
	    while ( r >= i && !d[r].before( x ) ) r = r - 1;
	    if ( l > r ) break;
	    Date t = d[l];
	    d[l] = d[r];
	    d[r] = t;
	    String u =s[l];
	    s[l]=s[r];
	    s[r]=u;
	    Color v=c[l];
	    c[l]=c[r];
	    c[r]=v;
	    l = l + 1;
	    r = r - 1;
	}
	return l;
    }
    public void quickSort(Date[] d, String[] s,Color[] c,int i, int j) {
	if (i == j) return;
	int p = pivot(d, i, j);
	// Because the pivot is the larger of two distinct values, both parts are non-empty: the
	// smaller value goes left and x goes right. Each recursive call is therefore on a shorter
	// range.
	if (p == -1) return;
	int k = partition(d, s, c,i, j, d[p]);
	quickSort(d, s, c,i, k - 1);
	quickSort(d, s, c,k, j);
    }
    protected static String replace(String source, String oldPat,String newPat) {
	int len = oldPat.length();
	// Each pass searches again from the start, so every occurrence is replaced; for example
	// "a\\nb" with an empty replacement gives "ab".
	while (true) {
	    int i = source.indexOf(oldPat);
	    if (i == -1) break;
	    source = source.substring(0,i)+newPat+source.substring(i+len);
	}
	return source;
    }
	public File[] listAllFiles(File parent,String suffix) {
	    Vector v = new Vector();
	    File[] files = parent.listFiles();
	    // listFiles returns null for an unreadable path or a non-directory, which is treated as an
	    // empty list.
	    if(files==null) files=new File[0];
	    for(int i=0;i<files.length;i++){
		if(files[i].isFile()){
		    if(files[i].getName().endsWith(suffix))
			v.addElement(files[i]);
		}else{
		    // Every entry that is not a regular file is searched recursively.
		    File[] subFiles = listAllFiles(files[i],suffix);
		    for(int j=0;j<subFiles.length;j++){
			v.addElement(subFiles[j]);
		    }
		}
	    }
	    // Each recursive call overwrites total, so after the outermost call it holds that call's
	    // full result.
	    total = new File[v.size()];
	    v.toArray(total);
	    v.removeAllElements();
	    files = null;
	    return total;
	}
    public static void main(String arg[]){
	MultiEventHandler MEH=new MultiEventHandler();
	MEH.setup("c:\\kanki\\eventinfo");
	TimeZone tz=TimeZone.getDefault();
	GregorianCalendar cal=new GregorianCalendar(tz);
	SimpleDateFormat format=new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss.SSS");
	cal.set(2001,0,4,12,18,47);
	Date d1=cal.getTime();
	// Truncates to the whole second and adds 150 ms, and later 500 ms, so the query covers events
	// between those two instants in the same second.
	d1.setTime(d1.getTime()/1000*1000+150);
	cal.set(2001,0,4,12,18,47);
	Date d2=cal.getTime();
	d2.setTime(d2.getTime()/1000*1000+500);
	System.out.println("from date :\t"+d1);
	System.out.println("to   date :\t"+d2);
	Date[] d=MEH.getDate(d1,d2);
	for(int i=0;i<d.length;i++){
	    System.out.println(format.format(d[i]));
	}
    }
}
