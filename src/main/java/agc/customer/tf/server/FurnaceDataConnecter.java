package agc.customer.tf.server;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Joins the furnace recorder's names and values: head.csv holds the tag names on one line,
 * the .dat file one line "yyyy/MM/dd HH:mm:ss,v1,v2,..." in the same order. The output CSV
 * gets the names (after "Date") on its first line and the record time and values on the second.
 */
public class FurnaceDataConnecter
{
    Date recordDate = null;

    public FurnaceDataConnecter(String headCsv, String datFile, String outCsv)
    {
        try
        {
            BufferedReader head = new BufferedReader(new FileReader(headCsv));
            String names = head.readLine();
            head.close();
            BufferedReader dat = new BufferedReader(new FileReader(datFile));
            String values = dat.readLine();
            dat.close();
            if(values == null)
            {
                System.out.println("no record in " + datFile);
                return;
            }

            StringTokenizer st = new StringTokenizer(values, ",");
            recordDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(st.nextToken().trim());

            PrintWriter out = new PrintWriter(new FileWriter(outCsv));
            out.println("Date," + names.trim());
            out.println(values.trim());
            out.close();
        }
        catch(IOException ioe)
        {
            System.out.println("IOException: " + ioe.getMessage());
        }
        catch(ParseException pe)
        {
            System.out.println("record time unreadable in " + datFile + ": " + pe.getMessage());
        }
    }

    /** The record time of the .dat file; null when it could not be read. */
    public Date getRecordDate()
    {
        return recordDate;
    }
}
