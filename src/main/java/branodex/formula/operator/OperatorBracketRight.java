/*
 * Operator with symbol ")" that only carries its text and creates new copies.
 */
package branodex.formula.operator;

public class OperatorBracketRight extends Operator{

	public OperatorBracketRight(){
		super(")");
	}
	
	public Object createInstance() {
		return new OperatorBracketRight();
	}
}
