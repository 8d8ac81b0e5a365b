/*
 * Appends one line from a given file to a shared write.csv. If read.csv is absent, write.csv is
 * then renamed to read.csv, passing the buffer on. Each instance opens write.csv once and closes
 * it after one append, so each append needs a new instance.
 */
package agc.customer.tf.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class AddCSVFile 
{
    RandomAccessFile out;
    File file = new File("AGAWeb/TF/txtdat/write.csv");
    
    AddCSVFile()
    {
        try
        {
            // Mode "rw" creates write.csv if it does not exist; if opening fails, out stays null
            // and append returns without doing anything.
            out = new RandomAccessFile(file, "rw");
        }
        catch(IOException ioe)
        {
            System.out.println("IOException: " + ioe.getMessage());
        }
    }

    public void append(String filename)
    {
        if(out == null) return;
        BufferedReader input = null;
        try
        {
            // Seeking to the current length places the new bytes after the existing content
            // instead of overwriting from the start.
            long pos = out.length();
            System.out.println(">>>>>>>>>>\t" + pos);
            out.seek(pos);
            File appfile = new File(filename);
            input = new BufferedReader(new InputStreamReader(new FileInputStream(appfile)), 1024 * 1024);
            String line = input.readLine();
            // Only the first line of the source file is copied, ended with CR LF.
            out.write(line.getBytes());
            out.write(0x0d); // CR
            out.write(0x0a); // LF
            input.close();
            out.close();
            
            File dest = new File("AGAWeb/TF/txtdat/read.csv");
            // The rename happens only when no read.csv exists, so an unread read.csv is never
            // replaced.
            if(!dest.exists())file.renameTo(dest);
            
        }
        catch(IOException ioe)
        {
            System.out.println("IOException: " + ioe.getMessage());
        }
        finally
        {
            try
            {
                if(input != null) input.close();
            }
            catch(IOException ioe)
            {
                System.out.println("IOException: " + ioe.getMessage());
            }
            try
            {
                out.close();
            }
            catch(IOException ioe)
            {
                System.out.println("IOException: " + ioe.getMessage());
            }
        }
    }

    public static void main(String argv[])
    {
        new AddCSVFile().append("AGAWeb/TF/txtdat/temp.dat");
    }
}
