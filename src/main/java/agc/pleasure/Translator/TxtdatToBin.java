/*
 * Converts a whitespace-separated text data file into a big-endian binary file named dat.bin. The
 * output holds seven header ints (start date, time and logging interval), an int record count, and
 * then every value as a float, row by row. setNoLineNumber, if used, must be called before
 * setFileName. setFileName opens the source as a URL or local file and passes the stream to
 * load(InputStream). The record count comes from the file's second line or, in line-number mode,
 * from the FileLineChecker built on the same file.
 */
package agc.pleasure.Translator;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.StringTokenizer;

import brivolor.File.FileLineChecker;

/** テキストデータ(DatFile)を読み込んでバイナリファイルに変換するクラス。
 * テキストデータLineナンバーチェック付き。
 * Start with no LineNumberMode
 */
public class TxtdatToBin {

    ////////////////////////////////////////////////////////////////////////////////
    // instance variables & initializer //
    ////////////////////////////////////////////////////////////////////////////////

    /** データ開始日 */
    Date date; 
    
    /** 年 */
    int year;
    /** 月 */
    int month;
    /** 日 */
    int day;
    /** 時 */
    int hours;
    /** 分 */
    int mins;
    /** 秒 */
    int secs;
    /** データロギング間隔(sec) */
    int dtsec;

    /** 読込データ数 */
    int nTime; //data counter
 
    /** ファイル書き込み用 */
    FileOutputStream fos;
    /** ファイル書き込み用 */
    DataOutputStream dos;

    /** DatFile Line Number Checker */
    FileLineChecker FLC;

    /** 正しく実行されたか.trueの場合、正しく実行できたことを表す */
    public boolean isCorrectExit; 

    /** LineNumber in the DatFile  */
    public boolean LineNumFlag = false;

    ////////////////////////////////////////////////////////////////////////////////
    // Constructer//
    ////////////////////////////////////////////////////////////////////////////////

    public TxtdatToBin(){
    // isCorrectExit stays false unless load reaches the end of the data loop.
    isCorrectExit = false;
    }


    ///////////////////////////////////////////////////////////////////////////////////
    // Instance Methods and Utility/////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////

    /** LineNumberModeを設定できる 
     *@param LineNumFlag true: データ数をファイルの行数から求める */
    public void setNoLineNumber(boolean LineNumFlag){
        // This setter only takes effect if it is called before setFileName, because setFileName
        // decides from this flag whether to build FLC.
        this.LineNumFlag = LineNumFlag;
        System.out.println("No Line Number Mode check inf TxtdatToBin.java");
    }
    
    /** 実際に処理が開始する。
     *@param filename target DatFile name */
    public void setFileName(String filename){
        System.out.println("test0");
        System.out.println("test0");
        // FLC has to exist before load runs, because load reads FLC.LineNum when LineNumFlag is
        // true.
        if(LineNumFlag) FLC = new FileLineChecker( filename );
        load(filename);
        System.out.println("test1");
    }

    private void load( String url ) {
    try {
           // まずはURLとして試してみる
           URL urlobj = new URL( url );
           //オープンしてストリームをよみこむ
           URLConnection con = urlobj.openConnection();
           con.setDoInput(true);
           InputStream  in  = con.getInputStream();
           load( in );
           in.close();

    } catch ( MalformedURLException e ) { //MurformedURLExceptionならローカル・ファイル
        // ローカル・ファイルを読み込む
        try {
               FileInputStream in  = new FileInputStream( url );
               load( in );
               in.close();
        } catch (FileNotFoundException err) {
            System.err.println(e); System.out.println("File not found.");
        } catch (IOException err) {
            System.out.println("Read error");
        }
    } catch (IOException e) {
        System.err.println(e);
        System.out.println("Read error");
    }
    }

    /** ReadFileName か URLから データをロードする。
     * @param in    入力ストリーム
     */
    private void load(InputStream in) {
    // These locals hide the fields of the same names, so the fos and dos fields are never
    // assigned.
    FileOutputStream fos = null;
    DataOutputStream dos = null;
    LineNumberReader li = null;
    try {
            //tempfile open
        fos = new FileOutputStream( "dat.bin" );
        dos = new DataOutputStream( fos );

            InputStreamReader d = new InputStreamReader(in);
            li = new LineNumberReader(d);
            StringTokenizer st;
            String line0;

        //Read 1st line
        line0 = li.readLine();
            System.out.println(line0);

        // A header such as "1997/02/01 12:00:00,60" splits into 1997, 2, 1, 12, 0, 0 and 60. These
        // become seven ints, 28 bytes in all.
        st = new StringTokenizer(line0,"/ ,:");
        if(st.hasMoreTokens()){
            year = Integer.parseInt( st.nextToken() ) ;
            // Each header value is written as soon as it is parsed. A missing token writes nothing
            // and leaves that field at its earlier value, so the header can come out shorter than
            // seven ints.
            dos.writeInt(year);
        }
        if(st.hasMoreTokens()){
            month = Integer.parseInt(st.nextToken());
            dos.writeInt(month);
        }
        if(st.hasMoreTokens()){
            day = Integer.parseInt(st.nextToken());
            dos.writeInt(day);
        }     
        if(st.hasMoreTokens()){
            hours = Integer.parseInt(st.nextToken());
            dos.writeInt(hours);
        } 
        if(st.hasMoreTokens()){
            mins = Integer.parseInt(st.nextToken());
            dos.writeInt(mins);
        } 
        if(st.hasMoreTokens()){
            secs = Integer.parseInt(st.nextToken());
            dos.writeInt(secs);
        }      
        if(st.hasMoreTokens()){
            dtsec = Integer.parseInt(st.nextToken());
            dos.writeInt(dtsec);     
        } 
             
        // The deprecated Date constructor counts years from 1900 and months from 0, hence the two
        // offsets. The date is only printed.
        date = new Date(year-1900,month-1,day,hours,mins,secs);

        System.out.println("\tThis DatFile starts from "+date.toString());
        if(LineNumFlag){
             // FLC.LineNum less one is taken as the number of data lines. In this mode no count
             // line is read, so only the header comes before the data.
             nTime = FLC.LineNum-1 ;
        }else{
            //Read 2nd line
            line0 = li.readLine(); 
            StringTokenizer st1 = new StringTokenizer( line0);
            nTime = Integer.parseInt(st1.nextToken());
            System.out.println("\tThis DatFile has "+nTime+" times data reading. Please wait!!");
        }
        // The count is written after the header ints and before any float, so a reader learns the
        // header size and the count before reading the values.
        dos.writeInt(nTime);

        //Read data lines
        StringTokenizer st1;
            // Exactly nTime lines are read. Each line may hold any number of values, and every
            // value becomes one 4-byte float.
            for(int i=0; i<nTime; i++ ){
                    line0 = li.readLine();
            st1 = new StringTokenizer(line0);
            while(st1.hasMoreTokens()){
            line0 = st1.nextToken();
                // A dash marks a missing value and is stored as -9999.0f. So the line "1.5 - 2"
                // writes 1.5, -9999.0 and 2.0.
                if(line0.equals("-")){
                    dos.writeFloat(-9999.0f);
                }else{
                    dos.writeFloat(Float.valueOf(line0));
                }
                }
        }

        // This is set only after the last data line has been written.
        isCorrectExit = true; //正しく実行できている

        //Close file
        d.close();
        li.close();
        fos.close();
        dos.close();

    }
    catch( IOException e ) {
        System.out.println("System.inf can not read");
            System.exit(1);
    }
    finally {
        // The finally block runs on the normal path as well, so it closes streams that were
        // already closed just above.
        try {
            if(li != null) li.close();
        } catch( IOException e ) { }
        try {
            if(dos != null) dos.close();
            else if(fos != null) fos.close();
        } catch( IOException e ) { }
    }
    }


    /** テスト用
     *@param args args[0] DatFile
     */
    public static void main(String[] args){
    if(args.length==0){
            System.out.println("argment error");
        }else{
            TxtdatToBin RDF = new TxtdatToBin();
            RDF.setFileName(args[0]);
    }
    }
}
