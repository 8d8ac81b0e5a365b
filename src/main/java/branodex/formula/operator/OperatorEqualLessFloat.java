/*
 * Float comparison operator "<=" returning true when the left operand is not above the right.
 */
package branodex.formula.operator;

public class OperatorEqualLessFloat extends OperatorTestFloat {
	
//	コンストラクタ
	public OperatorEqualLessFloat(){
		
		super("<=");
	}
	
//	Object instanceを作成する
	public Object createInstance() {
		return new OperatorEqualLessFloat();
	}
	
//	<=演算を行う
	public boolean evaluate(){
		return lft<=rht;
	}
}
