/*
 * Lets the user pick one of two graph image types, then either saves the graph window as an image
 * file or passes control to the legend selection dialog. Toggling a type button records the mode
 * and switches which of Go and Complete is enabled. Complete runs the real-mode save; Go opens the
 * legend dialog for office mode, or also saves in real mode. Comment marker data set beforehand
 * through setCommentMarkData is forwarded to the shared graph panel only when Go opens the legend
 * dialog. After a finished save, or on cancel, the static Property fields holding the graph area,
 * the image creator and both dialogs are set to null.
 */
package agc.pleasure.TrendGraph.Image;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

/**
 * Image output type selection dialog.
 * ・Real mode Image Save
 * ・Office mode legend selection
 */
public class ImageTypeSelectDialog extends JDialog {
  JPanel mainPanel = new JPanel();
  BorderLayout mainPanelLayout = new BorderLayout();
  JPanel basePanel = new JPanel();
  JLabel TitleJLabel = new JLabel();
  JButton cancelButton = new JButton();
  JButton backButton = new JButton();
  JButton goButton = new JButton();
  JButton completeButton = new JButton();
  JPanel graphTypeJPanel = new JPanel();
  TitledBorder graphTypeBorder;
  JToggleButton realTypeJToggleButton = new JToggleButton();
  JToggleButton officeTypeJToggleButton = new JToggleButton();
  JLabel selectedJLabel = new JLabel();
  ButtonGroup graphTypeButtonGroup = new ButtonGroup();
  /**
   * Window whose content pane a real-mode save captures; it must be set through
   * setParentTrendGraph first, otherwise the save stops with an error message.
   */
  TrendGraph trendgraph = null;

  public ImageTypeSelectDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      // Field initializers run before this body, so isrealMode is already true here even though it
      // is declared below. The Real toggle therefore starts selected, matching Complete enabled
      // and Go disabled.
      this.realTypeJToggleButton.setSelected(this.isrealMode);
      setSize(530,360);
    } catch (Exception ex) {
      // If jbInit throws, the stack trace is printed and setSize is skipped.
      ex.printStackTrace();
    }
  }

  public ImageTypeSelectDialog() {
    this(null, "", false);
  }

  public void setParentTrendGraph(TrendGraph trendgraph){
    this.trendgraph = trendgraph;
  }

  /**
   * True while Real is the chosen type; only the two toggle handlers change it.
   */
  private boolean isrealMode = true;

  public boolean isRealMode() {
    return isrealMode;
  }

  private void jbInit() throws Exception {
    graphTypeBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(148, 145, 140)), PropertyList.kindOfGraphString);
    mainPanel.setLayout(mainPanelLayout);
    // Null layout: every child is placed by the absolute bounds set below, so moving or resizing a
    // control means editing its Rectangle.
    basePanel.setLayout(null);
    TitleJLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    TitleJLabel.setText(PropertyList.graphSavingImageSelectionLabel);
    TitleJLabel.setBounds(new Rectangle(30, 21, 229, 15));
    cancelButton.setBounds(new Rectangle(110, 280, 95, 25));
    cancelButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    cancelButton.setMargin(new Insets(0, 0, 0, 0));
    cancelButton.setText(PropertyList.cancelButtonString);
    cancelButton.addActionListener(new ImageTypeSelectDialog_cancelButton_actionAdapter(this));
    backButton.setBounds(new Rectangle(210, 280, 95, 25));
    // backButton gets no listener and stays disabled.
    backButton.setEnabled(false);
    backButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    backButton.setText(PropertyList.buckString);
    goButton.setBounds(new Rectangle(310, 280, 95, 25));
    // Go starts disabled because the Real type is preselected; the toggle handlers switch it.
    goButton.setEnabled(false);
    goButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    goButton.setSelected(false);
    goButton.setText(PropertyList.goString);
    goButton.addActionListener(new ImageTypeSelectDialog_goButton_actionAdapter(this));
    completeButton.setBounds(new Rectangle(410, 280, 95, 25));
    completeButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    completeButton.setText(PropertyList.setButtonTitle);
    completeButton.addActionListener(new
        ImageTypeSelectDialog_completeButton_actionAdapter(this));
    graphTypeJPanel.setBorder(graphTypeBorder);
    graphTypeJPanel.setBounds(new Rectangle(30, 44, 345, 172));
    graphTypeJPanel.setLayout(null);
    realTypeJToggleButton.setBounds(new Rectangle(30, 40, 140, 100));
    realTypeJToggleButton.setBackground(Color.white);
    realTypeJToggleButton.setSelected(true);
    // The path is relative and resolves against the working directory. When the image is absent
    // the button shows a text label instead, and this branch also prints the path it looked for.
    File file = new File("image\\realModeTrend.jpg");
    if(file.exists()){
      realTypeJToggleButton.setIcon(new ImageIcon(file.getAbsolutePath()));
    }else{
      realTypeJToggleButton.setText("Real Mode");
      System.out.println(file.getAbsolutePath());
    }
    realTypeJToggleButton.addActionListener(new
        ImageTypeSelectDialog_realTypeJToggleButton_actionAdapter(this));
    officeTypeJToggleButton.setBounds(new Rectangle(175, 40, 140, 100));
    officeTypeJToggleButton.setBackground(Color.white);
    file = new File("image\\officeModeTrend.jpg");
    if(file.exists()){
      officeTypeJToggleButton.setIcon(new ImageIcon(file.getAbsolutePath()));
    }else{
      officeTypeJToggleButton.setText("Office Mode");
    }
    officeTypeJToggleButton.addActionListener(new
        ImageTypeSelectDialog_officeTypeJToggleButton_actionAdapter(this));
    selectedJLabel.setText("");
    selectedJLabel.setBounds(new Rectangle(203, 251, 187, 22));
    this.setResizable(false);

    this.getContentPane().add(mainPanel);
    mainPanel.add(basePanel, BorderLayout.CENTER);
    basePanel.add(TitleJLabel, null);
    basePanel.add(cancelButton, null);
    basePanel.add(backButton, null);
    basePanel.add(completeButton, null);
    basePanel.add(goButton, null);
    graphTypeJPanel.add(officeTypeJToggleButton, null);
    graphTypeJPanel.add(realTypeJToggleButton, null);
    basePanel.add(selectedJLabel, null);
    basePanel.add(graphTypeJPanel, null);
    // The group makes the two toggles mutually exclusive, and the selection is already updated
    // when a toggle's action handler runs.
    graphTypeButtonGroup.add(realTypeJToggleButton);
    graphTypeButtonGroup.add(officeTypeJToggleButton);
  }

  /**
   * 閉じるボタン押下時動作<BR>
   * @param e ActionEvent
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    // Hides the dialog and nulls the static Property references to the graph area, the image
    // creator, the legend dialog and this dialog.
    this.setVisible(false);
    Property.graphareajpanel = null;
    Property.graphbufferimagecreater = null;
    Property.hanreiselectDialog = null;
    Property.typeselectDialog = null;
  }
  /**
   * ＲｅａｌTypeボタン押下時動作<BR>
   * @param e ActionEvent
   */
  void realTypeJToggleButton_actionPerformed(ActionEvent e) {
    // A selected Real toggle means a direct save, so Complete is enabled and Go disabled; the else
    // branch sets the opposite pairing used for office mode.
    if(this.realTypeJToggleButton.isSelected()){
      this.goButton.setEnabled(false);
      this.completeButton.setEnabled(true);
      isrealMode = true;
    }else{
      this.goButton.setEnabled(true);
      this.completeButton.setEnabled(false);
      isrealMode = false;
    }
  }
  /**
   * ＯｆｆｉｃｅTypeボタン押下時動作<BR>
   * @param e ActionEvent
   */
  void officeTypeJToggleButton_actionPerformed(ActionEvent e) {
    // Mirror of the Real handler: office mode reaches the legend dialog through Go, so Complete is
    // disabled.
    if(this.officeTypeJToggleButton.isSelected()){
      this.goButton.setEnabled(true);
      this.completeButton.setEnabled(false);
      isrealMode = false;
    }else{
      this.goButton.setEnabled(false);
      this.completeButton.setEnabled(true);
      isrealMode = true;
    }
  }
  /**
   * Set only by setCommentMarkData; together with a non-null commentVector it decides whether Go
   * enables the comment marker checkbox.
   */
  boolean isCommentDraw = false;
  Vector commentVector = null;
  Date gcanvasLeftDate;
  Date gcanvasRightDate;

  /**
   * コメントデータ設定<BR>
   * @param commentVector コメントベクタ
   * @param gcanvasLeftDate 左side Date
   * @param gcanvasRightDate 右side Date
   */
  public void setCommentMarkData(Vector commentVector, Date gcanvasLeftDate, Date gcanvasRightDate){
    this.isCommentDraw = true;
    this.commentVector = commentVector;
    this.gcanvasLeftDate = gcanvasLeftDate;
    this.gcanvasRightDate = gcanvasRightDate;
  }

  /**
   * Go button action
   * @param e ActionEvent
   */
  void goButton_actionPerformed(ActionEvent e) {
    // Hides this dialog first. The legend dialog is modal, so its setVisible(true) below blocks
    // until it closes.
    this.setVisible(false);
    if(this.officeTypeJToggleButton.isSelected()){
      HanreiSelectDialog hanreiselectDialog = new HanreiSelectDialog(null,"",true);
      Property.hanreiselectDialog = hanreiselectDialog;
      if((this.isCommentDraw) && (commentVector != null)){
        Property.hanreiselectDialog.isCommentMarkerJCheckBox.setEnabled(true);
        // Property.graphareajpanel must already be non-null here, because the comment data and the
        // visible date range are passed straight to it.
        Property.graphareajpanel.setCommentDrawData(commentVector,gcanvasLeftDate,gcanvasRightDate);
      }else{
        Property.hanreiselectDialog.isCommentMarkerJCheckBox.setEnabled(false);
      }
      // To centre the dialog, its size is clamped to the screen and half the leftover space goes
      // on each side; a 600x400 dialog on a 1920x1080 screen lands at (660, 340).
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // 画面サイズ取得
      Dimension frameSize = hanreiselectDialog.getSize();
      // ウィンドウサイズ取得
      if (frameSize.height > screenSize.height) {
        // 縦横の大きい方を上限設定
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
      // Dialog中央座標表示
      hanreiselectDialog.setLocation((screenSize.width - frameSize.width) / 2,
      (screenSize.height - frameSize.height) / 2);
      // Dialog表示
      hanreiselectDialog.setVisible(true);
    }else if(this.realTypeJToggleButton.isSelected()){
      // The toggle handlers disable Go in real mode, but this branch still saves if it is reached.
      realModeSave();

    }else{
      // Reached when neither toggle is selected.
      JOptionPane.showMessageDialog(this,PropertyList.buttonSelectMessage,"", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Real Mode save method ( Saves same as panel screen )
   */
  private void realModeSave(){
    // With no parent window there is nothing to capture, so the dialog stays visible and shows the
    // error.
    if(this.trendgraph == null){
      JOptionPane.showMessageDialog(this,"ParentTrendGraph class is null.","", JOptionPane.
                                      ERROR_MESSAGE);
      return;
    }
    this.setVisible(false);
    JFileChooser fc = new JFileChooser();
    // PNG is set last, so it is the filter selected when the chooser opens.
    ImageSuffixFileFilter filter1 = new ImageSuffixFileFilter("JPG");
    fc.setFileFilter(filter1);

    ImageSuffixFileFilter filter2 = new ImageSuffixFileFilter("PNG");
    fc.setFileFilter(filter2);

    javax.swing.filechooser.FileFilter filter = fc.getAcceptAllFileFilter();
    // Removing the accept-all filter keeps getFileFilter returning an ImageSuffixFileFilter, which
    // the cast below relies on.
    fc.removeChoosableFileFilter(filter);

    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    int result = fc.showSaveDialog(null);

    // Cancelling, or choosing no file, shows this dialog again so the user can choose again.
    if (result != JFileChooser.APPROVE_OPTION || fc.getSelectedFile() == null) {
      this.setVisible(true);
      return;
    } else {
      ImageSuffixFileFilter selectedFileFilter = (ImageSuffixFileFilter) fc.getFileFilter();
      // 選択されたFileFilterを取得
      String suffix = selectedFileFilter.getSuffix();
      System.out.println("suffix="+suffix);
      File f = fc.getSelectedFile();
      // ファイル名
      if (!f.getAbsolutePath().toLowerCase().endsWith("." + suffix)) {
        f = new File(f.getAbsolutePath() + "." + suffix);
      }
      if (f.exists()) {
        // 確認付き上書き保存処理
        int retval = JOptionPane.showConfirmDialog(this,
              f.getAbsolutePath()+PropertyList.fileExistString+"\n"+PropertyList.fileOverWriteQuestionString,
              "Message",JOptionPane.YES_NO_OPTION);
        System.out.println(retval);
        // Only an explicit Yes overwrites. Anything else aborts and leaves this dialog hidden.
        if(retval != JOptionPane.YES_OPTION){
          this.setVisible(false);
          return;
        }
      }
      try{
        // The image takes the content pane's current pixel size; a zero width or height makes the
        // BufferedImage constructor throw IllegalArgumentException, which the catch below reports.
        BufferedImage bimage = new BufferedImage(this.trendgraph.getContentPane().getSize().width,
                                               this.trendgraph.getContentPane().getSize().height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = bimage.createGraphics();
        try {
          // Paints the live content pane into the off-screen image, so the file matches what is on
          // screen; the Graphics is disposed even if painting throws.
          this.trendgraph.getContentPane().paint(g);
        } finally {
          g.dispose();
        }
        // The filter suffix also serves as the ImageIO format name.
        ImageIO.write(bimage, suffix, f);
        JOptionPane.showMessageDialog(this,f+PropertyList.finishSaveString, "", JOptionPane.INFORMATION_MESSAGE);
        // 画面オブジェクトが常駐するのでクリアしておく。
        // ・このダイアログ自身と、親でインスタンス化した
        // グラフ描画エリアを解放
        Property.graphareajpanel = null;
        Property.graphbufferimagecreater = null;
        Property.hanreiselectDialog = null;
        Property.typeselectDialog = null;
      }catch(Exception ee){
        // Any capture or write failure shows the exception and makes the dialog visible again for
        // another try.
        JOptionPane.showMessageDialog(this,ee, "", JOptionPane.ERROR_MESSAGE);
        this.setVisible(true);
      }
    }
  }
  /**
   * Complete button action<BR>
   * @param e ActionEvent
   */
  void completeButton_actionPerformed(ActionEvent e) {
    // Complete acts only in real mode; with Office selected it does nothing, since that path goes
    // through Go.
    if(this.realTypeJToggleButton.isSelected()){
      realModeSave();
    }
  }

}
