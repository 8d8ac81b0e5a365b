package agc.pleasure.view;

import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NavigationWizard extends JFrame {


	JPanel basePanel;
	JPanel mainPanel;
	JPanel lowerPanel;

	/**
	 * Strings are shown as JLabels. Any other entry that is not a Component makes setContents
	 * throw.
	 */
	Object[] panels; // contents object: [String|Panel]
	Object[] navigations;

	ActionListener navigationListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String cmd = e.getActionCommand();
			performNavigation(cmd);
		}
	};

	/*
	 * Used to pass data between performNavigation() and open().
	 */
	volatile Object stateHolder;
	
	public NavigationWizard() {
		initGUI();
	}

	public NavigationWizard(String message) {
		initGUI();
		setContents(message);
	}

	public NavigationWizard(String message, String button) {
		initGUI();
		setContents(message, button);
	}

	public NavigationWizard(Object[] panels, Object[] navigations) {
		initGUI();
		setContents(panels, navigations);
	}

	void initGUI() {
		ImageIcon icon=new ImageIcon("./Image/pleasure-logo16.jpg");
		if(icon != null)
			setIconImage(icon.getImage());

		GuiI18n.loadResourceBundle(); // set locale for buttons etc
		basePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			}
		};
		basePanel.setLayout(new BorderLayout(5, 5));
		add(basePanel);

		mainPanel = new JPanel(new GridLayout(0, 1, 5, 5));
		basePanel.add(mainPanel);

		lowerPanel = new JPanel(new BorderLayout(5, 5));
		basePanel.add(lowerPanel, BorderLayout.SOUTH);
	}

	public void setContents(String message) {
		setContents(message, null);
	}

	public void setContents(String message, String button) {
		if (button == null) {
			// A null button leaves out the separator and button bar.
			setContents(new Object[] { message }, null);
		} else {
			setContents(new Object[] { message }, new Object[] { button });
		}
	}

	/**
	 * panels can contain String or instance of Component. navigations are button
	 * labels.
	 * 
	 * @param panels
	 * @param navigations
	 */
	public void setContents(Object[] panels,Object[] navigations) {

		this.panels = panels;
		this.navigations = navigations;

		// Cleared first so a later setContents replaces the contents rather than appending.
		mainPanel.removeAll();
		addContents(panels);

		lowerPanel.removeAll();
		if (navigations != null) {
			Separator sep;
			lowerPanel.add(sep = new Separator(), BorderLayout.NORTH);

			JPanel buttonBar = makeButtonBar(navigations);
			lowerPanel.add(buttonBar);
		}

		// showUp centers using this packed size, so contents must be set before open.
		pack();
	}

	void addContents(Object[] contents) {
		// Entries before a bad one are already added when IllegalArgumentException is thrown.
		for (int i = 0; i < contents.length; i++) {
			Object content = contents[i];
			if (content instanceof String) {
				content = new JLabel((String) content);
			}
			if (!(content instanceof Component)) {
				throw new IllegalArgumentException("Bad content:" + content);
			}
			mainPanel.add((Component) content);
		}
	}

	JPanel makeButtonBar(Object[] navigations) {

		int n = navigations.length;

		JPanel outerPanel = new JPanel();

		JPanel buttonBar = new JPanel(new GridLayout(1, n, 30, 30));
		for (int i = 0; i < n; i++) {
			// Entries must be Strings. The label doubles as the action command, so getAnswer
			// returns the clicked label.
			String labelString = (String) navigations[i];
			JButton b = new JButton(labelString);
			b.addActionListener(navigationListener);
			b.setActionCommand(labelString);
			buttonBar.add(b);
		}
		outerPanel.add(buttonBar);

		return outerPanel;
	}

	
	void performNavigation(String cmd) {
		// Read by waitForInput on the waiting thread, which returns once this is non-null.
		stateHolder = cmd;
		setVisible(false);
	}

	
	Object waitSync = new Object();

	/** set by close so that waitForInput stops polling */
	volatile boolean closed;

	/**
	 * Opens the dialog modaly and waits for user input. There is no timeout.
	 */
	public void open() {
		// open blocks its caller while clicks arrive on the event dispatch thread, so calling it
		// from that thread with no timeout never returns. Any value of 0 or less also means no
		// timeout.
		open(-1);
	}

	/**
	 * Opens the dialog modaly and waits for user input. You can set the timeout in milli
	 * seconds. The timeout vlaue of -1 means no timeout.
	 * 
	 * @param milliSecs
	 */
	public void open(int milliSecs) {

		// Clear old input
		stateHolder = null;
		closed = false;
		
		// Ititialize
		showUp();

		// Enter into async-dialog
		waitForInput(milliSecs);
	}

	public void close() {
		closed = true;
		setVisible(false);
		dispose(); // cleanup resource
	}
	
	public void showUp() {
		// Get Screen Size
		Dimension scrsz = Toolkit.getDefaultToolkit( ).getScreenSize( );
		// Get SIze of this Dialog
		Dimension sz = getSize( );
		// sets location of this object to the center of screen
		setLocation(scrsz.width/2-sz.width/2, scrsz.height/2-sz.height/2);
		
		setVisible(true);
		try {// short delay after setVisible(true) before waiting for input
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
	}	
	void waitForInput(int milliSecs) {

		int elaps = 0; // Count elapsed milli seconds for timeout.
		while (true) {
			try {
				// Polls every 100 ms and counts only sleep time: a 250 ms timeout returns after
				// the third poll, at about 300 ms.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (stateHolder != null || closed) { // Value is set by performNavigation() when user click a navigation button, or close() is called.
				return; // User has clicked one of navigation buttons.
			}

			// Is it time out ?
			elaps += 100;
			if (milliSecs > 0) {
				if (elaps > milliSecs) {
					// On timeout the window stays visible and getAnswer returns null.
					return; // No input has come within timeout (milliSecs).
				}
			}
		}
	}

	public boolean isCancel() {
		String ans = getAnswer();
		if (ans != null) {
			ans = ans.toUpperCase();
			// The answer is upper-cased but the resource string is not. Only a resource value
			// without lower-case letters can match, and it matches as a prefix.
			if (ans.startsWith(GuiI18n.getString("CANCEL"))) {
				return true;
			}
		}

		return false;
	}

	public boolean isBack() {
		String ans = getAnswer();
		if (ans != null) {
			ans = ans.toUpperCase();
			if (ans.startsWith(GuiI18n.getString("BACK"))) {
				return true;
			}
		}

		return false;
	}
	
	public String getAnswer() {
		return (String)stateHolder;
	}
	
	/**
	 * Returns null for Component entries. i must lie within the array given to setContents.
	 */
	public String getTextAt(int i) {
		Object o = panels[i];
		if (o instanceof String) {
			return (String)o;
		}

		return null;
	}
	
}
