package agc.pleasure.gui;

import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Reports a fixed 20-pixel inset on every side, giving children that padding.
 */
public class BorderedPanel extends JPanel {

	public Insets getInsets(){
		return new Insets(20,20,20,20);
	}
}
