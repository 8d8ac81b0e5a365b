package agc.dbController;

import static org.junit.Assert.*;

import agc.tool.accessdatabase.getDataFromDB;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Samples written through WriteDataToDB2 come back through the DB reader, with their layers. */
public class WriteDataToDB2Test {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static final float B = -9999f;
    final Date start = new GregorianCalendar(2003, 3, 1, 0, 0, 0).getTime();

    /** A DB of 1 s sampling with layers of 1, 10 and 50 s and no time files yet. */
    private String makeDB() throws Exception {
        File db = tmp.newFolder("db");
        write(db, "trendgraph.inf", "directoryofdata,layerdata/\nfilenameofminmaxdata,tagminmax/default.csv\n"
                + "timeinfofilename,layerdata/time.inf\nlasttimeinfofilename,layerdata/lasttime.inf\n"
                + "taginfodirectory,taginfo/\nscalebuttoninfofile,scalebuttoninfo.inf\n"
                + "layerdatainfofile,layerdata.inf\neventinfo,eventinfo/\n");
        write(db, "layerdata.inf", "3,samplingtime,sizeofdata\n1l,1,1000,True\n2l,10,100,True\n3l,50,20,True\n");
        write(db, "tagminmax/default.csv", "3,\n\"T1\",\"tag one\",,,,,\n\"T2\",\"tag two\",,,,,\n\"DT-1\",\"demo\",,,,,\n");
        return write(tmp.getRoot(), "test.plsloc", "locationname,test\npleasureroutepath," + db.getPath()
                + "/\ntrendinfofile,trendgraph.inf\nguiinfofile,gui.inf\n").getPath();
    }

    private File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private float[] read(String plsloc, String tag, int n, int layer, String type) {
        getDataFromDB g = new getDataFromDB();
        g.setDB(plsloc);
        return g.getdata(tag, start, n, layer, type).clone();
    }

    private WriteDataToDB2 writer(String plsloc) {
        WriteDataToDB2 w = new WriteDataToDB2(plsloc);
        w.setSilentMode(true);
        return w;
    }

    @Test
    public void writtenValuesComeBackWithUpperLayers() throws Exception {
        String plsloc = makeDB();
        float[] v = new float[25];
        for (int i = 0; i < v.length; i++) v[i] = i;
        v[3] = B;
        WriteDataToDB2 w = writer(plsloc);
        assertTrue(w.setWriteStartDate("2003/04/01 00:00:00", 0));
        assertTrue(w.addData(v, "T1"));
        // the DB had no time files: it starts at the write start, and its last time is the last sample
        assertEquals(start, w.dbprop.startDateOfDataBase);
        assertEquals(new Date(start.getTime() + 24000), new WriteDataToDB2(plsloc).dbprop.latestDateOfDataBase);

        assertArrayEquals(v, java.util.Arrays.copyOf(read(plsloc, "T1", 26, 0, "AVERAGE"), 25), 0f);
        assertEquals(B, read(plsloc, "T1", 26, 0, "AVERAGE")[25], 0f);
        assertArrayEquals(new float[] {42f / 9, 14.5f, 22f}, read(plsloc, "T1", 3, 1, "AVERAGE"), 1e-4f);
        assertArrayEquals(new float[] {0f, 10f, 20f}, read(plsloc, "T1", 3, 1, "MINIMUM"), 0f);
        assertArrayEquals(new float[] {9f, 19f, 24f}, read(plsloc, "T1", 3, 1, "MAXIMUM"), 0f);
        assertArrayEquals(new float[] {297f / 24, B}, read(plsloc, "T1", 2, 2, "AVERAGE"), 1e-4f);
    }

    @Test
    public void aRewriteRecomputesTheUpperLayersItTouches() throws Exception {
        String plsloc = makeDB();
        float[] v = new float[25];
        for (int i = 0; i < v.length; i++) v[i] = i;
        WriteDataToDB2 w = writer(plsloc);
        assertTrue(w.setWriteStartDate(start));
        assertTrue(w.addData(v, "T1"));

        w = writer(plsloc);
        assertTrue(w.setWriteStartDate("2003/04/01 00:00:15", 0));
        assertTrue(w.addData(new float[] {100f, -50f}, "T1", new int[] {0, 2}));
        assertEquals(100f, read(plsloc, "T1", 20, 0, "AVERAGE")[15], 0f);
        assertEquals(-50f, read(plsloc, "T1", 20, 0, "AVERAGE")[17], 0f);
        assertArrayEquals(new float[] {4.5f, 16.3f, 22f}, read(plsloc, "T1", 3, 1, "AVERAGE"), 1e-4f);
        assertArrayEquals(new float[] {0f, -50f, 20f}, read(plsloc, "T1", 3, 1, "MINIMUM"), 0f);
        assertArrayEquals(new float[] {9f, 100f, 24f}, read(plsloc, "T1", 3, 1, "MAXIMUM"), 0f);
        // the last time does not move back
        assertEquals(new Date(start.getTime() + 24000), new WriteDataToDB2(plsloc).dbprop.latestDateOfDataBase);
    }

    @Test
    public void datesOutsideTheDBAndUnknownTagsAreRefused() throws Exception {
        String plsloc = makeDB();
        WriteDataToDB2 w = writer(plsloc);
        assertTrue(w.setWriteStartDate(start));
        assertTrue(w.addData(new float[] {1f}, "T2"));

        w = writer(plsloc);
        assertFalse(w.setWriteStartDate("2003/03/31 23:59:59", 0));
        assertEquals(WriteDataToDB2.ERROR_BEFORE_START, w.errorCode);
        assertTrue(w.setWriteStartDate("2003/04/01 00:16:39", 0));   // address 999, the last one
        assertFalse(w.setWriteStartDate("2003/04/01 00:16:40", 0));
        assertEquals(WriteDataToDB2.ERROR_AFTER_END, w.errorCode);
        assertFalse(w.setWriteStartDate("April 1st", 0));
        assertEquals(WriteDataToDB2.ERROR_DATE_FORMAT, w.errorCode);
        assertTrue(w.setWriteStartDate(start));
        assertFalse(w.addData(new float[] {1f}, "NO-SUCH-TAG"));
        assertEquals(WriteDataToDB2.ERROR_TAG, w.errorCode);
    }

    @Test
    public void bufferedDBWriterMainWritesIntoTheDBItIsGiven() throws Exception {
        String plsloc = makeDB();
        WriteDataToDB2 w = writer(plsloc);
        assertTrue(w.setWriteStartDate(start));
        assertTrue(w.addData(new float[] {B}, "T1"));   // gives the DB its start without a question

        BufferedDBWriter.main(new String[] {plsloc});
        // 550 samples 500 ms apart land on the 275 one-second addresses from 2003/4/1 0:00:00
        float[] r = read(plsloc, "DT-1", 276, 0, "AVERAGE");
        for (int i = 0; i < 275; i++) assertTrue(i + ":" + r[i], r[i] >= 0f && r[i] < 1f);
        assertEquals(B, r[275], 0f);
    }
}
