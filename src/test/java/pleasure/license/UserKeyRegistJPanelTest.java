package pleasure.license;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** A key file that cannot be verified is refused, and no key registration file is written. */
public class UserKeyRegistJPanelTest {

    static <T> T find(Container c, Class<T> cls) {
        for (Component x : c.getComponents()) {
            if (cls.isInstance(x)) return cls.cast(x);
            if (x instanceof Container) {
                T t = find((Container) x, cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    static <T> T waitFor(Class<T> cls) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                T t = w.isShowing() ? find(w, cls) : null;
                if (t != null) return t;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(cls + " not shown");
    }

    @Test
    public void unverifiableKeyFileIsRefused() throws Exception {
        new File("Image").mkdirs();
        File key = new File("garbage-key.txt");
        Files.write(key.toPath(), "12:34:56:78:9A:BC:DE:F0\n".getBytes());
        UserKeyRegistJPanel panel = new UserKeyRegistJPanel();
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(panel);
            frame.setSize(700, 400);
            frame.setVisible(true);
        });
        AbstractButton select;
        select = findButton(panel, "Select");
        final AbstractButton sel = select;
        SwingUtilities.invokeLater(sel::doClick);
        JFileChooser fc = waitFor(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            fc.setSelectedFile(key.getAbsoluteFile());
            fc.approveSelection();
        });
        JOptionPane error = waitFor(JOptionPane.class);
        assertEquals(JOptionPane.ERROR_MESSAGE, error.getMessageType());
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(error).dispose());
        JTextField keyField = find(panel, JTextField.class);
        for (int i = 0; i < 100 && !keyField.getText().isEmpty(); i++) Thread.sleep(50);
        assertEquals("", keyField.getText());
        assertFalse(PleasureLicenseKeyChecker.keyRegistFile.exists());
        frame.dispose();
    }

    static AbstractButton findButton(Container c, String text) {
        for (Component x : c.getComponents()) {
            if (x instanceof AbstractButton && text.equals(((AbstractButton) x).getText())) return (AbstractButton) x;
            if (x instanceof Container) {
                AbstractButton b = findButton((Container) x, text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
