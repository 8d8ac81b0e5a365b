package SelteFen;

/**
 * An operator of the calculator: its formula text, its button text, its parameters (one for
 * unary, two for binary operators), its precedence level and the calculation.
 */
public interface Operator {
  String getOperatorString();

  String getDisplayString();

  String getErrorString();

  void SetParam(double param);

  void SetParam(double param1, double param2);

  int getParamNum();

  int getLevel();

  double execute(String date) throws OperatorException;
}
