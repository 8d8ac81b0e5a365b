/*
 * Picks a number literal, a bracketed numeral or a named reference by peeking at the next token,
 * and keeps the chosen node in ef. "true" and "false" are refused with a ParseException rather
 * than being taken as reference names.
 */
package branodex.formula.expressions;

import branodex.formula.Context;

public class ExpressionPrimaryNumeral extends ExpressionFloat {
	
	public ExpressionPrimaryNumeral(Context cont) throws ParseException {
		parse(cont);
	}

	public void parse(Context cont) throws ParseException {

		int index = 0;
		try {
			index = cont.getIndex();
			if (ExpressionNumber.test(cont)) {
				ef = new ExpressionNumber(cont);
			} else if (cont.testToken("(")) {
				ef = new ExpressionBracketFloat(cont);
			} else if (cont.isNextTokenSpecialWord()) {
				throw new ParseException(cont.getIndex(),
						"It is a special word.");
			} else {
				ef = new ExpressionReferenceExpression(cont);
			}

		} catch (ParseException e) {
			// On any parse failure the cursor goes back to where this rule began, so the next
			// alternative reads the same text.
			cont.setIndex(index);
			throw e;
		}
	}

	public float evaluate() {

		return ef.evaluate();
	}

	public String toString() {
		return  ef.toString();
	}

}
