package branodex.pleasure.appl.branodex;

import static agc.pleasure.gui.JPleasureTest.add;
import static org.junit.Assert.*;

import branodex.pleasure.database.AUXPleasureDB;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The DB maintenance window extracts a period into a new folder and trims a DB's end in place. */
public class FMMainTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    FMMain fm;
    String db;

    static <T> T find(Container in, Class<T> cls, String text) throws Exception {
        for (int i = 0; i < 300; i++) {
            List<Component> acc = new ArrayList<>();
            if (in != null) add(in, acc);
            else for (Window w : Window.getWindows()) if (w.isShowing()) add(w, acc);
            for (Component c : acc)
                if (cls.isInstance(c) && c.isShowing() && (text == null || text.equals(((AbstractButton) c).getText()))) return cls.cast(c);
            Thread.sleep(100);
        }
        throw new AssertionError("not shown: " + cls.getSimpleName() + " " + text);
    }

    /** Types into the input dialog shown (when text is not null) and presses its OK; returns the message. */
    static String answer(String text) throws Exception {
        JOptionPane pane = find(null, JOptionPane.class, null);
        String msg = String.valueOf(pane.getMessage());
        if (text != null) {
            JTextField field = find(pane, JTextField.class, null);
            SwingUtilities.invokeAndWait(() -> field.setText(text));
        }
        AbstractButton ok = find(pane, AbstractButton.class, "OK");
        SwingUtilities.invokeLater(ok::doClick);
        while (pane.isShowing()) Thread.sleep(50);
        return msg;
    }

    static void choose(File f) throws Exception {
        JFileChooser fc = find(null, JFileChooser.class, null);
        SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(f.getAbsoluteFile()); fc.approveSelection(); });
        while (fc.isShowing()) Thread.sleep(50);
    }

    static void menu(AbstractButton item) {
        SwingUtilities.invokeLater(item::doClick);
    }

    /** 2003/04/01-02 at 60 s, layers 60 s and 1 h: T1 = sample index. */
    @Before
    public void start() throws Exception {
        AUXPleasureDB a = new AUXPleasureDB();
        a.setDBPath(tmp.getRoot().getPath(), "SRC");
        a.setSamplingTime(60);
        a.setBaseTime(AUXPleasureDB.SEC);
        a.setTermInHour(48);
        a.setLayerCount(2);
        a.setMagnification(0, 1);
        a.setMagnification(1, 60);
        a.create();
        a.createTag("T1", "one");
        a.update();
        db = a.getDBPath();
        int[][] times = {{2003, 4, 1, 0, 0, 0, 60, 20000}, {2003, 4, 2, 23, 59, 0, 60, 20000}};
        for (int k = 0; k < 2; k++) {
            ByteBuffer t = ByteBuffer.allocate(8 * 4).order(ByteOrder.LITTLE_ENDIAN);
            for (int i : times[k]) t.putInt(i);
            Files.write(new File(db, k == 0 ? "layerdata/time.inf" : "layerdata/lasttime.inf").toPath(), t.array());
        }
        ByteBuffer v = ByteBuffer.allocate(2880 * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 2880; i++) v.putFloat(i);
        try (RandomAccessFile raf = new RandomAccessFile(new File(db, "layerdata/1l/T1"), "rw")) {
            raf.seek(8);
            raf.write(v.array());
        }
        fm = new FMMain();
        SwingUtilities.invokeAndWait(() -> fm.setVisible(true));
    }

    @After
    public void close() {
        fm.dispose();
    }

    private static ByteBuffer read(File f) throws Exception {
        return ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** File > Open of the test DB, waiting until the tools are enabled. */
    private void openDB() throws Exception {
        menu(fm.MIOpen);
        choose(new File(db));
        for (int i = 0; i < 100 && !fm.MNTool.isEnabled(); i++) Thread.sleep(50);
    }

    /** Tool > Extract of 2003/04/01 06:30 to 12:00 into out, ending with the success message. */
    private void extract(File out) throws Exception {
        menu(fm.MIExtract);
        answer("2003/04/01 06:30:00");
        answer("2003/04/01 12:00:00");
        choose(out);
        assertTrue(answer(null).contains("正常に終了"));
    }

    @Test
    public void extractsAPeriodAndTrimsTheEnd() throws Exception {
        openDB();
        assertEquals(" SRC : 2003/04/01 00:00:00 - 2003/04/03 00:00:00", fm.LBDB.getText());

        File out = new File(tmp.getRoot(), "OUT");
        extract(out);
        // the start moves back to the hour, the layer of the largest sampling time
        assertTrue(Files.readAllLines(new File(out, "layerdata.inf").toPath(), Charset.defaultCharset()).contains("1l,60,361,True"));
        ByteBuffer t = read(new File(out, "layerdata/time.inf"));
        assertEquals(6, t.getInt(12));
        ByteBuffer x = read(new File(out, "layerdata/1l/T1"));
        assertEquals(361, x.getInt(0));
        assertEquals(360f, x.getFloat(8), 0f);
        assertEquals(720f, x.getFloat(8 + 360 * 4), 0f);
        assertEquals(8 + 7 * 4, new File(out, "layerdata/2l/T1").length());

        menu(fm.MITrimEnd);
        answer("2003/04/02 00:00:00");
        answer(null);       // the new period and the work folder
        answer(null);       // the warning before the work starts
        assertTrue(answer(null).contains("正常に終了"));
        ByteBuffer s = read(new File(db, "layerdata/1l/T1"));
        assertEquals(1441, s.getInt(0));
        assertEquals(8 + 1441 * 4, s.capacity());
        assertEquals(1440f, s.getFloat(8 + 1440 * 4), 0f);
    }

    @Test
    public void wrongInputsAreRefused() throws Exception {
        menu(fm.MIOpen);
        choose(tmp.newFolder("empty"));
        answer(null);
        assertFalse(fm.MNTool.isEnabled());

        menu(fm.MIOpen);
        choose(new File(db));
        menu(fm.MIExtract);
        assertTrue(answer("2003/04/31 25:00").length() > 0);
        assertTrue(answer(null).contains("日時が正しくありません"));
        menu(fm.MIExtract);
        answer(null);
        answer(null);
        choose(new File(db));
        assertTrue(answer(null).contains("同じフォルダ"));
        assertTrue(new File(db, "layerdata/1l/T1").isFile());
    }

    @Test
    public void extractPadsAShortFileWithBlanks() throws Exception {
        try (RandomAccessFile raf = new RandomAccessFile(new File(db, "layerdata/2l/T1"), "rw")) {
            raf.setLength(8 + 3 * 4);       // the hourly file ends at 02:00
        }
        openDB();
        File out = new File(tmp.getRoot(), "OUT");
        extract(out);
        ByteBuffer x = read(new File(out, "layerdata/2l/T1"));
        assertEquals(7, x.getInt(0));
        assertEquals(8 + 7 * 4, x.capacity());
        assertEquals(-9999f, x.getFloat(8 + 6 * 4), 0f);
    }

    @Test
    public void rebuildKeepsTheUpperLayersOfAMissingItem() throws Exception {
        openDB();
        byte[] upper = Files.readAllBytes(new File(db, "layerdata/2l/T1").toPath());
        assertTrue(new File(db, "layerdata/1l/T1").delete());
        menu(fm.MIRestructure);
        answer(null);       // the period and size
        JOptionPane pane = find(null, JOptionPane.class, null);
        assertTrue(String.valueOf(pane.getMessage()).contains("T1"));
        AbstractButton yes = find(pane, AbstractButton.class, UIManager.getString("OptionPane.yesButtonText", pane.getLocale()));
        SwingUtilities.invokeLater(yes::doClick);    // go on
        while (pane.isShowing()) Thread.sleep(50);
        answer(null);
        assertArrayEquals(upper, Files.readAllBytes(new File(db, "layerdata/2l/T1").toPath()));
    }
}
