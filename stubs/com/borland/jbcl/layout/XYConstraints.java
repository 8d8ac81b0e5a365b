// Stand-in for com.borland.jbcl.layout.XYConstraints of JBuilder's layout library (not on Maven
// Central): the place of one child in an XYLayout.
package com.borland.jbcl.layout;

/**
 * Position and size of a child; a width or height of -1 means the child's preferred one.
 */
public class XYConstraints {

	int x;
	int y;
	int width;
	int height;

	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
