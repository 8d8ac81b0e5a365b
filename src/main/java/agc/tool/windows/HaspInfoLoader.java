/*
 * Stores two HASP password integers in a small binary file and reads them back. makeHaspInfoFile
 * writes each value as a 4-byte int XORed with a number from a Random seeded with 12345.
 * readHaspInfoFile rebuilds the same seeded sequence and applies XOR again, so it returns the
 * original values when both methods draw in the same order.
 */
package agc.tool.windows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * 指定されたファイルからHASPのアクセス情報を読み込みます。<br>
 */
public class HaspInfoLoader {

	/** HASP password 1 */
	int psw1=11252; //hasp1

	/** HASP password 2 */
	int psw2=30849; //hasp1


 
	/**
	 * HASP Main Access Informationを作成します。<br>
	 * @param fileName ファイルフルパス。
	 */
	public void makeHaspInfoFile(String fileName){
		try{
			// The fixed seed gives the same masking values on every run, and readHaspInfoFile
			// depends on it.
			Random rand=new Random(12345L);
			FileOutputStream fo=new FileOutputStream(fileName);
			DataOutputStream dos = new DataOutputStream(fo);

			// nextInt(256) returns 0 to 255, so only the low 8 bits of each stored value are
			// changed.
			dos.writeInt(psw1 ^ rand.nextInt(256));
			dos.writeInt(psw2 ^ rand.nextInt(256));

			fo.close();
			dos.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * HASP main Access Informationを読み込みます。<br>
	 * @param fileName ファイルフルパス。
	 * @return HASP Access Informationの配列（２つ）。unlocking programのパラメータに使用します。
	 */
	public int[] readHaspInfoFile(String fileName){
		try{
			Random rand=new Random(12345L);
			FileInputStream fis=new FileInputStream(fileName);
			DataInputStream dis = new DataInputStream(fis);

			// XOR with the same value cancels the mask: (p ^ m) ^ m == p.
			int p1 = dis.readInt() ^ rand.nextInt(256);
			int p2 = dis.readInt() ^ rand.nextInt(256);

			fis.close();
			dis.close();
			int []pas = {p1,p2};
			return pas;
		}catch(Exception e){
			e.printStackTrace();
			// Callers get null on any failure, for example a missing file or one shorter than 8
			// bytes.
			return null;
		}
	}

	//test
	public static void main(String argv[]){
		HaspInfoLoader test = new HaspInfoLoader();
		test.makeHaspInfoFile("image\\haspClient.bin");
		test.readHaspInfoFile("image\\haspClient.bin");
	}
}
