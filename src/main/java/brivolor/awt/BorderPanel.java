package brivolor.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A Panel that draws a border around its children. getInsets reports the border, so layouts
 * keep the children inside it. With skipTop set the top edge is left open (and takes no room),
 * as under a TabStrip.
 * Styles: 0 a one-pixel line, 1 raised, 2 lowered, 3 etched in, 4 etched out, 5 none.
 */
public class BorderPanel extends Panel {
    public static final int PLAIN = 0;
    public static final int RAISED = 1;
    public static final int LOWERED = 2;
    public static final int ETCHED_IN = 3;
    public static final int ETCHED_OUT = 4;
    public static final int NONE = 5;

    protected int style;
    protected boolean skipTop = false;

    public BorderPanel() {
        this(PLAIN);
    }

    public BorderPanel(int style) {
        this.style = style;
    }

    public void setSkipTop(boolean skipTop) {
        this.skipTop = skipTop;
        invalidate();
        repaint();
    }

    /** Width of the border in pixels. */
    protected int getThickness() {
        switch (style) {
        case NONE:
            return 0;
        case PLAIN:
            return 1;
        default:
            return 2;
        }
    }

    public Insets getInsets() {
        int t = getThickness();
        return new Insets(skipTop ? 0 : t, t, t, t);
    }

    public void paint(Graphics g) {
        super.paint(g);
        Dimension d = getSize();
        int w = d.width - 1;
        int h = d.height - 1;
        Color bg = getBackground();
        if (bg == null) bg = Color.lightGray;
        Color light = Color.white;
        Color dark = bg.darker();
        Color old = g.getColor();

        switch (style) {
        case PLAIN:
            drawBox(g, Color.darkGray, Color.darkGray, 0, 0, w, h);
            break;
        case RAISED:
            drawBox(g, light, Color.darkGray, 0, 0, w, h);
            drawBox(g, bg.brighter(), dark, 1, 1, w - 2, h - 2);
            break;
        case LOWERED:
            drawBox(g, Color.darkGray, light, 0, 0, w, h);
            drawBox(g, dark, bg.brighter(), 1, 1, w - 2, h - 2);
            break;
        case ETCHED_IN:
            drawBox(g, dark, dark, 0, 0, w - 1, h - 1);
            drawBox(g, light, light, 1, 1, w - 1, h - 1);
            break;
        case ETCHED_OUT:
            drawBox(g, light, light, 0, 0, w - 1, h - 1);
            drawBox(g, dark, dark, 1, 1, w - 1, h - 1);
            break;
        default:
            break;
        }
        g.setColor(old);
    }

    /** Draws a rectangle from (x1,y1) to (x2,y2): top and left in c1, bottom and right in c2. */
    protected void drawBox(Graphics g, Color c1, Color c2, int x1, int y1, int x2, int y2) {
        g.setColor(c1);
        if (!skipTop) g.drawLine(x1, y1, x2, y1);
        g.drawLine(x1, y1, x1, y2);
        g.setColor(c2);
        g.drawLine(x1, y2, x2, y2);
        g.drawLine(x2, y1, x2, y2);
    }
}
