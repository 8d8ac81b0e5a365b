package agc.pleasure.TrendGraph.fftGraph;

import java.awt.Frame;

/**
 * Performs an in-place radix-2 FFT with x as the real part and y as the imaginary part. It then
 * fills alltitude with the one-sided amplitude spectrum and t with the matching frequency axis.
 */
public class fftCalculator {
    //****************************************************************************************
    //* variaables
    //****************************************************************************************
    public float x[], y[];//x is the real part (input signal) and y is the imaginary part;
    public int n;       //n is size of data, r is the power of 2 given by n=2^r;
    public int nu;
    public int r;
    public int n22;   //n22= n/2 ;
    public static double dt;   //time step resolusion in sec;
    public static double fmin;   //fmin is resolution of frequency;
    public static double fmax;   //fmax is Nyquist frequency;
    public Frame input;

    public float[] alltitude;
    public float t[];
    private float samples[]; // the samples given to setData

    //****************************************************************************************
    //* void setData(float xx[],float dtt, int nn)
    //*
    //* Memo;
    //*  setting original signal xx and dt and size of data is given by n=2^nn.
    //*
    //*
    //****************************************************************************************
    public void setData(float xx[], float dtt,
            int nn) {
        // Only the first 2^nn samples of xx are used, so xx must hold at least that many. For
        // example, nn=5 takes 32 samples.
        n = (int) Math.pow(2.0, nn);
        x = new float[n];
        y = new float[n];
        alltitude = new float[(int) Math.pow(2.0, nn - 1)];
        t = new float[(int) Math.pow(2.0, nn - 1)];
        dt = dtt;
        nu = nn;
        r = nn;
        for (int i = 0; i < n; i++) {
            x[i] = xx[i];
            y[i] = 0.0f;
        }
        samples = x.clone();
        this.calc();
    }

    //****************************************************************************************
    //* mremove()
    //* Memo
    //*  calculate the average value and subtract this average value from the current signal
    //*

    //****************************************************************************************
    public void mremove() {
        float totalx = 0;
        for (int i = 0; i < n; i++) {
            x[i] = samples[i];
            y[i] = 0.0f;
        }
        for (int i = 0; i < n; i++) {
            totalx += x[i];
        }

        // Takes the mean of the samples, then runs calc again on x and y in place.
        double measvalue = totalx / n;
        for (int i = 0; i < n; i++) {
            x[i] = (float) (x[i] - measvalue);
        }
        this.calc();
    }


    //****************************************************************************************
    //* int ibr(int mm)
    //* Memo
    //* ibr returns mm with its lowest nu bits in reversed order
    //*
    //* input
    //* mm ;
    //*
    //* output
    //* g
    //****************************************************************************************
    public int ibr(int mm) {
        // Example with nu=3: mm=6 (binary 110) gives 3 (binary 011).
        int g = 0;
        for (int i1 = 1; i1 <= nu; i1++) {
            int j2 = mm / 2;
            g = 2 * g + (mm - 2 * j2);
            mm = j2;
        }
        return g;
    }

//****************************************************************************************
//* void calc()
//*
//* Memo
//*   x signal, allay[n] ->x[k] ;
//*
//****************************************************************************************

    public void calc() {
        // Example: dt=0.1 and n=32 give fmax=5 and fmin=0.3125. fmin is also the step between
        // entries of t.
        fmax = 1.0 / (2.0 * dt);
        fmin = 1.0 / (1.0 * dt * n);


        // This is 2π/n. Each butterfly turns by p*rad.
        double rad = 6.283185307 / n;
        int l = 1;
        int n2 = n / 2;
        int nu1 = r - 1;
        int k = 0;
        while (l <= r) {

            while (k < n - 1) {
                for (int i = 1; i <= n2; i++) {
                    // At each stage k is paired with k+n2 inside blocks of 2*n2. The twiddle index
                    // is the bit reversal of k shifted right by nu1.
                    int m = (int) (k / Math.pow(2.0, nu1));
                    int p = ibr(m);
                    double t1r = x[k + n2] * Math.cos(p * rad) + y[k + n2] * Math.sin(p * rad);
                    double t1i = y[k + n2] * Math.cos(p * rad) - x[k + n2] * Math.sin(p * rad);
                    x[k + n2] = (float) (x[k] - t1r);
                    y[k + n2] = (float) (y[k] - t1i);
                    x[k] = (float) (x[k] + t1r);
                    y[k] = (float) (y[k] + t1i);
                    k++;
                }
                k = k + n2;
            }
            l++;
            n2 = n2 / 2;
            nu1--;
            k = 0;
        }
        for (k = 0; k <= n - 1; k++)
        {//data swapping
            int i = ibr(k);
            // Swapping only when i>k exchanges each pair once. A second swap would undo the first.
            if (i > k) {
                double t2 = x[k];
                x[k] = x[i];
                x[i] = (float) t2;
                double t3 = y[k];
                y[k] = y[i];
                y[i] = (float) t3;
            }
        }

        //amplitude spectrum and frequency axis
        n22 = n / 2;
        for (int i = 0; i < n22; i++)
        {
            alltitude[i] = x[i] * x[i] + y[i] * y[i];
            alltitude[i]=(float)Math.sqrt(alltitude[i]);
            // Dividing by n/2 turns a bin magnitude into a sine amplitude. Bin 0 is divided by n,
            // so a constant offset c shows as c.
            alltitude[i] = alltitude[i] / (i == 0 ? n : n22);
        }
        for (int j = 0; j < n22; j++) {
            // This equals j*fmin. With dt=0.1 and n=32, t[1]=0.3125.
            t[j] = (float) (j / (n * dt));
        }
    }

    public static void main(String argv[]) {
        float xx[] = new float[300];
        float dt = (float) 0.1;

        int bekijou = 5;
        for (int i = 0; i < 300; i++) {
            xx[i] = (float) Math.sin(6.283185307 * i * dt) + 2;
        }
        fftCalculator myTest = new fftCalculator();
        // bekijou=5 uses only the first 32 of the 300 samples.
        myTest.setData(xx, dt, bekijou);

        for (int i = 0; i < myTest.n / 2; i++) {
            System.out.println(myTest.t[i] + "," + myTest.alltitude[i]);
        }
    }


}
