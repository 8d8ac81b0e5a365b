/*
 * Sends a one-line request to the server and prints its binary reply: the first line of cmd.txt
 * goes out followed by "end", then the header is read as an int count, two UTF strings and an int,
 * and exactly that many floats follow. Success exits the JVM; an I/O error prints its trace and
 * closes the socket.
 */
package agc.pleasure.server;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * DBServer 同梱クライアント
 * 何か送って (ファイル)、帰ってきた数値羅列を画面に表示する
 * だけの非常にしょぼい程度のクライアント。
 */

public class SampleClient {
	
    Socket client;
    DataInputStream in;
    PrintWriter out;
    
    public SampleClient(String host,int port){
	
	try {
	    client = new Socket(host,port);
	    in = new DataInputStream( new BufferedInputStream(client.getInputStream()));
	    // Auto-flush makes each println go out at once.
	    out = new PrintWriter( client.getOutputStream(),true);
            
	    BufferedReader stdin = 
		new BufferedReader( new InputStreamReader( 
							  new FileInputStream("cmd.txt")));
	    
	    String sendMsg = new String();
	    try {
		// Only the first line of cmd.txt is sent; an empty file yields null and aborts with an
		// IOException.
		sendMsg = stdin.readLine();
	    } finally {
		stdin.close();
	    }
	    if (sendMsg == null) {
		throw new IOException("cmd.txt is empty");
	    }
	    out.println(sendMsg);
	    // "end" follows the request line as its terminator.
	    out.println("end");
	    
	    // Recieve Java Primitive Type's Data (ここではとりあえず FLOAT)
	    // DATA HEADER
	    int num = in.readInt();
	    System.out.println("message from server:\t" + num + " lines");
	    System.out.print("date from:\t" + in.readUTF()); // 改行が入っている
	    System.out.print("date to  :\t" + in.readUTF()); // 改行が入っている
	    System.out.println("sampling time:\t" + in.readInt());
	    // DATA BODY
	    for(int i=0; i<num ; i++){
	    	float recvMsg= in.readFloat();
		System.out.println( recvMsg );
	    }		
	    client.close();
	    System.exit(0);
	} catch( IOException e ){
	    e.printStackTrace();
	    if (client != null) {
		try {
		    client.close();
		} catch (IOException ex) {
		    ex.printStackTrace();
		}
	    }
	}
	
    }
	
     public static void main(String [] argv){
	new SampleClient(argv.length > 0 ? argv[0] : "127.0.0.1", argv.length > 1 ? Integer.parseInt(argv[1]) : 55055);
    }

}
