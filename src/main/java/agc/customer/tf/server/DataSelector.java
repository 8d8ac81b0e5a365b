package agc.customer.tf.server;

import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Vector;

/**
 * Picks the values of the tags of a tag min/max file (.mnd: a count line, then one
 * "tag","name",min,max,... row per tag) out of the SAR data and the furnace data, and writes
 * them as one DB-builder row "yyyy/MM/dd HH:mm:ss,v1,..." in the .mnd's order ("-" for a tag
 * found in neither). Both data files are CSV: a line of names (the first column is the time),
 * then rows; the last row counts. The furnace data's time is the record time.
 */
public class DataSelector
{
    Vector tags = new Vector();
    HashMap values = new HashMap();
    String recordTime = null;

    public void loadDefaultTag(String mndFile)
    {
        tags.removeAllElements();
        try
        {
            BufferedReader in = new BufferedReader(new FileReader(mndFile));
            String line = in.readLine(); // number of tags
            while((line = in.readLine()) != null)
            {
                if(line.trim().length() == 0) continue;
                tags.addElement(new NormalCSVStringTokenizer(line).nextToken().trim());
            }
            in.close();
        }
        catch(IOException ioe)
        {
            System.out.println("IOException: " + ioe.getMessage());
        }
    }

    public void loadSARTrendData(String filename)
    {
        loadTrendData(filename);
    }

    public void loadFurnaceTrendData(String filename)
    {
        recordTime = loadTrendData(filename);
    }

    /** Adds the names and values of the last row of filename and returns its time. */
    String loadTrendData(String filename)
    {
        try
        {
            BufferedReader in = new BufferedReader(new FileReader(filename));
            String header = in.readLine();
            if(header == null) { in.close(); return null; }
            String[] names = header.split(",");
            String line, last = null;
            while((line = in.readLine()) != null)
            {
                if(line.trim().length() > 0) last = line;
            }
            in.close();
            if(last == null) return null;
            String[] row = last.split(",");
            for(int i = 1; i < names.length && i < row.length; i++)
            {
                values.put(names[i].trim(), row[i].trim());
            }
            return row[0].trim();
        }
        catch(IOException ioe)
        {
            System.out.println("IOException: " + ioe.getMessage());
        }
        return null;
    }

    public void saveAllTrendData(String filename)
    {
        if(recordTime == null)
        {
            System.out.println("no furnace record: " + filename + " not written");
            return;
        }
        StringBuffer sb = new StringBuffer(recordTime);
        for(int i = 0; i < tags.size(); i++)
        {
            Object v = values.get(tags.elementAt(i));
            sb.append(",").append(v == null ? "-" : v);
        }
        try
        {
            PrintWriter out = new PrintWriter(new FileWriter(filename));
            out.println(sb.toString());
            out.close();
        }
        catch(IOException ioe)
        {
            System.out.println("IOException: " + ioe.getMessage());
        }
    }

    /** The record time as yyyyMMddHHmmss (a file name); null without furnace data. */
    public String getRecordDate()
    {
        try
        {
            return new SimpleDateFormat("yyyyMMddHHmmss").format(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(recordTime));
        }
        catch(Exception e)
        {
            return null;
        }
    }
}
