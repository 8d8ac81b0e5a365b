package branodex.formula.operator;

/**
 * Operator with a logical result; its operands are given with the subclass's set.
 */
public abstract class OperatorTest extends Operator {

	public OperatorTest(String expression) {
		super(expression);
	}

	public abstract boolean evaluate();
}
