/*
 * Shows AWT load and save file dialogs that open in a directory set beforehand with setDirectory.
 * Each method returns the chosen path as the dialog's directory joined to the file name, or null
 * when the user cancels. The class is itself a Frame, but each dialog is parented to the frame
 * passed in. main opens a save dialog on a small test frame.
 */
package brivolor.File;

import java.awt.FileDialog;
import java.awt.Frame;

public class setFileDialog extends Frame{
    private FileDialog saveFd;
    private FileDialog loadFd;
    private String TagInfoDirectory;
    public setFileDialog(){
    }
    
    /**
     * The directory is only stored here and is applied when the next dialog is created, so call
     * this before opening a dialog.
     */
    public void setDirectory(String TagInfoDirectory){
        this.TagInfoDirectory = TagInfoDirectory;
    }
    
    public String OpenLoadDialog(Frame frame) {
        // load file dialog
        loadFd = new FileDialog(frame, "Load TagData", FileDialog.LOAD);
        loadFd.setDirectory(TagInfoDirectory);
        loadFd.show();
        // A FileDialog is modal, so show blocks until it closes; a null file name means the user
        // cancelled.
        if (loadFd.getFile() == null) return null;
        return loadFd.getDirectory()+loadFd.getFile();
    }
    
    public String OpenSaveDialog(Frame frame) {
        // save file dialog
        saveFd = new FileDialog(frame, "Save TagData", FileDialog.SAVE);
        saveFd.setDirectory(TagInfoDirectory);
        saveFd.show();

        if (saveFd.getFile() == null) return null;
        return saveFd.getDirectory()+saveFd.getFile();
    }
    
    public static void main(String args[]){
        Frame f = new Frame();
        setFileDialog MyFileSelector = new setFileDialog();
        MyFileSelector.setTitle("test");
        f.resize(100,100);
        f.show();
        MyFileSelector.OpenSaveDialog(f);
    }
}
