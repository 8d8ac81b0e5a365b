/*
 * Float comparison operator "==" that tests the two stored operands for exact float equality.
 */
package branodex.formula.operator;

public class OperatorEqualFloat extends OperatorTestFloat {
	
//	コンストラクタ
	public OperatorEqualFloat() {
		
		super("==");
	}
	
//	Object instanceを生成
	public Object createInstance() {
		return new OperatorEqualFloat();
	}
	
//	==演算を行う
	public boolean evaluate(){
		return lft==rht;
	}
}
