/*
 * Sends one timestamped set of tag values to a text-command database server over a fresh socket
 * per call. Each command gets a four-byte integer status back.
 */
package agc.customer.takasago;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class SimpleDBWriter 
{
    Socket client;
    DataInputStream in;
    PrintWriter out;
    
    public SimpleDBWriter()
    {
    }
    
    /**
     * Returns true only if the setup command and every SET DATA line were accepted. Each tag[i] is
     * sent with data[i], so data needs at least as many entries as tag.
     */
    public boolean access(String host, int port, String time, String[] tag, float[] data)  
    {
        try
        {
            client = new Socket(host, port);
            in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
            // Autoflush pushes each println out before readInt blocks waiting for the server's
            // reply.
            out = new PrintWriter(client.getOutputStream(), true);

            String sendMsg = "SET PROPERTY BIG DEFAULT";
            out.println(sendMsg);
            
            // readInt reads four big-endian bytes; 0 accepts the setup command.
            int status = in.readInt(); 
            
            if(status==0)
            {
                for(int i=0; i<tag.length; i++)
                {
                    // Spaces in the time become hyphens so the time is one token, e.g. yyyy/MM/dd
                    // HH:mm:ss becomes yyyy/MM/dd-HH:mm:ss.
                    sendMsg = "SET DATA " + tag[i] + " NORMAL " + replace(time, " ", "-") + " 1 " + data[i];
                    if(i==0)
                    {
                        System.out.println(sendMsg + ":in SimpleDBWriter");
                    }
                    out.println(sendMsg);
                    status = in.readInt(); 
                    // For data lines, any status of zero or below stops the batch, and "end" is
                    // sent before closing.
                    if(status <= 0)
                    {
                        out.println("end");
                        client.close();
                        return false;
                    }
                }
                out.println("end");
                client.close();
            }
            else
            {
                out.println("end");
                client.close();
                return false;
            }
            return true;
        }
        catch(IOException e)  
        {
            e.printStackTrace();
            if(client != null)
            {
                try
                {
                    client.close();
                }
                catch(IOException ce)
                {
                }
            }
            return false;
        } 
    }

    /**
     * Searches from the start again after each replacement until no oldPat is left.
     */
    protected static String replace(String s, String oldPat, String newPat)
    {
        for(int i=0; (i=s.indexOf(oldPat))!=-1; s=s.substring(0,i)+newPat+s.substring(i+oldPat.length(), s.length()));
        return s;
    }
    
    public static void main(String[] argv)  
    {
    }        
}
