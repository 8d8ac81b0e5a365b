package agc.customer.tf.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * AddCSVFile and AutoTimer by their mains in the working folder, on AGAWeb/TF files the
 * test writes (the timer's thread keeps running until the test JVM ends, so it goes last).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AutoTimerTest {
  static final Path TF = Paths.get("AGAWeb/TF");

  static String read(String f) throws Exception {
    return new String(Files.readAllBytes(TF.resolve(f)));
  }

  static void write(String f, String s) throws Exception {
    Files.createDirectories(TF.resolve(f).getParent());
    Files.write(TF.resolve(f), s.getBytes());
  }

  static void waitFor(java.util.concurrent.Callable<Boolean> c) throws Exception {
    for (long end = System.currentTimeMillis() + 40000; !c.call(); Thread.sleep(100)) {
      assertTrue("timed out", System.currentTimeMillis() < end);
    }
  }

  @Before
  public void clean() throws Exception {
    if (Files.exists(TF)) try (Stream<Path> s = Files.walk(TF)) {
      s.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
    }
    Files.createDirectories(TF.resolve("txtdat"));
    Files.createDirectories(TF.resolve("backup"));
  }

  @Test
  public void a_addCSVFileHandsTheFirstLineOverAsReadCsvThenAppendsToWriteCsv() throws Exception {
    write("txtdat/temp.dat", "2003/04/01 10:00:00,1.5,2\nignored\n");
    AddCSVFile.main(new String[0]);
    assertEquals("2003/04/01 10:00:00,1.5,2\r\n", read("txtdat/read.csv"));
    assertFalse(Files.exists(TF.resolve("txtdat/write.csv")));
    write("txtdat/temp.dat", "2003/04/01 10:01:00,3,4\n");
    AddCSVFile.main(new String[0]);
    AddCSVFile.main(new String[0]);
    // read.csv not yet taken by the DB builder: the rows wait in write.csv
    assertEquals("2003/04/01 10:00:00,1.5,2\r\n", read("txtdat/read.csv"));
    assertEquals("2003/04/01 10:01:00,3,4\r\n2003/04/01 10:01:00,3,4\r\n", read("txtdat/write.csv"));
  }

  @Test
  public void b_autoTimerWritesOneRowPerMinuteRecordInTheTagOrderOfTheMnd() throws Exception {
    write("tagminmax/default.mnd", "3,\n\"SAR-1\",\"flow\",0,100,,,\n\"FT-1\",\"top\",0,1500,,,\n\"X-9\",\"none\",0,1,,,\n");
    write("txtdat/head.csv", "FT-1,FT-2\n");
    write("txtdat/hour.df", "Date,SAR-1\n2003/04/01 09:00:00,40.5\n2003/04/01 10:00:00,42\n");
    write("txtdat/Dl5tmp2.dat", "10 o'clock,1203.5,1187.25\n");
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      AutoTimer.main(new String[0]);
      // an unreadable record time: the first round writes nothing
      waitFor(() -> buf.toString().contains("Wait 10[sec]"));
      assertTrue(buf.toString().contains("record time unreadable"));
      assertFalse(Files.exists(TF.resolve("txtdat/temp.dat")));
      assertFalse(Files.exists(TF.resolve("txtdat/read.csv")));

      write("txtdat/Dl5tmp2.dat", "2003/04/01 10:00:00,1203.5,1187.25\n");
      waitFor(() -> Files.exists(TF.resolve("txtdat/read.csv")));
      assertEquals("2003/04/01 10:00:00,42,1203.5,-\r\n", read("txtdat/read.csv"));
      assertEquals("Date,FT-1,FT-2\n2003/04/01 10:00:00,1203.5,1187.25\n", read("txtdat/tmp.csv").replace("\r", ""));
      assertEquals("2003/04/01 10:00:00,42,1203.5,-\n", read("backup/20030401100000.dat").replace("\r", ""));

      write("txtdat/Dl5tmp2.dat", "2003/04/01 10:01:00,1210,1190.5\n");
      waitFor(() -> Files.exists(TF.resolve("backup/20030401100100.dat")));
      assertEquals("2003/04/01 10:01:00,42,1210,-\r\n", read("txtdat/write.csv"));

      // an empty record (the recorder rewriting it) is skipped and the timer goes on
      write("txtdat/Dl5tmp2.dat", "");
      waitFor(() -> buf.toString().contains("no record in"));
      write("txtdat/Dl5tmp2.dat", "2003/04/01 10:02:00,1220,1195\n");
      waitFor(() -> Files.exists(TF.resolve("backup/20030401100200.dat")));
    } finally {
      System.setOut(old);
    }
  }
}
