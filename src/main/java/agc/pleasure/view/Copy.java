package agc.pleasure.view;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Copy {

	FileOutputStream out;
	/** set when a read or write fails partway through a copy */
	boolean failed;

	public Copy(String from,String to) {
		super();
		try{
			// The target is created or truncated before the source is opened, so a missing source
			// still leaves an empty target file.
			out= new FileOutputStream(new File(to));
			load(from);
			out.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		// A copy that failed partway leaves no partial target.
		if(failed)
			new File(to).delete();
	}

	/**
	 * Copies the contents of the given URL, or of a local file if it is not a URL, to the output.
	 */
	public void load(String url){
		try{
			// Same rule as TextWriter: a URL first, and a local path only when the name is not a
			// well-formed URL.
			URL urlobj = new URL(url);
			URLConnection con= urlobj.openConnection();
			con.setDoInput(true);
			InputStream in=con.getInputStream();
			load(in);
			in.close();
		}catch(MalformedURLException e){
			try {
				FileInputStream in=new FileInputStream(url);
				load(in);
				in.close();
			} catch (FileNotFoundException err) {
				err.printStackTrace();
				System.out.println("File not found");
			} catch (IOException err) {
				err.printStackTrace();
				System.out.println("Read error");
			}
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("Read error");
		}
	}



	/** copies the stream byte by byte to the output. */
	public void load(InputStream in) throws IOException {
		// The buffer serves reads only; each byte is written separately to the output stream.
		DataInputStream dis=new DataInputStream(new BufferedInputStream(in));
		try {
			int buf=0;
			while((buf=dis.read()) != -1){
				out.write(buf);
			}
		} catch (FileNotFoundException e) {
			System.out.println("File ["+e.getMessage()+"] is not found");
			failed = true;
		} catch (IOException e) {
			e.printStackTrace();
			failed = true;
		}
	}


	public static void main(String[] argv){
		if((argv.length !=2)){
			System.err.println("Arguments: [fromeFilename] [toFileName]");
		}else if(argv.length == 2){
			new Copy(argv[0],argv[1]);
		}
	}
}
