package agc.tool.csvCapture.table;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** File copies through StaticMethod.copyFile. */
public class StaticMethodTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void copyingAnEmptyFileSucceeds() throws Exception {
    File empty = tmp.newFile("empty.csv");
    File copy = new File(tmp.getRoot(), "copy.csv");
    assertTrue(StaticMethod.copyFile(empty.getPath(), copy.getPath()));
    assertTrue(copy.isFile());
  }
}
