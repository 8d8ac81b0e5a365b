/*
 * Modal dialog that lets the user pick a saved formula for the database currently selected in the
 * main frame. The constructor builds the widgets, then loads that database's tag file into a
 * TagHolder whose entry indexes match the list rows. Selecting a row shows its formula in an
 * editable text area. OK copies the selected tag's name and description, plus the text area's
 * current contents, into the main frame's fields. Both buttons and the window close box only hide
 * the dialog.
 */
package SelteFen;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DlgHistory
    extends JDialog{
  private JPanel contentPane;
  private DBServer dbser = new DBServer();
  private DBCalculator mainFrame = null;
  private TitledBorder emptyTitledBorder;
  private JList jLstTag;
  private ConfHolder conf = new ConfHolder();
  /**
   * Source of the list rows; list index i and tagfile index i refer to the same entry, because the
   * list is filled from this holder's own tag vector.
   */
  private TagHolder tagfile = new TagHolder();
  /**
   * Set while ReadTagData refills and preselects the list, so the selection listener ignores those
   * programmatic changes.
   */
  private boolean IsSafeMode = false;
  private GridBagLayout contentLayout = new GridBagLayout();
  private JButton jBtnOK = new JButton("確定");
  private JButton jBtnCancel = new JButton("取消");
  private Border loweredBevelBorder;
  private Border bevelTitledBorder;
  private JScrollPane scrollPane = null;
  private JPanel formulaPanel = new JPanel();
  private GridBagLayout formulaPanelLayout = new GridBagLayout();
  private JTextArea formulaTextArea = new JTextArea();
  private JPanel buttonPanel = new JPanel();
  private GridBagLayout buttonPanelLayout = new GridBagLayout();

  public DlgHistory(DBCalculator mainFrame) {
    super(mainFrame, true);
    // Window events must be enabled for processWindowEvent below to receive the close request.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    this.mainFrame = mainFrame;

    try {
      // jbInit must run first because it creates jLstTag and the text area that ReadTagData fills;
      // any exception from either step is only printed, and the dialog is still constructed.
      jbInit();
      String db = (String) mainFrame.jCmbDBName.getSelectedItem();
      ReadTagData(db);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    contentPane = (JPanel) this.getContentPane();
    loweredBevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white,
                                              Color.white,
                                              new Color(178, 178, 178),
                                              new Color(124, 124, 124));
    bevelTitledBorder = BorderFactory.createCompoundBorder(loweredBevelBorder, emptyTitledBorder);
    int height = mainFrame.getHeight();
    this.setSize(new Dimension(426, height));
    this.setTitle("演算式選択");
    this.setModal(true);
    emptyTitledBorder = new TitledBorder("");
    contentPane.setPreferredSize(new Dimension(426, 449));
    contentPane.setToolTipText("");
    contentPane.setLayout(contentLayout);

    jLstTag = new JList();
    jLstTag.setBackground(Color.white);
    jLstTag.setBorder(BorderFactory.createEtchedBorder());
    jLstTag.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jLstTag.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Skips the intermediate events fired while a selection is still changing, so the formula
        // is updated once per final selection.
        if (e.getValueIsAdjusting()) return;
        onTagSelectChange();
      }
    });
    scrollPane = new JScrollPane(jLstTag);

    formulaPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    formulaPanel.setPreferredSize(new Dimension(177, 88));
    formulaPanel.setLayout(formulaPanelLayout);
    formulaTextArea.setBorder(BorderFactory.createLoweredBevelBorder());
    formulaTextArea.setText("");
    buttonPanel.setLayout(buttonPanelLayout);
    jBtnOK.addActionListener(new DlgActionToDo(this));
    jBtnCancel.addActionListener(new DlgActionToDo(this));
    contentPane.add(scrollPane, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 5, 0, 14), 386, 0));
    contentPane.add(formulaPanel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(9, 6, 0, 16),
                                                    410, 58));
    formulaPanel.add(formulaTextArea,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH, new Insets(2, 2, 6, 4),
                                       0, 0));
    contentPane.add(buttonPanel,
                    new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 10, 0, 17), 143, 6));
    buttonPanel.add(jBtnCancel,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 0, 4, 0),
                                       27, 0));
    // OK sits in grid column 0 and Cancel in column 1, so OK appears to the left.
    buttonPanel.add(jBtnOK,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, -8, 4, 8),
                                       27, 0));

  }

  /**
   * Clears and reloads the list for database db. With a null or empty name, or a file with no
   * usable entries, the list ends empty and the formula area is cleared; otherwise the first entry
   * is selected and its formula shown.
   */
  protected void ReadTagData(String db) {
    Vector taglist = new Vector(0);
    String strCal = "";
    if (db != null && !"".equals(db)) {
      conf.ReadConfig();
      tagfile.ReadTags(conf.getFileName(db));
      if (tagfile.getTagListCount() > 0) {
        taglist = tagfile.getTagList();
        strCal = tagfile.getFormula(0);
      }
    }
    // Guarding setSelectedIndex(0) keeps onTagSelectChange from running mid-reload; the first
    // formula is written directly from strCal instead.
    IsSafeMode = true;
    jLstTag.setListData(taglist);
    if (taglist.size() > 0) jLstTag.setSelectedIndex(0);
    IsSafeMode = false;
    formulaTextArea.setText(strCal);
  }

  private void onTagSelectChange() {
    if (IsSafeMode) return;
    int index = jLstTag.getSelectedIndex();
    // getSelectedIndex returns -1 when no row is selected, and getFormula(-1) would throw from the
    // Vector lookup.
    if (index != -1) {
      formulaTextArea.setText(tagfile.getFormula(index));
    }
  }

  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    // Closing through the title bar only hides the dialog, so the instance and its loaded list are
    // kept.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      this.hide();
    }
  }

  /**
   * With a selected row, the name and description come from the stored entry but the formula comes
   * from the text area, so edits made there are passed on; with no selection the main frame is
   * left unchanged.
   */
  void jBtnOK_actionPerformed(ActionEvent e) {
    int index = jLstTag.getSelectedIndex();

    if (index != -1) {
      mainFrame.jTxtTagDesc.setText(tagfile.getTagDesc(index));
      mainFrame.jTxtTagName.setText(tagfile.getTagName(index));
      mainFrame.jTxtFormula.setText(formulaTextArea.getText());
    }
    this.hide();
  }

  private void jBtnCancel_actionPerformed(ActionEvent e) {
    this.hide();
  }

  /**
   * One listener class serves both buttons and routes each event by comparing its source with each
   * button by reference.
   */
  class DlgActionToDo
      implements ActionListener {
    private DlgHistory adaptee;
    DlgActionToDo(DlgHistory adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      Object obj = e.getSource();
      if (obj == adaptee.jBtnOK) {
        adaptee.jBtnOK_actionPerformed(e);
      }
      else if (obj == adaptee.jBtnCancel) {
        adaptee.jBtnCancel_actionPerformed(e);
      }
    }
  }
}
