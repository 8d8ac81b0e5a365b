/*
 * Command-line check that parses the formula held in the Context with the OR grammar. It prints
 * the parsed form with its boolean result, or prints the parse error with a caret under its
 * position. Any references are registered with value 0 during parsing.
 */
package branodex.formula;

import branodex.formula.expressions.ExpressionConditionalOr;
import branodex.formula.expressions.ExpressionTest;
import branodex.formula.expressions.ParseException;

/**
 * Parses and evaluates a formula and prints the result.
 */
public class testFomula {

	public testFomula() {

		ExpressionTest et = new ExpressionConditionalOr();
		ReferanceResouce rr = new ReferanceResouce();

		boolean flag = true;
		String text;

		Context cont = new Context("", rr);

		try {
			et.parse(cont);
			// Parsing stops at the first text the grammar cannot continue with, so leftover text
			// such as a trailing ")" is reported here.
			if (cont.remain() > 0)
				throw new ParseException(cont.getIndex(), "Syntax error.");

			text = et.toString();
			boolean result = et.evaluate();

			System.out.println(text + " = " + Boolean.toString(result));

		} catch (ParseException e) {
			System.out.println(e.getMessage());
			System.out.println(cont.getContext());
			// The caret offset counts bytes of the lowercase, space-stripped text that getContext
			// prints on the line above.
			for (int i = 0; i < e.getErrorPos(); i++) {
				System.out.print("-");
			}
			System.out.println("^");
		}

	}

	public static void main(String[] args) {
		new testFomula();
	}
}
