/*
 * Draws a horizontal strip of named tabs by hand and keeps it in step with a TabPanePanel that
 * holds the matching components. Each added pane is registered with that panel and stored here as
 * a TabPane record, so its position in panes is its tab index. Selection by name, by index or by
 * mouse press goes through selectPane(int), which forwards the stored name to the panel, sets
 * currentTab and repaints. paint and processMouseEvent share one tab-width rule, chosen by
 * fullWidthTabs, so that a click lands on the tab that was drawn there. paint also records the
 * strip size that getMinimumSize and getPreferredSize report.
 */
package brivolor.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

public class TabStrip extends JPanel
{
	/**
	 * Padding added to a name's text width when tabs are sized to their text, so a 40-pixel name
	 * gives a 60-pixel tab.
	 */
	public static final int TAB_PIXELS = 20;
	/**
	 * TabPane records in strip order; currentTab and the ActionEvent command both refer to
	 * positions in this Vector.
	 */
	protected Vector panes = new Vector();
	/**
	 * Starts at 0 even before any pane exists.
	 */
	protected int currentTab = 0;
	protected Font normalFont = null;
	/**
	 * Set to the same Font as normalFont, so the selected tab is drawn in the same face; paint and
	 * mouse hit-testing both measure with selFont.
	 */
	protected Font selFont = null;

	/**
	 * Written by paint on each pass with at least one pane; both stay 0 until then, which
	 * getMinimumSize treats as "not yet laid out".
	 */
	protected int realWidth = 0;
	protected int realHeight = 0;
	protected TabPanePanel myPanePanel = null;

	/**
	 * When true, the width is split evenly among tabs instead of following each name's text width.
	 */
	public boolean fullWidthTabs = false;

	public TabStrip(TabPanePanel jpp)
	{
		myPanePanel = jpp;
		normalFont = new Font("Dialog", Font.PLAIN, 12);
		selFont = normalFont;
		// Needed so processMouseEvent receives presses without a registered listener.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * Case-insensitive linear search that returns the first match, so a later pane with a
	 * duplicate name can't be reached by name.
	 */
	protected TabPane findPane(String paneName)
	{
		for (int i = 0; i < panes.size(); i++)
		{
			TabPane storedPane = (TabPane) panes.elementAt(i);
			if (storedPane.myName.equalsIgnoreCase(paneName))
				return storedPane;
		}
		return null;
	}

	/**
	 * Same matching as findPane, but returns the position, or -1 when nothing matches.
	 */
	protected int findPaneIndex(String paneName)
	{
		for (int i = 0; i < panes.size(); i++)
		{
			TabPane storedPane = (TabPane) panes.elementAt(i);
			if (storedPane.myName.equalsIgnoreCase(paneName))
				return i;
		}
		return -1;
	}

	public void enablePane(String paneName)
	{
		TabPane myPane = findPane(paneName);
		// Repaints only when the flag actually changes.
		if (myPane != null && myPane.enabled == false)
		{
			myPane.enabled = true;
			repaint();
		}
	}

	public void disablePane(String paneName)
	{
		int p = findPaneIndex(paneName);
		// The selected tab can't be disabled, and the -1 check keeps elementAt from going out of
		// range.
		if (p == currentTab || p == -1)
			return;

		TabPane myPane = (TabPane) panes.elementAt(p);
		if (myPane != null && myPane.enabled == true)
		{
			myPane.enabled = false;
			repaint();
		}
	}

	public void addPane(String paneName, Component comp)
	{
		myPanePanel.addPane(paneName, comp);
		panes.addElement(new TabPane(paneName, comp, true));
		// the repaint() routine recalculates the size of the panes
		repaint();
	}

	/**
	 * Resolves the name with findPaneIndex and leaves the range and enabled checks to the index
	 * overload.
	 */
	public boolean selectPane(String paneName)
	{
       int i = findPaneIndex( paneName );
		if (i != -1)
			return selectPane(i);
		else
			return false;
	}

	/**
	 * Returns false for an out-of-range index or a disabled tab. On success the panel is given the
	 * stored name, not the caller's spelling.
	 */
	public boolean selectPane(int which)
	{
		if (which >= 0 && which < panes.size())
		{
			TabPane jp = (TabPane) panes.elementAt(which);
			if (jp.enabled)
			{
				if (myPanePanel != null)
				{
					myPanePanel.selectPane(jp.myName);
				}
				currentTab = which;
				repaint();
				return true;
			}
		}
		return false;
	}

	public void paint(Graphics g)
	{
		int x = 0;
		int tabWidth = 0;
		int tabHeight = 0;
		Dimension mySize = getSize();
		// Height and text-sized widths both come from selFont metrics, as in processMouseEvent.
		FontMetrics fm = g.getFontMetrics(selFont);

		Color oldColor = g.getColor();
		// With no panes, returns before clearing, so nothing is drawn.
		if (panes.size() == 0)
			return; // no tabs?


		g.setColor(Color.lightGray);
		g.fillRect(0, 0, mySize.width, mySize.height);


		if (fullWidthTabs)
		{
			// One pixel per tab is taken off before dividing: width 403 with 4 tabs gives
			// (403-4)/4 = 99.
			tabWidth = (mySize.width - panes.size()) / (panes.size());
		}

		// For example, a font height of 15 and descent of 3 give a 26-pixel tab.
		tabHeight = fm.getHeight() + fm.getDescent() + 8;
		realWidth = mySize.width;
		realHeight = tabHeight;
		// Resizes the component to the tab height during paint; realWidth and realHeight then feed
		// the preferred size.
		setSize(realWidth, tabHeight);


		for (int i = 0; i < panes.size(); i++)
		{
			TabPane myPane = (TabPane) panes.elementAt(i);
			String str = myPane.myName;

			if (!fullWidthTabs)
			{
				tabWidth = fm.stringWidth(str) + TAB_PIXELS;
			}

			// Unselected tabs are shifted 2 pixels right and down, so the selected tab, at offset
			// 0, looks raised.
			int offset = 2;
			if (currentTab == i)
			{
				g.setFont(selFont);
				offset = 0;
			} else
			{
				g.setFont(normalFont);
			}
			/// big block of code for the top and sides lines
			g.setColor(Color.white);
			// The tab just right of the selected one gets only a flat top line, because the
			// selected tab's right edge covers that seam.
			if (i != currentTab + 1)
			{
				// top and left border
				g.drawLine(x + offset + 2, offset, x + offset + tabWidth - 3, offset);
				g.drawLine(x + offset, 2 + offset, x + offset, tabHeight - 1 + offset);
				g.drawLine(x + offset + 1, offset + 1, x + offset + 1, offset + 1);

			} else
				g.drawLine(x, offset, x + tabWidth - 1, offset);

			// The tab just left of the selected one skips its black right shadow for the same
			// reason.
			if (currentTab - 1 != i)
			{
				g.setColor(Color.black);
				g.drawLine(x + tabWidth + offset - 2, offset + 1, x + offset + tabWidth - 2, offset + 1);
				g.drawLine(x + tabWidth + offset - 1, offset + 2, x + offset + tabWidth - 1, offset + tabHeight - 1);
			}
			// thinrightborder
			g.setColor(Color.gray);
			g.drawLine(x + tabWidth + offset - 2, offset + 2, x + offset + tabWidth - 2, offset + tabHeight - 1);
			g.setColor(Color.black);
			int textWidth = g.getFontMetrics().stringWidth(str);
			int textHeight = g.getFontMetrics().getHeight();
			// The name is drawn only when it fits within tabWidth - 4; otherwise the tab is left
			// blank. Centring uses (tabWidth - textWidth) / 2, so a 40-pixel name in a 60-pixel
			// tab starts 10 pixels in.
			if(textWidth < tabWidth - 4)
			{
              				
			
			if (myPane.enabled)
			{
				g.drawString(str, x + offset + (tabWidth - textWidth) / 2, (tabHeight - textHeight) / 2 + textHeight + offset - 1);
			} else
			{
				// if disabled...
				g.setColor(Color.white);
				// A disabled name is drawn in white one pixel right and down, then in gray on top,
				// which gives an etched look.
				g.drawString(str, x + offset + (tabWidth - textWidth) / 2 + 1, (tabHeight - textHeight) / 2 + textHeight + offset);
				g.setColor(new Color(0x80, 0x80, 0x80));

				g.drawString(str, x + offset + (tabWidth - textWidth) / 2, (tabHeight - textHeight) / 2 + textHeight + offset - 1);
			}

		}

			g.setColor(Color.white);
			// Unselected tabs get a white baseline across their width, and the last one runs it to
			// the strip's right edge. The selected tab leaves its own bottom open and draws from
			// its right end to the edge.
			if (currentTab != i)
			{
				if (i != panes.size() - 1)
				{
					g.drawLine(x, tabHeight - 1, x + tabWidth - 1, tabHeight - 1);

				} else
				{
					g.drawLine(x, tabHeight - 1, mySize.width - 1, tabHeight - 1);
				}
			} else
			{
				g.drawLine(x + tabWidth - 1, tabHeight - 1, mySize.width - 1, tabHeight - 1);
			}

			// Advances by the tab width whether or not the text was drawn.
			x += tabWidth;

		}
		g.setColor(oldColor);
	}

	/**
	 * Reacts only to presses. The tab is found from x alone with the same width rule as paint, and
	 * y is ignored.
	 */
	public void processMouseEvent(MouseEvent evt)
	{
		if (evt.getID() != MouseEvent.MOUSE_PRESSED)
			return;

		int x = evt.getX();
		int y = evt.getY();
		TabPane jp;
		int thePane = -1;

		if (panes.size() == 0)
			return; // no tabs?

		// Walks the cumulative widths; a press right of the last tab finds nothing and returns.
		if (!fullWidthTabs)
		{
			FontMetrics fm = getFontMetrics(selFont);
			int xx = 0;
			int tw = 0;
			for (int i = 0; i < panes.size(); i++)
			{
				jp = (TabPane) panes.elementAt(i);

				tw = fm.stringWidth(jp.myName) + TAB_PIXELS;
				if (x < xx + tw)
				{
					thePane = i;
					break;
				}
				xx += tw;
			}
			if (thePane == -1)
				return;
		} else
		{
			// With evenly split tabs the index is x / tw: with tw 99, x 250 gives tab 2. The tw <=
			// 0 guard avoids dividing by zero when the strip is narrower than its tab count.
			int tw = (getSize().width - panes.size()) / panes.size();
			if (tw <= 0 || x / tw >= panes.size())
				return;
			thePane = x / tw;
		}
		// A press on the selected tab does nothing. On a successful selection an ActionEvent whose
		// command is the tab index goes to the parent, and the press is consumed.
		if (thePane != currentTab)
		{
			jp = (TabPane) panes.elementAt(thePane);
			if (selectPane(thePane))
			{
				(this.getParent())
						.dispatchEvent(new ActionEvent(this, 0, Integer.toString(thePane)));
				evt.consume();
				return;
			}
		}
	}

	/**
	 * Reports 100x25 until paint has measured the strip.
	 */
	public Dimension getMinimumSize()
	{
		if (realWidth == 0 && realHeight == 0)
		{
			return new Dimension(100, 25);
		} else
			return new Dimension(realWidth, realHeight);
	}

	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}
}
