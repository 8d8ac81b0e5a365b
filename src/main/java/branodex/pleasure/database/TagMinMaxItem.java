/*
 * Holds one tag's name, label, creation flag and two optional float ranges, and renders them as
 * one comma-separated line. Names pass through SM.delDblQuotation on the way in and through
 * SM.addDblQuat on the way out. Every constructor except the empty one goes through init, which
 * decides whether each range keeps its default object or gets a new one built from the given
 * range.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;
import branodex.util.FloatLimit;

/**
 * タグの基本情報を集めて保存する
 *
 */
public class TagMinMaxItem extends ParamItem
{
	private String tagName;
	private String label;
	private boolean doCreate;
	/**
	 * Both ranges start as fresh default FloatLimit objects, so getLineString can call isEnabled
	 * on them even when a constructor passed null.
	 */
	private FloatLimit yFixedRange = new FloatLimit();
	private FloatLimit rangeFilter =  new FloatLimit();
	private StaticMethod SM;
	public TagMinMaxItem()
	{

	}
	public TagMinMaxItem(TagMinMaxItem tmmi)
	{
		init(tmmi.getTagName(),tmmi.getLabel()
				,tmmi.getYFixedRange(),tmmi.getRangeFilter(),tmmi.isCreate());
	}
	public TagMinMaxItem(String tagName,String label
			,boolean doCreate)
	{
		init(tagName,label,null,null,doCreate);
	}
	private void init(String tagName,String label
			,FloatLimit _yFixedRange,FloatLimit _rangeFilter
			,boolean doCreate)
	{
		this.tagName = SM.delDblQuotation(tagName);
		this.label = SM.delDblQuotation(label);
		this.doCreate = doCreate;
		// A null range keeps the default object; a given range is passed to a new FloatLimit
		// instance rather than stored directly.
		if(_yFixedRange != null)
			this.yFixedRange = new FloatLimit(_yFixedRange);
		if(_rangeFilter != null)
			this.rangeFilter = new FloatLimit(_rangeFilter);
	}

	public TagMinMaxItem(String tagName,String label,
			FloatLimit _yFixedRange,FloatLimit _rangeFilter
			,boolean doCreate)
	{
		init(tagName,label,_yFixedRange,_rangeFilter,doCreate);
	}

	public FloatLimit getYFixedRange()
	{
		return yFixedRange;
	}
	public FloatLimit getRangeFilter()
	{
		return rangeFilter;
	}

	public String getTagName()
	{
		return tagName;
	}
	public boolean isCreate()
	{
		return doCreate;
	}

	public void setCreateFlag(boolean val)
	{
		doCreate = val;
	}

	public String getLabel()
	{
		return label;
	}
	/**
	 * Each range adds the same number of separators whether it is enabled or not, so column
	 * positions stay fixed. For example, with the y range disabled and a filter of 0 to 10, the
	 * line ends with ",,,0.0,10.0,".
	 */
	public String getLineString()
	{
		String line = SM.addDblQuat(tagName);
		line = line + "," + SM.addDblQuat(label);
		if (yFixedRange.isEnabled())
		{
			line = line + "," + Float.toString(yFixedRange.getMinValue()) + "," + Float.toString(yFixedRange.getMaxValue());
		}
		else
		{
			line = line + ",,";
		}
		if (rangeFilter.isEnabled())
		{
			line = line + "," + Float.toString(rangeFilter.getMinValue()) + "," + Float.toString(rangeFilter.getMaxValue()) + ",";
		}
		else
		{
			line = line + ",,,";
		}

		return line;
	}
}
