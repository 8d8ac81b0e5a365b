/*
 * Opens a tag selector window and a trend graph window for a location file, using location
 * settings and fields inherited from CommandController. Each view call passes the file to
 * setLocationFile and replaces any earlier TagSelectorApl with a new one. Both windows are shown
 * only when RLF.isCorrectExit holds; otherwise the shared error frame shows a message.
 */
package agc.pleasure.viewer;

import agc.pleasure.TrendGraph.TrendGraph;
import agc.pleasure.TrendGraph.errorMessageFrame;
import agc.pleasure.gui.CommandController;
import agc.pleasure.gui.TagSelectorApl;

import java.awt.Toolkit;

public class ViewerController extends CommandController
{
	String defaultLocationFile = "default.inf";

	String location = defaultLocationFile;

	int num = 0;

	boolean isTSAnull = true;

	TagSelectorApl TSA = null;

	errorMessageFrame eMF = new errorMessageFrame();

	/**
	 * open the trend graph viewer  
	 * for given location file name
	 * @param location location file name to be set.
	 * (e.g. (HOME)/location/sample.inf)
	 */
	public void view(String location)
	{
		this.location = location;

		// A null argument falls back to the default file for loading, while the location field
		// keeps the argument as given.
		if (location == null)
		{
			location = defaultLocationFile;
		}

		setLocationFile(location);
		// Closing and clearing the old selector here means the branch below always builds a fresh
		// one.
		if (TSA != null)
		{
			TSA.close();
			TSA = null;
			isTSAnull = true;
		}

		//TSA(TagSelectorApl)を初めて起動する場合
		if (!isTSAnull)
		{ //初めてではない場合
			if (TSA.isVisible())
			{
				Toolkit.getDefaultToolkit().beep();
			}
		}
		else//TSAを初めて起動する場合
		{
			TSA = new TagSelectorApl(this);

			isTSAnull = false;

			if (RLF.isCorrectExit)
			{
				TSA.setTitle("TagSelector (" + LocationName + ")");
				// Hands over the route path and file names held in inherited fields.
				TSA.SetFileName(RoutePath, TrendInfoFileName, GuiInfoFileName);
				TSA.setLocation(130, 20);
				TSA.setVisible(true);
			}
			else
			{
				eMF.setLocation(100, 100);
				eMF.setMessage("Location File is not selected.");
			}
		}

		//GUI部分

		if (RLF.isCorrectExit)
		{
			TrendGraph tg = new TrendGraph(RoutePath, TrendInfoFileName);
			tg.setParent(this);

			tg.setLocationName(LocationName);
			tg.setSize(800, 550);
			tg.setVisible(true);
			
			// Counts trend graph windows opened by this controller.
			num++;
		}
		else
		{
			eMF.setLocation(100, 100);
			eMF.setMessage("Location File is not selected.");
		}
	}

	/* テストプログラムmain */
	public static void main(String[] argv)
	{
		ViewerController vc = new ViewerController();
		vc.setLocationFileDirectory("location");
		vc.view("default.inf");
	}//main
}
