package agc.pleasure.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.dbController.WriteDataToDB2;
import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main program started by its main from a fresh working folder holding a copy of
 * the shipped home/ (image/, Image/, location/, default.inf, sample/demoPlant); its trial dialog's
 * Trial button is pressed once, then the menu's own objects are driven.
 */
public class JPleasureTest {
  static JPleasure menu;
  static CommandController ce;

  public static void copy(Path from, Path to) throws Exception {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  public static List<Component> components() {
    List<Component> acc = new ArrayList<>();
    for (Window w : Window.getWindows()) if (w.isShowing()) add(w, acc);
    return acc;
  }

  public static void add(Component c, List<Component> acc) {
    acc.add(c);
    if (c instanceof Container) for (Component k : ((Container) c).getComponents()) add(k, acc);
  }

  static <T> T find(Class<T> cls, String text) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (Component c : components())
        if (cls.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return cls.cast(c);
      Thread.sleep(100);
    }
    throw new AssertionError("not shown: " + cls.getSimpleName() + " " + text);
  }

  /**
   * Waits until the thread waits in the modal loop of the dialog that it shows. A press posted
   * earlier runs first; the dialog's loop then starts inside the message that the press opens,
   * so that message can no longer end and the program hangs in its start.
   */
  public static void modal(Thread t) throws Exception {
    for (int i = 0; i < 100 && !Arrays.toString(t.getStackTrace()).contains("WaitDispatchSupport.enter"); i++)
      Thread.sleep(100);
  }

  /** Presses OK on the message the program shows and returns its text. */
  static String ok() throws Exception {
    JOptionPane pane = find(JOptionPane.class, null);
    String msg = String.valueOf(pane.getMessage());
    AbstractButton b = find(AbstractButton.class, "OK");
    SwingUtilities.invokeLater(b::doClick);
    Thread.sleep(300);
    return msg;
  }

  /** Answers the file chooser the program opens with the given file. */
  static void choose(File f) throws Exception {
    JFileChooser fc = find(JFileChooser.class, null);
    SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(f.getAbsoluteFile()); fc.approveSelection(); });
    Thread.sleep(300);
  }

  static void later(Runnable r) { SwingUtilities.invokeLater(r); }

  @BeforeClass
  public static void start() throws Exception {
    Path home = Paths.get(System.getProperty("basedir", "../.."), "home");
    for (String d : new String[]{"image", "Image", "location", "sample", "pshell"}) {
      if (Files.exists(Paths.get(d))) try (Stream<Path> s = Files.walk(Paths.get(d))) {
        s.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
      }
    }
    copy(home, Paths.get("."));
    new File("Image/certification.inf").delete();
    Thread main = new Thread(() -> JPleasure.main(new String[0]));
    main.start();
    AbstractButton trial = find(AbstractButton.class, "Trial");
    modal(main);
    later(trial::doClick);
    assertTrue(ok().contains("trial"));
    main.join(20000);
    for (Window w : Window.getWindows()) if (w instanceof JPleasure && w.isShowing()) menu = (JPleasure) w;
    ce = menu.ce;
  }

  @Test
  public void startShowsDefaultDatabaseAfterTrial() {
    assertTrue(new File("Image/certification.inf").exists());
    assertEquals(3, menu.NumberOfButton);
    assertEquals("demoPlant", menu.infoLabel.getText());
  }

  @Test
  public void button1SelectsDatabase() throws Exception {
    try (PrintWriter pw = new PrintWriter("location/copyPlant.plsloc")) {
      pw.print("locationname,copyPlant\npleasureroutepath,sample/demoPlant/\ntrendinfofile,trendgraph.inf\nguiinfofile,gui.inf\n");
    }
    later(() -> menu.CommandJButton[0].doClick());
    choose(new File("location/copyPlant.plsloc"));
    assertEquals("copyPlant", menu.infoLabel.getText());
    later(() -> menu.CommandJButton[0].doClick());
    choose(new File("location/demoPlant.plsloc"));
    assertEquals("demoPlant", menu.infoLabel.getText());
  }

  @Test
  public void brokenLocationKeepsTheCurrentDatabase() throws Exception {
    try (PrintWriter pw = new PrintWriter("location/broken.plsloc")) {
      pw.print("locationname,broken\npleasureroutepath,sample/demoPlant/\ntrendinfofile\nguiinfofile,gui.inf\n");
    }
    String before = menu.infoLabel.getText();
    later(() -> menu.CommandJButton[0].doClick());
    choose(new File("location/broken.plsloc"));
    assertEquals(PropertyList.dataBaseFileNotFoundMessage, ok());
    assertEquals(before, menu.infoLabel.getText());
    // buttons 2 and 3 still work on the database shown
    assertTrue(ce.RLF.isCorrectExit);
    assertEquals(before, ce.RLF.LocationName);
  }

  /** Picks the first tag of a group's list as a click on it does. */
  static String pick(TaglistControll tc, String group) throws Exception {
    for (TaglistFrame f : tc.myTaglist) if (f.getTitle().equals(group)) {
      SwingUtilities.invokeAndWait(() -> {
        f.tagList.select(0);
        f.tagList.dispatchEvent(new ItemEvent(f.tagList, ItemEvent.ITEM_STATE_CHANGED, f.tagList.getItem(0), ItemEvent.SELECTED));
      });
    }
    return TaglistFrame.select;
  }

  static TrendGraph trend() throws Exception {
    SwingUtilities.invokeAndWait(() -> menu.CommandJButton[2].doClick());
    return ce.latestOpenTrendGraph;
  }

  @Test
  public void tagSelectorButtonAndImageModesFeedTheTrend() throws Exception {
    SwingUtilities.invokeAndWait(() -> menu.CommandJButton[1].doClick());
    assertEquals(1, ce.TSA.flag);
    assertEquals("DT-1", pick(ce.TSA.tsb.myTaglistControll, "Furnace"));
    TrendGraph tg = trend();
    SwingUtilities.invokeAndWait(() -> tg.TIP[0].SetButton.doClick());
    assertEquals("DT-1", tg.TIP[0].getTag());

    try (PrintWriter pw = new PrintWriter("location/imagePlant.plsloc")) {
      pw.print("locationname,imagePlant\npleasureroutepath,sample/demoPlant/\ntrendinfofile,trendgraph.inf\nguiinfofile,guiimage.inf\n");
    }
    later(() -> menu.CommandJButton[0].doClick());
    choose(new File("location/imagePlant.plsloc"));
    SwingUtilities.invokeAndWait(() -> menu.CommandJButton[1].doClick());
    TagSelectorImage tsi = ce.TSA.tsi;
    assertEquals(0, ce.TSA.flag);
    // the picture shows in the content pane below the menu bar (File/Edit/Search), not over it
    for (int i = 0; i < 50 && tsi.getHeight() < 300; i++) Thread.sleep(100);
    BufferedImage shot = new BufferedImage(tsi.getWidth(), tsi.getHeight(), BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> tsi.getRootPane().paint(shot.getGraphics()));
    assertEquals(0x00FF00, shot.getRGB(200, tsi.getJMenuBar().getHeight() + 130) & 0xffffff);
    // a click on the green region of the colour image opens the "Header" list
    SwingUtilities.invokeAndWait(() -> tsi.performAction(tsi.getInsets().right + 200, tsi.getInsets().top + 150));
    assertEquals("DT-3", pick(tsi.myTaglistControll, "Header"));
    SwingUtilities.invokeAndWait(() -> { tsi.close(); });
    later(() -> menu.CommandJButton[0].doClick());
    choose(new File("location/demoPlant.plsloc"));
  }

  @Test
  public void trendShowsSampleData() throws Exception {
    TrendGraph tg = trend();
    TaglistFrame.select = "DT-5";
    SwingUtilities.invokeAndWait(() -> tg.TIP[0].SetButton.doClick());
    assertEquals("Tank level [%]", tg.TIP[0].getKoumoku());
    assertTrue(tg.isVisible());
  }

  @Test
  public void registerSetDefaultAndRemoveDatabase() throws Exception {
    File db = new File("second").getAbsoluteFile();
    copy(Paths.get("sample/demoPlant"), db.toPath());
    Files.write(new File(db, "setup.inf").toPath(), new String(Files.readAllBytes(new File(db, "setup.inf").toPath()))
        .replaceFirst("locationname,[^\n]*", "locationname,secondPlant").getBytes());
    later(() -> menu.registerDataBase.doClick());
    RegisterFrame rf = find(RegisterFrame.class, null);
    List<Component> fields = new ArrayList<>();
    add(rf, fields);
    for (Component c : fields) if (c instanceof JTextField) SwingUtilities.invokeAndWait(() -> ((JTextField) c).setText(db.getPath()));
    AbstractButton register = find(AbstractButton.class, "Register");
    later(register::doClick);
    assertEquals("New Data Base is registered", ok());
    assertTrue(new File("location/secondPlant.plsloc").exists());
    assertEquals("secondPlant", menu.infoLabel.getText());

    later(() -> menu.defaultSetting.doClick());
    choose(new File("location/secondPlant.plsloc"));
    ok();
    assertTrue(new String(Files.readAllBytes(Paths.get("default.inf"))).startsWith("locationname,secondPlant"));

    later(() -> menu.removeDataBase.doClick());
    choose(new File("location/secondPlant.plsloc"));
    assertEquals("Data Base is removed", ok());
    assertTrue(!new File("location/secondPlant.plsloc").exists());
    assertTrue(new String(Files.readAllBytes(Paths.get("default.inf"))).startsWith("locationname,demoPlant"));
  }

  @Test
  public void pshellReopensTrendLayout() throws Exception {
    File plstrnd = new File("sample/demoPlant/taginfo/layout.plstrnd").getAbsoluteFile();
    try (PrintWriter pw = new PrintWriter(plstrnd)) {
      pw.print("0,false,false,false,true," + new File("location/demoPlant.plsloc").getAbsolutePath()
          + ",false\n\"DT-2\",\"300.0\",\"400.0\"\n");
    }
    File f = new File("layout.pshell");
    try (PrintWriter pw = new PrintWriter(f)) {
      pw.print("//layout\nSelectDB,location/demoPlant.plsloc\nOpenPlstrnd," + plstrnd + ",false,10,20,600,400\nReLocation,CASCADE\n");
    }
    SwingUtilities.invokeAndWait(() -> ce.allTrendGraphWindowsClose());
    new PShellCommand(ce).execute(f);
    for (int i = 0; i < 100 && CommandController.nowOpenTrendWindowVector.size() == 0; i++) Thread.sleep(100);
    Thread.sleep(2000);
    TrendGraph tg = ce.latestOpenTrendGraph;
    assertEquals("DT-2", tg.TIP[0].getTag());
    assertEquals(25, tg.getX());
    String saved = String.join("\n", ce.saveTrendWindowInformation());
    assertTrue(saved, saved.contains("OpenPlstrnd," + plstrnd + ",false,25,25,"));
  }

  @Test
  public void cancelledLayoutSaveWritesNoFile() throws Exception {
    File plstrnd = new File("sample/demoPlant/taginfo/cancelled.plstrnd").getAbsoluteFile();
    try (PrintWriter pw = new PrintWriter(plstrnd)) {
      pw.print("0,false,false,false,true," + new File("location/demoPlant.plsloc").getAbsolutePath()
          + ",false\n\"DT-2\",\"300.0\",\"400.0\"\n");
    }
    SwingUtilities.invokeAndWait(() -> ce.allTrendGraphWindowsClose());
    TrendGraph tg = trend();
    tg.openPlsTrnd(plstrnd.getPath());  // off the event thread, as the pshell command runs it
    File f = new File("pshell/cancelled.pshell").getAbsoluteFile();
    later(() -> menu.saveWindowLocationSave.doClick());
    JFileChooser fc = find(JFileChooser.class, null);
    SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(f); fc.cancelSelection(); });
    Thread.sleep(1000);
    assertTrue(!f.exists());
  }

  @Test
  public void viewArrangementAndAutoUpdateTimer() throws Exception {
    SwingUtilities.invokeAndWait(() -> ce.allTrendGraphWindowsClose());
    trend();
    trend();
    SwingUtilities.invokeAndWait(() -> ce.TrendGraphFrameRepositioning("LEFTANDRIGHT"));
    TrendGraph a = (TrendGraph) CommandController.nowOpenTrendWindowVector.get(0);
    TrendGraph b = (TrendGraph) CommandController.nowOpenTrendWindowVector.get(1);
    // the X server may report the windows' earlier places for a moment
    for (int i = 0; i < 50 && !(a.getY() == b.getY() && b.getX() >= a.getX() + a.getWidth() - 1); i++) Thread.sleep(100);
    assertEquals(a.getY(), b.getY());
    assertTrue(b.getX() >= a.getX() + a.getWidth() - 1);
    TaglistFrame.select = "DT-5";
    SwingUtilities.invokeAndWait(() -> a.TIP[0].SetButton.doClick());
    SwingUtilities.invokeAndWait(() -> a.startAutoDrive(true));
    assertTrue(a.AutoDrive.isSelected());
    assertTrue(ce.isTimerStart());
    // a writer extends the DB past its last time (11:59:55); the timer's renew shows the new value
    WriteDataToDB2 w = new WriteDataToDB2("location/demoPlant.plsloc");
    w.setSilentMode(true);
    assertTrue(w.setWriteStartDate("2003/04/03 12:00:00", 0));
    assertTrue(w.addData(new float[] {42f, 42f, 42f}, "DT-5"));
    for (int i = 0; i < 150 && !a.TIP[0].NowValue.getText().equals("42.0"); i++) Thread.sleep(100);
    assertEquals("42.0", a.TIP[0].NowValue.getText());
  }
}
