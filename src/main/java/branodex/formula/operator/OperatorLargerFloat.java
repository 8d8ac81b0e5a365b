/*
 * Float comparison operator ">" returning true only when the left operand is strictly greater.
 */
package branodex.formula.operator;

public class OperatorLargerFloat extends OperatorTestFloat {

//	コンストラクタ
	public OperatorLargerFloat(){
		
		super(">");
	}
	
//	Object instanceを作成する
	public Object createInstance() {
		return new OperatorLargerFloat();
	}
	
//	>演算を行う
	public boolean evaluate(){
		return lft>rht;
	}
}
