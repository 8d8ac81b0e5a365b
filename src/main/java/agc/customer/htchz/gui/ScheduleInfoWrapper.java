/*
 * Swing panel that configures how data is imported on a schedule. Five mode radio buttons switch
 * which input groups are enabled. In instantaneous mode, the start and end text fields are parsed,
 * snapped to a sampling grid anchored at the database's first date, clamped to the database range,
 * and the resulting sample count is shown. The text fields hold the dates: every getter re-parses
 * them. setDB must come before any date handling, because it fills dbprop, initDate, lastDate and
 * baseScale. setLayer sets samplingTime, which rounding and stepping use. checkInformation
 * validates the inputs for the selected mode, stores the results in fields and leaves its reason
 * in warningmsg.
 */
package agc.customer.htchz.gui;

import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.dataNumberCounter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
* 「ScheduleInfo」を wrapper 化したもの <br>
* 取り込み方式ごとのコンポーネントの状態切り替えと，
* 入力された日時・時刻の確認を行う．
*/
public class ScheduleInfoWrapper extends ScheduleInfo{
	
/**************************************/
/********* あらかじめ用意する変数 *******/
/**************************************/

	// 日付のフォーマット．年（yyyy）/月（MM）/日（dd）/
	// 時（HH）:分（mm）:秒（ss）:ミリ秒（SSS）
	SimpleDateFormat secFormat; // 秒表示
	/**
	 * Used for both formatting and parsing when isMsec is set, so the text in the date fields must
	 * match the format chosen by that flag.
	 */
	SimpleDateFormat msecFormat; // ミリ秒表示

	// 最初（0層の）日付
	Date initDate;

	// 全層の中での最終日
	Date lastDate;

	// ミリ秒表示するか否かのフラグ
	boolean isMsec = false;

	//	 ミリ秒を扱う際に使用する定数
	int baseScale;

	// データ個数カウンター
	dataNumberCounter dnc;

	// DBへの接続情報を格納したオブジェクト
	dBProp dbprop = null;

	// リスナー用内部クラス
	BAction baction;

	// 選択された階層番号
	int selectedLayerNumber = 0;

	// 選択された階層のサンプリング周期
	int samplingTime;

	// デフォルトのバッファーサイズ
	int defaultBufferSize = 10000;
	
	// メッセージ表示用
	String warningmsg;

	// 一度に読み出せる最大データ数
	int maxBufferSize = 10000000;

	// デバッグ用（true on, false off）
	static final boolean debug = false;

/**************************************/
/********* 方式に応じて変化する変数 ****/
/**************************************/

	// 開始日時＊
	Date startDate;

	// 終了日時＊
	Date endDate;


	// 一定値変換の定数＊
	int constVal;

	// 月指定の日，時刻指定の時，分
	int transferD;
	/**
	 * transferH and transferM are filled by checkTime, which accepts only 0–23 and 0–59; transferD
	 * is filled from the day combo index.
	 */
	int transferH;
	int transferM;


	// コンストラクタ
	public ScheduleInfoWrapper() {
		// setup creates the date formats before any listener can fire, because every listener path
		// parses or formats through them.
		setup();
		setupActions();
	}

	/**
	 * コンポーネント初期設定関数
	*/
	public void setup(){
		hourTextField.setText("0" );
		minTextField.setText("00");
		currentLabel.setText("");
		// Parsing with these formats and a ParsePosition returns null instead of throwing when
		// text does not match, so a blank or malformed field reads as no date.
		secFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		msecFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");



		// 日にちコンボボックス内容の設定
		for (int i = 0 ; i < 32 ; i++) if (i != 31) dateCombo.addItem((i + 1) + "日"); else dateCombo.addItem("月末" );

		// データ個数カウンター
		dnc = new dataNumberCounter();
	} //setup

	/**
	 * リスナーの設定用関数
	*/
	public void setupActions(){
		// One listener instance serves every control and decides what to do by comparing the event
		// source against each component.
		baction = new BAction();
		instRB.addActionListener(baction);
		constRB.addActionListener(baction);
		everydayRB.addActionListener(baction);
		everyweekRB.addActionListener(baction);
		everymonthRB.addActionListener(baction);


		startBackButton.addActionListener(baction);
		startForwardButton.addActionListener(baction);
		endBackButton.addActionListener(baction);
		endForwardButton.addActionListener(baction);
		startTextField.addActionListener(baction);
		endTextField.addActionListener(baction);
	}

	/**
	 * 方式ごとのコンポーネント状態変化
	*/
	class BAction implements ActionListener{
		public void actionPerformed(ActionEvent event){
			// Each test below is independent, but a component can match only one of them, so at
			// most one branch runs per event.
			Object object = event.getSource();

			// 現在値指定
			if (object == instRB) {
				// Mode IDs 0 to 4 correspond to the cases in setMode, in radio button order.
				setMode(0);
			}

			// 一定値変化
			if (object == constRB) {
				setMode(1);
			}

			// 毎日の方式
			if (object == everydayRB){
				setMode(2);
			}

			// 毎週の方式
			if (object == everyweekRB){
				setMode(3);
			}

			// 毎月の方式
			if (object == everymonthRB){
				setMode(4);
			}

			// 以下，取り込みデータの範囲の時刻に対する変更
			// 念のため各時刻入力範囲が設定された状態にあることを
			// 条件の中に組み込んでおく
			if (object == startBackButton && getStartDate() != null){
				Date special;

				// Moves one sampling period back and snaps to the grid, with a round trip through
				// the normal form in millisecond mode.
				special = stepBackward(getStartDate());
				setStartDateInText(special);
				special = null;

				// Re-clamps both dates to the database range and refreshes the sample count after
				// the step.
				dataCountDisplay();
			}

			if (object == startForwardButton && getStartDate() != null){
				Date special;

				special = stepForward(getStartDate());
				setStartDateInText(special);
				special = null;

				dataCountDisplay();
			}

			if (object == endBackButton && getEndDate() != null){
				Date special;

				special = stepBackward(getEndDate());
				setEndDateInText(special);
				special = null;

				dataCountDisplay();
			}
			
			if (object == endForwardButton && getEndDate() != null){
				Date special;

				special = stepForward(getEndDate());
				setEndDateInText(special);
				special = null;

				dataCountDisplay();
			}
				
			// Typing a date and pressing Enter rounds it; a field that does not parse is ignored.
			if (object == startTextField && getStartDate() != null) startTextFieldActionPerformed();
			if (object == endTextField && getEndDate() != null) endTextFieldActionPerformed();
		}
	}	

	/** 
	 * 方式ごとのコンポーネント状態変化
	 * <br>
	 * @param	selectedRadioButtonID	方式のID
	 */
	public void setMode(int selectedRadioButtonID) {
		// Every case sets all five groups, so no state from the previous mode remains; an ID
		// outside 0 to 4 changes nothing.
		switch (selectedRadioButtonID) {
			case 0: // 現在値から取り込む方式
				setInstInfoEnabled(true);
				setWeekCheckBoxesEnabled(false);
				dateCombo.setEnabled(false);
				setConstValEnabled(false);
				setTimeInfoEnabled(false);
				break;

			case 1: // 一定値変化
				setInstInfoEnabled(false);
				setWeekCheckBoxesEnabled(false);
				dateCombo.setEnabled(false);
				setConstValEnabled(true);
				setTimeInfoEnabled(false);
				break;

			case 2: // 毎日の方式
				setInstInfoEnabled(false);
				setWeekCheckBoxesEnabled(false);
				dateCombo.setEnabled(false);
				setConstValEnabled(false);
				setTimeInfoEnabled(true);
				break;

			case 3: // 毎週の方式
				setInstInfoEnabled(false);
				setWeekCheckBoxesEnabled(true);
				dateCombo.setEnabled(false);
				setConstValEnabled(false);
				setTimeInfoEnabled(true);
				break;

			case 4: // 毎月の方式
				setInstInfoEnabled(false);
				setWeekCheckBoxesEnabled(false);
				dateCombo.setEnabled(true);
				setConstValEnabled(false);
				setTimeInfoEnabled(true);
				break;

		} //switch
	}

	/** 
	 * 現在値の方式の時の範囲指定コンポーネントの ON／OFF
	 * <br>
	 * @param	b	状態
	 */
	public void setInstInfoEnabled(boolean b) {
		startTextField.setEnabled(b); startTextField.setEditable(b);
		endTextField.setEnabled(b); endTextField.setEditable(b);

		// A grey background marks the field as disabled alongside setEnabled and setEditable.
		if(b) startTextField.setBackground(java.awt.Color.white);
		else startTextField.setBackground(java.awt.Color.lightGray);

		if(b) endTextField.setBackground(java.awt.Color.white);
		else endTextField.setBackground(java.awt.Color.lightGray);

		startForwardButton.setEnabled(b);
		startBackButton.setEnabled(b);
		endForwardButton.setEnabled(b);
		endBackButton.setEnabled(b);
	}

	/** 
	 * 一定値の方式の時の保存周期指定コンポーネントの ON／OFF
	 * <br>
	 * @param	b	状態
	 */
	public void setConstValEnabled(boolean b) {
		constValTextField.setEnabled(b); constValTextField.setEditable(b);

		if(b) constValTextField.setBackground(java.awt.Color.white);
		else constValTextField.setBackground(java.awt.Color.lightGray);
	}

	/** 
	 * 曜日のチェックボックスの ON／OFF
	 * <br>
	 * @param	b	状態
	 */
	public void setWeekCheckBoxesEnabled(boolean b) {
		mondayCB.setEnabled(b);
		tuesdayCB.setEnabled(b);
		wednesdayCB.setEnabled(b);
		thursdayCB.setEnabled(b);
		fridayCB.setEnabled(b);
		saturdayCB.setEnabled(b);
		sundayCB.setEnabled(b);
	}

	/** 
	 * スケジュール 時間指定コンポーネントの ON／OFF
	 * <br>
	 * @param	b	状態
	 */
	public void setTimeInfoEnabled(boolean b) {
		hourTextField.setEnabled(b);
		minTextField.setEnabled(b);

		if (b) {
			hourTextField.setBackground(java.awt.Color.white);
			minTextField.setBackground(java.awt.Color.white);
		} else {
			hourTextField.setBackground(java.awt.Color.lightGray);
			minTextField.setBackground(java.awt.Color.lightGray);
		}
	}

	/**
	 * DB に接続するための設定関数
	 * @param	dbprop	DBファイルへの情報
	*/
	public void setDB(dBProp dbprop) {
		this.dbprop = dbprop;
		// Copies the millisecond flag and the database date range into this panel; setBaseScale
		// reads the layer 0 sampling time from dbprop, so dbprop must be assigned first.
		isMsec = dbprop.isMsec;
		initDate = dbprop.startDateOfDataBase;
		lastDate = dbprop.latestDateOfDataBase;

		setBaseScale();
	}

	/** 
	 * ミリ秒精度でデータ管理している場合の誤差吸収値を算出する関数
	 * 0層のサンプリング周期の0でない最下位桁の位を求め，ミリ秒単位にする
	*/
	public void setBaseScale() {
		// Layer 0 period must be positive for the logarithm loop to end sensibly; for example 20
		// gives 10 and remainder 0, so the loop runs once.
		int	remainingPeriod = dbprop.getSamplingTime()[0];

		do {
			// Power of ten at the leading digit of remainingPeriod: 10^(floor(log10 remainingPeriod)+1)/10. Repeating this
			// on the remainder ends at the place of the lowest non-zero digit. For example, 15
			// gives 10, and the remainder 5 gives 1.
			baseScale = (int)(Math.pow((double)10, (Math.floor(Math.log10((double)remainingPeriod) + 1))) / 10);
			remainingPeriod = remainingPeriod - (remainingPeriod / baseScale * baseScale);
		}
		 while (remainingPeriod > 0);

		// Converts the place value to milliseconds; it serves as the truncation unit in rounding
		// and comparisons, so with a period of 20, times are truncated to 10-second boundaries.
		baseScale = baseScale * 1000;
	}

	/**
	 * データベースを初めて参照するときに最終日時からデフォルトのバッファーサイズ分さかのぼって
	 * 開始日時と終了日時を設定する処理
	*/
	public void initInstantDate() {
		Date start = new Date();
		// Goes back defaultBufferSize layer 0 periods from the last date; with a 1-second period
		// that is 10000 seconds, replaced by initDate if it falls before the database start.
		start.setTime(lastDate.getTime() - (long)dbprop.samplingTimeOfLayer[0] * 1000 * defaultBufferSize);

		// 初期設定値
		if (isMsec) {
			// In millisecond mode, dates are converted with checkNormalToMsec before display.
			if (start.getTime() > initDate.getTime()) setStartDateInText(dbprop.checkNormalToMsec(start));
			else setStartDateInText(dbprop.checkNormalToMsec(initDate));
			setEndDateInText(dbprop.checkNormalToMsec(lastDate));
		}
		else {
			if (start.getTime() > initDate.getTime()) setStartDateInText(start);
			else setStartDateInText(initDate);
			setEndDateInText(lastDate);
		}
		dataCountDisplay();
	}

	/** 
	 * データ個数の表示を行う関数
	*/
	public void dataCountDisplay() {

		// 開始・終了日時を丸め込み，データベースの範囲内に収める
		if (getStartDate() != null) {
			if(isMsec) {
				// Millisecond text is converted to the normal form, snapped to the grid, clamped
				// to [initDate, lastDate], then converted back for display.
				Date start = dbprop.checkMsecToNormal(getStartDate());
				start = getRoundedDate(start);
				if (start.getTime() > lastDate.getTime()) setStartDateInText(dbprop.checkNormalToMsec(lastDate));
				else if (start.getTime() < initDate.getTime()) {;
					setStartDateInText(dbprop.checkNormalToMsec(initDate));
				}
				else setStartDateInText(dbprop.checkNormalToMsec(start));
			}
			else {
				Date start = getStartDate();
				start = getRoundedDate(start);
				if (start.getTime() > lastDate.getTime()) setStartDateInText(lastDate);
				else if (start.getTime() < initDate.getTime()) {
					setStartDateInText(initDate);
				}
				else setStartDateInText(start);
			}
		}
		else startTextField.setText("");

		if (getEndDate() != null) {
			if(isMsec) {
				Date end = dbprop.checkMsecToNormal(getEndDate());
				end = getRoundedDate(end);
				if (end.getTime() > lastDate.getTime()) setEndDateInText(dbprop.checkNormalToMsec(lastDate));
				else if (end.getTime() < initDate.getTime()) {
					setEndDateInText(dbprop.checkNormalToMsec(initDate));
				}
				else setEndDateInText(dbprop.checkNormalToMsec(end));
			}
			else {
				Date end = getEndDate();
				end = getRoundedDate(end);
				if (end.getTime() > lastDate.getTime()) setEndDateInText(lastDate);
				else if (end.getTime() < initDate.getTime()) {
					setEndDateInText(initDate);
				}

				else setEndDateInText(end);
			}
		}
		else endTextField.setText("");

		// 以下の処理は現在値の取り込み範囲のデータ個数の計算
		if (getStartDate() != null && getEndDate() != null && instRB.isSelected()) {
			if(isMsec) {
				Date start = dbprop.checkMsecToNormal(getStartDate());
				Date end = dbprop.checkMsecToNormal(getEndDate());
				
				// If start lies after end, start is set to end, so the count below is never
				// negative.
				if (start.getTime() > end.getTime()) setStartDateInText(dbprop.checkNormalToMsec(end));
			}
			
			else {
				Date start = getStartDate();
				Date end = getEndDate();
			
				if (start.getTime() > end.getTime()) setStartDateInText(end);
			}
			Date end = dbprop.checkMsecToNormal(getEndDate());
			Date start = dbprop.checkMsecToNormal(getStartDate());
			int span = 0;
			if (end != null && start != null) {
				// Span in seconds divided by the period, plus one because both ends are included;
				// 60 s with a 10 s period gives 6 + 1 = 7 samples.
				span = (int)((end.getTime() - start.getTime()) / 1000);
	
				// A negative layer number falls back to the layer 0 period instead of
				// samplingTime.
				if (selectedLayerNumber < 0)
						span = span / dbprop.getSamplingTime()[0];
				else
						span = span / samplingTime;
	
				setDataNumberInText(span + 1);
			} //if
		}
		else setDataNumberInText(-1);
	}

	/**
	 * 日時の＋１スクロールの処理<br>
	 * サンプリング周期分進めた後，丸め込み処理をする．
	 * ミリ秒表記の場合は最初に通常表記にし，丸め込み処理をしてから
	 * ミリ秒表記の Date を作り直す．
	 * 
	 * @param	date	＋スクロールさせる前の日時
	 * @return	＋スクロールさせた後の日時
	 */

	private Date stepForward(Date date) {
		if (dbprop.isMsec) date = dbprop.checkMsecToNormal(date);
		// Adds one period in milliseconds, then snaps to the grid so the result always lands on a
		// multiple of samplingTime from initDate.
		date.setTime(date.getTime() + samplingTime * 1000);

		date = getRoundedDate(date);

		if (dbprop.isMsec) return dbprop.checkNormalToMsec(date);
		else return date;
	}

	/**
	 * 日時の−１スクロールの処理<br>
	 * サンプリング周期分戻した後，丸め込み処理をする．
	 * ミリ秒表記の場合は最初に通常表記にし，丸め込み処理をしてから
	 * ミリ秒表記の Date を作り直す．
	 * 
	 * @param	date	−スクロールさせる前の日時
	 * @return	−スクロールさせた後の日時
	 */

	private Date stepBackward(Date date) {
		if (dbprop.isMsec) date = dbprop.checkMsecToNormal(date);
		// Same as stepForward but subtracts one period before snapping.
		date.setTime(date.getTime() - samplingTime * 1000);

		date = getRoundedDate(date);

		if (dbprop.isMsec) return dbprop.checkNormalToMsec(date);
		else return date;
	}

	/**
	 * 開始日時を直接操作した場合の機能<br>
	 * テキストフィールドに入力された時刻を丸め込み，
	 * ミリ秒表記の場合は，ミリ秒表記の Date としてテキスト入力に反映させる．
	 * その後データ個数を表示する．
	*/
	private void startTextFieldActionPerformed(){
		// Rounds the typed start date onto the grid, then dataCountDisplay clamps it to the
		// database range and updates the count.
		if (dbprop.isMsec) {
			Date start = dbprop.checkMsecToNormal(getStartDate());
			start = getRoundedDate(start);
			setStartDateInText(dbprop.checkNormalToMsec(start));	
		}
		else {
			Date start = getStartDate();
			start = getRoundedDate(start);
			setStartDateInText(start);
		}

		dataCountDisplay();
	}

	// 終了時刻の日時を直接操作した場合の機能
	private void endTextFieldActionPerformed(){
		// Mirror of the start-field handler for the end date.
		if (dbprop.isMsec) {
			Date end = dbprop.checkMsecToNormal(getEndDate());

			end = getRoundedDate(end);
			setEndDateInText(dbprop.checkNormalToMsec(end));
		} 
		else {
			Date end = getEndDate();
			end = getRoundedDate(end);
			setEndDateInText(end);
		}
		dataCountDisplay();
	}

	/** 
	 * データ個数のテキスト入力
	 * @param	number	セットする取り込みデータ個数
	 */
	public void setDataNumberInText(int number) {
		// A negative number means no count applies, and only the prefix is shown.
		if (number < 0) numberOfDataLabel.setText("サンプリング個数　=");
		else numberOfDataLabel.setText("サンプリング個数　=　" + number);
	}

	/** 
	 * 開始時刻テキストフィールドの時刻設定
	 * @param	start	開始時刻
	 */
	public void setStartDateInText(Date start) {
		if(isMsec)startTextField.setText(msecFormat.format(start));
		else startTextField.setText(secFormat.format(start));
	}

	/** 
	 * 終了時刻テキストフィールドの時刻設定
	 * @param	end	終了時刻
	 */
	public void setEndDateInText(Date end) {
		if(isMsec) endTextField.setText(msecFormat.format(end));
		else endTextField.setText(secFormat.format(end));
	}

	/** 
	 * 入力された開始時刻の取得
	 * @return	開始時刻
	 */
	public Date getStartDate() {
		// Returns null when the text does not match the active format; callers test for null
		// before using the result.
		if(isMsec)return msecFormat.parse(startTextField.getText(),new ParsePosition(0));
		else return secFormat.parse(startTextField.getText(),new ParsePosition(0));
	}

	/** 
	 * 入力された終了時刻の取得
	 * @return	終了時刻
	 */
	public Date getEndDate() {
		if(isMsec)return msecFormat.parse(endTextField.getText(),new ParsePosition(0));
		else return secFormat.parse(endTextField.getText(),new ParsePosition(0));
	}


	/** 
	 * データ個数表示 各時刻指定のテキストフィールドのクリア関数
	 */
	public void removeAllInfo() {

		// Resets the fields to the same defaults setup uses; dbprop becomes null, so setDB must be
		// called again before any date method.
		setDataNumberInText(-1);
		startTextField.setText("");
		endTextField.setText("");
		constValTextField.setText("");
		hourTextField.setText("0");
		minTextField.setText("00");

		dbprop = null;

		selectedLayerNumber = 0;
	}

	/** 
	 * 選択した階層の番号によるサンプリング周期の設定と取り込みデータの
	 * 最終日時の再計算<br>
	 * @param	selection	選択された階層
	*/
	public void setLayer(int selection) {
		selectedLayerNumber = selection;
		// Takes the period of the chosen layer, then recomputes lastDate from the current lastDate
		// so the end falls on that layer's grid.
		samplingTime = dbprop.samplingTimeOfLayer[selection];

		lastDate = getLastDateAtEachLayer(initDate, lastDate, samplingTime);
	}

	/** 
	 * 選択した階層のサンプリング周期から換算した
	 * 取り込みデータの最終日時の再計算<br>
	 * @param	initialDate	基準日時
	 * @param	finalDate	最終日時
	 * @param	samplingTimeOfFlatStructure	サンプリング周期
	 * @return	選択された階層から換算された最終日時
	*/
	public Date getLastDateAtEachLayer(Date initialDate, Date finalDate, int samplingTimeOfFlatStructure) {
		Date lastDateAtLayer;

		// Both times are truncated to whole seconds before counting periods.
		long finalTime = finalDate.getTime() / 1000 * 1000;

		long initialTime = initialDate.getTime() / 1000 * 1000;

		// With initial 0, final 95 s and a period of 10, the count 9.5 rounds to 10; layer 0 then
		// gives 100 s.
		double periodCount = ((double)(finalTime - initialTime)) / 1000 / samplingTimeOfFlatStructure;
		long roundedCount = Math.round(periodCount);
		if (selectedLayerNumber == 0) {
			lastDateAtLayer = new Date(initialDate.getTime() + samplingTimeOfFlatStructure * roundedCount * 1000L);
		}
		else {
			// For other layers the candidate is one period past the rounded count; in the example
			// it is 110 s, and 95 s < 110 s, so the result drops to 90 s.
			lastDateAtLayer = new Date(initialDate.getTime() + samplingTimeOfFlatStructure * (roundedCount + 1) * 1000L);

			if (finalTime < lastDateAtLayer.getTime() / baseScale * baseScale) {
				lastDateAtLayer.setTime(initialDate.getTime() + samplingTimeOfFlatStructure * (roundedCount - 1) * 1000L);
			}
			else lastDateAtLayer.setTime(initialDate.getTime() + samplingTimeOfFlatStructure * roundedCount * 1000L);
		}
		return lastDateAtLayer;
	}

	/** 
	 * 指定した階層のサンプリング周期から換算した最終日時の再計算<br>
	 * @param	finalDate	最終日時
	 * @param	layerNum	階層番号
	 * @return	選択された階層から換算された最終日時
	*/
	public Date getLastDateAtEachLayer(Date finalDate, int layerNum) {
		// Layer 0 needs no adjustment and returns the same Date object it was given.
		if (layerNum == 0) return finalDate;

		Date lastDateAtLayer;

		long finalTime = finalDate.getTime() / 1000 * 1000;
		long initTime = initDate.getTime() / 1000 * 1000;

		// Same period counting as the three-argument form, but it uses initDate and the period of
		// the given layer.
		double periodCount = ((double)(finalTime - initTime)) / 1000 / dbprop.samplingTimeOfLayer[layerNum];
		long roundedCount = Math.round(periodCount);
		lastDateAtLayer = new Date(initDate.getTime() + dbprop.samplingTimeOfLayer[layerNum] * (roundedCount + 1) * 1000L);

		if (finalTime < lastDateAtLayer.getTime() / baseScale * baseScale) {
			lastDateAtLayer.setTime(initDate.getTime() + dbprop.samplingTimeOfLayer[layerNum] * (roundedCount - 1) * 1000L);
		} else lastDateAtLayer.setTime(initDate.getTime() + dbprop.samplingTimeOfLayer[layerNum] * roundedCount * 1000L);

		// 基準日時より前になった場合は基準日時にする
		if (lastDateAtLayer.getTime()  / baseScale * baseScale  < initDate.getTime()  / baseScale * baseScale) {
			// Clamps to the database start; the returned value is the initDate object itself.
			lastDateAtLayer = initDate;
		}

		return lastDateAtLayer;

	}

	/** 
	 * 最上位階層のサンプリング周期に合わせて開始日時を修正する<br>
	 * 修正した日時を開始時刻テキストフィールドに設定する
	*/
	public void setProperDateAtMaxLayer() {
		// The top layer is the last index of dataDirectoryOfLayer, and its period drives the
		// alignment.
		int samplingTimeOfMaxLayer = dbprop.samplingTimeOfLayer[(dbprop.dataDirectoryOfLayer.length)-1];

		long startTime = getStartDate().getTime() / 1000 * 1000;
		long initTime = initDate.getTime() / 1000 * 1000;

		double periodCount = ((double)(startTime - initTime)) / 1000 / samplingTimeOfMaxLayer;
		long roundedCount = Math.round(periodCount);
		// Same candidate logic as getLastDateAtEachLayer, applied to the current start date
		// instead of an end date.
		Date properDate = new Date(initDate.getTime() + samplingTimeOfMaxLayer * (roundedCount + 1) * 1000L);

		if (startTime < properDate.getTime() / baseScale * baseScale) {
			properDate.setTime(initDate.getTime() + samplingTimeOfMaxLayer * (roundedCount - 1) * 1000L);
		} else properDate.setTime(initDate.getTime() + samplingTimeOfMaxLayer * roundedCount * 1000L);

		// 基準日時より前になった場合は基準日時にする
		if (properDate.getTime()  / baseScale * baseScale  < initDate.getTime()  / baseScale * baseScale) {
			properDate = initDate;
		}

		// Prints the result to standard output before writing it into the start field.
		System.out.println("poper date at max layer:\t" + properDate);
		setStartDateInText(properDate);
		properDate = null;
	}

	/** 
	 * 基準日時からサンプリング周期の整数倍になるように時刻を丸め込む処理<br>
	 * @param	today		丸め込み処理される日時	
	 * @return	丸め込まれた日時
	 */
	public Date getRoundedDate(Date today) {
		// Both times are truncated to baseScale before differencing, so sub-scale jitter does not
		// shift the result.
		long initTime = initDate.getTime() / baseScale * baseScale;
		long dateTime = today.getTime() / baseScale * baseScale;
		
		double interval = (double)(dateTime - initTime) / 1000;
		
		// Rounds to the nearest whole period; with initDate at 0, a 10 s period and a 1000 ms
		// scale, 14.7 s becomes 14 s → 1.4 → 10 s and 15.2 s becomes 15 → 1.5 → 20 s.
		int num = (int)(Math.round(interval / (double)samplingTime));
		// The result is anchored on the untruncated initDate, so grid points keep initDate's
		// sub-second part.
		return new Date(initDate.getTime() + (long)samplingTime * num * 1000);

	}
	
	/**
	 * Indices 1 to 7 hold Sunday to Saturday; index 0 is never assigned here.
	 */
	boolean weekjudge[] = new boolean[8];

	/** 
	 * 入力された各フィールドのチェック関数<br>
	 * 
	 * @return	入力が正常かの判定値
	 */
	public boolean checkInformation() {
		// Parsed dates are stored in the fields before the mode check, so they are refreshed even
		// when another mode is selected.
		startDate = getStartDate();
		endDate = getEndDate();

		if (instRB.isSelected()) {
			if (startDate == null) {
				warningmsg = "取込み開始日時が指定されていません";
				return false;
			}
			else if (endDate == null) {
				warningmsg = "取込み終了日時が指定されていません";
				return false;
			}
			else {
				if (isMsec) {
					// Millisecond values are converted to the normal form so the comparisons
					// against initDate and lastDate use the same representation.
					startDate = dbprop.checkMsecToNormal(startDate);
					endDate = dbprop.checkMsecToNormal(endDate);
				}
				if (startDate.getTime() < initDate.getTime()) {
					warningmsg = "データベース先頭日時以前は指定できません";
					return false;
				}
				else if (endDate.getTime() > lastDate.getTime()) {
					warningmsg = "データベース最終日時以降は指定できません";
					return false;
				}	
				else if (startDate.getTime() > endDate.getTime()) {
					warningmsg = "取込み開始日時が終了日時より後です";
					return false;
				}
				else {
					// The number of periods in the span is limited to maxBufferSize per read.
					int spanSeconds = (int)((endDate.getTime() - startDate.getTime()) / 1000);
					int periodCount = spanSeconds / samplingTime;
					if (periodCount > maxBufferSize) {
						warningmsg = "１度に取り出せるデータは "	+ maxBufferSize + " 個までです";
						return false;
					}
				}
			}
		}
		else if (constRB.isSelected()) {
			try {
				// In millisecond mode constVal is multiplied by 1000 before it is compared with
				// samplingTime; otherwise it is compared directly.
				constVal = Integer.parseInt(constValTextField.getText());
			} catch (NumberFormatException nfe) {
				warningmsg = "数値を入力してください";
				return false;
			}
			if (isMsec) {
				if (constVal * 1000 < samplingTime) {
					warningmsg = "変換のタイミングを収録周期より短く指定しています";
					return false;
				}		
			} 
			else if (constVal < samplingTime) {
				warningmsg = "変換のタイミングを収録周期より短く指定しています";
				return false;
			}
		}
		else if (everydayRB.isSelected()) {
			if (checkTime() == false) return false;
		}
		else if (everyweekRB.isSelected()) {
			// それぞれの曜日によって判断
			weekjudge[1] = sundayCB.isSelected();
			weekjudge[2] = mondayCB.isSelected();
			weekjudge[3] = tuesdayCB.isSelected();
			weekjudge[4] = wednesdayCB.isSelected();
			weekjudge[5] = thursdayCB.isSelected();
			weekjudge[6] = fridayCB.isSelected();
			weekjudge[7] = saturdayCB.isSelected();

			boolean judge = false;
			// Passes if any of the eight entries is true.
			for (int i = 0; i < weekjudge.length; i++) {
				if (weekjudge[i] == true) {
					judge = true;
				}
			}
			if (judge != true) {
				warningmsg = "曜日が選択されていません";
				return false;
			}
			else if (checkTime() == false) return false;
		}
		else if (everymonthRB.isSelected()) {
			// Combo index 0 maps to day 1, and the last entry, month end, maps to 32.
			transferD = dateCombo.getSelectedIndex() + 1;
			if (checkTime() == false) return false;
		}
		return true;
	}


	/** 
	 * 時刻フィールドの入力確認に関する関数
	 * 
	 * @return	フィールドへの入力が正常に行われたかの判定値
	 */
	public boolean checkTime() {
			try {
				// Each field is parsed separately, and the first failure sets the message and
				// stops.
				transferH = Integer.parseInt(hourTextField.getText());
			} catch (NumberFormatException nfe) {
				warningmsg = "数値を入力してください";
				return false;
			}
			try {
				transferM = Integer.parseInt(minTextField.getText());
			} catch (NumberFormatException nfe) {
				warningmsg = "数値を入力してください";
				return false;
			}

			// 時刻の判定
			if (transferH < 0 || transferM < 0) {
				warningmsg = "時間が不適切です";
				return false;
			}
			else if (transferH > 23) {
					warningmsg = "時間が不適切です";
				return false;
			}
			else if (transferM > 59) {
				warningmsg = "時間が不適切です";
				return false;
			}
			return true;
	}

	/** 
	 * 入力されたインターバルと最上位階層の周期に関する関数
	 * 
	 * @return	各周期の対比の結果判定値
	 */
	public boolean checkMaxInterval() {

		// 一定値変化の場合に入力のインターバル設定の値を確認
		if (constRB.isSelected()) {
			if(isMsec){
				// The interval is compared with the top layer's period, scaled the same way as in
				// checkInformation.
				if (constVal * 1000 < dbprop.samplingTimeOfLayer[(dbprop.dataDirectoryOfLayer.length)-1]) {
					warningmsg = "書込みの間隔を最上位階層の周期 "+dbprop.samplingTimeOfLayer[(dbprop.dataDirectoryOfLayer.length)-1]+" ミリ秒より短く指定しています";
					return false;
				}
			}
			else {
				if (constVal < dbprop.samplingTimeOfLayer[(dbprop.dataDirectoryOfLayer.length)-1]) {
					warningmsg = "書込みの間隔を最上位階層の周期 "+dbprop.samplingTimeOfLayer[(dbprop.dataDirectoryOfLayer.length)-1]+" 秒より短く指定しています";
					return false;
				}
			}
		}
		return true;
	} //checkMaxInterval

	
	/** 
	 * 現在時刻を設定するラベル
	 * 
	 * @param	today	日時
	 */
	public void setCurrentTime(Date today) {
		 // Always uses the seconds format, whatever the millisecond flag is.
		 currentLabel.setText(secFormat.format(today));
	} //setCurrentTime
	
	/** 
	 * 開始日時と終了日時の間隔がサンプリング周期以上あるかの判定
	 * 
	 * @return	間隔がサンプリング周期以上なら true
	 */
	public boolean checkDate() {
		Date sdate, edate;
		sdate = getStartDate();
		edate = getEndDate();
		// Returns false when the gap is shorter than one period; both fields must parse, since the
		// getters return null otherwise.
		if( (edate.getTime()-sdate.getTime())<samplingTime*1000L){
			return false;
		}
		else return true;
	}
	
	/** 
	 * データベースの時刻情報を読み直してデータ表示を更新する
	 * 
	 */
	public void refresh() throws Exception {
		
		// Runs only when a database is attached and selected; it reloads the time range, realigns
		// lastDate to the current samplingTime and redraws the count.
		if(dbprop!=null && dbprop.isDBSelected == true) {
			
			dbprop.loadTimeInfo();

			initDate = dbprop.startDateOfDataBase;
			lastDate = dbprop.latestDateOfDataBase;
			lastDate = getLastDateAtEachLayer(initDate, lastDate, samplingTime);
		
			dataCountDisplay();
		}			
			
	}	

}
