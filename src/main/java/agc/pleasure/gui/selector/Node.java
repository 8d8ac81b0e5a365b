package agc.pleasure.gui.selector;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * A labelled box: (x1, y1) is the top-left corner and w, h the size. x2, y2 are inclusive right
 * and bottom edges, and only edit() updates them.
 */
public class Node {

  int x1, x2, y1, y2, w, h;  
  int corner = 0;
  String lbl;
  final int selectPix = 2;
  final int xgap = 5, ygap = 4;      //gap between text and node box edge
  FontMetrics fm;                    // computed font size
  int stWidth, stHeight;             // preferred node sizes

  boolean fill = true;               // whether node is filled or not
  boolean pressed = false;           // whether node is pressed or not
  boolean choosed = false;           // whether node is choosed or not
  public static final int NW = 0, SW = 1, SE = 2, NE = 3;

  final static boolean debug = true;
  //
  // Move the node to a new location
  //
  void move(int x, int y) {
    x1 = x;
    y1 = y;
  }

  //
  // Move the node relative to its old location
  //
  void rmove(int x, int y) {
    x1 += x;
    y1 += y;
  }
  void drawNode(int x, int y, int w, int h){
    this.x1=x; 
    this.y1=y;
    this.w =w; 
    this.h =h;
  }
  //
  // Try to edit node by making it larger
  //
  void edit(int x, int y) {
    // Recomputed here because move() and rmove() only change x1 and y1. Edges are inclusive: x1 =
    // 10 and w = 20 give x2 = 29.
    x2 = (x1 + w) - 1;
    y2 = (y1 + h) - 1;
    
    // Each case keeps the opposite corner fixed. If the drag would make the box smaller than the
    // label needs, the size is held at stWidth/stHeight. Both are 0 until paint() has run once.
    switch (corner) {
      case NW: {    //slide up NW corner
      	// With x2 = 29, dragging the NW corner to x = 15 gives ww = 15.
      	int ww = x2 - x + 1, hh = y2 - y + 1;

	if (ww > stWidth) {
	  w = ww;
	  x1 = x;
	 }
	else {
	  w = stWidth;
	  // Pins the right edge: with stWidth = 20, x1 = 29 - 20 + 1 = 10.
	  x1 = x2 - w + 1;
	}

	if (hh > stHeight) {
	  h = hh;
	  y1 = y;
	}
	else {
	  h = stHeight;
	  y1 = y2 - h + 1;
      	}
      } break;
      case SW: {    //slide down SW corner
        int ww = x2 - x + 1, hh = y - y1 + 1;

	if (ww > stWidth) {
	  w = ww;
          x1 = x;
	}
	else {
	  w = stWidth;
	  x1 = x2 - w + 1;
        }

	if (hh > stHeight) {
	  h = hh;
	  y2 = y;
	}
	else {
	  h = stHeight;
	  y2 = y1 + h - 1;
	}
      } break;
      case SE: {    //slide down SE corner
        int ww = x - x1 + 1, hh = y - y1 + 1;

	if (ww > stWidth) {
	  w = ww;
	  x2 = x;
	}
	else {
	  w = stWidth;
	  x2 = x1 + w - 1;
        }

	if (hh > stHeight) {
	  h = hh;
	  y2 = y;
	}
	else {
	  h = stHeight;
	  y2 = y1 + h - 1;
        }
      } break;
      case NE: {    //slide up NE corner
        int ww = x - x1 + 1, hh = y2 - y + 1;

	if (ww > stWidth) {
	  w = ww;
	  x2 = x;
	}
	else {
	  w = stWidth;
	  x2 = x1 + w - 1;
        }

	if (hh > stHeight) {
	  h = hh;
	  y1 = y;
	}
	else {
	  h = stHeight;
	  y1 = y2 - h + 1;
        }
      } break;
    }     
  }

  //
  // Is the mouse at (xp, yp) in the node?
  //
  boolean hit(int xp, int yp) {
// w and h are used as an exclusive extent, so points from x1 to x1 + w - 1 hit.
int[] xb0 ={x1,x1,x1+w,x1+w};
int[] yb0 ={y1,y1+h,y1+h,y1};
Polygon p=new Polygon(xb0,yb0,4);
return p.contains(xp,yp);
  }

  //
  // Is the mouse at (xp, yp) in a corner of this node?
  //
  boolean hitCorner(int xp, int yp, int xc, int yc) {
	// A square of side 2*selectPix+1 = 5 centred on (xc, yc), covering xc-2 to xc+2.
	int xo = xc-selectPix,yo=yc-selectPix;
	int ww=2*selectPix+1,hh=2*selectPix+1;
	int[] xb0 ={xo,xo,xo+ww,xo+ww};
	int[] yb0 ={yo,yo+hh,yo+hh,yo};
	Polygon p=new Polygon(xb0,yb0,4);
	return p.contains(xp,yp);
  }  

  //
  // Is the mouse at (xp, yp) in any of the corners of this node?
  //
  boolean hitCorners(int xp, int yp) {
    boolean b0 = hitCorner(xp, yp, x1, y1); //NW
    boolean b1 = hitCorner(xp, yp, x1, y1 + h - 1); //SW
    boolean b2 = hitCorner(xp, yp, x1 + w - 1, y1 + h - 1); //SE
    boolean b3 = hitCorner(xp, yp, x1 + w - 1, y1); //NE

    // On small boxes the corner squares can overlap, and then NW wins, then SW, SE, NE. If no
    // corner is hit, corner keeps its previous value.
    if (b0) corner = NW;
    else if (b1) corner = SW;
    else if (b2) corner = SE;
    else if (b3) corner = NE;
    if (debug) System.out.println("corner:\t"+corner+" is selected");

    return b0 || b1 || b2 || b3;
  }

  //
  // Do two intervals overlap?
  //
  boolean oneDoverlap(int s1, int e1, int s2, int e2) {
    // Strict comparisons, so intervals that only touch (e1 == s2) do not overlap.
    return (s1 < e2) && (e1 > s2);
   }

  //
  // Does this node overlap with another one?
  //
  boolean overlap(Node n) {
    boolean xo = oneDoverlap(n.x1, n.x1 + n.w, x1, x1 + w); 
    boolean yo = oneDoverlap(n.y1, n.y1 + n.h, y1, y1 + h);

    return xo && yo;
  }

  //
  // Adjust the position of this node to not overlap with another node
  //
  void adjust(Node n, int ox, int oy) {
    // Shifts this node by how far n lies from (ox, oy), so it follows n's movement.
    rmove(n.x1 - ox, n.y1 - oy);
  }

  public void fillNode(boolean fill) { this.fill = fill; }

  //
  // Paint the node
  //
  void paint(Graphics g, Color c, Color dark, Color bright) {
    // Font metrics and preferred size are computed only on the first paint. A label changed later
    // does not change them.
    if (fm == null) {                       // compute some stuff
      fm = g.getFontMetrics();              //  - font size stuff
      stWidth = fm.stringWidth(lbl) + 2 * xgap;
      stHeight = fm.getHeight() + 2 * ygap;
    } // if
    if (fill) {                             // fill node?
      g.setColor(c);                        //  - draw filled rectangle
      g.fillRect(x1, y1, w, h); 
      g.setColor(pressed ? dark : bright);  //  - draw border
      // Raised look: light top and left, black bottom and right. The colours swap when pressed.
      g.fillRect(x1, y1, w - 1, 1);
      g.fillRect(x1, y1 + 1, 1, h - 2);     //  - 3D (pressed) effect
      g.setColor(pressed ? bright : Color.black); 
      g.fillRect(x1, y1 + h - 1, w, 1);
      g.fillRect(x1 + w - 1, y1, 1, h - 1);
      if (pressed) {                        //  - more 3D stuff
        g.setColor(Color.black);
        g.fillRect(x1 + 1, y1 + 1, w - 3, 1);
        g.fillRect(x1 + 1, y1 + 2, 1, h - 4);
      } else {
        g.setColor(dark);
        g.fillRect(x1 + 1, y1 + h - 2, w - 2, 1);
        g.fillRect(x1 + w - 2, y1 + 1, 1, h - 3);
      } //else
      if (choosed) { //draw the four little squares if choosed
      
        g.setColor(Color.black);   
	paintCorners(g);
       }
    } else                                  // not filled
      g.drawRect(x1, y1, w, h);             // simple rectangle
  }



  public void paintCorners(Graphics g) {
	int xo = x1-selectPix,yo=y1-selectPix;
	int ww = selectPix*2+1;
	g.fillRect(xo,yo,ww,ww);
	// Offsets match the corner centres tested in hitCorners(), e.g. x1 + w - 1.
	g.fillRect(xo,yo+h-1,ww,ww);
	g.fillRect(xo+w-1,yo+h-1,ww,ww);
	g.fillRect(xo+w-1,yo,ww,ww);
  }

  //
  // Returns a string representation of this node
  //
  @Override
  public String toString() {
    return "Node[\"" + lbl + "\" " + x1 + ", " + y1 + " " + w + "x" + h + "]";
  }
  public String getLocation(){
	return "\""+lbl+"\","+x1+","+y1+","+w+","+h;
  }
}
