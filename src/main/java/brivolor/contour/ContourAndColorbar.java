/*
 * A frame that puts the field canvas in the center and the color bar on the right, with a title
 * field above and buttons below. It holds the range, the geometry and a copy of the values, and
 * Draw pushes them into both canvases. The SetRange button calls OpenSetWindow on myRange with the
 * current range, and ReDraw takes new limits back from it.
 */
package brivolor.contour;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;

public class ContourAndColorbar extends Frame
{
	Contour2dFDMCanvas contourCanvas;
	ColorbarCanvas colorbarCanvas;
	SetContourRange myRange = new SetContourRange();
	
	Panel p = new Panel();
	
	int nbar = 1;
	
	int    div ;
	double lowv;
	double higv;
	int    contourwid,barwid,hig,nx,ny;

	double[][] t;
	
	Panel btnPanel = new Panel();
	
	TextField titleText = new TextField();
	
	Button setRangeButton = new Button("SetRange");
	Button redrawButton = new Button("ReDraw");
	Button quitButton = new Button("Quit");
	
	Color bcolor = new Color(0,200,150);

	public ContourAndColorbar(int contourwidth,int barwidth,int height)
	{
		super();
		contourCanvas = new Contour2dFDMCanvas(contourwidth,height);
		colorbarCanvas = new ColorbarCanvas(barwidth,height);
		p.setLayout(new BorderLayout());
		contourwid = contourwidth;
		barwid     = barwidth;
		hig = height;
		
		titleText.setBackground( bcolor );
		p.add("North",titleText);
		showtitleText("The Result of 2D Simulation.");
		
		contourCanvas.setBackground( Color.black );
		p.add("Center",contourCanvas);
		colorbarCanvas.setBackground( bcolor );
		p.add("East",colorbarCanvas);

		btnPanel.setBackground( bcolor );
		btnPanel.setLayout(new FlowLayout());
		btnPanel.add("West",setRangeButton);
		btnPanel.add("Center",redrawButton);
		btnPanel.add("East",quitButton);

		this.setTitle( "Contour Drawer" );
		this.setBackground( Color.black );
		this.setLayout(new BorderLayout());
		this.add("Center",p);
		this.add("South",btnPanel);
		
	}
	
	public void showtitleText(String mesg){
		titleText.setText(mesg);
	}
	
	public void SetRange(double lowv,double higv, int div)
	{
		this.lowv = lowv;
		this.higv = higv;
		this.div = div;
	}

	public void SetGeom(int nx,int ny)
	{
		this.nx = nx;
		this.ny = ny;
	}
	
	public void SetValue(double[][] t)
	{
		// SetGeom must be called first, because the copy is sized from nx and ny.
		this.t = new double[nx+1][ny+1];
		for(int i=0; i < nx+1; i++){
			for(int j=0; j < ny+1; j++){
				this.t[i][j] = t[i][j];
			}
		}		
	}
	
	public void Draw()
	{
		// Range and geometry go in before the values, since the canvas sizes its copy from nx and
		// ny.
		contourCanvas.SetRange(lowv,higv,div);
		contourCanvas.SetGeom(nx,ny);
		contourCanvas.SetValue(t);
		
		contourCanvas.Draw();
		colorbarCanvas.SetRange(lowv,higv,div);
		colorbarCanvas.Draw();
	}

	public boolean action(Event e , Object arg){

		if(e.target instanceof Button){
			if(((String)arg).equals("SetRange")){
				myRange.OpenSetWindow(lowv,higv,div);
			}
			if(((String)arg).equals("ReDraw")){
				// Applies the values held in myRange only when its flag is nonzero. Its newpitch
				// becomes the band count.
				if(myRange.flag != 0){
					lowv = myRange.newMin;
					higv = myRange.newMax;
					div = myRange.newpitch;
					Draw();
				}				
			}
		}
		// Returns true for every event, so none is passed on to a parent.
		return true;
	}

	public static void main(String argv[]){
		// Demo with a single cell whose four corners hold 0, 20, 40 and 60, shown over 0..60 in 20
		// bands.
		int nx = 1;
		int ny = 1;
		double t[][] = new double[nx+1][ny+1];
		t[0][0] = 0.0;
		t[1][0] = 20.0;
		t[0][1] = 40.0f;
		t[1][1] = 60.0f;
		ContourAndColorbar mytest = new ContourAndColorbar(200,50,100);
		mytest.SetRange(0,60f,20);
		mytest.SetGeom(nx,ny);
		mytest.SetValue(t);
		mytest.Draw();
		
		mytest.setSize(300, 200);
		mytest.setVisible(true);
	}
	
}
