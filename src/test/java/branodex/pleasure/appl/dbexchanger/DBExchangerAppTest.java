package branodex.pleasure.appl.dbexchanger;

import static agc.pleasure.gui.JPleasureTest.add;
import static org.junit.Assert.*;

import branodex.pleasure.database.AUXPleasureDB;

import java.awt.Component;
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
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The exchanger window derives REVISE1 and SUM tags into a new DB and logs held values. */
public class DBExchangerAppTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    DBExchangerApp app;

    @After
    public void close() {
        if (app != null) app.dispose();
    }

    static <T> T find(Class<T> cls, String text) throws Exception {
        for (int i = 0; i < 300; i++) {
            List<Component> acc = new ArrayList<>();
            for (Window w : Window.getWindows()) if (w.isShowing()) add(w, acc);
            for (Component c : acc)
                if (cls.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return cls.cast(c);
            Thread.sleep(100);
        }
        throw new AssertionError("not shown: " + cls.getSimpleName() + " " + text);
    }

    /** Presses OK on the message shown and returns its text. */
    static String ok() throws Exception {
        JOptionPane pane = find(JOptionPane.class, null);
        String msg = String.valueOf(pane.getMessage());
        AbstractButton b = find(AbstractButton.class, "OK");
        SwingUtilities.invokeLater(b::doClick);
        while (pane.isShowing()) Thread.sleep(50);
        return msg;
    }

    /** One hour at 1 s: T1 = 100, T2 = 0..3600 with a 3-sample gap at 10 and a 12-sample gap from 100. */
    private String createDB() throws Exception {
        AUXPleasureDB db = new AUXPleasureDB();
        db.setDBPath(tmp.getRoot().getPath(), "IN");
        db.setSamplingTime(1);
        db.setBaseTime(AUXPleasureDB.SEC);
        db.setTermInHour(1);
        db.setLayerCount(2);
        db.setMagnification(0, 1);
        db.setMagnification(1, 60);
        db.create();
        db.createTag("T1", "one");
        db.createTag("T2", "two");
        db.update();
        for (String[] f : new String[][] {{"time", "0"}, {"lasttime", "59"}}) {
            ByteBuffer t = ByteBuffer.allocate(8 * 4).order(ByteOrder.LITTLE_ENDIAN);
            int m = Integer.parseInt(f[1]);
            for (int i : new int[] {2003, 4, 1, 0, m, m, 1, 20000}) t.putInt(i);
            Files.write(new File(db.getDBPath(), "layerdata/" + f[0] + ".inf").toPath(), t.array());
        }
        ByteBuffer t1 = ByteBuffer.allocate(3601 * 4).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer t2 = ByteBuffer.allocate(3601 * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 3601; i++) {
            t1.putFloat(100f);
            t2.putFloat((i >= 10 && i < 13) || (i >= 100 && i < 112) ? -9999f : i);
        }
        for (String[] tag : new String[][] {{"T1", "1"}, {"T2", "2"}})
            try (RandomAccessFile raf = new RandomAccessFile(new File(db.getDBPath(), "layerdata/1l/" + tag[0]), "rw")) {
                raf.seek(8);
                raf.write((tag[0].equals("T1") ? t1 : t2).array());
            }
        return db.getDBPath();
    }

    private void run(String in, String out, File process) throws Exception {
        if (app != null) app.dispose();
        app = new DBExchangerApp();
        SwingUtilities.invokeAndWait(() -> app.setVisible(true));
        List<Component> acc = new ArrayList<>();
        add(app, acc);
        List<JTextField> fields = new ArrayList<>();
        for (Component c : acc) if (c instanceof JTextField) fields.add((JTextField) c);
        fields.get(0).setText(in);
        fields.get(1).setText(out);
        fields.get(2).setText(process.getPath());
        AbstractButton run = find(AbstractButton.class, "実行");
        SwingUtilities.invokeLater(run::doClick);
    }

    @Test
    public void derivesTagsIntoNewDB() throws Exception {
        String in = createDB();
        File process = tmp.newFile("process.txt");
        Files.write(process.toPath(), ("<PROCESS>\nCOMMAND=REVISE1\nINPUT=T1,T2\nOUTPUT=U1,U phase\n</PROCESS>\n"
                + "<PROCESS>\nCOMMAND=SUM\nINPUT=T1,T2\nOUTPUT=S1\n</PROCESS>\n").getBytes("UTF-8"));
        File out = new File(tmp.getRoot(), "OUT");
        run(in, out.getPath(), process);
        assertTrue(ok().contains("正常に終了"));

        ByteBuffer u = ByteBuffer.wrap(Files.readAllBytes(new File(out, "layerdata/1l/U1").toPath())).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer s = ByteBuffer.wrap(Files.readAllBytes(new File(out, "layerdata/1l/S1").toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(3601, u.getInt(0));
        assertEquals(50f + 5f * (float) Math.sqrt(3) / 2, u.getFloat(8 + 5 * 4), 1e-3f);
        assertEquals(105f, s.getFloat(8 + 5 * 4), 0f);
        assertEquals(109f, s.getFloat(8 + 11 * 4), 0f);      // a short gap holds the last value
        assertEquals(199f, s.getFloat(8 + 109 * 4), 0f);     // still within ten held samples
        assertEquals(-9999f, s.getFloat(8 + 110 * 4), 0f);   // eleven: blank
        assertEquals(212f, s.getFloat(8 + 112 * 4), 0f);
        assertTrue(new File(out, "layerdata/2l/U1").isFile());
        assertTrue(new String(Files.readAllBytes(new File(out, "dbinfo/tag.dat").toPath()), Charset.defaultCharset()).contains("U phase"));

        List<String> log = Files.readAllLines(new File(out, DBExchanger.FAULT_DATA_LOGFILE).toPath(), Charset.defaultCharset());
        assertTrue(log.contains("S1,2003/04/01 00:00:11,109.0,T1,0,T2,2"));
        assertTrue(log.contains("S1,2003/04/01 00:01:50,-9999.0,T1,0,T2,fault"));
    }

    @Test
    public void wrongProcessFileIsRefusedBeforeWriting() throws Exception {
        String in = createDB();
        File process = tmp.newFile("process.txt");
        Files.write(process.toPath(), "<PROCESS>\nCOMMAND=REVISE1\nINPUT=T1\nOUTPUT=U1\n</PROCESS>\n".getBytes("UTF-8"));
        File out = new File(tmp.getRoot(), "OUT");
        run(in, out.getPath(), process);
        assertTrue(ok().contains("「INPUT」句は２つのタグ"));
        run(in, in, process);
        assertTrue(ok().contains("同じフォルダ"));
        // two blocks into one output tag, and a last block left open
        String s1 = "<PROCESS>\nCOMMAND=SUM\nINPUT=T1\nOUTPUT=S1\n</PROCESS>\n";
        Files.write(process.toPath(), (s1 + s1).getBytes("UTF-8"));
        run(in, out.getPath(), process);
        assertTrue(ok().contains("重複しました"));
        Files.write(process.toPath(), (s1 + "<PROCESS>\nCOMMAND=SUM\nINPUT=T2\nOUTPUT=S2\n").getBytes("UTF-8"));
        run(in, out.getPath(), process);
        assertTrue(ok().contains("</PROCESS>は見つかりません"));
        assertFalse(out.exists());
    }
}
