/*
 * Shows a print settings dialog with four checkboxes: center line, graph markers, comment marks,
 * and comment text on later pages. setAllSelected loads the checkboxes from the static
 * PropertyList flags. The save button writes them back and hides the dialog, while cancel only
 * hides it. Call setAllSelected before showing the dialog; otherwise the checkboxes show their
 * construction defaults, with only the center-line box checked. A main method opens the dialog
 * modally over an empty frame.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class PrintSettingDialog extends JDialog {
  JPanel mainPanel = new JPanel();
  BorderLayout mainPanelLayout = new BorderLayout();
  JPanel basePanel = new JPanel();
  JCheckBox isCenterLinePrintJCheckBox = new JCheckBox();
  JCheckBox isGraphMarkerJCheckBox = new JCheckBox();
  JCheckBox isCommentMarkJCheckBox = new JCheckBox();
  JCheckBox isCommentTextPrintJCheckBox = new JCheckBox();
  JPanel printSettingJPanel = new JPanel();
  TitledBorder printSettingBorder;
  JButton saveJButton = new JButton();
  JButton cancelJButton = new JButton();

  /**
   * Constructor.
   * @param parent Parent frame.
   * @param title Dialog title.
   * @param modal Modality.
   */
  public PrintSettingDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    try {
      // On failure the stack trace is printed and the dialog is still returned at 500x300.
      jbInit();
      this.setSize( 500, 300);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public PrintSettingDialog() {
    this(null, "", false);
  }

  /**
   * Uses absolute positions inside basePanel, which fills the dialog through the BorderLayout
   * center. The checkbox texts and bounds are set after the boxes are added, which is fine because
   * null layout reads bounds when painting.
   */
  private void jbInit() throws Exception {
    printSettingBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"印刷の設定");
    mainPanel.setLayout(mainPanelLayout);
    basePanel.setLayout(null);
    printSettingJPanel.setBorder(printSettingBorder);
    printSettingJPanel.setBounds(new Rectangle(28, 32, 440, 150));
    printSettingJPanel.setLayout(null);
    saveJButton.setBounds(new Rectangle(130, 200, 90, 25));
    saveJButton.setMargin(new Insets(0, 0, 0, 0));
    saveJButton.setText("設定");
    saveJButton.addActionListener(new PrintSettingDialog_saveJButton_actionAdapter(this));
    cancelJButton.setBounds(new Rectangle(250, 200, 90, 25));
    cancelJButton.setMargin(new Insets(0, 0, 0, 0));
    cancelJButton.setText("キャンセル");
    cancelJButton.addActionListener(new PrintSettingDialog_cancelJButton_actionAdapter(this));
    // Only the center-line checkbox gets a listener; the other three are read only when the save
    // button is pressed.
    isCenterLinePrintJCheckBox.addActionListener(new PrintSettingDialog_isCenterLinePrintJCheckBox_actionAdapter(this));
    this.getContentPane().add(mainPanel);
    mainPanel.add(basePanel, BorderLayout.CENTER);
    basePanel.add(printSettingJPanel, null);
    printSettingJPanel.add(isCenterLinePrintJCheckBox, null);
    printSettingJPanel.add(isCommentTextPrintJCheckBox, null);
    printSettingJPanel.add(isGraphMarkerJCheckBox, null);
    printSettingJPanel.add(isCommentMarkJCheckBox, null);
    basePanel.add(saveJButton, null);
    basePanel.add(cancelJButton, null);
    // Construction default, so a dialog shown without setAllSelected offers center-line printing
    // as on.
    isCenterLinePrintJCheckBox.setSelected( true);
    isCenterLinePrintJCheckBox.setText("中心線を印刷する。");
    isCenterLinePrintJCheckBox.setBounds(new Rectangle(25, 25, 400, 23));
    isGraphMarkerJCheckBox.setText("グラフ線にマーカーを表示する。");
    isGraphMarkerJCheckBox.setBounds(new Rectangle(25, 55, 400, 23));
    isCommentMarkJCheckBox.setText("コメント表示設定時に、コメントマークを印刷する。");
    isCommentMarkJCheckBox.setBounds(new Rectangle(25, 85, 400, 23));
    isCommentTextPrintJCheckBox.setText("コメント表示設定時に、テキスト情報を2ページ目以降に印刷する。");
    isCommentTextPrintJCheckBox.setBounds(new Rectangle(25, 115, 407, 23));
  }
  /**
   * Opens the dialog modally over a 300x300 frame; setVisible(true) blocks until the dialog is
   * hidden.
   */
  public static void main(String []argv){
    JFrame ff=new JFrame();
    ff.setSize(300, 300);
    PrintSettingDialog mytest=new PrintSettingDialog(ff,"",true);
    mytest.setVisible(true);
  }
  /**
   * Hides without touching PropertyList, so the flags keep their earlier values. The checkboxes
   * keep their edits until setAllSelected reloads them.
   */
  void cancelJButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);

  }

  void isCenterLinePrintJCheckBox_actionPerformed(ActionEvent e) {

  }

  /**
   * Writes the four checkbox states into the shared PropertyList flags. PrintPreviewDialog loads
   * isCommentMarkPrint, isCommentTextPrint and isTrendMarkPrint from them.
   */
  void saveJButton_actionPerformed(ActionEvent e) {
    //印刷設定変数の保存
    PropertyList.isCenterLinePrint =
        this.isCenterLinePrintJCheckBox.isSelected();
    PropertyList.isCommentMarkPrint =
        this.isCommentMarkJCheckBox.isSelected();
    PropertyList.isCommentTextPrint =
        this.isCommentTextPrintJCheckBox.isSelected();
    PropertyList.isTrendMarkPrint = this.isGraphMarkerJCheckBox.isSelected();

    this.setVisible(false);

  }

  /**
   * Copies the current PropertyList flags into the four checkboxes. setSelected fires no
   * ActionEvent, so this has no side effects beyond the display.
   */
  public void setAllSelected(){
    this.isCenterLinePrintJCheckBox.setSelected(PropertyList.isCenterLinePrint);
    this.isCommentMarkJCheckBox.setSelected(PropertyList.isCommentMarkPrint);
    this.isCommentTextPrintJCheckBox.setSelected(PropertyList.isCommentTextPrint);
    this.isGraphMarkerJCheckBox.setSelected(PropertyList.isTrendMarkPrint);
  }





}
