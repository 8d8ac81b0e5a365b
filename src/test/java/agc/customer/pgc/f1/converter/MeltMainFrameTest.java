package agc.customer.pgc.f1.converter;

import static org.junit.Assert.*;

import agc.customer.TestDB;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The melt converter polls ftproot/melt/read.csv, converts it and sends SET DATA to the data server. */
public class MeltMainFrameTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void unserve() throws Exception {
        TestDB.unserve();
    }

    @Test(timeout = 120000)
    public void readCsvIsConvertedAndSent() throws Exception {
        String[] tags = new String[19];
        StringBuilder list = new StringBuilder("19\n");
        for (int i = 0; i < 19; i++) list.append(tags[i] = "M" + (i + 1)).append(",melt\n");
        String plsloc = TestDB.make(tmp.getRoot(), 5, tags);
        int port = TestDB.serve(plsloc);
        TestDB.write(new File("pgc/f1/melt"), "melt.csv", list.toString());
        new File("pgc/f1/melt/temp").mkdirs();
        // columns 1-5 become (v-1)/4*1000, 14, 16, 18, 19 become (v-1)*400, the others stay
        TestDB.write(new File("ftproot/melt"), "read.csv",
                "2003/04/01 00:00:00,3,1,5,2,4,10,10,10,10,10,10,10,10,2,7,3,8,2,2\n"
                + "2003/04/01 00:00:05,3,1,5,2,4,11,11,11,11,11,11,11,11,2,7,3,8,2,2\n");
        File read = new File("ftproot/melt/read.csv");

        MeltMainFrame.main(new String[] {"127.0.0.1", "" + port});
        TestDB.waitFor(() -> read.exists() ? null : true);
        assertArrayEquals(new float[] {500, 500}, TestDB.read(plsloc, "M1", "2003/04/01 00:00:00", 2), 0f);
        assertArrayEquals(new float[] {10, 11}, TestDB.read(plsloc, "M6", "2003/04/01 00:00:00", 2), 0f);
        assertArrayEquals(new float[] {400, 400}, TestDB.read(plsloc, "M14", "2003/04/01 00:00:00", 2), 0f);
        assertArrayEquals(new float[] {7, 7}, TestDB.read(plsloc, "M15", "2003/04/01 00:00:00", 2), 0f);

        // a row without a value per tag: nothing is sent and the file stays for the next tick
        TestDB.write(new File("ftproot/melt"), "read.csv", "2003/04/01 00:00:10,1,2\n");
        MeltMainFrame f = TestDB.waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w instanceof MeltMainFrame && ((MeltMainFrame) w).cnvlabel.getText().startsWith("ERROR")) return (MeltMainFrame) w;
            return null;
        });
        f.timer.stop();
        assertTrue(read.exists());
        assertEquals(-9999f, TestDB.read(plsloc, "M1", "2003/04/01 00:00:10", 1)[0], 0f);
        read.delete();
    }

    @Test(timeout = 120000)
    public void tagLinesBeyondTheCountAreLeftOut() throws Exception {
        String[] tags = new String[19];
        StringBuilder list = new StringBuilder("19\n");
        for (int i = 0; i < 19; i++) list.append(tags[i] = "M" + (i + 1)).append(",melt\n");
        list.append("M20,extra\n");
        String plsloc = TestDB.make(tmp.getRoot(), 5, tags);
        int port = TestDB.serve(plsloc);
        TestDB.write(new File("pgc/f1/melt"), "melt.csv", list.toString());
        new File("pgc/f1/melt/temp").mkdirs();
        TestDB.write(new File("ftproot/melt"), "read.csv",
                "2003/04/01 00:00:00,3,1,5,2,4,10,10,10,10,10,10,10,10,2,7,3,8,2,2\n");
        File read = new File("ftproot/melt/read.csv");
        java.util.List<java.awt.Window> before = java.util.Arrays.asList(java.awt.Window.getWindows());

        MeltMainFrame.main(new String[] {"127.0.0.1", "" + port});
        TestDB.waitFor(() -> read.exists() ? null : true);
        assertEquals(10f, TestDB.read(plsloc, "M6", "2003/04/01 00:00:00", 1)[0], 0f);
        for (java.awt.Window w : java.awt.Window.getWindows())
            if (w instanceof MeltMainFrame && !before.contains(w)) {
                ((MeltMainFrame) w).timer.stop();
                w.dispose();
            }
    }
}
