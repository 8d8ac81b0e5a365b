/*
 * Computes a radix-2 FFT and a power spectrum of one real signal. The constructor copies the first
 * 2^r samples into x and sets y to zero. It then calls mremove, which subtracts the mean and calls
 * calc. calc runs the butterflies, bit-reverses the order and fills pow and t for the lower half
 * of the bins. dt is static, so the last constructed instance sets it for all of them.
 */
package agc.pleasure.TrendGraph;

import java.awt.Frame;

public class Fft {
    public float x[];//実数部
    public float y[];//虚数部
    public int n; //サンプリング点数
    public int nu;//2のn乗=N サンプリング点数
    public int r;
    public int n22;
    public  static double dt,fmin,fmax;
    public Frame input;
    public float pow[];//パワースペクトルの値
    public float t[];//周波数の値
    //x,yは長さが大きく(2のn乗)初期化されているものを与える
    public Fft(float[] x, float dt, int r) {
	// The input must hold at least 2^r samples; for example, r=8 copies 256.
	this.n = (int)Math.pow(2, r);
	this.x = new float[n];
	this.y = new float[n];
        this.pow = new float[(int)Math.pow( 2, (r-1) )];
        this.t = new float[(int)Math.pow( 2, (r-1) )];
	this.dt = dt;
	this.nu = r;
	this.r = r;
	for(int i = 0; i < n; i++){
	    this.x[i] = x[i];//実数部分
	    this.y[i] = 0;//虚数部分を0に
	}
	//クラスを立ち上げた時点で呼び出す
	mremove();
    }
    
    //平均値の除去
    public void mremove(){
	float totalx = 0;
	double measvalue;
	for(int i = 0; i < n; i++){
	    totalx += x[i];
	}
	measvalue = totalx / n; 
	for(int i = 0; i < n; i++){
	    x[i] = (float) (x[i] - measvalue); 
	}
        calc();
    }

	//ビットリバースを曲なう関数
	public int ibr(int mm){
		// Reverses the low nu bits of mm. With nu=3, mm=1 (001) becomes 4 (100).
		int i1,j2,g;
		g = 0;
		for(i1 = 1; i1 <= nu; i1++){
			j2 = mm / 2 ;
			g = 2 * g + ( mm - 2 * j2 );
			mm = j2 ;
		}
		return g;
	}
	//FFTの計算とパワースペクトルの算出
	public void calc(){  
		// Nyquist frequency and bin spacing; with dt=0.1 and n=256 these are 5 and about 0.039.
		fmax = 1/(2*dt);
		fmin = 1/(1*dt*n);
		double rad = 3.1415926535*2/n;
		int l,k,m,p,i;
		double t1r,t1i,t2,t3;
		l=1; k=0;
		int n2=n/2;
		int nu1=r-1;
		while(l<=r){
			while(k < (n - 1)){
				for(i = 1; i<=n2; i++){
					m=(int)(k/Math.pow(2,nu1));
					p=ibr(m);
					t1r=x[k+n2]*Math.cos(p*rad)+y[k+n2]*Math.sin(p*rad);//Cos,Sinは既存のクラスにあり
					t1i=y[k+n2]*Math.cos(p*rad)-x[k+n2]*Math.sin(p*rad);
					x[k+n2]=(float) (x[k]-t1r);
					y[k+n2]=(float) (y[k]-t1i);
					x[k]= (float) (x[k]+t1r);
					y[k]= (float) (y[k]+t1i);
					k++;
				}
				k+=n2;
			}
			l++;
			n2=n2/2;
			nu1--;
			k=0;
		}
		
		for(k=0; k<=(n-1); k++){
			i=ibr(k);
			// Swapping only when i>k exchanges each pair once, so no pair is swapped back.
			if(i<=k){
				continue;
			}else{
				t2=x[k];
				x[k]=x[i];
				x[i]=(float)t2;
				t3=y[k];
				y[k]=y[i];
				y[i]=(float)t3;
			}
		}//x[n]まで計算済み
		
		//以下、パワースペクトル解析
		n22=n/2;
		for(i=0;i<n22;i++){
			pow[i]=x[i]*x[i]+y[i]*y[i];
			// Scales the squared magnitude by dt squared.
			pow[i]=(float) ((dt*dt)*pow[i]);
			
		}
		//以下、周波数を計算
		for(int j=0;j<n22;j++){
            t[j]=(float)(j/(n*dt));
			
		}
		//以上、パワースペクトル解析
		
	}
	
	//メインクラス
	public static void main(String[] argv){

		float[] xx  = new float[300];
		for(int i = 0; i < 300; i++){
			// A 1 Hz sine when sampled at dt=0.1, so the power peaks near the bin at t=1.
			xx[ i ] = (float)Math.sin( 6.283185307 * ( double )i * 0.1 );
		}
		Fft myTest = new Fft(xx,(float) 0.1,8);
		for(int i = 0; i < (myTest.n/2); i++){
			System.out.println(myTest.t[i]+","+ myTest.pow[i]);
		}

	}

}
