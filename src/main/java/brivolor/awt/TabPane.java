/*
 * Holds one tab's name, its component and whether it is enabled; the two-argument constructor
 * makes the tab enabled.
 */
package brivolor.awt;

import java.awt.Component;

class TabPane {
    Component myComponent;
    String myName;
    boolean enabled;

    public TabPane(String myName, Component myComponent) {
    	this(myName, myComponent, true);
    }
    
    public TabPane(String myName, Component myComponent, boolean enabled) {
    	this.myName = myName;
    	this.myComponent = myComponent;
    	this.enabled = enabled;
    }
}
