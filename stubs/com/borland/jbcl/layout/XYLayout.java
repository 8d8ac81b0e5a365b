// Stand-in for com.borland.jbcl.layout.XYLayout of JBuilder's layout library (not on Maven
// Central): an absolute layout placing each child at the bounds given with it.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Places every child at its XYConstraints (inside the container's insets); -1 as width or height
 * takes the child's preferred size. The container's preferred size is the width and height set
 * here, or, when they are not set, the extent of its children.
 */
public class XYLayout implements LayoutManager2 {

	private int width = -1;
	private int height = -1;

	private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

	public XYLayout() {
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void addLayoutComponent(Component comp, Object constr) {
		if (constr instanceof XYConstraints) {
			constraints.put(comp, (XYConstraints) constr);
		} else {
			constraints.put(comp, new XYConstraints(0, 0, -1, -1));
		}
	}

	public void addLayoutComponent(String name, Component comp) {
		addLayoutComponent(comp, null);
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	private XYConstraints get(Component comp) {
		XYConstraints c = constraints.get(comp);
		return c != null ? c : new XYConstraints(0, 0, -1, -1);
	}

	private Dimension size(Component comp, XYConstraints c) {
		Dimension d = comp.getPreferredSize();
		return new Dimension(c.width < 0 ? d.width : c.width, c.height < 0 ? d.height : c.height);
	}

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			for (Component comp : parent.getComponents()) {
				XYConstraints c = get(comp);
				Dimension d = size(comp, c);
				comp.setBounds(in.left + c.x, in.top + c.y, d.width, d.height);
			}
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			int w = 0;
			int h = 0;
			for (Component comp : parent.getComponents()) {
				XYConstraints c = get(comp);
				Dimension d = size(comp, c);
				w = Math.max(w, c.x + d.width);
				h = Math.max(h, c.y + d.height);
			}
			if (width > 0) w = width;
			if (height > 0) h = height;
			return new Dimension(in.left + w + in.right, in.top + h + in.bottom);
		}
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}

	public void invalidateLayout(Container parent) {
	}
}
