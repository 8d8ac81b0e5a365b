/*
 * Gives a single masked text field for DB events whose timestamp is followed by an extra part; the
 * two-argument setDate fills it and getDateWithString hands back its value unchanged.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.FlowLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.text.MaskFormatter;

/**
 * DBのtimeTypeがcustomizedの場合用のイベントエディタ。
 */
public class EventEditorForCustmizeTimeTypeDB extends AbstractEventEditor {

  JFormattedTextField formattedtextfield;

  public EventEditorForCustmizeTimeTypeDB(TrendGraph trendgraph) {
    dialog = new JDialog(trendgraph, "", true);
    this.trendgraph = trendgraph;
    makeTopPanel();
    initCommonComponent();
  }

  @Override
  protected void makeTopPanel() {
    try {
      // Each # accepts one digit, and unfilled positions show the placeholder 0, so the text keeps
      // the 27-character layout of date, time and a ###.### tail.
      MaskFormatter format = new MaskFormatter(
        "####/##/## ##:##:## ###.###");
      format.setPlaceholderCharacter('0');
      formattedtextfield = new JFormattedTextField(format);
      formattedtextfield.setValue("2003/08/13 17:10:00 100.200");
    }
    catch (ParseException e) {
      // If the mask cannot be built, the error is shown and nothing is added to the panel, leaving
      // the field unassigned.
      JOptionPane.showMessageDialog(null, "FormattedTextField can not be constructed.\n" + e.toString(),
                                    "Error", JOptionPane.ERROR_MESSAGE);
      return;
    }
    topPanel.setLayout(new FlowLayout());
    topPanel.add(formattedtextfield);
  }

  @Override
  public void setDate(Date day, String additionalString) { // for DB events
    String tmpstr = "";
    TimeZone tz = TimeZone.getDefault();
    // The date part follows the format named in PropertyList.secDBDateFormat, and the additional
    // string is appended after one space to fill the rest of the field.
    SimpleDateFormat sd = new SimpleDateFormat(PropertyList.secDBDateFormat);
    tmpstr = sd.format(day);
    System.out.println(tmpstr + " " + additionalString);
    formattedtextfield.setValue(tmpstr + " " + additionalString);
  }

  /**
   * AbstractEventEditorの仮想関数につき。
   */
  @Override
  public void setDate(Date day) {
  }

  /**
   * 入力フィールドの値をそのまま返す。
   */
  @Override
  public String getDateWithString() {
    // Returns the field's last committed value without any range check.
    return (String) formattedtextfield.getValue();
  }

}
