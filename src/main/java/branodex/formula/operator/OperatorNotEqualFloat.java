/*
 * Float comparison operator "!=" returning true when the two stored operands differ as floats.
 */
package branodex.formula.operator;

public class OperatorNotEqualFloat extends OperatorTestFloat {
	
//	コンストラクタ
	public OperatorNotEqualFloat(){
		
		super("!=");
	}
	
//	Object instanceを作成する
	public Object createInstance() {
		return new OperatorNotEqualFloat();
	}
	
	public boolean evaluate(){
		return lft!=rht;
	}
}
