/*
 * Builds the capture tool's main window: a menu bar, a title label at the top, a tabbed pane
 * holding an opportunityPanel and a channelSelectPanel in the centre, and a row with start and
 * exit buttons at the bottom. The constructor fixes the order of steps. The look and feel is
 * switched first, initComponent then creates the components, the constructor places them, and an
 * AccessManager is set up last with the finished frame. Within the constructor only the version
 * menu item is given a listener, which reuses one lazily created VersionInfo dialog and centres it
 * over the frame each time.
 */
package agc.tool.capture2;

import agc.pleasure.TrendGraph.VersionInfo;
import agc.pleasure.passwd.AccessManager;
import agc.pleasure.version.VersionCopyrightList;
import agc.tool.capture.PropertyList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class binDataCaptureFrame extends JFrame {
	public String VersionString = "AGCC"; //バージョン情報
	/**
	 * コンポーネントの宣言
	 */
	public JMenuBar menubar;

	public JMenu fileMenu;
	// ファイル
	public JMenuItem selectDBMenu;

	public JMenuItem openSettingMenu;
	public JMenuItem saveSettingMenu;

	public JMenu importMenu;

	public JMenuItem csvImportMenu;

	public JMenuItem exitMenu;
	// 情報
	public JMenu infoMenu;

	public JMenuItem versionMenu;

	public JMenuItem dbInfoMenu;

	public JTabbedPane tabpane;

	public opportunityPanel oP;

	public channelSelectPanel cP;

	public JPanel buttonPanel;

	public JButton startButton;

	public JButton exitButton;

	public JLabel titleLabel;

	AccessManager manager;

	/**
	 * Only creates components and adds none to the frame, so it must run before the constructor's
	 * menu and layout steps, which dereference these fields. Most texts come from
	 * agc.tool.capture.PropertyList, while the info menu entries come from
	 * agc.pleasure.TrendGraph.PropertyList.
	 */
	public void initComponent() {
		titleLabel = new JLabel("", SwingConstants.CENTER);

		// アイコンのjpg化
		ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
		if (icon != null) {
			setIconImage(icon.getImage());
		}

		menubar = new JMenuBar();

		fileMenu = new JMenu(PropertyList.fileMenuString);
		// ファイル
		selectDBMenu = new JMenuItem(PropertyList.selectDBMenuString);
		openSettingMenu = new JMenuItem(PropertyList.openFileMenuString);
		saveSettingMenu = new JMenuItem(PropertyList.saveFileMenuString);
		importMenu = new JMenu(PropertyList.importMenuString);
		csvImportMenu = new JMenuItem(PropertyList.csvImportMenuString);
		exitMenu = new JMenuItem(PropertyList.exitMenuString);
		// 情報
		infoMenu = new JMenu(agc.pleasure.TrendGraph.PropertyList.infoMenuString);
		versionMenu = new JMenuItem(
				agc.pleasure.TrendGraph.PropertyList.versionMenuItemString);
		dbInfoMenu = new JMenuItem(
				agc.pleasure.TrendGraph.PropertyList.dbinfoMenuItemString);
		tabpane = new JTabbedPane();

		oP = new opportunityPanel();
		cP = new channelSelectPanel();

		buttonPanel = new JPanel();

		startButton = new JButton(PropertyList.startButtonTitle);

		exitButton = new JButton(PropertyList.exitButtonTitle);
	}

	public binDataCaptureFrame() {
		// The instance is not kept; the call runs PropertyList's constructor before initComponent
		// reads its static strings.
		new PropertyList();

		// LookAndFeel (Windows)
		setLookAndFeel(3);

		// Runs after setLookAndFeel, so the components are created under whichever look and feel
		// that call left installed.
		initComponent();

		setSize(500, 460);

		setJMenuBar(menubar);

		menubar.add(fileMenu);

		fileMenu.add(openSettingMenu);
		fileMenu.add(saveSettingMenu);
		fileMenu.addSeparator();
		fileMenu.add(selectDBMenu);
		fileMenu.addSeparator();
		fileMenu.add(importMenu);
		importMenu.add(csvImportMenu);
		fileMenu.addSeparator();
		fileMenu.add(exitMenu);

		menubar.add(infoMenu);
		infoMenu.add(versionMenu);
		versionMenu.addActionListener(new menuAction());

		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(tabpane, BorderLayout.CENTER);
		getContentPane().add(titleLabel, BorderLayout.NORTH);

		tabpane.addTab(PropertyList.opportunityTabTitle, oP);
		tabpane.addTab(PropertyList.channelTabTitle, cP);

		buttonPanel.setLayout(new FlowLayout());

		buttonPanel.add(startButton);
		buttonPanel.add(exitButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// Set up last, so AccessManager receives the frame with every component already in place.
		manager = new AccessManager();
		manager.setup(this);
	}

	// バージョン情報ウィンドウ
	VersionInfo versiondialog = null;

	/**
	 * Compares the event source by identity, so events from any source other than versionMenu do
	 * nothing. The dialog is created on the first selection, kept in versiondialog and reopened
	 * with a freshly built VersionString on every later one.
	 */
	class menuAction implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == (Object) versionMenu) {
				System.out.println("Version");
				if (versiondialog == null) {
					versiondialog = new VersionInfo(
							binDataCaptureFrame.this, "PLEASURE",
							true);
				}

				// バージョン情報
				VersionString = "<html>"
						+ VersionCopyrightList.captureProductName
						+ " Version "
						+ VersionCopyrightList.captureVersion
						+ "<p>"
						+ VersionCopyrightList.captureCopyright
						+ "</html>";

				versiondialog.openWindow(
						agc.pleasure.TrendGraph.PropertyList.versionImageFileName,
						VersionString);
				// Centres the dialog over the frame using the dialog size read after openWindow. A
				// frame at x 100 and 500 wide with a 300-wide dialog gives 100 + (500 - 300) / 2 =
				// 200; a dialog wider than the frame gets a negative offset and starts left of the
				// frame.
				int x = getLocation().x;
				x += (getSize().width
						- versiondialog.getSize().width) / 2;
				int y = getLocation().y;
				y += (getSize().height
						- versiondialog.getSize().height) / 2; //ウィンドウ中央に表示する

				versiondialog.setLocation(x, y);

				Toolkit.getDefaultToolkit().beep();
				versiondialog.setVisible(true);
			}
		}
	}
	
	/**
	 * Maps uiType 0 to Metal, 1 to Motif, 2 to the Mac class and 3 to Windows; any other value
	 * installs nothing but still refreshes the component tree. For 2 and 3, os.name is overwritten
	 * in the JVM-wide system properties before the class is loaded, and the finally block restores
	 * the value read on entry whether or not loading worked. A failure is printed to standard
	 * output and leaves the previous look and feel installed.
	 */
	void setLookAndFeel(int uiType) {
		Properties prop = System.getProperties();
		String osName = prop.getProperty("os.name");
		try {
			switch (uiType) {
			case 0:
				UIManager
						.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				break;
			case 1:
				UIManager
						.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
				break;
			case 2:
				prop.put("os.name", "Mac");
				System.setProperties(prop);
				UIManager
						.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
				break;
			case 3:
				prop.put("os.name", "Windows");
				System.setProperties(prop);
				UIManager
						.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
				break;
			}
			SwingUtilities.updateComponentTreeUI(this);
		} catch (UnsupportedLookAndFeelException ex) {
			System.out.println(ex);
		} catch (ClassNotFoundException ex) {
			System.out.println(ex);
		} catch (InstantiationException ex) {
			System.out.println(ex);
		} catch (IllegalAccessException ex) {
			System.out.println(ex);
		} finally {
			// commands started later need the real os.name
			System.setProperty("os.name", osName);
		}
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		new binDataCaptureFrame();
	}
}
