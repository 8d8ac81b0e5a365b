package agc.customer.takasago;

import static org.junit.Assert.*;

import agc.customer.TestDB;
import agc.driver.yokogawa.DarwinRecorderStandIn;

import java.awt.Window;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Recorder values and the csvdata/ record files reach the data server's 120 s DB. */
public class MainFrameTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void unserve() throws Exception {
        TestDB.unserve();
    }

    @Test(timeout = 120000)
    public void recorderAndRecordFilesAreSent() throws Exception {
        String[] tags = Arrays.copyOf(new MainFrame().tag, 22);
        tags[20] = "R2";
        tags[21] = "R1D";
        String plsloc = TestDB.make(tmp.getRoot(), 120, tags);
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        long slot = System.currentTimeMillis() / 120000 * 120000;
        String t0 = df.format(new Date(slot - 3600000));
        TestDB.fill(plsloc, "R2", t0, new float[1000]);
        int port = TestDB.serve(plsloc);
        DarwinRecorderStandIn recorder = new DarwinRecorderStandIn(0, new float[0]);
        recorder.start();

        File dir = new File("csvdata");
        new File(dir, "r8ah.csv").delete();
        TestDB.write(dir, "r2mtag.csv", "1\nR2,2 min\n");
        TestDB.write(dir, "r1dtag.csv", "1\nR1D,daily\n");
        TestDB.write(dir, "r8ahtag.csv", "1\nR2,8 h\n");
        TestDB.write(dir, "r2m.csv", t0 + ",5\n" + df.format(new Date(slot - 3480000)) + ",6\n");
        TestDB.write(dir, "r1d.csv", t0 + ",7\n");

        MainFrame.main(new String[] {"127.0.0.1", "" + port, "127.0.0.1", "" + recorder.getPort()});
        TestDB.waitFor(() -> new File(dir, "r2m.csv").exists() || new File(dir, "r1d.csv").exists() ? null : true);
        assertArrayEquals(new float[] {5, 6, 0}, TestDB.read(plsloc, "R2", t0, 3), 0f);
        float[] daily = TestDB.read(plsloc, "R1D", t0, 721);
        assertEquals(7f, daily[0], 0f);
        assertEquals(7f, daily[719], 0f);
        assertEquals(-9999f, daily[720], 0f);
        // recorder channel 1 (value 1.5) at the current 120 s slot
        float[] t1 = TestDB.waitFor(() -> {
            try {
                float[] v = TestDB.read(plsloc, "T-15B1", df.format(new Date(slot)), 2);
                return v[0] == 1.5f || v[1] == 1.5f ? v : null;
            } catch (Exception e) { return null; }
        });
        // no value for the tag: not sent, the file stays
        TestDB.write(dir, "r8ah.csv", t0 + "\n");
        Thread.sleep(2500);
        assertTrue(new File(dir, "r8ah.csv").exists());
        for (Window w : Window.getWindows()) if (w instanceof MainFrame) ((MainFrame) w).timer.stop();
        new File(dir, "r8ah.csv").delete();
    }
}
