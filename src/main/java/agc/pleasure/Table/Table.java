/*
 * JTable that builds its own DefaultTableModel from column names and a starting row count. Both
 * the constructor and setColumn call setTable, which replaces the model, so rows already added are
 * dropped. addRow adds to the current model.
 */
package agc.pleasure.Table;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

public class Table extends JTable{
	DefaultTableModel model;
	
	public Table(String[] column, int row){
		setTable(column, row);
	}
	
	public void setColumn(String[] column, int row) {
		setTable(column, row);
	} 
	
	public void setTable(String column[], int row) {
 		model = new DefaultTableModel(column, row);
		setModel(model);
		setRowHeight(20);
		// Columns share out the width, so resizing one adjusts all the others.
		setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
		JTableHeader headers = getTableHeader();
		headers.setUpdateTableInRealTime(true);
	} 
	
	public void addRow(String[] data) {
		model.addRow(data);
	}
	
	public static void main(String argv[]){
		String[] column = {"No1","No2","No3"};
		JFrame mytest = new JFrame("test");
		mytest.addWindowListener( new WindowAdapter()
      		{
         	   public void windowClosing( WindowEvent e )
         	   {
            	  System.exit( 0 );
         	   }
      	});
		Table table = new Table(column, 0); 
		JScrollPane scroll = new JScrollPane(table);
		mytest.getContentPane().add(scroll);
		mytest.setSize(600,200);
		mytest.setVisible(true);
	
		String[] data = {"1","2","3"};
		table.addRow(data);
	}
}
