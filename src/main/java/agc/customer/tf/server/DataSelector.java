package agc.customer.tf.server;

import agc.pleasure.TrendGraph.ReadMinMaxFile;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Picks the values of the DB's tags (the .mnd tag file) by name from the SAR trend data
 * ("name,value" lines) and the furnace trend data (tmp.csv of FurnaceDataConnecter), and saves
 * them as one DB-builder row "yyyy/MM/dd HH:mm:ss,v1,..." in the tag file's order.
 */
public class DataSelector
{
    private String[] tags = new String[0];
    private HashMap values = new HashMap();
    private String recordTime = "";

    public void loadDefaultTag(String mndFile)
    {
        ReadMinMaxFile rmm = new ReadMinMaxFile(mndFile);
        if (rmm.Tag != null) tags = rmm.Tag;
    }

    public void loadSARTrendData(String file)
    {
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line; (line = in.readLine()) != null; ) {
                StringTokenizer st = new StringTokenizer(line, ",");
                if (st.countTokens() >= 2) values.put(st.nextToken().trim(), st.nextToken().trim());
            }
        } catch (IOException e) {
            System.out.println("DataSelector: " + e);
        }
    }

    public void loadFurnaceTrendData(String file)
    {
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String[] names = in.readLine().split(",");
            String[] record = in.readLine().split(",");
            recordTime = record[0];
            for (int i = 1; i < names.length && i < record.length; i++) values.put(names[i].trim(), record[i].trim());
        } catch (IOException | NullPointerException e) {
            System.out.println("DataSelector: " + e);
        }
    }

    public void saveAllTrendData(String file)
    {
        StringBuilder line = new StringBuilder(recordTime);
        for (int i = 0; i < tags.length; i++) {
            Object v = values.get(tags[i]);
            line.append(',').append(v == null ? "-9999" : v);
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println(line);
        } catch (IOException e) {
            System.out.println("DataSelector: " + e);
        }
    }

    /** The record time as yyyyMMddHHmm (the backup file name), "" when there is none. */
    public String getRecordDate()
    {
        try {
            return new SimpleDateFormat("yyyyMMddHHmm").format(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(recordTime));
        } catch (ParseException e) {
            return "";
        }
    }
}
