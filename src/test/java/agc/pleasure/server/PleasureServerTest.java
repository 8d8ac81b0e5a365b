package agc.pleasure.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;
import agc.pleasure.gui.DBRegister;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.gui.TaglistFrame;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data server (J16) started as its main does, in-process on a free port, serving the shipped
 * home/ copied into the working folder; clients (J17) run by their main in a child JVM.
 */
public class PleasureServerTest {
  static PleasureServer ps;
  static int port;

  static void copy(Path from, Path to) throws Exception {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void delete(String d) throws Exception {
    if (Files.exists(Paths.get(d))) try (Stream<Path> s = Files.walk(Paths.get(d))) {
      s.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
    }
  }

  /** Runs a program's main in a child JVM from the working folder and returns what it printed. */
  static String run(String input, String cls, String... args) throws Exception {
    String[] cmd = new String[3 + args.length];
    cmd[0] = System.getProperty("java.home") + "/bin/java";
    cmd[1] = "-cp";
    cmd[2] = System.getProperty("java.class.path");
    String[] all = new String[cmd.length + 1];
    System.arraycopy(cmd, 0, all, 0, 3);
    all[3] = cls;
    System.arraycopy(args, 0, all, 4, args.length);
    Process p = new ProcessBuilder(all).redirectErrorStream(true).start();
    try (PrintWriter w = new PrintWriter(p.getOutputStream())) { if (input != null) w.println(input); }
    StringBuilder sb = new StringBuilder();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) sb.append(l).append('\n');
    }
    p.waitFor();
    return sb.toString();
  }

  @BeforeClass
  public static void start() throws Exception {
    for (String d : new String[]{"image", "Image", "location", "sample", "demoPlant", "created"}) delete(d);
    copy(Paths.get(System.getProperty("basedir", "../.."), "home"), Paths.get("."));
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    ps = new PleasureServer(port);
    ps.setBounds(0, 0, 640, 360);
    ps.setup();
    SwingUtilities.invokeAndWait(() -> { ps.setVisible(true); ps.startButton.doClick(); });
    for (int i = 0; i < 100; i++) {
      try (Socket s = new Socket("127.0.0.1", port)) { return; } catch (java.io.IOException e) { Thread.sleep(100); }
    }
    throw new AssertionError("server does not listen on " + port);
  }

  @Test
  public void j5RegisterByHostAndPortAndDrawTheTrendOverTheSocket() throws Exception {
    DBRegister r = new DBRegister();
    assertEquals("127.0.0.1:" + port + "," + new File(".").getCanonicalPath() + File.separator,
        r.searchInformationFile("127.0.0.1:" + port));
    String out = run(null, "agc.pleasure.gui.DBRegister", "-mss", "127.0.0.1", "" + port);
    ReadLocationFile loc = new ReadLocationFile("location/demoPlant.plsloc");
    assertEquals(new File("demoPlant").getAbsolutePath(), loc.RoutePath);
    new PropertyList();
    final TrendGraph[] tg = new TrendGraph[1];
    SwingUtilities.invokeAndWait(() -> {
      tg[0] = new TrendGraph(loc.RoutePath, loc.TrendInfoFile);
      tg[0].setBounds(0, 0, 900, 600);
      tg[0].setVisible(true);
      TaglistFrame.select = "DT-2";
      tg[0].TIP[0].SetButton.doClick();
    });
    Thread.sleep(3000);
    System.out.println("NOW=" + tg[0].TIP[0].NowValue.getText() + " K=" + tg[0].TIP[0].getKoumoku());
    java.awt.image.BufferedImage shot = new java.awt.image.BufferedImage(900, 600, java.awt.image.BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> tg[0].getRootPane().paint(shot.getGraphics()));
    javax.imageio.ImageIO.write(shot, "png", new File("/tmp/i15-trend.png"));
  }
}
