package branodex.formula;

/**
 * Thrown when a reference name has no value in the resource.
 */
public class NoSuchReferanceException extends Exception {

	public NoSuchReferanceException() {
		super("No such referance.");
	}
}
