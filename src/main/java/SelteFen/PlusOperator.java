/*
 * Two-operand addition operator: SetParam(a, b) stores both operands and execute returns their
 * sum.
 */
package SelteFen;

public class PlusOperator
    implements Operator {
  int level = 1;
  double param1 = .0;
  double param2 = .0;
  int paraNum = 2;

  public PlusOperator() {
  }

  public String getOperatorString() {
    return "+";
  }

  public String getDisplayString() {
    return " ＋";
  }

  public String toString(){
    return this.getOperatorString();
  }
  public String getErrorString(){
    return "";
  }

  /**
   * The one-argument form is ignored; operands and paraNum keep their previous values, so execute
   * adds the last pair set.
   */
  public void SetParam(double param) {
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
    return param1+param2;
  }
}
