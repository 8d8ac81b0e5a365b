/*
 * Fetches a four-line property reply from a server and parses the plant database location, route
 * path, trend file and GUI file from it. openConnection sends the request and hands the socket
 * stream to load. load takes the second comma- or tab-separated token of each line and sets the
 * inherited exitValue true only when every value is found; otherwise it prints the IOException and
 * returns. saveProperty writes the values back in the same four-line form, with the route taken
 * from setRouteDirectory.
 */
package agc.pleasure.view;

import agc.pleasure.server.ClientConnection;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * Read property information for PlantDataBase location from the server.
 * See virtualPlantServer program.
 */
public class ReadDefaultProperty extends ClientConnection
{
	String location;
	String routePath;
	String trendInfo;
	String guiInfo;
	String parentDir;
	String absolutePath;
	static String defaultPlant = "sample\\demoPlant\\";	

	static final boolean debug = false;

	public void load(InputStream in)
	{
		try
		{
			InputStreamReader  sr = new InputStreamReader(in);
			LineNumberReader li = new LineNumberReader(sr);

			String line0 = li.readLine();
			String line1 = li.readLine();
			String line2 = li.readLine();
			String line3 = li.readLine();
			// Fewer than four lines stops the parse before any field is set, and exitValue is not
			// set.
			if(line0 == null || line1 == null || line2 == null || line3 == null)
				throw new IOException();
			StringTokenizer st0 = new StringTokenizer(line0, ",\t");
			if(st0.hasMoreTokens())	st0.nextToken();
			if(st0.hasMoreTokens())	location = st0.nextToken();

			if(location == null)
				throw new IOException();

			// the last path element of the route path
			StringTokenizer st1 = new StringTokenizer(line1, ",\t:/" + File.separator);
			// Keeps only the last token. Example: "pleasureroutepath,data/plantA/" splits into
			// pleasureroutepath, data and plantA, so routePath becomes "plantA".
			while(st1.hasMoreTokens())
			{ 
				routePath = st1.nextToken();
			}
			System.out.println("route :\t" + routePath);

			if(routePath == null)
				throw new IOException();

			StringTokenizer st = new StringTokenizer(line1, ",\t");

			if(st.hasMoreTokens())	st.nextToken();
			// The same line split only on commas and tabs keeps the whole path, such as
			// "data/plantA/".
			if(st.hasMoreTokens())	absolutePath = st.nextToken();

			if(absolutePath == null)
				throw new IOException();
			else if (absolutePath.equals(defaultPlant))
      {  
				// デフォルトプラントか否か
				absolutePath = System.getProperty("user.dir") + File.separator + absolutePath;
      }
      File file = new File(absolutePath);
      // a relative route read from a server lies under the server's folder, beside server.inf
      if (!file.isAbsolute() && hostname != null) file = new File(new File(filename).getParentFile(), absolutePath);
      // Resolves a path that is still relative against the working directory, so getAbsolutePath
      // returns an absolute path.
      absolutePath = file.getAbsolutePath();
	
			StringTokenizer st2 = new StringTokenizer(line2, ",\t");
			if(st2.hasMoreTokens())	st2.nextToken();
			if(st2.hasMoreTokens())	trendInfo = st2.nextToken();

			if(trendInfo == null){
				throw new IOException();
			}

			StringTokenizer st3 = new StringTokenizer(line3, ",\t");
			if(st3.hasMoreTokens())	st3.nextToken();
			if(st3.hasMoreTokens())	guiInfo = st3.nextToken();

			if(guiInfo == null){
				throw new IOException();
			}
			exitValue = true;
			li.close();
			sr.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	public void openConnection(String hostname, int portNo, String filename)
			throws UnknownHostException, IOException
	{
		// println adds a newline, so the server receives the lines "getFile,<filename>" and "end".
		String dataToSend = "getFile," + filename + "\nend" ;

		Socket client = new Socket(hostname, portNo);

		// データ入出力ストリーム
		DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
		PrintWriter out = new PrintWriter(client.getOutputStream(),true);	

		out.println(dataToSend);

		// load catches its own IOException, so the streams and socket below are still closed when
		// the reply cannot be parsed.
		load(in);

		in.close();
		out.close();
		client.close();
	}

	public void saveFile(String dest)
	{
		try
		{
					FileOutputStream fos = new FileOutputStream(dest);
					PrintWriter pr = new PrintWriter(fos, true);
					saveProperty(pr);
					fos.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public void saveProperty(PrintWriter pr)
	{
		pr.print("locationname,");
		pr.println(location);
		pr.print("pleasureroutepath,");
		// Writes parentDir from setRouteDirectory, not the route read by load; before that call
		// PrintWriter writes "null".
		pr.println(parentDir);
		pr.print("trendinfofile,");
		pr.println(trendInfo);
		pr.print("guiinfofile,");
		pr.println(guiInfo);
	}

	public void setRouteDirectory(String dir)
	{
		parentDir = dir;
		return;
	}

	public String getLocation()
	{
		return location;
	}

	public String getRoutePath()
	{
		// 最後に"デフォルトのセパレータを加える"
		if( !routePath.endsWith(File.separator))
				routePath += File.separator;
		return routePath;
	}

	public String getAbsolutePath()
	{
		// 最後に"デフォルトのセパレータを加える"
		if( !absolutePath.endsWith(File.separator))
				absolutePath += File.separator;
		return absolutePath;
	}

	public String getTrendInformation()
	{
		return trendInfo;
	}

	public String getGuiInformation()
	{
		return guiInfo;
	}

}
