/*
 * Operator that divides its first operand by its second: SetParam(a, b) stores both, and a zero
 * divisor makes getErrorString non-empty and execute throw OperatorException.
 */
package SelteFen;

/**
 *
 * <p>Title: 割り算</p>
 *
 * <p>Description 割り算</p>
 *
 * 1つ目の値を2つ目の値を割ります。
 * @see	Operator
 */
public class  	DivideOperator implements Operator{
	int level = 4;
	double param1 = 0.0, param2 = 0.0;
	int paraNum = 2;
	public DivideOperator(){
	}
	public String toString(){
		return getOperatorString();
	}
	public String getOperatorString(){
		return "/";
	}
	public String getDisplayString(){
		return " ÷ ";
	}
	public String getErrorString(){
		if (param2 == 0){
			return "除法の数値は間違いました";
		}
		return "";
	}
	public void SetParam(double param) {
	}
	public void SetParam(double param1, double param2) {
		this.param1 = param1;
		this.param2 = param2;
		paraNum = 2;
	}
	public int getParamNum(){
		return paraNum;
	}
	public int  getLevel()
	{
		return level;
	}
	/**
	 * Example: after SetParam(7, 2) this returns 3.5; after SetParam(7, 0) it throws with the date
	 * and 0.0 in the message.
	 */
	public double execute(String date)throws OperatorException
	{
		if (param2 !=0) return (param1 / param2);
		OperatorException e = new OperatorException();
		e.setErrMsg("データが正しくありません ("+date + "  " + param2+")");
		throw e;
	}
}
