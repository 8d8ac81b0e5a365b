/*
 * Integrates x'' = a·x + b·x' + f(t), with f fixed to cos(t), using the classic fourth-order
 * Runge–Kutta method. The constructor stores the parameters, allocates n+1 slots and runs
 * Calculator at once. x1 holds x and x2 holds dx/dt at times t0+i·h.
 */
package brivolor.calc;

public class RungeKutta
{
  double a,b,t0,x0,xd0,h;
  int n;
  double x1[],x2[];
  public RungeKutta(double aa,double bb,double t00,
              double x00,double xd00,double hh,int nn)
  {
    a=aa;b=bb;t0=t00;x0=x00;xd0=xd00;h=hh;n=nn;
    x1=new double[n+1];
    x2=new double[n+1];
    Calculator(a,b,t0,x0,xd0,h,n);
  }

  /**
   * This is the forcing term used at each stage. Replacing it changes the equation being solved.
   */
  public double FuncOfT(double tvalue) //f(t)
  {
    double function;
      function=Math.cos(tvalue);
    return function;
  }

  public void Calculator(double a,double b,double t0,double x0,
                         double xd0,double h,int n)
  {
    double time;
    double k11,k12,k21,k22,k31,k32,k41,k42;
    x1[0]=x0;
    x2[0]=xd0;
    time=t0;
    for(int i=0;i<n;i++) {
      // The k?1 values advance the position using velocity x2. The k?2 values advance the velocity
      // using the acceleration a·x1 + b·x2 + f(t).
      k11=h*x2[i];
      k12=h*(a*x1[i]+b*x2[i]+FuncOfT(time));
      k21=h*(x2[i]+0.5*k12);
      k22=h*(a*(x1[i]+0.5*k11)+b*(x2[i]+0.5*k12)+
             FuncOfT(time+0.5*h));
      k31=h*(x2[i]+0.5*k22);
      k32=h*(a*(x1[i]+0.5*k21)+b*(x2[i]+0.5*k22)+
             FuncOfT(time+0.5*h));
      k41=h*(x2[i]+k32);
      k42=h*(a*(x1[i]+k31)+b*(x2[i]+k32)+FuncOfT(time+h));
      // The 1:2:2:1 weighting of the four stages gives fourth-order accuracy per step of size h.
      x1[i+1]=x1[i]+(k11+2*k21+2*k31+k41)/6.0;
      x2[i+1]=x2[i]+(k12+2*k22+2*k32+k42)/6.0;
      time+=h;
    }
  }

  public static void main(String[] args)
  {
    System.out.println("This class calculates difference equation by RungeKuttaMethod");
    System.out.println("d2x/dt2 =a*x+b*dx/dt + func(t) ---> x[0].....x[n*h]");
    System.out.println("usage RungeKutta(a,b,t0,x0,xd0,h,n) and "+
                       "Please Rewrite func method");
    System.out.println();
    System.out.println("h -> delta t   n---> stepNumber");
    System.out.println("x0=x[0] xd0=dx[0]/dt ---> initial number");
    System.out.println("t0=time[0]");
    System.out.println("Answer ---> x1[0...n] : x[0...n*h]");
    System.out.println("Answer ---> x2[0...n] : dx[0...n*h]/dt");
    System.out.println("-----------Example-----------");
    System.out.println("--a=-1;b=0;x0=1;xd0=0;h=0.1--");
    double a,b,t0,x0,xd0,h;
    a=-1.0;b=-0.1;t0=0.0;x0=1.0;xd0=0.0;h=0.1;
    // With n=4001 and h=0.1, the results run from t=0 to t=400.1.
    int n=4001;
    RungeKutta myTest=new RungeKutta(a,b,t0,x0,xd0,h,n);
    for(int j=0;j<n;j++)
      if(j%6==0) System.out.println((float)(j*h) +"   "+myTest.x1[j]);
  }
}
