package agc.pleasure.TrendGraph;

public class MSSTrendGraph extends TrendGraph{

    /**
     * Builds the trend from its arguments as TrendGraph's stand-alone constructor does; closing is
     * disabled.
     */
    public MSSTrendGraph(String routDirectory,String trendInfoFileName,boolean isStandAlone){
	super(routDirectory, trendInfoFileName, isStandAlone);
	enableWindowClosing(false);
    }

    void enableWindowClosing(boolean b){
	exit.setEnabled(b);
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	// TrendGraph's own window listener would still end the program on closing.
	for (java.awt.event.WindowListener l : getWindowListeners()) {
	    if (!b && l instanceof WindowClose) removeWindowListener(l);
	}
    }
}
