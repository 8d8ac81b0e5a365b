package evnovex.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Event;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The DAT converter window converting text .dat files into a two-layer DB written here
 * (L0 every 10 s, L1 every 20 s, one tag), as its "Input File Name & Transfer" Go button does.
 */
public class DataServerMenuTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  void text(File f, String s) throws IOException {
    f.getParentFile().mkdirs();
    try (FileWriter w = new FileWriter(f)) { w.write(s); }
  }

  ByteBuffer read(File f) throws IOException {
    return ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
  }

  float[] floats(File f) throws IOException {
    ByteBuffer b = read(f);
    float[] v = new float[b.getInt(0)];
    for (int i = 0; i < v.length; i++) v[i] = b.getFloat(8 + 4 * i);
    return v;
  }

  /** Writes the DB, then converts each .dat file in turn by the window's Go button. */
  void convert(String... datFiles) throws Exception {
    convert(0, datFiles);
  }

  void convert(int nolinenumberflag, String... datFiles) throws Exception {
    File root = tmp.getRoot();
    text(new File(root, "setup.inf"), "data,data\nminmax,tag.csv\ntime,time.dat\nlasttime,last.dat\n"
        + "tag,taginfo\nbutton,button.inf\nlayer,layer.inf\nevent,event\n");
    text(new File(root, "layer.inf"), "2,0,0\nL0,10,720\nL1,20,360\n");
    text(new File(root, "tag.csv"), "1\nTAG001,Temperature\n");
    text(new File(root, "db.plsloc"), "locationname,db\npleasureroutepath," + root.getPath()
        + "/\ntrendinfofile,setup.inf\nguiinfofile,gui.inf\n");
    DataServerMenu dsm = new DataServerMenu();
    dsm.LocationFileName = new File(root, "db.plsloc").getPath();
    dsm.nolinenumberflag = nolinenumberflag;
    dsm.FNIF.directoryField.setText(new File(root, "in").getPath() + "/");
    for (int i = 0; i < datFiles.length; i++) {
      text(new File(root, "in/f" + i + ".dat"), datFiles[i]);
      dsm.FNIF.fileNameField.setText("f" + i + "*");
      dsm.handleEvent(new Event(dsm.FNIF.Save, Event.ACTION_EVENT, dsm.FNIF.saveButtonString));
    }
    dsm.dispose();
  }

  @Test
  public void twoDatFilesGoIntoTheSameDatabase() throws Exception {
    convert("2024/01/01 00:00:00 10\n3\n1\n2\n3\n", "2024/01/01 00:00:30 10\n2\n4\n-\n");
    File root = tmp.getRoot();
    assertArrayEquals(new float[]{1, 2, 3, 4, -9999}, floats(new File(root, "data/L0/TAG001")), 0f);
    assertArrayEquals(new float[]{1.5f, 3.5f, -9999}, floats(new File(root, "data/L1/TAG001")), 0f);
    ByteBuffer start = read(new File(root, "time.dat"));
    ByteBuffer last = read(new File(root, "last.dat"));
    assertEquals("2024 1 1 0 0 0 10", start.getInt(0) + " " + start.getInt(4) + " " + start.getInt(8) + " "
        + start.getInt(12) + " " + start.getInt(16) + " " + start.getInt(20) + " " + start.getInt(24));
    assertEquals("0:0:40", last.getInt(12) + ":" + last.getInt(16) + ":" + last.getInt(20));
  }

  @Test
  public void datFileBeforeTheDatabaseStartIsNotWritten() throws Exception {
    convert("2024/01/01 01:00:00 10\n1\n7\n", "2024/01/01 00:00:00 10\n1\n5\n");
    assertArrayEquals(new float[]{7}, floats(new File(tmp.getRoot(), "data/L0/TAG001")), 0f);
  }

  @Test
  public void withoutLineNumberTheRowsAreCounted() throws Exception {
    convert(1, "2024/01/01 00:00:00 10\n5\n6\n");
    assertArrayEquals(new float[]{5, 6}, floats(new File(tmp.getRoot(), "data/L0/TAG001")), 0f);
  }

  /** More than 100 matching .dat files in the input folder are all taken in one go. */
  @Test
  public void moreThanAHundredDatFilesAreConverted() throws Exception {
    convert();
    File root = tmp.getRoot();
    for (int i = 0; i < 101; i++) text(new File(root, "in/g" + i + ".dat"), "2024/01/01 00:00:00 10\n1\n5\n");
    DataServerMenu dsm = new DataServerMenu();
    dsm.LocationFileName = new File(root, "db.plsloc").getPath();
    dsm.FNIF.directoryField.setText(new File(root, "in").getPath() + "/");
    dsm.FNIF.fileNameField.setText("g*");
    dsm.handleEvent(new Event(dsm.FNIF.Save, Event.ACTION_EVENT, dsm.FNIF.saveButtonString));
    dsm.dispose();
    assertEquals(5f, floats(new File(root, "data/L0/TAG001"))[0], 0f);
  }
}
