/*
 * Reads the fixed 32-byte binary header of a trend data file from a local path, a URL or a socket
 * server, and turns it into a start time, a sampling interval and a buffer size. setFile is the
 * entry: load(String) picks the source, openFile or openConnection supplies a stream, and
 * load(InputStream) decodes eight 32-bit ints, guessing the byte order from the first one, the
 * year. Fields rejected by the range checks keep the value from the previous load, so state
 * carries over when one instance reads several files. exitValue turns true only after a complete
 * decode.
 */
package agc.customer.htchz.util;

import agc.pleasure.TrendGraph.PropertyList;

import com.agc.apputil.i18n.I18NSupport;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class ReadDateFile {

    static I18NSupport i18n = I18NSupport.get(ReadDateFile.class);

    /**
     * Stays false, meaning little-endian, unless a header proves big-endian; if neither byte order
     * gives a plausible year, the value from the previous load is kept.
     */
    public boolean big=false; /* big-endian : true */
    Date date;
    /**
     * Number of 4-byte ints in the header, so each load reads 32 bytes.
     */
    int dataCount = 8;
    int year, month, day, hours, mins, secs, dtsec;
    int DataBufferSize;

    public boolean exitValue;

    Frame dialogParent = new Frame();

    public boolean isBigEndian() {
        return big;
    }

    public void setFileName(String filename) throws Exception {
        setFile(filename);
    }

    public String hostname;
    public String filename;
    public int portNo;

    /**
     * filename is stored first, but load may replace it with the part after the comma of a
     * host:port,file string.
     */
    public void setFile(String file) throws Exception {
        this.filename = file;
        exitValue = false;
        load(filename);
    }

    private void load(String url) throws Exception {
        // A local path without a drive colon (Linux) is a file, not a host.
        if (new java.io.File(url).exists()) {
            openFile(url);
            return;
        }
        try {
            StringTokenizer tokenized2;
            StringTokenizer tokenized1 = new StringTokenizer(url, ",");
            String header;
            if (tokenized1.hasMoreTokens()) {
                header = tokenized1.nextToken();
                tokenized2 = new StringTokenizer(header, ":");
                if (tokenized2.hasMoreTokens()) {
                    hostname = tokenized2.nextToken();
                    if (tokenized2.hasMoreTokens()) {
                        portNo = Integer.valueOf(tokenized2.nextToken()).intValue();
                    }
                }
                if (tokenized1.hasMoreTokens()) {
                    filename = tokenized1.nextToken();
                }
            }
            openConnection(hostname, portNo, filename);
        } catch (UnknownHostException e) {
            openFile(url);
        } catch (NumberFormatException e) {
            openFile(url);
        }
    }

    /**
     * Tries a URL first and falls back to a local path on MalformedURLException; the stream is
     * closed in finally either way.
     */
    public void openFile(String url) throws IOException {
        try {
            URL urlobj = new URL(url);
            URLConnection con = urlobj.openConnection();
            con.setDoInput(true);

            InputStream in = con.getInputStream();
            try {
                load(in);
            } finally {
                in.close();
            }
        } catch (MalformedURLException e) {
            FileInputStream in = new FileInputStream(url);
            try {
                load(in);
            } finally {
                in.close();
            }
        }
    }

    public void load(InputStream in) throws IOException {

        DataInputStream dis = new DataInputStream(in);

        byte[] head = new byte[4]; /*byteとint の組み合わせを考える*/
        dis.readFully(head, 0, 4);

        // Both readings of the first four bytes are built so the year can decide the byte order.
        // Bytes 00 00 05 DC give 1500 big-endian, which is in range, while the little-endian
        // reading is negative, so big becomes true.
        int big_endian =
                (0xff & head[0]) << 24
                | (0xff & head[1]) << 16
                | (0xff & head[2]) << 8
                | (0xff & head[3]) << 0;
        int little_endian =
                (0xff & head[0]) << 0
                | (0xff & head[1]) << 8
                | (0xff & head[2]) << 16
                | (0xff & head[3]) << 24;

        if ((big_endian >= 1000 && big_endian <= 5000)) {
            big = true;
        } else if (little_endian >= 1000 && little_endian <= 5000) {
            big = false;
        }

        int[] data = new int[dataCount];

        if (big) {
            data[0] = big_endian;
        } else {
            data[0] = little_endian;
        }

        //Date情報 8個はすべて読み込む。したがって、1つのカウントがintの4バイトになる。

        byte[] bbuf = new byte[4 * (dataCount - 1)];
        // readFully throws EOFException if the stream holds fewer than the remaining 28 bytes.
        dis.readFully(bbuf, 0, 4 * (dataCount - 1));

        int i = 1;
        int cc = 0;
        // Each pass consumes four bytes through cc and fills data[1] to data[7] in the byte order
        // chosen above.
        while (cc < 4 * (dataCount - 1)) {
            if (big) {
                data[i] =
                        (0xff & bbuf[cc++]) << 24
                        | (0xff & bbuf[cc++]) << 16
                        | (0xff & bbuf[cc++]) << 8
                        | (0xff & bbuf[cc++]) << 0;
            } else {
                data[i] =
                        (0xff & bbuf[cc++]) << 0
                        | (0xff & bbuf[cc++]) << 8
                        | (0xff & bbuf[cc++]) << 16
                        | (0xff & bbuf[cc++]) << 24;
            }
            i++;
        }
        // Each field is taken only if plausible; otherwise the earlier value stays, which is 0 on
        // a fresh instance. Month is shifted down by one because Calendar months start at 0.
        if(data[0] >= 1900 ){
            year = data[0];
        }
        if(data[1] >= 1){
            month = data[1];
            month--;
        }
        if(data[2] >= 1){
            day = data[2];
        }
        if(data[3] >= 0){
            hours = data[3];
        }
        if(data[4] >= 0){
            mins = data[4];
        }
        if(data[5] >= 0){
            secs = data[5];
        }
        if(data[6] >= 0){
            dtsec = data[6];
        }
        // data[7] only decides whether the shared PropertyList.DataBufferSize is copied; the
        // header value itself is not stored.
        if(data[7] >= 0){
            DataBufferSize = PropertyList.DataBufferSize;
        }

        TimeZone tz = TimeZone.getDefault();
        GregorianCalendar cal = new GregorianCalendar(tz);
        // cal.set leaves the milliseconds of the current time in place, so the next line cuts them
        // off: 12345 ms becomes 12000 ms.
        cal.set(year, month, day, hours, mins, secs);
        date = cal.getTime();
		date.setTime(date.getTime() /1000L *1000L);

        dis.close();
        exitValue = true;

    }

    /**
     * Sends getFile,<name> and an end line, flushed at once by the auto-flushing PrintWriter, then
     * decodes the server's reply as the header; the socket is closed in finally even if decoding
     * fails.
     */
    public void openConnection(String hostname, int portNo, String fileName) throws UnknownHostException, IOException {
        String dataToSend = "getFile," + fileName + "\nend";
        Socket client = new Socket(hostname, portNo);
        try {
            DataInputStream in = new DataInputStream(
                    new BufferedInputStream(client.getInputStream()));

            PrintWriter out = new PrintWriter(client.getOutputStream(), true);

            out.println(dataToSend);

            /*
             * 読み込み
             */
            load(in);

            in.close();
            out.close();
        } finally {
            client.close();
        }
    }

    /**
     * These getters return what the last load stored; check exitValue before trusting them.
     */
    public int getDataBufferSize(){
        return DataBufferSize;
    }

    public Date getDate() {
        return date;
    }

    public int getSamplingTimeSec(){
        return dtsec;
    }

    static final boolean debug = false;

    /**
     * Decodes the header of the file or address given as the first argument and prints nothing on
     * success.
     */
    public static void main(String[] args) throws Exception {

        if (args.length == 0) {
            System.out.println("argment error");
            return;
        }

        ReadDateFile RDF = new ReadDateFile();

        RDF.setFile(args[0]);

    }

}
