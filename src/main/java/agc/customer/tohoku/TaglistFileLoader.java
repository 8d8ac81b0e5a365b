/*
 * Loads a tag list: the first line of a tag file, split by NormalCSVStringTokenizer, becomes the
 * tag array. load(String) first treats its argument as a URL. If that string is not a valid URL,
 * it opens it as a local file path instead. Both routes read through the private
 * load(InputStream). Every caught failure appends code 103, with commandname and the log message,
 * to the log file and exits the JVM with status 1, so when load returns normally tag is filled.
 */
package agc.customer.tohoku;

import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import brivolor.File.AddStringToFile;

/**
 * Tag list file 1line loader
 * 一行目をタグリストとして読み込む
 */
public class TaglistFileLoader {

    /**
     * Null until a load completes.
     */
    public String tag[];
    private String filename = "";

    private String logFileName = ""; // ログファイル名
    private String logMessage = ""; // ログメッセージ

    private AddStringToFile astf = new AddStringToFile();

    private boolean isLogFileMake = true; // trueで作成

    /**
     * ReadCsvAndWriteDB3 replaces this with its own name before loading, so log lines name the
     * calling command.
     */
    public String commandname = "DBWriter 1";

    public TaglistFileLoader() {
    }

    /**
     * Loads at once, so setLogFileName cannot take effect first and any failure uses the default
     * log settings.
     */
    public TaglistFileLoader(String filename) {
        load(filename);
    }

    /**
     * The message is appended after the code and command name in each failure line.
     */
    public void setLogFileName(String newLogFileName, String logMessage) {
        logFileName = newLogFileName;
        this.logMessage = logMessage;
    }

    /**
     * 1行目をタグリストとして読み込み
     *
     * @param url タグファイルのURL、ローカルファイルの場所もOK
     */
    public void load(String url) {
        // URL or Local File Location
        filename = url;
        try {
            // A plain Windows path such as the one in main is not a valid URL, because its drive
            // letter is read as an unknown protocol; this throws MalformedURLException and leads
            // to the local-file branch.
            URL urlobj = new URL(url);
            URLConnection con = urlobj.openConnection();
            con.setDoInput(true);
            InputStream in = con.getInputStream();
            load(in);
            in.close();
        } catch (MalformedURLException e) {
            try {
                // Fallback for plain paths; a missing file logs code 103 and exits.
                FileInputStream in = new FileInputStream(url);
                load(in);
                in.close();
            } catch (FileNotFoundException err) {
                if (isLogFileMake) {
                    astf.openFile(logFileName);
                    astf.add("103," + commandname + "," + logMessage);
                    //[ERROR code],[command name],[CSV file name],[DB file name]
                    astf.close();
                }
                System.exit(1);
                return;
            } catch (IOException err) {
                if (isLogFileMake) {
                    astf.openFile(logFileName);
                    astf.add("103," + commandname + "," + logMessage);
                    //[ERROR code],[command name],[CSV file name],[DB file name]
                    astf.close();
                }
                System.exit(1);
                return;
            }
        } catch (IOException e) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("103," + commandname + "," + logMessage);
                //[ERROR code],[command name],[CSV file name],[DB file name]
                astf.close();
            }
            System.exit(1);
            return;
        }
    }

    /**
     * 1行目をタグリストとして読み込み カンマ区切り
     *
     * @param in タグファイルのインプットストリーム
     */
    private boolean load(InputStream in) {
// Read 1 line and divide to tags
        try {
            InputStreamReader inputReader = new InputStreamReader(in);
            LineNumberReader lineReader = new LineNumberReader(inputReader);
            String line0;
            // Only the first line is read; anything after it is ignored.
            line0 = lineReader.readLine(); //1行目を読み込み
            if (line0 == null) {
                if (isLogFileMake) {
                    astf.openFile(logFileName);
                    astf.add("103," + commandname + "," + logMessage);
                    //[ERROR code],[command name],[CSV file name],[DB file name]
                    astf.close();
                }
                System.exit(1);
                return false;
            }
            NormalCSVStringTokenizer st = new NormalCSVStringTokenizer(line0);
            if (st.countTokens() <= 0) {
                if (isLogFileMake) {
                    astf.openFile(logFileName);
                    astf.add("103," + commandname + "," + logMessage);
                    //[ERROR code],[command name],[CSV file name],[DB file name]
                    astf.close();
                }
                System.exit(1);
                return false;
            }
            // Sized from countTokens before any token is taken, so the loop below reads exactly
            // that many tags.
            tag = new String[st.countTokens()];

            for (int i = 0; i < tag.length; i++) {
                tag[i] = st.nextToken();
            }

            inputReader.close();
            lineReader.close();

            return true;
        } catch (IOException e) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add("103," + commandname + "," + logMessage);
                //[ERROR code],[command name],[CSV file name],[DB file name]
                astf.close();
            }
            System.exit(1);
            return false;
        }
    }

    public static void main(String args[]) {
        // Demonstration that loads a fixed local path and prints each tag with its index.
        TaglistFileLoader loader = new TaglistFileLoader("c:\\tag.csv");
        System.out.println("\u30bf\u30b0\u6570\u306f" + loader.tag.length);
        for (int i = 0; i < loader.tag.length; i++) {
            System.out.println(i + " " + loader.tag[i]);
        }

    }

}
