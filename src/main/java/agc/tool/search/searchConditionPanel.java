/*
 * Builds the condition-entry panel: a single-selection channel list, a combo choosing how many
 * conditions (0 to 5) apply, an And/Or radio pair, and a tab pane of five setConditionPanel
 * instances. Choosing a count enables that many leading tabs and their panels and disables the
 * rest, so only active conditions can be edited. The widgets are public fields.
 */
package agc.tool.search;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class searchConditionPanel extends JPanel{
	ButtonGroup buttongroup = new ButtonGroup();
	
	public String[] ConditionNumberComboBoxTitle = {"0","1","2","3","4","5"}; 
	/**
	 * One panel per nonzero count, so five; panel i sits in the tab labelled No.(i+1).
	 */
	public setConditionPanel[] setconditionPanel = new setConditionPanel[ConditionNumberComboBoxTitle.length-1];
	
	public searchConditionPanel(){
		initComponents();
	}
	
	private void initComponents(){
		// Panels are created first because the tab loop below adds them.
		for(int i=0;i<ConditionNumberComboBoxTitle.length-1;i++){
			setconditionPanel[i] =  new setConditionPanel();
		}
		channelListScrollPane = new JScrollPane();
		channelList = new JList();
		channelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		NumberConditionJComboBox = new JComboBox(ConditionNumberComboBoxTitle);

		listTitleLabel = new JLabel();
		ConditionNumberLabel = new JLabel();
		andRadioButton = new JRadioButton();
		orRadioButton = new JRadioButton();

		conditionTabPane = new JTabbedPane();
		setLayout(null);
		// The group makes And and Or mutually exclusive; And starts selected.
		buttongroup.add(andRadioButton);
		buttongroup.add(orRadioButton);
		andRadioButton.setSelected(true);

		channelListScrollPane.setViewportView(channelList);
		add(channelListScrollPane);
		channelListScrollPane.setBounds(20, 50, 140, 200);

		NumberConditionJComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				NumberConditionJComboBoxActionPerformed();
			}
		});

		add(NumberConditionJComboBox);
		NumberConditionJComboBox.setBounds(200, 40, 80, 20);

		listTitleLabel.setText("Select Channel");
		listTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(listTitleLabel);
		listTitleLabel.setBounds(20, 20, 140, 20);

		ConditionNumberLabel.setText("Number Of Condition");
		add(ConditionNumberLabel);
		ConditionNumberLabel.setBounds(190, 20, 130, 20);

		andRadioButton.setText("And");
		andRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				andRadioButtonActionPerformed(evt);
			}
		});

		add(andRadioButton);
		andRadioButton.setBounds(330, 40, 60, 20);

		orRadioButton.setText("Or");
		orRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				orRadioButtonActionPerformed(evt);
			}
		});

		add(orRadioButton);
		orRadioButton.setBounds(400, 40, 70, 20);

		add(conditionTabPane);
		conditionTabPane.setBounds(180, 80, 290, 170);

		// All five tabs are added up front and disabled; the count combo only toggles them.
		for(int i=1;i<ConditionNumberComboBoxTitle.length;i++){
			conditionTabPane.addTab("No."+ConditionNumberComboBoxTitle[i], setconditionPanel[i-1]);
			setconditionPanel[i-1].isAddes = true;
			setconditionPanel[i-1].repaint();
			conditionTabPane.setEnabledAt(i-1,false);
		}
		NumberConditionJComboBox.setSelectedIndex(0);
		// Tab 0 is left enabled while the count shows 0; choosing 0 later disables it along with
		// the rest.
		conditionTabPane.setEnabledAt(0,true);
	}
	private void orRadioButtonActionPerformed(ActionEvent evt) {
	}

	private void andRadioButtonActionPerformed(ActionEvent evt) {
	}

	/**
	 * The selected index equals the count because the titles run 0 to 5 in order. With 3, tabs 0
	 * to 2 and their panels are enabled, 3 and 4 disabled, and tab 2 is selected. With 0, tab 0 is
	 * selected before every tab is disabled.
	 */
	public void NumberConditionJComboBoxActionPerformed() {
		int conditionNumber = NumberConditionJComboBox.getSelectedIndex();
		if(conditionNumber == 0){
			conditionTabPane.setSelectedIndex(conditionNumber);
			for(int i=1;i<ConditionNumberComboBoxTitle.length;i++){
				conditionTabPane.setEnabledAt(i-1,false);
				setconditionPanel[i-1].setAllEnabled(false);
			}
		}else{
			for(int i=1;i<ConditionNumberComboBoxTitle.length;i++){
					if(i-1 < conditionNumber){
						conditionTabPane.setEnabledAt(i-1,true);
						setconditionPanel[i-1].setAllEnabled(true);
					}else{
						conditionTabPane.setEnabledAt(i-1,false);
						setconditionPanel[i-1].setAllEnabled(false);
					}
			}
			conditionTabPane.setSelectedIndex(conditionNumber-1);
		}
	}

	/**
	 * Shows the panel alone in a frame that exits the program when closed; no frame size is set.
	 */
	public static void main(String[] argv) {
		JFrame jframe = new JFrame();
		jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jframe.getContentPane().setLayout(new BorderLayout());
		jframe.getContentPane().add(new searchConditionPanel());
		jframe.setVisible(true);
	}

	private JScrollPane channelListScrollPane;
	public JList channelList;
	public JComboBox NumberConditionJComboBox;
	public JLabel listTitleLabel;
	public JLabel ConditionNumberLabel;
	public JRadioButton andRadioButton;
	public JRadioButton orRadioButton;
	public JTabbedPane conditionTabPane;

}
