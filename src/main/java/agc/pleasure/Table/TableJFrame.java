/*
 * Shows a Table with the given column names inside a scrollable Swing window, with a File menu
 * above it. Choosing save opens a save dialog, and unless it is cancelled, DataSave writes the
 * column headers and every row to the chosen path through WriteStringToFile. addRow passes each
 * row straight to the table, so the frame keeps no row data of its own.
 */
package agc.pleasure.Table;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

import brivolor.File.WriteStringToFile;

public class TableJFrame extends JFrame{
  Table table;

  FileDialog  saveFileDialog = new FileDialog(this);

  WriteStringToFile WSTF = new WriteStringToFile();


  public TableJFrame(String column[],int row) {
    super("Table");
    ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
    if(icon!=null) this.setIconImage(icon.getImage());


    // The menu bar is built before the table, so saveFileDialog is already set to save mode when
    // the window first appears.
    this.setJMenuBar(createMenuBar());
    table = new Table(column,row);
    JScrollPane scroll = new JScrollPane(table);

    this.getContentPane().add(scroll);
    this.setSize(400,200);
    this.setVisible(true);

  }

  JMenuBar createMenuBar() {
    JMenuBar JMenu1 = new JMenuBar();
    JMenu FileMenu;
    JMenuItem Item1,Item2;

    FileMenu = new JMenu();
    Item1 = new JMenuItem();
    Item2 = new JMenuItem();
    FileMenu.setText("File");
    Item1.setText("save");
    Item2.setText("close");

    FileMenu.add(Item1);
    FileMenu.add(Item2);
    JMenu1.add(FileMenu);

    saveFileDialog.setMode(FileDialog.SAVE);
    saveFileDialog.setTitle("Save");
    Item1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	// FileDialog is modal, so this call blocks until the user picks a file or cancels, and only
	// then are getFile and getDirectory read.
	saveFileDialog.setVisible(true);
	 // 取り消しが選択された場合は、 getFile は null を返す
	if (saveFileDialog.getFile() != null) {
	  DataSave(saveFileDialog.getDirectory() + saveFileDialog.getFile());
	}

      }
    });
     Item2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	// The close item only prints a message; it does not dispose or hide the frame.
	System.out.println("Window Closing.");
      }
    });

     return JMenu1;
  }

  public void flush(){

  }

  //表をファイルにセーブする
   public void DataSave(String File) {

     // Writes one comma-terminated line for the header and one for each row: columns
     // {"Row","Date"} give the header "Row,Date,", and null cells become empty fields. The finally
     // block closes the writer even if reading the table throws part-way through.
     WSTF.OpenFile(File);
     try {
     String str = "";
     for (int j = 0; j < table.getColumnCount(); j++) {
       str = str + table.getColumnName(j) + ",";
     }
     WSTF.add(str);

    for(int i=0;i<table.getRowCount();i++){
      str = "";
      for (int j = 0; j < table.getColumnCount(); j++) {
	Object cell = table.getValueAt(i,j);
	str = str +(cell == null ? "" : cell.toString())+",";
      }
      WSTF.add(str);
    }
     } finally {
    WSTF.close();
     }
  }

  public void addRow(String data[]){
    table.addRow(data);
  }

  public static void main(String argv[]){
    String column[] = {"Row","Date","T-101","T-102","T-103"};
    String data[] = {"","1999/3/10 0:00:00","10","20","30"};
    int defaultRow = 0;
    TableJFrame mytest = new TableJFrame(column,defaultRow);
    for(int i=0;i<5;i++){
      data[0] = ""+i;
      mytest.addRow(data);
    }
  }
}
