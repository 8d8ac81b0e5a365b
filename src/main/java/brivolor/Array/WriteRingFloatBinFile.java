package brivolor.Array;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>Title: WriteRingFloatBinFile </p>
 *
 * <p>Description:
 *   1st 4Byte BufferSize of Array
 *   2nd 4Byte starting Address of Ring Array
 *   follows N*4Byte float</p>
 */

public class WriteRingFloatBinFile {
    int BufferSize;
    int Address;

    floatRingArray Array;
    FileOutputStream fos;
    DataOutputStream dos;
    float x;
    /**
     * x needs at least BufferSize values; x[i] lands in raw slot Address+i, wrapped. The file is
     * written at once.
     */
    public WriteRingFloatBinFile(int BufferSize, int Address, String filename, float[] x) {
	this.BufferSize=BufferSize;
	this.Address=Address;
	Array=new floatRingArray(BufferSize);
	Array.setAddress(Address);
	for (int i=0;i<this.BufferSize;i++) {
	    Array.setValue(i,x[i]);
	}
	save(filename);
    }
    public WriteRingFloatBinFile() {
    }



    /**
     * Must be called before makeArray or save, since both use Array.
     */
    public void setProperty(int BufferSize, int Address){
	this.BufferSize=BufferSize;
	this.Address=Address;
	Array=new floatRingArray(BufferSize);
	Array.setAddress(Address);

    }

    public void makeArray(float[] x){
	for (int i=0;i<BufferSize;i++) {
	    Array.setValue(i,x[i]);
	}
    }

    /**
     * Writes the header, then the values in raw slot order, so the first float in the file is the
     * one held at raw slot 0. Any IO error ends the process.
     */
    public void save(String filename) {
	try {
	    fos=new FileOutputStream(filename);
	    dos=new DataOutputStream(fos);
	    dos.writeInt(BufferSize);
	    dos.writeInt(Address);
	    try {
		for (int i=0;i<BufferSize;i++) {
		    dos.writeFloat(Array.getValue(((i-Address)%BufferSize+BufferSize)%BufferSize));

		}
	    }catch (IOException e) {
		System.err.println("IO error");
		System.exit(1);
	    }finally {
		fos.close();
		dos.close();
	    }
	}catch (IOException e) {
	    System.err.println("error");
	    System.exit(1);
	}
    }

    /**
     * Writes five floats, 0 to 4, with Address 0.
     */
    static public void main(String[] argv){
	int size=5;
	int Adrs=0;
	if (argv.length==0) {
	    System.out.println("argment error: java WriteRingFloatBinFile filename");
	    System.exit(1);
	}else{
	    float[] x=new float[size];
	    float mease=0;
	    int pitch=5;
	    for(int i=0;i<size;i++){
		for(int j=0;j<pitch;j++){
		    mease+=(float)(i*pitch+j);
		}
		x[i]=(float)i;
		mease=0;
	    }
	    new WriteRingFloatBinFile(size,Adrs,argv[0],x);
	}
    }
}
