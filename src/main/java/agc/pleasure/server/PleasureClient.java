package agc.pleasure.server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class PleasureClient
{
    Socket client;
    DataInputStream in;
    PrintWriter out;
    /**
     * Sends one line from standard input, prints the int that the server answers first and sends
     * "end". It then exits the JVM with status 1 on success, while errors only print a message.
     */
    public PleasureClient(String hostName,int portNo)
    {
        try {
            client=new Socket(hostName,portNo);
            in=new DataInputStream(client.getInputStream());
            out=new PrintWriter(client.getOutputStream(),true);
            
            DataInputStream stdin = new DataInputStream( System.in );
            String sendMsg = new String();
            sendMsg=stdin.readLine();
            out.println(sendMsg);
            System.out.println( in.readInt() );
            out.println("end");
            client.close();
            System.exit(1);
        }catch(UnknownHostException e ){
            System.out.println( "UnknownHostException="+e.getMessage() );
        }catch(IOException e ){
            System.out.println( "IOException ="+e.getMessage() );
        }finally{
            if(client!=null) try{ client.close(); }catch(IOException e){}
        }
    }
    public static void main(String argv[])
    {
        PleasureClient socketClient=new PleasureClient(argv.length > 0 ? argv[0] : "127.0.0.1", argv.length > 1 ? Integer.parseInt(argv[1]) : 55055);
    }
}
