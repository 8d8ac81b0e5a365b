// Stand-in for com.agc.pub.appl.Launchable of the maker's application library (not in this tree):
// only the member its implementers (agc.pleasure.TrendGraph.TrendGraph) declare.
package com.agc.pub.appl;

/**
 * An application window that can be started with an argument list.
 */
public interface Launchable {

	/**
	 * Starts the application with the given arguments; false means they were not accepted.
	 */
	boolean launch(Object[] args);
}
