/*
 * Reads a reference name from the Context and registers it in the shared ReferanceResouce during
 * parsing, so the name exists with value 0; evaluate looks up its value later. Outside quotes, a
 * name is one token, optionally followed by "." and a second token. Inside quotes, it is
 * everything up to the next '"', delimiters included.
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.EndOfContextException;
import branodex.formula.NoSuchReferanceException;
import branodex.formula.ReferanceResouce;

public class ExpressionReference extends ExpressionFloat {

	String referance;
	ReferanceResouce referanceResouce;
	boolean inDQuotation = false;

	public ExpressionReference(Context cont) throws ParseException {
		parse(cont);
	}

	public ExpressionReference(Context cont, boolean inDQuotation)
			throws ParseException {
		this.inDQuotation = inDQuotation;
		parse(cont);
	}

	public void setInDQuotation(boolean v) {
		this.inDQuotation = v;
	}

	public void parse(Context cont) throws ParseException {

		try {

			// A name cannot begin with a delimiter, so "(", "<" and the like are rejected here
			// before anything is consumed.
			if (cont.isDelimToken() > 0) {
				throw new ParseException(cont.getIndex(), "Not a referance.");
			}
			referanceResouce = cont.getReferanceResouce();

			int index = cont.getIndex();

			if (inDQuotation) {
				// For the quoted text "a<b" the name is a<b, and the closing quote is left for the
				// caller; this call never throws at the end of the text.
				referance = cont.getTokenUntil("\"");
			} else {
				referance = cont.nextToken();
				// "a.b" becomes the single name "a.b". When the name runs to the end of the text,
				// currentChar throws and the catch below registers the name.
				if (cont.currentChar() == '.') {
					cont.nextChar();
					String b = cont.nextToken();
					referance += "." + b;
				}
			}

			referanceResouce.setReferance(referance);

		} catch (EndOfContextException e) {
			// Reached when the name runs to the end of the text; the name is kept and registered.
			// Only an empty name is an error.
			if (referance == null || referance.equals("")) {
				throw new ParseException(cont.getIndex(), "Not found referance.");
			}
			referanceResouce.setReferance(referance);
		}

	}

	public float evaluate() {
		// A name missing from the table prints the exception message and leaves NaN as the result.
		float res = Float.NaN;
		try {
			res = referanceResouce.getValue(referance);
		} catch (NoSuchReferanceException e) {
			System.out.println(e.getMessage() + " :" + referance);
		}
		if (res < 0)
			res = res;

		return res;
	}

	public String toString() {
		return referance;
	}

}
