/*
 * Boolean binary node: the left side is always evaluated, and when an operator is set the right
 * side is also evaluated and both are combined.
 */
package branodex.formula.expressions;

import branodex.formula.operator.OperatorTestBinaryBoolean;

public abstract class ExpressionTestBinaryBoolean extends ExpressionTestBinary{

	//演算子
	private OperatorTestBinaryBoolean ope;

	//演算子のセット
	public void setOperatorTest(OperatorTestBinaryBoolean o){
		// The operator is stored in the parent and also kept here with its boolean type, so
		// evaluate can pass it boolean operands.
		super.setOperatorTest(o);
		ope=o;
	}

	//計算
	public boolean evaluate() {
		boolean res;
		boolean l = lft.evaluate();
		
		res = l;
		// Without an operator the left value is the result and rht is not evaluated.
		if (ope != null) {
			boolean r = rht.evaluate();
			ope.set(l, r);
			res = ope.evaluate();
		}
		return res;
	}
}
