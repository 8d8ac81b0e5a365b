/*
 * Rewrites a comma-separated text file so that, on each line, the first field and the third
 * non-empty field are preceded by a space while the other fields stay comma-joined. The
 * constructor does all the work, and main supplies the input and output paths.
 */
package branodex.util;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * <b>カンマ区切りの結合</b>
 *
 */

public class CommaJointer {

/**
 * @param inputFile   String
 * @param outputFile  String
 */
    public CommaJointer(String inputFile, String outputFile) {
        try {
            // Identical path strings stop here before the output is opened, because opening it
            // would truncate the file that is still to be read.
            if (inputFile.equals(outputFile)) {
                return;
            }
            try (BufferedReader br = new BufferedReader(new FileReader(inputFile));
                 PrintWriter pw = new PrintWriter(new FileOutputStream(outputFile))) {
            String line = br.readLine();
            int exceptNo = 2;
            String token = "";
            String outLine = "";
            String delim = ",";
            boolean first = true;
            while (line != null) {
                StringTokenizer st = new StringTokenizer(line, ",");
                int col = 0;
                while (st.hasMoreTokens()) {
                    token = st.nextToken();
                    // Example: "a,b,c,d" becomes " a,b c,d". StringTokenizer drops empty fields,
                    // so in "a,,b" the b counts as column 1.
                    if (first || (col == exceptNo)) {
                        // 行頭と3列目の前はスペースで繋ぐ
                        delim = " ";
                        first = false;
                    } else {
                        delim = ",";
                    }
                    outLine += delim + token;
                    col++;
                }
                pw.println(outLine);
                line = br.readLine();
                outLine = "";
                first = true;
            }
            br.close();
            pw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

/**
 * @param args  String[]
 */
    public static void main(String[] args) {
        new CommaJointer(args[0], args[1]);
    }
}
