/*
 * Reads a whole text source from a URL or a local path into allstr, ending each line with "\n"
 * whatever terminators the source used. The constructor loads at once, and load(String) tries the
 * string as a URL and opens it as a file when it is not one. Errors are printed, not thrown.
 */
package brivolor.File;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ReadTextFileToString
{
	public String allstr = new String();

	/** コンストラクタ */
	public ReadTextFileToString(String filename)
	{
		load(filename);
	}

	/** ファイルの読み込み */
	public void load(String url)
	{
		try {
			URL urlobj = new URL(url);
			URLConnection conn = urlobj.openConnection();
			conn.setDoInput(true);
			InputStream in = conn.getInputStream();
			load(in);
			in.close();
		} catch(MalformedURLException e) {
			try {
				// Paths such as "c:/x.txt" or "x.txt" are not valid URLs, so they are read as
				// local files.
				FileInputStream in = new FileInputStream(url);
				load(in);
				in.close();
			}catch(FileNotFoundException err) {
				System.err.println(e);
				System.out.println("in ReadTagInfoFile.");
			}catch(IOException err) {
				System.out.println("IOException in ReadTagInfoFile.");
			}
		} catch(IOException e) {
			System.err.println(e);
			System.out.println("in ReadTagInfoFile.");
		}
	}


	/** 入力ストリーム入力を行う */
	void load(InputStream in)
	{
		try{
			InputStreamReader d		 = new InputStreamReader(in);
			LineNumberReader  li	 = new LineNumberReader(d);
			int				  i		 = 0;

			// Reset so that a reload replaces the earlier text; an empty source leaves "".
			allstr = "";

			String line = li.readLine();

			while( line != null ){

					// Lines "a" and "b" give "a\nb\n" whether or not the source ends with a
					// newline.
					allstr = allstr + line +"\n";

					line = li.readLine();
					i++;
			}

		}catch(IOException e){
			System.out.println("IOException in brivolor.File.ReadTextFileToString.");
		}
	}

	//////////////////////////////////////////////////////////////////
	///////////////////////	MAINプログラム	//////////////////////////
	//////////////////////////////////////////////////////////////////
	public static void main(String[] argv)
	{
		ReadTextFileToString RTIF = new ReadTextFileToString(argv[0]);
		System.out.println(RTIF.allstr);

	}
}
