/*
 * Runs on its own thread to update the configuration and to create layer files for tags flagged
 * for creation. run calls writeConfig and then updateLayers, keeps any DBException message for the
 * synchronized getters, and always calls db.exitWait so a waiting caller is released.
 */
package branodex.pleasure.dboperator;

import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.TagMinMaxItem;

import java.util.Iterator;

/**
 * DBの更新を行うクラス.
 * 
 * 主に下のサービスからの要求で作成されたタグデータの構造生成を行う.
 * 
 */
public class DBUpdater extends AbstractDBWriter{

	private boolean errorFlg = false;
	private String errorStr = "";
    
	/**
	 * コンストラクタ.
	 */
	public DBUpdater(EXPleasureDB db){
	    super(db);
	}


    /**
     * Always returns true; the outcome is read afterwards through isError and getErrorStr.
     */
    public boolean write(EXPleasureDB db){
        this.db = db;
        boolean res = true;
        start();
        return res;
    }
	
	
	
	/**
	 * エラーが発生したかを返す.
	 * 
	 * @return エラーが発生したらtrue.
	 */
	public synchronized boolean isError(){
	    return this.errorFlg;
	}


	/**
	 * エラー内容を返す.
	 * 
	 * @return エラー内容.
	 */
	public synchronized String getErrorStr(){
	    return errorStr;
	}
	
	
	
    /**
	 * スレッドの実行.
	 * 処理内容：サービスから提供された構造データをもとにディレクトリ構造を作る。
	 */ 
	public void run(){


	    try{
	    	// configファイルを更新
		    writeConfig();
	        // 階層データを作成
            updateLayers();
        } catch (DBException e) {
	    	errorFlg = true;
	    	errorStr = e.getMessage();
	    }
	    db.exitWait();
	}
	

	/**
	 * サービスから提供された構造データのうち、階層データの生成が必要な項目に対してデータを更新.
	 * @throws DBException 更新処理のエラー
	 */
    public void updateLayers() throws DBException{
        if (db == null) throw(new DBException("不正なDBです。"));
        Iterator iter = db.tagMinMax.getIterator();
        TagMinMaxItem tagItem = null;

        while(iter.hasNext()){
        	tagItem = (TagMinMaxItem)iter.next();
        	// The flag is cleared only after the files are created. A tag whose creation throws
        	// keeps its flag, and the tags after it are not processed.
        	if (tagItem.isCreate()){
        		createTagLayerFiles(tagItem.getTagName());
        		tagItem.setCreateFlag(false);
        	}
        }

    }

}
