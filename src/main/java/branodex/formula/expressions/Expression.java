/*
 * Base of the formula grammar nodes: parse reads tokens from the shared Context cursor, and
 * toString renders the parsed form.
 */
package branodex.formula.expressions;

import branodex.formula.Context;

public abstract class Expression{

	public abstract void parse(Context cont) throws ParseException;
	public abstract String toString();
	
}
