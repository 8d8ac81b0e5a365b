/*
 * Counts samples over averaging windows of monthCount calendar months, starting from startDate and
 * clipped at endDate. setLimitCount turns one window into a sample limit, calculated as the number
 * of days times a day in milliseconds, divided by samplingTime. Each clear() starts the next
 * window at the previous rightDate, so successive windows follow one another until endDate.
 */
package branodex.pleasure.appl.conditionextractor;

import branodex.common.StaticMethod;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * SecondCounterの月バージョン.
 * 開始日時からmonthCount月までをカウントする。
 * ただし、開始日、またはmonthCount月後の1日が終了日から外れるようであれば、
 * 外れないように設定する。
 * つまり、開始日からmonthCount月をカウントする場合、
 * 日を足すために、日付が変わってしまっているので、
 * これをきちんと修正する。
 */
class MonthCounter extends AverageCounter {
	private int monthCount;
	private long samplingTime;
	private Date startDate, endDate;
	private StaticMethod SM;
	private Date rightDate; //平均の右境界
	final static long daymsec = 24 * 60 * 60 * 1000;

	/**
	 * SecondCounterの月バージョン。
	 * このクラスは、呼ばれるたびに動作が変わるので注意すること
	 * (自身に対するsetXXXは行われない。当然、clearの動作も変わる)
	 *
	 * @param monthCount 何月か
	 * @param startDate 開始日
	 * @param endDate 終了日
	 * @param samplingTime データのサンプリングタイム
	 */
	public MonthCounter(int monthCount, Date startDate, Date endDate, long samplingTime) {
		super(0);
		this.monthCount = monthCount;
		this.samplingTime = samplingTime;
		this.startDate = startDate;
		this.endDate = endDate;

		// Sets up the first window, which starts at startDate.
		this.setLimitCount(startDate);
	}

	/**
	 * Besides resetting count, this moves the window start to the previous right boundary, so each
	 * call advances to the next window.
	 */
	public void clear() {
		//カウンタクリア(計算終了時の初期化のため)
		count = 0;
		//リミット再設定
		setLimitCount(rightDate);
	}

	/**
	 * 月平均のカウンタ値を求める。
	 * leftDateとmonthCountから求めた右境界とendDateとの比較を行う。
	 */
	private void setLimitCount(Date leftDate) {
		//「何月の何日」をリミットカウントの設定値とする
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(leftDate);
		//現在の日時
		int lyear = calendar.get(Calendar.YEAR);
		int lmonth = calendar.get(Calendar.MONTH) + 1; //月は+1する。0月始まりなので。
		calendar.get(Calendar.DAY_OF_MONTH);

		calendar.getActualMaximum(Calendar.DAY_OF_MONTH); //今月の最大日数取得

		int ryear = 0, rmonth = 0;
		// For example, lmonth 11 and monthCount 3 gives 14 > 12, so ryear is lyear + 1 and rmonth
		// is 3 + (11 - 12) = 2, which is February of the next year.
		if(lmonth + monthCount > 12) //現在月+平均月が12月(一年)を超えた場合は年を加える
			ryear = lyear + monthCount / 12 + 1;
		else
			ryear = lyear;

		if(lmonth + monthCount > 12) //12月を超えた分を月に換算する(負の月はカレンダー側で補正される)
			rmonth = monthCount % 12 + (lmonth - 12);
		else
			rmonth = lmonth + monthCount;

		long dateOffset = 0; //最後の1日かどうか
		// The boundary is the first day of the target month at midnight. When that falls after
		// endDate, the window stops at endDate and dateOffset adds the final day.
		rightDate = new GregorianCalendar(ryear, rmonth - 1, 1, 0, 0, 0).getTime();
		if(rightDate.getTime() > endDate.getTime()) {
			rightDate = endDate;
			dateOffset = 1;
		}

		//左端から右端までの日数を求める
		StaticMethod.chDate2Str(leftDate);
		StaticMethod.chDate2Str(rightDate);
		long days = (rightDate.getTime() - leftDate.getTime()) / daymsec + dateOffset;
		// For example, a window of 31 days with samplingTime 60000 ms gives 31 * 86400000 / 60000
		// = 44640 samples.
		this.limitCount = (days * daymsec / samplingTime); //日数からmillisecへ
	}

	public boolean isLimited() {
		return count >= limitCount;
	}
}
