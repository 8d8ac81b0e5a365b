package branodex.pleasure.appl.conditionextractor;

import static org.junit.Assert.*;

import branodex.pleasure.database.AUXPleasureDB;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ConditionExtractor started as a program on a DB the test made; its exit code is the result code. */
public class ConditionExtractorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** 2003/04/01-02 at 60 s: T1 = hour * 10 (blank from 12:00 to 12:59 of the first day), T2 = sample index. */
    private String createDB() throws Exception {
        AUXPleasureDB db = new AUXPleasureDB();
        db.setDBPath(tmp.getRoot().getPath(), "IN");
        db.setSamplingTime(60);
        db.setBaseTime(AUXPleasureDB.SEC);
        db.setTermInHour(48);
        db.setLayerCount(2);
        db.setMagnification(0, 1);
        db.setMagnification(1, 60);
        db.create();
        db.createTag("T1", "one");
        db.createTag("T2", "two");
        db.update();
        int[][] times = {{2003, 4, 1, 0, 0, 0, 60, 20000}, {2003, 4, 2, 23, 59, 0, 60, 20000}};
        for (int k = 0; k < 2; k++) {
            ByteBuffer t = ByteBuffer.allocate(8 * 4).order(ByteOrder.LITTLE_ENDIAN);
            for (int i : times[k]) t.putInt(i);
            Files.write(new File(db.getDBPath(), k == 0 ? "layerdata/time.inf" : "layerdata/lasttime.inf").toPath(), t.array());
        }
        ByteBuffer t1 = ByteBuffer.allocate(2880 * 4).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer t2 = ByteBuffer.allocate(2880 * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 2880; i++) {
            t1.putFloat(i / 60 == 12 ? -9999f : i / 60 % 24 * 10f);
            t2.putFloat(i);
        }
        for (String tag : new String[] {"T1", "T2"})
            try (RandomAccessFile raf = new RandomAccessFile(new File(db.getDBPath(), "layerdata/1l/" + tag), "rw")) {
                raf.seek(8);
                raf.write((tag.equals("T1") ? t1 : t2).array());
            }
        return db.getDBPath();
    }

    private File input(String db, String formula) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), ("// test input\n<databasename>\n" + db + "\n</databasename>\n"
                + "extractstartdate=2003/04/01\nextractenddate=2003/04/01\naveragesec=3600\noutputtype=all\n"
                + "<tagname>\nT1,0,ave\nT2,60,ave\n</tagname>\n<logicformula>\n" + formula + "\n</logicformula>\n"
                + "<exceptdate>\n</exceptdate>\n<additionaldate>\n</additionaldate>\n"
                + "<time>\n08:00:00,18:00:00\n</time>\n").getBytes("UTF-8"));
        return f;
    }

    /** Runs the program's main in its own JVM, in the temporary folder, and returns its exit status. */
    private int run(String... args) throws Exception {
        String[] cmd = new String[4 + args.length];
        cmd[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        cmd[1] = "-cp";
        cmd[2] = System.getProperty("java.class.path");
        cmd[3] = ConditionExtractor.class.getName();
        System.arraycopy(args, 0, cmd, 4, args.length);
        Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).inheritIO().start();
        return p.waitFor();
    }

    private List<String> lines(File f) throws Exception {
        return Files.readAllLines(f.toPath(), Charset.defaultCharset());
    }

    @Test
    public void extractsHourlyAveragesWhereTheFormulaHolds() throws Exception {
        String db = createDB();
        File out = new File(tmp.getRoot(), "out.csv");
        File log = new File(tmp.getRoot(), "x.log");
        assertEquals(0, run("-i", input(db, "t1 >= 100 && t2.max > 50").getPath(), "-o", out.getPath(), "-l", log.getPath()));
        assertEquals(Arrays.asList("Tag name, T1.ave, T2.ave", "Channel name, one.ave, two.ave",
                "2003/04/01 10:00:00, 100.0, 630.5",
                "2003/04/01 11:00:00, 110.0, 690.5",
                "2003/04/01 13:00:00, 130.0, 810.5",
                "2003/04/01 14:00:00, 140.0, 870.5",
                "2003/04/01 15:00:00, 150.0, 930.5",
                "2003/04/01 16:00:00, 160.0, 990.5",
                "2003/04/01 17:00:00, 170.0, 1050.5"), lines(out));
        for (String l : lines(log)) assertTrue(l, l.startsWith("0, " + tmp.getRoot() + File.separator));
    }

    @Test
    public void wrongInputsGiveTheirCodes() throws Exception {
        String db = createDB();
        File out = new File(tmp.getRoot(), "out.csv");
        File log = new File(tmp.getRoot(), "x.log");
        String[][] cases = {{"t1 >= >= 100", "326"}, {"t9 > 1 && t1 > 0", "323"}};
        for (String[] c : cases) assertEquals(Integer.parseInt(c[1]) & 0xff,
                run("-i", input(db, c[0]).getPath(), "-o", out.getPath(), "-l", log.getPath()));
        assertEquals(301 & 0xff, run("-i", new File(tmp.getRoot(), "none.txt").getPath(), "-o", out.getPath(), "-l", log.getPath()));
        List<String> l = lines(log);
        assertEquals(3, l.size());
        for (int i = 0; i < 3; i++) assertTrue(l.get(i), l.get(i).startsWith((i < 2 ? cases[i][1] : "301") + ", "));
        assertFalse(out.exists());
    }
}
