/*
 * Small dialog that asks whether imported data should be added or should overwrite, and returns
 * the choice as an int. The caller shows it and, once a button hides it, reads getSelectedMode or
 * the public selectedMode field: 0 means add, 1 means overwrite, and -1 means cancel. The two
 * check boxes share a ButtonGroup, so selecting one deselects the other, and add mode is
 * preselected. Two package-private adapters route the button clicks to the handlers below.
 */
package agc.pleasure.TrendGraph.comment;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ImportConfirmDialog
    extends JDialog {
  JPanel mainPanel = new JPanel();
  JCheckBox addModeJCheckBox = new JCheckBox();
  JPanel importModePanel = new JPanel();
  TitledBorder importModeTitledBorder;
  JCheckBox overwriteJCheckBox = new JCheckBox();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JButton nextButton = new JButton();
  JButton cancelButton = new JButton();
  /**
   * Starts at -1, so a dialog closed through its window frame without pressing a button reports
   * cancel, unless an earlier button press has already set the value.
   */
  public int selectedMode = -1;

  public ImportConfirmDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      // Grouping makes the boxes mutually exclusive; addModeJCheckBox was already selected in
      // jbInit, so it becomes the group's initial selection.
      buttonGroup1.add(overwriteJCheckBox);
      buttonGroup1.add(addModeJCheckBox);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public ImportConfirmDialog() {
    this(null, "", true);
  }

  private void jbInit() throws Exception {
    importModeTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(148, 145, 140)), PropertyList.addModeSelectionMessage);
    nextButton.setBounds(new Rectangle(40, 122, 173, 25));
    nextButton.setToolTipText("");
    nextButton.setMargin(new Insets(0, 0, 0, 0));
    nextButton.setText(PropertyList.importCSVFileSelectionMessage);
    nextButton.addActionListener(new ImportConfirmDialog_nextButton_actionAdapter(this));
    mainPanel.setLayout(null);
    addModeJCheckBox.setSelected(true);
    addModeJCheckBox.setText(PropertyList.addModeMessage);
    addModeJCheckBox.setBounds(new Rectangle(20, 23, 304, 23));
    importModePanel.setBorder(importModeTitledBorder);
    importModePanel.setToolTipText("");
    importModePanel.setBounds(new Rectangle(31, 29, 335, 77));
    importModePanel.setLayout(null);
    overwriteJCheckBox.setText(PropertyList.overWriteModeMessage);
    overwriteJCheckBox.setBounds(new Rectangle(19, 46, 303, 23));
    // This replaces the title given to the border's constructor, so importModeSelectionMessage is
    // the heading that is actually shown.
    importModeTitledBorder.setTitle(PropertyList.importModeSelectionMessage);
    cancelButton.setBounds(new Rectangle(251, 123, 95, 25));
    cancelButton.setMargin(new Insets(0, 0, 0, 0));
    cancelButton.setText(PropertyList.cancelButtonTitle);
    cancelButton.addActionListener(new ImportConfirmDialog_cancelButton_actionAdapter(this));
    // Overrides whatever title the constructor passed to super.
    this.setTitle("Import mode selection");
    importModePanel.add(addModeJCheckBox, null);
    importModePanel.add(overwriteJCheckBox, null);
    mainPanel.add(cancelButton, null);
    mainPanel.add(nextButton, null);
    this.getContentPane().add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(importModePanel, null);
    this.setSize(400, 200);
    this.setResizable(false);
    // Centering reads the size just set, 400x200; on a 1280x800 screen the dialog is placed at
    // (440, 300).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    this.setLocation( (screenSize.width - frameSize.width) / 2,
                     (screenSize.height - frameSize.height) / 2);
  }

  //get method-------------------------------------------------------
  /**
   * インポートモードを整数値で返すmethod
   * 0 = add mode
   * 1 = overwrite mode
   * -1 = cancel
   * @return int
   */
  public int getSelectedMode() {
    return selectedMode;
  }

  //actionPerformed Method-------------------------------------------
  void nextButton_actionPerformed(ActionEvent e) {
    // Anything other than add mode counts as overwrite, so if the user leaves the default
    // selection the result is 0.
    if (addModeJCheckBox.isSelected()) {
      selectedMode = 0;
    }
    else {
      selectedMode = 1;
    }
    this.setVisible(false);
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    // Reset so that a dialog shown again and then cancelled does not report an earlier choice.
    selectedMode = -1;
    this.setVisible(false);
  }
}
