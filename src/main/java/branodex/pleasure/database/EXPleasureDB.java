/*
 * Extends the base database with a source date range, folder settings, tag handling, and
 * writer-driven saving and layer rebuilding. build fills the layer info through the base class and
 * then derives the source start and end dates from it. save and buildConcreteLayeres start a
 * writer and then block in wait() on this object until another thread calls exitWait or otherwise
 * notifies it. Because these methods are synchronized, wait releases the monitor, so the notifying
 * thread can enter exitWait.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;
import branodex.pleasure.database.layerstruct.DataFile;
import branodex.pleasure.database.layerstruct.Folder;
import branodex.pleasure.dboperator.DBReader;
import branodex.pleasure.dboperator.DBRestWriter;
import branodex.pleasure.dboperator.DBUpdater;
import branodex.pleasure.dboperator.DBWriter;
import branodex.util.FloatLimit;

import java.awt.Frame;
import java.util.Date;
import java.util.Iterator;

/** PleasureDBの拡張クラス */
public class EXPleasureDB extends PleasureDB {

	/** ＤＢの起点日付 */
	private Date sourceStartDate;

	/** ＤＢの終点日付 */
	private Date sourceEndDate;
	private Date sourceLastDate;

	private String sourceConfigFolder;

	private String inputDataFolder;
	private String tempFolder;

	/**
	 * Holds the writer created by the most recent save call; each call to save replaces it.
	 */
	protected DBWriter dbWriter;

	private String dlgTitle;

	private Frame modalFrame;

	private StaticMethod SM;

	/** コンストラクタ */
	public EXPleasureDB() {
	}

	/**
	 * Loads the database from dbPath during construction, so a read failure surfaces here as
	 * DBException.
	 */
	public EXPleasureDB(String dbPath) throws DBException {
		load(dbPath);
	}

	public void setDlgTitle(String val) {
		dlgTitle = val;
	}

	public void setModalFrame(Frame frame) {
		modalFrame = frame;
	}

	/**
	 * A null argument is ignored and the previous value is kept; otherwise the path is stored with
	 * a trailing delimiter added by addLastDelim. The temp and source config folder setters follow
	 * the same rule.
	 */
	public void setInputDataFolder(String s) {
		if (s == null)
			return;
		inputDataFolder = SM.addLastDelim(s);
	}

	public String getInputDataFolder() {
		return inputDataFolder;
	}

	public void setTempFolder(String s) {
		if (s == null)
			return;
		tempFolder = SM.addLastDelim(s);
	}

	public String getTempFolder() {
		return tempFolder;
	}

	public void setSourceConfigFolder(String s) {
		if (s == null)
			return;
		sourceConfigFolder = SM.addLastDelim(s);
	}

	public String getSourceConfigFolder() {
		return sourceConfigFolder;
	}

	/**
	 * The base build must fill layerDataInfo first, because setTermDate reads its start date, data
	 * count and sampling time.
	 */
	public void build(boolean patternFile) throws DBException {
		super.build(patternFile);
		setTermDate();
		makePleasureDatFile();
	}

	public Date getSourceStartDate() {
		return sourceStartDate;
	}

	public Date getSourceEndDate() {
		return sourceEndDate;
	}

	/**
	 * Gives the distance between the layer start and the source start, counted in samples of
	 * samplingTimeSec. For example, dates 60,000 ms apart with samplingTimeSec 10 and unit 1000
	 * give 60000 / 10000 = 6. The absolute value makes the order of the two dates irrelevant.
	 */
	public long getLayerFileStartPoint(long samplingTimeSec) {
		long s = getSourceStartDate().getTime();
		long o = layerDataInfo.getStartDate().getTime();
		return Math.abs(o - s)
				/ (samplingTimeSec * layerDataInfo.getTimeUnit());
	}

	/**
	 * Adds the tag only when it is absent and then rebuilds with build(true), which also
	 * recomputes the term dates. An existing tag is left untouched and nothing is rebuilt.
	 */
	public void createTag(String tagName, String label) throws DBException {
		if (!existsTag(tagName)) {
			tagMinMax.addItem(new TagMinMaxItem(tagName, label, true));
			build(true);
		}
	}

	public boolean existsTag(String tagName) {
		return tagMinMax.existTag(tagName);
	}

	public String[] getTagNames() {
		return tagMinMax.getTagNames();
	}

	/**
	 * Searches the lowest layer folder "1l" for a data file whose name matches the tag, ignoring
	 * case, and joins that file's layer path to the DB folder. Returns null when no file matches.
	 */
	public String getLowestLayerPath(String tag) {
		if (tag == null)
			return null;
		Folder lowestLayerFolder = layerStructFactory.getFolder("1l");
		Iterator i = lowestLayerFolder.getIterator();
		String path = null;
		while (i.hasNext()) {
			DataFile df = (DataFile) i.next();
			if (tag.toLowerCase().equals(df.getName().toLowerCase())) {
				path = SM.addLastDelim(getDBFolder()) + df.getLayerPath();
				break;
			}
		}
		return path;
	}

	/**
	 * Gives the sampling time of layer "1l" in milliseconds. When msec is set, getTimeUnit is also
	 * 1, so both branches use the same factor. A missing "1l" layer yields -1 times the unit.
	 */
	public long getSampleingTimeMsec() {
		long timeUnit = 0;
		if (this.layerDataInfo.isMsec())
			timeUnit = 1;
		else
			timeUnit = this.layerDataInfo.getTimeUnit();
		long samplingTime = this.layerDataInfo.getSamplingTime("1l");
		return timeUnit * samplingTime;
	}

	public int getTimeUnitType() {
		return layerDataInfo.getTimeUnitType();
	}

	public Date getStartDate() {
		return layerDataInfo.getStartDate();
	}

	/**
	 * All checks run before anything changes: equal bounds are allowed, and a missing layer file
	 * or tag throws before the tag's range filter is touched. The filter is then updated and
	 * enabled in place, and the layer is rewritten through DBRestWriter.
	 */
	public void restructLayer(String tagName, float rangeMin, float rangeMax)
			throws DBException {
		if (rangeMin > rangeMax)
			throw new DBException("rangeMin must be smaller then rangeMax.");

		Folder lowestLayerFolder = layerStructFactory.getFolder("1l");
		if (lowestLayerFolder == null)
			throw new DBException("Not found lowest layer folder.");

		DataFile df = lowestLayerFolder.getDataFile(tagName);
		if (df == null)
			throw new DBException("Not found the lyaerfile."
					.concat("\"" + tagName + "\""));

		TagMinMaxItem tmmi = tagMinMax.getTag(tagName);
		if (tmmi == null)
			throw new DBException("Not fond the tag."
					.concat("\"" + tagName + "\""));

		FloatLimit rangeFilter = tmmi.getRangeFilter();
		rangeFilter.setMinValue(rangeMin);
		rangeFilter.setMaxValue(rangeMax);
		rangeFilter.setEnabled(true);

		DBRestWriter rw = new DBRestWriter(this);
		rw.writeLayers(this, df);
	}

	/**
	 * Points the input folder at the DB folder, starts the writer with end confirmation, then
	 * waits until notified. The writer's result is read only after the wait ends; an interrupt
	 * ends the wait early, and the result is read anyway.
	 */
	public synchronized boolean buildConcreteLayeres() {

		setInputDataFolder(getDBFolder());

		DBRestWriter rw = new DBRestWriter();
		rw.setDlgTitle(dlgTitle);
		rw.setEndConfirm(true);
		rw.write(this);
		// 書き込み完了の通知を待つ
		try {
			wait();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return rw.getWriteResult();
	}

	/**
	 * init runs before DBReader fills this object from the folder.
	 */
	public void load(String folder) throws DBException {
		init();
		DBReader r = new DBReader();
		r.read(folder, this);

	}

	/** 入力元コンフィギュレーションデータを保存 */
	public synchronized boolean save(String folder) {
		setDBFolder(folder);
		return save();
	}

	/** 入力元コンフィギュレーションデータを保存 */
	public synchronized boolean save() {
		dbWriter = new DBWriter();
		dbWriter.setEndConfirm(false);
		dbWriter.setDlgTitle(dlgTitle);
		dbWriter.setModalFrame(modalFrame);
		// If the writer reports failure at the start, returns false without waiting; otherwise
		// blocks in enterWait until notified, then returns the writer's result.
		if (!dbWriter.write(this))
			return false;
		enterWait();
		return dbWriter.getWriteResult();
	}

	/** 設定を書き込み、レイヤーを更新する */
	public synchronized void update() throws DBException {
		DBUpdater dbu = new DBUpdater(this);
		dbu.writeConfig();
		dbu.updateLayers();
	}

	/** 開始日時とデータ数から終了日時を求めて設定する */
	private void setTermDate() throws DBException {
		sourceStartDate = layerDataInfo.getStartDate();

		long layerDataCount = layerDataInfo.getDataCountFromInfo(1);

		long samplingTime = layerDataInfo.getSamplingTimeRaw();

		// The end date is the time of the last sample, which is the start plus (count - 1)
		// intervals. For example, 3,600 samples 1 s apart with unit 1000 give start + 3,599,000
		// ms. The result is also stored in layerDataInfo.
		sourceEndDate = new Date(sourceStartDate.getTime()
				+ (((layerDataCount - 1) * samplingTime) * layerDataInfo
						.getTimeUnit()));

		layerDataInfo.setEndDate(sourceEndDate);

		String str = SM.chDate2Str(sourceStartDate);
		String str2 = SM.chDate2Str(sourceEndDate);

		int c = 0;
	}

	/**
	 * Blocks the caller on this object's monitor until exitWait or another notify; an interrupt
	 * only prints the stack trace and returns.
	 */
	public synchronized void enterWait() {
		try {
			wait();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public synchronized void exitWait() {
		notifyAll();
	}

}
