package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.operator.OperatorAnd;

public class ExpressionConditionalAnd extends ExpressionTestBinaryBoolean{

	public ExpressionConditionalAnd(Context cont) throws ParseException {
		parse(cont);
	}

	/**
	 * Right-recursive: the part after "&&" is parsed as an AND expression, so "a&&b||c" groups as
	 * (a && b) || c.
	 */
	public void parse(Context cont) throws ParseException {
		lft = new ExpressionCompare(cont);
		if(cont.testAndNext("&&")){
			this.setOperatorTest(new OperatorAnd());
			rht = new ExpressionConditionalAnd(cont);
		}
	}
}
