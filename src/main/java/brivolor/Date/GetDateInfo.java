/*
 * Reads the current time once and prints it three ways: Date.toString, a yy/MM/dd HH:mm:ss form
 * with a two-digit year, and epoch milliseconds.
 */
package brivolor.Date;

import java.text.SimpleDateFormat;
import java.util.Date;


public class GetDateInfo{
  Date date;
  long msec;
  SimpleDateFormat SDF =  new SimpleDateFormat("yy/MM/dd HH:mm:ss");
  String Now;

  public GetDateInfo(){
	this.date = new Date();
	this.Now = SDF.format(date);
	this.msec = date.getTime();
    System.out.println(date.toString());
	System.out.println(Now);
	System.out.println(msec);	
  }

  public static void main(String args[]){
	new GetDateInfo();
  }
}
