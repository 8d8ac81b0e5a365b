/*
 * Swing dialog that shows a CSV file name and a preview of its lines, and lets the user pick the
 * row at which reading should start. The caller fills the file name label and the preview through
 * the two callback setters, shows the dialog, and reads getStartRowNumber once it is hidden; for a
 * modal dialog, setVisible(true) blocks until a button hides it. The Import button stores the
 * spinner value and the Cancel button stores -1. Three package-private adapter classes route the
 * button and spinner events to the handler methods here.
 */
package agc.pleasure.TrendGraph.comment;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class FormatConfirmDialog
    extends JDialog {
  JPanel mainPanel = new JPanel();
  JLabel startRowLabel = new JLabel();
  JPanel importCsvPanel = new JPanel();
  TitledBorder importCsvBorder;
  JSpinner startLineJSpinner = new JSpinner();
  JScrollPane preViewScrollPane = new JScrollPane();
  JTextArea preViewTextArea = new JTextArea();
  JLabel formatInfoLabel = new JLabel();
  JButton ImportButton = new JButton();
  JButton cancelButton = new JButton();
  JLabel filenameLabel = new JLabel();
  /**
   * Starts at -1 and keeps its last value if the window is closed without pressing either button,
   * so a dialog that is shown again can report an earlier choice.
   */
  private int startRowNumber = -1;

  public FormatConfirmDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      // jbInit must run first because it sets the 400x400 size that the centering below reads; on
      // a 1920x1080 screen the dialog is placed at (760, 340).
      jbInit();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = this.getSize();
      // A dialog larger than the screen is treated as screen-sized, so the computed offsets cannot
      // go negative.
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
      this.setLocation( (screenSize.width - frameSize.width) / 2,
                       (screenSize.height - frameSize.height) / 2);
      // Rows are 1-based: the model allows 1 to 1000 in steps of 1, and row 2 is shown by default.
      startLineJSpinner.setModel(new SpinnerNumberModel(1, 1, 1000, 1));
      startLineJSpinner.setValue(new Integer(2));
      preViewTextArea.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 11));
      preViewTextArea.setEditable(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public FormatConfirmDialog() {
    this(null, "", true);
  }

  private void jbInit() throws Exception {
    importCsvBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(148, 145, 140)), PropertyList.importCSVFileMessage);
    // With a null layout, every child below is placed by setBounds, so moving or resizing a
    // control means editing its Rectangle.
    mainPanel.setLayout(null);
    startRowLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
    startRowLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    startRowLabel.setText(PropertyList.readStartRowMessage);
    startRowLabel.setBounds(new Rectangle(15, 27, 139, 15));
    startLineJSpinner.setBounds(new Rectangle(171, 24, 62, 19));
    startLineJSpinner.addChangeListener(new
                                        FormatConfirmDialog_startLineJSpinner_changeAdapter(this));
    importCsvPanel.setBorder(importCsvBorder);
    importCsvPanel.setBounds(new Rectangle(36, 35, 318, 254));
    importCsvPanel.setLayout(null);
    preViewScrollPane.setBounds(new Rectangle(25, 66, 268, 99));
    formatInfoLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 11));
    formatInfoLabel.setText(PropertyList.formatInfoLabelMessag);
    formatInfoLabel.setBounds(new Rectangle(25, 175, 269, 65));
    ImportButton.setBounds(new Rectangle(88, 303, 99, 25));
    ImportButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
    ImportButton.setText(PropertyList.importMessage);
    ImportButton.addActionListener(new
                                   FormatConfirmDialog_ImportButton_actionAdapter(this));
    cancelButton.setBounds(new Rectangle(209, 303, 98, 25));
    cancelButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
    cancelButton.setText(PropertyList.cancelButtonString);
    cancelButton.addActionListener(new
                                   FormatConfirmDialog_cancelButton_actionAdapter(this));
    preViewTextArea.setText("");
    filenameLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 11));
    filenameLabel.setText("filenameLabel");
    filenameLabel.setBounds(new Rectangle(27, 52, 267, 15));
    importCsvBorder.setTitleFont(new java.awt.Font("DialogInput", java.awt.Font.PLAIN, 12));
    this.getContentPane().add(mainPanel);
    mainPanel.add(importCsvPanel, null);
    importCsvPanel.add(startRowLabel, null);
    importCsvPanel.add(startLineJSpinner, null);
    importCsvPanel.add(formatInfoLabel, null);
    importCsvPanel.add(preViewScrollPane, null);
    // The text area goes into the scroll pane's viewport, so a long preview scrolls inside the
    // fixed 268x99 area.
    preViewScrollPane.getViewport().add(preViewTextArea, null);
    mainPanel.add(ImportButton, null);
    mainPanel.add(cancelButton, null);
    importCsvPanel.add(filenameLabel, null);
    this.setSize(400, 400);
    this.setResizable(false);
  }

  //set method--------------------------------------------------------
  /**
   * ＣＳＶファイル名を表示させるCallback method
   * @param labelText String
   */
  public void setImportCSVFileNameLabelTitle(String labelText) {
    filenameLabel.setText(labelText);
  }

  /**
   * プレビュー表示を行うCallback method
   * @param text String
   */
  public void appendOnPreViewTextArea(String text) {
    // Each call adds exactly one line, so callers pass text without its own line break; nothing
    // here clears earlier text.
    preViewTextArea.append(text + "\n");
  }

  //get method----------------------------------------------------------
  /**
   * 読み込みを開始する行番号を返す　キャンセルの時は−１を返す
   * @return int
   */
  public int getStartRowNumber() {
    return startRowNumber;
  }

  //actionPerformed method----------------------------------------------
  void ImportButton_actionPerformed(ActionEvent e) {
    try {
      // The number model holds an Integer, so its string form parses directly; for example, a
      // spinner showing 2 gives startRowNumber 2, and the dialog then hides.
      startRowNumber = Integer.parseInt(startLineJSpinner.getValue().toString());
      System.out.println("startRowNumber=" + startRowNumber);
      if(startRowNumber < 1){
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(null, PropertyList.valueErrorMessage,
                                     "Error",
                                     JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    catch (NumberFormatException ne) {
      // On a parse failure the error is shown and the dialog stays open so the user can correct
      // the value; startRowNumber keeps its previous value.
      JOptionPane.showMessageDialog(null, PropertyList.valueErrorMessage,
                                    "Error",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }
    // Reached only with a valid row; hiding the dialog ends the modal wait of whoever showed it.
    this.setVisible(false);
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    // Reset even after an earlier successful import, so the caller can always read -1 as
    // cancelled.
    startRowNumber = -1;
    this.setVisible(false);
  }

  void startLineJSpinner_stateChanged(ChangeEvent e) {
    // The change is only logged; the chosen value is read again from the spinner when Import is
    // pressed.
    JSpinner spin = (JSpinner) e.getSource();
    System.out.println("changeListener=" + spin.getValue());
  }
}
