package agc.pleasure.TrendGraph;

import java.awt.Color;
import java.io.IOException;

/**
 * Every member except PreviewIconSize is static, so the class works as one global store; it
 * declares no constructor, so Java supplies a public no-argument one.
 */
public class PropertyListEnglish {

/**
 * readColorFile uses this count both as the argument to ReadColorFile and as the loop bound when
 * copying trend colors. It therefore must not exceed the ten entries of defaultTrendLineColor, or
 * that copy throws ArrayIndexOutOfBoundsException. Because the field is not final, changing it
 * before readColorFile runs changes how many line colors are loaded.
 */
public static int NumOfMaxDataSet = 7;

/**
 * The two suffixes below are stored without a leading dot.
 */
public static String defaultLocationFileName = "default.inf";
public static String locationSuffix ="plsloc";
public static String TaginfoSuffix ="plstrnd";
public static String locationDirectoryName ="location";

public static String noImageIconFileName = "image/noimageicon.gif";

/**
 * readColorFile reads the first of these paths and readTrendPropertyFile the second; both are
 * relative, so they are resolved against whatever base the reading classes use.
 */
public static String ColorInfFileName = "image/color.inf";
public static String TrendPropertyFileName="image/TrendProperty.inf";

/**
 * Unlike every other field this one is neither static nor public, so it exists only on an instance
 * and is visible only inside the package.
 */
int PreviewIconSize=250;

public static String defaultFrameTitle="";
/**
 * The initial* values must be declared above the live fields that copy them: Java rejects a static
 * initializer that refers by simple name to a static field declared later. They also keep the
 * startup values available after the live ones change.
 */
public static int initialDefaultTrendGraphWidth = 700;
public static int initialDefaultTrendGraphHeight = 470;

public static int initialButton1LineMaxNumber = 8;

public static int initialScaleButtonFontSize = 11;

public static int initialTagInfoPanelFontSize = 11;

public static int initialNowValueUnderPointDisplay = 2;

/**
 * Each live setting starts equal to its initial* counterpart. For example, defaultTrendGraphWidth
 * begins at 700 and can be changed at run time while initialDefaultTrendGraphWidth stays 700.
 */
public static int defaultTrendGraphWidth = initialDefaultTrendGraphWidth;
public static int defaultTrendGraphHeight = initialDefaultTrendGraphHeight;
public static int Button1LineMaxNumber = initialButton1LineMaxNumber;
public static int ScaleButtonFontSize = initialScaleButtonFontSize;
public static int TagInfoPanelFontSize = initialTagInfoPanelFontSize;
public static int nowValueUnderPointDisplay=initialNowValueUnderPointDisplay;


/**
 * Titles and labels for the window-property dialog; the three border titles name the groups that
 * the labels after them describe.
 */
public static String trendPropertyWindowTitle="Property";
public static String trendSizePropertyBorderTitle="Window";
public static String koumokuPropertyBorderTitle="Channel Info panel";
public static String scaleButtonPropertyBorderTitle="Scale button";
public static String trendDefaultSizeLabel="Default size of the window[pixel]";
public static String koumokuAreaStringFontSizeLabel="Font size of channel info text";
public static String nowValueUnderPointLabel="Display cipher below the decimal point (Value)";
public static String scaleButtonFontSizeLabel="Font size of scale button title";
public static String scaleButtonMaxNumberOfLine="The 1 line of biggest display number";
public static String setButtonTitle="Save";
public static String cancelButtonTitle="Cancel";
public static String defaultSetButtonTitle="Default setting";

public static String trendLineColorTitleBorderString="Color of the graph line";
public static String trendBuckColorTitleBorderString="Background color of the trend graph";
public static String colorCustumButtonTitle="Editing";
public static String defaultColorSetButtonTitle="Color setting of default";
/**
 * Six labels in a fixed order; any code that picks an entry by index depends on that order.
 */
public static String[] backColorListString={"Background of graph area"
  ,"Background of window"
  ,"Centerline"
  ,"Date of Centerline"
  ,"String at axis"
  ,"Horizontal line"

};

/**
 * The array reference is final but its ten elements are not, so slots can still be overwritten.
 * The second entry is built from red 100, green 150 and blue 255 on the 0-255 scale.
 */
public static final Color[] defaultTrendLineColor = {
	 Color.red
	,new Color(100,150,255)
	,Color.orange
	,Color.magenta
	,Color.green
	,Color.pink
	,Color.cyan
	,Color.blue
	,Color.white
	,Color.yellow
};
/**
 * The same array object is assigned here, not a copy. Writes through TrendLineColor, including the
 * ones made by readColorFile, therefore show up when defaultTrendLineColor is read. Only the first
 * NumOfMaxDataSet slots (7 by default) are reloaded, and slots 7 to 9 keep their built-in colors.
 */
public static Color[] TrendLineColor = defaultTrendLineColor;


/**
 * A scale button is drawn green when pushed and light gray otherwise.
 */
public static Color ScaleButtonPushColor =  Color.green;
public static Color ScaleButtonUnPushColor =  Color.lightGray;

/**
 * The final default* colors are fixed at class load; the live fields below start from them and can
 * later be replaced.
 */
public static final Color defaultStringColor = Color.white;
public static final Color defaultXaxisMeasureColor = Color.gray;
public static final Color defaultYaxisMeasureColor = Color.gray;
public static final Color defaultCenterLineColor = Color.red;
public static final Color defaultTopDateDisplayColor = Color.orange;
public static final Color defaultTrendGraphBackGround = new Color(70,70,70);
public static final Color defaultGraphDrawArea = Color.black;

/**
 * readColorFile overwrites six of these seven live colors. XaxisMeasureColor is not assigned
 * there, so it stays at its default unless changed elsewhere.
 */
public static Color TrendGraphBackGround = defaultTrendGraphBackGround;
public static Color GraphDrawArea = defaultGraphDrawArea;
public static Color StringColor = defaultStringColor;
public static Color XaxisMeasureColor = defaultXaxisMeasureColor;
public static Color YaxisMeasureColor = defaultYaxisMeasureColor;
public static Color CenterLineColor = defaultCenterLineColor;
public static Color TopDateDisplayColor = defaultTopDateDisplayColor;

/**
 * This alternative palette is light where the defaults are dark: a white drawing area on a light
 * gray background with black axis text, instead of a black area on dark gray.
 */
public static Color reverseGraphXStrigColor=Color.black;
public static Color reverseTrendGraphBackGround = Color.lightGray;
public static Color reverseGraphDrawArea = Color.white;
public static Color reverseTopDateDisplayColor = Color.red;

/**
 * Two close grays, 120 and 130 in each channel, used together with the edge-line colors below it.
 */
public static Color RectFrameColor1 = new Color(120,120,120);
public static Color RectFrameColor2 = new Color(130,130,130);
public static Color TopEdgeLineColor = Color.black;
public static Color RightEdgeLineColor = new Color(120,120,120);

public static int GraphLineWidth=2;

public static int xAxisDivision = 3;

/**
 * The four backgrounds cover editable or read-only fields in the normal and the other state. The
 * normal pair is dark (70 gray and black) and the other pair is light (white and light gray),
 * which matches the title text switching from white to black.
 */
public static Color TagInfoPanelEditableTextFieldBackgroundColor = new Color(70,70,70);
public static Color TagInfoPanelUnEditableTextFieldBackgroundColor = Color.black;
public static Color TagInfoPanelEditableTextFieldUnNormalBackgroundColor = Color.white;
public static Color TagInfoPanelUnEditableTextFieldUnNormalBackgroundColor = Color.lightGray;
public static Color TagInfoTitleNormalTextColor=Color.white;
public static Color TagInfoTitleUnNormalTextColor=Color.black;
public static String TagNameTitle="Tag";
public static String KoumokuNameTitle="Name";
public static String CenterLineValueTitle="Value";
public static String Zero_PercentValueTitle="0%";
public static String OneHundred_PercentValueTitle="100%";
public static String TagSetButtonTitle="set";
public static String YaxisDisplayButtonTitle="Y-ax";

/**
 * Each toolbar toggle has a normal icon, a *_push icon for its pressed state and a tooltip;
 * "[on,off]" in a tooltip marks a two-state toggle.
 */
public static String detailMinMaxDraw = "image/detailMinMax.gif";
public static String detailMinMaxDraw_push = "image/detailMinMax_push.gif";
public static String detailMinMaxDrawToolTip = "Detail draw[on,off]";

public static String AutoDrive = "image/Auto.gif";
public static String AutoDrive_push = "image/Auto_push.gif";
public static String AutoDriveToolTip = "Automatic operation of a data renewal [on,off]";

public static String reNew = "image/renew.gif";
public static String reNew_push = "image/renew_push.gif";
public static String reNewToolTip = "Data renewal";

public static String ScalePanelDraw = "image/scale.gif";
public static String ScalePanelDraw_push = "image/scale_push.gif";
public static String ScalePanelDrawToolTip = "Display switching of a scale button";

public static String KoumokuPanelDraw = "image/tag.gif";
public static String KoumokuPanelDraw_push = "image/tag_push.gif";
public static String KoumokuPanelToolTip = "Display switching of a channel info panel";

public static String KoumokuKani = "image/simpleTag.gif";
public static String KoumokuKani_push = "image/simpleTag_push.gif";
public static String KoumokuKaniToolTip = "Simple display of a channel info panel";

/**
 * Toolbar icons with no pushed variant.
 */
public static String ToolbarOpenFileIcon = "image/open.gif";
public static String ToolbarSaveFileIcon = "image/save.gif";
public static String ToolbarPrintIcon = "image/print.gif";
public static String ToolbarTableIcon="image/Table.gif";
public static String ToolbarSearchIcon="image/search.gif";
public static String ToolbarViewer3DIcon = "image/viewer3D.gif";

/**
 * The value-capture and search prompts are identical strings.
 */
public static String valueCaptureInformation="Please designate a range with a mouse";
public static String powerSearchInformation="Please designate a range with a mouse";
public static String viewer3DInformation="3d Viewer";

public static String autoDriveMessage="Automatic operation of data renewal";

/**
 * The top-level menu titles are padded with spaces, two on each side here and one for Comment and
 * Environment, which widens their entries in the menu bar.
 */
public static String FileMenuString = "  File  ";
public static String OpenFileMenuItemString = "Open";
public static String SaveMenuItemString = "Save";
public static String SaveAsMenuItemString = "Save as";
public static String PrintMenuItemString = "Print";
public static String ExitMenuItemString = "Exit";

public static String editMenuString="  Edit  ";
public static String ValueCaptureMenuItemString="Value capture";
public static String powerSearchMenuItemString="Self correlation searching[P.P.S Engine]";
public static String fftMenuItemString="FFT";
public static String conditionSearchMenuItemString="Condition searching";
public static String viewer3DItemString="3D viewer";

public static String DrawMenuString="  View  ";
public static String ToolBarDrawMenuString="Toolbar";
public static String ScaleButtonDrawMenuString="Scale button";
public static String KoumokuPanelDrawMenuString="Channel info panel";
public static String AllClearMenuString="All data erase";
public static String WindowReLocationMenuString="Window location";
/**
 * Captions for the window-arrangement choices offered under the window-location menu string above.
 */
public static String cascade="Cascade";
public static String horizontal="Tile horizontally";
public static String vertical="Tile vertically";
public static String div4="4 division";
public static String scaleChangeMenuString="Scale change";
public static String RangeTouituMenuString="Unity of range";
public static String RangeUndoMenuString="Undo unity of range";
public static String ColorReverseMenuString="Reverse color";
public static String AllTrendControlMenuString="About all trend window";

/**
 * A shared pair of captions for switching any drawable element on or off.
 */
public static String doDraw="Draw";
public static String notDraw="Not draw";
public static String SimpleKoumokuPanelDrawMenuString="Simple channel info panel";

public static String koumokuMenuString="Open the channel select window";
public static String CommentMenuString=" Comment ";
public static String CommentDrawMenuItemString="Draw comment on the trend screen";
public static String CommentAddMenuItemString="Add new comment";
public static String CommentListMenuItemString="List of all comment";

public static String EnviromentSettingMenuString=" Environment ";
public static String AutoDriveInterval="Auto drive";
public static String ScaleButtonEnv="Scale";
public static String ColorSettingMenuItemString="Color";
public static String TrendPropertyMenuItemString="Window property";

public static String infoMenuString="  Information  ";
public static String versionMenuItemString="Version";
public static String dbinfoMenuItemString="Database information";

/**
 * Shown when a file cannot be found.
 */
public static String fileNotFoundMessage="File not found";

public static String equalizeAllRangeButtonTitle="Unity range";
public static String equalizeCancel="Cancel";

/**
 * Captions for the database-information view, one per shown property.
 */
public static String dbnamelabel="Database Name";
public static String dbdirectorylabel="Directory";
public static String startdatelabel="Start Date";
public static String enddatelabel="End Date";
public static String samplingtimelabel="Sampling Time";
public static String numberdatalabel="Number Of Sampling Data";

/**
 * Swing renders text that begins with <html> as HTML, so the <p> tag in versionMessage breaks the
 * line. readCommandFile replaces this message when version.txt can be read.
 */
public static String versionImageFileName="image/versionImage.jpg";
public static String versionMessage="<html>Pleasure Version2.1<p> Copyright (C) 2000 Example Industries";

/**
 * The embedded \n splits the message into two lines in a dialog.
 */
public static String pleasureRestartMessage="PLEASURE needs to be restarted, to do setting effectively.\n"
                                                              + "Do you end PLEASURE?";

/**
 * Holds the last reader created by readColorFile; it stays null until that method runs.
 */
public static ReadColorFile RCF;
/**
 * Loads colors from ColorInfFileName and copies them into the live color fields, so graphs drawn
 * afterwards use the file's colors. Each call builds a new reader and repeats the copy.
 */
public static void readColorFile(){
  // The reader is given NumOfMaxDataSet, and the loop below reads exactly that many entries from
  // its trendColor array.
  RCF=new ReadColorFile(ColorInfFileName, NumOfMaxDataSet);

  for(int i=0; i < NumOfMaxDataSet; i++){
		// This writes into the array shared with defaultTrendLineColor, so the built-in defaults
		// in those slots are overwritten as well. With NumOfMaxDataSet at 7, indices 0 to 6 are
		// replaced and 7 to 9 are left as they were.
		TrendLineColor[i] = RCF.trendColor[i];
  }
  // Each assignment replaces the field outright with whatever the reader holds, so a null there
  // becomes a null color here.
  GraphDrawArea = RCF.GraphDrawArea;
  TrendGraphBackGround = RCF.TrendGraphBackGround;
  CenterLineColor = RCF.CenterLineColor;
  TopDateDisplayColor = RCF.TopDateDisplayColor;
  StringColor         = RCF.StringColor;
  YaxisMeasureColor   = RCF.YaxisMeasureColor;
}

/**
 * Set by readTrendPropertyFile and null before it runs.
 */
public static ReadTrendPropertyFile RTPF;
/**
 * Only constructs the reader and keeps it; unlike readColorFile, it copies nothing into this
 * class's fields.
 */
public static void readTrendPropertyFile(){
  RTPF=new ReadTrendPropertyFile(TrendPropertyFileName);
}


/**
 * Labels for the FFT range dialog.
 */
public static String fftFromLabelString="The date when starts FFT";
public static String fftToLabelString="The date when finishes FFT";
public static String choiceLabelString="Which data does it process FFT";
public static String dataNumberLabelString="The number of data of the selection range.";
public static String fftApplyButtonString="Apply";
public static String fftButtonString="FFT";
public static String cancelButtonString="Cancel";

public static String analysisPeriod="Analysis period";

/**
 * Labels for the automatic-update setting window; interval values are shown in the unit given by
 * autoUpdateUnit.
 */
public static String autoUpdateFrameTitle="Auto update setting";
public static String autoUpdateIntervalLabel="Interval of the automatic renewal";
public static String onlySetIntervalLabel="Only set up interval time";
public static String SetIntervalAndStartLabel="Set up interval time, and start opearation";
public static String autoUpdateSetButton="Set";
public static String autoUpdateCancelButton="Cancel";

public static String autoUpdateUnit="sec";

/**
 * Labels for the scale-button customizer and its detail dialog.
 */
public static String scaleSettingWindowTitle="ScaleButton customize";
public static String scaleSettingSaveButton="Save";
public static String scaleSettingCancelButton="Cancel";
public static String scaleSettingDetailButton="Detail";
public static String scaleSettingButtonTitleLabel="Button title";
public static String scaleSettingSecondLabel="Second";
public static String scaleSettingMsecondLabel="mSec";

public static String detailScaleSettingSecondLabel="Automatic set up the layer of data";
public static String detailScaleSettingSelectLayerLabel="Selection of the layer of data";
public static String detailScaleSettingSetButton="Set";
public static String detailScaleSettingCancelButton="Cancel";
public static String detailScaleSettingNumberOfDrawingData="The number of the displaying data ";
public static String detailScaleSettingPeriodOfDrawingData="Period when it displays ";
public static String detailScaleSettingLayerChoiceHeader="Layer";
public static String detailScaleSettingLayerChoiceFooder="[sec]Samp";
public static String detailScaleSettingLayerChoicemsecFooder="[msec]Samp";
public static String MayIChangeScaleSetting="Do you change setting?";
/**
 * A prompt for choosing an existing comment file or typing a new name.
 */
public static String commentFileSelection="Selection of comment file.  If you make a file newly, please input the name.";

/**
 * Labels for the capture range dialog and the capture table, including the statistics rows shown
 * under it.
 */
public static String captureStartDateLabe="The date when starts capture.";
public static String captureFinishDateLabe="The date when finishes capture.";
public static String captureDataNumberLabel="The number of data.";
public static String captureDataThinningNumberLabel="Number of thinning.";
public static String captureDataStartButton="Start capture";
public static String captureDataApplyButton="Apply";
public static String captureDataCancelButton="Cancel";
public static String captureTableWindowTitle="Capture data";
public static String captureTableFileMenu="File";
public static String captureTableSaveMenu="Save to csv file";
public static String captureTableBinSaveMenu="Save to compressed binary";
public static String captureTableCloseMenu="Close";
public static String captureTableTotalValue="Total";
public static String captureAverageValue="Average";
public static String captureMaxValue="Maximum";
public static String captureMinValue="Minimum";
public static String captureDispersionValue="Dispersion value";
public static String captureEffectiveValue="The number of effective data";

/**
 * The limit of 3 appears here only as text; nothing in this class enforces it.
 */
public static String xyindexSetIndexLabel="f(X)=X^n. Please set n.(Max=3)";
public static String xyindexSetButton="Set";
public static String xyindexCancelButton="Cancel";
public static String xyRangeButton="Range setting of x and y-axis";
public static String xyApproximateCureveButton="Approximation curve";

/**
 * Menu captions and result messages for registering and removing databases.
 */
public static String menuButtonDataBaseMenu="Database";
public static String menuButtonAddDataBaseMenu="Add database";
public static String menuButtonDeleteDataBaseMenu="Delete database";
public static String menuButtonExitMenu="Exit";

public static String menuButtonAddDataBaseMessageSelectDirectory="Please designate the directory of database.";
public static String menuButtonAddDataBaseMessageFailed="It failed to the registration of database";
public static String menuButtonAddDataBaseMessageSuccess="It succeeded in the registration of database.";
public static String dataBaseSelectFileChooserTitle="Select database";

public static int WhatLanguageIsUsed=1;

/**
 * The buffer size follows the same initial/live pattern as the window sizes, starting at 20000.
 */
public static int initialDataBufferSize=20000;
public static int DataBufferSize=initialDataBufferSize;


/**
 * The default scale button shown when a window opens follows the initial/live pattern, starting at
 * 3.
 */
public static String scaleSettingDefaultScaleNumberLabel="Scale button at window open";
public static String scaleSettingdataBufferLabel="Size of data buffer for scrolling";
public static int initialDefaultScaleButtonNumber=3;
public static int DefaultScaleButtonNumber=initialDefaultScaleButtonNumber;

public static String EventWindowIsDeleteMessage="Do you delete this comment really?";
public static String EventWindowConfirmMessage="Confirmation";
/**
 * The leading ": " shows this is meant to follow other text, such as a file name.
 */
public static String EventGroupFileNewMakeMessage=": Do you make it newly?";

public static Color defaultEventColor=Color.red;

public static String colorString="Color";

public static String EEMemu="Menu";

/**
 * Shortcut menu captions and confirmation prompts; OverWriteMessage starts with a space so it can
 * follow a name.
 */
public static String ShortCutMenu="Shortcut";
public static String RegisterShortCutMenu="Register new shortcut";
public static String deleteShortCutMenu="Delete shortcut";
public static String add="Add";
public static String deleteConfirm="Delete OK?";
public static String OverWriteMessage=" Over write OK?";
/**
 * The \n splits this message into two lines.
 */
public static String dataBaseFileNotFoundMessage="Database file is not found, or something error occured.\n Please register again.";
public static String dataBaseNotSelectedMessage="Database is not selected.";

/**
 * Error text and dialog title used when a search period is given in reverse order.
 */
public static String opportunityReverseError="The searching period was designated conversely.";
public static String opportunityReverseErrorTitle="Period designated error";

public static String noDataError="Data is not read.";

public static String autoRenewSettingError="Please set up one or more.";
public static String autoRenewSettingErrorTitle="Automatic renewal setting error";

/**
 * Directory and file names for temporary capture data.
 */
public static String temporaryDirectoryName="temp";
public static String captureTemporaryFileName="temp.plscapt";

/**
 * These command strings are only defaults: readCommandFile replaces all three from
 * CommandInfoFileName. The capture command carries its -nomenu argument inside the same string.
 */
public static String captureUtilityCommandName="csvCaptureUtility.bat -nomenu";
public static String fftUtilityCommandName="fft.bat";
public static String conditionSearchUtilityCommandName="search.bat"; 
public static String CommandInfoFileName="image/Command.inf";
/**
 * Set by readCommandFile and null until then.
 */
public static ReadCommandFile rcmdf;

/**
 * Created once when the class loads and reused on every readCommandFile call.
 */
private static VersionInfoLoader vi=new VersionInfoLoader();

/**
 * readCommandFile tests this flag to choose the banner, so it must be set before that call for the
 * viewer wording to appear.
 */
public static boolean isPleasureViewer = false;
/**
 * Replaces the three utility command names from the command file, then tries to rebuild
 * versionMessage from version.txt.
 */
public static void readCommandFile(){
  rcmdf=new ReadCommandFile(CommandInfoFileName);
  // The command names are copied before the version file is read, so a failure while reading
  // version.txt does not undo them.
  captureUtilityCommandName=rcmdf.captureUtilityCommandName;
  fftUtilityCommandName=rcmdf.fftUtilityCommandName;
  conditionSearchUtilityCommandName=rcmdf.conditionSearchUtilityCommandName;

  try {
    vi.load("version.txt");
    // Both branches build the same HTML banner around getPleasureVersion(); only the product name
    // differs, with " Viewer" added when isPleasureViewer is true.
    if(isPleasureViewer){
    	versionMessage="<html><font size=\"4\">PLEASURE(R) Viewer "+vi.getPleasureVersion()+"</font><p> Copyright(C) 2010<p>Example Works Inc.<p>All rights reserved.";
    }else{
    	versionMessage="<html><font size=\"4\">PLEASURE(R) "+vi.getPleasureVersion()+"</font><p> Copyright(C) 2010<p>Example Works Inc.<p>All rights reserved.";
    }
  }catch(IOException ie){
    // version file unreadable: the previous version message is kept
  };
  
}


/**
 * Status text for range selection, which tells the user that ESC leaves the mode.
 */
public static String rangeSelectionModeString="Range selection mode(ESC->exit)";

/**
 * A warning shown when a location file's database name may not match the selected one, plus the
 * option to stop showing it.
 */
public static String notIdentifyPlslocFileNameError="DB name of this file may be different from selected DB. Continue?";
public static String afterThisMessageNotDisplay="After now, this message is not displayed.";

/**
 * Print labels; printXScale ends in a space so a range can follow it.
 */
public static String printXScale="X axis range: ";
public static String printTagInfo="[Information]";
public static String printTagName="Tag";
public static String printKoumokuName="Name";
public static String printCursorVal="Y val:Cursor";
public static String printMinVal="Y val:0%";
public static String printMaxVal="Y val:100%";

/**
 * The first fragment ends and the second begins so that a number placed between them completes the
 * sentence.
 */
public static String bufferOverTrendPropertyDialog1="You must set more than ";
public static String bufferOverTrendPropertyDialog2=", for the size of data buffering!";


/**
 * Warning text and title used when the selected database is on a network and the scale setting
 * cannot be changed.
 */
public static String scaleButtonEnvMessage="Selected DB is on network.\nYou cannot change this setting.";
public static String scaleButtonEnvTitle="WARNING";


public static String RangeEqualPitchString="Equal pitch setts to each item." ;

public static String koumokuNumberSettingLabel="Max drawable number of item";
/**
 * Six choices, held as text, from 5 to 10.
 */
public static String[] koumokuNumberSetting={"5","6","7","8","9","10"};

public static String jumpToAppointedDateMenuItemString="Go to the appointed time";

/**
 * A fully qualified class name kept as a string, so the compiler does not check it; renaming or
 * moving that class requires editing this value.
 */
public static String timescalCustmizerClassName = "agc.pleasure.TimeScaleCustmize.SimpleMicroSecScaleCustmizer";

/**
 * Four column titles for the comment list table, in display order.
 */
public static String[] commentListTableColumnTitle={"Row","Date","Comment","Color"};
public static String commentListTableExportMenuTitle="Export(CSV)";
public static String commentListTableImportMenuTitle="Import(CSV)";
public static String commentListTableTitle="Comment list";
public static String commentListSaveMenuTitle="Save";

/**
 * SimpleDateFormat patterns: a four-digit year, month and day separated by slashes and a 24-hour
 * clock. The msec pattern adds three-digit milliseconds after a dot, and secDBDateFormatNoSec
 * below drops the seconds.
 */
public static String secDBDateFormat = "yyyy/MM/dd HH:mm:ss";
public static String msecDBDateFormat="yyyy/MM/dd HH:mm:ss.SSS";

public static String chageSaveConfirmString="save change?";

public static String doubleClickColorEditoAnnounce="Change color with double click.";

public static String cannotTranslateDate="It can not be translated into date.";

/**
 * Text for the CSV comment import dialog: choosing the file, the add or replace mode, and the
 * first row to read.
 */
public static String addModeSelectionMessage="The choice of the addition mode.";
public static String importCSVFileSelectionMessage="The choice of import CSV file.";

public static String addModeMessage="It adds imported data to existing data.";
public static String overWriteModeMessage="It replaces existing data fully.";
public static String importModeSelectionMessage="The choice of import mode.";
/**
 * The starting line must be an integer of at least 1.
 */
public static String valueErrorMessage="Specify equal to or more than 1 integer in the beginning line.";

public static String importCSVFileMessage="Import CSV file";
public static String readStartRowMessage="Beginning line";
public static String importMessage="Import";
/**
 * An HTML label listing the expected CSV layout: date and time, comment, then optional red, green
 * and blue values from 0 to 255.
 */
public static String formatInfoLabelMessag="<html>The format of the reading CSV file<p>The 1st line: The date and time<p>The 2nd line: The comment contents<p>The 3-5 line:Color data[0-255]:Red value,Green value,Blue value<p>It is possible to omit color data.</html>";

public static String pleaseInputCommentMessage="Please input comment!";
/**
 * Menu captions for saving the trend graph as a JPG or PNG image.
 */
public static String trendImageExportMenuTitle="Save trendgraph as image";
public static String trendImageExportJpegMenuTitle="JPG format";
public static String trendImageExportPngMenuTitle="PNG format";

public static String formatSaveMessage=" format save";

/**
 * Each jump dialog title shows the date format the user must type, matching secDBDateFormat or
 * msecDBDateFormat.
 */
public static String jumpDateDialogTitle="Jump date(yyyy/MM/dd HH:mm:ss)";
public static String jumpDateDialogTitleForMsec="Jump date(yyyy/MM/dd HH:mm:ss.SSS)";
public static String jumpDateDialogJumpButtonTitle="Jump";




/**
 * Print options: the center line, legend, tag and Y values are printed by default, while trend and
 * comment marks are not.
 */
public static boolean isCenterLinePrint=true;
public static boolean isCommentMarkPrint=false;
public static boolean isCommentTextPrint=false;
public static boolean isTrendMarkPrint=false;
public static boolean isHanreiPrint=true;
public static boolean isTagPrint=true;
public static boolean isYValuePrint=true;
public static String printSettingMenuString="Print setting";
/**
 * Two marker sizes for printed trends, 6 and 8.
 */
public static int trendPrintMarkSize_small=6;
public static int trendPrintMarkSize_big=8;

public static String secDBDateFormatNoSec="yyyy/MM/dd HH:mm";

/**
 * Captions for the graph-image save dialog and its navigation buttons.
 */
public static String graphSavingImageSelectionLabel="Choose the kind of the graph.";
public static String goString="Go";
public static String buckString="Back";

/**
 * Suffix messages that follow a file name, each starting with a space.
 */
public static String fileExistString=" exists.";
public static String fileOverWriteQuestionString="Overwrite OK?";
public static String finishSaveString=" is saved.";
public static String buttonSelectMessage="Either button must be chosen.";

/**
 * Captions for the drawing and printing options of the graph.
 */
public static String kindOfGraphString="The kind of the graph";
public static String hanreiDrawSettingString="Remark display";
public static String markerDrawSettingString="Marker display";
public static String imageSizeSettingString="Image size";
public static String commentMarkSettingString="The comment mark";

public static String pleaseGraphDrawSetting="Set graphical representation.";
public static String hanreiDrawMessage="Display remark.";
public static String yValueDrawMessage="Display 0-100% value";
public static String tagDrawMessage="Display tag name.";
public static String markerDrawMessage="Display marker.";
public static String commentMarkerDrawMessage="Displays comment mark.";
public static String hanreiPrintSettingString="Remark print";
public static String markerPrintSettingString="Marker print";
public static String commentPrintMessage="Comment print";
public static String commentMarkerPrintMessage="Print comment mark.";
public static String commentTextPrintMessage="Print comment text.";
public static String after2PageString="(After 2 page)";

/**
 * Captions for the draw-filter dialog.
 */
public static String deleteDrawDataString="Erase display data.";
public static String drawFilterString="Draw filter";
public static String closeString="Close";
public static String drawFilterSetting="Draw filter setting";
public static String setDrawFilterString="Set draw filter";
public static String unSetDrawFilterString="Not set draw filter";
public static String drawMinTrendGraphString="Graph is diaplayed with min value.";
public static String drawMaxTrendGraphString="Graph is diaplayed with max value.";
public static String threshholdOutUndrawString="Not display outside threshold range.";
public static String smallerUndrawString="Not display when data is smaller than this value.";
public static String largerUndrawString="Not display when data is bigger than this value.";
public static String rangeFilterSettedMessage="Range filter have already setted at Channel Manager";
public static String minimumString="Minimum";
public static String maximumString="Maximum";
/**
 * Messages 1 and 2 report a draw filter that lies outside the range filter. Messages 3 and 4
 * report that the limit was replaced by the range filter's limit, so each carries a second line
 * after \n.
 */
public static String drawFilterErrorMessage1="The minimum value of the draw filter is bigger than the maximum of the range filter.";
public static String drawFilterErrorMessage2="The maximum value of the draw filter is smaller than the minimum of the range filter.";
public static String drawFilterErrorMessage3="The minimum value of the draw filter is smaller than the minimum of the range filter.\n"
											+"The minimum value of the range filter is set.";
public static String drawFilterErrorMessage4="The maximum value of the draw filter is bigger than the maximum of the range filter.\n"
											+"The maximum value of the range filter is set.";
public static String nodataSetMesseage="Data isn't set.";

/**
 * Captions for the two sections of the information tooltip, display values and settings.
 */
public static String TIPToolTipTitle1="[Display information]";
public static String centerLineValueTitle="Center line value";
public static String yax0PercentValueTitle="Yax 0%Value";
public static String yax100PercentValueTitle="Yax 100%Value";

public static String TIPToolTipTitle2="[Setting information]";
public static String yaxRangeString="Yax range";
public static String fix="Fix";
public static String auto="Auto";
public static String rangeFilterString="Range filter";
public static String lowerLimitString="Lower limit";
public static String upperLimitString="Upper limit";

/**
 * Row captions for the database-details table.
 */
public static String item="Item";
public static String value="Value";
public static String DBStartDate="DB start date";
public static String DBEndDate="DB end date";
public static String LastWriteDate="Last write date";
public static String channelNumberString="Channel number";
public static String plslocString="Selected DB(plsloc)";
public static String DBnameTitle="Database name";
public static String DirectoryTitle="Folder name";
public static String samplingNumberTitle="Sampling number";

/**
 * Both flags start enabled.
 */
public static boolean isAllDataDrawAtRenew=true;
public static boolean isAutoupdateEnabled=true;

/**
 * Each warning ends in \n so that the confirmation question can follow it on its own line.
 */
public static String jumpDateBeforeWarningMsg="This date is before the DB start date.\n";
public static String jumpDateAfterWarningMsg="This date is after the DB end date.\n";
public static String jumpDateConfirmationMsg="Do you want to jump to this date?";

/**
 * The three load modes are distinct short codes 0, 1 and 2. autoupdateString6 to 8 describe them
 * in the same order, and the first, periodic full loads, is the default held in AutoUpdateMode.
 */
public static final short SomeTimeAllBufferDataLoadMode=0;
public static final short AlwaysAllBufferDataLoadMode=1;
public static final short DiffOnlyDataLoadMode=2;

public static short AutoUpdateMode=SomeTimeAllBufferDataLoadMode;
/**
 * AllDataLoadInterval starts at 1000.
 */
public static int AllDataLoadInterval=1000;


/**
 * Unlike most text in this class these strings are final and cannot be reassigned at run time.
 */
public static final String autoupdateString1="Auto data load mode setting";
public static final String autoupdateString2="Interval of data auto update";
public static final String autoupdateString3="every sec";
public static final String autoupdateString4="Only set update interval";
public static final String autoupdateString5="Set update interval and start auto updata";
public static final String autoupdateString6="Periodically all buffer data is loaded(recommend)" ;
public static final String autoupdateString7 ="Every time all buffer data is loaded";
public static final String autoupdateString8 ="Every time only difference data is loaded";
public static final String autoupdateString9="each time";
/**
 * Strings 10 to 12 state an accepted update interval of 1 to 20000; the bound appears only as text
 * here.
 */
public static final String autoupdateString10="Please set the value over 1";
public static final String autoupdateString11="Can't set the value over 20000";
public static final String autoupdateString12="Interval of auto update should be 1-20000.";


}
