/*
 * Shows alarm text in a non-modal warning dialog on its own thread, then polls the option pane
 * until the user answers. When that happens, it unregisters itself from the owning AlarmInfoLoader
 * and resets that loader's header marker. Title, message, location and parent must be set before
 * start(), because the dialog is built from them inside run().
 */
package agc.pleasure.alarm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class AlarmDialog extends Thread {

	public String title;
	public Object message;
	public JOptionPane pane;
	int x,y;
	Frame parentComp;

	AlarmInfoLoader parent;

	final static boolean debug=false;

	/**
	 * Registering here lets the loader find this dialog by title while it is open.
	 */
	public AlarmDialog(AlarmInfoLoader parent){
		this.parent=parent;
		parent.addThread(this);
	}

	public void run(){
		showMessageDialog();
		// wait until the user has closed the dialog
		while(true){
			Object selectedValue = pane.getValue();
			// The pane reports UNINITIALIZED_VALUE until the user presses OK or closes the dialog.
			if(selectedValue==JOptionPane.UNINITIALIZED_VALUE) continue;
			parent.removeThread(this);
			parent.clear();
			break;
		}
	}

	public void setLocation(int x,int y){
		this.x=x;
		this.y=y;
	}

	public Point getLocation(){
		return new Point(x,y);
	}

	public Dimension getSize(){
		return(pane.getSize());
	}

	/**
	 * The cast means a non-null parent must be a Frame; null gets a fresh hidden Frame.
	 */
	public void setParentComponent(Component parentComp){
		if(parentComp!=null)
			this.parentComp=(Frame)parentComp;
		else
			this.parentComp=new Frame();
	}

	public void setMessage(Object message){
		this.message=message;
	}

	public Object getMessage(){
		return message;
	}

	public void setTitle(String title){
		this.title=title;
	}

	public String getTitle(){
		return title;
	}

	public void showMessageDialog(){
		// The pane is kept in a field so run() can poll it and getSize() can read it.
		pane = new JOptionPane(message,JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
		JDialog dialog = pane.createDialog(parentComp,title);
		dialog.setLocation(x,y);
		dialog.setModal(false);
		dialog.show();
		dialog.toFront();
	}

}
