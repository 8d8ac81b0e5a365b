/*
 * Holds the database's per-layer parameters: a header (layer count, two labels and the msec flag),
 * one LayerDataInfoItem per layer, and the start, end and last dates. Stored times use a unit
 * chosen by the msec flag, and most methods multiply by getTimeUnit to reach milliseconds before
 * doing date arithmetic. The adjust and position methods align dates on the largest sampling
 * interval across all layers, measured from startDate. They therefore need startDate set and at
 * least one item with a positive sampling time.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;

import java.util.Date;
import java.util.Iterator;

/** ＤＢの各レイヤーの情報を扱うクラス */
public class LayerDataInfo extends DBParameter {
	private int layerCount;

	private String labelSamplingTime;

	private String labelSizeOfData;

	private boolean msec;

	/** データの開始日時 */
	protected Date startDate;
	/** データの構成的な終了日時 */
	protected Date endDate;
	/** データの実際の終了日時 */
	protected Date lastDate;
	private int samplingTime;
	/** バッファーの深さ */
	private int bufferSize;

	StaticMethod SM;

	/** コンストラクタ */
	public LayerDataInfo() {
		msec = false;
	}

	public boolean isMsec() {
		return msec;
	}

	/**
	 * Returns milliseconds per stored time unit: 1 when msec is set, otherwise 1000, which means
	 * sampling times are in seconds.
	 */
	public long getTimeUnit() {
		long res;
		if (msec)
			res = 1;
		else
			res = 1000;
		return res;
	}

	public int getTimeUnitType() {
		int res = 0;
		if (isMsec())
			res = 1;
		return res;
	}

	/**
	 * Copies each date into a new Date object. The source's start, end and last dates must all be
	 * non-null, or a NullPointerException is thrown.
	 */
	public LayerDataInfo(LayerDataInfo ldf) {
		super(ldf);
		msec = ldf.isMsec();
		layerCount = ldf.layerCount;
		labelSamplingTime = ldf.labelSamplingTime;
		labelSizeOfData = ldf.labelSizeOfData;
		startDate = new Date(ldf.startDate.getTime());
		endDate = new Date(ldf.endDate.getTime());
		String str = SM.chDate2Str(endDate);
		lastDate = new Date(ldf.lastDate.getTime());
		samplingTime = ldf.samplingTime;
		bufferSize = ldf.bufferSize;
	}

	/** ヘッダー行の生成 */
	public String getHeaderString() {
		String line = Integer.toString(layerCount) + ","
				+ labelSamplingTime + "," + labelSizeOfData;
		// Milliseconds are marked by a fourth field. For example, 3 layers give "3,<sampling
		// label>,<size label>,msec", with no fourth field in seconds mode.
		if (msec) {
			line = line + ",msec";
		}
		return line;
	}

	public long getSamplingTimeMsec(String layerName) {
		return getSamplingTime(layerName) * getTimeUnit();
	}

	public void setbufferSize(int s) {
		bufferSize = s;
	}

	public int getbufferSize() {
		return bufferSize;
	}

	public void setStartDate(Date d) {
		if (d == null)
			return;
		startDate = new Date(d.getTime());
	}

	/**
	 * Unlike setStartDate, this setter and setLastDate throw NullPointerException on a null
	 * argument.
	 */
	public void setEndDate(Date d) {
		endDate = new Date(d.getTime());
	}

	public Date getStartDate() {
		return new Date(startDate.getTime());
	}

	public Date getEndDate() {
		return new Date(endDate.getTime());
	}

	public void setLastDate(Date d) {
		lastDate = new Date(d.getTime());
	}

	/**
	 * Returns the stored Date itself rather than a copy, so changes made by the caller change this
	 * object.
	 */
	public Date getLastDate() {
		return lastDate;
	}

	public int getLayerCount() {
		return layerCount;
	}

	public String getLabelSamplingTime() {
		return labelSamplingTime;
	}

	public String getLabelSizeOfData() {
		return labelSizeOfData;
	}

	/** レイヤー数と それを表すラベルの設定 */
	public void setHeader(int layberCount, String labelSamplingTime,
			String labelSizeOfData, boolean msec) {
		layerCount = layberCount;
		this.labelSamplingTime = labelSamplingTime;
		this.labelSizeOfData = labelSizeOfData;
		this.msec = msec;
	}

	/**
	 * layerCount follows the number of items, so adding an item overrides any count set by
	 * setHeader. A null item is ignored.
	 */
	public void addItem(LayerDataInfoItem ldii) {
		if (ldii != null) {
			item.add(ldii);
			layerCount = item.size();
		}
	}

	/**
	 * Returns -1 when there are no items.
	 */
	public long getMaxSamplingTime() {
		Iterator i = item.iterator();
		long samplingTime = -1;
		while (i.hasNext()) {
			long s = ((LayerDataInfoItem) i.next()).getSamplingTime();
			if (samplingTime < s) {
				samplingTime = s;
			}
		}
		return samplingTime;
	}

	/**
	 * The first item seeds the minimum, so an empty list throws NoSuchElementException.
	 */
	public long getMinSamplingTime() {
		Iterator i = item.iterator();
		long samplingTime = ((LayerDataInfoItem) i.next()).getSamplingTime();
		while (i.hasNext()) {
			long s = ((LayerDataInfoItem) i.next()).getSamplingTime();
			if (samplingTime > s) {
				samplingTime = s;
			}
		}
		return samplingTime;
	}

	public long getSamplingTimeRawMsec() {
		return getSamplingTime("1l") * getTimeUnit();
	}

	public long getSamplingTimeRaw() {
		return getSamplingTime("1l");
	}

	/**
	 * Matches the layer name exactly and case-sensitively, e.g. "1l", and returns -1 when no item
	 * matches.
	 */
	public long getSamplingTime(String layerName) {
		Iterator i = item.iterator();
		long samplingTime = -1;
		while (i.hasNext()) {
			LayerDataInfoItem ldii = ((LayerDataInfoItem) i.next());
			if (ldii.getLayerName().equals(layerName)) {
				samplingTime = ldii.getSamplingTime();
				break;
			}
		}
		return samplingTime;
	}

	public LayerDataInfoItem getLayerDataInfoItem(int layerNo) {
		Iterator i = getIterator();
		LayerDataInfoItem res = null;
		while (i.hasNext()) {
			LayerDataInfoItem ldii = ((LayerDataInfoItem) i.next());
			if (ldii.getLayerNumber() == layerNo) {
				res = ldii;
				break;
			}
		}
		return res;
	}

	/**
	 * Valid layer numbers run from 0 to layerCount inclusive; others give -1. The count is the
	 * span from start to end in stored units, divided by the layer's sampling time. For example,
	 * 7,200,000 ms with unit 1000 is 7200, and a sampling time of 60 gives 120.
	 */
	public long getLayerDataCountFromDate(int layerNo) {
		if (layerNo < 0 || layerNo > layerCount)
			return -1;

		LayerDataInfoItem ldii = getLayerDataInfoItem(layerNo);
		if (ldii == null) {
			return -1;
		}
		String str = null;
		str = SM.chDate2Str(getStartDate());
		str = SM.chDate2Str(getAdjustEndDate());
		str = SM.chDate2Str(getEndDate());

		long timespan = (getEndDate().getTime() - getStartDate().getTime())
				/ getTimeUnit();
		return timespan / ldii.getSamplingTime();
	}

	/** 指定レイヤーのデータ数をレイヤー情報から取得 */
	public long getDataCountFromInfo(int layerNo) {
		if (layerNo < 0 || layerNo > layerCount)
			return -1;
		long res = -1;
		Iterator i = item.iterator();
		long dataCount = -1;
		while (i.hasNext()) {
			LayerDataInfoItem ldii = ((LayerDataInfoItem) i.next());
			if (ldii.getLayerName().equals(Integer.toString(layerNo) + "l")) {
				dataCount = ldii.getSizeOfData();
				break;
			}
		}
		return dataCount;
	}

	/** 日付を最大サンプリング間隔の境界に切り上げる */
	public Date getAdjustRightDate(Date date) {

		if (date == null)
			return null;
		long dt = date.getTime();
		long sd = startDate.getTime();
		long mst = getMaxSamplingTime() * getTimeUnit();

		// Truncates the offset from startDate to whole intervals, then adds one interval if there
		// was a remainder. For example, with start 0, max sampling 60, unit 1000 and a date at
		// 125,000 ms, truncation gives 120,000 and the round-up gives 180,000. A date before
		// startDate but within one interval gives startDate, because division truncates toward
		// zero.
		long res = sd + ((dt - sd) / mst) * mst;
		if (((dt - sd) % mst) > 0) {
			res += mst;
		}
		return new Date(res);
	}

	public long getAdjustLeftFilePosRaw(Date d) {
		return getDataPosRawFile(getAdjustLeftDate(d));
	}

	public long getAdjustRightFilePosRaw(Date d) {
		return getDataPosRawFile(getAdjustRightDate(d));
	}

	/**
	 * Gives the date's index in whole max-sampling intervals from startDate, truncated; 125,000 ms
	 * with 60,000 ms intervals gives 2.
	 */
	public long getDataPosRawFile(Date date) {
		long cur = date.getTime();
		long st = startDate.getTime();
		long samp = getMaxSamplingTime() * getTimeUnit();
		return (cur - st) / samp;
	}

	/** 終了日時を最大サンプリング間隔の境界に切り上げた日時 */
	public Date getAdjustEndDate() {
		if (endDate == null)
			return null;
		return getAdjustRightDate(endDate);
	}

	/** 日付を最大サンプリング間隔の境界に切り捨てる */
	public Date getAdjustLeftDate(Date date) {
		long dt = date.getTime();
		long sd = startDate.getTime();
		long mst = getMaxSamplingTime() * getTimeUnit();

		// Uses the same truncation as getAdjustRightDate without the round-up, so 125,000 ms gives
		// 120,000. Unlike getAdjustRightDate, a null date throws NullPointerException.
		return new Date(sd + ((dt - sd) / mst) * mst);
	}

}
