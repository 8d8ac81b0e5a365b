package agc.pleasure.location;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The location choosers show folders and *.plsloc files only. */
public class LocationFileChooserTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsFoldersAndLocationFiles() throws Exception {
        File dir = tmp.newFolder("location");
        File loc = new File(dir, "demo.plsloc");
        File other = new File(dir, "demo.inf");
        loc.createNewFile();
        other.createNewFile();
        FileFilter[] filters = {
            new locationFileChooser2(dir.getPath()).getFileFilter(),
            new locationFileChooser(dir.getPath()).getFileFilter()};
        for (FileFilter f : filters) {
            assertTrue(f.accept(loc));
            assertTrue(f.accept(tmp.getRoot()));
            assertFalse(f.accept(other));
        }
    }
}
