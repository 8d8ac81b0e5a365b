package branodex.formula;

/**
 * Thrown by Context when a read goes past the end of the formula text.
 */
public class EndOfContextException extends Exception {

	public EndOfContextException() {
		super("End of context.");
	}
}
