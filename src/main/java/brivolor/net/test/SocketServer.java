package brivolor.net.test;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketServer {

  public static void main(String[] argv) {

  int pNo = 4002;
  System.out.println("Text Transfer Server Start: portNo=" + pNo);
 

  try {
    ServerSocket server = new ServerSocket(pNo);
    
    while(true){
        Socket client = server.accept();

        DataInputStream fromClient = new DataInputStream(
        	new BufferedInputStream(client.getInputStream())
        );

        PrintStream toClient    = new PrintStream(
    		new BufferedOutputStream(client.getOutputStream()),true
        );

        String getMsg = new String();
        while (( (getMsg = fromClient.readLine()) != null)
        	&& ( !getMsg.equals("quit") ) ){

        System.out.println("Get a Message from Client:" + getMsg); 
        toClient.println(getMsg.toUpperCase());
       }
      client.close();
    } 
  } catch (IOException e) {
    	System.out.println("IOException:  " + e.getMessage());
  }
 }
}
