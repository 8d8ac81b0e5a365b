package SelteFen;

/**
 * Builds one CSV line. Each item is put in double quotes, its quotes doubled, so CSVTokenizer
 * reads it back unchanged.
 */
public class CSVLine {
  private StringBuffer line = new StringBuffer();

  public void Recycle() {
    line.setLength(0);
  }

  public void addItem(String item) {
    if (line.length() > 0) line.append(',');
    line.append('"');
    for (int i = 0; i < item.length(); i++) {
      char c = item.charAt(i);
      if (c == '"') line.append('"');
      line.append(c);
    }
    line.append('"');
  }

  public String getLine() {
    return line.toString();
  }
}
