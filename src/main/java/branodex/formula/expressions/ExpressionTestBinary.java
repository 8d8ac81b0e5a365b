/*
 * Base for boolean nodes with a left operand and an optional right operand joined by an
 * OperatorTest; when no operator is set, only lft is used.
 */
package branodex.formula.expressions;

import branodex.formula.operator.OperatorTest;

public abstract class ExpressionTestBinary extends ExpressionTest {

	protected ExpressionTest lft;
	protected ExpressionTest rht;
	private OperatorTest ope;

	public ExpressionTestBinary() {
	}

	public OperatorTest getOeratorTest() {
		return ope;
	}

	public void setOperatorTest(OperatorTest o) {
		this.ope = o;
	}

	public void set(ExpressionTest lft, ExpressionTest rht) {
		this.lft = lft;
		this.rht = rht;
	}

	public String toString() {

		String res = null;

		if (ope != null) {
			// Renders "left op right" with single spaces; right-nested nodes print without
			// brackets, so a || (b || c) shows as "a || b || c".
			res = lft.toString() + " " + ope.toString() + " " + rht.toString();
		} else
			res = lft.toString();
		return res;
	}
}
