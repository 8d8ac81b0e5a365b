/*
 * Opens a TCP session, sets the reply format, sends a max-layer query and prints the single int
 * the server answers. Each step reads exactly one big-endian int through DataInputStream before
 * the next command is sent; it ends with "end", a socket close and System.exit.
 */
package agc.pleasure.server.PDTPSample;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class GetInfoMaxLayerSample {
	/**********************	ＰＤＴＰクライアントの定義・作成　	*/
	Socket client;

	DataInputStream in;//データ受信用ストリーム
	PrintWriter  out;//コマンド送信

	public GetInfoMaxLayerSample(String host, int port){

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

			sendMsg="GET INFO MAXLAYER";
			out.println(sendMsg);

			// No payload follows this int, so no further reads are needed before closing.
			status=in.readInt();//サーバの返事
			System.out.println("Max Layer:\t" + status);

			out.println("end");
			client.close();	//ソケットを閉じる
			System.exit(0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] argv) {
		new GetInfoMaxLayerSample(argv.length > 0 ? argv[0] : "127.0.0.1", argv.length > 1 ? Integer.parseInt(argv[1]) : 55055);
	}
}
