package agc.pleasure.gui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

/**
 * AWT frame laid out by absolute coordinates, using the old handleEvent event model.
 */
public class SystemFrame extends Frame {
	Label label1, label2, label3;
	TextField edit1, edit2;
	Button button1;

	public  SystemFrame() {
		super("SystemFrame window");

	setBackground(Color.lightGray);
			
	  // The next three lines of code prepare the
	  // user interface of your SystemFrame window.

	  setLayout(null);
	  // Creates the native peer so insets() returns the real border sizes used for the sizes and
	  // positions below.
	  addNotify();
	  // A client area of 455 by 209 plus the window borders.
	  resize(insets().left + insets().right  + 455, 
		  insets().top  + insets().bottom + 209);
			
	label1 = new Label("System Property");
	label1.setFont(new Font("Dialog", Font.BOLD, 20));
	add(label1);
	label1.reshape(insets().left, insets().top, 455, 54);
	label2 = new Label("The Directory of Data Saving");
	label2.setFont(new Font("Dialog", Font.PLAIN, 14));
	add(label2);
	label2.reshape(insets().left, insets().top + 54, 166, 40);
	label3 = new Label("The interval of Data Transformation");
	label3.setFont(new Font("Dialog", Font.PLAIN, 14));
	add(label3);
	label3.reshape(insets().left, insets().top + 96, 166, 40);
	edit1 = new TextField(32);
	add(edit1);
	edit1.reshape(insets().left + 166, insets().top + 54, 266, 40);
	
	edit2 = new TextField(32);
	add(edit2);
	edit2.reshape(insets().left + 166, insets().top + 96, 266, 40);
	
	button1 = new Button("Set");
	add(button1);
	button1.reshape(insets().left + 273, insets().top + 138, 154, 30);

	}

synchronized public void show() {
		move(50, 50);
		super.show();
	}

/**
 * WINDOW_DESTROY hides and disposes the frame and returning true marks it handled; other events go
 * to the default handler.
 */
public boolean handleEvent(Event event) {
		switch (event.id) {
		  case Event.WINDOW_DESTROY:
				// if the target is the window, hide and dispose it
					hide();           // hide the SystemFrame window
					dispose();        // tell window to free its resources
					return true;
			default:
				return super.handleEvent(event);
		}
	}

	public static void main(String[] args) {
		new SystemFrame().show();
	}
}
