package branodex.pleasure.database;

import static org.junit.Assert.*;

import agc.pleasure.TrendGraph.ReadLayerDataInfoFile;
import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file DB is created, gets tags, loads back and rebuilds its upper layers. */
public class FileDatabaseTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** One hour at 1 s, layers 1l/2l/3l at 1, 10 and 60 s, tags T1 and T2. */
    private String createDB() throws Exception {
        AUXPleasureDB db = new AUXPleasureDB();
        db.setDBPath(tmp.getRoot().getPath(), "TEST");
        db.setSamplingTime(1);
        db.setBaseTime(AUXPleasureDB.SEC);
        db.setTermInHour(1);
        db.setLayerCount(3);
        db.setMagnification(0, 1);
        db.setMagnification(1, 10);
        db.setMagnification(2, 60);
        db.create();
        db.createTag("T1", "Tag one [L/H]");
        db.createTag("T2", "Tag two");
        db.update();
        // time.inf is written by the data writer once data arrives: 1900-01-01 00:00:00, 1 s, 20000
        writeLE(new File(db.getDBPath(), "layerdata/time.inf"), 0, new int[] {1900, 1, 1, 0, 0, 0, 1, 20000});
        return db.getDBPath();
    }

    private static void writeLE(File f, long pos, int[] ints) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(ints.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i : ints) b.putInt(i);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) { raf.seek(pos); raf.write(b.array()); }
    }

    private static ByteBuffer read(String path) throws Exception {
        return ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Test
    public void createAddTagsLoadBackAndAgcReadersReadIt() throws Exception {
        String path = createDB();
        assertTrue(new File(path).isDirectory());
        for (String l : new String[] {"1l/T2", "2l/max/T1", "3l/min/T2"})
            assertTrue(l, new File(path, "layerdata/" + l).isFile());
        ByteBuffer b = read(path + "layerdata/2l/T1");
        assertEquals(8 + 361 * 4, b.capacity());
        assertEquals(361, b.getInt(0));
        assertEquals(0, b.getInt(4));
        assertEquals(-9999f, b.getFloat(8 + 360 * 4), 0f);

        EXPleasureDB db = new EXPleasureDB(path);
        assertArrayEquals(new String[] {"T1", "T2"}, db.getTagNames());
        assertEquals(3, db.layerDataInfo.getLayerCount());
        assertEquals(60, db.layerDataInfo.getSamplingTime("3l"));
        assertTrue(db.scaleButtonInfo.getItemSize() > 0);
        assertEquals(new GregorianCalendar(1900, 0, 1).getTime(), db.getStartDate());
        assertEquals(new File(path, "layerdata/1l/T2").getAbsolutePath(),
                new File(db.getLowestLayerPath("t2")).getAbsolutePath());

        ReadPropertyFile p = new ReadPropertyFile(path + "trendgraph.inf", path);
        assertEquals(new File(path, "layerdata").getAbsolutePath(), p.DataDirectory);
        assertTrue(new File(p.TimeInfoFileName).isFile());
        ReadLayerDataInfoFile l = new ReadLayerDataInfoFile(p.LayerDataInfoFileName);
        assertEquals(3, l.LayerNumber);
        assertEquals(3601, l.DataNumberOfLayer[0]);
        assertEquals(10, l.SamplingTimeOfLayer[1]);
        ReadMinMaxFile m = new ReadMinMaxFile(p.MinMaxFileName);
        assertEquals(2, m.DataNum);
        assertEquals("T2", m.Tag[1]);
        assertEquals("Tag one [L/H]", m.Koumoku[0]);
    }

    @Test
    public void tenMillisecondDBGetsScaleButtons() throws Exception {
        AUXPleasureDB db = new AUXPleasureDB();
        db.setDBPath(tmp.getRoot().getPath(), "MS");
        db.setSamplingTime(10);
        db.setBaseTime(AUXPleasureDB.MILLI_SEC);
        db.setTermInMin(1);
        db.setLayerCount(2);
        db.setMagnification(0, 1);
        db.setMagnification(1, 10);
        db.create();
        db.createTag("T1", "one");
        db.update();
        int n = db.scaleButtonInfo.getItemSize();
        assertTrue(n > 0);
        assertEquals("10msec", ((ScaleButtonInfoItem) db.scaleButtonInfo.item.get(n - 1)).getName());
    }

    @Test
    public void upperLayersAreRebuiltFromTheLowestLayer() throws Exception {
        String path = createDB();
        File raw = new File(path, "layerdata/1l/T1");
        ByteBuffer v = ByteBuffer.allocate(20 * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 1; i <= 9; i++) v.putFloat(i);     // group 1: 1..9 and a blank
        v.putFloat(-9999f);
        v.putFloat(500f);                                // group 2: 500 is outside the range filter
        for (int i = 0; i < 9; i++) v.putFloat(20f);
        try (RandomAccessFile raf = new RandomAccessFile(raw, "rw")) { raf.seek(8); raf.write(v.array()); }

        new EXPleasureDB(path).restructLayer("T1", 0f, 100f);

        ByteBuffer ave = read(path + "layerdata/2l/T1");
        ByteBuffer max = read(path + "layerdata/2l/max/T1");
        ByteBuffer min = read(path + "layerdata/2l/min/T1");
        assertEquals(361, ave.getInt(0));
        assertEquals(8 + 361 * 4, max.capacity());
        assertEquals(5f, ave.getFloat(8), 1e-6f);
        assertEquals(9f, max.getFloat(8), 0f);
        assertEquals(1f, min.getFloat(8), 0f);
        assertEquals(20f, ave.getFloat(12), 1e-6f);
        assertEquals(20f, max.getFloat(12), 0f);
        assertEquals(-9999f, ave.getFloat(16), 0f);     // a group of blanks stays blank
        assertEquals(-9999f, min.getFloat(16), 0f);
        ByteBuffer hour = read(path + "layerdata/3l/T1");
        assertEquals(61, hour.getInt(0));
        assertEquals((45f + 20f * 9) / 18f, hour.getFloat(8), 1e-4f);
    }
}
