package agc.tool.csvCapture.table;

import static agc.tool.capture.SampleDB.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import agc.tool.capture.SampleDB;
import agc.tool.csvCapture.csvDataCapture;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** csvDataCapture -input:x.plscapt with an averaged layer -> Start -> table of that layer. */
public class CsvDataCaptureTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  csvDataCapture start(File capt) throws Exception {
    csvDataCapture.main(new String[]{"-input:" + capt.getPath()});
    return waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof csvDataCapture && w.isShowing()) return (csvDataCapture) w;
      return null;
    });
  }

  @Test
  public void savedLayerIsCapturedAndEmptyChannelListIsRefused() throws Exception {
    File root = tmp.getRoot();
    File loc = SampleDB.make(root, 1, (k, layer, i) -> layer * 1000 + i);
    File capt = new File(root, "capt.plscapt");
    String head = "[DataBaseFileName(plsloc)]," + loc + "\n[captureStartDate],2024/1/1 0:10:00\n"
        + "[captureEndDate],2024/1/1 0:30:00\n[LayerSelection],1,0\n[SelectedChannelListStart]\n";
    SampleDB.text(capt, head + "\"TAG1\",\"Channel1\"\n[SelectedChannelListEnd]\n[ThinOut],0\n");
    csvDataCapture c = start(capt);
    assertEquals(1, c.selectedLayerNumber);
    SwingUtilities.invokeAndWait(() -> c.startButton.doClick());
    CaptureTable2 t = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof CaptureTable2 && w.isShowing()) return (CaptureTable2) w;
      return null;
    });
    // Layer 1 (60 s): 0:10:00 is sample 10 of that layer.
    assertEquals("Channel1", t.dataTable.getValueAt(0, 2));
    assertEquals(1010f, Float.parseFloat((String) t.dataTable.getValueAt(1, 2)), 0.001);
    assertEquals(1011f, Float.parseFloat((String) t.dataTable.getValueAt(2, 2)), 0.001);
    t.dispose();

    SampleDB.text(capt, head + "[SelectedChannelListEnd]\n");
    csvDataCapture empty = start(capt);
    SwingUtilities.invokeLater(() -> empty.startButton.doClick());
    JDialog d = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
          return (JDialog) w;
      return null;
    });
    SwingUtilities.invokeAndWait(() -> d.dispose());
    for (Window w : Window.getWindows()) assertFalse(w instanceof CaptureTable2 && w.isShowing());
  }

  @Test
  public void inputPathWithAHyphenIsLoaded() throws Exception {
    File root = tmp.newFolder("plant-2024");
    File loc = SampleDB.make(root, 1, (k, layer, i) -> i);
    File capt = new File(root, "capt.plscapt");
    SampleDB.text(capt, "[DataBaseFileName(plsloc)]," + loc + "\n[captureStartDate],2024/1/1 0:10:00\n"
        + "[captureEndDate],2024/1/1 0:30:00\n[LayerSelection],1,0\n[SelectedChannelListStart]\n"
        + "\"TAG1\",\"Channel1\"\n[SelectedChannelListEnd]\n");
    java.util.List<Window> before = java.util.Arrays.asList(Window.getWindows());
    csvDataCapture.main(new String[]{"-input:" + capt.getPath()});
    csvDataCapture c = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof csvDataCapture && w.isShowing() && !before.contains(w)) return (csvDataCapture) w;
      return null;
    });
    assertEquals(1, c.selectedLayerNumber);
    SwingUtilities.invokeAndWait(() -> c.dispose());
  }
}
