package branodex.formula.operator;

/**
 * Comparison of two numbers.
 */
public abstract class OperatorTestFloat extends OperatorTest {

	protected float lft;
	protected float rht;

	public OperatorTestFloat(String expression) {
		super(expression);
	}

	public void set(float lft, float rht) {
		this.lft = lft;
		this.rht = rht;
	}
}
