/*
 * Panel for entering two search values, each paired with a comparison choice, joined by And or Or.
 * It holds two pairs of comparison combo boxes, numeric and date, and only one pair is placed on
 * the panel at a time. setDateSearchMode swaps the pairs into the same positions. setAllEnabled
 * toggles every input control, including the pair that is not currently shown. All components are
 * public fields for callers to read or change.
 */
package agc.tool.search;

import agc.tool.capture.PropertyList;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * <p>
 * タイトル: setConditionPanel
 * </p>
 * <p>
 * 説明: 検索条件設定用パネル。
 * 二つ設置できる。後は真偽値。
 * </p>
 */
public class setConditionPanel
	extends JPanel
{
	/**
	 * Static choice arrays, shared by every panel instance and used as the items of the numeric
	 * and date combo boxes.
	 */
	public static String[] judgeFunction = PropertyList.judgeFunctionValueString;
	public static String[] judgeFunctionDate = PropertyList.judgeFunctionDateString;


	/**
	 * True while the date combo boxes occupy the condition slots instead of the numeric ones.
	 */
	public boolean isDateMode = false;

	public setConditionPanel()
	{
		isDateMode = false;
		initComponents();
	}//end constractFunction


	public void setDateSearchMode(boolean isDateMode)
	{
		this.isDateMode = isDateMode;

		// The pair that is removed keeps its selection, so switching back restores the earlier
		// choice. The bounds are set again because the layout is null.
		if(this.isDateMode){
			//数値
			remove(condition1JComboBox);
			//日付
			add(condition1JComboBoxDate);

			//数値
			remove(condition2JComboBox);
			//日付
			add(condition2JComboBoxDate);

			condition1JComboBoxDate.setBounds(150,40,130,20);
			condition2JComboBoxDate.setBounds(150,100,130,20);
		}else{
			//日付
			remove(condition1JComboBoxDate);
			//数値
			add(condition1JComboBox);

			//日付
			remove(condition2JComboBoxDate);
			//数値
			add(condition2JComboBox);

			condition1JComboBox.setBounds(150,40,130,20);
			condition2JComboBox.setBounds(150,100,130,20);
		}
	}


	/**
	 * Creates all four combo boxes but adds only the numeric pair, so a new panel starts in
	 * numeric mode to match isDateMode being false.
	 */
	private void initComponents()
	{
		value1TextField = new JTextField();
		condition1JComboBox = new JComboBox(judgeFunction);
		condition2JComboBox = new JComboBox(judgeFunction);

		condition1JComboBoxDate = new JComboBox(judgeFunctionDate);
		condition2JComboBoxDate = new JComboBox(judgeFunctionDate);

		value2TextField = new JTextField();
		andJRadioButton = new JRadioButton();
		orJRadioButton = new JRadioButton();
		messageLabel = new JLabel();

		setLayout(null);

		// The ButtonGroup makes And and Or mutually exclusive, and And starts selected.
		buttongroup.add(andJRadioButton);
		buttongroup.add(orJRadioButton);
		andJRadioButton.setSelected(true);
		orJRadioButton.setSelected(false);

		add(value1TextField);
		value1TextField.setBounds(20,40,120,20);

		add(condition1JComboBox);
		condition1JComboBox.setBounds(150,40,130,20);

		add(value2TextField);
		value2TextField.setBounds(20,100,120,20);

		add(condition2JComboBox);
		condition2JComboBox.setBounds(150,100,130,20);

		andJRadioButton.setText("And");
		add(andJRadioButton);
		andJRadioButton.setBounds(70,70,70,20);

		orJRadioButton.setText("Or");
		add(orJRadioButton);
		orJRadioButton.setBounds(160,70,70,20);

		add(messageLabel);
		messageLabel.setBounds(15,10,150,40);
		messageLabel.setFont(new Font("SansSerif",Font.PLAIN,10));
		messageLabel.setText(PropertyList.inputValueLabel);

	}//end initComponents


	/**
	 * 一括有効無効設定。
	 */
	public void setAllEnabled(boolean enabled)
	{
		// Also switches the hidden combo pair, so a later mode change shows controls already in
		// the same enabled state.
		value1TextField.setEnabled(enabled);
		value2TextField.setEnabled(enabled);

		if(enabled){
			//入力可能をわかりやすく。
			value1TextField.setBackground(Color.white);
			value2TextField.setBackground(Color.white);
		}else{
			value1TextField.setBackground(Color.lightGray);
			value2TextField.setBackground(Color.lightGray);
		}


		condition1JComboBox.setEnabled(enabled);
		condition2JComboBox.setEnabled(enabled);
		condition1JComboBoxDate.setEnabled(enabled);
		condition2JComboBoxDate.setEnabled(enabled);

		andJRadioButton.setEnabled(enabled);
		orJRadioButton.setEnabled(enabled);
	}


	public boolean isAddes = false;


	public JTextField value1TextField;
	public JComboBox condition1JComboBox;
	public JTextField value2TextField;
	public JComboBox condition2JComboBox;
	public JRadioButton andJRadioButton;
	public JRadioButton orJRadioButton;
	public JLabel messageLabel;

	public JComboBox condition1JComboBoxDate;
	public JComboBox condition2JComboBoxDate;

	private ButtonGroup  buttongroup = new ButtonGroup();



/**
 * Combo box model that keeps its items in a DefaultListModel and stores the selection separately.
 * It may hold a value that is not in the list.
 */
class MyComboBoxModel extends DefaultListModel
		implements ComboBoxModel {
		Object currentValue;
public Object getSelectedItem() {
		return currentValue;
		}
public void setSelectedItem(Object anObject) {
		currentValue = anObject;
		// The index range -1,-1 is the Swing convention for announcing a selection change rather
		// than an item change.
		fireContentsChanged(this, -1, -1);
		}
}


};
