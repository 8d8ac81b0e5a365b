/*
 * Groups a boolean array into runs of consecutive true indexes. setBooleanData clears
 * uncontinuousVector, scans the array once and appends one startAndEndAddressHolder per run, in
 * ascending index order. A run of length one is marked unity and carries only its start address.
 */
package agc.tool.search;

import java.util.Vector;

/**
 * <p>
 * タイトル: searchUncontinuousAddress
 * </p>
 * <p>
 * 説明: 
 * 真偽値の配列から、アドレスの不連続情報を求める。
 * </p>
 */
public class searchUncontinuousAddress
{
	/**
	 * Result list, emptied and refilled by each setBooleanData call; an all-false or empty array
	 * leaves it empty.
	 */
	public Vector uncontinuousVector = new Vector();
	/**
	 * Holds the last holder created; clearing the vector does not reset it, so it keeps an older
	 * entry when a call adds nothing.
	 */
	public startAndEndAddressHolder startandend = null;


	public searchUncontinuousAddress()
	{
	}



	public void setBooleanData(boolean[] resultFlag)
	{
		//１つ前のアドレスのフラグ
		boolean oldflag = false;
		//現在連続しているアドレス数。
		int continuousSize = 0;
		//検出の開始アドレス
		int startAddress = 0;
		//検出の終了アドレス
		int endAddress = 0;


		uncontinuousVector.removeAllElements();

		//不連続。
		for(int i = 0; i < resultFlag.length; i++){

			//何もない場合、設定する。
			if(! oldflag && resultFlag[i]){
				continuousSize = 1;
				startAddress = i;
				//最後のアドレスで始まった場合は単独として追加する
				if(i == resultFlag.length - 1){
					startandend = new startAndEndAddressHolder();
					startandend.unity = true;
					startandend.startAddress = startAddress;
					uncontinuousVector.addElement(startandend);
				}
			}
			
			//繋がっている場合。。。
			if(oldflag && resultFlag[i]){

				continuousSize ++;
//続いていて最後の場合は 終わりにする
				if(i == resultFlag.length - 1){
					endAddress = i;

					startandend = new startAndEndAddressHolder();
					//開始・終了アドレスを設定
					startandend.unity = false;
					startandend.startAddress = startAddress;
					startandend.endAddress = endAddress;
					uncontinuousVector.addElement(startandend);
				}
			}

			//途切れた場合、不連続とする。
			if(oldflag && ! resultFlag[i]){

				//最後の値を元にする
				endAddress = i - 1;
				startandend = new startAndEndAddressHolder();
				//もしも単独の値だった場合、それは単独として扱う。
				if(continuousSize == 1){
					startandend.unity = true;
					startandend.startAddress = startAddress;
				}else{
					//開始・終了アドレスを設定
					startandend.unity = false;
					startandend.startAddress = startAddress;
					startandend.endAddress = endAddress;
				}

				//区間を追加。
				uncontinuousVector.addElement(startandend);
			}
//古いフラグの更新
			oldflag = resultFlag[i];
		}

		System.out.println("全部で" + uncontinuousVector.size() + "個の不連続データがあります。");
	}
}
