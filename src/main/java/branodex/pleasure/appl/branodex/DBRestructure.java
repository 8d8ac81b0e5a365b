/*
 * Loads a database from a folder, copies it, asks the user to confirm, and passes the copy to a
 * rebuild writer. openDB must succeed before execute does anything, because execute returns at
 * once while sourceDB is null. The confirmation and the write both act on the copy restoutDB, not
 * on sourceDB.
 */
package branodex.pleasure.appl.branodex;

import branodex.common.DBCommand;
import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.dboperator.DBReader;
import branodex.pleasure.dboperator.DBRestWriter;

import java.util.Date;

import javax.swing.JOptionPane;

public class DBRestructure extends DBCommand {
	EXPleasureDB sourceDB;
	EXPleasureDB restoutDB;
	protected Date inputStartDate;
	protected Date inputEndDate;
	protected StaticMethod SM;
	

	private String applicationTitle ;


	
	/**
	 * Returns false after showing the reader's error message in a dialog when DBReader throws;
	 * otherwise returns true.
	 */
	public boolean openDB( String folder )
	{
		DBReader dbReader = new DBReader();

		sourceDB = new EXPleasureDB() ;
		boolean res = true ;
	
		try{
			dbReader.read( folder, sourceDB );
		} catch ( DBException e ){
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);
			res = false ;
		}
	
		return res ;
	}
	
	public void execute() {
		if( sourceDB == null ){
			return ;
		}

		// A null clone ends the run without asking the user.
		restoutDB = (EXPleasureDB)sourceDB.createClone();
		if( restoutDB == null ){
			return ;
		}

		if( !lastConfirm() ){
			return ;
		}

		DBRestWriter dbRestWriter = new DBRestWriter() ;
		dbRestWriter.write(restoutDB);

	}

	public void setApplicationTitile( String val ){
		applicationTitle = val ;
	}

	 boolean lastConfirm(){
	 	boolean res = false ;
	 	String val = SM.chDate2Str(restoutDB.layerDataInfo.getStartDate());
	 	String val2 = SM.chDate2Str(restoutDB.layerDataInfo.getAdjustEndDate());
	 	SM.chDouble2Str(restoutDB.getDBSize()/1000000.,1)	;

		 // The dialog appears only when both dates convert to strings; otherwise res stays false
		 // and no rebuild is written.
		 if (val != null && val2 != null) {
		 	Object[] options = {"OK", "CANCEL"};
		 	JOptionPane pane = new JOptionPane();

		 	int i = JOptionPane.showOptionDialog(null,	
				"警告！\n\n"+
				"この作業は、データベースを破壊する可能性があります。\n" +
				"必ずデータベースのバックアップと取ってから作業を開始してください。\n\n"+
				"階層データ再構築を開始しますか\n\n",	
					"階層データ再構築",			
																 JOptionPane.DEFAULT_OPTION,		 // option type
																 JOptionPane.INFORMATION_MESSAGE,		 // messageType
																 null, 
																 options, 
																 options[1]);
	
		
			// Index 0 is OK. Cancel is preselected, and closing the dialog returns -1, so both
			// leave res false.
			if (i == 0) {
				res = true ;
			}

		 }   

		return res ;
		}

}
