package agc.tool.autoOut;

import static org.junit.Assert.*;

import agc.dbController.WriteDataToDB2;
import agc.pleasure.gui.JPleasureTest;
import agc.tool.capture.SampleDB;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An autostart.schdl in the working folder -> autoOutCSV main loads it and runs the "now"
 * schedule: the sample DB's first minute in the DB-builder layout (Read.csv), then the command.
 */
public class AutoOutCSVTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void autoStartWritesTheDBBuilderReadCsvAndRunsTheCommand() throws Exception {
    String db = Paths.get(System.getProperty("basedir", "../.."), "home/sample/demoPlant").toAbsolutePath() + "/";
    File loc = tmp.newFile("demo.plsloc");
    Files.write(loc.toPath(), ("locationname,demoPlant\npleasureroutepath," + db + "\ntrendinfofile,trendgraph.inf\nguiinfofile,gui.inf\n").getBytes());
    File out = tmp.newFolder("out");
    File after = new File(tmp.getRoot(), "after.txt");
    File auto = new File("autostart.schdl");
    Files.write(auto.toPath(), ("[DataBaseFileName(plsloc)]," + loc + "\n[captureStartDate],2003/4/1 0:00:00\n"
        + "[captureEndDate],2003/4/1 0:01:00\n[LayerSelection],true,0\n[SelectedChannelListStart]\n"
        + "\"DT-1\",\"Furnace temperature [degC]\"\n\"DT-2\",\"Outlet temperature [degC]\"\n[SelectedChannelListEnd]\n"
        + "[OutputFileName]\n" + out + "/plain.csv\n[OutputFileNameEnd]\n[ScheduleSetting]\n0\n[ScheduleSettingEnd]\n"
        + "[AfterCommand]\ntrue,touch " + after + "\n[AfterCommandEnd]\n[Menu]\nrock,false\nautostart,true\n[MenuEnd]\n"
        + "[CSVProperty]\nketuraku,-\nheader,0\nfooder,0\nforDBBuilder,true\n[CSVPropertyEnd]\n").getBytes());
    try {
      SwingUtilities.invokeLater(() -> autoOutCSV.main(new String[0]));
      for (int i = 0; i < 300 && !after.exists(); i++) Thread.sleep(100);
      assertTrue("command after output ran", after.exists());
      List<String> rows = Files.readAllLines(new File(out, "Read.csv").toPath());
      assertEquals(13, rows.size());
      assertTrue(rows.get(0), rows.get(0).startsWith("2003/4/1 0:00:00,"));
      assertTrue(rows.get(12), rows.get(12).startsWith("2003/4/1 0:01:00,"));
      assertFalse(new File(out, "plain.csv").exists());
    } finally {
      auto.delete();
      SwingUtilities.invokeAndWait(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
    }
  }

  /**
   * Constant mode (5 s) over a DB copy: the first tick exports up to the DB's end, a tick
   * with no new data says so, and rows appended after it are exported by a later tick.
   */
  @Test
  public void constantModeGoesOnAfterATickWithNoNewData() throws Exception {
    File db = tmp.newFolder("db");
    JPleasureTest.copy(Paths.get(System.getProperty("basedir", "../.."), "home/sample/demoPlant"), db.toPath());
    File loc = tmp.newFile("copy.plsloc");
    Files.write(loc.toPath(), ("locationname,copy\npleasureroutepath," + db + "/\ntrendinfofile,trendgraph.inf\nguiinfofile,gui.inf\n").getBytes());
    File out = new File(tmp.newFolder("out"), "plain.csv");
    File auto = new File("autostart.schdl");
    Files.write(auto.toPath(), ("[DataBaseFileName(plsloc)]," + loc + "\n[captureStartDate],2003/4/1 0:00:00\n"
        + "[captureEndDate],2003/4/1 0:01:00\n[LayerSelection],true,0\n[SelectedChannelListStart]\n"
        + "\"DT-1\",\"Furnace temperature [degC]\"\n[SelectedChannelListEnd]\n"
        + "[OutputFileName]\n" + out + "\n[OutputFileNameEnd]\n[ScheduleSetting]\n1,5\n[ScheduleSettingEnd]\n"
        + "[AfterCommand]\nfalse,\n[AfterCommandEnd]\n[Menu]\nrock,false\nautostart,true\n[MenuEnd]\n"
        + "[CSVProperty]\nketuraku,-\nheader,0\nfooder,0\nforDBBuilder,false\n[CSVPropertyEnd]\n").getBytes());
    try {
      SwingUtilities.invokeLater(() -> autoOutCSV.main(new String[0]));
      autoOutCSV a = SampleDB.waitFor(() -> {
        for (Window w : Window.getWindows()) if (w instanceof SelectStartDateJDialog && w.isShowing()) return (autoOutCSV) w.getOwner();
        return null;
      });
      SwingUtilities.invokeAndWait(() -> {
        a.selectstartdate.fromDesignateDate.setSelected(true);
        a.selectstartdate.designateDateTextField.setText("2003/04/03 11:59:00");
        List<Component> dialog = new ArrayList<>();
        JPleasureTest.add(a.selectstartdate, dialog);
        for (Component c : dialog) if (c instanceof JButton && "Start".equals(((JButton) c).getText())) ((JButton) c).doClick();
      });
      for (int i = 0; i < 300 && !a.schedulepanel.resultTextArea.getText().contains("no new data"); i++) Thread.sleep(100);
      assertTrue(a.schedulepanel.resultTextArea.getText(), a.schedulepanel.resultTextArea.getText().contains("no new data"));
      assertTrue(String.join("\n", Files.readAllLines(out.toPath())).contains("2003/4/3 11:59:55"));

      WriteDataToDB2 w = new WriteDataToDB2(loc.getPath());
      w.setSilentMode(true);
      assertTrue(w.setWriteStartDate("2003/04/03 12:00:00", 0));
      assertTrue(w.addData(new float[] {11f, 12f, 13f}, "DT-1"));
      String csv = "";
      for (int i = 0; i < 200 && !csv.contains("2003/4/3 12:00:10"); i++) {
        Thread.sleep(100);
        csv = String.join("\n", Files.readAllLines(out.toPath()));
      }
      assertTrue(csv, csv.contains("2003/4/3 12:00:00,11") && csv.contains("2003/4/3 12:00:10,13"));
      assertFalse(csv, csv.contains("2003/4/3 11:59:55"));
    } finally {
      auto.delete();
      SwingUtilities.invokeAndWait(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
    }
  }
}
