package agc.pleasure.gui.selector;

import java.awt.Dimension;

/**
 *  The magnet board of Poetry: the selector's node panel (ImageBasePanel) with scramble, nudge
 *  and pack.
 */
public class PoetryPanel extends ImageBasePanel {

  public PoetryPanel() {
    setNumberOfMaxNodes(100);
    editable = true;
  }

  /** Puts every word at a random place inside the panel. */
  public void scramble() {
    Dimension d = getSize();
    for (int i = 0; i < nnodes; i++) {
      Node n = nodes[i];
      n.move((int) (Math.random() * Math.max(1, d.width - n.w)),
             (int) (Math.random() * Math.max(1, d.height - n.h)));
    }
  }

  /** Moves every word a few pixels in a random direction. */
  public void nudge() {
    for (int i = 0; i < nnodes; i++) {
      nodes[i].rmove((int) (Math.random() * 11) - 5, (int) (Math.random() * 11) - 5);
    }
  }

  /** Lines the words up in rows from the top left. */
  public void pack() {
    packUp();
  }
}
