/*
 * Turns one MDB log into per-signal bit columns and writes them out as CSV. setup reads the
 * property file and builds a deduplicated, colon-terminated list of address columns; loadMDB loads
 * those columns through AccessLoader and, for every property entry, extracts one bit of its
 * address value per row into dataBuffer; saveToCSV writes Date, msec and those bit columns. setup
 * must come before loadMDB, and loadMDB before saveToCSV, since each step reads fields the
 * previous one filled.
 */
package agc.customer.toyota;

import java.util.Vector;

//------------------------------------------------------------------------------
//クラス：AccessToCSV
//説明　：Access MDBファイルをCSVファイルに変換する
//---------------------------------------------------------------------------
public class AccessToCSV {
  private SoranoidPropertyLoader soranoidloader;
  private AccessLoader accessloader=new AccessLoader();
  private Vector vect=new Vector();
  private String[] loadAddressName;
  private SimpleTextFileWriter stfw;
  private int[] tmpdata;

  public String[] date;
  public int[] msecdata;
  /**
   * Indexed [property entry][row], each cell 0 or 1 from getBit16.
   */
  public int[][] dataBuffer;


  public AccessToCSV(){

  }

  /**
   * Runs setup and load only; nothing is written until saveToCSV is called.
   */
  public AccessToCSV(String mdbfile,String sorenoidPropertyFileName){
    setup(sorenoidPropertyFileName);
    loadMDB(mdbfile);
  }

  public void setup(String sorenoidPropertyFileName){
    soranoidloader=new SoranoidPropertyLoader(sorenoidPropertyFileName);
    pre();
  }

  public static void main (String[] argv){
    String sorenoid=argv.length > 1 ? argv[1] : "ソレノイド抜粋情報.csv";
    new AccessToCSV(argv.length > 0 ? argv[0] : "At0988_021030_063648.mdb",sorenoid);
  }

  //---------------------------------------------------------------------------
  //メソッド：getBit16(int val,int address)
  //説明　　：指定bitアドレス（0−15）の値を返す
  //引数　　：val　		値
  //         address    ０−１５ で指定する bit
  //---------------------------------------------------------------------------
  private int getBit16(int val,int address){
  // Shifts the wanted bit down to position 0 and masks it, e.g. val=20 (binary 10100), address 2:
  // 20>>2=5, 5&1=1; address 3 gives 0.
  int sh15=val>>address;
  return sh15&0x1;
 }

  //----------------------------------------------------------------------------
  //メソッド：getAddressColumnNameListAfterFiltering()
  //説明　　：使用するアドレス名だけだして、末尾に「：」がない場合その「：」を付加し
  //        さらに重複したアドレスを排除する
  //----------------------------------------------------------------------------
  private String[] getAddressColumnNameListAfterFiltering(){
    vect.removeAllElements();
    boolean isAlreadyExist=false;
    //重複排除
    for (int i=0;i<soranoidloader.wordNames.length;i++){
      // Compares only with earlier entries, so the first occurrence is kept; the comparison is on
      // raw names, before any colon is added.
      for (int j=0;j<i;j++){
        if (soranoidloader.wordNames[i].equals(soranoidloader.wordNames[j])){
          isAlreadyExist=true;
         }
      }
      if (!isAlreadyExist)vect.addElement(soranoidloader.wordNames[i]);
      isAlreadyExist=false;
    }
    loadAddressName=new String[vect.size()];
    for (int i=0;i<vect.size();i++){
      loadAddressName[i]=(String)vect.elementAt(i);
      // e.g. X0040 becomes X0040:, while a name already ending in a colon is kept as it is.
      if (!loadAddressName[i].endsWith(":")){
        loadAddressName[i]=loadAddressName[i]+":";
      }
    }
    return loadAddressName;
  }

  //---------------------------------------------------------------------------
  //メソッド：pre()
  //説明　　：使用するアドレス名の一覧を作成する
  //         setup()から呼ばれる
  //---------------------------------------------------------------------------
  private void pre(){
    loadAddressName=getAddressColumnNameListAfterFiltering();
 }

 //---------------------------------------------------------------------------
 //メソッド：loadMDB(String mdb)
 //説明　　：MDBを読み込み、各アドレスの指定ビットの値をdataBufferに格納する
 //---------------------------------------------------------------------------
  public void loadMDB(String mdb){
    //読み込んでみる
    accessloader.load(mdb,loadAddressName);
    // Sized by all property entries rather than the deduplicated list, so two entries on the same
    // address but different bits get separate rows.
    dataBuffer=new int[soranoidloader.wordNames.length][accessloader.getRowCount()];
    date=accessloader.getDateColumn();
    msecdata=accessloader.getMsecColumn();
    String str="";
    for (int i=0;i<soranoidloader.wordNames.length;i++){
      str=soranoidloader.wordNames[i];
      if (!str.endsWith(":"))str=str+":";
      // Same colon rule as in the filtering step, so each entry asks for a name that was loaded; a
      // name getAddressColumn cannot find comes back as -9999 fill.
      tmpdata=accessloader.getAddressColumn(str);
      for (int k=0;k<accessloader.getRowCount();k++){
        //データをビットフィルタリングしてdataBufferに登録
        dataBuffer[i][k]=getBit16(tmpdata[k],soranoidloader.bit[i]);
      }
    }
  }

  //---------------------------------------------------------------------------
  //メソッド：saveToCSV(String csvfilename)
  //説明　　：読み込みデータをCSVファイルに出力する
  //引数　　：csvfilename      出力するＣＳＶファイル名フルパス
  //---------------------------------------------------------------------------
  public void saveToCSV(String csvfilename){
    stfw=new SimpleTextFileWriter(csvfilename);
    String str="Date,msec";
    // Header names come from addressNames while values come from dataBuffer[j], so the j-th
    // address name is taken to describe the j-th property entry.
    for (int i=0;i<soranoidloader.addressNames.length;i++){
      str=str+","+soranoidloader.addressNames[i];
    }
    stfw.add(str);//見出しの書き出し
    for (int i=0;i<accessloader.getRowCount();i++){//データを行毎に書き出し
      //日付とミリ秒を追加
      str=date[i]+","+msecdata[i];
      //アドレス名だけ追加
      for (int j=0;j<soranoidloader.addressNames.length;j++){
        str=str+","+dataBuffer[j][i];
      }
      stfw.add(str);
    }
    stfw.close();//ファイルに書き出し
  }
}
