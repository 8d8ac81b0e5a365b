package branodex.pleasure.appl.conditionextractor;

import branodex.common.StaticMethod;
import branodex.formula.ReferanceResouce;

import java.util.Enumeration;

/**
 * Values of the tags that the logic formula names, over the current averaging window: "tag" and
 * "tag.ave" are the average, "tag.min" and "tag.max" the extremes (-9999 when all are blank).
 */
class TagResouce extends ReferanceResouce {
	private Tags tags;

	/** Adds a tag to read for every tag the formula names. */
	public void setTags(Tags tags) {
		this.tags = tags;
		Enumeration e = referances();
		while (e.hasMoreElements()) {
			String tag = StaticMethod.extractFileNameOnly((String) e.nextElement());
			if (tags.getTag(tag) == null) tags.addTag(new TagItem(tag, 0, true, true, true));
		}
	}

	/** Takes each reference's value from the window the tags hold now. */
	public void update() {
		Enumeration e = referances();
		while (e.hasMoreElements()) {
			String refer = (String) e.nextElement();
			TagItem ti = tags.getTag(StaticMethod.extractFileNameOnly(refer));
			String kind = StaticMethod.extractFileExt(refer);
			float value;
			if (kind.equals("min")) value = ti.getMin();
			else if (kind.equals("max")) value = ti.getMax();
			else value = ti.getAve();
			referanceTable.put(refer, new Float(value));
		}
	}
}
