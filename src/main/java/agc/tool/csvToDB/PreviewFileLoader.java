/*
 * Reads up to a given number of leading lines of a text file for preview, using the platform
 * default encoding. The same Vector is cleared and refilled on every call and returned directly,
 * so a caller must copy it before asking for another preview. Any failure shows an error dialog
 * and returns null.
 */
package agc.tool.csvToDB;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PreviewFileLoader{

	private Vector vector;
	
	public PreviewFileLoader() {
		vector=new Vector();
	}
	public Vector getPreviewContents(String filename,int row){
		vector.removeAllElements();
		try{
			String line;
			int rowCounter=0;
			BufferedReader br=new BufferedReader(new FileReader(filename));//読み込むファイルを開く
			try{
			// readLine runs before the count check, so once the limit is reached one more line is
			// read and discarded. A row of 0 or less gives an empty list.
			while((line=br.readLine())!=null  &&  rowCounter<row){//読み込む値がなくなるまで繰り返す
				vector.addElement(line);
				rowCounter++;		
			}
			}finally{
			br.close();
			}

		}catch(Exception e){
			JOptionPane.showMessageDialog(null,filename+" reading error.",
											"Error",  JOptionPane.ERROR_MESSAGE);
			return null;
		}
		return vector;
	}

	public static void main(String argv[]) {
		PreviewFileLoader pre=new PreviewFileLoader();
		String filename="g:\\test\\CaptureData.csv";
		Vector vect=pre.getPreviewContents(filename,15);
		for(int i=0;i<vect.size();i++){
			System.out.println((String)vect.elementAt(i));
		}
	}
}
