// Stand-in for the settings panel of the separate CSV-direct program (agcc.tools.csvDirect3, not in
// this tree): holds the DB-extension settings that toolsMain.CSVDirect3Main gives it and shows them.
package agcc.tools.csvDirect3;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the settings CSV direct was started with.
 */
public class CSVDirectPanel extends JPanel {

	private boolean dbExtend = false;
	private int residualSampNumLimit = -1;
	private int addSize = -1;

	private final JLabel text = new JLabel();

	public CSVDirectPanel() {
		super(new BorderLayout());
		text.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		text.setVerticalAlignment(JLabel.TOP);
		add(text, BorderLayout.CENTER);
		showSettings();
	}

	/**
	 * Switches the DB extension on or off with the given limit of remaining samples and the
	 * size to add.
	 */
	public void setDBExtend(boolean dbExtend, int residualSampNumLimit, int addSize) {
		this.dbExtend = dbExtend;
		this.residualSampNumLimit = residualSampNumLimit;
		this.addSize = addSize;
		showSettings();
	}

	/**
	 * Switches the DB extension on or off with its default limit and size.
	 */
	public void setDBExtend(boolean dbExtend) {
		this.dbExtend = dbExtend;
		showSettings();
	}

	void showSettings() {
		String extend = !dbExtend ? "off"
				: residualSampNumLimit > 0 ? "on, " + residualSampNumLimit + ", " + addSize : "on (default setting)";
		text.setText("<html>The CSV direct program is not part of this build:<br>"
				+ "this window stands in for it.<br><br>"
				+ "DB extend: " + extend + "<br>"
				+ "Keihin migaki: " + Property.isKeihinMigakiIta + "<br>"
				+ "DB write off: " + Property.isDBWriteOff + "<br>"
				+ "Memory log save: " + Property.isMemoryLogSave + "</html>");
	}
}
