/*
 * Keeps the settings and latest status of a data transfer run and appends them as comma-separated
 * rows to a log file. save writes a header only into a new file, then one row, and renames the
 * file once it grows too large, so the next save starts a fresh one. load reads just the first
 * line of a URL or local file into line. removeAllInfo resets every setting to an empty default.
 */
package agc.customer.htchz.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import brivolor.File.WriteStringToFile;

public class LogProperty {
    WriteStringToFile wstf;
    String line = null;
    StringTokenizer st = null;

    /**
     * Set to false on entry to save, load and removeAllInfo, and to true only when save or load
     * completes; it stays false after a read failure.
     */
    public boolean exitVal;
    public boolean isCenter;
    public boolean isWriteDB;
    public boolean isOriginalDB;
    public String status;
    public String databaseName;
    public String propfilename;
    public String outputfilename;
    public String tagname;
    public int retry;
    public int maxRetry;
    public int layer;

    /**
     * Must be set before each save, because save formats it for the row and for the rotated file
     * name.
     */
    public Date date;

    /**
     * Size limit in bytes; the log is renamed once File.length exceeds 3,000,000 bytes.
     */
    long maxfilesize = 3000000;
    SimpleDateFormat dateformat;
    SimpleDateFormat fileformat;

    public LogProperty() {
        exitVal = false;
        wstf = new WriteStringToFile();
        fileformat = new SimpleDateFormat("yyyyMMdd");
        dateformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }

    public void save(String filename) {
        exitVal = false;
        File logfile = new File(filename);

        // The settings header and the column line go only into a file that does not exist yet, so
        // each log file, including one started after rotation, gets them once at its top.
        if (logfile.exists() == true) {
            wstf.OpenFile(filename, true);
        } else {
            wstf.OpenFile(filename);

            wstf.add("<PLEASURE DATA TRANSFER LOG>");
            wstf.add("<property file name>," + propfilename);
            wstf.add("<database name>," + databaseName);
            wstf.add("<center use>," + isCenter);
            wstf.add("<is write mode>," + isWriteDB);
            wstf.add("<is original DB>," + isOriginalDB);
            wstf.add("<output file name>," + outputfilename);
            wstf.add("<max retry>," + maxRetry);
            wstf.add("");
            wstf.add("date,status,retry,layer,tagname");
        }

        // Field order here matches the column line written under a new file's header.
        wstf.add(dateformat.format(date) + "," + status + ","
                + retry + "," + layer + "," + tagname);
        wstf.close();

        // The size is read after close, so it includes the row just written. The name is split at
        // its last dot and needs one: logs/transfer.csv becomes logs/transfer_ followed by the
        // yyyyMMdd form of date and then .csv.
        if (logfile.length() > maxfilesize) {
            String destname = filename.substring(0, filename.lastIndexOf("."))
                    + "_" + fileformat.format(date)
                    + filename.substring(filename.lastIndexOf("."));
            File destfile = new File(destname);
           logfile.renameTo(destfile);
           destname = null;
           destfile = null;
        }
        exitVal = true;
    }

    /**
     * Tries the string as a URL first; a MalformedURLException, as for a plain path, makes it open
     * the same string as a local file instead.
     */
    public void load(String url) {
        exitVal = false;

        try {
            URL urlobj = new URL(url);
            URLConnection con = urlobj.openConnection();
            con.setDoInput(true); //connectionから読み込めるようにする

            InputStream in = con.getInputStream();
            load(in);
            in.close();
        } catch (MalformedURLException e) {
            try {
                FileInputStream in = new FileInputStream(url);
                load(in);
                in.close();
            } catch (FileNotFoundException err) {
                System.err.println(e);
                System.out.println("File not found!");
            } catch (IOException err) {
                System.out.println("Read error!");
            }
        } catch (IOException e) {
            System.err.println(e);
            System.out.println("Read error!");
        }
    }

    /**
     * Reads only the first line into the line field and marks success; the rest of the stream is
     * ignored.
     */
    private void load(InputStream in) {
        try {
            LineNumberReader li = new LineNumberReader(
                    new InputStreamReader(in));
            line = li.readLine(); // ヘッダ行

            li.close();
            exitVal = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return;
    }

    /**
     * Resets for a new run: retry and maxRetry become -1, status becomes NG and date becomes null,
     * so date must be set again before the next save.
     */
    public void removeAllInfo() {
        exitVal = false;
        propfilename = "";
        databaseName = "";
        isCenter = false;
        isWriteDB = false;
        isOriginalDB = false;
        outputfilename = "";
        retry = -1;
        maxRetry = -1;
        status = "NG";
        date = null;
        layer = 0;
        tagname = "";
    }
}
