/*
 * Applet that places four image panels inside one bordered panel filling its centre. Each panel
 * has a different image resource, offset and border style.
 */
package brivolor.awt;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

public class ImageTest extends Applet {
    public void init() {
        setFont(new Font("Helvetica", Font.BOLD, 14));
        setBackground(Color.lightGray);
        BorderPanel topPanel = new BorderPanel(3);
        setLayout(new BorderLayout());

        topPanel.add(new ImagePanel("information.gif", 5, 3));
        topPanel.add(new ImagePanel("exclamation.gif", 15, 2));
        topPanel.add(new ImagePanel("question.gif", 25, 5));
        topPanel.add(new ImagePanel("stop.gif", 35, 4));

        add("Center", topPanel);
    }
}
