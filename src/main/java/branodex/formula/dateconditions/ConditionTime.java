package branodex.formula.dateconditions;

import branodex.common.StaticMethod;

import java.util.Date;
import java.util.TimeZone;

public class ConditionTime extends ConditionBaseDate {

	StaticMethod SM;

	/**
	 * Both bounds get the default time zone's offset, so a bound parsed from "HH:mm:ss" becomes
	 * its time of day, as getTimeOnly gives it.
	 */
	public boolean evaluate(Date d) {
		long leftTime = left.getTime()+TimeZone.getDefault().getOffset(left.getTime());
		long rightTime = right.getTime()+TimeZone.getDefault().getOffset(right.getTime());
		long onlyTime = SM.getTimeOnly(d);
		SM.chDate2Str(d);
		SM.chDate2Str(new Date(onlyTime));
		SM.chDate2Str(left);
		SM.chDate2Str(right);
		// The range is half-open, so right is excluded. When left equals right, that single
		// instant still matches instead of the range being empty.
		return ((leftTime <= onlyTime) && (onlyTime < rightTime))
				|| ((leftTime == onlyTime) && (onlyTime == rightTime));
	}
}
