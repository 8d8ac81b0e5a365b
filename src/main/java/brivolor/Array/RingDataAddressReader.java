/*
 * Reads only the two-int header of a ring-buffer float file, the buffer size and the start
 * address, from a URL or a local path. load(String) chooses the source and passes the stream to
 * load(InputStream), which reads both ints, closes the stream and returns a status code. The
 * getters then expose the stored values, and main runs that sequence for one argument and prints
 * both.
 */
package brivolor.Array;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class RingDataAddressReader {
    int BufferSize;
    int Address;
    public RingDataAddressReader() {
    }
    public int getBufferSize(){return BufferSize;}
    public int getAddress(){ return Address;}
    /**
     * Prints the getters even when load fails. The fields then stay 0, or only the size is set if
     * the stream ended between the two ints.
     */
    static public void main(String[] args){
	if (args.length < 1) {
	    System.err.println("Usage: java brivolor.Array.RingDataAddressReader <path or URL>");
	    return;
	}
	RingDataAddressReader RDAR=new RingDataAddressReader();
	RDAR.load(args[0]);
	System.out.println("BufferSize="+ RDAR.getBufferSize());
	System.out.println("Address   ="+ RDAR.getAddress());
    }
    int rtn;
    DataInputStream dis;
    /**
     * Returns -999 when the source cannot be opened, otherwise the stream load's code. A string
     * without a URL protocol is retried as a file path.
     */
    public int load(String url) {
	try {
	    URL urlobj= new URL(url);
	    URLConnection con=urlobj.openConnection();
	    con.setDoInput(true);
	    InputStream in=con.getInputStream();
	    rtn=load(in);
	    in.close();
	}catch (MalformedURLException e) {
	    // not a URL: load as a local file
            try {
		FileInputStream in=
		    new FileInputStream(url);
		rtn=load(in);
		in.close();
	    }catch (FileNotFoundException err){
	        System.err.println(e);
		System.out.println("File not found in brivolor.Array.RingDataAddressReader");
                return -999;
	    }catch (IOException err){
		System.out.println("Read error");
		return -999;
	    }
	}catch (IOException e){
	    System.err.println(e);
	    System.out.println("Read error");
	    return -999;
	}
	return rtn;
    }
    /**
     * Returns 1 after both ints are read, -1 on an early end or read error, and -999 on a close
     * error. The floats after the header are never read.
     */
    public int load (InputStream fis){
        try {
            dis=new DataInputStream(fis);
            try {
                BufferSize=dis.readInt();
		Address=dis.readInt();
            }catch (EOFException e) {
                System.out.println("Reached EOF");
		return -1;
            }catch (IOException e) {
                System.err.println("IO error");
		return -1;
            }finally {
                fis.close();
                dis.close();
            }
        }catch (FileNotFoundException e) {
            System.err.println("Opening error");
	    return -999;
        }catch (IOException e) {
            System.err.println("Closing error");
	    return -999;
        }
	return 1;
    }
}
