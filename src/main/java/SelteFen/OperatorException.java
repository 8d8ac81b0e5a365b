package SelteFen;

/**
 * Thrown by an operator whose parameters it cannot compute; the message names date and value.
 */
public class OperatorException extends Exception {
  private String errMsg = "";

  public void setErrMsg(String msg) {
    errMsg = msg;
  }

  public String getErrMsg() {
    return errMsg;
  }

  public String getMessage() {
    return errMsg;
  }
}
