/*
 * Compares two text files line by line with LineNumberReader and reports whether they match,
 * printing the first differing line of each with its line number. The reference file is set by a
 * constructor or setFile, and equals(File) or equals(String) compares it with another file; the
 * two readers are fields, opened and closed within each call.
 */
package agc.pleasure.std;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class FileDesigner{
    LineNumberReader defaultIn, anotherIn;
    File pattern;
    static final boolean debug = false;
    
    public FileDesigner(File parent){
		pattern = parent;
    }

    public FileDesigner(String pathname){
		pattern = new File(pathname);
    }

    public FileDesigner(){}
    
    public void setFile(File parent){
		pattern = parent;
    }
    
    public void setFile(String pathname){
		pattern = new File(pathname);
    }


    /**
     * Line endings are stripped by readLine, so files differing only in CRLF versus LF compare
     * equal. If another is shorter, a becomes null and d.equals(null) is false, reported as a
     * mismatch.
     */
    public boolean equals(File another){
	boolean exitVal = false;
	try{
	    defaultIn =new LineNumberReader(new InputStreamReader(new FileInputStream(pattern)));
	    anotherIn =new LineNumberReader(new InputStreamReader(new FileInputStream(another)));
	    String d = defaultIn.readLine(), a =  anotherIn.readLine();
	    // exitVal turns true only after a matching line, so a pattern file with no lines returns
	    // false.
	    while(d != null){
		if(d.equals(a)){
		    d = defaultIn.readLine();
		    a =  anotherIn.readLine();
		    exitVal = true;
		}else{
		    System.out.println("!!!!!!!!!! no match !!!!!!!!!!");
		    System.out.println(pattern.getName() +":"+defaultIn.getLineNumber()+","+d);
		    System.out.println(another.getName() +":"+anotherIn.getLineNumber()+","+a);
		    exitVal = false;
		    break;
		}
		
	    }
	    // Reaching here with exitVal true means every pattern line matched; any leftover line in
	    // another still makes the result false.
	    if(exitVal && a!=null){
		System.out.println("!!!!!!!!!! no match !!!!!!!!!!");
		System.out.println(another.getName()+" has more line!");
		System.out.println(a);
		exitVal = false;
	    }
	    
	}catch (IOException e){
	    e.printStackTrace();
	    exitVal = false;
	}
	try{
	    if(defaultIn != null) defaultIn.close();
	    if(anotherIn != null) anotherIn.close();
	}catch(IOException e){
	    e.printStackTrace();
	}
	return exitVal;
    }

    public boolean equals(String another){
	return equals(new File(another));
    }

    

    public static void main(String[] argv){
	if(argv.length == 2){
	    FileDesigner fd = new FileDesigner(argv[0]);
	    System.out.println(fd.equals(argv[1]));
	}
    }
}
