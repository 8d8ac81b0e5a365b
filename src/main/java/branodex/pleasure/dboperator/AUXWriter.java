/*
 * writeConfig refuses a null database, then runs its write and copy steps in a fixed order; an
 * exception from any step ends the sequence.
 */
package branodex.pleasure.dboperator;

import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;

public class AUXWriter extends DBUpdater
{

	public AUXWriter(EXPleasureDB db)
	{
		super(db);
	}


	public void writeConfig() throws DBException
	{
		if(db==null)
		{
			throw new DBException("不正なDBのためフォルダを作成できません。");
		}
		dlgProc.setText("コンフィグレーションファイルをコピーしています。");
		writeSetupInf();
		writeTrendGraphInf();
		copyTrendGraphCon();
		writeScaleButtonInf();
		writeLayerDataInf();
		writeGuiInf();
		writeTagMinMax();
		copyTagInfo();
		copyGui();
		copyEventInfo();
	}

	void writeLayerDataInf() throws DBException
	{
		// The target path is the DB folder string joined to the configured file name with no
		// separator added; a false result becomes a DBException.
		if(!writeDBParam(db.layerDataInfo
				,db.getDBFolder() +db.Config.get("layerdatainfofile")))
			throw new DBException("設定ファイルの書き込みに失敗しました。(layerdata.inf)");
	}

}
