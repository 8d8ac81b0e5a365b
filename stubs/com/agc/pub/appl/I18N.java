// Stand-in for com.agc.pub.appl.I18N of the maker's application library (not in this tree).
// Its keys are English sentences; with no translation tables here it answers the key itself.
package com.agc.pub.appl;

/**
 * Message lookup by English key.
 */
public class I18N {

	private I18N() {
	}

	/**
	 * Returns the text for the key: the key itself.
	 */
	public static String get(String key) {
		return key;
	}
}
