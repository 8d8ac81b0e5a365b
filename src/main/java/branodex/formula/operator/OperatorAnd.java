/*
 * Binary boolean operator "&&" that returns the conjunction of the two operands stored by set.
 */
package branodex.formula.operator;

public class OperatorAnd extends OperatorTestBinaryBoolean{
	
//	コンストラクタ
	public OperatorAnd(){

		super("&&");
	}
	
//	Object instanceを作成する
	public Object createInstance() {
		return new OperatorAnd();
	}
	
//	&&演算を行う
	public boolean evaluate(){
		return lft&&rht;
	}

}
