package brivolor.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;

public class FileGetServer{

int pNo = 4002;
ServerSocket server;
Socket client;
PrintStream toClient;
DataInputStream fromClient;
File fFile, tFile;
FileInputStream in;
FileOutputStream out;
String fromFile, toFile;




public FileGetServer(){
   System.out.println("File Transfer Server Start: portNo=" + pNo);
 
 try{
    server = new ServerSocket(pNo);
    while(true){
      client = server.accept();
      System.out.println("client=" + client);

      fromClient = new DataInputStream(
        		new BufferedInputStream(client.getInputStream())
      ); 

      toClient   = new PrintStream(
    			new BufferedOutputStream(client.getOutputStream()),true 
      ); 

      String getMsg = new String();
      while (( (getMsg = fromClient.readLine()) != null) 
        	&& ( !getMsg.equals("quit") ) ){
        StringTokenizer st = new StringTokenizer(getMsg);
        if(st.hasMoreTokens()) fromFile = st.nextToken();
        if(st.hasMoreTokens()) toFile = st.nextToken();
        System.out.println(fromFile + "  ----> " + toFile);
 
        fFile = new File(fromFile);
        tFile = new File(toFile);
        in = new FileInputStream(fFile);
        out = new FileOutputStream(tFile);

        int buf;
        while((buf = in.read()) != -1) { 
           out.write(buf);
           toClient.write(buf);
        } 
        in.close();
        out.close();

      }
      client.close();
    }
  } catch (IOException e){
    System.out.println("IOException:  " + e.getMessage());
 }
} 


public static void main(String argv[]){

  new FileGetServer();
} 

}
