/*
 * Unary boolean operator "!" that returns the negation of its stored operand and reports its
 * symbol through toString.
 */
package branodex.formula.operator;

public class OperatorNot extends OperatorTestUnary {

//	コンストラクタ
	public OperatorNot(){

		super("!");
	}
	
//	Object instanceを作成する
	public Object createInstance() {
		return new OperatorNot();
	}
	
//	!演算を行う
	public boolean evaluate(){
		return !val;
	}
	
//	オペレータを文字列で返す
	public String toString(){
		return expression;
	}
}
