package agc.util.buckup;

import static org.junit.Assert.*;

import agc.customer.TestDB;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Backup utility -> CSV button -> csvBuckupUtilityFrame -> Start, Yes -> CSV of all tags. */
public class BuckupUtilityFrameTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static <T> T waitFor(Supplier<T> s) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            T t = s.get();
            if (t != null) return t;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    static JOptionPane option() throws InterruptedException {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                    return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
            return null;
        });
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void startWritesEveryTagOfThePeriod() throws Exception {
        String plsloc = TestDB.make(tmp.getRoot(), 1, "T1", "T2");
        float[] a = new float[20], b = new float[20];
        for (int i = 0; i < 20; i++) { a[i] = i; b[i] = 100 + i; }
        TestDB.fill(plsloc, "T1", "2003/04/01 00:00:00", a);
        TestDB.fill(plsloc, "T2", "2003/04/01 00:00:00", b);

        buckupUtilityFrame[] f = new buckupUtilityFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            f[0] = new buckupUtilityFrame();
            f[0].setDataBaseFileName(plsloc);
            f[0].setVisible(true);
            f[0].csvButton.doClick();
        });
        csvBuckupUtilityFrame c = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof csvBuckupUtilityFrame && w.isShowing()) return (csvBuckupUtilityFrame) w;
            return null;
        });
        assertFalse(f[0].isVisible());
        File csv = new File(tmp.getRoot(), "bk.csv");
        JButton start = (JButton) field(c, "startBuckupButton");
        JTextField from = (JTextField) field(c, "buckupStartDateTextField");
        JTextField to = (JTextField) field(c, "buckupEndDateTextField");
        JTextField path = (JTextField) field(c, "buckupPathNameTextField");
        SwingUtilities.invokeAndWait(() -> {
            path.setText(csv.getPath());
            from.setText("2003/4/1  0:0:5");
            to.setText("2003/4/1  0:0:3");
        });
        // start after end: an error, nothing written
        SwingUtilities.invokeLater(start::doClick);
        JOptionPane err = option();
        assertEquals(PropertyList.dateCheckMessage3, err.getMessage());
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(err).dispose());
        assertFalse(csv.exists());

        SwingUtilities.invokeAndWait(() -> to.setText("2003/4/1  0:0:8"));
        SwingUtilities.invokeLater(start::doClick);
        JOptionPane yes = option();
        SwingUtilities.invokeAndWait(() -> yes.setValue(JOptionPane.YES_OPTION));
        List<String> lines = waitFor(() -> {
            try {
                List<String> l = Files.readAllLines(csv.toPath());
                return l.size() > 0 && l.get(l.size() - 1).startsWith("2003/4/1 0:00:08") ? l : null;
            } catch (Exception e) { return null; }
        });
        int d = lines.indexOf("[Data]");
        assertEquals("Tag name,\"T1\",\"T2\"", lines.get(d + 1));
        assertEquals(List.of("2003/4/1 0:00:05,5.0,105.0", "2003/4/1 0:00:06,6.0,106.0",
                "2003/4/1 0:00:07,7.0,107.0", "2003/4/1 0:00:08,8.0,108.0"), lines.subList(d + 3, lines.size()));
    }

    /** A location file that cannot be read, chosen after a good one: an error, not the old DB's frame. */
    @Test
    public void anUnreadableLocationFileIsRefusedNotTakenForTheLastDB() throws Exception {
        String plsloc = TestDB.make(tmp.getRoot(), 1, "T1", "T2");
        TestDB.fill(plsloc, "T1", "2003/04/01 00:00:00", new float[] {1f});
        File bad = tmp.newFile("bad.plsloc");
        buckupUtilityFrame[] f = new buckupUtilityFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            f[0] = new buckupUtilityFrame();
            f[0].setDataBaseFileName(plsloc);
            f[0].setDataBaseFileName(bad.getPath());
            f[0].setVisible(true);
        });
        SwingUtilities.invokeLater(f[0].csvButton::doClick);
        JOptionPane err = option();
        assertEquals("ファイルが存在しません。", err.getMessage());
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(err).dispose());
        for (Window w : Window.getWindows())
            assertFalse(w instanceof csvBuckupUtilityFrame && w.isShowing());
        assertTrue(f[0].isVisible());
        SwingUtilities.invokeAndWait(() -> f[0].dispose());
    }

    /** A period that starts and ends between samples: only the sample inside it is written. */
    @Test
    public void aPeriodOffTheSamplingGridStopsAtItsEnd() throws Exception {
        String plsloc = TestDB.make(tmp.getRoot(), 10, "T1");
        TestDB.fill(plsloc, "T1", "2003/04/01 00:00:00", 0f, 1f, 2f, 3f);
        File csv = new File(tmp.getRoot(), "bk.csv");
        csvBuckupUtilityFrame[] c = new csvBuckupUtilityFrame[1];
        SwingUtilities.invokeAndWait(() -> c[0] = new csvBuckupUtilityFrame(plsloc));
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        assertTrue(c[0].writeBuckupCSV(f.parse("2003/04/01 00:00:05"), f.parse("2003/04/01 00:00:18"), csv.getPath()));
        List<String> lines = Files.readAllLines(csv.toPath());
        assertEquals(List.of("2003/4/1 0:00:10,1.0"), lines.subList(lines.indexOf("[Data]") + 3, lines.size()));
        SwingUtilities.invokeAndWait(() -> c[0].dispose());
    }
}
