/*
 * Reads the lines of a text file, named by a URL or a plain file path, into a shared Vector of
 * strings, skipping the lines before a 1-based start row. preViewloader stops after a given number
 * of lines, while loader reads to the end. Both clear and return the same vect instance, so a
 * result kept from an earlier call is emptied by the next one.
 */
package agc.pleasure.TrendGraph.comment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class ReadCommentCsvFile {
  boolean isPreviewMode;
  int startRow;
  int readRowCount;
  public Vector vect = new Vector();

  /**
   * プレビュー表示用
   * @param filename String
   * @param startRow int
   * @param readRowCount int
   * @return Vector
   */
  public Vector preViewloader(String filename, int startRow, int readRowCount) {
    isPreviewMode = true;
    this.startRow = startRow;
    this.readRowCount = readRowCount;
    vect.removeAllElements();
    load(filename);
    return vect;
  }

  /**
   * インポート用
   * @param filename String
   * @param startRow int
   * @return Vector
   */
  public Vector loader(String filename, int startRow) {
    isPreviewMode = false;
    this.startRow = startRow;
    vect.removeAllElements();
    load(filename);
    return vect;
  }

  private void load(String url) {
    try {
      // A string with no protocol, such as data/comments.csv, fails here with
      // MalformedURLException and is then opened as a local file instead.
      URL urlobj = new URL(url);
      URLConnection conn = urlobj.openConnection();
      conn.setDoInput(true);
      InputStream in = conn.getInputStream();
      try {
        load(in);
      }
      finally {
        in.close();
      }
    }
    catch (MalformedURLException e) {
      /* URLが使えない時はファイルを直接読む */
      try {
        FileInputStream in = new FileInputStream(url);
        try {
          load(in);
        }
        finally {
          in.close();
        }
      }
      catch (FileNotFoundException err) {
        // Read errors are printed rather than thrown, so callers get whatever lines were gathered
        // before the failure, possibly none.
        System.err.println(e);
        System.out.println("in ReadTagInfoFile.");
      }
      catch (IOException err) {
        System.out.println("IOException in ReadTagInfoFile.");
      }
    }
    catch (IOException e) {
      System.err.println(e);
      System.out.println("in ReadTagInfoFile.");
    }
  }

  private void load(InputStream in) throws IOException {
    // Decodes bytes with the platform's default charset.
    InputStreamReader reader = new InputStreamReader(in);
    LineNumberReader lineReader = new LineNumberReader(reader);
    for (int i = 0; i < startRow - 1; i++) {
      lineReader.readLine();
    }
    String line;
    int counter = 0;
    while ( (line = lineReader.readLine()) != null) {
      vect.addElement(line);
      counter++;
      if (isPreviewMode) {
        // The limit is checked after each line is added, so a readRowCount of 0 or less still
        // yields one line.
        if (counter >= readRowCount) {
          break;
        }
      }
    }
    lineReader.close();
    reader.close();
  }

  public static void main(String[] argv) {
  }
}
