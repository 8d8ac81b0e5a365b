package SelteFen;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Stack;

/**
 * Checks and evaluates a formula of the calculator: quoted tags ("TAG"), numbers, brackets and
 * the operators of getOperatorArray. Binary operators bind by getLevel (higher first, equal levels
 * from the left); a one-parameter operator stands before its operand. A blank (-9999) operand
 * gives a blank result; an operator that throws gives a blank and counts as an error.
 */
public class Calculation {
  static final float BLANK = -9999;
  static final String LOG_FILE = "DBCalculator.log";
  private ArrayList operatorArray = new ArrayList();
  private int error = 0;

  public Calculation() {
    operatorArray.add(new PlusOperator());
    operatorArray.add(new MinusOperator());
    operatorArray.add(new MultiOperator());
    operatorArray.add(new DivideOperator());
    operatorArray.add(new LogOperator());
    operatorArray.add(new RootOperator());
  }

  public ArrayList getOperatorArray() {
    return operatorArray;
  }

  /** How many values of the last getArrayResult could not be computed. */
  public int getError() {
    return error;
  }

  /** True when f parses and every quoted tag in it is one of tags. */
  public boolean isRightFormula(String[] tags, String f) {
    try {
      ArrayList postfix = toPostfix(f);
      for (int i = 0; i < postfix.size(); i++) {
        Object t = postfix.get(i);
        if (t instanceof String && ((String) t).startsWith("$")) {
          String tag = ((String) t).substring(1);
          boolean found = false;
          for (int j = 0; tags != null && j < tags.length && !found; j++)
            found = tag.equals(tags[j]);
          if (!found) return false;
        }
      }
      return true;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  /**
   * Evaluates f for each of size samples; hash maps "$"+tag to the tag's values. start is the
   * date of the first sample, samplingSec the step, used in the error messages; with log set they
   * are also appended to DBCalculator.log.
   */
  public float[] getArrayResult(String f, Hashtable hash, int size, String start, int samplingSec,
                                boolean log) {
    error = 0;
    ArrayList postfix = toPostfix(f);
    float[] result = new float[size];
    SimpleDateFormat format = new SimpleDateFormat(
        start != null && start.indexOf('-') > 0 ? "yyyy/MM/dd-HH:mm:ss" : "yyyy/MM/dd HH:mm:ss");
    Date first = null;
    try {
      first = format.parse(start);
    } catch (Exception e) {
    }
    PrintWriter out = null;
    if (log) {
      try {
        out = new PrintWriter(new FileWriter(LOG_FILE, true));
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    try {
      for (int i = 0; i < size; i++) {
        String date = first == null ? start + " +" + (i * samplingSec) + "s"
            : format.format(new Date(first.getTime() + (long) i * samplingSec * 1000));
        try {
          result[i] = (float) evaluate(postfix, hash, i, date);
        } catch (OperatorException e) {
          error++;
          result[i] = BLANK;
          if (out != null) out.println(e.getErrMsg());
        }
      }
      if (out != null) out.println(f + " : " + size + " values, " + error + " errors");
    } finally {
      if (out != null) out.close();
    }
    return result;
  }

  private double evaluate(ArrayList postfix, Hashtable hash, int index, String date)
      throws OperatorException {
    Stack stack = new Stack();
    for (int i = 0; i < postfix.size(); i++) {
      Object t = postfix.get(i);
      if (t instanceof Operator) {
        Operator op = (Operator) t;
        double p2 = ((Double) stack.pop()).doubleValue();
        double p1 = op.getParamNum() == 2 ? ((Double) stack.pop()).doubleValue() : p2;
        if (p1 == BLANK || p2 == BLANK) {
          stack.push(Double.valueOf(BLANK));
          continue;
        }
        if (op.getParamNum() == 2) op.SetParam(p1, p2);
        else op.SetParam(p2);
        stack.push(Double.valueOf(op.execute(date)));
      } else if (((String) t).startsWith("$")) {
        float[] values = (float[]) hash.get(t);
        stack.push(Double.valueOf(values != null && index < values.length ? values[index] : BLANK));
      } else {
        stack.push(Double.valueOf((String) t));
      }
    }
    return ((Double) stack.pop()).doubleValue();
  }

  /**
   * The formula in postfix order: Operator objects, "$tag" and number strings. Throws
   * IllegalArgumentException at the first token that does not fit.
   */
  private ArrayList toPostfix(String f) {
    ArrayList out = new ArrayList();
    Stack ops = new Stack();
    boolean expectOperand = true;
    int i = 0;
    while (i < f.length()) {
      char c = f.charAt(i);
      if (Character.isWhitespace(c)) {
        i++;
      } else if (c == '"') {
        int end = f.indexOf('"', i + 1);
        if (!expectOperand || end < 0) throw new IllegalArgumentException(f);
        out.add("$" + f.substring(i + 1, end));
        expectOperand = false;
        i = end + 1;
      } else if (Character.isDigit(c) || c == '.' || (c == '-' && expectOperand)) {
        int end = i + 1;
        while (end < f.length() && (Character.isDigit(f.charAt(end)) || f.charAt(end) == '.')) end++;
        String number = f.substring(i, end);
        try {
          Double.parseDouble(number);
        } catch (NumberFormatException e) {
          throw new IllegalArgumentException(f);
        }
        if (!expectOperand) throw new IllegalArgumentException(f);
        out.add(number);
        expectOperand = false;
        i = end;
      } else if (c == '(') {
        if (!expectOperand) throw new IllegalArgumentException(f);
        ops.push("(");
        i++;
      } else if (c == ')') {
        if (expectOperand) throw new IllegalArgumentException(f);
        while (!ops.isEmpty() && ops.peek() instanceof Operator) out.add(ops.pop());
        if (ops.isEmpty()) throw new IllegalArgumentException(f);
        ops.pop();
        i++;
      } else {
        Operator op = null;
        for (int j = 0; j < operatorArray.size() && op == null; j++) {
          Operator o = (Operator) operatorArray.get(j);
          if (f.startsWith(o.getOperatorString(), i)) op = o;
        }
        if (op == null || expectOperand != (op.getParamNum() == 1))
          throw new IllegalArgumentException(f);
        if (op.getParamNum() == 2) {
          while (!ops.isEmpty() && ops.peek() instanceof Operator
                 && ((Operator) ops.peek()).getLevel() >= op.getLevel())
            out.add(ops.pop());
        }
        ops.push(op);
        expectOperand = true;
        i += op.getOperatorString().length();
      }
    }
    if (expectOperand) throw new IllegalArgumentException(f);
    while (!ops.isEmpty()) {
      Object o = ops.pop();
      if (!(o instanceof Operator)) throw new IllegalArgumentException(f);
      out.add(o);
    }
    return out;
  }
}
