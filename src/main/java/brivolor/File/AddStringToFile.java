/*
 * Appends lines to an existing text file by reading all its lines, reopening the file for writing,
 * writing those lines back and then writing each new line given to add; close must be called to
 * finish the file.
 */
package brivolor.File;

/**
 * <p>
 * 既存ファイルの内容を保持したまま文字列を追記するクラス
 * 
 */

public class AddStringToFile
{
	private ReadTextFileToVector buffer = new ReadTextFileToVector();
	private WriteStringToFile	 wstf	= new WriteStringToFile();

	public AddStringToFile()
	{
	}

	public AddStringToFile(String filename)
	{
		openFile(filename);
	}

	public void openFile(String filename)
	{
		buffer.load(filename);

		// For a plain path, opening uses FileOutputStream, which empties the file, so its lines
		// must be read before this call.
		wstf.OpenFile(filename);

		for (int i = 0; i < buffer.vect.size(); i++)
		{
			wstf.add((String) buffer.vect.elementAt(i));
		}

	}

	public void add(String str)
	{
		wstf.add(str);
	}

	public void close()
	{
		wstf.close();
	}

	////////////////////////////////////
	//		Main Program
	////////////////////////////////////

	public static void main(String[] argv)
	{

		AddStringToFile astf = new AddStringToFile("w:\\test.txt");

		astf.add("Hello1");

		astf.close();
	}

}
