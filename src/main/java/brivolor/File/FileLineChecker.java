/*
 * Counts the lines of a text source, and the tokens on its first line, from either a URL or a
 * local path, leaving the results in LineNum and FirstLineElementNo. The constructor does the work
 * at once. load(String) tries the string as a URL and opens it as a file when it is not one, and
 * both ways end in load(InputStream). LineNum becomes -1 when a local file is not found or reading
 * the stream fails.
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
import java.util.StringTokenizer;

/*--------------------------------

   The Lineの数を計算するクラス

--------------------------------*/

public class FileLineChecker
{

		///////////////////////////////////////
		//		定数、変数
		///////////////////////////////////////

		public int LineNum = 0;
		/**
		 * Tokens are split on space, comma and tab, and this count is never reset here, so each
		 * load adds to the earlier value.
		 */
		public int FirstLineElementNo = 0; 

		StringTokenizer st1;

		/** コンストラクタ */
		public FileLineChecker(String filename)
		{
			System.out.println("brivolor.File.FileLineChecker -->" + filename);
			load(filename);


		}

		/** ファイルの読み込み */
		public void load(String url)
		{
			try {
				// Strings such as "c:/data/a.txt" (unknown protocol "c") or "a.txt" (no protocol)
				// throw MalformedURLException and are opened as files below.
				URL urlobj = new URL(url);
				URLConnection con = urlobj.openConnection();
				con.setDoInput(true);
				InputStream in = con.getInputStream();
				load(in);
				in.close();
			} catch(MalformedURLException e) {
				try {
					FileInputStream in = new FileInputStream(url);
					load(in);
					in.close();
				}catch(FileNotFoundException err) {
					System.err.println(e);
					System.out.println("File not found in File Line Checker.");
					this.LineNum = -1;
				}catch(IOException err) {
					System.out.println("Read error in File Line Checker.");
				}
			} catch(IOException e) {
				System.err.println(e);
				System.out.println("Read error in File Line Checker.");
			}
		}

		/** 入力ストリーム入力を行う */
		void load(InputStream in)
		{
			try{
				InputStreamReader d		 = new InputStreamReader(in);
				LineNumberReader  li	 = new LineNumberReader(d);
				int				  i		 = 0;

				String str = li.readLine();

				// Runs of delimiters act as one separator, so "1, 2\t3" counts three tokens; an
				// empty source gives a null line, which becomes "" and counts zero.
				st1 = new StringTokenizer(str == null ? "" : str," ,\t");
				while(st1.hasMoreTokens()){
					FirstLineElementNo++;
					st1.nextToken();
				}

				// The first line was already consumed, so it is counted here, and the loop counts
				// the rest; an empty source gives 0.
				if(str != null) i++;

				while( li.readLine() != null ){
					i++;
				}

				d.close();
				li.close();
				this.LineNum = i;

				System.out.println("This File has " +this.LineNum + " lines.");
				System.out.println("First Line has " +FirstLineElementNo + " words.");

			}catch(IOException e){
				System.out.println("File Number Checker; Read Error");
				this.LineNum= -1;
			}
		}

		//////////////////////////////////////////////////////////////////
		///////////////////////	MAINプログラム	//////////////////////////
		//////////////////////////////////////////////////////////////////
		public static void main(String[] args){

			if(args.length == 0 ){
				System.out.println("FileName is null.");
			}
			if(args.length == 1){
				new FileLineChecker(args[0]);
			}


		}
}
