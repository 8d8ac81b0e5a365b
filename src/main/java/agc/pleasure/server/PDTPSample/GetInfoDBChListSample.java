/*
 * Opens a TCP session, sets the reply format, asks the server for the channel list of one group
 * and prints each channel name it sends back. The reply is an int count followed by that many UTF
 * strings, read in order, after which "end" is sent, the socket closed and the JVM ended.
 */
package agc.pleasure.server.PDTPSample;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class GetInfoDBChListSample {
	/**********************	ＰＤＴＰクライアントの定義・作成　	*/
	Socket client;

	DataInputStream in;//データ受信用ストリーム
	PrintWriter  out;//コマンド送信
	static String group = "全項目";

	public GetInfoDBChListSample(String host, int port){

		try {
			this.client=new Socket(host, port);
			this.in=new DataInputStream(new BufferedInputStream(client.getInputStream()));
			this.out=new  PrintWriter(client.getOutputStream(), true);

			String sendMsg;//送信コマンド名
			int status;//サーバからの戻り値
/****************** ＰＤＴＰ使用手順１	*/

			/**	文字コードとバイトオーダーのセット	*/

			sendMsg="SET PROPERTY BIG DEFAULT";//末尾に"DEFAULT"を付加
			out.println(sendMsg);
			status=in.readInt();
			
			System.out.println("文字コード設定status=" + status);

			// The group name is written as plain text between the command word and DESC;
			// PrintWriter encodes it with the platform default charset.
			sendMsg="GET CHLIST " + group + " DESC";
			out.println(sendMsg);

			status=in.readInt();//サーバの返事（チャンネル数）
			System.out.println("Number of channel:\t" + status);

			if(status > 0){
				
				// Each readUTF consumes a two-byte length and then that many bytes, so exactly
				// status strings must be read to stay aligned with the stream.
				for(int i=0;i < status;i++){
				System.out.print("Channel" + i + ":\t" + in.readUTF());//受け取った文字列を出力
				}//for
			}//if
			out.println("end");
			client.close();	//ソケットを閉じる
			System.exit(0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] argv) {
		if (argv.length > 2) group = argv[2];
		new GetInfoDBChListSample(argv.length > 0 ? argv[0] : "127.0.0.1", argv.length > 1 ? Integer.parseInt(argv[1]) : 55055);
	}
}
