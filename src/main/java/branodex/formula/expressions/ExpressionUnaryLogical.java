/*
 * Parses and evaluates a logical unary expression: each leading "!" adds a negating node over the
 * rest, and anything else is parsed as a primary logical expression.
 */
package branodex.formula.expressions;

import branodex.formula.Context;

public class ExpressionUnaryLogical extends ExpressionTest {

	boolean expressionNot; //は、単項ノットオペレータか
	ExpressionTest et; //は、式

	//コンストラクタ
	public ExpressionUnaryLogical(Context cont) throws ParseException {
		parse(cont);
	}

	//コンテキストをスキャンし式に変換
	public void parse(Context cont) throws ParseException {
		expressionNot = false;
		// Each "!" recurses, so "!!a" builds two nested negating nodes and evaluates back to a.
		if (cont.testAndNext("!")) {
			expressionNot = true;
			et = new ExpressionUnaryLogical(cont);
		} else {
			et = new ExpressionPrimaryLogical(cont);
		}
	}

	//計算
	public boolean evaluate() {
		boolean res = false;
		// The inner expression is evaluated once, and its value is negated only for a "!" node.
		if (expressionNot) res = !et.evaluate();
		else res = et.evaluate();
		return res;
	}

	//テスト用文字列変換
	public String toString(){
		String res = "";
		if (expressionNot) res = "!";
		return res+et.toString();
	}
}
