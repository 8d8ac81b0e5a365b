package agc.pleasure.TrendGraph;

import agc.pleasure.server.ClientConnection;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * Reads a header line of options, then up to PropertyList.NumOfMaxDataSet lines of Tag, Min and
 * Max.
 */
public class ReadTagInfoFile extends ClientConnection {
	public String[] Tag;
	public String[] Min;  // Store Min (X axis)
	public String[] Max;  // Store Max (X axis)
	public int ButtonNo;
	public boolean	isScaleButtonPanelSlected = false;	//If true, draw or not draw of graph button.
	public boolean  isTagPanelSelected = false;		//If true, then draw Tag Panel.
	public boolean  isTagSimpleLayoutSelected = false;	//If true, then draw Tag Panel with simple form.

	public boolean	isToolBarDraw = false;		//If true, then show ToolBar.
	public boolean	minMaxDetailDrawSelected = false;	//If true, then draw modified view mode.(detail min max information.)
	public String	plslocfilename = null;		//Event location file name, or null if not given.
	final static boolean debug = true;

	public ReadTagInfoFile(String filename) {
		Tag = new String[PropertyList.NumOfMaxDataSet];
		Min = new String[PropertyList.NumOfMaxDataSet];
		Max = new String[PropertyList.NumOfMaxDataSet];
		// Slots the file does not fill stay empty strings rather than null.
		for(int i=0;i<PropertyList.NumOfMaxDataSet;i++){
			Tag[i] = new String("");
			Min[i] = new String("");
			Max[i] = new String("");
		}
		try{
			setFile(filename);
		}catch (IOException | NumberFormatException e){
			showMessageDialog("Something wrong with file I/O:"+filename,"ERROR in I/O");
			e.printStackTrace();
		}
	}

	/**
	 * load still reads up to PropertyList.NumOfMaxDataSet lines, and no more than size tag
	 * lines; a size below that ignores further tag lines in the file.
	 */
	public ReadTagInfoFile(String filename, int size) {
		Tag = new String[size];
		Min = new String[size];
		Max = new String[size];
		for(int i=0;i<size;i++){
			Tag[i] = new String("");
			Min[i] = new String("");
			Max[i] = new String("");
		}
		try{
			setFile(filename);
		}catch (IOException | NumberFormatException e){
			showMessageDialog("Something wrong with file I/O:"+filename,"ERROR in I/O");
			e.printStackTrace();
		}
	}

	@Override
	public void load(InputStream in){
		try{
			InputStreamReader d = new InputStreamReader(in);
			LineNumberReader li = new LineNumberReader(d);


			// Flags are reset before each load, and isToolBarDraw defaults to true when its field
			// is absent. minMaxDetailDrawSelected is not reset and keeps its earlier value.
			isScaleButtonPanelSlected = false;
			isTagPanelSelected = false;
			isTagSimpleLayoutSelected = false;
			isToolBarDraw = true;

			String line = li.readLine();   // Read one  line
			if (line != null ) {
				System.out.println("line=" + line);
				// Field order: ButtonNo, scale button panel, tag panel, simple layout, toolbar,
				// event location file, min max detail. Only the exact lowercase "true" sets a
				// flag.
				StringTokenizer st = new StringTokenizer(line,","); // Split the line using , as delimeters
				if(st.hasMoreTokens()){
					ButtonNo = Integer.parseInt(st.nextToken());
				}
				if(st.hasMoreTokens()){
					if ( st.nextToken().equals("true") ){
						isScaleButtonPanelSlected = true;
					}else{
						isScaleButtonPanelSlected = false;
					}
				}
				if(st.hasMoreTokens()){
					if ( st.nextToken().equals("true") ){
						isTagPanelSelected = true;
					}else{
						isTagPanelSelected = false;
					}
				}
				if(st.hasMoreTokens()){
					if ( st.nextToken().equals("true") ){
						isTagSimpleLayoutSelected = true;
					}else{
						isTagSimpleLayoutSelected = false;
					}
				}

				if(st.hasMoreTokens()){
					if ( st.nextToken().equals("true") ){
						isToolBarDraw = true;
					}else{
						isToolBarDraw = false;
					}
				}

				// The event location file comes before the last flag, so it must be present for
				// minMaxDetailDrawSelected to be read.
				if(st.hasMoreTokens()){
					plslocfilename = st.nextToken();
				}else{
					plslocfilename = null;
				}

				if(st.hasMoreTokens()){
					if ( st.nextToken().equals("true") ){
						minMaxDetailDrawSelected = true;
					}else{
						minMaxDetailDrawSelected = false;
					}
				}

			}

			for(int i=0;i<PropertyList.NumOfMaxDataSet && i<Tag.length;i++){
				line = li.readLine();
				if (line != null) {
					// Lines without quotes give fewer than two tokens and are split on comma,
					// space or tab instead: "P1,0,100" gives Tag P1, Min 0, Max 100.
					StringTokenizer st = new StringTokenizer(line,"\""); // Tokens follow the pattern Tag,Min,Max

					if( st.countTokens()  < 2){
						st =null;
						st= new StringTokenizer(line,", \t");
					
						if(st.hasMoreTokens()){
							Tag[i] = st.nextToken();
						}
						if(st.hasMoreTokens()){
							Min[i] = st.nextToken();
						}
						if(st.hasMoreTokens()){
							Max[i] = st.nextToken();
						}
					}else{	//The case, line is "P1234-5.0000,1","  or "P1234-5","  or "P1234-5.0000,",", or .

						String strg = null;
						if(st.hasMoreTokens()){
							Tag[i] = st.nextToken();
						}

						if(st.hasMoreTokens()){
							strg = st.nextToken();
						}
						// Splitting on quotes leaves each comma between fields as its own ","
						// token, which is skipped. "A","0","100" gives A, ",", 0, ",", 100, so Min
						// is 0 and Max is 100.
						if ( strg.equals(",")){
							if(st.hasMoreTokens()){
								Min[i] = st.nextToken();
							}
						}else{
							Min[i] = strg;
						}

						if(st.hasMoreTokens()){
							strg = st.nextToken();
						}
						if ( strg.equals(",")){
							if(st.hasMoreTokens()){
								Max[i] = st.nextToken();
							}
						}else{
							Max[i] = strg;
						}
					}
				}
			}
		} catch (IOException e) {
			// An IOException is only reported; slots read so far keep their values.
			System.out.println( "in ReadTagInfoFile." );
		}
	}

	@Override
	//At first, Sending to target instance to "getFile" command.
	public void openConnection(String hostname, int portNo , String filename)throws UnknownHostException, IOException {
		
		System.out.println(">>>>>>>>>> openConnection");
		
		String dataToSend = new String("getFile" + "," + filename + "\n" + "end");
		
		Socket client;
		DataInputStream in;
		PrintWriter out;
		client = new Socket(hostname, portNo);
		try{
			in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
			out = new PrintWriter(client.getOutputStream(), true);//printwriter
			out.println(dataToSend);  // sending the request to the server

			load(in);
			in.close();
			out.close();
		}finally{
			client.close();
		}
	}


	public static void main(String[] argv){
		// Reads the source named "group0".
		ReadTagInfoFile RTIF= new ReadTagInfoFile("group0");
		for(int i=0;i<PropertyList.NumOfMaxDataSet;i++){
			System.out.println(RTIF.Tag[i]+" "+RTIF.Min[i]+" "+RTIF.Max[i]);
		}
	}
}
