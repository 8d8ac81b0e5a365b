/*
 * Subtraction operator that also works as a one-operand form. The last SetParam call decides
 * paraNum, and execute returns param1 - param2 for two operands or param1 unchanged for one.
 */
package SelteFen;

public class MinusOperator
    implements Operator {
  int level = 1;
  double param1 = .0;
  double param2 = .0;
  int paraNum = 2;

  public MinusOperator() {
  }

  public String toString() {
    return getOperatorString();
  }

  public String getOperatorString() {
    return "-";
  }

  public String getDisplayString() {
    return "— ";
  }

  public MinusOperator(double para) {
  }

  public String getErrorString() {
    return "";
  }

  public void SetParam(double param) {
    param1 = param;
    paraNum = 1;
  }

  public void SetParam(double param1, double param2) {
    this.param1 = param1;
    this.param2 = param2;
    paraNum = 2;
  }

  public int getParamNum() {
    return paraNum;
  }

  public int getLevel() {
    return level;
  }

  public double execute(String date) {
    // After SetParam(7), execute gives 7, while after SetParam(7, 3) it gives 4.
    if(paraNum==1){
      return param1;
    }
    return (param1 - param2);
  }
}
