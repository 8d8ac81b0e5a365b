package agc.tool.autoOut;

import static agc.tool.capture.SampleDB.waitFor;
import static org.junit.Assert.assertTrue;

import agc.tool.capture.SampleDB;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The earlier scheduled CSV export, started from its main with a saved setting. */
public class OracleTransferTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** A weekly run after an earlier export starts at the end that export saved. */
  @Test(timeout = 120000)
  public void weeklyRunStartsAtTheSavedEnd() throws Exception {
    File loc = SampleDB.make(tmp.getRoot(), 1, (k, l, i) -> i);
    File capt = new File(tmp.getRoot(), "w.plscapt");
    SampleDB.text(capt, "plsFileName," + loc + "\ncaptureStartDate,2024/1/1 0:00:00\ncaptureEndDate,2024/1/1 0:10:00\n"
        + "isOriginalData,true,0\n[SelectedChannelListStart]\n\"TAG1\",\"Channel1\"\n[SelectedChannelListEnd]\n");
    File out = new File(tmp.getRoot(), "out.csv");
    SwingUtilities.invokeAndWait(() -> oracleTransfer.main(new String[] {"-input:" + capt}));
    oracleTransfer o = waitFor(() -> {
      for (Frame f : Frame.getFrames()) if (f instanceof oracleTransfer && f.isShowing()) return (oracleTransfer) f;
      return null;
    });
    try {
      Files.write(o.lasttimeFile.toPath(), "2024/1/1  1:00:00\n".getBytes());
      while (Calendar.getInstance().get(Calendar.SECOND) > 50) Thread.sleep(500);
      Calendar now = Calendar.getInstance();
      SwingUtilities.invokeAndWait(() -> {
        o.schedulepanel.everyWeekRadioButton.setSelected(true);
        JCheckBox[] days = {o.schedulepanel.sundayCheckBox, o.schedulepanel.mondayCheckBox, o.schedulepanel.tuesdayCheckBox,
            o.schedulepanel.wednesdayCheckBox, o.schedulepanel.thursdayCheckBox, o.schedulepanel.fridayCheckBox, o.schedulepanel.saturdayCheckBox};
        days[now.get(Calendar.DAY_OF_WEEK) - 1].setSelected(true);
        o.schedulepanel.hourTextField.setText("" + now.get(Calendar.HOUR_OF_DAY));
        o.schedulepanel.minTextField.setText("" + now.get(Calendar.MINUTE));
        o.schedulepanel.fileNameTextField.setText(out.getPath());
        o.startButton.doClick();
      });
      waitFor(() -> {
        try {
          return Files.readAllLines(o.lasttimeFile.toPath()).get(0).equals("2024/1/1  1:00:00") ? null : o;
        } catch (Exception e) { return null; }
      });
      List<String> rows = Files.readAllLines(out.toPath());
      assertTrue(rows.get(3), rows.get(3).startsWith("2024/1/1 1:00:00,360.0"));
    } finally {
      SwingUtilities.invokeAndWait(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
    }
  }
}
