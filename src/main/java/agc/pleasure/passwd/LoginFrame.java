/*
 * Builds a top-level login window of 400 by 230 pixels with user name and password rows and OK and
 * Cancel buttons, localized through GuiI18n. The constructor enables window events and runs
 * jbInit, which fixes the nesting: a two-row label grid on the west, a matching field grid in the
 * center and buttons to the south. The class has no getters and attaches no action listeners. Code
 * in the package works with the fields and buttons directly.
 */
package agc.pleasure.passwd;

import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginFrame extends JFrame
{
    JPanel contentPane;
    JPanel mainPanel = new JPanel();
    JPanel inputPanel = new JPanel();
    JPanel southPanel = new JPanel();
    JPanel labelPanel = new JPanel()
    {
	// Insets of 55 above and below center the two rows in the 230 pixel window. The sides are
	// 40/20, mirrored by the field panel.
	public Insets getInsets()
	{
	    return (new Insets(55, 40, 55, 20));
	}
    };
    JPanel fieldPanel = new JPanel()
    {
	public Insets getInsets()
	{
	    return (new Insets(55, 20, 55, 40));
	}
    };
    JPanel buttonPanel = new JPanel();
    JLabel passwordLabel = new JLabel();
    JLabel userNameLabel = new JLabel();
    JTextField userNameField = new JTextField();
    JPasswordField passwordField = new JPasswordField();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    FlowLayout buttonPanelLayout = new FlowLayout();
    GridLayout labelPanelLayout = new GridLayout(2,1,0,5);
    GridLayout fieldPanelLayout = new GridLayout(2,1,0,5);
    BorderLayout contentLayout = new BorderLayout();
    BorderLayout mainPanelLayout = new BorderLayout();
    BorderLayout inputPanelLayout = new BorderLayout();
    BorderLayout southPanelLayout = new BorderLayout();

    public LoginFrame()
    {
	// Window events must be enabled here so processWindowEvent is called without a registered
	// listener.
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	try
	{
	    // A failure while building the layout is only printed, so the frame can end up partly
	    // built.
	    jbInit();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    private void jbInit() throws Exception
    {
	// The bundle must be loaded before the getString calls below.
	GuiI18n.loadResourceBundle();
	contentPane = (JPanel) this.getContentPane();
	contentPane.setLayout(contentLayout);
	this.setSize(new Dimension(400, 230));
	mainPanel.setLayout(mainPanelLayout);
	inputPanel.setLayout(inputPanelLayout);
	southPanel.setLayout(southPanelLayout);
	labelPanel.setLayout(labelPanelLayout);
	fieldPanel.setLayout(fieldPanelLayout);
	buttonPanel.setLayout(buttonPanelLayout);
	okButton.setText(GuiI18n.getString("OK"));
	cancelButton.setText(GuiI18n.getString("CANCEL"));
	userNameLabel.setText(GuiI18n.getString("user-name"));
	passwordLabel.setText(GuiI18n.getString("password"));
	mainPanel.setBorder(null);
	inputPanel.setBorder(BorderFactory.createEtchedBorder());
	southPanel.setBorder(null);
	labelPanel.setBorder(null);
	fieldPanel.setBorder(null);
	contentPane.add(mainPanel, BorderLayout.CENTER);
	mainPanel.add(inputPanel, BorderLayout.CENTER);
	inputPanel.add(labelPanel, BorderLayout.WEST);
	labelPanel.add(userNameLabel, null);
	labelPanel.add(passwordLabel, null);
  	inputPanel.add(fieldPanel, BorderLayout.CENTER);
	fieldPanel.add(userNameField, null);
	fieldPanel.add(passwordField, null);
	mainPanel.add(southPanel, BorderLayout.SOUTH);
	southPanel.add(buttonPanel, BorderLayout.CENTER);
	buttonPanel.add(okButton, null);
	buttonPanel.add(cancelButton, null);
	
    }

    protected void processWindowEvent(WindowEvent e)
    {
	super.processWindowEvent(e);
	// The superclass handles the default close operation first; closing then also disposes the
	// frame.
	if(e.getID() == WindowEvent.WINDOW_CLOSING)
	{
	    close();
	}	
    }

    public void close()
    {
	// Disposing after hiding releases the native window; showing the frame again makes it
	// displayable anew.
	setVisible(false);
	dispose();
    }
    
}
