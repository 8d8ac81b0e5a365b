/*
 * Tabbed container with a TabStrip in the north and a TabPanePanel of cards in the centre. The
 * strip is built around the card panel, and adding, selecting, enabling and disabling tabs are all
 * passed to the strip. Action events reaching this panel go to the listeners combined by the
 * multicaster.
 */
package brivolor.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TabPanel extends BorderPanel {
	
    protected ActionListener actionListener = null;
    protected TabPanePanel panePanel = new TabPanePanel();
    /**
     * Field initialisers run in order, so panePanel exists before the strip that receives it is
     * built.
     */
    protected TabStrip selector = new TabStrip(panePanel);

    public TabPanel() {
        super(0);
        setSkipTop(true);
        setLayout(new BorderLayout());
        add("North", selector);
        add("Center", panePanel);
        // Action events must be enabled for processEvent to receive them.
        enableEvents(AWTEvent.ACTION_EVENT_MASK);
    }

    public void addPane(String name, Component comp) {
        selector.addPane(name, comp);
    }

    public void selectPane(String name) {
        selector.selectPane(name);
    }
    
	public void enablePane(String paneName) {
		selector.enablePane(paneName);
	}
	
	public void disablePane(String paneName) {
		selector.disablePane(paneName);
	}

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    public void processEvent(AWTEvent e) {
        if (e instanceof ActionEvent) {
            // At least one listener must be added before an ActionEvent arrives, since
            // actionListener stays null until then.
            actionListener.actionPerformed((ActionEvent) e);
        } else {
            super.processEvent(e);
        }
    }
}
