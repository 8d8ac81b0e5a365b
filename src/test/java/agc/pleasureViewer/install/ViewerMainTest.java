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
    int mode = open(b).getFileSelectionMode();
    SwingUtilities.invokeAndWait(FileChooserButton.fileChooser::cancelSelection);
    return mode;
  }

  JFileChooser open(FileChooserButton b) throws Exception {
    SwingUtilities.invokeLater(b::popupFileDialog);
    for (int i = 0; i < 100 && (FileChooserButton.fileChooser == null || !FileChooserButton.fileChooser.isShowing()); i++) Thread.sleep(100);
    return FileChooserButton.fileChooser;
  }

  @Test
  public void registerPageChooserTakesFilesAfterTheSearchPageChooser() throws Exception {
    ViewerMain vm = new ViewerMain();
    assertEquals(JFileChooser.DIRECTORIES_ONLY, openAndCancel(vm.searchDB.chooser));
    assertEquals(JFileChooser.FILES_AND_DIRECTORIES, openAndCancel(vm.registerDB.chooser));
  }

  @Test
  public void registerPageChooserCreatesTheNewFolderAfterTheSearchPageChooser() throws Exception {
    ViewerMain vm = new ViewerMain();
    openAndCancel(vm.searchDB.chooser);
    File plant = new File(tmp.getRoot(), "newPlant");
    JFileChooser fc = open(vm.registerDB.chooser);
    SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(plant); fc.approveSelection(); });
    for (int i = 0; i < 50 && !plant.getPath().equals(vm.registerDB.getFile()); i++) Thread.sleep(100);
    assertEquals(plant.getPath(), vm.registerDB.getFile());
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
