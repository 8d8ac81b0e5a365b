package agc.tool.plsbintodb;

import static org.junit.Assert.*;

import agc.tool.accessdatabase.getDataFromDB;
import agc.tool.accessdatabase.temporaryFloatBinFile;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A capture zip (.inf + tag.plsbin, as CaptureTable2 saves it) -> PLSBinZipToDB -> DB. */
public class PLSBinZipToDBTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final Date start = new GregorianCalendar(2003, 3, 1, 0, 0, 0).getTime();

    /** A DB of 1 s sampling (tags T1, T2) that starts at 2003/04/01 00:00:00. */
    private String makeDB() throws Exception {
        File db = tmp.newFolder("db");
        write(db, "trendgraph.inf", "directoryofdata,layerdata/\nfilenameofminmaxdata,tagminmax/default.csv\n"
                + "timeinfofilename,layerdata/time.inf\nlasttimeinfofilename,layerdata/lasttime.inf\n"
                + "taginfodirectory,taginfo/\nscalebuttoninfofile,scalebuttoninfo.inf\n"
                + "layerdatainfofile,layerdata.inf\neventinfo,eventinfo/\n");
        write(db, "layerdata.inf", "2,samplingtime,sizeofdata\n1l,1,1000,True\n2l,10,100,True\n");
        write(db, "tagminmax/default.csv", "2,\n\"T1\",\"tag one\",,,,,\n\"T2\",\"tag two\",,,,,\n");
        String plsloc = write(tmp.getRoot(), "test.plsloc", "locationname,test\npleasureroutepath," + db.getPath()
                + "/\ntrendinfofile,trendgraph.inf\nguiinfofile,gui.inf\n").getPath();
        agc.dbController.WriteDataToDB2 w = new agc.dbController.WriteDataToDB2(plsloc);
        w.setSilentMode(true);
        assertTrue(w.setWriteStartDate(start));
        assertTrue(w.addData(new float[] {-9999f}, "T1"));
        return plsloc;
    }

    private File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** The zip CaptureTable2 "save compressed binary" writes, for a capture from 00:00:ss. */
    private File zip(String name, int ss, float[] t1, float[] t2) throws Exception {
        java.text.SimpleDateFormat sd = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String from = sd.format(new Date(start.getTime() + ss * 1000L));
        String to = sd.format(new Date(start.getTime() + (ss + Math.max(t1.length, t2.length) - 1) * 1000L));
        File z = new File(tmp.getRoot(), name);
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(z))) {
            zos.putNextEntry(new ZipEntry("capture.inf"));
            zos.write(("db_name,test\ndb_startDate,2003/04/01 00:00:00\ndb_dataSize,1000\ndb_samplingTime,1\n"
                    + "capture_startDate," + from + "\ncapture_endDate," + to + "\ncapture_dataSize," + t2.length
                    + "\ncapture_samplingTime,1\ncapture_tagNum,2\n\"T1\",\"tag one\"\n\"T2\",\"tag two\"\n").getBytes("MS932"));
            zos.closeEntry();
            float[][] v = {t1, t2};
            for (int i = 0; i < 2; i++) {
                File bin = new File(tmp.getRoot(), name + i + ".bin");
                new temporaryFloatBinFile().make(bin.getPath(), new Date(start.getTime() + ss * 1000L), 1, v[i]);
                zos.putNextEntry(new ZipEntry("T" + (i + 1) + ".plsbin"));
                zos.write(Files.readAllBytes(bin.toPath()));
                zos.closeEntry();
            }
        }
        return z;
    }

    static float[] read(String plsloc, String tag, int n) {
        getDataFromDB g = new getDataFromDB();
        g.setDB(plsloc);
        return g.getdata(tag, new GregorianCalendar(2003, 3, 1, 0, 0, 0).getTime(), n, 0, "AVERAGE").clone();
    }

    static <T> T waitFor(java.util.function.Supplier<T> s) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            T t = s.get();
            if (t != null) return t;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /** Types both paths (no Ref button), presses Execute and returns the message it ends with. */
    private String run(PLSBinZipToDB f, File zip, String plsloc) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            field(f, "zipbinnameJTextField").setText(zip.getPath());
            field(f, "dbnameJTextField").setText(plsloc);
        });
        SwingUtilities.invokeLater(() -> ((AbstractButton) find(f, "executeJButton")).doClick());
        JDialog d = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) return (JDialog) w;
            return null;
        });
        String msg = String.valueOf(((JOptionPane) d.getContentPane().getComponent(0)).getMessage());
        SwingUtilities.invokeAndWait(() -> d.setVisible(false));
        return msg;
    }

    static Object find(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static JTextField field(Object o, String name) {
        return (JTextField) find(o, name);
    }

    @Test
    public void typedZipIsWrittenIntoTheDB() throws Exception {
        String plsloc = makeDB();
        File z = zip("cap.zip", 2, new float[] {1f, 2f, 3f}, new float[] {10f, -9999f, 30f});
        PLSBinZipToDB[] f = new PLSBinZipToDB[1];
        SwingUtilities.invokeAndWait(() -> { f[0] = new PLSBinZipToDB(); f[0].setVisible(true); });
        assertEquals("Process has been finished correctly.", run(f[0], z, plsloc));
        assertArrayEquals(new float[] {-9999f, -9999f, 1f, 2f, 3f, -9999f}, read(plsloc, "T1", 6), 0f);
        assertArrayEquals(new float[] {-9999f, -9999f, 10f, -9999f, 30f, -9999f}, read(plsloc, "T2", 6), 0f);
        SwingUtilities.invokeAndWait(() -> f[0].dispose());
    }

    @Test
    public void aCaptureOutsideTheDBIsRefusedAndAnEmptyEntryIsPassedOver() throws Exception {
        String plsloc = makeDB();
        PLSBinZipToDB[] f = new PLSBinZipToDB[1];
        SwingUtilities.invokeAndWait(() -> { f[0] = new PLSBinZipToDB(); f[0].setVisible(true); });
        // 00:16:39 is the DB's last sample; a capture to 00:16:41 does not fit
        float[] five = new float[1002];
        java.util.Arrays.fill(five, 5f);
        assertTrue(run(f[0], zip("big.zip", 0, five, five), plsloc).startsWith("Can't save data after end date of database."));
        assertArrayEquals(new float[] {-9999f, -9999f}, read(plsloc, "T1", 2), 0f);

        File empty = zip("empty.zip", 5, new float[0], new float[] {7f});
        assertEquals("Process has been finished correctly.", run(f[0], empty, plsloc));
        assertEquals(7f, read(plsloc, "T2", 6)[5], 0f);
        SwingUtilities.invokeAndWait(() -> f[0].dispose());
    }

    @Test
    public void aShortDataEntryEndsWithItsErrorAndTakesTheProgressDialogDown() throws Exception {
        String plsloc = makeDB();
        File good = zip("good.zip", 2, new float[] {1f, 2f, 3f}, new float[] {10f, 20f, 30f});
        // the same zip with T2's last sample cut off
        File z = new File(tmp.getRoot(), "short.zip");
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(good));
                ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(z))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null;) {
                byte[] b = in.readAllBytes();
                zos.putNextEntry(new ZipEntry(e.getName()));
                zos.write(b, 0, e.getName().equals("T2.plsbin") ? b.length - 4 : b.length);
                zos.closeEntry();
            }
        }
        PLSBinZipToDB[] f = new PLSBinZipToDB[1];
        SwingUtilities.invokeAndWait(() -> { f[0] = new PLSBinZipToDB(); f[0].setVisible(true); });
        String msg = run(f[0], z, plsloc);
        assertTrue(msg, msg.contains("EOFException"));
        Thread.sleep(500);
        for (Window w : Window.getWindows())
            assertFalse("progress dialog left up", w instanceof JProgressDialog && w.isShowing());
        SwingUtilities.invokeAndWait(() -> f[0].dispose());
    }
}
