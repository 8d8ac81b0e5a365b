/*
 * Lays out a fixed-size AWT settings window with a title, two labelled text fields for a data
 * directory and an interval, and a Set button, all placed at absolute coordinates. show moves it
 * to (50, 50) before displaying it, and closing the window hides and disposes it through the
 * handleEvent mechanism.
 */
package agc.pleasure.gui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

public class SystemFrame extends Frame {
	Label systemPropertyLabel, dataDirectoryLabel, transformationIntervalLabel;
	TextField dataDirectoryField, transformationIntervalField;
	Button setButton;

	public  SystemFrame() {
		super("SystemFrame window");

	setBackground(Color.lightGray);
			
	  // The next three lines of code prepare the
	  // user interface of your SystemFrame window.

	  setLayout(null);
	  // addNotify creates the native peer first so insets() returns the real border sizes used in
	  // every position below; before that the insets are zero.
	  addNotify();
	  // The client area is 455 by 209 pixels; the insets are added so the window border does not
	  // eat into it.
	  resize(insets().left + insets().right  + 455, 
		  insets().top  + insets().bottom + 209);
			
	systemPropertyLabel = new Label("System Property");
	systemPropertyLabel.setFont(new Font("Dialog", Font.BOLD, 20));
	add(systemPropertyLabel);
	systemPropertyLabel.reshape(insets().left, insets().top, 455, 54);
	dataDirectoryLabel = new Label("The Directory of Data Saving");
	dataDirectoryLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
	add(dataDirectoryLabel);
	// Rows start 54, 96 and 138 pixels below the top inset, the first two 40 pixels high with a
	// 2-pixel gap between them; the fields start 166 pixels in, right of the labels.
	dataDirectoryLabel.reshape(insets().left, insets().top + 54, 166, 40);
	transformationIntervalLabel = new Label("The interval of Data Transformation");
	transformationIntervalLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
	add(transformationIntervalLabel);
	transformationIntervalLabel.reshape(insets().left, insets().top + 96, 166, 40);
	dataDirectoryField = new TextField(32);
	add(dataDirectoryField);
	dataDirectoryField.reshape(insets().left + 166, insets().top + 54, 266, 40);
	
	transformationIntervalField = new TextField(32);
	add(transformationIntervalField);
	transformationIntervalField.reshape(insets().left + 166, insets().top + 96, 266, 40);
	
	setButton = new Button("Set");
	add(setButton);
	setButton.reshape(insets().left + 273, insets().top + 138, 154, 30);

	}

synchronized public void show() {
		move(50, 50);
		super.show();
	}

public boolean handleEvent(Event event) {
		switch (event.id) {
		  case Event.WINDOW_DESTROY:
				// if the target is the window, hide and dispose it
					hide();           // hide the SystemFrame window
					dispose();        // tell window to free its resources
					// Returning true marks the event as handled so it is not passed on.
					return true;
			default:
				return super.handleEvent(event);
		}
	}

	public static void main(String[] args) {
		new SystemFrame().show();
	}
}
