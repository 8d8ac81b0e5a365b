package branodex.formula.dateconditions;

import branodex.common.StaticMethod;

import java.util.Date;

public class ConditionTime extends ConditionBaseDate {

	StaticMethod SM;
	// fixed offset of nine hours in milliseconds
	final long timeZoneOffset = 32400000;

	/**
	 * Both bounds get the 32400000 ms offset before being compared with the value from
	 * getTimeOnly.
	 */
	public boolean evaluate(Date d) {
		long leftTime = left.getTime()+timeZoneOffset;
		long rightTime = right.getTime()+timeZoneOffset;
		long onlyTime = SM.getTimeOnly(d);
		SM.chDate2Str(d);
		SM.chDate2Str(new Date(onlyTime));
		SM.chDate2Str(left);
		SM.chDate2Str(right);
		// The range is half-open, so right is excluded. When left equals right, that single
		// instant still matches instead of the range being empty.
		boolean res = ((leftTime <= onlyTime) && (onlyTime < rightTime))
				|| ((leftTime == onlyTime) && (onlyTime == rightTime));
		return res;
	}
}
