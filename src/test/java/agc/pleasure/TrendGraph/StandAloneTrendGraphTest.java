package agc.pleasure.TrendGraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stand-alone trend started by its main on a trend file as the File menu saves it,
 * over the shipped sample DB copied into the working folder.
 */
public class StandAloneTrendGraphTest {
  static String plstrnd;

  @BeforeClass
  public static void home() throws Exception {
    Path home = Paths.get(System.getProperty("basedir", "../.."), "home");
    try (Stream<Path> s = Files.walk(home)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path t = Paths.get(".").resolve(home.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    plstrnd = new File("sample/demoPlant/taginfo/standalone.plstrnd").getAbsolutePath();
    try (PrintWriter pw = new PrintWriter(plstrnd)) {
      pw.print("2,true,true,false,true,location/demoPlant.plsloc,false\n\"DT-1\",\"650.0\",\"950.0\"\n\"DT-2\",\"250.0\",\"450.0\"\n");
    }
  }

  static TrendGraph shown(Class<?> cls) throws Exception {
    for (int i = 0; i < 100 && !(cls.isInstance(TrendGraph.lastinst) && TrendGraph.lastinst.isShowing()); i++) Thread.sleep(100);
    assertTrue(cls.isInstance(TrendGraph.lastinst));
    return TrendGraph.lastinst;
  }

  @Test
  public void opensSavedTrendAtCursorDate() throws Exception {
    StandAloneTrendGraph.main(new String[]{"-title", "Stand-alone", "-menu", "off", "-t", "LEFT", "2003/04/02", "12:00:00", plstrnd});
    TrendGraph tg = shown(TrendGraph.class);
    assertEquals("Stand-alone", tg.getTitle());
    assertNull(tg.getJMenuBar());
    assertEquals("DT-1 650.0 950.0 DT-2 250.0 450.0", tg.TIP[0].getTag() + " " + tg.TIP[0].getMin() + " "
        + tg.TIP[0].getMax() + " " + tg.TIP[1].getTag() + " " + tg.TIP[1].getMin() + " " + tg.TIP[1].getMax());
    assertEquals(2, tg.nowPushNo);
    assertEquals(0.0, tg.gcanvas.centerLineLocation, 0);
    assertEquals(tg.gcanvas.toDateFormat(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2003/04/02 12:00:00")),
        GraphCanvas2.centerDate);
    SwingUtilities.invokeAndWait(tg::dispose);
  }

  @Test
  public void opensTrendFileWhosePathHoldsFlagLetters() throws Exception {
    File f = new File("sample/demoPlant/taginfo/x-c-p-t/standalone-copy.plstrnd");
    f.getParentFile().mkdirs();
    Files.copy(Paths.get(plstrnd), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
    Thread main = new Thread(() -> StandAloneTrendGraph.main(new String[]{"-title", "J14p", "-menu", "off", f.getAbsolutePath()}));
    main.setDaemon(true);
    main.start();
    for (int i = 0; i < 100 && !(TrendGraph.lastinst != null && TrendGraph.lastinst.isShowing()
        && "J14p".equals(TrendGraph.lastinst.getTitle())); i++) Thread.sleep(100);
    TrendGraph tg = TrendGraph.lastinst;
    assertEquals("J14p", tg == null ? null : tg.getTitle());
    assertEquals("DT-2", tg.TIP[1].getTag());
    SwingUtilities.invokeAndWait(tg::dispose);
  }

  @Test
  public void mssTrendCannotBeClosed() throws Exception {
    StandAloneTrendGraph.main(new String[]{"-mss", plstrnd});
    TrendGraph tg = shown(MSSTrendGraph.class);
    assertEquals("DT-2", tg.TIP[1].getTag());
    assertFalse(tg.exit.isEnabled());
    assertEquals(JFrame.DO_NOTHING_ON_CLOSE, tg.getDefaultCloseOperation());
    SwingUtilities.invokeAndWait(() -> tg.dispatchEvent(new WindowEvent(tg, WindowEvent.WINDOW_CLOSING)));
    assertTrue(tg.isShowing());
  }
}
