package agc.customer.sanyou;

import static org.junit.Assert.*;

import agc.customer.TestDB;

import java.awt.Window;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** At its time each task of sanyou.inf writes its folder's CSV files into the DB and backs them up. */
public class AppMainTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void dropInf() {
        new File("sanyou.inf").delete();
    }

    @Test(timeout = 120000)
    public void tasksWriteTheirFoldersAtTheirTime() throws Exception {
        File d = tmp.getRoot();
        String plsloc = TestDB.make(d, 5, "A", "B");
        TestDB.fill(plsloc, "A", "2003/04/02 00:00:00", new float[10]);
        TestDB.write(d, "tag.csv", "tag,name\nA,a\nB,b\n");
        TestDB.write(d, "darwin/darwin1.csv", "2003/04/02 00:00:05,x,y\nnot a date,1,2\n");
        TestDB.write(d, "gpib/gpib1.csv", "2003/04/02 00:00:10,5,6\n2003/04/02 00:00:15,7,8\n");
        TestDB.write(d, "gpib/other.csv", "2003/04/02 00:00:20,9,9\n");
        String at = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + 3000));
        TestDB.write(new File("."), "sanyou.inf", "[Task]\nTaskName,DARWIN CSV\nTagFile," + d + "/tag.csv\nCSVFolder," + d
                + "/darwin\nHeader,darwin\nplsloc," + plsloc + "\nMode,1," + at + "\nBackup,1\n"
                + "[Task]\nTaskName,GP-IB CSV\nTagFile," + d + "/tag.csv\nCSVFolder," + d + "/gpib\nHeader,gpib\nplsloc,"
                + plsloc + "\nMode,1," + at + "\nBackup,2," + d + "/backup\n");

        AppMain app = start();
        SwingUtilities.invokeAndWait(app.table.startButton::doClick);
        File moved = new File(d, "backup/gpib1.csv");
        TestDB.waitFor(() -> moved.exists() && "OK".equals(app.table.proptable.getValueAt(1, 4)) ? true : null);
        assertFalse(new File(d, "gpib/gpib1.csv").exists());
        assertTrue(new File(d, "gpib/other.csv").exists());
        assertArrayEquals(new float[] {5, 7, 0}, TestDB.read(plsloc, "A", "2003/04/02 00:00:10", 3), 0f);
        assertArrayEquals(new float[] {6, 8}, TestDB.read(plsloc, "B", "2003/04/02 00:00:10", 2), 0f);
        // a row with no date: the run stops with its state, the file stays
        String state = TestDB.waitFor(() -> {
            Object s = app.table.proptable.getValueAt(0, 4);
            return s != null && s.toString().startsWith("Error") ? s.toString() : null;
        });
        assertTrue(state, state.contains("Date"));
        assertTrue(new File(d, "darwin/darwin1.csv").exists());
        SwingUtilities.invokeAndWait(app.table.stopButton::doClick);
    }

    @Test(timeout = 120000)
    public void modeZeroWithoutMinuteRunsOnTheHour() throws Exception {
        File d = tmp.getRoot();
        String plsloc = TestDB.make(d, 5, "A", "B");
        TestDB.write(d, "tag.csv", "tag,name\nA,a\nB,b\n");
        String task = "\nTagFile," + d + "/tag.csv\nCSVFolder," + d + "/csv\nHeader,x\nplsloc," + plsloc;
        TestDB.write(new File("."), "sanyou.inf", "[Task]\nTaskName,HOURLY" + task + "\nMode,0\nBackup,0\n"
                + "[Task]\nTaskName,DAILY" + task + "\nMode,1,23:59:59\nBackup,0\n");
        AppMain app = start();
        SwingUtilities.invokeAndWait(app.table.startButton::doClick);
        // the minute left out stays 0: the task waits for the next full hour
        assertEquals("待機中", app.table.proptable.getValueAt(0, 2));
        assertTrue("" + app.table.proptable.getValueAt(0, 1), ("" + app.table.proptable.getValueAt(0, 1)).endsWith(":00:00"));
        SwingUtilities.invokeAndWait(app.table.stopButton::doClick);
        SwingUtilities.invokeAndWait(app::dispose);
    }

    /** Mode 1 without its time stays 0:00:00: the task waits for midnight. */
    @Test(timeout = 120000)
    public void modeOneWithoutTimeRunsAtMidnight() throws Exception {
        String task = "\nTagFile,t.csv\nCSVFolder,csv\nHeader,x\nplsloc,x.plsloc";
        TestDB.write(new File("."), "sanyou.inf", "[Task]\nTaskName,DAILY" + task + "\nMode,1\nBackup,0\n"
                + "[Task]\nTaskName,DAILY2" + task + "\nMode,1,23:59:59\nBackup,0\n");
        AppMain app = start();
        SwingUtilities.invokeAndWait(app.table.startButton::doClick);
        assertTrue("" + app.table.proptable.getValueAt(0, 1), ("" + app.table.proptable.getValueAt(0, 1)).endsWith(" 00:00:00"));
        SwingUtilities.invokeAndWait(app.table.stopButton::doClick);
        SwingUtilities.invokeAndWait(app::dispose);
    }

    /** A sanyou.inf with fewer [Task] sections than tasks: a read error is shown, the sections given are kept. */
    @Test(timeout = 120000)
    public void shortInfShowsAReadError() throws Exception {
        TestDB.write(new File("."), "sanyou.inf", "[Task]\nTaskName,ONLY\nTagFile,t.csv\nCSVFolder,csv\nHeader,x\nplsloc,x.plsloc\nMode,1,23:59:59\nBackup,0\n");
        AppMain app = start();
        SwingUtilities.invokeLater(app.table.startButton::doClick);
        javax.swing.JOptionPane error = TestDB.waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof javax.swing.JDialog && w.isShowing() && ((javax.swing.JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane)
                    return (javax.swing.JOptionPane) ((javax.swing.JDialog) w).getContentPane().getComponent(0);
            return null;
        });
        assertEquals("File Read Error", error.getMessage());
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(error).dispose());
        assertEquals("ONLY", app.loader.TaskName[0]);
        SwingUtilities.invokeAndWait(app.table.stopButton::doClick);
        SwingUtilities.invokeAndWait(app::dispose);
    }

    /** Starts the program as its main does and waits for its new window. */
    static AppMain start() throws Exception {
        java.util.List<Window> before = java.util.Arrays.asList(Window.getWindows());
        SwingUtilities.invokeAndWait(() -> AppMain.main(new String[0]));
        return TestDB.waitFor(() -> {
            for (Window w : Window.getWindows()) if (w instanceof AppMain && w.isShowing() && !before.contains(w)) return (AppMain) w;
            return null;
        });
    }
}
