/*
 * Parses a single comparison, "numeral operator numeral". When the text does not begin with a
 * numeral, it parses a unary logical expression instead. A null ope marks that fallback, with the
 * result held in et, and both evaluate and toString branch on it. Operator objects receive their
 * operands through set just before evaluate, so one instance is reused on every evaluation.
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.operator.OperatorEqualFloat;
import branodex.formula.operator.OperatorEqualLargerFloat;
import branodex.formula.operator.OperatorEqualLessFloat;
import branodex.formula.operator.OperatorLargerFloat;
import branodex.formula.operator.OperatorLessFloat;
import branodex.formula.operator.OperatorNotEqualFloat;
import branodex.formula.operator.OperatorTestFloat;

public class ExpressionCompare extends ExpressionTest {
	private OperatorTestFloat ope;
	private ExpressionFloat lftF;
	private ExpressionFloat rhtF;
	private ExpressionTest et;

	public ExpressionCompare(Context cont) throws ParseException {
		parse(cont);
	}

	public boolean evaluate() {
		boolean res;
		if (ope == null) {
			res = et.evaluate();
		} else {
			float l = lftF.evaluate();
			float r = rhtF.evaluate();
			// An operand at or below -9999 makes the comparison false without asking the operator;
			// -9999 < 5 gives false. A NaN operand fails this test and goes on to the operator.
			if (l <= -9999f || r <= -9999f) {
				res = false;
			} else {
				ope.set(l, r);
				res = ope.evaluate();
			}
		}
		return res;
	}

	public String toString() {
		String res;
		if (ope == null) {
			res = et.toString();
		} else {
			res = lftF.toString() + " " + ope.toString() + " " + rhtF.toString();
		}
		return res;
	}

	public void parse(Context cont) throws ParseException {
		ope = null;
		try {
			// If this throws ParseException, the text is read as a logical expression such as
			// "true", starting from wherever the failed attempt left the cursor.
			lftF = new ExpressionUnaryNumeral(cont);
		} catch (ParseException e) {
			//not expressionnumeral.
			et = new ExpressionUnaryLogical(cont);
		} catch (NumberFormatException e) {
			// Reached when ExpressionNumber's Float.parseFloat rejects a token; "1a<2" yields the
			// token "1a". The error is placed one byte before the cursor.
			throw new ParseException(cont.getIndex() - 1, "Not a number.");
		}

		if (lftF != null) {
			// Each testAndNext consumes only on a whole-token match, so a failed check leaves the
			// cursor for the next one. If nothing matches, ope stays null, and a bare numeral like
			// "5" reaches the syntax error below.
			if (cont.testAndNext("==")) {
				ope = new OperatorEqualFloat();
			} else if (cont.testAndNext("!=")) {
				ope = new OperatorNotEqualFloat();
			} else if (cont.testAndNext("<=")) {
				ope = new OperatorEqualLessFloat();
			} else if (cont.testAndNext(">=")) {
				ope = new OperatorEqualLargerFloat();
			} else if (cont.testAndNext("<")) {
				ope = new OperatorLessFloat();
			} else if (cont.testAndNext(">")) {
				ope = new OperatorLargerFloat();
			}
		}

		if (ope != null) {
			try {
				rhtF = new ExpressionUnaryNumeral(cont);
			} catch (NumberFormatException e) {
				throw new ParseException(cont.getIndex() - 1, "Not a number.");
			}
		} else if (et == null) {
			throw new ParseException(cont.getIndex(), "Syntex error");
		}
	}
}
