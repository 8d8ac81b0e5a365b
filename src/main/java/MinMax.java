/***********************************************************************************
                      説明
   本クラスは，配列データの最小値と最大値を
   求めるためのクラスです
   引数
    - double[] x, float[] x, int[] x : 1次元データ
    - float[][] x,int ii,int jj :画像データ
     iiは何行か,jjはDotの数
***********************************************************************************/
public class MinMax{

 int n;

 /**
  * Starting at the infinities lets the first element replace both bounds; an empty array leaves
  * mini at +∞ and max at −∞.
  */
 public double mini = Double.POSITIVE_INFINITY;
 public double max	= Double.NEGATIVE_INFINITY;

 public MinMax(double[] x){

  n = x.length;

  for(int j=0;j<n;j++){

   // A NaN element fails both comparisons and is ignored. For {3,-1,5}, mini goes 3 then -1 and
   // max goes 3 then 5.
   if(x[j] <mini ){

    mini = x[j];

   }

   if(x[j] > max){
			max = x[j];
   }
  }
 }




 public MinMax(float[] x){

  n = x.length;

  for(int j=0;j<n;j++){

   if(x[j] <mini ){

    mini = x[j];

   }

   if(x[j] > max){
			max = x[j];
   }
  }
 }

 public MinMax(int[] x){

  n = x.length;

  for(int j=0;j<n;j++){

   if(x[j] <mini ){

    mini = x[j];

   }

   if(x[j] > max){
			max = x[j];
   }
  }
 }

 /**
  * Only the first ii rows and jj columns are scanned, so x must be at least that large.
  */
 public MinMax(float[][] x,int ii,int jj ){
   for(int i=0;i<ii;i++){
    for(int j=0;j<jj;j++){
     if(x[i][j] <mini ){
        mini = x[i][j];
     }
     if(x[i][j] > max){
			 max = x[i][j];
     }
    }
   }
}
}
