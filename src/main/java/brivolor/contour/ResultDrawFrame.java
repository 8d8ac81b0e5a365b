/*
 * A menu window with a title label, three buttons, and File and Help menus, placed at fixed pixel
 * positions. Because there is no layout manager, addNotify shifts everything once by the frame
 * insets when the native peer appears. The Open, About and Exit items go through one listener to
 * their handlers, and closing the window ends the JVM.
 */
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
		// With no layout manager, the setBounds calls below decide every position.
		setLayout(null);
		setVisible(false);
		setSize(355,168);
		setBackground(new Color(12632256));
		
		
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);

		openFileDialog = new FileDialog(this);
		openFileDialog.setMode(java.awt.FileDialog.LOAD);
		openFileDialog.setTitle("Open");
		
		titleLabel = new Label("The Result of Glass Tank 2d Simulation", Label.CENTER);
		titleLabel.setBounds(12,12,336,40);
		titleLabel.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 18));
		titleLabel.setForeground(new Color(16777215));
		titleLabel.setBackground(new Color(16711680));
		add(titleLabel);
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
		fileMenu = new Menu("ﾌｧｲﾙ");
		miOpen = new MenuItem("開く...");
		miOpen.setShortcut(new MenuShortcut(KeyEvent.VK_O, false));
		fileMenu.add(miOpen);
		miSave = new MenuItem("上書き保存");
		miSave.setShortcut(new MenuShortcut(KeyEvent.VK_S, false));
		fileMenu.add(miSave);
		miSaveAs = new MenuItem("名前を付けて保存...");
		fileMenu.add(miSaveAs);
		fileMenu.addSeparator();
		miExit = new MenuItem("終了");
		fileMenu.add(miExit);
		mainMenuBar.add(fileMenu);
		helpMenu = new Menu("ﾍﾙﾌﾟ");
		mainMenuBar.setHelpMenu(helpMenu);
		miAbout = new MenuItem("ﾊﾞｰｼﾞｮﾝ情報..");
		helpMenu.add(miAbout);
		mainMenuBar.add(helpMenu);
		setMenuBar(mainMenuBar);
		// Only open, about and exit get this listener. It picks the handler by comparing the event
		// source by identity.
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
	
	public void setVisible(boolean b)
	{
		if(b)
		{
			// Every showing places the frame at 50,50 on screen.
			setLocation(50, 50);
		}
		super.setVisible(b);
	}
	
	static public void main(String args[])
	{
		(new ResultDrawFrame()).setVisible(true);
	}
	
	public void addNotify()
	{
		// The designed size is read before the peer exists, because insets are known only after
		// super.addNotify.
		Dimension d = getSize();
		
		super.addNotify();
		
		// The flag keeps the inset shift from stacking if addNotify runs again.
		if (fComponentsAdjusted)
			return;
		// Grows the frame by the insets so the client area keeps its 355 by 168 design size. It
		// then moves each child right and down by the same amounts.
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
	
	FileDialog openFileDialog;
	Label titleLabel;
	Button ContourDrawButton;
	Button GraphDrawButton;
	Button InfoDrawer;
	MenuBar mainMenuBar;
	Menu fileMenu;
	MenuItem miOpen;
	MenuItem miSave;
	MenuItem miSaveAs;
	MenuItem miExit;
	Menu helpMenu;
	MenuItem miAbout;
	
	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			// Ignores close events from any other window.
			if (object == ResultDrawFrame.this)
				Frame1_WindowClosing(event);
		}
	}
	
	void Frame1_WindowClosing(java.awt.event.WindowEvent event)
	{
		setVisible(false);	
		dispose();
		// Closing ends the whole process, not only this frame.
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
		// Copies the mode, title, directory and file from the previous dialog into a new one, so
		// the next open starts where the last selection left off.
		int defMode = openFileDialog.getMode();
		String defTitle = openFileDialog.getTitle();
		String defDirectory = openFileDialog.getDirectory();
		String defFile = openFileDialog.getFile();
		openFileDialog = new FileDialog(this, defTitle, defMode);
		openFileDialog.setDirectory(defDirectory);
		openFileDialog.setFile(defFile);
		// A FileDialog is modal, so this blocks until the user picks a file or cancels.
		openFileDialog.setVisible(true);
	}
}
