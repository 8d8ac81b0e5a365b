/*
 * Parses a decimal literal, made of digits with an optional "." and fraction, and holds it as a
 * float.
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.EndOfContextException;

public class ExpressionNumber extends ExpressionFloat {
	float value;

	public ExpressionNumber(Context cont) throws ParseException {
		parse(cont);
	}

	/**
	 * Peeks without moving: true when the current byte is 1 to 9, or when the whole next token is
	 * "0". A token like "05" fails, because it is neither.
	 */
	public static boolean test(Context cont) {
		boolean res = false;
		try {
			int ch = cont.currentChar() - (int) '0';
			if (ch > 0 && ch <= 9 || cont.testToken("0")) {
				res = true;
			}

		} catch (EndOfContextException e) {
			res = false;
		}
		return res;
	}

	public void parse(Context cont) throws ParseException {
		String a = "";

		int index = cont.getIndex();

		try {
			a = cont.nextToken();
			// The integer part stops at "." because "." is a delimiter, so "1.5" is read as "1",
			// ".", "5". End of text after the integer part is caught below, and the digits read so
			// far are kept.
			if (cont.currentChar() == '.') {
				cont.nextChar();
				String b = cont.nextToken();
				a += "." + b;
			}
		} catch (EndOfContextException e) {
		}


		// Letters inside the token, as in "1a", make parseFloat throw NumberFormatException, which
		// ExpressionCompare turns into a ParseException.
		value = Float.parseFloat(a);

	}

	public float evaluate() {
		return value;
	}

	public String toString() {
		return Float.toString(value);
	}

}
