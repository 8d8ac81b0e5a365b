/*
 * Draws a vertical bar of div equal bands, from low at the bottom to high at the top, with both
 * limits printed as labels. Location fixes the bar rectangle as fractions of the canvas size.
 * SetRange must be called before paint, because it creates the color mapper and the band height.
 */
package brivolor.contour;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class ColorbarCanvas extends Canvas{
	
	ValueToColor mycolor;
	
	int height,width;
	
	int ipitch;
	
	int div;
	double high,low;
	double value;	
	double pitch;
	
	Color ColorOfValue;
	
	int x1, x2, y1, y2;
	
			
	int canx, cany;
	
	public ColorbarCanvas(int canx, int cany){
		super();
		this.canx = canx;
		this.cany = cany;
		resize(this.canx, this.cany);
		Location( 0.1, 0.9, 0.2, 0.8);
	}
	
	public void Location(double X1, double X2, double Y1, double Y2){
		// The defaults on a 50 by 100 canvas give x 5..45 and y 20..80, so the bar is 40 wide and
		// 60 high.
		x1 = (int)(canx*X1);
		x2 = (int)(canx*X2);
		y1 = (int)(cany*Y1);
		y2 = (int)(cany*Y2);
		height = y2 - y1;
		width = x2 - x1;
	}
	
	public void SetRange(double low, double high, int div){
		ColorOfValue = new Color(0, 50, 200);
		this.high = high;
		this.low = low;
		this.div = div;
		mycolor = new ValueToColor(this.low , this.high, this.div);
		// Band height uses integer division. For example, a height of 60 with div 20 gives 3
		// pixels per band, and any remainder stays empty at the top.
		ipitch = height / div;
		pitch = 1.0 * ((high - low) / (double)div);
		if(ipitch == 0){
			System.out.println("ColorBar Length is too short!!");
		}
	}
	
	public void Draw(){
		repaint();
	}
	
	public void paint(Graphics g){
		
		
		double value = low;
		int top = 0;
		for(int i = 0; i < div; i++){
			g.setColor(this.mycolor.GetColor(value));
			g.fillRect(x1, (y2 - (i+1)*ipitch), width, ipitch);
			value = value + pitch;
			top = y2 - (i+1)*ipitch;
		}
		
		
		Font font = new Font("TimesRoman",Font.BOLD, 12);
		FontMetrics fm;
	    fm = getFontMetrics(font);
		int hh = fm.getAscent() + fm.getDescent();
		g.setColor(ColorOfValue);
		float hhf = (float)high;
		float llf = (float)low;
		// The high label sits just above the top band edge, which is tracked in top. The low label
		// goes one text line below the bar.
		g.drawString( Float.toString(hhf),x1,top-fm.getDescent() );
		g.drawString( Float.toString(llf),x1,y2+hh );
		
	}
	
	public static void main(String argv[]){
	}

}
