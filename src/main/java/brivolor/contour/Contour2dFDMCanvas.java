/*
 * Paints a 2D grid of nodal values as a shaded field, blending each cell's four corner values
 * bilinearly and coloring every pixel through ValueToColor. Callers set the range, then SetGeom,
 * then SetValue, then Draw. paint reads the copied values and a per-cell pixel size that it
 * derives from the current canvas size.
 */
package brivolor.contour;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

public class Contour2dFDMCanvas extends Canvas {
	
	int canx, cany;
	int div;
	int nx, ny;
	
	double lowvalue;
	
	double highvalue;
	
	double[][] t;

	int x1, y1, x2, y2;
	int xgaso, ygaso;
	
	ValueToColor DotColor;
		
	public Contour2dFDMCanvas(int canx, int cany) {
		super();
		this.canx = canx;
		this.cany = cany;
		resize(this.canx, this.cany);
		DefaultLocation( 0.1, 0.9, 0.2, 0.8);
	}
    
	public void DefaultLocation(double X1, double X2, double Y1, double Y2){
		x1 = (int)(X1*canx);
		x2 = (int)(X2*canx);
		y1 = (int)(Y1*cany);
		y2 = (int)(Y2*cany);
	}
    
	public void SetCanvasSize(int canx, int cany) {
		this.canx = canx;
		this.cany = cany;
        
		DefaultLocation( 0.1, 0.9, 0.2, 0.8);
		SetPixel();
	}
    
	public void SetRange(double lowvalue, double highvalue, int div){
		this.lowvalue = lowvalue;
		this.highvalue = highvalue;
		this.div = div;
	}
    
	public void SetGeom(int nx, int ny){
		this.nx = nx;
		this.ny = ny;
		SetPixel();
	}
	
	public void SetPixel(){
		// Pixels per cell come from integer division, so nx and ny must be nonzero. For example,
		// 160 pixels across 4 cells gives 40.
		xgaso = (x2 - x1)/nx;
		ygaso = (y2 - y1)/ny;
	}
	
	public void SetValue(double[][] t){
		// Copies nodes 0..nx by 0..ny, so SetGeom must come first and the source array must be at
		// least that large.
		this.t = new double[nx+1][ny+1];
		for(int i=0; i < nx+1; i++){
			for(int j=0; j < ny+1; j++){
				this.t[i][j] = t[i][j];
			}
		}
	}
		
	public void Draw(){
		repaint();
	}
	
	Image offscreenImg;
	Graphics offscreenG;
	
	public void paint(Graphics g){
		
		int wid = getSize().width;
		int hig = getSize().height;
		// Recomputes the drawing rectangle and cell size from the real size on each paint, so the
		// field follows window resizes.
		SetCanvasSize(wid, hig);
	
		if (offscreenImg != null) offscreenImg.flush();
		offscreenImg = createImage(wid, hig);
		Graphics offG = offscreenImg.getGraphics();
		
		DotColor = new ValueToColor(lowvalue, highvalue, div);
		
		int i,j;
		int ii,jj;
		double alpha,beta;
		double S1,S2,S3,S4;	
		double meas;
	
		for(j = 0; j < ny; j++)
			for(i = 0; i < nx; i++){
				for(ii = 0; ii < xgaso; ii++)
					for(jj = 0; jj < ygaso; jj++){
						{
							// Weights run from 1/xgaso up to 1, so the last pixel of a cell lands
							// exactly on the right-hand node. S1 through S4 always sum to 1.
							alpha = (ii+1) /((double)xgaso*1.0);
							beta = (jj+1) /((double)ygaso*1.0);
							
							S1 = alpha * beta;
							S2 = alpha * (1.0-beta);
							S3 = (1.0-alpha) * (1.0-beta);
							S4 = (1.0-alpha) * beta;
							
							meas = t[i][j]*S3 + t[i+1][j]*S2 + t[i+1][j+1]*S1 + t[i][j+1]*S4;
							offG.setColor(DotColor.GetColor(meas));
							// Rows are flipped so that j=0 is at the bottom: pixel row jj of cell
							// j is drawn at y1+ny*ygaso-(jj+ygaso*j)-1.
							offG.drawRect(x1 + ii + xgaso*i, (y1 + ny*ygaso - (jj + ygaso*j)-1 ), 1,1 );
						}
					}
			}
		
		g.drawImage(offscreenImg,0,0, this);
		offG.dispose();
		
	}
	
	public static void main(String argv[]){
	}
}
