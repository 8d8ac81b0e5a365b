/*
 * Binary boolean operator "||" that returns the disjunction of the two stored operands.
 */
package branodex.formula.operator;

public class OperatorOr extends OperatorTestBinaryBoolean {

	public OperatorOr(){

		super("||");
	}
	
	public Object createInstance() {
		return new OperatorOr();
	}
	
	public boolean evaluate(){
		return lft||rht;
	}
}
