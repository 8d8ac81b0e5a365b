package agc.pleasureViewer.install;

import static org.junit.Assert.assertEquals;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The install wizard's search and register pages, as its main builds them.
 */
public class ViewerMainTest {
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
}
