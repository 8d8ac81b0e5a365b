/*
 * Fits a polynomial of degree jisuu to the points (x, y) by least squares. It builds the normal
 * equations from power sums of x and solves them by Gauss–Jordan elimination. The coefficients
 * come back lowest power first. The fields are working storage that each call reallocates.
 */
package brivolor.calc;

import java.awt.Toolkit;

public class SaishouJijou
{
  int n=0;
  float s[],t[];
  float a[][];

  public float[] setData(float x[],float y[],int jisuu)
  {
    return getAnswer(x,y,jisuu);
  }

  public float[] getAnswer(float x[],float y[],int jisuu)
  {
    float answer[]={};
    // If the x and y lengths differ, the method sounds a beep and returns an empty array, without
    // fitting.
    if(x.length!=y.length){
      Toolkit.getDefaultToolkit().beep();
      return answer;
    }
    else
      n = x.length;
    a = new float[jisuu+1][jisuu+2];
    s = new float[2*jisuu+1];
    t = new float[jisuu + 1];
    for(int i=0;i<2*jisuu+1;i++)
      s[i] = 0.0f;
    for(int i=0;i<jisuu+1;i++)
      t[i] = 0.0f;
    for(int i=0;i<n;i++) {
      for(int j=0;j<2*jisuu+1;j++)
        s[j] = s[j] + (float)Math.pow(x[i]*1.0,j*1.0);
      for(int j=0;j<jisuu+1;j++)
        t[j] = t[j] + (float)( Math.pow(x[i]*1.0,j*1.0)*y[i] );
    }
    for(int i=0;i<jisuu+1;i++) {
      for(int j=0;j<jisuu+1;j++)
        a[i][j] = s[i+j];
      a[i][jisuu+1] = t[i];
    }
    // Gauss-Jordan elimination of the normal equations
    for(int k=0;k<jisuu+1;k++) {
      // No rows are swapped, so a zero diagonal pivot produces Infinity or NaN in float
      // arithmetic.
      float p = a[k][k];
      for(int j=k;j<=jisuu+1;j++)
        a[k][j]=a[k][j]/p;
      for(int i=0;i<=jisuu;i++)
        if(i!=k) {
          float d = a[i][k];
          for(int j=k;j<=jisuu+1;j++)
            a[i][j] = a[i][j]-d*a[k][j];
        }
    }
    //************Answer  y=answer[0] + answer[1]*x + answer[2]*x^2 + ...
    answer=new float[jisuu+1];
    for ( int k=0;k<=jisuu;k++) {
      answer[k] = a[k][jisuu+1];
    }
    return answer;
  }

  public static void main(String[] argv)
  {
    float[] x={(-3),(-2),(-1),0,1,2,3};
    float[] y={5,-2,-3,-1,1,4,5};

    SaishouJijou mytest=new SaishouJijou();
    // Fitting degree 5 to 7 points gives 6 coefficients.
    float answer[]=mytest.setData(x,y,5);
    for(int k=0;k<answer.length;k++)
      System.out.println("a"+k+"="+answer[k]);
  }
}
