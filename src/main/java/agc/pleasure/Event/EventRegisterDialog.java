/*
 * A modal dialog that records a new event comment with a chosen colour. It appends one line to the
 * file named by the parent editor's eventRegisterFile and then asks the parent to rebuild its
 * shortcut menu from that file. The colour is kept only as the colour button's background, which
 * the colour chooser updates and the save step reads. Save and Cancel both clear the text and hide
 * the dialog, so the same instance can be shown again.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import brivolor.File.WriteStringToFile;

public class EventRegisterDialog extends JDialog{
    public JTextArea comment=new JTextArea();
    JButton save=new JButton(PropertyList.add);
    JButton cancel=new JButton(PropertyList.cancelButtonTitle);
    JButton colorButton=new JButton(PropertyList.colorString);
    public AbstractEventEditor parent;
    public EventRegisterDialog(AbstractEventEditor parent){
	// Modal dialog owned by a fresh, never-shown JFrame with an empty title.
	super(new JFrame(),"",true);
	this.parent=parent;
	JScrollPane scroll=new JScrollPane(comment);
	save.setMargin(new Insets(5,5,5,5));
	cancel.setMargin(new Insets(5,5,5,5));
	colorButton.setMargin(new Insets(5,5,5,5));

	// With a null layout, each component below is placed by its explicit setBounds within the 250
	// by 150 window.
	getContentPane().setLayout(null);
	this.setSize(250,150);
	getContentPane().add(scroll);
	scroll.setBounds(20,20,150,50);
	getContentPane().add(colorButton);
	// These zero insets replace the 5-pixel margins set just above.
	colorButton.setMargin(new Insets(0,0,0,0));
	colorButton.setBounds(180,30,50,25);
	getContentPane().add(save);
	save.setMargin(new Insets(0,0,0,0));
	save.setBounds(40,80,60,25);
	getContentPane().add(cancel);
	cancel.setMargin(new Insets(0,0,0,0));
	cancel.setBounds(120,80,70,25);
	ActionEvent buttonaction=new ActionEvent();
	save.addActionListener(buttonaction);
	colorButton.addActionListener(buttonaction);
	cancel.addActionListener(buttonaction);
	colorButton.setBackground(PropertyList.defaultEventColor);
    }
    JColorChooser dialog=new JColorChooser();

	class ActionEvent implements ActionListener {
	    /**
	     * One writer is reused by every save through this listener; each save opens and closes it
	     * again.
	     */
	    WriteStringToFile wstf=new WriteStringToFile();
	    public void actionPerformed(java.awt.event.ActionEvent e){
		Object obj=e.getSource();
		if(obj==colorButton){
		    System.out.println("Color");
		    // showDialog returns null when the user cancels, so the button keeps its previous
		    // colour.
		    Color color=JColorChooser.showDialog(EventRegisterDialog.this,"Color",colorButton.getBackground());
		    if(color!=null){
			colorButton.setBackground(color);
			System.out.println(color);
		    }

		}
		if (obj==save){
		    // An existing file is opened for appending, and a new file is created otherwise.
		    if((new File(parent.eventRegisterFile)).exists()== true){
			wstf.OpenFile(parent.eventRegisterFile,true);
		    }else{
			wstf.OpenFile(parent.eventRegisterFile);
		    }
		    String str=comment.getText();
		    // Real line breaks are replaced with the two characters backslash-n so the comment
		    // fits on one line. StringTokenizer skips empty lines, so "a\n\nb" is stored as
		    // "a\\nb".
		    StringTokenizer st=new StringTokenizer(str,"\n");
		    if(st.hasMoreTokens()){
			str=st.nextToken();
		    }
		    while(st.hasMoreTokens()){
			str+="\\n"+st.nextToken();
		    }
		    // Writes one line: comment, red, green, blue, separated by commas.
		    wstf.add(str+","
			     +colorButton.getBackground().getRed()+","
			     +colorButton.getBackground().getGreen()+","
			     +colorButton.getBackground().getBlue());
		    wstf.close();
		    // Runs after close, so the menu is built from the file including the new line.
		    parent.makeShortCutMenu(parent.eventRegisterFile);
		    
		    comment.setText("");
		    setVisible(false);
		}
		if (obj==cancel){
		    System.out.println("cancel");
		    comment.setText("");
		    setVisible(false);
		}
	    }
	}
}
