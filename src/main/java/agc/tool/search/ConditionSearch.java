/*
 * Marks which float readings satisfy a set of user conditions, giving one boolean per reading.
 * setData stores the readings and the searchConditionDataHolder, sizes result to match and runs
 * research, and getResult returns that array. Each condition has up to two comparisons, each an
 * operator index and a threshold string, combined by AND or OR per condition. All the conditions
 * are then combined by AND or OR through isTotalAnd.
 */
package agc.tool.search;

public class ConditionSearch {

	public ConditionSearch(){
	}

	float data[] = null;
	public	boolean result[] = null;

	searchConditionDataHolder dataholder = null;


	public boolean setData(float[] data, searchConditionDataHolder dataholder){
		this.data = data;
		this.dataholder = dataholder;
		// result[n] answers for data[n]; a fresh array is built on every setData, so an earlier
		// result array is not reused.
		result = new boolean[data.length];

		return research();

	}

	public boolean[] getResult(){
		return result;
	}


	/**
	 * Scratch fields, overwritten for every condition of every reading.
	 */
	float value1,value2;
	boolean result1,result2;
	boolean ignore1,ignore2;

	boolean individualResult[] = null;

	public boolean research(){
		try{
		
		 	// Allocated once per search and overwritten for each reading; it holds the
		 	// per-condition outcome of the current reading only.
		 	individualResult = new boolean[dataholder.NumberOfCondition];

			for(int n=0;n<data.length;n++){
				for(int i=0;i<dataholder.NumberOfCondition;i++){

				// A combo box index of 0 means the comparison is not used

					if(dataholder.selectedComboBoxID1[i]!=0){
						// The threshold text is reparsed for each reading; a non-numeric value
						// makes research return false, with results from that reading on left
						// false.
						value1= Float.valueOf(dataholder.no1Value[i]).floatValue();
						result1 = judge(data[n],value1,dataholder.selectedComboBoxID1[i]);

						ignore1=false;
					}else{
						ignore1=true;
					}

					if(dataholder.selectedComboBoxID2[i]!=0){
						value2= Float.valueOf(dataholder.no2Value[i]).floatValue();
						result2 = judge(data[n],value2,dataholder.selectedComboBoxID2[i]);

						ignore2=false;
					}else{
						ignore2=true;
					}

				// Combine the two comparisons of this condition

					if(ignore1 != true   & ignore2 != true){

						if(dataholder.isAnd[i]==true){
							if(result1 & result2){
								individualResult[i] = true;
							}else{
								individualResult[i] = false;
							}
						}else{

							// OR: the condition holds if either comparison holds.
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
						// A condition with no active comparison counts as true; under an OR total
						// this makes every reading match.
						individualResult[i] = true;
					}

				}

			// Combine all conditions

				if(dataholder.isTotalAnd){

					// AND total: start true and any failed condition clears it. With zero
					// conditions, AND marks every reading true and OR marks every reading false.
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
			System.out.println("NumberFormatException in CoditionSearch.research method.");

			return false;
		}

		 
		return true;

	}



	/**
	 * Operator indices 1 to 5 mean ==, >=, >, <=, < with the reading on the left. For example,
	 * index 3 with data 5 and value1 4 gives true; any other index gives false.
	 */
	public boolean judge(float data, float value1,int comboBoxSelectIndex){

		
		// Values at or below -9999 never match
		if(data<=-9999.0){
			return false;
		}



		if(comboBoxSelectIndex == 0){

			return true;
			

		}else if(comboBoxSelectIndex == 1){

			if(data == value1){
				return true;
			}else{
				return false;
			}

		}else if(comboBoxSelectIndex == 2){
			if(data >= value1){
				return true;
			}else{
				return false;
			}

		}else if(comboBoxSelectIndex == 3){

			if(data > value1){
				return true;
			}else{
				return false;
			}


		}else if(comboBoxSelectIndex == 4){
			if(data <= value1){
				return true;
			}else{
				return false;
			}

		}else if(comboBoxSelectIndex == 5){

			if(data < value1){
				return true;
			}else{
				return false;
			}


		}
		return false;

	}







}
