package agc.customer.tohoku;

import static org.junit.Assert.*;

import agc.customer.TestDB;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The three CSV -> DB command lines write their rows and log code 0; a missing CSV logs 101, a missing tag file 103. */
public class ReadCsvAndWriteDBTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 120000)
    public void commandLinesWriteRowsAndLog() throws Exception {
        File d = tmp.getRoot();
        String plsloc = TestDB.make(d, 5, "A", "B");
        TestDB.fill(plsloc, "A", "2003/04/02 00:00:00", new float[100]);
        TestDB.write(d, "tags.txt", "A,B\n");
        TestDB.write(d, "t1.csv", "00:00:00,1.5,2.5\n00:00:05,3.5,x\n");
        // the first row only tells the date format
        TestDB.write(d, "t2.csv", "2003/04/02 00:01:00.0,0,0\n2003/04/02 00:01:00.0,11,12\n2003/04/02 00:01:05.0,13,14\n");
        TestDB.write(d, "t3.txt", "h1\nh2\n1 04/02 00:02:00.000 21 22\n2 04/02 00:02:05.000 23 24\n");

        TestDB.runMain(d, ReadCsvAndWriteDB1.class, "2003/04/02", "tags.txt", "t1.csv", plsloc, "log.txt");
        TestDB.runMain(d, ReadCsvAndWriteDB2.class, "0", "tags.txt", "t2.csv", plsloc, "log.txt");
        TestDB.runMain(d, ReadCsvAndWriteDB3.class, "2003", "tags.txt", "t3.txt", plsloc, "log.txt");
        TestDB.runMain(d, ReadCsvAndWriteDB1.class, "2003/04/02", "tags.txt", "none.csv", plsloc, "log.txt");
        TestDB.runMain(d, ReadCsvAndWriteDB3.class, "2003", "none.txt", "t3.txt", plsloc, "log.txt");

        assertEquals(List.of("0,DBWriter 1,t1.csv," + plsloc, "0,DBWriter 2,t2.csv," + plsloc,
                "0,DBWriter 3,t3.txt," + plsloc, "101,DBWriter 1,none.csv," + plsloc,
                "103,DBWriter 3,t3.txt," + plsloc),
                Files.readAllLines(new File(d, "log.txt").toPath()));
        assertArrayEquals(new float[] {1.5f, 3.5f}, TestDB.read(plsloc, "A", "2003/04/02 00:00:00", 2), 0f);
        assertArrayEquals(new float[] {2.5f, -9999f}, TestDB.read(plsloc, "B", "2003/04/02 00:00:00", 2), 0f);
        assertArrayEquals(new float[] {11, 13}, TestDB.read(plsloc, "A", "2003/04/02 00:01:00", 2), 0f);
        assertArrayEquals(new float[] {22, 24}, TestDB.read(plsloc, "B", "2003/04/02 00:02:00", 2), 0f);
    }

    /** Runs cls.main(args) in its own JVM in dir and returns its exit status; -1 when it does not end. */
    static int exitStatus(File dir, Class<?> cls, String... args) throws Exception {
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of(
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), cls.getName()));
        cmd.addAll(java.util.List.of(args));
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
                .redirectOutput(new File(dir, "out.txt")).start();
        if (p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS)) return p.exitValue();
        p.destroyForcibly().waitFor();
        return -1;
    }

    @Test(timeout = 120000)
    public void successEndsWithStatus0AndAHeaderOnlyCsvLogs109() throws Exception {
        File d = tmp.getRoot();
        String plsloc = TestDB.make(d, 5, "A", "B");
        TestDB.fill(plsloc, "A", "2003/04/02 00:00:00", new float[100]);
        TestDB.write(d, "tags.txt", "A,B\n");
        TestDB.write(d, "t1.csv", "00:00:00,1.5,2.5\n");
        TestDB.write(d, "h.csv", "header\n");

        assertEquals(0, exitStatus(d, ReadCsvAndWriteDB1.class, "2003/04/02", "tags.txt", "t1.csv", plsloc, "log.txt"));
        // only the header line: no data row to tell the date format
        assertEquals(1, exitStatus(d, ReadCsvAndWriteDB2.class, "1", "tags.txt", "h.csv", plsloc, "log.txt"));
        assertEquals(List.of("0,DBWriter 1,t1.csv," + plsloc, "109,DBWriter 2,h.csv," + plsloc),
                Files.readAllLines(new File(d, "log.txt").toPath()));
    }
}
