package branodex.formula;

/**
 * Source of the values that reference names in a formula stand for.
 */
public abstract class AbstractReferanceResouce {

	public abstract float getValue(String expression) throws NoSuchReferanceException;
}
