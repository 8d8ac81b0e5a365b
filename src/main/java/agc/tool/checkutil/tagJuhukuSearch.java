/*
 * Checks a comma-separated tag file. The first field of the first line holds the expected tag
 * count, and each later line with a field adds its first field as a tag name. It prints a message
 * when that count differs from the number of names collected, then prints every duplicated name.
 * The string form of load chooses between a URL and a local file, and the stream form parses the
 * lines and then runs juhukuSearch.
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
import java.util.Vector;

/**
 * ファイルに含まれる行数を検査し、重複したタグ名を探すクラス。
 *
 */



public class tagJuhukuSearch {
    /**
     * Holds the number of data lines that gave a tag name. The header line is not counted. It is
     * -1 after a read error.
     */
    public int LineNum = 0;
    StringTokenizer st1;
    /**
     * Holds tag names in file order, one per counted data line. juhukuSearch reads them back.
     */
    Vector vector = new Vector();

    /**
     * @param filename ファイル名。
     */

    public tagJuhukuSearch(String filename) {
        load(filename);
    }

    /**
     * ファイルを読み込み行数を数える。
     * @param url URLまたはファイル名。
     */

    public void load(String url) {
        try {
            // Text with no protocol makes new URL throw MalformedURLException, which opens it as a
            // local file instead.
            URL urlobj = new URL(url);
            URLConnection con = urlobj.openConnection();
            con.setDoInput(true);
            InputStream in = con.getInputStream();
            load(in);
            in.close();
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
            // An empty file returns here, so LineNum stays 0 and no duplicate check runs.
            if (line == null) {
                System.out.println("File Number Checker; Empty File");
                return;
            }
            st1 = new StringTokenizer(line,",");

            // Takes the header's first field. A header line with no non-comma characters makes
            // nextToken throw NoSuchElementException, which this method does not catch.
            line = st1.nextToken();
            int datanum = 0;
            try {
                // A header of "3,x" gives 3. A non-numeric field only prints a message and leaves
                // datanum at 0.
                datanum = Integer.parseInt(line);
            }catch(NumberFormatException e) {
                System.out.println("1行目の項目数が適切でありません。 : "+line);
            }



            boolean loop = true;
            while (loop) {
                line = lineReader.readLine();
                if (line == null) {
                    loop = false;
                }else {
                    st1 = new StringTokenizer(line,",");
                    // A line "TAG1,ch1" adds "TAG1". An empty line or one made only of commas has
                    // no tokens, so it is neither counted nor stored.
                    if (st1.hasMoreTokens()) {
                        i++;
                        vector.addElement(st1.nextToken());
                    }
                }


            }
            inputReader.close();
            lineReader.close();
            LineNum = i;
            // A header of "3" followed by two data lines leaves datanum 3 and LineNum 2, so the
            // mismatch message is printed.
            if(datanum != LineNum) {
                System.out.println("1行目のタグ数が、実際の行数と一致しません。");
            }




            juhukuSearch();



            System.out.println("This File has " + LineNum + " lines.");
        }catch (IOException e){
            System.out.println("File Number Checker; Read Error");
            LineNum = -1; //Read Errorを表す。
        }
    }
    /**
     * Compares every ordered pair of distinct positions, so each duplicate is reported from both
     * sides. For ["A","B","A"], the pairs (0,2) and (2,0) both match, printing "A" twice. A name
     * that appears three times prints six times.
     */
    private void juhukuSearch() {
        for(int i = 0; i < vector.size(); i++) {
            String line = (String)vector.elementAt(i);

            for(int j = 0; j < vector.size(); j++) {
                if(i != j) {
                    String other = (String)vector.elementAt(j);
                    if(line.equals(other)) {
                        System.out.println("タグ名が重複しています。　"+line);
                    }
                }
            }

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
            new tagJuhukuSearch(args[0]);
        }
    }
}
