/*
 * Dumps a ring-buffer float file to standard output for inspection. load resolves the string as a
 * URL or, failing that, as a file path. The stream overload then prints the BufferSize and Address
 * header and each following float in file order, without storing any of them. Only the two header
 * values remain in fields afterwards, for main to print again.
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

/**
 * <p>
 * Title: ReadRingFloatBinFileCheck
 * </p>
 * <p>
 * Description:
 *   1st 4Byte BufferSize of Array
 *   2nd 4Byte starting Address of Ring Array
 *   follows N*4Byte float
 * </p>
 */


public class ReadRingFloatBinFileCheck {
    FileInputStream fis;
    DataInputStream dis;
    public int BufferSize;
    public int Address;
    float r;
    public ReadRingFloatBinFileCheck() {
    }

    int rtn;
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
		System.out.println("File not found");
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
     * Returns 1 when all floats were read, -1 on an early end of stream, and -999 on other read or
     * close errors. The count is not checked: a negative BufferSize skips the loop and still
     * returns 1.
     */
    public int load (InputStream fis){
        try {
            dis=new DataInputStream(fis);
            try {
                BufferSize=dis.readInt();
		System.out.println("BufferSize="+BufferSize);
		Address=dis.readInt();
		System.out.println("Address="+Address);
                for (int i=0;i<BufferSize;i++){
		    System.out.println(dis.readFloat());
                }
            }catch (EOFException e) {
                System.out.println("Reached EOF");
		return -1;
            }catch (IOException e) {
                System.err.println("IO error");
		return -999;
            }finally {
                // Closes the caller's stream on every path, including both error returns, so
                // load(String) closes it a second time.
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
    static public void main(String[] argv){
	if (argv.length==0) {
            System.out.println("No argment error:  java ReadRingFloatBinFile  filename. ");
	}else{
	    ReadRingFloatBinFileCheck RRFBF=new ReadRingFloatBinFileCheck();
	    if(RRFBF.load(argv[0]) >0){
		System.out.println("BufferSize"+RRFBF.BufferSize);
		System.out.println("Address   "+RRFBF.Address);
	    }
	}
    }
}
