/*
 * Command-line client that sets a property on a DB server, then writes three values for one tag
 * with a single SET DATA command and prints the returned status. A property status other than 0
 * ends the program with code 1 before anything is written.
 */
package agc.pleasure.server.PDTPSample;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class DBWriteSample1{
    Socket client;
    DataInputStream in;
    PrintWriter out;
    static String tag = "FIC-1218.SV", date = "2001/6/1-9:42:00";
    
    public DBWriteSample1(String host, int port) {
        try{
            client = new Socket(host, port);
            in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
            out = new PrintWriter(client.getOutputStream(),true);
            
            //文字コーディング設定
            String  sendMsg= "SET PROPERTY BIG DEFAULT";
            out.println(sendMsg);
            int status= in.readInt();
            if(status==0)
                System.out.println("文字コード設定に成功しました。");
            else{
                System.out.println("文字コード設定に失敗しました。");
                System.exit(1);
            }
            
            //完了したので実データ書き込み
            sendMsg="SET DATA " + tag + " NORMAL " + date + " 3 1.0 2.0 3.0";
            out.println(sendMsg);
            
            //戻り値確認
            status=in.readInt();
            // A positive status is printed as the number of values written, which would be 3 for
            // this command.
            if(status>0)
                System.out.println("データ書き込み個数status="+status);
            else
                System.out.println("データ書き込みが行われませんでした。");
            
            //切断します
            out.println("end");
            //プログラムを終了する
            client.close();
            System.exit(0);
        }catch(IOException e){
            e.printStackTrace();
        }
    }
    public static void main(String [] argv){
        // Tag and date are replaced only together, when at least four arguments are given; with
        // exactly three, the tag argument is ignored.
        if (argv.length > 3) { tag = argv[2]; date = argv[3]; }
        new DBWriteSample1(argv.length > 0 ? argv[0] : "127.0.0.1", argv.length > 1 ? Integer.parseInt(argv[1]) : 55055);
    }
}
