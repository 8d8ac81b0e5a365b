/*
 * Command-line client that opens a socket to a DB server, sends a property command, asks for the
 * DB start date, then requests NumberOfSampling values of one tag starting at that date and prints
 * the reply. All work happens in the constructor in a fixed order, because each reply is read from
 * the same stream right after its command. A successful run ends with System.exit(0).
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

public class DBReadSample1{
    Socket client;
    DataInputStream in;
    PrintWriter out;
    
    Date DBStartDate=null;
    SimpleDateFormat secFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
    SimpleDateFormat msecFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS");
     
    String fromDate="2001/1/26-10:00:00";
    static String tagName="Tag-2";
    int NumberOfSampling=10;
    /**
     * Sized from NumberOfSampling at construction, which is 10 here; the read loop fills exactly
     * that many entries.
     */
    float[] returnData = new float[NumberOfSampling];
    int layer=0;
    String dataType="AVR";
    
    public DBReadSample1(String host, int port) {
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
            //DBの開始時刻を取得する
            getDBStartDate();
            if(DBStartDate==null){
                client.close();
                return;
            }
            //DBの開始時刻から読み出す
            String dummyStartDateString=secFormat.format(DBStartDate);
            
            //実データ確認するためにGET DATAコマンドを実行する
            sendMsg = "GET DATA "+tagName+" "+dataType+" "+layer+" "+dummyStartDateString+" FREE "+NumberOfSampling;
            out.println(sendMsg);
            
            //実データ確認する
            status= in.readInt();
            System.out.println("[Server return] データ読みだし個数status:\t"+status);
            // A positive reply is followed by two UTF date strings, an int sampling time in
            // seconds and then the float values, read in exactly that order.
            if(status>0){
                System.out.println("[Server return] "+"date from:\t"+in.readUTF());
                System.out.println("[Server return] "+"date to  :\t"+in.readUTF());
                System.out.println("[Server return] "+"sampling time:\t"+in.readInt()+"[sec]");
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

    
    /**
     * Leaves DBStartDate null when the status is zero or below; the constructor checks for null
     * and closes the socket.
     */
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
            //受け取った開始時刻を設定する
            DBStartDate=secFormat.parse(in.readUTF());
            System.out.println("[Server return] "+"DBStartDate:\t"+DBStartDate);
    }

    public static void main(String [] argv){
        if (argv.length > 2) tagName = argv[2];
        new DBReadSample1(argv.length > 0 ? argv[0] : "127.0.0.1", argv.length > 1 ? Integer.parseInt(argv[1]) : 55055);
    }

}
