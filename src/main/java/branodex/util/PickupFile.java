package branodex.util;

import branodex.common.StaticMethod;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * <b>一覧にあるファイルを抽出</b>
 *
 */

public class PickupFile {
    static String sourceRootFolder;
    static StaticMethod SM;

    public void pickup(String sourceFile, String destFolder) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(sourceFile));
        try {
        String line = br.readLine();
        while (line != null) {
            String temp = getFilename(line);
            // Only lines that name a .java path are copied.
            if (SM.extractFileExt(temp).equals("java")) {
                // The root and destination are joined directly to the name. The slash from
                // getFilename supplies the separator, so folders are passed without a trailing
                // one.
                String source = sourceRootFolder + temp;
                String destin = destFolder + temp;
                SM.copyFile(source, destin);
            }
            line = br.readLine();
        }
        } finally {
            br.close();
        }
    }

/**
 * @param  line  String
 * @return       String
 */
    public String getFilename(String line) {
        // Segments are rejoined with a slash in front of each, so "a/b/C.java" becomes
        // "/a/b/C.java". A segment with the class extension is renamed to .java.
        StringTokenizer st = new StringTokenizer(line, "/");
        String filename = "";
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (SM.extractFileExt(token).equals("class")) {
                token = SM.extractFileNameOnly(token) + ".java";
            }
            filename += "/" + token;
        }
        return filename;
    }

    public static void main(String[] args) {
        try {
            sourceRootFolder = args[0];
            new PickupFile().pickup(args[1], args[2]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
