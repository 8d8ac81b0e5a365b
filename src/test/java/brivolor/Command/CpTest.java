package brivolor.Command;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** cp copies every byte value; a missing source marks index -1. */
public class CpTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copiesAllBytes() throws Exception {
        byte[] data = new byte[512];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        File from = tmp.newFile("a.bin");
        Files.write(from.toPath(), data);
        File to = new File(tmp.getRoot(), "b.bin");
        cp.main(new String[] {from.getPath(), to.getPath()});
        assertArrayEquals(data, Files.readAllBytes(to.toPath()));
    }

    @Test
    public void missingSourceIsAnError() {
        cp c = new cp(new File(tmp.getRoot(), "none").getPath(), new File(tmp.getRoot(), "x").getPath());
        assertEquals(-1, c.index);
    }
}
