package agc.pleasure.TrendGraph;

import agc.pleasure.server.ClientConnection;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * Reads a list of "label,path" lines (comma or tab separated) and keeps the path from each one.
 * The label token is always discarded. Relative paths are resolved against RouteDirectory.
 */
public class ReadPropertyFile extends ClientConnection {
	public String DataDirectory ;      // Store Data Path and Directory
	public String MinMaxFileName;      // Store the min max data file name
	public String TimeInfoFileName;    // Store the time info data file name
	public String LastTimeInfoFileName; // Store the last time info data file name
	public String TagInfoDirectory;    // Store the tag infomation directory.
	public String ButtonInfoFile;      // Store the scale button information file name
	public String LayerDataInfoFileName;// Store the layer data info file name
	public String EventInfoFileName;
	public String RouteDirectory;
	public String protocol;
	final static boolean debug = false;
	File 	relativeToAbsoluteFile = null;
	public String hostname;

	/**
	 * True when RouteDirectory consists of three ':'-separated parts (network path).
	 * Reset after loading.
	 */
	boolean isNetFile = false;
	/**
	 * Token count of the line being parsed, label included. 2 means a plain relative path, 3 means
	 * the path itself held a comma, and 0 forces the path to be kept as written.
	 */
	int count;

	public ReadPropertyFile(String filename, String RouteDirectory) {
		this.RouteDirectory = RouteDirectory;
		StringTokenizer check;
		int tokens;

		// A RouteDirectory with three ':'-separated parts, or "host:port," before it, marks a
		// network path.
		check = new StringTokenizer(this.RouteDirectory, ":");
		// Example: "a:b:c" gives 3 tokens and marks a network route, while "C:\route" gives 2 and
		// is treated as local; "host:port,/route" (no drive) is a network route too. load reads
		// isNetFile, so it is decided before setFile.
		tokens = check.countTokens();
		if (tokens == 3 || this.RouteDirectory.indexOf(",") >= 0){
			isNetFile = true;
		}

		try {
			setFile(filename);
		} catch (IOException e) {
			showMessageDialog("Something wrong with file I/O:"+filename,"ERROR in I/O");
			e.printStackTrace();
		}
	}

	public ReadPropertyFile(){
	}

	@Override
	public void load(InputStream in){
		try{
			InputStreamReader d = new InputStreamReader(in);
			LineNumberReader li = new LineNumberReader(d);
			String line0 = li.readLine();	//Get path of data file
			String line1 = li.readLine();	//Get path of min/max information file.
			String line2 = li.readLine();	//Get path of time information file.
			String line22 = li.readLine();	//Get path of last time information file.
			String line3 = li.readLine();	//Get plant name of tag name.
			String line4 = li.readLine();	//Get path of display buttom file.
			String line5 = li.readLine();	//Get path of layer data file.

			// A missing line gives null here, and StringTokenizer then throws
			// NullPointerException, which the IOException handler does not catch. The first seven
			// lines are therefore required.
			StringTokenizer st = new StringTokenizer(line0,",\t");
			count = st.countTokens();
			if( st.hasMoreTokens() ){
				st.nextToken();	// skip the label
			}

			if( st.hasMoreTokens() ){
				DataDirectory = st.nextToken();
				// An FTP path is kept as written, and any third token after it is dropped.
				if ( DataDirectory.toUpperCase().startsWith("FTP") ){
					count = 0;	//If true, then skip relative check and absolutePath.
				}
				//If relative path
				if ( count == 2 ){
					// Network routes are joined by plain concatenation, so RouteDirectory must end
					// with its own separator: "h:p:/r/" + "data/" gives "h:p:/r/data/".
					if ( isNetFile ){
						DataDirectory = RouteDirectory + DataDirectory;
					}else{
						relativeToAbsoluteFile = new File(RouteDirectory, DataDirectory);
						DataDirectory = relativeToAbsoluteFile.getAbsolutePath();
					}

				}
				//ex. drive:\\folder:\\
				else if( count == 3){
					// Rejoins a path that was split at its comma: "L,a,b" gives "a,b". Other
					// counts, 1 or 4 and more, keep the second token alone.
					DataDirectory = DataDirectory + "," + st.nextToken();
				}

			}


			st = new StringTokenizer(line1,",\t");
			count = st.countTokens();
			if( st.hasMoreTokens() ){
				st.nextToken();
			}

			if( st.hasMoreTokens() ){
				MinMaxFileName = st.nextToken();
				if ( MinMaxFileName.toUpperCase().startsWith("FTP") ){
					count = 0;	//If true, then skip relative check and absolutePath.
				}
				if ( count == 2 ){

					if ( isNetFile ){
						MinMaxFileName = RouteDirectory + MinMaxFileName;
					}else{
						relativeToAbsoluteFile = new File(RouteDirectory, MinMaxFileName);
						MinMaxFileName = RouteDirectory + MinMaxFileName;
						MinMaxFileName = relativeToAbsoluteFile.getAbsolutePath();
					}
				}
				//ex. drive:\\folder:\\
				else if( count == 3){
					MinMaxFileName = MinMaxFileName + "," + st.nextToken();
				}
			}


			st = new StringTokenizer(line2,",\t");    // All the delimiters that are present in st are skipped
			count = st.countTokens();//count number of elements(strings)
			if( st.hasMoreTokens() ){
				st.nextToken();
			}

			if( st.hasMoreTokens() ){
				TimeInfoFileName = st.nextToken();
				if ( TimeInfoFileName.toUpperCase().startsWith("FTP") == true ){
					count = 0;
				}
				if ( count == 2 ){
					if ( isNetFile ){
						TimeInfoFileName = RouteDirectory + TimeInfoFileName;
					}else{
						relativeToAbsoluteFile = new File(RouteDirectory, TimeInfoFileName);
						TimeInfoFileName = relativeToAbsoluteFile.getAbsolutePath();
					}
				}

				//ex. drive:\\folder\:\\
				else if( count == 3){
					TimeInfoFileName = TimeInfoFileName + "," + st.nextToken();
				}
			}

			st = new StringTokenizer(line22,",\t");
			count = st.countTokens();
			if( st.hasMoreTokens() ){
				st.nextToken();
			}

			if( st.hasMoreTokens() ){
				LastTimeInfoFileName = st.nextToken();

				if ( LastTimeInfoFileName.toUpperCase().startsWith("FTP") == true ){
					count = 0;
				}
				if ( count == 2 ){
					if ( isNetFile ){
						LastTimeInfoFileName = RouteDirectory + LastTimeInfoFileName;
					}else{
						relativeToAbsoluteFile = new File(RouteDirectory, LastTimeInfoFileName);
						LastTimeInfoFileName = relativeToAbsoluteFile.getAbsolutePath();
					}
				}

				//ex. drive:\\folder\:\\
				else if( count == 3){
					LastTimeInfoFileName = LastTimeInfoFileName + "," + st.nextToken();
				}
			}

			//get plant name
			st = new StringTokenizer(line3,",\t");
			// The tag info entry is never resolved against RouteDirectory.
			if( st.hasMoreTokens() ){
				st.nextToken();
			}

			if( st.hasMoreTokens() ){
				TagInfoDirectory = st.nextToken();
			}

			//get disp_button file
			st = new StringTokenizer(line4,",\t");
			count = st.countTokens();
			if( st.hasMoreTokens() ){
				st.nextToken();
			}

			if( st.hasMoreTokens() ){
				ButtonInfoFile = st.nextToken();
				if ( ButtonInfoFile.toUpperCase().startsWith("FTP") == true ){
					count = 0;
				}
				if ( count == 2 ){
					if ( isNetFile ){
						ButtonInfoFile = RouteDirectory + ButtonInfoFile;
					}else{
						relativeToAbsoluteFile = new File(RouteDirectory, ButtonInfoFile);
						ButtonInfoFile = relativeToAbsoluteFile.getAbsolutePath();
					}
				}

				//ex. drive:\\folder\:\\
				else if( count == 3){
					ButtonInfoFile = ButtonInfoFile + "," + st.nextToken();
				}
			}

			//get layer data.
			st = new StringTokenizer(line5,",\t");
			count = st.countTokens();
			if( st.hasMoreTokens() ){
				st.nextToken();
			}

			if( st.hasMoreTokens() ){
				LayerDataInfoFileName = st.nextToken();
				if ( LayerDataInfoFileName.toUpperCase().startsWith("FTP") == true ){
					count = 0;
				}
				if ( count == 2 ){
					if ( isNetFile ){
						LayerDataInfoFileName = RouteDirectory + LayerDataInfoFileName;
					}else{
						relativeToAbsoluteFile = new File(RouteDirectory, LayerDataInfoFileName);
						LayerDataInfoFileName = relativeToAbsoluteFile.getAbsolutePath();
					}
				}

				//ex. drive:\\folder\:\\
				else if( count == 3){
					LayerDataInfoFileName = LayerDataInfoFileName + "," + st.nextToken();
				}
			}

			// The event line is optional; without it EventInfoFileName keeps its previous value.
			// Unlike the other lines, spaces also split tokens here.
			if( (line0 = li.readLine()) != null){//read event info line.
				st = new StringTokenizer(line0,", \t");
				count = st.countTokens();//count number of elements(strings)
				if( st.hasMoreTokens() ){
					st.nextToken();
				}

				if( st.hasMoreTokens() ){
					EventInfoFileName = st.nextToken();
					if ( EventInfoFileName.toUpperCase().startsWith("FTP") == true ){
						count = 0;
					}
					if( EventInfoFileName.startsWith("\\\\") == true ){//already absolute path.
						count = 0;
					}
					if ( count == 2 ){
						if ( isNetFile ){
							String servername = null;
							try {
								// hostname is only set by openConnection. If the lookup fails, a
								// dialog is shown and servername stays null.
								servername = InetAddress.getByName(hostname).getHostName();
							} catch (UnknownHostException e) {
								showMessageDialog("Can't find the host:" + hostname, "NETWORK ERROR");
								e.printStackTrace();
							}

							// this is absolutePath.
							StringTokenizer token = new StringTokenizer(RouteDirectory, ",:");
							// RouteDirectory is split on ',' and ':', and the third token becomes
							// the drive and the fourth the folder. Example: route "h:80:D,\dir\"
							// with name "ev.txt" gives "\\srv\D\dir\ev.txt", where srv is the
							// looked-up name. With fewer than four tokens the name stays relative.
							if(	token.countTokens() >= 4 ){
								token.nextToken();
								token.nextToken();
								String drive = token.nextToken();	//root
								EventInfoFileName = "\\\\"+servername+"\\"+drive+token.nextToken()+EventInfoFileName;
							}
						}else{
							relativeToAbsoluteFile = new File(RouteDirectory, EventInfoFileName);
							EventInfoFileName = relativeToAbsoluteFile.getAbsolutePath();
						}
					}else if( count == 3){//ex. drive:\\folder\:\\
						EventInfoFileName = EventInfoFileName + "," + st.nextToken();
					}
				}
			}

			// isNetFile is cleared here and only the constructor sets it, so a later load on the
			// same instance resolves paths as local.
			relativeToAbsoluteFile = null;
			isNetFile = false;

			// Set only after every line was parsed.
			exitValue = true;
			d.close();
			li.close();
		}catch (IOException e) {
				System.out.println( "System.inf can not read" );
				// Any read error ends the whole JVM.
				System.exit(1);
		}
	}

	@Override
	//At first, Sending to target instance to "getFile" command.
	public void openConnection(String hostname, int portNo , String filename)throws UnknownHostException, IOException {
		// println adds a line separator after "end".
		String dataToSend = new String("getFile" + "," + filename + "\n" + "end");
		// Must be set before load, which uses it to build network event paths.
		this.hostname = hostname;	//for using to load method.
		Socket client;
		DataInputStream in;
		PrintWriter out;
		client = new Socket(hostname, portNo);
		try {
		in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
		out = new PrintWriter(client.getOutputStream(), true);//printwriter

		out.println(dataToSend);  // sending the request to the server

		load(in);

		in.close();
		out.close();
		} finally {
			client.close();
		}
	}

	/**
	 * args[0] is the property file and args[1] the RouteDirectory.
	 */
	public static void main(String[] args){
		if( args.length < 2){
			System.out.println("FileName is null.");
			return;
		}

		ReadPropertyFile mytest=new ReadPropertyFile(args[0], args[1]);
		System.out.println(mytest.DataDirectory);
		System.out.println(mytest.MinMaxFileName);
		System.out.println(mytest.TimeInfoFileName);
		System.out.println(mytest.TagInfoDirectory);
		System.out.println(mytest.LayerDataInfoFileName);
	}

}
