/*
 * Runs an in-place radix-2 FFT on 2^r real samples (with the imaginary parts zero) and produces an
 * amplitude spectrum in alltitude and a frequency axis in t. setData copies the first 2^r inputs
 * into x, keeps them in samples and runs calc. mremove restores x from that copy, subtracts the
 * mean and reruns calc, so it depends on setData having run first. calc overwrites x and y with
 * the spectrum, and dt, fmin and fmax are static, so they are shared by every instance.
 */
package agc.tool.fourieTransfer;

import java.awt.Frame;

//複素離散フーリエ変換
public class fftCalculator {

	public float[] x,y;
	public int n,nu,r,n22;
	public static double dt,fmin,fmax;
	public Frame input;	// fftのオブジェクトを生成した元のフレーム

	//x	実部 / y	虚部
	//alltitude 計算の結果求まった各々の周波数の振幅を格納し、返す配列
	//t			周波数軸
	public float[] alltitude,t;
	private float[] samples;	// setData で渡された元の時系列

	/*****************************************************************************
     * setData()
     * 計算の準備、および実行
     ****************************************************************************/

	public void setData(float[] xx,float dt,int r)
	{
		// xx must hold at least n = 2^r values, and only the first n are used.
		n =(int)Math.pow(2.0, (double)r);
		x = new float[n]; y = new float[n];
		alltitude = new float[(int)Math.pow(2.0,(double)(r-1))];
		t = new float[(int)Math.pow(2.0,(double)(r-1))];

		this.dt = dt; nu = r;
		this.r=r;

		for (int i = 0; i < n; i++) {
			x[i] = xx[i]; y[i] = 0.0f;
		}
		// The copy is needed because calc replaces x with spectrum values.
		samples = x.clone();
		calc();
	}

	/*****************************************************************************
	 * mremove
	 * x 配列の平均値を計算して平均値を除去する
	 ****************************************************************************/
	public void mremove()
	{
		float totalx = 0.0f;
		for (int i = 0; i < n; i++) {
			// The mean is taken from the original samples, not from the spectrum now held in x.
			x[i] = samples[i]; y[i] = 0.0f;
		}
		for (int i = 0; i < n; i++) {
			totalx += x[i];
		}
		double measvalue = totalx/n;
		for (int i = 0; i < n; i++) {
			x[i] = (float)(x[i] - measvalue);
		}
		calc();
	}
	/*****************************************************************************
     * ibr
     * ビット反転したインデックスを返す
     ****************************************************************************/
	private int ibr(int mm)
	{
		// Reverses the low nu bits of mm. For example, with nu=3, 6 (110) becomes 3 (011).
		int g = 0;
		int mm2;
		for (int step = 1; step <= nu; step++) {
			mm2 = mm/2;
			g = 2*g + (mm-2*mm2);
			mm = mm2;
		}
		return g;
	}

	/*****************************************************************************
	 * calc
	 * x[],y[] でそれぞれ実部・虚部を渡す。
	 * その他のパラメータは setData で設定。
	 ****************************************************************************/
	public void calc()
	{
		fmax = 1.0/(2.0*dt);
		fmin = 1.0/(n*dt);
		// rad is 2π/n, and each twiddle angle is rad times a bit-reversed exponent.
		double rad = 6.283185307/n, t1r, t1i;
		int l = 1, k, p, m;
		int n2, nu1;
		int i;
		n2 = n/2;
		nu1 = r-1;
		k=0;
		//FFT
		while (l <= r)
		{
			// Each pass pairs element k with k+n2 across blocks of 2·n2, handling n2 pairs and
			// then skipping the upper half of the block.
			while (k < n-1)
			{
				for (i = 1; i <= n2; i++)
				{
					// The twiddle exponent is the bit-reversed value of k shifted right by nu1.
					m = (int) (k/Math.pow(2.0, nu1));
					p = ibr(m);

					t1r =  x[k+n2] * Math.cos( rad * p ) + y[k+n2] * Math.sin( rad * p );
					t1i =  y[k+n2] * Math.cos( rad * p ) - x[k+n2] * Math.sin( rad * p );

					x[k+n2] =  (float) (x[k] - t1r); y[k+n2] = (float) (y[k] - t1i);
					x[k] = (float) (x[k] + t1r); y[k] = (float) (y[k] + t1i);
					k = k + 1;
				}
				k += n2;
			}
			// Between passes k restarts at 0, the butterfly span n2 halves and the shift nu1 drops
			// by one.
			k=0;
			l = l + 1; n2 = n2/2; nu1 = nu1-1;
		}

		//ビット反転
		for (k = 0; k <= n-1; k++)
		{
			i = ibr(k);
			// The i>k test makes each index pair swap only once.
			if (i > k)
			{
				double tmpX = x[k];
				x[k] = x[i];
				x[i] = (float)tmpX;
				double tmpY = y[k];
				y[k] = y[i];
				y[i] = (float)tmpY;
			}
		}

		n22 = n/2;
		for (i = 0; i < n22; i++)
		{
			alltitude[i] = x[i]*x[i] + y[i]*y[i];
			alltitude[i] = (float)Math.sqrt(alltitude[i]);
			// Dividing by n/2 gives single-sided amplitude, so a sine of amplitude 1 on a bin
			// reads about 1. Bin 0 is divided by n, so a constant offset c reads c.
			alltitude[i] = alltitude[i] / (i == 0 ? n : n22); // 振幅補正 
		}

		for (int j = 0; j < n22; j++)
			t[j] = (float) (j / (n * dt));
	}
	
	public static void main(String argv[])
	{
		// Only the first 2^5 = 32 of the 300 samples reach the transform. At dt 0.1 that gives
		// bins 0.3125 Hz apart, so the 1 Hz sine falls between bins 3 and 4, and the offset of 2
		// shows near bin 0.
		float xx[] = new float[300];
		//サンプリング周期
		float dt=(float)0.1;
		//データ長
		int bekijou = 5; // データ長は 2^bekijou
		
		//データを作る。1Hzのsin波
		for(int i=0;i<300;i++) xx[i] = (float)Math.sin(6.283185307*i*dt)+2;
		
		fftCalculator myTest = new fftCalculator();
		myTest.setData(xx, dt, bekijou);
		//結果を得る
		for(int i=0;i<myTest.n/2;i++)
		{
			System.out.println(myTest.t[i]+","+myTest.alltitude[i]);
		}
	}
}
