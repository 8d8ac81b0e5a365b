/*
 * Opens a trend graph window from a saved trend settings file named on the command line, without
 * the main application. main turns the options (-menu, -mss, -title, -c, -p, -t) into fields
 * through the setters, then calls set, which checks the file and runs initialize. initialize reads
 * the location file, gets a login through the access manager, builds and centers the graph, and
 * then either shows it or prints it and exits. openPlstrndFile copies tags, ranges and panel
 * layout from the settings file into the graph, so trendgraph and file must already be set. Many
 * error paths end the process with System.exit.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.gui.CommandController;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.passwd.AccessManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class StandAloneTrendGraph {

    /**
     * Supplies the access manager and holds the open-window vectors that the new graph is added
     * to.
     */
    CommandController ce = new CommandController();

    TrendGraph trendgraph;
    ReadLocationFile rlf;
    File file;

    String plstrndfilename;

    /**
     * These flags are filled from options by main before set runs; initialize only reads them.
     */
    boolean isPrintMode = false;
    boolean printMsg = true;
    boolean isCursor = false;
    boolean isClosable = true;
    boolean showComments = false;
    String commentfilename;
    int copies = 1;

    String cursorPos;
    String title; // TrendGraph frame title
    /**
     * The date and time tokens of -t are joined with one space and must match this pattern.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * init and last bound the data range; a cursor date outside them is rejected in initialize.
     */
    Date init;
    Date last;
    Date cursor;

    public static String MAC = "Mac";
    public static String WIN = "Win";
    public static String MOTIF = "Motif";

    /**
     * Hidden frame used as the parent of dialogs and handed to the access manager.
     */
    Frame ownerFrame = new Frame();
    AccessManager manager;

    static final boolean debug = false;
    boolean isMenuBarDraw = true;
    ReadTagInfoFile rtif;

    /**
     * Static holders for main's parsing; a file name taken from the -p or -t arguments wins over
     * the leftover argument.
     */
    static String filename;
    static String token;
    static String args;
    static String argp;
    static String argt;
    static String argn;
    static String argc;

    /**
     * Look and feel is chosen from the platform before any window is built.
     */
    public StandAloneTrendGraph() {
	PropertyList pl = new PropertyList();
	String osName = "";
	osName =getPlatformName();
	initialize(osName);
    }

    public void isMenubarDraw(boolean menuBarDraw) {
	isMenuBarDraw = menuBarDraw;
    }

    /**
     * Must be called after every option setter; a missing file beeps, shows a dialog and exits
     * with status 1.
     */
    public void set(String plstrndfilename) {
	this.plstrndfilename = plstrndfilename;
	file = new File(plstrndfilename);
	if (!file.exists()) {
	    java.awt.Toolkit.getDefaultToolkit().beep();
	    showMessageDialog("File " + plstrndfilename + " not found !",
			      "File Not Found");
	    System.exit(1);
	}
	initialize();
    }

    public void initialize() {

	// Read here only for the location file name; openPlstrndFile reads the file again with the
	// data set count.
	rtif = new ReadTagInfoFile(plstrndfilename);

	// A settings file without a location file name cannot be opened on its own, so the process
	// exits with status 1.
	if (rtif.plslocfilename == null) {
	    System.out.println("plsloc fileが指定されていません。");
	    java.awt.Toolkit.getDefaultToolkit().beep();
	    JOptionPane.showMessageDialog(null, "このファイルは、Pleasure Version互換性の問題により\nスタンドアロントレンドを開くことができません。\n\nPleasureのメニューでデータベースを選択た後、\nトレンドグラフ画面から、このファイルを開くことができます。", "alert", JOptionPane.ERROR_MESSAGE);
	    System.exit(1);
	} else {
	    rlf = new ReadLocationFile(rtif.plslocfilename);
	    manager = ce.getAccessManager();
	    manager.setup(ownerFrame);
	    manager.setLocation(rlf);
	    // Exit happens only when the status is false and no user is logged in.
	    if (manager.getStatus() == false) {
		if (manager.isLoggedIn() == false) {
		    System.exit(1);
		}
	    }
	}

	// The -mss option clears isClosable, which selects MSSTrendGraph instead.
	if (isClosable) {
	    trendgraph = new TrendGraph(rlf.RoutePath, rlf.TrendInfoFile, true);
	} else {
	    trendgraph = new MSSTrendGraph(rlf.RoutePath, rlf.TrendInfoFile, true);
	}
	trendgraph.setPlsLocFileName(rtif.plslocfilename);
	trendgraph.setDatabaseName(rlf.LocationName);
	trendgraph.setDefaultFrameTitle(PropertyList.defaultFrameTitle + "(" + rlf.LocationName + ")");
	trendgraph.setLocationName(rlf.LocationName);
	trendgraph.setSize(PropertyList.defaultTrendGraphWidth, PropertyList.defaultTrendGraphHeight);
	trendgraph.setParent(ce);
	ce.nowOpenTrendWindowVector.addElement(trendgraph);
	ce.alreadyOpenedTrendWindowVector.addElement(trendgraph);
	if (showComments) {
	    // The menu item's listeners would ask for a comment file by dialog; the given file is used.
	    java.awt.event.ItemListener[] il = trendgraph.commentDraw.getItemListeners();
	    // Listeners are detached while the state is set, so no dialog opens, and are then put
	    // back.
	    for (int i = 0; i < il.length; i++) trendgraph.commentDraw.removeItemListener(il[i]);
	    trendgraph.commentDraw.setState(true);
	    for (int i = 0; i < il.length; i++) trendgraph.commentDraw.addItemListener(il[i]);
	    trendgraph.commentDrawEvent(commentfilename);
	}
	init = trendgraph.SD.InitialDate;
	// The last date is moved to the current layer, and the real-time view is centered on it.
	last = trendgraph.SD.getLastDateAtEachLayer(trendgraph.SD.LastDate); //layerに合わせる

	trendgraph.showPrinterSettings(printMsg);
	trendgraph.setCopies(copies);
	System.out.println("isMenuBarDraw=" + isMenuBarDraw);
	if (!isMenuBarDraw) {
	    trendgraph.removeMenuBar();
	}

	// Size is applied again after the menu bar may have been removed.
	trendgraph.setSize(PropertyList.defaultTrendGraphWidth, PropertyList.defaultTrendGraphHeight); //指定したサイズにトレンドグラフをリサイズ

	// Each dimension is clamped to the screen, so the centering offsets below are never negative;
	// a 1280 wide screen and an 800 wide frame give x = 240.
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension frameSize = trendgraph.getSize();
	if (frameSize.height > screenSize.height) {
	    frameSize.height = screenSize.height;
	}
	if (frameSize.width > screenSize.width) {
	    frameSize.width = screenSize.width;
	}
	trendgraph.setLocation((screenSize.width - frameSize.width) / 2,
			       (screenSize.height - frameSize.height) / 2);

	// Without -t the view is centered on the last date and scrolled with "UPDATE".
	if (!isCursor) { /* real time */
	    trendgraph.gcanvas.centerDate = trendgraph.gcanvas.toDateFormat(last); //centerDateの初期化
	    // centerDate has to be set before the file's tags are loaded.
	    openPlstrndFile();
	    if (!isPrintMode) {

		trendgraph.setVisible(true);
		trendgraph.setScrollPosition("UPDATE", last);
	    } else {
		trendgraph.setScrollPosition("UPDATE", last);
		// Print mode never shows the window; it prints and exits with status 0.
		trendgraph.PrintOut();
		System.exit(0);
	    }
	} else { /* cursor date */
	    // A cursor before init or after last shows an error and exits.
	    if (cursor.getTime() < init.getTime() ||
		cursor.getTime() > last.getTime()) {
		showMessageDialog("Invalid date setting !", "DATE ERROR");
		System.exit(0);
	    } else {
		trendgraph.gcanvas.centerDate = trendgraph.gcanvas.toDateFormat(cursor); //centerDateの初期化
		openPlstrndFile();
		if (!isPrintMode) {
		    trendgraph.setVisible(true);
		    // Any position other than LEFT or RIGHT leaves centerLineLocation unchanged and is
		    // passed to setScrollPosition as is.
		    if (cursorPos.equals("LEFT")) {
			trendgraph.gcanvas.centerLineLocation = 0.0;
		    } else if (cursorPos.equals("RIGHT")) {
			trendgraph.gcanvas.centerLineLocation = 1.0;
		    }
		    trendgraph.setScrollPosition(cursorPos, cursor);
		} else {
		    // In print mode the scroll position is set before the center line, the reverse of the
		    // display branch.
		    trendgraph.setScrollPosition(cursorPos, cursor);
		    if (cursorPos.equals("LEFT")) {
			trendgraph.gcanvas.centerLineLocation = 0.0;
		    } else if (cursorPos.equals("RIGHT")) {
			trendgraph.gcanvas.centerLineLocation = 1.0;
		    }
		    trendgraph.PrintOut();
		    System.exit(0);
		}
	    }
	}
    }

//plstrndファイル名を選択してトレンドを開く
    public void openPlstrndFile() {
	int i;

	// プロパティの読み込み
	rtif = new ReadTagInfoFile(plstrndfilename, trendgraph.NumOfMaxDataSet);

	// Cached data and every slot are cleared, and the read count is reset, before the new tags
	// request data.
	trendgraph.SD.ClearCashData();

	for (i = 0; i < trendgraph.NumOfMaxDataSet; i++) {
	    trendgraph.eraseData(i);
	}
	trendgraph.SD.readDataCount = 0;

	trendgraph.defaultTrendRangeSetting(rtif.ButtonNo);

	// Every scale button is reset, then the saved one is highlighted; rtif.ButtonNo must be a
	// valid button index.
	for (i = 0; i < trendgraph.RSBI.ButtonNumber; i++) {
	    trendgraph.scaleButton[i].setBackground(PropertyList.ScaleButtonUnPushColor);
	}
	trendgraph.scaleButton[rtif.ButtonNo].setBackground(PropertyList.ScaleButtonPushColor);
	// Each slot gets its tag and range, then requests its data.
	for (i = 0; i < trendgraph.NumOfMaxDataSet; i++) {
	    trendgraph.TIP[i].SetTag(rtif.Tag[i]);
	    trendgraph.TIP[i].SetMin(rtif.Min[i]);
	    trendgraph.TIP[i].SetMax(rtif.Max[i]);
	    trendgraph.dataRequestFromTag(i);
	}
	// The -title option wins; otherwise the name is derived from the file, so "plant.trnd" becomes
	// "plant - " plus the default title.
	if (title != null) {
	    trendgraph.setTitle(title);
	} else if (trendgraph.defaultFrameTitle != null) {
	    // The text before the last '.' of the file name, or the whole name without one, becomes the title.
	    trendgraph.setTitle(file.getName().substring(0, file.getName().lastIndexOf(".") < 0 ? file.getName().length() : file.getName().lastIndexOf(".")) +
				" - " + trendgraph.defaultFrameTitle);
	} else {
	    trendgraph.setTitle(file.getName().substring(0, file.getName().lastIndexOf(".") < 0 ? file.getName().length() : file.getName().lastIndexOf(".")));
	}

	// Each control is set from the file and then its handler is called directly, so the layout
	// follows the saved state.
	trendgraph.isScaleButtonPanelDrawing.setSelected(rtif.isScaleButtonPanelSlected);
	trendgraph.isScaleButtonPanelDrawing_ActionPerformed();
	trendgraph.isKoumokuPanelDrawing.setSelected(rtif.isTagPanelSelected);
	trendgraph.isKoumokuPanelDrawing_ActionPerformed();
	trendgraph.SimpleLayoutButton.setSelected(rtif.isTagSimpleLayoutSelected);
	trendgraph.SimpleLayoutButton_ActionPerformed();
	trendgraph.ToolBarDraw.setState(rtif.isToolBarDraw);
	// The toolbar is always removed first, so re-adding it at NORTH never leaves two copies.
	if (trendgraph.ToolBarDraw.getState()) {
	    trendgraph.getContentPane().remove(trendgraph.toolBar);
	    trendgraph.getContentPane().add(trendgraph.toolBar, BorderLayout.NORTH);
	} else {
	    trendgraph.getContentPane().remove(trendgraph.toolBar);
	}
	// Relayout after the content pane changes, then the saved scale button's range is applied.
	trendgraph.invalidate();
	trendgraph.validate();
	trendgraph.scaleChangeEvent(rtif.ButtonNo);
    }

    private void setPrintMode(boolean isPrintMode) {
	this.isPrintMode = isPrintMode;
    }

    private void setCursor(boolean isCursor) {
	this.isCursor = isCursor;
    }

    private void showPrinterSettings(boolean printMsg) {
	this.printMsg = printMsg;
    }

    private void setCopies(int copies) {
	this.copies = copies;
    }

    private void setTitle(String title) {
	this.title = title;
    }

    private void setClosable(boolean isClosable) {
	this.isClosable = isClosable;
    }

    private void setCursorPosition(String cursorPos) {
	this.cursorPos = cursorPos;
    }

    /**
     * An unparsable date or time shows an argument error and exits.
     */
    private void setCursorDate(String date, String time) {
	try {
	    cursor = df.parse(date + " " + time);
	    System.out.println("setting cursor date:\t" + cursor);
	} catch (ParseException e) {
	    showArgError("date");
	}
    }

    private void setCommentMode(boolean showComments) {
	this.showComments = showComments;
    }

    private void setCommentFile(String commentfilename) {
	this.commentfilename = commentfilename;
    }

    /**
     * The "win" check comes first: "windows 10" gives Win, "mac os x" gives Mac, anything else
     * gives Motif.
     */
    public static String getPlatformName() {

	String osName = System.getProperty("os.name").toLowerCase();
	System.out.println("OS NAME:\t" + osName);
	if (osName.indexOf("win") != -1) {
	    return WIN;
	} else if (osName.indexOf("mac") != -1) {
	    return MAC;
	} else {
	    return MOTIF;
	}
    }

    /**
     * Matches the name without regard to case; an unknown name only prints a message, and any
     * failure to load is printed, keeping the current look and feel.
     */
    public void initialize(String platform) {

	String myLK = platform;
	try {
	    if (myLK.equalsIgnoreCase("Metal")) {
		UIManager.setLookAndFeel(
		    "javax.swing.plaf.metal.MetalLookAndFeel"
		);
	    } else if (myLK.equalsIgnoreCase("Win")) {
		UIManager.setLookAndFeel(
		    "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	    } else if (myLK.equalsIgnoreCase("Motif")) {
		UIManager.setLookAndFeel(
		    "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
	    } else if (myLK.equalsIgnoreCase("Mac")) {
		UIManager.setLookAndFeel(
		    "com.sun.java.swing.plaf.mac.MacLookAndFeel");
	    } else if (myLK.equalsIgnoreCase("Basic")) {
		UIManager.setLookAndFeel(
		    "java.swing.plaf.basic.BasicLookAndFeel");
	    } else {
		System.out.println("Unknown platform " + myLK + " !");
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public void showMessageDialog(Object message, String title) {
	JOptionPane.showMessageDialog(
	    ownerFrame,
	    message,
	    title,
	    JOptionPane.OK_OPTION
	);
    }

    /**
     * Shows which option failed, then exits with status 0.
     */
    public void showArgError(String error) {
	showMessageDialog("Something is wrong with " +
			  error + " option !", "ARGUMENT ERROR");
	System.exit(0);
    }

    public void drawMenuOptionArgumentErrorMessage() {
	showMessageDialog("[Usage]\n -menu on\n   or\n -menu off", "ARGUMENT ERROR");
	System.exit(0);
    }

    /**
     * One argument is taken as the file name and none is a usage error; more are parsed as
     * options.
     */
    public static void main(String[] argv) {

	StandAloneTrendGraph tg =
	    new StandAloneTrendGraph();
	int p,
	    t,
	    n,
	    m,
	    c;

	if (argv.length == 1) {
	    tg.set(argv[0]);
	} else if (argv.length == 0) {
	    tg.showMessageDialog(
		"argument: [plstrnd filename]",
		"ARGUMENT ERROR");
	    System.exit(0);
	} else if (argv.length > 1) {

	    Vector argVect = new Vector();
	    for (int i = 0; i < argv.length; i++) {
		argVect.addElement(argv[i]);
	    }

	    boolean isMenuBarDraw = true;

	    // Only the first -menu is handled; it and its value are removed from argv, and a missing
	    // or unknown value exits.
	    for(int i = 0;i < argv.length; i++) {
		if (argv[i].equals("-menu")) {
		    if (i < argv.length - 1) {
			if (argv[i+1].equals("off")) {
			    isMenuBarDraw = false;
			} else if (argv[i+1].equals("on")) {
			    isMenuBarDraw = true;
			} else {
			    tg.drawMenuOptionArgumentErrorMessage();
			}
			argVect.removeElementAt(i);
			argVect.removeElementAt(i);
			argv = new String[argVect.size()];
			for (int ii = 0;ii < argVect.size(); ii++) {
			    argv[ii] = argVect.elementAt(ii).toString();
			}
		    } else {
			tg.drawMenuOptionArgumentErrorMessage();
		    }
		    break;
		}
	    }
	    tg.isMenubarDraw(isMenuBarDraw);

	    // arguments are joined with '"' as separator for the tokenizers below
	    args = "";
	    for(int i = 0; i < argv.length; i++) {
		args += "\""; args += argv[i];
	    }

	    // "-mss" may sit anywhere; its four characters are cut, and the separator quote left
	    // behind gives only an empty token, which the tokenizer skips.
	    m = args.indexOf("-mss");
	    if (m != -1) {
		tg.setClosable(false);
		String s1 = args.substring(0,m);
		String s2 = args.substring(m + 4);
		args = s1 + s2;
	    }

	    // Adding 7 skips past the quote and "-title"; the next token is the title, and a title
	    // equal to -p, -t or -c, or none at all, is an error.
	    n = args.indexOf("\"-title");
	    if (n != -1) {
		StringTokenizer st;
		argn = args.substring(n+7);
		st = new StringTokenizer(argn,"\"");
		if (st.hasMoreTokens()) {
		    argn = st.nextToken();
		    if (argn.equals("-p")) {
			tg.showArgError("title");
		    }
		    if (argn.equals("-t")) {
			tg.showArgError("title");
		    }
		    if (argn.equals("-c")) {
			tg.showArgError("title");
		    }
		    tg.setTitle(argn);
		} else {
		    tg.showArgError("title");
		}
		String s1 = args.substring(0,n);
		// The option and its value are cut out of args, from the option's quote up to the end of
		// the title.
		String s2 = args.substring(args.indexOf(argn, n + 7) + argn.length());
		args = s1 + s2;
	    }

	    // Handled before -p and -t; -title is already removed, so the later search for the quote
	    // and "-t" cannot match it.
	    c = args.indexOf("\"-c");
	    if (c != -1) {
		StringTokenizer st;
		argc = args.substring(c+3);
		st = new StringTokenizer(argc,"\"");
		if (st.hasMoreTokens()) {
		    argc = st.nextToken();
		    if (argc.equals("-p")) {
			tg.showArgError("comment");
		    }
		    if (argc.equals("-t")) {
			tg.showArgError("comment");
		    }
		    tg.setCommentMode(true);
		    tg.setCommentFile(argc);
		} else {
		    tg.showArgError("comment");
		}
		String s1 = args.substring(0,c);
		String s2 = args.substring(args.indexOf(argc, c + 3) + argc.length());
		args = s1 + s2;

	    }

	    // With both options present, each value runs up to the other option; the string
	    // "\"-t\"LEFT\"d\"t\"-p\"2" gives argt "\"LEFT\"d\"t" and argp "\"2".
	    p = -1;
	    t = -1;
	    p = args.indexOf("\"-p");
	    t = args.indexOf("\"-t");
	    if (p != -1 || t != -1) {
		if (p >= 0 && t >= 0) {
		    tg.setPrintMode(true);
		    tg.setCursor(true);
		    if (p > t) {
			argt = args.substring(t + 3,p);
			argp = args.substring(p + 3);
		    } else {
			argp = args.substring(p + 3,t);
			argt = args.substring(t + 3);
		    }
		} else if (p >= 0) {
		    tg.setPrintMode(true);
		    argp = args.substring(p + 3);
		} else if (t >= 0) {
		    tg.setCursor(true);
		    argt = args.substring(t + 3);
		}

		if (argp != null) {
		    String s1 = args.substring(0,p);
		    String s2 = args.substring(args.indexOf(argp) + argp.length());
		    args = s1 + s2;
		    try {
			StringTokenizer st;
			st = new StringTokenizer(argp,"\"");
			// One token gives copies; two give -nomsg and copies, or copies and a file name; three
			// must be -nomsg, copies and a file name; a count that is not a number is an error.
			switch (st.countTokens()) {
			case 1:
			    tg.setCopies(Integer.valueOf(st.nextToken()).intValue());
			    break;
			case 2:
			    token = st.nextToken();
			    if (token.equals("-nomsg")) {
				tg.showPrinterSettings(false);
				tg.setCopies(Integer.valueOf(st.nextToken()).intValue());
			    } else {
				tg.setCopies(Integer.valueOf(token).intValue());
				filename = st.nextToken();
			    }
			    break;
			case 3:
			    if (st.nextToken().equals("-nomsg")) {
				tg.showPrinterSettings(false);
				tg.setCopies(Integer.valueOf(st.nextToken()).intValue());
				filename = st.nextToken();
			    } else {
				tg.showArgError("printer");
			    }
			    break;
			default:
			    tg.showArgError("printer");
			}
		    } catch (NumberFormatException nfe) {
			tg.showArgError("printer");
		    }
		}

		if (argt != null) {
		    String s1 = args.substring(0,t);
		    String s2 = args.substring(args.indexOf(argt) + argt.length());
		    args = s1 + s2;
		    StringTokenizer st;
		    st = new StringTokenizer(argt,"\"");
		    // Position, date and time are required; a fourth token, when present, is taken as the
		    // file name.
		    if (st.countTokens() >= 3) {
			tg.setCursorPosition(st.nextToken());
			tg.setCursorDate(st.nextToken(),st.nextToken());
			if (st.hasMoreTokens()) {
			    filename = st.nextToken();
			}
		    } else {
			tg.showArgError("date");
		    }
		}
	    }
	    // With no file name from -p or -t, the first token left in args is used.
	    if (filename != null) {
		tg.set(filename);
	    } else {
		if (args != null) {
		    StringTokenizer st = new StringTokenizer(args,"\"");
		    if (st.hasMoreTokens()) {
			tg.set(st.nextToken());
		    } else {
			tg.showMessageDialog(
			    "Something is wrong with filename !",
			    "ARGUMENT ERROR");
			System.exit(0);
		    }
		} else {
		    tg.showMessageDialog(
			"Something is wrong with filename !",
			"ARGUMENT ERROR");
		    System.exit(0);
		}
	    }
	}
    }
}
