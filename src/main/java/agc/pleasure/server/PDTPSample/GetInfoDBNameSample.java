/*
 * Opens a TCP session, sets the reply format and asks the server for its database name, printing
 * the int status and, when it is positive, one UTF string. It then sends "end", closes the socket
 * and exits the JVM, so it runs once per process.
 */
package agc.pleasure.server.PDTPSample;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class GetInfoDBNameSample {
	/**********************	ＰＤＴＰクライアントの定義・作成　	*/
	Socket client;

	DataInputStream in;//データ受信用ストリーム
	PrintWriter  out;//コマンド送信

	public GetInfoDBNameSample(String host, int port){

		try {
			this.client=new Socket(host, port);
			this.in=new DataInputStream(new BufferedInputStream(client.getInputStream()));//データ受信用ストリーム
			this.out=new  PrintWriter(client.getOutputStream(), true);//コマンド送信

			String sendMsg;//送信コマンド名
			int status;//サーバからの戻り値
/****************** ＰＤＴＰ使用手順１	*/

			/**	文字コードとバイトオーダーのセット	*/
			sendMsg="SET PROPERTY BIG DEFAULT";//末尾に"DEFAULT"を付加
			out.println(sendMsg);
			status=in.readInt();
			
			System.out.println("文字コード設定status=" + status);

			sendMsg="GET INFO DBNAME";
			out.println(sendMsg);

			status=in.readInt();//サーバの返事
			System.out.println("Number of channel:\t" + status);

			// However large a positive status is, only one string is read; a zero or negative
			// status reads nothing more.
			if(status > 0){
				
				System.out.print("DBName:\t" + in.readUTF());//受け取った文字列を出力
				
			}//if
			out.println("end");
			client.close();	//ソケットを閉じる
			System.exit(0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] argv) {
		// A non-numeric second argument makes Integer.parseInt throw NumberFormatException before
		// any connection is made.
		new GetInfoDBNameSample(argv.length > 0 ? argv[0] : "127.0.0.1", argv.length > 1 ? Integer.parseInt(argv[1]) : 55055);
	}
}
