/*
 * Builds a table of div colors running from blue through cyan, green and yellow to red, then maps
 * a value in the low..high range to one of them. setValueOfColor must run before GetColorOfValue,
 * which reads the range, div and the table that it fills.
 */
package brivolor.contour;

import java.awt.Color;
import java.awt.Frame;

public class Colorbar extends Frame
{
	public float lowtmp;
	public float hightmp;
	
	private float t;
	
	public int div;
	
	public int colorpitch;
	
	public Color[] rangColor; 
	
	public void setValueOfColor(float lowtmp,float hightmp,int div){
		
		this.lowtmp = lowtmp;
		this.hightmp = hightmp;
		this.div = div;
		
		rangColor = new Color[div];
		if(div == 2){
			rangColor[div-1] = new Color(255,0,0);
			rangColor[0] = new Color(0,0,255);
		}
		if(div==1){
			rangColor[0] = new Color(255,0,0);
		}
		if(div >= 3){
			// For three or more colors, the inner entries are spread over four 255-step ramps. For
			// example, div=3 gives a pitch of 340, and i=1 gives 680, so shou is 2 and amari is
			// 170, which yields Color(170,255,0).
			colorpitch = 1021 / div;
			
			rangColor[div-1] = new Color(255,0,0);
			rangColor[0] = new Color(0,0,255);
			System.out.println("0------>"+rangColor[0]);
			
			int shou;
			int amari;
			int i;
			for(i=1;i<=div-2;i++){
				shou = colorpitch*(i+1)/255;
				amari = colorpitch*(i+1)%255;
				if(shou == 3){
					rangColor[i] = new Color(255,255-amari,0);
				}
				if(shou == 2){
					rangColor[i] = new Color(amari,255,0);
				}
				if(shou == 1){
					rangColor[i] = new Color(0,255,255-amari);
				}
				if(shou == 0){
					rangColor[i] = new Color(0,amari,255);
				}
				
				System.out.println(i+"------>"+rangColor[i]);
			}
			System.out.println((div-1)+"------>"+rangColor[div-1]);
		}
	}
	
	public Color GetColorOfValue(float t){
		// Scales the value onto 0..div-1, truncates it, and clamps the result. For example, low 0,
		// high 350, div 7 and t 100 give 1.71, so the index is 1.
		int ii = (int)((t-lowtmp)/(hightmp-lowtmp)*(div-1) );
		if(ii<0) ii=0;
		if(ii>div-1) ii=div-1;
		return rangColor[ii];
	}
}
