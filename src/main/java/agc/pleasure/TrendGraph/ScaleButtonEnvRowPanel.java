/*
 * Builds one row of a scale-button settings grid: a checkbox, a title field, a seconds field and a
 * detail button in four equal columns. The no-argument constructor makes an editable data row. The
 * two-argument constructor makes a header row of labels instead. Its seconds column reads
 * milliseconds when the parent's SD.LDI.isMsec is set. Ticking the checkbox, or calling
 * setSelected, enables or disables the row's inputs together.
 */
package agc.pleasure.TrendGraph;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ScaleButtonEnvRowPanel extends JPanel
{
	/**
	 * Set only through setTrendGraph; neither constructor stores it.
	 */
	TrendGraph parent = null;

	public int PanelNumber;

	public JCheckBox ButtonNumber = new JCheckBox();

	public JTextField ButtonTitle = new JTextField(6);

	public JTextField SecondInput = new JTextField(6);

	public JPanel panel = new JPanel();
	public JButton detailButton  = new JButton(PropertyList.scaleSettingDetailButton);

	public ScaleButtonEnvRowPanel()
	{
		setLayout(new GridLayout(1, 4, 5, 5));
		add(ButtonNumber);
		add(ButtonTitle);
		add(SecondInput);
		add(panel);

		panel.setLayout(new FlowLayout());
		detailButton.setMargin(new Insets(2, 2, 2, 2));
		panel.add(detailButton);

		// The inner class is named ActionEvent, which shadows java.awt.event.ActionEvent, hence
		// the fully qualified names further down.
		ActionEvent myaction = new ActionEvent();
		ButtonNumber.addActionListener(myaction);
	}

	public ScaleButtonEnvRowPanel(boolean istitle, TrendGraph parent)
	{

		setLayout(new GridLayout(1, 4, 5, 5));
		add(new JLabel(""));
		add(new JLabel(PropertyList.scaleSettingButtonTitleLabel, JLabel.CENTER));
		if (parent.SD.LDI.isMsec)		add(new JLabel(PropertyList.scaleSettingMsecondLabel, JLabel.CENTER));
		else add(new JLabel(PropertyList.scaleSettingSecondLabel, JLabel.CENTER));
		add(new JLabel(""));

		panel.setLayout(new FlowLayout());
		detailButton.setMargin(new Insets(0, 0, 0, 0));
		panel.add(detailButton);

		ActionEvent myaction = new ActionEvent();
		ButtonNumber.addActionListener(myaction);
	}

	public void setTrendGraph(TrendGraph parent)
	{
		this.parent = parent;
	}

	public void setButtonTitle(String title)
	{
		ButtonTitle.setText(title);
	}

	/**
		表示値を変更する．
	*/
	public void setSecond(String s)
	{
		SecondInput.setText(s);
	}

	/**
	 * Applies the enabled state itself because setSelected on a JCheckBox does not fire an action
	 * event, so the checkbox listener would not run.
	 */
	public void setSelected(boolean b)
	{
		// 選択されたことを表す場合の処理です．
		if (b)
		{
			ButtonNumber.setSelected(true);
			ButtonTitle.setEditable(true);
			ButtonTitle.setEnabled(true);
			SecondInput.setEditable(true);
			SecondInput.setEnabled(true);
			detailButton.setEnabled(true);
		}
		// 選択されなかった場合の処理です．
		else
		{
			ButtonNumber.setSelected(false);
			ButtonTitle.setEditable(false);
			ButtonTitle.setEnabled(false);
			SecondInput.setEditable(false);
			SecondInput.setEnabled(false);
			detailButton.setEnabled(false);
		}
	}
	class ActionEvent implements ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			Object object = e.getSource();
			if (object == ButtonNumber)   ButtonNumber_ActionPerformed(e);
		}
	}

	/**
	 * Keeps the title, seconds and detail controls usable only while the row's checkbox is ticked.
	 */
	void ButtonNumber_ActionPerformed(java.awt.event.ActionEvent e)
	{
System.out.println("check");
		// 選択された場合の処理
		if (ButtonNumber.isSelected())
		{
			ButtonTitle.setEnabled(true);
			SecondInput.setEnabled(true);
			ButtonTitle.setEditable(true);
			SecondInput.setEditable(true);
			detailButton.setEnabled(true);
		}
		// 選択されなかった場合の処理
		else
		{
			ButtonTitle.setEnabled(false);
			SecondInput.setEnabled(false);
			ButtonTitle.setEditable(false);
			SecondInput.setEditable(false);
			detailButton.setEnabled(false);
		}
	}
}
