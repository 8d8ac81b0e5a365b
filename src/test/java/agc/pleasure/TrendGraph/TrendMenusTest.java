package agc.pleasure.TrendGraph;

import static agc.pleasure.gui.JPleasureTest.copy;
import static agc.pleasure.gui.JPleasureTest.add;
import static agc.pleasure.gui.JPleasureTest.modal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import agc.pleasure.gui.JPleasure;
import agc.pleasure.gui.TaglistFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.TextArea;
import java.awt.Window;
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Comment, Environment and Information menus of a trend window opened from the
 * main program's button 3, in a fresh working folder holding a copy of the shipped home/ (its
 * trial dialog's Trial button is pressed once). Files the jobs read are written here first.
 */
public class TrendMenusTest {
  static JPleasure menu;
  static final File DB = new File("sample/demoPlant");

  static void write(File f, String s) throws Exception {
    f.getAbsoluteFile().getParentFile().mkdirs();
    try (PrintWriter pw = new PrintWriter(f)) { pw.print(s); }
  }

  static String read(File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()));
  }

  static List<Component> components(Container root) {
    List<Component> acc = new ArrayList<>();
    if (root != null) add(root, acc);
    else for (Window w : Window.getWindows()) if (w.isShowing()) add(w, acc);
    return acc;
  }

  /** Waits for a showing component of the class (and button text) inside root, or anywhere. */
  static <T> T find(Container root, Class<T> cls, String text) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (Component c : components(root))
        if (cls.isInstance(c) && c.isShowing()
            && (text == null || text.equals(((AbstractButton) c).getText()))) return cls.cast(c);
      Thread.sleep(100);
    }
    throw new AssertionError("not shown: " + cls.getSimpleName() + " " + text);
  }

  static void press(Container root, String text) throws Exception {
    AbstractButton b = find(root, AbstractButton.class, text);
    SwingUtilities.invokeLater(b::doClick);
    Thread.sleep(300);
  }

  /** Answers the message or question the program shows and returns its text. */
  static String answer(String button) throws Exception {
    JOptionPane pane = find(null, JOptionPane.class, null);
    Object msg = pane.getMessage();
    String text = msg instanceof TextArea ? ((TextArea) msg).getText() : String.valueOf(msg);
    press(SwingUtilities.getWindowAncestor(pane), button);
    return text;
  }

  static void later(Runnable r) { SwingUtilities.invokeLater(r); }

  static void waitFor(java.util.function.BooleanSupplier ok) throws Exception {
    for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) Thread.sleep(100);
    assertTrue(ok.getAsBoolean());
  }

  @BeforeClass
  public static void start() throws Exception {
    System.setProperty("sun.awt.disableGtkFileDialogs", "true");
    Path home = Paths.get(System.getProperty("basedir", "../.."), "home");
    for (String d : new String[]{"image", "Image", "location", "sample"}) {
      if (Files.exists(Paths.get(d))) try (Stream<Path> s = Files.walk(Paths.get(d))) {
        s.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
      }
    }
    copy(home, Paths.get("."));
    new File("Image/certification.inf").delete();
    write(new File("version.txt"), "Pleasure 9.1\nmade by the test\nDBViewer 9.1\nDBServer 9.1\nTools 9.1\n");
    Thread main = new Thread(() -> JPleasure.main(new String[0]));
    main.start();
    find(null, AbstractButton.class, "Trial");
    modal(main);
    press(null, "Trial");
    answer("OK");
    main.join(20000);
    for (Window w : Window.getWindows()) if (w instanceof JPleasure && w.isShowing()) menu = (JPleasure) w;
  }

  /** Button 3 of the menu, with DT-1 in the first tag panel. */
  static TrendGraph trend() throws Exception {
    List<Window> before = new ArrayList<>();
    for (Window w : Window.getWindows()) before.add(w);
    SwingUtilities.invokeAndWait(() -> menu.CommandJButton[2].doClick());
    TrendGraph tg = null;
    for (Window w : Window.getWindows()) if (w instanceof TrendGraph && !before.contains(w)) tg = (TrendGraph) w;
    TrendGraph t = tg;
    TaglistFrame.select = "DT-1";
    SwingUtilities.invokeAndWait(() -> t.TIP[0].SetButton.doClick());
    return t;
  }

  /** Turns comment drawing on and picks the file in the program's file dialog. */
  static void showComments(TrendGraph tg, String name) throws Exception {
    later(tg.commentDraw::doClick);
    FileDialog fd = null;
    for (int i = 0; i < 100 && fd == null; i++) {
      for (Window w : Window.getWindows()) if (w instanceof FileDialog && w.isShowing()) fd = (FileDialog) w;
      Thread.sleep(100);
    }
    FileDialog d = fd;
    SwingUtilities.invokeAndWait(() -> {
      d.setDirectory(new File(DB, "eventinfo").getAbsolutePath());
      d.setFile(name);
      d.setVisible(false);
    });
    Thread.sleep(300);
  }

  static JMenuItem item(JMenuBar bar, String text) {
    for (int i = 0; i < bar.getMenuCount(); i++) {
      JMenu m = bar.getMenu(i);
      for (int j = 0; j < m.getItemCount(); j++) if (m.getItem(j) != null && text.equals(m.getItem(j).getText())) return m.getItem(j);
    }
    throw new AssertionError("no menu item " + text);
  }

  @Test
  public void commentAddedIsStoredAndListedAfterReopen() throws Exception {
    File events = new File(DB, "eventinfo/notes.csv");
    events.delete();
    new File(DB, "EventRegister.csv").delete();
    TrendGraph tg = trend();
    showComments(tg, "notes.csv");
    assertTrue(answer("Yes").contains("notes.csv"));
    waitFor(tg.commentAdd::isEnabled);

    // a shortcut is registered in the editor, then used for the new comment
    later(tg.commentAdd::doClick);
    waitFor(() -> tg.eventeditor != null && tg.eventeditor.dialog.isShowing());
    later(item(tg.eventeditor.dialog.getJMenuBar(), PropertyList.RegisterShortCutMenu)::doClick);
    javax.swing.JTextArea text = find(null, agc.pleasure.Event.EventRegisterDialog.class, null).comment;
    SwingUtilities.invokeAndWait(() -> text.setText("pump start"));
    press(SwingUtilities.getWindowAncestor(text), PropertyList.add);
    assertTrue(read(new File(DB, "EventRegister.csv")).startsWith("pump start,255,0,0"));
    later(item(tg.eventeditor.dialog.getJMenuBar(), "pump start")::doClick);
    waitFor(() -> tg.eventeditor.comment.getText().equals("pump start"));
    JMenu delete = (JMenu) item(tg.eventeditor.dialog.getJMenuBar(), PropertyList.deleteShortCutMenu);
    later(delete.getItem(0)::doClick);
    answer("Yes");
    waitFor(() -> tg.eventeditor.dialog.isShowing());
    assertEquals("", read(new File(DB, "EventRegister.csv")).trim());
    press(tg.eventeditor.dialog, PropertyList.setButtonTitle);
    String[] lines = read(events).split("\r?\n");
    assertEquals("1,", lines[0]);
    assertTrue(lines[1], lines[1].matches("2003/4/3 \\d+:\\d+:\\d+,pump start\\\\n,255,0,0"));
    assertEquals(1, tg.commentVector.size());
    SwingUtilities.invokeAndWait(tg::dispose);

    TrendGraph again = trend();
    showComments(again, "notes.csv");
    waitFor(() -> again.commentVector.size() == 1);
    later(again.commentList::doClick);
    JTable table = find(null, JTable.class, null);
    waitFor(() -> table.getRowCount() == 1);
    assertEquals("pump start", table.getValueAt(0, 2));
    assertEquals("ff0000", table.getValueAt(0, 3));
    SwingUtilities.invokeAndWait(() -> { again.commentlisttable.dispose(); again.dispose(); });
  }

  @Test
  public void deleteFromTheMarkerWindowRewritesTheFile() throws Exception {
    File events = new File(DB, "eventinfo/two.csv");
    write(events, "2,\n2003/4/3 9:00:00,first,255,0,0\n2003/4/3 10:00:00,second,0,0,255\n");
    TrendGraph tg = trend();
    showComments(tg, "two.csv");
    waitFor(() -> tg.commentVector.size() == 2);
    SwingUtilities.invokeAndWait(() -> { tg.EW.setVectorNumber(0); tg.EW.setVisible(true); });
    press(tg.EW, "Delete");
    answer("Yes");
    waitFor(() -> tg.commentVector.size() == 1);
    assertEquals("1,\n2003/4/3  10:00:00,second,0,0,255\n", read(events).replace("\r", ""));
    // another writer adds a comment; the reload item shows it
    write(events, "2,\n2003/4/3 10:00:00,second,0,0,255\n2003/4/3 11:00:00,third,0,255,0\n");
    SwingUtilities.invokeAndWait(tg.commentNew::doClick);
    assertEquals(2, tg.commentVector.size());
    SwingUtilities.invokeAndWait(tg::dispose);
  }

  /** Answers the file chooser the program opens with the given file. */
  static void choose(File f) throws Exception {
    javax.swing.JFileChooser fc = find(null, javax.swing.JFileChooser.class, null);
    SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(f.getAbsoluteFile()); fc.approveSelection(); });
    Thread.sleep(300);
  }

  @Test
  public void commentListImportsSavesAndExportsCsv() throws Exception {
    File events = new File(DB, "eventinfo/list.csv");
    write(events, "1,\n2003/4/3 9:00:00,first,255,0,0\n");
    File in = new File("import.csv");
    write(in, "Date,Comment,Red value,Green value,Blue value\n2003/4/3 10:00:00,valve open,0,255,0\n");
    TrendGraph tg = trend();
    showComments(tg, "list.csv");
    waitFor(() -> tg.commentVector.size() == 1);
    later(tg.commentList::doClick);
    JTable table = find(null, JTable.class, null);
    JMenuBar bar = tg.commentlisttable.getJMenuBar();
    later(item(bar, PropertyList.commentListTableImportMenuTitle)::doClick);
    press(null, PropertyList.importCSVFileSelectionMessage);
    choose(in);
    press(null, PropertyList.importMessage);
    waitFor(() -> table.getRowCount() == 2);
    assertEquals("valve open", table.getValueAt(1, 2));
    later(item(bar, PropertyList.commentListSaveMenuTitle)::doClick);
    waitFor(() -> tg.commentVector.size() == 2);
    assertTrue(read(events), read(events).startsWith("2\n2003/4/3  9:00:00,first,255,0,0\n2003/04/03 10:00:00,valve open,0,255,0"));
    File out = new File("exported.csv");
    out.delete();
    later(item(bar, PropertyList.commentListTableExportMenuTitle)::doClick);
    choose(out);
    waitFor(out::exists);
    assertEquals("Date,Comment,Red value,Green value,Blue value\n2003/4/3  9:00:00,first,255,0,0\n"
        + "2003/04/03 10:00:00,valve open,0,255,0\n", read(out).replace("\r", ""));
    SwingUtilities.invokeAndWait(() -> { tg.commentlisttable.dispose(); tg.dispose(); });
  }

  @Test
  public void colourIsSavedAndRepaintsTheWindow() throws Exception {
    TrendGraph tg = trend();
    later(tg.ColorSetting::doClick);
    waitFor(tg.CC::isShowing);
    SwingUtilities.invokeAndWait(() -> tg.CC.itemJList.select(1));
    later(tg.CC.custumButton::doClick);
    JColorChooser chooser = find(null, JColorChooser.class, null);
    SwingUtilities.invokeAndWait(() -> chooser.setColor(new Color(0, 0, 102)));
    press(SwingUtilities.getWindowAncestor(chooser), "OK");
    press(tg.CC, "save");
    assertTrue(read(new File("image/color.inf")).contains("TrendFrameBackColor,0,0,102"));
    assertEquals(new Color(0, 0, 102), new ReadColorFile("image/color.inf", 7).TrendGraphBackGround);
    assertEquals(new Color(0, 0, 102), tg.rightpanel.getBackground());
    SwingUtilities.invokeAndWait(tg::dispose);
  }

  @Test
  public void trendPropertyAndAutoUpdateAreSavedAndAWrongNumberIsRefused() throws Exception {
    File file = new File("image/TrendProperty.inf");
    TrendGraph tg = trend();
    later(tg.PropertySetting::doClick);
    waitFor(tg.TPD::isShowing);
    JTextField width = find(tg.TPD, JTextField.class, null);
    String before = read(file);
    SwingUtilities.invokeAndWait(() -> width.setText("8x0"));
    press(tg.TPD, PropertyList.setButtonTitle);
    assertTrue(answer("OK").contains("8x0"));
    assertEquals(before, read(file));
    SwingUtilities.invokeAndWait(() -> width.setText("800"));
    press(tg.TPD, PropertyList.setButtonTitle);
    answer("No");
    assertTrue(read(file).startsWith("DefaultTrendGraphWindowSize(width-height),800,"));
    new ReadTrendPropertyFile(file.getPath());
    assertEquals(800, PropertyList.defaultTrendGraphWidth);

    later(tg.AutoDriveEnv::doClick);
    waitFor(tg.au::isShowing);
    SwingUtilities.invokeAndWait(() -> tg.au.updateIntervalTextField.setText("3x"));
    press(tg.au, PropertyList.autoUpdateSetButton);
    assertTrue(answer("OK").contains("3x"));
    SwingUtilities.invokeAndWait(() -> tg.au.updateIntervalTextField.setText("30"));
    press(tg.au, PropertyList.autoupdateString4);
    press(tg.au, PropertyList.autoupdateString8);
    press(tg.au, PropertyList.autoUpdateSetButton);
    waitFor(() -> !tg.au.isShowing());
    assertEquals(30, tg.parent.upDateInterval);
    assertFalse(tg.AutoDrive.isSelected());
    assertTrue(read(file).contains("AutoUpdateMode-AllDataLoadInterval," + PropertyList.DiffOnlyDataLoadMode + ","));
    SwingUtilities.invokeAndWait(tg::dispose);
  }

  @Test
  public void autoUpdateTakesATimeWithSpacesAndReopensInTheSavedMode() throws Exception {
    TrendGraph tg = trend();
    later(tg.AutoDriveEnv::doClick);
    waitFor(tg.au::isShowing);
    assertTrue(find(tg.au, AbstractButton.class, PropertyList.autoupdateString5).isSelected());
    SwingUtilities.invokeAndWait(() -> tg.au.updateIntervalTextField.setText(" 40 "));
    press(tg.au, PropertyList.autoUpdateSetButton);
    waitFor(() -> !tg.au.isShowing());
    assertEquals(40, tg.parent.upDateInterval);
    later(tg.AutoDriveEnv::doClick);
    waitFor(tg.au::isShowing);
    assertTrue(find(tg.au, AbstractButton.class, PropertyList.autoupdateString5).isSelected());
    press(tg.au, PropertyList.autoUpdateCancelButton);
    SwingUtilities.invokeAndWait(() -> { tg.AutoDrive.doClick(); tg.parent.stopTimer(); tg.dispose(); });
  }

  @Test
  public void scaleButtonsAreSavedAndAWrongSpanIsRefused() throws Exception {
    TrendGraph tg = trend();
    later(tg.ScaleButtonEnv::doClick);
    waitFor(() -> tg.SBEF != null && tg.SBEF.isShowing());
    File file = new File(tg.SD.ScaleButtonInfoFile);
    String before = read(file);
    SwingUtilities.invokeAndWait(() -> tg.SBEF.rowPanel[0].SecondInput.setText("abc"));
    press(tg.SBEF, PropertyList.scaleSettingSaveButton);
    answer("Yes");
    answer("OK");
    assertEquals(before, read(file));
    SwingUtilities.invokeAndWait(() -> {
      tg.SBEF.rowPanel[0].SecondInput.setText("259200");
      tg.SBEF.rowPanel[0].ButtonNumber.setSelected(false);
    });
    press(tg.SBEF, PropertyList.scaleSettingSaveButton);
    answer("Yes");
    answer("No");
    ReadScaleButtonInfo saved = new ReadScaleButtonInfo(file.getPath());
    assertEquals(tg.RSBI.ButtonNumber - 1, saved.ButtonNumber);
    assertEquals(tg.RSBI.ButtonTitle[1], saved.ButtonTitle[0]);
    SwingUtilities.invokeAndWait(tg::dispose);
  }

  @Test
  public void scaleButtonsSaveOnlyCheckedRows() throws Exception {
    TrendGraph tg = trend();
    later(tg.ScaleButtonEnv::doClick);
    waitFor(() -> tg.SBEF != null && tg.SBEF.isShowing());
    File file = new File(tg.SD.ScaleButtonInfoFile);
    List<String> expected = new ArrayList<>();
    for (int i = 0; i < tg.RSBI.ButtonNumber; i++) if (i != 1) expected.add(tg.RSBI.ButtonTitle[i]);
    SwingUtilities.invokeAndWait(() -> {
      tg.SBEF.rowPanel[1].SecondInput.setText("999999");
      tg.SBEF.rowPanel[1].ButtonNumber.setSelected(false);
    });
    press(tg.SBEF, PropertyList.scaleSettingSaveButton);
    answer("Yes");
    answer("No");
    ReadScaleButtonInfo saved = new ReadScaleButtonInfo(file.getPath());
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < saved.ButtonNumber; i++) titles.add(saved.ButtonTitle[i]);
    assertEquals(expected, titles);
    SwingUtilities.invokeAndWait(tg::dispose);
  }

  @Test
  public void alarmLogShowsForTheShownTag() throws Exception {
    File log = new File(DB, "eventinfo/log");
    for (File f : log.listFiles()) f.delete();
    write(new File(log, "test.csv"), "2,\n2003/04/03 11:00:00,Furnace temperature [degC]:Old alarm\n"
        + "2003/04/03 11:59:55,Furnace temperature [degC]:High temperature\n");
    TrendGraph tg = trend();
    SwingUtilities.invokeAndWait(() -> tg.alarm.setState(true));
    later(tg.AutoDrive::doClick);
    String shown = answer("OK");
    assertEquals("2003/04/03 11:59:55,High temperature\n", shown);
    SwingUtilities.invokeAndWait(() -> { tg.AutoDrive.doClick(); tg.parent.stopTimer(); tg.dispose(); });
  }

  @Test
  public void versionAndDatabaseInformation() throws Exception {
    TrendGraph tg = trend();
    later(tg.version::doClick);
    waitFor(tg.VF::isShowing);
    boolean found = false;
    for (Component c : components(tg.VF))
      if (c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains("PLEASURE(R) 9.1")) found = true;
    assertTrue(found);
    press(tg.VF, "OK");
    later(tg.dbinfo::doClick);
    JTable table = find(null, JTable.class, null);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < table.getRowCount(); i++) rows.add(table.getValueAt(i, 0) + "=" + table.getValueAt(i, 1));
    assertTrue(rows.toString(), rows.contains(PropertyList.samplingtimelabel + "=5[sec]"));
    assertTrue(rows.toString(), rows.contains(PropertyList.channelNumberString + "=6"));
    SwingUtilities.invokeAndWait(() -> { tg.dbinfoDialog.dispose(); tg.dispose(); });
  }
}
