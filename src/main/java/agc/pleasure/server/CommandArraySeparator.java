/*
 * Groups tag names of the form "db" + delimiter + "tag" by their DB name and, when byte data is
 * present, cuts a tag-major float buffer into one slice per tag. setDataCount and setByteData must
 * come before setTag, because setTag is the only place slicing happens. Results are read back
 * through the getters until the next setTag call.
 */
package agc.pleasure.server;

import java.util.HashMap;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class CommandArraySeparator {
	String delimiter = ">";
	int tagCount;
	String[] tag;
	int dbCount;
	HashMap tagsForEachDBMap;
	HashMap dataForEachTagMap;
	int dataCount;
	byte[] totalData;
	byte[] eachData;

	/**
	 * Rebuilds both maps on each call. The delimiter is treated as a set of characters, only the
	 * first token becomes the DB name, and the full tag string is kept. Example: "DB1>Tag-1" is
	 * filed under "DB1".
	 */
	public void setTag(String[] tag) throws Exception{
		tagCount = tag.length;
		tagsForEachDBMap = new HashMap();
		dataForEachTagMap = new HashMap();
		for (int i = 0; i < tagCount; i++){
			// split(tag[i]) as dbName and tagName
			StringTokenizer st = new StringTokenizer(tag[i], delimiter);
			// A tag with no delimiter character, or with nothing after it, is rejected.
			if (st.countTokens() < 2) throw new Exception(delimiter + " string not include at " + tag[i]);
			String dbName = st.nextToken();
			if (tagsForEachDBMap.containsKey(dbName)){
				((Vector)tagsForEachDBMap.get(dbName)).addElement(tag[i]);
			}
			else{
				Vector vect = new Vector();
				vect.addElement(tag[i]);
				tagsForEachDBMap.put(dbName, vect);
			}
			// Slice i starts at byte i * dataCount * 4. Example: dataCount 10 puts the third tag's
			// slice at bytes 80 to 119. totalData must hold at least tagCount * dataCount * 4
			// bytes, or arraycopy throws.
			if (totalData != null){
				eachData = new byte[dataCount * 4];
				System.arraycopy(totalData, i * dataCount * 4, eachData, 0, dataCount * 4);
				System.out.println(tag[i]);
				// A duplicate tag appears twice in its DB's list, but here the later slice
				// replaces the earlier one.
				dataForEachTagMap.put(tag[i], eachData);
			}
		}
		dbCount = tagsForEachDBMap.size();
	}

	// to set data for each tag
	public void setByteData(byte[] data){
		this.totalData = data;
	}

	public byte[] getByteData(String tagName){
		return (byte[])dataForEachTagMap.get(tagName);
	}

	public void setDataCount(int dataCount){
		this.dataCount = dataCount;
	}

	// return dbCount
	public int getDBCount(){
		return dbCount;
	}

	// return DB names
	public String[] getDBNames(){
		// The order follows HashMap iteration, not the order of the tags.
		Set set = tagsForEachDBMap.keySet();
		return (String[])set.toArray(new String[0]);
	}

	// to get tags for dbName
	public String[] getTaglistAtDBName(String dbName){
		Vector vect = (Vector)tagsForEachDBMap.get(dbName);
		// An unknown DB name has no Vector, so this throws NullPointerException.
		return (String[])vect.toArray(new String[0]);
	}

	public void setDelimiter(String delimiter){
		this.delimiter = delimiter;
	}

	// test main
	public static void main(String args[]){
		// Demo: six tags over three DBs, expected to group as DB1 with three tags, DB2 with two
		// and DB3 with one.
		String[] tag = {"DB1>Tag-1", "DB2>Tag-1", "DB1>Tag-2", "DB3>Tag-1", "DB2>Tag-2", "DB1>Tag-3"};

		long start = System.currentTimeMillis();
		CommandArraySeparator separator = new CommandArraySeparator();
		try{
			separator.setTag(tag);
		}catch(Exception e){ 
			e.printStackTrace();
		}

		long stop = System.currentTimeMillis();
		System.out.println("Execution Time[msec]=" + (stop - start));

		System.out.println("Total DB Count = " + separator.getDBCount());
		String[] dbNames = separator.getDBNames();
		for (int i = 0; i < separator.getDBCount(); i++){
			System.out.println("	Each DB Name " + (i+1) + ":" + dbNames[i]);
			for (int j = 0; j < separator.getTaglistAtDBName(dbNames[i]).length; j++){
				System.out.println("		" + separator.getTaglistAtDBName(dbNames[i])[j]);
			}
		}

	}

}
