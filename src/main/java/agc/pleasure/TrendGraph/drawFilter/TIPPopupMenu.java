/*
 * A context menu for one trend item of a TrendGraph, acting on the index set by
 * setSelectedTIPNumber. It offers deleting that item's data, opening the draw filter dialog, and
 * closing the menu; in viewer mode the draw filter entry is disabled. One modal
 * DrawFilterSettingDialog is built with the menu and reloaded with the selected item's filter each
 * time it opens.
 */
package agc.pleasure.TrendGraph.drawFilter;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * <p>Overview: This class prepares a popup menu for the trendgraph
 * and picks up the procedure depending on the menu selected</p>
 *
 */
public class TIPPopupMenu extends JPopupMenu {
	JMenuItem deleteTagMenuItem = new JMenuItem();
	JMenuItem drawFilterMenuItem = new JMenuItem();
	JMenuItem closeMenuItem = new JMenuItem();
	TrendGraph trendgraph;

	/**
	 * Index into trendgraph.TIP used by the delete and draw filter actions; it is 0 until
	 * setSelectedTIPNumber is called.
	 */
	private int selectedTIPNumber = 0;

	DrawFilterSettingDialog filterDialog = null;
	public TIPPopupMenu(TrendGraph trendgraph) {
		this.trendgraph = trendgraph;

		// The graph also serves as the dialog's owner frame; because the dialog is modal,
		// setVisible(true) blocks until OK or Cancel hides it.
		filterDialog = new DrawFilterSettingDialog(trendgraph, "", true, trendgraph);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public void setSelectedTIPNumber(int sel){
			selectedTIPNumber = sel;
	}

	private void jbInit() throws Exception {
		deleteTagMenuItem.setText(PropertyList.deleteDrawDataString);
		deleteTagMenuItem.addActionListener(new agc.pleasure.TrendGraph.drawFilter.TIPPopupMenu_deleteTagMenuItem_actionAdapter(this));
		drawFilterMenuItem.setText(PropertyList.drawFilterString);
		drawFilterMenuItem.addActionListener(new agc.pleasure.TrendGraph.drawFilter.TIPPopupMenu_drawFilterMenuItem_actionAdapter(this));
		closeMenuItem.setText(PropertyList.closeString);
		closeMenuItem.addActionListener(new agc.pleasure.TrendGraph.drawFilter.TIPPopupMenu_closeMenuItem_actionAdapter(this));
		this.add(deleteTagMenuItem);
		this.addSeparator();
		this.add(drawFilterMenuItem);
		this.add(closeMenuItem);

		// draw filter setting is not available in the viewer
		if(PropertyList.isPleasureViewer == true){
			drawFilterMenuItem.setEnabled(false);
		}
		
	}

	void deleteTagMenuItem_actionPerformed(ActionEvent e) {
		if(trendgraph == null) return;
		trendgraph.eraseData(selectedTIPNumber);
	}

	void drawFilterMenuItem_actionPerformed(ActionEvent e) {
		if(filterDialog == null) return;
		Point trendloc = trendgraph.getLocation();
		Dimension trendSize = trendgraph.getSize();
		Dimension dialogSize = filterDialog.getSize();
		// Centres the dialog on the graph: a graph at (100, 50) sized 800 by 600 with a 400 by 310
		// dialog gives (300, 195). Capping the copied size keeps an oversized dialog at the
		// graph's corner instead of a negative offset; the dialog is not resized.
		if(dialogSize.height > trendSize.height){
			dialogSize.height = trendSize.height;
		}
		if(dialogSize.width > trendSize.width){
			dialogSize.width = trendSize.width;
		}
		filterDialog.setLocation(trendloc.x + (trendSize.width-dialogSize.width)/2,
					trendloc.y + (trendSize.height - dialogSize.height)/2);

		// set parameter to the dialog
		filterDialog.setDrawFilterParameterClass(trendgraph.TIP[selectedTIPNumber].getDrawFilterParameterClass());
		filterDialog.setVisible(true);
	}

	void closeMenuItem_actionPerformed(ActionEvent e) {
		setVisible(false);
	}
}
