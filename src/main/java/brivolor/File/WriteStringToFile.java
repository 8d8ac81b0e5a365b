/*
 * Writes text to a URL or a local path in two ways: in one shot through send (the constructor with
 * contents, or setProperty), or step by step with OpenFile, then add for each line, then close.
 * The stepwise stream is held in static fields, so all instances share one open target, and add,
 * which is static, writes to whatever was opened last. OpenFile(file, true) first reads the
 * existing lines into bufferVector and writes them back, so lines added later follow them.
 */
package brivolor.File;

import java.awt.Frame;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.JOptionPane;

/***********************************************************************
*

	指定したファイルに文字列を保存する。
		・ set
		・ open / close / add

***********************************************************************/

public class WriteStringToFile
{
		////////////////////////////////////////////////////////////
		//                  変数
		////////////////////////////////////////////////////////////

		Frame dialogParent = new Frame();

		/**
		* コンストラクタ
		* @param file		ファイル名
		* @param contents	初期内容
		*/

		public WriteStringToFile(String file,String contents)
		{
				send(file,contents);
		}

		/** コンストラクタ */
		public WriteStringToFile() {
		}

		public void setProperty(String file,String contents)
		{
			send(file,contents);
		}

		/** 内部処理用  */
		void send(String url, String mesg)
		{
			try {
				// When the string is a URL, output goes through URLConnection, and fetching and
				// closing the input stream completes the exchange for protocols such as HTTP.
				URL urlobj = new URL(url);
				URLConnection conn = urlobj.openConnection();
				conn.setDoOutput(true);
				OutputStream  out  = conn.getOutputStream();
				send(out, mesg);
				out.close();
				conn.getInputStream().close();
			} catch(MalformedURLException e) {
				try{
					// Plain paths such as "test" are not URLs, so they are written with
					// FileOutputStream, which replaces the file's contents.
					FileOutputStream out = new FileOutputStream(url);
					send(out, mesg);
					out.close();
				} catch(IOException e1) {
					e1.printStackTrace();
				}
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		/** 内部処理用 */
		static void send(OutputStream out, String mesg)
		{
			 // println adds a line separator after mesg, and newlines inside mesg are written as
			 // they are.
			 PrintStream p = new PrintStream(out);
			 p.println( mesg );
		}

		////////////////////////////////////////////////////////////////
		//					ファイルオープン／クローズ
		////////////////////////////////////////////////////////////////

		public void OpenFile(String file)
		{
			open(file);
		}

		private Vector bufferVector = new Vector();

		public void OpenFile(String file,boolean addmode)
		{
			if( addmode ){
				bufferVector.removeAllElements();
				// The existing lines must be read before open, because for a plain path open
				// empties the file.
				load(file);
			}

			// In addmode, open is skipped unless the last load succeeded, so a missing or unreadable
			// file is not created empty.
			if( !addmode || isCorrectExit ){
				open(file);
			}

			// For a file holding "a" and "b", OpenFile(file, true) followed by add("c") leaves
			// "a", "b", "c".
			for (int i=0;i<bufferVector.size();i++) {
				String str = (String) bufferVector.elementAt(i);
				add(str);
			}
		}

		/**
		 * When true, load failures beep and show an error dialog.
		 */
		boolean isErrorMessageDraw = true;

		/**
		 * True only after load(InputStream) has read the file to its end.
		 */
		boolean isCorrectExit = false;

		/** ファイルの読み込み */
		private void load(String url)
		{
			// Cleared first so that an earlier success cannot mark this load as successful.
			isCorrectExit = false;

			try {
				FileInputStream in = new FileInputStream(url);
				load(in);
				in.close();
			}catch(FileNotFoundException err) {
				if( isErrorMessageDraw ){
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(dialogParent, url+" : File not found"  );
				}
			}catch(IOException err) {
				if( isErrorMessageDraw ){
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(dialogParent, "IOException is occured in ReadGuiFile\n"  );
				}
			}
		}

		private void load(InputStream in)
		{
			try{
				InputStreamReader d		 = new InputStreamReader(in);
				LineNumberReader  li	 = new LineNumberReader(d);
				String			  line	 = li.readLine();

				while( line != null ){
					bufferVector.addElement(line);
					line = li.readLine();
				}

				System.out.println(bufferVector.size()+"行のデータが存在します。");

				d.close();
				li.close();
				isCorrectExit =true;
			}catch(IOException e){
				if( isErrorMessageDraw ){
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(dialogParent, "IOException is occured in ReadGuiFile\n"  );
				}
			}
		}

		/**
		 * Static, so these are shared by all instances and by the static add.
		 */
		static OutputStream addout;
		static PrintStream addp;

		/*
		 * 開始
		 */
		void open(String url)
		{
			try {
				URL urlobj = new URL(url);
				URLConnection conn = urlobj.openConnection();
				conn.setDoOutput(true);
				addout	= conn.getOutputStream();
				addp = new PrintStream(addout);
			} catch(MalformedURLException e) {
				try{
					addout = new FileOutputStream(url);
					addp = new PrintStream(addout);
				} catch(IOException e1) {
					e1.printStackTrace();
				}
			} catch(IOException e) {
				e.printStackTrace();
			}
		}

		/*
		 * 文字列をファイルに付加する
		 */
		static public void add(String mesg)
		{
			// Needs an open first, because addp stays null until a stream has been opened.
			addp.println( mesg );
		}

		/*
		 * ファイルをクローズする
		 */
		public void close()
		{
			try{
				addout.close();
			} catch(MalformedURLException e) {
				try{
					addout.close();
				} catch(IOException e1) {
				}
			} catch(IOException e) {
			}
		}

		/** MAIN プログラム */
		public static void main(String[] argv)
		{
			WriteStringToFile WSTF = new WriteStringToFile();

			// "test" is not a URL, so it is written as a file in the working directory.
			WSTF.OpenFile("test");

			WSTF.add("1line\n2line");
			WSTF.add("3line");
			WSTF.add("4line");
			WSTF.close();
		}
}
