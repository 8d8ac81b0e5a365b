package agc.pleasure.view;

import static org.junit.Assert.*;

import java.awt.Component;

import org.junit.Test;

/** The VerticalFlowLayout panels stack their rows top-down without overlap. */
public class SelectDBPanelTest {

    private static void stacked(Component upper, Component lower) {
        assertTrue(upper.getHeight() > 0);
        assertTrue(lower.getY() >= upper.getY() + upper.getHeight());
    }

    @Test
    public void rowsAreStacked() {
        SelectDBPanel p = new SelectDBPanel();
        p.setSize(400, 300);
        p.setInsets(2, 2, 2, 5);
        p.setup();
        p.doLayout();
        p.buttonPanel.doLayout();
        p.textPanel.doLayout();
        stacked(p.demoData, p.registData);
        assertTrue(p.demoData.getX() >= 100);
        assertTrue(p.buttonPanel.getHeight() >= p.registData.getY() + p.registData.getHeight());
        stacked(p.textPanel.getComponent(0), p.textPanel.getComponent(1));
        stacked(p.textPanel.getComponent(1), p.textPanel.getComponent(2));
    }
}
