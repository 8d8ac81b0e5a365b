/*
 * Shows a background image centred in the panel, with labelled nodes drawn on top, and stores a
 * string for the last pressed node in stateHolder. A press on empty space stores null instead.
 * Callers size the node array with setNumberOfMaxNodes, add nodes with findNode, load the image
 * with setImageBase and install mouse handling with setupActions. Each paint first calls
 * checksize, which rebuilds two offscreen buffers when the size changes. It also resizes every
 * node to its label and places the nodes from saved location strings or in rows. When editable is
 * set, dragging moves the picked node or, when started on a corner, resizes it.
 */
package agc.pleasure.gui.selector;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

public class ImageBasePanel extends JPanel {

	Image image;
	int ww;
	int hh;
	int dx;
	int dy;
	/**
	 * Number of filled slots at the front of nodes; array order is also painting order and reverse
	 * hit-test order.
	 */
	int nnodes;
	public Node pick;
	public Node over;
	public Node edit;
	public Node initover;
	/**
	 * Pick and over as of the last offscreen1 rebuild, compared by paint to decide whether the
	 * cache is stale.
	 */
	Node oldpick = null;
	Node oldover = null;
	Node nodes[];
	boolean push = false;
	boolean overlap = true;
	Dimension offscreensize;
	Image offscreen1;
	Image offscreen2;
	Graphics offGraphics1;
	Graphics offGraphics2;
	FontMetrics fm;
	final int xgap = 5;
	final int ygap = 4;
	final Color nodeColor = new Color(250,220,100);
	/**
	 * Each RGB channel is scaled and clamped to 0..255: red 250 times 1.31 is 327.5 and clamps to
	 * 255, while 250 times 0.71 is 177.5 and truncates to 177.
	 */
	final Color nodeDark = gain(nodeColor, 0.71);
	final Color nodeBright = gain(nodeColor, 1.31);
	final Color selectColor = Color.pink;
	final Color selectDark = gain(selectColor, 0.71);
	final Color selectBright = gain(selectColor, 1.31);
	public Object stateHolder;
	public boolean editable = false;
	public boolean visible = true;
	public boolean editedge = false;
	public String prop[];

	static final boolean debug = false;

	public void setNumberOfMaxNodes(int max) {
		nodes = new Node[max];
	}

	/**
	 * Linear search by label; an unknown label is appended as a new node, which needs room left by
	 * setNumberOfMaxNodes.
	 */
	public int findNode(String lbl) {
		for (int i = 0 ; i < nnodes ; i++) {
			if (nodes[i].lbl.equals(lbl)) {
				return i;
			}
		}
		return addNode(lbl);
	}

	int addNode(String lbl) {
		Node n = new Node();
		n.lbl = lbl;
		nodes[nnodes] = n;
		return nnodes++;
	}

	/**
	 * Uses the first node with this label; an unknown label leaves stateHolder unchanged.
	 */
	public void setStateHolder(String lbl) {
		int i;
		for (i=0; (i<nnodes) && (!(nodes[i].lbl.equals(lbl))); i++);
		if (i < nnodes)
			performAction(nodes[i].toString());
	}

	int clamp(double d) {
		return (d < 0) ? 0 : (d > 255) ? 255 : (int) d;
	}

	Color gain(Color c, double f) {
		return new Color(clamp(c.getRed()*f),
		clamp(c.getGreen()*f), clamp(c.getBlue()*f));
	}

	public void paintNode(Graphics g, Node n, FontMetrics fm) {

		if (n == pick) {
			n.paint(g, selectColor, selectBright, selectDark);
		} else {
			n.paint(g, nodeColor, nodeBright, nodeDark);
		}

		g.setColor(Color.black);
		// The label is inset by xgap and drawn one font ascent below y1 + ygap, so the text sits
		// inside the node box.
		g.drawString(n.lbl, n.x1+xgap, n.y1+ygap+fm.getAscent());
	}

	/**
	 * Blocks until the image has loaded; a width or height below 1 falls back to 512 by 400, so
	 * layout and the demo frame still have a size.
	 */
	public void setImageBase(String path) {

		setLayout(null);

		image = Toolkit.getDefaultToolkit().getImage(path);

		MediaTracker mt = new MediaTracker(this);
		mt.addImage(image, 0);
		try { mt.waitForAll();}
		catch (InterruptedException e) {
			System.out.println("Image loading interrupted!" + e);
		}

		ww = image.getWidth(this);
		hh = image.getHeight(this);

		if (ww < 1 || hh < 1) {
			ww = 512;
			hh = 400;
		}
	}

	public int getImageHeight() {

		return hh;

	}

	public int getImageWidth() {

		return ww;

	}

	/**
	 * offscreen1 caches the image and every node but the picked one and is rebuilt only when nothing is picked, the
	 * pick changed, or over changed while push is set. offscreen2 copies it each time and draws
	 * the picked and over nodes on top.
	 */
	public void paint(Graphics g) {

		// Must run before any drawing, because checksize creates the buffers and graphics used
		// below.
		Dimension d = checksize();

		if (visible) {

			if (pick == null || oldpick != pick ||
								(push && oldover != over)) {

				offGraphics1.setColor(getBackground());
				offGraphics1.fillRect(0, 0, d.width, d.height);

				if (image != null)
					offGraphics1.drawImage(image,d.width/2-ww/2,d.height/2-hh/2,this);

				// The picked node is left out of the cache, so it can move and be drawn on top
				// without a rebuild.
				for (int i = 0 ; i < nnodes ; i++) {
					if (nodes[i] != pick)
						paintNode(offGraphics1, nodes[i], fm);
				}

				oldpick = pick;
				oldover = over;
			}

		}else {
		// draw image only.

			offGraphics1.setColor(getBackground());
			// With nodes hidden, the cache holds only the image and is rebuilt on every paint.
			offGraphics1.fillRect(0, 0, d.width, d.height);

			if (image != null)
				offGraphics1.drawImage(image,d.width/2-ww/2,d.height/2-hh/2,this);

		}

		offGraphics2.drawImage(offscreen1, 0, 0, null);
		if (visible && pick != null)
			paintNode(offGraphics2, pick, fm);
		if (push && over != null) {
			paintNode(offGraphics2, over, fm);
		}
		g.drawImage(offscreen2, 0, 0, null);
	}

	public void update(Graphics g) {
		paint(g);
	}

	int nodeHit(int x, int y) {
		// Searches from the end because later nodes paint on top, so the topmost hit wins.
		for (int i = nnodes - 1 ; i >= 0 ; i--) {
			if (nodes[i].hit(x, y)) {
				return i;
			}
		}
		return -1;
	}

	int nodeCorner(int x, int y) {
		for (int i = nnodes - 1 ; i >= 0 ; i--) {
			if (nodes[i].hitCorners(x, y)) {
				return i;
			}
		}
		return -1;
	}


	Node overlapNode(Node n) {
		// Skips the last slot, which after front() holds the picked node, so the picked node is
		// never reported as overlapping itself.
		for (int i = 0 ; i < nnodes-1 ; i++) {
			Node m = nodes[i];
			if (n.overlap(m)) {
				return m;
			}
		}
		return null;
	}

	Node front(int i) {
		Node n = nodes[i];
		// Moves node i to the end by shifting later nodes down one: [A,B,C] with i=0 becomes
		// [B,C,A].
		for (int j = i ; j < nnodes - 1 ; j++) {
			nodes[j] = nodes[j + 1];
		}
		nodes[nnodes - 1] = n;
		return n;
	}

	public void freeNode() {
		if (edit != null) {
			edit.choosed = false;
		}
		if (pick !=null) {
			pick.choosed = false;
		}
		repaint();
	}

	public void setupActions() {
		MouseInputAdapter ma = new MouseInputAdapter() {

			public void mouseMoved(MouseEvent e) {
				if (editable) {
					int x = e.getX();
					int y = e.getY();
					int node;

					// The node's corner index picks the cursor: 0 is NW, 1 SW, 2 SE and 3 NE.
					node = nodeCorner(x,y);
					if (node != -1) {

						switch (nodes[node].corner) {
							case 0:	setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
								break;
							case 1:	setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
								break;
							case 2:	setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
								break;
							case 3:	setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
								break;
							default:
						}
					} else {
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}
				}
			}

			public void mousePressed(MouseEvent e) {

				int x = e.getX();
				int y = e.getY();
				int node = nodeHit(x,y);
				int edge = nodeCorner(x,y);

				if (node == -1 && edge == -1) {

					String lbl = null;
					performAction(lbl);

				}else {

					// A corner hit wins over a body hit and turns the drag into a resize.
					if (edge != -1) {
						editedge = true;
						pick = front(edge);
					}else {
						pick = front(node);
					}

					pick.pressed = true;

					if (editable) {
						if (edit != null)
							edit.choosed = false;
						pick.choosed = true;
					}

					// The overlap at press time is remembered, so dragging does not adjust a node
					// that already overlapped when the drag began.
					initover = overlapNode(pick);
					// Keeps the grab offset so the node does not jump to the cursor: node x1=100
					// pressed at x=110 gives dx=-10, and dragging to 150 puts it at 140.
					dx = pick.x1 - x;
					dy = pick.y1 - y;

					String lbl = pick.toString();
					performAction(lbl);
				}

				repaint();
			}

			public void mouseDragged(MouseEvent e) {
				if (editable) {

					int x = e.getX();
					int y = e.getY();

					if (pick != null) {

						if (!editedge) {
							int ox = pick.x1;
							int oy = pick.y1;
							int mx = x - ox;
							int my = y - oy;

							pick.move(x+dx, y+dy);
							over = overlapNode(pick);

							if (over == null) {
								initover = null;
							}
							else if (initover != over && push) {
								// With push set, the newly overlapped node is adjusted from the
								// picked node and its position before this move.
								over.adjust(pick,ox,oy);
							}
						}else {
							// fillNode is off during a corner drag and is turned back on at
							// release.
							pick.fillNode(false);
							pick.edit(x,y);
						}

						repaint();
					}
				}
			}

			public void mouseReleased(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();

				if (pick != null) {
					pick.pressed = false;

					if (editable) {
						if (!editedge) {
							pick.move(x+dx, y+dy);
						}else {
							pick.edit(x,y);
							pick.fillNode(true);
						}
					}
					// The released node becomes edit, so the next press can clear its choosed
					// flag.
					edit = pick;
					pick = null;
					over = null;
					editedge = false;
					repaint();
				}
			}
		};

		addMouseListener(ma);
		addMouseMotionListener(ma);
	}

	public void performAction(String lbl) {
		stateHolder = lbl;
	}

 	 public Dimension checksize() {

		Dimension d = getSize();

		// A panel with no area yet gets no buffers; its size is returned unchanged.
		if (d.width < 1 || d.height < 1) {
			return d;
		}

		if ((offscreen1 == null) ||
		(d.width != offscreensize.width)
	    || (d.height != offscreensize.height)) {

			offscreen1 = createImage(d.width, d.height);
			offscreensize = d;
			offGraphics1 = offscreen1.getGraphics();
			offGraphics1.setFont(getFont());
			fm = offGraphics1.getFontMetrics();

			offscreen2 = createImage(d.width, d.height);
			offGraphics2 = offscreen2.getGraphics();
			offGraphics2.setFont(getFont());

			for (int i = 0; i < nnodes; i++) {
				Node n = nodes[i];
				// Node size follows its label: text width plus 10 by font height plus 8.
				n.w = fm.stringWidth(n.lbl) + 10;
				n.h = fm.getHeight() + 8;
			}

			// Saved locations from setAllNodeLocations take priority over row layout and are
			// reapplied on every resize.
			if (prop !=null)
				drawNode();
			else
				packUp();

		}
		return d;
 	 }

	/**
	 * Lays nodes out in rows from (10,20) and wraps when the next node would pass width minus
	 * xgap. With width 200 and nodes 60 wide, x is 140 after the second node, and 60 + 140 exceeds
	 * 195, so each row holds two.
	 */
	void packUp() {
		Dimension d = getSize();
		int x = 10;
		int y = 20;
		for (int i = 0 ; i < nnodes ; i++) {
			Node n = nodes[i];
			n.move(x,y);
			x += n.w + xgap;
			if (i+1 < nnodes && nodes[i+1].w + x > d.width - xgap) {
				x = 10;
				y += nodes[i].h + ygap;
			}
		}
	}

	void packDown() {
		Dimension d = getSize();
		int x = 10;
		// Reads nodes[0], so at least one node must exist; rows start at the bottom and grow
		// upward.
		int y = d.height - nodes[0].h - ygap;
		for (int i = 0 ; i < nnodes ; i++) {
			Node n = nodes[i];
			n.move(x,y);
			x += n.w + xgap;
			if (i+1 < nnodes && nodes[i+1].w + x > d.width - xgap) {
				x = 10;
				y -= nodes[i].h + ygap;
			}
		}
	}

	void drawNode() {
		try {

    		StringTokenizer  tok0,tok1;

    		int num,x,y,w,h;
    		String lbl;

			for (int i=0; i<prop.length; i++){

    			// Each entry is a label, a double quote, then x,y,w,h; any malformed entry stops
    			// the remaining entries and shows the dialog.
    			tok0 = new StringTokenizer(prop[i],"\"");

    			lbl = tok0.nextToken();
    			tok1 = new StringTokenizer(tok0.nextToken(),",");

    			x = Integer.parseInt(tok1.nextToken());
    			y = Integer.parseInt(tok1.nextToken());
    			w = Integer.parseInt(tok1.nextToken());
    			h = Integer.parseInt(tok1.nextToken());

    			num = findNode(lbl);

    			nodes[num].drawNode(x,y,w,h);
			}

		}catch(Exception ex) {
 	       	JOptionPane.showMessageDialog(this,
 	       	"Coordinate data of button is not correct."+"\n"+ex.toString(),
 	       	"Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	public String[] getAllNodeLocations() {

		// One location string per node, in current array order.
		String loc[] = new String[nnodes];

		for (int i=0; i<nnodes; i++){
			loc[i] = nodes[i].getLocation();
		}
		return loc;
	}

	// 	Node locations set here are used to render nodes
	// 	at the proper place when the panel is sized.
	public void setAllNodeLocations(String[] prop){
		this.prop = prop;
	}

	public static void main(String argv[]) {

   		int TOP_OFFSET = 2;
   		int	VER_OFFSET = 2;

		JFrame jf = new JFrame();

		jf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e){
				System.exit(0);
			}
		});

    	ImageBasePanel ibp = new ImageBasePanel();
    	ibp.setImageBase("selector/7tk.gif");

 		Dimension  scrsz = Toolkit.getDefaultToolkit().getScreenSize();
 		// Centres the frame on the image size, widened by the small offsets on each side.
 		int x = scrsz.width/ 2 - ibp.ww/2;
 		int y = scrsz.height/ 2 - ibp.hh/2;

 		jf.setBounds(x - VER_OFFSET,y - TOP_OFFSET,ibp.ww + VER_OFFSET*2 ,ibp.hh + TOP_OFFSET*2);

	    jf.getContentPane().add(ibp);
    	jf.setVisible(true);

	}

}
