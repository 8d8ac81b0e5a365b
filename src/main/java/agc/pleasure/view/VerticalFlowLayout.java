package agc.pleasure.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible children of a container from the top down, each at its preferred height
 * and as wide as the container (less insets and gaps). Children that do not fit below the
 * bottom edge are still placed there and are cut off.
 */
public class VerticalFlowLayout implements LayoutManager {
  int hgap = 5;
  int vgap = 5;

  public VerticalFlowLayout() {
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    synchronized (parent.getTreeLock()) {
      return layoutSize(parent, true);
    }
  }

  public Dimension minimumLayoutSize(Container parent) {
    synchronized (parent.getTreeLock()) {
      return layoutSize(parent, false);
    }
  }

  Dimension layoutSize(Container parent, boolean preferred) {
    int w = 0, h = 0, n = 0;
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component c = parent.getComponent(i);
      if (!c.isVisible()) continue;
      Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
      w = Math.max(w, d.width);
      h += d.height;
      n++;
    }
    Insets in = parent.getInsets();
    return new Dimension(in.left + in.right + w + hgap * 2,
                         in.top + in.bottom + h + vgap * (n + 1));
  }

  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets in = parent.getInsets();
      int x = in.left + hgap;
      int y = in.top + vgap;
      int w = Math.max(0, parent.getWidth() - in.left - in.right - hgap * 2);
      for (int i = 0; i < parent.getComponentCount(); i++) {
        Component c = parent.getComponent(i);
        if (!c.isVisible()) continue;
        int h = c.getPreferredSize().height;
        c.setBounds(x, y, w, h);
        y += h + vgap;
      }
    }
  }
}
