/*
 * Builds a form of capture options. It has a titled period box with start and end text fields,
 * step buttons and a data-count label, and a titled data-type box with four radio buttons and a
 * combo box; it also builds an interval panel with a count field. Every component is a public
 * field placed by absolute bounds in null-layout panels. No listener is attached here to the text
 * fields, step buttons or radio buttons. Texts come from agc.tool.capture.PropertyList, named in
 * full, while the imported PropertyList is the TrendGraph one and supplies only the viewer flag.
 */
package agc.tool.capture2;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class opportunityPanel extends JPanel {

	/** Creates new form opportunityPanel */
	public opportunityPanel() {
		initComponents();

		// Checked after initComponents because the radio buttons must exist by then. In viewer
		// mode minimum and maximum stay visible but cannot be chosen, which leaves original data
		// or average.
		if (PropertyList.isPleasureViewer) {
			minDataRadioButton.setEnabled(false);
			maxDataRadioButton.setEnabled(false);
		}

	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		mainPanel = new JPanel();
		startDateLabel = new JLabel();
		endDateLabel = new JLabel();
		startTextField = new JTextField();
		endTextField = new JTextField();
		numberOfDataLabel = new JLabel();
		startBuckButton = new JButton();
		startForewardButton = new JButton();
		endBuckButton = new JButton();
		endForewardButton = new JButton();
		methodSelectPanel = new JPanel();
		allDataRadioButton = new JRadioButton();
		heikinDataRadioButton = new JRadioButton();
		minDataRadioButton = new JRadioButton();
		maxDataRadioButton = new JRadioButton();
		layerSelectComboBox = new JComboBox();
		intervalSetPanel = new JPanel();
		mabikiTitleLabel = new JLabel();
		mabikiTextField = new JTextField();
		mabikiSecLabel = new JLabel();

		// Null layout here and in each sub-panel, so the setBounds call after each add fixes every
		// position and size. Coordinates inside a sub-panel are relative to that sub-panel.
		setLayout(null);

		mainPanel.setLayout(null);

		mainPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), agc.tool.capture.PropertyList.period));

		startDateLabel.setText(agc.tool.capture.PropertyList.startCaptureDate);
		startDateLabel.setForeground(Color.black);
		startDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
		startDateLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		mainPanel.add(startDateLabel);
		startDateLabel.setBounds(10, 30, 220, 20);

		endDateLabel.setText(agc.tool.capture.PropertyList.endCaptureDate);
		endDateLabel.setForeground(Color.black);
		endDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
		endDateLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		mainPanel.add(endDateLabel);
		endDateLabel.setBounds(10, 50, 220, 30);

		startTextField.setText("");
		mainPanel.add(startTextField);
		// Both date fields start empty, and nothing in this class parses or checks their text.
		startTextField.setBounds(200, 30, 170, 20);

		endTextField.setText("");
		mainPanel.add(endTextField);
		endTextField.setBounds(200, 60, 170, 20);

		mainPanel.add(numberOfDataLabel);
		numberOfDataLabel.setBounds(200, 90, 170, 20);

		// Step buttons sit directly right of their fields: the start pair on the start row at y
		// 30, the end pair on the end row at y 60.
		startBuckButton.setText("<");
		startBuckButton.setMargin(new Insets(0, 0, 0, 0));
		mainPanel.add(startBuckButton);
		startBuckButton.setBounds(380, 30, 20, 20);

		startForewardButton.setText(">");
		startForewardButton.setMargin(new Insets(0, 0, 0, 0));
		mainPanel.add(startForewardButton);
		startForewardButton.setBounds(400, 30, 20, 20);

		endBuckButton.setText("<");
		endBuckButton.setMargin(new Insets(0, 0, 0, 0));
		mainPanel.add(endBuckButton);
		endBuckButton.setBounds(380, 60, 20, 20);

		endForewardButton.setText(">");
		endForewardButton.setMargin(new Insets(0, 0, 0, 0));
		mainPanel.add(endForewardButton);
		endForewardButton.setBounds(400, 60, 20, 20);

		// mainPanel covers y 30 to 150 of this panel and methodSelectPanel starts at y 150, so the
		// two boxes stack with no gap.
		add(mainPanel);
		mainPanel.setBounds(20, 30, 440, 120);

		methodSelectPanel.setLayout(null);

		methodSelectPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), agc.tool.capture.PropertyList.dataType));

		allDataRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		allDataRadioButton.setText(agc.tool.capture.PropertyList.originaldata);
		methodSelectPanel.add(allDataRadioButton);
		allDataRadioButton.setBounds(10, 30, 100, 20);

		minDataRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		minDataRadioButton.setText(agc.tool.capture.PropertyList.minimumShortString);

		maxDataRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		maxDataRadioButton.setText(agc.tool.capture.PropertyList.maximumShortString);

		// The average, minimum and maximum buttons share one row below the original-data button,
		// at x 10, 75 and 140, each 65 wide.
		heikinDataRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		heikinDataRadioButton.setText(agc.tool.capture.PropertyList.averageShortString);
		methodSelectPanel.add(heikinDataRadioButton);
		heikinDataRadioButton.setBounds(10, 50, 65, 20);

		methodSelectPanel.add(minDataRadioButton);
		minDataRadioButton.setBounds(75, 50, 65, 20);

		methodSelectPanel.add(maxDataRadioButton);
		maxDataRadioButton.setBounds(140, 50, 65, 20);

		layerSelectComboBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				layerSelectComboBoxActionPerformed(evt);
			}
		});
		methodSelectPanel.add(layerSelectComboBox);
		layerSelectComboBox.setBounds(70, 80, 120, 20);

		add(methodSelectPanel);
		methodSelectPanel.setBounds(20, 150, 210, 110);

		intervalSetPanel.setLayout(null);

		intervalSetPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), agc.tool.capture.PropertyList.interval));

		mabikiTitleLabel.setText(agc.tool.capture.PropertyList.intervalSetting);
		mabikiTitleLabel.setForeground(Color.black);
		mabikiTitleLabel.setFont(new Font("SansSerif", Font.PLAIN, 11));
		intervalSetPanel.add(mabikiTitleLabel);
		mabikiTitleLabel.setBounds(20, 30, 120, 20);

		// The interval count starts as the text 0; this class does not read or validate it.
		mabikiTextField.setText("0");
		intervalSetPanel.add(mabikiTextField);
		mabikiTextField.setBounds(20, 60, 80, 20);

		mabikiSecLabel.setText(agc.tool.capture.PropertyList.count);
		mabikiSecLabel.setForeground(Color.black);
		mabikiSecLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		intervalSetPanel.add(mabikiSecLabel);
		mabikiSecLabel.setBounds(110, 60, 90, 20);

		//オリジンデータ
		bgroup.add(allDataRadioButton);
		//算術平均
		bgroup.add(heikinDataRadioButton);
		//最小値
		bgroup.add(minDataRadioButton);
		//最大値
		bgroup.add(maxDataRadioButton);

		// All four radio buttons are in bgroup, so selecting one clears the others. Preselecting
		// original data also keeps a button disabled in viewer mode from being the default.
		allDataRadioButton.setSelected(true);

		// The combo box starts disabled, and nothing in this class enables it.
		layerSelectComboBox.setEnabled(false);

	}

private void layerSelectComboBoxActionPerformed(ActionEvent evt) {
}

/** Exit the Application */
private void exitForm(WindowEvent evt) {
    System.exit(0);
}

	/**
	* @param args the command line arguments
	*/
	public static void main(String args[]) {
		// Shows the panel alone in a 400 by 400 frame that exits the JVM when closed.
		JFrame myframe = new JFrame();
		myframe.setSize(400, 400);
		myframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		myframe.getContentPane().setLayout(new BorderLayout());
		myframe.getContentPane().add(new opportunityPanel(), BorderLayout.CENTER);
		myframe.setVisible(true);
	}

	// 変数宣言
	public JPanel mainPanel;

	public JLabel startDateLabel;

	public JLabel endDateLabel;

	public JTextField startTextField;

	public JTextField endTextField;

	public JLabel numberOfDataLabel;

	public JButton startBuckButton;

	public JButton startForewardButton;

	public JButton endBuckButton;

	public JButton endForewardButton;

	// その他
	public JPanel methodSelectPanel;

	public JRadioButton allDataRadioButton;

	public JRadioButton heikinDataRadioButton;

	public JRadioButton minDataRadioButton;

	public JRadioButton maxDataRadioButton;

	public JComboBox layerSelectComboBox;

	// 間引き設定
	public JPanel intervalSetPanel;

	public JLabel mabikiTitleLabel;

	public JTextField mabikiTextField;

	public JLabel mabikiSecLabel;

	/**
	 * Initialized at declaration, so it already exists when the constructor's call to
	 * initComponents adds the radio buttons, even though it is declared last.
	 */
	private ButtonGroup bgroup = new ButtonGroup();
}
