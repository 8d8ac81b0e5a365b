/*
 * Operator with symbol "(" that only carries its text and creates new copies.
 */
package branodex.formula.operator;

public class OperatorBracketLeft extends Operator{

	public OperatorBracketLeft(){
		super("(");
	}
	
	public Object createInstance() {
		return new OperatorBracketLeft();
	}
}
