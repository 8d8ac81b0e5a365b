/*
 * Holds an operator's symbol, fixed at construction, and returns it from toString for the operator
 * subclasses.
 */
package branodex.formula.operator;

public abstract class Operator extends AbstractOperator{

	protected String expression;

	//コンストラクタ
	public Operator(String expression){
		this.expression=expression;
	}

	//オペレータを文字列で返す
	public String toString(){
		return expression;
	}
}
