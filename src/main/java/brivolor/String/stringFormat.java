/*
 * Rounds the mantissa of a float's default decimal string to underPoint decimal places, keeping
 * any exponent. The string is split at the exponent letter, and the leading part is parsed, scaled
 * by 10^underPoint, rounded and scaled back. The exponent is then re-attached with an upper-case
 * E. The fields hold per-call scratch values, so one instance must not be shared across threads.
 */
package brivolor.String;

import java.util.StringTokenizer;

/**
 * 6.01234E01のような表記を 6.012E01 へ変換する
 */

public class stringFormat{
    int underPoint = 4;//小数点以下を出力する桁数
    StringTokenizer st;
    String firstPart;
    String endSuffix;
    float a;
    
    public String getFormattedValue(float value){
        try{
            endSuffix = "";
            st = new StringTokenizer(""+value,"EeDd");
            firstPart = st.nextToken();
            // countTokens counts what remains after the first token, so 1 means an exponent
            // follows. For example, 1.23125E-5 with underPoint 2 gives 123.125, rounded to 123,
            // and the result is 1.23E-5.
            if(st.countTokens()==1){
                endSuffix = "E"+st.nextToken();
            }
            a = Float.valueOf(firstPart).floatValue();
            // The factor is cast to int, so an underPoint above 9 saturates it at
            // Integer.MAX_VALUE.
            a *= (float)(((int)Math.pow(10,underPoint)));
	        a = (float)Math.round((double)a)*1.0f/(float)(((int)Math.pow(10,underPoint)));
	        return a + endSuffix;
        }catch(NumberFormatException e){
            return "" + value;
        }
    }
    
    public void setUnderPoint(int a){//小数点以下何桁表示するか
        underPoint = a;
    }
    
    public static void main(String[] argv){
        float a = 0.0000123125f;
        stringFormat test = new stringFormat();
        test.setUnderPoint(2);
        System.out.println("a="+a);
        System.out.println(test.getFormattedValue(a));
    }
}
