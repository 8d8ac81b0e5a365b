/*
 * Builds the main window of the capture tool: a menu bar, a title label at the top, a tabbed pane
 * holding an opportunityPanel and a channelSelectPanel, and a start/exit button row at the bottom.
 * The constructor first creates both PropertyList objects, then switches the look and feel, then
 * calls initComponent to create the widgets, and then assembles them. Last, it hands the finished
 * frame to AccessManager.setup. Within this class only the version menu item has a listener. It
 * opens one VersionInfo dialog, created on first use and reused after that, centred over the
 * frame.
 */
package agc.tool.capture;

import agc.pleasure.TrendGraph.VersionInfo;
import agc.pleasure.passwd.AccessManager;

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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class binDataCaptureFrame extends JFrame{

	/**
	 * The <p> tags act as line breaks when Swing renders the HTML. The text is shown in the
	 * version dialog.
	 */
	public String VersionString =  "<html>Pleasure Version4.3.010<p>"
		        + " Copyright (C) 2010"+"<p>"
		        + "Sample Industries Inc.";
	
	public JMenuBar menubar;

	public JMenu fileMenu;
	public JMenuItem selectDBMenu;
	public JMenuItem openSettingMenu;
	public JMenuItem saveSettingMenu;
	public JMenu importMenu;
	public JMenuItem csvImportMenu;
	public JMenuItem exitMenu;

	public JMenu infoMenu;
	public JMenuItem  versionMenu ;
	public JMenuItem  dbInfoMenu ;

	public JTabbedPane tabpane;
	public opportunityPanel oP;
	public channelSelectPanel cP;

	public JPanel buttonPanel;
    public JButton startButton;
    public JButton exitButton;

    public JLabel titleLabel;

    AccessManager manager ;
    
	/**
	 * Creates every widget field but attaches none of them; the constructor adds them to menus and
	 * panes. It must run before those fields are used. The icon path is resolved against the
	 * working directory.
	 */
	public void initComponent() {

		titleLabel = new JLabel("", JLabel.CENTER);

		ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");

		if (icon != null) {
			setIconImage(icon.getImage());
		}

		
		menubar = new JMenuBar();

		// File-menu and button labels come from this package's PropertyList, and info-menu labels
		// come from the TrendGraph PropertyList.
		fileMenu = new JMenu(PropertyList.fileMenuString);
		selectDBMenu = new JMenuItem(PropertyList.selectDBMenuString);
		openSettingMenu = new JMenuItem(PropertyList.openFileMenuString);
		saveSettingMenu = new JMenuItem(PropertyList.saveFileMenuString);
		importMenu = new JMenu(PropertyList.importMenuString);
		csvImportMenu = new JMenuItem(PropertyList.csvImportMenuString);
		exitMenu = new JMenuItem(PropertyList.exitMenuString);

		infoMenu  = new JMenu(agc.pleasure.TrendGraph.PropertyList.infoMenuString);
		versionMenu = new JMenuItem(agc.pleasure.TrendGraph.PropertyList.versionMenuItemString);
		dbInfoMenu   = new JMenuItem(agc.pleasure.TrendGraph.PropertyList.dbinfoMenuItemString);
		
		tabpane = new JTabbedPane();
		oP = new opportunityPanel();
		cP = new channelSelectPanel();

		buttonPanel = new JPanel();

		startButton = new JButton(PropertyList.startButtonTitle);
		exitButton = new JButton(PropertyList.exitButtonTitle);

	}
	
	public binDataCaptureFrame() {
		// Both PropertyList objects are constructed and discarded before any of their fields are
		// read as labels in initComponent.
		new PropertyList();
		new agc.pleasure.TrendGraph.PropertyList();
		// Choice 3 selects the Windows look. This happens before any child component exists, so
		// the later tree refresh only touches the bare frame.
		setLookAndFeel(3);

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
	    // Only the version item is wired to a listener here.
	    versionMenu.addActionListener(new menuAction());

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabpane,BorderLayout.CENTER);
		getContentPane().add(titleLabel,BorderLayout.NORTH);
		
		// Tab order is fixed by these calls: opportunity first, channel second.
		tabpane.addTab(PropertyList.opportunityTabTitle,oP);
		
		tabpane.addTab(PropertyList.channelTabTitle,cP);
		
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(startButton);
		buttonPanel.add(exitButton);

		getContentPane().add(buttonPanel,BorderLayout.SOUTH);

		manager = new AccessManager();
		// Setup receives the frame only after every component has been created and placed.
		manager.setup(this);
		
}
	/**
	 * Stays null until the first version click; the same dialog is then reused for later clicks.
	 */
	VersionInfo versiondialog = null;
	class menuAction implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			   Object o = e.getSource();
		    if(o == versionMenu){
		    	String get_title = "PLEASURE" ;
		    	System.out.println("*");
		         if(versiondialog==null){
		              versiondialog = new VersionInfo(binDataCaptureFrame.this, get_title,true);
		            }
		            versiondialog.openWindow(agc.pleasure.TrendGraph.PropertyList.versionImageFileName,VersionString);
		            // The dialog size is read after openWindow and centred over the frame. For a
		            // frame at x=100 with width 500 and a dialog 300 wide: sx = 100 + (500 - 300)
		            // / 2 = 200.
		            int sx = binDataCaptureFrame.this.getLocation().x + (binDataCaptureFrame.this.getSize().width - versiondialog.getSize().width) / 2;
		            int sy = binDataCaptureFrame.this.getLocation().y + (binDataCaptureFrame.this.getSize().height- versiondialog.getSize().height) / 2;
		            versiondialog.setLocation(sx, sy);
		            Toolkit.getDefaultToolkit().beep();
		         versiondialog.setVisible(true);
		             
		    }
		    
			}
		}
	/**
	 * 0 Metal, 1 Motif, 2 Mac, 3 Windows. Any other value leaves the look unchanged but still
	 * refreshes the tree. Cases 2 and 3 set the JVM-wide os.name property while loading the
	 * class, and it is put back afterwards (commands started later need the real one). Load
	 * failures are printed and the previous look stays.
	 */
	void setLookAndFeel(int uiType) {
		
		// The current os.name is captured before the switch so the finally block can put it back.
		Properties prop = System.getProperties();
		String osName = prop.getProperty("os.name");
		
		try {
			switch (uiType) {
				case 0 :
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
					break;
				case 1 :
					UIManager.setLookAndFeel(
						"com.sun.java.swing.plaf.motif.MotifLookAndFeel");
					break;
				case 2 :
					prop.put("os.name", "Mac");
					System.setProperties(prop);
					UIManager.setLookAndFeel(
						"com.sun.java.swing.plaf.mac.MacLookAndFeel");
					break;
				case 3 :
					prop.put("os.name", "Windows");
					System.setProperties(prop);
					UIManager.setLookAndFeel(
						"com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
					break;
			}
			// This runs for every uiType, including values with no matching case.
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
			System.setProperty("os.name", osName);
		}
	}

	/**
	 * main only constructs the frame.
	 */
	public static void main(String[] argv) {

		new binDataCaptureFrame();

	}
	

}
