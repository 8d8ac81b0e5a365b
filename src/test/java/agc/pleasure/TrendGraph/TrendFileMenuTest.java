package agc.pleasure.TrendGraph;

import static agc.pleasure.gui.JPleasureTest.copy;
import static agc.pleasure.gui.JPleasureTest.components;
import static agc.pleasure.gui.JPleasureTest.add;
import static agc.pleasure.gui.JPleasureTest.modal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.pleasure.gui.CommandController;
import agc.pleasure.gui.JPleasure;
import agc.pleasure.gui.TaglistFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The trend window's File menu, in the window the main program opens (button 3) after its
 * trial dialog, on the shipped sample DB copied into the working folder.
 */
public class TrendFileMenuTest {
  static JPleasure menu;

  static <T> T find(Class<T> cls, String text) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (Component c : components())
        if (cls.isInstance(c) && c.isEnabled() && (text == null || text.equals(((AbstractButton) c).getText()))) return cls.cast(c);
      Thread.sleep(100);
    }
    throw new AssertionError("not shown: " + cls.getSimpleName() + " " + text);
  }

  static void click(String text) throws Exception {
    AbstractButton b = find(AbstractButton.class, text);
    SwingUtilities.invokeLater(b::doClick);
    Thread.sleep(300);
  }

  /** Presses OK on the message the program shows and returns its text. */
  static String ok() throws Exception {
    JOptionPane pane = find(JOptionPane.class, null);
    String msg = String.valueOf(pane.getMessage());
    click("OK");
    return msg;
  }

  /** Answers the file chooser with the given file, under the filter of the given suffix. */
  static void choose(File f, String suffix) throws Exception {
    JFileChooser fc = find(JFileChooser.class, null);
    SwingUtilities.invokeAndWait(() -> {
      for (FileFilter ff : fc.getChoosableFileFilters()) if (ff.getDescription().contains(suffix)) fc.setFileFilter(ff);
      fc.setSelectedFile(f.getAbsoluteFile());
      fc.approveSelection();
    });
    Thread.sleep(300);
  }

  /** The file dialogs of the window answer with the given file, as a user picking it would. */
  static void answer(TrendGraph tg, File f) {
    tg.sFD = new brivolor.File.setFileDialog() {
      public String OpenLoadDialog(Frame frame) { return f.getAbsolutePath(); }
      public String OpenSaveDialog(Frame frame) { return f.getAbsolutePath(); }
    };
  }

  @BeforeClass
  public static void start() throws Exception {
    Path home = Paths.get(System.getProperty("basedir", "../.."), "home");
    for (String d : new String[]{"image", "Image", "location", "sample"}) {
      if (Files.exists(Paths.get(d))) try (Stream<Path> s = Files.walk(Paths.get(d))) {
        s.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
      }
    }
    copy(home, Paths.get("."));
    new File("Image/certification.inf").delete();
    Thread main = new Thread(() -> JPleasure.main(new String[0]));
    main.start();
    find(AbstractButton.class, "Trial");
    modal(main);
    click("Trial");
    assertTrue(ok().contains("trial"));
    main.join(20000);
    for (int i = 0; i < 100 && menu == null; i++, Thread.sleep(100))
      for (Window w : Window.getWindows()) if (w instanceof JPleasure && w.isShowing()) menu = (JPleasure) w;
  }

  /** A trend window from button 3 showing DT-1 and DT-2 (650..950 and 250..450) on scale button 2. */
  static TrendGraph trend() throws Exception {
    TrendGraph tg = window();
    SwingUtilities.invokeAndWait(() -> {
      TaglistFrame.select = "DT-1";
      tg.TIP[0].SetButton.doClick();
      TaglistFrame.select = "DT-2";
      tg.TIP[1].SetButton.doClick();
      tg.scaleButton[2].doClick();
      tg.TIP[0].SetMin(650f); tg.TIP[0].SetMax(950f);
      tg.TIP[1].SetMin(250f); tg.TIP[1].SetMax(450f);
      tg.minMaxChange(0); tg.minMaxChange(1);
    });
    return tg;
  }

  /** A new trend window from button 3, once its canvas has drawn (its centre date is set). */
  static TrendGraph window() throws Exception {
    SwingUtilities.invokeAndWait(() -> menu.CommandJButton[2].doClick());
    TrendGraph tg = CommandController.lastinst.latestOpenTrendGraph;
    for (int i = 0; i < 100 && tg.gcanvas.centerDate == null; i++) Thread.sleep(100);
    return tg;
  }

  static int near(BufferedImage im, Color c) { return near(im, c, 60); }

  /** Pixels within tol (sum of channel differences) of the colour c. */
  static int near(BufferedImage im, Color c, int tol) {
    int n = 0;
    for (int y = 0; y < im.getHeight(); y++) for (int x = 0; x < im.getWidth(); x++) {
      Color p = new Color(im.getRGB(x, y));
      if (Math.abs(p.getRed() - c.getRed()) + Math.abs(p.getGreen() - c.getGreen()) + Math.abs(p.getBlue() - c.getBlue()) < tol) n++;
    }
    return n;
  }

  @Test
  public void saveAsThenOpenBringsBackTagsRangesAndScale() throws Exception {
    TrendGraph tg = trend();
    File f = new File("sample/demoPlant/taginfo/saved.txt").getAbsoluteFile();
    answer(tg, f);
    SwingUtilities.invokeAndWait(() -> tg.outAsFile.doClick());
    File saved = new File(f.getParent(), "saved." + PropertyList.TaginfoSuffix);
    String text = new String(Files.readAllBytes(saved.toPath()));
    assertTrue(text, text.startsWith("2,") && text.contains("\"DT-2\",\"250.0\",\"450.0\""));

    TrendGraph other = window();
    answer(other, saved);
    SwingUtilities.invokeAndWait(() -> other.openFile.doClick());
    assertEquals("DT-1 650.0 950.0 DT-2 250.0 450.0", other.TIP[0].getTag() + " " + other.TIP[0].getMin() + " "
        + other.TIP[0].getMax() + " " + other.TIP[1].getTag() + " " + other.TIP[1].getMin() + " " + other.TIP[1].getMax());
    assertEquals(2, other.nowPushNo);
    assertEquals(tg.SamplingTime * tg.DrawDataSize, other.SamplingTime * other.DrawDataSize);
    assertTrue(other.getTitle().startsWith("saved." + PropertyList.TaginfoSuffix));
  }

  @Test
  public void openingMalformedFileShowsTheCodesMessage() throws Exception {
    TrendGraph tg = window();
    File bad = new File("bad.plstrnd").getAbsoluteFile();
    Files.write(bad.toPath(), "garbage\n".getBytes());
    answer(tg, bad);
    SwingUtilities.invokeLater(() -> tg.openFile.doClick());
    assertEquals("Something wrong with file I/O:" + bad, ok());
  }

  @Test
  public void imageExportWritesJpgAndPngWithTheTraces() throws Exception {
    TrendGraph tg = trend();
    Color c0 = PropertyList.TrendLineColor[0], c1 = PropertyList.TrendLineColor[1];
    // office mode: legend dialog, then a PNG of the typed size
    SwingUtilities.invokeLater(() -> tg.imgExport.doClick());
    click("Office Mode");
    click(PropertyList.goString);
    click(PropertyList.setButtonTitle);
    File png = new File("office.png").getAbsoluteFile();
    png.delete();
    choose(png, "PNG");
    assertTrue(ok().startsWith(png.getPath()));
    BufferedImage im = ImageIO.read(png);
    assertEquals(800 + "x" + 400, im.getWidth() + "x" + im.getHeight());
    assertTrue(near(im, c0) > 100 && near(im, c1) > 100);
    // real mode: the window as shown, as a JPG
    SwingUtilities.invokeLater(() -> tg.imgExport.doClick());
    click(PropertyList.setButtonTitle);
    File jpg = new File("real").getAbsoluteFile();
    new File(jpg.getPath() + ".jpg").delete();
    choose(jpg, "JPG");
    assertTrue(ok().startsWith(jpg.getPath() + ".jpg"));
    im = ImageIO.read(new File(jpg.getPath() + ".jpg"));
    assertEquals(tg.getContentPane().getWidth(), im.getWidth());
    // the second trace inside the graph area (the first shares its red with the centre line);
    // JPEG blurs the thin line's colour, hence the wider tolerance
    java.awt.Point at = SwingUtilities.convertPoint(tg.gcanvas, 0, 0, tg.getContentPane());
    assertTrue(near(im.getSubimage(at.x, at.y, tg.gcanvas.getWidth(), tg.gcanvas.getHeight()), c1, 120) > 100);
  }

  @Test
  public void printedPageCarriesTheGraph() throws Exception {
    TrendGraph tg = trend();
    PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
    pf.setOrientation(PageFormat.LANDSCAPE);
    BufferedImage page = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics2D g = page.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, page.getWidth(), page.getHeight());
    TrendGraphImagePrintable2 p = new TrendGraphImagePrintable2();
    p.setParent(tg);
    assertEquals(java.awt.print.Printable.PAGE_EXISTS, p.print(g, pf, 0));
    assertEquals(java.awt.print.Printable.NO_SUCH_PAGE, p.print(g, pf, 1));
    assertTrue(near(page, PropertyList.TrendLineColor[0]) > 100 && near(page, PropertyList.TrendLineColor[1]) > 100);
  }

  @Test
  public void printWithoutPrinterShowsTheCodesMessage() throws Exception {
    Assume.assumeTrue(PrinterJob.lookupPrintServices().length == 0);
    TrendGraph tg = trend();
    tg.showPrinterSettings(false);
    SwingUtilities.invokeLater(() -> tg.print.doClick());
    for (int i = 0; i < 100 && !tg.ppd.isShowing(); i++) Thread.sleep(100);
    assertTrue(tg.ppd.isShowing());
    List<Component> acc = new ArrayList<>();
    add(tg.ppd, acc);
    for (Component c : acc)
      if (c instanceof AbstractButton && PropertyList.PrintMenuItemString.equals(((AbstractButton) c).getText()))
        SwingUtilities.invokeLater(((AbstractButton) c)::doClick);
    String msg = ok();
    assertTrue(msg, msg.contains("PrinterException"));
  }
}
