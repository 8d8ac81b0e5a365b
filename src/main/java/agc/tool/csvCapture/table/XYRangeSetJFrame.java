/*
 * Shows a modal dialog where the user types the X and Y axis minimum, maximum and division count
 * for the parent XY plot. The caller fills the six fields through setXaxisValue and setYaxisValue
 * before showing the dialog. Set parses all six fields and, only if every one parses, writes them
 * into the parent's xypc fields, repaints it and disposes the dialog. Cancel disposes the dialog
 * without touching the parent.
 */
package agc.tool.csvCapture.table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class XYRangeSetJFrame extends JDialog {
    Container pane;
    JPanel jpanel = new JPanel();

    JTextField xmin = new JTextField("xmin");
    JTextField xmax = new JTextField("xmax");
    JTextField ymin = new JTextField("ymin");
    JTextField ymax = new JTextField("ymax");
    JTextField xdiv = new JTextField("xdiv");
    JTextField ydiv = new JTextField("ydiv");
    JLabel Xaxis = new JLabel("X-Axis");
    JLabel Yaxis = new JLabel("Y-Axis");
    JLabel min = new JLabel("Min");
    JLabel max = new JLabel("Max");
    JLabel Division = new JLabel("Division");
    JLabel empty = new JLabel("  ");

    JPanel btmPanel = new JPanel();
    JButton set = new JButton("Set");
    JButton cancel = new JButton("cancel");

    XYPlotJFrame parent;

    XYRangeSetJFrame(String title, XYPlotJFrame p) {
        // Passing true makes the dialog modal on the plot frame, so a caller's setVisible(true)
        // blocks until Set or Cancel disposes it.
        super(p, title, true);

        ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
        if (icon != null) {
            setIconImage(icon.getImage());
        }
        parent = p;
        pane = getContentPane();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // The 3 by 4 grid fills in add order: a header row, then the X row and the Y row, each a
        // label followed by the min, max and division fields.
        jpanel.setLayout(new GridLayout(3, 4));
        jpanel.add(new JLabel(" "));
        jpanel.add(new JLabel("Min"));
        jpanel.add(new JLabel("Max"));
        jpanel.add(new JLabel("Divison"));

        jpanel.add(Xaxis);
        jpanel.add(xmin);
        jpanel.add(xmax);
        jpanel.add(xdiv);
        jpanel.add(Yaxis);
        jpanel.add(ymin);
        jpanel.add(ymax);
        jpanel.add(ydiv);

        btmPanel.setLayout(new FlowLayout());
        btmPanel.add(set);
        btmPanel.add(cancel);

        ActionEvent myaction = new ActionEvent();
        set.addActionListener(myaction);
        cancel.addActionListener(myaction);

        pane.add(jpanel, BorderLayout.CENTER);
        pane.add(btmPanel, BorderLayout.SOUTH);

        setSize(350, 150);
    }

    /**
     * Concatenation with "" turns the numbers into text, so 0.5f shows as "0.5" and 10 as "10",
     * which set_ActionPerformed later parses back.
     */
    public void setXaxisValue(float min, float max, int div) {
        xmin.setText("" + min);
        xmax.setText("" + max);
        xdiv.setText("" + div);
    }

    public void setYaxisValue(float min, float max, int div) {
        ymin.setText("" + min);
        ymax.setText("" + max);
        ydiv.setText("" + div);
    }

    /**
     * One listener instance serves both buttons and tells them apart by comparing the event source
     * with the button fields.
     */
    class ActionEvent implements ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object object = event.getSource();
            if (object == set)
                set_ActionPerformed(event);
            if (object == cancel) {
                setVisible(false);
                dispose();
            }
        }
    }

    void set_ActionPerformed(java.awt.event.ActionEvent event) {
        float Xmax, Xmin, Ymax, Ymin;
        int Xdiv, Ydiv;
        // All six fields are parsed before any is assigned, so one bad entry, such as "abc" in
        // ydiv, beeps, prints the exception and leaves both the plot and the dialog unchanged.
        try {
            Xmax = Float.valueOf(xmax.getText()).floatValue();
            Xmin = Float.valueOf(xmin.getText()).floatValue();
            Ymax = Float.valueOf(ymax.getText()).floatValue();
            Ymin = Float.valueOf(ymin.getText()).floatValue();
            // Divisions must be whole numbers, so "5.0" fails here and is rejected just like text.
            Xdiv = Integer.parseInt(xdiv.getText());
            Ydiv = Integer.parseInt(ydiv.getText());
        } catch (NumberFormatException e) {
            Toolkit.getDefaultToolkit().beep();
            System.out.println(e.toString());
            return;
        }
        parent.xypc.xmindata = Xmin;
        parent.xypc.xmaxdata = Xmax;
        parent.xypc.ymindata = Ymin;
        parent.xypc.ymaxdata = Ymax;
        parent.xypc.xDiv = Xdiv;
        parent.xypc.yDiv = Ydiv;
        parent.xypc.repaint();
        setVisible(false);
        dispose();
    }
}
