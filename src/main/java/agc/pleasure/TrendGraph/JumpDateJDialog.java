/*
 * A small Swing dialog that asks for a date string and passes it to the owning TrendGraph's
 * setJumpDate. Jump validates the text and stays open on any error, showing a message. Cancel just
 * hides the dialog. Listeners are attached through separate adapter classes that forward to the
 * two handler methods.
 */
package agc.pleasure.TrendGraph;

import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JumpDateJDialog extends JDialog {
    JPanel mainPanel = new JPanel();

    JLabel TitleLabel = new JLabel();
    public JTextField dateTextField = new JTextField();
    JButton JumpButton = new JButton();
    JButton CancelButton = new JButton();
    
    TrendGraph parent;

    public JumpDateJDialog(TrendGraph parent, String title, boolean modal) {
        super(parent, title, modal);
        this.parent = parent;
        try {
            // Setup errors are printed rather than thrown, so the dialog is still created even if
            // jbInit fails.
            jbInit();
            setSize(300, 150);
            setResizable( false );
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setTitleLabel( String title ){
        this.TitleLabel.setText( title );
    }

    private void jbInit() throws Exception {
        // A null layout means every component is placed by the explicit bounds set below.
        mainPanel.setLayout(null);
        TitleLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        TitleLabel.setText( PropertyList.jumpDateDialogTitle );
        TitleLabel.setBounds(new Rectangle(10, 17, 260, 15));
        dateTextField.setFont(new Font("SansSerif", Font.PLAIN, 11));
        dateTextField.setText("");
        dateTextField.setBounds(new Rectangle(55, 40, 179, 21));
        JumpButton.setBounds(new Rectangle(45, 72, 83, 25));
        JumpButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
        JumpButton.setMargin(new Insets(0, 0, 0, 0));
        JumpButton.setText( PropertyList.jumpDateDialogJumpButtonTitle );
        JumpButton.addActionListener(new JumpDateJDialog_JumpButton_actionAdapter(this));
        CancelButton.setBounds(new Rectangle(162, 72, 83, 25));
        CancelButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
        CancelButton.setMargin(new Insets(0, 0, 0, 0));
        CancelButton.setText( PropertyList.cancelButtonTitle );
        CancelButton.addActionListener(new JumpDateJDialog_CancelButton_actionAdapter(this));
        getContentPane().add(mainPanel);
        mainPanel.add(TitleLabel, null);
        mainPanel.add(dateTextField, null);
        mainPanel.add(JumpButton, null);
        mainPanel.add(CancelButton, null);
    }

    void JumpButton_actionPerformed(ActionEvent e) {
        System.out.println("Jump");
        // Whitespace-only input counts as empty and is rejected before setJumpDate is called.
        if( this.dateTextField.getText().trim().equals("") ){
            Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog( this, "空白です。", "Error", JOptionPane.ERROR_MESSAGE );
        }else{
            try{
                // The dialog hides only if setJumpDate returns normally. A ParseException shows a
                // format error, and an IOException shows the exception text.
                this.parent.setJumpDate( this.dateTextField.getText().trim() );
                this.setVisible(false);
            }catch( ParseException pe ){
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog( this, "フォーマットが適切ではありません。", "Error", JOptionPane.ERROR_MESSAGE );
            }catch( IOException ie ){
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog( this, ie.toString(), "Error", JOptionPane.ERROR_MESSAGE );
            }
        }
    }

    void CancelButton_actionPerformed(ActionEvent e) {
        this.setVisible(false);
    }

}
