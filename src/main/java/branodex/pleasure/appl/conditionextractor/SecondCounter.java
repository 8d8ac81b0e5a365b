/*
 * Limits an average by a fixed number of samples, either derived from a span in seconds or given
 * directly.
 */
package branodex.pleasure.appl.conditionextractor;

class SecondCounter extends AverageCounter {

	public SecondCounter(long averageSec, long samplingTime) {
		super(0);
		long averageCount;

		// For example, 60 s with 1000 ms sampling gives 60. A span shorter than one sample rounds
		// to 0 and is raised to 1.
		averageCount = averageSec * 1000 / samplingTime;
		if(averageCount <= 0) averageCount = 1;

		this.setLimitCount(averageCount);
	}

	public SecondCounter(long limitCount) {
		super(limitCount);
	}

	public boolean isLimited() {
		return count >= limitCount;
	}

	public void clear() {
		count = 0;
	}
}
