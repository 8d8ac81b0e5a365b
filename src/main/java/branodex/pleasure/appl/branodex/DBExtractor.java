package branodex.pleasure.appl.branodex;

import branodex.common.DBCommand;
import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.LayerDataInfo;
import branodex.pleasure.database.LayerDataInfoItem;
import branodex.pleasure.dboperator.DBReader;
import branodex.pleasure.dboperator.DBWriter;

import java.util.Date;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * Writes the period from inputStartDate to inputEndDate of the opened source database into a new
 * folder. The period is widened to the boundaries of the largest sampling time, and a start
 * before the source's start is moved to it.
 */
public class DBExtractor extends DBCommand {
	protected EXPleasureDB sourceDB;
	protected EXPleasureDB extoutDB;
	protected Date inputStartDate;
	protected Date inputEndDate;
	protected StaticMethod SM;

	private String outputFolder;

	/**
	 * Shows the reader's message and returns false when the folder is no database.
	 */
	public boolean openDB(String folder) {
		DBReader dbReader = new DBReader();
		sourceDB = new EXPleasureDB();
		boolean res = true;
		try {
			dbReader.read(folder, sourceDB);
		} catch (DBException e) {
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			sourceDB = null;
			res = false;
		}
		return res;
	}

	public void setInputStartDate(Date d) {
		inputStartDate = d;
	}

	public void setInputEndDate(Date d) {
		inputEndDate = d;
	}

	public void setOutputFolder(String folder) {
		outputFolder = folder;
	}

	public void execute() {
		if (sourceDB == null || outputFolder == null) {
			return;
		}
		extoutDB = (EXPleasureDB) sourceDB.createClone();
		if (extoutDB == null) {
			return;
		}
		extoutDB.setSourceConfigFolder(sourceDB.getDBFolder());
		extoutDB.setInputDataFolder(sourceDB.getDBFolder());
		extoutDB.setDBFolder(outputFolder);

		LayerDataInfo ldi = extoutDB.layerDataInfo;
		Date start = inputStartDate.before(ldi.getStartDate()) ? ldi.getStartDate() : inputStartDate;
		Date end = ldi.getAdjustRightDate(inputEndDate);
		ldi.setStartDate(ldi.getAdjustLeftDate(start));
		ldi.setEndDate(end);
		setLastDateNormal();
		changeDataSize(extoutDB);
		extoutDB.makePleasureDatFile();

		DBWriter dbWriter = new DBWriter();
		dbWriter.setModalFrame(FMMain.getFMmain());
		dbWriter.setDlgTitle("DBExtractor");
		dbWriter.write(extoutDB);
	}

	/**
	 * Keeps the date of the last data inside the new period: a later one becomes the end, an
	 * earlier one the start.
	 */
	protected void setLastDateNormal() {
		LayerDataInfo ldi = extoutDB.layerDataInfo;
		Date last = ldi.getLastDate();
		if (last == null || last.after(ldi.getEndDate())) {
			ldi.setLastDate(ldi.getEndDate());
		} else if (last.before(ldi.getStartDate())) {
			ldi.setLastDate(ldi.getStartDate());
		}
	}

	/**
	 * Sets every layer's data count to the samples from start to end, both included.
	 */
	protected void changeDataSize(EXPleasureDB db) {
		Iterator i = db.layerDataInfo.getIterator();
		while (i.hasNext()) {
			LayerDataInfoItem ldii = (LayerDataInfoItem) i.next();
			ldii.setSizeOfData(db.getDataCountMsec(ldii.getSamplingTime() * db.layerDataInfo.getTimeUnit()));
		}
	}
}
