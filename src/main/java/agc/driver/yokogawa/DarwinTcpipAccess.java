/*
 * Talks to a recorder over a TCP socket using line-based ASCII commands. connect opens the socket
 * and checks the reply to a fixed command. getData then requests a channel range and parses one
 * reading per line into a float array. disconnect closes the socket and its streams. connect must
 * succeed before getData, because the streams getData uses are created in connect. The public
 * isConnect flag and data array are overwritten by each connect and each getData call.
 */
package agc.driver.yokogawa;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;

public class DarwinTcpipAccess {
	private Socket client;
    private DataInputStream in;
	private PrintWriter out;
	
    private String host;
    private int port;
    private String status;
    private String sendMsg;
    private StringTokenizer st;
	
	public boolean isConnect=false;
    public float[] data;
    
    /**
     * Returns true only when the reply line is exactly "E0". Any other reply, end of stream or I/O
     * error leaves isConnect false and returns false.
     */
    public boolean connect(String host, int port) {
    	try{
    		this.host=host;
    		this.port=port;
            
    		client = new Socket(host, port);
    		in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
            out = new PrintWriter(client.getOutputStream(), true);
    		
    		// Waits 100 ms after opening and again after sending, before the reply is read. An
    		// interrupt only ends the wait early.
    		try { Thread.sleep(100); } catch (InterruptedException ex) {}
    		this.sendMsg = "TS0\r\n";
            this.out.print(this.sendMsg);
            this.out.flush();
            
            try { Thread.sleep(100); } catch (InterruptedException ex) {}
            this.status= this.in.readLine();
            if(this.status==null || !this.status.equals("E0")) {
            	System.out.println("Error "+this.status);
            	this.isConnect=false;
            	this.client.close();
            	return false;
            }
            this.isConnect=true;
            return true;
    	}catch(IOException ex) {
			this.isConnect=false;
			return false;
    	}
    }

	/**
	 * Streams are closed only when the last connect succeeded; afterwards isConnect is false, so
	 * the next use connects again.
	 */
	public void disconnect( ) {
		try {
            System.out.println("isConnect="+this.isConnect);
            if( this.isConnect ) {
            	this.client.close();
            	this.in.close();
            	this.out.close();
            }
            this.isConnect=false;
        } catch (IOException ex) {
        }
	}

	/**
	 * Returns one float per channel from 'from' to 'to' inclusive, so 1 to 10 gives ten values. It
	 * returns null when the first reply is not "E0", when a channel number is outside 0 to 999,
	 * when the stream ends early or when an I/O error occurs.
	 */
	public float[] getData(int from, int to) {
		try {
			sendMsg = "\033T\r\n";
    		out.print(sendMsg);
            out.flush();
            status = in.readLine();
            if(this.status==null || !this.status.equals("E0")) {
            	System.out.println("Error "+this.status);
            	return null;
            }
            
            String fromString = intToString(from);
            if( fromString==null ) {
            	return null;
            }
            String toString = intToString(to);
            if( toString==null ) {
            	return null;
            }
			sendMsg = "FM0,"+fromString+","+toString+"\r\n";
            out.print(sendMsg);
            out.flush();
			// Two reply lines come back before the per-channel lines. Both are read and discarded
			// so that the loop starts on the first channel's line.
			status = in.readLine();
            
            status = in.readLine();
			int n=to-from+1;
			this.data=new float[n];
           	for( int i=0; i<n; i++ ) {
				status = in.readLine();
				if( status==null ) {
					return null;
				}
				// Each line must split on commas into exactly two tokens, and the second token is
				// the reading. A line "x,12.5" yields 12.5. A missing token, an unparsable number
				// or a value of 9999 or more is stored as -9999.
				st=new StringTokenizer(status,",");
				
				if( st.countTokens()==2 ) {
	            	st.nextToken();
		    		try {
		            	this.data[i]=Float.valueOf(st.nextToken()).floatValue();
		            	if( this.data[i]>=9999 ) {
		            		this.data[i]=-9999.0f;
		            	}
		    		} catch (NumberFormatException ex) {
		            	this.data[i]=-9999.0f;
		    		}
				}else {
					this.data[i]=-9999.0f;
				}
			}
           	return this.data;
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}
    
    /**
     * Zero-pads to three digits: 7 gives "007" and 42 gives "042". Negatives and 1000 and above return null.
     */
    private String intToString( int num ) {
    	String text;
    	if( num<0 ) {
    		return null;
    	}else if( num<10 ) {
    		text = "00"+num;
    	}else if( num>=10 && num<100 ) {
    		text = "0"+num;
    	}else if( num>=100 && num<1000 ) {
    		text = ""+num;
    	}else {
    		return null;
    	}
    	return text;
    }

	public static void main(String argv[]) {
		// [host [port [from to]]], by default the recorder at 127.0.0.1:34150, channels 1 to 10
		String host = argv.length > 0 ? argv[0] : "127.0.0.1";
		// from and to are read only when both are given. With three arguments the range stays 1 to
		// 10.
		int port = argv.length > 1 ? Integer.parseInt(argv[1]) : 34150;
		int from = argv.length > 3 ? Integer.parseInt(argv[2]) : 1;
		int to = argv.length > 3 ? Integer.parseInt(argv[3]) : 10;
		DarwinTcpipAccess da = new DarwinTcpipAccess();
		if( da.connect(host,port) ) {
			float[] d = da.getData(from,to);
			for( int i=0; d!=null && i<d.length; i++ ) System.out.println((from+i)+","+d[i]);
			System.out.println();
			da.disconnect();
		}
	}
}
