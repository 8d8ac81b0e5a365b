package agc.tool.csvCapture.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.tool.csvCapture.csvDataCapture;

import java.awt.Window;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A capture file as the trend window writes it -> csvDataCapture Start -> tableInterface2 ->
 * CaptureTable2 rows -> CSV save. DB: one tag, every 10 s, value = sample number.
 */
public class CaptureTable2Test {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  void text(File f, String s) throws IOException {
    f.getParentFile().mkdirs();
    try (FileWriter w = new FileWriter(f)) { w.write(s); }
  }

  void bin(File f, ByteBuffer b) throws IOException {
    f.getParentFile().mkdirs();
    try (DataOutputStream o = new DataOutputStream(new FileOutputStream(f))) { o.write(b.array()); }
  }

  <T> T waitFor(java.util.function.Supplier<T> s) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      T t = s.get();
      if (t != null) return t;
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }

  @Test
  public void capturedRangeIsShownAndSavedAsCsv() throws Exception {
    File root = tmp.getRoot();
    text(new File(root, "setup.inf"), "data,data\nminmax,tag.csv\ntime,time.dat\nlasttime,last.dat\n"
        + "tag,taginfo\nbutton,button.inf\nlayer,layer.inf\nevent,event\n");
    text(new File(root, "layer.inf"), "2,0,0\nL0,10,720\nL1,60,120\n");
    text(new File(root, "tag.csv"), "1\nTAG001,Temperature\n");
    for (String f : new String[]{"time.dat", "last.dat"}) {
      ByteBuffer b = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
      int t = f.equals("time.dat") ? 0 : 7190;
      b.putInt(2024).putInt(1).putInt(1).putInt(t / 3600).putInt(t / 60 % 60).putInt(t % 60).putInt(10).putInt(400);
      bin(new File(root, f), b);
    }
    for (String sub : new String[]{"L0/", "L0/min/", "L0/max/", "L1/", "L1/min/", "L1/max/"}) {
      ByteBuffer b = ByteBuffer.allocate(8 + 4 * 720).order(ByteOrder.LITTLE_ENDIAN);
      b.putInt(720).putInt(0);
      for (int i = 0; i < 720; i++) b.putFloat(i);
      bin(new File(root, "data/" + sub + "TAG001"), b);
    }
    new File(root, "event").mkdirs();
    text(new File(root, "t.plsloc"), "locationname,t\npleasureroutepath," + root + "/\ntrendinfofile,setup.inf\nguiinfofile,gui.inf\n");
    File capt = new File(root, "capt.plscapt");
    text(capt, "[DataBaseFileName(plsloc)]," + root + "/t.plsloc\n[captureStartDate],2024/1/1 0:10:00\n"
        + "[captureEndDate],2024/1/1 0:30:00\n[LayerSelection],0,0\n[SelectedChannelListStart]\n"
        + "\"TAG001\",\"Temperature\"\n[SelectedChannelListEnd]\n");
    new agc.pleasure.TrendGraph.PropertyList();

    SwingUtilities.invokeAndWait(() -> {
      csvDataCapture c = new csvDataCapture();
      c.setStandAloneApplication(false);
      c.load(capt.getPath());
      c.startButton.doClick();
    });
    CaptureTable2 t = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof CaptureTable2 && w.isShowing()) return (CaptureTable2) w;
      return null;
    });
    // Row 0: channel names; row 1: 0:10:00 = sample 60; the last page is read on scrolling.
    assertEquals("Temperature", t.dataTable.getValueAt(0, 2));
    assertEquals(60f, Float.parseFloat((String) t.dataTable.getValueAt(1, 2)), 0.001);
    int rows = t.dataTable.getRowCount();
    SwingUtilities.invokeAndWait(() -> t.VScrollPane.getVerticalScrollBar().setValue(Integer.MAX_VALUE));
    assertEquals(60f + rows - 2, Float.parseFloat((String) t.dataTable.getValueAt(rows - 1, 2)), 0.001);

    File csv = new File(root, "out.csv");
    SwingUtilities.invokeLater(() -> t.saveCsvMenuItem.doClick());
    JFileChooser fc = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
          return (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
      return null;
    });
    SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(csv); fc.approveSelection(); });
    List<String> lines = waitFor(() -> {
      try {
        List<String> l = Files.readAllLines(csv.toPath());
        return l.size() > 0 && l.get(l.size() - 1).endsWith("," + (60f + rows - 2)) ? l : null;
      } catch (IOException e) { return null; }
    });
    assertTrue(String.join("\n", lines), lines.contains("2024/1/1 0:10:00,60.0"));

    // the XY plot ends at the last sample, 0:30:00, as the capture does
    SwingUtilities.invokeLater(() -> t.xyPlotMenuItem.doClick());
    javax.swing.JOptionPane p = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane)
          return (javax.swing.JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
      return null;
    });
    SwingUtilities.invokeAndWait(() -> p.setValue(javax.swing.JOptionPane.OK_OPTION));
    XYPlotJFrame xy = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof XYPlotJFrame && w.isShowing()) return (XYPlotJFrame) w;
      return null;
    });
    assertEquals("2024/1/1 0:30:00", xy.endDate);
  }
}
