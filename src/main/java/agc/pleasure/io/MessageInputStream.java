package agc.pleasure.io;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class for message exchange.<br>
 * Reader.
 */
public class MessageInputStream extends DataInputStream{

	/** buffer size */
	int buffsize = 65536;
	/** stream size */
	int strmsize = 0;
	/** previous stream size */
	int prevsize = 0;
	/** stream counter */
	int count = 1;
	/** byte counter for skip */
	int spareByte = 0;
	/** input buffer */
	byte[] buff;
	/** end of message symbol  */
	String EOL = "\n";
	byte[] beof;
	byte[] msg1;
	byte[] msg2;
	String message;
	boolean endMsg = false;
	/** wait before reading next input byte data */
	int awaitTime = 50; 
	static final boolean debug = false;



	public MessageInputStream(InputStream in) {
		super(in);
		beof = EOL.getBytes();
	}

	/**
	 * reads bytes up to and including the end of message symbol
	 * @return the message read
	 * @throws IOException
	 */
	public String readMessage() throws IOException{
		msg1 = null;
		msg2 = null;
		count = 1;
		strmsize = 0;
		prevsize = 0;
		endMsg = false;
		do{
			byte b = readByte();
			if(count > 1){
				msg2 = new byte[msg1.length];
				System.arraycopy(msg1, 0, msg2, 0, msg1.length);
				msg1 = new byte[msg2.length + 1];
				System.arraycopy(msg2, 0, msg1, 0, msg2.length);
				prevsize = msg2.length;
			}else{
				msg1 = new byte[1];
			}
			msg1[prevsize] = b;
			if(b == beof[0]){
				strmsize = msg1.length;
				endMsg = true;
				break;
			}
			count++;
		}while(!endMsg);
		message =  new String(msg1,0,strmsize);
		msg2 = null;
		return message; 
	}
	/**
	 * reads given size bytes
	 * @param size
	 * @return
	 * @throws IOException
	 */
	public int readByte(int size) throws IOException{
		buff = new byte[buffsize];
		msg1 = null;
		msg2 = null;
		count = 1;
		strmsize = 0;
		prevsize = 0;
		do{
			strmsize = read(buff,0,buff.length);
			if(strmsize < 0) throw new EOFException();
			if(count > 1){
				msg2 = new byte[msg1.length];
				System.arraycopy(msg1, 0, msg2, 0, msg1.length);
				msg1 = new byte[msg2.length + strmsize];
				System.arraycopy(msg2, 0, msg1, 0, msg2.length);
				prevsize = msg2.length ;
			}else{
				msg1 = new byte[strmsize];
			}
			System.arraycopy(buff, 0, msg1, prevsize, strmsize);
			strmsize = prevsize + strmsize;
			count++;
		}while(strmsize < size);
		spareByte = 0;
		do{
			try {
				Thread.sleep(awaitTime);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
			spareByte =skipBytes(available());
		}while(spareByte > 0);
		
		buff = null;
		msg2 = null;
		return strmsize;
	}

	public int getMsgLength(){
		return strmsize;
	}

	public byte[] getMsgInByteArray(){
		return msg1;
	}

}
