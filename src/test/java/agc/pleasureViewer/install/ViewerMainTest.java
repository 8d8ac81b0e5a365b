package agc.pleasureViewer.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The install wizard's search and register pages, as its main builds them.
 */
public class ViewerMainTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  int openAndCancel(FileChooserButton b) throws Exception {
    SwingUtilities.invokeLater(b::popupFileDialog);
    for (int i = 0; i < 100 && (FileChooserButton.fileChooser == null || !FileChooserButton.fileChooser.isShowing()); i++) Thread.sleep(100);
    int mode = FileChooserButton.fileChooser.getFileSelectionMode();
    SwingUtilities.invokeAndWait(FileChooserButton.fileChooser::cancelSelection);
    return mode;
  }

  @Test
  public void registerPageChooserTakesFilesAfterTheSearchPageChooser() throws Exception {
    ViewerMain vm = new ViewerMain();
    assertEquals(JFileChooser.DIRECTORIES_ONLY, openAndCancel(vm.searchDB.chooser));
    assertEquals(JFileChooser.FILES_AND_DIRECTORIES, openAndCancel(vm.registerDB.chooser));
  }

  @Test(timeout = 10000)
  public void settingsAreReadFromTheInformationFileThatTheSearchFound() throws Exception {
    ViewerMain vm = new ViewerMain();
    File db = tmp.newFolder("plant");
    Files.write(new File(db, "trendgraph.inf").toPath(), ("directoryofdata,layerdata/\nfilenameofminmaxdata,tagminmax/default.csv\n"
        + "timeinfofilename,layerdata/time.inf\nlasttimeinfofilename,layerdata/lasttime.inf\ntaginfodirectory,taginfo/\n"
        + "scalebuttoninfofile,scalebuttoninfo.inf\nlayerdatainfofile,layerdata.inf\neventinfo,eventinfo/\n").getBytes());
    vm.target = vm.searchInformationFile(db.getPath());
    File local = tmp.newFolder("local");
    vm.registerDB.chooser.setFile(local.getPath());
    assertTrue(vm.saveInformation());
    String dataDir = Files.readAllLines(Paths.get(local.getPath(), "trendgraph.inf")).get(0);
    assertTrue(dataDir, dataDir.endsWith(db.getPath() + File.separator + "layerdata"));
  }
}
