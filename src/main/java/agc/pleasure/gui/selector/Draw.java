/*
 * A small AWT drawing panel where a Clear button and two choices set the tool and colour. Mouse
 * press and release record two end points, and paint then draws a line, rectangle or oval between
 * them. The freehand tool instead draws short segments straight to the screen while dragging. New
 * shapes are drawn over what is already shown, because update calls paint without first clearing
 * the background.
 */
package agc.pleasure.gui.selector;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class Draw extends Panel implements MouseListener,
                                           MouseMotionListener,
                                           ActionListener,
                                           ItemListener
{

	Button clrButton;
	Choice toolChoice,colorChoice;
	/**
	 * Press point and release point; mousePressed zeroes the release point until the mouse is
	 * released.
	 */
	int doX,doY,upX,upY;
	int tool = 0;               // default is 'line'
	int color = 0;              // default is 'black'
	/**
	 * Indexed by the colour field, in the same order as the colour choice items.
	 */
	Color[] c={Color.black, Color.red, Color.green, Color.blue};

	Draw() {

		String[] pen={"Line", "Rect", "Oval", "Draw"};
		String[] color={"black", "red", "green", "blue"};

		clrButton = new Button("Clear");
		toolChoice =new Choice();
		colorChoice =new Choice();

		// Both arrays have four entries, so indexes 0 to 3 line up with tool and with c.
		for (int i=0; i<=3; i++) {
			toolChoice.addItem(pen[i]);
			colorChoice.addItem(color[i]);
		}

		add(clrButton);
		add(toolChoice);
		add(new Label("Tools"));
		add(colorChoice);
		add(new Label("Color"));

		addMouseListener(this);
		addMouseMotionListener(this);

		clrButton.addActionListener(this);
		toolChoice.addItemListener(this);
		colorChoice.addItemListener(this);

		setBackground(new Color(255,255,192));
	}

	public void actionPerformed(ActionEvent e) {
		// Clears the screen directly rather than through repaint, so no shape is redrawn
		// afterwards.
		Graphics g = getGraphics();
		if (e.getSource()==clrButton)
			g.clearRect(0, 0,getSize().width,getSize().height);
	}

	public void itemStateChanged(ItemEvent e) {

		if (e.getSource()==toolChoice)
			tool = toolChoice.getSelectedIndex();
		else if (e.getSource()==colorChoice)
			color = colorChoice.getSelectedIndex();

	}

	public void mousePressed(MouseEvent e) {
		doX = e.getX();
		doY = e.getY();
		upX = 0;
		upY = 0;
	}

	public void mouseReleased(MouseEvent e) {
		upX = e.getX();
		upY = e.getY();
		repaint();
	}

	public void mouseClicked(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mouseMoved(MouseEvent e) {
	}
	public void mouseDragged(MouseEvent e) {
		Graphics g = getGraphics();

		// Tool 3 is freehand: each drag event draws from the last point and then moves the start
		// point forward, which is why paint's switch has no case for it.
		if (tool == 3) {
		 g.setColor(c[color]);
		 g.drawLine(doX,doY,e.getX(),e.getY());
		 doX = e.getX();
		 doY = e.getY();
		}
		g.dispose();

	}
	/**
	 * Skipping the default background clear keeps earlier shapes on screen.
	 */
	public void update(Graphics g) {
		paint(g);
	}
	public void paint(Graphics g){

		// Using the minimum corner and absolute sizes makes rectangles and ovals work for drags in
		// any direction: press at (50,40) and release at (10,20) give x=10, y=20, width 40, height
		// 20.
		int x =Math.min(doX,upX);
		int y =Math.min(doY,upY);

		g.setColor(c[color]);

		switch (tool) {
			case 0:  g.drawLine(doX,doY,upX,upY); //  'Line'
				 break;
			case 1:  g.drawRect(x,y,Math.abs(upX-doX),Math.abs(upY-doY));
				 break;
			case 2:  g.drawOval(x,y,Math.abs(upX-doX),Math.abs(upY-doY));
		}

	}

	public static void main(String[] args) {

		JFrame jf = new JFrame();

		jf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent windowevent) {
				System.exit(0);
			}
		});


 		Dimension  scrsz = Toolkit.getDefaultToolkit().getScreenSize();
 		// Centres a window one third of the screen size: a 1920-wide screen gives width 640 and x
 		// = 960 - 320 = 640.
 		jf.setBounds(scrsz.width/ 2 - (scrsz.width/3*1/2),scrsz.height/ 2 -
 		(scrsz.height/3*1/2), scrsz.width/3 , scrsz.height/3);

		Draw d = new Draw();
		jf.getContentPane().add(d);
		jf.setVisible(true);

	}

}
