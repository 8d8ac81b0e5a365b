/*
 * Unary base-10 logarithm operator: SetParam(double) stores the operand and execute returns its
 * log10, rejecting operands that are zero or negative.
 */
package SelteFen;

public class LogOperator
    implements Operator {
  int level = 1;
  double param1 = .0;
  int paraNum = 1;

  public LogOperator() {
  }

  public String getOperatorString() {
    return "log";
  }

  public String getDisplayString() {
    return "log";
  }

  public String toString() {
    return getOperatorString();
  }

  public String getErrorString() {
    return "";
  }

  public void SetParam(double param) {
    param1 = param;
    paraNum = 1;
  }

  public void SetParam(double param1, double param2) {
  }

  public int getParamNum() {
    return paraNum;
  }

  public int getLevel() {
    return level;
  }

  public double execute(String date) throws OperatorException {
    if(param1>0){
      // Change of base from the natural log: for 100, ln(100)/ln(10) gives 2.
      return Math.log(param1)/Math.log(10); //log関数は自然対数計算
    }
    OperatorException e = new OperatorException();
    e.setErrMsg("データが正しくありません ("+date+"  "+param1+")");
    throw e;
  }
}
