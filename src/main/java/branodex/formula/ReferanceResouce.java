/*
 * Maps reference names to Float values for evaluating formulas. Parsing registers each name with
 * setReferance, and getValue looks it up by its lowercase form, throwing NoSuchReferanceException
 * when the name is absent.
 */
package branodex.formula;

import java.util.Enumeration;
import java.util.Hashtable;

public class ReferanceResouce extends AbstractReferanceResouce{

	protected Hashtable referanceTable;

	public ReferanceResouce() {
		referanceTable = new Hashtable();
	}

	public float getValue(String expression) throws NoSuchReferanceException {
		Float f = (Float) referanceTable.get(expression.toLowerCase());
		if (f == null) {
			throw new NoSuchReferanceException();
		}
		return f.floatValue();
	}

	public Enumeration referances() {
		return referanceTable.keys();
	}

	public void setReferance(String r) {
		// Stores the key exactly as given, while getValue lowercases its argument; names that come
		// from Context are already lowercase. Registering a name a second time resets its value to
		// 0.
		referanceTable.put(r, new Float(0f));
	}

}
