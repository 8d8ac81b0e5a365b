/*
 * Dialog asking whether a schedule starts from the event start or from a date typed into a text
 * field. Start sets isGo and hides the dialog. Cancel only hides it, and closing the window hides
 * and disposes it; neither changes isGo. When the dialog is modal, the caller's setVisible(true)
 * returns once it is hidden, and the caller then reads isGo, which radio button is selected and
 * the date text.
 */
package agc.tool.autoOut;

import agc.tool.capture.PropertyList;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 *  select schedule start date: from the start of the event or from a designated date.
 */


public class SelectStartDateJDialog extends JDialog {
    
    private ButtonGroup buttonGroup;
    private JPanel selectPanel;
    public JRadioButton fromStartDriveDate;
    public JRadioButton fromDesignateDate;
    public JTextField designateDateTextField;
    private JButton StartButton;
    private JButton CancelButton;
    private JLabel messageLabel;
    
    /** Creates new form */
    public SelectStartDateJDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        selectPanel = new JPanel();
        fromStartDriveDate = new JRadioButton();
        fromDesignateDate = new JRadioButton();
        designateDateTextField = new JTextField();
        StartButton = new JButton();
        CancelButton = new JButton();
        messageLabel = new JLabel();
        // Null layout: every component is placed by absolute setBounds calls, inside the 400x320
        // window size set at the end.
        getContentPane().setLayout(null);
        
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        
        selectPanel.setLayout(null);
        
        // The panel also uses a null layout, so its radio buttons and text field are positioned
        // relative to the panel's own corner.
        selectPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PropertyList.startDateSelectPanalTitle));
        fromStartDriveDate.setFont(new Font("SansSerif", Font.PLAIN, 10));
        fromStartDriveDate.setText(PropertyList.fromeventstart);
        selectPanel.add(fromStartDriveDate);
        fromStartDriveDate.setBounds(30, 30, 250, 25);
        
        fromDesignateDate.setFont(new Font("SansSerif", Font.PLAIN, 10));
        fromDesignateDate.setText(PropertyList.designatedatestart);
        selectPanel.add(fromDesignateDate);
        fromDesignateDate.setBounds(30, 60, 250, 25);
        
        designateDateTextField.setText("");
        selectPanel.add(designateDateTextField);
        // The date field is not disabled when the event-start option is chosen; its text stays
        // available to the caller either way.
        designateDateTextField.setBounds(130, 90, 130, 21);
        
        getContentPane().add(selectPanel);
        selectPanel.setBounds(40, 40, 310, 120);
        
        StartButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
        StartButton.setText("Start");
        StartButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                StartButtonActionPerformed(evt);
            }
        });
        
        getContentPane().add(StartButton);
        StartButton.setBounds(100, 260, 90, 27);
        
        CancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
        CancelButton.setText("Cancel");
        CancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CancelButtonActionPerformed(evt);
            }
        });
        
        getContentPane().add(CancelButton);
        CancelButton.setBounds(220, 260, 90, 27);
        
        messageLabel.setText(PropertyList.aboutEndDateMessage);
        messageLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
        getContentPane().add(messageLabel);
        messageLabel.setBounds(40, 180, 310, 60);
        
        // Grouping makes the two radio buttons mutually exclusive, and selecting the event-start
        // option gives a default so that one is selected from the start.
        buttonGroup.add(fromStartDriveDate);
        buttonGroup.add(fromDesignateDate);
        fromStartDriveDate.setSelected(true);
        setSize(400, 320);
    }
    
    
    private void CancelButtonActionPerformed(ActionEvent evt) {
        setVisible(false);
    }
    
    private void StartButtonActionPerformed(ActionEvent evt) {
        // isGo is only ever set to true here, so it stays true for the rest of this dialog's life.
        isGo = true;
        setVisible(false);
        
    }
    
    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }
    
    
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        new SelectStartDateJDialog(new JFrame(), true).show();
    }
    
    /**
     * False until Start is pressed; Cancel and closing the window leave it as it is.
     */
    public boolean isGo = false;
}
