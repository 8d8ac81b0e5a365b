package agc.pleasure.TrendGraph;

import java.awt.Color;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Application wide settings: file names, colours, sizes and the Japanese interface strings, all
 * held in public static fields. Most of them can be reassigned at run time, and every caller sees
 * the same values. Constructing an instance outside a Japanese default locale switches the texts
 * to those of PropertyListEnglish.
 */
public class PropertyList {
    /**
     * readColorFile copies this many trend line colours into TrendLineColor. The value must not
     * exceed the 10 entries of defaultTrendLineColor, or the copy loop runs past the end of the
     * array.
     */
    static public int NumOfMaxDataSet                       = 7;
    static public String defaultLocationFileName            = "default.inf";
    static public String locationSuffix                     = "plsloc";
    static public String TaginfoSuffix                      = "plstrnd";
    /**
     * Location files live in this directory and are marked by the locationSuffix extension.
     */
    static public String locationDirectoryName              = "location";
    static public String noImageIconFileName                = "image/noimageicon.gif";
    static public String ColorInfFileName                   = "image/color.inf";
    static public String TrendPropertyFileName              = "image/TrendProperty.inf";
    /**
     * Unlike the other settings, this field is not static, so it can only be read through an
     * instance of this class.
     */
    int PreviewIconSize                                     = 250;
    static public String defaultFrameTitle                  = "";
    static public int initialDefaultTrendGraphWidth         = 700;
    static public int initialDefaultTrendGraphHeight        = 480;
    static public int initialButton1LineMaxNumber           = 8;
    static public int initialScaleButtonFontSize            = 11;
    static public int initialTagInfoPanelFontSize           = 11;
    static public int initialNowValueUnderPointDisplay      = 2;
    /**
     * Each current value starts equal to its initial* counterpart. The code shown never writes to
     * the initial* fields, so they still hold the starting values after the current ones change.
     */
    static public int defaultTrendGraphWidth                = initialDefaultTrendGraphWidth;
    static public int defaultTrendGraphHeight               = initialDefaultTrendGraphHeight;
    static public int Button1LineMaxNumber                  = initialButton1LineMaxNumber;
    static public int ScaleButtonFontSize                   = initialScaleButtonFontSize;
    static public int TagInfoPanelFontSize                  = initialTagInfoPanelFontSize;
    static public int nowValueUnderPointDisplay             = initialNowValueUnderPointDisplay;
    static public String trendPropertyWindowTitle           = "トレンドグラフプロパティー設定";
    static public String trendSizePropertyBorderTitle       = "トレンドグラフ設定";
    static public String koumokuPropertyBorderTitle         = "データ情報エリア設定";
    static public String scaleButtonPropertyBorderTitle     = "スケールボタン設定";
    static public String trendDefaultSizeLabel              = "トレンド画面Windowのデフォルトサイズ(pixel)";
    static public String koumokuAreaStringFontSizeLabel     = "データ情報エリアのテキストフォントサイズ";
    static public String nowValueUnderPointLabel            = "中心線の値表示の小数点以下表示桁数";
    static public String scaleButtonFontSizeLabel           = "スケールボタンタイトル文字のフォントサイズ";
    static public String scaleButtonMaxNumberOfLine         = "スケールボタンの1列最大表示個数";
    static public String setButtonTitle                     = "保存";
    static public String cancelButtonTitle                  = "キャンセル";
    static public String defaultSetButtonTitle              = "初期の設定に戻す";
    static public String trendLineColorTitleBorderString    = "トレンドグラフ ライン色";
    static public String trendBuckColorTitleBorderString    = "トレンドグラフ 背景色";
    static public String colorCustumButtonTitle             = "編集";
    static public String defaultColorSetButtonTitle         = "デフォルトの色設定に戻す。"; 
    /**
     * Six labels for the background colour settings, held as one array in display order.
     */
    static public String[] backColorListString              = {"トレンドグラフ背景色","トレンドWindow色",
                                                                "中心線色","中心線日時文字色","軸文字色","横軸グリッド色"};
    /**
     * The ten built-in line colours, indexed by data set number. Only the first NumOfMaxDataSet of
     * them are overwritten from the colour file.
     */
    static public final Color[] defaultTrendLineColor       = {Color.red,
                                                               new Color(100, 150, 255),
                                                               Color.orange,
                                                               Color.magenta,
                                                               Color.green,
                                                               Color.pink,
                                                               Color.cyan,
                                                               Color.blue,
                                                               Color.white,
                                                               Color.yellow
                                                              };
    /**
     * This is the same array object as defaultTrendLineColor, not a copy. readColorFile writes
     * into it, so after that call defaultTrendLineColor holds the file's colours in its first
     * NumOfMaxDataSet slots. The final modifier fixes only the reference, not the elements.
     */
    static public Color[] TrendLineColor                    = defaultTrendLineColor;
    /**
     * Fill colours of a scale button in its pushed and released states.
     */
    static public Color ScaleButtonPushColor                = Color.green;
    static public Color ScaleButtonUnPushColor              = Color.lightGray;
    static public final Color defaultStringColor            = Color.white;
    static public final Color defaultXaxisMeasureColor      = Color.gray;
    static public final Color defaultYaxisMeasureColor      = Color.gray;
    static public final Color defaultCenterLineColor        = Color.red;
    static public final Color defaultTopDateDisplayColor    = Color.orange;
    static public final Color defaultTrendGraphBackGround   = new Color(70,70,70);
    static public final Color defaultGraphDrawArea          = Color.black;
    /**
     * The current colours start as the defaults above. readColorFile overwrites
     * TrendGraphBackGround, GraphDrawArea, StringColor, YaxisMeasureColor and CenterLineColor,
     * plus TopDateDisplayColor set at line 75.
     */
    static public Color TrendGraphBackGround                = defaultTrendGraphBackGround;
    static public Color GraphDrawArea                       = defaultGraphDrawArea;
    static public Color StringColor                         = defaultStringColor;
    static public Color XaxisMeasureColor                   = defaultXaxisMeasureColor;
    static public Color YaxisMeasureColor                   = defaultYaxisMeasureColor;
    static public Color CenterLineColor                     = defaultCenterLineColor;
    static public Color TopDateDisplayColor                 = defaultTopDateDisplayColor;
    static public Color reverseGraphXStrigColor             = Color.black;
    static public Color reverseTrendGraphBackGround         = Color.lightGray;
    static public Color reverseGraphDrawArea                = Color.white;
    static public Color reverseTopDateDisplayColor          = Color.red;
    /**
     * Frame and edge colours with fixed values. Nothing shown reads them from the colour file.
     */
    static public Color RectFrameColor1                     = new Color(120,120,120);
    static public Color RectFrameColor2                     = new Color(130,130,130);
    static public Color TopEdgeLineColor                    = Color.black;
    static public Color RightEdgeLineColor                  = new Color(120,120,120);
    static public int GraphLineWidth                        = 2;
    static public int xAxisDivision                         = 3;

    /**
     * The text field backgrounds of the tag info panel come in four variants. They depend on
     * whether the field is editable and whether the state is normal.
     */
    static public Color TagInfoPanelEditableTextFieldBackgroundColor            = new Color(70,70,70);
    static public Color TagInfoPanelUnEditableTextFieldBackgroundColor          = Color.black;
    static public Color TagInfoPanelEditableTextFieldUnNormalBackgroundColor    = Color.white;
    static public Color TagInfoPanelUnEditableTextFieldUnNormalBackgroundColor  = Color.lightGray;
    static public Color TagInfoTitleNormalTextColor                             = Color.white;
    static public Color TagInfoTitleUnNormalTextColor                           = Color.black;
    static public String TagNameTitle                                           = "タグ";
    static public String KoumokuNameTitle                                       = "項目名";
    static public String CenterLineValueTitle                                   = "中心線";
    static public String Zero_PercentValueTitle                                 = "0%値";
    static public String OneHundred_PercentValueTitle                           = "100%値";
    static public String TagSetButtonTitle                                      = "set";
    static public String YaxisDisplayButtonTitle                                = "y軸";
    static public String detailMinMaxDraw                                       = "image/detailMinMax.gif";
    static public String detailMinMaxDraw_push                                  = "image/detailMinMax_push.gif";
    static public String detailMinMaxDrawToolTip                                = "詳細表示[on,off]";
    static public String AutoDrive                                              = "image/Auto.gif";
    static public String AutoDrive_push                                         = "image/Auto_push.gif";
    static public String AutoDriveToolTip                                       = "定期的に最新のデータに更新 [on,off]";
    static public String reNew                                                  = "image/renew.gif";
    static public String reNew_push                                             = "image/renew_push.gif";
    static public String reNewToolTip                                           = "データを更新";
    static public String ScalePanelDraw                                         = "image/scale.gif";
    static public String ScalePanelDraw_push                                    = "image/scale_push.gif";
    static public String ScalePanelDrawToolTip                                  = "スケールボタンパネルの表示切替";
    static public String KoumokuPanelDraw                                       = "image/tag.gif";
    static public String KoumokuPanelDraw_push                                  = "image/tag_push.gif";
    static public String KoumokuPanelToolTip                                    = "項目情報パネルの表示切替";
    static public String KoumokuKani                                            = "image/simpleTag.gif";
    static public String KoumokuKani_push                                       = "image/simpleTag_push.gif";
    static public String KoumokuKaniToolTip                                     = "項目情報パネル簡易表示";
    static public String ToolbarOpenFileIcon                                    = "image/open.gif";
    static public String ToolbarSaveFileIcon                                    = "image/save.gif";
    static public String ToolbarPrintIcon                                       = "image/print.gif";
    static public String ToolbarTableIcon                                       = "image/Table.gif";
    static public String ToolbarSearchIcon                                      = "image/search.gif";
    static public String ToolbarViewer3DIcon                                    = "image/viewer3D.gif";
    static public String valueCaptureInformation                                = "取り出し範囲をマウスで指定してください。";
    static public String powerSearchInformation                                 = "検索範囲をマウスで指定してください";
    static public String viewer3DInformation                                    = "トレンドグラフの３次元表示";
    static public String autoDriveMessage                                       = "自動更新中です。";
    static public String FileMenuString                                         = "  ファイル  ";
    static public String OpenFileMenuItemString                                 = "開く";
    static public String SaveMenuItemString                                     = "上書き保存";
    static public String SaveAsMenuItemString                                   = "名前をつけて保存";
    static public String PrintMenuItemString                                    = "印刷";
    static public String ExitMenuItemString                                     = "終了";
    static public String editMenuString                                         = "  編集  ";
    static public String ValueCaptureMenuItemString                             = "数値データとして取り出し";
    static public String powerSearchMenuItemString                              = "自己相関検索[P.P.S Engine]";
    static public String fftMenuItemString                                      = "FFT";
    static public String conditionSearchMenuItemString                          = "条件検索";
    static public String viewer3DItemString                                     = "３次元表示";
    static public String DrawMenuString                                         = "  表示  ";
    static public String ToolBarDrawMenuString                                  = "ツールバーを表示";
    static public String ScaleButtonDrawMenuString                              = "スケールボタンパネルを表示";
    static public String KoumokuPanelDrawMenuString                             = "グラフ項目パネルを表示";
    static public String AllClearMenuString                                     = "全消去";
    static public String WindowReLocationMenuString                             = "Windowの配置";
    static public String cascade                                                = "カスケード表示";
    static public String horizontal                                             = "上下に表示";
    static public String vertical                                               = "左右に表示";
    static public String div4                                                   = "4分割表示";
    static public String scaleChangeMenuString                                  = "スケール変更";
    static public String RangeTouituMenuString                                  = "レンジ統一";
    static public String RangeUndoMenuString                                    = "レンジ統一取り消し";
    static public String ColorReverseMenuString                                 = "背景色反転";
    static public String AllTrendControlMenuString                              = "全てのトレンドグラフについて";
    static public String doDraw                                                 = "表示する";
    static public String notDraw                                                = "表示しない。";
    static public String SimpleKoumokuPanelDrawMenuString                       = "項目情報パネルを簡易表示";
    static public String koumokuMenuString                                      = "項目選択画面を開く";
    static public String CommentMenuString                                      = " コメント情報 ";
    static public String CommentDrawMenuItemString                              = "トレンドグラフ上にコメントを表示";
    static public String CommentAddMenuItemString                               = "新規コメントを追加";
    static public String CommentListMenuItemString                              = "コメント一覧をリスト表示";
    static public String EnviromentSettingMenuString                            = " 環境設定 ";
    static public String AutoDriveInterval                                      = "自動更新設定";
    static public String ScaleButtonEnv                                         = "スケールボタン設定";
    static public String ColorSettingMenuItemString                             = "トレンドグラフの色の設定";
    static public String TrendPropertyMenuItemString                            = "トレンドグラフの設定";
    static public String infoMenuString                                         = "  その他  ";
    static public String versionMenuItemString                                  = "Version情報";
    static public String dbinfoMenuItemString                                   = "データベース情報";
    static public String fileNotFoundMessage                                    = "ファイルが見つかりません。";
    static public String equalizeAllRangeButtonTitle                            = "レンジを統一";
    static public String equalizeCancel                                         = "中止";
    static public String dbnamelabel                                            = "データベース名";
    static public String dbdirectorylabel                                       = "ディレクトリー";
    static public String startdatelabel                                         = "データベース開始日時";
    static public String enddatelabel                                           = "データベース終了日時";
    static public String samplingtimelabel                                      = "サンプリング周期";
    static public String numberdatalabel                                        = "データサンプリング数";
    static public String versionImageFileName                                   = "image/versionImage.jpg";
    /**
     * Fallback text shown until readCommandFile succeeds in loading version.txt. The string is
     * HTML, so Swing labels render the <p> tags as line breaks.
     */
    static public String versionMessage                                         = "<html>Pleasure Version4.2<p> Copyright(C) 2008 Example Corp. and Example Materials Corp.<p>";
    static public String pleasureRestartMessage                                 = "設定を有効にするため、PLEASUREを起動しなおす必要があります。\nPLEASUREを終了しますか?";
    /**
     * Stays null until readColorFile runs. Each call replaces it with a new reader.
     */
    static public ReadColorFile RCF;
    /**
     * Stays null until readTrendPropertyFile runs.
     */
    static public ReadTrendPropertyFile RTPF;
    /**
     * Builds a new ReadColorFile on each call, replacing RCF, and copies its colours into the
     * current colour fields. XaxisMeasureColor is not among them, so it keeps its earlier value.
     */
    static public void readColorFile(){
        RCF = new ReadColorFile(ColorInfFileName, NumOfMaxDataSet);
        for(int i=0;i<NumOfMaxDataSet;i++){
            // Only indexes 0 to NumOfMaxDataSet-1 are replaced. With 7 of the 10 slots, indexes 7,
            // 8 and 9 keep their built-in colours. RCF.trendColor must have at least
            // NumOfMaxDataSet entries, or this loop throws ArrayIndexOutOfBoundsException.
            TrendLineColor[i] = RCF.trendColor[i];
        }
        GraphDrawArea = RCF.GraphDrawArea;
        TrendGraphBackGround = RCF.TrendGraphBackGround;
        CenterLineColor = RCF.CenterLineColor;
        TopDateDisplayColor = RCF.TopDateDisplayColor;
        StringColor = RCF.StringColor;
        YaxisMeasureColor = RCF.YaxisMeasureColor;
    }
    /**
     * Only creates the reader and keeps it in RTPF. Nothing here copies values into
     * defaultTrendGraphWidth, DataBufferSize or the other current settings.
     */
    static public void readTrendPropertyFile(){
        RTPF = new ReadTrendPropertyFile(TrendPropertyFileName);
    }
    /**
     * Set by the first instance, so the setting files are read once per process.
     */
    static private boolean isSettingFileRead = false;
    /**
     * Any language other than "ja", including an empty one, switches the texts to English. The
     * first instance also reads TrendPropertyFileName and then ColorInfFileName; a missing file
     * keeps the defaults.
     */
    public PropertyList() {
        if (!Locale.getDefault().getLanguage().toLowerCase().equals("ja")) {
            getEnglish();
        }
        synchronized (PropertyList.class) {
            if (!isSettingFileRead) {
                isSettingFileRead = true;
                readTrendPropertyFile();
                readColorFile();
            }
        }
    }
    /**
     * Copies each String and String[] field of PropertyListEnglish into the field of the same
     * name here, plus WhatLanguageIsUsed. versionMessage is left alone: the English one names an
     * older version. Arrays are copied, so the two classes never share one.
     */
    static public void getEnglish(){
        try {
            for (Field english : PropertyListEnglish.class.getFields()) {
                Class<?> type = english.getType();
                if ((type == String.class || type == String[].class) && !english.getName().equals("versionMessage")) {
                    Object value = english.get(null);
                    PropertyList.class.getField(english.getName()).set(null,
                            type == String[].class ? ((String[]) value).clone() : value);
                }
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        WhatLanguageIsUsed = PropertyListEnglish.WhatLanguageIsUsed;
    }
    static public String fftFromLabelString             = "FFT開始日時";
    static public String fftToLabelString               = "FFT終了日時";
    static public String choiceLabelString              = "どのデータをFFT処理しますか？";
    static public String dataNumberLabelString          = "選択範囲のデータ数";
    static public String fftApplyButtonString           = "適用";
    static public String fftButtonString                = "FFTを実行";
    static public String cancelButtonString             = "キャンセル";
    static public String analysisPeriod                 = "解析期間"; 
    static public String autoUpdateFrameTitle           = "自動更新設定";
    static public String autoUpdateIntervalLabel        = "データ自動更新の間隔";
    static public String onlySetIntervalLabel           = "時間を設定するのみ";
    static public String SetIntervalAndStartLabel       = "時間を設定し、データの自動更新を開始";
    static public String autoUpdateSetButton            = "設定";
    static public String autoUpdateCancelButton         = "キャンセル";
    static public String autoUpdateUnit                 = "秒毎";
    static public String scaleSettingWindowTitle        = "表示スケールのカスタマイズ";
    static public String scaleSettingSaveButton         = "保存";
    static public String scaleSettingCancelButton       = "キャンセル";
    static public String scaleSettingDetailButton       = "詳細";
    static public String scaleSettingButtonTitleLabel   = "ボタンタイトル";
    static public String scaleSettingSecondLabel        = "表示秒数";
    static public String scaleSettingMsecondLabel       = "表示ミリ秒数";
    static public String detailScaleSettingSecondLabel  = "読み出しデータ階層を自動設定する。";
    static public String detailScaleSettingSelectLayerLabel = "表示に使用するデータ階層の選択";
    static public String detailScaleSettingSetButton    = "セット";
    static public String detailScaleSettingCancelButton  = "キャンセル";
    static public String detailScaleSettingNumberOfDrawingData  = "データの表示個数 ";
    static public String detailScaleSettingPeriodOfDrawingData  = "表示期間 ";
    static public String detailScaleSettingLayerChoiceHeader    = "階層";
    static public String detailScaleSettingLayerChoiceFooder    = "[秒]毎";
    static public String detailScaleSettingLayerChoicemsecFooder= "[msec]毎";
    static public String MayIChangeScaleSetting                 = "設定を変更しますか?";
    static public String commentFileSelection           = "コメントファイル選択。(新規ファイル作成の場合はファイル名を入力してください。)";
    static public String captureStartDateLabe           = "取り込み開始日時";
    static public String captureFinishDateLabe          = "取り込み終了日時";
    static public String captureDataNumberLabel         = "取り込みデータ数";
    static public String captureDataThinningNumberLabel = "間引き個数";
    static public String captureDataStartButton         = "取り込み開始";
    static public String captureDataApplyButton         = "適用";
    static public String captureDataCancelButton        = "キャンセル";
    static public String captureTableWindowTitle        = "数値データ";
    static public String captureTableFileMenu           = "ファイル";
    static public String captureTableSaveMenu           = "保存(CSVファイル)";
    static public String captureTableBinSaveMenu        = "保存(Zip圧縮Binary)";
    static public String captureTableCloseMenu          = "閉じる";
    static public String captureTableTotalValue         = "積算値";
    static public String captureAverageValue            = "平均値";
    static public String captureMaxValue                = "最大値";
    static public String captureMinValue                = "最小値";
    static public String captureDispersionValue         = "分散";
    static public String captureEffectiveValue          = "有効データ数";
    static public String xyindexSetIndexLabel           = "次数を設定してください。(Max=3)";
    static public String xyindexSetButton               = "設定"; 
    static public String xyindexCancelButton            = "キャンセル";
    static public String xyRangeButton                  = "XY軸レンジ設定";
    static public String xyApproximateCureveButton      = "近似曲線";
    static public String menuButtonDataBaseMenu                         = "データベース";
    static public String menuButtonAddDataBaseMenu                      = "データベースを登録";
    static public String menuButtonDeleteDataBaseMenu                   = "データベースを削除";
    static public String menuButtonExitMenu                             = "終了";
    static public String menuButtonAddDataBaseMessageSelectDirectory    = "データベースの選択";
    static public String menuButtonAddDataBaseMessageFailed             = "データベースの登録に失敗しました。";
    static public String menuButtonAddDataBaseMessageSuccess            = "データベースの登録に成功しました。";
    static public String dataBaseSelectFileChooserTitle                 = "データベースを選択";

    static public int WhatLanguageIsUsed                = 0;
    static public int initialDataBufferSize             = 20000;
    static public int DataBufferSize                    = initialDataBufferSize;
    static public String scaleSettingDefaultScaleNumberLabel = "デフォルトのスケールボタン番号";
    static public String scaleSettingdataBufferLabel    = "トレンドデータ読み出しデータバッファー数";
    static public int initialDefaultScaleButtonNumber = 3;
    static public int DefaultScaleButtonNumber        = initialDefaultScaleButtonNumber;
    static public String EventWindowIsDeleteMessage = "本当に消去しますか?";
    static public String EventWindowConfirmMessage  = "確認";
    static public String EventGroupFileNewMakeMessage = "を新規作成しますか？";
    static public Color defaultEventColor           = Color.red;
    static public String colorString = "色";
    static public String EEMemu = "メニュー";
    static public String ShortCutMenu               = "ショートカット";
    static public String RegisterShortCutMenu       = "新規ショートカット追加";
    static public String deleteShortCutMenu         = "ショートカット削除";
    static public String add = "追加";
    static public String deleteConfirm = "を削除しますか?";
    static public String OverWriteMessage               = " 上書きしてもよいですか?";
    static public String dataBaseFileNotFoundMessage    = "データベースファイルがない。または異常です。\n再登録してください。";
    static public String dataBaseNotSelectedMessage     = "データベースが選択されていません。選択してから実行してください。";
    static public String opportunityReverseError        = "検索期間が逆に指定されました";
    static public String opportunityReverseErrorTitle   = "期間指定エラー";
    static public String noDataError                    = "データが読み込まれていません";
    /**
     * The text states a minimum of one second. Keep it in step with whatever check displays it.
     */
    static public String autoRenewSettingError          = "1秒以上を設定してください。";
    static public String autoRenewSettingErrorTitle     = "自動更新設定エラー";
    static public String temporaryDirectoryName         = "temp";
    static public String captureTemporaryFileName       = "temp.plscapt";
    /**
     * The string holds a command together with its argument, not a bare file name. readCommandFile
     * replaces it with the value from CommandInfoFileName.
     */
    static public String captureUtilityCommandName      = "csvCaptureUtility.bat -nomenu";
    static public String fftUtilityCommandName          = "fft.bat";
    static public String conditionSearchUtilityCommandName = "search.bat";
    static public String CommandInfoFileName            = "image/Command.inf";
    /**
     * Stays null until readCommandFile runs.
     */
    static public ReadCommandFile rcmdf;
    /**
     * Replaces the three utility command names with the values read from CommandInfoFileName, then
     * rebuilds versionMessage from version.txt. Call it after isPleasureViewer is set, because the
     * message text is chosen once here.
     */
    static public void readCommandFile(){
        rcmdf = new ReadCommandFile(CommandInfoFileName);
        captureUtilityCommandName      = rcmdf.captureUtilityCommandName;
        fftUtilityCommandName          = rcmdf.fftUtilityCommandName;
        conditionSearchUtilityCommandName = rcmdf.conditionSearchUtilityCommandName;
        try {
            vi.load("version.txt");
            // The viewer and full editions differ only in the product name placed before the
            // version string.
            if (isPleasureViewer) {
                versionMessage = "<html><font size=\"4\">PLEASURE(R) Viewer " + vi.getPleasureVersion() + "</font><p> Copyright(C) 2008<p>" +
                    "Example Corp. and Example Materials Corp.<p>All rights reserved.";
            }
            else {
                versionMessage = "<html><font size=\"4\">PLEASURE(R) " + vi.getPleasureVersion() + "</font><p> Copyright(C) 2008<p>" +
                    "Example Corp. and Example Materials Corp.<p>All rights reserved.";
            }
        } catch (java.io.IOException ioe) {
        }
    }
    static public String rangeSelectionModeString = "レンジ選択モード(ESCで終了)";
    static public String notIdentifyPlslocFileNameError = "異なるデータベースのファイルである可能性があります。続けますか？";
    static public String afterThisMessageNotDisplay = "今後このメッセージを表示しない。";
    static public String printXScale = "横軸スケール: ";
    static public String printTagInfo = "[測定項目情報]";
    static public String printTagName = "タグ";
    static public String printKoumokuName = "項目名";
    static public String printCursorVal = "中心線値";
    static public String printMinVal = "y軸0%値";
    static public String printMaxVal = "y軸100%値";
    static public String bufferOverTrendPropertyDialog1 = "現在の設定では、バッファーサイズを";
    static public String bufferOverTrendPropertyDialog2 = "以上に設定する必要があります。";
    static public String scaleButtonEnvMessage = "ネットワーク上のデータベースです。\n設定変更できません。";
    static public String scaleButtonEnvTitle = "警告";
    static public String RangeEqualPitchString = "各項目y軸レンジを等間隔に分割設定";
    static public String koumokuNumberSettingLabel = "最大表示チャンネル数の設定";
    /**
     * The choices are offered as text, five to ten channels in steps of one.
     */
    static public String[] koumokuNumberSetting = {"5","6","7","8","9","10"};
    static public String jumpToAppointedDateMenuItemString = "指定日時へジャンプ";
    /**
     * A fully qualified class name held as a string. Renaming or moving that class will not update
     * it automatically.
     */
    static public String timescalCustmizerClassName = "agc.pleasure.TimeScaleCustmize.SimpleMicroSecScaleCustmizer";
    static public String[] commentListTableColumnTitle = {"行番号","日時",
                                                            "コメント内容","色"};
    static public String commentListTableExportMenuTitle = "エクスポート(CSVファイル)";
    static public String commentListTableImportMenuTitle = "インポート(CSVファイル)";
    static public String commentListTableTitle = "コメントリスト";
    static public String commentListSaveMenuTitle = "保存";
    /**
     * SimpleDateFormat patterns for second and millisecond resolution. The jump dialog titles at
     * lines 362 and 363 repeat these patterns as plain text, so a change here needs a matching
     * change there.
     */
    static public String secDBDateFormat     = "yyyy/MM/dd HH:mm:ss";
    static public String msecDBDateFormat = "yyyy/MM/dd HH:mm:ss.SSS";
    static public String chageSaveConfirmString = "変更を保存しますか?";
    static public String doubleClickColorEditoAnnounce = "ダブルクリックで色を変更できます。";
    
    static public String cannotTranslateDate = "日時データに変換できません。";
    static public String addModeSelectionMessage = "追加モード選択";
    static public String importCSVFileSelectionMessage = "インポートCSVファイルの選択";
    static public String addModeMessage = "インポートしたデータを既存のデータに追加する。";
    static public String overWriteModeMessage = "既存のデータを完全に置き換える。";
    static public String importModeSelectionMessage = "インポートモードの選択";
    /**
     * The text states that the start row must be an integer of 1 or more.
     */
    static public String valueErrorMessage = "開始行に1以上の整数を指定して下さい。";
    static public String importCSVFileMessage = "インポートCSVファイル";
    static public String readStartRowMessage = "取込開始行";
    static public String importMessage = "インポート";
    /**
     * The HTML text describes the CSV import layout. Column 1 is the date, column 2 the comment
     * text, and columns 3 to 5 the optional red, green and blue values in the range 0 to 255. It
     * must be changed together with the import format.
     */
    static public String formatInfoLabelMessag = "<html>読み込みCSVファイルのフォーマット<p>1列目:日時<p>2列目:コメント内容<p>3〜5列目は色情報[0〜255]:Red値,Green値,Blue値<p>色情報は省略可</html>";
    static public String pleaseInputCommentMessage = "コメントを入力して下さい。";
    static public String trendImageExportMenuTitle = "トレンドグラフを画像に保存";
    static public String trendImageExportJpegMenuTitle = "JPG形式で保存";
    static public String trendImageExportPngMenuTitle = "PNG形式で保存";
    static public String formatSaveMessage = "形式で保存";
    static public String jumpDateDialogTitle = "ジャンプ先日時(yyyy/MM/dd HH:mm:ss)";
    static public String jumpDateDialogTitleForMsec = "ジャンプ先日時(yyyy/MM/dd HH:mm:ss.SSS)";
    static public String jumpDateDialogJumpButtonTitle = "ジャンプ";
    
    /**
     * Default print options. These flags can be changed at run time, and the fields only hold
     * their starting state.
     */
    static public boolean isCenterLinePrint = true;
    static public boolean isCommentMarkPrint = false;
    static public boolean isCommentTextPrint = false;
    static public boolean isTrendMarkPrint = false;
    static public boolean isHanreiPrint = true;
    static public boolean isTagPrint = true;
    static public boolean isYValuePrint = true;
    static public String printSettingMenuString = "印刷ページ設定";
    /**
     * Mark sizes in pixels for the small and large marker options used in printing.
     */
    static public int trendPrintMarkSize_small = 6;
    static public int trendPrintMarkSize_big = 8;
    /**
     * Minute resolution form of secDBDateFormat, without the seconds field.
     */
    static public String secDBDateFormatNoSec = "yyyy/MM/dd HH:mm";
    static public String graphSavingImageSelectionLabel = "グラフの種類を選択してください。";
    static public String goString = "進む";
    static public String buckString = "戻る";
    static public String fileExistString = "は存在します。";
    static public String fileOverWriteQuestionString = "上書きしてよろしいですか?";
    static public String finishSaveString = "保存しました。";
    static public String buttonSelectMessage = "いずれかのボタンを選択する必要があります。";
    static public String kindOfGraphString = "グラフの種類";
    static public String hanreiDrawSettingString = "凡例表示設定";
    static public String markerDrawSettingString = "マーカー表示設定";
    static public String imageSizeSettingString = "画像サイズ設定";
    static public String commentMarkSettingString = "コメントマーク表示設定";
    static public String pleaseGraphDrawSetting = "グラフ表示の設定を行ってください。";
    static public String hanreiDrawMessage = "凡例を表示する";
    static public String yValueDrawMessage = "y軸0-100%値を表示";
    static public String tagDrawMessage = "タグ名を表示";
    static public String markerDrawMessage = "マーカーを表示";
    static public String commentMarkerDrawMessage = "コメントマークを表示";
    static public String hanreiPrintSettingString = "凡例印刷設定";
    static public String markerPrintSettingString = "マーカー印刷設定";
    static public String commentPrintMessage = "コメント情報の印刷";
    static public String commentMarkerPrintMessage = "コメントマークを印刷";
    static public String commentTextPrintMessage = "コメントマークを印刷";
    static public String after2PageString = "(2ページ目以降)";
    static public String deleteDrawDataString = "表示データを消去";
    static public String drawFilterString = "表示フィルタ";
    static public String closeString = "閉じる";
    static public String drawFilterSetting = "表示フィルタ設定";
    static public String setDrawFilterString = "表示フィルタを設定する";
    static public String unSetDrawFilterString = "表示フィルタを設定しない";
    static public String drawMinTrendGraphString = "Min値でトレンドグラフを表示";
    static public String drawMaxTrendGraphString = "Max値でトレンドグラフを表示";
    static public String threshholdOutUndrawString = "閾値範囲外を非表示";
    static public String smallerUndrawString = "より小さい値を非表示にする。";
    static public String largerUndrawString = "より大きい値を非表示にする。";
    static public String rangeFilterSettedMessage = "Channel Managerでレンジフィルタが設定されています。";
    static public String minimumString = "最小値";
    static public String maximumString = "最大値";
    static public String drawFilterErrorMessage1 = "表示フィルタ最小値がレンジフィルタ最大値よりも大きいです。";
    static public String drawFilterErrorMessage2 = "表示フィルタ最大値がレンジフィルタ最小値よりも小さいです。";
    static public String drawFilterErrorMessage3 = "表示フィルタ最小値がレンジフィルタ最小値よりも小さいです。\nレンジフィルタの最小値に設定します。";
    static public String drawFilterErrorMessage4 = "表示フィルタ最大値がレンジフィルタ最大値よりも大きいです。\nレンジフィルタの最大値に設定します。";
    static public String nodataSetMesseage = "データが設定されていません。";

    static public String TIPToolTipTitle1 = "[表示情報]";
    static public String centerLineValueTitle = "中心線値";
    static public String yax0PercentValueTitle = "Y軸0%値";
    static public String yax100PercentValueTitle = "Y軸100%値";
    static public String TIPToolTipTitle2 = "[設定情報]";
    static public String yaxRangeString = "Y軸レンジ";
    static public String fix = "固定";
    static public String auto = "自動";
    static public String rangeFilterString = "レンジフィルタ";
    static public String lowerLimitString  = "下限値";
    static public String upperLimitString = "上限値";

    static public String item = "項目";
    static public String value = "値";
    static public String DBStartDate = "DB開始日時";
    static public String DBEndDate = "DB最終日時";
    static public String LastWriteDate = "最新書込日時";
    static public String channelNumberString = "チャンネル数";
    static public String plslocString = "DB選択(plsloc)";

    static public String DBnameTitle = "データベース名";
    static public String DirectoryTitle = "フォルダー名";
    static public String samplingNumberTitle = "サンプリング数";
    
    static public boolean isAllDataDrawAtRenew = true;
    static public boolean isAutoupdateEnabled = true;
    static public String jumpDateBeforeWarningMsg = "DB開始日時以前の日時が指定されています。\n";
    static public String jumpDateAfterWarningMsg = "DB最終日時以降の日時が指定されています。\n";
    static public String jumpDateConfirmationMsg = "DB開始日時にジャンプしますか?";

    //***********************************************
    //    Corresponding to Auto Update Mode
    //***********************************************
    static final public short  SomeTimeAllBufferDataLoadMode 
                                        = 0;
    static final public short   AlwaysAllBufferDataLoadMode  
                                        = 1;
    static final public short   DiffOnlyDataLoadMode 
                                        = 2;
    /**
     * The mode in effect at startup.
     */
    static public short         AutoUpdateMode 
                                        = SomeTimeAllBufferDataLoadMode;
    static public int           AllDataLoadInterval     
                                        = 1000;
    static public String        autoupdateString1       
                                        = "自動更新データ読込モードの設定";
    static public String        autoupdateString2       
                                        = "データ自動更新間隔の設定";
    static public String        autoupdateString3       
                                        = "秒毎";
    static public String        autoupdateString4       
                                        = "更新間隔を設定するのみ";
    static public String        autoupdateString5       
                                        = "更新間隔を設定し、データの自動更新を開始する。";
    static public String        autoupdateString6       
                                        = "定期的に全バッファーサイズのデータを再ロード(推奨)";
    static public String        autoupdateString7       
                                        = "毎回、全バッファーサイズのデータを再ロード";
    static public String        autoupdateString8       
                                        = "前回書込時間との差分データのみをロード。";
    static public String        autoupdateString9       
                                        = "回毎";
    static public String        autoupdateString10      
                                        = "1以上の値を設定してください。";
    /**
     * These texts state the accepted range of 1 to 20000 literally. If that range changes, they
     * must be edited by hand.
     */
    static public String        autoupdateString11      
                                        = "20000より大きい値は設定できません。";
    static public String        autoupdateString12      
                                        = "自動更新インターバルは、1〜20000の値を設定してください。";
/**
 * Static fields are initialized in textual order, so vi is set only after every field above it. It
 * is used only inside readCommandFile, which runs after class initialization has finished.
 */
private static VersionInfoLoader vi = new VersionInfoLoader();
static public boolean isPleasureViewer = false;
}
