/*
 * Adds behaviour to the DatabaseInfo form: one shared listener switches between a write mode and a
 * CSV-output mode and lets the user pick a CSV file to save to. Helper methods fill the layer
 * combo box and read or clear the text fields. The constructor runs setup before setupActions, so
 * the CSV filter and the retry combo are ready before any button can fire.
 */
package agc.customer.htchz.gui;

import agc.pleasure.std.ExtensionFilenameFilter;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DatabaseInfoWrapper extends DatabaseInfo {
  
    int layerNum;
    FileDialog fd;
    ExtensionFilenameFilter filter;

    BAction baction;

    public DatabaseInfoWrapper(){
        super();
        this.setup();
        this.setupActions();
    }
  
    public void setup(){
        filter = new ExtensionFilenameFilter();
        filter.addExtension("csv");

        // Retry counts offered are 1 through 1000.
        for(int i=0; i < 1000; i++){
            retryCombo.addItem(new Integer(i + 1));
        }
    }
  
    public void setupActions(){
        baction = new BAction();
        writeButton.addActionListener(baction);
        csvButton.addActionListener(baction);
        outputRefButton.addActionListener(baction);
    } 
    
    class BAction implements ActionListener {

        public void actionPerformed(ActionEvent event){
            Object object = event.getSource();
        
            if(object == writeButton){
                setWriteMode();
            }

            if(object == csvButton){
                setCSVMode();
            }

            if(object == outputRefButton) {
                // A throwaway Frame owns the native file dialog, and setVisible blocks until it
                // closes; a cancelled dialog gives a null file and leaves the field unchanged.
                Frame owner = new Frame();
                fd = new FileDialog(owner);
                fd.setFile("*.csv");
                fd.setFilenameFilter(filter);
                fd.setMode( FileDialog.SAVE );
                fd.setVisible(true);
                fd.dispose();
                owner.dispose();
                if( fd.getFile() == null){
                    return;
                }
                setFileName(fd.getDirectory()+fd.getFile());
            }
        }
    }
  
    /**
     * Write mode forces the site option, disables the center option, and clears and greys out the
     * output path.
     */
    public void setWriteMode(){
        centerButton.setEnabled(false);
        siteButton.setSelected(true);
        outputTextField.setText("");
        outputTextField.setEnabled(false);
        outputTextField.setEditable(false);
        outputTextField.setBackground(Color.lightGray);
        outputRefButton.setEnabled(false);
    }
  
    /**
     * CSV mode turns the output path and the center option back on but does not change which
     * option is selected.
     */
    public void setCSVMode(){
        centerButton.setEnabled(true);
        outputTextField.setEnabled(true);
        outputTextField.setEditable(true);
        outputTextField.setBackground(Color.white);
        outputRefButton.setEnabled(true);
    }

    /**
     * Adds only layers above siteLayer, as 1-based numbers: layerNum 5 and siteLayer 1 add items
     * 3, 4 and 5. Items add up across calls until removeAllInfo clears them.
     */
    public void setNumOfLayer(int layerNum, int siteLayer){
        this.layerNum = layerNum;
        for(int i = 0; i < layerNum; i++){
            if(i > siteLayer){
                layerCombo.addItem(new Integer(i + 1));
            }
        }
    }
  
    /**
     * Offers only the layer right above the site: siteLayer 1 adds item 3, the same first item
     * setNumOfLayer would add.
     */
    public void setUpperLayer(int layerNum, int siteLayer){
        this.layerNum = layerNum;
        layerCombo.addItem(new Integer(siteLayer + 2));
    }
  
    public void setFileName(String filename){
        outputTextField.setText(filename);
    }

    public String getFileName(){
        return outputTextField.getText();
    }

    public void removeAllInfo(){
        inputTextField.setText("");
        outputTextField.setText("");
        layerCombo.removeAllItems();
    }

    /**
     * Only the mode buttons are detached; the output reference button keeps its listener.
     */
    public void removeFormatActionListener(){
        writeButton.removeActionListener(baction);
        csvButton.removeActionListener(baction);
    }
}
