package SelteFen;

import static org.junit.Assert.*;

import agc.pleasure.server.PleasureServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The calculator connects to the data server (in-process, free port, the shipped home/),
 * writes "DT-1" + "DT-2" as a new tag, the server reads it back, and the history lists it.
 */
public class DBCalculatorTest {

    static void all(Container c, List<Component> acc) {
        for (Component x : c.getComponents()) {
            acc.add(x);
            if (x instanceof Container) all((Container) x, acc);
        }
    }

    static <T extends Component> T find(Class<T> cls, java.util.function.Predicate<T> p) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (!w.isShowing()) continue;
                List<Component> acc = new ArrayList<>();
                all(w, acc);
                for (Component c : acc)
                    if (cls.isInstance(c) && p.test(cls.cast(c))) return cls.cast(c);
            }
            Thread.sleep(100);
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    static String message() throws Exception {
        JOptionPane op = find(JOptionPane.class, o -> true);
        String m = String.valueOf(op.getMessage());
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(op).dispose());
        return m;
    }

    @Test
    public void calculatesATagIntoTheServersDB() throws Exception {
        Path home = Paths.get(System.getProperty("basedir", "../.."), "home");
        try (Stream<Path> s = Files.walk(home)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = Paths.get(".").resolve(home.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.deleteIfExists(Paths.get(ConfHolder.CONFIG_FILE));
        int port;
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        PleasureServer ps = new PleasureServer(port);
        ps.setup();
        SwingUtilities.invokeAndWait(() -> ps.setVisible(true));
        AbstractButton start = find(AbstractButton.class,
                b -> agc.pleasure.gui.i18n.GuiI18n.getString("Start-Service").equals(b.getText()));
        SwingUtilities.invokeAndWait(start::doClick);
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) { break; } catch (java.io.IOException e) { Thread.sleep(100); }
        }

        DBCalculator calc = new DBCalculator();
        SwingUtilities.invokeAndWait(() -> calc.setVisible(true));
        SwingUtilities.invokeLater(() -> calc.jMenuConnect_actionPerformed(null));
        JTextField portField = find(JTextField.class, f -> "55055".equals(f.getText()));
        SwingUtilities.invokeAndWait(() -> portField.setText("" + port));
        AbstractButton connect = find(AbstractButton.class, b -> "接続".equals(b.getText()));
        SwingUtilities.invokeAndWait(connect::doClick);
        assertNotNull(calc.dbsvr);
        assertTrue(java.util.Arrays.asList(calc.taglist).toString(), calc.taglist.length >= 6);

        // a wrong formula gets the code's message and writes nothing
        SwingUtilities.invokeAndWait(() -> {
            calc.jTxtFormula.setText("\"DT-1\" +");
            calc.jTxtTagName.setText("CALC-1");
            calc.jTxtTagDesc.setText("sum");
            calc.jBtnCalculate.doClick();
        });
        assertEquals("演算式が正しくありません", message());
        for (int i = 0; i < 100 && !calc.jBtnCalculate.isEnabled(); i++) Thread.sleep(50);

        SwingUtilities.invokeAndWait(() -> {
            calc.jTxtFormula.setText("\"DT-1\" + \"DT-2\"");
            calc.jBtnCalculate.doClick();
        });
        assertEquals("データベースへの書き込みが成功しました", message());

        DBServer db = new DBServer();
        db.connect("127.0.0.1", port);
        assertTrue(db.open(false));
        float[] a = db.getData("DT-1"), b = db.getData("DT-2"), sum = db.getData("CALC-1");
        db.close();
        assertNotNull(sum);
        assertEquals(a.length, sum.length);
        for (int i = 0; i < a.length; i += 997) {
            float expected = a[i] == -9999 || b[i] == -9999 ? -9999 : a[i] + b[i];
            assertEquals(expected, sum[i], 1e-3f);
        }

        SwingUtilities.invokeLater(() -> {
            DlgHistory h = new DlgHistory(calc);
            h.show();
        });
        javax.swing.JList list = find(javax.swing.JList.class, l -> l.getModel().getSize() > 0
                && SwingUtilities.getWindowAncestor(l) instanceof JDialog);
        assertEquals("CALC-1 sum", list.getModel().getElementAt(0));
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(list).dispose());
    }
}
