package agc.pleasure.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import agc.pleasure.server.PleasureServer;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The viewer as its main builds it: a folder holding setup.inf is registered as the
 * viewer's default.inf, a folder without one is not; a DB on the data server (started in-process
 * on a free port, serving a copy of the shipped home/ in the working folder) is registered by
 * host:port into a new local folder whose trend information points at the server.
 */
public class ViewerMainTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void localFolderWithSetupInfBecomesTheDefaultDatabase() throws Exception {
    ViewerMain vm = new ViewerMain();
    File work = tmp.newFolder("work");
    File db = tmp.newFolder("plant");
    ViewerMain.dataBaseDir = work.getPath() + File.separator;
    try (FileWriter w = new FileWriter(new File(db, "setup.inf"))) {
      w.write("locationname,plant\npleasureroutepath,x/\ntrendinfofile,trendgraph.inf\nguiinfofile,gui.inf\n");
    }
    String dir = db.getPath() + File.separator;
    assertEquals(dir, vm.searchInformationFile(db.getPath()));
    assertEquals("locationname,plant\npleasureroutepath," + dir + "\ntrendinfofile,trendgraph.inf\nguiinfofile,gui.inf\n",
        new String(Files.readAllBytes(new File(work, "default.inf").toPath())));

    assertNull(vm.searchInformationFile(tmp.newFolder("empty").getPath()));
  }

  static AbstractButton button(java.awt.Container c, String text) {
    for (java.awt.Component k : c.getComponents()) {
      if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
      if (k instanceof java.awt.Container) {
        AbstractButton b = button((java.awt.Container) k, text);
        if (b != null) return b;
      }
    }
    return null;
  }

  @Test
  public void databaseOnTheDataServerIsRegisteredByHostAndPort() throws Exception {
    Path home = Paths.get(System.getProperty("basedir", "../.."), "home");
    try (Stream<Path> st = Files.walk(home)) {
      for (Path p : (Iterable<Path>) st::iterator) {
        Path t = Paths.get(".").resolve(home.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    int port;
    try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
    PleasureServer ps = new PleasureServer(port);
    ps.setup();
    SwingUtilities.invokeAndWait(() -> { ps.setVisible(true); button(ps, "Start Service").doClick(); });
    for (int i = 0; i < 100; i++) {
      try (Socket s = new Socket("127.0.0.1", port)) { break; } catch (java.io.IOException e) { Thread.sleep(100); }
    }
    try {
      ViewerMain vm = new ViewerMain();
      String cwd = new File(".").getCanonicalPath() + File.separator;
      vm.target = vm.searchInformationFile("127.0.0.1:" + port);
      assertEquals("127.0.0.1:" + port + "," + cwd, vm.target);
      vm.rdp = new ReadDefaultProperty();
      vm.rdp.setFile(vm.target + "server.inf");
      File plant = new File(tmp.getRoot(), "remotePlant");
      vm.dummyDir = plant;  // the placeholder folder the wizard offers, removed on saving
      plant.mkdir();
      vm.registerDB.setDataBaseDirectory(plant.getPath());
      vm.registerDB.setup();
      assertTrue(vm.saveInformation());
      assertEquals("directoryofdata,127.0.0.1:" + port + "," + cwd + "sample/demoPlant/layerdata/",
          Files.readAllLines(new File(plant, "trendgraph.inf").toPath()).get(0));
      assertTrue(new File(plant, "gui/tag.csv").exists());
      assertEquals("pleasureroutepath," + plant.getPath() + File.separator,
          Files.readAllLines(Paths.get("default.inf")).get(1));
    } finally {
      Files.copy(home.resolve("default.inf"), Paths.get("default.inf"), StandardCopyOption.REPLACE_EXISTING);
      ps.dispose();
    }
  }
}
