/*
 * Compares two text files line by line and returns true only when both have the same lines in the
 * same order. A missing file, a read error or the first differing line gives false, and line
 * terminators are not compared because readLine strips them.
 */
package brivolor.File;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

//**********************************************************************
//		2つのテキストファイルの内容が行単位で同一かを比較するクラス
//**********************************************************************

public class CheckIdentificationBetween2Files
{
	BufferedReader br1,br2;
	File file1,file2;

	String line1,line2;

	boolean flag = true;

	public  boolean compare(String filename1,String filename2)
	{
		// Needed on each call, because after a false result flag stays false and the loop would be
		// skipped, reaching the final return true.
		flag = true;

		file1 = new File(filename1);
		file2 = new File(filename2);

		System.out.println("Comparison between " +filename1 + " & " + filename2);

		if(file1.exists() == false || file2.exists() == false){
			return false;
		}

		try{

			br1 = new BufferedReader (new FileReader(filename1));
			br2 = new BufferedReader (new FileReader(filename2));

			line1 = br1.readLine();
			line2 = br2.readLine();

			while(flag){

				// If file1 ends first, the files are equal only when file2 also ends; if file2
				// ends first, line1.equals(null) is false, so that case also returns false.
				if(line1 == null){
					if(line2 == null){
						return true;
					}else{
						flag = false;
						return false;
					}
				}

				if(line1.equals(line2) == false){
					flag = false;
					return false;
				}

				line1 = br1.readLine();
				line2 = br2.readLine();
			}

			br1.close();
			br2.close();

		}catch(Exception e){
			System.out.println(e.toString());
			return false;
		}finally{
			// The finally block closes both readers on every return, including the early returns
			// inside the loop.
			try{
				if(br1 != null) br1.close();
			}catch(Exception e){}
			try{
				if(br2 != null) br2.close();
			}catch(Exception e){}
		}

		return true;

	}

	public static void main(String[] argv)
	{
		CheckIdentificationBetween2Files test = new CheckIdentificationBetween2Files();

		boolean retval = test.compare("G:\\Pleasure3.0\\default.inf","G:\\Pleasure3.0\\location\\capturesec.plsloc");

		System.out.println(retval);

	}
}
