/*
 * Splits a line on spaces into words, treating a double-quoted run as one word with its inner
 * spaces kept. The words are served through a list filled by setString and a cursor read by
 * nextToken. Runs of spaces are skipped, so no empty words are produced.
 */
package agc.tool.csvToDB;

import java.util.StringTokenizer;
import java.util.Vector;

public class NormalSpaceStringTokenizer{
	private Vector vect;
	private StringTokenizer st;
	private int counter; 
	private int address;
	private String retval;
	private String quotation;
	private String delim;

	public NormalSpaceStringTokenizer(String line){	
		vect=new Vector();
		address=0;
		retval="";
		quotation="\"";
		delim=" ";	
		setString(line);
	}

	
	public void setString(String line){	
	    address=0;
	    vect.removeAllElements();
		st=new StringTokenizer(line,delim,true);

		int loop=st.countTokens();
		counter=0;
		String readingStr="";
		for(int i=0;i<loop;i++){
			readingStr=st.nextToken();
			if(!readingStr.equals(" ")){
				// A lone quote token both starts and ends with a quote, so it is taken as already
				// closed and, being shorter than two characters, is kept as is.
				if(readingStr.startsWith("\"")){
					if(readingStr.endsWith("\"")){
						counter++;
						vect.addElement(cutQuotationCharacterAtStartAndEndPosition(readingStr));
					}else{
						// 閉じ引用符までのトークンを連結する
						for(;i<loop-1;i++){
							if(readingStr.endsWith("\""))
								break;
							readingStr+=st.nextToken();
						}
						counter++;

						vect.addElement(cutQuotationCharacterAtStartAndEndPosition(readingStr));
					}	
				}else{
					counter++;
					vect.addElement(cutQuotationCharacterAtStartAndEndPosition(readingStr));
				}
			}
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
	 * Returns null after the last word has been handed out.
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
		String str="a b c \"d  asdf\"   e";
		NormalSpaceStringTokenizer test=new NormalSpaceStringTokenizer(str);
		System.out.println("String="+str);
		System.out.println("countTokens="+test.countTokens());

		for(int i=0;i<test.countTokens();i++){
			if(test.hasMoreTokens())
				System.out.println(i+"="+test.nextToken());
		}
	}

}
