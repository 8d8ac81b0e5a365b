/*
 * Integrates the first-order equation dx/dt = func(t,x) with fourth-order Runge–Kutta. It fills
 * x[0..n] at times t0+i·h as soon as it is constructed.
 */
package brivolor.calc;

import java.io.File;

public class RungeKutta1
{
  double t0,x0,h;
  int n;
  double x[];
  File filename=null;

  public RungeKutta1(double t0,double x0,double hh,int n)
  {
    this.t0=t0;this.x0=x0;
    this.h=hh;this.n=n;
    x=new double[n+1];
    Calculator(t0,x0,h,n);
  }

  /**
   * Only x is used, and the time argument is ignored. The derivative is zero at x=250, so any
   * start value settles toward 250.
   */
  public double func(double tvalue,double xvalue) //f(t,x)
  {
    double function;
    function=10-0.04*xvalue;
    return function;
  }

  public void Calculator(double t0,double x0,double h,int n)
  {
    double k1,k2,k3,k4;
    x[0]=x0;
    // The parameters t0 and x0 act as the running time and state. Each step advances t0 by h and
    // sets x0 to the new point.
    for(int i=0;i<n;i++) {
      k1=h*func(t0,x0);
      k2=h*func(t0+h*0.5,x0+k1*0.5);
      k3=h*func(t0+h*0.5,x0+k2*0.5);
      k4=h*func(t0+h,x0+k3);
      x[i+1]=x[i]+(k1+2*k2+2*k3+k4)/6.0;
      t0+=h;
      x0=x[i+1];
    }
  }

  public static void main(String[] args)
  {
    System.out.println();
    System.out.println("This class calculates difference equation by RungeKuttaMethod");
    System.out.println("dx/dt = func(t,x) ---> x[0].....x[n*h]");
    System.out.println();
    System.out.println("usage RungeKutta(t0,x0,h,n) and Please Rewrite func method");
    System.out.println();
    System.out.println("h -> delta t   n---> stepNumber");
    System.out.println("t0 x0 ---> initial number");
    double t0=0.0,x0=0.0,h=0.1;
    // Starting at x=0 with h=0.1, the first slope is 10, so x[1] is about 0.998.
    int n=3001;
    RungeKutta1 myTest=new RungeKutta1(t0,x0,h,n);
    for(int j=0;j<n;j++)
      System.out.println(j+" "+j*h +"  "+myTest.x[j]);
  }
}
