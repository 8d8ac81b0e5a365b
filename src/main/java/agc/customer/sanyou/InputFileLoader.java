/*
 * Reads scheduling settings for a number of tasks, two by default, into parallel public arrays
 * indexed by task. load(String) allocates new arrays, opens the source as a URL or, when the
 * string is not a valid URL, as a local file. It then hands the stream to load(InputStream), which
 * parses one "[Task]" section per task. On a read error it shows a dialog and leaves the arrays
 * with what was parsed so far and 0 or null elsewhere.
 */
package agc.customer.sanyou;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class InputFileLoader
{

    //########################### this class property ###########################

    //task name
    public String TaskName[];
    //tag filename
    public String TagFileName[];
    //data CSV save Folder
    public String DataCsvFolderName[];
    //data CSV File Header Token
    public String DataCsvFileHeaderName[];
    //plsloc filename
    public String plslocFileName[];
    //変換モード
    public int transferMode[];
    //時間
    public int transferHour[];
    //分
    public int transferMin[];
    //秒
    public int transferSec[];
    //バックアップ
    public int DataCsvBuckupMode[];
    //バックアップフォルダ名
    public String DataCsvBuckupFolderName[];

    /**
     * Task count; it sets the array sizes and the number of sections read, so setTaskNumber must
     * be called before load to take effect.
     */
    int taskNumber=2;

    //###########################################################################

    public InputFileLoader()
    {

    }

    public void setTaskNumber(int number){
        taskNumber=number;
    }

    //load data from file name or url
    public InputFileLoader(String filename)
    {
        load(filename);
    }

    public void load(String url)
    {
        // Arrays are reallocated on every call, so values from an earlier load are dropped even if
        // this one fails.
        TaskName= new String[taskNumber];
        TagFileName= new String[taskNumber];
        DataCsvFolderName= new String[taskNumber];
        DataCsvFileHeaderName= new String[taskNumber];
        plslocFileName= new String[taskNumber];
        transferMode= new int[taskNumber];
        transferHour= new int[taskNumber];
        transferMin= new int[taskNumber];
        transferSec= new int[taskNumber];
        DataCsvBuckupMode= new int[taskNumber];
        DataCsvBuckupFolderName= new String[taskNumber];

        InputStream in;

        try {
            // A plain file path is not a valid URL, so this throws MalformedURLException and the
            // file branch below is used.
            URL urlobj = new URL(url);
            URLConnection con = urlobj.openConnection();
            con.setDoInput(true);
            in = con.getInputStream();
            try {
                load(in);
            } finally {
                // Closed here whether parsing succeeds or not.
                in.close();
            }
        } catch (MalformedURLException e) {
            try {
                FileInputStream in2 = new FileInputStream(url);
                try {
                    load(in2);
                } finally {
                    in2.close();
                }
            } catch (FileNotFoundException err) {
                JOptionPane.showMessageDialog(null,"File Read Error","Error",JOptionPane.ERROR_MESSAGE);
                System.err.println(err);
                return;
            } catch (IOException err) {
                JOptionPane.showMessageDialog(null,"File Read Error","Error",JOptionPane.ERROR_MESSAGE);
                System.err.println(err);
                return;
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null,"File Read Error","Error",JOptionPane.ERROR_MESSAGE);
            System.err.println(e);
            return;
        }
    }

    // each task starts at a "[Task]" line followed by seven "key,value" lines
    private void load(InputStream in)
    {
        try {

            InputStreamReader reader = new InputStreamReader(in);
            // Turns end of file into an IOException, so each readLine below either returns a line
            // or jumps to the catch.
            LineNumberReader lineReader = new LineNumberReader(reader){
                public String readLine() throws IOException {
                    String l = super.readLine();
                    if(l == null) throw new IOException("unexpected end of file");
                    return l;
                }
            };
            StringTokenizer st;
            String line;

            for(int i=0;i<taskNumber;i++){
                // Skips to the next "[Task]" line. The file needs at least taskNumber full sections:
                // at end of file readLine() throws, and the catch below reports the read error.
                while( !(line = lineReader.readLine()).trim().equals("[Task]") ){}
                // The seven lines after the header come in fixed order: name, tag file, CSV
                // folder, header token, plsloc, mode and time, backup. Each is "key,value" with
                // the key skipped; StringTokenizer drops empty fields, so "key,,x" yields x.
                line = lineReader.readLine();
                st = new StringTokenizer(line,",");
                if(st.hasMoreTokens()) st.nextToken();
                // A line with nothing after the key leaves the entry null.
                if(st.hasMoreTokens()) TaskName[i] = st.nextToken();

                //Tagfile name
                line = lineReader.readLine();
                st = new StringTokenizer(line,",");
                if(st.hasMoreTokens()) st.nextToken();
                if(st.hasMoreTokens()) TagFileName[i] = st.nextToken();
                //CsvFolderName
                line = lineReader.readLine();
                st = new StringTokenizer(line,",");
                if(st.hasMoreTokens()) st.nextToken();
                if(st.hasMoreTokens()) DataCsvFolderName[i] = st.nextToken();
                //FileHeaderName
                line = lineReader.readLine();
                st = new StringTokenizer(line,",");
                if(st.hasMoreTokens()) st.nextToken();
                if(st.hasMoreTokens()) DataCsvFileHeaderName[i] = st.nextToken();

                //PlsServer location name
                line = lineReader.readLine();
                st = new StringTokenizer(line,",");
                if(st.hasMoreTokens()) st.nextToken();
                if(st.hasMoreTokens()) plslocFileName[i] = st.nextToken();

                //transfer mode and time
                line = lineReader.readLine();
                // Mode line is "key,0,MM" for hourly at minute MM or "key,1,H:M:S" for daily;
                // "x,1,8:30:0" gives mode 1, hour 8, minute 30, second 0. A non-numeric part
                // throws NumberFormatException, which the IOException catch does not handle.
                st = new StringTokenizer(line,",");
                if(st.hasMoreTokens()) st.nextToken();
                if(st.hasMoreTokens())
                {
                    int mode = Integer.parseInt(st.nextToken());
                    transferMode[i] = mode;
                }
                // With no mode token the mode stays 0 from allocation, so nothing further is read
                // from this line.
                if(transferMode[i]==0 && st.hasMoreTokens()) transferMin[i]=Integer.parseInt(st.nextToken());
                else if(transferMode[i]==1 && st.hasMoreTokens())
                {
                    String str4=st.nextToken();
                    st = new StringTokenizer(str4,":");
                    if(st.hasMoreTokens()) transferHour[i]=Integer.parseInt(st.nextToken());
                    if(st.hasMoreTokens()) transferMin[i]=Integer.parseInt(st.nextToken());
                    if(st.hasMoreTokens()) transferSec[i]=Integer.parseInt(st.nextToken());
                }

                //csvbuckup
                line = lineReader.readLine();
                // Backup line is "key,mode,folder"; missing parts default to mode 0 and an empty
                // folder name.
                st = new StringTokenizer(line,",");
                if(st.hasMoreTokens()) st.nextToken();
                if(st.hasMoreTokens())
                {
                    int backupMode = Integer.parseInt(st.nextToken());
                    DataCsvBuckupMode[i] = backupMode;
                }else
                {
                    DataCsvBuckupMode[i] = 0; //ないときのデフォルト
                }
                if(st.hasMoreTokens()) DataCsvBuckupFolderName[i] = st.nextToken();
                else DataCsvBuckupFolderName[i] = ""; //ないときのデフォルト
            }
            // Closed only on success; the caller's finally closes the underlying stream either
            // way.
            reader.close();
            lineReader.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null,"File Read Error","Error",JOptionPane.ERROR_MESSAGE);
            System.err.println(e);
            return;
        }
    }

    /**
     * Prints each task's settings to standard output for checking.
     */
    public void printContents()
    {
        for(int i=0;i<taskNumber;i++){
            System.out.println("***************** task"+i+"*********************");
            System.out.println("TaskName["+i+"]="+TaskName[i]);
            System.out.println("TagFileName["+i+"]="+TagFileName[i]);
            System.out.println("DataCsvFileHeaderName["+i+"]="+DataCsvFileHeaderName[i]);
            System.out.println("plslocFileName["+i+"]="+plslocFileName[i]);
            System.out.println("変換モード="+transferMode[i]);
            if(transferMode[i]==0) System.out.println("毎時"+transferMin[i]+"分");
            if(transferMode[i]==1) System.out.println("毎日"+transferHour[i]+":"+transferMin[i]+":"+transferSec[i]);
        }
    }

    //****************** Test main
    public static void main(String[] args)
    {
        // Test entry that loads a fixed path; errors are reported by dialog.
        InputFileLoader config=new InputFileLoader("g:\\pleasure3.0\\sanyou.inf");
    }
}
