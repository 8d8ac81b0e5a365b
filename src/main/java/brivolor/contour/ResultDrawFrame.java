package brivolor.contour;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Point;
import java.awt.event.KeyEvent;

public class ResultDrawFrame extends Frame
{
	public ResultDrawFrame()
	{
		super();
		// With no layout manager, each component keeps the bounds given below. addNotify later
		// shifts them by the frame insets.
		setLayout(null);
		setVisible(false);
		setSize(355,168);
		// Packed RGB: 12632256 is 0xC0C0C0, mid grey. The label below uses 0xFFFFFF (white) on
		// 0xFF0000 (red).
		setBackground(new Color(12632256));
		
		
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);

		openFileDialog1 = new FileDialog(this);
		openFileDialog1.setMode(java.awt.FileDialog.LOAD);
		openFileDialog1.setTitle("Open");
		
		label1 = new Label("The Result of Glass Tank 2d Simulation", Label.CENTER);
		label1.setBounds(12,12,336,40);
		label1.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 18));
		label1.setForeground(new Color(16777215));
		label1.setBackground(new Color(16711680));
		add(label1);
		ContourDrawButton = new Button();
		ContourDrawButton.setLabel("Flow & Temperature Contour");
		ContourDrawButton.setBounds(36,60,276,28);
		ContourDrawButton.setBackground(new Color(12632256));
		add(ContourDrawButton);
		GraphDrawButton = new Button();
		GraphDrawButton.setLabel("Surface & Buttom Temperature Distribution");
		GraphDrawButton.setBounds(36,96,276,28);
		GraphDrawButton.setBackground(new Color(12632256));
		add(GraphDrawButton);
		InfoDrawer = new Button();
		InfoDrawer.setLabel("Other Information of Result");
		InfoDrawer.setBounds(36,132,276,28);
		InfoDrawer.setBackground(new Color(12632256));
		add(InfoDrawer);
		setTitle("Result Drawer");
		setResizable(false);
		mainMenuBar = new MenuBar();
		menu1 = new Menu("ﾌｧｲﾙ");
		miOpen = new MenuItem("開く...");
		// false means no Shift, so these fire on the platform menu key plus O or S.
		miOpen.setShortcut(new MenuShortcut(KeyEvent.VK_O, false));
		menu1.add(miOpen);
		miSave = new MenuItem("上書き保存");
		miSave.setShortcut(new MenuShortcut(KeyEvent.VK_S, false));
		menu1.add(miSave);
		miSaveAs = new MenuItem("名前を付けて保存...");
		menu1.add(miSaveAs);
		menu1.addSeparator();
		miExit = new MenuItem("終了");
		menu1.add(miExit);
		mainMenuBar.add(menu1);
		menu3 = new Menu("ﾍﾙﾌﾟ");
		mainMenuBar.setHelpMenu(menu3);
		miAbout = new MenuItem("ﾊﾞｰｼﾞｮﾝ情報..");
		menu3.add(miAbout);
		mainMenuBar.add(menu3);
		setMenuBar(mainMenuBar);
		SymAction lSymAction = new SymAction();
		miOpen.addActionListener(lSymAction);
		miAbout.addActionListener(lSymAction);
		miExit.addActionListener(lSymAction);
	}
	
	public ResultDrawFrame(String title)
	{
		this();
		setTitle(title);
	}
	
	/**
	 * Showing the frame always moves it to (50,50) first.
	 */
	public void setVisible(boolean b)
	{
		if(b)
		{
			setLocation(50, 50);
		}
		super.setVisible(b);
	}
	
	static public void main(String args[])
	{
		(new ResultDrawFrame()).setVisible(true);
	}
	
	/**
	 * The size is read before super.addNotify, while it is still the client size set in the
	 * constructor. Insets are only known once the peer exists. The frame then grows by the insets,
	 * and children shift by the top-left inset. The flag stops a second addNotify from shifting
	 * them again.
	 */
	public void addNotify()
	{
		Dimension d = getSize();
		
		super.addNotify();
		
		if (fComponentsAdjusted)
			return;
		setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	
	boolean fComponentsAdjusted = false;
	
	FileDialog openFileDialog1;
	Label label1;
	Button ContourDrawButton;
	Button GraphDrawButton;
	Button InfoDrawer;
	MenuBar mainMenuBar;
	Menu menu1;
	MenuItem miOpen;
	MenuItem miSave;
	MenuItem miSaveAs;
	MenuItem miExit;
	Menu menu3;
	MenuItem miAbout;
	
	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			// Reacts only to close requests on this frame itself.
			if (object == ResultDrawFrame.this)
				Frame1_WindowClosing(event);
		}
	}
	
	void Frame1_WindowClosing(java.awt.event.WindowEvent event)
	{
		setVisible(false);	
		dispose();
		// Closing this window ends the whole JVM.
		System.exit(0);
	}
	
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == miOpen)
				miOpen_Action(event);
			else if (object == miAbout)
				miAbout_Action(event);
			else if (object == miExit)
				miExit_Action(event);
		}
	}
	
	void miAbout_Action(java.awt.event.ActionEvent event)
	{
		(new AboutDialog(this, true)).setVisible(true);
	}
	
	void miExit_Action(java.awt.event.ActionEvent event)
	{
		(new QuitDialog(this, true)).setVisible(true);
	}
	
	void miOpen_Action(java.awt.event.ActionEvent event)
	{
		// A fresh dialog is built with the previous mode, title, directory and file, so it reopens
		// where the last selection was made.
		int defMode = openFileDialog1.getMode();
		String defTitle = openFileDialog1.getTitle();
		String defDirectory = openFileDialog1.getDirectory();
		String defFile = openFileDialog1.getFile();
		openFileDialog1 = new FileDialog(this, defTitle, defMode);
		openFileDialog1.setDirectory(defDirectory);
		openFileDialog1.setFile(defFile);
		openFileDialog1.setVisible(true);
	}
}
