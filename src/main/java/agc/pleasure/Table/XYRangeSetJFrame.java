/*
 * A modal dialog for editing the X and Y axis ranges and division counts of the plot that an
 * XYPlotJFrame holds in xypc. The caller fills the six text fields through setXaxisValue and
 * setYaxisValue. Pressing Set parses every field and, only if all of them parse, writes the values
 * into the plot and repaints it before closing. Cancel closes without writing anything. Both
 * buttons share one inner listener that dispatches on the event source.
 */
package agc.pleasure.Table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * XYのレンジ設定のためのダイアログボックス
 */
class XYRangeSetJFrame extends JDialog{
	Container pane;
	
	JPanel jpanel=new JPanel();
	JTextField xmin=new JTextField("xmin");
	JTextField xmax=new JTextField("xmax");
	JTextField ymin=new JTextField("ymin");
	JTextField ymax=new JTextField("ymax");
	
	JTextField xdiv=new JTextField("xdiv");
	JTextField ydiv=new JTextField("ydiv");
	
	JLabel Xaxis=new JLabel("X-Axis");
	JLabel Yaxis=new JLabel("Y-Axis");
	JLabel min=new JLabel("Min");
	JLabel max=new JLabel("Max");
	JLabel Division=new JLabel("Division");
	JLabel empty=new JLabel("  ");
	
	JPanel btmPanel=new JPanel();
	JButton set=new JButton("Set");
	JButton cancel=new JButton("cancel");
	XYPlotJFrame parent;
	
	XYRangeSetJFrame(String title,XYPlotJFrame parent){
		// The true flag makes the dialog modal, so the plot window takes no input until this
		// dialog is closed.
		super(parent,title,true);
		this.parent=parent;

		pane=getContentPane();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		
		// A 3 by 4 grid fills left to right and top to bottom, so the add order below gives a
		// header row, then the X row, then the Y row.
		jpanel.setLayout(new GridLayout(3,4));
		jpanel.add(new JLabel(" "));
		jpanel.add(new JLabel("Min"));
		jpanel.add(new JLabel("Max"));
		jpanel.add(new JLabel("Divison"));
		
		jpanel.add(Xaxis);
		jpanel.add(xmin);
		jpanel.add(xmax);
		jpanel.add(xdiv);
		
		jpanel.add(Yaxis);
		jpanel.add(ymin);
		jpanel.add(ymax);
		jpanel.add(ydiv);
		
		btmPanel.setLayout(new FlowLayout());
		btmPanel.add(set);
		btmPanel.add(cancel);
		
		//install Listener
		ActionEvent myaction=new ActionEvent();
		set.addActionListener(myaction);
		cancel.addActionListener(myaction);
		
		//add Components to panel
		pane.add(jpanel,BorderLayout.CENTER);
		pane.add(btmPanel,BorderLayout.SOUTH);
		
				
		// The size is fixed here rather than taken from pack, so long entries are clipped by the
		// field width.
		setSize(350,150);
	}
	/**
	 * Shows the current range as text, e.g. min 0.0f, max 100.0f, div 5 appear as "0.0", "100.0"
	 * and "5", which set_ActionPerformed can parse back unchanged.
	 */
	public void setXaxisValue(float min,float max,int div){
		this.xmin.setText(""+min);
		this.xmax.setText(""+max);
		this.xdiv.setText(""+div);
	}
	public void setYaxisValue(float min,float max,int div){
		this.ymin.setText(""+min);
		this.ymax.setText(""+max);
		this.ydiv.setText(""+div);
	}
	//ActionEvent Listener-Object
	class ActionEvent implements ActionListener{
		/**
		 * Identity comparison with the button fields works because the same listener instance is
		 * registered on both buttons.
		 */
		public void actionPerformed(java.awt.event.ActionEvent event){
			Object object=event.getSource();
			if(object==set){
				set_ActionPerformed(event);
			}
			if(object==cancel){
				setVisible(false);
				dispose();		
			}
		}
	}
	
	//ACTION METHOD
	void set_ActionPerformed(java.awt.event.ActionEvent event){
		float xmax,xmin,ymax,ymin;
		int xdiv,ydiv;
		
		// All six values are parsed before any is stored, so one bad entry leaves the plot
		// completely unchanged.
		try{
			//set X-Axis value
			xmax=Float.valueOf(this.xmax.getText()).floatValue();
			xmin=Float.valueOf(this.xmin.getText()).floatValue();
			ymax=Float.valueOf(this.ymax.getText()).floatValue();
			ymin=Float.valueOf(this.ymin.getText()).floatValue();
			
			xdiv=Integer.parseInt(this.xdiv.getText());
			ydiv=Integer.parseInt(this.ydiv.getText());
	
		}catch(NumberFormatException e){
			//if Text area is null, this case is called.
			Toolkit.getDefaultToolkit().beep();
			// An entry such as "10a" or an empty field ends here, and the dialog stays open so the
			// user can correct it.
			System.out.println(e.toString());
			return ;
		}
		// The plot reads these fields when it repaints, so the repaint call must come after all
		// six assignments.
		this.parent.xypc.xmindata=xmin;
		this.parent.xypc.xmaxdata=xmax;
		this.parent.xypc.ymindata=ymin;
		this.parent.xypc.ymaxdata=ymax;
		this.parent.xypc.xDiv=xdiv;
		this.parent.xypc.yDiv=ydiv;
		this.parent.xypc.repaint();
		
		setVisible(false);
		dispose();
		
	}
}
