/*
 * Parses a trend property file of seven required lines and an optional eighth into path fields,
 * each taken by position from the second comma- or tab-separated token of its line. A value
 * starting with FTP is kept as written, a key plus host:port,file line keeps both parts joined by
 * a comma, and a lone relative path is resolved against RouteDirectory. The constructor records
 * the root, decides whether it is a network root, and hands the file to the inherited setFile.
 * load and openConnection override the superclass versions to do the parsing and the socket
 * request.
 */
package agc.customer.htchz.util;

import agc.pleasure.server.ClientConnection;

import com.agc.pub.appl.I18N;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class ReadPropertyFile extends ClientConnection {

    /**
     * Each of these is filled from the line at its position in the file; the key word in front of
     * the value is skipped, not checked.
     */
    public String DataDirectory;
    public String MinMaxFileName;
    public String TimeInfoFileName;
    public String LastTimeInfoFileName;
    public String TagInfoDirectory;
    public String ButtonInfoFile;
    public String LayerDataInfoFileName;
    public String EventInfoFileName;
    public String RouteDirectory;
    public String protocol;


    static final boolean debug = false;

    /**
     * Only the constructor sets isNetFile, and load clears it at the end, so a second load on the
     * same object resolves relative paths as local files.
     */
    File relativeToAbsoluteFile = null;
    boolean isNetFile = false;

    /**
     * Token count of the current line: 2 is key plus relative path, 3 is key plus host:port plus
     * file, and 0 is forced for FTP values so neither branch changes them.
     */
    int count;

    public ReadPropertyFile(String filename, String RouteDirectory) {
        // ルートディレクトリ
        this.RouteDirectory = RouteDirectory;
        StringTokenizer check = new StringTokenizer(RouteDirectory, ":");
        int tokens = check.countTokens();
        if (tokens == 3 || RouteDirectory.indexOf(",") >= 0) {
            isNetFile = true;
        }

        try {
            // An IOException from reading is reported in a dialog and leaves the path fields null.
            setFile(filename);
        } catch (IOException e) {
            showMessageDialog(
                I18N.get("Something wrong with file I/O:") + filename, I18N.get("ERROR in I/O"));
            e.printStackTrace();
        }
    }

    /**
     * Leaves RouteDirectory and every path null, with isNetFile false.
     */
    public ReadPropertyFile() {
    }

    @Override
    public void load(InputStream in) {
        try {
            InputStreamReader d = new InputStreamReader(in);
            LineNumberReader li = new LineNumberReader(d);
            // All seven lines must be present; with fewer, an error is shown and the fields stay
            // null.
            String line0 = li.readLine();

            String line1 = li.readLine();
            String line2 = li.readLine();
            String line22 = li.readLine();
            String line3 = li.readLine();
            String line4 = li.readLine();
            String line5 = li.readLine();
            // Checking only the seventh line is enough: once readLine returns null it keeps doing
            // so, so a non-null line5 means every earlier line was read.
            if (line5 == null) {
                showMessageDialog(
                    I18N.get("Something wrong with file I/O:") + filename, I18N.get("ERROR in I/O"));
                d.close();
                li.close();
                return;
            }

            // Comma and tab both separate, so directoryofdata,server:5000,/data has three tokens
            // and is rebuilt as server:5000,/data, while directoryofdata,data has two and is
            // treated as relative.
            StringTokenizer st =
                    new StringTokenizer(line0, ",\t");
            count = st.countTokens();

            if (st.hasMoreTokens()) {
                st.nextToken();
            }
            if (st.hasMoreTokens()) {
                DataDirectory = st.nextToken();
                // The FTP test ignores case and runs before the count test.
                if (DataDirectory.toUpperCase().startsWith("FTP")) {
                    count = 0;
                }
                if (count == 2) {  //相対パスなら

		    if (isNetFile) {
			DataDirectory = RouteDirectory + DataDirectory;
		    } else {
			relativeToAbsoluteFile = new File(RouteDirectory, DataDirectory);
			DataDirectory = relativeToAbsoluteFile.getAbsolutePath();
		    }
                } else if (count == 3) {
                    DataDirectory =
                            DataDirectory + "," + st.nextToken();
                }
            }

            st = new StringTokenizer(line1, ",\t");
            count = st.countTokens();

            if (st.hasMoreTokens()) {
                st.nextToken();
            }
            if (st.hasMoreTokens()) {
                MinMaxFileName = st.nextToken();
                if (MinMaxFileName.toUpperCase().startsWith("FTP")) {
                    count = 0;
                }
                if (count == 2) {  //相対パスなら
		    if (isNetFile) {
			MinMaxFileName = RouteDirectory + MinMaxFileName;
		    } else {
			relativeToAbsoluteFile = new File(RouteDirectory, MinMaxFileName);
			MinMaxFileName = RouteDirectory + MinMaxFileName;
			MinMaxFileName = relativeToAbsoluteFile.getAbsolutePath();
		    }
                } else if (count == 3) {
                    MinMaxFileName =
                            MinMaxFileName + "," + st.nextToken();
                }
            }

            st =
                    new StringTokenizer(line2, ",\t");
            count = st.countTokens();

            if (st.hasMoreTokens()) {
                st.nextToken();
            }
            if (st.hasMoreTokens()) {
                TimeInfoFileName = st.nextToken();
                if (TimeInfoFileName.toUpperCase().startsWith("FTP")) {
                    count = 0;
                }
                if (count == 2) {  //相対パスなら
		    if (isNetFile) {
			TimeInfoFileName = RouteDirectory + TimeInfoFileName;
		    } else {
			relativeToAbsoluteFile = new File(RouteDirectory, TimeInfoFileName);
			TimeInfoFileName = relativeToAbsoluteFile.getAbsolutePath();
		    }
                } else if (count == 3) {
                    TimeInfoFileName =
                            TimeInfoFileName + "," + st.nextToken();
                }
            }

	    // line22 is the fourth line, the last-time info file, handled the same way as the three
	    // before it.
	    st = new StringTokenizer(line22, ",\t");
            count = st.countTokens();

            if (st.hasMoreTokens()) {
                st.nextToken();
            }
            if (st.hasMoreTokens()) {
                LastTimeInfoFileName = st.nextToken();
                if (LastTimeInfoFileName.toUpperCase().startsWith("FTP")) {
                    count = 0;
                }
                if (count == 2) {  //相対パスなら
		    if (isNetFile) {
			LastTimeInfoFileName = RouteDirectory + LastTimeInfoFileName;
		    } else {
			relativeToAbsoluteFile = new File(RouteDirectory, LastTimeInfoFileName);
			LastTimeInfoFileName = relativeToAbsoluteFile.getAbsolutePath();
		    }
                } else if (count == 3) {
                    LastTimeInfoFileName =
                            LastTimeInfoFileName + "," + st.nextToken();
                }
            }

            // The tag directory is taken as written, with no FTP, relative or host:port handling,
            // so a host:port,file value keeps only its host:port part.
            st = new StringTokenizer(line3, ",\t");

            if (st.hasMoreTokens()) {
                st.nextToken();
            }
            if (st.hasMoreTokens()) {
                TagInfoDirectory = st.nextToken();
            }

            st = new StringTokenizer(line4, ",\t");
            count = st.countTokens();

            if (st.hasMoreTokens()) {
                st.nextToken();
            }
            if (st.hasMoreTokens()) {
                ButtonInfoFile = st.nextToken();
                if (ButtonInfoFile.toUpperCase().startsWith("FTP")) {
                    count = 0;
                }
                if (count == 2) {  //相対パスなら
		    if (isNetFile) {
			ButtonInfoFile = RouteDirectory + ButtonInfoFile;
		    } else {
			relativeToAbsoluteFile = new File(RouteDirectory, ButtonInfoFile);
			ButtonInfoFile = relativeToAbsoluteFile.getAbsolutePath();
		    }
                } else if (count == 3) {
                    ButtonInfoFile =
                            ButtonInfoFile + "," + st.nextToken();
                }
            }
            st = new StringTokenizer(line5, ",\t");
            count = st.countTokens();
            if (st.hasMoreTokens()) {
                st.nextToken();
            }
            if (st.hasMoreTokens()) {
                LayerDataInfoFileName = st.nextToken();
                if (LayerDataInfoFileName.toUpperCase().startsWith("FTP")) {
                    count = 0;
                }
                if (count == 2) {  //相対パスなら
		    if (isNetFile) {
			LayerDataInfoFileName = RouteDirectory + LayerDataInfoFileName;
		    } else {
			relativeToAbsoluteFile = new File(RouteDirectory, LayerDataInfoFileName);
			LayerDataInfoFileName = relativeToAbsoluteFile.getAbsolutePath();
		    }
                } else if (count == 3) {
                    LayerDataInfoFileName =
                            LayerDataInfoFileName + "," + st.nextToken();
                }
            }


	    // The eighth line is optional; without it EventInfoFileName stays null. Spaces also
	    // separate here, so a value containing a space is cut there and changes the token count.
	    if ((line0 = li.readLine()) != null) {

		st = new StringTokenizer(line0, ", \t");
		count = st.countTokens();
		if (st.hasMoreTokens()) {
		    st.nextToken();
		}
		if (st.hasMoreTokens()) {
		    EventInfoFileName = st.nextToken();
		    if (EventInfoFileName.toUpperCase().startsWith("FTP")) {
			count = 0;
		    }
		    // A UNC path beginning with two backslashes is kept as written.
		    if (EventInfoFileName.startsWith("\\\\")) {
			count = 0;
		    }
		    if (count == 2) {  //相対パスなら
			if (isNetFile) {
			    EventInfoFileName = RouteDirectory + EventInfoFileName;
			} else {
			    relativeToAbsoluteFile = new File(RouteDirectory, EventInfoFileName);
			    EventInfoFileName = relativeToAbsoluteFile.getAbsolutePath();
			}
		    } else if (count == 3) {
			EventInfoFileName =
                                EventInfoFileName + "," + st.nextToken();
		    }
		}
	    }

            // Clears the scratch file and the network flag so they do not carry into a later load.
            relativeToAbsoluteFile = null;
	    isNetFile = false;

            exitValue = true;

            d.close();
            li.close();
        } catch (IOException ioe) {
            System.out.println("System.inf can not read");
            System.exit(1);
        }

        return;
    }

    /**
     * Sends the same request as ReadDateFile, getFile,<name> then an end line; the reply is parsed
     * as the text property file, and the socket closes in finally.
     */
    @Override
    public void openConnection(String hostname, int portNo, String filename) throws UnknownHostException, IOException {

        String dataToSend = "getFile," + filename + "\nend";
        Socket client = new Socket(hostname, portNo);
        try {
         DataInputStream in = new DataInputStream(
             new BufferedInputStream(client.getInputStream()));

         PrintWriter out = new PrintWriter(client.getOutputStream(), true);

         out.println(dataToSend);

         /*
          * 読み込み
          */
         load(in);

         in.close();
         out.close();
        } finally {
         client.close();
        }
         }

     /**
      * Takes the property file and the root directory as arguments and prints five of the parsed
      * paths.
      */
     public static void main(String args[]){
	if ( args.length < 2) {
	  System.out.println("FileName is null.");
	  return;
	}

	ReadPropertyFile mytest = new ReadPropertyFile(args[0],args[1]);

	System.out.println(mytest.DataDirectory);
	System.out.println(mytest.MinMaxFileName);
	System.out.println(mytest.TimeInfoFileName);
	System.out.println(mytest.TagInfoDirectory);
	System.out.println(mytest.LayerDataInfoFileName);
    }
}
