/*
 * Base type for operators: each one can create a fresh instance of itself and report its symbol as
 * text.
 */
package branodex.formula.operator;

public abstract class AbstractOperator {
	//インスタンスを生成して返す
	public abstract Object createInstance();
	//オペレータを文字列で返す
	public abstract String toString();

}
