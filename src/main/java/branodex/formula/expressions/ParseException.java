package branodex.formula.expressions;

/**
 * Syntax error in a formula; errorPos is the index in the space-stripped text.
 */
public class ParseException extends Exception {

	private int errorPos;

	public ParseException(int pos, String msg) {
		super(msg);
		this.errorPos = pos;
	}

	public int getErrorPos() {
		return errorPos;
	}
}
