package agc.pleasure.view;

import agc.pleasure.server.ClientConnection;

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

/**
 * Read property information for front and back images from the server.
 */
public class ReadGuiProperty extends ClientConnection
{
	String front;
	String back;
	String colorInfo;
	String colorDir;

	static final boolean debug = true;

	/**
	 * I/O problems are shown in a dialog and printed, and are not passed to the caller.
	 */
	public ReadGuiProperty(String filename)
	{
		System.out.println("Load " + filename);
		try
		{
			setFile(filename);
		} 
		catch (IOException e)
		{
			showMessageDialog("ファイル " + filename +  " の入出力に問題があります", "読込みエラー");
			e.printStackTrace();
		}
	}

	/**
	 * With three lines, these are front image, back image and color info. With fewer, line 0 holds
	 * only the color info and front and back stay null. exitValue is set true in both cases, even
	 * when tokens are missing, except when a lone line gives no color info.
	 */
	public void load(InputStream in)
	{
		try
		{
			InputStreamReader sr = new InputStreamReader(in);
			LineNumberReader li = new LineNumberReader(sr);

			String line0 = li.readLine();
			String line1 = li.readLine();
			String line2 = li.readLine();


			if((line1 != null) && (line2 != null))
			{
				StringTokenizer st0 = new StringTokenizer(line0, ",\t");
				if(st0.hasMoreTokens())	st0.nextToken();
				if(st0.hasMoreTokens())	front = st0.nextToken();

				StringTokenizer st1 = new StringTokenizer(line1, ",\t");
				if(st1.hasMoreTokens())	st1.nextToken();
				if(st1.hasMoreTokens())	back = st1.nextToken();

				StringTokenizer st2 = new StringTokenizer(line2, ",\t");
				if(st2.hasMoreTokens())	st2.nextToken();
				if(st2.hasMoreTokens())	colorInfo = st2.nextToken();

				// first path element is the color directory
				StringTokenizer st3 = new StringTokenizer(colorInfo, File.separator + "/");
				if(st3.hasMoreTokens()) colorDir = st3.nextToken();


				exitValue = true;
			
			}
			else	// No image
			{
				StringTokenizer st0 = new StringTokenizer(line0 == null ? "" : line0, ",\t");
				if(st0.hasMoreTokens())	st0.nextToken();
				if(st0.hasMoreTokens())	colorInfo = st0.nextToken();

				// first path element is the color directory
				if(colorInfo != null)
				{
					StringTokenizer st1 = new StringTokenizer(colorInfo, File.separator + "/");
					if(st1.hasMoreTokens()) colorDir = st1.nextToken();
					exitValue = true;
				}
			}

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
		if(debug)
			System.out.println(">>>>>>>>>> openConnection");
		// Same request format as ReadDefaultProperty: "getFile,<name>" then "end".
		String dataToSend = "getFile," + filename + "\nend" ;

		Socket client = new Socket(hostname, portNo);
		try
		{
			// データ入出力ストリーム
			DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
			PrintWriter out = new PrintWriter(client.getOutputStream(),true);	

			out.println(dataToSend);
			load(in);

			in.close();
			out.close();
		}
		finally
		{
			client.close();
		}
	}

	public String getDirectory()
	{
		return colorDir;
	}

	public String getFrontImage()
	{
		return front;
	}

	public String getBackImage()
	{
		return back;
	}

	public String getColorInformation()
	{
		return colorInfo;
	}

}
