/*
 * Shows a plant image with one node per tag group and opens that group's tag list through
 * TaglistControll when a node is clicked or a search matches. SetFileName reads the settings
 * files, backs up Gui.inf and calls TagDataLoader, which parses the tag item file into parallel
 * per-group arrays and places the nodes. The second tab edits groups: CustumResultSave writes the
 * new groups and temporary state files, then asks the parent to restart. The static file fields
 * and flags are shared by the frame created on restart. When a close is not part of a restart,
 * confirmInformationFile keeps or restores Gui.inf and deletes the temporary files.
 */
package agc.pleasure.gui;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.i18n.GuiI18n;
import agc.pleasure.gui.selector.ExtensionFileFilter;
import agc.pleasure.gui.selector.ImageBasePanel;
import agc.pleasure.gui.selector.Node;
import agc.pleasure.std.Copy;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.MouseInputAdapter;

import brivolor.File.WriteStringToFile;

/**
 * プラント画像上のグループボタンからタグを選択するフレーム。
 * グループ編集後は TagSelectorApl.reStartOperation により再起動される。
 */
public class TagSelectorButton
    extends JFrame
    implements TagSelectorBase {

  /**
   * Frame insets captured in the constructor; loadImageFile adds them to the image size when
   * sizing the frame.
   */
  int right, top;
  Font font;
  /**
   * TaglistControll は、グループリストを生成し、表示するクラス
   *
   * @see    TaglistControll
   */
  public TaglistControll myTaglistControll;

  /**
   * Path of Gui.inf as given to SetFileName; both saveImageFile and saveTemporaryFile rewrite this
   * file.
   */
  String guiInfoFile;
  String[] ListBoxtitle; //リストボックスのタイトル
  String[][] Tagtitle; //タグ項目のタイトル
  String[][] Tag; //項目から指定されるtag.dat 上の位置情報記号
  /**
   * Number of groups read from the first line of the tag file; it sizes every per-group array.
   */
  int ntitle; //リストボックスの数
  int[] nTag; //リストボックスごとのタグ項目の数
  /**
   * One entry per group, each set to -9999 by TagDataLoader and passed unchanged to
   * TaglistControll.
   */
  int[] Tagcolor;
  File tagFile; // csv ファイル
  File imgFile; // background image ファイル (JPG, GIF)
  File locFile; // 画像ファイル中のNODE位置情報ファイル
  /**
   * The four static files are shared by every instance, so a frame created by reStartOperation
   * sees what the previous frame set.
   */
  static File guiFile; // Gui.information ファイル
  static File tmpFile; // backup File for Gui.information
  static File copiedImageFile; // 初期指定画像ファイル
  static File tempLocationFile; // 初期指定位置情報ファイル

  Node[] itemNode;
  JMenuBar menubar = new JMenuBar();
  JMenu loadFile = null;
  JMenu controll = null;
  JMenu searchTg = null;
  CustomPanel custompanel = new CustomPanel();
  ExtensionFileFilter filter = new ExtensionFileFilter();
  Action action;
  Adapter adapter;
  Mouse mouse;
  boolean client = false;
  boolean selectable = true;
  /**
   * Set by saveTemporaryFile and cleared by a successful save; when true, confirmInformationFile
   * puts the backup back in place of Gui.inf.
   */
  static boolean overwrite = false;
  /**
   * True while a restart is in progress, so close() skips confirmInformationFile; each new frame
   * resets it in its constructor.
   */
  static boolean restartop = false;
  /**
   * Set once the image has been saved, which keeps confirmInformationFile from deleting
   * copiedImageFile.
   */
  static boolean saveimage = false;
  /**
   * Set by saveImageFile when the image copy fails; the Save menu handler then stops before
   * touching the backup.
   */
  private boolean imageSaveFailed = false;
  /**
   * Frame size after the last resize, passed to reStartOperation so the restarted frame can keep
   * it.
   */
  static Dimension dim;
  JTabbedPane tabpanel = new JTabbedPane();
  ImageBasePanel mainPanel = new ImageBasePanel();

  TagSelectorApl parent;
  TagSearchFrame tsf;

  public static String select;

  /**
   * Margins in pixels that loadImageFile adds around the image when computing the frame size.
   */
  final int xgap = 15;
  final int ygap = 10;

  final static boolean debug = false;
  JMenuItem loadImage, saveImage, exit,
      tagEdit, tagSelect,
      showTag,
      hideTag,
      listClose, findTags;
  ReadGuiFile RGF;
  String RoutePath;

  /**
   * Builds a plain frame with only a File menu and a label and shows it at once; none of the
   * listeners or tabs of the main constructor are set up.
   */
  public TagSelectorButton(boolean flg) {
    GuiI18n.loadResourceBundle();
    ImageIcon plantIcon;
    if ( (plantIcon = new ImageIcon("./Image/pleasure-logo16.jpg")) != null) {
      setIconImage(plantIcon.getImage());
    }

    loadFile = new JMenu(GuiI18n.getString("File"));
    controll = new JMenu(GuiI18n.getString("Edit"));
    searchTg = new JMenu(GuiI18n.getString("Search"));

    menubar.add(loadFile);
    setJMenuBar(menubar);

    setSize(500, 500);
    JLabel lab = new JLabel("テスト");
    getContentPane().add(lab);
    this.setVisible(true);
  }
  /**
   * Main constructor: the frame takes the group panel's minimum size and cannot be resized by the
   * user, so only loadImageFile changes its size.
   */
  public TagSelectorButton() {
    GuiI18n.loadResourceBundle();
    ImageIcon plantIcon;
    if ( (plantIcon = new ImageIcon("./Image/pleasure-logo16.jpg")) != null) {
      setIconImage(plantIcon.getImage());
    }
    setTitle("Tag Selector");
    setFont(new Font("SansSerif", Font.PLAIN, 18));
    setJMenuBar(menubar);
    setSize(custompanel.getMinimumFrameSize());
    setResizable(false);
    dim = getSize();
    loadFile = new JMenu(GuiI18n.getString("File"));
    controll = new JMenu(GuiI18n.getString("Edit"));
    searchTg = new JMenu(GuiI18n.getString("Search"));
    menubar.add(loadFile);
    menubar.add(controll);
    menubar.add(searchTg);
    loadImage = new JMenuItem(GuiI18n.getString("Open-Plant-Image"));
    saveImage = new JMenuItem(GuiI18n.getString("Save-Setting"));
    exit = new JMenuItem(GuiI18n.getString("Close"));
    loadFile.add(loadImage);
    loadFile.add(saveImage);
    loadFile.addSeparator();
    loadFile.add(exit);
    tagEdit = new JMenuItem(GuiI18n.getString("Edit-Group-Button"));
    tagSelect = new JMenuItem(GuiI18n.getString("Select-Tag"));
    showTag = new JMenuItem(GuiI18n.getString("Show-Buttons"));
    hideTag = new JMenuItem(GuiI18n.getString("Hide-Buttons"));
    listClose = new JMenuItem(GuiI18n.getString("Close-All-Windows"));
    controll.add(tagEdit);
    controll.add(tagSelect);
    controll.addSeparator();
    controll.add(listClose);
    findTags = new JMenuItem(GuiI18n.getString("Search-Tags"));
    searchTg.add(findTags);
    action = new Action();
    loadImage.addActionListener(action);
    saveImage.addActionListener(action);
    exit.addActionListener(action);
    listClose.addActionListener(action);
    tagEdit.addActionListener(action);
    tagSelect.addActionListener(action);
    showTag.addActionListener(action);
    hideTag.addActionListener(action);
    findTags.addActionListener(action);
    // Captured here and used later by loadImageFile, which needs the border widths.
    right = getInsets().right;
    top = getInsets().top;
    adapter = new Adapter();
    addWindowListener(adapter);
    mainPanel.setupActions();
    mouse = new Mouse();
    mainPanel.addMouseListener(mouse);
    System.out.println(">>>>>>>>>> setting restart option <<<<<<<<<<");
    // A new frame must not inherit the restart flag of the frame it replaces, or its own final
    // close would skip confirmInformationFile.
    restartop = false;
    tabpanel.addTab(GuiI18n.getString("Tag-Selection"), mainPanel);
    if (!client) {
      tabpanel.addTab(GuiI18n.getString("Edit-Group"), custompanel);
    }
    else {
      loadImage.setEnabled(false);
      saveImage.setEnabled(false);
      tagEdit.setEnabled(false);
      tagSelect.setEnabled(false);
      showTag.setEnabled(false);
      hideTag.setEnabled(false);
    }
    getContentPane().add(tabpanel, "Center");
    tabpanel.addChangeListener(new TagSelectorButton_jTabbedPane1_changeAdapter(
        this));
    // Enables the File, Edit and Search menus that belong to the selection tab.
    selectTab(0);
    // In viewer mode the group editing tab (index 1) and every editing and saving item are
    // disabled.
    if (PropertyList.isPleasureViewer) {
      tabpanel.setEnabledAt(1, false);
      loadImage.setEnabled(false);
      saveImage.setEnabled(false);
      tagEdit.setEnabled(false);
      tagSelect.setEnabled(false);
      showTag.setEnabled(false);
      hideTag.setEnabled(false);
    }
  }

  /**
   * Frame started by TagSelectorApl; parent must be set before CustumResultSave or
   * CustumResultClose is used, because both call parent.reStartOperation.
   */
  TagSelectorButton(TagSelectorApl tsa) {
    this();
    parent = tsa;
  }

  public void setClientMode(boolean clientMode) {
    client = clientMode;
  }

  String minmaxFile = "";
  ReadPropertyFile RPF;
  /**
   * 各設定ファイル名を読み取り、タグデータを読み込む
   * @param RoutePath プログラムのパス名
   * @param TrendGraphInfoFileName TrendGraph ファイル名
   * @param GuiInfoFileName Gui ファイル名
   */
  public void SetFileName(String RoutePath,
		  String TrendGraphInfoFileName,
		  String GuiInfoFileName) {
    guiInfoFile = GuiInfoFileName;
    RGF = new ReadGuiFile(RoutePath, GuiInfoFileName);
    System.out.println("route path: " + RoutePath);
    System.out.println("gui filename: " + GuiInfoFileName);
    System.out.println("display filename: " + RGF.DisplayImageFile);
    System.out.println("colored filename: " + RGF.ColorCaptureImageFile);
    System.out.println("****RGF.TagKoumokuFile=" + RGF.TagKoumokuFile);

    tagFile = new File(RGF.TagKoumokuFile);
    if (RGF.ColorCaptureImageFile != null) {
      // locFile stays null when Gui.inf names no node location file, and TagDataLoader then skips
      // loading locations.
      locFile = new File(RGF.ColorCaptureImageFile);
    }
    RPF = new ReadPropertyFile(TrendGraphInfoFileName, RoutePath);
    minmaxFile = RPF.MinMaxFileName;

    // データディレクトリ (layerdata より前の部分) を PWS プロパティに保存
    String datadirname = RPF.DataDirectory;
    // Only the part before the last "layerdata" (any letter case) is kept: "D:/db/LayerData/day"
    // becomes "D:/db/". A data directory without it (e.g. "host:port" of a server) is kept whole.
    int layerdataIndex = datadirname.toLowerCase().lastIndexOf("layerdata");
    if (layerdataIndex >= 0) datadirname = datadirname.substring(0, layerdataIndex);
    // Written before the backup is made; confirmInformationFile deletes this file again on the
    // final close.
    savePWSProperty(datadirname);
    TimeZone tz = TimeZone.getDefault();
    GregorianCalendar cal = new GregorianCalendar(tz);
    Date today = cal.getTime();
    // The backup name is the current time in this pattern plus ".inf", placed next to Gui.inf.
    SimpleDateFormat format = new SimpleDateFormat("yyMMdd-HHmmss");

    guiFile = new File(guiInfoFile);
    // tmpFile is static and is cleared only by confirmInformationFile, so a restarted frame keeps
    // the backup made by the first frame and does not overwrite it.
    if (tmpFile == null) {
      tmpFile = new File(guiFile.getParent() + File.separator + format.format(today) + ".inf");
      new Copy(guiFile.toString(), tmpFile.toString());
    }

    TagDataLoader();
  }
  /**
   * タグ項目ファイルより各項目を読み取り設定する
   */
  public void TagDataLoader() {
    System.out.println("TagDataFile " + tagFile + " is reading.");

    try (BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(tagFile)))) {
      String line = input.readLine();
      StringTokenizer stne = new StringTokenizer(line, ",");
      ntitle = Integer.parseInt(stne.nextToken());

      ListBoxtitle = new String[ntitle];
      Tagtitle = new String[ntitle][];
      Tag = new String[ntitle][];
      nTag = new int[ntitle];
      Tagcolor = new int[ntitle];
      for (int i = 0; i < ntitle; i++) {
      	line = input.readLine();
        // Quoted header "3,\"Boiler\"," splits on quotes into "3,", "Boiler" and ","; a header
        // with no quotes, such as "3,Boiler", gives fewer than two tokens and is split on commas
        // instead.
        StringTokenizer st0 = new StringTokenizer(line, "\"");
        if (st0.countTokens() < 2) {
          st0 = null;
          st0 = new StringTokenizer(line, ",");
        }
        String tagCountText = st0.nextToken();
        // Removes the comma that follows the count when the header was split on quotes: "3,"
        // becomes "3".
        if (tagCountText.endsWith(",")) {
          StringTokenizer tok = new StringTokenizer(tagCountText, ",");
          tagCountText = tok.nextToken();
        }
        nTag[i] = Integer.parseInt(tagCountText);

        ListBoxtitle[i] = st0.nextToken();

        Tagcolor[i] = -9999;
        Tagtitle[i] = new String[nTag[i]];
        Tag[i] = new String[nTag[i]];
        for (int j = 0; j < nTag[i]; j++) {
          line = input.readLine();
          // "\"Temp\",\"T001\"" splits into "Temp", "," and "T001", so the bare comma token is
          // skipped; "Temp,T001" falls back to splitting on commas.
          StringTokenizer st1 = new StringTokenizer(line, "\"");
          if (st1.countTokens() < 2) {
            st1 = null;
            st1 = new StringTokenizer(line, ",");
            Tagtitle[i][j] = st1.nextToken();
            Tag[i][j] = st1.nextToken();
          }
          else {
            Tagtitle[i][j] = st1.nextToken();
            String token = st1.nextToken();

            //"A""B" のように区切りのカンマがない場合
            if (!token.equals(",")) {
              Tag[i][j] = token;
            }
            else { //"A","B" の場合
              Tag[i][j] = st1.nextToken();
            }
          }
          // Each list entry becomes the tag, two spaces, then the title, for example "T001  Temp";
          // searchTagTitle matches against this combined text.
          Tagtitle[i][j] = Tag[i][j] + "  " + Tagtitle[i][j];
        }
      }
    }catch (IOException e) {
      System.out.println("IOExeption error in TagSelectorButton.class / TagDataLoader Method.");
      String ss[][] = {
          {"Error Message"},
          {"Read error occured"},
          {e.toString()},
          {"Please try again", "( Bye )"}
      };
    }
    mainPanel.setLayout(new FlowLayout());
    // One node per group; the panel receives each group title in order.
    mainPanel.setNumberOfMaxNodes(ntitle);
    for (int i = 0; i < ntitle; i++) {
      mainPanel.findNode(ListBoxtitle[i]);
    }
    // The null check is needed because locFile is only created when ColorCaptureImageFile is
    // non-null. The location file has a count on its first line, followed by that many node lines.
    if (RGF.ColorCaptureImageFile != null && locFile.exists()) {
      try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(locFile)))) {
        String str = br.readLine();
        StringTokenizer tok = new StringTokenizer(str, ",");
        int num = Integer.parseInt(tok.nextToken());
        String[] prop = new String[num];
        for (int i = 0; i < num; i++) {
          prop[i] = br.readLine();
        }
        mainPanel.setAllNodeLocations(prop);
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }

    // The edit tab receives this frame, so it can call CustumResultSave and CustumResultClose, and
    // the current group titles.
    custompanel.setParent(this);
    custompanel.addGroupList(ListBoxtitle);

   // A fresh list controller is built from the arrays just read, so lists opened earlier no longer
   // belong to it.
   myTaglistControll = new TaglistControll(ntitle, ListBoxtitle, nTag, Tagtitle, Tagcolor);

  }
   /**
    * グループ設定の結果を保存し、再起動する
    * @param groupTitle グループタイトル
    * @param groupItem グループアイテム
    */
   public void CustumResultSave(Vector groupTitle, Vector groupItem) {
    WriteStringToFile WSTF0 = new WriteStringToFile();
    WSTF0.OpenFile(tagFile.toString());
    WSTF0.add(groupTitle.size() + ",,");
    String[] loc = mainPanel.getAllNodeLocations();
    Vector groupLocations = new Vector();
    for (int i = 0; i < groupTitle.size(); i++) {
      String line = "";
      String[] item = (String[]) groupItem.elementAt(i);
      line = line + item.length + ",";
      String[] title = (String[]) groupTitle.elementAt(i);
      line = line + "\"" + title[0] + "\",";
      WSTF0.add(line);
      line = "";
      for (int j = 0; j < item.length; j++) {
        // The first quote-delimited token is the tag and the second, trimmed, is the name: "T001\"
        // Temp" gives tag "T001" and name "Temp".
        StringTokenizer st = new StringTokenizer(item[j], "\"");
        String tag = st.nextToken();
        String name = st.nextToken().trim();
        WSTF0.add("\"" + name + "\",\"" + tag + "\"");
      }
      // Only the first location whose leading quote-delimited token equals the group title is
      // kept. Groups without a location add nothing, so the temporary file's count is groupLocations.size().
      for (int j = 0; j < loc.length; j++) {
        StringTokenizer tok = new StringTokenizer(loc[j], "\"");
        String lbl = tok.nextToken();
        if (title[0].equals(lbl)) {
          groupLocations.addElement(loc[j]);
          break;
        }
      }
    }
    WSTF0.close();
    WSTF0 = null;
    saveTemporaryFile(groupLocations);
    // Set before the restart call so the close of this frame does not finalize Gui.inf while the
    // temporary state is still in use.
    restartop = true;

    parent.reStartOperation(getLocation(), dim);
   }

   /**
    * Leaves the edit tab without writing anything, restarting the frame in the same way as a save.
    */
   public void CustumResultClose() {
    restartop = true;

    parent.reStartOperation(getLocation(), dim);
  }

  /**
   * Walks up the parent chain to the first Frame; this class is itself a Frame, so the loop
   * returns its own location on the first pass.
   */
  public Point getFramePosition(){
    Component w=this;
    while(true){
      if(w instanceof Frame){
        return w.getLocation();
      }else{
        w=w.getParent();
        if(w==null){
          return null;
        }
      }
    }
  }

  /**
   * クローズ
   *
   * 再起動中でなければ、情報ファイルを確定する。
   */
  public void close() {
     myTaglistControll.AllListBoxclose();
    mainPanel.removeAll();
    if (parent != null) {
      // Tells the launcher that this frame is gone.
      parent.TSAsetNull();
    }
    this.dispose();
    custompanel.close();
    tabpanel.removeAll();
    this.hide();

    if (!restartop) {
      confirmInformationFile();
    }
  }

  public void AllListBoxClose() {
    myTaglistControll.AllListBoxclose();
  }
  /**
   * Dispatches on the event source. AWT buttons open their group's list directly below the button;
   * a button at screen (100, 200) with height 20 opens its list at (100, 220).
   */
  class Action
      implements ActionListener {

    public void actionPerformed(ActionEvent evt) {

      if (evt.getSource() instanceof Button) {
        Button groupButton = (Button) evt.getSource();
        Point coord = groupButton.getLocationOnScreen();
        int x = coord.x;
        int y = coord.y + groupButton.getSize().height;
        System.out.println("event message: " + groupButton.getLabel());
        System.out.println("x, y coord: " + x + ", " + y);
        myTaglistControll.dispTaglist(groupButton.getLabel(), x, y);
        repaint();

      }
      if (evt.getSource() instanceof JMenuItem) {
        JMenuItem item = (JMenuItem) evt.getSource();

        if (evt.getSource() == listClose) {
          myTaglistControll.AllListBoxclose();

        }
        if (evt.getSource() == exit) {

          close();
          myTaglistControll.AllListBoxclose();
          mainPanel.removeAll();
          if (tsf != null) {
            tsf.close();
          }
          dispose();
        }

        if (evt.getSource() == loadImage) {
          myTaglistControll.AllListBoxclose();
          openFileDialog();
        }
        if (evt.getSource() == saveImage) {
    	    	// Saving needs a loaded plant image; without one, only a warning is shown.
    	    	if (imgFile == null) {
    	          JOptionPane.showMessageDialog(new Frame(),
    	                                        GuiI18n.getString("Set-your-Plant-image"),
    	                                        GuiI18n.getString("WARNING"),
    	                                        JOptionPane.WARNING_MESSAGE);
    	          return;
    	        }
          saveImageFile();
          if (imageSaveFailed) {
            return;
          }
          // Once Gui.inf has been written, the backup is replaced by a copy of it, so whichever
          // branch confirmInformationFile takes keeps the saved settings.
          tmpFile.delete();
          new Copy(guiFile.toString(), tmpFile.toString()); // Gui.inf -> 一時ファイル
          saveimage = true;
          String name = imgFile.getName();
          imgFile = null;
          // From here on imgFile points at the copy in the tag directory, so a later save or
          // restart sees it as already copied.
          imgFile = new File(tagFile.getParent() + File.separator + name);
          overwrite = false; //Use GUi.inf as original
        }

        if (evt.getSource() == tagEdit) {
          // In edit mode the panel lets nodes be moved, and selectable is cleared so mouse presses
          // and searches no longer open lists.
          mainPanel.editable = true;
          selectable = false;
          myTaglistControll.AllListBoxclose();
        }
        if (evt.getSource() == tagSelect) {
          mainPanel.editable = false;
          mainPanel.freeNode();
          selectable = true;
        }
        if (evt.getSource() == showTag) {
          mainPanel.visible = true;
          mainPanel.repaint();
        }
        if (evt.getSource() == hideTag) {
          mainPanel.visible = false;
          mainPanel.repaint();
        }
        if (evt.getSource() == findTags) {
          myTaglistControll.AllListBoxclose();
          searchFrameOpen();
        }
      }
    }
  }
  class Mouse
      extends MouseInputAdapter {
    /**
     * The panel's stateHolder holds the node string under the pointer; when it is set and
     * selection mode is on, that node's list is opened.
     */
    public void mousePressed(MouseEvent e) {
      String lbl = (String) mainPanel.stateHolder;
      if (lbl != null && selectable) {
        performAction(lbl);
      }
    }
  }

  class Adapter
      extends WindowAdapter {
    /**
     * Closing the window runs the same steps as the Close menu item.
     */
    public void windowClosing(WindowEvent evt) {
      close();
      myTaglistControll.AllListBoxclose();
      mainPanel.removeAll();
      if (tsf != null) {
        tsf.close();
      }
      dispose();
    }

    public void windowClosed(WindowEvent evt) {
      hide();
    }
  }

  /**
   * Takes the third quote-delimited token and splits it on comma, space, 'x' and ']'. "10,20
   * 30x40" gives Rectangle(10, 20, 30, 40), while any other number of parts gives null. A string
   * with fewer than three quote-delimited tokens throws NoSuchElementException.
   */
  public Rectangle getNodeRectangle(String lbl) {
    Rectangle r = null;
    StringTokenizer st0 = new StringTokenizer(lbl, "\"");
    lbl = st0.nextToken();
    lbl = st0.nextToken();
    lbl = st0.nextToken();
    StringTokenizer st1 = new StringTokenizer(lbl, ", x]");
    if (st1.countTokens() == 4) {
      r = new Rectangle(Integer.parseInt(st1.nextToken()),
                        Integer.parseInt(st1.nextToken()),
                        Integer.parseInt(st1.nextToken()),
                        Integer.parseInt(st1.nextToken()));
    }
    return r;
  }

  /**
   * Returns the second quote-delimited token, or null when there are fewer than two.
   */
  public String getNodeLabel(String lbl) {
    String label = null;
    StringTokenizer st0 = new StringTokenizer(lbl, "\"");
    if (st0.countTokens() > 1) {
      st0.nextToken();
      label = st0.nextToken();
    }
    return label;
  }

  /**
   * Opens the node's list 5 px right of its left edge and 2 px below its bottom edge, in screen
   * coordinates. With the panel at screen (100, 50) and a node at (10, 20, 30, 40), the list
   * appears at (115, 112).
   */
  public void performAction(String lbl) {
    Point p = mainPanel.getLocationOnScreen();
    Rectangle n = getNodeRectangle(lbl);
    int h = (n != null) ? n.height : 0;
    String name = getNodeLabel(lbl);
    if (n != null && name != null) {
      myTaglistControll.dispTaglist(name, n.x + p.x + 5, n.y + p.y + h + 2);
    }
  }

  /**
   * On approval the current node locations are cleared before the new image is loaded; cancelling
   * leaves everything unchanged.
   */
  public void openFileDialog() {
    JFileChooser chooser = new JFileChooser(".");
    filter.addExtension("jpg");
    filter.addExtension("gif");
    filter.setDescription("JPG & GIF Images");
    chooser.setFileFilter(filter);
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setDialogType(JFileChooser.OPEN_DIALOG);
    int returnVal = chooser.showOpenDialog(this);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      mainPanel.setAllNodeLocations(null);
      loadImageFile(chooser.getSelectedFile().getAbsolutePath());
    }
  }

  /**
   * Does nothing if the path does not exist. Otherwise each frame dimension is the larger of the
   * image's needs and the edit panel's minimum. Example: an 800x600 image with zero insets and a
   * font height of 20 needs 800+30 = 830 by 600+40+60 = 700.
   */
  public void loadImageFile(String path) {
    File imageFile = new File(path);
    if (imageFile.exists()) {
      mainPanel.setImageBase(path);
      imgFile = imageFile;
      invalidate();
      FontMetrics fm = getFontMetrics(getFont());
      Rectangle r = getBounds();
      int wi = mainPanel.getImageWidth() + xgap * 2 + 2 * right;
      int hi = mainPanel.getImageHeight() + ygap * 4 + 3 * fm.getHeight() +

          top;
      int wc = custompanel.getMinimumFrameSize().width;
      int hc = custompanel.getMinimumFrameSize().height;

      int ww = (wi >= wc) ? wi : wc;
      int hh = (hi >= hc) ? hi : hc;
      setBounds(r.x, r.y, ww, hh);
      dim = getSize();
      validate();
    }
  }

  /**
   * Requires imgFile to be non-null. Unless the image is already the copy in the tag directory, it
   * is copied there, with a second ".back" copy. A failed first copy sets imageSaveFailed and
   * returns before node locations or Gui.inf are written. Gui.inf is then rewritten with three
   * entries relative to the "gui" directory.
   */
  public void saveImageFile() {
    System.out.println("++++++++++++++++++++++++++File.separator=" + File.separator);
    imageSaveFailed = false;
    if (!imgFile.equals(copiedImageFile)) {
      Copy image = new Copy();
      image.forceOverwrite(true);
      image.copy(imgFile.toString(), tagFile.getParent() + File.separator + imgFile.getName());
      if (image.index < 0) {
        JOptionPane.showMessageDialog(this,
                                      GuiI18n.getString("Failed-to-save-image-file"),
                                      GuiI18n.getString("ERROR-in-saving"),
                                      JOptionPane.ERROR_MESSAGE);
        imageSaveFailed = true;
        return;

      }
      image.copy(imgFile.toString(), tagFile.getParent() + File.separator + imgFile.getName() + ".back");
    }
    else {
      // Clearing copiedImageFile keeps the saved image from being deleted on the final close.
      copiedImageFile = null;
    }
    saveAllNodeLocations();
    WriteStringToFile wstf1 = new WriteStringToFile();
    wstf1.OpenFile(guiInfoFile);
    wstf1.add("displayimagefile,gui" + File.separator +
    		imgFile.getName());
    wstf1.add("colorcaptureimagefile,gui" + File.separator + "node_inf.csv");
    wstf1.add("tagkoumokufile,gui" + File.separator + tagFile.getName());
    wstf1.close();
    wstf1 = null;
  }

  /**
   * Writes a "count," line and then one line per node, the format TagDataLoader reads back.
   */
  public void saveAllNodeLocations() {
    String[] loc = mainPanel.getAllNodeLocations();
    WriteStringToFile wstf0 = new WriteStringToFile();
    if (locFile == null) {
      locFile = new File(tagFile.getParent() + File.separator + "node_inf.csv");
    }
    else if (locFile.equals(tempLocationFile)) {
      locFile = null;
      locFile = new File(tagFile.getParent() + File.separator + "node_inf.csv");
    }
    wstf0.OpenFile(locFile.toString());
    wstf0.add(loc.length + ",");
    for (int i = 0; i < loc.length; i++) {
      wstf0.add(loc[i]);
    }
    wstf0.close();
    wstf0 = null;
  }

  /**
   * Writes the state that a restarted frame reads back. The image is copied into the tag file's
   * directory as copiedImageFile, the node locations go to locFile or to "tmp0.csv" (tempLocationFile), and Gui.inf
   * is rewritten to point at them. Setting overwrite makes the final close restore the backup.
   */
  public void saveTemporaryFile(Vector v) {

    String imgname;
    if (imgFile != null) {
      imgname = imgFile.getName();
      if (copiedImageFile == null) {
        copiedImageFile = new File(tagFile.getParent() + File.separator + imgFile.getName());
      }
      if (!imgFile.equals(copiedImageFile)) {

        if (copiedImageFile.exists()) {
          copiedImageFile.delete();
          copiedImageFile = new File(tagFile.getParent() + File.separator + imgFile.getName());
        }
        new Copy(imgFile.toString(), copiedImageFile.toString());
      }
      else {
        // imgFile already is the copy in the tag directory, so copiedImageFile is cleared to keep
        // confirmInformationFile from deleting it.
        copiedImageFile = null;
      }
    }
    else {
      copiedImageFile = null;
      imgname = "null";
    }

    String locname;
    String locpath;
    if (locFile != null) {
      locname = locFile.getName();
      locpath = locFile.toString();
    }
    else {
      if (tempLocationFile == null) {
        tempLocationFile = new File(tagFile.getParent() + File.separator + "tmp0.csv");
      }
      locname = tempLocationFile.getName();
      locpath = tempLocationFile.toString();
    }

    WriteStringToFile wstf0 = new WriteStringToFile();
    wstf0.OpenFile(locpath);
    wstf0.add(v.size() + ",");
    Enumeration en = v.elements();
    while (en.hasMoreElements()) {
      wstf0.add( (String) en.nextElement());
    }
    wstf0.close();
    wstf0 = null;

    WriteStringToFile wstf1 = new WriteStringToFile();
    // Set before Gui.inf is rewritten, so a final close restores the backup unless a save happens
    // first.
    overwrite = true;
    wstf1.OpenFile(guiInfoFile);
    wstf1.add("displayimagefile,gui"+ File.separator+imgname);
    wstf1.add("colorcaptureimagefile,gui" + File.separator + locname);
    wstf1.add("tagkoumokufile,gui" +  File.separator + tagFile.getName());

    wstf1.close();
    wstf1 = null;
  }

  /**
   * An item matches when its "tag  title" text, trimmed, contains the trimmed query; the
   * startsWith and indexOf > 0 tests together cover every position, and an empty query matches all
   * items. The group index is added once per matching item, so a group can occur several times in
   * test.
   */
  public void searchTagTitle(String title) {

    Vector test = new Vector();
    Vector mark[] = new Vector[ntitle];
    for (int i = 0; i < ntitle; i++) {
      mark[i] = new Vector();
      for (int j = 0; j < nTag[i]; j++) {
        if (Tagtitle[i][j].trim().startsWith(title.trim())) {
          test.addElement(new Integer(i));
          mark[i].addElement(Tagtitle[i][j]);
        }else
        if(Tagtitle[i][j].trim().indexOf(title.trim()) > 0){
            test.addElement(new Integer(i));
            mark[i].addElement(Tagtitle[i][j]);
        }
      }
    }
    Enumeration en = test.elements();
    while (en.hasMoreElements()) {
      int idx = ( (Integer) en.nextElement()).intValue();
      // The first occurrence of a group takes its marked items and empties the vector, so any
      // later occurrence of the same group passes an empty array.
      String[] marked = new String[mark[idx].size()];
      mark[idx].copyInto(marked);
      mark[idx].removeAllElements();
      // The group title is set as the panel's current node, and the node string read back from
      // stateHolder places the list.
      mainPanel.setStateHolder(ListBoxtitle[idx]);
      String lbl = (String) mainPanel.stateHolder;
      if (lbl != null && selectable) {
        performAction(lbl, marked);
      }
    }
  }


  /**
   * Same placement as performAction(String), then marks the matched items in the list that was
   * just opened.
   */
  public void performAction(String lbl, String[] marked) {
    Point p = mainPanel.getLocationOnScreen();
    Rectangle n = getNodeRectangle(lbl);
    int h = (n != null) ? n.height : 0;
    String name = getNodeLabel(lbl);
    if (n != null && name != null) {
      myTaglistControll.dispTaglist(name, n.x + p.x + 5, n.y + p.y + h + 2);
      myTaglistControll.selectTaglist(name, marked, true);
    }
  }

  /**
   * Any open search frame is closed first, so at most one exists. The new frame goes 30 px right
   * and 50 px down from this frame, pulled back when it would leave the screen. With a 1280 px
   * wide screen, a frame at x = 1200 and a search frame 300 px wide, px becomes 980.
   */
  public void searchFrameOpen() {
    int xgap=30;
    int ygap=50;
    if (tsf != null) {
      tsf.close();
    }
    tsf = new TagSearchFrame(this);
    Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
    Point p = getLocationOnScreen();

      int px=(p.x+xgap+tsf.getWidth()>scrsz.width) ?
          scrsz.width-tsf.getWidth() : p.x+xgap;
      int py=(p.y+ygap+tsf.getHeight()>scrsz.height) ?
          scrsz.height-tsf.getHeight() : p.y+ygap;

      tsf.setBounds(px,py,tsf.getWidth(),tsf.getHeight());
      tsf.setVisible(true);
  }

  /**
   * Final cleanup when no restart is pending. It deletes the copied image unless it was saved and
   * removes tmp0.csv. When overwrite is set, Gui.inf is replaced by the backup; otherwise the
   * backup is deleted. It also removes image/pws.prop.
   */
  public void confirmInformationFile() {
    if (copiedImageFile != null &&
        !saveimage) {
      copiedImageFile.delete();
      copiedImageFile = null;
    }
    if (tempLocationFile != null) {
      tempLocationFile.delete();
      tempLocationFile = null;
    }
    if (guiFile != null && tmpFile != null) {
      if (overwrite) {
        System.out.println(">>>>>>>>>> delete info file <<<<<<<<<<");
        guiFile.delete(); // Gui.inf
        tmpFile.renameTo(guiFile); // 一時ファイル -> Gui.inf
        guiFile = tmpFile;
        tmpFile = null;
      }
      else {
        System.out.println(">>>>>>>>>> delete temp file <<<<<<<<<<");
        tmpFile.delete(); // 一時ファイル
        tmpFile = null;
      }
    }
    File prop = new File("image/pws.prop"); // PWS Property
    if(prop.exists()){ prop.delete(); prop = null; }
  }

  /**
   * PWS プロパティファイルにデータディレクトリを書き込む
   */
  public void savePWSProperty(String url){
	WriteStringToFile wstf = new WriteStringToFile();
	wstf.OpenFile("image/pws.prop");
	wstf.add(url);
	wstf.close();
	wstf = null;
  }

  public static void main(String[] argv) {

    String f1 = "7tk.gif";
    // Builds the full frame and loads fixed setting paths before showing it.
    TagSelectorButton myTest = new TagSelectorButton();
    myTest.SetFileName("c:/工陶tkdb/",
    		"c:/工陶tkdb/TrendGraph.inf",
    		"c:/工陶tkdb/Gui.inf");
    myTest.setVisible(true);
  }

  /**
   * Keeps the menus in step with the tab that the user selects.
   */
  void jTabbedPane1_stateChanged(ChangeEvent e) {
    selectTab(tabpanel.getSelectedIndex());
  }
  /**
   * File, Edit and Search are enabled only while the selection tab (index 0) is showing.
   */
  public void selectTab(int index) {
    tabpanel.setSelectedIndex(index);
    if (tabpanel.getSelectedIndex()==0) {
      loadImage.setEnabled(true);
      saveImage.setEnabled(true);
      controll.setEnabled(true);
      searchTg.setEnabled(true);
    } else {
      loadImage.setEnabled(false);
      saveImage.setEnabled(false);
      controll.setEnabled(false);
      searchTg.setEnabled(false);
    }
  }

}
