/*
 * Shows a modal dialog that asks for a new group name and passes it to the owning CustomPanel
 * through MakeGroup. Set, Cancel and the close box each clear the field and hide the dialog rather
 * than dispose it, so the same instance can be shown again empty. Set does this only when the
 * field holds text.
 */
package agc.pleasure.gui;

import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MakeGroupNameFrame extends JDialog{
    CustomPanel parent;
    JTextField groupName=new JTextField();
    JPanel buttonP=new JPanel();
    JLabel titleL=null;
    JButton set=null;
    JButton cancel=null;
    
    // constructor
    public MakeGroupNameFrame(CustomPanel parent){
	// The dialog is owned by a fresh hidden JFrame rather than the panel; the bundle is loaded
	// before any label text is looked up.
	super(new JFrame(),"set new group",true);
    GuiI18n.loadResourceBundle();
	setTitle(GuiI18n.getString("set-new-group"));
	titleL=new JLabel(GuiI18n.getString("Please-write-new-group-name"));         
	set=new JButton(GuiI18n.getString("make-group"));
	cancel=new JButton(GuiI18n.getString("Cancel"));
	
	
	this.parent=parent;
	// Three rows with 7-pixel gaps: label, text field, and the panel holding both buttons.
	getContentPane().setLayout(new GridLayout(3,1,7,7));
	getContentPane().add(titleL);
	getContentPane().add(groupName);
	buttonP.setLayout(new FlowLayout());
	buttonP.add(set);
	buttonP.add(cancel);
	getContentPane().add(buttonP);
	ActionEvent myAction=new ActionEvent();
	set.addActionListener(myAction);
	cancel.addActionListener(myAction);
	
	Adapter adapter=new Adapter();
	addWindowListener(adapter);

	pack();
    }
	/**
	 * @param p
	 */
	public void setLocation(Point p){
		// Replaces Component.setLocation(Point): prints the point, then places the dialog through
		// the int version.
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>"+p.x+","+p.y);
		setLocation(p.x,p.y);
	}
    /**
     * Shares its simple name with java.awt.event.ActionEvent, so the event type is written out in
     * full here; one instance serves both buttons.
     */
    class ActionEvent implements ActionListener{
	public void actionPerformed(java.awt.event.ActionEvent event){
	    Object object = event.getSource();
	    if(object == set)setEvent(event);
	    if(object == cancel)cancelEvent(event);
	}
    }
    void setEvent(java.awt.event.ActionEvent event){
	// An empty field only beeps and keeps the dialog open; text made only of spaces is not empty
	// and is passed on.
	if(groupName.getText().equals("")){
	    Toolkit.getDefaultToolkit().beep();
	}else{
	    // The field is cleared after MakeGroup so the next showing starts empty.
	    parent.MakeGroup(groupName.getText());
	    groupName.setText("");
	    setVisible(false);
	}
    }
    
    void cancelEvent(java.awt.event.ActionEvent event){
	groupName.setText("");
	setVisible(false);
    }
    
    
    class Adapter extends WindowAdapter{
	public void windowClosing(WindowEvent evt){
	    groupName.setText("");
	    setVisible(false);
	}
	
	public void windowClosed(WindowEvent evt){
	    groupName.setText("");
	    setVisible(false);
	}
    }
    
}
