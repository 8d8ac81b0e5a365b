/*
 * Marks which sampling instants between two dates satisfy a set of date conditions, giving one
 * boolean per instant. setData builds a grid of instants from startDate, one every samplingTime
 * seconds up to endDate, then runs research; getResult returns the result array. Threshold strings
 * are parsed by dbprop when its isMsec flag is set, and by the local stringToDate otherwise. The
 * per-condition AND/OR combining and the isTotalAnd combining follow the same rules as the float
 * search.
 */
package agc.tool.search;

import agc.tool.accessdatabase.dBProp;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class ConditionSearchDate {

	public ConditionSearchDate(){
	}

	Date startDate = null;
	Date endDate = null;
	int samplingTime = 0;
	int size = 0;
	public	boolean result[] = null;

	searchConditionDataHolder dataholder = null;

	/**
	 * Supplies the isMsec flag and the parser used in that mode.
	 */
	dBProp dbprop = null;

	public boolean setData(Date startDate, Date endDate, int samplingTime,searchConditionDataHolder dataholder,dBProp dbprop){

		this.dbprop = dbprop;

		this.startDate = startDate;
		this.endDate = endDate;

		this.dataholder = dataholder;
		this.samplingTime = samplingTime;

		if(startDate != null && endDate!= null){
			// The span in whole seconds is split into sampling steps, counting both ends: 3600 s
			// at samplingTime 60 gives 61 slots. A samplingTime of 0 throws ArithmeticException.
			// If either date is null, size is 0.
			int pitch = (int)((endDate.getTime() - startDate.getTime()) / 1000);
			size = pitch / samplingTime + 1;
		}else{
			size = 0;
		}



		// One slot per sampling instant; research fills it and the slots it does not reach stay
		// false.
		result = new boolean[size];

// Prints each condition's thresholds, operator indices and isAnd flag to standard output before
// searching.
for(int i=0;i<dataholder.NumberOfCondition;i++){
	System.out.println(i + "** " + dataholder.no1Value[i] + "  "+  dataholder.selectedComboBoxID1[i] + "  "+  dataholder.isAnd[i] + "  "+ dataholder.no2Value[i] + "  " + dataholder.selectedComboBoxID2[i]  );
}
		return research();
	}

	public boolean[] getResult(){
		return result;
	}


	Date date1,date2;
	Date searchDate;
	boolean result1,result2;
	boolean ignore1,ignore2;

	boolean individualResult[] = null;

	public boolean research(){
		try{

		 	individualResult = new boolean[dataholder.NumberOfCondition];

			for(int n=0;n<size;n++){

				// Slot n is startDate plus n·samplingTime seconds; the 1000L makes the millisecond
				// product a long. For example, samplingTime 60 and n 2 give startDate plus 120000
				// ms.
				searchDate = new Date(startDate.getTime() + samplingTime*n*1000L);
				
				for(int i=0;i<dataholder.NumberOfCondition;i++){

				// A combo box index of 0 means the comparison is not used

					if(dataholder.selectedComboBoxID1[i]!=0){
						if(dbprop.isMsec == true){
							date1 = dbprop.checkMsecToNormal(dbprop.stringToDate(dataholder.no1Value[i]));
						}else{
							date1 = stringToDate(dataholder.no1Value[i]);
						}
						// A threshold that parses to null stops the whole search with false. Slots
						// from the current one on keep their default false.
						if(date1 == null)
							return false;
						result1 = judge(searchDate,date1,dataholder.selectedComboBoxID1[i]);

						ignore1=false;
					}else{
						ignore1=true;
					}

					if(dataholder.selectedComboBoxID2[i]!=0){

						if(dbprop.isMsec == true){
							date2 = dbprop.checkMsecToNormal(dbprop.stringToDate(dataholder.no2Value[i]));
						}else{
							date2 = stringToDate(dataholder.no2Value[i]);
						}
						if(date2 == null)
							return false;

						result2 = judge(searchDate,date2,dataholder.selectedComboBoxID2[i]);

						ignore2=false;
					}else{
						ignore2=true;
					}

				// Combine the two comparisons of this condition

					if(ignore1 != true   & ignore2 != true){

						if(dataholder.isAnd[i]){
							if(result1 & result2){
								individualResult[i] = true;
							}else{
								individualResult[i] = false;
							}
						}else{

							if(result1 == false && result2 == false){
								individualResult[i] = false;
							}else{
								individualResult[i] = true;
							}

						}

					}else if(ignore1 & !ignore2){
						individualResult[i] = result2;
						
					}else if(!ignore1 & ignore2){
						individualResult[i] = result1;
						
					}else if(ignore1 & ignore2){
						// A condition with no active comparison counts as true.
						individualResult[i] = true;
					}

				}

			// Combine all conditions

				if(dataholder.isTotalAnd){

					// With zero conditions, AND marks every slot true and OR marks every slot
					// false.
					result[n] = true;
					for(int i=0;i<dataholder.NumberOfCondition;i++){
						if(individualResult[i]==false){
							result[n] = false;
						}
					}

				}else{

					result[n] = false;
					for(int i=0;i<dataholder.NumberOfCondition;i++){
						if(individualResult[i]==true){
							result[n] = true;
						}
					}

				}



			}


		}catch(NumberFormatException e){
			// Any NumberFormatException that escapes the loop also makes the search return false.
			System.out.println("NumberFormatException in CoditionSearch.research method.");

			return false;
		}
		return true;

	}



	/**
	 * A null instant never matches. Index 1 needs equal milliseconds, index 2 means at or before
	 * date1, and index 3 means at or after; any other index gives false. For example, an instant
	 * two minutes after date1 matches index 3 but not index 2.
	 */
	public boolean judge(Date date, Date date1,int comboBoxSelectIndex){

		
		if(date == null){
			return false;
		}



		if(comboBoxSelectIndex == 0){

			return true;
			

		}else if(comboBoxSelectIndex == 1){

			if(date.getTime() == date1.getTime()){
				return true;
			}else{
				return false;
			}

		}else if(comboBoxSelectIndex == 2){
			if(date.getTime() <= date1.getTime()){
				return true;
			}else{
				return false;
			}

		}else if(comboBoxSelectIndex == 3){

			if(date.getTime() >= date1.getTime()){
				return true;
			}else{
				return false;
			}


		}

		return false;

	}



		/**
		 * Splits on space, slash and colon and reads up to six numeric fields: year, month, day,
		 * hour, minute and second. Missing trailing fields stay 0, so text with only three fields
		 * gives midnight. A non-numeric field returns null, and the result uses the default time
		 * zone.
		 */
		private Date stringToDate(String date){
	
		try{
			StringTokenizer st = new StringTokenizer(date," /:");
	
			int year =0;
			int month = 0;
			int day = 0;
			int hour = 0;
			int min = 0;
			int sec = 0;
	
			if(st.hasMoreTokens()){
				year = Integer.parseInt(st.nextToken());
			}
			if(st.hasMoreTokens()){
				// GregorianCalendar months are zero-based, so the month from the text is lowered
				// by one.
				month = Integer.parseInt(st.nextToken())-1;
			}
			if(st.hasMoreTokens()){
				day = Integer.parseInt(st.nextToken());
			}
			if(st.hasMoreTokens()){
				hour = Integer.parseInt(st.nextToken());
			}
			if(st.hasMoreTokens()){
				min = Integer.parseInt(st.nextToken());
			}
			if(st.hasMoreTokens()){
				sec = Integer.parseInt(st.nextToken());
			}
	
			GregorianCalendar cal = new GregorianCalendar(year,month,day,hour,min,sec);
	
			return cal.getTime();
	
		}catch(java.lang.NumberFormatException e){
			return null;
		}

	}




		/**
		 * Formats year/month/day hour:mm:ss from the deprecated Date getters, adding 1900 to the
		 * year and 1 to the month. Only minutes and seconds are zero-padded, so 9 h 5 min 7 s
		 * becomes "9:05:07".
		 */
		private String dateToString(Date date){
			int year = date.getYear() + 1900;
			int month = date.getMonth() + 1;
			int day = date.getDate();
			int hours = date.getHours();
	
			String str = year+"/"+month+"/"+day+" " + hours+":";
	
			int mins = date.getMinutes();
			if(mins < 10){
				str += "0" + mins + ":";
			}else{
				str += mins +":";
			}
			int secs = date.getSeconds();
			if(secs < 10){
				str += "0" + secs;
			}else{
				str += secs;
			}
	
			return str;
		}

}
