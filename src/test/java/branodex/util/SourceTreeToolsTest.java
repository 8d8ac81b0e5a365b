package branodex.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The source-tree tools run one after another over a small tree, as a user chains them. */
public class SourceTreeToolsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    private List<String> lines(File f) throws Exception {
        return Files.readAllLines(f.toPath(), Charset.defaultCharset());
    }

    private static int lineOf(List<String> l, String end) {
        for (int i = 0; i < l.size(); i++) if (l.get(i).endsWith(end)) return i + 1;
        return -1;
    }

    @Test
    public void treeTableJoinAndPickup() throws Exception {
        write("src/p/A.java", "package p;\npublic class A {\n}\n");
        write("src/p/B.java", "package p;\n// comments are skipped: extends Z\npublic class B extends A {\n    Object o = new A();\n}\n");
        write("src/p/q/D.java", "package p.q;\nclass D extends B {\n}\n");
        String src = new File(tmp.getRoot(), "src").getPath();
        File inh = new File(tmp.getRoot(), "inh.txt");
        File dir = new File(tmp.getRoot(), "dir.txt");
        File ct = new File(tmp.getRoot(), "ct.csv");
        File cj = new File(tmp.getRoot(), "cj.txt");

        InheritanceTree.main(new String[] {src, inh.getPath()});
        assertEquals(Arrays.asList("A", "  └ B", "  　  └ D"), lines(inh).subList(0, 3));

        DirectoryTree.main(new String[] {src, dir.getPath()});
        List<String> d = lines(dir);
        assertEquals("  └▼ src", d.get(0));
        assertEquals("  　  └▼ p", d.get(1));
        assertEquals("  　  　  ├▼ q", d.get(2));
        assertEquals("  　  　  │  └ D.java", d.get(3));
        assertTrue(d.contains("  　  　  ├ A.java") || d.contains("  　  　  └ A.java"));

        ContentsTable.main(new String[] {src, inh.getPath(), inh.getPath(), inh.getPath(), dir.getPath(), ct.getPath()});
        assertEquals(Arrays.asList("A,Inh：1,Cmp：1,DCmp：1,Pac：" + lineOf(d, " A.java"),
                "B,Inh：2,Cmp：2,DCmp：2,Pac：" + lineOf(d, " B.java"),
                "D,Inh：3,Cmp：3,DCmp：3,Pac：4"), lines(ct));

        CommaJointer.main(new String[] {ct.getPath(), cj.getPath()});
        assertEquals(" D,Inh：3 Cmp：3,DCmp：3,Pac：4", lines(cj).get(2));

        File list = write("list.txt", "p/q/D.class\np/A.class\nMETA-INF/MANIFEST.MF\n");
        File out = new File(tmp.getRoot(), "out");
        PickupFile.main(new String[] {src, list.getPath(), out.getPath()});
        assertArrayEquals(Files.readAllBytes(new File(src, "p/q/D.java").toPath()),
                Files.readAllBytes(new File(out, "p/q/D.java").toPath()));
        assertTrue(new File(out, "p/A.java").isFile());
        assertFalse(new File(out, "p/B.java").exists());
    }

    @Test
    public void anEmptySourceFileGetsARow() throws Exception {
        write("src/p/A.java", "package p;\npublic class A {\n}\n");
        write("src/p/E.java", "");
        File list = write("list.txt", "A.java\nE.java\n");
        File ct = new File(tmp.getRoot(), "ct.csv");
        ContentsTable.main(new String[] {new File(tmp.getRoot(), "src").getPath(), list.getPath(), list.getPath(), list.getPath(), list.getPath(), ct.getPath()});
        assertEquals("E,Inh： -,Cmp： -,DCmp： -,Pac：2", lines(ct).get(1));
    }
}
