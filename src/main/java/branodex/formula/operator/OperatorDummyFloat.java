/*
 * Unary float operator with an empty symbol whose evaluate returns its operand unchanged.
 */
package branodex.formula.operator;

public class OperatorDummyFloat extends OperatorFloatUnary {

	public OperatorDummyFloat() {
		super("");

	}
	
	public float evaluate(){
		return val;
	}
	
	public Object createInstance() {
		return new OperatorDummyFloat();
	}
}
