/*
 * A Swing dialog that edits the draw filter of one trend item in a TrendGraph.
 * setDrawFilterParameterClass must run before the dialog is used. It keeps a snapshot of the
 * filter, copies its flags and thresholds into the controls, and looks the item's tag up in
 * trendgraph.SD.RMF to show any display-cut range. The check-box and radio handlers only enable or
 * disable the two threshold fields. OK writes the choice into trendgraph.TIP[TIP_ID]'s filter and
 * checks the thresholds against each other and against the cut range; on rejection it puts the
 * snapshot back and keeps the dialog open, while Cancel just hides it.
 */
package agc.pleasure.TrendGraph.drawFilter;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * <p>Overview: This class sets the parameters required for the drawFilter and shows the state</p>
 *
 */
public class DrawFilterSettingDialog extends JDialog {
	JPanel mainPanel = new JPanel();
	JLabel tagNameValueLabel = new JLabel();
	JLabel channelNameValueLabel = new JLabel();
	JPanel drawFilterPanel = new JPanel();
	TitledBorder drawFilterBorder;
	JRadioButton OnJRadioButton = new JRadioButton();
	JRadioButton OffRadioButton = new JRadioButton();
	ButtonGroup onOffButtonGroup = new ButtonGroup();
	JCheckBox MinTrendJCheckBox = new JCheckBox();
	JCheckBox MaxTrendJCheckBox = new JCheckBox();
	JCheckBox OutRangeTrendCheckBox = new JCheckBox();
	ButtonGroup buttonGroup2 = new ButtonGroup();
	JTextField undrawMaxTextField = new JTextField();
	JTextField unDrawMinTextField = new JTextField();
	JLabel undrawSmallerLabel = new JLabel();
	JLabel undrawLargerLabel = new JLabel();
	JButton CancelButton = new JButton();
	JButton SetButton = new JButton();
	/**
	 * Graph whose TIP items and SD.RMF table the dialog reads and writes; it is null when built by
	 * the no-argument constructor.
	 */
	TrendGraph trendgraph;
	/**
	 * The parameter object last given to setDrawFilterParameterClass; its TIP_ID picks the
	 * trendgraph.TIP entry that OK and restore write to.
	 */
	DrawFilterParameter drawfilter;

	public DrawFilterSettingDialog(Frame frame, String title, boolean modal, TrendGraph trendgraph) {
		super(frame, title, modal);
		this.trendgraph = trendgraph;
		try {
			jbInit();
			// Reached only if jbInit completes; on an exception the trace is printed and the
			// dialog keeps its default size.
			setSize(400, 310);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Passes no owner, an empty title, modeless, and no graph.
	 */
	public DrawFilterSettingDialog() {
		this(null, "", false, null);
	}

	private void jbInit() throws Exception {
		drawFilterBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), PropertyList.drawFilterSetting);
		// With a null layout nothing is placed automatically, so every component below gets
		// explicit bounds.
		mainPanel.setLayout(null);
		tagNameValueLabel.setText("jLabel1");
		tagNameValueLabel.setBounds(new Rectangle(135, 25, 224, 15));
		channelNameValueLabel.setText("jLabel2");
		channelNameValueLabel.setBounds(new Rectangle(135, 50, 215, 15));
		drawFilterPanel.setBorder(drawFilterBorder);
		drawFilterPanel.setBounds(new Rectangle(29, 80, 332, 152));
		drawFilterPanel.setLayout(null);
		// These are the starting states before any setDrawFilterParameterClass call.
		OnJRadioButton.setSelected(true);
		OnJRadioButton.setText(PropertyList.setDrawFilterString);
		OnJRadioButton.setBounds(new Rectangle(32, 84, 188, 23));
		OnJRadioButton.addActionListener(new DrawFilterSettingDialog_OnJRadioButton_actionAdapter(this));
		OffRadioButton.setText(PropertyList.unSetDrawFilterString);
		OffRadioButton.setBounds(new Rectangle(32, 58, 239, 23));
		OffRadioButton.addActionListener(new DrawFilterSettingDialog_OffRadioButton_actionAdapter(this));
		MinTrendJCheckBox.setSelected(true);
		MinTrendJCheckBox.setText(PropertyList.drawMinTrendGraphString);
		MinTrendJCheckBox.setBounds(new Rectangle(24, 25, 249, 23));
		MinTrendJCheckBox.addActionListener(new DrawFilterSettingDialog_MinTrendJCheckBox_actionAdapter(this));
		MaxTrendJCheckBox.setText(PropertyList.drawMaxTrendGraphString);
		MaxTrendJCheckBox.setBounds(new Rectangle(24, 48, 217, 23));
		MaxTrendJCheckBox.addActionListener(new DrawFilterSettingDialog_MaxTrendJCheckBox_actionAdapter(this));
		OutRangeTrendCheckBox.setText(PropertyList.threshholdOutUndrawString);
		OutRangeTrendCheckBox.setBounds(new Rectangle(20, 25, 225, 23));
		OutRangeTrendCheckBox.addActionListener(new DrawFilterSettingDialog_OutRangeTrendCheckBox_actionAdapter(this));
		undrawMaxTextField.setText("");
		undrawMaxTextField.setBounds(new Rectangle(31, 80, 57, 21));
		unDrawMinTextField.setText("");
		unDrawMinTextField.setBounds(new Rectangle(31, 56, 57, 21));
		undrawSmallerLabel.setFont(new Font("Dialog", Font.PLAIN, 9));
		undrawSmallerLabel.setText(PropertyList.smallerUndrawString);
		undrawSmallerLabel.setBounds(new Rectangle(91, 62, 220, 15));
		undrawLargerLabel.setFont(new Font("Dialog", Font.PLAIN, 9));
		undrawLargerLabel.setForeground(Color.black);
		undrawLargerLabel.setText(PropertyList.largerUndrawString);
		undrawLargerLabel.setBounds(new Rectangle(91, 85, 220, 15));
		CancelButton.setBounds(new Rectangle(199, 238, 73, 25));
		CancelButton.setText("Cancel");
		CancelButton.addActionListener(new DrawFilterSettingDialog_CancelButton_actionAdapter(this));
		SetButton.setBounds(new Rectangle(105, 238, 73, 25));
		SetButton.setText("OK");
		SetButton.addActionListener(new DrawFilterSettingDialog_SetButton_actionAdapter(this));
		this.setResizable(false);
		// These labels are declared below jbInit, but field initializers run before the
		// constructor body, so they already exist here.
		tagnameLabel.setText("Tag name");
		tagnameLabel.setBounds(new Rectangle(30, 25, 70, 20));
		ChannelNameLabel.setText("Channel name");
		ChannelNameLabel.setBounds(new Rectangle(30, 50, 70, 20));
		RangeFilterYesNoLabel.setText("");
		RangeFilterYesNoLabel.setBounds(new Rectangle(29, 111, 279, 15));
		RangeFilterYesNoLabel.setFont(new Font("Dialog", Font.PLAIN, 9));
		RangeMinMaxLabel.setText("");
		RangeMinMaxLabel.setBounds(new Rectangle(28, 127, 281, 15));
		RangeMinMaxLabel.setFont(new Font("Dialog", Font.PLAIN, 9));
		getContentPane().add(mainPanel);
		// RadioButton Add
		onOffButtonGroup.add(OnJRadioButton);
		// In one group, selecting either radio clears the other.
		onOffButtonGroup.add(OffRadioButton);
		// Bounds of components added to drawFilterPanel are relative to that panel, which itself
		// sits at (29, 80) in mainPanel.
		drawFilterPanel.add(OutRangeTrendCheckBox, null);
		drawFilterPanel.add(undrawSmallerLabel, null);
		drawFilterPanel.add(unDrawMinTextField, null);
		drawFilterPanel.add(undrawMaxTextField, null);
		drawFilterPanel.add(undrawLargerLabel, null);
		drawFilterPanel.add(RangeFilterYesNoLabel, null);
		drawFilterPanel.add(RangeMinMaxLabel, null);
		mainPanel.add(CancelButton, null);
		mainPanel.add(SetButton, null);
		mainPanel.add(channelNameValueLabel, null);
		mainPanel.add(tagNameValueLabel, null);
		mainPanel.add(tagnameLabel, null);
		mainPanel.add(ChannelNameLabel, null);
		mainPanel.add(drawFilterPanel, null);
	}

	JLabel tagnameLabel = new JLabel();
	JLabel ChannelNameLabel = new JLabel();
	JLabel RangeFilterYesNoLabel = new JLabel();

	JLabel RangeMinMaxLabel = new JLabel();

	/**
	 * Row index into the trendgraph.SD.RMF arrays whose Tag matches the current tag name, or -1
	 * when none matches. It is
	 * set in setDrawFilterParameterClass and read by the OK handler.
	 */
	int ReadMinMaxFileClassTagID = 0;

	/**
	 * The filter as setDrawFilterParameterClass found it; a rejected OK puts it back.
	 */
	boolean savedDrawFilterOn;
	short savedDrawFilterType;
	float savedMinThreashhold, savedMaxThreashhold;

	/**
	 * OK and restore read drawfilter.TIP_ID, so this must run first. The four live values are
	 * copied before anything else, so a rejected OK can return exactly to the state seen here.
	 */
	public void setDrawFilterParameterClass(DrawFilterParameter drawfilter) {
		this.drawfilter = drawfilter;
		savedDrawFilterOn = drawfilter.isDrawFilterOn;
		savedDrawFilterType = drawfilter.drawFilterType;
		savedMinThreashhold = drawfilter.minThreashhold;
		savedMaxThreashhold = drawfilter.maxThreashhold;
		tagNameValueLabel.setText(drawfilter.tagName);
		channelNameValueLabel.setText(drawfilter.channelName);
		System.out.println("DrawFilterSettingDialog.setDrawFilterParameterClass");
		System.out.println("drawFilterType=" + drawfilter.drawFilterType);
		// Cleared first so a tick left over from an earlier item does not carry over; only type 2
		// ticks it again.
		OutRangeTrendCheckBox.setSelected(false);
		// Maps the stored type to a tick: 0 ticks Min, 1 ticks Max, 2 ticks out-of-range.
		if (drawfilter.drawFilterType == 0) {
			MinTrendJCheckBox.setSelected(true);
		} else if (drawfilter.drawFilterType == 1) {
			MaxTrendJCheckBox.setSelected(true);
		} else if (drawfilter.drawFilterType == 2) {
			OutRangeTrendCheckBox.setSelected(true);
		} else {
			// Any other type, including the 4 that OK stores when out-of-range is unticked, shows
			// as Min ticked with out-of-range off.
			MinTrendJCheckBox.setSelected(true);
			OutRangeTrendCheckBox.setSelected(false);
			System.out.println("Check1");
		}

		System.out.println("Check2");
		System.out.println("isDrawFilterOn=" + drawfilter.isDrawFilterOn);
		System.out.println("tipno=" + drawfilter.TIP_ID);

		if (drawfilter.isDrawFilterOn == true) {
			OnJRadioButton.setSelected(true);
			setAllEnabledOfDrawFilterSettingItems(true);
		} else {
			OffRadioButton.setSelected(true);
			setAllEnabledOfDrawFilterSettingItems(false);
		}
		// Re-enabled after the call above, so the out-of-range box stays clickable even with the
		// filter off; the threshold fields stay as that call left them.
		OutRangeTrendCheckBox.setEnabled(true);

		// Both fields go blank if either threshold is NaN, so min 1.5 with max NaN shows two empty
		// boxes. Otherwise the floats are shown through string concatenation, so 10f appears as
		// 10.0.
		if (new Float(drawfilter.minThreashhold).isNaN() || new Float(drawfilter.maxThreashhold).isNaN()) {
			undrawMaxTextField.setText("");
			unDrawMinTextField.setText("");
		} else {
			undrawMaxTextField.setText("" + drawfilter.maxThreashhold);
			unDrawMinTextField.setText("" + drawfilter.minThreashhold);
		}

		/* readminmax setting */
		ReadMinMaxFileClassTagID = -1;
		// Reset before the search so a range shown for the previous item does not remain.
		RangeFilterYesNoLabel.setText("");
		RangeMinMaxLabel.setText("");
		for (int i = 0; i < trendgraph.SD.RMF.DataNum; i++) {
			// The first matching tag wins. With no match, the index stays -1 and both range
			// labels stay blank.
			if (drawfilter.tagName.equals(trendgraph.SD.RMF.Tag[i])) {
				ReadMinMaxFileClassTagID = i;
				if (trendgraph.SD.RMF.isDisplayCut[i]) {
					RangeFilterYesNoLabel.setText(PropertyList.rangeFilterSettedMessage);
					// Shows the dispCutMin and dispCutMax values that OK later uses to reject or
					// clamp the thresholds.
					RangeMinMaxLabel.setText(
					PropertyList.minimumString
					                + "=" + trendgraph.SD.RMF.dispCutMin[i]
					                + "  " + PropertyList.maximumString + "=" + trendgraph.SD.RMF.dispCutMax[i]);
				} else {
					RangeFilterYesNoLabel.setText("");
					RangeMinMaxLabel.setText("");
				}
				break;
			}
		}

	}

	/**
	 * Re-enables the filter controls; the threshold fields open only if out-of-range is also
	 * ticked.
	 */
	void OnJRadioButton_actionPerformed(ActionEvent e) {
		setAllEnabledOfDrawFilterSettingItems(true);
	}

	/**
	 * The three check boxes follow enabled. The two threshold fields are enabled and editable only
	 * when enabled is true and out-of-range is ticked; in every other case they are disabled and
	 * read-only.
	 */
	private void setAllEnabledOfDrawFilterSettingItems(boolean enabled) {
		MinTrendJCheckBox.setEnabled(enabled);
		MaxTrendJCheckBox.setEnabled(enabled);
		OutRangeTrendCheckBox.setEnabled(enabled);
		if (enabled && OutRangeTrendCheckBox.isSelected() == true) {
			unDrawMinTextField.setEnabled(true);
			undrawMaxTextField.setEnabled(true);
			unDrawMinTextField.setEditable(true);
			undrawMaxTextField.setEditable(true);
		} else {
			unDrawMinTextField.setEnabled(false);
			undrawMaxTextField.setEnabled(false);
			unDrawMinTextField.setEditable(false);
			undrawMaxTextField.setEditable(false);
		}
	}

	void OffRadioButton_actionPerformed(ActionEvent e) {
		setAllEnabledOfDrawFilterSettingItems(false);
	}

	/**
	 * The threshold fields follow the tick alone, without looking at the On/Off radios.
	 */
	void OutRangeTrendCheckBox_actionPerformed(ActionEvent e) {
		boolean outRangeSelected = OutRangeTrendCheckBox.isSelected();
		unDrawMinTextField.setEnabled(outRangeSelected);
		undrawMaxTextField.setEnabled(outRangeSelected);
		unDrawMinTextField.setEditable(outRangeSelected);
		undrawMaxTextField.setEditable(outRangeSelected);
	}

	/**
	 * Leaves the out-of-range tick unchanged and only re-applies it to the threshold fields, as
	 * the out-of-range handler does.
	 */
	void MinTrendJCheckBox_actionPerformed(ActionEvent e) {
		boolean outRangeSelected = OutRangeTrendCheckBox.isSelected();
		unDrawMinTextField.setEnabled(outRangeSelected);
		undrawMaxTextField.setEnabled(outRangeSelected);
		unDrawMinTextField.setEditable(outRangeSelected);
		undrawMaxTextField.setEditable(outRangeSelected);
	}

	/**
	 * Same re-sync as the Min handler.
	 */
	void MaxTrendJCheckBox_actionPerformed(ActionEvent e) {
		boolean outRangeSelected = OutRangeTrendCheckBox.isSelected();
		unDrawMinTextField.setEnabled(outRangeSelected);
		undrawMaxTextField.setEnabled(outRangeSelected);
		unDrawMinTextField.setEditable(outRangeSelected);
		undrawMaxTextField.setEditable(outRangeSelected);
	}

	/**
	 * Writes into trendgraph.TIP[TIP_ID]'s parameter object. Out-of-range ticked stores On with
	 * type 2; otherwise it stores Off with type 4. The min/max boxes are not saved. These flags
	 * are written before the thresholds are checked; each early return below puts the loaded
	 * values back, so a rejected entry never stays in the live filter.
	 */
	void SetButton_actionPerformed(ActionEvent e) {
		// The On radio is forced to match the tick, so the condition below comes down to whether
		// out-of-range is ticked.
		if (OutRangeTrendCheckBox.isSelected() == true) {
			OnJRadioButton.setSelected(true);
			trendgraph.TIP[drawfilter.TIP_ID].
			getDrawFilterParameterClass().isDrawFilterOn = true;
			trendgraph.TIP[drawfilter.TIP_ID].
			getDrawFilterParameterClass().drawFilterType
			= 2;
		} else {
			OnJRadioButton.setSelected(false);
			trendgraph.TIP[drawfilter.TIP_ID].
			getDrawFilterParameterClass().isDrawFilterOn = false;
			trendgraph.TIP[drawfilter.TIP_ID].
			getDrawFilterParameterClass().drawFilterType
			= 4;
		}

		// Only the ticked case reads and checks the threshold text; when unticked, the method goes
		// straight to repaint and hide.
		if (OnJRadioButton.isSelected() == true
		                && OutRangeTrendCheckBox.isSelected() == true) {

			// Float.valueOf throws NumberFormatException for blank or non-numeric text, so an
			// empty Min box gives the "Please set Min value." error. Min is written to the live
			// filter before Max is parsed, so a bad Max also needs the restore to undo Min.
			try {
				trendgraph.TIP[drawfilter.TIP_ID].
				getDrawFilterParameterClass().minThreashhold
				= Float.valueOf(unDrawMinTextField.
				                getText()).floatValue();
			} catch (NumberFormatException ee) {
				JOptionPane.showMessageDialog(this, "Please set Min value.", "", JOptionPane.ERROR_MESSAGE);
				restoreDrawFilterParameter();
				return;
			}
			try {
				trendgraph.TIP[drawfilter.TIP_ID].
				getDrawFilterParameterClass().maxThreashhold
				= Float.valueOf(undrawMaxTextField.
				                getText()).floatValue();
			} catch (NumberFormatException ee) {
				JOptionPane.showMessageDialog(this, "Please set Max value.", "", JOptionPane.ERROR_MESSAGE);
				restoreDrawFilterParameter();
				return;
			}

			/* readminmax setting */
			if (ReadMinMaxFileClassTagID >= 0 && trendgraph.SD.RMF.isDisplayCut[ReadMinMaxFileClassTagID]) {
				if (trendgraph.TIP[drawfilter.TIP_ID].
				getDrawFilterParameterClass().minThreashhold
				                > trendgraph.SD.RMF.dispCutMax[ReadMinMaxFileClassTagID]) {
					JOptionPane.showMessageDialog(this, PropertyList.drawFilterErrorMessage1, "", JOptionPane.ERROR_MESSAGE);
					restoreDrawFilterParameter();
					return;
				} else if (trendgraph.TIP[drawfilter.TIP_ID].
				getDrawFilterParameterClass().maxThreashhold
				                < trendgraph.SD.RMF.dispCutMin[ReadMinMaxFileClassTagID]) {
					JOptionPane.showMessageDialog(this, PropertyList.drawFilterErrorMessage2, "", JOptionPane.ERROR_MESSAGE);
					restoreDrawFilterParameter();
					return;
				} else if (trendgraph.TIP[drawfilter.TIP_ID].
				getDrawFilterParameterClass().minThreashhold
				                < trendgraph.SD.RMF.dispCutMin[ReadMinMaxFileClassTagID]) {
					JOptionPane.showMessageDialog(this, PropertyList.drawFilterErrorMessage3, "", JOptionPane.INFORMATION_MESSAGE);
					trendgraph.TIP[drawfilter.TIP_ID].
					getDrawFilterParameterClass().minThreashhold
					= trendgraph.SD.RMF.dispCutMin[ReadMinMaxFileClassTagID];
					unDrawMinTextField.setText("" +
					                           trendgraph.TIP[drawfilter.TIP_ID].
					                           getDrawFilterParameterClass().minThreashhold);
				}
				// Tested apart from the min chain, so both clamps can happen in one OK.
				if (trendgraph.TIP[drawfilter.TIP_ID].
				getDrawFilterParameterClass().maxThreashhold
				                > trendgraph.SD.RMF.dispCutMax[ReadMinMaxFileClassTagID]) {
					JOptionPane.showMessageDialog(this, PropertyList.drawFilterErrorMessage4, "", JOptionPane.INFORMATION_MESSAGE);
					trendgraph.TIP[drawfilter.TIP_ID].
					getDrawFilterParameterClass().maxThreashhold
					= trendgraph.SD.RMF.dispCutMax[ReadMinMaxFileClassTagID];
					undrawMaxTextField.setText("" +
					                           trendgraph.TIP[drawfilter.TIP_ID].
					                           getDrawFilterParameterClass().maxThreashhold);
				}

			}
			/* readminmax setting */


			if (trendgraph.TIP[drawfilter.TIP_ID].
			getDrawFilterParameterClass().minThreashhold
			                >= trendgraph.TIP[drawfilter.TIP_ID].
			                getDrawFilterParameterClass().maxThreashhold) {
				JOptionPane.showMessageDialog(this, "Max value should be bigger than min value.", "", JOptionPane.ERROR_MESSAGE);
				restoreDrawFilterParameter();
				return;
			}
		}
		// Reached on success and whenever out-of-range is unticked; hiding a modal dialog returns
		// control to the caller of setVisible(true).
		trendgraph.gcanvas.repaint();
		setVisible(false);
	}

	/**
	 * Writes the snapshot taken by setDrawFilterParameterClass into the filter that
	 * trendgraph.TIP[TIP_ID] returns now. The text fields and radios are left as they are, so the
	 * user's entry stays in the open dialog for correction.
	 */
	private void restoreDrawFilterParameter() {
		DrawFilterParameter live = trendgraph.TIP[drawfilter.TIP_ID].getDrawFilterParameterClass();
		live.isDrawFilterOn = savedDrawFilterOn;
		live.drawFilterType = savedDrawFilterType;
		live.minThreashhold = savedMinThreashhold;
		live.maxThreashhold = savedMaxThreashhold;
	}

	/**
	 * Hides without writing anything; the live filter changes only inside the OK handler, so there
	 * is nothing to undo.
	 */
	void CancelButton_actionPerformed(ActionEvent e) {
		setVisible(false);
	}

}
