/*
 * Converts each line's leading space indentation to tabs and writes the result to a new file whose
 * path is the input path with ".tab" appended. space2tab builds an indent unit of num spaces and
 * reads the input line by line. changeIndent turns every leading run of that unit into a tab, and
 * replace then drops any spaces that follow a tab. main takes the path and the unit width and
 * prints whether any line was written.
 */
package agc.pleasure.std;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;

public class Space2Tab {

	LineNumberReader in;
	PrintWriter out;
	int num=0;
	File pattern;
	String sp="";

	static final boolean debug=false;

	public Space2Tab(String pathname){
		pattern=new File(pathname);
	}

	public boolean space2tab(int num){
		boolean exitVal=false;
		this.num =num;

		// sp is rebuilt on each call, so the indent unit is always num spaces.
		sp="";
		for (int i=0;i<num;i++){
			sp=" " +sp;
		}
		try{
			in= new LineNumberReader(new InputStreamReader(new FileInputStream(pattern)));
			out=new PrintWriter(new BufferedWriter(new FileWriter(pattern.getPath()+".tab")));
			String d=in.readLine();
			while(d != null){
				// change indentation
				d=changeIndent(d,sp,"\t");
				// drop spaces following a tab
				d=replace(d,"\t ","\t");
				out.println(d);
				d=in.readLine();
				// This is set only after a line is written, so an empty input still creates an
				// empty .tab file but returns false.
				exitVal=true;
			}
			in.close();
			out.close();
		}catch(IOException  e){
			e.printStackTrace();
			exitVal= false;
		}finally{
			if(in != null){
				try{
					in.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			if(out != null)
				out.close();
		}
		return exitVal;
	}

	public String changeIndent(String s,String oldPat,String newPat){
		int len=oldPat.length();
		// One unit is stripped per recursion. With a 4-space unit, 6 leading spaces become a tab
		// plus 2 spaces, and replace then removes those 2 spaces.
		if(s.startsWith(oldPat))
			s=newPat+changeIndent(s.substring(len),oldPat,newPat);
		return s;
	}

	public String replace(String s,String oldPat, String newPat){
		int i;
		int len=oldPat.length();

		// The search restarts from the start after each substitution, so "\t   x" loses one space
		// per pass and ends as "\tx".
		while((i=s.indexOf(oldPat)) != -1)
			s=s.substring(0,i)+newPat+s.substring(i+len);
		return s;
	}

	public static void main(String[] argv){
		if(argv.length == 2){
			Space2Tab st=new Space2Tab(argv[0]);
			System.out.println(st.space2tab(Integer.valueOf(argv[1]).intValue()));
		}
	}
}
