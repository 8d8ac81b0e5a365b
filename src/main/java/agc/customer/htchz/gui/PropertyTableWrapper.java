/*
 * Specialises PropertyTable into a read-only table that starts empty, with fixed column widths and
 * columns that cannot be reordered. The superclass constructor builds the layout first; this
 * constructor then swaps in its own model and sizes the columns. The row methods delegate to that
 * model, so callers add, overwrite, insert and remove rows by model index, and main shows the
 * panel alone in a frame.
 */
package agc.customer.htchz.gui;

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
     * This field hides PropertyTable.columnNames; setup looks columns up by these exact strings,
     * and JTable.getColumn throws IllegalArgumentException when a name does not match a header.
     */
    String[] columnNames = {
      "設定名",
      "収録元データベース",
      "center/site",
      "書込み先",
      "前回実行時刻",
      "状態",
      "リトライ数",
      ""
    };

    TableColumn column;

    PropertyTableModel model;

    public PropertyTableWrapper()
    {
        setup();
        setupActions();
    }
    public void setup()
    {
        model = new PropertyTableModel(columnNames, 0);
        proptable.setModel(model);
        // With auto-resize off the preferred widths below add up to 70+180+70+200+200+70+100+300 =
        // 1190 px, so a narrower view scrolls horizontally.
        proptable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        column = proptable.getColumn("設定名");
        column.setPreferredWidth(70);
        column = proptable.getColumn("収録元データベース");
        column.setPreferredWidth(180);
        column = proptable.getColumn("center/site");
        column.setPreferredWidth(70);
        column = proptable.getColumn("書込み先");
        column.setPreferredWidth(200);
        column = proptable.getColumn("前回実行時刻");
        column.setPreferredWidth(200);
        column = proptable.getColumn("状態");
        column.setPreferredWidth(70);
        column = proptable.getColumn("リトライ数");
        column.setPreferredWidth(100);
        column = proptable.getColumn("");
        column.setPreferredWidth(300);

        JTableHeader header = proptable.getTableHeader();
        // With reordering off, view column positions stay equal to model indexes.
        header.setReorderingAllowed(false);
    }
    public void setupActions()
    {
    }
    public void addRow(Vector rowData)
    {
         model.addRow(rowData);
    }
    /**
     * Overwrites the cells of an existing row in place rather than adding one; a vector with more
     * values than there are columns, or a row index at or beyond the row count, changes nothing,
     * and a three-value vector updates only columns 0 to 2.
     */
    public void addRow(int row, Vector rowData)
    {
        if(model.getColumnCount() >= rowData.size()
           && model.getRowCount() > row)
        {
            for(int i=0; i < rowData.size(); i++)
                model.setValueAt(rowData.get(i), row, i);
        }
    }
    public int getRowCount()
    {
        return model.getRowCount();
    }
    public int getSelectedRow()
    {
        return proptable.getSelectedRow();
    }
    public void insertRow(int row, Vector rowData)
    {
        model.insertRow(row, rowData);
    }
    public void removeRow(int row)
    {
        model.removeRow(row);
    }
    class PropertyTableModel extends DefaultTableModel
    {
        PropertyTableModel(String[] columnNames, int rowNum)
        {
            super(columnNames, rowNum);
        }
        /**
         * Every cell is read-only, so rows change only through the methods above.
         */
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }
    }
    /**
     * Standalone preview: opens the empty table in a 600 by 400 frame and exits the JVM when the
     * window closes.
     */
    public static void main(String[] args)
    {
        JFrame frame = new JFrame();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }
          }
        );
        PropertyTableWrapper ptable = new PropertyTableWrapper();

        frame.getContentPane().add(ptable);
        frame.setSize(600, 400);
        frame.setVisible(true);
    }
}
