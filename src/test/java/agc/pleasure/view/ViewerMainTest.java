package agc.pleasure.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The viewer (J15) as its main builds it: a folder holding setup.inf is registered as the
 * viewer's default.inf, a folder without one is not.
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
}
