package agc.customer.tf.server;

import static org.junit.Assert.*;

import agc.customer.TestDB;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/**
 * J37: each new furnace record (one minute on) becomes a DB-builder row of the .mnd's tags in
 * read.csv / write.csv, with a backup copy; a record without a step is not written.
 */
public class AutoTimerTest {
    static List<String> lines(String f) {
        try { return Files.readAllLines(new File("AGAWeb/TF/txtdat/" + f).toPath()); } catch (Exception e) { return List.of(); }
    }

    @Test(timeout = 120000)
    public void recordsBecomeRowsOfTheTagFile() throws Exception {
        File dat = new File("AGAWeb/TF/txtdat");
        for (String f : new String[] {"read.csv", "write.csv", "temp.dat", "tmp.csv"}) new File(dat, f).delete();
        TestDB.write(new File("AGAWeb/TF/tagminmax"), "default.mnd", "3,\n\"SAR-1\",\"s\",,,,,\n\"FT-1\",\"t\",,,,,\n\"XX\",\"x\",,,,,\n");
        TestDB.write(dat, "head.csv", "FT-1,FB-1\n");
        TestDB.write(dat, "hour.df", "SAR-1,3.5\n");
        TestDB.write(dat, "Dl5tmp2.dat", "2003/04/01 00:01:00,812.5,640.25\n");
        new File("AGAWeb/TF/backup").mkdirs();

        new AutoTimer(1, "AGAWeb/TF/Tf.inf", 0);
        assertEquals(List.of("2003/04/01 00:01:00,3.5,812.5,-9999"), TestDB.waitFor(() -> lines("read.csv").isEmpty() ? null : lines("read.csv")));
        // the same record again: nothing is added
        Thread.sleep(2500);
        assertFalse(new File(dat, "write.csv").exists());
        TestDB.write(dat, "Dl5tmp2.dat", "2003/04/01 00:02:00,813.5,641.25\n");
        assertEquals(List.of("2003/04/01 00:02:00,3.5,813.5,-9999"), TestDB.waitFor(() -> lines("write.csv").isEmpty() ? null : lines("write.csv")));
        assertEquals(List.of("2003/04/01 00:02:00,3.5,813.5,-9999"), Files.readAllLines(new File("AGAWeb/TF/backup/200304010002.dat").toPath()));
    }
}
