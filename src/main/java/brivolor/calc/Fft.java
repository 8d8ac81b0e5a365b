/*
 * Computes the power spectrum of a sampled real signal with an in-place radix-2 FFT. The
 * constructor copies the first 2^r samples into the real array x and zeroes the imaginary array y,
 * then calls mremove, which subtracts the mean and calls calc. calc runs the butterfly stages,
 * puts the bins back in natural order, and fills pow and t for the first n/2 bins. dt, fmin and
 * fmax are static, so every instance shares them and the latest calc overwrites them.
 */
package brivolor.calc;

import java.awt.Frame;

public class Fft
{
  public float[] x;
  public float[] y;
  public int n;
  public int nu;
  public int r;
  public int n22;
  public static double dt,fmin,fmax;
  public Frame input;
  public float[] pow;
  public float[] t;

  /**
   * x1 must hold at least 2^r samples, and only that many are used. With r=8 and 300 samples, as
   * in main, the last 44 are ignored.
   */
  public Fft(float x1[],float ddt,int r)   //r = 15 for 2^15
  {
    int i;
    n=(int)Math.pow(2,r);
    x=new float[n];
    y=new float[n];
    pow=new float[(int)Math.pow(2,r-1)];
    t=new float[(int)Math.pow(2,r-1)];
    dt=ddt;
    nu=r;
    this.r=r;
    for(i=0;i<n;i++) {
      x[i]=x1[i];
      y[i]=0;
    }
    mremove();
  }

  public void mremove() // Average Remove
  {
    int i;
    float totalx = 0;
    for(i=0;i<n;i++) {
      totalx += x[i];
    }
    double measvalue=totalx/n;
    for(i=0;i<n;i++)
      x[i]=(float)(x[i] - measvalue);
    calc();
  }

  // bit-reversal of mm over nu bits
  public int ibr(int mm)
  {
    int  i1,j2,g=0;
    for (i1=1;i1<=nu;i1++)  {
      j2=mm/2;
      g=2*g+(mm-2*j2);
      mm=j2;
    }
    return g;
  }

  public void calc()
  {
    // fmax is the Nyquist frequency and fmin is the bin spacing. With dt=0.1 and n=256 they are 5
    // and about 0.039.
    fmax=1.0/(2*dt);
    fmin=1.0/(1*dt*n);
    double t1r,t1i,t2,t3,rad;
    int l,k,n2,k2,p,i,j,m;
    rad=6.283185307/n;
    l=1;
    n2 = n/2;
    k2 = r-1;
    k=0;
    while(l<=r) {
      while (k<(n)-1) {
        for(i=1;i<=(n2);i++) {
          // The twiddle exponent is the bit-reversed group index k/2^k2. Each butterfly multiplies
          // the upper element by e^(-i·p·2π/n).
          m=(int)(k/Math.pow(2,k2));
          p=ibr(m);
          t1r=x[k+(n2)]*Math.cos(p*rad)+
              y[k+(n2)]*Math.sin(p*rad);
          t1i=y[k+(n2)]*Math.cos(p*rad)-
              x[k+(n2)]*Math.sin(p*rad);
          x[k+(n2)]=(float)(x[k]-t1r);
          y[k+(n2)]=(float)(y[k]-t1i);
          x[k]=(float)(x[k]+t1r);
          y[k]=(float)(y[k]+t1i);
          k++;
        } k=k+n2;
      } l++;
      n2 = n2/2;
      k2 = k2-1;
      k=0;
    }
    // The stages leave the bins in bit-reversed order. Swapping only when i > k exchanges each
    // pair once.
    for (k=0;k<=n-1;k++) {
      i=ibr(k);
      if (i > k)   {
        t2=x[k];
        x[k]=x[i];
        x[i]=(float)t2;
        t3=y[k];
        y[k]=y[i];
        y[i]=(float)t3;
      }
    }
    n22=n/2;
    for(i=0;i<n22;i++){
      pow[i]=x[i]*x[i]+ y[i]*y[i];
      // Power is dt²·|X|² for bins 0 to n/2-1. t[j]=j/(n·dt) is each bin's frequency, so main's 1
      // Hz sine peaks near j=25 or 26.
      pow[i]=(float)(dt*dt*pow[i]);
    }
    for(j=0;j<n22;j++){
      t[j]=(float)(j/(n*dt));
    }
  }

  public static void main(String[] argv)
  {
    float[] xx=new float[300];
    int i;
    for(i=0;i<300;i++)
      xx[i]=(float)Math.sin(6.283185307*(i)*0.1);
    Fft myTest=new Fft(xx,(float)0.1,8);
    for(i=0;i<myTest.n/2;i++)
      System.out.println(myTest.t[i]+","+myTest.pow[i]);
  }
}
