/*
 * Shortens or extends a loaded database at one end by moving either its start date or its end
 * date, then writes the result. execute clones sourceDB into extoutDB and lets setTrimParam adjust
 * the clone's dates, size and folders. It then asks the user twice before DBTrimWriter writes the
 * clone, and a refusal at either dialog stops the run. selectStartDate decides which end moves:
 * true uses inputStartDate and false uses inputEndDate, and the first confirmation text follows
 * the same choice.
 */
package branodex.pleasure.appl.branodex;

import branodex.common.StaticMethod;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.dboperator.DBTrimWriter;
import branodex.pleasure.dboperator.DBWriter;

import javax.swing.JOptionPane;

public class DBTrimer extends DBExtractor {
	public final String strFileStart = "データベース始端" ;
	public final String strFileEnd = "データベース終端" ;
	boolean selectStartDate;

	private String applicationTitle ;
	private String tempFolder ;


	public void setSelectStartDate(boolean selectStartDate) {
		this.selectStartDate = selectStartDate;
	}


	public void execute() {
		if( sourceDB == null ){
			return ;
		}

		extoutDB = (EXPleasureDB)sourceDB.createClone();
		if( extoutDB == null ){
			return ;
		}

		// setTrimParam runs before either dialog, so its changes to the clone and the reset of
		// tempFolder happen even when the user then cancels.
		setTrimParam();

		if( !lastConfirm() ){
			return ;
		}

		if( ! finalConfirm() ){
			return ;
		}
		
		DBWriter dbTrimWriter = new DBTrimWriter() ;
		// The writer's dialogs are tied to the main window and titled with the value given to
		// setApplicationTitile.
		dbTrimWriter.setModalFrame(FMMain.getFMmain()  );
		dbTrimWriter.setDlgTitle(applicationTitle);
		
		
		dbTrimWriter.write(extoutDB);

	}

	public void setApplicationTitile( String val ){
		applicationTitle = val ;
	}

	boolean finalConfirm(){
		boolean res = false ;
		  Object[] options = {"OK", "Cancel"};
		  JOptionPane pane = new JOptionPane();

		  int i = JOptionPane.showOptionDialog(null,	
				"重要\n\n"+
				 "この処理は、途中終了することができません。また、何らかの原因により処理が途中終了した場合、処理中のデータベースが破壊されます。\n" +
				"処理を実行する前にデータベースのバックアップを行うことを強く" +
				"お勧めします。\n" +
				"この処理でデータが消失しても弊社はいかなる責任も負いかねます。ご了承ください。\n\n作業を開始しますか", 
					"警告",			
					JOptionPane.DEFAULT_OPTION,		 // option type
					JOptionPane.WARNING_MESSAGE,		 // messageType
					null, 
					options, 
					options[1]);
	
		
		if (i == 0) {
			res = true ;
		}

		return res ;
		}



	boolean lastConfirm(){
		boolean res = false ;

		String val ;

	// With selectStartDate the range shown runs from the adjusted start date to a fixed label for
	// the database end; otherwise it runs from a label for the database start to the adjusted end
	// date.
	if( selectStartDate ){
	 	val = SM.chDate2Str(extoutDB.layerDataInfo.getStartDate());
	}
	else{
		val = strFileStart ;
	}
	String val2 ;

	if( selectStartDate ){
		val2 = strFileEnd ;
	}
	else{
		val2 = SM.chDate2Str(extoutDB.layerDataInfo.getEndDate());
	}

	// Bytes are divided by 1,000,000, so a 250,000,000-byte output is shown as 250 MB.
	String val3 = SM.chDouble2Str(extoutDB.getDBSize()/1000000.,1)	;
	double bigger = extoutDB.layerStructFactory.getMaxFileSize()/1000000.;
	// The work-area figure is floored at 0.1 MB: a largest file of 40,000 bytes gives 0.04, which
	// is raised to 0.1.
	if( bigger < 0.1 ){
		bigger = 0.1 ;
	}
	String val4=SM.chDouble2Str(bigger,1) ;

		 if (val != null && val2 != null) {
		 	Object[] options = {"OK", "Cancel"};
		 	JOptionPane pane = new JOptionPane();

		 	int i = JOptionPane.showOptionDialog(null,	
				"指定されたDBを下記内容に延長、または短縮します。\n\n"+
				"抽出期間 : "+ val + " - " + val2 + "\n" +
				"出力ＤＢサイズ : " + val3 + " MByte\n\n" +
				"注意 : \n" +
				"この作業には " + val4 + " MByte の作業領域を必要とします。\n"  +
				"現在の作業フォルダは \"" + tempFolder +  "\" " + "となっています。\n"+
				"作業フォルダが設定されているハードディスクの空き容量をご確認ください。\n" +
				"変更が必要な場合は、メニュー「ファイル」-「オプション」で変更をすることができます。\n" +
				"上記の期間は指定された開始日時、終了日時を含み、データベースの整合性を\n"+
				"保ちつつ抽出が可能な期間を自動設定しています。\n",
				"Information",			
				JOptionPane.DEFAULT_OPTION,		 // option type
				JOptionPane.INFORMATION_MESSAGE,		 // messageType
				null, 
				options, 
				options[1]);
	
		
			if (i == 0) {
				res = true ;
			}

		 }   

		return res ;
		}

	 
	public void setTrimParam()
	{
		String tmp = sourceDB.getDBFolder();
		extoutDB.setDBFolder(tmp) ;
		extoutDB.setSourceConfigFolder( sourceDB.getDBFolder() );
		extoutDB.setInputDataFolder( sourceDB.getDBFolder() );

		extoutDB.setTempFolder( tempFolder );

		String tmpSTStart = SM.chDate2Str(inputStartDate);
		String tmpSTEnd = SM.chDate2Str(inputEndDate);


		if( selectStartDate ){
			// The input date goes through the layer info's adjust method rather than being stored
			// as given, so the new boundary is whatever that adjustment returns.
			extoutDB.layerDataInfo.setStartDate( extoutDB.layerDataInfo.getAdjustLeftDate(inputStartDate) ) ;
		}
		else{
			extoutDB.layerDataInfo.setEndDate( extoutDB.layerDataInfo.getAdjustRightDate(inputEndDate) ) ;
		}

		tmpSTEnd = SM.chDate2Str(extoutDB.layerDataInfo.getEndDate());
		
		setLastDateNormal()  ;

		tmpSTStart = SM.chDate2Str(extoutDB.layerDataInfo.getStartDate());
		tmpSTEnd = SM.chDate2Str(extoutDB.layerDataInfo.getAdjustEndDate());

		changeDataSize(extoutDB);

		extoutDB.makePleasureDatFile() ;

		// Deleting and recreating the work folder removes whatever it held before the trim starts.
		SM.delFolder(tempFolder) ;
		SM.createFolder(tempFolder) ;

	}

	/**
	 * Both read sourceDB, so they throw NullPointerException if no source database has been set.
	 */
	public void setInputStartDateFromSource(){
		inputStartDate = sourceDB.layerDataInfo.getStartDate() ;
	}
	public void setInputEndDateFromSource(){
		inputEndDate = sourceDB.layerDataInfo.getEndDate() ;
	}

	public void setTempFolder(String string) {
		tempFolder = string;
	}

}
