/*
 * Wraps a bracketed numeral: the inside is parsed by ExpressionUnaryNumeral and kept in the
 * inherited ef, and evaluate and toString pass through to it.
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.EndOfContextException;

public class ExpressionBracketFloat extends ExpressionFloat {

	public ExpressionBracketFloat(Context cont) throws ParseException {
		parse(cont);
	}

	/**
	 * Grammar: "(" numeral ")". testToken only peeks, so nextChar consumes the bracket. Text that
	 * ends before ")" is a parse error.
	 */
	public void parse(Context cont) throws ParseException {

		try {
			if (!cont.testToken("(")) {
				throw new ParseException(cont.getIndex(), "Not start bracket.");
			}
			cont.nextChar();
			// A "(" at the very end of the text is reported before any inner parse runs.
			if(!cont.hasMoreChar()){
				throw new ParseException(cont.getIndex(), "Not colse bracket.");
			}
			ef = new ExpressionUnaryNumeral(cont);

			// The inner parse must stop exactly on ')'. Any other byte there is an error, and
			// running out of text throws EndOfContextException, which is caught below.
			if (cont.currentChar() != ')') {
				throw new ParseException(cont.getIndex(), "Not colse bracket.");
			}
			cont.nextChar();

		} catch (EndOfContextException e) {
			// End of text at any step of the bracket sequence maps to the same close-bracket
			// error.
			throw new ParseException(cont.getIndex(), "Not colse bracket.");
		}

	}

	public float evaluate() {
		return ef.evaluate();
	}

	public String toString() {
		return "(" + ef.toString() + ")";
	}

}
