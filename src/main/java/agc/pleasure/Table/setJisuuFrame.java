/*
 * A modal dialog that asks for an integer degree from 0 to 3 and passes it to parent.execute. The
 * constructor lays out the label, the text field and the buttons, then packs and shows the dialog.
 * Because it is modal, the constructor blocks until the dialog closes. Set rejects text that does
 * not parse with a beep, and for out-of-range values it shows a message in the label and beeps
 * while the dialog stays open. A valid value goes to execute, after which the field is cleared and
 * the dialog disposed, and Cancel does the same without calling execute.
 */
package agc.pleasure.Table;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * 次数を設定するためのダイアログボックス
 */
public class setJisuuFrame extends JDialog{
 	Label title=new Label(PropertyList.xyindexSetIndexLabel);
 	TextField jisuu=new TextField();
 	Button set=new Button(PropertyList.xyindexSetButton);
 	Button cancel=new Button(PropertyList.xyindexCancelButton);
 	XYPlotJFrame parent;
 	
 	public setJisuuFrame(XYPlotJFrame parent){
 		super(parent,true);
 		this.parent=parent;
 		this.setBackground(Color.lightGray);
 		
 		// Three rows with 5-pixel gaps hold the prompt, the input field and the button panel.
 		this.getContentPane().setLayout(new GridLayout(3,1,5,5));
 		this.getContentPane().add(title);
 		this.getContentPane().add(jisuu);
 		Panel btnP=new Panel();
 		btnP.setLayout(new FlowLayout());
 		
		btnP.add(set);
		btnP.add(cancel);
		this.getContentPane().add(btnP);
		
 		this.pack();
 		
 		//install Action Listener
		ActionEvent myAction=new ActionEvent();
		// The listeners must be installed before the setVisible call below, because that call does
		// not return while the modal dialog is showing.
		set.addActionListener(myAction);
		cancel.addActionListener(myAction);

 		this.setVisible(true);
 	}
	
	class ActionEvent implements ActionListener{
		public void actionPerformed(java.awt.event.ActionEvent event){
			Object object=event.getSource();
			if(object==set){
				setEvent(event);
			}
			if(object==cancel){
				cancelEvent(event);
			}
		}
	}
	
	//ボタンがクリックされた場合の処理
	void setEvent(java.awt.event.ActionEvent event){
		int k;
		try{
			k=Integer.parseInt(jisuu.getText());
		}catch (NumberFormatException e){
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		// For example, "4" or "-1" is rejected here, while "0" to "3" reaches execute.
		if(k>3 || k<0){
			title.setText("\u6b21\u6570\u306f0\u301c3\u307e\u3067\u3067\u3059\u3002");
			Toolkit.getDefaultToolkit().beep();
		}else{
		 	try{
		 		// The same text is parsed again, so this value always equals k.
		 		parent.execute(Integer.parseInt(jisuu.getText()));
		 		jisuu.setText("");
		 		this.dispose();
		 		this.setVisible(false);
		 	}catch (NumberFormatException e){
		 		Toolkit.getDefaultToolkit().beep();
		 	}
		}
	}
	
	//cancelボタンがクリックされた場合の処理
	void cancelEvent(java.awt.event.ActionEvent event){
 		// Clearing the text means a reused instance starts with an empty field.
 		jisuu.setText("");
 		this.dispose();
 		this.setVisible(false);	
	}
}
