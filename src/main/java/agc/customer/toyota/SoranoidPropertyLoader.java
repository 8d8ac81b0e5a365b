/*
 * Reads a comma-separated property file into five parallel public arrays, one element per data
 * row: address name, koumoku name, word name, bit index and default value. load skips the first
 * line and collects each later line as five tokens in a Vector. vectorToArray then copies those
 * rows into the arrays, which getColumnID searches by address name. Each load clears the previous
 * rows first, and an exception while reading leaves all five arrays empty rather than null.
 */
package agc.customer.toyota;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class SoranoidPropertyLoader {
  public String[] addressNames;
  public String[] koumokuNames;
  public String[] wordNames;
  public int[] bit;
  public int[] defaultValue;

  /**
   * Holds one String[5] per data row between reading and conversion; emptied at the start of every
   * load.
   */
  Vector vect = new Vector();

  public SoranoidPropertyLoader(String filename) {
    load(filename);
  }

  public int getColumnID(String addressName) {
    for (int i = 0; i < addressNames.length; i++) {
      // Returns the first matching row, so a repeated address name always resolves to its earliest
      // row; -1 when no row matches.
      if (addressName.equals(addressNames[i]))return i;
    }
    return -1;
  }


  /**
   *
   * @param filename propertyFileName
   */
  public void load(String filename) {
    try {
      vect.removeAllElements();
      BufferedReader br = new BufferedReader(new FileReader(filename));
      String line;
      StringTokenizer st;
      String[] row;
      int count=0;
      while ((line = br.readLine()) != null) {
        // Line zero is a header and is never stored.
        if (count != 0) {
          // StringTokenizer skips empty fields, so "a,,b" yields two tokens and shifts later
          // columns left; tokens past the fifth are ignored.
          st = new StringTokenizer(line, ",");
          row = new String[5];
          for (int j = 0; j < row.length; j++) {
            if (st.hasMoreTokens()) {
              row[j] = st.nextToken();
            } else {
              System.out.println("Format Error");
              // A row with fewer than five tokens terminates the whole JVM, not just this load.
              System.exit(1);
            }
          }
          vect.addElement(row);
        }
        count++;
      }
      br.close();
      vectorToArray();
    } catch (Exception e) {
      e.printStackTrace();
      // Resets to zero rows so callers see empty arrays instead of stale or null ones.
      vect.removeAllElements();
      vectorToArray();
    }
  }

  private void vectorToArray() {
    try {
      addressNames = new String[vect.size()];
      koumokuNames = new String[vect.size()];
      wordNames = new String[vect.size()];
      bit = new int[vect.size()];
      defaultValue = new int[vect.size()];

      for (int i = 0; i < vect.size(); i++) {
        addressNames[i] = ( (String[]) vect.elementAt(i))[0];
        koumokuNames[i] = ( (String[]) vect.elementAt(i))[1];
        wordNames[i] = ( (String[]) vect.elementAt(i))[2];
        // A non-numeric bit or default value stops the copy at that row; earlier rows stay filled
        // and later slots keep null or 0.
        bit[i] = Integer.parseInt( ( (String[]) vect.elementAt(i))[3]);
        defaultValue[i] = Integer.parseInt( ( (String[]) vect.elementAt(i))[4]);
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

  /**
   * Prints the first four columns of every loaded row as one comma-joined line.
   */
  public static void main(String[] argv) {
    SoranoidPropertyLoader load = new SoranoidPropertyLoader(
      "D:\\user\\someuser\\PLEASURE\\サポート\\サンプル商事\\VB\\ソレノイド抜粋情報.csv");
   for (int i = 0; i < load.addressNames.length; i++) {
       System.out.println(load.addressNames[i] + "," +
           load.koumokuNames[i] + "," + load.wordNames[i] + "," + load.bit[i]);
   }
  }
}
