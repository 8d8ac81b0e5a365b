// Stand-in for com.agc.apputil.i18n.I18NSupport of the maker's utility library (not in this tree):
// callers only hold the object that get(Class) returns.
package com.agc.apputil.i18n;

/**
 * Message support of one class.
 */
public class I18NSupport {

	private final Class<?> owner;

	private I18NSupport(Class<?> owner) {
		this.owner = owner;
	}

	/**
	 * Returns the support object of the given class.
	 */
	public static I18NSupport get(Class<?> owner) {
		return new I18NSupport(owner);
	}

	public String toString() {
		return "I18NSupport[" + owner.getName() + "]";
	}
}
