/*
 * Base for binary boolean operators: set stores both operands, and a subclass's evaluate then
 * combines them, so set must be called first.
 */
package branodex.formula.operator;

public abstract class OperatorTestBinaryBoolean extends OperatorTest {

//	コンストラクタ
	public OperatorTestBinaryBoolean(String expression) {
		
		super(expression);
	}
	
	protected boolean lft;
	protected boolean rht;
	
//	setter	
	public void set(boolean lft, boolean rht){
		this.lft = lft;
		this.rht = rht;
	}
	
//	オペレータを文字列で返す
	public String toString(){
		return expression;
	}
	
	
}
