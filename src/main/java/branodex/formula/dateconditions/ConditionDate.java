/*
 * Checks whether the calendar day of a date falls between the inherited left and right bounds,
 * both ends included.
 */
package branodex.formula.dateconditions;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConditionDate extends ConditionBaseDate {

	public boolean evaluate(Date d) {
		long onlyd = 0;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			String s = sdf.format(d);
			// Formatting and then parsing with "yyyy/MM/dd" drops the time of day, giving midnight
			// in the default time zone. If this throws, onlyd stays 0.
			onlyd = sdf.parse(s).getTime();

		} catch (Exception e) {
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		sdf.format(d);
		sdf.format(new Date(onlyd));
		sdf.format(left);
		sdf.format(right);
		long leftTime = left.getTime();
		long rightTime = right.getTime();

		// Because onlyd is midnight, a day matches when left is at or before its midnight and
		// right is at or after it; a right bound at 18:00 on that day still includes the day.
		return leftTime <= onlyd && onlyd <= rightTime;
	}

}
