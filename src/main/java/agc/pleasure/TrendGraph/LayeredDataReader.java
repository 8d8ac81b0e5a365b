/*
 * Reads a window of 4-byte float samples from a binary file addressed by URL or plain path. The
 * caller first sets the buffer size, start sample and total sample count. load then uses the
 * 4-byte header to pick the byte order, skips to the start sample, decodes up to bufferSize floats
 * into data and pads the rest with -9999. The raw bytes read stay in bbuf.
 */
package agc.pleasure.TrendGraph;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class LayeredDataReader  {
	FileInputStream fis;
	DataInputStream dis;

//--Affected information--//
	public int bufferSize;
	public int initialPos;
	public int dataSize;

//--output--//;
	public float[] data;
	public byte[] bbuf;

	boolean BIG_ENDIAN=true;

	final static boolean debug = false;
	int arraySize;

	public LayeredDataReader(){
	}

	/**
	 * A string that is not a valid URL is opened as a local file; any failure to open or read
	 * returns -999.
	 */
	public int load(String url){
		try {
			URL urlobj = new URL(url);
			URLConnection con = urlobj.openConnection();
			con.setDoInput(true);
			InputStream in = con.getInputStream();
			int rtn=load(in);
			in.close();
			return rtn;
		}
		catch (MalformedURLException e) {
			try{
				FileInputStream in = new FileInputStream(url);
				int rtn=load(in);
				in.close();
				return rtn;
			}
			catch (FileNotFoundException err){
				System.err.println(err);
		  	System.out.println("File not found");
				return -999;
			}
			catch (IOException err){
	  		System.out.println("Read error");
				return -999;
			}
		}
		catch (IOException e){
			System.err.println(e);
		  System.out.println("Read error");
			return -999;
		}
	}

	public int load(InputStream fis)throws IOException{

    dis = new DataInputStream(new BufferedInputStream(fis));

  	byte[] head = new byte[4];
    dis.readFully(head,0,4);

		int big_endian=((head[0] & 0xFF ) << 24) |
			((head[1] & 0xFF-0) << 16)  |
				((head[2] & 0xFF-0) << 8)  |
					(head[3] & 0xFF-0);

		int little_endian=
			((head[0] & 0xFF-0) << 0)  |
				((head[1] & 0xFF-0) << 8) |
					((head[2] & 0xFF-0) << 16)  |
						((head[3] & 0xFF)<<24);

		// The header holds the data size; its byte order tells the file's endianness
		if(big_endian==dataSize){
			// If neither reading matches dataSize, the order from the previous load is kept, which
			// is big-endian at first.
			BIG_ENDIAN=true;
		}
		else if(little_endian==dataSize){
			BIG_ENDIAN=false;
		}

    // initialPos already counts the 8-byte file header and 4 header bytes have been read, hence
    // the minus 4. Start sample 10 gives initialPos 48 and a skip of 44.
    dis.skipBytes(initialPos-4);

	  try {
  	  	data= new float[bufferSize];

// Calculate the size of the buffer
			  int sz;
 				// Reads a full buffer when it ends inside the file of dataSize*4+8 bytes, and
 				// otherwise only up to the end. With dataSize 2000, bufferSize 1000 and start
 				// 1500, 6008+4000 exceeds 8008, so sz is 2000 bytes, or 500 samples.
 				if (initialPos + bufferSize * 4 <=dataSize * 4 + 8)
				  sz = bufferSize * 4;
				else
				  sz = dataSize * 4 + 8 - initialPos;

				bbuf=new byte[sz];
                dis.readFully(bbuf,0,sz);

              int cc=0;
              int i=0;
              while(cc<sz){
              	if (BIG_ENDIAN){
              		data[i]=Float.intBitsToFloat
										((
					  			((bbuf[cc++] & 0xFF ) <<24) |
					  			((bbuf[cc++] & 0xFF  ) << 16)  |
					  			((bbuf[cc++] & 0xFF  ) << 8)  |
					  			(bbuf[cc++] & 0xFF)));
								}
								else{
		              		data[i]=Float.intBitsToFloat
										((
						  			((bbuf[cc++] & 0xFF ) <<0) |
						  			((bbuf[cc++] & 0xFF  ) << 8)  |
						  			((bbuf[cc++] & 0xFF  ) << 16)  |
						  			(bbuf[cc++] & 0xFF )<<24));
								}
								// arraySize holds the last filled index, so padding starts one
								// past it.
								arraySize=i;
  	  						i++;
              }

              if(arraySize<bufferSize){
              	for(int cnt=arraySize+1;cnt<bufferSize;cnt++){
		      			data[cnt]=-9999.0f;
              		arraySize=cnt;
              	}
      			}
				dis.skipBytes(dataSize *4);
    			dis.close();
				return 1;
		}catch (EOFException e) {
			// A file shorter than expected still counts as a success, with the unread tail padded
			// with -9999.
			System.out.println("Reached EOF");
			for(int cnt=arraySize+1;cnt<bufferSize;cnt++){
	      		data[cnt]=-9999.0f;
	      	}
			return 1;
		}
		catch (IOException e) {
    		// Any other read error ends the whole program.
    		System.err.println("IO error");
    		System.exit(1);
    		return -1;
  		}
	}

	public float getValue(int i){
		return data[i];
	}


  public void setMemoryBufferSize(int n){
		bufferSize=n;
  }
  public void setInitialPosition(int n){
		// Converts a sample index to a byte offset past the 8-byte header.
		initialPos = n*4+8;
  }
  public void setMaximumDataSize(int n){
    dataSize=n;
  }

	/**
	 * Test run: loads the file named on the command line from sample 0 and prints every buffered
	 * value. With 2000 samples and a 20000 buffer, entries past 1999 print as -9999.
	 */
	public static void main(String[] argv) {
		if(argv.length!=0){
			LayeredDataReader LDR=new LayeredDataReader();
			LDR.setMemoryBufferSize(20000);
			LDR.setMaximumDataSize(2000);
			LDR.setInitialPosition(0);

			if(LDR.load(argv[0])>0){
				System.out.println("Error Msg "+LDR.load(argv[0]));

				System.out.println("BufferSize" + LDR.bufferSize);
				for(int i=0; i<LDR.bufferSize; i++){
					System.out.println( i+"    "+LDR.getValue(i));
				}
			}
		}
	}
}
