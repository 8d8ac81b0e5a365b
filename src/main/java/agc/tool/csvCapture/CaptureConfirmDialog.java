/*
 * Shows a Yes/No confirmation dialog, centred at a fixed size, with a message and a checkbox
 * labelled from PropertyList. The caller builds it and calls showConfirmDialog, and once the
 * dialog is hidden calls getReturnValue. The value is 0 after Yes and 1 after No or a window
 * close. Yes or No with the box ticked writes a flag file through WriteStringToFile. Closing the
 * window ignores the box and also disposes the dialog.
 */
package agc.tool.csvCapture;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import brivolor.File.WriteStringToFile;

/**
 * Dialog which show message and the YES and NO buttons.
 */
public class CaptureConfirmDialog extends JDialog {


    /**
     * Set to 0 by Yes and to 1 by No. Closing the window also sets it to 1.
     */
    private int retval;
    private JButton noButton;
    private JLabel messageLabel;
    private JButton yesButton;
    private JCheckBox dontShowAgainCheckBox;

    /** Creates new form */
    public CaptureConfirmDialog(java.awt.Frame parent, boolean modal) {
        // The modal flag decides whether showConfirmDialog blocks the caller until a choice is
        // made.
        super(parent, modal);
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        messageLabel = new JLabel();
        dontShowAgainCheckBox = new JCheckBox();
        yesButton = new JButton();
        noButton = new JButton();
        // With a null layout, each component appears only at the bounds set on it below.
        getContentPane().setLayout(null);

        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        messageLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10));
        getContentPane().add(messageLabel);
        messageLabel.setBounds(25, 40, 430, 100);

        dontShowAgainCheckBox.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10));
        dontShowAgainCheckBox.setText(PropertyList.afterThisMessageNotDisplay);
        getContentPane().add(dontShowAgainCheckBox);
        dontShowAgainCheckBox.setBounds(90, 150, 280, 23);

        yesButton.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        yesButton.setText("Yes");
        yesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yesButtonActionPerformed(evt);
            }
        });

        getContentPane().add(yesButton);
        yesButton.setBounds(140, 190, 55, 25);

        noButton.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        noButton.setText("No");
        noButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noButtonActionPerformed(evt);
            }
        });

        getContentPane().add(noButton);
        noButton.setBounds(260, 190, 51, 25);


        // The size computed by pack is replaced by the fixed setSize in showConfirmDialog.
        pack();
    }

    /**
     * Show confirm dialog.
     *
     * @param message Show message.
     * @param title Title of this dialog.
     */
    public void showConfirmDialog(String message, String title) {
        setTitle(title);
        messageLabel.setText(message);
        // Centres the dialog on the screen. For a 1920x1080 screen, x = (1920-471)/2 = 724 and y =
        // (1080-253)/2 = 413 after integer division.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().
            getScreenSize();
        setSize(new java.awt.Dimension(471, 253));
        setLocation( (int) (screenSize.getWidth() - 471) / 2,
                    (int) (screenSize.getHeight() - 253) / 2);
        // When the dialog is modal, this call returns only after a button or a window close hides
        // the dialog.
        setVisible(true);

    }

    /**
     * Returns 0 before any choice, because an int field starts at 0.
     */
    public int getReturnValue() {
        return retval;
    }

    /**
     * Writes the flag file only when the checkbox is ticked. Unticking it never removes a file
     * written earlier.
     */
    private void jcheckjudge() {
        if(dontShowAgainCheckBox.isSelected()) {
            WriteStringToFile wstf = new WriteStringToFile();
            wstf.OpenFile("image/captureUnDisplay.flag");
            wstf.add("Not display");
            wstf.close();
        }
    }
    /**
     * retval is set before hiding because a modal caller resumes inside setVisible(false) and
     * reads it right away.
     */
    private void noButtonActionPerformed(java.awt.event.ActionEvent evt) {
        retval = 1;
        jcheckjudge();
        setVisible(false);
    }

    /**
     * Sets 0 for Yes and applies the checkbox before hiding, in the same order as the No handler.
     */
    private void yesButtonActionPerformed(java.awt.event.ActionEvent evt) {
        retval = 0;
        jcheckjudge();
        setVisible(false);
    }



    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        // Counts a window close as No without looking at the checkbox. Unlike the buttons, it also
        // disposes the dialog.
        retval = 1;
        setVisible(false);
        dispose();
    }

    /**
     * Not used this method.
     *
     * @param args the command line arguments
     */
    public static void main(String args[]) {
    }

}
