/*
 * Copies a named file into the cptest directory, using cp for the copy, under a name built from
 * the current local month, day, hour, minute and second.
 */
package brivolor.Command;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class cpTest{
  cp mycp;
  Date date;

  public cpTest(String fromfile){
	TimeZone tz = TimeZone.getDefault(); 
    Calendar cal = new GregorianCalendar(tz);
	date = cal.getTime();
	String title = "";
	// Each part is zero-padded to two digits, and MONTH is zero-based, hence the +1, so 5 March at
	// 09:07:03 gives 0305090703.
	if(cal.get(cal.MONTH)+1<10){title = "0"+(cal.get(cal.MONTH)+1);}else{title = ""+(cal.get(cal.MONTH)+1);}
	if(cal.get(cal.DAY_OF_MONTH)<10){title += "0"+cal.get(cal.DAY_OF_MONTH);}else{title += cal.get(cal.DAY_OF_MONTH);}
	if(cal.get(cal.HOUR_OF_DAY)<10){title += "0"+cal.get(cal.HOUR_OF_DAY);}else{title += cal.get(cal.HOUR_OF_DAY);}
	if(cal.get(cal.MINUTE)<10){title += "0"+cal.get(cal.MINUTE);}else{title += cal.get(cal.MINUTE);}
	if(cal.get(cal.SECOND)<10){title += "0"+cal.get(cal.SECOND);}else{title += cal.get(cal.SECOND);}
	// The path is relative to the working directory, and the outcome of the copy can be read from
	// mycp.index.
	mycp = new cp(fromfile,"cptest/"+title+".csv");
  }

  public static void main(String[] argv){
    if( argv.length != 1){
      System.err.println("Arguments: [fromeFilename]");
    }else if( argv.length == 1){
		new cpTest(argv[0]);
    }
  }

}
