package agc.customer.tf.server;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Joins the furnace record: the names of head.csv (its first line) with the values of the record
 * file (first line "yyyy/MM/dd HH:mm:ss,v1,v2,..."), written as outCsv: a "Date,name1,..." line
 * and the record line.
 */
public class FurnaceDataConnecter
{
    private Date recordDate;

    public FurnaceDataConnecter(String headCsv, String datFile, String outCsv)
    {
        try (BufferedReader head = new BufferedReader(new FileReader(headCsv));
             BufferedReader dat = new BufferedReader(new FileReader(datFile))) {
            String names = head.readLine();
            String record = dat.readLine();
            recordDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(record.substring(0, record.indexOf(',')));
            try (PrintWriter out = new PrintWriter(new FileWriter(outCsv))) {
                out.println("Date," + names);
                out.println(record);
            }
        } catch (IOException | ParseException e) {
            System.out.println("FurnaceDataConnecter: " + e);
        }
    }

    /** Time of the record, null when it could not be read. */
    public Date getRecordDate()
    {
        return recordDate;
    }
}
