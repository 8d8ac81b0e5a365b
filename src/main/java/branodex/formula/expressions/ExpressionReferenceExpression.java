/*
 * Parses a reference that may be wrapped in double quotes, so a name can contain delimiters such
 * as "<" or "("; evaluate and toString pass through to the ExpressionReference in ef.
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.ReferanceResouce;

public class ExpressionReferenceExpression extends ExpressionFloat {

	String referance;
	ReferanceResouce referanceResouce;

	public ExpressionReferenceExpression(Context cont) throws ParseException {
		parse(cont);
	}

	public void parse(Context cont) throws ParseException {
		if (cont.testAndNext("\"")) {
			ef = new ExpressionReference(cont, true);
			// The quoted reference stops just before the closing quote; if the text ended first,
			// there is no quote left and this reports the error.
			if (!cont.testAndNext("\"")) {
				throw new ParseException(cont.getIndex(), "Not colose \" .");
			}
		} else {
			ef = new ExpressionReference(cont);
		}

	}

	public float evaluate() {
		return ef.evaluate();
	}

	public String toString() {
		return ef.toString();
	}
}
