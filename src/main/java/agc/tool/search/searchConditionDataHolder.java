/*
 * Holds settings for up to judgeFunction.length-1 search conditions as parallel arrays indexed by
 * condition, plus one overall and/or flag.
 */
package agc.tool.search;

public class searchConditionDataHolder {
	public int NumberOfCondition=0;
	public boolean isTotalAnd = true;
	public String[] no1Value = new String[setConditionPanel.judgeFunction.length-1];
	public String[] no2Value = new String[setConditionPanel.judgeFunction.length-1];
	public int[] selectedComboBoxID1;
	public int[] selectedComboBoxID2;
	public boolean[] isAnd = new boolean[setConditionPanel.judgeFunction.length-1];
	
	public searchConditionDataHolder(){
		setDefaultValue(setConditionPanel.judgeFunction.length-1);
	}
	
	/**
	 * Reallocates every array to the given length, discarding earlier values; each condition
	 * defaults to and, empty values and combo index 0.
	 */
	public void setDefaultValue(int NumberOfCondition){
		isTotalAnd = true;
		no1Value = new String[NumberOfCondition];
		no2Value = new String[NumberOfCondition];
		isAnd = new boolean[NumberOfCondition];
		selectedComboBoxID1 = new int[NumberOfCondition];
		selectedComboBoxID2 = new int[NumberOfCondition];
		
		for(int i=0;i<NumberOfCondition;i++){
			isAnd[i] = true;
			no1Value[i] ="";
			no2Value[i] ="";
			selectedComboBoxID1[i] = 0;
			selectedComboBoxID2[i] = 0;
		}
	}
}
