package agc.tool.csvToDB;

import static org.junit.Assert.*;

import agc.tool.accessdatabase.getDataFromDB;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** CSV -> csvToDB window -> format dialog -> ReadCsvAndWriteDB -> DB, read back. */
public class CsvToDBTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** An empty DB of 1 s sampling (tags T1, T2) with no time files yet. */
    private String makeDB() throws Exception {
        File db = tmp.newFolder("db");
        write(db, "trendgraph.inf", "directoryofdata,layerdata/\nfilenameofminmaxdata,tagminmax/default.csv\n"
                + "timeinfofilename,layerdata/time.inf\nlasttimeinfofilename,layerdata/lasttime.inf\n"
                + "taginfodirectory,taginfo/\nscalebuttoninfofile,scalebuttoninfo.inf\n"
                + "layerdatainfofile,layerdata.inf\neventinfo,eventinfo/\n");
        write(db, "layerdata.inf", "2,samplingtime,sizeofdata\n1l,1,1000,True\n2l,10,100,True\n");
        write(db, "tagminmax/default.csv", "2,\n\"T1\",\"tag one\",,,,,\n\"T2\",\"tag two\",,,,,\n");
        return write(tmp.getRoot(), "test.plsloc", "locationname,test\npleasureroutepath," + db.getPath()
                + "/\ntrendinfofile,trendgraph.inf\nguiinfofile,gui.inf\n").getPath();
    }

    private File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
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

    static JDialog dialog(Class<?> type, String title) throws InterruptedException {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && type.isInstance(w) && (title == null || title.equals(((JDialog) w).getTitle())))
                    return (JDialog) w;
            return null;
        });
    }

    static AbstractButton button(java.awt.Container c, String text) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
            if (k instanceof java.awt.Container) {
                AbstractButton b = button((java.awt.Container) k, text);
                if (b != null) return b;
            }
        }
        return null;
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void captureCsvIsWrittenIntoTheDB() throws Exception {
        String plsloc = makeDB();
        // the layout TemporaryBinToCSV.saveCSV2 writes; "-" is a blank sample
        File csv = write(tmp.getRoot(), "capture.csv", "Tag name,\"T1\",\"T2\"\nChannel name,\"tag one\",\"tag two\"\n"
                + "2003/4/1 0:00:00,1.5,10.0\n2003/4/1 0:00:01,2.5,-\n2003/4/1 0:00:02,3.5,30.0\n");
        csvToDB[] frame = new csvToDB[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new csvToDB();
            frame[0].setVisible(true);
        });
        ((JTextField) field(frame[0], "plslocFileNameTextField")).setText(plsloc);
        ((JTextField) field(frame[0], "csvfileTextField")).setText(csv.getPath());
        SwingUtilities.invokeLater(() -> button(frame[0].getContentPane(), "書き込み開始").doClick());
        JDialog fsd = dialog(FormatSelectDialog.class, null);
        SwingUtilities.invokeLater(() -> button(fsd.getContentPane(), "OK").doClick());
        JDialog done = dialog(JDialog.class, "Message");
        JOptionPane pane = (JOptionPane) done.getContentPane().getComponent(0);
        assertTrue(String.valueOf(pane.getMessage()).startsWith("DBへの書き込みが終了しました。"));
        SwingUtilities.invokeAndWait(() -> done.setVisible(false));
        assertFalse(frame[0].readandwrite.isProcessing);
        assertArrayEquals(new float[] {1.5f, 2.5f, 3.5f, -9999f}, read(plsloc, "T1", 4), 0f);
        assertArrayEquals(new float[] {10f, -9999f, 30f, -9999f}, read(plsloc, "T2", 4), 0f);
        SwingUtilities.invokeAndWait(() -> frame[0].dispose());
    }

    @Test
    public void tagLineAndDataOnlyFormatsThinningAndAnUnknownTag() throws Exception {
        String plsloc = makeDB();
        ReadCsvAndWriteDB r = new ReadCsvAndWriteDB();
        r.setSilentMode(true);
        // format 1: tags from the first line, in any order; one row skipped after each row read
        File f1 = write(tmp.getRoot(), "a.csv", "Date,T2,T1\n2003/04/01 00:00:00,20,2\n2003/04/01 00:00:01,99,99\n"
                + "2003/04/01 00:00:02,22,4\n");
        r.setCSVFileFormatType(ReadCsvAndWriteDB.FirstLineTagAndDataFromat);
        r.setThinningValue(1);
        r.start(f1.getPath(), plsloc);
        waitFor(() -> r.isProcessing ? null : r);
        assertEquals("OK", r.stateString);
        assertArrayEquals(new float[] {2f, -9999f, 4f}, read(plsloc, "T1", 3), 0f);
        assertArrayEquals(new float[] {20f, -9999f, 22f}, read(plsloc, "T2", 3), 0f);

        // format 2: no header, the columns are the DB's tags in order; two files in a row
        File d1 = write(tmp.getRoot(), "x/1.dat", "2003/04/01 00:00:03,5,50\n");
        File d2 = write(tmp.getRoot(), "x/2.dat", "2003/04/01 00:00:04,6,60\n");
        r.setCSVFileFormatType(ReadCsvAndWriteDB.OnlyDataAndNoTagFormat);
        r.setThinningValue(0);
        r.start(new String[] {d1.getPath(), d2.getPath()}, plsloc);
        waitFor(() -> r.isProcessing ? null : r);
        assertArrayEquals(new float[] {2f, -9999f, 4f, 5f, 6f}, read(plsloc, "T1", 5), 0f);
        assertArrayEquals(new float[] {20f, -9999f, 22f, 50f, 60f}, read(plsloc, "T2", 5), 0f);

        // a tag the DB lacks ends the run (not the JVM) and says which
        File bad = write(tmp.getRoot(), "b.csv", "Date,NOPE\n2003/04/01 00:00:05,1\n");
        r.setCSVFileFormatType(ReadCsvAndWriteDB.FirstLineTagAndDataFromat);
        r.start(bad.getPath(), plsloc);
        waitFor(() -> r.isProcessing ? null : r);
        assertEquals("Error(addData) NOPE", r.stateString);
    }
}
