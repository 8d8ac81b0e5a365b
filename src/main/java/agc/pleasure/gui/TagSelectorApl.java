/*
 * Wraps two tag selector windows, an image-based TagSelectorImage and a button-based
 * TagSelectorButton, both created in the constructor. SetFileName reads the Gui info file and, if
 * the tag list file is missing, writes one from the min/max file. It then picks the mode from the
 * colour capture file's extension and records it in flag (0 image, 1 button). close, setSize,
 * isVisible, AllListBoxClose and setVisible go to the window chosen by flag, while setTitle and
 * setLocation go to both. Because flag starts at 0, calls made before SetFileName reach the image
 * selector.
 */
package agc.pleasure.gui;

import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.i18n.GuiI18n;
import agc.pleasure.gui.selector.ExtensionFileFilter;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;

import brivolor.File.WriteStringToFile;

/**
 * 目的\n
 * 外部からタグ選択を行うために使用する\n
 *\n
 * 実行方法\n
 * new TagSelectorApl(parent).SetFileName(schemeInfo, gInfo, gFInfo);\n
 *\n
 * 解説\n
 * schemeInfoはＯＳの区別無しに、Schemeフォルダ\n
 * gInfoもしかりに、GuiInfoFileName\n
 *\n
 * 注意点\n
 * 今は使用しておらず\n
 * TagSelectorImage()\n
 * TagSelectorButton()\n
 * のどちらか一方を選択して、TagSelectorApl型の変数に代入して使用すること\n
 * どちらで行くかということ\n
 */
public class TagSelectorApl {
  /**
   * ＩＭＧフォーマット選択画面
   */
  TagSelectorImage tsi;
  /**
   * ボタンフォーマット選択画面
   */
  TagSelectorButton tsb;
  /**
   * ボタン画面か、ＩＭＧ画面かを指定するフラグ
   */
  int flag = 0;

  /**
   * Set only by the one-argument constructor; when it is unset, reStartOperation and TSAsetNull
   * dereference null.
   */
  CommandController parent;

  static final boolean debug = false;

  ReadGuiFile RGF;
  String RoutePath;
  /**
   * コンストラクタ
   */
  public TagSelectorApl(CommandController rpm){
    parent = rpm;
    setup();
    // Only this constructor passes itself to TagSelectorImage; the no-argument one builds it
    // without a back reference.
    tsi = new TagSelectorImage(this);
    tsb = new TagSelectorButton(this);
  }
  /*
   * 親画面無しでの起動時のコンストラクタ
   */
  public TagSelectorApl() {
    setup();
    tsi = new TagSelectorImage();
    tsb = new TagSelectorButton(this);
  }
  /**
   * コンストラクタに記述すべき処理の切り分け
   */
  public void setup() {
    // ResourceBundleの読み込み
    GuiI18n.loadResourceBundle();
  }
  /**
   * False if the Gui info file fails to load; otherwise SetFileName sets it true at its end, even
   * when the tag file is still missing or the Gui.inf file combination is not recognised.
   */
  public boolean isCorrectExit = false;
  /**
   * 各ファイル名称を設定するメソッド\n
   * カラーキャプチャーファイルが画像（jpg, gif）の場合はイメージ表示\n
   * それ以外の場合はボタン表示とする\n
   * @param RoutePath 実行パス
   * @param TrendGraphInfoFileName TrendGraph.inf ファイル名
   * @param GuiInfoFileName Gui.inf ファイル名
   */
  public void SetFileName(String RoutePath,String TrendGraphInfoFileName,String GuiInfoFileName) {
    isCorrectExit = false;
    // 引数の画面情報を読みとる
    RGF = new ReadGuiFile(RoutePath,GuiInfoFileName,true);
    if(!RGF.isCorrectExit) {
      isCorrectExit = false;
      return;
    }
    //
    // ボタン用タグ選択ファイルの作成
    //
    File file = new File(RGF.TagKoumokuFile);
    // The generated file holds "1,," first, then the tag count with the quoted ALL label, then one
    // line per tag: quoted item name, comma, quoted tag name. For example, 3 tags give a "3,..."
    // line followed by 3 tag lines.
    if (!file.exists()) {
      ReadPropertyFile RPF = new ReadPropertyFile(TrendGraphInfoFileName,RoutePath);
      ReadMinMaxFile RMMF = new ReadMinMaxFile(RPF.MinMaxFileName);
      RPF = null;

      WriteStringToFile WS = new WriteStringToFile();
      WS.OpenFile(file.toString());
      WriteStringToFile.add("1" + ",,");
      WriteStringToFile.add(RMMF.Tag.length + "," + "\"" + GuiI18n.getString("ALL") + "\"");
      for(int i=0;i<RMMF.Tag.length;i++) {
        WriteStringToFile.add("\"" + RMMF.Koumoku[i] + "\"" + ","
                            + "\"" + RMMF.Tag[i] + "\"" );
      }
      WS.close();
      WS = null;
    }
    System.out.println("SetFileName in TSA3");
    // Checked again because the write above may not have created the file.
    if (file.exists()) {
      // Gui.infの各ファイル指定により表示形式を決める

      if (RGF.DisplayImageFile != null &&
          RGF.ColorCaptureImageFile != null &&
          RGF.TagKoumokuFile != null ) {
        // イメージか、ボタンか？
        ExtensionFileFilter filter = new ExtensionFileFilter();
        // Only the colour capture file's extension decides: "cap.gif" selects image mode (flag 0),
        // while "cap.bmp" selects button mode (flag 1).
        filter.addExtension("jpg");
        filter.addExtension("gif");
        if (filter.accept(new File(RGF.ColorCaptureImageFile))) {
          // イメージだったら（カラーキャプチャーファイルのみで判断する）

          flag = 0;
          // The trend info name is stored before SetFileName is called on the image selector.
          tsi.trendInfoFileName = TrendGraphInfoFileName;
          tsi.SetFileName(RoutePath,GuiInfoFileName);
        } else {
          // ボタンだったら
          flag = 1;
          tsb.SetFileName(RoutePath, TrendGraphInfoFileName, GuiInfoFileName);
          tsb.loadImageFile(RGF.DisplayImageFile);
        }

      } else if (RGF.DisplayImageFile == null &&
                 RGF.ColorCaptureImageFile == null &&
                 RGF.TagKoumokuFile != null ) {
        // ボタンとみなす
        flag = 1;
        tsb.SetFileName(RoutePath, TrendGraphInfoFileName, GuiInfoFileName);

      } else {

        // それ以外のＧｕｉ．ｉｎｆの場合
        System.out.println("Error at TagSelector: Gui.inf is wrong !!");
      }
    } else {
      // タグ選択ファイルが存在しない場合
      java.awt.Toolkit.getDefaultToolkit().beep();
    }
    System.out.println("isCorrectExit set true");
    isCorrectExit = true;
  }
  /**
   * ＴSAを再度使用するための処理\n
   * ＴＳＡの再生成は呼び出し元（親）に依頼する\n
   * TSAをClose(dispose)\n
   * TSAの生成\n
   * 引数から位置、サイズの設定\n
   * 表示\n
   */
  public void reStartOperation(Point Location, Dimension size) {
    // Closing, recreating, placing and showing a new instance are left to the parent.
    parent.TagSelectorAplReStartOperation(Location, size);
  }
  public void TSAsetNull() {
    // Marks the parent's instance as cleared.
    parent.isTSAnull = true;
  }
  /**
   * 子供クラスの終了
   */
  public void close() {
    // Any flag value other than 0 or 1 closes both windows.
    if (flag == 0) {
      tsi.close();
    } else if (flag == 1) {
      tsb.close();
    } else {
      // 表示形式が決まっていない場合は両方を閉じる
      tsi.close();
      tsb.close();
    }
  }
  public void setSize(int x, int y) {
    if (flag == 0) {
      tsi.setSize(x, y);
    } else if (flag == 1) {
      tsb.setSize(x, y);
    } else {
      tsi.setSize(x, y);
      tsb.setSize(x, y);
    }
  }
  public boolean isVisible() {
    if (flag == 0) {
      return tsi.isVisible();
    } else if (flag == 1) {
      return tsb.isVisible();
    } else {
      // For an unknown flag value this reports visible without asking either window.
      return true;
    }
  }
  public void AllListBoxClose() {
    if (flag == 0) {
      tsi.AllListBoxClose();
    } else if (flag == 1) {
      tsb.AllListBoxClose();
    } else {
      tsi.AllListBoxClose();
      tsb.AllListBoxClose();
    }
  }
  public void setTitle(String str) {
    // Title and location go to both windows regardless of flag, so they also hold after a mode
    // change.
    tsi.setTitle(str);
    tsb.setTitle(str);
  }
  public void setLocation(int x, int y) {
    tsi.setLocation(x, y);
    tsb.setLocation(x, y);
  }
  public void setVisible(boolean bool) {
    if (flag == 0) {
      tsi.setVisible(bool);
    } else if (flag == 1) {
      tsb.setVisible(bool);
    } else {
      // For an unknown flag value both windows are hidden, whatever bool is.
      tsi.setVisible(false);
      tsb.setVisible(false);
    }
  }

  public static void main(String[] argv) {
    // Runs without a parent, so reStartOperation and TSAsetNull cannot be used from here.
    TagSelectorApl myTest = new TagSelectorApl();

    myTest.SetFileName("c:/pleasure/7tk/", "c:/pleasure/7tk/TrendGraph.inf", "c:/pleasure/7tk/Gui.inf");
    myTest.setVisible(true);
  }
}
