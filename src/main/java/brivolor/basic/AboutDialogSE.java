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
 * About box of SimpleTextEditor: names the program (its frame's title) and closes on OK.
 */
public class AboutDialogSE extends Dialog
{
    public AboutDialogSE(Frame parent, boolean modal)
    {
        super(parent, "About", modal);
        setLayout(new FlowLayout(FlowLayout.CENTER, 20, 15));
        titleLabel = new Label(parent.getTitle(), Label.CENTER);
        add(titleLabel);
        okButton = new Button("OK");
        add(okButton);
        setSize(260, 110);
        setLocationRelativeTo(parent);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) { dispose(); }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) { dispose(); }
        });
    }

    Label titleLabel;
    Button okButton;
}
