package agc.customer;

import agc.dbController.WriteDataToDB2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Makes a small file DB (layers of s, 10·s and 100·s seconds) for the customer tool tests. */
public class TestDB {
    /** Creates the DB in dir with the given tags and returns its .plsloc path. */
    public static String make(File dir, int s, String... tags) throws Exception {
        File db = new File(dir, "db");
        write(db, "trendgraph.inf", "directoryofdata,layerdata/\nfilenameofminmaxdata,tagminmax/default.csv\n"
                + "timeinfofilename,layerdata/time.inf\nlasttimeinfofilename,layerdata/lasttime.inf\n"
                + "taginfodirectory,taginfo/\nscalebuttoninfofile,scalebuttoninfo.inf\n"
                + "layerdatainfofile,layerdata.inf\neventinfo,eventinfo/\n");
        write(db, "layerdata.inf", "3,samplingtime,sizeofdata\n1l," + s + ",2000,True\n2l," + 10 * s + ",200,True\n3l,"
                + 100 * s + ",20,True\n");
        StringBuilder t = new StringBuilder(tags.length + ",\n");
        for (String tag : tags) t.append('"').append(tag).append("\",\"").append(tag).append(" name\",,,,,\n");
        write(db, "tagminmax/default.csv", t.toString());
        new File(db, "eventinfo").mkdirs();
        return write(dir, "test.plsloc", "locationname,test\npleasureroutepath," + db.getPath()
                + "/\ntrendinfofile,trendgraph.inf\nguiinfofile,gui.inf\n").getPath();
    }

    /** Writes values of one tag from date (yyyy/MM/dd HH:mm:ss) on. */
    public static void fill(String plsloc, String tag, String date, float... v) {
        WriteDataToDB2 w = new WriteDataToDB2(plsloc);
        w.setSilentMode(true);
        w.setWriteStartDate(date, 0);
        w.addData(v, tag);
    }

    /** Runs cls.main(args) in its own JVM (the program ends with System.exit) in dir; returns the output. */
    public static String runMain(File dir, Class<?> cls, String... args) throws Exception {
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of(
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), cls.getName()));
        cmd.addAll(java.util.List.of(args));
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    /** Reads n values of a tag from date (yyyy/MM/dd HH:mm:ss) on, layer 0. */
    public static float[] read(String plsloc, String tag, String date, int n) throws Exception {
        agc.tool.accessdatabase.getDataFromDB g = new agc.tool.accessdatabase.getDataFromDB();
        g.setDB(plsloc);
        return g.getdata(tag, new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(date), n, 0, "AVERAGE").clone();
    }

    public static File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }
}
