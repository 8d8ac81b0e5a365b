package branodex.pleasure.appl.conditionextractor;

/**
 * Counts the samples of one averaging window; isLimited tells when the window is full.
 */
abstract class AverageCounter {
	protected long count;
	protected long limitCount;

	public AverageCounter(long limitCount) {
		this.limitCount = limitCount;
	}

	protected void setLimitCount(long limitCount) {
		this.limitCount = limitCount;
	}

	public long getLimitCount() {
		return limitCount;
	}

	public long getCount() {
		return count;
	}

	public void increment() {
		count++;
	}

	public abstract boolean isLimited();

	public abstract void clear();
}
