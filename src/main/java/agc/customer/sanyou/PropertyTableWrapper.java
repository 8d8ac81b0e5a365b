/*
 * Gives the base panel's table six fixed columns and a read-only model, and adds row helpers that
 * forward to that model. AppMain adds one row per task and then writes single cells by row and
 * column index, so the column order set here defines what those indexes mean.
 */
package agc.customer.sanyou;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class PropertyTableWrapper extends PropertyTable
{

    /**
     * Indexes AppMain writes: 1 next run time, 2 state, 3 last run time, 4 last log. The last
     * header is empty and must stay unique, because columns are looked up by header text below.
     */
    String[] columnNames = {"タスク名","次回変換時刻","状態","前回実行時刻","前回変換ログ",""};
    TableColumn column;
    PropertyTableModel model;

    public PropertyTableWrapper(){
        setup();
        setupActions();
    }

    public void setup(){
        model = new PropertyTableModel(columnNames,0);
        proptable.setModel(model);
        // With auto resize off, the preferred widths add up to 900 px, wider than the 550 px
        // frame, so the table scrolls sideways.
        proptable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        column = proptable.getColumn("タスク名");
        column.setPreferredWidth(110);

        column = proptable.getColumn("次回変換時刻");
        column.setPreferredWidth(120);

        column = proptable.getColumn("状態");
        column.setPreferredWidth(70);

        column = proptable.getColumn("前回実行時刻");
        column.setPreferredWidth(150);

        column = proptable.getColumn("前回変換ログ");
        column.setPreferredWidth(150);

        column = proptable.getColumn("");
        column.setPreferredWidth(300);

		JTableHeader header = proptable.getTableHeader();
		// Reordering is off because proptable.setValueAt takes view column indexes; a dragged
		// column would make AppMain's writes land in the wrong place.
		header.setReorderingAllowed(false);
    }

    public void setupActions(){
    }

    class PropertyTableModel extends DefaultTableModel{
        PropertyTableModel(String[] columnNames, int rowNum){
            super(columnNames,rowNum);
        }
        /**
         * No cell is editable by the user; the program changes cells through setValueAt, which
         * this check does not block.
         */
        public boolean isCellEditable(int row, int col){
            return false;
        }
    }

    public void addRow(Vector rowData){
        model.addRow(rowData);
    }

	/*
	 * 既に存在する行へデータをセット(行がない、または列数を超える場合は無視)
	 */

    public void addRow(int row,Vector rowData){
        //既に存在する行へセットする場合は、入力データ件数をチェック
        if(model.getColumnCount()>=rowData.size() &&
           model.getRowCount()>row)
        {
             //同じ項目で上書き
            for( int i=0; i<rowData.size();i++){
                // With 6 columns and 2 rows, a call for row 2 or with a 7-element vector does
                // nothing; a shorter vector overwrites only the leading columns.
                model.setValueAt(rowData.get(i),row,i);
            }
        }
    }

    /**
     *	行数を返す
     */
    public int getRowCount(){
         return model.getRowCount();
    }

    public int getSelectedRow(){
         return  proptable.getSelectedRow();
    }

    public void insertRow(int row, Vector rowData){
        model.insertRow(row,rowData);
    }

    public void removeRow(int row){
        model.removeRow(row);
    }

    // Test
    public static void main(String[] args){
        JFrame frame = new JFrame();
        frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
        });
        // Test frame that shows the headers with no rows.
        PropertyTableWrapper ptable = new PropertyTableWrapper();
        frame.getContentPane().add(ptable);
        frame.setSize(600,400);
        frame.setVisible(true);
    }
}
