/*
 * Float comparison operator ">=" returning true when the left operand is not below the right.
 */
package branodex.formula.operator;

public class OperatorEqualLargerFloat extends OperatorTestFloat {
	
//	コンストラクタ
	public OperatorEqualLargerFloat(){
		
		super(">=");
	}
	
//	Object instanceを作成する
	public Object createInstance() {
		return new OperatorEqualLargerFloat();
	}
	
//	>=演算を行う
	public boolean evaluate(){
		return lft>=rht;
	}
	
}
