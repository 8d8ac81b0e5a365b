/*
 * Builds a panel with an icon, four localized lines of instructions and a chooser in which the
 * user either picks a local database directory or types a server address. setup loads the resource
 * bundle, lays out the parts with dataBaseDir as the chooser's start value, and wires a key
 * listener that calls setButtonEnabled on each typed key. The chooser's browse button is thus off
 * while the text looks like a remote address. getFile, getText and getCurrentDirectory read the
 * chooser and need setup first.
 */
package agc.pleasure.view;

import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel asking the user to select a PlantDataBase directory
 * or to enter the address of a server.
 */
public class SearchDataBase extends JPanel
{
	Dimension sz;
	Insets margin;
	String dataBaseDir;
	IconPanel icoPanel;
	JPanel imgPanel;
	JPanel textPanel;
	JPanel chooserPanel;
	JLabel picture;
	DirChooserButton chooser;
	static final boolean debug = false;

	public SearchDataBase()
	{
		super(new BorderLayout());
	}

	public void setup()
	{
		sz = this.getSize();
		// Loaded before the getString calls below, which need the bundle.
		GuiI18n.loadResourceBundle();
		imgPanel = new JPanel(new VerticalFlowLayout());
		icoPanel = new IconPanel(new VerticalFlowLayout());
		icoPanel.setImagePath("image/viewer.gif");
		icoPanel.setPreferredSize();
		imgPanel.add(icoPanel);
		textPanel = new JPanel(new VerticalFlowLayout());
		textPanel.add(new JLabel(GuiI18n.getString("Select-new-Data-Base-directory-from")));
		textPanel.add(new JLabel(GuiI18n.getString("your-PC")));
		textPanel.add(new JLabel(GuiI18n.getString("Otherwise-write-PLEASURE-SERVER-PCs")));
		textPanel.add(new JLabel(GuiI18n.getString("IP-address-port-number")));
		chooserPanel = new JPanel()
		{
      public Insets getInsets()
      {
        return new Insets(0, 30, 0, 5);
      }
    };
    // dataBaseDir is read only here, so setDataBaseDirectory must come before setup.
    chooser = new DirChooserButton(dataBaseDir, 30);
		chooserPanel.add(chooser);

		add(imgPanel, BorderLayout.WEST);
		add(textPanel, BorderLayout.CENTER);
		add(chooserPanel, BorderLayout.SOUTH);
		// Must follow the chooser's creation, as it adds a listener to chooser.text.
		setupActions();
	}

	// Update the browse button while the path is typed
	public void setupActions()
	{
		chooser.text.addKeyListener(
			new KeyAdapter()
			{
				public void keyTyped(KeyEvent evt)
				{
					jTextField1KeyTyped(evt);
				}
			});
	}

	private void jTextField1KeyTyped(KeyEvent evt)
	{
		setButtonEnabled(chooser.getText() );
	}

	public void setButtonEnabled(String path)
	{
		// A null path leaves the button as it is.
		if(path != null)
		{
			path = path.toUpperCase();
			if( path.startsWith("FTP:")
				|| path.indexOf(",") >= 0) // FTP
			{	
				chooser.button.setEnabled(false);
			}
			else
			{	
				chooser.button.setEnabled(true);
			}	
		}
	}

	public void setDataBaseDirectory(String dir)
	{
		dataBaseDir = dir;
		return;
	}

	public String getDataBaseDirectory()
	{
		return dataBaseDir;
	}

	public String getFile()
	{
		return chooser.getText();
	}

	public String getText()
	{
		return getFile();
	}

	public void setInsets(int top, int left, int bottom, int right)
	{
		margin = new Insets(top, left, bottom, right);
	}

	public Insets getInsets()
	{
		// the panel's default insets until setInsets is called.
		return margin != null ? margin : super.getInsets();
	}

/**
 * Return current directory
 *
 */
	public String getCurrentDirectory()
	{
		// Delegates to the chooser, so setup must have run.
		return chooser.getCurrentDirectory();
	}


	/**
	 * Application
	 */
	public static void main(String[] argv)
	{
		JFrame jf = new JFrame();

		jf.addWindowListener(
				new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						System.exit(0);
					}
				});

		Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
		int x = scrsz.width/3;
		int y = scrsz.height/3;
		jf.setBounds(x, y, scrsz.width/3, scrsz.height/3);
		SearchDataBase db = new SearchDataBase();
		db.setSize(scrsz.width/3, scrsz.height/3);
		db.setInsets(2,2,2,30);
		db.setDataBaseDirectory("d:/pleasure1-2/");
		db.setup();
		jf.getContentPane().add(db);

		jf.setVisible(true);
	}
}
