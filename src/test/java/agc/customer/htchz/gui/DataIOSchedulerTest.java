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

/** The scheduler's instant transfer exports the selected channels of the DB as CSV. */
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

    /** Two settings editors on the DB, made on the event thread: one saves a .psc, the other loads it. */
    static DataIOMain[] editors(String plsloc) throws Exception {
        DataIOMain[] m = new DataIOMain[2];
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < 2; i++) {
                m[i] = new DataIOMain();
                m[i].setup();
                m[i].setupActions();
                m[i].setDatabase(plsloc);
            }
        });
        return m;
    }

    /** A .psc keeps the schedule: the mode's index and several week days ticked at once. */
    @Test(timeout = 120000)
    public void pscKeepsTheWeeklySchedule() throws Exception {
        String plsloc = TestDB.make(tmp.getRoot(), 1, "A");
        TestDB.fill(plsloc, "A", "2003/04/01 00:00:00", new float[20]);
        String psc = new File(tmp.getRoot(), "week.psc").getPath();
        DataIOMain[] m = editors(plsloc);
        SwingUtilities.invokeAndWait(() -> {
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

    /** A .psc whose channel lines are written without quotes ("tag,channel") still selects them. */
    @Test(timeout = 120000)
    public void pscWithUnquotedChannelsSelectsThem() throws Exception {
        String plsloc = TestDB.make(tmp.getRoot(), 1, "A", "B");
        TestDB.fill(plsloc, "A", "2003/04/01 00:00:00", new float[20]);
        TestDB.fill(plsloc, "B", "2003/04/01 00:00:00", new float[20]);
        File psc = new File(tmp.getRoot(), "plain.psc");
        DataIOMain[] m = editors(plsloc);
        SwingUtilities.invokeAndWait(() -> {
            m[0].chInfo.allAddButton.doClick();
            m[0].save(psc.getPath());
        });
        List<String> lines = Files.readAllLines(psc.toPath());
        List<String> selected = new java.util.ArrayList<>(m[0].chInfo.selectedChannelVector);
        assertEquals(2, selected.size());
        lines.replaceAll(l -> selected.contains(l) ? l.replace("\"", "") : l);
        Files.write(psc.toPath(), lines);
        SwingUtilities.invokeAndWait(() -> m[1].load(psc.getPath()));
        assertEquals(selected, new java.util.ArrayList<>(m[1].chInfo.selectedChannelVector));
    }

    /** A .psc that ends before its csv section still loads its schedule. */
    @Test(timeout = 120000)
    public void pscWithoutCsvSectionLoads() throws Exception {
        String plsloc = TestDB.make(tmp.getRoot(), 1, "A");
        TestDB.fill(plsloc, "A", "2003/04/01 00:00:00", new float[20]);
        File psc = new File(tmp.getRoot(), "short.psc");
        DataIOMain[] m = editors(plsloc);
        SwingUtilities.invokeAndWait(() -> {
            m[0].scInfo.everydayRB.doClick();
            m[0].scInfo.hourTextField.setText("4");
            m[0].scInfo.minTextField.setText("15");
            m[0].save(psc.getPath());
        });
        List<String> lines = Files.readAllLines(psc.toPath());
        Files.write(psc.toPath(), lines.subList(0, lines.indexOf("<csv file property>")));
        SwingUtilities.invokeAndWait(() -> m[1].load(psc.getPath()));
        assertTrue(m[1].scInfo.everydayRB.isSelected());
        assertEquals("4", m[1].scInfo.hourTextField.getText());
        assertEquals("15", m[1].scInfo.minTextField.getText());
    }

    /** A DB whose first layer is the site layer: each layer the combo offers is the one scheduled. */
    @Test(timeout = 120000)
    public void layerComboSkipsAFirstSiteLayer() throws Exception {
        String plsloc = TestDB.make(tmp.getRoot(), 1, "A");
        TestDB.fill(plsloc, "A", "2003/04/01 00:00:00", new float[20]);
        File inf = new File(tmp.getRoot(), "db/layerdata.inf");
        Files.write(inf.toPath(), new String(Files.readAllBytes(inf.toPath()), "UTF-8").replaceFirst("True", "False").getBytes("UTF-8"));
        new File("center.inf").delete();
        DataIOMain m = editors(plsloc)[0];
        SwingUtilities.invokeAndWait(() -> m.dbInfo.layerCombo.setSelectedIndex(1));
        assertEquals(3, m.dbInfo.layerCombo.getSelectedItem());
        assertEquals(100, m.scInfo.samplingTime);
    }

    /** A center DB linked to the served site DB by the dialog takes the site's values (write mode). */
    @Test(timeout = 120000)
    public void siteIsCopiedIntoTheCenter() throws Exception {
        String site = TestDB.make(tmp.newFolder("site"), 1, "A");
        float[] a = new float[20];
        for (int i = 0; i < 20; i++) a[i] = i;
        TestDB.fill(site, "A", "2003/04/01 00:00:00", a);
        int port = TestDB.serve(site);
        String center = TestDB.make(tmp.newFolder("center"), 1, "A");
        File db = new File(new File(center).getParentFile(), "db/layerdata");
        for (int l = 0; l < 3; l++) {
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(8 + 4 * (2000 / (int) Math.pow(10, l))).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.putInt(2000 / (int) Math.pow(10, l)).putInt(0);
            while (b.hasRemaining()) b.putFloat(-9999f);
            new File(db, (l + 1) + "l/min").mkdirs();
            new File(db, (l + 1) + "l/max").mkdirs();
            Files.write(new File(db, (l + 1) + "l/pattern").toPath(), b.array());
        }
        new File("util/temp").mkdirs();
        TestDB.write(new File("."), "center.inf", "");
        new File("util/prop/default.log").delete();
        try {
            DBConnectionDialog[] d = new DBConnectionDialog[1];
            SwingUtilities.invokeAndWait(() -> {
                d[0] = new DBConnectionDialog(new java.awt.Frame());
                d[0].centerName = "test";
                DBConnectionDialog.dataBaseDir = db.getParent() + File.separator;
                d[0].centerInfo.centerDbTextField.setText("test");
                d[0].centerInfo.siteDbTextField.setText("127.0.0.1:" + port);
            });
            SwingUtilities.invokeLater(() -> d[0].register.dispatchEvent(
                    new java.awt.event.ActionEvent(d[0].register, java.awt.event.ActionEvent.ACTION_PERFORMED, "")));
            JOptionPane done = option();
            assertEquals("New Data Base is registered.", done.getMessage());
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(done).dispose());
            String con = new String(Files.readAllBytes(new File(db.getParent(), "trendgraph.con").toPath()), "UTF-8");
            assertTrue(con, con.startsWith("directoryofdata,127.0.0.1:" + port + "," + new File(site).getParent() + "/db/layerdata/"));

            DataIOScheduler[] ds = new DataIOScheduler[1];
            SwingUtilities.invokeLater(() -> ds[0] = new DataIOScheduler());
            JOptionPane noSite = option(); // the default DB has no site link
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(noSite).dispose());
            SwingUtilities.invokeAndWait(() -> {
                ds[0].dbInfo.writeButton.doClick();
                ds[0].setDatabase(center);
                ds[0].setVisible(true);
                ds[0].startB.doClick();
            });
            // the transfer thread logs when it is done
            String log = TestDB.waitFor(() -> {
                try {
                    String t = new String(Files.readAllBytes(new File("util/prop/default.log").toPath()), "UTF-8");
                    return t.trim().endsWith(",A") ? t : null;
                }
                catch (Exception e) { return null; }
            });
            assertTrue(log, log.contains(",GOOD,0,3,A"));
            float[] got = TestDB.read(center, "A", "2003/04/01 00:00:00", 20);
            assertEquals(19f, got[19], 0f);
            assertEquals(5f, got[5], 0f);
        } finally {
            new File("center.inf").delete();
            TestDB.unserve();
        }
    }
}
