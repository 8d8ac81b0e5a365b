package agc.pleasure.server;

import static agc.pleasure.gui.JPleasureTest.copy;
import static agc.pleasure.gui.JPleasureTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;
import agc.pleasure.gui.DBRegister;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.gui.TaglistFrame;

import java.awt.Component;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data server built and started as its main does, in-process on a free port, in a
 * working folder holding a copy of the shipped home/ (server.inf names sample/demoPlant); the
 * clients run by their main in a child JVM from the same folder.
 */
public class PleasureServerTest {
  static PleasureServer ps;
  static int port;

  static void delete(String d) throws Exception {
    if (Files.exists(Paths.get(d))) try (Stream<Path> s = Files.walk(Paths.get(d))) {
      s.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
    }
  }

  /** Runs a program's main in a child JVM from the working folder and returns what it printed. */
  static String run(String input, String cls, String... args) throws Exception {
    List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), cls));
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    try (PrintWriter w = new PrintWriter(p.getOutputStream())) { if (input != null) w.println(input); }
    StringBuilder sb = new StringBuilder();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) sb.append(l).append('\n');
    }
    p.waitFor();
    return sb.toString();
  }

  static String pdtp(String cls, String... args) throws Exception {
    return run(null, "agc.pleasure.server.PDTPSample." + cls, args);
  }

  static void awaitListening(int port) throws Exception {
    for (int i = 0; i < 100; i++) {
      try (Socket s = new Socket("127.0.0.1", port)) { return; } catch (java.io.IOException e) { Thread.sleep(100); }
    }
    throw new AssertionError("server does not listen on " + port);
  }

  static int freePort() throws Exception {
    try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
  }

  /** The server as main builds it, with the Start Service button pressed. */
  static PleasureServer startServer(int port) throws Exception {
    PleasureServer s = new PleasureServer(port);
    s.setBounds(0, 0, 640, 360);
    s.setup();
    SwingUtilities.invokeAndWait(() -> { s.setVisible(true); s.startButton.doClick(); });
    awaitListening(port);
    return s;
  }

  static List<Component> components(Window w) {
    List<Component> acc = new ArrayList<>();
    add(w, acc);
    return acc;
  }

  static Window window(String title) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof java.awt.Frame && title.equals(((java.awt.Frame) w).getTitle())) return w;
      Thread.sleep(100);
    }
    throw new AssertionError("not shown: " + title);
  }

  /** Sends one command line and returns the int the server answers first. */
  static int command(Socket s, String line) throws Exception {
    s.getOutputStream().write((line + "\r\n").getBytes("UTF-8"));
    s.getOutputStream().flush();
    return new DataInputStream(s.getInputStream()).readInt();
  }

  @BeforeClass
  public static void start() throws Exception {
    for (String d : new String[]{"image", "Image", "location", "sample", "demoPlant", "created", "remotePlant"}) delete(d);
    copy(Paths.get(System.getProperty("basedir", "../.."), "home"), Paths.get("."));
    port = freePort();
    ps = startServer(port);
  }

  @Test
  public void windowServesTheSampleDbAndCreatesADatabase() throws Exception {
    assertTrue(ps.isShowing());
    for (int i = 0; i < 50 && !ps.messageTextArea.getText().contains("is ready"); i++) Thread.sleep(100);
    assertTrue(ps.messageTextArea.getText(), ps.messageTextArea.getText().contains("demoPlant [ " + new File("sample/demoPlant").getAbsolutePath() + " ] is ready"));
    File created = new File("created").getAbsoluteFile();
    created.mkdirs();
    try (Socket s = new Socket("127.0.0.1", port)) {
      assertEquals(0, command(s, "SET PROPERTY BIG DEFAULT"));
      assertEquals(0, command(s, "CREATE DATABASE " + created + " newDB 10 SEC 1 DAY"));
      assertEquals(100, command(s, "CREATE DATABASE " + created + " newDB 10 SEC 1 DAY"));
      assertEquals(0, command(s, "SET DB newDB"));
      assertEquals(0, command(s, "SET CHANNEL T1 first"));
      assertEquals(1, command(s, "GET CHLIST * NAME"));
      command(s, "end");
    } catch (java.io.EOFException end) {
    }
    assertTrue(new File(created, "newDB/layerdata.inf").exists());
    assertTrue(Files.readAllLines(Paths.get("location/newDB.plsloc")).contains("pleasureroutepath," + created + "/newDB/"));
  }

  @Test
  public void clientsPrintTheSampleDb() throws Exception {
    String h = "127.0.0.1", p = "" + port;
    // the sample DB's name, layers, layer-0 size, group, values of 2003/4/1 00:00:00 (5 s apart)
    assertTrue(pdtp("GetInfoDBNameSample", h, p).contains("DBName:\tdemoPlant"));
    assertTrue(pdtp("GetInfoMaxLayerSample", h, p).contains("Max Layer:\t3"));
    assertTrue(pdtp("GetInfoMaxDataSizeSample", h, p).contains("Max Layer:\t51841"));
    assertTrue(pdtp("GetInfoDBChListSample", h, p, "Furnace").contains("Channel1:\tOutlet temperature [degC]"));
    String all = pdtp("GetDataSample", h, p, "2003/4/1-0:00:00", "2003/4/1-0:00:10");
    assertTrue(all, all.contains("tag name :\tDT-6 \nnumber of data :\t3\nData0:\t2.989380"));
    assertTrue(pdtp("DBReadSample1", h, p, "DT-2").contains("Data1:\t370.01514"));
    String ms = pdtp("DBReadSampleAvoidMsecProblem", h, p, "DT-2", "2003/4/1-0:00:00:005");
    assertTrue(ms, ms.contains("date from:\t2003/04/01-00:00:00:005") && ms.contains("Data0:\t370.01514"));
    assertTrue(pdtp("ReadTagFile", "sample/demoPlant/taglist.csv").contains("6 MinMaxData is reading."));
    Files.write(Paths.get("cmd.txt"), "GET DATA DT-2 AVR 0 2003/4/1-0:00:00 FREE 2\n".getBytes());
    assertTrue(run(null, "agc.pleasure.server.SampleClient", h, p).contains("2 lines\ndate from:\t2003/04/01-00:00:00\n"));
    assertTrue(run("GET INFO MAXLAYER", "agc.pleasure.server.PleasureClient", h, p).startsWith("3\n"));

    assertTrue(pdtp("DBWriteSample1", h, p, "DT-4", "2003/4/2-0:00:00").contains("status=3"));
    String back = run(null, "agc.pleasure.server.PDTPSample.GetDataSample", h, p, "2003/4/2-0:00:00", "2003/4/2-0:00:10");
    assertTrue(back, back.contains("DT-4 \nnumber of data :\t3\nData0:\t1.0\nData1:\t2.0\nData2:\t3.0"));
  }

  @Test
  public void certificationRefusesAWrongPasswordAndAdmitsAUserMadeInUserControl() throws Exception {
    int port2 = freePort();
    PleasureServer s2 = new PleasureServer(port2);
    s2.setBounds(0, 0, 640, 360);
    s2.setup();
    SwingUtilities.invokeAndWait(() -> { s2.setVisible(true); s2.enableLogin.doClick(); s2.usrItem.doClick(); });
    Window control = window("User Manager");
    for (Component c : components(control))
      if (c instanceof AbstractButton && "Add User".equals(((AbstractButton) c).getText()))
        SwingUtilities.invokeAndWait(((AbstractButton) c)::doClick);
    Window add = window("Add User");
    SwingUtilities.invokeAndWait(() -> {
      for (Component c : components(add)) {
        if (c instanceof JPasswordField) ((JPasswordField) c).setText("secret");
        else if (c instanceof JTextField) ((JTextField) c).setText("bob");
      }
      for (Component c : components(add))
        if (c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText())) ((AbstractButton) c).doClick();
    });
    assertTrue(Files.readAllLines(Paths.get("passwd")).get(0).equals("1,true"));
    SwingUtilities.invokeAndWait(() -> s2.startButton.doClick());
    awaitListening(port2);
    try (Socket s = new Socket("127.0.0.1", port2)) {
      assertEquals(-1, command(s, "LOGIN bob wrong"));
      assertEquals(-1, command(s, "GET INFO MAXLAYER"));
      assertEquals(0, command(s, "LOGIN bob secret"));
      assertEquals(3, command(s, "GET INFO MAXLAYER"));
      assertEquals(0, command(s, "LOGOUT"));
      command(s, "end");
    } catch (java.io.EOFException end) {
    }
    SwingUtilities.invokeAndWait(() -> { s2.quitButton.doClick(); s2.enableLogin.doClick(); s2.dispose(); });
    assertTrue(Files.readAllLines(Paths.get("passwd")).get(0).equals("1,false"));
  }

  /** After Lock on and off, answering No to the exit question keeps the running server's window. */
  @Test
  public void closeAnsweredNoAfterLockToggleKeepsTheWindow() throws Exception {
    int port3 = freePort();
    PleasureServer s3 = startServer(port3);
    SwingUtilities.invokeAndWait(() -> { s3.checkLock.doClick(); s3.checkLock.doClick(); });
    SwingUtilities.invokeLater(() -> s3.dispatchEvent(new java.awt.event.WindowEvent(s3, java.awt.event.WindowEvent.WINDOW_CLOSING)));
    String no = javax.swing.UIManager.getString("OptionPane.noButtonText");
    AbstractButton noButton = null;
    for (int i = 0; i < 100 && noButton == null; i++) {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof javax.swing.JDialog)
          for (Component c : components(w))
            if (c instanceof AbstractButton && no.equals(((AbstractButton) c).getText())) noButton = (AbstractButton) c;
      if (noButton == null) Thread.sleep(100);
    }
    final AbstractButton b = noButton;
    SwingUtilities.invokeAndWait(b::doClick);
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(s3.isDisplayable());
    SwingUtilities.invokeAndWait(() -> { s3.quitButton.doClick(); s3.setVisible(false); });
  }

  @Test
  public void registerByHostAndPortAndDrawTheTrendOverTheSocket() throws Exception {
    String out = run(null, "agc.pleasure.gui.DBRegister", "-mss", "127.0.0.1", "" + port);
    ReadLocationFile loc = new ReadLocationFile("location/demoPlant.plsloc");
    assertEquals(out, new File("demoPlant").getAbsolutePath(), loc.RoutePath);
    String server = "127.0.0.1:" + port + "," + new File("sample/demoPlant").getAbsolutePath() + "/";
    assertTrue(Files.readAllLines(Paths.get("demoPlant/trendgraph.inf")).contains("directoryofdata," + server + "layerdata/"));
    new PropertyList();
    final TrendGraph[] tg = new TrendGraph[1];
    SwingUtilities.invokeAndWait(() -> {
      tg[0] = new TrendGraph(loc.RoutePath, loc.TrendInfoFile);
      tg[0].setBounds(0, 0, 900, 600);
      tg[0].setVisible(true);
      TaglistFrame.select = "DT-2";
      tg[0].TIP[0].SetButton.doClick();
    });
    for (int i = 0; i < 100 && tg[0].TIP[0].NowValue.getText().isEmpty(); i++) Thread.sleep(100);
    float now = Float.parseFloat(tg[0].TIP[0].NowValue.getText());
    assertTrue("" + now, now > 300 && now < 400);
    assertEquals("Outlet temperature [degC]", tg[0].TIP[0].getKoumoku());
    SwingUtilities.invokeAndWait(() -> tg[0].dispose());
  }

  @Test
  public void registerAFolderWhosePathHasASpace() throws Exception {
    File db = new File("my plant").getAbsoluteFile();
    copy(Paths.get("sample/demoPlant"), db.toPath());
    Path setup = new File(db, "setup.inf").toPath();
    Files.write(setup, new String(Files.readAllBytes(setup)).replaceFirst("locationname,[^\n]*", "locationname,spacePlant").getBytes());
    byte[] def = Files.readAllBytes(Paths.get("default.inf"));
    try {
      String out = run(null, "agc.pleasure.gui.DBRegister", "-mss", db.getPath());
      assertEquals(out, db.getPath(), new ReadLocationFile("location/spacePlant.plsloc").RoutePath);
    } finally {
      Files.write(Paths.get("default.inf"), def);
      new File("default.bkp").delete();
      new File("location/spacePlant.plsloc").delete();
      delete(db.getName());
    }
  }

  /** A client that breaks off in the middle of SET BINDATA ends only its own connection. */
  @Test
  public void brokenOffBinaryWriteEndsItsConnectionOnly() throws Exception {
    try (Socket s = new Socket("127.0.0.1", port)) {
      assertEquals(0, command(s, "SET PROPERTY BIG DEFAULT"));
      OutputStream o = s.getOutputStream();
      o.write("SET BINDATA DT-3 NORMAL 2003/4/1-0:00:00 3\r\n".getBytes());
      o.write(new byte[] {0x42, 0, 0, 0});
      o.flush();
      Thread.sleep(300);
    }
    for (int i = 0; i < 50 && ps.pleasuremultiserver.getSize() > 0; i++) Thread.sleep(100);
    assertEquals(0, ps.pleasuremultiserver.getSize());
    assertTrue(pdtp("GetInfoDBNameSample", "127.0.0.1", "" + port).contains("DBName:\tdemoPlant"));
  }

  /** SET BINDATA running past the DB's final date writes the part that fits and answers its count. */
  @Test
  public void binaryWritePastTheFinalDateIsClipped() throws Exception {
    try (Socket s = new Socket("127.0.0.1", port)) {
      assertEquals(0, command(s, "SET PROPERTY BIG DEFAULT"));
      OutputStream o = s.getOutputStream();
      o.write("SET BINDATA DT-3 NORMAL 2003/4/3-23:59:55 3\r\n".getBytes());
      o.write(java.nio.ByteBuffer.allocate(12).putFloat(1f).putFloat(2f).putFloat(3f).array());
      o.flush();
      assertEquals(2, new DataInputStream(s.getInputStream()).readInt());
      assertEquals(0, command(s, "SET PROPERTY BIG DEFAULT"));
    }
  }

  /**
   * A command naming "remote>" goes to the server that Integrated_DB.ini names for it, here
   * one serving a copy of the sample DB; a reply of many pieces arrives whole.
   */
  @Test
  public void forwardsToTheServerNamedInIntegratedDbIni() throws Exception {
    copy(Paths.get("sample/demoPlant"), Paths.get("remotePlant"));
    String plsloc = "locationname,remotePlant\npleasureroutepath,remotePlant/\ntrendinfofile,trendgraph.inf\nguiinfofile,gui.inf\n";
    Files.write(Paths.get("location/remotePlant.plsloc"), plsloc.getBytes());
    byte[] serverInf = Files.readAllBytes(Paths.get("server.inf"));
    Files.write(Paths.get("server.inf"), plsloc.getBytes());
    int remotePort = freePort();
    startServer(remotePort);
    Files.write(Paths.get("server.inf"), serverInf);
    Files.write(Paths.get("Integrated_DB.ini"), ("Descriptor=>\n<demoPlant>\nremote=localhost," + remotePort + ","
        + new File("remotePlant").getAbsolutePath() + "/\n</demoPlant>\n").getBytes());
    int integratedPort = freePort();
    try {
      startServer(integratedPort);
    } finally {
      Files.delete(Paths.get("Integrated_DB.ini"));
    }
    try (Socket s = new Socket("127.0.0.1", integratedPort)) {
      s.setSoTimeout(20000);
      DataInputStream in = new DataInputStream(s.getInputStream());
      assertEquals(0, command(s, "SET PROPERTY BIG DEFAULT"));
      assertEquals(2, command(s, "SET DATA remote>DT-5 NORMAL 2003/4/1-0:00:00 2 7.0 8.0"));
      assertEquals(40000, command(s, "GET DATA remote>DT-5 AVR 0 2003/4/1-0:00:00 FREE 40000"));
      in.readUTF(); in.readUTF(); in.readInt();
      assertEquals(7f, in.readFloat(), 0f);
      assertEquals(8f, in.readFloat(), 0f);
      for (int i = 2; i < 40000; i++) in.readFloat();
      assertEquals(1, command(s, "GET DATA DT-5 AVR 0 2003/4/1-0:00:00 FREE 1"));
      in.readUTF(); in.readUTF(); in.readInt();
      assertEquals(10f, in.readFloat(), 0f);
      command(s, "end");
    } catch (java.io.EOFException end) {
    }
  }

  /** The server's property of the served DB rounds dates 200 days and 1 s from a start to the second. */
  @Test
  public void serverPropertyRoundsLongRangesToTheSecond() throws Exception {
    String root = new File("sample/demoPlant").getAbsolutePath() + File.separator;
    ServerProperty sp = new ServerProperty(root, root + "trendgraph.inf", root + "gui.inf");
    java.util.Date init = new java.util.Date(0), date = new java.util.Date(17280001000L);
    assertEquals(17280001000L, sp.getFlooredDate(init, date, 1).getTime());
    assertEquals(17280001000L, sp.getCeilingDate(init, date, 1).getTime());
    assertEquals(17280001, sp.getFlooredCount(init, date, 1));
    assertEquals(17280001, sp.getRoundedCount(init, date, 1));
    sp.milli = true;
    assertEquals(500, sp.getMilliSec("2003/4/1-0:00:00.5"));
    assertEquals(0, sp.getMilliSec("2003/4/1-0:00:00"));
  }

  /** Copying from the server a file it does not have leaves the destination as it was. */
  @Test
  public void copyOfAFileTheServerLacksKeepsTheDestination() throws Exception {
    File dest = new File("kept.txt").getAbsoluteFile();
    Files.write(dest.toPath(), "old".getBytes());
    agc.pleasure.std.Copy cp = new agc.pleasure.std.Copy();
    cp.forceOverwrite(true);
    cp.copy("127.0.0.1:" + port + "," + new File("nothing.txt").getAbsolutePath(), dest.getPath());
    assertEquals(-1, cp.index);
    assertEquals("old", new String(Files.readAllBytes(dest.toPath())));
  }

  /** Sends the lines on a new connection and returns all that the server answers. */
  static String ask(String lines) throws Exception {
    try (Socket s = new Socket("127.0.0.1", port)) {
      s.getOutputStream().write(lines.getBytes("UTF-8"));
      return new String(s.getInputStream().readAllBytes(), "UTF-8");
    }
  }

  /** A file beside the server's working folder, outside it and outside every registered DB. */
  static File outside() throws Exception {
    File f = new File(new File("").getAbsoluteFile().getParentFile(), "outside.txt");
    Files.write(f.toPath(), "private".getBytes());
    return f;
  }

  /** getFile sends a file of the server's folders, and nothing of a file outside them. */
  @Test
  public void getFileSendsOnlyFilesOfTheServersFolders() throws Exception {
    assertTrue(ask("getFile," + new File("server.inf").getAbsolutePath() + "\r\nend\r\n").startsWith("locationname,demoPlant"));
    assertEquals("", ask("getFile," + outside() + "\r\nend\r\n"));
  }

  /** GETFILE answers 0 and the content for a file of the server's folders, 1 for a file outside them. */
  @Test
  public void getFileCommandSendsOnlyFilesOfTheServersFolders() throws Exception {
    assertTrue(ask("GETFILE server.inf\r\nend\r\n").startsWith("\0locationname,demoPlant"));
    assertEquals("\1", ask("GETFILE " + outside() + "\r\nend\r\n"));
  }
}
