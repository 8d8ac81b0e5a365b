/*
 * Inverts the wrapped condition, which must be non-null by the time evaluate runs.
 */
package branodex.formula.dateconditions;

import java.util.Date;

public class ConditionNot extends Condition {
	Condition condition;

	public ConditionNot(Condition c) {
		this.condition = c;
	}

	public boolean evaluate(Date d) {
		return !condition.evaluate(d);
	}

}
