/*
 * Shows a fixed-size dialog whose scroll pane holds a two-column, read-only InfoJTable headed by
 * the item and value captions from PropertyList. Callers fill the public table through its own
 * methods. The OK button hides the dialog through DBInfoDialog_OKButton_actionAdapter, so the
 * window and its rows stay available to be shown again.
 */
package agc.pleasure.TrendGraph.DBInfo;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DBInfoDialog extends JDialog  {
  JPanel mainPanel = new JPanel();
  JScrollPane tableScrollPane = new JScrollPane();
  String[] columnNames = {PropertyList.item, PropertyList.value};
  public InfoJTable table = new InfoJTable(columnNames);
  JButton OKButton = new JButton();


    public DBInfoDialog(TrendGraph trendgraph,String title, boolean modal){
      super(trendgraph,title,modal);
      // The trendgraph field's null initializer runs before this body, so this assignment is what
      // keeps the owner.
      this.trendgraph = trendgraph;
      try {
        jbInit();
        setSize(500,300);
        setResizable(false);
      }
      catch(Exception ex) {
        ex.printStackTrace();
      }
    }



  public DBInfoDialog() {
    this(null,"",false);
  }

  private void jbInit() throws Exception {
    // With a null layout, every child relies on the absolute bounds set below.
    mainPanel.setLayout(null);
    tableScrollPane.setBounds(new Rectangle(19, 33, 450, 182));
    OKButton.setBounds(new Rectangle(222, 236, 73, 25));
    OKButton.setText("OK");
    OKButton.addActionListener(new DBInfoDialog_OKButton_actionAdapter(this));
    getContentPane().add(mainPanel);
    mainPanel.add(tableScrollPane, null);
    mainPanel.add(OKButton, null);
    tableScrollPane.getViewport().add(table,null);
  }
  void OKButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);
  }

  public static void main(String[] argv) {
    DBInfoDialog test = new DBInfoDialog(null,"",true);
    test.setVisible(true);
  }

  TrendGraph trendgraph = null;
}
