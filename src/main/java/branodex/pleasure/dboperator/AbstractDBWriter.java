package branodex.pleasure.dboperator;

import branodex.common.DlgProcessing;
import branodex.common.FileWriterX;
import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.DBParameter;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.LayerDataInfoItem;
import branodex.pleasure.database.ParamItem;
import branodex.pleasure.database.PleasureDB;
import branodex.pleasure.database.SelectTagDat;
import branodex.pleasure.database.layerstruct.DataFile;
import branodex.pleasure.database.layerstruct.Folder;
import branodex.pleasure.database.layerstruct.LayerItem;
import branodex.pleasure.database.layerstruct.Visitor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * DBの書き込み処理の基底クラス.
 *
 * 出力先フォルダ(outFolder)にDBのフォルダ構造と設定ファイルを作り、
 * データファイルのヘッダやデータを書き込む部品を持つ.
 * 設定ファイル名はDBのConfigに登録された名前を出力先フォルダからの相対パスとして使う.
 */
public abstract class AbstractDBWriter extends Thread {
	protected EXPleasureDB db;
	/** 出力先フォルダ. 区切り文字で終わる */
	protected String outFolder;
	/** 進行状況ダイアログ. 非モーダルで、showDlgまで表示しない */
	protected DlgProcessing dlgProc;

	public AbstractDBWriter() {
		dlgProc = new DlgProcessing();
	}

	/** 指定したDBのフォルダに書き込む */
	public AbstractDBWriter(EXPleasureDB db) {
		this();
		this.db = db;
		outFolder = db.getDBFolder();
	}

	public void setDlgTitle(String val) {
		dlgProc.setTitle(val);
	}

	/**
	 * A missing or empty output folder needs no confirmation. Otherwise only YES allows the
	 * overwrite.
	 */
	protected boolean confirmOverwrite() {
		String[] list = new File(outFolder).list();
		if (list == null || list.length == 0) return true;
		int select = JOptionPane.showConfirmDialog(null,
				"出力先フォルダは既に存在します。上書きしますか。\n" + outFolder,
				"Confirm", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		return select == JOptionPane.YES_OPTION;
	}

	/**
	 * 進行状況ダイアログを表示する.
	 * @param cancel キャンセルボタンを表示するか.
	 */
	protected void showDlg(boolean cancel) {
		dlgProc.enabledCancel(cancel);
		StaticMethod.showDlg(dlgProc);
	}

	/**
	 * 出力先フォルダにDBのフォルダ構造を作り、設定ファイルを書き込む.
	 */
	protected void structDB() throws DBException {
		if (db == null) throw new DBException("不正なDBのためフォルダを作成できません。");
		dlgProc.setText("フォルダを作成しています。\n\n" + outFolder);
		createFolder(outFolder);
		String[] folders = {
				(String) db.Config.get(PleasureDB.strDirectoryOfData),
				PleasureDB.strTagMinMax,
				(String) db.Config.get(PleasureDB.strTagInfoDirectory),
				(String) db.Config.get(PleasureDB.strEventInfo),
				PleasureDB.strGui,
				PleasureDB.strDbinfo };
		for (int i = 0; i < folders.length; i++) {
			if (folders[i] != null) createFolder(outFolder + folders[i]);
		}

		// The layer tree hangs under the parent of "1l"; every folder in it is created.
		Folder lowestLayerFolder = db.layerStructFactory.getFolder(PleasureDB.strLayer1);
		if (lowestLayerFolder == null) throw new DBException("最下層フォルダ\"1l\"が見つかりません。");
		LayerItem root = lowestLayerFolder.getParent();
		FolderMaker maker = new FolderMaker();
		if (root != null) root.accept(maker);
		else lowestLayerFolder.accept(maker);
		if (maker.failed != null)
			throw new DBException("フォルダの作成に失敗しました。(" + maker.failed + ")");

		writeConfig();
	}

	/** 階層のフォルダを出力先に作る */
	private class FolderMaker implements Visitor {
		String failed;
		public void visit(DataFile df) {
		}
		public void visit(Folder f) {
			String name = outFolder + f.getLayerPath();
			if (!StaticMethod.createFolder(name) && failed == null) failed = name;
		}
	}

	private void createFolder(String folder) throws DBException {
		if (!StaticMethod.createFolder(folder))
			throw new DBException("フォルダの作成に失敗しました。(" + folder + ")");
	}

	/**
	 * 設定ファイルをすべて書き込む. 最初に失敗したところで例外を投げ、残りは書き込まない.
	 */
	public void writeConfig() throws DBException {
		if (db == null) throw new DBException("不正なDBのためフォルダを作成できません。");
		dlgProc.setText("コンフィグレーションファイルを作成しています。");
		writeSetupInf();
		writeTrendGraphInf();
		copyTrendGraphCon();
		writeScaleButtonInf();
		writeLayerDataInf();
		writeGuiInf();
		writeTagMinMax();
		writePleasureDat();
		writeSelectTagDat();
		writeTimeInf();
		writeLastTimeInf();
		copyTagInfo();
		copyGui();
		copyEventInfo();
	}

	/** setup.inf : ロケーション名、DBフォルダ、トレンド情報ファイル名、GUI情報ファイル名 */
	void writeSetupInf() throws DBException {
		String[] keys = { PleasureDB.strLocationName, PleasureDB.strPleasureRoutePath,
				PleasureDB.strTrendInfoFile, PleasureDB.strGuiInfoFile };
		if (!writeConfigItems(outFolder + "setup.inf", keys))
			throw new DBException("設定ファイルの書き込みに失敗しました。(setup.inf)");
	}

	/** トレンド情報ファイル. 読み込み側は行の位置で項目を決めるので、この順番で書く */
	void writeTrendGraphInf() throws DBException {
		String[] keys = { PleasureDB.strDirectoryOfData, PleasureDB.strFilenameOfMinMaxData,
				PleasureDB.strTimeInfoFilename, PleasureDB.strLasttimeInfoFilename,
				PleasureDB.strTagInfoDirectory, PleasureDB.strScaleButtonInfoFile,
				PleasureDB.strLayerDataInfoFile, PleasureDB.strEventInfo };
		String name = (String) db.Config.get(PleasureDB.strTrendInfoFile);
		if (name == null || !writeConfigItems(outFolder + name, keys))
			throw new DBException("設定ファイルの書き込みに失敗しました。(" + name + ")");
	}

	/** GUI情報ファイル : 表示画像、色取り込み画像、タグ項目ファイル */
	void writeGuiInf() throws DBException {
		String[] keys = { PleasureDB.strDisplayImageFile, PleasureDB.strColorCaptureImageFile,
				PleasureDB.strTagKoumokuFile };
		String name = (String) db.Config.get(PleasureDB.strGuiInfoFile);
		if (name == null || !writeConfigItems(outFolder + name, keys))
			throw new DBException("設定ファイルの書き込みに失敗しました。(" + name + ")");
	}

	/**
	 * Writes one "key,value" line for each key that Config holds; missing keys are skipped.
	 */
	private boolean writeConfigItems(String filename, String[] keys) {
		FileWriterX fw = new FileWriterX();
		if (!fw.open(filename)) return false;
		for (int i = 0; i < keys.length; i++) {
			String value = (String) db.Config.get(keys[i]);
			if (value != null) fw.println(keys[i] + "," + value);
		}
		fw.close();
		return true;
	}

	void writeScaleButtonInf() throws DBException {
		if (!writeDBParam(db.scaleButtonInfo,
				outFolder + db.Config.get(PleasureDB.strScaleButtonInfoFile)))
			throw new DBException("設定ファイルの書き込みに失敗しました。(scalebuttoninfo.inf)");
	}

	void writeLayerDataInf() throws DBException {
		if (!writeDBParam(db.layerDataInfo,
				outFolder + db.Config.get(PleasureDB.strLayerDataInfoFile)))
			throw new DBException("設定ファイルの書き込みに失敗しました。(layerdata.inf)");
	}

	/** タグの最大最小ファイルと、同じ内容の dbinfo/tag.dat */
	void writeTagMinMax() throws DBException {
		if (!writeDBParam(db.tagMinMax,
				outFolder + db.Config.get(PleasureDB.strFilenameOfMinMaxData)))
			throw new DBException("設定ファイルの書き込みに失敗しました。(tagminmax)");
		if (!writeDBParam(db.tagMinMax, outFolder + PleasureDB.strTagDat))
			throw new DBException("設定ファイルの書き込みに失敗しました。(tag.dat)");
	}

	void writePleasureDat() throws DBException {
		if (!writeDBParam(db.pleasureDat, outFolder + PleasureDB.strPreasureDat))
			throw new DBException("設定ファイルの書き込みに失敗しました。(pleasure.dat)");
	}

	void writeSelectTagDat() throws DBException {
		if (!writeDBParam(new SelectTagDat(db.tagMinMax), outFolder + PleasureDB.strSelecttagDat))
			throw new DBException("設定ファイルの書き込みに失敗しました。(selecttag.dat)");
	}

	/** time.inf : 開始日時 */
	void writeTimeInf() throws DBException {
		String name = (String) db.Config.get(PleasureDB.strTimeInfoFilename);
		if (name == null) return;
		if (!writeTimeFile(outFolder + name, db.layerDataInfo.getStartDate()))
			throw new DBException("設定ファイルの書き込みに失敗しました。(" + name + ")");
	}

	/**
	 * lasttime.inf : 最終日時. In msec layouts the offset from the start is stored multiplied by
	 * 1000, which DBReader divides again. A DB without a last date gets no file.
	 */
	void writeLastTimeInf() throws DBException {
		String name = (String) db.Config.get(PleasureDB.strLasttimeInfoFilename);
		Date d = db.layerDataInfo.getLastDate();
		if (name == null || d == null) return;
		if (db.layerDataInfo.isMsec()) {
			long start = db.getStartDate().getTime();
			d = new Date(start + (d.getTime() - start) * 1000L);
		}
		if (!writeTimeFile(outFolder + name, d))
			throw new DBException("設定ファイルの書き込みに失敗しました。(" + name + ")");
	}

	/**
	 * Eight little-endian ints: year, month (1-12), day, hour, minute, second in the default time
	 * zone, then the layer-1 sampling time and the buffer size.
	 */
	private boolean writeTimeFile(String filename, Date d) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(d);
		int[] values = { cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND),
				(int) db.layerDataInfo.getSamplingTimeRaw(), db.layerDataInfo.getbufferSize() };
		try {
			OutputStream os = new BufferedOutputStream(new FileOutputStream(filename));
			try {
				for (int i = 0; i < values.length; i++) {
					os.write(StaticMethod.chendB2L(values[i]));
				}
			} finally {
				os.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/** trendgraph.con があれば入力元からコピー */
	void copyTrendGraphCon() throws DBException {
		String source = db.getSourceConfigFolder();
		if (source == null) return;
		File s = new File(source, PleasureDB.strTrendGraphCon);
		File d = new File(outFolder, PleasureDB.strTrendGraphCon);
		if (!s.isFile() || s.getAbsoluteFile().equals(d.getAbsoluteFile())) return;
		if (StaticMethod.copyFileToFile(s.getPath(), d.getPath()) != s.length())
			throw new DBException("設定ファイルのコピーに失敗しました。(" + PleasureDB.strTrendGraphCon + ")");
	}

	void copyTagInfo() throws DBException {
		copyConfigFolder((String) db.Config.get(PleasureDB.strTagInfoDirectory));
	}

	void copyGui() throws DBException {
		copyConfigFolder(PleasureDB.strGui);
	}

	void copyEventInfo() throws DBException {
		copyConfigFolder((String) db.Config.get(PleasureDB.strEventInfo));
	}

	/**
	 * Copies a folder of the source config folder to the same place in the output folder. Nothing
	 * happens when the source folder is missing or is the output folder itself.
	 */
	private void copyConfigFolder(String name) throws DBException {
		String source = db.getSourceConfigFolder();
		if (source == null || name == null) return;
		File s = new File(source, name);
		File d = new File(outFolder, name);
		if (!s.isDirectory() || s.getAbsoluteFile().equals(d.getAbsoluteFile())) return;
		if (!StaticMethod.copyFolder(s.getPath(), d.getAbsoluteFile().getParent()))
			throw new DBException("設定ファイルのコピーに失敗しました。(" + name + ")");
	}

	/**
	 * 指定したタグの全階層のデータファイルを、ヘッダとブランクデータで作る.
	 * データ数はそのレイヤーのlayerdata.infのデータ数.
	 */
	public void createTagLayerFiles(String tagName) throws DBException {
		Iterator i = db.layerStructFactory.getDataFileIter();
		while (i.hasNext()) {
			DataFile df = (DataFile) i.next();
			if (!df.getName().equals(tagName)) continue;
			long count = getLayerDataCount(df);
			File file = new File(outFolder + df.getLayerPath());
			try {
				file.getAbsoluteFile().getParentFile().mkdirs();
				OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
				try {
					createHeader(os, count);
					writeBlankData(os, count);
				} finally {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw new DBException("データファイルの作成に失敗しました。(" + df.getLayerPath() + ")");
			}
		}
	}

	/** データファイルと同じサンプリング時間のレイヤーのデータ数. 見つからなければ0 */
	private long getLayerDataCount(DataFile df) {
		Iterator i = db.layerDataInfo.getIterator();
		while (i.hasNext()) {
			LayerDataInfoItem ldii = (LayerDataInfoItem) i.next();
			if (ldii.getSamplingTime() == df.getSamplingTime()) return ldii.getSizeOfData();
		}
		return 0;
	}

	/** データファイルのヘッダ : データ数とリングの開始位置(0) */
	public void createHeader(OutputStream os, long dataCount) throws IOException {
		os.write(StaticMethod.chendB2L((int) dataCount));
		os.write(StaticMethod.chendB2L(0));
	}

	/**
	 * 書き終えたデータファイルのヘッダを、ファイル長から求めたデータ数で書き直す.
	 */
	protected void writeHeader(String filename) {
		long length = new File(filename).length();
		FileWriterX fw = new FileWriterX();
		if (fw.openRandomAccess(filename)) {
			fw.randomWrite(StaticMethod.chendB2L((int) ((length - 8) / 4)), 0L);
			fw.randomWrite(StaticMethod.chendB2L(0), 4L);
			fw.close();
		}
	}

	/** ブランクデータ(-9999)をcount個書く */
	protected void writeBlankData(OutputStream os, long count) throws IOException {
		writeFixedData(PleasureDB.blankData, count, os);
	}

	/** dataをcount回書く */
	protected void writeFixedData(byte[] data, long count, OutputStream os) throws IOException {
		for (long i = 0; i < count; i++) {
			os.write(data);
		}
	}

	/**
	 * 入力のstartPointバイト目からbyteCountバイトを出力へコピーする. 入力が先に終わればそこまで.
	 */
	protected void copyData(InputStream is, long startPoint, long byteCount, OutputStream os)
			throws IOException {
		if (byteCount <= 0) return;
		if (is == null) throw new IOException("No input data.");
		long skipped = 0;
		while (skipped < startPoint) {
			long n = is.skip(startPoint - skipped);
			if (n <= 0) return;
			skipped += n;
		}
		byte[] buf = new byte[8192];
		long rest = byteCount;
		while (rest > 0) {
			int n = is.read(buf, 0, (int) Math.min(buf.length, rest));
			if (n < 0) break;
			os.write(buf, 0, n);
			rest -= n;
		}
	}

	/**
	 * 設定ファイルを書く. ヘッダー行(空なら書かない)に続けて各アイテムを1行ずつ.
	 */
	protected boolean writeDBParam(DBParameter param, String filename) {
		File parent = new File(filename).getAbsoluteFile().getParentFile();
		if (parent != null) parent.mkdirs();
		FileWriterX fw = new FileWriterX();
		if (!fw.open(filename)) return false;
		String header = param.getHeaderString();
		if (header != null && header.length() > 0) fw.println(header);
		Iterator i = param.getIterator();
		while (i.hasNext()) {
			fw.println(((ParamItem) i.next()).getLineString());
		}
		fw.close();
		return true;
	}
}
