/*
 * Reads a short text file, from a URL or a local path, that names up to three files stored in
 * DisplayImageFile, ColorCaptureImageFile and TagKoumokuFile. Each line's second token, split on
 * commas, spaces and tabs, is the value. Any value whose text before the first colon or semicolon
 * is not ftp becomes an absolute path under RouteDirectory. isCorrectExit records whether parsing
 * finished without an IOException, and errors beep and show a dialog only when isErrorMessageDraw
 * is set.
 */
package agc.pleasure.gui;

import java.awt.Toolkit;
import java.io.File;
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

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ReadGuiFile {
	public String DisplayImageFile;
	public String ColorCaptureImageFile;
	public String TagKoumokuFile;
	public String RouteDirectory;
	public String protocol;

	public boolean isCorrectExit=false;
	public boolean isErrorMessageDraw=false;
	JFrame dialogParent=null;
	File relativeToAbsoluteFile=null;

	/**
	 * dialogParent exists only while load runs, as the owner for error dialogs. With this
	 * constructor RouteDirectory stays null and isErrorMessageDraw stays false, so relative values
	 * resolve against the working directory and errors are silent.
	 */
	public ReadGuiFile(String filename){
		dialogParent=new JFrame();
		isErrorMessageDraw=false;
		isCorrectExit=false;
		load(filename);
		dialogParent=null;
	}
	public ReadGuiFile(String RouteDirectory,String filename){
		dialogParent=new JFrame();
		this.RouteDirectory=RouteDirectory;
		isCorrectExit=false;
		isErrorMessageDraw=false;
		load(filename);
		dialogParent=null;
	}
	public ReadGuiFile(String RouteDirectory,String filename,boolean isErrorMessageDraw){
		this.isErrorMessageDraw=isErrorMessageDraw;
		dialogParent=new JFrame();
		this.RouteDirectory=RouteDirectory;
		isCorrectExit=false;
		load(filename);
		dialogParent=null;
	}
	// Reads the given name as a URL, or as a local file if it is not a valid URL
	private void load(String url){  
			try {
				// A plain path without a protocol makes the URL constructor throw
				// MalformedURLException, which falls through to reading it as a local file.
				URL urlobj=new java.net.URL(url);
				URLConnection con=urlobj.openConnection();
				con.setDoInput(true);
				InputStream in = con.getInputStream();
				load(in);
				in.close();
			}
			catch (java.net.MalformedURLException e) {
				try {
					FileInputStream in=new FileInputStream(url);
					load(in);
					in.close();
				}
				catch (java.io.FileNotFoundException err) {
					if(isErrorMessageDraw){
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(dialogParent,url+" : File not found");
					}
				}
				catch (java.io.IOException err) {
					if(isErrorMessageDraw){
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(dialogParent,"IOException is occured in ReadGuiFile\n");
					}
				}
			}
			catch(java.io.IOException e){
				if(isErrorMessageDraw){
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(dialogParent,"IOException is occured in ReadGuiFile\n");
				}
			}
	}
	private void load(InputStream in){
		InputStreamReader d;
		LineNumberReader li;
		StringTokenizer st0;
		StringTokenizer st1;
		StringTokenizer st2;
		StringTokenizer ste;
		StringTokenizer std;
		StringTokenizer stf;
		String line0,line1,line2;
		try {
			d=new InputStreamReader(in);
			li=new LineNumberReader(d);
			// The non-short-circuit & runs all three readLine calls, so line1 and line2 are always
			// assigned before the else branch tests them, which the compiler requires.
			if((line0=li.readLine())!=null&(line1=li.readLine())!=null&(line2=li.readLine())!=null){
				// The first token is the key and is discarded. For a value img/a.gif, the text
				// before any colon is img/a.gif, not ftp, so the value becomes new
				// File(RouteDirectory, img/a.gif) made absolute; a value starting with ftp: is
				// kept as written.
				st0=new StringTokenizer(line0,", \t");
				{st0.nextToken();}
				DisplayImageFile=st0.nextToken();
				std=new StringTokenizer(DisplayImageFile,":;");
				protocol=std.nextToken();
				if(protocol.equals("ftp")){;}
				else{
					relativeToAbsoluteFile=new File(RouteDirectory,DisplayImageFile);
					DisplayImageFile=relativeToAbsoluteFile.getAbsolutePath();
				}
				st1=new StringTokenizer(line1,", \t");
				{st1.nextToken();}
				ColorCaptureImageFile=st1.nextToken();
				ste=new StringTokenizer(ColorCaptureImageFile,":;");
				protocol=ste.nextToken();
				if(protocol.equals("ftp")){;}
				else{
					relativeToAbsoluteFile=new File(RouteDirectory,ColorCaptureImageFile);
					ColorCaptureImageFile=relativeToAbsoluteFile.getAbsolutePath();
				}
				st2=new StringTokenizer(line2,", \t");
				{st2.nextToken();}
				TagKoumokuFile=st2.nextToken();
				stf=new StringTokenizer(TagKoumokuFile,":;");
				protocol=stf.nextToken();
				if(protocol.equals("ftp")){;}
				else{
					relativeToAbsoluteFile=new File(RouteDirectory,TagKoumokuFile);
					TagKoumokuFile=relativeToAbsoluteFile.getAbsolutePath();
				}
			}else{
				// With one or two lines, the first line's value goes to TagKoumokuFile and both
				// image fields are set to null. An empty file sets nothing but still reaches
				// isCorrectExit = true.
				if(line0!=null&(line1==null||line2==null)){
					st0=new StringTokenizer(line0,", \t");
					{st0.nextToken();}
					TagKoumokuFile=st0.nextToken();
					std=new StringTokenizer(TagKoumokuFile,":;");
					protocol=std.nextToken();
					if(protocol.equals("ftp")){;}
					else{
						relativeToAbsoluteFile=new File(RouteDirectory,TagKoumokuFile);
						TagKoumokuFile=relativeToAbsoluteFile.getAbsolutePath();
					}
					DisplayImageFile=null;
					ColorCaptureImageFile=null;
				}
			}
			d.close();
			li.close();
			isCorrectExit=true;
		}
		catch (java.io.IOException e) {
			if(isErrorMessageDraw){
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(dialogParent,"IOException is occured in ReadGuiFile\n");
			}
		}
	}
	/**
	 * Prints the three parsed values for the file named by the first argument; fields left unset
	 * print as null.
	 */
	public static void main(String[] args){
		if(args.length==0){
			System.out.println("FileName is null.");
			return;
		}
		ReadGuiFile mytest=new ReadGuiFile(args[0]);
		System.out.println(mytest.DisplayImageFile);
		System.out.println(mytest.ColorCaptureImageFile);
		System.out.println(mytest.TagKoumokuFile);
	}
}
