/*
 * Splits one comma-separated line into fields, keeping double-quoted fields that contain commas
 * whole. The fields are then handed out one at a time through a cursor. setString does all the
 * parsing up front into a list and resets the cursor, so an instance can be reused for another
 * line; countTokens, hasMoreTokens and nextToken only read that list.
 */
package agc.tool.csvToDB;

import java.util.StringTokenizer;
import java.util.Vector;

public class NormalCSVStringTokenizer{
	private Vector vect;
	private StringTokenizer st;
	private int counter; 
	private int address;
	private String retval;
	private String quotation;
	private String delim;


	public NormalCSVStringTokenizer(String line){
		vect=new Vector();
		address=0;
		retval="";
		quotation="\"";
		delim=",";	
		setString(line);
	}

	public void setString(String line){
	    address=0;
	    vect.removeAllElements();
		// Delimiters come back as tokens so that a quoted field can be rebuilt with its commas,
		// and so that two adjacent commas can be detected as an empty field.
		st=new StringTokenizer(line,delim,true);

		int loop=st.countTokens();
		counter=0;
		String readingStr="";
		String oldStr="";
		String inquoStr="";
		boolean isInsideQuotation=false;

		for(int i=0;i<loop;i++){
			readingStr=st.nextToken();

			// A token that starts with a quote opens a field, and every following token, commas
			// included, is appended until one ends with a quote. For example, "Ta,,g1" arrives as
			// "Ta , , g1" and is rejoined to Ta,,g1. A quote that is never closed drops that
			// field.
			if(readingStr.startsWith(quotation)){
				inquoStr="";
				isInsideQuotation=true;
			}
			if(isInsideQuotation){
				if(readingStr.endsWith(quotation)){
					isInsideQuotation=false;
					inquoStr+=readingStr;
					vect.addElement(cutQuotationCharacterAtStartAndEndPosition(inquoStr));
					counter++;
				}
				else{
					inquoStr+=readingStr;				
				}
			}
			else{
				// An empty field is added only for a comma directly after another comma, so a
				// leading or trailing comma yields none.
				if(readingStr.equals(delim)){
					// 区切り文字が連続した場合は空の項目とする
					if(oldStr.equals(delim)){
						vect.addElement("");
						counter++;
					}
				}
				else{
					vect.addElement(readingStr);
					counter++;
				}
			}
			oldStr=readingStr;
		}
	}
	public int countTokens(){
		return counter;
	}
	public boolean hasMoreTokens(){
		if(address<vect.size()){
			return true;
		}
		return false;
	}
	/**
	 * Returns null once the cursor has passed the last field; setString resets the cursor to the
	 * start.
	 */
	public String nextToken(){
		if(address<vect.size()){
			retval=(String)vect.elementAt(address);
			address++;
			return retval;
		}
		return null;
	}

	private String cutQuotationCharacterAtStartAndEndPosition(String str){
		if(str.length()>=2&&str.startsWith(quotation)&&str.endsWith(quotation)){
			return str.substring(1,str.length()-1);
		}
		return str;
	}
	
	public static void main(String argv[]) {
	
		String str="\"Ta,,g1\",\"Channel-1,afgsadfs\"";
		NormalCSVStringTokenizer test=new NormalCSVStringTokenizer(str);
		System.out.println("String="+str);
		System.out.println("countTokens="+test.countTokens());

		for(int i=0;i<test.countTokens();i++){
			if(test.hasMoreTokens())
				System.out.println(i+"="+test.nextToken());
		}
	}

}
