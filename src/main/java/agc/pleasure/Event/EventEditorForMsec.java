/*
 * Edits a date and time down to milliseconds through seven text fields, separated on screen by
 * slashes, colons and a dot. setDate fills them from a Date in the default time zone, and
 * getDateWithString checks each range and joins the typed text into one string, returning null on
 * any bad field.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class EventEditorForMsec extends AbstractEventEditor {

  /**
   * 日付、時間
   */
  public JTextField year = new JTextField(3);

  public JTextField month = new JTextField(2);

  public JTextField date = new JTextField(2);

  public JTextField hour = new JTextField(2);

  public JTextField min = new JTextField(2);

  public JTextField sec = new JTextField(2);

  public JTextField msec = new JTextField(3);

  public EventEditorForMsec(TrendGraph trendgraph) {
    // The dialog is modal and owned by the graph window; the top panel is filled before
    // initCommonComponent runs.
    dialog = new JDialog(trendgraph, "", true);
    this.trendgraph = trendgraph;
    makeTopPanel();
    initCommonComponent();
  }

  @Override
  protected void makeTopPanel() {
    topPanel.setLayout(new FlowLayout());
    topPanel.add(year);
    topPanel.add(new JLabel("/"));
    topPanel.add(month);
    topPanel.add(new JLabel("/"));
    topPanel.add(date);
    topPanel.add(new JLabel("  "));
    topPanel.add(hour);
    topPanel.add(new JLabel(":"));
    topPanel.add(min);
    topPanel.add(new JLabel(":"));
    topPanel.add(sec);
    topPanel.add(new JLabel("."));
    topPanel.add(msec);
  }

  @Override
  public void setDate(Date day, String additionalString) { // for DB events
    // The extra string is ignored; only the Date is shown.
    setDate(day);
  }

  /**
   * 指定の日時をミリ秒まで各フィールドに設定する。
   */
  @Override
  public void setDate(Date day) {
    TimeZone tz = TimeZone.getDefault();
    Calendar calendar = new GregorianCalendar(tz);
    calendar.setTime(day);
    year.setText("" + calendar.get(Calendar.YEAR));
    // Months from Calendar start at 0, so 7 is shown as 8; values are written without zero
    // padding.
    month.setText("" + (calendar.get(Calendar.MONTH) + 1));
    date.setText("" + calendar.get(Calendar.DATE));
    hour.setText("" + calendar.get(Calendar.HOUR_OF_DAY));
    min.setText("" + calendar.get(Calendar.MINUTE));
    sec.setText("" + calendar.get(Calendar.SECOND));
    // The millisecond part of the time, from 0 to 999: 1060762200123 gives 123.
    msec.setText("" + calendar.get(Calendar.MILLISECOND));
  }

  /**
   * 入力値を検証して日時文字列を返す。不正な場合はnull。
   */
  @Override
  public String getDateWithString() {
    String str = "";
    try {
      if (Integer.parseInt(year.getText()) < 0) {
        return null;
      }
      if (Integer.parseInt(month.getText()) > 12 || Integer.parseInt(month.getText()) <= 0) {
        return null;
      }
      // The day only has to lie in 1 to 31, whatever the month.
      if (Integer.parseInt(date.getText()) <= 0 || Integer.parseInt(date.getText()) > 31) {
        return null;
      }
      if (Integer.parseInt(hour.getText()) < 0 || Integer.parseInt(hour.getText()) > 23) {
        return null;
      }
      if (Integer.parseInt(min.getText()) < 0 || Integer.parseInt(min.getText()) > 59) {
        return null;
      }
      if (Integer.parseInt(sec.getText()) < 0 || Integer.parseInt(sec.getText()) > 59) {
        return null;
      }
      // Milliseconds must be 0 to 999; 1000 or -1 returns null, as does empty or non-numeric text
      // through the NumberFormatException below.
      if (Integer.parseInt(msec.getText()) < 0 || Integer.parseInt(msec.getText()) > 999) {
        return null;
      }
    } catch (NumberFormatException e) {
      return null;
    }
    str = year.getText() + "/" + month.getText() + "/" + date.getText() + " ";
    // The result joins seconds and milliseconds with a colon and keeps the typed text: 2003, 8,
    // 13, 17, 10, 0, 123 give 2003/8/13 17:10:0:123.
    str += hour.getText() + ":" + min.getText() + ":" + sec.getText() + ":" + msec.getText();
    return str;
  }

}
