/*
 * Reads millisecond-resolution data from a server that addresses time in whole seconds, by
 * stretching time around the DB start date by a factor of 1000. The constructor fetches the DB
 * start date and converts fromDate into a dummy date with realDateToDummyDate. It then sends GET
 * DATA with that date and maps the returned from and to dates back with dummyDateToRealDate. Both
 * conversions pivot on the same DBStartDate, so the start date must be known before either one is
 * used.
 */
package agc.pleasure.server.PDTPSample;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

//   ミリ秒単位の実時刻を扱うサンプル
//   実時刻のDB開始時刻からの経過時間を1000倍した時刻(ダミー時刻)でサーバーにアクセスし、
//   サーバーから返されたダミー時刻は1000分の1にして実時刻に戻す。

public class DBReadSampleAvoidMsecProblem{
    Socket client;
    DataInputStream in;
    PrintWriter out;
    
    Date DBStartDate=null;
    SimpleDateFormat secFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
    SimpleDateFormat msecFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS");
     
    static String fromDate="2003/6/17-2:59:17:000";
    static String tagName="CH0";
    int NumberOfSampling=10;
    float[] returnData = new float[NumberOfSampling];
    int layer=0;
    String dataType="AVR";
    
    public DBReadSampleAvoidMsecProblem(String host, int port) {
        try{
            client = new Socket(host, port);
            in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
            out = new PrintWriter(client.getOutputStream(),true);
            
            //文字コードを設定するセットプロパティコマンドを実行する
            String  sendMsg= "SET PROPERTY BIG DEFAULT";
            out.println(sendMsg);
            //返り値を確認する
            int status= in.readInt();
            if(status<0){
                System.out.println("文字コード設定に失敗："+status);
                return;
            }
            //実時間とダミータイムの変換のためにDBの開始時刻を把握する
            getDBStartDate();
            //取得開始の実時刻
            Date captureStartDate=new Date();
            // fromDate is parsed with the millisecond pattern, so it must end in a :SSS field such
            // as :000; the Date created just above is replaced here.
            captureStartDate=msecFormat.parse(fromDate);
            //実時刻をダミー時刻に変換する
            Date dummyStartDate=realDateToDummyDate(captureStartDate);
            // The dummy date has zero milliseconds, because DBStartDate is parsed without them and
            // the scaled offset is a multiple of 1000 ms, so second resolution loses nothing.
            String dummyStartDateString=secFormat.format(dummyStartDate);
            
            //実データ確認するためにGET DATAコマンドを実行する
            sendMsg = "GET DATA "+tagName+" "+dataType+" "+layer+" "+dummyStartDateString+" FREE "+NumberOfSampling;
            System.out.println(sendMsg);
            out.println(sendMsg);
            
            //実データ確認する
            status= in.readInt();
            System.out.println("[Server return] データ読みだし個数status:\t"+status);
            if(status>0){
                String returnFromDate=in.readUTF();
                System.out.println("[Server return] "+"date from:\t"+returnFromDate);
                System.out.println("[Server return] "+"date from:\t"+dummyDateToRealDate(returnFromDate));
                String returnToDate=in.readUTF();
                System.out.println("[Server return] "+"date to  :\t"+returnToDate);
                System.out.println("[Server return] "+"date to  :\t"+dummyDateToRealDate(returnToDate));
                // The sampling time comes back in dummy seconds, and one dummy second equals one
                // real millisecond, hence the msec unit.
                System.out.println("[Server return] "+"sampling time:\t"+in.readInt()+"[msec]");
                for(int i=0;i<NumberOfSampling;i++){
                    returnData[i]=in.readFloat();
                    System.out.println("[Server return] "+"Data"+i+":\t"+returnData[i]);
                }
            }
            
            //disconnection的な意味
            out.println("end");
            
            //ソケットをクローズする
            client.close();
            //プログラムを終了する
            System.exit(0);
        }catch(IOException e){
            e.printStackTrace();
        }catch(ParseException e){
            e.printStackTrace();
        }
    }

    
    private void getDBStartDate() throws IOException,ParseException{
             String sendMsg = "GET INFO DATE INIT 0";
            //コマンド送る
            out.println(sendMsg);
            //結果を読む
            
            int status= in.readInt();
            if(status<=0){
                System.out.println("DB開始日時の取得に失敗:"+status);
                return;
            }
            //受け取った開始時刻を設定する(msec以外のもの)
            DBStartDate=secFormat.parse(in.readUTF());
            System.out.println("[Server return] "+"DBStartDate:\t"+DBStartDate);
    }
    
    //実時刻をダミー時刻に変換する
    private Date realDateToDummyDate(Date realDate) throws IOException,ParseException{
        if(DBStartDate==null){getDBStartDate();}
        // The second null check covers getDBStartDate failing again, so the arithmetic below never
        // reads a null start date.
        if(DBStartDate==null){throw new IOException("DB開始日時が未取得です");}
        Date dummyDate=new Date();
        // Example: a DB start of 10:00:00 and a real time of 10:00:00.250 give an offset of 250
        // ms, scaled to 250000 ms, so the dummy date is 10:04:10.
        dummyDate.setTime((DBStartDate.getTime()+(realDate.getTime()-DBStartDate.getTime())*1000));
        return dummyDate;
    }
    
    //ダミー時刻を実時刻に変換する
    private String dummyDateToRealDate(String dummyDateString) throws IOException,ParseException{
        Date dummyDate=secFormat.parse(dummyDateString);
        if(DBStartDate==null){getDBStartDate();}
        Date realDate=new Date();
        // Reverse of the example above: 10:04:10 is 250 s after a 10:00:00 start, and dividing by
        // 1000 gives 250 ms, printed as 10:00:00:250; integer division drops any remainder below 1
        // ms.
        realDate.setTime((DBStartDate.getTime()+(dummyDate.getTime()-DBStartDate.getTime())/1000));
        return msecFormat.format(realDate);
    }

    
    public static void main(String [] argv){
        if (argv.length > 2) { tagName = argv[2]; }
        if (argv.length > 3) { fromDate = argv[3]; }
        // Optional arguments in order are host, port, tag and start date; the start date must
        // match msecFormat.
        new DBReadSampleAvoidMsecProblem(argv.length > 0 ? argv[0] : "127.0.0.1", argv.length > 1 ? Integer.parseInt(argv[1]) : 55055);
    }

}
