package branodex.formula.operator;

/**
 * Numeric operator with one operand.
 */
public abstract class OperatorFloatUnary extends Operator {

	protected float val;

	public OperatorFloatUnary(String expression) {
		super(expression);
	}

	public void set(float val) {
		this.val = val;
	}

	public abstract float evaluate();
}
