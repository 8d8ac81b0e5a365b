/*
 * Reads a binary ring-buffer file laid out as a 4-byte int buffer size, a 4-byte int address, then
 * that many 4-byte floats, in DataInputStream's big-endian form. load parses the header and the
 * values into a floatRingArray that getValue later reads. The access overloads skip straight to
 * one float or a run of floats by byte offset, without building that array. Each String overload
 * first tries its argument as a URL, falls back to a local file path only when the URL is
 * malformed, then hands the stream to the matching InputStream overload. Results and the current
 * DataInputStream live in instance fields that every call overwrites.
 */
package agc.tool.capture;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import brivolor.Array.ReadRingFloatBinFile;
import brivolor.Array.floatRingArray;

public class readRingFloatBinFile {
    
    FileInputStream fis;
    DataInputStream dis;
    
    public int BufferSize;
    public int Address;
    float r;
    /**
     * Null until a load has read the buffer size, so getValue needs a prior load.
     */
    floatRingArray Array;
    
    
    /**
     * Returns what load(InputStream) returns: 1 after a full record, -1 if the data ends early,
     * -999 on an open or read error.
     */
    public int load(String url){
        try {
            URL urlobj = new URL(url);
            URLConnection con = urlobj.openConnection();
            con.setDoInput(true);
            InputStream in = con.getInputStream();
            rtn= load(in);
            in.close();
            return rtn;
        }catch(MalformedURLException e){
            // Reached when the string is not a valid URL, for example a plain path with no scheme;
            // it is then opened as a file.
            try{
                FileInputStream in = new FileInputStream(url);
                rtn = load(in);
                in.close();
                return rtn;
            }catch(FileNotFoundException err){
                System.err.println(e);
                System.out.println("File not found");
                return -999;
            }catch(IOException err) {
                System.out.println("Read error");
                return -999;
            }
        }catch(IOException e){
            System.err.println(e);
            System.out.println("Read error");
            return -999;
        }
    }
    public int load(InputStream fis){
        try{
            dis = new DataInputStream(fis);
            try {
                // The body returns on its first pass, so only the first record in the stream is
                // read.
                while(true) {
                    BufferSize=dis.readInt();
                    System.out.println(BufferSize);
                    // The array is sized from the header before any value is read, so a stream
                    // that ends partway leaves Array allocated with only the values read so far.
                    Array = new floatRingArray(BufferSize);
                    
                    Address= dis.readInt();
                    
                    System.out.println(Address);
                    Array.setAddress(Address);
                    
                    for(int i=0;i<BufferSize;i++){
                        r=dis.readFloat();
                        System.out.println(i +"  "+r);
                        Array.Array[i]=r;
                    }
                    return 1;
                }
            } catch (EOFException e) {
                // An end of data inside the header or the value loop yields -1, which lets callers
                // tell a short file apart from an I/O failure (-999).
                System.out.println("Reached EOF");
                return -1;
            }catch (IOException e) {
                System.err.println("IO error");
                // Any other read error is reported to the caller as a read failure.
                return -999;
            }
            finally {
                // This runs on every return path. An IOException thrown while closing replaces the
                // pending result, reaches the outer catch, and yields -999.
                fis.close();
                dis.close();
            }
        } catch (FileNotFoundException e) {
            System.err.println("Opening error");
            return -999;
        } catch (IOException e) {
            System.err.println("Closing error");
            return -999;
        }
    }
    /**
     * Returns Float.MIN_VALUE on any failure; that is the smallest positive float, not a negative
     * number, so callers must compare against it exactly.
     */
    public float access(String url,int address){
        try {
            URL urlobj = new URL(url);
            URLConnection con = urlobj.openConnection();
            con.setDoInput(true);
            InputStream in = con.getInputStream();
            value = access(in,address);
            in.close();
            return value;
        }catch(MalformedURLException e){
            try{
                FileInputStream in = new FileInputStream(url);
                value = access(in,address);
                in.close();
                return value;
            }catch(FileNotFoundException err){
                System.err.println(e);
                System.out.println("File not found");
                return Float.MIN_VALUE;
            }catch(IOException err) {
                System.out.println("Read error");
                return Float.MIN_VALUE;
            }
        }catch(IOException e){
            System.err.println(e);
            System.out.println("Read error");
            return Float.MIN_VALUE;
        }
    }
    
    int rtn;
    float value;
    public float access(InputStream fis,int address){
        try{
            dis = new DataInputStream(fis);
            try {
                // skip the 8-byte header (buffer size and address)
                dis.skipBytes(8+address*4);
                // For address 3 the skip is 8 + 3*4 = 20 bytes, so the float returned is bytes 20
                // to 23, the fourth value after the header.
                return dis.readFloat();
            } catch (EOFException e) {
                System.out.println("Reached EOF");
                return Float.MIN_VALUE;
            }catch (IOException e) {
                System.err.println("IO error");
                return Float.MIN_VALUE;
            }
            finally {
                fis.close();
                dis.close();
            }
        } catch (FileNotFoundException e) {
            System.err.println("Opening error");
            return Float.MIN_VALUE;
        } catch (IOException e) {
            System.err.println("Closing error");
            return Float.MIN_VALUE;
        }
    }
    
    float[] floatarray=null;
    /**
     * Returns size consecutive floats starting at the zero-based float index address, or null on
     * failure; the array is also kept in floatarray until the next call.
     */
    public float[] access(String url,int address,int size){
        try {
            URL urlobj = new URL(url);
            URLConnection con = urlobj.openConnection();
            con.setDoInput(true);
            InputStream in = con.getInputStream();
            floatarray = access(in,address,size);
            in.close();
            return floatarray;
        }catch(MalformedURLException e){
            try{
                FileInputStream in = new FileInputStream(url);
                floatarray = access(in,address,size);
                in.close();
                return floatarray;
            }catch(FileNotFoundException err){
                System.err.println(e);
                System.out.println("File not found");
                return null;
            }catch(IOException err) {
                System.out.println("Read error");
                return null;
            }
        }catch(IOException e){
            System.err.println(e);
            System.out.println("Read error");
            return null;
        }
    }
    public float[] access(InputStream fis,int address,int size){
        try{
            dis = new DataInputStream(fis);
            // The array is allocated before the try, so a negative size throws
            // NegativeArraySizeException out of this method instead of returning null.
            floatarray = new float[size];
            try{
                dis.skipBytes(8+address*4);
                // For example, address 2 and size 3 skip 16 bytes and fill the array from bytes 16
                // to 27. If the data runs out first, the EOF branch returns null rather than a
                // partial array.
                for (int i=0;i<size;i++) {
                    floatarray[i] = dis.readFloat();
                }
                return floatarray;
            }catch (EOFException e) {
                System.out.println("Reached EOF");
                return null;
            }catch (IOException e) {
                System.err.println("IO error");
                return null;
            }
            finally {
                fis.close();
                dis.close();
            }
        } catch (FileNotFoundException e) {
            System.err.println("Opening error");
            return null;
        } catch (IOException e) {
            System.err.println("Closing error");
            return null;
        }
    }
     
    /**
     * Reads from the array built by the last load; before any load, Array is null and this call
     * throws NullPointerException.
     */
    public float getValue(int i){
        return Array.getValue(i);
    }
    
    public static void main(String[] argv) {
        
        if(argv.length==0){
            System.out.println("No argment error:  java ReadRingFloatBinFile  filename. ");
            
        }else{
            // Runs the imported brivolor.Array.ReadRingFloatBinFile, not this class. The header
            // values are printed only when load returns a positive result.
            ReadRingFloatBinFile RRFBF=new ReadRingFloatBinFile();
            if(RRFBF.load(argv[0])>0){
                System.out.println("BufferSize"+RRFBF.BufferSize);
                System.out.println("Address   "+RRFBF.Address);
                
                for(int i=0;i<RRFBF.BufferSize;i++){
                }
            }
        }
    }
}
