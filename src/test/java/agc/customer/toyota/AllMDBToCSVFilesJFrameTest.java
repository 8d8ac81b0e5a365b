package agc.customer.toyota;

import static org.junit.Assert.*;

import agc.customer.TestDB;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Supplier;

import io.github.spannm.jackcess.DataType;
import io.github.spannm.jackcess.Database;
import io.github.spannm.jackcess.DatabaseBuilder;
import io.github.spannm.jackcess.Table;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An .mdb folder -> solenoid-bit CSVs (window), and rise times -> DB (StandUpTimeResearcher). */
public class AllMDBToCSVFilesJFrameTest {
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

    /** A log whose X0040 bit 0 rises at 00:00:10.100 and X0050 bit 1 follows at 00:00:11.350. */
    File folderWithLog() throws Exception {
        File dir = tmp.newFolder("mdb");
        try (Database db = DatabaseBuilder.create(Database.FileFormat.V2000, new File(dir, "At0001.mdb"))) {
            Table t = DatabaseBuilder.newTable("WSCLOG").addColumn(DatabaseBuilder.newColumn("Date", DataType.TEXT))
                    .addColumn(DatabaseBuilder.newColumn("Millisecond", DataType.LONG))
                    .addColumn(DatabaseBuilder.newColumn("X0040:", DataType.LONG))
                    .addColumn(DatabaseBuilder.newColumn("X0050:", DataType.LONG)).toTable(db);
            t.addRow("2003/04/01 00:00:10", 0, 0, 0);
            t.addRow("2003/04/01 00:00:10", 100, 1, 0);
            t.addRow("2003/04/01 00:00:11", 350, 1, 2);
        }
        TestDB.write(tmp.getRoot(), "solenoid.csv", "address,name,word,bit,default\nY1,trigger,X0040,0,0\nY2,tan,X0050,1,0\n");
        return dir;
    }

    @Test(timeout = 120000)
    public void folderOfMdbBecomesBitCsvs() throws Exception {
        File in = folderWithLog(), out = tmp.newFolder("csv");
        AllMDBToCSVFilesJFrame[] f = new AllMDBToCSVFilesJFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            f[0] = new AllMDBToCSVFilesJFrame();
            f[0].setPropertyFile(new File(tmp.getRoot(), "solenoid.csv").getPath());
            f[0].setVisible(true);
            f[0].MDBFolderTextField.setText(out.getPath());
            f[0].OutputCSVFolderTextField.setText(out.getPath());
        });
        // a folder without .mdb files
        SwingUtilities.invokeLater(f[0].StartButton::doClick);
        JOptionPane err = option();
        assertEquals(JOptionPane.ERROR_MESSAGE, err.getMessageType());
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(err).dispose());

        SwingUtilities.invokeAndWait(() -> f[0].MDBFolderTextField.setText(in.getPath()));
        SwingUtilities.invokeLater(f[0].StartButton::doClick);
        JOptionPane yes = option();
        SwingUtilities.invokeAndWait(() -> yes.setValue(JOptionPane.YES_OPTION));
        JOptionPane done = waitFor(() -> {
            try {
                JOptionPane p = option();
                return p != yes ? p : null;
            } catch (InterruptedException e) { return null; }
        });
        assertEquals(JOptionPane.INFORMATION_MESSAGE, done.getMessageType());
        assertEquals(List.of("Date,msec,Y1,Y2", "2003/04/01 00:00:10,0,0,0", "2003/04/01 00:00:10,100,1,0",
                "2003/04/01 00:00:11,350,1,1"), Files.readAllLines(new File(out, "At0001.csv").toPath()));
    }

    @Test(timeout = 120000)
    public void riseTimeIsWrittenAtTheTrigger() throws Exception {
        File in = folderWithLog();
        String plsloc = TestDB.make(tmp.getRoot(), 1, "Y1-Y2");
        TestDB.fill(plsloc, "Y1-Y2", "2003/04/01 00:00:00", new float[30]);
        StandUpTimeResearcher.main(new String[] {new File(tmp.getRoot(), "solenoid.csv").getPath(), plsloc, in.getPath()});
        assertArrayEquals(new float[] {0, 1250, 0}, TestDB.read(plsloc, "Y1-Y2", "2003/04/01 00:00:09", 3), 0f);
    }
}
