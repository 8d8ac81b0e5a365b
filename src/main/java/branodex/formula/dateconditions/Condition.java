package branodex.formula.dateconditions;

import java.util.Date;

/**
 * Base of the date-condition tree: each subclass decides whether a given Date matches, and the
 * name is only a label.
 */
public abstract class Condition implements Clone {

	String name;

	public abstract boolean evaluate(Date d);

	public void setName(String n) {
		this.name = n;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Returns null, after printing the stack trace, when clone throws CloneNotSupportedException.
	 */
	public Condition createClone() {
		Condition c = null;
		try {
			c = (Condition) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return (c);
	}

}
