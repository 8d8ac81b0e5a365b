/*
 * Matches when any condition in the inherited item collection matches; an empty collection gives
 * false.
 */
package branodex.formula.dateconditions;

import java.util.Date;
import java.util.Iterator;

public class ConditionOr extends ConditionCollection {

	public boolean evaluate(Date d) {
		Iterator i = item.iterator();
		boolean res = false;
		while (i.hasNext()) {
			Condition c = (Condition) i.next();
			String name = c.getName();

			// || short-circuits, so conditions after the first match are skipped.
			res = res || c.evaluate(d);
		}
		return res;
	}
}
