/*
 * Unary square-root operator: SetParam(double) stores the operand and execute returns its square
 * root.
 */
package SelteFen;

public class RootOperator
    implements Operator {
  int level = 1;
  double param1 = .0;
  int paraNum = 1;

  public RootOperator() {
  }

  public String getOperatorString() {
    return "√";
  }

  public String getDisplayString() {
    return "√ ";
  }

  public String toString(){
    return this.getOperatorString();
  }
  public String getErrorString(){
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

  public double execute(String date) throws OperatorException{
    // Only positive operands pass, so zero and negatives both throw an OperatorException whose
    // message carries the date and the rejected value.
    if(param1>0){
      return Math.sqrt(param1);
    }
    OperatorException e = new OperatorException();
    e.setErrMsg("データが正しくありません　("+date+"  "+param1+")");
    throw e;
  }
}
