/*
 * A frame that paints a grid of nodal values into an offscreen image, blending each cell's corner
 * values bilinearly and mapping the results to colors through a Colorbar; cells marked as walls
 * are painted black. setValueOfDrawer must run before Draw, because it stores the target Graphics,
 * grid, cell size, range and values and builds the image. Draw then fills the image cell by cell
 * and copies it to the stored Graphics at the given point.
 */
package brivolor.contour;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

public class ContourDrawer extends Frame
{
	Graphics g;
	
	int    x0,y0;
	
	int    xgaso,ygaso;
	
	int nx,ny;
	
	int    div;
	float  low,high;
	
	float  meas;
	
	int[][] wallFlag;
	
	Colorbar cc = new Colorbar();
	
	float[][] tg;

	Image offscreenImg;
	Graphics offscreenG;
	
	public void setValueOfDrawer(Graphics g,int nx,int ny,int xgaso,int ygaso,float low,float high,int div,float[][] tg){
		int i,j;
		
		int nwall = 0;

		wallFlag = new int[nx][ny];
		for(i=0;i<nx;i++)
			for(j=0;j<ny;j++)
				wallFlag[i][j] = 0;
				
		
		this.g = g;
		// createImage returns null on a frame that is not yet displayable, which is why main shows
		// the frame first.
		offscreenImg = createImage(nx*xgaso+1, ny*ygaso+1);
		offscreenG = offscreenImg.getGraphics();
		
		x0 = 0;
		y0 = 0;

		this.nx = nx;
		this.ny = ny;
		
		// Nodes 0..nx by 0..ny are copied, and the extra row and column stay zero.
		this.tg = new float[nx+2][ny+2];
		for(i=0;i<=(nx);i++)
			for(j=0;j<=(ny);j++)
				this.tg[i][j] = tg[i][j];

		this.xgaso = xgaso;
		this.ygaso = ygaso;
		
		this.low   = low;
		this.high  = high;
		this.div   = div;
		cc.setValueOfColor(low,high,div);
	}

	public void setValueOfDrawer(Graphics g,int nx,int ny,int xgaso,int ygaso,float low,float high,int div,float[][] tg,int[] wallx1,int[] wallx2,int[] wally1,int[] wally2){
		int h,i,j;
		
		
		int nwall = wallx1.length;

		wallFlag = new int[nx][ny];
		for(i=0;i<nx;i++)
			for(j=0;j<ny;j++)
				wallFlag[i][j] = 0;

		for(i=0;i<nx;i++)
			for(j=0;j<ny;j++)
				for(h=0;h<nwall;h++) 
					if(i >= wallx1[h]-1 && i <= wallx2[h]-1 && j >= wally1[h]-1 && j <= wally2[h]-1){
						wallFlag[i][j] = 1;
					}
		this.g = g;
		offscreenImg = createImage(nx*xgaso+1, ny*ygaso+1);
		offscreenG = offscreenImg.getGraphics();
		
		x0 = 0;
		y0 = 0;

		this.nx = nx;
		this.ny = ny;
		
		this.tg = new float[nx+2][ny+2];
		for(i=0;i<=(nx);i++)
			for(j=0;j<=(ny);j++)
				this.tg[i][j] = tg[i][j];


		this.xgaso = xgaso;
		this.ygaso = ygaso;
		
		this.low   = low;
		this.high  = high;
		this.div   = div;
		cc.setValueOfColor(low,high,div);
	}
	
	/**
	 * Empty, so AWT repaint requests neither clear nor redraw the frame; only Draw paints.
	 */
	public void update(Graphics g){}
	
	public void Draw(int x,int y){
		int i,j;
		int ii,jj;
		double alpha,beta;
		double S1,S2,S3,S4;
		
		// Holds one cell's pixel colors until they are drawn below.
		Color[][] MeshColor = new Color[xgaso+2][ygaso+2];
		Color OldColor = Color.red;
		
		for(j=0;j<ny;j++)
			for(i=0;i<nx;i++){
				int MeshFlag = 0;
				if(wallFlag[i][j]==1){
					for(ii=0;ii<xgaso;ii++)
						for(jj=0;jj<ygaso;jj++)
							MeshColor[ii][jj] = Color.black;
				}else{					
					for(ii=0;ii<xgaso;ii++)
						for(jj=0;jj<ygaso;jj++){
							alpha = (ii+1) /((double)xgaso*1.0);
							beta  = (jj+1) /((double)ygaso*1.0);

							S1 = alpha * beta;
							S2 = alpha * (1.0-beta);
							S3 = (1.0-alpha) * (1.0-beta);
							S4 = (1.0-alpha) * beta;

							meas = (float)(tg[i][j]*S3 + tg[i+1][j]*S2 + tg[i+1][j+1]*S1 + tg[i][j+1]*S4);
							
							Color test = cc.GetColorOfValue(meas);								

							MeshColor[ii][jj] = test;									
							if( ii!=0 && jj!=0){
								if( OldColor != test) MeshFlag = 1;
							}
						}
				}
								
				for(ii=0;ii<xgaso;ii++)
					for(jj=0;jj<ygaso;jj++){
							offscreenG.setColor(MeshColor[ii][jj]);
							// Rows are flipped so that j=0 sits at the bottom of the image.
							offscreenG.drawRect(ii+xgaso*i,ny*ygaso-(jj+ygaso*j)-1,1,1);
					}
			}
		g.drawImage(offscreenImg,x,y,this);
	}
	
	public static void main(String argv[]){
		
		float t[][] = {
			{    0f,    0f}  ,{ 100f, 100f} ,
			{  200f,  200f}   ,{ 300f,  300f},
			{  400f,  400f}
		};
		ContourDrawer myTest = new ContourDrawer();
		myTest.setTitle("Sample Contour");
		myTest.resize(380,150);
		myTest.show();
		Graphics g = myTest.getGraphics();
		int[] wallx1 = {0,0};
		int[] wallx2 = {0,0};
		int[] wally1 = {0,0};
		int[] wally2 = {0,0};
		// Four cells in one row, each 20 by 20 pixels, colored over 0..350 in 7 steps. The
		// five-by-two array supplies nodes 0..4 by 0..1.
		myTest.setValueOfDrawer(g,4,1,20,20,0,350f,7,t); 
		myTest.Draw(20,40);
	}
}
