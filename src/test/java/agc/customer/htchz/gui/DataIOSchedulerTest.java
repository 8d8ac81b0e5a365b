package agc.customer.htchz.gui;

import static org.junit.Assert.*;

import agc.customer.TestDB;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** J33: the scheduler's instant transfer exports the selected channels of the DB as CSV. */
public class DataIOSchedulerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static JOptionPane option() throws InterruptedException {
        return TestDB.waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                    return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
            return null;
        });
    }

    @Test(timeout = 120000)
    public void instantTransferWritesCsv() throws Exception {
        String plsloc = TestDB.make(tmp.getRoot(), 1, "A", "B");
        float[] a = new float[20], b = new float[20];
        for (int i = 0; i < 20; i++) { a[i] = i; b[i] = 100 + i; }
        TestDB.fill(plsloc, "A", "2003/04/01 00:00:00", a);
        TestDB.fill(plsloc, "B", "2003/04/01 00:00:00", b);
        new File("util/temp").mkdirs();
        new File("center.inf").delete();

        DataIOScheduler[] ds = new DataIOScheduler[1];
        SwingUtilities.invokeAndWait(() -> {
            ds[0] = new DataIOScheduler();
            ds[0].setDatabase(plsloc);
            ds[0].setVisible(true);
            ds[0].dbInfo.outputTextField.setText("");
        });
        // no output file: a warning, nothing starts
        SwingUtilities.invokeLater(ds[0].startB::doClick);
        JOptionPane warn = option();
        assertEquals("出力先が指定されておりません", warn.getMessage());
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(warn).dispose());

        File csv = new File(tmp.getRoot(), "out.csv");
        SwingUtilities.invokeAndWait(() -> {
            ds[0].chInfo.allAddButton.doClick();
            ds[0].dbInfo.outputTextField.setText(csv.getPath());
            ds[0].startB.doClick();
        });
        List<String> lines = TestDB.waitFor(() -> {
            try {
                List<String> l = Files.readAllLines(csv.toPath());
                return l.size() > 0 && l.get(l.size() - 1).startsWith("2003/4/1 0:00:19") ? l : null;
            } catch (Exception e) { return null; }
        });
        assertEquals(",\"A\",\"B\"", lines.get(1));
        assertEquals("2003/4/1 0:00:19,19.0,119.0", lines.get(lines.size() - 1));
        assertTrue(lines.contains("2003/4/1 0:00:05,5.0,105.0"));
    }

    /** J33: a .psc keeps the schedule: the mode's index and several week days ticked at once. */
    @Test(timeout = 120000)
    public void pscKeepsTheWeeklySchedule() throws Exception {
        String plsloc = TestDB.make(tmp.getRoot(), 1, "A");
        TestDB.fill(plsloc, "A", "2003/04/01 00:00:00", new float[20]);
        String psc = new File(tmp.getRoot(), "week.psc").getPath();
        DataIOMain[] m = new DataIOMain[2];
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < 2; i++) {
                m[i] = new DataIOMain();
                m[i].setup();
                m[i].setupActions();
                m[i].setDatabase(plsloc);
            }
            m[0].scInfo.everyweekRB.doClick();
            m[0].scInfo.mondayCB.setSelected(true);
            m[0].scInfo.fridayCB.setSelected(true);
            m[0].scInfo.hourTextField.setText("3");
            m[0].scInfo.minTextField.setText("30");
            m[0].save(psc);
            m[1].load(psc);
        });
        ScheduleInfoWrapper sc = m[1].scInfo;
        assertTrue(sc.everyweekRB.isSelected());
        assertTrue(sc.mondayCB.isSelected() && sc.fridayCB.isSelected());
        assertFalse(sc.tuesdayCB.isSelected() || sc.sundayCB.isSelected());
        assertEquals("3", sc.hourTextField.getText());
        assertEquals("30", sc.minTextField.getText());
    }
}
