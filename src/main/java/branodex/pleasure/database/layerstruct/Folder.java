/*
 * Inner node of the layer tree, holding its children in a Vector. addItem links each child and
 * builds the child's path from this folder's current layerPath, so the folder's own path must be
 * set before children are added. accept walks the tree depth-first, visiting this folder before
 * its children.
 */
package branodex.pleasure.database.layerstruct;

import branodex.common.StaticMethod;

import java.util.Iterator;
import java.util.Vector;

public class Folder extends LayerItem
{
	Vector item;
	public Folder()
	{
		item = new Vector();
	}
	public Iterator getIterator()
	{
		return item.iterator();
	}
	/**
	 * Returns the sampling time of the first DataFile child in insertion order, or 0 when there is
	 * none; nested folders are not searched.
	 */
	public long getSamplingTimeFormChild()
	{
		LayerItem li;
		long samplingTime=0;
		Iterator i = item.iterator();
		while(i.hasNext())
		{
			li = (LayerItem)i.next();
			if(li.isDataFile())
			{
				samplingTime = ((DataFile)li).getSamplingTime();
				break;
			}
		}
		return samplingTime;
	}
	public boolean isFolder()
	{
		return true;
	}
	public boolean isDataFile()
	{
		return false;
	}
	public boolean addItem(LayerItem li)
	{
		li.setParent(this);
		li.setLayerPath(SM.addLastDelim(layerPath)+SM.delDblQuotation(li.getName()));
		item.add(li);
		return true;
	}
	public DataFile getDataFile(String name)
	{
		Iterator i = item.iterator();
		LayerItem li;
		DataFile res = null;
		while(i.hasNext())
		{
			li = (LayerItem)i.next();
			// Compares against the stored name as given, while child paths have double quotes
			// stripped.
			if(li.getName().equals(name) && li.isDataFile())
			{
				res = (DataFile)li;
				break;
			}
		}
		return res;
	}
	public long getSize()
	{
		return 0;
	}
	public void accept(Visitor v)
	{
		v.visit(this);
		Iterator i = item.iterator();
		while(i.hasNext())
		{
			((LayerItem)i.next()).accept(v);
		}
	}
}
