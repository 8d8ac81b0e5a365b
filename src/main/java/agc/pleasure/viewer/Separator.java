package agc.pleasure.viewer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * line to separate components in panel.
 * <br>
*/

public class Separator extends Component
{
	boolean vertical;
	/**
	 * Fixed at 1 pixel; no method changes it.
	 */
	int thickness = 1;
	int barLength;
	
	/**size for horizontal separator*/
	Dimension preferredSize_h;
	
	/**size for vertical separator*/
	Dimension preferredSize_v;
	
	/**insets*/
	Insets insets = new Insets(2,2,2,2);
	
	public Separator(boolean vertical,int size){
		super();
		this.vertical = vertical;
		barLength = size;
	}
	
	/**default size 100*/
	public Separator(boolean vertical){
		this(vertical,100);
		
	}
	
	public Separator(int size){
		this(false,size);
	}
	
	public Separator(){
		this(false);
	}

	/**
	 * change length of the bar.
	 * @param len bar length in pixels.
	 */
	public void setBarLength(int len){
		barLength = len;
		repaint();
	}
	
	/**
	 * set the direction of this bar.
	 * @param set if set is true, then change setting to vertical referred. 
	 */
	public void setVertical(boolean set){
		vertical = set;
		repaint();
	}

	/* (非 Javadoc)
	 * @see java.awt.Component#getInsets()
	 */
	public Insets getInsets() {
		return insets;
	}

	/* (非 Javadoc)
	 * @see java.awt.Component#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		// Thickness across, barLength along. The same cached Dimension is returned and changed on
		// every call, so a caller holding it sees later changes.
		if(vertical){
			if(preferredSize_v==null){
				preferredSize_v = new Dimension();
			}
			preferredSize_v.width = thickness;
			preferredSize_v.height = barLength;
			return preferredSize_v;
			
		}else{
			if(preferredSize_h==null){
				preferredSize_h = new Dimension();
			}
			preferredSize_h.height = thickness;
			preferredSize_h.width = barLength;
			return preferredSize_h;
		}
		
	}

	/* (非 Javadoc)
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		super.paint(g);
		
		g.setColor(getForeground());
		Dimension sz = getSize();
		if(vertical){
			// Painted across the actual size, not barLength, so the layout decides the visible
			// length.
			g.fillRect(0,0,thickness,sz.height);
		}else{
			g.fillRect(0,0,sz.width,thickness);
		}
	}
	
	

}
