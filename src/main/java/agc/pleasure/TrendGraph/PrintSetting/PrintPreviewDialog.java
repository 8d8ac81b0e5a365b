/*
 * Shows a fixed-size preview dialog of print options, with checkboxes for legend, tag, Y value,
 * marker and comment printing beside a live GraphAreaJPanel preview. On construction the
 * checkboxes load their state from the static PropertyList flags, and the preview's draw flags are
 * pushed to match. Most checkbox clicks reach this class through separate adapter classes and
 * update only the preview. Print copies all six flags back to PropertyList. The comment checkboxes
 * write their flag at once, so Cancel does not undo those two. After the dialog is hidden, callers
 * read getReturnValue to tell Print from Cancel.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import agc.pleasure.TrendGraph.Image.GraphAreaJPanel;
import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class PrintPreviewDialog extends JDialog {
  JPanel mainPanel = new JPanel();
  JPanel hanreiPrintSettingJPanel = new JPanel();
  TitledBorder titledBorder1;
  TitledBorder hanreiPrintSettingBorder;
  JCheckBox isHanreiPrintJCheckBox = new JCheckBox();
  JCheckBox isTagPrintJCheckBox = new JCheckBox();
  JCheckBox isYaxvalPrintJCheckBox = new JCheckBox();
  JPanel markerPrintSettingJPanel = new JPanel();
  TitledBorder markerPrintSettingBorder;
  JCheckBox isMarkerPrintJCheckBox = new JCheckBox();
  JPanel commentPrintJPanel = new JPanel();
  TitledBorder commentPrintBorder;
  JCheckBox isCommentMarkPrintJCheckBox = new JCheckBox();
  JCheckBox isCommentTextPrintJCheckBox = new JCheckBox();
  JLabel fromSecondPageJLabel = new JLabel();
  JButton printJButton = new JButton();
  JButton cancelJButton = new JButton();
  /**
   * Result code read through getReturnValue: JOptionPane.OK_OPTION (0) after Print, 1 after
   * Cancel. It starts at 1 and keeps its last value until a button sets it again.
   */
  private int retval=1;
  /**
   * Preview panel placed in the dialog; its draw flags follow the legend, tag, Y-value and marker
   * checkboxes. It is public so callers can reach it directly as well as through
   * setCommentDrawData.
   */
  public GraphAreaJPanel gpanel=new GraphAreaJPanel(1);
  /**
   * Constructor.
   * @param parent Parent frame.
   * @param title Dialog title.
   * @param modal Modality.
   */
  public PrintPreviewDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    try {
      // If jbInit throws, the stack trace is printed and the dialog is still built, possibly with
      // only part of its layout.
      jbInit();
      // 610x400 is fixed and not resizable because every child uses absolute bounds; the preview
      // ends at x=593 and the buttons at y=344.
      this.setSize( 610, 400);
      this.setResizable( false );
    } catch (Exception ex) {
      ex.printStackTrace();
    } 
  }
 
  public PrintPreviewDialog() {
    this(null, "", false);
  }              
  /**
   * Enables the comment options when true. When false it also clears both comment checkboxes, so
   * greyed-out options cannot stay selected.
   */
  public void setCommentPrintOut(boolean isNomalPrint){
    
    if (isNomalPrint){
      this.isCommentMarkPrintJCheckBox.setEnabled(true);
      this.isCommentTextPrintJCheckBox.setEnabled(true);
      this.fromSecondPageJLabel.setEnabled(true);
    }else{
      // setSelected does not fire ActionEvents, so PropertyList's comment flags are not changed
      // here; they are written only when Print is pressed.
      this.isCommentMarkPrintJCheckBox.setSelected(false);
      this.isCommentTextPrintJCheckBox.setSelected(false);
      this.isCommentMarkPrintJCheckBox.setEnabled(false);
      this.isCommentTextPrintJCheckBox.setEnabled(false);
      this.fromSecondPageJLabel.setEnabled(false);
    }
  }
  
  /**
   * Hands comment data and the visible date range to the preview panel. This happens only when the
   * vector is non-empty and both dates are non-null; otherwise the panel keeps whatever comment
   * data it had.
   */
  public void setCommentDrawData(Vector cvector,Date gcanvasLeftDate ,Date gcanvasRightDate){
    if (cvector == null || cvector.size() == 0){
      
    }else{
      if (gcanvasLeftDate != null && gcanvasRightDate != null) {
        this.gpanel.setCommentDrawData(cvector,gcanvasLeftDate,gcanvasRightDate);
      }else{
        return;
      }
    }
  }
  /**
   * Builds the layout with absolute positions, wires each checkbox and button to its adapter, then
   * loads the initial state from PropertyList.
   */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("");
    hanreiPrintSettingBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),PropertyList.hanreiPrintSettingString);
    markerPrintSettingBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),PropertyList.markerPrintSettingString);
    commentPrintBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),PropertyList.commentPrintMessage);
    // Null layouts mean each component's setBounds is its final position; the three option panels
    // stack down the left side and the preview sits to their right.
    mainPanel.setLayout(null);
    hanreiPrintSettingJPanel.setBorder(hanreiPrintSettingBorder);
    hanreiPrintSettingJPanel.setBounds(new Rectangle(17, 17, 164, 99));
    hanreiPrintSettingJPanel.setLayout(null);
    isHanreiPrintJCheckBox.setText(PropertyList.hanreiDrawMessage);
    isHanreiPrintJCheckBox.setBounds(new Rectangle(7, 21, 119, 23));
    isHanreiPrintJCheckBox.addActionListener(new PrintPreviewDialog_isHanreiPrintJCheckBox_actionAdapter(this));
    isTagPrintJCheckBox.setText(PropertyList.tagDrawMessage);
    isTagPrintJCheckBox.setBounds(new Rectangle(23, 46, 116, 23));
    isTagPrintJCheckBox.addActionListener(new PrintPreviewDialog_isTagPrintJCheckBox_actionAdapter(this));
    isYaxvalPrintJCheckBox.setText(PropertyList.yValueDrawMessage);
    isYaxvalPrintJCheckBox.setBounds(new Rectangle(23, 65, 134, 23));
    isYaxvalPrintJCheckBox.addActionListener(new PrintPreviewDialog_isYaxvalPrintJCheckBox_actionAdapter(this));
    markerPrintSettingJPanel.setBorder(markerPrintSettingBorder);
    markerPrintSettingJPanel.setBounds(new Rectangle(18, 117, 164, 82));
    markerPrintSettingJPanel.setLayout(null);
    isMarkerPrintJCheckBox.setText(PropertyList.markerDrawMessage);
    isMarkerPrintJCheckBox.setBounds(new Rectangle(7, 21, 111, 23));
    isMarkerPrintJCheckBox.addActionListener(new PrintPreviewDialog_isMarkerPrintJCheckBox_actionAdapter(this));
    commentPrintJPanel.setBorder(commentPrintBorder);
    commentPrintJPanel.setBounds(new Rectangle(18, 202, 165, 85));
    commentPrintJPanel.setLayout(null);
    isCommentMarkPrintJCheckBox.setText(PropertyList.commentMarkerPrintMessage);
    isCommentMarkPrintJCheckBox.setBounds(new Rectangle(6, 21, 153, 23));
    isCommentMarkPrintJCheckBox.addActionListener(new PrintPreviewDialog_isCommentMarkPrintJCheckBox_actionAdapter(this));
    isCommentTextPrintJCheckBox.setText(PropertyList.commentTextPrintMessage);
    isCommentTextPrintJCheckBox.setBounds(new Rectangle(6, 41, 153, 23));
    isCommentTextPrintJCheckBox.addActionListener(new PrintPreviewDialog_isCommentTextPrintJCheckBox_actionAdapter(this));
    fromSecondPageJLabel.setText(PropertyList.after2PageString);
    fromSecondPageJLabel.setBounds(new Rectangle(60, 63, 92, 15));
    gpanel.setBounds(new Rectangle(193, 25, 400, 260));
    printJButton.setHorizontalTextPosition(SwingConstants.LEFT);
    printJButton.setBounds(new Rectangle(181, 313, 95, 31));
    printJButton.setText(PropertyList.PrintMenuItemString);
    printJButton.addActionListener(new PrintPreviewDialog_printJButton_actionAdapter(this));
    cancelJButton.setBounds(new Rectangle(301, 313, 93, 31));
    cancelJButton.setText(PropertyList.cancelButtonTitle);
    cancelJButton.addActionListener(new PrintPreviewDialog_cancelJButton_actionAdapter(this));
    this.getContentPane().add(mainPanel);
    hanreiPrintSettingJPanel.add(isTagPrintJCheckBox, null);
    hanreiPrintSettingJPanel.add(isYaxvalPrintJCheckBox, null);
    hanreiPrintSettingJPanel.add(isHanreiPrintJCheckBox, null);
    mainPanel.add( gpanel,null);
    mainPanel.add(printJButton, null);
    mainPanel.add(markerPrintSettingJPanel, null);
    markerPrintSettingJPanel.add(isMarkerPrintJCheckBox, null);
    mainPanel.add(commentPrintJPanel, null);
    commentPrintJPanel.add(isCommentMarkPrintJCheckBox, null);
    commentPrintJPanel.add(isCommentTextPrintJCheckBox, null);
    commentPrintJPanel.add(fromSecondPageJLabel, null);
    mainPanel.add(hanreiPrintSettingJPanel, null);
    mainPanel.add(cancelJButton, null);
    // The listeners are already attached, but setSelected does not fire ActionEvents. The enabled
    // states and preview flags below therefore have to be synced by hand rather than through the
    // handlers.
    this.isHanreiPrintJCheckBox.setSelected(PropertyList.isHanreiPrint);
    this.isTagPrintJCheckBox.setSelected(PropertyList.isTagPrint);
    this.isYaxvalPrintJCheckBox.setSelected(PropertyList.isYValuePrint);
    this.isMarkerPrintJCheckBox.setSelected(PropertyList.isTrendMarkPrint);
    this.isCommentMarkPrintJCheckBox.setSelected(PropertyList.isCommentMarkPrint);
    this.isCommentTextPrintJCheckBox.setSelected(PropertyList.isCommentTextPrint);
    // Tag and Y-value options apply only when the legend is printed, so they are enabled only
    // while the legend box is checked. The same rule is repeated in
    // isHanreiPrintJCheckBox_actionPerformed.
    this.isTagPrintJCheckBox.setEnabled(this.isHanreiPrintJCheckBox.isSelected());
    this.isYaxvalPrintJCheckBox.setEnabled(this.isHanreiPrintJCheckBox.isSelected());
    // Pushes the four preview-related flags to the panel so the first paint matches the loaded
    // checkboxes.
    this.gpanel.setHanreiDraw(this.isHanreiPrintJCheckBox.isSelected());
    this.gpanel.setHanreiTagDraw(this.isTagPrintJCheckBox.isSelected());
    this.gpanel.setMarkerDraw(this.isMarkerPrintJCheckBox.isSelected());
    this.gpanel.setHanreiMinMaxDraw(this.isYaxvalPrintJCheckBox.isSelected());

  }
  /**
   * Hides without writing the legend, tag, Y-value or marker flags, so PropertyList keeps its
   * earlier values for those four.
   */
  void cancelJButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    retval=1;
  }

  /**
   * Commits every checkbox to PropertyList, then hides and sets the OK result.
   */
  void printJButton_actionPerformed(ActionEvent e) {
    
    // Tag and Y-value are saved even when disabled by an unchecked legend box, so their previous
    // selection is kept for the next time.
    PropertyList.isHanreiPrint = this.isHanreiPrintJCheckBox.isSelected();
    PropertyList.isTagPrint = this.isTagPrintJCheckBox.isSelected();
    PropertyList.isYValuePrint = this.isYaxvalPrintJCheckBox.isSelected();
    PropertyList.isTrendMarkPrint = this.isMarkerPrintJCheckBox.isSelected();
    PropertyList.isCommentMarkPrint = this.isCommentMarkPrintJCheckBox.isSelected();
    PropertyList.isCommentTextPrint = this.isCommentTextPrintJCheckBox.isSelected();

    this.setVisible(false);
    // Set after setVisible(false): with a modal dialog, the caller's blocked setVisible(true)
    // returns only once the event thread finishes this handler, so it reads the final value.
    retval=JOptionPane.OK_OPTION;
  }


  /**
   * Returns 0 (JOptionPane.OK_OPTION) when Print was the last button used, otherwise 1.
   */
  public int getReturnValue(){
    return retval;
  }

  /**
   * Toggling the legend enables or disables its two sub-options and redraws the preview. The
   * sub-options keep their selection while disabled.
   */
  void isHanreiPrintJCheckBox_actionPerformed(ActionEvent e) {
    this.isTagPrintJCheckBox.setEnabled(this.isHanreiPrintJCheckBox.isSelected());
    this.isYaxvalPrintJCheckBox.setEnabled(this.isHanreiPrintJCheckBox.isSelected());
    this.gpanel.setHanreiDraw(this.isHanreiPrintJCheckBox.isSelected());
    this.gpanel.repaint();
    
  }

  /**
   * Each preview handler sets one panel flag and repaints at once, so the preview follows the
   * checkbox without waiting for Print.
   */
  void isTagPrintJCheckBox_actionPerformed(ActionEvent e) {
    this.gpanel.setHanreiTagDraw(this.isTagPrintJCheckBox.isSelected());
    this.gpanel.repaint();
  }

  /**
   * Marker toggle affects only the preview until Print copies it into
   * PropertyList.isTrendMarkPrint.
   */
  void isMarkerPrintJCheckBox_actionPerformed(ActionEvent e) {
    this.gpanel.setMarkerDraw(this.isMarkerPrintJCheckBox.isSelected());
    this.gpanel.repaint();
  }

  /**
   * The Y-value box maps to the panel's min/max legend drawing.
   */
  void isYaxvalPrintJCheckBox_actionPerformed(ActionEvent e) {
    this.gpanel.setHanreiMinMaxDraw(this.isYaxvalPrintJCheckBox.isSelected());
    this.gpanel.repaint();
  }

  /**
   * Writes PropertyList right away rather than on Print, so the repaint shows the new comment-mark
   * state. This also means Cancel does not restore the old value.
   */
  void isCommentMarkPrintJCheckBox_actionPerformed(ActionEvent e) {
    PropertyList.isCommentMarkPrint = this.isCommentMarkPrintJCheckBox.isSelected();
    System.out.println("コメントマーク" + this.isCommentMarkPrintJCheckBox.isSelected());
    this.gpanel.repaint();
  }

  /**
   * Writes PropertyList right away, without repainting the preview.
   */
  void isCommentTextPrintJCheckBox_actionPerformed(ActionEvent e) {
    PropertyList.isCommentTextPrint = this.isCommentTextPrintJCheckBox.isSelected();
  }
}
