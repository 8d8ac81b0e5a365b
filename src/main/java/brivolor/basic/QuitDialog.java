package brivolor.basic;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*
 * Asks whether to quit: Yes closes the parent frame and ends the program, No closes the dialog.
 */
public class QuitDialog extends Dialog
{
    public QuitDialog(Frame parent, boolean modal)
    {
        super(parent, "Quit", modal);
        setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
        add(new Label("Do you really want to quit?"));
        yesButton = new Button("Yes");
        add(yesButton);
        noButton = new Button("No");
        add(noButton);
        setSize(260, 110);
        setLocationRelativeTo(parent);
        yesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
                getParent().setVisible(false);
                ((Frame)getParent()).dispose();
                System.exit(0);
            }
        });
        noButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) { dispose(); }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) { dispose(); }
        });
    }

    Button yesButton;
    Button noButton;
}
