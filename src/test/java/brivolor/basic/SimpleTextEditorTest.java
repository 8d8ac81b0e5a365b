package brivolor.basic;

import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The editor opens a file, saves the edited text, and its Quit dialog keeps it open on No. */
public class SimpleTextEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void openEditSaveAndQuitNo() throws Exception {
        File f = tmp.newFile("a.txt");
        Files.write(f.toPath(), "first line\n".getBytes());
        SimpleTextEditor ed = new SimpleTextEditor();
        ed.setVisible(true);
        EventQueue.invokeAndWait(() -> {
            ed.FileName = f.getPath();
            ed.editorTextArea.setText(new brivolor.File.ReadTextFileToString(f.getPath()).allstr + "second line\n");
            ed.new SymAction().actionPerformed(new ActionEvent(ed.miSave, ActionEvent.ACTION_PERFORMED, ""));
        });
        assertTrue(new String(Files.readAllBytes(f.toPath())).contains("second line"));

        EventQueue.invokeLater(() -> ed.new SymAction().actionPerformed(
                new ActionEvent(ed.miExit, ActionEvent.ACTION_PERFORMED, "")));
        QuitDialog q = null;
        for (int i = 0; i < 100 && q == null; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof QuitDialog && w.isShowing()) q = (QuitDialog) w;
            Thread.sleep(50);
        }
        assertNotNull("quit dialog shown", q);
        final Dialog d = q;
        EventQueue.invokeAndWait(() -> ((QuitDialog) d).noButton.dispatchEvent(
                new ActionEvent(((QuitDialog) d).noButton, ActionEvent.ACTION_PERFORMED, "")));
        EventQueue.invokeAndWait(() -> { });
        assertFalse(q.isDisplayable());
        assertTrue(ed.isShowing());
        ed.dispose();
    }
}
