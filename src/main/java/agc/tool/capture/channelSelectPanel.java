/*
 * Provides a two-list channel chooser: the selected list is on the left and the unselected list is
 * on the right. Four buttons between them move entries across. Each entry is the text
 * "tag","channel" built from dbprop.tagName[i] and dbprop.channelName[i]. The two Vectors hold the
 * data, and after every change they are pushed into the lists with setListData. After a single add
 * or remove, clearUnselectedList rebuilds the unselected list as every dbprop entry not currently
 * shown in the selected list. setDB must be called before any button is used, because every
 * handler reads dbprop.
 */
package agc.tool.capture;

import agc.tool.accessdatabase.dBProp;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class channelSelectPanel extends javax.swing.JPanel {

	/**
	 * The unselected list shows this Vector in the same order, so the row indices
	 * addButtonActionPerformed reads from the list also index this Vector.
	 */
	public Vector unselectedChannelVector = new Vector();
	public Vector selectedChannelVector = new Vector();

	/**
	 * One listener is shared by all four buttons and dispatches on the event source.
	 */
	public buttonAction buttonaction = new buttonAction();
	
    public channelSelectPanel() {

        initComponents();
		
	}

	dBProp dbprop = null;
	/**
	 * Every move handler and clearUnselectedList loop over dbprop.tagName, so with no dbprop set
	 * they throw NullPointerException.
	 */
	public void setDB(dBProp dbprop){
		this.dbprop = dbprop;
	}
	
	/**
	 * Scratch fields that the handlers overwrite on each call.
	 */
	String selectString[];
	int selectedInt[];
	String vstr;
	
	
    private void initComponents()
    {
        unselectedListLabel = new javax.swing.JLabel();
        unselectedList = new javax.swing.JList();
        unselectedList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        unselectedScrollPane = new JScrollPane(unselectedList);
        unselectedTextField = new javax.swing.JTextField();
        selectedListLabel = new javax.swing.JLabel();
        selectedTextField = new javax.swing.JTextField();
        
        selectedList = new javax.swing.JList();
        selectedScrollPane = new JScrollPane(selectedList);
        
        selectedList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        
        addButton = new javax.swing.JButton();
        allAddButton = new javax.swing.JButton();
        allRemoveButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();

        // Absolute layout: every child is placed with setBounds. The selected column is at x=20,
        // the buttons at x=220 and the unselected column at x=280.
        setLayout(null);

        unselectedListLabel.setText(PropertyList.unSelectedString);
        unselectedListLabel.setForeground(java.awt.Color.black);
        unselectedListLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        unselectedListLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));

        add(unselectedListLabel);
        unselectedListLabel.setBounds(280, 30, 180, 20);

        add(unselectedScrollPane);
        unselectedScrollPane.setBounds(280, 80, 180, 160);

        unselectedTextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                unselectedTextFieldActionPerformed(evt);
            };
        });

        add(unselectedTextField);
        unselectedTextField.setBounds(280, 50, 180, 20);

        selectedListLabel.setText(PropertyList.selectedString);
        selectedListLabel.setForeground(java.awt.Color.black);
        selectedListLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        selectedListLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));

        add(selectedListLabel);
        selectedListLabel.setBounds(20, 30, 180, 20);

        selectedTextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                selectedTextFieldActionPerformed(evt);
            };
        });

        add(selectedTextField);
        selectedTextField.setBounds(20, 50, 180, 20);

        add(selectedScrollPane);
        selectedScrollPane.setBounds(20, 80, 180, 160);
        

        addButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10));
        // Arrows point toward the left-hand selected list: "<" moves the chosen rows there and
        // "<<" moves all of them.
        addButton.setText("<");
        addButton.setMargin(new java.awt.Insets(0, 0, 0, 0));

        addButton.addActionListener(buttonaction);
        add(addButton);
        addButton.setBounds(220, 130, 40, 20);

        allAddButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10));
        allAddButton.setText("<<");
        allAddButton.setMargin(new java.awt.Insets(0, 0, 0, 0));

        allAddButton.addActionListener(buttonaction);
        add(allAddButton);
        allAddButton.setBounds(220, 100, 40, 20);

        allRemoveButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10));
        allRemoveButton.setText(">>");
        allRemoveButton.setMargin(new java.awt.Insets(0, 0, 0, 0));

        allRemoveButton.addActionListener(buttonaction);
        add(allRemoveButton);
        allRemoveButton.setBounds(220, 200, 40, 20);

        removeButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10));
        removeButton.setText(">");
        removeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));

        removeButton.addActionListener(buttonaction);
        add(removeButton);
        removeButton.setBounds(220, 170, 40, 20);

    }

    class  buttonAction  implements ActionListener{
    	public void actionPerformed(ActionEvent evt){
    		Object o = evt.getSource();
    		if(o==addButton){
    			addButtonActionPerformed(evt);
    		}
    		if(o==allAddButton){
    			allAddButtonActionPerformed(evt);
    		}
    		if(o==removeButton){
    			removeButtonActionPerformed(evt);
    		}
    		if(o==allRemoveButton){
    			allRemoveButtonActionPerformed(evt);
    		}
    	}
    }
    
    private void selectedTextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    private void unselectedTextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

	/**
	 * Empties the selected list and refills the unselected list with every dbprop entry in dbprop
	 * order. tagName drives the loop, so channelName must be at least as long. Tag T1 with channel
	 * C1 yields "T1","C1" with the quotes included.
	 */
	public void allRemoveButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
		System.out.println("allremove");

		unselectedChannelVector.removeAllElements();
		selectedChannelVector.removeAllElements();
		
		for (int i = 0; i < dbprop.tagName.length; i++) {
			vstr = "\"" + dbprop.tagName[i] + "\"," + "\""
					+ dbprop.channelName[i] + "\"";

			unselectedChannelVector.addElement(vstr);
		}


		unselectedList.setListData(unselectedChannelVector);
		selectedList.setListData(selectedChannelVector);
		
    }

	public void removeButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
		
    	// The strings are copied out before anything is removed, because removal shifts indices.
    	// With [A,B,C] and rows {0,2} selected, removing row 0 first would move C to row 1.
    	// removeElement drops only the first equal entry.
    	selectedInt = selectedList.getSelectedIndices();
		selectString = new String[selectedInt.length];
	
		for (int i = 0; i < selectedInt.length; i++) {		
			selectString[i] = (String)selectedList.getModel().getElementAt(selectedInt[i]);
		}

		for(int i = 0;i<selectedInt.length;i++){
			selectedChannelVector.removeElement(selectString[i]);
		}

		
		// The selected list must be refreshed before clearUnselectedList runs, because that method
		// reads the selected list's model rather than the Vector.
		selectedList.setListData(selectedChannelVector);

		clearUnselectedList();		
    }

    /**
     * Appends the highlighted unselected entries, in ascending row order, to the end of the
     * selected Vector without a duplicate check. clearUnselectedList then drops them from the
     * unselected side.
     */
    public void addButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
    	
    	selectedInt = unselectedList.getSelectedIndices();
	
		for (int i = 0; i < selectedInt.length; i++) {
			
			selectedChannelVector.addElement(unselectedChannelVector.elementAt(selectedInt[i]));
		}

		selectedList.setListData(selectedChannelVector);
	
		clearUnselectedList();
		
    }
	
	/**
	 * Replaces the selected list with every dbprop entry in dbprop order, discarding any earlier
	 * ordering, and leaves the unselected list empty.
	 */
	public void allAddButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
    	
		System.out.println("allAdd");
		selectedChannelVector.removeAllElements();
		unselectedChannelVector.removeAllElements();
		for (int i = 0; i < dbprop.tagName.length; i++) {
			vstr = "\"" + dbprop.tagName[i] + "\"," + "\""
					+ dbprop.channelName[i] + "\"";
			selectedChannelVector.addElement(vstr);
		}
		
		selectedList.setListData(selectedChannelVector);
		unselectedList.setListData(unselectedChannelVector);
		
		    }

	
	/**
	 * A per-entry flag reset for each dbprop row inside clearUnselectedList.
	 */
	boolean isselected = false;
    public javax.swing.JLabel unselectedListLabel;
    public javax.swing.JList unselectedList;
    public javax.swing.JTextField unselectedTextField;
    public javax.swing.JLabel selectedListLabel;
    public javax.swing.JTextField selectedTextField;
    public javax.swing.JList selectedList;
    public javax.swing.JButton addButton;
    public javax.swing.JButton allAddButton;
    public javax.swing.JButton allRemoveButton;
    public javax.swing.JButton removeButton;
    JScrollPane unselectedScrollPane; 
    JScrollPane selectedScrollPane; 

    /**
     * Rebuilds the unselected Vector from scratch and keeps dbprop order. An entry is skipped if
     * it equals any string shown in the selected list, which compares every dbprop row against
     * every selected row. For three tags with "T2","C2" selected, the result is the entries for T1
     * and T3.
     */
    public void clearUnselectedList(){
    	System.out.println("size="+unselectedChannelVector.size());
		unselectedChannelVector.removeAllElements();
		
		System.out.println("test2="+dbprop.tagName.length);
		
			for (int i = 0; i < dbprop.tagName.length; i++) {
				isselected = false;
				vstr = "\"" + dbprop.tagName[i] + "\"," + "\""
						+ dbprop.channelName[i] + "\"";

			for (int j = 0; j < selectedList.getModel().getSize(); j++) {

				// Entries are compared as whole quoted strings, so an entry counts as selected
				// only if both tag and channel match.
				if (((String)selectedList.getModel().getElementAt(j))
						.equals(vstr)) {

					isselected = true;

				}
			}


			if (!isselected) {
				unselectedChannelVector.addElement(vstr);
			}

			}
			
			System.out.println("test3="+unselectedChannelVector.size());
			unselectedList.setListData(unselectedChannelVector);	
	
	}
    
	/**
	 * Shows the panel in a bare frame without calling setDB, so only the layout is exercised; the
	 * move buttons need dbprop.
	 */
	public static void main(String[] argv)
	{
		JFrame myframe = new JFrame();
		myframe.setSize(600, 400);
		myframe.getContentPane().setLayout(new BorderLayout());
		myframe.getContentPane().add(new channelSelectPanel(), BorderLayout.CENTER);
		myframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		myframe.setVisible(true);

	}
    
}
