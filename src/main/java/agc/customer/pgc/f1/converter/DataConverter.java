/*
 * Loads a comma-separated data file into a header column and a float matrix, and loads a list of
 * tag names. It can rescale the values, then either save the matrix back to CSV or stream it
 * message by message to a socket server. The methods share state through fields: loadCSV fills
 * row, header and data, loadTag fills tag and tagNum, and the converters and both write methods
 * need both to have run first, checking each row's length against tagNum. Empty or unparsable
 * cells are held as the -9999 sentinel throughout, and progress and errors go to the owning
 * MainFrame through setLabel.
 */
package agc.customer.pgc.f1.converter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class DataConverter {
	private String filename;
	/**
	 * Scratch vector, reused for the file's lines and then for each line's fields, and emptied
	 * after loading.
	 */
	private Vector vc;
	/**
	 * row is the number of CSV lines loaded, tagNum the count declared on the tag file's first
	 * line, and rowNum the number of tag lines actually read.
	 */
	private int row,rowNum,tagNum;
	private float [][] data;
	private String line,token;
	private String [] tag,lines,header;
	private StringTokenizer st;
	private int port;
	private String host;
	private Socket client;
	private MainFrame parent;
	/**
	 * Missing-cell sentinel: loadCSV stores empty fields as this string, which then parses to
	 * blankData. The converters leave blankData cells untouched, and save writes them back as
	 * empty fields.
	 */
	private String blankString="-9999";
	private float blankData=-9999;
	private String sendMsg;
	Date d;
	SimpleDateFormat df;
	ParsePosition ps;
	int melttime=5;

	public DataConverter(MainFrame parent) {
		this.parent=parent;
		df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		ps = new ParsePosition(0);
	}


	/**
	 * Reads every line first, then splits each on commas by hand so that empty fields are kept
	 * (StringTokenizer would drop them). Field 0 becomes header[i], and the rest parse into
	 * data[i], with anything Float.valueOf rejects stored as blankData. For example "T1,1.5,,x"
	 * gives header "T1" and data {1.5, -9999, -9999}, while a line with no comma gives an empty
	 * data row. The platform default charset is used.
	 */
	public void loadCSV(String filename) throws IOException {
		this.filename = filename;
    	BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
		vc = new Vector();
		while ((line=in.readLine())!=null) {
	       	vc.addElement(line);
		}
	  	in.close();
		row = vc.size();
		lines = new String[row];
		vc.copyInto(lines);
		header = new String[row];
		data = new float[row][];
		int i,j;
		for (i=0;i<row;i++) {
			vc.removeAllElements();
			// Consumes lines[i] in place, so after this loop it holds only the last field.
			while((j=lines[i].indexOf(","))!=-1){
				token = lines[i].substring(0,j);
				if (!token.equals("")) vc.addElement(token);
				else vc.addElement(blankString);
				lines[i] = lines[i].substring(j+1);
			}
			// The text after the last comma is always one more field, so a trailing comma adds a
			// blank cell.
			if (!lines[i].equals("")) vc.addElement(lines[i]);
			else vc.addElement(blankString);
			// One less than the field count because field 0 is the header, not data.
			data[i] = new float[vc.size()-1];
			for (int k=0;k<vc.size();k++) {
				if (k==0) header[i] = (String)vc.elementAt(k);
				else {
					try {
						data[i][k-1] = Float.valueOf((String)vc.elementAt(k)).floatValue();
					}
					catch (NumberFormatException e){
						data[i][k-1] = blankData;
					}
				}
			}
		}
		vc.removeAllElements();
	}

	/**
	 * The first comma token of line one is the declared tag count, and each later line gives one
	 * tag. If a line splits into two or more pieces on double quotes, the first piece is taken, so
	 * "TAG1",desc yields TAG1. Otherwise the text before the first comma is taken. More lines than
	 * declared stops reading with an error label, and fewer leaves the remaining tag entries null
	 * and also sets the label.
	 */
	public void loadTag(String filename) throws IOException {
		this.filename = filename;
    	LineNumberReader li = new LineNumberReader(new InputStreamReader(new FileInputStream(filename)));
		try {
	    line = li.readLine();
    	st = new StringTokenizer(line,",");
		try{
    		tagNum = Integer.parseInt(st.nextToken());
		}catch( NumberFormatException e){
			parent.setLabel("ERROR:Something is wrong with tag number!!");
			e.printStackTrace();
		}
		int i=0;
		tag = new String[tagNum];
		while ((line=li.readLine())!=null){
			if (i==tagNum) {
				parent.setLabel("ERROR:Tag number mismatch!!");
				break;
			}
			st = new StringTokenizer(line,"\"");
			if (st.countTokens()<2) {
				st = null;
				st = new StringTokenizer(line,",");
				tag[i] = st.nextToken();
			}
			else tag[i] = st.nextToken();
			i++;
		}
		rowNum=i;
		if(tagNum!=rowNum) parent.setLabel("ERROR:Tag number mismatch!!");
		} finally {
		li.close();
		}
	}

	/**
	 * Opens a socket, sends "SET PROPERTY BIG DEFAULT", then sends one SET DATA message per row
	 * and tag. It waits for an int status after each message and finishes with "end". A negative
	 * status or a row whose length differs from tagNum throws IOException, and rows already sent
	 * stay sent.
	 */
	public void write(String host, int port) throws IOException {
	    	this.host = host;
		this.port = port;
		client = new Socket(host,port);
		try {
		DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
		PrintWriter out = new PrintWriter(client.getOutputStream(), true );
		out.println("SET PROPERTY BIG DEFAULT");
		out.flush();
		// The reply to the property command is read so the stream stays in step with the requests,
		// but it is only printed.
		System.out.println(in.readInt());
		int status;
	    	for (int i=0;i<row;i++) {
			if(tagNum!=data[i].length){
				System.out.println("tag number\t: "+tagNum);
				System.out.println("data number\t: "+data[i].length);
				throw new IOException("ERROR:Data number mismatch!!");
			}
			for (int j=0;j<tagNum;j++) {
				// The header's spaces become dashes so it stays one token. For example tag T1,
				// header "run 7" and value 3.5 give "SET DATA T1 NORMAL run-7 1 3.5", where 1 is
				// the value count.
				out.println("SET DATA "+tag[j]+" NORMAL "+replace(header[i]," ","-")+" 1 "+data[i][j]);
				out.flush();
				// DataInputStream.readInt blocks for four big-endian bytes, and an early close by
				// the server surfaces as EOFException.
				status=in.readInt();
				if (status<0) {
					System.out.println("Error occured in data writing:"+status);
					throw new IOException("ERROR:Something is wrong with data writing!!");
				}
			}
			parent.setLabel(header[i]);
	    	}
    	    out.println("end");
    	    out.flush();
    	    out.close();
	    in.close();
		} finally {
		// Closing the socket in finally releases it even when a status check or the length check
		// throws.
		client.close();
		}
	}


	/**
	 * Same protocol, but only the first row-skp rows are sent, and each message declares rec
	 * values and repeats the cell rec times. With rec 12 the message ends "NORMAL run-7 12"
	 * followed by twelve copies of the value. With skp 1 the last row is not sent, and if skp is
	 * at least row, no SET DATA is sent at all.
	 */
	public void write(String host, int port,int rec,int skp) throws IOException {
	    this.host = host;
		this.port = port;
		client = new Socket(host,port);
		try {
		DataInputStream in = new DataInputStream(
		           new BufferedInputStream(client.getInputStream()));
		PrintWriter out = new PrintWriter(client.getOutputStream(), true );
		out.println("SET PROPERTY BIG DEFAULT");
		out.flush();
		System.out.println(in.readInt());
		int status;
		for (int i=0;i<row-skp;i++) {
			if(tagNum!=data[i].length){
				System.out.println("tag number\t: "+tagNum);
				System.out.println("data number\t: "+data[i].length);
				throw new IOException("ERROR:Data number mismatch!!");
			}
			ps.setIndex(0);
			for (int j=0;j<tagNum;j++) {
				sendMsg = "SET DATA "+tag[j]+" NORMAL "+replace(header[i]," ","-")+" "+rec;
				for (int k=0;k<rec;k++) sendMsg=sendMsg+" "+data[i][j];
				out.println(sendMsg);
				out.flush();
				status=in.readInt();
				if (status<0) {
					System.out.println("Error occured in data writing:"+status);
					throw new IOException("ERROR:Something is wrong with data writing!!");
				}
			}
			parent.setLabel(header[i]);
	}
	    	out.println("end");
	    	out.flush();
	    	out.close();
	in.close();
	} finally {
	client.close();
	}
	}

	/**
	 * Rescales a fixed set of columns in place and needs at least 19 values per row. Columns 0 to
	 * 4 map v to (v-1)/4*1000, so 1 becomes 0 and 5 becomes 1000. Columns 13, 15, 17 and 18 map v
	 * to (v-1)*400, so 3 becomes 800. Blank cells are skipped, and calling it twice rescales
	 * twice.
	 */
	public void meltconvert() throws IOException{
		for(int i=0;i<row;i++) {
			if(tagNum!=data[i].length){
				System.out.println("tag number\t: "+tagNum);
				System.out.println("data number\t: "+data[i].length);
				throw new IOException("ERROR:Data number mismatch!!");
			}
			for(int j=0;j<5;j++) {
				if(data[i][j]!=blankData) data[i][j]=(data[i][j]-1)/4*1000;
			}
			if(data[i][13]!=blankData) data[i][13]=(data[i][13]-1)*400;
			if(data[i][15]!=blankData) data[i][15]=(data[i][15]-1)*400;
			if(data[i][17]!=blankData) data[i][17]=(data[i][17]-1)*400;
			if(data[i][18]!=blankData) data[i][18]=(data[i][18]-1)*400;
		}
	}
	/**
	 * Turns groups of columns into percentages of a base column in the same row, using the bases
	 * 0, 7, 14, 66, 73, 80, 87, 94, 101, 108, 115 and 122. The base columns themselves are left
	 * unchanged, and columns 21 to 23 and 129 to 137 are forced blank. Rows need at least 228
	 * values. For example a base of 200 and a cell of 50 give 25.0.
	 */
	public void inspconvert() throws IOException{
		for(int i=0;i<row;i++) {
			if(tagNum!=data[i].length){
				System.out.println("tag number\t: "+tagNum);
				System.out.println("data number\t: "+data[i].length);
				throw new IOException("ERROR:Data number mismatch!!");
			}
			for(int j=1;j<7;j++) {				// 1 〜 6
				// A zero or blank base blanks the whole group, which avoids dividing by zero and
				// keeps a missing base from producing numbers.
				if(data[i][0]!=0 && data[i][0]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][0]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=8;j<14;j++) {				// 8 〜 13
				if(data[i][7]!=0 && data[i][7]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][7]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=15;j<21;j++) {				// 15 〜 20
				if(data[i][14]!=0 && data[i][14]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][14]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			data[i][21]=blankData;					// 21
			data[i][22]=blankData;					// 22
			data[i][23]=blankData;					// 23
			for(int j=24;j<33;j++) {				// 24 〜 32
				if(data[i][0]!=0 && data[i][0]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][0]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=33;j<42;j++) {				// 33 〜 41
				if(data[i][7]!=0 && data[i][7]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][7]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=42;j<51;j++) {				// 42 〜 50
				if(data[i][14]!=0 && data[i][14]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][14]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=51;j<56;j++) {				// 51 〜 55
				if(data[i][0]!=0 && data[i][0]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][0]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=56;j<61;j++) {				// 56 〜 60
				if(data[i][7]!=0 && data[i][7]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][7]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=61;j<66;j++) {				// 61 〜 65
				if(data[i][14]!=0 && data[i][14]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][14]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=67;j<73;j++) {				// 67 〜 72
				if(data[i][66]!=0 && data[i][66]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][66]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=74;j<80;j++) {				// 74 〜 79
				if(data[i][73]!=0 && data[i][73]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][73]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=81;j<87;j++) {				// 81 〜 86
				if(data[i][80]!=0 && data[i][80]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][80]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=88;j<94;j++) {				// 88 〜 93
				if(data[i][87]!=0 && data[i][87]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][87]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=95;j<101;j++) {				// 95 〜 100
				if(data[i][94]!=0 && data[i][94]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][94]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=102;j<108;j++) {				// 102 〜 107
				if(data[i][101]!=0 && data[i][101]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][101]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=109;j<115;j++) {				// 109 〜 114
				if(data[i][108]!=0 && data[i][108]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][108]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=116;j<122;j++) {				// 116 〜 121
				if(data[i][115]!=0 && data[i][115]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][115]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=123;j<129;j++) {				// 123 〜 128
				if(data[i][122]!=0 && data[i][122]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][122]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			data[i][129]=blankData;					// 129
			data[i][130]=blankData;					// 130
			data[i][131]=blankData;					// 131
			data[i][132]=blankData;					// 132
			data[i][133]=blankData;					// 133
			data[i][134]=blankData;					// 134
			data[i][135]=blankData;					// 135
			data[i][136]=blankData;					// 136
			data[i][137]=blankData;					// 137
			for(int j=138;j<148;j++) {				// 138 〜 147
				if(data[i][66]!=0 && data[i][66]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][66]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=148;j<158;j++) {				// 148 〜 157
				if(data[i][73]!=0 && data[i][73]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][73]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=158;j<168;j++) {				// 158 〜 167
				if(data[i][80]!=0 && data[i][80]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][80]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=168;j<178;j++) {				// 168 〜 177
				if(data[i][87]!=0 && data[i][87]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][87]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=178;j<188;j++) {				// 178 〜 187
				if(data[i][94]!=0 && data[i][94]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][94]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=188;j<198;j++) {				// 188 〜 197
				if(data[i][101]!=0 && data[i][101]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][101]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=198;j<208;j++) {				// 198 〜 207
				if(data[i][108]!=0 && data[i][108]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][108]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=208;j<218;j++) {				// 208 〜 217
				if(data[i][115]!=0 && data[i][115]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][115]*100;
				} else {
					data[i][j]=blankData;
				}
			}
			for(int j=218;j<228;j++) {				// 218 〜 227
				if(data[i][122]!=0 && data[i][122]!=blankData){
					if(data[i][j]!=blankData)data[i][j] = data[i][j]/data[i][122]*100;
				} else {
					data[i][j]=blankData;
				}
			}
		}
}
	/**
	 * Overwrites the file with header plus data per row, writing blank cells as empty fields so
	 * the output can be read again by loadCSV. Values are printed with Float's string form, so
	 * 1000 appears as 1000.0.
	 */
	public void save(String filename) throws IOException{
		this.filename = filename;
		PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
		for(int i=0;i<row;i++) {
			// A row without data is written as its header alone, with no trailing comma.
			if (data[i].length==0) out.println(header[i]);
			else out.print(header[i]+",");
			for(int j=0;j<data[i].length;j++) {
				if(j!=data[i].length-1){
					if(data[i][j]!=blankData)out.print(data[i][j]+",");
					else out.print(",");
				}else{
					if(data[i][j]!=blankData)out.println(data[i][j]);
					else out.println("");
				}
			}
		}
		out.close();
	}

	/**
	 * Rescans from the start after each substitution, so replace("a b c", " ", "-") gives "a-b-c".
	 */
	protected static String replace(String s,String oldPat,String newPat){
   	  	int len = oldPat.length();
    		int i;
   	  	while((i=s.indexOf(oldPat))!=-1){
	 		s = s.substring(0,i)+newPat+s.substring(i+len);

   		}
    		return s;
	}

	/**
	 * One load-and-send pass with the default file names: [host [port]].
	 */
	public static void main(String [] args) throws IOException{
		// The MainFrame serves here as the receiver of setLabel status text.
		DataConverter dc=new DataConverter(new MainFrame());
    		dc.loadCSV("read.csv");
    		dc.loadTag("list.csv");
    		dc.write(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 55055);
	}
}
