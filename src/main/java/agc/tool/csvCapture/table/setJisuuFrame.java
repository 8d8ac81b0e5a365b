/*
 * Shows a modal dialog that asks for a whole number from 0 to 3 and passes it to the parent plot
 * frame's execute method. The constructor builds, packs and shows the dialog itself, so creating
 * one blocks until the user sets or cancels. A valid entry calls execute, clears the field and
 * disposes the dialog. Anything else beeps and leaves the dialog open.
 */
package agc.tool.csvCapture.table;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class setJisuuFrame extends JDialog {
    Label title = new Label(PropertyList.xyindexSetIndexLabel);
    TextField jisuu = new TextField();
    Button set = new Button(PropertyList.xyindexSetButton);
    Button cancel = new Button(PropertyList.xyindexCancelButton);
    XYPlotJFrame parent;

    public setJisuuFrame(
            XYPlotJFrame parent) {
        super(parent, true);

        this.parent = parent;

        setBackground(Color.lightGray);

        getContentPane().setLayout(new GridLayout(3, 1, 5, 5));

        // 0:title
        getContentPane().add(title);
        // 1:jisuu
        getContentPane().add(jisuu);
        // 2:set,cancel
        Panel btnP = new Panel();
        btnP.setLayout(new FlowLayout());
        btnP.add(set);
        btnP.add(cancel);
        getContentPane().add(btnP);

        // pack sizes the window to the three grid rows. Because the dialog is modal,
        // setVisible(true) must stay last, after the listeners are attached, since it does not
        // return until the dialog is disposed.
        pack();
        ActionEvent myAction = new ActionEvent();
        set.addActionListener(myAction);
        cancel.addActionListener(myAction);
        setVisible(true);
    }

    class ActionEvent implements ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            Object s = e.getSource();
            if (s == set) setEvent(e);
            if (s == cancel) cancelEvent(e);
        }
    }

    void setEvent(java.awt.event.ActionEvent event) {
        int k;
        try {
            k = Integer.parseInt(jisuu.getText());
        } catch (NumberFormatException e) { // 正しく数値が入力されていない場合の処理
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        // An entry that parses but is outside 0 to 3, such as 4 or -1, replaces the title label
        // text and beeps. The field keeps its text so the user can correct it.
        if (k > 3 || k < 0) {
            title.setText("\u6b21\u6570\u306f0\u301c3\u307e\u3067\u3067\u3059\u3002");
            Toolkit.getDefaultToolkit().beep();
        } else {
            try {
                parent.execute(Integer.parseInt(jisuu.getText()));
                jisuu.setText("");
                dispose();
                this.setVisible(false);
            } catch (NumberFormatException e) { // 正しく数値が入力されていない場合の処理
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    void cancelEvent(java.awt.event.ActionEvent event) {
        // Clearing the field means a later showing of this dialog starts empty.
        jisuu.setText("");
        dispose();
        this.setVisible(false);
    }
}
