/*
 * Validates date-time strings against patterns taken from PropertyList, and returns them
 * normalized to the database timestamp text, or null when no pattern fits. Each check tries the
 * full pattern first, then a shorter one, and pads the missing seconds or fraction with zeros. The
 * microsecond check splits off the fraction itself, validates the rest through the seconds check,
 * and rebuilds a fixed-width fraction. Parser and token state live in instance fields that every
 * call overwrites.
 */
package agc.pleasure.TrendGraph.comment;

import agc.pleasure.TrendGraph.PropertyList;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * このクラスではテーブルに書き込むデータが正しいものかどうかをチェック
 * 正しい場合はそのTimestampを返す
 * 間違いのある場合はnullを返す。
 */
public class TableContentChecker {
  SimpleDateFormat sdf;
  /**
   * Records the primary pattern of the last second-level or millisecond-level check.
   */
  public String checkDateFormatString = "";
  StringTokenizer st;
  int couter;
  String date;
  String time;
  String addTime;
  int msec;
  int usec;

  /**
   * 秒までのDate形式でフォーマットが正しいかぎり、日付と時刻のデータを返す。
   * データベースのテーブルがこの時刻表記のtimestamp型の場合にはこれを使う
   * @param yyMMddhhmmss String
   * @return String　null=failed
   */
  public String checkDateFormatOfSecDB(String yyMMddhhmmss) {
    checkDateFormatString = PropertyList.secDBDateFormat;
    sdf = new SimpleDateFormat(PropertyList.secDBDateFormat);
    try {
      // Parsing and reformatting puts the value back into the exact pattern; a strict parse rejects
      // out-of-range fields and trailing text.
      return parseStrict(yyMMddhhmmss);
    }
    catch (ParseException e) {
    }

    /**
     * 秒の無い場合
     */
    sdf = new SimpleDateFormat(PropertyList.secDBDateFormatNoSec);
    try {
      // The shorter pattern lacks seconds, so ":00" is appended to match the full form.
      return parseStrict(yyMMddhhmmss) + ":00";
    }
    catch (ParseException e) {
      return null;
    }
  }

  private String parseStrict(String value) throws ParseException {
    // Non-lenient parsing rejects out-of-range fields, such as a 13th month, instead of rolling
    // them over.
    sdf.setLenient(false);
    ParsePosition pos = new ParsePosition(0);
    Date d = sdf.parse(value, pos);
    // Turning both failure forms into a ParseException lets callers fall through to the next
    // pattern with a single catch.
    if (d == null || pos.getIndex() != value.length()) {
      throw new ParseException(value, pos.getIndex());
    }
    return sdf.format(d);
  }

  /**
   * ミリ秒までのDate形式でフォーマットが正しいかぎり、日付と時刻のデータを返す。
   * データベースのテーブルがこの時刻表記の場合にはこれを使う
   * @param yyMMddhhmmssSSS String
   * @return String null=failed
   */
  public String checkDateFormatOfMsecDB(String yyMMddhhmmssSSS) {
    checkDateFormatString = PropertyList.msecDBDateFormat;
    sdf = new SimpleDateFormat(PropertyList.msecDBDateFormat);
    try {
      return parseStrict(yyMMddhhmmssSSS);
    }
    catch (ParseException e) {
    }
    /**
     * 秒以下の無い数
     */
    sdf = new SimpleDateFormat(PropertyList.secDBDateFormat);
    try {
      // Text with only seconds precision gets ".000" so the result matches the millisecond layout.
      return parseStrict(yyMMddhhmmssSSS) + ".000";
    }
    catch (ParseException e2) {
      return null;
    }
  }

  /**
   * マイクロ秒までのDate形式でフォーマットが正しいかぎり、日付と時刻のデータを返す。
   * データベースのテーブルがこの時刻表記の場合にはこれを使う
   * @param yyMMddhhmmss_SSSmmm String
   * @return String null = failed
   */
  public String checkDateFormatOfMicrosecDB(String yyMMddhhmmss_SSSmmm) {
    // Only the first three space-separated tokens are used: the date, the time, and a dotted
    // fraction of which only the first two parts count.
    st = new StringTokenizer(yyMMddhhmmss_SSSmmm, " ");
    date = null;
    time = null;
    if (st.hasMoreTokens()) {
      date = st.nextToken();
    }
    if (st.hasMoreTokens()) {
      time = st.nextToken();
    }
    if (st.hasMoreTokens()) {
      addTime = st.nextToken();
      st = new StringTokenizer(addTime, ".");
      // 欠けている部分は0として扱う
      msec = 0;
      usec = 0;
      if (st.hasMoreTokens()) {
        try {
          msec = Integer.parseInt(st.nextToken());
        }
        catch (NumberFormatException e) {
          msec = 0;
        }
      }
      if (st.hasMoreTokens()) {
        try {
          usec = Integer.parseInt(st.nextToken());
        }
        catch (NumberFormatException e) {
          usec = 0;
        }
      }

      // Each part is padded to three digits, so msec 12 and usec 5 give "012.005"; values of 1000
      // or more keep all their digits.
      if (msec < 10) {
        addTime = "00" + msec;
      }
      else if (msec < 100) {
        addTime = "0" + msec;
      }
      else {
        addTime = "" + msec;
      }

      if (usec < 10) {
        addTime += ".00" + usec;
      }
      else if (usec < 100) {
        addTime += ".0" + usec;
      }
      else {
        addTime += "." + usec;
      }
    }
    else {
      // Without a third token the fraction is all zeros.
      addTime = "000.000";
    }
    // The date and time are validated and normalized by the seconds check, which may also append
    // ":00"; a null result rejects the whole value.
    date = checkDateFormatOfSecDB(date + " " + time);
    if (date == null) {
      return null;
    }

    return date + " " + addTime;
  }

}
