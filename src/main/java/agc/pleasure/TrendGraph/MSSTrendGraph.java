package agc.pleasure.TrendGraph;

import javax.swing.JOptionPane;

public class MSSTrendGraph extends TrendGraph{

    /**
     * The arguments are not used. Closing is disabled and an error dialog is shown.
     */
    public MSSTrendGraph(String routDirectory,String trendInfoFileName,boolean isStandAlone){
	enableWindowClosing(false);
	JOptionPane.showMessageDialog(null,"Error NB",
			"agc.pleasure.TrendGraph.MSSTrendGraph error",
			JOptionPane.ERROR_MESSAGE);
    }

    void enableWindowClosing(boolean b){
	exit.setEnabled(b);
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }
}
