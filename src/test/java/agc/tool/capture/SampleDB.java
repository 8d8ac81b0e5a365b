package agc.tool.capture;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.Supplier;

/**
 * A DB written for the capture tests, from 2024/1/1 0:00:00: layer L0 every 10 s (720 samples),
 * L1 every 60 s (120 samples); tag TAGk ("Channelk") holds value(k, layer, i) at sample i.
 */
public class SampleDB {
  public interface Value { float at(int tag, int layer, int i); }

  public static void text(File f, String s) throws IOException {
    f.getParentFile().mkdirs();
    try (FileWriter w = new FileWriter(f)) { w.write(s); }
  }

  static void bin(File f, ByteBuffer b) throws IOException {
    f.getParentFile().mkdirs();
    try (DataOutputStream o = new DataOutputStream(new FileOutputStream(f))) { o.write(b.array()); }
  }

  /** Writes the DB into root and returns its location file. */
  public static File make(File root, int tags, Value v) throws IOException {
    text(new File(root, "setup.inf"), "data,data\nminmax,tag.csv\ntime,time.dat\nlasttime,last.dat\n"
        + "tag,taginfo\nbutton,button.inf\nlayer,layer.inf\nevent,event\n");
    text(new File(root, "layer.inf"), "2,0,0\nL0,10,720\nL1,60,120\n");
    String list = tags + "\n";
    for (int k = 1; k <= tags; k++) list += "TAG" + k + ",Channel" + k + "\n";
    text(new File(root, "tag.csv"), list);
    for (String f : new String[]{"time.dat", "last.dat"}) {
      ByteBuffer b = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
      int t = f.equals("time.dat") ? 0 : 7190;
      b.putInt(2024).putInt(1).putInt(1).putInt(t / 3600).putInt(t / 60 % 60).putInt(t % 60).putInt(10).putInt(400);
      bin(new File(root, f), b);
    }
    for (int k = 1; k <= tags; k++) {
      for (int layer = 0; layer < 2; layer++) {
        int n = layer == 0 ? 720 : 120;
        for (String sub : new String[]{"", "min/", "max/"}) {
          ByteBuffer b = ByteBuffer.allocate(8 + 4 * n).order(ByteOrder.LITTLE_ENDIAN);
          b.putInt(n).putInt(0);
          for (int i = 0; i < n; i++) b.putFloat(v.at(k, layer, i));
          bin(new File(root, "data/L" + layer + "/" + sub + "TAG" + k), b);
        }
      }
    }
    new File(root, "event").mkdirs();
    File loc = new File(root, "t.plsloc");
    text(loc, "locationname,t\npleasureroutepath," + root + "/\ntrendinfofile,setup.inf\nguiinfofile,gui.inf\n");
    new agc.pleasure.TrendGraph.PropertyList();
    return loc;
  }

  /** Polls s every 100 ms for up to 30 s until it gives non-null. */
  public static <T> T waitFor(Supplier<T> s) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      T t = s.get();
      if (t != null) return t;
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }
}
