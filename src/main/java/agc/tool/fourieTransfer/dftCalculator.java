/*
 * Computes a plain discrete Fourier transform over n samples starting at a given offset and stores
 * per-bin amplitude and phase in package fields. calcXaxis builds the matching frequency axis
 * separately, so both calls need the same n to line up.
 */
package agc.tool.fourieTransfer;

//フーリエ変換計算クラス
//フーリエ変換の実数部と虚数部から、単振動の振幅・周波数・位相を導き出す
public class dftCalculator {

	float[] y;			//振幅
	float[] xaxis;		//x軸（周波数）
	
	float[] argument;	//偏角（フレーム内での位相）
	
	//内部計算用変数
	double[] real;
	double[] image;
	
	//エラー時に発生するメッセージをを格納
	String errorMessage;
	
	

	//離散フーリエ変換
	//引数：x=サンプリングデータ配列,startPoint=計算スタート位置
	//n=計算点数
	//返値：常にtrue
	boolean dft(float[] x,int startPoint,int n){
		//sinθ,cosθ保持用変数
		double[] s,c;
		
		//定数
		s=new double[n];
		c=new double[n];
		real=new double[n];
		image=new double[n];
		//計算値
		y=new float[(n)/2];
		argument=new float[(n)/2];	//偏角
		//ループカウンタ
		int i;
		//系数計算
		for(i=0;i<n;i++){
			//sinθ,cosθを配列に保存					
			s[i]=-Math.sin(2.0*Math.PI/(double)n*i);
			// The cos and negated sin of 2πi/n are tabulated once, so the inner loop does no
			// trigonometry.
			c[i]=Math.cos(2.0*Math.PI/(double)n*i);
		}
		
		//フーリエ変換
		for(int k=0;k<(n)/2;k++){
			real[k]=0.0;
			image[k]=0.0;
			// The table index steps by k modulo n, giving angle 2πk·(j-startPoint)/n. For n=8 and
			// k=3 it visits 0,3,6,1,4,7,2,5. The input x needs at least startPoint+n elements.
			i=0;
			for(int j=startPoint;j<startPoint+n;j++){
				real[k]=real[k]+x[j]*c[i];
				image[k]=image[k]+x[j]*s[i];
				i+=k;
				//while文でも可
				if(i>=n) i-=n;
			}
			//振幅
			y[k]=(float)Math.sqrt(real[k]*real[k]+image[k]*image[k])/n*(k==0?1:2);
			//偏角
			argument[k]=(float)Math.atan2(image[k], real[k]);
		}
		return true;
	}
	
	//周波数を計算→xaxis[]
	boolean calcXaxis(float samplingTime,int n){
		xaxis=new float[n/2];
		for(int i=0;i<(n)/2;i++){
			// For example, samplingTime 0.1 and n 32 put bin 1 at 1/(0.1·32) = 0.3125 Hz.
			xaxis[i] =(float)i/samplingTime/(float)n;
		}
		return true;
	}
}
