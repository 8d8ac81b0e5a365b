package agc.customer.htchz.gui;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The database form: output to a DB or to CSV, center or site DB, the input DB and the output
 * path with their reference buttons, the layer and the retry count.
 */
public class DatabaseInfo extends JPanel {
	public JRadioButton writeButton = new JRadioButton("DB書込");
	public JRadioButton csvButton = new JRadioButton("CSV出力");
	public JRadioButton centerButton = new JRadioButton("センター");
	public JRadioButton siteButton = new JRadioButton("サイト");
	public ButtonGroup formatGroup = new ButtonGroup();
	public ButtonGroup dbGroup = new ButtonGroup();
	public JTextField inputTextField = new JTextField(24);
	public JTextField outputTextField = new JTextField(24);
	public JButton inputRefButton = new JButton("参照");
	public JButton outputRefButton = new JButton("参照");
	public JComboBox layerCombo = new JComboBox();
	public JComboBox retryCombo = new JComboBox();

	public DatabaseInfo() {
		setLayout(new GridLayout(5, 1));
		formatGroup.add(writeButton);
		formatGroup.add(csvButton);
		dbGroup.add(centerButton);
		dbGroup.add(siteButton);
		add(ScheduleInfo.row(writeButton, csvButton));
		add(ScheduleInfo.row(centerButton, siteButton));
		add(ScheduleInfo.row(new JLabel("入力"), inputTextField, inputRefButton));
		add(ScheduleInfo.row(new JLabel("出力"), outputTextField, outputRefButton));
		add(ScheduleInfo.row(new JLabel("階層"), layerCombo, new JLabel("リトライ"), retryCombo));
	}
}
