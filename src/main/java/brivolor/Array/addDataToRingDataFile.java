/*
 * Writes values into an existing ring-buffer float file in place, treating positions as logical
 * offsets from a caller-supplied old start address and wrapping them into a caller-supplied buffer
 * size. Each entry point copies its arguments into fields and calls save. save seeks with
 * RandomAccessFile past the 8-byte header to each slot and overwrites it. When writing goes a full
 * turn past the buffer end, it also advances the stored start address by the overflow. The file's
 * own size header is never read, so orgBuffer must match it.
 */
package brivolor.Array;

import java.io.IOException;
import java.io.RandomAccessFile;

public class addDataToRingDataFile {
    int orgBuffer;
    int orgAddress;
    // data added into the file is filled from the old Address
    //   (orgAddress) + startAddress place in order.
    int startAddress;
    /**
     * Count of values to write. The copying entry points take only the first n entries of dat, so
     * a shorter array throws ArrayIndexOutOfBoundsException.
     */
    int n;
    String file;
    float[] dat;
    RandomAccessFile RAF;
    public addDataToRingDataFile() {
    }

    public addDataToRingDataFile(String file,
                                 int orgAddress,
                                 int orgBuffer,
                                 int startAddress,
                                 int n,
                                 float[] dat) {
        this.file = file;
        this.orgAddress = orgAddress;
        this.orgBuffer = orgBuffer;
        this.startAddress = startAddress;
        this.n = n;
        this.dat = new float[n];
        for (int i = 0; i < n; i++)
            this.dat[i] = dat[i];
        save(file);
    }
    /**
     * Overwrites n slots from the same logical position with -9999 through the same save path, so
     * the stored address can advance just as it does for real data.
     */
    public void DataRemover(String file,
			    int orgAddress,
			    int orgBuffer,
			    int startAddress,
			    int n){
	this.file=file;
        this.orgAddress = orgAddress;
        this.orgBuffer = orgBuffer;
        this.startAddress = startAddress;
        this.n = n;
        this.dat = new float[n];
        for (int i = 0; i < n; i++)
	    {
		this.dat[i] = -9999;
	    }
        save(file);
    }
    public int setParameter(String file,
			    int orgAddress,
			    int orgBuffer,
			    int startAddress,
			    int n,
			    float[] dat){
	this.file=file;
        this.orgAddress = orgAddress;
        this.orgBuffer = orgBuffer;
        this.startAddress = startAddress;
        this.n = n;
        this.dat = new float[n];
        for (int i = 0; i < n; i++)
	    {
		this.dat[i] = dat[i];
	    }
        return save(file);
    }
    /**
     * Single-value form: n is forced to 1 so save writes just this value, and save's removed count
     * is returned.
     */
    public int setParameter(String file,
			    int orgAddress,
			    int orgBuffer,
			    int startAddress,
			    float dat){
	this.file=file;
        this.orgAddress = orgAddress;
        this.orgBuffer = orgBuffer;
        this.startAddress = startAddress;
	this.dat=new float[1];
	n=1;
	this.dat[0]=dat;
	return save(file);
    }
    /**
     * Byte sizes of a header int and of a float. Two ints make the 8-byte header that save skips
     * before the float slots.
     */
    int intByte=4;// byte
    int floatByte=4;
    /**
     * Set by save when any value lands at offset startAddress+i >= orgBuffer, and reset at the
     * start of every save.
     */
    int initialMoveFlag=0;

    /**
     * Returns the removed count, or 0 when no write went a full turn, and rewrites the Address
     * header only in that case. Example: orgBuffer 10, orgAddress 3, startAddress 8, n 4 gives
     * logical positions 11 to 14 in raw slots 1 to 4. startAddress+i reaches 10 at i=2, so remove
     * = 8+4-10 = 2 and the header Address becomes 3+2 = 5. IO errors end the process with status
     * 1.
     */
    public int save(String filename) {
        int preByte=intByte*2;
        try {
            RAF = new RandomAccessFile(filename, "rw");
            try {
                initialMoveFlag = 0;
                for (int i = 0; i < n; i++) {
                    int locAddress = orgAddress + startAddress + i;
                    int locByte;
                    // Positions still inside the first turn need no wrapping; raw slot 3, for
                    // instance, sits at byte 8 + 3*4 = 20.
                    if (locAddress < orgBuffer) {
                        locByte = preByte + locAddress * floatByte;
                        RAF.seek(locByte);
                        RAF.writeFloat(dat[i]);
                    }
                    else {
			// locAddress >= orgBuffer
                        if (startAddress + i < orgBuffer) {
			    // no moving.
			    // this record will be stored in the head
			    // region. e.g. (locAddress-(3*orgBuffer))
                            while (locAddress >= orgBuffer) {
                                locAddress = locAddress - orgBuffer;
                            }
                            locByte = preByte + locAddress * floatByte;
                            RAF.seek(locByte);
                            RAF.writeFloat(dat[i]);
			}
                        else {
//			    1 turn of the ring buffer is executed.
//			    data removed in the ring buffer is reported
//			    to the standard output
                            while (locAddress >= orgBuffer) {
                                locAddress = locAddress - orgBuffer;
                            }
                            locByte = preByte + locAddress * floatByte;
                            RAF.seek(locByte);
                            RAF.writeFloat(dat[i]);
                            initialMoveFlag = 1;

                        }
                    }
                }
		int remove=0;
                if(initialMoveFlag == 1){
                    // When startAddress is at most orgBuffer, this equals the number of offsets
                    // that reached or passed orgBuffer. The start address is advanced by that many
                    // slots.
                    remove = startAddress + n- orgBuffer;
		    System.out.println(remove+" data removed.");
                    // Byte 4 holds the Address header, just after the 4-byte BufferSize.
                    RAF.seek(intByte);
		    int newAddress=orgAddress + remove;
		    while (newAddress >= orgBuffer) {
			// more than 1 turn ring.
			newAddress = newAddress - orgBuffer;
		    }
		    RAF.writeInt(newAddress);
                }
	        return remove;
            }catch (IOException e) {
                System.err.println("IO error");
                System.exit(1);
            }finally {
                RAF.close();
            }
        }catch (IOException e) {
            System.err.println("error");
            System.exit(1);
        }
	return -1;
    }

    /**
     * Builds a fresh 10-slot test file with start address 3 and values 0 to 9 through
     * WriteRingFloatBinFile, rather than adding data to an existing file.
     */
    static public void main(String[] argv) {
        int size = 10;
        int Adrs = 3;
        if (argv.length == 0) {
            System.out.println("argment error: java WriteRingFloatBinFile filename");
            System.exit(1);
        }
        else {
            float[] x = new float[size];
            for (int i = 0; i < size; i++) {
                x[i] = (float) (i * 1.);
            }
            new WriteRingFloatBinFile(size, Adrs, argv[0], x);
        }
    }
}
