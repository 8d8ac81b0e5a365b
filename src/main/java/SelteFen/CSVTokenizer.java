package SelteFen;

/**
 * Splits one CSV line into fields. A field in double quotes may hold commas, and "" inside it
 * stands for one quote, so a formula such as "A"+"B" is kept whole.
 */
public class CSVTokenizer {
  private String line;
  private int pos;

  public CSVTokenizer(String line) {
    Recycle(line);
  }

  public void Recycle(String line) {
    this.line = line == null ? "" : line;
    pos = this.line.length() == 0 ? -1 : 0;
  }

  public boolean hasMoreTokens() {
    return pos >= 0 && pos <= line.length();
  }

  public String nextToken() {
    StringBuffer sb = new StringBuffer();
    boolean quoted = false;
    int i = pos;
    for (; i < line.length(); i++) {
      char c = line.charAt(i);
      if (quoted) {
        if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
          sb.append('"');
          i++;
        } else if (c == '"') {
          quoted = false;
        } else {
          sb.append(c);
        }
      } else if (c == '"') {
        quoted = true;
      } else if (c == ',') {
        break;
      } else {
        sb.append(c);
      }
    }
    pos = i < line.length() ? i + 1 : -1;
    return sb.toString();
  }
}
