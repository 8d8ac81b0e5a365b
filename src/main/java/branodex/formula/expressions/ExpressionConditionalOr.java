/*
 * Top rule of the boolean grammar: an AND expression, then, after "||", another OR expression as
 * the right operand, so "a||b||c" nests as a || (b || c).
 */
package branodex.formula.expressions;

import branodex.formula.Context;
import branodex.formula.operator.OperatorOr;

public class ExpressionConditionalOr extends ExpressionTestBinaryBoolean {


  /**
   * Leaves both operands unset; parse must run before evaluate or toString.
   */
  public ExpressionConditionalOr(){}
  public ExpressionConditionalOr(Context cont) throws ParseException {
    parse(cont);
  }



  public void parse(Context cont) throws ParseException {

    lft = new ExpressionConditionalAnd(cont);
    if(cont.testAndNext("||")){
      this.setOperatorTest(new OperatorOr());
      rht = new ExpressionConditionalOr(cont);
    }
  }
}
