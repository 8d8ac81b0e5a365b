/*
 * Operator with symbol "." that only carries its text and creates new copies.
 */
package branodex.formula.operator;

public class OperatorDot extends Operator{

	public OperatorDot(){
		super(".");
	}
	
	public Object createInstance() {
		return new OperatorDot();
	}
}
