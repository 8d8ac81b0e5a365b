package agc.customer.sanyou;

import agc.tool.csvToDB.ReadCsvAndWriteDB;

import java.io.File;
import java.util.Arrays;

/**
 * One run of a task: every file of the CSV folder whose name starts with the header is written
 * into the DB with the tag file, then deleted or moved as the backup mode says.
 */
public class TaskThread extends Thread
{
    public ReadCsvAndWriteDB readAndWrite = new ReadCsvAndWriteDB();
    private String plsloc;
    private String csvFolderName;
    private String csvHeader;

    public void setProperty(String plsloc, String tagFile, String csvHeader)
    {
        this.plsloc = plsloc;
        this.csvHeader = csvHeader;
        readAndWrite.setCSVFileFormatType(ReadCsvAndWriteDB.OnlyDataAndNoTagFormat);
        readAndWrite.setTagFileName(tagFile);
        readAndWrite.setSilentMode(true);
    }

    public void setCSVFolderName(String csvFolderName)
    {
        this.csvFolderName = csvFolderName;
    }

    /** 0 none, 1 delete, 2 move to the backup folder */
    public void setBuckUpMode(int mode)
    {
        readAndWrite.setBuckUpMode(mode);
    }

    public void setBuckUpFolderName(String folderName)
    {
        readAndWrite.setBuckUpFolderName(folderName);
    }

    public void run()
    {
        String[] names = new File(csvFolderName).list((dir, name) -> name.startsWith(csvHeader));
        if (names == null || names.length == 0) {
            readAndWrite.stateString = "No CSV file";
            return;
        }
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) names[i] = new File(csvFolderName, names[i]).getPath();
        readAndWrite.start(names, plsloc);
    }
}
