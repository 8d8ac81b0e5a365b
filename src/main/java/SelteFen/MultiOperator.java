/*
 * Two-operand multiplication operator whose execute returns param1 * param2; its level is 4,
 * against 1 for the plus, minus, log and root operators.
 */
package SelteFen;

public class MultiOperator
    implements Operator {
  int level = 4;
  double param1 = .0;
  double param2 = .0;
  int paraNum = 2;

  public MultiOperator() {
  }

  public String getOperatorString() {
    return "*";
  }

  public String toString() {
    return getOperatorString();
  }

  public String getErrorString() {
    return "";
  }

  public String getDisplayString() {
    return " X ";
  }

  /**
   * Ignored, so paraNum stays 2 and execute still multiplies the last pair set.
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
    return param1 * param2;
  }
}
