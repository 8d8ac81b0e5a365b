/*
 * Unary float operator "+" that returns the operand stored through set unchanged.
 */
package branodex.formula.operator;

public class OperatorPlusUnary extends OperatorFloatUnary {

//	コンストラクタ
	public OperatorPlusUnary() {
		
		super("+");
	}
	
//	+演算を行う
	public float evaluate(){
		return val;
	}
	
//	Object instanceを作成する
	public Object createInstance() {
		return new OperatorPlusUnary();
	}
}
