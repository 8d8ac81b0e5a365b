package branodex.formula.dateconditions;

import java.util.Iterator;
import java.util.Vector;

/**
 * Condition over several conditions, kept in the order they were added.
 */
public abstract class ConditionCollection extends Condition {

	Vector item = new Vector();

	public void addCondition(Condition c) {
		item.add(c);
	}

	public Iterator getIterator() {
		return item.iterator();
	}
}
