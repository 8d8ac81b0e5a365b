/*
 * Reads one block of samples for a tag straight from a LayeredDataBase, with no counting, thinning
 * or file output. setDB fills a dBProp either from a location file or from root, trend and GUI
 * information, then copies its directory, layer indices, sizes, sampling times and start date into
 * the reader. Each getdata call sets the data type and buffer size itself, so setDB is the only
 * setup needed first.
 */
package agc.tool.accessdatabase;

import agc.pleasure.TrendGraph.LayeredDataBase;

import java.awt.Toolkit;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JFrame;

/**
 * 指定されたタグナンバーのデータを、データベースから読み出す。
 */
public class getDataFromDB  {

 dBProp  dbproperty = new dBProp();
 Date           captureStartDate;
 int            headerAddress;
 int            onceCaptureSize = 20000;

 LayeredDataBase ldb = new LayeredDataBase();

  /**
   * DBロケーションファイルの設定
   * @param plslocFilename　ＤＢロケーションファイル名（*.plsloc）
   *
   */
  public void setDB(String plslocFilename){
   dbproperty.setDataBase(plslocFilename);
   setupDatabaseAccess();
  }

  public void setDB(String root,String trendInfo,String guiInfo){
    dbproperty.setDataBase(root,trendInfo,guiInfo);
    setupDatabaseAccess();
  }

  private void setupDatabaseAccess(){
   ldb.setDataDirectory(dbproperty.dataBaseDirectory);
   ldb.setIndexNumOfLayer(dbproperty.getDataDirectoryOfLayer());
   ldb.setSizeOfLayer(dbproperty.getDataDrawSizeOfLayer());
   ldb.setSamplingTimeOfLayer(dbproperty.getSamplingTime());
   ldb.setInitialDate(dbproperty.startDateOfDataBase);
  }

 /**
  * "MAXIMUM" selects type 2, "MINIMUM" type 1 and any other string, such as "AVERAGE", type 0;
  * dataType must not be null because equals is called on it. Returns the reader's n-sample array
  * for date and layer, or null after an error dialog naming the tag when the read throws
  * IOException.
  */
 public float[]  getdata(String tag,Date date,int n,int layer,String dataType){
  if(dataType.equals("MAXIMUM")) ldb.setDataType(2);
  else if(dataType.equals("MINIMUM")) ldb.setDataType(1);
  else ldb.setDataType(0);

  if (ldb.data!=null) ldb.data = null;
  // Sized per call, so consecutive calls may ask for different sample counts.
  ldb.setDataBufferSize(n);

  try{
  ldb.getLayeredData(tag,date,layer);
  }catch (java.io.IOException e){
   System.out.println("dataToBinFile.getData IO error");

    Toolkit toolkit1 = Toolkit.getDefaultToolkit();
    toolkit1.beep();
    javax.swing.JOptionPane.showMessageDialog(null,
                                        "Tagname error -"+tag,
                                        "dataToBinFile.getdata",
                                        javax.swing.JOptionPane.ERROR_MESSAGE );
   return (float[])null;
   }
  return ldb.data;
 }

  //日付文字列をDateに変換
  private Date stringToDate(String date){

     // Year, month, day, hour, minute and second as numbers separated by spaces, slashes or
     // colons; missing or non-numeric fields give null, and the month is made zero-based for
     // GregorianCalendar.
     try{
      //異常なときは、nullを返す
     if (date == null) return null;

     StringTokenizer st = new StringTokenizer(date," /:");
     int year  = 0;
     int month = 0;
     int day   = 0;
     int hour= 0;
     int min  = 0;
     int sec  = 0;

     //読み込みエラーをチェックする
     if (!st.hasMoreTokens()) return null;
     year  = Integer.parseInt(st.nextToken());
     if (!st.hasMoreTokens()) return null;
     month = Integer.parseInt(st.nextToken())-1;
     if (!st.hasMoreTokens()) return null;
     day   = Integer.parseInt(st.nextToken());
     if (!st.hasMoreTokens()) return null;
     hour  = Integer.parseInt(st.nextToken());
     if (!st.hasMoreTokens()) return null;
     min   = Integer.parseInt(st.nextToken());
     if (!st.hasMoreTokens()) return null;
     sec   = Integer.parseInt(st.nextToken());


     //Dateに変換する
     java.util.GregorianCalendar cal = new java.util.GregorianCalendar(year,month,day,hour,min,sec);

     return cal.getTime();

     } catch (NumberFormatException e){ return null;}

  }


 /**
  * Demonstration that prints ten average samples of tag DT-1 at layer 1 from the start of 1999.
  */
 public static void main(String argv[]){
   String filename = "d:\\pleasure3.0\\location\\FurnaceSampleDB.plsloc";

   getDataFromDB getdatafromdb = new getDataFromDB();
   Date fromDate = getdatafromdb.stringToDate("1999 1/1 0:00:00");

   String tag = "DT-1";

   getdatafromdb.setDB(filename);
   float[] data = getdatafromdb.getdata(tag,fromDate,10,1,"AVERAGE");
   if (data == null) return;
   for(int i=0;i<data.length;i++){
     System.out.println(i + "   "+data[i]);
   }
 }
  
}
