/*
 * Loads a comma-separated tag table from a URL or a local path into parallel public arrays of tag
 * names, item names, minimums and maximums. The first line holds the expected row count, which
 * sizes the arrays; every later line fills one index. DataNum records how many rows were actually
 * read, and isCorrectExit turns true only after the whole stream was parsed.
 */
package agc.pleasure.server.PDTPSample;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

public class ReadTagFile {

	/************************************************************************	
	*													*
	*			変数の宣言								*
	*													*
	************************************************************************/
	//MaxMinInf
	int	MaxNum;			// Max タグ数 
	/**
	 * Tag, Koumoku, Min and Max share an index: entry i of each comes from data line i+1 of the
	 * file.
	 */
	public	String Tag[];		// タグ名順 
	public	String Koumoku[];		// 項目名 
	public	double Min[];		// Min値 
	public	double Max[];		// Max値 
	public 	int	DataNum;		// データ数
//
	// Tag lists Reading flag
	public	boolean	isCorrectExit = false;
	String filename;
/************************************************************************	
*													*
*			Constructer								*
*													*
************************************************************************/
	public ReadTagFile(String filename) {

		isCorrectExit = false;
		this.filename = filename;
		System.out.println("Load "+filename );
		// Loading runs inside the constructor, so the fields are filled, or left null, by the time
		// it returns.
		load(filename);
	}

	/**
	 * A string with a scheme such as http: or file: is opened as a URL; a plain path like
	 * "tags.csv" has no protocol, throws MalformedURLException and is opened as a file instead.
	 */
	public void load( String url) {
		try {
			URL urlobj = new java.net.URL(url);
			URLConnection con = urlobj.openConnection();
			
			con.setDoInput(true);
			InputStream in = con.getInputStream();
			try {
				load(in);
			} finally {
				in.close();
			}

		} catch (MalformedURLException e) {
			try {
				FileInputStream in = new FileInputStream(url);
				try {
					load(in);
				} finally {
					in.close();
				}
				
			} catch (FileNotFoundException err) {
				// This prints the URL exception e, not the FileNotFoundException err.
				System.err.println(e);
				System.out.println("File not found.");
			} catch (IOException err) {
				System.out.println("Read error");
			}
		} catch (IOException e) {
			System.err.println(e);
			System.out.println("Read error");
		}
	}

	/**
	 * The header's first token must be an integer; an empty stream leaves line0 null and the
	 * tokenizer then throws NullPointerException, which the IOException handler does not catch.
	 */
	void load( InputStream in ) {

		try {

			InputStreamReader d = new InputStreamReader(in);
			LineNumberReader li = new LineNumberReader(d);

			String line0 = li.readLine();
			StringTokenizer st1 = new StringTokenizer(line0, ",");	

			System.out.println(line0);

			// ヘッダのタグ数の読み込み 
			MaxNum = Integer.parseInt( st1.nextToken());

			Tag = new String[MaxNum];	
			Koumoku = new String[MaxNum];	
			Min  = new double[MaxNum];	
			Max = new double[MaxNum];		

			int i = 0;
			// Every data line needs at least two tokens, or nextToken throws
			// NoSuchElementException; more data lines than the header count throws
			// ArrayIndexOutOfBoundsException.
			while ((line0 = li.readLine()) != null) {			
				System.out.println(line0);
				// タグ名、項目名、Min値、Max値の読み込み 
				st1 = new StringTokenizer(line0, ",");

				Tag[i] = st1.nextToken();
				Koumoku[i] = st1.nextToken();
				// Min and Max are optional and default to 0.0 and 10000.0; they are parsed as
				// float then widened, so "0.1" is stored as 0.10000000149011612.
				if(st1.hasMoreTokens())
					Min[i] = Float.valueOf(st1.nextToken()).doubleValue();
				else
					Min[i] = 0.0d;
				if(st1.hasMoreTokens())				
					Max[i] = Float.valueOf(st1.nextToken()).doubleValue();
				else
					Max[i] = 10000.0d;
				i++;

			}//while
			
			DataNum = i;	

			// Fewer lines than the header count only print this warning, leaving the remaining
			// slots null or 0.0.
			if(MaxNum != DataNum ) System.out.println("Warning!! : The Number of Data isn't identify with Header Number in TagMinMaxFile.");

			System.out.println("\t\t"+DataNum+" MinMaxData is reading.");

			isCorrectExit = true;
			d.close();
			li.close();
			
		}catch (IOException e) {
			System.out.println("System.inf can not read");
			System.exit(1);
		}


	}

	public static void main(String[] args) {
		if(args.length == 0) {
			System.out.println("FileName is null.");
			return;
		}
		new ReadTagFile(args[0]);
	}

}
