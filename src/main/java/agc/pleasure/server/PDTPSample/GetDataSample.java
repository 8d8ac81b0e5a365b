/*
 * Sends line-based text commands to a server over TCP and decodes the binary replies with
 * DataInputStream, printing each time series returned for one date range. The constructor does all
 * the work in a fixed order: the property command and its int status, then the data request, a
 * header of two strings and an int, then each series, and finally "end" before the socket closes
 * and the JVM exits.
 */
package agc.pleasure.server.PDTPSample;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class GetDataSample {
	/**********************	ＰＤＴＰクライアントの定義・作成　	*/
	Socket client;

	DataInputStream in;//データ受信用ストリーム
	PrintWriter  out;//コマンド送信

	int tagNum = 54;//取得データ時系列個数
	static String start = "2022/9/24-4:00:00";//サンプリング開始日時（年/月/日-時:分:秒）
	static String end = "2022/9/26-4:00:00";//サンプリング終了日時（年/月/日-時:分:秒）
	/**
	 * コンストラクタ。通信を確立し、データを取得する。
	 *
	 */
	public GetDataSample(String host, int port){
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
			System.out.println("文字コード設定 status = " + status);

			// start and end go out as two space-separated fields, so neither may contain a space;
			// the default year/month/day-hour:minute:second form has none.
			sendMsg="GET DATA * AVR 0 " + start +" " + end + " FREE";
			out.println(sendMsg);

			status=in.readInt();//サーバの返事
			System.out.println("データ読みだし個数 status = " + status);

			if(status > 0){
				System.out.print("date from :\t" + in.readUTF());//受け取った文字列を出力
				System.out.print("date to :\t" + in.readUTF());//受け取った文字列を出力
				System.out.println("sampling time :\t" + in.readInt() + "\n");
				// status is the series count; each series is a UTF name, an int n, n floats and a
				// trailing UTF string, read in exactly that order so that the next read lands on
				// the next field.
				for(int i=0;i < status;i++){
				System.out.println("tag name :\t" + in.readUTF());//受け取った文字列を出力
				int dataNum=in.readInt();
				System.out.println("number of data :\t" + dataNum);
					for (int j=0;j<dataNum;j++)
						System.out.println("Data" + j +":\t" +in.readFloat());
					System.out.print(in.readUTF());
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
		// The dates are replaced only when host and port are also given, that is, with four or
		// more arguments.
		if (argv.length > 3) { start = argv[2]; end = argv[3]; }
		new GetDataSample(argv.length > 0 ? argv[0] : "127.0.0.1", argv.length > 1 ? Integer.parseInt(argv[1]) : 55055);
	}
}
