/*
 * Edits the trend graph's default settings in a dialog owned by a TrendGraph. The constructor
 * builds the components at fixed pixel positions, fills them from PropertyList's current values
 * and sends all three buttons to one ButtonAction. Set runs save(), which checks the data buffer
 * against the parent's scale-button draw sizes and checks that every number field parses. It then
 * writes one comma-separated line per setting to PropertyList.TrendPropertyFileName and, through a
 * yes/no dialog, ends the process unless No is chosen. Cancel reloads the fields from
 * PropertyList, and Default fills them with PropertyList's initial values without saving.
 */
package agc.pleasure.TrendGraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import brivolor.File.WriteStringToFile;

/*
 *  TrendPropertyDialog
 *  機能：ＴｒｅｎｄＧｒａｐｈの既定値の設定を行う。
 */

public class TrendPropertyDialog extends JDialog {

  TrendGraph parent = null;

  /**
   * f becomes both the owner and the parent whose RSBI scale-button data fills the default-scale
   * combo box and bounds the buffer check, so it must not be null; t is JDialog's modal flag.
   * initComponents must run before setValue, because setValue writes into the fields that
   * initComponents creates.
   */
  public TrendPropertyDialog (TrendGraph f, boolean t) {
    super(f, t);
    parent = f;
    setTitle(PropertyList.trendPropertyWindowTitle);
    setResizable(false);
    initComponents ();
    setValue();
    ButtonAction buttonaction = new ButtonAction();
    okButton.addActionListener(buttonaction);
    cancelButton.addActionListener(buttonaction);
    defaultButton.addActionListener(buttonaction);
    // The fixed size fits the null layout, in which the panels reach y=410 and the buttons reach
    // y=450.
    setSize(570,500);
  }
  // 現在の設定値を各TextFieldに設定
  private void setValue() {
    System.out.println("TrendPropertyDialog.setValue*************************************");
    widthTextField.setText(""+PropertyList.defaultTrendGraphWidth);	
    heightTextField.setText(""+PropertyList.defaultTrendGraphHeight);	
    fontSizeTextField.setText(""+PropertyList.TagInfoPanelFontSize);	
    underPointTextField.setText(""+PropertyList.nowValueUnderPointDisplay);	
    scaleButtonFontSizeTextField.setText(""+PropertyList.ScaleButtonFontSize);	
    scaleButtonNumberOfLine.setText(""+PropertyList.Button1LineMaxNumber);	
    System.out.println("PropertyList.DefaultScaleButtonNumber="+PropertyList.DefaultScaleButtonNumber);
    // If the stored default scale index is not below the number of scale buttons, the last button
    // is selected instead; e.g. with 5 buttons and a stored index of 7, index 4 is selected.
    if (defaultScaleTextField.getItemCount() > PropertyList.DefaultScaleButtonNumber) {
      defaultScaleTextField.setSelectedIndex(PropertyList.DefaultScaleButtonNumber);
    } else { 
      System.out.println("The number of scalebutton is Smaller than defaultScaleButtonSettingNumber in TrendPropertyDialog");
      defaultScaleTextField.setSelectedIndex(defaultScaleTextField.getItemCount() -1);
    }
    // The buffer field holds the current DataBufferSize, which save() later compares against the
    // largest draw size.
    dataBufferTextField.setText(""+PropertyList.DataBufferSize);	
  }

  // コンポーネントの生成と配置
  private void initComponents () {
    trendSizePanel = new JPanel();
    trendDefaultSizeLabel = new JLabel();
    widthTextField = new JTextField();
    heightTextField = new JTextField();
    widthLabel = new JLabel();
    heightLabel = new JLabel();
    koumokuAreaPanel = new JPanel();
    fontSizeLabel = new JLabel();
    fontSizeTextField = new JTextField();
    underPointLabel = new JLabel();
    underPointTextField = new JTextField();
    okButton = new JButton();
    cancelButton = new JButton();
    defaultButton = new JButton();
    scaleButtonPanel = new JPanel();
    scaleButtonFontSizeLabel = new JLabel();
    scaleButtonNumberOfLineLabel = new JLabel();
    scaleButtonFontSizeTextField = new JTextField();
    scaleButtonNumberOfLine = new JTextField();

    // With a null layout every component is placed by absolute setBounds pixels, so moving or
    // resizing one means adjusting its neighbours by hand.
    getContentPane().setLayout(null);

    setFont(new Font("SansSerif", Font.PLAIN, 12));
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
	exitForm(evt);
      }
    });

    trendSizePanel.setLayout(null);

    trendSizePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PropertyList.trendSizePropertyBorderTitle));
    trendDefaultSizeLabel.setText(PropertyList.trendDefaultSizeLabel);
    trendDefaultSizeLabel.setForeground(Color.black);
    trendDefaultSizeLabel.setHorizontalAlignment(SwingConstants.CENTER);
    trendDefaultSizeLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
    trendSizePanel.add(trendDefaultSizeLabel);
    trendDefaultSizeLabel.setBounds(10, 30, 260, 30);

    trendSizePanel.add(widthTextField);
    widthTextField.setBounds(280, 40, 70, 20);

    trendSizePanel.add(heightTextField);
    heightTextField.setBounds(390, 40, 70, 20);
    widthLabel.setText("width");
    widthLabel.setForeground(Color.black);
    widthLabel.setHorizontalAlignment(SwingConstants.CENTER);
    widthLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
    trendSizePanel.add(widthLabel);
    widthLabel.setBounds(280, 10, 70, 20);

    heightLabel.setText("Height");
    heightLabel.setForeground(Color.black);
    heightLabel.setHorizontalAlignment(SwingConstants.CENTER);
    heightLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
    trendSizePanel.add(heightLabel);
    heightLabel.setBounds(390, 10, 70, 20);

    getContentPane().add(trendSizePanel);
    trendSizePanel.setBounds(20, 15, 490, 80);

    koumokuAreaPanel.setLayout(null);

    koumokuAreaPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PropertyList.koumokuPropertyBorderTitle));
    fontSizeLabel.setText(PropertyList.koumokuAreaStringFontSizeLabel);
    fontSizeLabel.setForeground(Color.black);
    fontSizeLabel.setHorizontalAlignment(SwingConstants.CENTER);
    fontSizeLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
    koumokuNumberLabel = new JLabel(PropertyList.koumokuNumberSettingLabel);
    koumokuNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
    koumokuAreaPanel.add(koumokuNumberLabel);
    koumokuNumberLabel.setBounds(10, 15, 290, 30);

    // 表示可能チャンネル数の選択。現在の設定値を選択状態にする。
    koumokuNumberComboBox = new JComboBox(PropertyList.koumokuNumberSetting);
    koumokuAreaPanel.add(koumokuNumberComboBox);
    koumokuNumberComboBox.setBounds(310,20,80,20);
    // Selects the entry whose text equals NumOfMaxDataSet; if several match, the last one wins,
    // and if none matches, the combo keeps its initial selection.
    for (int i=0; i < PropertyList.koumokuNumberSetting.length; i++) {
      if (PropertyList.koumokuNumberSetting[i].equals(""+PropertyList.NumOfMaxDataSet)) {
	koumokuNumberComboBox.setSelectedIndex(i);
      }
    }

    koumokuAreaPanel.add(fontSizeLabel);
    fontSizeLabel.setBounds(10, 45, 290, 30);

    koumokuAreaPanel.add(fontSizeTextField);
    fontSizeTextField.setBounds(310, 55, 80, 20);

    underPointLabel.setText(PropertyList.nowValueUnderPointLabel);
    underPointLabel.setForeground(Color.black);
    underPointLabel.setHorizontalAlignment(SwingConstants.CENTER);
    underPointLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
    koumokuAreaPanel.add(underPointLabel);
    underPointLabel.setBounds(10, 75, 290, 30);

    koumokuAreaPanel.add(underPointTextField);
    underPointTextField.setBounds(310, 85, 80, 20);

    getContentPane().add(koumokuAreaPanel);
    koumokuAreaPanel.setBounds(20, 105, 490, 115);

    okButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    okButton.setText(PropertyList.setButtonTitle);
    getContentPane().add(okButton);
    okButton.setBounds(30, 420, 110, 30);

    cancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    cancelButton.setText(PropertyList.cancelButtonTitle);
    getContentPane().add(cancelButton);
    cancelButton.setBounds(170, 420, 110, 30);

    defaultButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    defaultButton.setText(PropertyList.defaultSetButtonTitle);
    getContentPane().add(defaultButton);
    defaultButton.setBounds(320, 420, 170, 30);

    scaleButtonPanel.setLayout(null);

    scaleButtonPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PropertyList.scaleButtonPropertyBorderTitle));
    scaleButtonFontSizeLabel.setText(PropertyList.scaleButtonFontSizeLabel);
    scaleButtonFontSizeLabel.setForeground(Color.black);
    scaleButtonFontSizeLabel.setHorizontalAlignment(SwingConstants.CENTER);
    scaleButtonFontSizeLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
    scaleButtonPanel.add(scaleButtonFontSizeLabel);
    scaleButtonFontSizeLabel.setBounds(10, 30, 290, 20);

    scaleButtonNumberOfLineLabel.setText(PropertyList.scaleButtonMaxNumberOfLine);
    scaleButtonNumberOfLineLabel.setForeground(Color.black);
    scaleButtonNumberOfLineLabel.setHorizontalAlignment(SwingConstants.CENTER);
    scaleButtonNumberOfLineLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
    scaleButtonPanel.add(scaleButtonNumberOfLineLabel);
    scaleButtonNumberOfLineLabel.setBounds(10, 60, 290, 20);

    scaleButtonPanel.add(scaleButtonFontSizeTextField);
    scaleButtonFontSizeTextField.setBounds(310, 30, 80, 20);

    scaleButtonPanel.add(scaleButtonNumberOfLine);
    scaleButtonNumberOfLine.setBounds(310, 60, 80, 20);

    // スケールボタン初期設定部分
    defaultScaleLabel = new JLabel(PropertyList.scaleSettingDefaultScaleNumberLabel, SwingConstants.CENTER);
    dataBufferLabel = new JLabel(PropertyList.scaleSettingdataBufferLabel, SwingConstants.CENTER);
    scaleButtonPanel.add(defaultScaleLabel);
    defaultScaleLabel.setBounds(10, 90, 290, 20);
    scaleButtonPanel.add(dataBufferLabel);
    dataBufferLabel.setBounds(10, 130, 290, 20);

    // デフォルトスケールボタンの選択
    defaultScaleTextField = new JComboBox(parent.RSBI.ButtonTitle);
    dataBufferTextField = new JTextField();
    scaleButtonPanel.add(defaultScaleTextField);
    defaultScaleTextField.setBounds(310, 90, 80, 20);
    scaleButtonPanel.add(dataBufferTextField);
    dataBufferTextField.setBounds(310, 130, 80, 20);

    getContentPane().add(scaleButtonPanel);
    scaleButtonPanel.setBounds(20, 230, 490, 180);
  }

  /**
   * Closing the window only hides the dialog: nothing is saved, and the edited text stays in the
   * fields until Cancel resets them.
   */
  private void exitForm(WindowEvent evt) {
    setVisible (false);
  }

  public static void main(String args[]) {
  }

  WriteStringToFile wstf=null;
  /**
   * value is reused for each setting in turn inside save(), so after a save it holds only the last
   * value parsed.
   */
  int value;      // 数値にして格納されたものをしばらく流用して使う

  int height;
  int max;

  public void save() {
    try {
      // バッファーサイズが表示データ数以上あるか確認する
      max = Integer.MIN_VALUE;
      // An unparsable buffer entry throws here, before the file is touched, and is reported by the
      // catch below.
      value = Integer.parseInt(dataBufferTextField.getText());
      for (int i=0; i< parent.RSBI.ButtonNumber; i++) {
	System.out.println(i+"--"+parent.RSBI.DrawSize[i]);
	if (max < parent.RSBI.DrawSize[i]) {
	  max = parent.RSBI.DrawSize[i];
	} 
      }
      if (value < max) {
	// バッファーサイズが足りない
	Toolkit.getDefaultToolkit().beep();
	JOptionPane.showMessageDialog(this, 
	PropertyList.bufferOverTrendPropertyDialog1+max+PropertyList.bufferOverTrendPropertyDialog2,
	"Error",JOptionPane.ERROR_MESSAGE);
	dataBufferTextField.grabFocus();
	return;
      }
      // The number fields are read once before the file is opened, so a wrong entry leaves the saved
      // settings as they were.
      for (JTextField field : new JTextField[]{widthTextField, heightTextField, fontSizeTextField,
          underPointTextField, scaleButtonFontSizeTextField, scaleButtonNumberOfLine}) Integer.parseInt(field.getText());
      // はじめに保存場所をオープン
      wstf = new WriteStringToFile();
      wstf.OpenFile(PropertyList.TrendPropertyFileName);
    
      // トレンド全体の幅と高さ
      value = Integer.parseInt(widthTextField.getText());
      height = Integer.parseInt(heightTextField.getText());
      // 範囲外の数字は入れない！
      if (value < 0 || value > 3000) {
        // A width or height below 0 or above 3000 is not rejected but replaced by the current
        // default; e.g. a width of 5000 is saved as PropertyList.defaultTrendGraphWidth.
        value = PropertyList.defaultTrendGraphWidth;
      }
      if (height < 0 || height > 3000) {
        height = PropertyList.defaultTrendGraphHeight;
      }
      // Written as key, width, height on one line.
      wstf.add("DefaultTrendGraphWindowSize(width-height)"+","+value+","+height);
      // 各パネル（タグ情報等）のフォントサイズ指定
      value = Integer.parseInt(fontSizeTextField.getText());
      if ( value < 0 || value > 30) {
        // The font size, decimal places, scale-button font size and buttons-per-line fields fall
        // back to PropertyList's initial values when out of range, not to the current ones; e.g. a
        // font size of 40 saves initialTagInfoPanelFontSize.
        value = PropertyList.initialTagInfoPanelFontSize;
      }
      wstf.add("TagInfoFontSize"+","+value); 
      // 表示数値の小数点以下の数
      value = Integer.parseInt(underPointTextField.getText());
      if ( value < 0 || value > 10) {
        value = PropertyList.initialNowValueUnderPointDisplay;
      }
      wstf.add("NowValueUnderPoint"+","+value);
      // Scaleボタンの表示フォントサイズの指定
      value = Integer.parseInt(scaleButtonFontSizeTextField.getText());
      if (value < 0 || value > 30) {
        value = PropertyList.initialScaleButtonFontSize;
      }
      wstf.add("scaleButtonTitleFontSize"+","+value);
      // Scaleボタンの1行あたりの最大数
      value = Integer.parseInt(scaleButtonNumberOfLine.getText());
      if (value < 0 || value > 10) {
        value = PropertyList.initialButton1LineMaxNumber;
      }
      wstf.add("scaleButtonNumberOf1Line"+","+value);
      // デフォルトのスケールボタン番号
      value = defaultScaleTextField.getSelectedIndex();
      // An index of -1 (no selection) or above 20 falls back to the current
      // DefaultScaleButtonNumber.
      if (value < 0 || value > 20) {
        value = PropertyList.DefaultScaleButtonNumber;
      }
      wstf.add("defaultScaleButtonNumber"+","+value);
      // データバッファの指定を入れる
      value = Integer.parseInt(dataBufferTextField.getText());
      // The buffer size has no upper bound here; its only check is the minimum enforced at the top
      // of save().
      wstf.add("dataBufferSize"+","+value);
      // The channel count is written as the text of the selected combo item.
      wstf.add("MaxNumberOfChannel"+","+koumokuNumberComboBox.getSelectedItem());
      // The auto-update settings cannot be edited in this dialog; they are written back from
      // PropertyList so that the rewritten file still contains them.
      wstf.add("isAutoupdateEnabled"+","+PropertyList.isAutoupdateEnabled);
      wstf.add("isAllDataReadAtManualRenew"+","+PropertyList.isAllDataDrawAtRenew);
      wstf.add("AutoUpdateMode-AllDataLoadInterval"+","+PropertyList.AutoUpdateMode+","+PropertyList.AllDataLoadInterval);
 
      // 全てのデータが終了したら閉じる
      wstf.close();
      // Clearing the reference means a later save() always opens a new writer.
      wstf = null;
      // The dialog is hidden before the restart question so that it does not stay behind the
      // confirm box.
      setVisible(false);

      // 再起動を確認し、NO以外ならシステムを終了する。
      int answer = JOptionPane.showConfirmDialog(this, PropertyList.pleasureRestartMessage, "An Inane Question", JOptionPane.YES_NO_OPTION);
      // Only No keeps the program running; Yes, or closing the confirm box, exits with status 1.
      if ( answer == JOptionPane.NO_OPTION ) {
        return;
      } else {
      System.exit(1);
     }
        
    } catch (NumberFormatException e) {
      // Any unparsable number ends up here with the dialog still open and the entered text intact,
      // so the user can correct it and press Set again.
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this, e, "", JOptionPane.ERROR_MESSAGE);

    }
  }

  /**
   * One listener serves all three buttons and tells them apart by comparing the event source.
   */
  class ButtonAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == okButton) {
        save();
      }
      // Cancel restores the text fields and the default scale selection from the current settings
      // and hides the dialog; nothing is written.
      if (object == cancelButton) {
      // TextField上の数値を現在の設定値に戻しておく
	widthTextField.setText(""+PropertyList.defaultTrendGraphWidth);	
        heightTextField.setText(""+PropertyList.defaultTrendGraphHeight);	
	fontSizeTextField.setText(""+PropertyList.TagInfoPanelFontSize);	
        underPointTextField.setText(""+PropertyList.nowValueUnderPointDisplay);	
	scaleButtonFontSizeTextField.setText(""+PropertyList.ScaleButtonFontSize);	
	scaleButtonNumberOfLine.setText(""+PropertyList.Button1LineMaxNumber);	
        // setValue also restores the default-scale selection and the buffer-size field, which the
        // lines above do not touch.
        setValue();

        setVisible(false);
      }
      // Default only fills the fields; nothing is written until Set is pressed, and the dialog
      // stays open.
      if (object == defaultButton) {
	widthTextField.setText(""+PropertyList.initialDefaultTrendGraphWidth);
	heightTextField.setText(""+PropertyList.initialDefaultTrendGraphHeight);
	fontSizeTextField.setText(""+PropertyList.initialTagInfoPanelFontSize);
        underPointTextField.setText(""+PropertyList.initialNowValueUnderPointDisplay);
	scaleButtonFontSizeTextField.setText(""+PropertyList.initialScaleButtonFontSize);
	scaleButtonNumberOfLine.setText(""+PropertyList.initialButton1LineMaxNumber);
        // initialDefaultScaleButtonNumber must be below the combo's item count, or
        // setSelectedIndex throws IllegalArgumentException.
        defaultScaleTextField.setSelectedIndex(PropertyList.initialDefaultScaleButtonNumber);
        dataBufferTextField.setText(""+PropertyList.initialDataBufferSize);  
      }
    }
  }

  /**
   * All of these are created in initComponents, which the constructor calls before anything reads
   * them.
   */
  private JPanel trendSizePanel;
  private JLabel trendDefaultSizeLabel;
  private JTextField widthTextField;
  private JTextField heightTextField;
  private JLabel widthLabel;
  private JLabel heightLabel;
  private JPanel koumokuAreaPanel;
  private JLabel fontSizeLabel;
  private JTextField fontSizeTextField;
  private JLabel underPointLabel;
  private JTextField underPointTextField;
  private JButton okButton, cancelButton, defaultButton;
  private JPanel scaleButtonPanel;
  private JLabel scaleButtonFontSizeLabel;
  private JLabel scaleButtonNumberOfLineLabel;
  private JTextField scaleButtonFontSizeTextField;
  private JTextField scaleButtonNumberOfLine;
  private JLabel defaultScaleLabel;
  private JLabel dataBufferLabel;
  private JComboBox defaultScaleTextField;
  private JComboBox koumokuNumberComboBox;
  private JLabel koumokuNumberLabel;
  private JTextField dataBufferTextField;
}
