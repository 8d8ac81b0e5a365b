/*
 * Converts between sample numbers, lap times and date-time strings when realSamplingTime is given
 * in microseconds. The offset of a sample is realSamplingTime times its number. It is split into
 * whole milliseconds, which are added to virtualDBBeginDate and formatted, and a microsecond
 * remainder, which is appended as three digits after a dot. getAddress parses a "yyyy/MM/dd
 * HH:mm:ss SSS.micro" string back into a sample number. getVirtualDate maps a string to a virtual
 * date in which each sample is one second. The working fields str3, date, tmpDate, st, tmpInt and
 * tmpDouble are reused by every call, so a returned array or Date is overwritten by the next call.
 */
package agc.pleasure.TimeScaleCustmize;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * μ秒単位でデータを取得・処理するための時間管理クラス
 */
public class SimpleMicroSecScaleCustmizer extends AbstractTimeScaleCustmizer{
	
	String[] str2=new String[2];
	String[] str3=new String[3];
	Date date=new Date();
	SimpleDateFormat sdf1= new SimpleDateFormat("yyyy/MM/dd");
	SimpleDateFormat sdf2= new SimpleDateFormat("HH:mm:ss");
	SimpleDateFormat sdf3= new SimpleDateFormat("SSS");
	SimpleDateFormat sdf4= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss SSS");
	StringTokenizer st;
	String tmpString;
	int tmpInt;
	double tmpDouble;
	
	public SimpleMicroSecScaleCustmizer(){
		setUnitString("[microsec]");	
	} 
	
	/**
	 * 先頭のデータから何マイクロ秒後のデータかを取得
	 */
	public long getRealLapTime(int sampNo){
		//マイクロ秒のデータを取得する。
		return 1L * realSamplingTime * sampNo;
	}
	
	public String[] getRealDateTime(int sampNo){
		if(virtualDBBeginDate==null) return null;

		//マイクロ秒のデータを取得する。
		long val=1L * realSamplingTime * sampNo;
		
		//マイクロ秒を切り出して、日時部分をミリ秒まで計算して、その後にマイクロ秒をくっつける。
		long msec=val/1000;
		// Example: realSamplingTime 250 and sampNo 5 give val 1250, so msec is 1 and micro is 250,
		// and str3[2] becomes "001.250".
		int micro=(int)(val-msec*1000);
		date.setTime(virtualDBBeginDate.getTime()+msec);
		str3[0]=sdf1.format(date);
		str3[1]=sdf2.format(date);
		str3[2]=sdf3.format(date);
		
		
		//マイクロの設定
		if(micro<10){
			str3[2]=str3[2]+".00"+micro;
		}else if(micro>=10 && micro<100){
			str3[2]=str3[2]+".0"+micro;
		}else{
			str3[2]=str3[2]+"."+micro;
		}
		return str3;
	}

	public String[] getRealDateTime(Date date){
		if(virtualDBBeginDate==null) return null;
		
		long val=date.getTime()-this.virtualDBBeginDate.getTime();
		
		// The virtual date counts one second per sample, so whole seconds give the sample number
		// and the leftover milliseconds give the fraction of a sample.
		int sampNo=(int)(val/1000l);
		double amariPercenToSamplingTime=((val-1*sampNo*1000.0)/1000.0);
		
		//マイクロ秒のデータを取得する。
		val=1L * realSamplingTime * sampNo;
		
		//マイクロ秒を切り出して、日時部分をミリ秒まで計算して、その後にマイクロ秒をくっつける。
		long msec=val/1000;
		int micro=(int)(val-msec*1000);
		// Example: realSamplingTime 250 and a date 2500 ms after the start give sampNo 2 and a
		// fraction of 0.5. That yields micro 500+125=625 and the string "000.625", and the carry
		// below moves any overflow past 999 into msec.
		micro+=(int)(this.realSamplingTime*amariPercenToSamplingTime);
		if(micro>=1000){
			msec+=1;
			micro-=1000;
		}
		tmpDate.setTime(virtualDBBeginDate.getTime()+msec);
		str3[0]=sdf1.format(tmpDate);
		str3[1]=sdf2.format(tmpDate);
		str3[2]=sdf3.format(tmpDate);
		
		
		//マイクロの設定
		if(micro<10){
			str3[2]=str3[2]+".00"+micro;
		}else if(micro>=10 && micro<100){
			str3[2]=str3[2]+".0"+micro;
		}else{
			str3[2]=str3[2]+"."+micro;
		}
		return str3;
	}

	
	public Date getVirtualDate(String realDateString){
		//正しく日時文字列規定を満たしているかチェック
		realDateString=formatChecker(realDateString);
		//アドレスを取得する。
		tmpInt=getAddress(realDateString,false);

		// This inverts getAddress using the one-second-per-sample virtual scale, so sample 3 maps
		// to 3000 ms after virtualDBBeginDate.
		tmpDate.setTime(virtualDBBeginDate.getTime()+1000L*tmpInt);
		return tmpDate;
	}
	
	//日時文字列が２つでかつ間に半角SPがあるだけなら、【 000.000】を補充する。
	private String formatChecker(String datestring){
		StringTokenizer st=new StringTokenizer(datestring.trim()," ");
		if(st.countTokens()==2){
			// "2003/01/01 00:00:00" has two tokens, so it gains " 000.000". That gives getAddress
			// a millisecond field for sdf4 and a microsecond part after the dot.
			datestring=datestring.trim()+" 000.000";
		}		
		return datestring;
	}
	Date tmpDate=new Date();
	
	public int getAddress(String realDateString, boolean isKiriage){
		//日時文字列を「.」で区切る。
		st=new StringTokenizer(realDateString,".");
		if(st.hasMoreTokens()){
			this.tmpString=st.nextToken();
			//日時部分を解析
			try {
				// The text before the first dot must match sdf4 in full, and a failed parse
				// returns -1 as the address.
				this.tmpDate=sdf4.parse(tmpString);
			} catch (ParseException e) {
				e.printStackTrace();
				return -1;
			}
		}
		tmpInt=0;
		if(st.hasMoreTokens()){
			try{
				tmpInt=Integer.parseInt(st.nextToken());
			}catch(NumberFormatException e){
				tmpInt=0;//しかたないの０にしておく
			}
		}
		
		// The millisecond difference times 1000/realSamplingTime gives samples, and the
		// microseconds divided by realSamplingTime add the fraction. For example, with a 1000 µs
		// step, 2 ms and 500 µs give 2.5.
		tmpDouble=(1000.0/realSamplingTime)*(tmpDate.getTime()-virtualDBBeginDate.getTime())+1.0*tmpInt/realSamplingTime;
		tmpInt=(int)tmpDouble;
		// With isKiriage the value rounds up when the fraction exceeds 0.0001, so 2.5 becomes 3.
		// Without it the cast truncates 2.5 to 2.
		if(isKiriage){
			double amari=(tmpDouble-tmpInt);//小数点以下の端数
			if(amari>0.0001){
				tmpInt++;
			}
		}
		return tmpInt;
	}
	
	
	
	
	
	
	
	/**
	 * A console demo that prints the lap time of sample 5000 and the three date-time strings for
	 * that sample.
	 */
	public static void main(String[] argv)throws Exception{
		int sampNo=5000;
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
		Date date=sdf.parse("2003/01/01 0:00:00:000");
		SimpleMicroSecScaleCustmizer cust=new SimpleMicroSecScaleCustmizer();
		cust.setDBStartDate(date);
		String[] dateTime=new String[2];
		long val=cust.getRealLapTime(sampNo);
		System.out.println("LapTime="+val+cust.getUnitString());
		
		dateTime=cust.getRealDateTime(sampNo);
		for(int i=0;i<dateTime.length;i++){
			System.out.println(dateTime[i]);
		}
		
		
	}
	

}
