/*
 * Modal dialog that lets the user switch on a command to run after a CSV file is written, and type
 * that command. The checkbox and text field hold uncommitted edits, while isAfterCommand and
 * afterCommandName hold the committed values. Set copies the widgets into the fields and Cancel
 * copies the fields back into the widgets; both then hide the dialog. Because the dialog is modal,
 * setVisible(true) blocks the caller until a button hides it, after which the caller reads the two
 * public fields.
 */
package agc.tool.autoOut;

import agc.tool.capture.PropertyList;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 set the command line text that is executed after CSV is created. 
 */
public class AfterCommandDialog extends JDialog {
    /**
     * Committed state, changed only by the Set button; Cancel restores the widgets from it.
     */
    public boolean isAfterCommand = false;
    public String afterCommandName = "";
    JLabel commentLabel = new JLabel(PropertyList.autoExecuteAfterCommandTitle,
                                     JLabel.CENTER);
    public JCheckBox checkbox   = new JCheckBox(PropertyList.autoExecuteAfterCommand);
    public JTextField textfield = new JTextField("");
    public JButton setbutton    = new JButton(PropertyList.setting);
    public JButton cancelbutton = new JButton(PropertyList.cancel);


    public AfterCommandDialog(JFrame parent) {
        super(parent, true);
        // Null layout: every component is placed by the absolute setBounds calls below, sized for
        // the fixed 400x200 window.
        getContentPane().setLayout(null);
        setSize(400,200);
        setResizable(false);


        Font font = new Font("SansSerif", Font.PLAIN, 12);
        commentLabel.setFont(font);
        checkbox.setFont(font);
        textfield.setFont(font);
        setbutton.setFont(font);
        cancelbutton.setFont(font);

        getContentPane().add(commentLabel);
        commentLabel.setBounds(10,20,380,20);

        getContentPane().add(checkbox);
        checkbox.setBounds(60,60,300,20);

        getContentPane().add(textfield);
        textfield.setBounds(70,90,250,20);

        getContentPane().add(setbutton);
        setbutton.setBounds(90,135,100,25);

        getContentPane().add(cancelbutton);
        cancelbutton.setBounds(210,135,100,25);

        checkbox.addActionListener(new action());
        cancelbutton.addActionListener(new action());
        setbutton.addActionListener(new action());

        // Field initializers have already run, so isAfterCommand is false here and the text field
        // starts disabled; values assigned to the public fields after construction reach the
        // widgets only when Cancel is pressed.
        checkbox.setSelected(isAfterCommand);
        textfield.setEditable(isAfterCommand);
        textfield.setEnabled(isAfterCommand);
    }

    class action implements ActionListener{
        public void actionPerformed(ActionEvent event){
            Object object = event.getSource();
            //Checkbox
            if(object == checkbox){
                // Ticking the checkbox makes the command field editable; clearing it greys the
                // field out but keeps its text, so Set still stores that text.
                if(checkbox.isSelected()){
                    textfield.setEditable(true);
                    textfield.setBackground(Color.white);
                    textfield.setEnabled(true);
                } else{
                    textfield.setEditable(false);
                    textfield.setBackground(Color.lightGray);
                    textfield.setEnabled(false);
                }
            }
            //Cancel Button
            if(object == cancelbutton) {
                checkbox.setSelected(isAfterCommand);
                textfield.setText(afterCommandName);
                textfield.setEditable(isAfterCommand);
                textfield.setEnabled(isAfterCommand);
                setVisible(false);
            }

            //set Button
            if(object == setbutton) {
                isAfterCommand = checkbox.isSelected();
                afterCommandName = textfield.getText();
                setVisible(false);
            }
        }
    }

    public static void main(String argv[]) {
        JFrame f=new JFrame();
        AfterCommandDialog test=new AfterCommandDialog(f);
        test.setVisible(true);
    }
}
