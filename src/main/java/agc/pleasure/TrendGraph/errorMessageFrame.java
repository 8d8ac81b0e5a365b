/*
 * AWT frame that shows one message label above an Ok button. setMessage swaps in a new label with
 * the current font, packs and shows the frame. Ok or close removes the label and hides the frame
 * so it can be reused. setFontSize only affects the next setMessage.
 */
package agc.pleasure.TrendGraph;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;

public class errorMessageFrame extends Frame{
	
	String str;
	Label label;
	Font fnt = new Font("Helvetica", Font.BOLD, 25);
	
	public errorMessageFrame(){

		super("Error Message Frame");
		setBackground(Color.gray);
		setForeground(Color.white);
		
		Button close = new Button("Ok");
		add("South", close);
		
	}
	
	public void setFontSize(int x){
		fnt = new Font("Helvetica", Font.BOLD, x);
	}
	public void setMessage(String str){
		this.str = str;

		setFont(fnt);
		if (label != null) remove(label);
		label = new Label(str);

		// Each call replaces the previous label, so close or Ok removes the one shown.
		add("North", label);
		
		this.pack();
		this.show();
			
	}
	public void setMessage(String str, int x, int y){
		this.str = str;

		setFont(fnt);
		if (label != null) remove(label);
		label = new Label(str);

		// A Frame's default layout is BorderLayout, so a label added with no constraint goes to
		// the center.
		add(label);
		
		this.pack();

		setLocation(x, y);
		this.show();
		
	}
	public void close(){
		remove(label);
		hide();
	}
	/**
	 * Uses the old AWT event model, in which a Button's action arg is its label. It returns true
	 * for every action, so all of them count as handled.
	 */
	public boolean action(Event evt, Object arg){    
		if (arg.equals("Ok")) {
			remove(label);
			hide();
			return true;
		}
		return true;
	}
	
	public static void main(String args[]){
		errorMessageFrame MF = new errorMessageFrame();
		MF.setMessage("This is a Message Window.");
		
	}
}
