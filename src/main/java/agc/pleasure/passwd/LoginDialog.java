package agc.pleasure.passwd;

import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginDialog extends JDialog
{
    JPanel contentPane;
    JPanel jPanel01 = new JPanel();
    JPanel jPanel02 = new JPanel();
    JPanel jPanel03 = new JPanel();
    JPanel jPanel04 = new JPanel()
    {
	public Insets getInsets()
	{
	    return (new Insets(55, 40, 55, 20));
	}
    };
    JPanel jPanel05 = new JPanel()
    {
	public Insets getInsets()
	{
	    return (new Insets(55, 20, 55, 40));
	}
    };
    JPanel jPanel06 = new JPanel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel1 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JPasswordField jPasswordField1 = new JPasswordField();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    GridLayout gridLayout1 = new GridLayout(2,1,0,5);
    GridLayout gridLayout2 = new GridLayout(2,1,0,5);
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();

    public LoginDialog()
    {
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	try
	{
	    jbInit();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    public LoginDialog(Dialog owner, boolean modal)
    {
        super(owner, modal);
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	try
	{
	    jbInit();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    public LoginDialog(Frame owner, boolean modal)
    {
	super(owner, modal);
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	try
	{
	    jbInit();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    private void jbInit() throws Exception
    {
	GuiI18n.loadResourceBundle();
	contentPane = (JPanel) this.getContentPane();
	contentPane.setLayout(borderLayout1);
	this.setSize(new Dimension(400, 230));
	jPanel01.setLayout(borderLayout2);
	jPanel02.setLayout(borderLayout3);
	jPanel03.setLayout(borderLayout4);
	jPanel04.setLayout(gridLayout1);
	jPanel05.setLayout(gridLayout2);
	jPanel06.setLayout(flowLayout1);
	jButton1.setText("OK");
	jButton2.setText(GuiI18n.getString("CANCEL"));
	jLabel1.setText(GuiI18n.getString("user-name"));
	jLabel2.setText(GuiI18n.getString("password"));
	jPanel01.setBorder(null);
	jPanel02.setBorder(BorderFactory.createEtchedBorder());
	jPanel03.setBorder(null);
	jPanel04.setBorder(null);
	jPanel05.setBorder(null);
	contentPane.add(jPanel01, BorderLayout.CENTER);
	jPanel01.add(jPanel02, BorderLayout.CENTER);
	jPanel02.add(jPanel04, BorderLayout.WEST);
	jPanel04.add(jLabel1, null);
	jPanel04.add(jLabel2, null);
  	jPanel02.add(jPanel05, BorderLayout.CENTER);
	jPanel05.add(jTextField1, null);
	jPanel05.add(jPasswordField1, null);
	jPanel01.add(jPanel03, BorderLayout.SOUTH);
	jPanel03.add(jPanel06, BorderLayout.CENTER);
	jPanel06.add(jButton1, null);
	jPanel06.add(jButton2, null);
	
    }

    protected void processWindowEvent(WindowEvent e)
    {
	super.processWindowEvent(e);
	if(e.getID() == WindowEvent.WINDOW_CLOSING)
	{
	    close();
	}	
    }

    public void close()
    {
	setVisible(false);
	dispose();
    }

    public String getUsername()
    {
	return jTextField1.getText();
    }

    public String getPassword()
    {
	return (new String(jPasswordField1.getPassword()));
    }

    public void remove()
    {
	jTextField1.setText("");
	jPasswordField1.setText("");
    }
    
}
