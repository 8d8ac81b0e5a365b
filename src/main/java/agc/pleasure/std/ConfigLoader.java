/*
 * Reads a text configuration file through one BufferedReader that is marked at its start, so each
 * query method rewinds with reset() and scans the whole file again. Lines are split on ',' and '='
 * into label and values; getElementMap additionally groups lines between "<Name>" and a line
 * starting "</" into per-section maps. openFile must succeed before any getter, and closeFile
 * releases the reader.
 */
package agc.pleasure.std;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigLoader {
	/**
	 * br is shared by every getter and remains positioned at end of file after each scan until the
	 * next reset().
	 */
	protected BufferedReader br;
	String lineStr;
	String configFileName;
	StringTokenizer st;
	
	public boolean openFile(String configFileName){
		this.configFileName = configFileName;
		File f = new File(configFileName);
		if(!f.exists())
			return false;
		
		try {
			br = new BufferedReader( 
					new InputStreamReader(
							new FileInputStream(configFileName)
					));
			// reset() only works while no more than 8000 characters were read since this mark, so
			// after one full scan of a longer file every later reset throws IOException and the
			// getter prints it.
			br.mark(8000);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean closeFile(){
		try {
			br.close();
			return true;
		} catch (IOException  e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns the second token of the first line whose trimmed first token equals label:
	 * "Identifier = DB1, x" gives "DB1". Lines with fewer than two tokens are skipped; null means
	 * not found or a read error.
	 */
	public String getValue(String label){
		try {
			br.reset(); 
			while((lineStr = br.readLine())!=null){
				st = new StringTokenizer(lineStr,",=");
				
				if(st.countTokens()>1){
					String column = st.nextToken();
					if(label.equals(column.trim())){
						column = st.nextToken();
						return column.trim();
					}			
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	/**
	 * Falls back to defaultNo when the label is missing or its value is not an integer: "Port=abc"
	 * with default 55055 yields 55055.
	 */
	public int getNumber(String label, int defaultNo){
		int retValue;
		Object temp  = getValue(label);
		if(temp!=null){
			try{
			retValue =  Integer.valueOf(temp.toString()).intValue();
			}catch(NumberFormatException e){
				retValue = defaultNo;
			}
		}else{
			retValue = defaultNo;
		}
		return retValue;
	}
	
	/**
	 * Each line becomes a Vector of its trimmed tokens, so a blank line adds an empty Vector; null
	 * is returned only on a read error.
	 */
	public Vector getSimpleTable(){
		Vector table = new Vector();
		try {
			br.reset();
			while((lineStr = br.readLine())!=null){
				st = new StringTokenizer(lineStr,",=");
				
				Vector line =  new Vector();
				while(st.hasMoreTokens())
					line.add(st.nextToken().trim());
				table.add(line);
			}
			return table;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Unlike getValue, keys and values are not trimmed here ("a = b" stores "a " to " b"), any
	 * values after the second are dropped, and a later duplicate key overwrites the earlier one.
	 */
	public boolean setItemToHashtable(Hashtable hash){
		boolean ans = false;
		try {
			br.reset();
			
			while((lineStr = br.readLine())!=null){
				st = new StringTokenizer(lineStr,",=");
				String key = null;
				String value = null;
				if(st.hasMoreTokens())
					key = st.nextToken();
				if(st.hasMoreTokens())
					value = st.nextToken();
				
				// The null checks also keep Hashtable.put from throwing NullPointerException on
				// lines with fewer than two tokens.
				if((key!=null) && (value!=null))
					hash.put(key,value);
			}
			ans = true;
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return ans;
	}
	
	public Hashtable getHashtable(){
		Hashtable table = new Hashtable();
		setItemToHashtable(table);
		return table;
	}
	
	/**
	 * For "<DB>", then "x=1,2,3", then "</DB>", the result maps "DB" to a map from "x" to the list
	 * ["1","2","3"]. Lines outside a section are ignored, and a repeated section name replaces the
	 * earlier one.
	 */
	public Map getElementMap(){
		Map mainMap = new HashMap();
		try {
			br.reset();
			while((lineStr = br.readLine())!=null){
				if(lineStr.startsWith("<") && !lineStr.startsWith("</")){
					Map subMap = new HashMap();
					st = new StringTokenizer(lineStr,"<>");
					mainMap.put(st.nextToken().trim(),subMap);
					// The inner loop shares br with the outer one, so after a section closes the
					// outer scan resumes on the line after "</".
					while((lineStr = br.readLine())!=null){
						if(lineStr.startsWith("</")){
							break;
						}
						st = new StringTokenizer(lineStr,",=");
						String key = null;
						ArrayList list = new ArrayList();
						if(st.hasMoreTokens())
							key = st.nextToken().trim();
						while(st.hasMoreTokens()){
							list.add(st.nextToken().trim());
						}
						if((key!=null) && (list!=null)){
							subMap.put(key,list);
						}
					}
				}
			}
						
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return mainMap;
	}
	
	/**
	 * Builds a map from each name to element index of its ArrayList; every value must be an
	 * ArrayList with more than index elements, or a cast or IndexOutOfBoundsException is thrown.
	 */
	public Map getDevidedMap(Map map, int index){
		Map rtnMap = new HashMap();
		Iterator i = map.keySet().iterator();
		while(i.hasNext()){
			String name = i.next().toString();
			ArrayList a = (ArrayList)map.get(name);
			rtnMap.put(name, a.get(index));
		}
		return rtnMap;
		
	}
	
	public static void main(String [] args){
		ConfigLoader loader = new ConfigLoader();
		loader.openFile("Integrated_DB.ini");
		
		System.out.println(loader.getValue("Identifier"));
		
		HashMap map = (HashMap)loader.getElementMap();
		
		Iterator ite = map.keySet().iterator();
		while(ite.hasNext()){
			String key = ite.next().toString();
			System.out.println(key);
			HashMap sub = (HashMap)map.get(key);
			Iterator i = sub.keySet().iterator();
			while(i.hasNext()){
				String name = i.next().toString();
				ArrayList a = (ArrayList)sub.get(name);
				// This printout assumes every entry in every section has at least three values.
				System.out.println(name + ", " + a.get(0)+", " +a.get(1)+", " +a.get(2));
			}
			
			
			
		}
		
		loader.closeFile();
	}
	
	
}
