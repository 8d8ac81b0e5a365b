/*
 * Reads every row of the WSCLOG table of an MDB file over the JDBC-ODBC bridge into a list of
 * DataBuffer rows, then hands out whole columns as arrays. load must run first: it sets the
 * address names that getAddressColumn searches, and it fills dataVector, which every column getter
 * reads in row order. The connection, statement and result set are static, so all instances share
 * them, and each load closes them again when it is done.
 */
package agc.customer.toyota;

import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Vector;

//------------------------------------------------------------------------------
//クラス：AccessLoader
//説明:Access DBのデータを読み込むクラス
//------------------------------------------------------------------------------
public class AccessLoader {
  //データベースのアドレス
  private static  String dbsrc = "jdbc:odbc:DRIVER=Microsoft Access Driver " +
                            "(*.mdb); DBQ=D:/At0988_021030_063648.MDB; " +
                            "UserCommitSync=Yes; Threads=3; SafeTransactions=0; " +
                            "PageTimeout=5; MaxScanRows=8; MaxBufferSize=2048; " +
                            "DriverId=281; DefaultDir=C:/";

  /**
   * Static, like stmt and results, so every AccessLoader shares one connection slot; load opens it
   * and closes it again in its finally block.
   */
  private static Connection conn;

  // クエリ用ステートメント
  private static Statement stmt;

  // クエリの結果セット
  private static ResultSet results;

  /**
   * Column names asked for by the last load; each DataBuffer's addressDatas uses the same index
   * order.
   */
  private String[] addressNames;

  /**
   * One DataBuffer per table row, in the order the result set returned them; cleared at the start
   * of every load.
   */
  public Vector dataVector=new Vector();
  
  int numberOfColumns=0;
  /**
   * Holds the SQL text, then the column name being read, so the error dialog can show where
   * reading stopped.
   */
  String stateString="";

  //----------------------------------------------------------------------------
  //メソッド：load(String mdbFileName,String[] addressNames)
  //説明　　：指定したMDBからデータを取得する。
  //引数　　：mdbFileName　	ＭＤＢファイルへのフルパス
  //　　     addressNames    読み込むべきアドレス名
  //----------------------------------------------------------------------------
  public void load(String mdbFileName,String[] addressNames){
    ResultSetMetaData  rsmd;
    // Earlier results are cleared first, so a second load replaces rows rather than appending to
    // them.
    dataVector.removeAllElements();
    this.addressNames=addressNames;
    // The connection string is rebuilt from the given path on every call, overwriting the static
    // default.
    dbsrc = "jdbc:odbc:DRIVER=Microsoft Access Driver " +
    "(*.mdb); DBQ="+mdbFileName+"; " +
    "UserCommitSync=Yes; Threads=3; SafeTransactions=0; " +
    "PageTimeout=5; MaxScanRows=8; MaxBufferSize=2048; " +
    "DriverId=281; DefaultDir=C:/";
    try
    {
      // JDBC/ODBCドライバのロード
      Class.forName ("sun.jdbc.odbc.JdbcOdbcDriver");
      // DBMSに接続
      conn = DriverManager.getConnection(dbsrc, "","");

      // クエリ用のステートメント作成
      stmt = conn.createStatement();

      //全データを読み込むSQL文
      stateString ="SELECT * FROM WSCLOG";
      results = stmt.executeQuery(stateString);
      //結果を得る
      rsmd = results.getMetaData();
      numberOfColumns = rsmd.getColumnCount();
      String retval = "";
      while(results.next()){
        // Each row gets a fresh DataBuffer sized to addressNames; a column name the table lacks
        // throws here and ends reading, and rows already added stay in dataVector.
        DataBuffer db=new DataBuffer(addressNames);
        db.date=results.getString("Date");
        db.msec= results.getInt("Millisecond");
        for (int i=0;i<addressNames.length;i++){
          stateString = addressNames[i];
          // Address columns are read with getInt, so an SQL NULL cell yields 0 under JDBC rules.
          db.addressDatas[i]= results.getInt(stateString);
      }
      dataVector.addElement(db);
      }
    }
    catch(Exception e){
      // Any failure, from loading the driver to a bad column name, is shown in a dialog with the
      // last stateString and is not rethrown, so callers only see a shorter or empty dataVector.
      Toolkit.getDefaultToolkit().beep();
      javax.swing.JOptionPane.showMessageDialog(null	/* Frame parent */,
      e.toString()+"\n"+stateString,
      "Error",javax.swing.JOptionPane.ERROR_MESSAGE);
      e.printStackTrace();
      System.out.println("stateString="+stateString);
    }
    finally{
      // ステートメント、コネクションのクリーンアップ
      try {
        // Closed in reverse order of creation; the null checks cover a failure before an object
        // was first created.
        if (results != null) results.close ();
        if (stmt != null) stmt.close ();
        if (conn != null) conn.close ();
      }	catch (SQLException e) {
        e.printStackTrace();
      }
    }
  }

  //---------------------------------------------------------------------
  //メソッド：getRowCount()
  //説明      データの行数を返す
  //---------------------------------------------------------------------
  public int getRowCount(){
    return dataVector.size();
  }

  //---------------------------------------------------------------------
  //メソッド：getDateColumn()
  //説明      Date列値を返す
  //---------------------------------------------------------------------
  public String[] getDateColumn(){
    // Copies the Date strings in row order; zero rows give an empty array.
    String[] data=new String[dataVector.size()];
    for (int i=0;i<dataVector.size();i++){
      data[i]=((DataBuffer)dataVector.elementAt(i)).date;
    }
    return data;
  }

  //---------------------------------------------------------------------
  //メソッド：getMsecColumn()
  //説明      Msec列値を返す
  //---------------------------------------------------------------------
  public int[] getMsecColumn(){
    // Same row order as getDateColumn, so index i of both arrays describes the same row.
    int[] data=new int[dataVector.size()];
    for (int i=0;i<dataVector.size();i++){
      data[i]=((DataBuffer)dataVector.elementAt(i)).msec;
    }
    return data;
  }


  //---------------------------------------------------------------------
  //メソッド：getAddressColumn(String addressname)
  //説明      指定アドレスの列値を返す
  //---------------------------------------------------------------------
  public int[] getAddressColumn(String addressname){
    // Linear search with no break, so if a name appears twice the later index wins; needs a prior
    // load, because addressNames is only set there.
    int column=-1;
    for (int i=0;i<addressNames.length;i++){
      if (addressNames[i].equals(addressname)){
        column=i;
      }
    }
    int[] data=new int[dataVector.size()];
    // Unknown name: after the warning the whole column is filled with -9999 as a missing-data
    // marker, e.g. three loaded rows give {-9999,-9999,-9999}.
    if (column<0){
      Toolkit.getDefaultToolkit().beep();
      javax.swing.JOptionPane.showMessageDialog(null,
      "読み込みデータの中に指定列名"+addressname+"が存在しません。\n欠落データ扱いとします。",
      "Error",javax.swing.JOptionPane.ERROR_MESSAGE);
      for (int i=0;i<dataVector.size();i++){
        data[i]=-9999;
      }
      return data;
    }
    for (int i=0;i<dataVector.size();i++){
      data[i]=((DataBuffer)dataVector.elementAt(i)).addressDatas[column];
    }
    return data;
  }

  /**
   * Demo that loads two address columns and prints each row's date, millisecond and both values.
   */
  public static void main (String[] argv){
    String[] addressNames={"X0040:","X0050:"};
    AccessLoader loader=new AccessLoader();
    loader.load("d:/At0988_021030_063648.mdb",addressNames);
    System.out.println("行数="+loader.getRowCount());
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    String[] date=loader.getDateColumn();
    int[] msec=loader.getMsecColumn();
    int[] data0=loader.getAddressColumn(addressNames[0]);
    int[] data1=loader.getAddressColumn(addressNames[1]);
    for (int i=0;i<loader.getRowCount();i++){
      System.out.println("Date["+i+"]="+date[i]+" msec="+msec[i]+
      "  "+data0[i]+"  "+data1[i]);
    }
  }
}
