package agc.pleasure.TrendGraph;

import agc.pleasure.TrendGraph.drawFilter.DrawFilterParameter;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The window of a trend graph: the canvas sits in the center, tag panels on the east, the time
 * scrollbar on the south and the scale buttons on the north, with the tool bar above them all.
 * TrendGraph fills the scale buttons and adds the scrollbar.
 */
public class TrendGraphFrame extends JFrame {

  /**
   * Must be declared before gcanvas and TIP, whose initializers read it.
   */
  public int NumOfMaxDataSet = PropertyList.NumOfMaxDataSet;
  public GraphCanvas2 gcanvas = new GraphCanvas2(NumOfMaxDataSet);
  public Color[] graphLineColor = new Color[NumOfMaxDataSet];
  public TagInfoPanel[] TIP = new TagInfoPanel[NumOfMaxDataSet];
  public TagInfoPanel TitleLabel = new TagInfoPanel();

  public JPanel parentPanel = new JPanel();
  public JPanel GraphPanel = new JPanel();
  public JPanel rightpanel = new JPanel();
  public JPanel toppanel = new JPanel();
  public JScrollBar scrollbar = new JScrollBar(JScrollBar.HORIZONTAL);

  //ツールバー
  public JToolBar toolBar = new JToolBar();
  public JButton OpenButton = new JButton(new ImageIcon(PropertyList.ToolbarOpenFileIcon));
  public JButton SaveButton = new JButton(new ImageIcon(PropertyList.ToolbarSaveFileIcon));
  public JButton PrintButton = new JButton(new ImageIcon(PropertyList.ToolbarPrintIcon));
  public JButton TableButton = new JButton(new ImageIcon(PropertyList.ToolbarTableIcon));
  public JButton searchButton = new JButton(new ImageIcon(PropertyList.ToolbarSearchIcon));
  public JButton viewer3DButton = new JButton(new ImageIcon(PropertyList.ToolbarViewer3DIcon));
  public JButton reNew = new JButton(new ImageIcon(PropertyList.reNew));
  public JToggleButton AutoDrive = new JToggleButton(new ImageIcon(PropertyList.AutoDrive));
  public JToggleButton minMaxDetailDrawButton = new JToggleButton(new ImageIcon(PropertyList.detailMinMaxDraw));
  /**
   * Selected means the scale button panel is hidden.
   */
  public JToggleButton isScaleButtonPanelDrawing = new JToggleButton(new ImageIcon(PropertyList.ScalePanelDraw));
  /**
   * Selected means the tag panels are hidden.
   */
  public JToggleButton isKoumokuPanelDrawing = new JToggleButton(new ImageIcon(PropertyList.KoumokuPanelDraw));
  public JToggleButton SimpleLayoutButton = new JToggleButton(new ImageIcon(PropertyList.KoumokuKani));
  public Choice allTagList = new Choice();
  public JTextField informationTextField = new JTextField(20);

  //メニュー
  public JMenuBar menuBar = new JMenuBar();
  public JMenu file = new JMenu(PropertyList.FileMenuString);
  public JMenuItem openFile = new JMenuItem(PropertyList.OpenFileMenuItemString);
  public JMenuItem outFile = new JMenuItem(PropertyList.SaveMenuItemString);
  public JMenuItem outAsFile = new JMenuItem(PropertyList.SaveAsMenuItemString);
  public JMenuItem print = new JMenuItem(PropertyList.PrintMenuItemString);
  public JMenuItem printSetting = new JMenuItem(PropertyList.printSettingMenuString);
  public JMenuItem imgExport = new JMenuItem(PropertyList.trendImageExportMenuTitle);
  public JMenuItem exit = new JMenuItem(PropertyList.ExitMenuItemString);

  public JMenu edit = new JMenu(PropertyList.editMenuString);
  public JMenuItem valueCapture = new JMenuItem(PropertyList.ValueCaptureMenuItemString);
  public JMenuItem powerSearchItem = new JMenuItem(PropertyList.powerSearchMenuItemString);
  public JMenuItem fftItem = new JMenuItem(PropertyList.fftMenuItemString);
  public JMenuItem conditionSearchItem = new JMenuItem(PropertyList.conditionSearchMenuItemString);

  public JMenu draw = new JMenu(PropertyList.DrawMenuString);
  public JCheckBoxMenuItem ToolBarDraw = new JCheckBoxMenuItem(PropertyList.ToolBarDrawMenuString, true);
  public JCheckBoxMenuItem ScaleButtonPanelDraw = new JCheckBoxMenuItem(PropertyList.ScaleButtonDrawMenuString, true);
  public JCheckBoxMenuItem GraphKoumokuPanelDraw = new JCheckBoxMenuItem(PropertyList.KoumokuPanelDrawMenuString, true);
  public JMenuItem reNewMenuItem = new JMenuItem(PropertyList.reNewToolTip);
  public JMenuItem AllClear = new JMenuItem(PropertyList.AllClearMenuString);
  public JMenu subScaleChangeMenu = new JMenu(PropertyList.scaleChangeMenuString);
  public JMenuItem jumpToAppointedDateMenuItem = new JMenuItem(PropertyList.jumpToAppointedDateMenuItemString);
  public JMenuItem RangeTouituMenu = new JMenuItem(PropertyList.RangeTouituMenuString);
  public JMenuItem RangeUndoMenu = new JMenuItem(PropertyList.RangeUndoMenuString);
  public JMenuItem RangeEqualPitchMenu = new JMenuItem(PropertyList.RangeEqualPitchString);
  public JCheckBoxMenuItem ColorReverseMenu = new JCheckBoxMenuItem(PropertyList.ColorReverseMenuString, false);
  public JMenuItem viewer3DItem = new JMenuItem(PropertyList.viewer3DItemString);
  public JMenu subMenuRelocation = new JMenu(PropertyList.WindowReLocationMenuString);
  public JMenuItem cascade = new JMenuItem(PropertyList.cascade);
  public JMenuItem horizontal = new JMenuItem(PropertyList.horizontal);
  public JMenuItem vertical = new JMenuItem(PropertyList.vertical);
  public JMenuItem div4 = new JMenuItem(PropertyList.div4);
  public JMenu allTrendGraphControllMenu = new JMenu(PropertyList.AllTrendControlMenuString);
  public JMenu allToolBarMenu = new JMenu(PropertyList.ToolBarDrawMenuString);
  public JMenuItem allToolBarDoDraw = new JMenuItem(PropertyList.doDraw);
  public JMenuItem allToolBarNotDraw = new JMenuItem(PropertyList.notDraw);
  public JMenu allScaleButtonPanelMenu = new JMenu(PropertyList.ScaleButtonDrawMenuString);
  public JMenuItem allScaleButtonPanelDoDraw = new JMenuItem(PropertyList.doDraw);
  public JMenuItem allScaleButtonPanelNotDraw = new JMenuItem(PropertyList.notDraw);
  public JMenu allKoumokuPanelMenu = new JMenu(PropertyList.KoumokuPanelDrawMenuString);
  public JMenuItem allKoumokuPanelDoDraw = new JMenuItem(PropertyList.doDraw);
  public JMenuItem allKoumokuPanelNotDraw = new JMenuItem(PropertyList.notDraw);
  public JMenu allSimpleKoumokuPanelMenu = new JMenu(PropertyList.SimpleKoumokuPanelDrawMenuString);
  public JMenuItem allSimpleKoumokuPanelDoDraw = new JMenuItem(PropertyList.doDraw);
  public JMenuItem allSimpleKoumokuPanelNotDraw = new JMenuItem(PropertyList.notDraw);

  public JMenu comment = new JMenu(PropertyList.CommentMenuString);
  public JCheckBoxMenuItem commentDraw = new JCheckBoxMenuItem(PropertyList.CommentDrawMenuItemString, false);
  public JMenuItem commentAdd = new JMenuItem(PropertyList.CommentAddMenuItemString);
  public JMenuItem commentList = new JMenuItem(PropertyList.CommentListMenuItemString);
  // PropertyList has no string for this item.
  public JMenuItem commentNew = new JMenuItem("コメントを再読込");

  public JMenu environment = new JMenu(PropertyList.EnviromentSettingMenuString);
  public JMenuItem ScaleButtonEnv = new JMenuItem(PropertyList.ScaleButtonEnv);
  public JMenuItem AutoDriveEnv = new JMenuItem(PropertyList.AutoDriveInterval);
  public JMenuItem ColorSetting = new JMenuItem(PropertyList.ColorSettingMenuItemString);
  public JMenuItem PropertySetting = new JMenuItem(PropertyList.TrendPropertyMenuItemString);
  // PropertyList has no string for this item.
  public JCheckBoxMenuItem alarm = new JCheckBoxMenuItem("アラーム表示", false);

  public JMenu info = new JMenu(PropertyList.infoMenuString);
  public JMenuItem version = new JMenuItem(PropertyList.versionMenuItemString);
  public JMenuItem dbinfo = new JMenuItem(PropertyList.dbinfoMenuItemString);

  public TrendGraphFrame() {
    super(PropertyList.defaultFrameTitle);
    setJMenuBar(menuBar);
    menuBar.add(file);
    file.add(openFile);
    file.add(outFile);
    file.add(outAsFile);
    file.addSeparator();
    file.add(print);
    file.add(printSetting);
    file.add(imgExport);
    file.addSeparator();
    file.add(exit);

    menuBar.add(edit);
    edit.add(valueCapture);
    edit.add(powerSearchItem);
    edit.add(fftItem);
    edit.add(conditionSearchItem);

    menuBar.add(draw);
    draw.add(ToolBarDraw);
    draw.add(ScaleButtonPanelDraw);
    draw.add(GraphKoumokuPanelDraw);
    draw.addSeparator();
    draw.add(reNewMenuItem);
    draw.add(AllClear);
    draw.add(subScaleChangeMenu);
    draw.add(jumpToAppointedDateMenuItem);
    draw.add(RangeTouituMenu);
    draw.add(RangeUndoMenu);
    draw.add(RangeEqualPitchMenu);
    draw.add(ColorReverseMenu);
    draw.add(viewer3DItem);
    draw.addSeparator();
    subMenuRelocation.add(cascade);
    subMenuRelocation.add(horizontal);
    subMenuRelocation.add(vertical);
    subMenuRelocation.add(div4);
    draw.add(subMenuRelocation);
    allToolBarMenu.add(allToolBarDoDraw);
    allToolBarMenu.add(allToolBarNotDraw);
    allScaleButtonPanelMenu.add(allScaleButtonPanelDoDraw);
    allScaleButtonPanelMenu.add(allScaleButtonPanelNotDraw);
    allKoumokuPanelMenu.add(allKoumokuPanelDoDraw);
    allKoumokuPanelMenu.add(allKoumokuPanelNotDraw);
    allSimpleKoumokuPanelMenu.add(allSimpleKoumokuPanelDoDraw);
    allSimpleKoumokuPanelMenu.add(allSimpleKoumokuPanelNotDraw);
    allTrendGraphControllMenu.add(allToolBarMenu);
    allTrendGraphControllMenu.add(allScaleButtonPanelMenu);
    allTrendGraphControllMenu.add(allKoumokuPanelMenu);
    allTrendGraphControllMenu.add(allSimpleKoumokuPanelMenu);
    draw.add(allTrendGraphControllMenu);

    menuBar.add(comment);
    comment.add(commentDraw);
    comment.add(commentAdd);
    comment.add(commentList);
    comment.add(commentNew);
    // Enabled once a comment file is loaded.
    commentAdd.setEnabled(false);
    commentList.setEnabled(false);
    commentNew.setEnabled(false);

    menuBar.add(environment);
    environment.add(ScaleButtonEnv);
    environment.add(AutoDriveEnv);
    environment.add(ColorSetting);
    environment.add(PropertySetting);
    environment.add(alarm);

    menuBar.add(info);
    info.add(version);
    info.add(dbinfo);

    //ツールバー
    OpenButton.setToolTipText(PropertyList.OpenFileMenuItemString);
    SaveButton.setToolTipText(PropertyList.SaveMenuItemString);
    PrintButton.setToolTipText(PropertyList.PrintMenuItemString);
    TableButton.setToolTipText(PropertyList.ValueCaptureMenuItemString);
    searchButton.setToolTipText(PropertyList.powerSearchMenuItemString);
    viewer3DButton.setToolTipText(PropertyList.viewer3DItemString);
    reNew.setToolTipText(PropertyList.reNewToolTip);
    reNew.setPressedIcon(new ImageIcon(PropertyList.reNew_push));
    AutoDrive.setToolTipText(PropertyList.AutoDriveToolTip);
    AutoDrive.setSelectedIcon(new ImageIcon(PropertyList.AutoDrive_push));
    minMaxDetailDrawButton.setToolTipText(PropertyList.detailMinMaxDrawToolTip);
    minMaxDetailDrawButton.setSelectedIcon(new ImageIcon(PropertyList.detailMinMaxDraw_push));
    isScaleButtonPanelDrawing.setToolTipText(PropertyList.ScalePanelDrawToolTip);
    isScaleButtonPanelDrawing.setSelectedIcon(new ImageIcon(PropertyList.ScalePanelDraw_push));
    isKoumokuPanelDrawing.setToolTipText(PropertyList.KoumokuPanelToolTip);
    isKoumokuPanelDrawing.setSelectedIcon(new ImageIcon(PropertyList.KoumokuPanelDraw_push));
    SimpleLayoutButton.setToolTipText(PropertyList.KoumokuKaniToolTip);
    SimpleLayoutButton.setSelectedIcon(new ImageIcon(PropertyList.KoumokuKani_push));
    informationTextField.setEditable(false);
    toolBar.add(OpenButton);
    toolBar.add(SaveButton);
    toolBar.add(PrintButton);
    toolBar.addSeparator();
    toolBar.add(TableButton);
    toolBar.add(searchButton);
    toolBar.add(viewer3DButton);
    toolBar.addSeparator();
    toolBar.add(reNew);
    toolBar.add(AutoDrive);
    toolBar.add(minMaxDetailDrawButton);
    toolBar.addSeparator();
    toolBar.add(isScaleButtonPanelDrawing);
    toolBar.add(isKoumokuPanelDrawing);
    toolBar.add(SimpleLayoutButton);
    toolBar.addSeparator();
    toolBar.add(allTagList);
    toolBar.add(informationTextField);

    //トレンド線の色と項目パネル
    rightpanel.setBackground(PropertyList.TrendGraphBackGround);
    // One extra row for TitleLabel above the slot panels.
    rightpanel.setLayout(new GridLayout(NumOfMaxDataSet + 1, 1));
    TitleLabel.setTitleAllBackground(PropertyList.TrendGraphBackGround);
    rightpanel.add(TitleLabel);
    for (int i = 0; i < NumOfMaxDataSet; i++) {
      graphLineColor[i] = PropertyList.TrendLineColor[i];
      TIP[i] = new TagInfoPanel(i, PropertyList.TrendLineColor[i]);
      TIP[i].setAllBackground(PropertyList.TrendGraphBackGround);
      TIP[i].setDrawFilterParameterClass(i, new DrawFilterParameter());
      rightpanel.add(TIP[i]);
    }
    gcanvas.SetTrendLineColor(graphLineColor);

    toppanel.setBackground(PropertyList.TrendGraphBackGround);
    GraphPanel.setLayout(new BorderLayout());
    GraphPanel.add(toppanel, BorderLayout.NORTH);
    GraphPanel.add(gcanvas, BorderLayout.CENTER);

    parentPanel.setLayout(new BorderLayout());
    parentPanel.add(GraphPanel, BorderLayout.CENTER);
    parentPanel.add(rightpanel, BorderLayout.EAST);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(toolBar, BorderLayout.NORTH);
    getContentPane().add(parentPanel, BorderLayout.CENTER);
    setSize(PropertyList.defaultTrendGraphWidth, PropertyList.defaultTrendGraphHeight);
  }

  /**
   * 0 Metal, 1 Motif, 2 Mac, 3 Windows; a look and feel that is not installed is only printed.
   */
  void setLookAndFeel(int uiType) {
    String[] names = {"javax.swing.plaf.metal.MetalLookAndFeel",
                      "com.sun.java.swing.plaf.motif.MotifLookAndFeel",
                      "com.sun.java.swing.plaf.mac.MacLookAndFeel",
                      "com.sun.java.swing.plaf.windows.WindowsLookAndFeel"};
    if (uiType < 0 || uiType >= names.length) return;
    try {
      UIManager.setLookAndFeel(names[uiType]);
      SwingUtilities.updateComponentTreeUI(this);
    } catch (Exception ex) {
      System.out.println(ex);
    }
  }

  /**
   * Paints the tag panels and the scale button panel in the given background colour.
   */
  public void setTagInfoBackgroundColor(Color color) {
    TitleLabel.setTitleAllBackground(color);
    for (int i = 0; i < NumOfMaxDataSet; i++) {
      TIP[i].setAllBackground(color);
    }
    rightpanel.setBackground(color);
    toppanel.setBackground(color);
  }

  /**
   * Takes the menu bar away (StandAloneTrendGraph -menu off).
   */
  public void removeMenuBar() {
    setJMenuBar(null);
    invalidate();
    validate();
  }
}
