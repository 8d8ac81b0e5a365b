/*
 * Reads a CSV list, from a URL or a local path, into the public tag array, keeping only the first
 * field of each line. The public load tries the text as a URL and falls back to a file when it is
 * not one. Both routes hand the stream to the private load, which skips the header line, gathers
 * non-blank first fields in the shared vector and copies them into tag. Read errors show a dialog
 * and leave tag as it was.
 */
package agc.tool.csvToDB;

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
import java.util.Vector;

import javax.swing.JOptionPane;

public class TaglistFileLoader {

	public TaglistFileLoader(){}

	public String [] tag;

	public TaglistFileLoader(String filename){
		load(filename);
	}

	public void load(String url){
		try{
			URL urlobj = new URL(url);
			URLConnection con = urlobj.openConnection();
			con.setDoInput(true);
			InputStream in = con.getInputStream();
			load(in);
			in.close();
		}catch (MalformedURLException e) {
			// in case it be a local file
			try{
				FileInputStream in = new FileInputStream(url);
				load(in);
				in.close();
			}catch(FileNotFoundException err) {
				JOptionPane.showMessageDialog(null, "File Read Error","Error",JOptionPane.ERROR_MESSAGE);
				System.err.println(err);
				return;
			}catch(IOException err) {
				JOptionPane.showMessageDialog(null, "File Read Error","Error",JOptionPane.ERROR_MESSAGE);
				System.err.println(err);
				return;
			}
		}catch(IOException e) {
			JOptionPane.showMessageDialog(null, "File Read Error","Error",JOptionPane.ERROR_MESSAGE);
			System.err.println(e);
			return;
		}
	}

	/**
	 * Reused between loads and cleared at the start of each, so tags from an earlier file never
	 * carry over.
	 */
	Vector vector = new Vector();
	private void load(InputStream in){
		vector.removeAllElements();
		try{
			InputStreamReader d = new InputStreamReader(in);
			LineNumberReader li = new LineNumberReader(d);
			String line0;
			// The first line is read and dropped as a header.
			line0 = li.readLine();
			while((line0 = li.readLine()) != null){
				// Commas and double quotes are both delimiters, so a line starting "A1",x yields
				// A1; a blank line gives no token at all.
				StringTokenizer st = new StringTokenizer(line0,",\"");
				if(st.hasMoreTokens()){
					String str = st.nextToken();
					str = str.trim();
					if (str.equals("")) continue;
					vector.addElement(str);
				}
			}
			tag = new String[vector.size()];
			for (int i = 0; i < tag.length; i++) {
				tag[i] = (String)vector.elementAt(i);
			}
			System.out.println("TagNumber=" + tag.length);
			d.close();
			li.close();
		}catch(IOException e) {
			JOptionPane.showMessageDialog(null, "File Read Error","Error",JOptionPane.ERROR_MESSAGE);
			System.err.println(e);
			return;
		}
	}

	public static void main(String [ ]args){
		new TaglistFileLoader("c:\\tag.csv");
	}
}
