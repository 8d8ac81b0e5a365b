/*
 * Builds a cross-reference table for each class name found under a source root. For each of four
 * text files it records the first line where that name appears as a whole space-separated token,
 * and it writes one comma-separated row per class. The readers are marked when opened and reset
 * before every lookup, so each search rescans its file from the top.
 */
package branodex.util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * <b>リンクデータ作成</b>
 *
 */

public class ContentsTable {

    /**
     * A TreeMap, so the rows come out sorted by class name. clsHash is only needed to collect the
     * names and is set to null once they are copied.
     */
    TreeMap clsMap = new TreeMap();
    Hashtable clsHash = new Hashtable();

/**
 * @param  rootFolder  String
 * @throws IOException
 */
    public void getClassMap(String rootFolder) throws IOException {
        JavaParser jparser = new JavaParser();
        jparser.getClassHash(rootFolder, clsHash);
        Enumeration helem = clsHash.keys();
        while (helem.hasMoreElements()) {
            String key = (String) helem.nextElement();
            clsMap.put(key, key);
        }
    }

/**
 * @param  line  String
 * @param  key   String
 * @return       boolean
 */
    public boolean existsKey(String line, String key) {
        // Only spaces split tokens and the match is exact, so "Foo" matches in "x Foo y" but not
        // in "x Foo, y" or "x FooBar y".
        StringTokenizer st = new StringTokenizer(line, " ");
        boolean res = false;
        String token = null;
        while (st.hasMoreTokens()) {
            token = st.nextToken();
            if (token.equals(key)) {
                res = true;
                break;
            }
        }
        return res;
    }

/**
 * @param  br   BufferedReader
 * @param  key  String
 * @return      String
 * @throws IOException
 */
    public String getLineNoStr(BufferedReader br, String key) throws IOException {
        // Rewinds to the mark set in getReader. Line numbers are 1-based, and the result is " -"
        // (with a leading space) when no line holds the key.
        br.reset();
        String line = br.readLine();
        int lineNo = 1;
        int res = -1;
        while (line != null) {
            if (existsKey(line, key)) {
                res = lineNo;
                break;
            }
            line = br.readLine();
            lineNo++;
        }
        String resStr = " -";
        if (res >= 0) {
            resStr = Integer.toString(res);
        }
        return resStr;
    }

    public void execute(String rootFolder, String inheriFile, String composFile, String discompFile, String packageFile, String outFile) {
        BufferedReader inhbr = null;
        BufferedReader combr = null;
        BufferedReader disbr = null;
        BufferedReader pacbr = null;
        PrintWriter pw = null;
        try {
            getClassMap(rootFolder);
            clsHash = null;
            inhbr = getReader(inheriFile);
            combr = getReader(composFile);
            disbr = getReader(discompFile);
            pacbr = getReader(packageFile);
            pw = new PrintWriter(new BufferedOutputStream(new FileOutputStream(outFile)));
            Iterator iter = clsMap.keySet().iterator();
            String clsName = null;
            while (iter.hasNext()) {
                clsName = (String) iter.next();
                String inhNo = getLineNoStr(inhbr, clsName);
                String comNo = getLineNoStr(combr, clsName);
                String disNo = getLineNoStr(disbr, clsName);
                // The package listing is searched for the file name, so class Foo is looked up as
                // "Foo.java".
                String pacNo = getLineNoStr(pacbr, clsName + ".java");
                pw.println(clsName + "," + "Inh：" + inhNo + "," + "Cmp：" + comNo + "," + "DCmp：" + disNo + "," + "Pac：" + pacNo);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // closeReader skips readers that were never opened, so a failure opening one file
            // still closes the files opened before it.
            closeReader(inhbr);
            closeReader(combr);
            closeReader(disbr);
            closeReader(pacbr);
            if (pw != null) {
                pw.close();
            }
        }
    }

    private void closeReader(BufferedReader br) {
        if (br != null) {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

/**
 * @param  filename  String
 * @return           BufferedReader
 * @throws IOException
 */
    public BufferedReader getReader(String filename) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(filename));
        // reset works only while no more than this many characters have been read since the mark,
        // so each listing must stay under 10,000,000 characters.
        br.mark(1000*10000);
        return br;
    }

/**
 * @param args  String[]
 */
    public static void main(String[] args) {
        new ContentsTable().execute(args[0], args[1], args[2], args[3], args[4], args[5]);
    }
}
