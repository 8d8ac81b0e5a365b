package branodex.formula.operator;

/**
 * Logical operator with one operand.
 */
public abstract class OperatorTestUnary extends OperatorTest {

	protected boolean val;

	public OperatorTestUnary(String expression) {
		super(expression);
	}

	public void set(boolean val) {
		this.val = val;
	}
}
