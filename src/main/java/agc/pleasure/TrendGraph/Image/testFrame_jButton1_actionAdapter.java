package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the first button's clicks to testFrame.jButton1_actionPerformed.
 */
class testFrame_jButton1_actionAdapter
				implements ActionListener {
	testFrame adaptee;

	testFrame_jButton1_actionAdapter(testFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}
