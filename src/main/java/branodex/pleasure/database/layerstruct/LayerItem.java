/*
 * Abstract node of the layer tree carrying a name, a path and a parent link; subclasses supply the
 * folder or file kind and the size.
 */
package branodex.pleasure.database.layerstruct;

import branodex.common.StaticMethod;

/**
 * 親クラス
 *
 */
public abstract class LayerItem implements Acceptor
{
	protected String name;
	protected String layerPath;
	protected LayerItem parent;

	StaticMethod SM;
	public LayerItem()
	{
		name = "";
		layerPath = "";
	}
	abstract public boolean isFolder();
	abstract public boolean isDataFile();
	abstract public long getSize();
	public void setParent(LayerItem li)
	{
		parent = li;
	}
	public LayerItem getParent()
	{
		return parent;
	}
	public String getLayerPath()
	{
		return layerPath;
	}
	/**
	 * A root takes the name unchanged as its path. A child gets the parent path, a delimiter and
	 * the name with double quotes removed. Children already added keep their old paths.
	 */
	public void setName(String name)
	{
		this.name = name;
		if(parent==null)
			layerPath = name;
		else
			layerPath = SM.addLastDelim(parent.getLayerPath())+SM.delDblQuotation(name);
	}
	public void setLayerPath(String path)
	{
		// Null is ignored, so the previous path stays in place.
		if (path == null)
			return;
		layerPath = path;
	}
	public String getName()
	{
		return name;
	}

}
