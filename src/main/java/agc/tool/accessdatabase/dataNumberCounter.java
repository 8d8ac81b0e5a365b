/*
 * Counts how many samples of one layer lie between two dates, using the database start date,
 * latest date and per-layer sampling times held in a dBProp. Positions are whole sampling steps
 * from the database start: the head position rounds a date up to the next grid point, the last
 * position truncates it down, and the Date-based count is last minus head plus one. The
 * String-based count instead parses both dates and divides their gap by the sampling time without
 * aligning to the grid. Both counts print a console message and return -1 when the dBProp is
 * missing, a date falls outside the database, or the range runs backwards.
 */
package agc.tool.accessdatabase;

import java.util.Date;
import java.util.StringTokenizer;

/**
 *
 * db Propertyファイル（*.plsloc）から取得したＤＢの設定情報をもとに、
 * 指定範囲のデータ数を計算する
 */
public class dataNumberCounter {
 /**
  * Supplies the start date, latest date and sampling times; the position methods dereference it
  * without a check, so it must be set through a constructor or setDBProp first.
  */
 dBProp      dbproperty = null;
 /**
  * Only records the last layer passed in; the position methods use their own layer argument
  * instead.
  */
 int             selectedLayer = 0;

 public dataNumberCounter(){
 }

 public dataNumberCounter(dBProp dbproperty){
  this.dbproperty = dbproperty;
 }
 public dataNumberCounter(String locationFileName){
   dbproperty = new dBProp(locationFileName);
 }

 public void setDBProp(dBProp dbproperty){
  this.dbproperty = dbproperty;
 }

 /**
  * True only when a dBProp is set and it names a database file; dataToBinFile checks this before
  * counting.
  */
 public boolean isSelectedDB(){
   if(dbproperty == null) return false;
   if(dbproperty.dataBaseFileName == null ) return false;
   return true;
 }

 public void setLayer(int selectedLayer){
  this.selectedLayer = selectedLayer;
 }

 /**
  * Counts grid samples from the first grid point at or after fromDate to the last one at or before
  * toDate. For start+30 s to start+150 s at 60 s sampling, head is 1 and last is 2, giving 2. If
  * both dates fall inside the same gap, head exceeds last by one and the result is 0.
  */
 public int getDataNumber(Date fromDate,Date toDate,int selectedLayer){

   this.selectedLayer = selectedLayer;

   //インスタンスチェック
   if (dbproperty==null ||
       dbproperty.startDateOfDataBase==null ||
       dbproperty.latestDateOfDataBase==null){

       System.out.println("データベースが指定されていません。");
          return -1;

   }
   //範囲チェック
   long interval = fromDate.getTime() - dbproperty.startDateOfDataBase.getTime();
   if (interval <0 ){
       System.out.println("指定開始日時が、DBスタート日時より前に設定されています。");
          return -1;
   }
   interval = dbproperty.latestDateOfDataBase.getTime()  - toDate.getTime();
   if (interval <0) {
       System.out.println("指定終了日時が、DB最終日時より後に設定されています。");
       return -1;
   }
   //指定期間がマイナスの場合

   long pitch = (toDate.getTime() - fromDate.getTime())/(long)1000;

   if(pitch < 0){
       System.out.println("指定した期間が適切ではありません。");
       return -1;
   }

   // Only grid samples inside the range count; partial steps at either end are dropped. For example,
   // 150 s at 60 s sampling from a grid point gives n = 2, so 3 samples.
   int   n    = getLastPosition(toDate,selectedLayer) - getHeadPosition(fromDate,selectedLayer);

   return n+1;
 }

 /**
  * Runs the same checks as the Date version but counts from fromDate itself: the gap in seconds
  * divided by the sampling time, truncated, plus one. For 0:00:00 to 0:02:30 at 60 s sampling, 150
  * / 60 = 2, giving 3.
  */
 public int getDataNumber(String     fromDateString,
                          String     toDateString,int selectedLayer){

  Date fromDate = stringToDate(fromDateString);
  Date toDate = stringToDate(toDateString);

  if (fromDate == null || toDate == null){
  	  System.out.println("日時のフォーマットが異常です。");
      return -1;
  }

  this.selectedLayer = selectedLayer;

  //インスタンスチェック
  if (dbproperty==null ||
      dbproperty.startDateOfDataBase==null ||
      dbproperty.latestDateOfDataBase==null){

      System.out.println("データベースが指定されていません。");
         return -1;

  }
  //範囲チェック
  long interval = fromDate.getTime() - dbproperty.startDateOfDataBase.getTime();
  if (interval <0 ){
      System.out.println("指定開始日時が、DBスタート日時より前に設定されています。");
         return -1;
  }
  interval = dbproperty.latestDateOfDataBase.getTime()  - toDate.getTime();
  if (interval <0) {
      System.out.println("指定終了日時が、DB最終日時より後に設定されています。");
      return -1;
  }
  //指定期間がマイナスの場合
  int pitch = (int)((toDate.getTime() - fromDate.getTime())/(long)1000);
  if(pitch < 0){
      System.out.println("指定した期間が適切ではありません。");
      return -1;
  }

  int   n    = pitch/dbproperty.getSamplingTime()[selectedLayer];

  return n+1;

 }

 
 /**
  * Returns the grid time at or after date. The offset from the database start is divided by the
  * sampling time, and a fractional part above 0.000000001 rounds the step count up, so tiny
  * rounding residue does not push an exact grid time up a step. For start+150 s at 60 s sampling,
  * 2.5 steps become 3, giving start+180 s.
  */
 public Date getHeadPositionDate(Date date,int layer){
    long interval = date.getTime()- dbproperty.startDateOfDataBase.getTime();

    double intervalSec = (double)interval / 1000 ;
    intervalSec /= ((double)dbproperty.getSamplingTime()[layer]);
    intervalSec -= ((double)((int)intervalSec));
    int address;
    if (intervalSec > 0.000000001)
        address = 1 + (int)((interval/ 1000.0)/dbproperty.getSamplingTime()[layer]) ;
    else
        address = (int)((interval/ 1000.0)/dbproperty.getSamplingTime()[layer]);

    // 1000L makes the product long before it can overflow int milliseconds.
    return new Date(dbproperty.startDateOfDataBase.getTime()+ 1000L * address * dbproperty.getSamplingTime()[layer]);
 }
        
 /**
  * Same rounding as getHeadPositionDate, but returns the step index itself, e.g. 3 for start+150 s
  * at 60 s sampling.
  */
 public int getHeadPosition(Date date,int layer){
  long interval = date.getTime()- dbproperty.startDateOfDataBase.getTime();
  double intervalSec = (double)interval / 1000 ;
  intervalSec /= ((double)dbproperty.getSamplingTime()[layer]);
  intervalSec -= ((double)((int)intervalSec));
  int address;
   if (intervalSec > 0.000000001)
       address = 1 + (int)((interval/ 1000.0)/dbproperty.getSamplingTime()[layer]) ;
   else
       address = (int)((interval/ 1000.0)/dbproperty.getSamplingTime()[layer]);
   return address;
 }
 /**
  * Grid time at or before date by truncating the step count, e.g. start+120 s for start+150 s at
  * 60 s sampling; for dates before the start, truncation moves toward zero.
  */
 public Date getLastPositionDate(Date date,int layer){
                        
   long interval = date.getTime()- dbproperty.startDateOfDataBase.getTime();
   double intervalSec = (double)interval / 1000 ;
   int address = (int)((interval/ 1000.0)/dbproperty.getSamplingTime()[layer]) ;

   return new Date(dbproperty.startDateOfDataBase.getTime()+ 1000L * address * dbproperty.getSamplingTime()[layer]);
 }
 public int getLastPosition(Date date,int layer){
   long interval = date.getTime()- dbproperty.startDateOfDataBase.getTime();
   double intervalSec = (double)interval / 1000 ;
   return (int)((interval/ 1000.0)/dbproperty.getSamplingTime()[layer]) ;
 }

 //日付文字列をDateに変換
 private Date stringToDate(String date){

    // Expects six numeric fields, year, month, day, hour, minute and second, separated by spaces,
    // slashes or colons, as in "1996 01/01 0:00:00". Fewer fields or a non-numeric field give
    // null, and extra fields are ignored.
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
    // GregorianCalendar counts months from 0.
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

    // The calendar uses the default time zone and is lenient, so an out-of-range field such as day
    // 32 rolls into the next month rather than failing.
    return cal.getTime();

    } catch (NumberFormatException e){ return null;}

 }

 /**
  * Demonstration that loads a location file, prints the database range, counts two years of
  * layer-0 samples, then shows the head position and date for one time.
  */
 public static void main(String argv[]){
   String filename = "d:\\pleasure2.0\\location\\10years.plsloc";
   String startDate= "1996 01/01 0:00:00";
   String endDate = "1998 01/01 0:00:00";

   dataNumberCounter dnc = new dataNumberCounter(filename);
   //×××　スタート日時のチェック　×××
     System.out.println("startDate="+dnc.dbproperty.startDateOfDataBase.toString());
     System.out.println("endDate="+ dnc.dbproperty.latestDateOfDataBase.toString());

   int dataNumber = dnc.getDataNumber(startDate,endDate,0);

   System.out.println("データ数は "+dataNumber);

   String day = "1990 5/1 0:02:30";
   System.out.println("****************");

   System.out.println("指定="+day);
   Date date = dnc.getHeadPositionDate(dnc.stringToDate(day),0);
   System.out.println("---->"+date.toString());

   int address  = dnc.getHeadPosition(dnc.stringToDate(day),0);
   System.out.println("address=" + address);

 }
}
