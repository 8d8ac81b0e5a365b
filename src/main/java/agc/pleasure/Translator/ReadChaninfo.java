/*
 * Loads a channel list from a URL or, when the string is not a URL, from a local file. Each
 * channel gives a tag, a title and a min/max scale. The constructor calls load(String), which
 * opens a stream and hands it to load(InputStream). That method sizes the four public arrays by
 * DataNum and fills them, so index i in every array describes the same channel. Open and read
 * failures are printed to the console, and an IOException while parsing ends the process.
 */
package agc.pleasure.Translator;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

/** DataLogGraph Application Item List class */
public class ReadChaninfo {

    ////////////////////////////////////////////////////////////////////////////////
    // instance variables & initializer//
    ////////////////////////////////////////////////////////////////////////////////

    /** 測定点タグ */
    public String[] Tag;
    /** 測定点タイトル名 */
    public String[] Koumoku;
    /** スケール - 最小値 */
    public double[] Min;
    /** スケール - 最大値 */
    public double[] Max;

    /** データ数 */
    public int DataNum;


    ////////////////////////////////////////////////////////////////////////////////
    // Constructer//
    ////////////////////////////////////////////////////////////////////////////////

    public ReadChaninfo(String filename){
        System.out.println("Load "+filename);
	load(filename);
    }

    /////////////////////////////////////////////////////////////////////////////////
    // Instance Methods and Utility///////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////

    public void load( String url ) {
    // A string with no known protocol makes new URL throw MalformedURLException. That exception is
    // what sends plain file paths to the FileInputStream branch below.
    try {
            // まずはURLとして試してみる
            URL urlobj = new URL( url );
            // オープンしてストリームをよみこむ
            URLConnection con = urlobj.openConnection();
            con.setDoInput(true);
            InputStream  in  = con.getInputStream();
            // The stream is closed here only after load(InputStream) has parsed all channel lines
            // from it.
            load( in );
            in.close();

    } catch ( MalformedURLException e ) { // MurformedURLExceptionならローカル・ファイル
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

    /** インターネットまたはローカルから読み込んだストリームをロードする。
     * @param  in    入力ストリーム
     */
    void load(InputStream in) {
    try {
            InputStreamReader d = new InputStreamReader(in);
            LineNumberReader li = new LineNumberReader(d);
            StringTokenizer st0,st1,st2;
            String line0;

        //Read 1st-3rd lines (skipped)
            line0 = li.readLine();
            line0 = li.readLine();
            line0 = li.readLine();
        //Read 4th line
            line0 = li.readLine();
            st0 = new StringTokenizer(line0);
            // The count sizes all four arrays and sets how many lines follow. A non-numeric token
            // throws NumberFormatException, which the IOException handler below does not catch.
            DataNum = Integer.parseInt(st0.nextToken()); //点数取得
            Tag = new String[DataNum];
            Koumoku = new String[DataNum];
            Min = new double[DataNum];
            Max = new double[DataNum];
        //Read data lines
            for( int i=0; i<DataNum; i++ ) {
            line0 = li.readLine();//Read one line
            // StringTokenizer skips empty fields, so two separators in a row count as one. Token 1
            // is the tag, token 3 the title, tokens 2 and 4 to 7 are dropped, and token 8 holds
            // the scale.
            st1 = new StringTokenizer(line0,"\t,");
            Tag[i] = st1.nextToken();
            st1.nextToken();
            Koumoku[i] = st1.nextToken();
            st1.nextToken();
            st1.nextToken();
            st1.nextToken();
            st1.nextToken();
            String minmax = st1.nextToken();
            // The scale token is split again on slash or space, so "0/100" gives Min 0.0 and Max
            // 100.0. The values pass through float first, so 0.1 is stored as 0.10000000149011612.
            st2 = new StringTokenizer(minmax,"/ ,");
            Min[i] = Float.valueOf(st2.nextToken()).doubleValue();
            Max[i] = Float.valueOf(st2.nextToken()).doubleValue();
        }
        //Close file
            d.close();
            li.close();
            System.out.println("ChaninfoFile read.");
    } //for data line reading try phrase
    catch( IOException e ) {
        System.out.println("System.inf can not read");
            System.exit(1);
    }
    }


    /** テスト用
     *@param args args[0] ChainInfFile
     */
    public static void main(String[] args){
    if(args.length==0){
            System.out.println("FileName is null.");
            return;
        }
    ReadChaninfo mytest = new ReadChaninfo(args[0]);
        // DataNum is 0 if loading failed before the count line, so the loop then prints nothing.
        for(int i=0;i<mytest.DataNum;i++){
            System.out.println(mytest.Tag[i]+","+mytest.Koumoku[i]+","+mytest.Min[i]+","+mytest.Max[i]);
        }
    }
}
