/*
 * Builds a small keyword search window: a label and a 25-column text field on top, with Start and
 * Cancel buttons below. The Start button begins disabled and is re-enabled or disabled each time
 * Enter is pressed in the field, depending on whether the trimmed text is empty. Pressing Start
 * asks the TagSelectorBase passed at construction to close all its list boxes, then hands it the
 * field's text through its searchTagTitle. Cancel only hides and disposes the window.
 */
package agc.pleasure.gui;

import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * タグ名称検索用のウィンドウ\n
 * 　　：大分類用のタグ検索\n
 * 検索処理は呼び出し元のＴａｇＳｅｌｅｃｔｏｒＢａｓｅへ依頼する\n
 * 　　：searchTagTitle()を実行する\n
 */
public class TagSearchFrame extends JFrame {
  /**
   * 各パネル
   */
  JPanel mainPanel;
  JPanel topPanel;
  JPanel bottomPanel;
  /**
   * コメントなどを表示するラベル
   */
  JLabel comment = null;
  /**
   * キーワード入力用のテキストフィールド
   */
  JTextField tf = new JTextField(25);
  /**
   * 検索ボタン
   */
  JButton search;
  /**
   * キャンセルボタン
   */
  JButton cancel;
  /**
   * 呼び出し元のクラス
   * タグ検索を依頼するために使用する
   */
  TagSelectorBase tsb;
  /**
   * デバッグ用フラグ
   */
  static final boolean debug = true;
  /**
   * コンストラクタ
   * @param tsb 呼び出し元（タグ検索を依頼するクラス）
   */
  public TagSearchFrame(TagSelectorBase tsb) {
    // ウィンドウアイコン設定
    ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
    // The icon path is relative, so it is resolved against the process working directory.
    if (icon != null)setIconImage(icon.getImage());
    // ResourceBundleの読み込み
    GuiI18n.loadResourceBundle();
    // タイトル設定
    setTitle(GuiI18n.getString("Search-Window"));
    // ラベル設定
    comment = new JLabel(GuiI18n.getString("Key-Words"));

    /**
     * 保存しておく
     */
    this.tsb = tsb;

    // JPanel defaults to FlowLayout, so the label and the field sit side by side in one row.
    topPanel = new JPanel();
    topPanel.add(comment);
    topPanel.add(tf);

    search = new JButton(GuiI18n.getString("Start"));
    cancel = new JButton(GuiI18n.getString("Cancel"));
    bottomPanel = new JPanel();
    bottomPanel.add(search);
    bottomPanel.add(cancel);
    // 始めは検索ボタンを使用できないようにする
    search.setEnabled(false);

    // 全体パネルを構成する
    mainPanel = new JPanel();
    // With BorderLayout the input row fills the center and the buttons stay at the bottom; pack
    // must run after all components are added so the window takes their preferred sizes.
    mainPanel.setLayout(new BorderLayout());
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(topPanel ,BorderLayout.CENTER);
    mainPanel.add(bottomPanel, BorderLayout.SOUTH);
    pack();
    // Listeners are attached once here; calling setupActions2 again would register duplicates, and
    // each press would then be handled twice.
    setupActions2();
   }

  /**
   * 各コンポーネントにイベント処理コードの追加\n
   * (Listener-Adapter処理)\n
   */
  public void setupActions2() {
    //===============================
    // ボタンのアクション処理
    //===============================
    // 検索ボタン
    search.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
      sarchButtonActionPerformed(evt);
    }
  });
  // キャンセル用ボタン
  cancel.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
      cancelButtonActionPerformed(evt);
    }
  });
  //===============================
  // TextField
  //===============================
  tf.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
      tfJTextFieldActionPerformed(evt);
    }
  });
  }

  /**
   * 検索ボタン押下時の処理\n
   * リストボックスを閉じてから検索を行う\n
   * @param evt ActionEvent
   */
  private void sarchButtonActionPerformed(java.awt.event.ActionEvent evt) {
    // List boxes are closed first, so none stays open over the search result.
    tsb.AllListBoxClose();
    searchTagTitle();

  }

  /**
   * 自分自身を消すだけ\n
   * @param evt ActionEvent
   */
  private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
    close();
  }

  /**
   * 入力内容に応じて検索ボタンの使用可否を切り替える\n
   * @param evt ActionEvent
   */
  private void tfJTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    // A JTextField fires its ActionListener on Enter, so the button state changes only when Enter
    // is pressed, not on each keystroke.
    setEnabled();
  }
  ////////////////////////////////////////////
  // ユーティリティメソッド
  ////////////////////////////////////////////
  /**
   * 自分を終了させる\n
   */
  public void close() {
    // Hiding first removes the window at once, and dispose then releases its native resources.
    setVisible(false);
    dispose();
  }
  /**
   * タグ名称を検索する\n
   */
  public void searchTagTitle() {
    // The untrimmed text is sent, so leading or trailing spaces reach the search as typed.
    String title = tf.getText();
    if (title != null) {
      System.out.println(">>>>>>>>>> searchTagTitle");
      tsb.searchTagTitle(title);
    }
  }
  /**
   * テキストフィールドから検索すべきタグ名称を取得し、真偽を判断する\n
   * 名称が空文字列、又はnullの場合は、検索ボタンが自動的に使用できなくなる\n
   * 名称が設定されたら使用できる\n
   */
  public void setEnabled() {
    String title = tf.getText();
    if (debug) System.out.println("written text:\t"+title);

    // Example: "   " trims to "" and disables Start, while " abc" trims to "abc" and enables it.
    if ((title == null) || (title.trim().equals(""))) {
      search.setEnabled(false);
    } else {
      search.setEnabled(true);
    }
  }
  /**
   * 自分自身の幅
   * @return int 幅
   */
  public int getWidth() {
    // This overrides Component.getWidth and reads the width from getBounds; getHeight does the
    // same for the height.
    return getBounds().width;
  }
  /**
   * 自分自身の高さ
   * @return int 高さ
   */
  public int getHeight() {
    return getBounds().height;
  }
}
