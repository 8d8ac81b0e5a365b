package agc.pleasure.TimeScaleCustmize;

import java.util.Date;

/**
 * Base of the time scale customizers of customize-time-type DBs. Such a DB stores sample n as
 * if it were n seconds after the DB start (the virtual date); a customizer turns addresses and
 * virtual dates into real times and back. realSamplingTime is the real pitch of one sample in
 * the unit named by unitString. dBProp creates a subclass by name, so each needs a no-argument
 * constructor.
 */
public abstract class AbstractTimeScaleCustmizer {

	/** Real time between two samples, in the unit of unitString. */
	protected int realSamplingTime = 1;

	/** Start date of the DB; null until setDBStartDate is called. */
	protected Date virtualDBBeginDate = null;

	protected String unitString = "";

	public void setUnitString(String unitString){
		this.unitString = unitString;
	}

	public String getUnitString(){
		return unitString;
	}

	public void setRealSamplingTime(int realSamplingTime){
		this.realSamplingTime = realSamplingTime;
	}

	public int getRealSamplingTime(){
		return realSamplingTime;
	}

	public void setDBStartDate(Date date){
		virtualDBBeginDate = date;
	}

	/** Real time of sample sampNo after the first one, in the unit of unitString. */
	public abstract long getRealLapTime(int sampNo);

	/** Real date and time texts of sample sampNo. */
	public abstract String[] getRealDateTime(int sampNo);

	/** Real date and time texts of a virtual date. */
	public abstract String[] getRealDateTime(Date date);

	/** Virtual date of a real date text. */
	public abstract Date getVirtualDate(String realDateString);

	/** Address of a real date text, rounded up when isKiriage is true, else down. */
	public abstract int getAddress(String realDateString, boolean isKiriage);
}
