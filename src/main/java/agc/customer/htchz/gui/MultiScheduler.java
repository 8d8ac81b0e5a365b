/*
 * Extends DataIOScheduler with two ways to start a scheduled run, chosen by whether scInfo.instRB
 * is selected. When it is, prepare ensures propdir exists, starts this object's own timer and
 * disposes the dialog. When it is not, prepare has the user save a property file, derives a
 * per-file working directory from it and hands both to the parent DataIOManager, which drives the
 * timer. After each run, log forwards an eight-value summary row to that parent, built from
 * getters that read inherited scheduler state.
 */
package agc.customer.htchz.gui;

import agc.customer.htchz.util.DataIOManager;

import java.awt.FileDialog;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JOptionPane;

public class MultiScheduler extends DataIOScheduler {

    /**
     * Formats logprop.date for the summary row as four-digit year, month, day, then 24-hour time
     * to the second.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Must be set through setParent before prepare's save branch or log runs with instRB
     * unselected, since both call it directly.
     */
    DataIOManager parent;

    public MultiScheduler() {
    }

    public void close()
    {
        setVisible(false);
    }

    public void prepare()
    {
        if(!checkInformation())
            return;
        if(scInfo.instRB.isSelected())
        {
            temporaryDirectoryName = permanentDirectoryName;
            // Makes sure the property directory exists before the timer starts.
            tempFile = new File(propdir);
            if(tempFile.exists())
            {
                if(!tempFile.isDirectory())
                    tempFile.mkdir();
            } else
            {
                tempFile.mkdir();
            }
            if(progressbarframe != null)
                progressbarframe.setTitle("process 0 " + getDatabaseName());
            // Close hides the window and dispose then releases it; this branch keeps nothing of
            // the dialog for later use.
            startTimer();
            close();
            dispose();
        } else
        {
            showMessageDialog("\u51e6\u7406\u958b\u59cb\u524d\u306b\u8a2d\u5b9a\u3092\u4fdd\u5b58\u3057\u3066\u304f\u3060\u3055\u3044", "\u78ba\u8a8d", JOptionPane.WARNING_MESSAGE);
            // Stops without starting anything when showFileDialog returns false, and again below
            // if the chosen name is null or blank.
            if(!showFileDialog(FileDialog.SAVE))
                return;
            if(propfilename == null || propfilename.trim().equals(""))
                return;
            tempFile = new File(permanentDirectoryName);
            if(tempFile.exists())
            {
                if(!tempFile.isDirectory())
                    tempFile.mkdir();
            } else
            {
                tempFile.mkdir();
            }
            tempFile = new File(propfilename);
            String name = tempFile.getName();
            // Each property file gets its own working directory named after the file minus its
            // extension, e.g. "site1.prop" becomes permanentDirectoryName/site1. A name without a
            // dot is used whole.
            int dot = name.lastIndexOf(".");
            temporaryDirectoryName = permanentDirectoryName + File.separator + (dot < 0 ? name : name.substring(0, dot));
            name = null;
            // The log for this property file is cleared before the parent starts its timer.
            clearlog(propfilename);
            parent.startTimer(propfilename, temporaryDirectoryName);
            // Only hides the dialog; unlike the other branch it is not disposed.
            close();
        }
    }
    public void log(String filename)
    {
        System.out.println(">>>>>>>>>> extended log method <<<<<<<<<<");
        // The superclass call runs first so that logprop holds this run's date, status and retry
        // count before they are read below.
        super.log(filename);
        if(!scInfo.instRB.isSelected()) {
            System.out.println(">>>>>>>>>> " + logprop.date);
            System.out.println(">>>>>>>>>> " + logprop.status);
            System.out.println(">>>>>>>>>> " + logprop.retry);
            // Eight values in the same order as the eight columns of PropertyTableWrapper, ending
            // with the full property file path.
            Vector rowData = new Vector();
            rowData.addElement(getPropertyName());
            rowData.addElement(getDatabaseName());
            rowData.addElement(getDatabaseLocation());
            rowData.addElement(getOutputFilename());
            rowData.addElement(format.format(logprop.date));
            rowData.addElement(logprop.status);
            rowData.addElement(new Integer(logprop.retry));
            rowData.addElement(getPropertyFilename());
            parent.logProperty(filename, rowData);
            rowData = null;
        }
        // Runs in both modes so the next run's log starts from an empty logprop.
        logprop.removeAllInfo();
    }
    public boolean isRunning()
    {
        return timer.isRunning();
    }
    public void restart()
    {
        timer.restart();
    }
    public void stop()
    {
        timer.stop();
    }
    public void setParent(DataIOManager parent)
    {
        this.parent = parent;
    }
    public void setPropertyFilename(String propfilename)
    {
        this.propfilename = propfilename;
    }
    public void setTemporaryDirectoryName(String temporaryDirectoryName)
    {
        this.temporaryDirectoryName = temporaryDirectoryName;
    }
    public void setTitle(String title)
    {
        super.setTitle(title);
        if(progressbarframe != null)
            progressbarframe.setTitle(title);
    }
    public String getPropertyFilename(){ return propfilename; }
    public String getPropertyName()
    {
        // Returns only the last path component; propfilename must be non-null here, or the File
        // constructor throws NullPointerException.
        tempFile = new File(propfilename);
        return tempFile.getName();

    }
    public String getDatabaseName()
    {
        // Returns the text before the first underscore, e.g. "sales_2" gives "sales"; an empty or
        // all-underscore name yields no token and so null.
        st = new StringTokenizer(dbpropC.dataBaseName, "_");
        if(st.hasMoreTokens())
            return st.nextToken();
        else
            return null;
    }
    public String getDatabaseLocation()
    {
        // Gives "center" or "site" only when isCenter is set; otherwise an empty string.
        if(isCenter)
            if(isOriginalDB)
                return "center";
            else
                return "site";
        else
            return "";
    }
    public String getOutputFilename()
    {
        if(isWriteDB)
            return "";
        // A relative output name is resolved against the process working directory.
        tempFile = new File(outputfilename);
        return tempFile.getAbsolutePath();
    }
}
