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

    /**
     * Copies the shipped home/ into the working folder, adds the server files (gui, scale buttons)
     * to the DB of plsloc, points server.inf at it and starts the data server there on a free
     * port, as its window's Start Service button does. Returns the port.
     */
    public static int serve(String plsloc) throws Exception {
        java.nio.file.Path home = java.nio.file.Paths.get(System.getProperty("basedir", "../.."), "home");
        try (java.util.stream.Stream<java.nio.file.Path> s = Files.walk(home)) {
            for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) s::iterator) {
                java.nio.file.Path t = java.nio.file.Paths.get(".").resolve(home.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else Files.copy(p, t, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        File db = new File(new File(plsloc).getParentFile(), "db");
        new File(db, "gui").mkdirs();
        for (String f : new String[] {"gui.inf", "gui/node_inf.csv", "gui/tag.csv", "gui/tagimage.csv", "scalebuttoninfo.inf"})
            Files.copy(home.resolve("sample/demoPlant/" + f), new File(db, f).toPath());
        Files.copy(new File(plsloc).toPath(), new File("server.inf").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File(plsloc).toPath(), new File("location/test.plsloc").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        int port;
        try (java.net.ServerSocket ss = new java.net.ServerSocket(0)) { port = ss.getLocalPort(); }
        agc.pleasure.server.PleasureServer ps = new agc.pleasure.server.PleasureServer(port);
        ps.setup();
        java.lang.reflect.Field f = ps.getClass().getDeclaredField("startButton");
        f.setAccessible(true);
        javax.swing.AbstractButton start = (javax.swing.AbstractButton) f.get(ps);
        javax.swing.SwingUtilities.invokeAndWait(() -> { ps.setVisible(true); start.doClick(); });
        for (int i = 0; i < 100; i++) {
            try (java.net.Socket so = new java.net.Socket("127.0.0.1", port)) { return port; }
            catch (java.io.IOException e) { Thread.sleep(100); }
        }
        throw new AssertionError("server does not listen");
    }

    /** Gives the working folder its shipped server.inf back and drops the served DB's location. */
    public static void unserve() throws Exception {
        new File("location/test.plsloc").delete();
        Files.copy(java.nio.file.Paths.get(System.getProperty("basedir", "../.."), "home", "server.inf"), new File("server.inf").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** Polls until s gives a value other than null. */
    public static <T> T waitFor(java.util.function.Supplier<T> s) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            T t = s.get();
            if (t != null) return t;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    public static File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }
}
