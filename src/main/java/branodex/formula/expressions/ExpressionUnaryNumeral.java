/*
 * Parses and evaluates a signed numeric expression: a "+" or "-" sign recursively wraps the rest
 * of the input, and otherwise a primary numeral is parsed, with the sign operator applied to the
 * inner value when evaluated.
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.operator.OperatorFloatUnary;
import branodex.formula.operator.OperatorMinusUnary;
import branodex.formula.operator.OperatorPlusUnary;

public class ExpressionUnaryNumeral extends ExpressionFloat {

	private OperatorFloatUnary ope; //は、単項+や-のオペレータ

	//コンストラクタ
	public ExpressionUnaryNumeral(Context cont) throws ParseException {
		parse(cont);
	}

	//パース
	public void parse(Context cont) throws ParseException {
		ope = null;
		// The result of this first testAndNext call is not used, so only the tests below choose
		// the operator.
		cont.testAndNext("+");
		if (cont.testAndNext("+")) ope = new OperatorPlusUnary();
		else if (cont.testAndNext("-")) ope = new OperatorMinusUnary();
		// With a sign the rest is parsed as another unary numeral, so "-x" gives a minus node over
		// x and stacked signs nest.
		if (ope != null){
			ef = new ExpressionUnaryNumeral(cont);
		}else{
			ef = new ExpressionPrimaryNumeral(cont);
		}
	}

	//計算
	public float evaluate() {
		float res = 0;
		if (ope != null) {
			// The operand value goes to the operator through set before its evaluate is called, so
			// "-" applied to 2.5 returns -2.5.
			ope.set(ef.evaluate());
			res = ope.evaluate();
		} else {
			res = ef.evaluate();
		}
		return res;
	}

	//テスト用文字列変換
	public String toString(){
		String res = "";
		if (ope != null) res = ope.toString()+ef.toString();
		else res = ef.toString();
		return res;
	}
}
