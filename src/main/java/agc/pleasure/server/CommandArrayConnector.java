/*
 * Merges replies from several DBs into one combined reply. setTotalTagCount sizes the slot arrays
 * and resets the counters. Each appendMessage reads one DB's reply and stores its tags in the next
 * free slots, named dbName + delimiter + tag. sendMessage then writes all filled slots. For
 * writes, appendWriteMessage sums the reported data counts and sendWriteMessage writes the total.
 * Ints and floats are written big-endian and strings with writeUTF, given the defaults below.
 */
package agc.pleasure.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CommandArrayConnector{

	/**
	 * Number of slots filled so far; it is also the index where the next reply's tags go.
	 */
	int prevTagCount;
	int totalTagCount;
        int totalDataCount;
	String from = "";
	String to = "";
	int samplingTime;
	String[] tagName;
	int[] dataCount;
	float[][] data;

        String ENDIAN = "BIG";
        String ENCODE = "DEFAULT";

        String EOL = "\r\n";

	DataOutputStream out;
        String dbName;
        String delimiter;

        public CommandArrayConnector(){
        }

        /**
         * Reads one reply as: tag count, then, if the count is positive, from, to, sampling time
         * and, for each tag, name, value count, floats and one trailing string.
         */
        public void appendMessage(DataInputStream in) throws IOException{
                int tagCount = in.readInt();
                int count = 0;
                // Rejects negative counts and counts larger than the free slots. The arrays must
                // already be allocated by setTotalTagCount.
                if (tagCount < 0 || (tagCount > 0 && tagCount > tagName.length - prevTagCount)){
                        throw new IOException("Invalid tag count: " + tagCount);
                }
                if (tagCount > 0){
                        // Each non-empty reply overwrites from, to and samplingTime, so the last
                        // such reply decides what sendMessage writes.
                        from = in.readUTF();
                        to = in.readUTF();
                        samplingTime = in.readInt();
                        for (int i = 0; i < tagCount; i++){
                                tagName[prevTagCount+i] = dbName + delimiter + in.readUTF();
                                count = in.readInt();
                                if (count < 0){
                                        throw new IOException("Invalid data count: " + count);
                                }
                                dataCount[prevTagCount+i] = count;
                                data[prevTagCount+i] = new float[count];
                                for (int j = 0; j < count; j++){
                                        data[prevTagCount+i][j] = in.readFloat();
                                }
                                // Reads and discards the per-tag trailing string, which matches
                                // the end-of-line string that sendMessage writes after each tag.
                                in.readUTF();
                        }
                }
                prevTagCount += tagCount;
        }

        public void appendWriteMessage(DataInputStream in) throws IOException{
                int dataCount = in.readInt();
                // A reply of -1 is skipped, so it never lowers the total.
                if (dataCount != -1){
                        totalDataCount += dataCount;
                }
        }

        public void setDBName(String dbName){
                this.dbName = dbName;
        }

        public void setDelimiter(String delimiter){
                this.delimiter = delimiter;
        }

	public void connectMessage(){
	}

        /**
         * Writes only the filled slots, in the same layout appendMessage reads, with a space
         * appended to each tag name.
         */
        public void sendMessage(DataOutputStream out) throws IOException{
                this.out = out;
                writeInt(prevTagCount);
                writeStr(from);
                writeStr(to);
                writeInt(samplingTime);
                for (int i = 0; i < prevTagCount; i++){
                        writeStr(tagName[i] + " ");
                        writeInt(dataCount[i]);
                        for (int j = 0; j < dataCount[i]; j++){
                                writeFloat(data[i][j]);
                        }
                        writeStr(EOL);
                }
                out.flush();
        }

        public void sendWriteMessage(DataOutputStream out) throws IOException{
                this.out = out;
                writeInt(totalDataCount);
                out.flush();
        }

	/**
	 * Must be called before the replies for a new command are appended, because it clears the
	 * filled count and the data total.
	 */
	public void setTotalTagCount(int totalTagCount){
		prevTagCount = 0;
		this.totalTagCount = totalTagCount;
		totalDataCount = 0;
		tagName = new String[totalTagCount];
		dataCount = new int[totalTagCount];
		data = new float[totalTagCount][];
	}

	/**
	 * With the default "BIG" this writes the same bytes as DataOutputStream.writeInt. With any
	 * other ENDIAN value besides "LITTLE", four zero bytes are written.
	 */
	public void writeInt(int val) throws IOException{
		byte[] bbuf = new byte[4];
		if (ENDIAN.equals("BIG")){
			bbuf[0] = (byte)(0xff & (val >> 24));
			bbuf[1] = (byte)(0xff & (val >> 16));
			bbuf[2] = (byte)(0xff & (val >> 8));
			bbuf[3] = (byte)(0xff & (val >> 0));
		}
		else if (ENDIAN.equals("LITTLE")){
			bbuf[3] = (byte)(0xff & (val >> 24));
			bbuf[2] = (byte)(0xff & (val >> 16));
			bbuf[1] = (byte)(0xff & (val >> 8));
			bbuf[0] = (byte)(0xff & (val >> 0));
		}
		out.write(bbuf, 0, bbuf.length);
	}

	public void writeFloat(float val) throws IOException{
		byte[] bbuf = new byte[4];
		int bit = Float.floatToIntBits(val);
		if (ENDIAN.equals("BIG")){
			bbuf[0] = (byte)(0xff & (bit >> 24));
			bbuf[1] = (byte)(0xff & (bit >> 16));
			bbuf[2] = (byte)(0xff & (bit >> 8));
			bbuf[3] = (byte)(0xff & (bit >> 0));
		}
		else if (ENDIAN.equals("LITTLE")){
			bbuf[3] = (byte)(0xff & (bit >> 24));
			bbuf[2] = (byte)(0xff & (bit >> 16));
			bbuf[1] = (byte)(0xff & (bit >> 8));
			bbuf[0] = (byte)(0xff & (bit >> 0));
		}
		out.write(bbuf, 0, bbuf.length);
	}

	/**
	 * "DEFAULT" writes a 2-byte length followed by modified UTF-8. Any other value is used as a
	 * charset name and writes raw bytes with no length prefix.
	 */
	public void writeStr(String str) throws IOException{
		if (ENCODE.equals("DEFAULT")) out.writeUTF(str);
		else{
			byte[] bbuf = str.getBytes(ENCODE);
			out.write(bbuf, 0, bbuf.length);
		}
	}

	public static void main(String args[]){
		new CommandArrayConnector();
	}

}
