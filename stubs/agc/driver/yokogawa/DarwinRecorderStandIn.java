package agc.driver.yokogawa;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stands in for the data recorder that DarwinTcpipAccess reads over TCP (no such device here).
 * It answers "TS0" and ESC "T" with "E0", and "FM0,fff,ttt" with two header lines and one
 * "ch,value" line per channel; channel ch takes the ch-th value given, or ch * 1.5 when fewer
 * values were given. Anything else is answered with "E1".
 * Start: DarwinRecorderStandIn [port [value ...]] (port 34150 by default).
 */
public class DarwinRecorderStandIn extends Thread {

    ServerSocket server;
    float[] values;

    public DarwinRecorderStandIn(int port, float[] values) throws IOException {
        server = new ServerSocket(port);
        this.values = values;
        setDaemon(true);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void run() {
        while (true) {
            try (Socket s = server.accept()) {
                serve(new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII")),
                      new PrintWriter(s.getOutputStream(), true));
            } catch (IOException e) {
                if (server.isClosed()) return;
                e.printStackTrace();
            }
        }
    }

    void serve(BufferedReader in, PrintWriter out) throws IOException {
        for (String line; (line = in.readLine()) != null; ) {
            if (line.equals("TS0") || line.equals("\033T")) {
                out.print("E0\r\n");
            } else if (line.startsWith("FM0,")) {
                String[] f = line.split(",");
                int from = Integer.parseInt(f[1]), to = Integer.parseInt(f[2]);
                out.print("EA\r\n");
                out.print("DATE " + new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(new Date()) + "\r\n");
                for (int ch = from; ch <= to; ch++)
                    out.print(String.format("%03d", ch) + "," + (ch <= values.length ? values[ch - 1] : ch * 1.5f) + "\r\n");
                out.print("EN\r\n");
            } else {
                out.print("E1\r\n");
            }
            out.flush();
        }
    }

    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] argv) throws IOException {
        float[] v = new float[Math.max(0, argv.length - 1)];
        for (int i = 0; i < v.length; i++) v[i] = Float.parseFloat(argv[i + 1]);
        DarwinRecorderStandIn r = new DarwinRecorderStandIn(argv.length > 0 ? Integer.parseInt(argv[0]) : 34150, v);
        System.out.println("recorder stand-in on port " + r.getPort());
        r.setDaemon(false);
        r.start();
    }
}
