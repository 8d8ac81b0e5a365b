// Stand-in for agcc.tools.csvDirect3.CSVDirectJFrame, the main window of the separate CSV-direct
// program (not in this tree). It only says so and shows the settings it was started with.
package agcc.tools.csvDirect3;

import java.awt.BorderLayout;

import javax.swing.JFrame;

/**
 * Main window of CSV direct.
 */
public class CSVDirectJFrame extends JFrame {

	public CSVDirectPanel csvpanel = new CSVDirectPanel();

	public CSVDirectJFrame() {
		super("CSV Direct");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		getContentPane().add(csvpanel, BorderLayout.CENTER);
	}

	/**
	 * Starts reading at once when the settings ask for it; this stand-in has nothing to start.
	 */
	public void autoStartCheck() {
		csvpanel.showSettings();
	}
}
