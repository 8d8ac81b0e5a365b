/*
 * Lets the user split a database's channels between a selected list on the left and an unselected
 * list on the right. Each entry is the string "tag","channel" built from the same index of
 * dbprop.tagName and dbprop.channelName. setDB must be called before any button is used, since
 * every button path reads dbprop. The four arrow buttons share one listener that dispatches on the
 * event source, and each change edits a backing Vector and passes it to setListData. After a
 * single add or remove, clearUnselectedList rebuilds the unselected list as every database entry
 * not shown in the selected list.
 */
package agc.tool.capture2;

import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class channelSelectPanel extends JPanel {

	public channelSelectPanel() {
		initComponents();
	}

	dBProp dbprop = null;

	String[] selectString;

	int[] selectedInt;

	String vstr;

	public void setDB(dBProp dbprop) {
		this.dbprop = dbprop;
	}

	private void initComponents() {

		unselectedListLabel = new JLabel();
		unselectedList = new JList();
		unselectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		unselectedScrollPane = new JScrollPane(unselectedList);
		unselectedTextField = new JTextField();

		selectedListLabel = new JLabel();
		selectedTextField = new JTextField();

		selectedList = new JList();
		selectedScrollPane = new JScrollPane(selectedList);
		selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		addButton = new JButton();

		allAddButton = new JButton();

		allRemoveButton = new JButton();

		removeButton = new JButton();

		// Null layout: every component is placed by its setBounds call. This gives a selected
		// column at x 20 to 200, the arrow buttons at x 220 to 260 and an unselected column at x
		// 280 to 460.
		setLayout(null);

		unselectedListLabel
				.setText(PropertyList.unSelectedString);
		unselectedListLabel.setForeground(Color.black);
		unselectedListLabel.setHorizontalAlignment(SwingConstants.CENTER);
		unselectedListLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		add(unselectedListLabel);
		unselectedListLabel.setBounds(280, 30, 180, 20);
		add(unselectedScrollPane);
		unselectedScrollPane.setBounds(280, 80, 180, 160);
		unselectedTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				unselectedTextFieldActionPerformed(evt);
			}
		});

		add(unselectedTextField);
		unselectedTextField.setBounds(280, 50, 180, 20);

		selectedListLabel
				.setText(PropertyList.selectedString);
		selectedListLabel.setForeground(Color.black);
		selectedListLabel.setHorizontalAlignment(SwingConstants.CENTER);
		selectedListLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		add(selectedListLabel);
		selectedListLabel.setBounds(20, 30, 180, 20);
		selectedTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectedTextFieldActionPerformed(evt);
			}

		});

		add(selectedTextField);
		selectedTextField.setBounds(20, 50, 180, 20);
		add(selectedScrollPane);
		selectedScrollPane.setBounds(20, 80, 180, 160);
		addButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		addButton.setText("<");
		addButton.setMargin(new Insets(0, 0, 0, 0));
		// All four buttons share buttonaction. It is already built here because field initializers
		// run before the constructor body, even though the field is declared further down.
		addButton.addActionListener(buttonaction);

		add(addButton);
		addButton.setBounds(220, 130, 40, 20);

		allAddButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		allAddButton.setText("<<");
		allAddButton.setMargin(new Insets(0, 0, 0, 0));
		allAddButton.addActionListener(buttonaction);

		add(allAddButton);
		allAddButton.setBounds(220, 100, 40, 20);

		allRemoveButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		allRemoveButton.setText(">>");
		allRemoveButton.setMargin(new Insets(0, 0, 0, 0));
		allRemoveButton.addActionListener(buttonaction);

		add(allRemoveButton);
		allRemoveButton.setBounds(220, 200, 40, 20);

		removeButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		removeButton.setText(">");
		removeButton.setMargin(new Insets(0, 0, 0, 0));
		removeButton.addActionListener(buttonaction);

		add(removeButton);
		removeButton.setBounds(220, 170, 40, 20);

	}

	public Vector unselectedChannelVector = new Vector();

	public Vector selectedChannelVector = new Vector();

	public buttonAction buttonaction = new buttonAction();

	class buttonAction implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Object object = evt.getSource();
			if (object == addButton) {
				addButtonActionPerformed(evt);
			}
			if (object == allAddButton) {
				allAddButtonActionPerformed(evt);
			}
			if (object == removeButton) {
				removeButtonActionPerformed(evt);
			}
			if (object == allRemoveButton) {
				allRemoveButtonActionPerformed(evt);
			}
		}
	}

	private void selectedTextFieldActionPerformed(ActionEvent evt) {
	}

	private void unselectedTextFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Resets to nothing selected: both vectors are emptied and every entry goes to the unselected
	 * list in database order. The loop runs to tagName.length, so channelName needs at least that
	 * many elements.
	 */
	public void allRemoveButtonActionPerformed(ActionEvent evt) {
		System.out.println("allremove");
		unselectedChannelVector.removeAllElements();
		selectedChannelVector.removeAllElements();
		for (int i = 0; i < dbprop.tagName.length; i++) {
			vstr = "\"" + dbprop.tagName[i] + "\",\"" + dbprop.channelName[i] + "\"";
			unselectedChannelVector.addElement(vstr);
		}
		unselectedList.setListData(unselectedChannelVector);
		selectedList.setListData(selectedChannelVector);
	}

	public void removeButtonActionPerformed(ActionEvent evt) {

		// The selected strings are copied out first and then removed by value, because removing by
		// index inside the loop would shift later indices. With indices 1 and 3 selected, removing
		// index 1 first would move the old element 3 to index 2.
		selectedInt = selectedList.getSelectedIndices();
		selectString = new String[selectedInt.length];

		for (int i = 0; i < selectedInt.length; i++) {
			selectString[i] = (String) selectedList.getModel().getElementAt(selectedInt[i]);
		}

		for (int i = 0; i < selectedInt.length; i++) {
			selectedChannelVector.removeElement(selectString[i]);
		}

		// selectedList is refreshed before clearUnselectedList because that method compares
		// against the selected list's model, not against selectedChannelVector.
		selectedList.setListData(selectedChannelVector);
		clearUnselectedList();
	}

	public void addButtonActionPerformed(ActionEvent evt) {

		// Indices from the unselected list are looked up in unselectedChannelVector, which matches
		// because that vector is what the list was last given. Chosen entries are appended to the
		// end of the selected list in index order.
		selectedInt = unselectedList.getSelectedIndices();
		for (int i = 0; i < selectedInt.length; i++) {
			selectedChannelVector.addElement(unselectedChannelVector
					.elementAt(selectedInt[i]));
		}
		selectedList.setListData(selectedChannelVector);
		clearUnselectedList();
	}

	public void allAddButtonActionPerformed(ActionEvent evt) {
		System.out.println("allAdd");
		// Moves everything to the selected list in database order and leaves the unselected list
		// empty.
		selectedChannelVector.removeAllElements();
		unselectedChannelVector.removeAllElements();

		for (int i = 0; i < dbprop.tagName.length; i++) {
			vstr = "\"" + dbprop.tagName[i] + "\",\"" + dbprop.channelName[i] + "\"";
			selectedChannelVector.addElement(vstr);
		}
		selectedList.setListData(selectedChannelVector);
		unselectedList.setListData(unselectedChannelVector);
	}

	boolean isselected = false;

	public JLabel unselectedListLabel;

	public JList unselectedList;

	public JTextField unselectedTextField;

	public JLabel selectedListLabel;

	public JTextField selectedTextField;

	public JList selectedList;

	public JButton addButton;

	public JButton allAddButton;

	public JButton allRemoveButton;

	public JButton removeButton;

	JScrollPane unselectedScrollPane;

	JScrollPane selectedScrollPane;

	/**
	 * Rebuilds unselectedChannelVector from scratch in database order, keeping each entry that has
	 * no equal string in selectedList's model; every entry is compared with every selected one.
	 * For example, tags A, B and C with B's entry selected leave A's and C's entries in that
	 * order. The unselected list therefore always follows database order, while the selected list
	 * keeps the order in which entries were added.
	 */
	public void clearUnselectedList() {
		System.out.println("size=" + unselectedChannelVector.size());
		unselectedChannelVector.removeAllElements();
		System.out.println("test2=" + dbprop.tagName.length);
		for (int i = 0; i < dbprop.tagName.length; i++) {
			isselected = false;
			vstr = "\"" + dbprop.tagName[i] + "\",\"" + dbprop.channelName[i] + "\"";
			for (int j = 0; j < selectedList.getModel().getSize(); j++) {
				if (((String) selectedList.getModel().getElementAt(j)).equals(vstr)) {
					isselected = true;
				}
			}
			if (!isselected) {
				unselectedChannelVector.addElement(vstr);
			}
		}
		System.out.println("test3=" + unselectedChannelVector.size());
		unselectedList.setListData(unselectedChannelVector);
	}

	public static void main(String argv[]) {

		// Shows the panel alone in a 600 by 400 frame that exits the JVM when closed.
		JFrame myframe = new JFrame();
		myframe.setSize(600, 400);
		myframe.getContentPane().setLayout(new BorderLayout());
		myframe.getContentPane().add(new channelSelectPanel(), BorderLayout.CENTER);
		myframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		myframe.setVisible(true);

	}
}
