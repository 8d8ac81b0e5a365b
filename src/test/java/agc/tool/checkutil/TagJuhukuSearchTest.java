package agc.tool.checkutil;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The tag file checker reports a wrong count and each duplicate pair. */
public class TagJuhukuSearchTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private String run(String text) throws Exception {
        File f = tmp.newFile("tag.txt");
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return output(tagJuhukuSearch::main, f);
    }

    /** Runs a program's main on file f and returns what it printed. */
    private static String output(java.util.function.Consumer<String[]> main, File f) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            main.accept(new String[] {f.getPath()});
        } finally {
            System.setOut(old);
        }
        return buf.toString("UTF-8");
    }

    @Test
    public void reportsDuplicateAndWrongCount() throws Exception {
        String out = run("4\nTI101,temp\nFI201,flow\nTI101,again\n");
        assertTrue(out, out.contains("1行目のタグ数が、実際の行数と一致しません。"));
        assertEquals(2, out.split("タグ名が重複しています。　TI101", -1).length - 1);
        assertTrue(out.contains("This File has 3 lines."));
    }

    @Test
    public void rightCountAndNoDuplicateIsQuiet() throws Exception {
        String out = run("2\nTI101,temp\nFI201,flow\n");
        assertFalse(out.contains("一致しません"));
        assertFalse(out.contains("重複"));
    }

    @Test
    public void blankLineIsNotATag() throws Exception {
        String out = run("2\nTI101,temp\n\nFI201,flow\n");
        assertFalse(out, out.contains("一致しません"));
        assertTrue(out, out.contains("This File has 2 lines."));
    }

    @Test
    public void lineCheckerCountsAnEmptyFile() throws Exception {
        assertTrue(output(FileLineChecker::main, tmp.newFile("empty.txt")).contains("This File has 0 lines."));
    }
}
