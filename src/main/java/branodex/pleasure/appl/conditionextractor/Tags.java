package branodex.pleasure.appl.conditionextractor;

import branodex.formula.dateconditions.Condition;
import branodex.pleasure.database.EXPleasureDB;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * The tags read side by side, one sample per step, in the order they were added.
 */
class Tags {
	private Vector items = new Vector();

	public void addTag(TagItem ti) {
		items.add(ti);
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public Iterator iterator() {
		return items.iterator();
	}

	/** Case-insensitive, as the DB finds tags; null when absent. */
	public TagItem getTag(String name) {
		for (Iterator i = items.iterator(); i.hasNext();) {
			TagItem ti = (TagItem) i.next();
			if (ti.getName().equalsIgnoreCase(name)) return ti;
		}
		return null;
	}

	/**
	 * Opens every tag's lowest layer file at startPoint (8 + 4 * sample index). The samples are
	 * then taken one per step by append or ignore, so dataCount, startTime and condition are not
	 * needed here.
	 */
	public void set(EXPleasureDB db, long samplingTime, long dataCount, long startPoint,
			long startTime, Condition condition) throws IOException {
		for (Iterator i = items.iterator(); i.hasNext();) {
			TagItem ti = (TagItem) i.next();
			String path = db.getLowestLayerPath(ti.getName());
			if (path == null) throw new IOException("Not found the tag. " + ti.getName());
			ti.open(path, startPoint, samplingTime);
		}
	}

	public void append() throws IOException {
		for (Iterator i = items.iterator(); i.hasNext();) ((TagItem) i.next()).append();
	}

	public void ignore() throws IOException {
		for (Iterator i = items.iterator(); i.hasNext();) ((TagItem) i.next()).ignore();
	}

	public void resetAppend() {
		for (Iterator i = items.iterator(); i.hasNext();) ((TagItem) i.next()).resetAppend();
	}

	/** ", value" per tag: the last sample appended. */
	public String getLineRaw() {
		String res = "";
		for (Iterator i = items.iterator(); i.hasNext();) res += ", " + ((TagItem) i.next()).getRaw();
		return res;
	}

	/** Per tag the chosen columns in the order of the header: ave, min, max of the window. */
	public String getLineAve() {
		String res = "";
		for (Iterator i = items.iterator(); i.hasNext();) {
			TagItem ti = (TagItem) i.next();
			if (ti.isAveOut()) res += ", " + ti.getAve();
			if (ti.isMinOut()) res += ", " + ti.getMin();
			if (ti.isMaxOut()) res += ", " + ti.getMax();
		}
		return res;
	}
}
