/*
 * Computes the mean, removes it, and gives auto- and cross-correlation estimates for up to 40002
 * samples. All data arrays, n and measvalue are static, so constructing another instance
 * overwrites the data of every earlier one. Each constructor only copies samples. The calculations
 * run when meas, mremove, selffunction or otherfunction is called.
 */
package brivolor.calc;

import java.awt.Frame;

public class Toukei
{
  /**
   * Because of this fixed capacity, n must stay at or below 40002, and the lag h at or below
   * 40001.
   */
  public static float[] x=new float[40002];
  public static float[] y=new float[40002];
  public static float[] selfunc=new float[40002];
  public static int n;
  public static double measvalue;
  public Frame input;

  public Toukei(float xx[])
  {
    n=xx.length;
    for(int i=0;i<n;i++) {
      x[i]=xx[i];
    }
  }

  public Toukei(float xx[],int nn)
  {
    n=nn;
    for(int i=0;i<n;i++) {
      x[i]=xx[i];
    }
  }

  /**
   * Reads row no as x and row no+1 as y, which is the input otherfunction needs.
   */
  public Toukei(float xx[][],int nn,int no)
  {
    n=nn;
    for(int i=0;i<n;i++) {
      x[i]=xx[no][i];
      y[i]=xx[no+1][i];
    }
  }

  public void meas()  // Average
  {
    float totalx = 0;int i;
    for(i=0;i<n;i++) {
      totalx += x[i];
    }
    // The sum is accumulated in float and divided by n, so with n=0 the result is NaN.
    measvalue=totalx/n;
  }

  /**
   * This changes x in place, so a later meas reads zero-mean data.
   */
  public void mremove() // Average Remove
  {
    float totalx = 0;int i;
    for(i=0;i<n;i++) {
      totalx += x[i];
    }
    measvalue=totalx/n;
    for(i=0;i<n;i++)
      x[i]=(float)(x[i] - measvalue);
  }

  // autocorrelation of x for lags 0..h
  public void selffunction(int h)
  {
    float totalx=0;
    for(int i=0;i<n;i++) {
      totalx+=x[i];
    }
    measvalue=totalx/n;
    for(int i=0;i<n;i++) {
      x[i]=(float)(x[i]-measvalue);
    }
    for(int l=0;l<=h;l++) {
      double self=0;
      for(int i=0;i<n-l;i++) {
        self+=x[i+l]*x[i];
      }
      // Each lag is averaged over its own n-l products. With n=200, lag 105 averages 95 products.
      // h must stay below n, or n-l becomes zero.
      selfunc[l]=(float)(self/(n-l));
    }
  }

  // cross-correlation of x and y for lags 0..h
  public void otherfunction(int h)
  {
    float totalx=0;float totaly=0;int i;
    for(i=0;i<n;i++) {
      totalx+=x[i];
      totaly+=y[i];
    }
    double measvaluex=totalx/n;
    double measvaluey=totaly/n;
    for(i=0;i<n;i++) {
      x[i]=(float)(x[i]-measvaluex);
      y[i]=(float)(y[i]-measvaluey);
    }
    for(int l=0;l<=h;l++) {
      double self=0;
      for(i=0;i<n-l;i++) {
        self+=y[i+l]*x[i];
      }
      // The cross-correlation results also go into selfunc and overwrite any earlier
      // autocorrelation. Both x and y are left with their means removed.
      selfunc[l]=(float)(self/(n-l));
    }
  }

  public static void main(String[] argv)
  {
    float[] xx=new float[200];
    int i;
    for(i=0;i<200;i++)
      xx[i]=(float)Math.sin(6.283185307*(i)*0.01);
    Toukei myTest=new Toukei(xx);
    myTest.meas();
    System.out.println("heikin "+measvalue);
    myTest.mremove();
    for(i=0;i<3;i++) System.out.println("mremove"+x[i]);
    myTest.selffunction(105);
    for(i=0;i<=105;i++) System.out.println("selffunction "+i+"---"+selfunc[i]);
  }
}
