package SelteFen;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * The calculator's ini file (DBCalculator.ini in the working folder): one line per database,
 * the database name and the file that holds the history of its formulas (TagHolder).
 */
public class ConfHolder {
  public static final String CONFIG_FILE = "DBCalculator.ini";
  private Vector dbNames = new Vector();
  private Vector fileNames = new Vector();

  public void ReadConfig() {
    dbNames.clear();
    fileNames.clear();
    if (!Utility.isFileExist(CONFIG_FILE)) return;
    CSVTokenizer csvt = new CSVTokenizer("");
    try (BufferedReader in = new BufferedReader(new FileReader(CONFIG_FILE))) {
      String line;
      while ((line = in.readLine()) != null) {
        csvt.Recycle(line);
        String db = csvt.hasMoreTokens() ? csvt.nextToken() : "";
        String file = csvt.hasMoreTokens() ? csvt.nextToken() : "";
        if (db.length() > 0 && file.length() > 0) {
          dbNames.add(db);
          fileNames.add(file);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /** The history file of db, or "" when none is recorded. */
  public String getFileName(String db) {
    int i = dbNames.indexOf(db);
    return i < 0 ? "" : (String) fileNames.get(i);
  }

  /** A history file name that no database uses and that does not exist yet. */
  public String getUseableFileName() {
    for (int n = 0; n < 10000; n++) {
      String name = "DBCalculator" + n + ".csv";
      if (!fileNames.contains(name) && !Utility.isFileExist(name)) return name;
    }
    return null;
  }

  /** Records db's history file and rewrites the ini file. */
  public void WriteConfig(String db, String fileName) {
    int i = dbNames.indexOf(db);
    if (i < 0) {
      dbNames.add(db);
      fileNames.add(fileName);
    } else {
      fileNames.set(i, fileName);
    }
    CSVLine csvline = new CSVLine();
    try (PrintWriter out = new PrintWriter(new FileWriter(CONFIG_FILE, false))) {
      for (int j = 0; j < dbNames.size(); j++) {
        csvline.Recycle();
        csvline.addItem((String) dbNames.get(j));
        csvline.addItem((String) fileNames.get(j));
        out.println(csvline.getLine());
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
