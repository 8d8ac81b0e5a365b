/*
 * Base for configuration rows that render as a text line and copy themselves through clone().
 */
package branodex.pleasure.database;

import branodex.common.Product;

public abstract class ParamItem implements Product {
	/** 行のコンフィギュレーションを文字列で得る */
	public abstract String getLineString();

	public Product createClone() {
		Product res = null;
		try {
			// Returns null if cloning throws.
			res = (ParamItem) this.clone();
		} catch (Exception e) {
		}
		return res;
	}

}
