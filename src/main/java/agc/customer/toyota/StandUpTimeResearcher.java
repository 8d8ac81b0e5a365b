/*
 * Measures, for pairs of solenoid signals, the time from a trigger change to the paired tag's
 * change in Access (.mdb) logs, and writes each duration in milliseconds to a plsloc database. The
 * constructor loads the solenoid CSV, whose rows are paired in file order: row 2i is the trigger
 * and row 2i+1 the measured tag. dbOpen must then create the writer before
 * loadAccessAllFilesAndWriteDB runs over every .mdb file in a folder. For each file the date,
 * millisecond and word columns land in shared fields, each word is reduced to one bit, and
 * startUpChecker scans the rows pair by pair using the trigerWait and trigerOn flags.
 */
package agc.customer.toyota;

import agc.dbController.WriteDataToDB2;
import agc.tool.capture.PropertyList;

import java.awt.Toolkit;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * AccessDBからポイント情報を読み取り、ScunivaaDBへ立ち上がりにかかった時間を
 *書き込む
 */
public class StandUpTimeResearcher {
  /**
   * 条件チェック用プロパティファイル名：CSV形式
   */
  String propertyFileName;
  /**
   *　CSVファイルを収めたフォルダ
   */
  String CSVFolder;
  /**
   * ソレノイドの情報を回収するためのプロパティローダ。
   */
  private SoranoidPropertyLoader propertyLoader;
  /**
   * 回収すべきデータの含まれているカラムヘッダ名
   */
  String[] accessReadColumn;
  /**
   * 書き込み先のDB名
   */
  private String plslocFileName = "";

  /**
   * The extra ":SSS" lets the date + ":" + msec strings built in startUpChecker parse with their
   * millisecond part.
   */
  SimpleDateFormat sdf = new SimpleDateFormat(PropertyList.defaultDateFormat +
                                              ":SSS");
  /**
   * コンストラクタ
   * @param propertyFileName 　条件チェック用プロパティファイル名：CSV形式
   */
  public StandUpTimeResearcher(String propertyFileName, String mdbFolder) {
    //CSVのLoad
    this.propertyFileName = propertyFileName;
    this.CSVFolder = mdbFolder;
    loadPropertyFile(propertyFileName);
  }

  WriteDataToDB2 writer;
  File file;

  /**
   * DBのオープン処理
   * @param plslocFileName 立ち上げ時間データのプリゼント先DB名。plsloc形式
   */
  public void dbOpen(String plslocFileName) {
    this.plslocFileName = plslocFileName;
    //DBの設定
    file = new File(plslocFileName);
    if (file.exists()) {
      // The writer is only created for an existing file; otherwise it stays null after the dialog,
      // and loadAccessAllFilesAndWriteDB then does nothing.
      writer = new WriteDataToDB2(plslocFileName);
    } else {
      JOptionPane.showMessageDialog(null, "指定DBが存在しません。:" + plslocFileName,
                                    "alert", JOptionPane.ERROR_MESSAGE);
    }
  }

  public void dbClose() {
  }

  /**
   * プロパティ情報の初期化
   */
  private void loadPropertyFile(String propertyFileName) {
    propertyLoader = new SoranoidPropertyLoader(propertyFileName);
    // Integer division pairs rows (0,1), (2,3) and so on; with 5 rows this gives 2 pairs and the
    // fifth row is never measured.
    tagPareCount = propertyLoader.addressNames.length / 2;
    // Word names shared by several rows are requested from Access only once.
    accessReadColumn = removeOverlayString(propertyLoader.wordNames);
  }

  int tagPareCount;
  /**
   * プロパティ情報を出力する。
   * SystemOutに。
   */
  public void propertyInfoSystemOut() {
    System.out.println(propertyLoader.addressNames.length + "個のデータがあります。");
    System.out.println(tagPareCount + "個の立ち上がりデータが生成されます。");
    for (int i = 0; i < tagPareCount; i++) {
      System.out.println(i + "," + propertyLoader.addressNames[2 * i] + "-" +
                         propertyLoader.addressNames[2 * i + 1] + "," +
                         propertyLoader.koumokuNames[2 * i] + "-" +
                         propertyLoader.koumokuNames[2 * i + 1]);
    }
  }

  /** プロパティから見つけたタグに対して立ち上がり時間の記録処理を行う*/
  private AccessLoader accessloader = new AccessLoader();
  private String[] date; //accessのデータ
  private int[] msec; //accessのデータ
  private int[] data1;
  private int[] data2;
  String temp = "";

  /**
   * Fills date, msec, data1 and data2, which startUpChecker reads directly, so they must be set
   * before each call to it.
   */
  private void loadAccessAndWriteDB(String accessfilename) {
    accessloader.load(accessfilename, accessReadColumn);
    // startUpChecker reads data1[0], so a file with no rows must stop here.
    if (accessloader.getRowCount() == 0)return;

    System.out.println(accessloader.getRowCount()+ "行のデータがあります。");

    date = accessloader.getDateColumn();
    msec = accessloader.getMsecColumn();

    for (int i = 0; i < tagPareCount; i++) {
      //data1
      if (!propertyLoader.wordNames[2 * i].endsWith(":")) {
        // Column names passed to the loader all end in ":" (see removeOverlayString), so the
        // lookup key needs the same suffix.
        temp = propertyLoader.wordNames[2 * i] + ":";
      } else {
        temp = propertyLoader.wordNames[2 * i];
      }
      data1 = accessloader.getAddressColumn(temp);
      for (int j = 0; j < data1.length; j++) {
        // Replaces each word value with the single bit chosen by this row's bit index, so data1
        // holds only 0 or 1.
        data1[j] = getBit16(data1[j], propertyLoader.bit[2 * i]);
      }

      //data2
      if (!propertyLoader.wordNames[2 * i + 1].endsWith(":")) {
        temp = propertyLoader.wordNames[2 * i + 1] + ":";
      } else {
        temp = propertyLoader.wordNames[2 * i + 1];
      }
      data2 = accessloader.getAddressColumn(temp);
      for (int j = 0; j < data2.length; j++) {
        data2[j] = getBit16(data2[j], propertyLoader.bit[2 * i + 1]);
      }
      startUpChecker(2 * i, 2 * i + 1);

    }
  }

  /**
   * Example: val 10 (binary 1010) with address 3 gives 10 >> 3 = 1, and 1 & 1 = 1; with address 2
   * it gives 2 & 1 = 0.
   */
  private int getBit16(int val, int address) {
    int shifted = val >> address;

    return shifted & 1;
  }

  /** スタートアップを記録するメソッド
   *
   * @param tagid1 数字が小さい方
   * @param tagid2 数字が大きい方：立ち上がり時間
   */
  private void startUpChecker(int tagid1, int tagid2) {
    int address1, address2;
    int default1, default2;

    // getColumnID returns the first row with the same address name, so the default comes from that
    // row.
    address1 = propertyLoader.getColumnID(propertyLoader.addressNames[tagid1]);
    address2 = propertyLoader.getColumnID(propertyLoader.addressNames[tagid2]);

    default1 = propertyLoader.defaultValue[address1];
    default2 = propertyLoader.defaultValue[address2];

    //初期チェック
    trigerWait = false;
    trigerOn = false;
    // A first row already at its default arms the trigger; the scan then starts at row 1.
    if (data1[0] == default1) {
      trigerWait = true;
    }

    String trigerOnDate = "";
    String tanOnDate = "";
    String tagname = "";
    int pitchmsec;
    float[] data = new float[1];

    try {
      for (int i = 1; i < accessloader.getRowCount(); i++) {
        if (trigerOn) {
          //タン登れとトリガー登れ中！！

          if (data2[i] != default2) {
            // Once triggered, the first row whose tag bit leaves its default ends the measurement.
            // Example: trigger at msec 100 and tag change at msec 350 within the same second give
            // pitchmsec 250.
            tanOnDate = date[i] + ":" + msec[i];
            trigerOn = false;
            pitchmsec = (int) (sdf.parse(tanOnDate).getTime() -
                               sdf.parse(trigerOnDate).getTime());
            //DBへの書き込み処理
            tagname = propertyLoader.addressNames[tagid1] + "-" +
                propertyLoader.addressNames[tagid2];
            System.out.println(tagname + ":" + sdf.parse(trigerOnDate) + ":" +
                               pitchmsec);
            // Each duration is written as a single value stamped with the trigger time, under the
            // name "address1-address2".
            writer.setWriteStartDate(sdf.parse(trigerOnDate));
            data[0] = pitchmsec * 1.0f;
            writer.addData(data, tagname);
          }
        } else {
          //タン登れとトリガーどっちも登っていない！！
          if (data1[i] == default1) {
            // While idle, any row with the trigger bit at its default re-arms the trigger.
            trigerWait = true;
          } else if (trigerWait && data2[i] == default2) {
            //タン登れ状態きたー
            trigerOn = true;
            // Timing starts only when the trigger bit leaves its default after being armed while
            // the tag bit still sits at its default; clearing trigerWait means the trigger must
            // return to its default before the next start.
            trigerWait = false;
            trigerOnDate = date[i] + ":" + msec[i];
          }
        }
      }
    } catch (ParseException e) {
      // A parse failure ends the scan of this pair only; the remaining pairs are still processed.
      System.out.println("StandUpTimeResearcher:" + e.toString());
    }
  }

  boolean trigerWait;
  boolean trigerOn;
  boolean tanOn;
  /**
   * Keeps the first occurrence of each name in input order and appends ":" where missing; e.g.
   * {"D100","D101","D100"} becomes {"D100:","D101:"}.
   */
  private String[] removeOverlayString(String[] org) {
    Vector vect = new Vector();
    vect.removeAllElements();
    boolean isAlreadyExist = false;
    //重複を取り除く。
    for (int i = 0; i < org.length; i++) {
      for (int j = 0; j < i; j++) {
        if (org[i].equals(org[j])) {
          isAlreadyExist = true;
        }
      }
      if (!isAlreadyExist) {
        vect.addElement(org[i]);
      }
      isAlreadyExist = false;
    }
    //配列に変換
    String[] loadAddressName = new String[vect.size()];
    for (int i = 0; i < vect.size(); i++) {
      loadAddressName[i] = (String) vect.elementAt(i);
      if (!loadAddressName[i].endsWith(":")) {
        loadAddressName[i] = loadAddressName[i] + ":";
      }
    }

    //返す。
    return loadAddressName;
  }

  private void loadAccessAllFilesAndWriteDB(String accessfolder) {
    // null means the DB problem was already reported in a dialog by dbOpen.
    if (writer == null) {
      return;
    }
    String[] mdbfilelist = getMDBFileList(accessfolder);
    // null means the folder check already showed an error dialog.
    if (mdbfilelist == null) {
      return;
    }
    for(int i = 0; i < mdbfilelist.length; i++){
      System.out.println(mdbfilelist[i]);
    // Files are handled in the order File.list returns them, which that API does not guarantee.
    loadAccessAndWriteDB(mdbfilelist[i]);
    }

  }

  /**
   * MDBFolder：accessファイルの略がmdbでありそれが格納されているフォルダを指す。
   * @return String[]　 フォルダにあるmdbファイルたちを表す名前たち。
   */
  private String[] getMDBFileList(String mdbFolder) {
    File folder = new File(mdbFolder);
    if (!folder.exists()) {
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(null,
                                    folder.getAbsolutePath() + "が存在しません。",
                                    "Error", JOptionPane.ERROR_MESSAGE);
      return null;
    }
    if (!folder.isDirectory()) {
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(null,
                                    folder.getAbsolutePath() +
                                    "はディレクトリーではありません。", "Error",
                                    JOptionPane.ERROR_MESSAGE);
      return null;
    }
    String[] mdbfilelists = folder.list();

    //mdbのみを取り出す。
    Vector vect = new Vector();
    vect.removeAllElements();
    for(int i = 0; i < mdbfilelists.length; i++){
      // Matches any name ending in the letters mdb or MDB, whatever comes before them; a
      // mixed-case ending such as Mdb is skipped.
      if(mdbfilelists[i].endsWith("mdb") || mdbfilelists[i].endsWith("MDB")){
        File file = new File(folder, mdbfilelists[i]);
        vect.addElement(file.getAbsolutePath());
      }
    }
    mdbfilelists = new String[vect.size()];
    // The array is pre-sized to the Vector's size, so toArray fills it in place.
    vect.toArray(mdbfilelists);
    return mdbfilelists;
  }

  public static void main(String[] argv) {
    // solenoid CSV, DB (.plsloc) and .mdb folder
    String mdbFolder = argv.length > 2 ? argv[2] : "At0988";
    StandUpTimeResearcher str = new StandUpTimeResearcher(
        argv.length > 0 ? argv[0] : "ソレノイド抜粋情報.csv", mdbFolder);
    str.propertyInfoSystemOut();
    // dbOpen has to run before the scan, which returns at once when no writer exists.
    str.dbOpen(argv.length > 1 ? argv[1] : "location/standupdb.plsloc");
    str.loadAccessAllFilesAndWriteDB(mdbFolder);
    str.dbClose();
  }
}
