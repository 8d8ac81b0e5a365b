package brivolor.net.test;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketClient {
    public static void main(String[] argv) {

   int pNo = 4002;

   if(argv.length != 1){
     System.out.println("Argument:  java SocketClient  ServerIPAddress ");
     System.exit(1);
   }

   String hostName = new String(argv[0]);
   String sendMsg = new String();

try {
    Socket client = new Socket(hostName, pNo);

     DataInputStream fromserver = new DataInputStream(
        		new BufferedInputStream(client.getInputStream())                          );

     PrintStream out = new PrintStream(
    			new BufferedOutputStream(client.getOutputStream()),true          );

     DataInputStream stdin = new DataInputStream(System.in);

     System.out.println("Send Message to Server:"
                      + " (enter \"quit\" to end up)");

     while ( (sendMsg = stdin.readLine()) != null ){

       out.println(sendMsg);
       // "quit" is sent to the server too, then the client stops
       if (sendMsg.equals("quit")) break;

       System.out.println(fromserver.readLine());
       System.out.println();
     }

    client.close();
  } catch (UnknownHostException e) {
    System.out.println("UnknownHostException:  " + e.getMessage());
  } catch (IOException io) {
       System.out.println("IOException:  " + io.getMessage());
  }
 }
}
