package branodex.formula.expressions;

/**
 * Grammar node with a logical value.
 */
public abstract class ExpressionTest extends Expression {

	public abstract boolean evaluate();
}
