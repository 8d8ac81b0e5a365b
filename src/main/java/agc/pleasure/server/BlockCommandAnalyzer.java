/*
 * Splits one GET or SET BLOCKBINDATA command, whose tags carry a DB name and a delimiter as a
 * prefix, into one command per DB name and, for writes, one byte block per DB name. A
 * CommandArraySeparator groups the tags by DB and cuts the shared float data into per-tag slices.
 * A CommandArrayConnector is reset for each command and later merges the per-DB replies. For
 * writes, the separator must get its data count and byte data before setTag runs, because slicing
 * happens only inside setTag. The results of the latest call sit in the arrays and maps below.
 */
package agc.pleasure.server;

import agc.pleasure.io.MessageInputStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

public class BlockCommandAnalyzer{

        /**
         * Owns the tag grouping and data slicing; its delimiter is kept in step with the
         * connector's through setDelimiter.
         */
        CommandArraySeparator separator = new CommandArraySeparator();
        /**
         * Collects replies for the current command; each set...Command call resets its tag count
         * before any reply is appended.
         */
        CommandArrayConnector connector = new CommandArrayConnector();

        int dbCount;
        int tagCount;
        /**
         * dbNames and commands are parallel: commands[i] is the command for dbNames[i], in the
         * separator's key order.
         */
        String[] dbNames = null;
        String[] commands = null;

        byte[][] sendData = null;

        /**
         * Entries are only added or replaced, never removed, so DB names from an earlier command
         * stay here until overwritten.
         */
        HashMap commandForEachDBMap = new HashMap();
        HashMap dataForEachDBMap = new HashMap();

	/**
	 * Expects "GET BLOCKBINDATA n tag1..tagn" followed by at least five more tokens, nine tokens
	 * or more in all. Example: "GET BLOCKBINDATA 3 DB1>A DB2>B DB1>C o l f t 10" yields "GET
	 * BLOCKBINDATA 2 DB1>A DB1>C" plus the five trailing tokens for DB1, and "GET BLOCKBINDATA 1
	 * DB2>B" plus the same tokens for DB2. Tags keep their DB prefix.
	 */
	public void setReadBlockCommand(String command) throws Exception{
		StringTokenizer st = new StringTokenizer(command, " ");
		if (st.countTokens() < 9) throw new Exception("Command Error: Argument is too short.");
		String str = st.nextToken();
		if (!str.toLowerCase().equals("get")) throw new Exception("Command Error: " + str);
		str = st.nextToken();
		if (!str.toLowerCase().equals("blockbindata")) throw new Exception("Command Error: " + str);
		tagCount = Integer.parseInt(st.nextToken());
		// countTokens now counts only the tokens after n, so n may not exceed what is left; a
		// non-numeric n throws NumberFormatException from parseInt.
		if (tagCount < 0 || tagCount > st.countTokens()) throw new Exception("Command Error: Some Tag is missing.");

                connector.setTotalTagCount(tagCount);

		String[] tag = new String[tagCount];
		for (int i = 0; i < tagCount; i++){
			if (!st.hasMoreTokens()) throw new Exception("Command Error: Some Tag is missing.");
			tag[i] = st.nextToken();
		}
		String remainingCommand = "";
		int count = 0;
		while (st.hasMoreTokens()){
			// Each token gets a leading space, so remainingCommand starts with a space. Appending
			// it after another space gives a double space, which a space-delimited StringTokenizer
			// reads as one separator.
			remainingCommand += " " + st.nextToken();
			count++;
		}
		if (count < 5) throw new Exception("Command Error: Argument is too short.");
		// set Tag
		separator.setTag(tag);

                dbCount = separator.getDBCount();
                dbNames = separator.getDBNames();

                commands = new String[dbCount];

                for (int i = 0; i < dbCount; i++){
                        StringBuffer sb = new StringBuffer();
                        String[] taglist = separator.getTaglistAtDBName(dbNames[i]);
                        sb.append("GET BLOCKBINDATA " + taglist.length);
                        for (int j = 0; j < taglist.length; j++){
                                sb.append(" " + taglist[j]);
                        }
                        sb.append(" " + remainingCommand);

                        commands[i] = sb.toString();

                        commandForEachDBMap.put(dbNames[i], commands[i]);
                }
	}

	/**
	 * Expects "SET BLOCKBINDATA n tag1..tagn a b dataCount". Exactly two tokens are copied between
	 * the tags and the count, and any tokens after dataCount are ignored. This overload uses
	 * whatever byte data the separator already holds, for example from setDataToSeparator.
	 */
	public void setWriteBlockCommand(String command) throws Exception{
		StringTokenizer st = new StringTokenizer(command, " ");
		if (st.countTokens() < 7) throw new Exception("Command Error: Argument is too short.");
		String str = st.nextToken();
		if (!str.toLowerCase().equals("set")) throw new Exception("Command Error: " + str);
		str = st.nextToken();
		if (!str.toLowerCase().equals("blockbindata")) throw new Exception("Command Error: " + str);
		tagCount = Integer.parseInt(st.nextToken());
		if (tagCount < 0 || tagCount > st.countTokens()) throw new Exception("Command Error: Some Tag is missing.");

                connector.setTotalTagCount(tagCount);

		String[] tag = new String[tagCount];
		for (int i = 0; i < tagCount; i++){
			if (!st.hasMoreTokens()) throw new Exception("Command Error: Some Tag is missing.");
			tag[i] = st.nextToken();
		}

		String remainingCommand = "";
		// With fewer than two tokens left, nextToken throws NoSuchElementException instead of the
		// command error.
		for (int i = 0; i < 2; i++){
			remainingCommand += " " + st.nextToken();
		}

		int dataCount = Integer.parseInt(st.nextToken());
		// Keeps dataCount * 4 * tagCount within int range so the buffer sizes and offsets below
		// cannot overflow. max(tagCount, 1) still bounds dataCount when there are no tags.
		if (dataCount < 0 || (long)dataCount * 4 * Math.max(tagCount, 1) > Integer.MAX_VALUE) throw new Exception("Command Error: " + dataCount);
		// set Tag
		separator.setTag(tag);

                dbCount = separator.getDBCount();
                dbNames = separator.getDBNames();

                commands = new String[dbCount];
                sendData = new byte[dbCount][];

                for (int i = 0; i < dbCount; i++){
                        StringBuffer sb = new StringBuffer();
                        String[] taglist = separator.getTaglistAtDBName(dbNames[i]);
                        sb.append("SET BLOCKBINDATA " + taglist.length);

                        // Each DB's block holds its tags back to back, dataCount floats of 4 bytes
                        // each. Example: 2 tags and dataCount 10 give 80 bytes, and the second tag
                        // starts at offset 40.
                        sendData[i] = new byte[taglist.length * dataCount * 4];

                        for (int j = 0; j < taglist.length; j++){
                                sb.append(" " + taglist[j]);
                                byte[] eachData = separator.getByteData(taglist[j]);
                                // A tag with no sliced data, for example when no byte data was
                                // set, leaves its slice zero-filled.
                                if (eachData != null){
                                        System.arraycopy(eachData, 0, sendData[i], j * dataCount * 4, dataCount * 4);
                                }
                        }
                        // Only decodes the block and prints its floats; the block itself is not
                        // changed.
                        checkBufferData(sendData[i]);
                        sb.append(" " + remainingCommand + " " + dataCount);

                        commands[i] = sb.toString();

                        commandForEachDBMap.put(dbNames[i], commands[i]);
                        dataForEachDBMap.put(dbNames[i], sendData[i]);
                }
	}

	/**
	 * Same as the other write overload, but first reads dataCount * 4 * tagCount bytes from the
	 * stream and uses them as the separator's data. They are laid out tag-major, in the order the
	 * tags appear in the command.
	 */
	public void setWriteBlockCommand(String command, MessageInputStream in) throws Exception{
		StringTokenizer st = new StringTokenizer(command, " ");
		if (st.countTokens() < 7) throw new Exception("Command Error: Argument is too short.");
		String str = st.nextToken();
		if (!str.toLowerCase().equals("set")) throw new Exception("Command Error: " + str);
		str = st.nextToken();
		if (!str.toLowerCase().equals("blockbindata")) throw new Exception("Command Error: " + str);
		tagCount = Integer.parseInt(st.nextToken());
		if (tagCount < 0 || tagCount > st.countTokens()) throw new Exception("Command Error: Some Tag is missing.");

                connector.setTotalTagCount(tagCount);

		String[] tag = new String[tagCount];
		for (int i = 0; i < tagCount; i++){
			if (!st.hasMoreTokens()) throw new Exception("Command Error: Some Tag is missing.");
			tag[i] = st.nextToken();
		}

		String remainingCommand = "";
		for (int i = 0; i < 2; i++){
			remainingCommand += " " + st.nextToken();
		}

		int dataCount = Integer.parseInt(st.nextToken());
		if (dataCount < 0 || (long)dataCount * 4 * Math.max(tagCount, 1) > Integer.MAX_VALUE) throw new Exception("Command Error: " + dataCount);
                // The value returned by readByte, divided by 4, is only printed; the data itself
                // is fetched by getMsgInByteArray.
                int bytecounts = in.readByte(dataCount * 4 * tagCount) / 4;
                System.out.println("bytecounts = " + bytecounts);
                byte[] totalData = in.getMsgInByteArray();

                // Must come before setTag, which is where the separator cuts totalData into
                // per-tag slices.
                separator.setDataCount(dataCount);
                separator.setByteData(totalData);

		// set Tag
		separator.setTag(tag);

                dbCount = separator.getDBCount();
                dbNames = separator.getDBNames();

                commands = new String[dbCount];
                sendData = new byte[dbCount][];

                for (int i = 0; i < dbCount; i++){
                        StringBuffer sb = new StringBuffer();
                        String[] taglist = separator.getTaglistAtDBName(dbNames[i]);
                        sb.append("SET BLOCKBINDATA " + taglist.length);

                        sendData[i] = new byte[taglist.length * dataCount * 4];

                        for (int j = 0; j < taglist.length; j++){
                                sb.append(" " + taglist[j]);
                                byte[] eachData = separator.getByteData(taglist[j]);
                                if (eachData != null){
                                        System.arraycopy(eachData, 0, sendData[i], j * dataCount * 4, dataCount * 4);
                                }
                        }
                        checkBufferData(sendData[i]);
                        sb.append(" " + remainingCommand + " " + dataCount);
                        commands[i] = sb.toString();

                        commandForEachDBMap.put(dbNames[i], commands[i]);
                        dataForEachDBMap.put(dbNames[i], sendData[i]);
                }
	}

	public String[] getDBNames(){
		return dbNames;
	}
	public String[] getCommands(){
		return commands;
	}

        public int getDBCount(){
                return dbCount;
        }

        public byte[][] getBlockData(){
                return sendData;
        }

        /**
         * Returns null for a DB name that was not in the latest command or an earlier one.
         */
        public String getCommandForDB(String dbName){
                return (String)commandForEachDBMap.get(dbName);
        }

        public byte[] getDataForDB(String dbName){
                return (byte[])dataForEachDBMap.get(dbName);
        }

        /**
         * Sets both sides, so the separator splits names on the same delimiter the connector uses
         * to rebuild them.
         */
        public void setDelimiter(String delimiter){
                separator.setDelimiter(delimiter);
                connector.setDelimiter(delimiter);
        }

        /**
         * Must be set before appendMessage, which prefixes each returned tag with this name and
         * the delimiter.
         */
        public void setCurrentDBName(String dbName){
                connector.setDBName(dbName);
        }

        public void appendMessage(DataInputStream in) throws IOException{
                connector.appendMessage(in);
        }
        public void sendMessage(DataOutputStream out) throws IOException{
                connector.sendMessage(out);
        }
        public void appendWriteMessage(DataInputStream in) throws IOException{
                connector.appendWriteMessage(in);
        }
        public void sendWriteMessage(DataOutputStream out) throws IOException{
                connector.sendWriteMessage(out);
        }

        /**
         * Builds a sample read command with tags named "DB<i>>Tag-<j>". Example: dbCount 2,
         * tagCount 2, dataCount 10 gives "GET BLOCKBINDATA 4 DB1>Tag-1 DB1>Tag-2 DB2>Tag-1
         * DB2>Tag-2 <OPTION> <LAYER> <FROM> <TO> 10", which has the five trailing tokens
         * setReadBlockCommand needs.
         */
        private String makeGetCommand(int dbCount, int tagCount, int dataCount){
                StringBuffer sb = new StringBuffer();
                String[] tag = new String[dbCount * tagCount];
                for (int i = 0; i < dbCount; i++){
                        for (int j = 0; j < tagCount; j++){
                                tag[tagCount * i + j] = "DB" + (i+1) + ">Tag-" + (j+1);
                        }
                }
                sb.append("GET BLOCKBINDATA " + tag.length);
                for (int i = 0; i< tag.length; i++){
                        sb.append(" " + tag[i]);
                }
                sb.append(" <OPTION>");
                sb.append(" <LAYER>");
                sb.append(" <FROM> <TO> " + dataCount);
                return sb.toString();
        }

        /**
         * Builds a sample write command that ends in two placeholder tokens and the data count,
         * the layout setWriteBlockCommand parses.
         */
        private String makeSetCommand(int dbCount, int tagCount, int dataCount){
                StringBuffer sb = new StringBuffer();
                String[] tag = new String[dbCount * tagCount];
                for (int i = 0; i < dbCount; i++){
                        for (int j = 0; j < tagCount; j++){
                                tag[tagCount * i + j] = "DB" + (i+1) + ">Tag-" + (j+1);
                        }
                }
                sb.append("SET BLOCKBINDATA " + tag.length);
                for (int i = 0; i< tag.length; i++){
                        sb.append(" " + tag[i]);
                }
                sb.append(" <OPTION>");
                sb.append(" <FROM> " + dataCount);
                return sb.toString();
        }

	/**
	 * Fills the separator with generated data: totalTagCount * dataCount floats.
	 */
	public void setDataToSeparator(int totalTagCount, int dataCount){
		separator.setDataCount(dataCount);
		separator.setByteData(makeByteData(totalTagCount, dataCount));
	}

	public void setDataToSeparator(int dataCount, byte[] totalData){
		separator.setDataCount(dataCount);
		separator.setByteData(totalData);
	}

	/**
	 * Every float of tag i equals i, stored big-endian as 4 bytes. Example: tag 1 gives 1.0f, with
	 * bits 0x3F800000 and bytes 3F 80 00 00, repeated dataCount times.
	 */
	private byte[] makeByteData(int tagCount, int dataCount){
		float[] data = new float[tagCount * dataCount];
		for (int i = 0; i < tagCount; i++){
			for (int j = 0; j < dataCount; j++){
				int k = i * dataCount + j;
				data[k] = i;
			}
		}
                byte[] bbuf = new byte[data.length*4];
                int i=0, cc=0, bit;
                while(cc < (data.length*4)){
                        bit = Float.floatToIntBits(data[i]);
                        bbuf[cc++] = (byte)(0xff & (bit >> 24));
                        bbuf[cc++] = (byte)(0xff & (bit >> 16));
                        bbuf[cc++] = (byte)(0xff & (bit >> 8));
                        bbuf[cc++] = (byte)(0xff & (bit >> 0));
                        i++;
                }
		return bbuf;
        }

	/**
	 * Reads the buffer back as big-endian floats and prints each one. The buffers built here
	 * always have a length that is a multiple of 4, so every group of four reads stays in bounds.
	 */
	private void checkBufferData(byte[] buff){
		float[] data = new float[buff.length / 4];
		int i=0, cc=0, bit=0;
		while(cc < buff.length){
			bit = ((0xff & buff[cc++])<<24) | ((0xff & buff[cc++])<<16) | ((0xff & buff[cc++])<<8) | ((0xff & buff[cc++])<<0);
			data[i] = Float.intBitsToFloat(bit);
			System.out.println("data[" + i + "] = " + data[i]);
			i++;
		}
	}

	/**
	 * Demo run: builds a SET command for 2 DBs of 2 tags with 10 values each, loads matching
	 * generated data before parsing, then prints each DB name with its split command.
	 */
	public static void main(String args[]){
		BlockCommandAnalyzer blockcommandanalyzer = new BlockCommandAnalyzer();
                int dbCount = 2;
                int tagCount = 2;
                int dataCount = 10;

                String command = blockcommandanalyzer.makeSetCommand(dbCount, tagCount, dataCount);
                blockcommandanalyzer.setDataToSeparator(dbCount*tagCount, dataCount);

                System.out.println("<command>\n" + command);
                System.out.println("-------------------------------------------");
		try{
			long start = System.currentTimeMillis();
			blockcommandanalyzer.setWriteBlockCommand(command);
			long stop = System.currentTimeMillis();
			System.out.println("Execution Time[msec]=" + (stop - start));
			for (int i = 0; i < blockcommandanalyzer.getDBCount(); i++){
				System.out.println(blockcommandanalyzer.getDBNames()[i]);
				System.out.println(blockcommandanalyzer.getCommands()[i]);
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
}
