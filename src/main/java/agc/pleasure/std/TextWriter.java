package agc.pleasure.std;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/** A simple text writer: writes lines to a URL or, if the name is not a URL, to a local file.
*/
public class TextWriter {
	OutputStream  out;
	PrintWriter wrt;
	URLConnection conn;
	
	public TextWriter(String file) {
		super();
		openFile(file);
	}

	public TextWriter() {
		super();
	}

	/** open a text file for write
	 * @param file: filename
	 */
	public void openFile(String file) {
		try {
			// Open failures are only printed. wrt then stays null and add() throws
			// NullPointerException.
			open(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/** open a text file for write
	 * @param file: file object
	 */
	public void openFile(File file) {
		openFile(file.getPath());
	}
	void open(String url) throws IOException{
		conn = null;
		try{
			// Tried as a URL first. Only a name the URL parser rejects, such as "test" with no
			// scheme, falls back to a local file.
			URL urlobj = new URL(url);
			conn= urlobj.openConnection();
			conn.setDoOutput(true);
			out = conn.getOutputStream();
			wrt= new PrintWriter(out);
		}catch(MalformedURLException e){
			// URL form error.
			out = new FileOutputStream(url);
			wrt=new PrintWriter(out);
		}
	}

	/** add a string line to the text file
	 * @param mesg
	 */
	public void add(String mesg){
		wrt.println(mesg);
	}

	public void close() {
		try {
			wrt.close();
			out.close();
			if (conn instanceof HttpURLConnection) {
				conn.getInputStream().close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] argv){
		TextWriter tw=new TextWriter();
		tw.openFile("test");
		tw.add("1line\n2line");
		tw.add("3line");
		tw.add("4line");
		tw.close();
	}


}
