package agc.customer.htchz.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

/**
 * Base panel: a titled table on the left, a column of four buttons on the right, and a status line
 * below. Subclasses set the table's model.
 */
public class PropertyTable extends JPanel {
    TitledBorder titledBorder1;
    /**
     * Eight columns, the last with an empty header.
     */
    String[] columnNames = {
      "設定名",
      "収録元データベース",
      "Center/Site",
      "書込み先",
      "前回実行時刻",
      "状態",
      "リトライ数",
      ""
    };

    Object[][] data = {
        {"A", "", "", "", "", "", "", ""},
        {"B", "", "", "", "", "", "", ""},
        {"C", "", "", "", "", "", "", ""},
        {"D", "", "", "", "", "", "", ""},
        {"E", "", "", "", "", "", "", ""},
        {"F", "", "", "", "", "", "", ""}
      };

    public JPanel mainPanel = new JPanel();
    public JTable proptable;

    public JPanel tablePanel = new JPanel();
    public JScrollPane scrollPane;

    public JButton setButton = new JButton();
    public JButton delButton = new JButton();
    public JButton startButton = new JButton();
    public JButton stopButton = new JButton();

    public JPanel buttonPanel;
    public JLabel statusLabel = new JLabel();
    public JPanel statusPanel = new JPanel();

    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    /**
     * With the rows fixed at 9, the four buttons fill only the top four cells, so each stays about
     * a ninth of the panel's height instead of stretching.
     */
    GridLayout gridLayout1 = new GridLayout(9, 1, 2, 5);
    public PropertyTable() {
        enableEvents(64L);
        try {
            // On failure the trace is printed and construction goes on, so the panel may be only
            // partly laid out.
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        proptable = new JTable();
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"書込みプロセス");
        this.setLayout(borderLayout4);
        mainPanel.setLayout(borderLayout3);
        scrollPane = new JScrollPane(proptable);
        tablePanel.setBorder(titledBorder1);
        tablePanel.setLayout(borderLayout2);
        delButton.setText("設定削除");
        delButton.setMargin(new Insets(2, 2, 2, 2));
        delButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        startButton.setText("プロセス開始");
        startButton.setMargin(new Insets(2, 2, 2, 2));
        startButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        setButton.setText("設定追加");
        setButton.setMargin(new Insets(2, 2, 2, 2));
        setButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        stopButton.setText("プロセス停止");
        stopButton.setMargin(new Insets(2, 2, 2, 2));
        stopButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        buttonPanel = new JPanel() {
            public Insets getInsets()
            {
                // Adds 10 pixels above the first button, and 2 pixels on the other sides.
                return new Insets(10, 2, 2, 2);
            }

        };
        buttonPanel.setLayout(gridLayout1);
        statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        statusLabel.setText("status :");
        statusPanel.setLayout(borderLayout1);
        scrollPane.getViewport().setBackground(Color.white);
        this.add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(tablePanel, BorderLayout.CENTER);
        tablePanel.add(scrollPane, BorderLayout.CENTER);
        scrollPane.getViewport().add(proptable, null);
        mainPanel.add(buttonPanel, BorderLayout.EAST);
        buttonPanel.add(setButton, null);
        buttonPanel.add(delButton, null);
        buttonPanel.add(startButton, null);
        buttonPanel.add(stopButton, null);
        mainPanel.add(statusPanel, BorderLayout.SOUTH);
        statusPanel.add(statusLabel, BorderLayout.CENTER);
    }
}
