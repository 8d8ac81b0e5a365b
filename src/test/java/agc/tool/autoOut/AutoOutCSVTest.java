package agc.tool.autoOut;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J25: autostart.schdl in the working folder -> autoOutCSV main loads it and runs the "now"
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
}
