package agc.customer.htchz.gui;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The schedule form: the transfer mode (instant, every N seconds, daily, weekly, monthly; the
 * .psc stores its index in buttonGroup1), the period with its arrows, the constant, the time of
 * day, the week days and the day of the month.
 */
public class ScheduleInfo extends JPanel {
	public JRadioButton instRB = new JRadioButton("即時");
	public JRadioButton constRB = new JRadioButton("一定間隔");
	public JRadioButton everydayRB = new JRadioButton("毎日");
	public JRadioButton everyweekRB = new JRadioButton("毎週");
	public JRadioButton everymonthRB = new JRadioButton("毎月");
	public ButtonGroup buttonGroup1 = new ButtonGroup();
	public JCheckBox mondayCB = new JCheckBox("月");
	public JCheckBox tuesdayCB = new JCheckBox("火");
	public JCheckBox wednesdayCB = new JCheckBox("水");
	public JCheckBox thursdayCB = new JCheckBox("木");
	public JCheckBox fridayCB = new JCheckBox("金");
	public JCheckBox saturdayCB = new JCheckBox("土");
	public JCheckBox sundayCB = new JCheckBox("日");
	/** Lists the week days in order; they are ticked independently, so it does not group them. */
	public ButtonGroup buttonGroup2 = new ButtonGroup() {
		public void add(AbstractButton b) {
			buttons.addElement(b);
		}
	};
	public JButton startBackButton = new JButton("<");
	public JButton startForwardButton = new JButton(">");
	public JButton endBackButton = new JButton("<");
	public JButton endForwardButton = new JButton(">");
	public JTextField startTextField = new JTextField(18);
	public JTextField endTextField = new JTextField(18);
	public JTextField constValTextField = new JTextField(6);
	public JTextField hourTextField = new JTextField(3);
	public JTextField minTextField = new JTextField(3);
	public JLabel currentLabel = new JLabel();
	public JLabel numberOfDataLabel = new JLabel();
	public JComboBox dateCombo = new JComboBox();

	public ScheduleInfo() {
		setLayout(new GridLayout(7, 1));
		JPanel modes = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (JRadioButton b : new JRadioButton[] {instRB, constRB, everydayRB, everyweekRB, everymonthRB}) {
			buttonGroup1.add(b);
			modes.add(b);
		}
		add(modes);
		add(row(new JLabel("開始"), startTextField, startBackButton, startForwardButton));
		add(row(new JLabel("終了"), endTextField, endBackButton, endForwardButton));
		add(row(new JLabel("間隔[秒]"), constValTextField, new JLabel("時刻"), hourTextField, new JLabel(":"), minTextField, dateCombo));
		JPanel days = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (JCheckBox b : new JCheckBox[] {mondayCB, tuesdayCB, wednesdayCB, thursdayCB, fridayCB, saturdayCB, sundayCB}) {
			buttonGroup2.add(b);
			days.add(b);
		}
		add(days);
		add(row(currentLabel));
		add(row(numberOfDataLabel));
	}

	static JPanel row(javax.swing.JComponent... c) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (javax.swing.JComponent x : c) p.add(x);
		return p;
	}
}
