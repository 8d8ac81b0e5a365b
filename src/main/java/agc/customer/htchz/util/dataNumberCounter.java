/*
 * Counts how many samples a layered database holds between two dates and maps dates to sample
 * indexes and back, using the start date, latest date and per-layer sampling times of a dBProp.
 * setBaseScale derives baseScale, a millisecond grid to which the Date-based methods truncate
 * times before comparing or subtracting. It must have run, through the dBProp or file-name
 * constructor, before getDataNumber(Date...), getHeadPosition or getHeadPositionDate, which divide
 * by it. Both getDataNumber overloads store the layer index they are given in selectedLayer.
 */
package agc.customer.htchz.util;

import agc.tool.accessdatabase.dBProp;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * dataNumberCounter dataNumberCounter.java
 * plsloc拡張子のファイルを取り込んで，dataNumberCounterインスタンスを生成
 * 内部でのデータ設定がなされる．
 * getDataNumber()		指定範囲のデータ個数を取得できる．
 */
public class dataNumberCounter { 

	/**
	 * Source of the database file name, start and latest dates and per-layer sampling times in
	 * seconds; null until a constructor or setDBProp supplies it.
	 */
	dBProp dbproperty=null;

	//データ種類の選択(層のインデックス)
	int selectedLayer=0;

	public dataNumberCounter(){
	}
	
	/**
	 * This constructor and the file-name constructor compute baseScale. The no-argument constructor and
	 * setDBProp leave it 0, so setBaseScale must run before any method that divides by baseScale.
	 */
	public dataNumberCounter(dBProp dbproperty){
		this.dbproperty=dbproperty;
		setBaseScale();
	}

	public dataNumberCounter(String locationFileName){
		this.dbproperty=new dBProp(locationFileName);
		setBaseScale();
	}

	public void setDBProp(dBProp dbproperty){
		this.dbproperty=dbproperty;
	}
	
	/**
	 * 基準スケール，一番小さな単位の計測周期の数の次数１桁を評価する
	 */
	public void setBaseScale(){
		// Only the sampling time of layer 0 sets the scale; a sampling time of 0 makes baseScale
		// 0, and the division below then throws ArithmeticException.
		int count=dbproperty.getSamplingTime()[0];
		// Each pass takes the power of ten of the leading digit and removes that digit, so the
		// loop ends at the power of ten of the lowest nonzero digit: 15 gives 10 then 1, 60 gives
		// 10, and 1 gives 1.
		do{
			double log10t=Math.log10(count)+1;
			baseScale=(int)(Math.pow(10,Math.floor(log10t))/10);
			count-=(count/baseScale)*baseScale;
		}while(count > 0);
		// Turns seconds into milliseconds, so 15 s gives 1000 and 60 s gives 10000.
		baseScale=baseScale*1000;
		System.out.println("!!!!!!!!!! baseScale:\t"+baseScale);
	}
	
	int baseScale;			//バイナリ読み飛ばし検索のための基準スケール(msec単位)
	
	//データベースが設定されている
	public boolean isSelectedDB(){
		// False when no dBProp is set or it has no database file name; dataToBinFile checks this
		// before counting.
		if(dbproperty==null){
			return false;
		}
		if(dbproperty.dataBaseFileName==null){
			return false;
		}
		return true;
	}
	
	public void setLayer(int selectedLayer){
		this.selectedLayer=selectedLayer;
	}
	
	/**
	 * Returns the number of samples of the layer from fromDate to toDate, counting both ends, or
	 * -1 when no database dates are loaded, the range leaves the database span, or toDate precedes
	 * fromDate.
	 */
	public int getDataNumber(Date fromDate,Date toDate,int selectedLayer){
		this.selectedLayer=selectedLayer;
		if(dbproperty!=null && dbproperty.startDateOfDataBase!=null && dbproperty.latestDateOfDataBase!=null){
			//データベースが取り込まれている
			long interval=fromDate.getTime()/baseScale-dbproperty.startDateOfDataBase.getTime()/baseScale;
			if(interval<0){
				System.out.println("指定開始日時が，DBスタート日時より前に設定されています．");
				return -1;
			}
			interval=dbproperty.latestDateOfDataBase.getTime()/baseScale-toDate.getTime()/baseScale;
			if(interval<0){
				System.out.println("指定終了日時が，DB最終日時より後に設定されています．");
				return -1;
			}
			//スケール範囲でトリミングされた日付間の時間間隔をとり，データ数を得る
			int pitch=(int)((toDate.getTime()/baseScale*baseScale-fromDate.getTime()/baseScale*baseScale)/1000);
			if(pitch<0){
				System.out.println("指定した期間が適切ではありません．");
				return -1;
			}
			int n=pitch/dbproperty.getSamplingTime()[selectedLayer];
			return n+1;
		}
		else{
			System.out.println("データベースが指定されていません．");
			return -1;
		}
	}

	/**
	 * Same count as the Date overload after parsing both strings, but it checks and subtracts
	 * exact milliseconds without the baseScale grid; an unparsable string returns -1.
	 */
	public int getDataNumber(String fromDateString,String toDateString,int selectedLayer){
		Date fromDate=stringToDate(fromDateString);
		Date toDate=stringToDate(toDateString);
		if(fromDate==null || toDate == null) {
			System.out.println("日時のフォーマットが異常です．");
			return -1;
		}
		this.selectedLayer=selectedLayer;
		if(dbproperty!=null && dbproperty.startDateOfDataBase!=null && dbproperty.latestDateOfDataBase!=null){
			//データベースが取り込まれている
			long interval=fromDate.getTime()-dbproperty.startDateOfDataBase.getTime();
			if(interval<0){
				System.out.println("指定開始日時が，DBスタート日時より前に設定されています．");
				return -1;
			}
			interval=dbproperty.latestDateOfDataBase.getTime()-toDate.getTime();
			if(interval<0){
				System.out.println("指定終了日時が，DB最終日時より後に設定されています．");
				return -1;
			}
			int pitch=(int)((toDate.getTime()-fromDate.getTime())/1000);
			if(pitch<0){
				System.out.println("指定した期間が適切ではありません．");
				return -1;
			}
			int n=pitch/dbproperty.getSamplingTime()[selectedLayer];
			return n+1;
		}
		else{
			System.out.println("データベースが指定されていません．");
			return -1;
		}
	}

	//自分の取り込んでいるデータベースの開始日時から，要求されている層に対してロードすべきデータのスタート日時を返す
	public Date getHeadPositionDate(Date date,int layer){
		int address=getHeadPosition(date,layer);
		// Grid-truncated database start plus address whole sampling periods; for a start of
		// 00:00:00, 60 s sampling and 00:02:30, address 3 gives 00:03:00.
		long t1=dbproperty.startDateOfDataBase.getTime()/baseScale*baseScale;
		long t2=address*dbproperty.getSamplingTime()[layer]*1000L;
		return new Date(t1+t2);
	}

	/**
	 * Rounds the grid-truncated offset from the database start to the nearest sample, so 150 s at
	 * 60 s sampling is 2.5 and rounds to 3; dates before the start give negative indexes.
	 */
	public int getHeadPosition(Date date,int layer){
		long t1=dbproperty.startDateOfDataBase.getTime()/baseScale*baseScale;
		long t2=date.getTime()/baseScale*baseScale;
		double interval=(t2-t1)/1000.0;
		return (int)Math.round(interval/dbproperty.getSamplingTime()[layer]);
	}

	//自分の取り込んでいるデータベースの開始日時から，要求されている層に対してロードすべきデータのエンド日時を返す
	public Date getLastPositionDate(Date date,int layer){
		// Unlike the head methods, this uses exact milliseconds and truncates toward zero, so 150
		// s at 60 s sampling gives address 2 and 00:02:00, never later than the given date when
		// that date follows the start.
		long interval=date.getTime()-dbproperty.startDateOfDataBase.getTime();
		double intervalSec=interval/1000.;
		int address=(int)(interval/1000./dbproperty.getSamplingTime()[layer]);
		return new Date(dbproperty.startDateOfDataBase.getTime()+1000L*address*dbproperty.getSamplingTime()[layer]);	//開始時刻に,address*サンプリングタイム*1000[msec]を加えれば終了時刻
	}

	/**
	 * Same index that getLastPositionDate computes, without turning it back into a date.
	 */
	public int getLastPosition(Date date,int layer){
		long interval=date.getTime()-dbproperty.startDateOfDataBase.getTime();
		double intervalSec=interval/1000.;
		return (int)(interval/1000./dbproperty.getSamplingTime()[layer]);
			
	}

	/**
	 * 日付文字列（yyyy mm/dd hh:mm:ssの順）を，Dateクラスに変更する．
	 */
	private Date stringToDate(String date){
		// Splits on spaces, slashes and colons and needs six numeric fields in year, month, day,
		// hour, minute, second order; fewer fields or a non-number give null, and extra fields are
		// ignored.
		try{
			if(date==null) return null;
			StringTokenizer st=new StringTokenizer(date," /:");
			int year=0;
			int month=0;
			int day=0;
			int hour=0;
			int min=0;
			int sec=0;
			if(!st.hasMoreTokens()) return null;
			year=Integer.parseInt(st.nextToken());
			if(!st.hasMoreTokens()) return null;
			// GregorianCalendar counts months from 0, so month 5 becomes 4.
			month=Integer.parseInt(st.nextToken())-1;
			if(!st.hasMoreTokens()) return null;
			day=Integer.parseInt(st.nextToken());
			if(!st.hasMoreTokens()) return null;
			hour=Integer.parseInt(st.nextToken());
			if(!st.hasMoreTokens()) return null;
			min=Integer.parseInt(st.nextToken());
			if(!st.hasMoreTokens()) return null;
			sec=Integer.parseInt(st.nextToken());
			// Read in the default time zone; the lenient calendar rolls out-of-range fields over
			// instead of rejecting them.
			GregorianCalendar cal=new GregorianCalendar(year,month,day,hour,min,sec);
			return cal.getTime();
		}catch(NumberFormatException e){
			return null;
		}
	}
	
	//-------
	
	public static void main(String argv[]){
		// テスト用日付の設定
		String filename="d:\\pleasure2.0\\location\\10years.plsloc";
		// Demonstration: loads a location file, prints its date span, counts layer 0 samples over
		// two years and maps one date to its head date and index.
		String startDate="1996 01/01 0:00:00";
		String endDate  ="1998 01/01 0:00:00";
		dataNumberCounter dnc=new dataNumberCounter(filename);
		System.out.println("startDate="+dnc.dbproperty.startDateOfDataBase.toString());
		System.out.println("endDate="+dnc.dbproperty.latestDateOfDataBase.toString());
		int dataNumber=dnc.getDataNumber(startDate,endDate,0);
		System.out.println("データ数は "+dataNumber);

		String day="1990 5/1 0:02:30";
		System.out.println("****************");
		System.out.println("指定="+day);
		Date date=dnc.getHeadPositionDate(dnc.stringToDate(day),0);
		System.out.println("---->"+date.toString());

		int address=dnc.getHeadPosition(dnc.stringToDate(day),0);
		System.out.println("address="+address);
		return;
	}
}
