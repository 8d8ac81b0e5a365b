/*
 * Holds the settings of a data export job (source location file, output file, layer, retry count,
 * channel tag names, a schedule and CSV options) as public fields, and writes them to or reads
 * them from a tagged text file. save emits one value per line after a fixed "<tag>" prefix in a
 * fixed order, and the stream version of load reads lines back by position in that same order, so
 * the two must change together. exitVal is cleared at the start of save, load and removeAllInfo,
 * and is set true only when save or the stream load reaches its end.
 */
package agc.customer.htchz.util;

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

import brivolor.File.WriteStringToFile;

public class DataIOProperty {
	WriteStringToFile wstf;
	String line = null;
	StringTokenizer st = null;
	public boolean exitVal;	//読み込み、書き込み成功の場合はtrue、失敗の場合はfalse;
	public boolean isWriteDB;
	public boolean isOriginalDB;
	public String locationfilename;
	public String outputfilename;
	public int selectedLayerNumber;
	public int retryNumber;
	/**
	 * Channel tag names, stored one per line between the channel information tags; save casts each
	 * element to String.
	 */
	public Vector tagnameVector = new Vector();
	/**
	 * Schedule mode: 0 writes nothing extra, 1 adds constVal, 2 adds hour and minute, 3 adds seven
	 * weekday flags and the time, 4 adds selectedDate and the time; load sets -1 when the mode
	 * token is not a number.
	 */
	public int selectedRadioButtonID = 0;
	public String initDate;
	public String lastDate;
	public String constVal;
	/**
	 * One flag per weekday, written and read as seven comma-separated booleans in schedule mode 3.
	 */
	public boolean[] weekdayCheckBox = new boolean[7];
	/**
	 * -1 is the value load and removeAllInfo use when no day is given.
	 */
	public int selectedDate = -1;
	public String hourTime = "0";
	public String minTime = "00";
	public int headerComboID = 0;
	public int footerComboID = 0;
	public String keturakuString = "-";
	public boolean forDBBuilder = false;


	static final boolean debug = false;

	public DataIOProperty() {
		exitVal = false;
		wstf = new WriteStringToFile();
	}

	/**
	 * Writes every field in the order load expects; because load splits each line on ">", a value
	 * containing ">" is cut at that character when read back.
	 */
	public void save(String filename) {
		exitVal = false;
		this.wstf.OpenFile(filename);
		wstf.add("<Database information>");
		wstf.add("<location file name>" + locationfilename);
		wstf.add("<is write mode>" + isWriteDB);
		wstf.add("<is original DB>" + isOriginalDB);
		wstf.add("<output file name>" + outputfilename);
		wstf.add("<selected layer>" + selectedLayerNumber);
		wstf.add("<retry number>" + retryNumber);
		wstf.add("</Database information>");
		wstf.add("<channel information>");
		// Tag names are written bare, with no prefix, so load collects every line up to the
		// closing tag.
		for(int i=0; i<tagnameVector.size(); i++)
			wstf.add((String)tagnameVector.elementAt(i));
		wstf.add("</channel information>");
		wstf.add("<schedule information>");
		wstf.add("<from>" + initDate);
		wstf.add("<to>" + lastDate);
		wstf.add("<detail setting>");
		switch (selectedRadioButtonID) {
			case 0:
				wstf.add("<schedule mode>" + selectedRadioButtonID);
				break;
			case 1:
				wstf.add("<schedule mode>" + selectedRadioButtonID + "," + constVal);
				break;
			case 2:
				wstf.add("<schedule mode>" + selectedRadioButtonID + "," + hourTime + "," + minTime);
				break;
			case 3:
				String date = "";
				// Joins the seven flags with commas and no trailing comma, giving a line such as
				// "<schedule mode>3,true,false,false,false,false,false,true,9,30".
				for (int i=0; i<weekdayCheckBox.length; i++){
					if (i<weekdayCheckBox.length-1)
						date += weekdayCheckBox[i] + ",";
					if (i==weekdayCheckBox.length-1)
						date += weekdayCheckBox[i];
				}
				wstf.add("<schedule mode>" + selectedRadioButtonID + ","+date+"," + hourTime + "," + minTime);
				break;
			case 4:
				wstf.add("<schedule mode>" + selectedRadioButtonID + ","+selectedDate+"," + hourTime + "," + minTime);
				break;
			// Any other mode writes the tag with no value; load then finds no token and keeps its
			// current selectedRadioButtonID.
			default:
				wstf.add("<schedule mode>");
		}
		wstf.add("</detail setting>");
		wstf.add("</schedule information>");
		wstf.add("<csv file property>");
		wstf.add("<lack char>"+keturakuString);
		wstf.add("<header>"+headerComboID);
		wstf.add("<footer>"+footerComboID);
		wstf.add("<for DBBuilder>"+forDBBuilder);
		wstf.add("</csv file property>");
		wstf.close();
		exitVal = true;
	}

	/**
	 * The argument is tried as a URL first; if it is not a valid URL it is opened as a local file
	 * path instead. Errors are printed and swallowed, which leaves exitVal false.
	 */
	public void load(String url) {
		exitVal = false;
		try {
			URL urlobj = null;
			urlobj = new URL(url);
			URLConnection con = urlobj.openConnection();
			con.setDoInput(true);
			InputStream in = con.getInputStream();
			try {
				// The stream is closed in the finally block even when parsing throws.
				load(in);
			} finally {
				in.close();
			}
		} catch (MalformedURLException e) {
			try {
				FileInputStream in = new FileInputStream(url);
				try {
					load(in);
				} finally {
					in.close();
				}
			} catch (FileNotFoundException err) {
				System.err.println(err);
				System.out.println("File not found!");
			} catch (IOException err) {
				System.out.println("Read error!");
			}
		} catch (IOException e) {
			System.err.println(e);
			System.out.println("Read error!");
		}
	}

	/**
	 * Reads strictly by position: the first readLine skips "<Database information>", and each
	 * value line is split on ">" so that the first token (the tag) is dropped and the second
	 * becomes the value. For example, "<retry number>3" gives the tokens "<retry number" and "3".
	 * A missing line leaves its field unchanged.
	 */
	private void load(InputStream in) {
		try {
			LineNumberReader reader = new LineNumberReader(new InputStreamReader(in));
			line = reader.readLine();
			line = reader.readLine();
			if(line!=null) {
				st = new StringTokenizer(line,">");
				st.nextToken();
				if (st.hasMoreTokens() )
				locationfilename = st.nextToken();
			}

			line = reader.readLine();
			if(line!=null) {
				st = new StringTokenizer(line,">");
				st.nextToken();
				if (st.hasMoreTokens() )
				isWriteDB = Boolean.valueOf(st.nextToken()).booleanValue();
			}
			line = reader.readLine();
			if(line!=null) {
				st = new StringTokenizer(line,">");
				st.nextToken();
				if (st.hasMoreTokens() )
				isOriginalDB = Boolean.valueOf(st.nextToken()).booleanValue();
			}
			line = reader.readLine();
			if(line!=null) {
				st = new StringTokenizer(line,">");
				st.nextToken();
				if (st.hasMoreTokens() )
				outputfilename = st.nextToken();
			}
			line = reader.readLine();
			if(line!=null) {
				st = new StringTokenizer(line,">");
				st.nextToken();
				if (st.hasMoreTokens() )
				selectedLayerNumber = Integer.parseInt(st.nextToken());
			}
			line = reader.readLine();
			if(line!=null) {
				st = new StringTokenizer(line,">");
				st.nextToken();
				if (st.hasMoreTokens() )
				retryNumber = Integer.parseInt(st.nextToken());
			}
			// Skips "</Database information>"; the next line must be the channel opening tag for
			// the channel list to be replaced.
			line = reader.readLine();
			line = reader.readLine();
			if ("<channel information>".equals(line)) {
				boolean stop = false;
				// The list is cleared only when the opening tag is found, so a file without this
				// section keeps the previous tag names.
				tagnameVector.removeAllElements();
				while(!stop) {
					line = reader.readLine();
					if(line!=null) {
						if (line.equals("</channel information>")) stop = true;
						else {
							tagnameVector.addElement(line);
						}
					}
					else {
						// ファイル終端で終了
						stop = true;
					}
				}
			}
			// Skips the "<schedule information>" line that save writes after the channel list,
			// then reads the "<from>" line.
			line = reader.readLine();
			line = reader.readLine();
			if(line!=null)
			{
				st = new StringTokenizer(line,">");
				st.nextToken();
				if (st.hasMoreTokens() )
				initDate = st.nextToken();
			}
			line = reader.readLine();
			if(line!=null) {
				st = new StringTokenizer(line,">");
				st.nextToken();
				if (st.hasMoreTokens() )
				lastDate = st.nextToken();
			}
			line = reader.readLine();
			// Schedule details are parsed only when this tag is present.
			if ("<detail setting>".equals(line)) {
				line = reader.readLine();
				if (line!=null) {
					st = new StringTokenizer(line,">");
					st.nextToken();
					if (st.hasMoreTokens() ) {
						// The value is split again on commas; the first token is the mode, and the
						// switch below reads the remaining tokens in the order save wrote them.
						st = new StringTokenizer(st.nextToken(),",");
						try {
							selectedRadioButtonID = Integer.parseInt(st.nextToken());
						} catch (NumberFormatException e) {
							//=無指定
							selectedRadioButtonID = -1;
						}
					}
				}

				// In modes 2 to 4, missing time tokens become empty strings rather than the "0"
				// and "00" defaults.
				switch (selectedRadioButtonID) {
					case 0:
						break;
					case 1:
						if (st.hasMoreTokens()) {
							constVal = st.nextToken();
						}
						break;
					case 2:
						if (st.hasMoreTokens()) {
							hourTime = st.nextToken();
						}
						else {
							hourTime = "";
						}
						if (st.hasMoreTokens()) {
							minTime = st.nextToken();
						}
						else {
							minTime = "";
						}
						break;
					case 3:
						// Flags without a token become false, so a short line still sets all
						// seven.
						for(int i=0; i<7; i++) {
							if (st.hasMoreTokens()) {
								weekdayCheckBox[i] = Boolean.valueOf(st.nextToken()).booleanValue();
							}
							else {
								weekdayCheckBox[i] = false;
							}
						}

						if (st.hasMoreTokens()) {
							hourTime = st.nextToken();
						}
						else {
							hourTime = "";
						}
						if (st.hasMoreTokens()) {
							minTime = st.nextToken();
						}
						else {
							minTime = "";
						}
						break;
					case 4:
						if (st.hasMoreTokens()) {
							try {
								selectedDate = Integer.parseInt(st.nextToken());
							} catch (NumberFormatException e) {
								//=無指定
								selectedDate = -1;
							}
						}
						if (st.hasMoreTokens()) {
							hourTime = st.nextToken();
						}
						else {
							hourTime = "";
						}
						if (st.hasMoreTokens()) {
							minTime = st.nextToken();
						}
						else {
							minTime = "";
						}
						break;
				}
				// Consumes "</detail setting>".
				line = reader.readLine();
			}

			// Skips "</schedule information>" and reads what should be the CSV section tag.
			line = reader.readLine();
			line = reader.readLine();
			if("<csv file property>".equals(line))
			{
				line = reader.readLine();
				if(line!=null) {
					st = new StringTokenizer(line,">");
					st.nextToken();
					if (st.hasMoreTokens() )
					keturakuString = st.nextToken();
				}
				line = reader.readLine();
				if(line!=null) {
					st = new StringTokenizer(line,">");
					st.nextToken();
					if (st.hasMoreTokens() )
						try {
							// A non-numeric header value falls back to 0.
							headerComboID = Integer.parseInt(st.nextToken());
						} catch (NumberFormatException e) {
							headerComboID = 0;
						}
				}
				line = reader.readLine();
				if(line!=null) {
					st = new StringTokenizer(line,">");
					st.nextToken();
					if (st.hasMoreTokens() )
						try {
							footerComboID = Integer.parseInt(st.nextToken());
						} catch (NumberFormatException e) {
							footerComboID = 0;
						}
				}
				line = reader.readLine();
				if(line!=null) {
					st = new StringTokenizer(line,">");
					st.nextToken();
					if (st.hasMoreTokens() )
						try {
							forDBBuilder = Boolean.valueOf(st.nextToken()).booleanValue();
						} catch (NumberFormatException e) {
							forDBBuilder = false;
						}
				}
			}

			// exitVal becomes true only here; an IOException skips this and leaves it false.
			reader.close();
			exitVal = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//	プロパティを全部消す
	public void removeAllInfo(){
		// Unlike the field initialisers, this sets the layer and retry numbers to -1 and the
		// strings to empty rather than null.
		exitVal = false;
		isWriteDB = false;
		isOriginalDB = false;
		locationfilename = "";
		outputfilename = "";
		selectedLayerNumber = -1;
		retryNumber = -1;
		tagnameVector.removeAllElements();

		selectedRadioButtonID = 0;
		initDate = "";
		lastDate = "";
		constVal = "";
		for (int i=0; i<weekdayCheckBox.length; i++) {
			weekdayCheckBox[i] = false;
		}
		selectedDate = -1;
		hourTime = "0";
		minTime = "00";

		headerComboID = 0;
		footerComboID = 0;
		keturakuString = "-";
		forDBBuilder = false;

	}
}
