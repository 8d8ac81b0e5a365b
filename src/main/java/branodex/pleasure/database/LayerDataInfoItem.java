/*
 * Represents one layer's configuration row (name, sampling time, data count and exist flag) and
 * writes it out as a comma-separated line.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;

public class LayerDataInfoItem extends ParamItem {
	/** 階層名　　*l　で　*は数値 */
	private String layerName;

	/** サンプリング時間　　 */
	private long samplingTime;

	/** データの数 */
	private long sizeOfData;

	boolean exist;

	private StaticMethod SM;

	/** コンストラクタ */
	public LayerDataInfoItem() {
	}

	/** コンストラクタ */
	public LayerDataInfoItem(String layerName, long samplingTime,
			long sizeOfData, boolean exist) {
		this.layerName = layerName;
		this.samplingTime = samplingTime;
		this.sizeOfData = sizeOfData;
		this.exist = exist;
	}

	public boolean getExist() {
		return exist;
	}

	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}

	/**
	 * Parses the digits before the first "l" in either case, so "12l" gives 12. A null name
	 * throws; a name starting with "l", having no "l", or having a non-numeric prefix gives -1.
	 */
	public int getLayerNumber() {
		// (\\d+)l
		int right = layerName.toLowerCase().indexOf("l");
		String resStr = "";
		if (right > 0)
			resStr = layerName.substring(0, right).trim();
		int res = -1;
		try {
			res = Integer.parseInt(resStr);
		} catch (Exception e) {
		}
		return res;
	}

	public void setSamplingTime(long samplingTime) {
		this.samplingTime = samplingTime;
	}

	public void setSizeOfData(long sizeOfData) {
		this.sizeOfData = sizeOfData;
	}

	public String getLayerName() {
		return layerName;
	}

	public long getSamplingTime() {
		return samplingTime;
	}

	public long getSizeOfData() {
		return sizeOfData;
	}

	/** 行のコンフィギュレーションを文字列で得る */
	public String getLineString() {
		// Produces a line such as "1l,10,3600,True", with the flag written as True or False.
		String line = layerName + ","
				+ Long.toString(samplingTime) + ","
				+ Long.toString(sizeOfData);
		if (exist) {
			line = line + ",True";
		} else {
			line = line + ",False";
		}
		return line;
	}

}
