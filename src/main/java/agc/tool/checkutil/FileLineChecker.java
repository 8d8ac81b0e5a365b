/*
 * Counts the lines of a file or URL and the tokens on its first line, then prints both and keeps
 * them in public fields. The string form of load first tries the text as a URL and falls back to a
 * local file path when URL parsing fails. Both sources reach the stream form of load, which does
 * the counting. The constructor runs load at once, so results are ready when it returns.
 */
package agc.tool.checkutil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

/**
 * ファイルに含まれる行数を検査するクラス。
 *
 */



public class FileLineChecker {
    /**
     * Holds the number of lines read, including the first line. It is -1 after a read error inside
     * the stream load and stays 0 if the file cannot be opened.
     */
    public int LineNum = 0;
    /**
     * Counts the tokens on the first line, split at spaces, commas and tabs.
     */
    public int FirstLineElementNo = 0;
    StringTokenizer st1;

    /**
     * @param filename ファイル名。
     */

    public FileLineChecker(String filename) {
        System.out.println("brivolor.File.FileLineChecker -->" + filename);
        load(filename);
    }

    /**
     * ファイルを読み込み行数を数える。
     * @param url URLまたはファイル名。
     */

    public void load(String url) {
        // new URL throws MalformedURLException for text with no protocol, such as "data/tags.csv",
        // which sends it to the FileInputStream branch.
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
        }catch (MalformedURLException e) {
            try {
                FileInputStream in = new FileInputStream(url);
                load(in);

                in.close();
            } catch (FileNotFoundException err) {
                System.err.println(e);
                System.out.println("File not found in File Line Checker.");
            } catch (IOException err) {
                System.out.println("Read error in File Line Checker.");
            }
        }catch (IOException e) {
            System.err.println(e);
            System.out.println("Read error in File Line Checker.");
        }
    }

    void load(InputStream in) {
        try {
            InputStreamReader inputReader = new InputStreamReader(in);
            LineNumberReader lineReader = new LineNumberReader(inputReader);

            int i = 0;

            String line = lineReader.readLine();
            if (line != null) {
            // Runs of delimiters produce no empty tokens, so a first line "a,,b c" counts 3 words.
            st1 = new StringTokenizer(line," ,\t");
            while(st1.hasMoreTokens()){
                FirstLineElementNo++;
                st1.nextToken();
            }

            // Counts the first line once it is known to exist. An empty file leaves i at 0.
            i++;
            }

            // Each further readLine counts a line. A last line without a line terminator still
            // counts.
            while (lineReader.readLine() != null) {
                i++;
            }
            inputReader.close();
            lineReader.close();
            LineNum = i;
            System.out.println("This File has " + LineNum + " lines.");
            System.out.println("First Line has " + FirstLineElementNo + " words.");
        }catch (IOException e){
            System.out.println("File Number Checker; Read Error");
            LineNum = -1; //Read Errorを表す。
        }
    }

    /**
     * コンソールからデバッグするためのmainメソッド。
     */


    public static void main(String[] args) {
        // With no argument the method only prints a message. With two or more arguments it does
        // nothing.
        if (args.length == 0) {
            System.out.println("FileName is null.");
        }
        if (args.length == 1) {
            new FileLineChecker(args[0]);
        }
    }
}
