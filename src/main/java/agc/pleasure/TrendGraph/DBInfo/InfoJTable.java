/*
 * Provides a read-only JTable whose rows are appended one array at a time and whose columns get
 * fixed pixel widths. The constructor and clearTable both build a fresh MyTableModel, install it
 * and then reapply the row height and widths. This is needed because installing a model rebuilds
 * the table columns and drops earlier width settings.
 */
package agc.pleasure.TrendGraph.DBInfo;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class InfoJTable extends JTable {

  private int rowHeight=20;


  private String[] columnNames         = { PropertyList.item,PropertyList.value};
  private DefaultTableModel model;

  /**
   * Pixel widths matched by index to the columns. setMaximumWidths needs the table to have at
   * least this many columns, or getColumn fails.
   */
  private int[] columnWidth          = {  100,200};

  private int defaultRowNumber = 0;
  private int microsecsamplingtime;
  class MyTableModel extends DefaultTableModel {
    MyTableModel(String[] columnNames, int rowNum) {
      super(columnNames,rowNum);
    }
    public Class getColumnClass(int col) {
      // Takes the class from row 0, so row 0 must exist when this is asked; a null value in this
      // column falls back to Object.
      Object value = getValueAt(0,col);
      return value == null ? Object.class : value.getClass();
    }
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  }
  public InfoJTable(String[] columnTitles){
    super();
    columnNames = columnTitles;
    model = new MyTableModel(columnNames,0);
    this.setModel(model);
    getTableHeader().setReorderingAllowed(false);
    this.setRowHeight(rowHeight);
    setMaximumWidths();
  }


  private void setMaximumWidths(){
    DefaultTableColumnModel cmodel = (DefaultTableColumnModel) this.getColumnModel();
    // Minimum widths for all columns; the first column is also fixed at its maximum.
    for(int i=0;i<this.columnWidth.length;i++){
      TableColumn column0  = cmodel.getColumn(i);
      column0.setMinWidth(columnWidth[i]);
      if(i == 0)column0.setMaxWidth( columnWidth[i]);
    }
  }

  public void addData(Object[] data){
    // DefaultTableModel pads a short array with nulls and drops extra entries, so {"a"} becomes
    // the row a, null in a two-column table.
    model.addRow(data); //Write the data line.
  }
  public void clearTable(){
    // A new empty model replaces the old one instead of removing rows one by one, and it still
    // uses the column titles given to the constructor.
    model = new MyTableModel(columnNames,0);
    this.setModel(model);
    this.setRowHeight(rowHeight);
    setMaximumWidths();
    JTableHeader header = this.getTableHeader();
    header.setUpdateTableInRealTime(true);
  }
  public static void main(String[] argv){
      JFrame frame = new JFrame();
      String[] columnNames         = { PropertyList.item,PropertyList.value};
      InfoJTable table = new InfoJTable(columnNames);
      JPanel panel = new JPanel();
      JScrollPane scroll = new JScrollPane(table);
      frame.setDefaultCloseOperation( javax.swing.JFrame.EXIT_ON_CLOSE );
      frame.getContentPane().setLayout(new BorderLayout());
      frame.getContentPane().add(panel,"North");
      frame.getContentPane().add(scroll,"Center");
      frame.setSize(600,450);
      frame.setVisible(true);
  }



}
