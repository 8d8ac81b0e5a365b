package branodex.formula.dateconditions;

import java.util.Date;

/**
 * Condition on a range from left to right; subclasses decide how a date is compared with it.
 */
public abstract class ConditionBaseDate extends Condition {

	Date left;
	Date right;

	public void setDate(Date left, Date right) {
		this.left = left;
		this.right = right;
	}

	public Date getLeftDate() {
		return left;
	}

	public Date getRightDate() {
		return right;
	}
}
