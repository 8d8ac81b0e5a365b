/*
 * AWT text window that callers fill through setText or setData, which do the same thing, or extend
 * through append. The save button asks for a path through OpenSaveDialog and gives that path and
 * the whole text to WSTF.setProperty. The close button and the window's close box both hide the
 * frame without disposing it.
 */
package agc.pleasure.Table;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import brivolor.File.WriteStringToFile;

public class TableFrame extends Frame implements ActionListener {
   TextArea Editor = new TextArea();
   Panel btmpanel = new Panel();
   Button save = new Button("save");
   Button close = new Button("close");
   String FileName;
   WriteStringToFile WSTF = new WriteStringToFile();

   public TableFrame(){
      setLayout(new BorderLayout());
      add("Center", Editor);
      btmpanel.setLayout(new FlowLayout());
      save.setActionCommand("save");
      save.addActionListener(this);
      btmpanel.add(save);
      close.setActionCommand("close");
      close.addActionListener(this);
      btmpanel.add(close);
      add("South",btmpanel);
      setSize(300,500);
   }

   public void setText(String all){
      Editor.setText(all);
   }

   public void append(String all){
      Editor.append(all);
   }

   /**
    * Closing the window only hides it. Other events go to the default handling.
    */
   public boolean handleEvent(Event evt){
      if (evt.id == Event.WINDOW_DESTROY){
         setVisible(false);
         return true;
      }

      return super.handleEvent(evt);
   }

   public void actionPerformed( ActionEvent e ) {

      String cmd = e.getActionCommand();
      // Buttons are told apart by the action command strings set in the constructor.
      if ( cmd.equals("save") ) {
         System.out.println("save");
         this.FileName = OpenSaveDialog(this);
         if(FileName!=null){
            WSTF.setProperty(FileName,Editor.getText());
         }
      }
      if ( cmd.equals("close") ) {
         setVisible(false);
      }
   }

   private FileDialog saveFd;


   /**
    * Returns the chosen directory joined with the file name, or null when the dialog is cancelled;
    * saveFd is replaced each time.
    */
   public String OpenSaveDialog(Frame frame){
      saveFd = new FileDialog(frame,"Save Trend Data",FileDialog.SAVE);
      saveFd.show();
      if(saveFd.getFile()==null){
        return null;
      }
      else{
         return saveFd.getDirectory()+saveFd.getFile();
      }
   }


   public void setData(String str){
      Editor.setText(str);
   }



   public static void main(String argv[]){
      TableFrame SSF = new TableFrame();
      SSF.show();
    }
}
