/*
 * Builds the write-process panel: a titled, bordered, scrollable table in the centre, a column of
 * four buttons on the right and a status label along the bottom. The table, buttons, panels and
 * status label are public fields so that subclasses and other classes can replace the table model
 * and attach behaviour; this class adds no listeners or data of its own. All components are
 * created and nested in jbInit, which the constructor runs once.
 */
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

public class PropertyTable extends JPanel {
    TitledBorder writeProcessBorder;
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

    BorderLayout statusPanelLayout = new BorderLayout();
    BorderLayout tablePanelLayout = new BorderLayout();
    BorderLayout mainPanelLayout = new BorderLayout();
    BorderLayout propertyTableLayout = new BorderLayout();
    /**
     * Nine rows in one column with 2 px horizontal and 5 px vertical gaps; only four buttons are
     * added, so they fill the top four of nine equal cells and stay short instead of stretching
     * over the full height.
     */
    GridLayout buttonPanelLayout = new GridLayout(9, 1, 2, 5);
    public PropertyTable() {
        enableEvents(64L);
        // Any exception from jbInit is only printed, so the constructor still returns, possibly
        // with a partly built panel.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        // The table must exist before the scroll pane is built around it below, or the pane would
        // have no view.
        proptable = new JTable();
        // Etched border with a white highlight and a grey shadow, carrying the panel title.
        writeProcessBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"書込みプロセス");
        this.setLayout(propertyTableLayout);
        mainPanel.setLayout(mainPanelLayout);
        scrollPane = new JScrollPane(proptable);
        tablePanel.setBorder(writeProcessBorder);
        tablePanel.setLayout(tablePanelLayout);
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
        // Fixed insets of 10 px at the top and 2 px elsewhere keep the buttons off the border.
        buttonPanel = new JPanel() {
            public Insets getInsets()
            {
                return new Insets(10, 2, 2, 2);
            }

        };
        buttonPanel.setLayout(buttonPanelLayout);
        statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        statusLabel.setText("status :");
        statusPanel.setLayout(statusPanelLayout);
        // A white viewport makes the area below the last row match the table cells.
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
