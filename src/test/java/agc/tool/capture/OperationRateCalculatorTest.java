package agc.tool.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** On a CSV as textDataCapture writes it, run from its main with -nomsg -output:. */
public class OperationRateCalculatorTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  List<String> run(File in, String range) throws Exception {
    File out = new File(tmp.getRoot(), "rate" + range.length() + ".csv");
    ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), OperationRateCalculator.class.getName(), "-input:" + in, range,
        "-output:" + out, "-nomsg").inheritIO();
    pb.start().waitFor();
    return Files.readAllLines(out.toPath(), Charset.defaultCharset());
  }

  @Test
  public void rateInRangeAndOverAll() throws Exception {
    File in = new File(tmp.getRoot(), "capt.csv");
    SampleDB.text(in, ",\"TAG1\",\"TAG2\"\n,\"Channel1\",\"Channel2\"\n2024/1/1  0:00:00,-5.0,-\n"
        + "2024/1/1  0:00:10,0.0,10.0\n2024/1/1  0:00:20,5.0,20.0\n2024/1/1  0:00:30,10.0,30.0\n");
    List<String> ranged = run(in, "-range:0:5");
    assertTrue(ranged.toString(), ranged.contains(",サンプリング周期[sec],10"));
    assertTrue(ranged.toString(), ranged.contains("TAG1,Channel1,50.0,2.5,31.25,5.5901699437494745,0"));
    assertTrue(ranged.toString(), ranged.contains("TAG2,Channel2,0.0,20.0,66.66666666666667,8.16496580927726,1"));
    // Without a range every valid value counts, negative ones and zero too.
    List<String> all = run(in, "");
    assertTrue(all.toString(), all.contains("TAG1,Channel1,100.0,2.5,31.25,5.5901699437494745,0"));
    assertEquals(1, all.stream().filter(l -> l.startsWith("TAG2,Channel2,100.0,")).count());
  }

  /** An empty cell counts as invalid; a negative lower limit and a hyphen in the path are read whole. */
  @Test
  public void emptyCellNegativeLowerLimitAndHyphenatedPath() throws Exception {
    File in = new File(tmp.getRoot(), "capt-1.csv");
    SampleDB.text(in, ",\"TAG1\",\"TAG2\"\n,\"Channel1\",\"Channel2\"\n2024/1/1  0:00:00,-5.0,\n"
        + "2024/1/1  0:00:10,,10.0\n2024/1/1  0:00:20,5.0,20.0\n");
    List<String> out = run(in, "-range:-5:5");
    assertTrue(out.toString(), out.contains("TAG1,Channel1,100.0,0.0,25.0,5.0,1"));
    assertTrue(out.toString(), out.contains("TAG2,Channel2,0.0,15.0,25.0,5.0,1"));
    assertEquals(1, out.stream().filter(l -> l.equals("取り込み条件")).count());
  }

  @Test
  public void oneDataRow() throws Exception {
    File in = new File(tmp.getRoot(), "one.csv");
    SampleDB.text(in, ",\"TAG1\"\n,\"Channel1\"\n2024/1/1  0:00:00,3.0\n");
    List<String> out = run(in, "-range:0:5");
    assertTrue(out.toString(), out.contains("TAG1,Channel1,100.0,3.0,0.0,0.0,0"));
  }
}
