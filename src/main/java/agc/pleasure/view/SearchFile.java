package agc.pleasure.view;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

/**
*  Search files included in a parent directry
**/
public class SearchFile extends File implements FilenameFilter
{
	File currentDir;
	File[] currentFiles;
	boolean showDir = true;

/**
  The parent of the given path becomes the current directory.
**/
	public SearchFile(String pathname)
	{
		// The current directory is the parent of the given path, e.g. "src/A.java" gives "src". A
		// root path has no parent and leaves currentDir null.
		super(pathname);
		currentDir = getAbsoluteFile();
		currentDir = currentDir.getParentFile();

	}

/**
 * Returns parent directory as a file
**/
	public File getCurrentDirectory()
	{
		return currentDir;
	}

/**
 * Returns files in the parent driectory
**/
	public File[] getCurrentFiles()
	{
		// listFiles returns null when currentDir can't be listed.
		currentFiles = currentDir.listFiles();
		return currentFiles;
	}

/**
 * Returns file list of suffix data
**/
	public File[] getFilteredFiles(String suf)
	{
		Vector vec = new Vector();
		currentFiles = currentDir.listFiles();
		for(int i = 0; i < currentFiles.length; i++)
			if( accept(currentFiles[i], suf) )
				vec.addElement(currentFiles[i]);
		File[] fil = new File[vec.size()];
		vec.copyInto(fil);
		return fil;
	}

	public void listCurrentFiles()
	{
		// Lists the array from the last getCurrentFiles or getFilteredFiles call, so one of them
		// must run first.
		listFiles(currentFiles);
	}

	public void listFiles(File[] name)
	{
		for(int i = 0; i < name.length; i++)
			if(name[i].isDirectory() && showDir)
			{
				System.out.println(name[i].getName() + File.separator);
			}
			else
			{
				System.out.println(name[i].getName());
			}
	}

	/**
	 * Takes a suffix, not a directory and name, and tests the given file's own name.
	 */
	public boolean accept(File dir, String name )
	{
		return dir.getName().endsWith(name);	
	}

	public void showDirEnable(boolean b)
	{
		showDir = b;
		return;
	}

/**
 * Only for test
**/
	public static void main(String[] argv)
	{
		System.out.println("argument:\t" + argv[0]);
		SearchFile sf = new SearchFile(argv[0]);
		System.out.println("current directory:\t" + sf.getCurrentDirectory().getPath());
		sf.getCurrentFiles();
		sf.listCurrentFiles();
		System.out.println("******************************");
		sf.listFiles( sf.getFilteredFiles("java") );
	}
}
