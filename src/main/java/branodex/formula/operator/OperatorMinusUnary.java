/*
 * Unary float operator "-" that returns the negation of the operand stored through set.
 */
package branodex.formula.operator;

public class OperatorMinusUnary extends OperatorFloatUnary {

//	コンストラクタ
	public OperatorMinusUnary() {
		
		super("-");
	}

//	-演算を行う
	public float evaluate(){
		return -val;
	}
	
//	Object instanceを作成する
	public Object createInstance() {
		return new OperatorMinusUnary();
	} 
}
