/*
 * Reads alarm log files from a directory and gathers one block of recent lines sharing the same
 * first comma field. It groups those lines by tag into alarmMsg and shows each tag's lines in an
 * AlarmDialog. If a dialog for that tag is already open, the lines are added to it instead.
 * prvheader keeps an already-read block from being read again until a dialog closes, and the
 * thread vector lists open dialogs. The expected call order, as in main, is setParentComponent,
 * setInfoDirectory, getAlarmLog, then showAlarmMessage.
 */
package agc.pleasure.alarm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class AlarmInfoLoader{

	public File infoDirectory;
	public File[] log;
	public String prvheader;
	public String oldheader;
	public String newheader;
	public String absolutePath;
	public Vector vector;
	public Vector thread;
	public Hashtable alarmMsg;

	/**
	 * x,y is the base point for new dialogs and delta the cascade step in pixels. count is the
	 * current cascade step, which wraps after maxDialog dialogs.
	 */
	int x=0,y=0,count=0,delta=20,maxDialog=10;
	Frame parentComp;
	AlarmDialog ad;
	public static String MAC="Mac";
	public static String WIN="Win";
	public static String MOTIF="Motif";
	public boolean exitValue;

	final static boolean debug=false;

	public AlarmInfoLoader(){
		vector=new Vector();
		thread=new Vector();
		alarmMsg=new Hashtable();
		String osName=getPlatformName();
		initialize(osName);
	}

	public void setInfoDirectory(String pathname){
		infoDirectory=new File(pathname);
		absolutePath=infoDirectory.getAbsolutePath();
		// A trailing separator lets getAlarmLog build file paths by plain concatenation.
		if(!absolutePath.endsWith(File.separator)) absolutePath+=File.separator;
		if(!infoDirectory.exists())
		showMessageDialog("Select log option in DBBuilder","ERROR in I/O");
	}

	public void getAlarmLog() throws IOException{
		if(infoDirectory.isDirectory()){
			String[] lognames=infoDirectory.list();
			log=new File[lognames.length];
			// Each new file is compared with every earlier slot and swapped in when newer, which
			// leaves the array newest first: adding a file of age 2 to [3,1] gives [3,2,1].
			for(int i=0;i<lognames.length;i++){
				log[i]=new File(absolutePath+lognames[i]);
				if(i>0)
				for(int j=0;j<=i-1;j++){
					if(log[i].lastModified()>log[j].lastModified()){
						File temp=log[j];
						log[j]=log[i];
						log[i]=temp;
					}
				}
			}
			for(int j=0;j<lognames.length;j++) {
				int check=load(log[j]);
				// load returns -1 only when every row of a file matched the block, so reading
				// continues into the next older file; any other result ends the loop.
				if(check!=-1) break;
			}
			sort();
		}else return;
	}

	public int load(File file) throws IOException {
		LineNumberReader in=null;
		try{
			int j=0;
			in=new LineNumberReader(new InputStreamReader(new FileInputStream(file)));
			int maxRow=0;
			try{
				// The first field of the first line is the number of rows that follow.
				StringTokenizer tokens=new StringTokenizer(in.readLine(),",");
				maxRow=Integer.parseInt(tokens.nextToken());
			}catch (NumberFormatException | NoSuchElementException e){
				showMessageDialog("Something is wrong with alarm log file!","WARNING");
				return -2;
			}
			String[] line=new String[maxRow];
			for(int i=0;i<maxRow;i++) {
				// readLine returns null past end of file, and tokenizing that null throws the
				// NullPointerException caught below.
				line[i]=in.readLine();
			}
			// Rows are walked from last to first. With first fields A,A,B,B and no prvheader, rows
			// 3 and 2 are taken and the loop stops at row 1, returning 1. A later call on the same
			// file stops at row 3, because B is now prvheader.
			for(j=maxRow-1;j>=0;j--){
				StringTokenizer tokens=new StringTokenizer(line[j],",");
				if(tokens.countTokens()>=2) newheader=tokens.nextToken();
				if(prvheader!=null && newheader.equals(prvheader)) break;
				if(oldheader!=null && !newheader.equals(oldheader)) break;;
				vector.addElement(line[j]);
				oldheader=newheader;
			}
			in.close();
			line=new String[0];
			if(oldheader!=null) prvheader=oldheader;
			oldheader=null;
			return j;
		}catch (NullPointerException e){
			System.out.println(">>>>> WARNING : selected log is loaded ...");
			return -2;
		}finally{
			if(in!=null) in.close();
		}
	}

	/**
	 * Only lines with exactly two comma fields count. The second field is cut at its first colon
	 * into tag and message, so "T,pump: high" files " high" under "pump". Each tag maps to
	 * "date,msg" entries in the order they were loaded, that is, last row first.
	 */
	public void sort(){
		Enumeration en=vector.elements();
		while(en.hasMoreElements()){
			String line=(String)en.nextElement();
			StringTokenizer tokens=new StringTokenizer(line,",");
			if(tokens.countTokens()==2){
				String date=tokens.nextToken();
				String tag=tokens.nextToken(",:");
				String msg=tokens.nextToken();
				if(!" ".equals(tag)){
					Vector v=(Vector)alarmMsg.get(tag);
					alarmMsg.remove(tag);
					if(v==null) v=new Vector();
					v.addElement(date+","+msg);
					alarmMsg.put(tag,v);
				}
			}
		}
		vector.removeAllElements();
	}

	public String[] getAlarmMessage(String tag){
		Vector v=(Vector)alarmMsg.get(tag);
		// Removing the entry hands each tag's lines out once; a second call returns null.
		alarmMsg.remove(tag);
		if(v!=null){
			String[] msg=new String[v.size()];
			v.copyInto(msg);
			return msg;
		}else return null;
	}

	public void showAlarmMessage(String tag){
		if(isDialogAlive(tag)) return;
		String[] msg=getAlarmMessage(tag);
		if(msg!=null){
			TextArea longmsg=new TextArea(8,50);
			longmsg.setEditable(false);
			// Appending in reverse restores the file's row order.
			for(int i=msg.length-1;i>=0;i--)
				longmsg.append(msg[i]+"\n");
			ad=new AlarmDialog(this);
			ad.setPriority(Thread.MIN_PRIORITY);
			ad.setParentComponent(parentComp);
			ad.setMessage(longmsg);
			ad.setTitle("Alarm : "+tag);
			setDialogLocation(ad);
			ad.start();
		}
	}

	public void showAlarmMessage(String tag,AlarmDialog dialog){
		TextArea longmsg=(TextArea)dialog.getMessage();
		String[] msg=getAlarmMessage(tag);
		if(msg!=null){
			// Each insert goes to the top, so new lines appear above the old text in file order.
			for(int i=0;i<msg.length;i++)
				longmsg.insert(msg[i]+"\n",0);
		}
		dialog.setMessage(longmsg);
	}

	public void showMessageDialog(Object message,String title){
		JOptionPane.showMessageDialog(parentComp,message,title,JOptionPane.ERROR_MESSAGE);
	}

	public void setDialogLocation(AlarmDialog dialog){
		if(count==maxDialog) count=0;
		Dimension scrsz=Toolkit.getDefaultToolkit().getScreenSize();
		// With base (100,100), delta 20 and count 3, the dialog goes to (160,160). Offsets that
		// would come within delta of the screen edge restart at the base point.
		int newX=x+delta*count;
		int newY=y+delta*count;
		if(newX>=scrsz.width-delta || newY>=scrsz.height-delta){
			count=0; newX=x; newY=y;
		}
		dialog.setLocation(newX,newY);
		count++;
	}

	public boolean isDialogAlive(String tag){
		// Vector methods lock the vector itself, so holding that lock keeps closing dialogs from
		// removing entries mid-enumeration.
		synchronized(thread){
		Enumeration en=thread.elements();
		while(en.hasMoreElements()){
			AlarmDialog dialog=(AlarmDialog) en.nextElement();
			String title=dialog.getTitle();
			StringTokenizer token=new StringTokenizer(title,":");
			// Titles have the form "Alarm : tag", which splits into two parts only when the tag
			// has no colon.
			if(token.countTokens()==2){
				token.nextToken();
				String MSG2=token.nextToken().trim();
				if(tag.equals(MSG2)){ showAlarmMessage(tag,dialog); return true;}
			}
		}
		}
		return false;
	}

	public void setParentComponent(Component parentComp){
		if(parentComp!=null) {
			this.parentComp=(Frame)parentComp;
			// With the parent at (0,0) and size 600x480, the base point is (100,80); a point too
			// near the screen edge falls back to the screen centre.
			x=parentComp.getLocation().x+parentComp.getSize().width/6;
			y=parentComp.getLocation().y+parentComp.getSize().height/6;
			Dimension scrsz=Toolkit.getDefaultToolkit().getScreenSize();
			if(x>=scrsz.width-delta || y>=scrsz.height-delta){
				x=scrsz.width/2; y=scrsz.height/2;
			}
		}else this.parentComp=new Frame();
	}

	public static String getPlatformName(){
		String osName=System.getProperty("os.name").toLowerCase();
		if(osName.indexOf("win")!=-1)
			return WIN;
		else if(osName.indexOf("mac")!=-1)
			return MAC;
		return MOTIF;
	}

	/**
	 * Matches names without regard to case; errors setting the look and feel are printed and
	 * otherwise ignored.
	 */
	public void initialize(String platform){
		String myLK=platform;
		try {
			if(myLK.equalsIgnoreCase("Metal"))
				UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			else if(myLK.equalsIgnoreCase("Win"))
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			else if(myLK.equalsIgnoreCase("Motif"))
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			else if(myLK.equalsIgnoreCase("Mac"))
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
			else if(myLK.equalsIgnoreCase("Basic"))
				UIManager.setLookAndFeel("java.swing.plaf.basic.BasicLookAndFeel");
			else
				System.out.println("Unknown platform "+myLK+" !");
		} catch (Exception e) { e.printStackTrace(); }
	}

	void addThread(AlarmDialog ad){
		thread.addElement(ad);
	}

	void removeThread(AlarmDialog ad){
		thread.removeElement(ad);
	}

	/**
	 * Lets the next load return the block it last read.
	 */
	void clear(){
		prvheader=null;
	}

	public static void main(String[] args) throws IOException {
		AlarmInfoLoader ai=new AlarmInfoLoader();
		ai.setParentComponent(new Frame());
		ai.setInfoDirectory("d:\\log\\");
		ai.getAlarmLog();
		ai.showAlarmMessage("\u5929\u4e95\u4e2d\u8feb\u7149\u74e6\u6e29\u5ea6\uff08\u2103\uff09");
	}
}
