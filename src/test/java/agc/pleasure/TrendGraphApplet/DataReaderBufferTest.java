package agc.pleasure.TrendGraphApplet;

import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The applet trend's reader on a one-row buffer, with its settings file at the fixed name it
 * reads in the working folder.
 */
public class DataReaderBufferTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  final File settings = new File("c:\\pleasure\\7tk\\pleasure.inf");

  @After
  public void removeSettings() {
    settings.delete();
  }

  void text(File f, String s) throws IOException {
    try (FileWriter w = new FileWriter(f)) { w.write(s); }
  }

  void ring(File f, float v) throws IOException {
    try (DataOutputStream o = new DataOutputStream(new FileOutputStream(f))) {
      o.writeInt(3); o.writeInt(0);
      for (int i = 0; i < 3; i++) o.writeFloat(v);
    }
  }

  @Test
  public void tagWithoutMinMaxDoesNotTakeOverAnotherTagsRow() throws Exception {
    File root = tmp.getRoot();
    text(settings, "data " + root + "/\nminmax " + root + "/minmax.txt\ntime " + root + "/time.dat\ntag " + root + "/\n");
    text(new File(root, "minmax.txt"), "tag item min max\nA a 0 10\n");
    ByteBuffer b = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
    b.putInt(2024).putInt(1).putInt(1).putInt(0).putInt(0).putInt(0).putInt(10).putInt(3);
    try (FileOutputStream o = new FileOutputStream(new File(root, "time.dat"))) { o.write(b.array()); }
    ring(new File(root, "A"), 1f);
    ring(new File(root, "B"), 2f);

    DataReaderBuffer sd = new DataReaderBuffer(3, 1);
    assertEquals(1.0, sd.data[sd.SearchData("A")][0], 0);
    assertEquals(99999, sd.SearchData("B"));
    assertEquals(1.0, sd.data[sd.SearchData("A")][0], 0);
  }
}
