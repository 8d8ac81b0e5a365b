/*
 * AWT window that shows two settings read through ReadPropertyFile, the data directory and the
 * min/max file name, in editable text fields above a save and a close button. Field initialisers
 * run before the constructor body, so the property file has already been read when the constructor
 * copies its values into the fields. action hides the window when close is pressed.
 */
package agc.pleasure.System;

import agc.pleasure.TrendGraph.ReadPropertyFile;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class SystemSetFrame extends Frame{

   String DataDirectory;
   String MinMaxFileName;
   Panel dataDirectoryPanel = new Panel();
   Panel minMaxFilePanel = new Panel();
   Panel btmpanel = new Panel();
   Label dataDirectoryLabel = new Label("DataSaving Directory");
   Label minMaxFileLabel = new Label("MinMax Set File Name");
   TextField DataDir = new TextField(40);
   TextField MMFname = new TextField(40);
   Button save = new Button("save");
   Button close = new Button("close");
   ReadPropertyFile RPF= new ReadPropertyFile("","c:\\pleasure\\7TK\\pleasure.inf");

   public SystemSetFrame(){
      setBackground(Color.gray);
      DataDirectory=RPF.DataDirectory;
      MinMaxFileName=RPF.MinMaxFileName;
      DataDir.setText(DataDirectory);
      MMFname.setText(MinMaxFileName);
      this.setSize(500,150);
      // Three rows, one for each panel, added in the order below.
      setLayout(new GridLayout(3,1));
      dataDirectoryPanel.setLayout(new FlowLayout());
      minMaxFilePanel.setLayout(new FlowLayout());
      btmpanel.setLayout(new FlowLayout());
      dataDirectoryPanel.add(dataDirectoryLabel);
      dataDirectoryPanel.add(DataDir);
      minMaxFilePanel.add(minMaxFileLabel);
      minMaxFilePanel.add(MMFname);
      btmpanel.add(save);
      btmpanel.add(close);
      add(dataDirectoryPanel);
      add(minMaxFilePanel);
      add(btmpanel);
   }

   /**
    * Uses the old AWT event model. It returns true for every action, so no action is passed on.
    */
   public boolean action(Event evt, Object obj){
      if(evt.target == close){
         this.hide();
      }
      return true;
   }

   public static void main(String argv[]){
      SystemSetFrame SSF = new SystemSetFrame();
      SSF.show();
    }
}
