package branodex.util;

/**
 * 上下限値と、その有効・無効
 */
public class FloatLimit {
	private float minValue;
	private float maxValue;
	private boolean enabled = false;

	public FloatLimit() {
	}

	public FloatLimit(FloatLimit fl) {
		minValue = fl.minValue;
		maxValue = fl.maxValue;
		enabled = fl.enabled;
	}

	public void setMinValue(float val) {
		minValue = val;
	}

	public float getMinValue() {
		return minValue;
	}

	public void setMaxValue(float val) {
		maxValue = val;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public void setEnabled(boolean val) {
		enabled = val;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
