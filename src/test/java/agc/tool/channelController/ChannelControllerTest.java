package agc.tool.channelController;

import static org.junit.Assert.*;

import agc.tool.accessdatabase.getDataFromDB;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Channel manager from its main on a copy of the sample DB. */
public class ChannelControllerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  File db;
  String plsloc;
  PleasureChannelControllerFrame frame;

  static <T> T waitFor(java.util.function.Supplier<T> s) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      T t = s.get();
      if (t != null) return t;
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }

  /** The showing option pane: its message, answered with value. */
  static String answer(Object value) throws Exception {
    JOptionPane p = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
          return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
      return null;
    });
    String msg = String.valueOf(p.getMessage());
    SwingUtilities.invokeAndWait(() -> p.setValue(value));
    waitFor(() -> p.isShowing() ? null : p);
    return msg;
  }

  static void choose(File f) throws Exception {
    JFileChooser fc = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
            && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
          return (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
      return null;
    });
    SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(f); fc.approveSelection(); });
  }

  static void click(JMenuItem m) {
    SwingUtilities.invokeLater(() -> m.doClick());
  }

  List<String> lines(String rel) throws Exception {
    return Files.readAllLines(new File(db, rel).toPath(), Charset.defaultCharset());
  }

  /** Copies the sample DB, starts the program and selects the copy. */
  void start() throws Exception {
    db = tmp.newFolder("demoPlant");
    Path from = Paths.get(System.getProperty("basedir", "../.."), "home/sample/demoPlant");
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path to = db.toPath().resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
      }
    }
    File loc = new File(tmp.getRoot(), "demo.plsloc");
    Files.write(loc.toPath(), ("locationname,demoPlant\npleasureroutepath," + db + "/\ntrendinfofile,trendgraph.inf\nguiinfofile,gui.inf\n").getBytes());
    plsloc = loc.getPath();
    SwingUtilities.invokeAndWait(() -> PleasureChannelControllerFrame.main(new String[0]));
    frame = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof PleasureChannelControllerFrame) return (PleasureChannelControllerFrame) w;
      return null;
    });
    click(frame.DBSelectMenuItem);
    choose(loc);
    waitFor(() -> frame.table.getRowCount() == 6 ? frame : null);
  }

  @Test
  public void editAndSaveRebuildsTheRangeFilteredTag() throws Exception {
    start();
    SwingUtilities.invokeAndWait(() -> {
      frame.table.setValueAt("Furnace temp [K]", 0, 2);
      frame.table.setValueAt(Boolean.TRUE, 1, 6);
      frame.table.setValueAt("320.0", 1, 7);
      frame.table.setValueAt("380.0", 1, 8);
    });
    click(frame.SaveMenuItem);
    answer(JOptionPane.YES_OPTION);   // rebuild the layers of the changed tag
    assertTrue(answer(JOptionPane.OK_OPTION).endsWith("1" + PropertyList.countDataUpdateMessage));

    assertEquals("\"DT-1\",\"Furnace temp [K]\",700.0,900.0,,,", lines("tagminmax/default.csv").get(1));
    assertEquals("\"DT-2\",\"Outlet temperature [degC]\",300.0,400.0,320.0,380.0,", lines("dbinfo/tag.dat").get(2));
    assertTrue(lines("gui/tag.csv").contains("\"Furnace temp [K]\",\"DT-1\""));
    for (String dir : new String[] {"tagminmax", "gui", "dbinfo"})
      assertEquals(0, new File(db, dir).listFiles((d, n) -> n.endsWith(".bak")).length);
    getDataFromDB g = new getDataFromDB();
    g.setDB(plsloc);
    float[] v = g.getdata("DT-2", new GregorianCalendar(2003, 3, 1, 0, 0, 0).getTime(), 100, 1, "MAXIMUM");
    for (float x : v) assertTrue("" + x, x == -9999f || (x >= 320f && x <= 380f));

    // export -> change -> import gives the exported values back; a file of another DB is refused
    File csv = new File(tmp.getRoot(), "channels.csv");
    click(frame.exportMenuItem);
    choose(csv);
    answer(JOptionPane.OK_OPTION);
    SwingUtilities.invokeAndWait(() -> { frame.table.setValueAt("changed", 0, 2); frame.table.setValueAt(Boolean.FALSE, 1, 6); });
    click(frame.importMenuItem);
    choose(csv);
    // the import fills the table row by row: wait for its last changed cell as well
    waitFor(() -> "Furnace temp [K]".equals(frame.table.getValueAt(0, 2))
        && Boolean.TRUE.equals(frame.table.getValueAt(1, 6)) ? frame : null);
    assertEquals("320.0", frame.table.getValueAt(1, 7));
    List<String> l = Files.readAllLines(csv.toPath(), Charset.defaultCharset());
    Files.write(csv.toPath(), l.subList(0, 6), Charset.defaultCharset());
    click(frame.importMenuItem);
    choose(csv);
    assertTrue(answer(JOptionPane.OK_OPTION).startsWith(PropertyList.tagCountNotEqualMessage));
    SwingUtilities.invokeAndWait(() -> frame.dispose());
  }

  @Test
  public void saveWithoutSelectTagFileWritesIt() throws Exception {
    start();
    assertTrue(new File(db, "dbinfo/selecttag.dat").delete());
    SwingUtilities.invokeAndWait(() -> frame.table.setValueAt("Furnace temp [K]", 0, 2));
    click(frame.SaveMenuItem);
    assertEquals(PropertyList.saveSettingMessage, answer(JOptionPane.OK_OPTION));
    assertEquals(6, lines("dbinfo/selecttag.dat").size());
    assertFalse(new File(db, "dbinfo/selecttag.dat.bak").exists());
    SwingUtilities.invokeAndWait(() -> frame.dispose());
  }

  @Test
  public void closingTheRemoveDialogRemovesNothing() throws Exception {
    start();
    SwingUtilities.invokeAndWait(() -> frame.table.setRowSelectionInterval(5, 5));
    click(frame.tagremoveJMenuItem);
    waitFor(() -> frame.trcd.isShowing() ? frame.trcd : null);
    SwingUtilities.invokeAndWait(() -> frame.trcd.dispatchEvent(new WindowEvent(frame.trcd, WindowEvent.WINDOW_CLOSING)));
    SwingUtilities.invokeAndWait(() -> {});
    boolean asked = false;
    for (Window w : Window.getWindows())
      if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
          && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) asked = true;
    if (asked) answer(JOptionPane.NO_OPTION);
    SwingUtilities.invokeAndWait(() -> frame.dispose());
    assertFalse("closing the dialog went on to the removal", asked);
    assertTrue(new File(db, "layerdata/1l/DT-6").exists());
  }

  /** ManualTag.dat's tag is left out of tag.dat, and its count line says so. */
  @Test
  public void tagDatCountMatchesItsRowsWhenManualTagsAreLeftOut() throws Exception {
    start();
    List<String> tag = lines("dbinfo/tag.dat");
    Files.write(new File(db, "dbinfo/tag.dat").toPath(), ("4,\n" + String.join("\n", tag.subList(1, 5)) + "\n").getBytes());
    Files.write(new File(db, "dbinfo/ManualTag.dat").toPath(), ("1,\n" + tag.get(6) + "\n").getBytes());
    SwingUtilities.invokeAndWait(() -> frame.table.clearTable());
    click(frame.DBSelectMenuItem);
    choose(new File(plsloc));
    waitFor(() -> frame.table.getRowCount() == 6 ? frame : null);
    click(frame.SaveMenuItem);
    assertEquals(PropertyList.saveSettingMessage, answer(JOptionPane.OK_OPTION));
    List<String> saved = lines("dbinfo/tag.dat");
    assertEquals("" + (saved.size() - 1), saved.get(0));
    assertFalse(saved.contains(tag.get(6)));
    SwingUtilities.invokeAndWait(() -> frame.dispose());
  }

  @Test
  public void tagRemoveAndAbout() throws Exception {
    start();
    SwingUtilities.invokeAndWait(() -> frame.table.setRowSelectionInterval(5, 5));
    // closing the re-confirmation removes nothing
    click(frame.tagremoveJMenuItem);
    waitFor(() -> frame.trcd.isShowing() ? frame.trcd : null);
    SwingUtilities.invokeAndWait(() -> frame.trcd.removeButton.doClick());
    answer(JOptionPane.CLOSED_OPTION);
    SwingUtilities.invokeAndWait(() -> {});
    assertTrue(new File(db, "layerdata/1l/DT-6").exists());
    click(frame.tagremoveJMenuItem);
    waitFor(() -> frame.trcd.isShowing() ? frame.trcd : null);
    SwingUtilities.invokeAndWait(() -> frame.trcd.removeButton.doClick());
    answer(JOptionPane.YES_OPTION);
    assertEquals("1 tag(s) removed.", answer(JOptionPane.OK_OPTION));
    waitFor(() -> frame.table.getRowCount() == 5 ? frame : null);
    assertEquals("5,", lines("tagminmax/default.csv").get(0));
    assertEquals(5, lines("dbinfo/tag.dat").size() - 1);
    assertFalse(lines("dbinfo/selecttag.dat").contains("O2 concentration [%]"));
    assertTrue(lines("gui/tag.csv").contains("1,\"Tank\","));
    assertFalse(new File(db, "layerdata/1l/DT-6").exists());
    assertFalse(new File(db, "layerdata/2l/max/DT-6").exists());
    assertTrue(new File(db, "layerdata/1l/DT-5").exists());

    click(frame.jMenuHelpAbout);
    PleasureChannelControllerFrame_AboutBox about = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof PleasureChannelControllerFrame_AboutBox) return (PleasureChannelControllerFrame_AboutBox) w;
      return null;
    });
    java.awt.Container text = (java.awt.Container) about.getContentPane().getComponent(0);
    assertEquals(agc.pleasure.version.VersionCopyrightList.channelManagerProductName, ((javax.swing.JLabel) text.getComponent(0)).getText());
    SwingUtilities.invokeAndWait(() -> { about.dispose(); frame.dispose(); });
  }
}
