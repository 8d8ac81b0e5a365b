/*
 * Leaf node of the layer tree for one data file, with its sampling time and its append and blank
 * flags. getSize reads the on-disk length at layerPath, and accept hands only this node to the
 * visitor.
 */
package branodex.pleasure.database.layerstruct;

import java.io.File;

/**
 * 階層
 *
 */
public class DataFile extends LayerItem
{
	private long samplingTime;
	private boolean append = false;	//追記か上書きか
	private boolean blank = false;	//ブランクデータか通常のデータか

	public DataFile()
	{
	}
	public DataFile(String filename, long smplingTime, boolean blank, boolean append)
	{
		super.name = filename;
		this.samplingTime = smplingTime;
		this.blank = blank;
		this.append = append;
	}
	public boolean isFolder()
	{
		return false;
	}
	public boolean isDataFile()
	{
		return true;
	}
	public void setBlank(boolean value)
	{
		this.blank = value;
	}
	public boolean getBlank()
	{
		return this.blank;
	}
	public void setAppend(boolean value)
	{
		this.append = value;
	}
	public boolean getAppend()
	{
		return this.append;
	}
	public void setSamplingTime(long s)
	{
		this.samplingTime = s;
	}
	public long getSamplingTime()
	{
		return samplingTime;
	}

	public void accept(Visitor v)
	{
		v.visit(this);
	}
	public long getSize()
	{
		// File.length returns 0 when the path does not exist, so an unset or stale layerPath gives
		// size 0 rather than an error.
		return (new File(layerPath)).length();
	}
}
