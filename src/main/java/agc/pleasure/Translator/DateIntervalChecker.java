/*
 * Converts the gap between two dates into a count of dt-second steps; the constructor computes it
 * once and leaves it in startAddress.
 */
package agc.pleasure.Translator;

import java.util.Date;

/** 二つの日時の間隔をdt秒単位で数え、startAddressに出す
 */
public class DateIntervalChecker {

    Date oldDate,newDate;
    int dt;
    long intervalSec;//in second
    int startAddress;
    Long longobj;
    
    public DateIntervalChecker(Date old, Date newd,int dtt){
	oldDate = old;
	newDate = newd;
	dt = dtt;
	DateCheck();
    }

    public void DateCheck(){
	intervalSec = (newDate.getTime() - oldDate.getTime()) /1000;//秒単位に戻す
	// Rounds to the nearest step. For the test in main, 420 s / 900 = 0.47, so startAddress is 0.
	longobj = new Long(Math.round((intervalSec*1.0)/(dt*1.0)));//四捨五入で行くぞ〜
	startAddress =  longobj.intValue();
    }
 
    /** テスト用
     */
    public static void main(String[] argv){
	Date oldDate = new Date(97,1,1,12,0,0);
	Date newDate = new Date(97,1,1,12,07,0);
	DateIntervalChecker OWC = new DateIntervalChecker(oldDate,newDate,900);
	System.out.println(OWC.startAddress);
    }
}
