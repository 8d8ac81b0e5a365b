/*
 * Builds the panel that AppMain shows: a table inside an etched, titled border in the centre, a
 * column of buttons on the right and a status label below. The constructor calls jbInit once to
 * lay this out and prints any exception instead of passing it on. Fields are public so the
 * subclass and the frame can reach the table, buttons and label directly.
 */
package agc.customer.sanyou;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

public class PropertyTable extends JPanel
{

TitledBorder writeProcessBorder;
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
 * Four rows with 2 px horizontal and 5 px vertical gaps; only start and stop are added, so the
 * lower two cells stay empty.
 */
GridLayout buttonPanelLayout = new GridLayout(4,1,2,5);

    public PropertyTable(){
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try{
            jbInit();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception{
        // The table must exist before the scroll pane wraps it.
        proptable = new JTable();

        writeProcessBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"書込みプロセス");
        setLayout(propertyTableLayout);
        mainPanel.setLayout(mainPanelLayout);
        scrollPane = new JScrollPane(proptable);
        tablePanel.setBorder(writeProcessBorder);
        tablePanel.setLayout(tablePanelLayout);

        proptable.setGridColor(Color.white);
        startButton.setText("プロセス開始");
        startButton.setMargin(new Insets(2,2,2,2));
        startButton.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
        stopButton.setText("プロセス停止");
        stopButton.setMargin(new Insets(2,2,2,2));
        stopButton.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
        // Fixed insets give the buttons a 10 px gap at the top and 2 px on the other sides.
        buttonPanel = new JPanel(){
                public Insets getInsets(){
                    return new Insets(10,2,2,2);}
        };
        buttonPanel.setLayout(buttonPanelLayout);

        statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        statusLabel.setText("status :");
        statusPanel.setLayout(statusPanelLayout);

        // A white viewport makes the empty area under the rows match the white grid.
        scrollPane.getViewport().setBackground(Color.white);
        add(mainPanel, BorderLayout.CENTER);
            mainPanel.add(tablePanel,BorderLayout.CENTER);
                tablePanel.add(scrollPane,BorderLayout.CENTER);
                scrollPane.getViewport().add(proptable, null);
            mainPanel.add(buttonPanel,BorderLayout.EAST);
                buttonPanel.add(startButton,null);
                buttonPanel.add(stopButton,null);
            mainPanel.add(statusPanel,BorderLayout.SOUTH);
                statusPanel.add(statusLabel, BorderLayout.CENTER);

    }

    /**
     * Standalone preview of the layout.
     */
    public static void main(String argv[]){
        JFrame frame = new JFrame();
        frame.getContentPane().add(new PropertyTable());
        frame.setSize(500,300);
        frame.setVisible(true);
    }

}
