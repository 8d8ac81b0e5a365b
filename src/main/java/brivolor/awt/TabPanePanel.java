/*
 * Bordered card panel that keeps each tab's component under its name and shows one at a time;
 * selectPane switches to the card with that name.
 */
package brivolor.awt;

import java.awt.CardLayout;
import java.awt.Component;

public class TabPanePanel extends BorderPanel {
    CardLayout myLayout = new CardLayout();
    
    public TabPanePanel() {
        super(3);
        setSkipTop(true);
        setLayout(myLayout);
    }

    public void addPane(String name, Component comp) {
        add(name, comp);
    }

    public void selectPane(String paneName) {
        myLayout.show(this, paneName);
    }
}
