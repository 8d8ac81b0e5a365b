/*
 * Condition that matches every date, whatever it is.
 */
package branodex.formula.dateconditions;

import java.util.Date;

public class ConditionTrue extends Condition {
  public ConditionTrue() {
  }

  public boolean evaluate(Date d){
  

    return true;
  }
}
