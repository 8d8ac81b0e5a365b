/*
 * A modal dialog, owned by an fftResultGraphFrame, that edits the graph's X and Y axis minimum,
 * maximum and division count. Callers can preload the six text fields through setXaxisValue and
 * setYaxisValue. Set parses all six fields, writes them into the parent's graphCanvas, repaints it
 * and disposes the dialog. A field that fails to parse makes Set beep and return with the dialog
 * still open and the canvas unchanged. Cancel disposes the dialog without touching the parent.
 */
package agc.tool.fourieTransfer;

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

//グラフの表示範囲を最大・最小・分割数で指定するダイアログ
public class XYRangeSetJFrame extends JDialog{

	Container pane;
	
	JPanel jpanel =new JPanel();
	/**
	 * The fields start with placeholder text that does not parse as a number, so Set fails until
	 * every field is filled, either through the setters or by hand.
	 */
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
	
	/**
	 * Set writes its results through this reference, so it must not be null.
	 */
	fftResultGraphFrame parent;		//fft結果表示フレーム の変数が入る
	
	public XYRangeSetJFrame(String title,fftResultGraphFrame f){
		// The true flag makes the dialog modal, so setVisible(true) blocks the caller until Set or
		// Cancel disposes it.
		super(f,title,true);
		parent=f;
		pane=getContentPane();
		setDefaultCloseOperation(this.DISPOSE_ON_CLOSE);
		
		// Components fill the 3x4 grid row by row: a header row, then the X row and the Y row,
		// each as label, min, max, division.
		jpanel.setLayout(new java.awt.GridLayout(3,4));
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
		
		btmPanel.setLayout(new java.awt.FlowLayout());
		btmPanel.add(set);
		btmPanel.add(cancel);
		
		// A single listener serves both buttons and tells them apart by the event source.
		java.awt.event.ActionListener myaction=new ActionEvent();
		set.addActionListener(myaction);
		cancel.addActionListener(myaction);
		
		pane.add(jpanel, BorderLayout.CENTER);
		pane.add(btmPanel, BorderLayout.SOUTH);

		setSize(350,150);
	}
	
	//x-axisの数値セット
	public void setXaxisValue(float min, float max, int div){
		xmin.setText(""+min);
		xmax.setText(""+max);
		xdiv.setText(""+div);
	}
	//y-axisの数値セット
	public void setYaxisValue(float min, float max, int div){
		ymin.setText(""+min);
		ymax.setText(""+max);
		ydiv.setText(""+div);
	}
	
	//セットボタンが押された
	//親フレームに軸の最小・最大・分割数をセットし、親フレームを再描画する
	void set_ActionPerformed(java.awt.event.ActionEvent event){
		float Xmax,Xmin,Ymax,Ymin;
		int Xdiv,Ydiv;
		
		// All six values are parsed before anything is assigned, so one bad field leaves the
		// canvas exactly as it was.
		try{
			Xmax=Float.valueOf(xmax.getText()).floatValue();
			Xmin=Float.valueOf(xmin.getText()).floatValue();
			Ymax=Float.valueOf(ymax.getText()).floatValue();
			Ymin=Float.valueOf(ymin.getText()).floatValue();
			Xdiv=Integer.parseInt(xdiv.getText());
			Ydiv=Integer.parseInt(ydiv.getText());
		}catch(NumberFormatException e){
			Toolkit.getDefaultToolkit().beep();
			System.out.println(e.toString());
			return;
		}
		//親フレームのcanvasの値に反映
		parent.graphCanvas.xmindata=Xmin;
		parent.graphCanvas.xmaxdata=Xmax;
		parent.graphCanvas.ymindata=Ymin;
		parent.graphCanvas.ymaxdata=Ymax;
		parent.graphCanvas.xDiv=Xdiv;
		parent.graphCanvas.yDiv=Ydiv;
		//描画
		parent.graphCanvas.repaint();
		//自窓を非表示に
		this.setVisible(false);
		//この窓に使われていたメモリを開放
		this.dispose();
	}
	
	//*************************************************
	//ボタンクリック後のイベント
	//*************************************************
	class ActionEvent implements ActionListener{
		public void actionPerformed(java.awt.event.ActionEvent event){
			// The source is compared by identity against the two button fields.
			Object object=event.getSource();
			//setが押されたら
			if(object==set) set_ActionPerformed(event);
			
			if(object==cancel){
				//自窓を非表示に
				XYRangeSetJFrame.this.setVisible(false);
				//この窓に使われていたメモリを開放
				XYRangeSetJFrame.this.dispose();
			}
		}
	}
}
