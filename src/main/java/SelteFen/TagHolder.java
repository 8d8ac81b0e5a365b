/*
 * Keeps saved formulas as two parallel vectors: one of tag strings made of a name, a space and a
 * description, and one of formulas, where index i of each belongs to the same entry. ReadTags
 * replaces both from a two-column CSV file. WriteTag drops an earlier entry with the same name,
 * trims the oldest entries to the cap, appends the new one and rewrites the whole file.
 */
package SelteFen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public final class TagHolder {
  /**
   * Cap on stored entries; DelTag trims to 999 before WriteTag appends, so a written file holds at
   * most 1000 rows.
   */
  public static final int MAX_FORMULA_LIMITED = 1000;
 
  private Vector taglist = new Vector(); // Vector<String>
  private Vector callist = new Vector(); // Vector<String>
  /**
   * One tokenizer reused for every line through Recycle; left and right are per-line scratch
   * fields.
   */
  private CSVTokenizer csvt = new CSVTokenizer("");
  private String left;
  private String right;

  public TagHolder() {
    taglist.clear();
    callist.clear();
  }

  /**
   * CSV の1行をタグと演算式に分けてリストに追加
   */
  private void AddtoTagList(String line) {
    csvt.Recycle(line);

    if (csvt.hasMoreTokens()) {
        left = csvt.nextToken();
    }else{
        left = "";
    }
    if (csvt.hasMoreTokens()) {
        right = csvt.nextToken();
    }else{
        right = "";
    }
    // Lines with a missing or empty field are skipped, and each add touches both vectors so
    // indexes stay paired.
    if(left.length()>0 && right.length() >0){
      taglist.add(left);
      callist.add(right);
    }
  }

  /**
   * filenameから演算設定ファイルを読む
   */
  public void ReadTags(String filename) {
    /// 初期化
    taglist.clear();
    callist.clear();
    // Both lists were cleared first, so a missing file leaves the holder empty.
    if(Utility.isFileExist(filename)==false) return;

    BufferedReader buffer = null;

    try {
        buffer = new BufferedReader(new FileReader(filename));
        String line;
        while ((line = buffer.readLine()) != null) {
            AddtoTagList(line);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      finally{
          if(buffer!=null){
              try{buffer.close();}catch(Exception e){}
          }
      }
  }

  /**
   * 既存なデータを削除
   * tagName に対するデータを削除する
   */
  private void DelTag(String tagName) {
    // Matching on the name plus a space avoids removing a different tag whose name merely starts
    // with this one, such as T12 when removing T1; only the first match is removed.
    String TmpTag = tagName + " ";

    for (int i = 0; i < taglist.size(); i++) {
      String tmp = (String) taglist.get(i);
      if (tmp.startsWith(TmpTag)) {
        taglist.removeElementAt(i);
        callist.removeElementAt(i);
        break;
      }
    }

    // 上限を超える古いデータを先頭から削除
    while (taglist.size() >= MAX_FORMULA_LIMITED) {
      taglist.removeElementAt(0);
      callist.removeElementAt(0);
    }
  }

  /**
   * データを filename　ファイルに書き込み
   */
  public void WriteTag(String filename, String tagName, String TagDec,
                       String Formula) {
 

    // Removing then appending moves a reused name to the end, the newest position, while the trim
    // in DelTag drops from the front.
    DelTag(tagName);
    taglist.add(tagName + " " + TagDec);
    callist.add(Formula);

    PrintWriter output = null;
    try {
        // false truncates the file, since flushBuffer writes out the full list every time.
        output = new PrintWriter(new BufferedWriter(new FileWriter(filename, false)));

        flushBuffer(output); /// データをファイルに書込
      }
      catch (FileNotFoundException e) {
          e.printStackTrace();
      }
      catch (IOException e) {
          e.printStackTrace();
      }
      finally{
          try{
              if (output != null) {
                output.flush();
                output.close();
          }
          }catch(Exception e){}
      }
      //新しいのデータを書込みして終了
  }

  /**
   * タグ、数式リストを output に書込
   */
  private void flushBuffer(PrintWriter output) throws IOException {
    CSVLine csvline = new CSVLine();

    int size = taglist.size();
    for (int i = 0; i < size; i++) {
      csvline.Recycle();

      String key = (String) taglist.get(i);
      String value = (String) callist.get(i);

      csvline.addItem(key);
      csvline.addItem(value);

      output.println(csvline.getLine());
    }
  }

  public Vector getTagList() {
    return taglist;
  }

  public int getTagListCount() {
    return taglist.size();
  }

  public Vector getCalList() {
    return callist;
  }

  public String getFormula(int index) {
    return (String) callist.get(index);
  }

  public String getTagDesc(int index) {
    String val = (String) taglist.get(index);
    // Splits on the first space: for "T1 Sales total" the description is "Sales total" and the
    // name "T1"; without a space the description is empty and the name is the whole string.
    int p = val.indexOf(" ");
    if (p == -1) return "";
    return val.substring(p + 1);
  }

  public String getTagName(int index) {
    String val = (String) taglist.get(index);
    int p = val.indexOf(" ");
    if (p == -1) return val;
    return val.substring(0, p);
  }

}
