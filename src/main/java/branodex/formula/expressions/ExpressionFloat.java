package branodex.formula.expressions;

/**
 * Grammar node with a numeric value. ef is the inner node that wrapping nodes delegate to.
 */
public abstract class ExpressionFloat extends Expression {

	protected ExpressionFloat ef;

	public abstract float evaluate();
}
