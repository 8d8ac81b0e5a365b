/*
 * Parses the literal "true" or "false", or a bracketed logical expression, and evaluates to the
 * literal or to the bracket's result; et is null exactly when a literal was read.
 */
package branodex.formula.expressions;

import branodex.formula.Context;

public class ExpressionPrimaryLogical extends ExpressionTest {

	boolean value;
	ExpressionTest et;

	public ExpressionPrimaryLogical(Context cont) throws ParseException {
		value = false;
		parse(cont);
	}

	public void parse(Context cont) throws ParseException {
		// The match is on whole tokens, so "trueish" is not read as true.
		if (cont.testAndNext("true")) {
			value = true;
		} else if (cont.testAndNext("false")) {
			value = false;
		} else {
			// testToken only peeks, leaving "(" for ExpressionBracketLogical to consume.
			if (cont.testToken("(")) {
				et = new ExpressionBracketLogical(cont);
			} else {
				throw new ParseException(cont.getIndex() - 1, "Syntax error.");
			}
		}
	}

	public boolean evaluate() {
		boolean res = false;
		if (et == null) {
			res = value;
		} else {
			res = et.evaluate();
		}
		return res;
	}

	public String toString() {

		String res = "";

		if (et == null) {
			if (value) {
				res = "true";
			} else {
				res = "false";
			}
		} else {
			res = et.toString();
		}

		return res;
	}

}
