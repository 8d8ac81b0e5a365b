/*
 * Matches a date by its day of the week against seven flags, indexed 0 for Sunday through 6 for
 * Saturday. Every flag starts off, so a new instance matches no date until setWeek or setAll turns
 * days on.
 */
package branodex.formula.dateconditions;

import branodex.common.StaticMethod;

import java.util.Calendar;
import java.util.Date;

public class ConditionWeek extends Condition {
	
	
	public final int SUN = 0;
	public final int MON = 1;
	public final int TUE = 2;
	public final int WED = 3;
	public final int THU = 4;
	public final int FRI = 5;
	public final int SAT = 6;
	
	boolean[] enabledWeek;
	private StaticMethod SM;

	public ConditionWeek() {
	  this.enabledWeek = new boolean[7];
	  resetWeek();
	}

	public boolean evaluate(Date d){
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 lines it
		// up with SUN..SAT; a Monday gives 2-1=1, which is MON.
		return this.enabledWeek[c.get(c.DAY_OF_WEEK)-1];
	}
	


	/**
	 * Only turns a day on; a value outside 0..6 throws and leaves the flags unchanged.
	 */
	public void setWeek(int week) throws Exception{
	   if(week>=0 && week<7)
	     enabledWeek[week] = true; 
	   else
		  throw new Exception("316");
	}
	  
	public void resetWeek(){
	  for(int i=0;i<7;i++)
	     enabledWeek[i] = false; 
    }

	public void setAll(boolean value) {
		for(int i=0;i<enabledWeek.length;i++)
			enabledWeek[i] = value; 
	}
	
	/**
	 * True when at least one day is enabled.
	 */
	public boolean isEnameledWeek(){
		boolean res = false;
	    for(int i=0;i<7;i++)
		  res = res || enabledWeek[i]; 
	    return res;
	}
}
