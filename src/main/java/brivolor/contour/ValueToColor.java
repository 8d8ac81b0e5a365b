package brivolor.contour;

import java.awt.Color;

public class ValueToColor{

  private double t;
  public Color rangColor[];
  public double lowtmp;
  public double hightmp;
  public int div;
  public int colorpitch;

  public ValueToColor(double lowtmp, double hightmp, int div){

   this.lowtmp = lowtmp;
   this.hightmp = hightmp;
   this.div = div;
   rangColor = new Color[div];

   if(div==2){
     rangColor[div-1] = new Color(255, 0, 0);
     rangColor[0]     = new Color(0, 0, 255);
   }
   if(div==1){
     rangColor[0]     = new Color(255, 0, 0);
   } 
   if(div>=3){
    colorpitch = 1021/div;
    rangColor[div-1] = new Color(255, 0, 0);
    rangColor[0]     = new Color(0, 0, 255);
  
    for(int i=1; i<=div-2; i++){
     int shou  = (colorpitch*(i+1))/255;
     int amari = (colorpitch*(i+1))%255;

     if(shou==3) rangColor[i] = new Color(255, 255-amari, 0);
     if(shou==2) rangColor[i] = new Color(amari, 255, 0);
     if(shou==1) rangColor[i] = new Color(0, 255, 255-amari);
     if(shou==0) rangColor[i] = new Color(0, amari, 255);

    }
  }
 }

  public Color GetColor(double t){
    double b = (t-lowtmp)*1.0;
    double pit = 1.0*((hightmp-lowtmp)/div);

    int ii = (int)(b/pit);
    if(ii<0) ii=0;
    if(ii>(div-1)) ii=div-1;

    return rangColor[ii];
  } 


  public static void main(String argv[]){

   ValueToColor VTC = new ValueToColor(0.0, 100.0, 10);

   for(int i=0; i<10; i++) {
      System.out.println(VTC.GetColor(10.*i) );
      
   }
  }

}
