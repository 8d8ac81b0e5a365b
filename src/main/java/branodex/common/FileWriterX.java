package branodex.common;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Vector;

/**
 * File writer.
 * Can write by text or by binary method.
 * 
 */
public class FileWriterX {
	protected String fileName;
	protected PrintWriter pw;
	private DataOutputStream dos;	
	private RandomAccessFile raf;
	private File openedFile;
	/**
	 * Open the file.
	 * If the file exists, the file is overwritten.
	 * 
	 * @param fileName The name of file
	 * @return If Success, return true.
	 * If Failure, return false.
	 */
	public boolean open(String fileName){
		boolean res = false;
		this.fileName = fileName;
		
		try{	
			// pw and dos both write into this one FileOutputStream. pw buffers text but flushes on
			// every println (autoflush is true), so a println followed by write(byte[]) reaches
			// the file in call order.
			FileOutputStream fos = new FileOutputStream(fileName);
			pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(fos)), true);
			dos = new DataOutputStream(fos);
			openedFile = new File(fileName);
			res = true;
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);
		}
		return res;
	}

	/**
	 *  Open the file.
	 * If the file exists, the file is overwritten or append-mode is performed.
	 * 
	 * @param filename The name of file.
	 * @param overwrite if true, overwrite mode is performed.
	 * if false, append-mode is performed.
	 * @return If Success, return true.
	 * If Failure, return false.
	 */
	public boolean open(String filename, boolean overwrite){
		boolean res = false;
		if(overwrite){
			// just open
			res = open(filename);
		}
		else{
			// writer point go to end of file
			res = openAppend(filename);
		}
		
		return res;
	}
	/**
	 *  Open the append-mode of the file.
	 * If the file exists, writing is began from end of the file.
	 * 
	 * @param filename The name of file.
	 * @return If Success, return true.
	 * If Failure, return false.
	 */
	public boolean openAppend(String filename){
		boolean res = false;
		if(openRandomAccess(filename)){
			try {
				// Positions raf at the current end, so append() adds after the existing content.
				// Only raf is opened here; pw and dos stay as they were.
				long l = raf.length();
				raf.seek(l);
				res = true;
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("File error: " + e);
				res = false;
			}
		}
		return res;
	}

	/**
	 * Open random access file.
	 * 
	 * @param filename The filename to open with random access mode.
	 * @return Success to open, return true.
	 * Failled to open, return false.
	 */
	public boolean openRandomAccess(String filename){
		boolean res = false;
		try {
			// Mode "rw" creates the file if it is absent and keeps existing bytes. Nothing is
			// truncated, unlike open(String).
			raf = new RandomAccessFile(filename,
					"rw");
			openedFile = new File(filename);
			res = true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println("File error: " + e);
			res = false;
		}
		return res;
	}
	
	/**
	 * Return the file length.
	 * @return The file length.If no opened file, -1.
	 */
	public long length(){
		if(openedFile==null){
			return -1L;
		}
		// Reads the size on disk at call time. Text still buffered in pw is not counted, and a
		// missing file gives 0.
		return openedFile.length();
	}
	
	/**
	 * Write binary the input data into file
	 * by random access file method.
	 * 
	 * @param data Input data
	 * @param startPoint The start point
	 * of raw file writing.
	 * @return Success the writing, return true.
	 * Failure the writing, return false.
	 */
	public boolean randomWrite(byte[] data, long startPoint){
		boolean res = false;
		if(raf==null){
			return false;
		}
		try {
			// startPoint is an absolute byte offset. Writing past the current end makes the file
			// longer.
			raf.seek(startPoint);
			raf.write(data);
			res = true;
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			res = false;
		}
		return res;
	}
	
	/**
	 * Append raw binary data to the openned file.
	 * 
	 * @param data
	 * @throws IOException
	 */
	public void append(byte[] data) throws IOException {
		if(data==null){
			return;
		}
		// raf must already be opened by openAppend or openRandomAccess. A null array is ignored.
		raf.write(data);
	}
	/**
	 * 
	 * Write the binary data without
	 * charactor conversion.(raw)
	 * Does nothing if the file is not opened by open().
	 * 
	 * @param d Write binary data
	 * @throws IOException If writing fails.
	 */
	public void write(byte[] d) throws IOException {
		// Only writes after open(String). After openAppend, dos is null and the data is dropped
		// without error.
		if(dos==null) return;
		dos.write(d);
	}
	/**
	 * Get File Output Stream
	 * @param fileName The file name which will be opened.
	 * @return Stream of the newly created file.
	 * @throws IOException
	 */
	public static FileOutputStream getFileOutputStream(String fileName) throws IOException{
		// Make File object
		File lf = new File(fileName);
		// create a new file
		if (lf.exists())lf.delete();
		lf.createNewFile();
		// open output file
		return new FileOutputStream(lf);
	}

	/**
	 * Add the input line to file.
	 * And add "\n" into last.
	 * 
	 * @param s The input string
	 */
	public void println(String s){
		if(pw==null) return;
		if(s==null) return;
		pw.println(s);
	}

	/**
	 * Put Vector table.
	 * Each row is a Vector of strings, written as one comma separated line.
	 * 
	 * @param table Input table.
	 * @return If Success, return true.
	 * If Failure, return false.
	 */
	public boolean putVectorTable(Vector table){
		boolean res=false;
		if(pw==null) return res;
		if(table==null) return res;
		Iterator i = table.iterator();
		while(i.hasNext()){
			Vector line = (Vector)i.next();
			Iterator j = line.iterator();
			// Elements must be Strings. They are joined with commas and no quoting, so
			// {"a","b","c"} becomes "a,b,c" and an empty row writes an empty line.
			String lineStr = "";
			boolean first=true;
			while(j.hasNext()){
				if(first==true){
					lineStr = (String)j.next();
					first = false;
				}
				else lineStr += ","+(String)j.next();
			}
			pw.println(lineStr);
		}
		res = true;
		return res;
	}

	/**
	 * Close the file.
	 */
	public void close(){
		try{
			if(pw!=null)pw.close();
			if(dos!=null) dos.close();
			if(raf!=null) raf.close();
			// Fields other than openedFile keep their values, but length() reports -1 after close.
			openedFile = null;
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);
		}
	}
}
