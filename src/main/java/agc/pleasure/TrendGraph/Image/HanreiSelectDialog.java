/*
 * Settings dialog for drawing a trend graph, built around the shared preview panel held in
 * Property.graphareajpanel, which jbInit places at a fixed spot beside the settings column. Each
 * check box pushes its choice to that panel, or for comment markers to PropertyList, and repaints
 * it, so the preview follows every change. The set button parses the typed X and Y sizes, asks for
 * a JPG or PNG file, renders the image through Property.graphbufferimagecreater and writes it with
 * ImageIO. A successful save and the cancel button both clear the four shared Property references,
 * while the back button only hides this dialog and centres the type selection dialog on screen.
 */
package agc.pleasure.TrendGraph.Image;

import agc.pleasure.TrendGraph.PropertyList;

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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 * グラフ描画属性クラス.
 */
public class HanreiSelectDialog extends JDialog {
  JPanel mainPanel = new JPanel();
  BorderLayout mainPanelLayout = new BorderLayout();
  JPanel basePanel = new JPanel();
  JLabel TitleJLabel = new JLabel();
  JButton cancelButton = new JButton();
  JButton backButton = new JButton();
  JButton goButton = new JButton();
  JButton completeButton = new JButton();
  JPanel hanreiSettingJPanel = new JPanel();
  /**
   * Built in jbInit, like the other three titled borders, with its title text taken from
   * PropertyList.
   */
  TitledBorder hanreiSettingBorder;
  JCheckBox hanreiDrawJCheckBox = new JCheckBox();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  //凡例描画するか否か
  private boolean isHanreiDraw = true;
  JCheckBox minmaxDrawJCheckBox = new JCheckBox();
  JCheckBox isTagDrawJCheckBox = new JCheckBox();
  JPanel markerSettingJPanel = new JPanel();
  TitledBorder markerSettingBorder;
  JCheckBox markerDrawJCheckBox = new JCheckBox();
  JPanel imageSizeSettingJPanel = new JPanel();
  TitledBorder imageSizeSettingBorder;
  /**
   * Typed export width in pixels; it is parsed only when the set button is pressed, together with
   * ydotJTextField.
   */
  JTextField xdotJTextField = new JTextField();
  JTextField ydotJTextField = new JTextField();
  JLabel xJLabel = new JLabel();
  JLabel yJLabel = new JLabel();
  JPanel commentMarkSettingJPanel = new JPanel();
  TitledBorder commentMarkSettingBorder;
  JCheckBox isCommentMarkerJCheckBox = new JCheckBox();


  /**
   * Builds the layout and fixes the size at 530 by 360; any exception from jbInit is printed and
   * the dialog is left as far as it got built. Property.graphareajpanel must already be set, since
   * jbInit places that shared panel inside this dialog.
   */
  public HanreiSelectDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      setSize(530,360);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * No owner frame, an empty title and not modal.
   */
  public HanreiSelectDialog() {
    this(null, "", false);
  }

  /**
   * Records the legend choice and enables the min/max and tag check boxes only while the legend is
   * drawn, since both only affect the legend. It then forwards the choice to the shared preview
   * panel and repaints it.
   */
  public void setHanreiDraw(boolean draw){
    if(draw){
      isHanreiDraw = true;
    }else{isHanreiDraw = false;}
    minmaxDrawJCheckBox.setEnabled(isHanreiDraw);
    isTagDrawJCheckBox.setEnabled(isHanreiDraw);



    // Needs Property.graphareajpanel to be non-null; cancel and a successful save set it to null.
    Property.graphareajpanel.setHanreiDraw(draw);
    Property.graphareajpanel.repaint();
  }

  private void jbInit() throws Exception {
    // The four etched titled borders share the same white and grey edge colours; only the title
    // text differs.
    hanreiSettingBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),PropertyList.hanreiDrawSettingString);
    markerSettingBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),PropertyList.markerDrawSettingString);
    imageSizeSettingBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),PropertyList.imageSizeSettingString);
    commentMarkSettingBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),PropertyList.commentMarkSettingString);
    mainPanel.setLayout(mainPanelLayout);
    // With no layout manager, every child of basePanel and of the inner setting panels is placed
    // only by its setBounds rectangle, so moving or resizing one control means editing these
    // numbers.
    basePanel.setLayout(null);
    TitleJLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    TitleJLabel.setText(PropertyList.pleaseGraphDrawSetting);
    TitleJLabel.setBounds(new Rectangle(30, 21, 258, 15));
    cancelButton.setBounds(new Rectangle(110, 280, 95, 25));
    cancelButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    cancelButton.setMargin(new Insets(0, 0, 0, 0));
    cancelButton.setText(PropertyList.cancelButtonTitle);
    cancelButton.addActionListener(new HanreiSelectDialog_cancelButton_actionAdapter(this));
    backButton.setBounds(new Rectangle(210, 280, 95, 25));
    backButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    backButton.setText(PropertyList.buckString);
    backButton.addActionListener(new HanreiSelectDialog_backButton_actionAdapter(this));
    goButton.setBounds(new Rectangle(310, 280, 95, 25));
    goButton.setEnabled(false);
    goButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    goButton.setText(PropertyList.goString);
    completeButton.setBounds(new Rectangle(410, 280, 95, 25));
    completeButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    completeButton.setText(PropertyList.setButtonTitle);
    completeButton.addActionListener(new HanreiSelectDialog_completeButton_actionAdapter(this));
    this.setResizable(false);
    hanreiSettingJPanel.setBorder(hanreiSettingBorder);
    hanreiSettingJPanel.setBounds(new Rectangle(10, 45, 150, 94));
    hanreiSettingJPanel.setLayout(null);
    hanreiDrawJCheckBox.setMargin(new Insets(0, 0, 0, 0));
    // Starts selected to match isHanreiDraw and the legend drawing turned on by the
    // GraphAreaJPanel constructor.
    hanreiDrawJCheckBox.setSelected(true);
    hanreiDrawJCheckBox.setText(PropertyList.hanreiDrawMessage);
    hanreiDrawJCheckBox.setBounds(new Rectangle(5, 18, 115, 23));
    hanreiDrawJCheckBox.addActionListener(new HanreiSelectDialog_hanreiDrawJCheckBox_actionAdapter(this));


    // The shared preview panel sits to the right of the settings column at 335 by 200; its graph
    // is rebuilt at that size on each paint, independent of the export size below.
    Property.graphareajpanel.setBackground(Color.white);
    Property.graphareajpanel.setBorder(BorderFactory.createLoweredBevelBorder());
    Property.graphareajpanel.setBounds(new Rectangle(163, 52, 335, 200));


    minmaxDrawJCheckBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    minmaxDrawJCheckBox.setMargin(new Insets(0, 0, 0, 0));
    minmaxDrawJCheckBox.setText(PropertyList.yValueDrawMessage);
    minmaxDrawJCheckBox.setBounds(new Rectangle(10, 65, 123, 20));
    minmaxDrawJCheckBox.addActionListener(new HanreiSelectDialog_minmaxDrawJCheckBox_actionAdapter(this));
    isTagDrawJCheckBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    isTagDrawJCheckBox.setMargin(new Insets(0, 0, 0, 0));
    isTagDrawJCheckBox.setText(PropertyList.tagDrawMessage);
    isTagDrawJCheckBox.setBounds(new Rectangle(10, 45, 114, 20));
    isTagDrawJCheckBox.addActionListener(new HanreiSelectDialog_isTagDrawJCheckBox_actionAdapter(this));
    markerSettingJPanel.setBorder(markerSettingBorder);
    markerSettingJPanel.setBounds(new Rectangle(10, 137, 150, 45));
    markerSettingJPanel.setLayout(null);
    markerDrawJCheckBox.setMargin(new Insets(0, 0, 0, 0));
    markerDrawJCheckBox.setText(PropertyList.markerDrawMessage);
    markerDrawJCheckBox.setBounds(new Rectangle(5, 16, 130, 23));
    markerDrawJCheckBox.addActionListener(new HanreiSelectDialog_markerDrawJCheckBox_actionAdapter(this));
    imageSizeSettingJPanel.setBorder(imageSizeSettingBorder);
    imageSizeSettingJPanel.setBounds(new Rectangle(10, 228, 150, 49));
    imageSizeSettingJPanel.setLayout(null);
    xdotJTextField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    // The default export size is 800 by 400 pixels.
    xdotJTextField.setText("800");
    xdotJTextField.setBounds(new Rectangle(26, 22, 40, 19));
    ydotJTextField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    ydotJTextField.setText("400");
    ydotJTextField.setBounds(new Rectangle(95, 22, 40, 19));
    xJLabel.setText("X");
    xJLabel.setBounds(new Rectangle(12, 24, 12, 15));
    yJLabel.setText("Y");
    yJLabel.setBounds(new Rectangle(81, 24, 14, 15));
    commentMarkSettingJPanel.setBorder(commentMarkSettingBorder);
    commentMarkSettingJPanel.setBounds(new Rectangle(9, 182, 152, 45));
    commentMarkSettingJPanel.setLayout(null);
    isCommentMarkerJCheckBox.setText(PropertyList.commentMarkerDrawMessage);
    isCommentMarkerJCheckBox.setBounds(new Rectangle(5, 16, 141, 23));
    isCommentMarkerJCheckBox.addActionListener(new HanreiSelectDialog_isCommentMarkerJCheckBox_actionAdapter(this));
    getContentPane().add(mainPanel);
    mainPanel.add(basePanel, BorderLayout.CENTER);
    basePanel.add(TitleJLabel, null);
    basePanel.add(cancelButton, null);
    basePanel.add(backButton, null);
    basePanel.add(completeButton, null);
    basePanel.add(goButton, null);
    hanreiSettingJPanel.add(hanreiDrawJCheckBox, null);
    hanreiSettingJPanel.add(minmaxDrawJCheckBox, null);
    hanreiSettingJPanel.add(isTagDrawJCheckBox, null);
    basePanel.add(imageSizeSettingJPanel, null);
    imageSizeSettingJPanel.add(xdotJTextField, null);
    imageSizeSettingJPanel.add(ydotJTextField, null);
    imageSizeSettingJPanel.add(xJLabel, null);
    imageSizeSettingJPanel.add(yJLabel, null);
    basePanel.add(markerSettingJPanel, null);
    markerSettingJPanel.add(markerDrawJCheckBox, null);
    basePanel.add(commentMarkSettingJPanel, null);
    commentMarkSettingJPanel.add(isCommentMarkerJCheckBox, null);
    // Swing allows one parent per component, so adding the shared panel here takes it out of any
    // container it was in before.
    basePanel.add(Property.graphareajpanel, null);
    basePanel.add(hanreiSettingJPanel, null);
  }

  void hanreiDrawJCheckBox_actionPerformed(ActionEvent e) {
    setHanreiDraw(hanreiDrawJCheckBox.isSelected());
  }

  /**
   * Hides the dialog and drops all four shared Property references, so the next use must build the
   * panel, creator and dialogs again; this dialog object itself is not disposed.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    setVisible(false);
    Property.graphareajpanel = null;
    Property.graphbufferimagecreater = null;
    Property.hanreiselectDialog = null;
    Property.typeselectDialog = null;

  }

  void backButton_actionPerformed(ActionEvent e) {
    setVisible(false);
    //タイプ選択ダイアログを画面中央に表示し直す
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Needs Property.typeselectDialog to be set; cancel and a successful save clear it.
    Dimension frameSize = Property.typeselectDialog.getSize();
      // Clamping to the screen keeps the computed offsets from going negative; for a 1920 by 1080
      // screen and a 400 by 300 dialog, the location is (760, 390).
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
    Property.typeselectDialog.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
    Property.typeselectDialog.setVisible(true);

  }

  /**
   * The min/max legend values, the tag labels and the graph markers each go straight to the shared
   * panel, followed by a repaint so the preview shows the change at once.
   */
  void minmaxDrawJCheckBox_actionPerformed(ActionEvent e) {
    Property.graphareajpanel.setHanreiMinMaxDraw(minmaxDrawJCheckBox.isSelected());
    Property.graphareajpanel.repaint();
  }

  void isTagDrawJCheckBox_actionPerformed(ActionEvent e) {
    Property.graphareajpanel.setHanreiTagDraw(isTagDrawJCheckBox.isSelected());
    Property.graphareajpanel.repaint();
  }

  void markerDrawJCheckBox_actionPerformed(ActionEvent e) {
    Property.graphareajpanel.setMarkerDraw(markerDrawJCheckBox.isSelected());
    Property.graphareajpanel.repaint();
  }

  /**
   * Exports the graph. It parses the size, hides this dialog and asks for a JPG or PNG file, then
   * renders at that size, adds the extension if needed, confirms any overwrite and writes the file
   * with ImageIO.
   */
  void completeButton_actionPerformed(ActionEvent e) {
    int x;
    int y;

    try{
      // Text such as "80a" or an empty field throws NumberFormatException, which is shown in an
      // error box while the dialog stays open. Values are not range-checked here, so "0" or "-5"
      // pass on to createGraphImage.
      x = Integer.parseInt(xdotJTextField.getText());
      y = Integer.parseInt(ydotJTextField.getText());
    } catch(NumberFormatException ne){
      JOptionPane.showMessageDialog(this,ne,"",JOptionPane.ERROR_MESSAGE);
      return;
    }
    // Hidden while the file chooser is open; every early return below either shows it again or
    // leaves it hidden.
    setVisible(false);
    JFileChooser fc = new JFileChooser();
    //save用filter
    ImageSuffixFileFilter filter1 = new ImageSuffixFileFilter("JPG") ;
    fc.setFileFilter(filter1);
    ImageSuffixFileFilter filter2 = new ImageSuffixFileFilter("PNG") ;
    // PNG is set last, so it is the current filter when the chooser opens.
    fc.setFileFilter(filter2);

    FileFilter filter = fc.getAcceptAllFileFilter();
    // Without the accept-all filter, the current filter is one of the two ImageSuffixFileFilter
    // objects, which the cast below relies on.
    fc.removeChoosableFileFilter(filter);

    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

    // Unless a file is approved, the settings dialog returns for another try.
    if(fc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION || fc.getSelectedFile() == null){
      setVisible(true);
      return;
    }
    //現在のfilterを取得
    ImageSuffixFileFilter selectedFileFilter = (ImageSuffixFileFilter)fc.getFileFilter();
    // The same suffix serves both as the file extension and as the ImageIO format name passed to
    // write.
    String suffix = selectedFileFilter.getSuffix();
    System.out.println("suffix=" + suffix);

    File f = fc.getSelectedFile();
    // Rendered from the shared creator at the typed size with mode 0, not with the preview panel's
    // drawSizeMode, so the export can differ in size from what the preview shows.
    BufferedImage bimage = Property.graphbufferimagecreater.createGraphImage(x,y,0);
    //拡張子を成分に含んでいない場合、.を付加する
    if(!f.getAbsolutePath().toLowerCase().endsWith("." + suffix)){
      f = new File(f.getAbsolutePath() + "." +suffix);
    }

    //exist
    if(f.exists()){
      // A Yes/No prompt naming the full path, with the exists and overwrite texts from
      // PropertyList.
      int retval = JOptionPane.showConfirmDialog(this,f.getAbsolutePath() + PropertyList.fileExistString + "\n" + PropertyList.fileOverWriteQuestionString ,"Message",JOptionPane.YES_NO_OPTION );
      System.out.println(retval);
      // Unless Yes is chosen, nothing is written and the dialog stays hidden. The shared references are kept,
      // unlike after a save or a cancel.
      if(retval != JOptionPane.YES_OPTION){
        setVisible(false);
        return;
      }
    }
    //write(image)
    try {
      // Any exception here leaves the shared references in place and reopens the dialog so the
      // user can try again.
      javax.imageio.ImageIO.write(bimage, suffix , f);
      JOptionPane.showMessageDialog(this,f + PropertyList.finishSaveString,"",JOptionPane.INFORMATION_MESSAGE);
    // The shared references are cleared only after a successful write, as cancel does.
    Property.graphareajpanel = null;
    Property.graphbufferimagecreater = null;
    Property.hanreiselectDialog = null;
    Property.typeselectDialog = null;
    }catch(Exception ee){
      JOptionPane.showMessageDialog(this,ee,"",JOptionPane.ERROR_MESSAGE);
      setVisible(true);
    }
  }

  /**
   * The comment marker choice goes into the static PropertyList.isCommentMarkPrint instead of
   * through the panel, so it holds for every graph that reads that flag; the preview is then
   * repainted to show it.
   */
  void isCommentMarkerJCheckBox_actionPerformed(ActionEvent e) {
    PropertyList.isCommentMarkPrint = isCommentMarkerJCheckBox.isSelected();
    Property.graphareajpanel.repaint();
  }

}
