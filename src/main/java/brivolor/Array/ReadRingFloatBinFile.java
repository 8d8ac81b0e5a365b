/*
 * Reads ring-buffer float files from a URL or, when the string is not a valid URL, from a local
 * path. The header is a big-endian int count and an int start address, followed by that many
 * floats. load parses the whole file into a floatRingArray: its raw slots take the floats in file
 * order, and its Address is set to the header value, after which getValue reads by logical index.
 * The access methods instead reopen the source on every call and read raw slots by byte offset,
 * without using the loaded array. Status codes and scratch results live in fields that each call
 * overwrites.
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
import java.util.Arrays;

/**
 * <p>
 * Title: ReadRingFloatBinFile
 * </p>
 * <p>
 * Description:
 *   1st 4Byte BufferSize of Array
 *   2nd 4Byte starting Address of Ring Array
 *   follows N*4Byte float
 * </p>
 */


public class ReadRingFloatBinFile {
    FileInputStream fis;
    DataInputStream dis;
    public int BufferSize;
    public int Address;
    float r;
    /**
     * Set only by a successful load, and getValue reads through it, so calling getValue before
     * load throws a NullPointerException.
     */
    floatRingArray Array;
    public ReadRingFloatBinFile() {
    }

    int rtn;
    float value;
    /**
     * Returns the stream load's code, or -999 when the source cannot be opened or read. A
     * MalformedURLException is the cue to retry the same string as a file path, so a plain name
     * such as data.rfbin with no protocol takes the file branch.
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
     * Consumes and closes the given stream. Returns 1 after BufferSize floats are read, -1 for a
     * negative count, an early end of stream or a read error, and -999 when closing fails. A count
     * of 0 yields an empty ring that still carries the header's Address.
     */
    public int load (InputStream fis){
        try {
            dis=new DataInputStream(fis);
            try {
                BufferSize=dis.readInt();
		System.out.println(BufferSize);
		// A negative count would make the array allocation below throw, so it is rejected before
		// the Address is read.
		if (BufferSize<0) {
		    System.out.println("Invalid BufferSize");
		    return -1;
		}
		Address=dis.readInt();
		System.out.println(Address);
		// grow the buffer as data arrives so the header alone
		// does not decide how much memory is reserved
		float[] values=new float[Math.min(BufferSize,1024)];
                for (int i=0;i<BufferSize;i++){
                    r=dis.readFloat();
		    System.out.println(i + "  " + r);
		    // Capacity grows only when the index reaches it, doubling and capped at BufferSize.
		    // For a count of 3000 the array goes 1024, 2048, then min(3000, 4096) = 3000. The long
		    // arithmetic keeps the doubling from overflowing int. A stream shorter than its header
		    // ends in EOFException before the full-size ring is allocated.
		    if (i==values.length) {
			values=Arrays.copyOf(values,
			    (int)Math.min((long)BufferSize, 2L*values.length));
		    }
		    values[i]=r;
                }
		// Built only after every float has arrived. Floats go into the raw backing array in file
		// order, so file float k is raw slot k, and getValue(i) later returns raw slot Address+i,
		// wrapped once.
		Array=new floatRingArray(BufferSize);
		Array.setAddress(Address);
		System.arraycopy(values,0,Array.Array,0,BufferSize);
            }catch (EOFException e) {
                System.out.println("Reached EOF");
		return -1;
            }catch (IOException e) {
                System.err.println("IO error");
		return -1;
            }finally {
                // Runs on every path, including the early return for a negative count, so the
                // caller's stream is already closed when this method returns.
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
    /**
     * Resolves the source the same way as load(String). Any failure returns Float.MIN_VALUE, so a
     * stored value equal to that constant cannot be told apart from an error.
     */
    public float access(String url, int address){
	try {
	    URL urlobj= new URL(url);
	    URLConnection con=urlobj.openConnection();
	    con.setDoInput(true);
	    InputStream in=con.getInputStream();
	    value=access(in,address);
	    in.close();
	}catch (MalformedURLException e) {
	    // not a URL: load as a local file
            try {
		FileInputStream in=
		    new FileInputStream(url);
		value=access(in,address);
		in.close();
	    }catch (FileNotFoundException err){
	        System.err.println(e);
		System.out.println("File not found");
                return Float.MIN_VALUE;
	    }catch (IOException err){
		System.out.println("Read error");
		return Float.MIN_VALUE;
	    }
	}catch (IOException e){
	    System.err.println(e);
	    System.out.println("Read error");
	    return Float.MIN_VALUE;
	}
	return value;
    }
    /**
     * Reads one float by raw slot, not by logical index: address 3 skips 8 + 12 = 20 bytes and
     * reads bytes 20 to 23. The header's Address is not applied, and the stream is closed before
     * returning.
     */
    public float access(InputStream fis, int address){
        try {
            dis=new DataInputStream(fis);
            try {
		// skip the two int header fields and the preceding floats
		dis.skipBytes(8+4*address);
                return dis.readFloat();
            }catch (EOFException e) {
                System.out.println("Reached EOF");
		return  Float.MIN_VALUE;
            }catch (IOException e) {
                System.err.println("IO error");
		return Float.MIN_VALUE;
            }finally {
                fis.close();
                dis.close();
            }
        }catch (FileNotFoundException e) {
            System.err.println("Opening error");
	    return Float.MIN_VALUE;
        }catch (IOException e) {
            System.err.println("Closing error");
	    return Float.MIN_VALUE;
        }
    }
    float[] floatarray=null;
    /**
     * Uses the same URL-then-file fallback as the other entry points, returning null when the
     * source cannot be opened or read.
     */
    public float[] access(String url, int address,int size){
	try {
	    URL urlobj= new URL(url);
	    URLConnection con=urlobj.openConnection();
	    con.setDoInput(true);
	    InputStream in=con.getInputStream();
	    floatarray=access(in, address,size);
	    in.close();
	}catch (MalformedURLException e) {
	    // not a URL: load as a local file
            try {
		FileInputStream in=
		    new FileInputStream(url);
		floatarray=access(in,address,size);
		in.close();
	    }catch (FileNotFoundException err){
	        System.err.println(e);
		System.out.println("File not found");
                return null;
	    }catch (IOException err){
		System.out.println("Read error");
		return null;
	    }
	}catch (IOException e){
	    System.err.println(e);
	    System.out.println("Read error");
	    return null;
	}
	return floatarray;
    }
    /**
     * Reads size consecutive raw slots starting at address, with no wrap at BufferSize, so running
     * past the last float gives null rather than continuing from slot 0. A negative size escapes
     * as NegativeArraySizeException, because the allocation sits outside the inner try.
     */
    public float[] access(InputStream fis, int address,int size){
        try {
            dis=new DataInputStream(fis);
	    floatarray=new float[size];
            try {
		dis.skipBytes(8+4*address);
		for(int i=0;i<size;i++){
		    floatarray[i]=dis.readFloat();
		}
            }catch (EOFException e) {
                System.out.println("Reached EOF");
		return null;
            }catch (IOException e) {
                System.err.println("IO error");
		return null;
            }finally {
                fis.close();
                dis.close();
            }
        }catch (FileNotFoundException e) {
            System.err.println("Opening error");
	    return null;
        }catch (IOException e) {
            System.err.println("Closing error");
	    return null;
        }
	return floatarray;
    }
    /**
     * Logical read through the ring, valid only while Address+i stays within 0 and twice
     * BufferSize.
     */
    public float getValue(int i){
	return Array.getValue(i);
    }
    /**
     * Loads the file or URL named by the first argument, which prints each float as it is read,
     * and then prints the header values on success.
     */
    static public void main(String[] argv){
	if (argv.length==0) {
            System.out.println("No argment error:  java ReadRingFloatBinFile  filename. ");
	}else{
	    ReadRingFloatBinFile RRFBF=new ReadRingFloatBinFile();
	    if(RRFBF.load(argv[0]) >0){
		System.out.println("BufferSize"+RRFBF.BufferSize);
		System.out.println("Address   "+RRFBF.Address);
		for(int i=0;i<RRFBF.BufferSize;i++){
		}
	    }
	}
    }
}
