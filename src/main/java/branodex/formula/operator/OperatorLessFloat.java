/*
 * Float comparison operator "<" returning true only when the left operand is strictly smaller.
 */
package branodex.formula.operator;

public class OperatorLessFloat extends OperatorTestFloat {

//	コンストラクタ	
	public OperatorLessFloat(){
		
		super("<");
	}
	
//	Object instanceを作成する
	public Object createInstance() {
		return new OperatorLessFloat();
	}
	
//	<演算を行う
	public boolean evaluate(){
		return lft<rht;
	}
	
}
