/*
 * Builds a panel with an icon, four localized lines of instructions and a chooser, for picking
 * where a new plant database goes. setDataBaseDirectory must be called before setup, since setup
 * copies that value into the chooser once, and setup must be called before getFile or getText,
 * which read the chooser. setInsets replaces the panel's own insets.
 */
package agc.pleasure.view;

import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel asking the user to select a directory for a new PlantDataBase.
 */
public class RegisterDataBase extends JPanel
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

	public RegisterDataBase()
	{
		super(new BorderLayout());
		// The bundle is loaded here so that the getString calls in setup find their texts.
		GuiI18n.loadResourceBundle();
	}

	public void setup()
	{
		sz = this.getSize();
		imgPanel = new JPanel(new VerticalFlowLayout());
		icoPanel = new IconPanel(new VerticalFlowLayout());
		icoPanel.setImagePath("image/viewer.gif");
		icoPanel.setPreferredSize();
		imgPanel.add(icoPanel);
		textPanel = new JPanel(new VerticalFlowLayout());
		textPanel.add(new JLabel(GuiI18n.getString("Data-Base-information-file-is-loaded")));
		textPanel.add(new JLabel(GuiI18n.getString("You-must-copy-some-information-to-your-PC")));
		textPanel.add(new JLabel(GuiI18n.getString("Select-a-directory-for-new-PLEASURE")));
		textPanel.add(new JLabel(GuiI18n.getString("DataBase")));
		chooserPanel = new JPanel()
		{
      // Leaves 30 pixels on the left and 5 on the right of the chooser.
      public Insets getInsets()
      {
        return new Insets(0, 30, 0, 5);
      }
    };
    chooser = new DirChooserButton(30, true);
    // Lets the chooser pick a file as well as a directory.
    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

		// Reads dataBaseDir only here; later setDataBaseDirectory calls do not change the chooser.
		chooser.setFile(dataBaseDir);
		chooserPanel.add(chooser);
		add(imgPanel, BorderLayout.CENTER);
		add(textPanel, BorderLayout.EAST);
		add(chooserPanel, BorderLayout.SOUTH);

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

	/**
	 * Returns the panel's default insets until setInsets is called.
	 */
	public Insets getInsets()
	{
		return margin != null ? margin : super.getInsets();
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
		// Example: a 1920x1080 screen gives a 640x360 frame at (640, 360).
		jf.setBounds(x, y, scrsz.width/3, scrsz.height/3);

		RegisterDataBase db = new RegisterDataBase();
		// The size is set before setup, which stores getSize in sz.
		db.setSize(scrsz.width/3, scrsz.height/3);
		db.setInsets(2,2,2,30);
		db.setDataBaseDirectory("d:/pleasure1-2/VirtualPlant/");
		db.setup();
		jf.getContentPane().add(db);

		jf.setVisible(true);
	}
}
