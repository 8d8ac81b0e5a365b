/*
 * Opens a standalone frame holding an editable JTable inside a scroll pane, with ten columns
 * headed "No.1" to "No.10". main shows it at 550 by 450 and exits on close. addRow appends rows to
 * the same model the table displays.
 */
package agc.tool.csvCapture.table;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class sampleTable extends JFrame {
    int ColumnNumber = 10;

    Container pane;

    DefaultTableModel model;
    JTable table;

    String[] header = new String[ColumnNumber];
    JPanel cPanel = new JPanel();

    public static void main(String[] argv) {
        sampleTable frame = new sampleTable("Htm117");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(550, 450);
        frame.setVisible(true);
    }

    public sampleTable(String title) {
        super(title);
        pane = getContentPane();
        pane.setLayout(new BorderLayout());

        buildTableModel(header, 100);
    }

    /**
     * The passed header array is overwritten with the generated titles. The second argument is
     * used as the model's initial row count, so the constructor starts with 100 empty rows.
     */
    public void buildTableModel(String[] header, int column) {
        for (int i = 0; i < ColumnNumber; i++) {
            header[i] = "No." + (i + 1);
        }
        model = new DefaultTableModel(header, column);
        table = new JTable(model);
        // With auto-resize off, columns keep their own widths, and the scroll pane scrolls
        // sideways when they are wider than the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);

        JScrollPane scroll = new JScrollPane(table);
        pane.add(scroll, BorderLayout.CENTER);
    }

    public void addRow(String[] row) {
        model.addRow(row);
    }
}
