/*
 * Grows a ring-buffer float file in place by appending floats after its last slot and raising the
 * size in its header. add reads the stored size, writes the new values starting at that offset,
 * then rewrites the size. The start address at byte 4 is left unchanged.
 */
package brivolor.Array;

import java.io.IOException;
import java.io.RandomAccessFile;

public class addRingFloatBinFile {
    RandomAccessFile raf;
    String filename;
    int oldBuffer;
    int oldAddress;
    int newBuffer;
    public addRingFloatBinFile(String filename) {
	this.filename=filename;
	System.out.println("addRingFloatBinFile");
    }
    /**
     * Returns true after writing and false on any IO error. An empty x rewrites the same size and
     * leaves the file content as it was.
     */
    public boolean add(float[] x){
	System.out.println(filename);
	try{
	    raf=new RandomAccessFile(filename,"rw");
	    try{
		raf.seek(0);
		int oldBuffer=raf.readInt();
		System.out.println("read="+oldBuffer);
		// With a two-int header, slot k starts at byte (k+2)*4, so a stored size of 10 puts the
		// first new float at byte 48.
		raf.seek((oldBuffer+2)*4);// position of old buffer end +1
		for(int i=0;i<x.length;i++){
		    raf.writeFloat(x[i]);

		}
		raf.seek(0);
		raf.writeInt(oldBuffer+x.length);
		raf.close();
	    }catch (IOException e) {
		System.err.println("IO error");
		raf.close();
		return false;
	    }
	}catch (IOException e){
	    System.err.println("error");
	    return false;
	}
	return true;
    }

    static public void main(String[] argv) {
	String filename="test.rfbin";
	int size = 10;
	float[] x = new float[size];
        for (int i = 0; i < size; i++) {
	    x[i] = (float) (i * 1.);
	}
	addRingFloatBinFile test=new addRingFloatBinFile(filename);
	test.add(x);
    }
}
