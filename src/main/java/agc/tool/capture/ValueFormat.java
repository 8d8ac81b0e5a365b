/*
 * Rounds a float to a given number of decimal places, keeping any exponent part as a suffix.
 */
package agc.tool.capture;

import java.util.StringTokenizer;

public class ValueFormat {
    public static String getUnderPointFormat(float value,int underpoint){
	try{
	    String endSuffix="";
	    StringTokenizer st=new StringTokenizer(""+value,"EeDd");
	    String firstPart=st.nextToken();
	    if(st.countTokens()==1){
		endSuffix="E"+st.nextToken();
	    }
	    float a=Float.valueOf(firstPart).floatValue();
	    // E.g. 3.14159 with 2 places becomes 314.159, rounds to 314, then divides back to 3.14.
	    a*=(int)Math.pow(10,underpoint);
	    a=Math.round((double)a)*1.0f/(int)Math.pow(10,underpoint);
	    return a+endSuffix;
	}catch(NumberFormatException e){
	    return value+"";
	}
    }
}
