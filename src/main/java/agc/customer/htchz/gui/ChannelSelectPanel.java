/*
 * A two-list Swing picker for channels: each channel from a dBProp becomes a string of the form
 * "tag","channel", built from the parallel tagName and channelName arrays at the same index. The
 * left list holds the chosen channels and the right list holds the rest. Buttons, or the public
 * methods they call, move entries between the two lists. After every change, clearUnselectedList
 * rebuilds the right list as every dBProp entry not shown on the left. setDB must be called first;
 * until then every action except setSelectedItem does nothing.
 */
package agc.customer.htchz.gui;

import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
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

public class ChannelSelectPanel
    extends JPanel {

  /**
   * Backing data for the two lists; each change to them is followed by setListData so the JLists
   * show it.
   */
  public Vector unselectedChannelVector = new Vector();
  public Vector selectedChannelVector = new Vector();

  /**
   * Source of all channel entries; null means no database is loaded, and the guarded actions
   * return early.
   */
  dBProp dbprop = null;

  /**
   * One shared listener for all four buttons; it tells them apart by event source.
   */
  public buttonAction buttonaction = new buttonAction();

  static final boolean debug = false;

  public ChannelSelectPanel() {
    initComponents();
  }

  public void setDB(dBProp dbprop) {
    this.dbprop = dbprop;
  }

  /**
   * Absolute layout: selected list on the left at x=20, unselected on the right at x=280, and the
   * arrow buttons in the 40-pixel gap at x=220 between them.
   */
  private void initComponents() {
    unselectedListLabel = new javax.swing.JLabel();
    unselectedList = new javax.swing.JList();
    unselectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    unselectedScrollPane = new JScrollPane(unselectedList);

    unselectedTextField = new javax.swing.JTextField();
    selectedListLabel = new javax.swing.JLabel();
    selectedTextField = new javax.swing.JTextField();
    selectedList = new javax.swing.JList();

    selectedScrollPane = new JScrollPane(selectedList);

    selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    addButton = new javax.swing.JButton();
    allAddButton = new javax.swing.JButton();
    allRemoveButton = new javax.swing.JButton();
    removeButton = new javax.swing.JButton();
    setLayout(null);

    unselectedListLabel.setText(PropertyList.unSelectedString);

    unselectedListLabel.setForeground(java.awt.Color.black);
    unselectedListLabel.setHorizontalAlignment(SwingConstants.CENTER);
    unselectedListLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
    add(unselectedListLabel);
    unselectedListLabel.setBounds(280, 30, 180, 20);

    add(unselectedScrollPane);

    unselectedScrollPane.setBounds(280, 80, 180, 160);

    add(unselectedTextField);
    unselectedTextField.setBounds(280, 50, 180, 20);
    selectedListLabel.setText(PropertyList.selectedString);

    selectedListLabel.setForeground(java.awt.Color.black);
    selectedListLabel.setHorizontalAlignment(SwingConstants.CENTER);
    selectedListLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
    add(selectedListLabel);
    selectedListLabel.setBounds(20, 30, 180, 20);

    add(selectedTextField);
    selectedTextField.setBounds(20, 50, 180, 20);

    add(selectedScrollPane);

    selectedScrollPane.setBounds(20, 80, 180, 160);

    addButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10));
    // "<" and "<<" point left, so they move entries into the selected list; ">" and ">>" move them
    // out.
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

  class buttonAction
      implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      Object object = evt.getSource();

      // Compared by reference, so each event runs exactly one of the four handlers.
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

  public void allRemoveButtonActionPerformed(ActionEvent evt) {
    removeAllItem();
  }

  /**
   * Rebuilds the right list from scratch with every dBProp entry in array order, rather than
   * moving items, so its order always matches the database.
   */
  public void removeAllItem() {
    if (dbprop != null) {

      // all removed
      unselectedChannelVector.removeAllElements();
      selectedChannelVector.removeAllElements();

      for (int i = 0; i < dbprop.tagName.length; i++) {
        vstr = "\"" + dbprop.tagName[i] + "\",\"" + dbprop.channelName[i] + "\"";
        unselectedChannelVector.addElement(vstr);
      }
      unselectedList.setListData(unselectedChannelVector);

      selectedList.setListData(selectedChannelVector);

    }

  }

  public void removeButtonActionPerformed(ActionEvent evt) {
    // Selected strings are copied out before any removal, because each removeElement shifts later
    // indices and would make the remaining indices point at the wrong items. removeElement drops
    // only the first equal entry.
    if (dbprop != null) {
      selectedInt = selectedList.getSelectedIndices();
      selectString = new String[selectedInt.length];

      for (int i = 0; i < selectedInt.length; i++) {
        selectString[i] = ( (String) selectedList.getModel().getElementAt(selectedInt[i]));

      }

      for (int i = 0; i < selectedInt.length; i++) {
        selectedChannelVector.removeElement(selectString[i]);
      }
      selectedList.setListData(selectedChannelVector);
      // The right list is rebuilt rather than appended to, so removed channels return in database
      // order.
      clearUnselectedList();

    }
  }

  public void addButtonActionPerformed(ActionEvent evt) {
    if (dbprop != null) {
      // These indices are looked up in unselectedChannelVector, so that vector must hold exactly
      // what the right list shows, in the same order.
      selectedInt = unselectedList.getSelectedIndices();

      for (int i = 0; i < selectedInt.length; i++) {
        selectedChannelVector.addElement(unselectedChannelVector.elementAt(selectedInt[i]));
      }
      selectedList.setListData(selectedChannelVector);
      // Drops the just-added entries from the right list by recomputing it against the left list's
      // contents.
      clearUnselectedList();

    }
  }

  public void allAddButtonActionPerformed(ActionEvent evt) {

    selectAllItem();

  }

  public void selectAllItem() {
    if (dbprop != null) {

      selectedChannelVector.removeAllElements();
      unselectedChannelVector.removeAllElements();

      for (int i = 0; i < dbprop.tagName.length; i++) {
        vstr = "\"" + dbprop.tagName[i] + "\",\"" + dbprop.channelName[i] + "\"";
        selectedChannelVector.addElement(vstr);
      }
      selectedList.setListData(selectedChannelVector);
      unselectedList.setListData(unselectedChannelVector);

    }
  }

  // Involves checking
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
  String[] selectString;

  /**
   * Scratch fields shared by the handlers; they hold no state between calls.
   */
  int[] selectedInt;
  String vstr;

  JScrollPane unselectedScrollPane;
  JScrollPane selectedScrollPane;

  /**
   * For each dBProp entry, scans the whole left list for an equal string and keeps the entry only
   * if none matches. For example, with tags A, B and C and only B's entry on the left, the right
   * list becomes A then C.
   */
  public void clearUnselectedList() {
    if (dbprop != null) {
      unselectedChannelVector.removeAllElements();

      for (int i = 0; i < dbprop.tagName.length; i++) {
        isselected = false;
        vstr = "\"" + dbprop.tagName[i] + "\",\"" + dbprop.channelName[i] + "\"";

        for (int j = 0; j < selectedList.getModel().getSize(); j++) {
          if ( ( (String) selectedList.getModel().getElementAt(j)).equals(vstr)) {
            isselected = true;
          }
        }
        if (! (isselected)) {
          unselectedChannelVector.addElement(vstr);
        }
      }
      unselectedList.setListData(unselectedChannelVector);
    }
  }

  /**
   * dbprop is used without a null check, so setDB must come before this call. Matches are appended
   * to the current selection; nothing is cleared first.
   */
  public void setSelectedItem(Vector tagnameVector) {
    for (int i = 0; i < tagnameVector.size(); i++) {
      // the tag is the first quoted token, or else the first comma-separated one
      StringTokenizer st = new StringTokenizer( (String) tagnameVector.elementAt(i), "\"");

      String tag;
      // For example, "T1","CH1" yields T1 from the quote split, while T1,CH1 has no quote and
      // yields T1 from the comma split. A string made only of quotes falls through to the comma
      // split, and an empty string makes nextToken throw NoSuchElementException.
      if ( ( (String) tagnameVector.elementAt(i)).indexOf('"') >= 0 && st.countTokens() > 0) {
        tag = st.nextToken();
      }
      else {
        st = new StringTokenizer( (String) tagnameVector.elementAt(i), ",");
        tag = st.nextToken();
      }

      // Every dBProp entry whose tag equals the parsed tag is added, with the channel name taken
      // from dbprop rather than from the input.
      for (int j = 0; j < dbprop.tagName.length; j++) {
        if (tag.equals(dbprop.tagName[j])) {
          selectedChannelVector.addElement("\"" + tag + "\",\"" + dbprop.channelName[j] + "\"");
        }
      }
    }
    selectedList.setListData(selectedChannelVector);
    clearUnselectedList();

  }

  /**
   * After this, every dbprop-guarded action does nothing until setDB supplies a database again.
   */
  public void removeAllInfo() {
    selectedChannelVector.removeAllElements();
    unselectedChannelVector.removeAllElements();
    dbprop = null;
  }

  /**
   * The two text fields are left unchanged.
   */
  public void setAllItemEnabled(boolean enable) {
    addButton.setEnabled(enable);
    allAddButton.setEnabled(enable);
    allRemoveButton.setEnabled(enable);
    removeButton.setEnabled(enable);
    selectedList.setEnabled(enable);
    unselectedList.setEnabled(enable);

  }

  /**
   * True when at least one channel is selected.
   */
  public boolean checkInformation() {
    if (selectedChannelVector.size()==0)
      return false;
    else
      return true;
  }

  /**
   * Shows the panel in a 600 by 400 frame with no database set, so the buttons have no effect.
   */
  public static void main(String[] argv) {
    JFrame myframe = new JFrame();
    myframe.setSize(600, 400);

    myframe.getContentPane().setLayout(new BorderLayout());

    myframe.getContentPane().add(new ChannelSelectPanel(), BorderLayout.CENTER);

    myframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    myframe.setVisible(true);

  }
}
