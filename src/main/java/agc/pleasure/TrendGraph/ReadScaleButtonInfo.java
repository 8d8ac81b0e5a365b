/*
 * Parses a scale-button list into parallel arrays indexed by button number. The list is a count
 * line followed by one comma-separated line per button. openConnection asks a server for the list
 * over a socket and hands the reply stream to load. load then replaces ButtonNumber and all four
 * arrays together, so every array has length ButtonNumber afterwards.
 */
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
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ReadScaleButtonInfo  extends ClientConnection  {
	public String[]   ButtonTitle;      // Store The title of the every button
	public int    ButtonNumber;     // Store The number of the buttons
	public int[]  DrawSize;         // Store The Time Span
	public int[]  LayerNumber;      // Store The data layer that the Button uses
	public boolean[]  isManualSetting;// Manual Setting (Fixing Min,Max For Each Button.)
	final static boolean debug = true;

	public ReadScaleButtonInfo(String filename) {
		if(debug){
			System.out.println("Load "+filename);
		}
		try{
			setFile(filename);
		}catch (IOException e){
			showMessageDialog("Something wrong with file I/O:"+filename,"ERROR in I/O");
			e.printStackTrace();
		}
	}

	/**
	 * 配列をフラッシュ。
	 */
	public void ArrayFlush(){
		// Sets each array to length zero rather than null, so later length checks on these arrays
		// stay valid; ButtonNumber is not changed here.
		ButtonTitle = new String[0];
		DrawSize = new int[0];;
		LayerNumber = new int[0];
		isManualSetting = new boolean[0];
	}

	@Override
	public void load(InputStream in){
		int i;// for counting
		try{
			InputStreamReader d = new InputStreamReader(in);
			LineNumberReader li = new LineNumberReader(d);
			String line0 = li.readLine();   // Read in a line
			StringTokenizer st = new StringTokenizer(line0," ,");  // Token the data line
			// Only the first token of the first line is used, as the declared button count; for
			// example, "3,anything" gives 3.
			int declaredNumber = Integer.parseInt(st.nextToken());
			List<String> buttonLines = new ArrayList<String>();
			// Stops at the declared count or at end of stream, whichever comes first; declaring 5
			// with only 3 lines gives ButtonNumber 3, so the arrays never hold unread entries.
			while (buttonLines.size() < declaredNumber && (line0 = li.readLine()) != null) {
				buttonLines.add(line0);
			}
			ButtonNumber = buttonLines.size();
			ButtonTitle = new String[ButtonNumber]; // allocate array size
			DrawSize = new int[ButtonNumber];
			LayerNumber = new int[ButtonNumber];
			isManualSetting = new boolean[ButtonNumber];	//Manual Setting

			for(i=0;i<ButtonNumber;i++){
				line0 = buttonLines.get(i);
				// Each line reads title,drawSize,layer[,manual]; for example, "1h,60,2,true" gives
				// title 1h, DrawSize 60, LayerNumber 2 and manual true.
				StringTokenizer st1 = new StringTokenizer(line0,",");
				ButtonTitle[i] = st1.nextToken();
				DrawSize[i] = Integer.parseInt(st1.nextToken());
				LayerNumber[i] = Integer.parseInt(st1.nextToken());
				if (st1.hasMoreTokens()){	//Manual Setting
					// Boolean.valueOf yields true only for "true" in any letter case, so any other
					// text counts as false.
					isManualSetting[i] = Boolean.valueOf(st1.nextToken());
				}else{
					isManualSetting[i] = false;
				}
			}
			d.close();
			li.close();
		}catch (IOException e) {
			System.out.println( "System.inf can not read" );
			System.exit(1);
		}
	}

	@Override
	public void openConnection(String hostname, int portNo , String filename)throws UnknownHostException, IOException {
		System.out.println(">>>>>>>>>> openConnection");

		// The request is the line getFile,<filename> and then the line end; println adds the final
		// newline.
		String dataToSend = new String("getFile" + "," + filename + "\n" + "end");
		Socket client;
		DataInputStream in;
		PrintWriter out;
		client = new Socket(hostname, portNo);
		try {
			in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
			out = new PrintWriter(client.getOutputStream(), true);//printwriter
			out.println(dataToSend);  // sending the request to the server

			// The reply is parsed straight from the socket, and the finally block closes the
			// socket even if stream setup or load throws.
			load(in);
			in.close();
			out.close();
		} finally {
			client.close();
		}
	}


	public static void main(String[] args){
		if( args.length == 0){System.out.println("FileName is null.");}
		else{
			ReadScaleButtonInfo mytest=new ReadScaleButtonInfo(args[0]);
			System.out.println(mytest.ButtonNumber);
			for(int i=0;i<mytest.ButtonNumber;i++){
				System.out.println(mytest.ButtonTitle[i]+"  "+mytest.DrawSize[i]+"  "+mytest.LayerNumber[i]);
			}
		}
	}

}
