package branodex.pleasure.database.layerstruct;

import java.util.Iterator;
import java.util.Vector;

/**
 * 階層の要素を生成し、生成したものを登録しておく
 *
 */
public class LayerStructFactory
{
	private Vector folders = new Vector();
	private Vector dataFiles = new Vector();

	/**
	 * The parent is set before the name, so the new folder's path is built under the parent's.
	 */
	public Folder creatFolder(Folder parent, String name)
	{
		Folder f = new Folder();
		f.setParent(parent);
		f.setName(name);
		folders.add(f);
		return f;
	}
	public DataFile createDataFile(Folder parent, String name)
	{
		DataFile df = new DataFile();
		df.setParent(parent);
		df.setName(name);
		dataFiles.add(df);
		return df;
	}
	/**
	 * The first folder created with this name, or null.
	 */
	public Folder getFolder(String name)
	{
		Iterator i = folders.iterator();
		while(i.hasNext())
		{
			Folder f = (Folder)i.next();
			if(f.getName().equals(name))
				return f;
		}
		return null;
	}
	public Iterator getDataFileIter()
	{
		return dataFiles.iterator();
	}
	public int getItemDataFileCount()
	{
		return dataFileCount();
	}
	/**
	 * Counts every data file created here, pattern files included.
	 */
	public int dataFileCount()
	{
		return dataFiles.size();
	}
	/**
	 * The largest on-disk length among the data files.
	 */
	public long getMaxFileSize()
	{
		long res = 0;
		Iterator i = dataFiles.iterator();
		while(i.hasNext())
		{
			long size = ((DataFile)i.next()).getSize();
			if(size > res)
				res = size;
		}
		return res;
	}
}
