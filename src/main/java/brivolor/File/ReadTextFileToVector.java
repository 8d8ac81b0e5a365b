/*
 * Reads a text source from a URL or a local path into vect, one String per line without line
 * terminators. load(String) tries the string as a URL and opens it as a file when it is not one,
 * and both ways end in load(InputStream), which replaces the earlier contents. Errors are printed,
 * not thrown.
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
import java.util.Vector;

/**
 * <p>
 * Description: テキストファイルを文字列のVectorへ入力するクラス<br>
 * 	</p>
 *
 */

public class ReadTextFileToVector
{
	/**
	 * Raw Vector holding only Strings, so callers cast each element.
	 */
	public Vector vect 				= new Vector();

	/** コンストラクタ */
	public ReadTextFileToVector() {
	}

	/** コンストラクタ */
	public ReadTextFileToVector(String filename)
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
		InputStreamReader d		 = new InputStreamReader(in);
		LineNumberReader  li	 = new LineNumberReader(d);

		try{
			int	i =  0;
			// Cleared only once the stream is open, so when opening fails the lines from the
			// previous load remain.
			vect.removeAllElements();
			String line;
			while( (line = li.readLine() ) != null ){
				vect.addElement(line);
			}
			// Closing li also closes the underlying reader and stream.
			li.close();
		}
		catch(IOException e){
			System.out.println("IOException in brivolor.File.ReadTextFileToString.");
		}
	}

	//////////////////////////////////////////////////////////////////
	///////////////////////	MAINプログラム	//////////////////////////
	//////////////////////////////////////////////////////////////////
	public static void main(String[] argv)
	{
		ReadTextFileToVector RTIF = new ReadTextFileToVector(argv[0]);

		System.out.println(RTIF.vect.size()+"行のデータがあります。");

	}
}
