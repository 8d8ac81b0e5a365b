/*
 * Parses "(", a full OR expression and ")", and evaluates to the inner result, so a bracket
 * restarts the boolean grammar at its lowest precedence.
 */
package branodex.formula.expressions;

import branodex.formula.Context;

public class ExpressionBracketLogical extends ExpressionTest {

	private ExpressionTest et;

	public ExpressionBracketLogical(Context cont) throws ParseException {
		parse(cont);
	}

	public void parse(Context cont) throws ParseException {
		// testAndNext consumes only on a match, so on failure the cursor still points at the token
		// that was not "(".
		if (!cont.testAndNext("(")) {
			throw new ParseException(cont.getIndex(), "Not start bracket.");
		}
		if(!cont.hasMoreChar()){
			throw new ParseException(cont.getIndex(), "Not colse bracket.");
		}
		et = new ExpressionConditionalOr(cont);

		// A missing ")" is reported at the cursor where the inner expression stopped.
		if (!cont.testAndNext(")")) {
			throw new ParseException(cont.getIndex(), "Not colse bracket.");
		}

	}

	public boolean evaluate() {
		return et.evaluate();
	}

	public String toString() {
		return "(" + et.toString() + ")";
	}

}
