/*
 * Rebuilds the upper layers, "2l" up to the top layer, from the item files of the lowest layer
 * "1l". For each item and layer it writes an average file, a min file and a max file. write stores
 * the database folders, shows the progress dialog and starts the thread. run calls writeData,
 * which sizes the progress count and passes each 1l item to writeLayers; writeLayers derives a
 * block size for each upper layer and calls writeLayer, which streams the input through
 * getBasicAggregate. The threadRunning flag, the progress dialog and the stop signal on SM are
 * shared by these steps, so a stop raised deep in the loops ends every loop above it.
 */
package branodex.pleasure.dboperator;

import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.TagMinMaxItem;
import branodex.pleasure.database.layerstruct.DataFile;
import branodex.pleasure.database.layerstruct.Folder;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * 階層データを再生成するクラス.
 * 
 *
 */
public class DBRestWriter extends DBWriter{
    private String dbfolder;
	private StaticMethod SM;
    
	/**
	 * Result of the last run, read through getWriteResult after the thread ends.
	 */
	private boolean writeResult;
	
	
    public DBRestWriter(){
    	
    }
    
    public DBRestWriter(EXPleasureDB db){
        init(db);
    }

    
    /**
     * Returns false without starting when a run is already in progress. Otherwise the work happens
     * on the thread, so true only means the run was started.
     */
    public boolean write(EXPleasureDB db){
        if (threadRunning) return false;
        init(db);
        showDlg(true);
        start();
        return true;
    }

    private void init(EXPleasureDB db){
        this.db = db;
        dbfolder = db.getDBFolder();
        sourcefolder = db.getSourceConfigFolder();
        inputDataFolder = db.getInputDataFolder();
    }

    public void run(){
        // The owner frame stays disabled during the rebuild and is re-enabled afterwards. The stop
        // signal is cleared both before and after, so a stop from this run does not carry into the
        // next one.
        if (modalFrame != null) modalFrame.setEnabled(false);
		threadRunning = true;
		
		SM.setTreadStopSignal(false);
		
		writeResult = writeData();
		
	    // The success message appears only when endConfirm is set and no stop, fatal error or
	    // declined failure occurred.
	    if (endConfirm && writeResult) {
			JOptionPane.showMessageDialog(null, 
				"データベースの出力を正常に終了しました",
				"Information", JOptionPane.INFORMATION_MESSAGE);
	    }
	    
		threadRunning = false;
		SM.setTreadStopSignal(false);
		if (modalFrame != null) modalFrame.setEnabled(true);
		
		// Releases whoever is waiting on the database for this run to finish.
		db.exitWait();
    }

    
    public boolean getWriteResult(){
    	return writeResult;
    }

    
    /**
     * 再生成階層データを作成
     *
     */
    public boolean writeData(){
        // データベースを構築
        doneFileCount = 0;
        // There is one progress unit per item and upper layer; for example 5 items in a database
        // with 4 layers give 15 units, and writeLayers adds one per layer done. The counters are
        // reset here, so this overload is the one that starts the progress bar at zero.
        fileCount = db.tagMinMax.getItemSize() * (db.layerDataInfo.getLayerCount() - 1);
        return writeData(db);
    }


    
    /**
     * 階層データを作成. 1l を読み込んで再構築する.
     * 
     * @param db 対象のデータベース.
     * @return 成功したらtrue, 失敗したらfalse.
     */
    public boolean writeData(EXPleasureDB db){
        if (db == null) return false;
        boolean res = true;
        Folder lowestLayerFolder = db.layerStructFactory.getFolder("1l");
        if (lowestLayerFolder == null) {
        	JOptionPane.showMessageDialog(null, 
        			"最下層フォルダ\"1l\"が見つかりません。",
        			"Error", JOptionPane.ERROR_MESSAGE);
        	return false;
        }

        Iterator iter = lowestLayerFolder.getIterator();

        try{
        for(;iter.hasNext();){
            DataFile dataFile = (DataFile)iter.next();
            // Entries that are not data files, and the file named "pattern", are not rebuilt.
            if (dataFile.isDataFile() && !dataFile.getName().equals("pattern")){
                // 1lフォルダのファイルを読み込み、上位階層データを再構築
                writeLayers(db, dataFile);
            }
            
		    // Checked after each item, so a stop raised inside writeLayers or writeLayer ends the
		    // item loop and reports that output was stopped.
		    if (SM.isThreadStopSignal()){
		        res = false;
		        JOptionPane.showMessageDialog(null, 
			        	"データベースの出力を停止しました。",
			        	"Information", JOptionPane.INFORMATION_MESSAGE);
				break;
		    }
        }
        } catch (DBException e) {
            // A missing layer folder or a bad sampling time thrown by writeLayers abandons all
            // remaining items, not just the current one.
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            res = false;
        }
        dlgProc.hide();
        threadRunning = false;
        return res;
    }
    
    
    public void writeLayers(EXPleasureDB db, DataFile plainItemFile) throws DBException{
        boolean res = true;
        // Both sampling periods are scaled by the same time unit, so only their ratio matters
        // further down.
        long plainSamplingTime
            = db.layerDataInfo.getSamplingTime("1l") * db.layerDataInfo.getTimeUnit(); 
        if (plainSamplingTime <= 0){
            throw(new DBException("データベースのサンプリングタイムが不正です。"));
        }

        long destSamplingTime;
        // Layers run from 2 up to and including the layer count, matching folder names "2l", "3l"
        // and so on.
        for (int i = 2; i < db.layerDataInfo.getLayerCount() + 1; i++){
            Folder layerFolder = db.layerStructFactory
            	.getFolder(Integer.toString(i) + "l"); 
        
            if (layerFolder == null){
        		throw(new DBException("階層フォルダ\"" 
        				                  + Integer.toString(i) + "l" 
        				                  + "\"が見つかりません。"));
            }else{
                destSamplingTime = db.layerDataInfo.getSamplingTime(layerFolder.getName())
                    * db.layerDataInfo.getTimeUnit(); 
                if (destSamplingTime <= 0){
            		throw(new DBException("データベースのサンプリングタイムが不正です。"));
                }
            }

            // プログレスバー処理
            dlgProc.setText("階層データを再構築しています。\n\n" +
                    "アイテム : "
                    + plainItemFile.getName()
                    + "\n" + "階層 : "
                    + layerFolder.getLayerPath()); // カレントのレイヤパスを設定
            // Progress is the percentage of item-layer pairs done so far.
            dlgProc.changeProgressBar(doneFileCount * 100 / fileCount);
            if (dlgProc.isWaitSignal()){
                dlgProc.enterWait(); // 他スレッドのロックが必要な場合一時停止
            }
            // A stop from the dialog is raised on the shared signal, so writeData also ends and
            // does not go on to the next item.
            if (dlgProc.isStopSignal()){
                res = false;
                SM.setTreadStopSignal(true);
                break;
            }

        	// The block size passed down is the number of 1l samples per sample of this layer. For
        	// example, 1l sampled every 1 unit and this layer every 60 gives 60, so each 60 input
        	// values become one output value; integer division drops any remainder.
        	if (! writeLayer(db,
        	    plainItemFile, 
        	    destSamplingTime / plainSamplingTime,
        	    layerFolder)){
        		res = false;
        		int confirmRes = JOptionPane.showConfirmDialog(null, 
        			"次のアイテム書き込みに失敗しました。処理を続けますか。\n\n" +
        			"アイテム : "
        			+ plainItemFile.getName()
        			+ "\n" + "階層 : "
        			+ layerFolder.getLayerPath()
                    + "\n\n",
                    "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
        		// Any answer other than No, including closing the dialog, continues with the next
        		// layer. No ends only this item's layers, and writeData moves on to the next item.
        		if (confirmRes != JOptionPane.NO_OPTION) res = true;
        		else break;
        	}
            // Counted even when the write failed and the user chose to continue.
            doneFileCount++;
		    
		    if (SM.isThreadStopSignal()){
                break;
		    }
        	
        }
    }

    
    /** 
     * 再構築階層データを作成. アイテムと階層の指定による.
     * @param plainItemFile アイテムファイル.
     * @param plainUnitCount 1下層データあたりの最下層データ要素数.
     * @param layerFolder 書き込み対象のレイヤフォルダ.
     * @return 成功したらtrue, 失敗したらfalse.
     */
    private boolean writeLayer(EXPleasureDB db, DataFile plainItemFile, 
        long plainUnitCount, Folder layerFolder){
        // The average file sits directly in the layer folder and the min and max files in its
        // "min" and "max" subfolders, all named after the item.
        boolean res = true;
        
        // 平均
        String avefilename = StaticMethod.addLastDelim(dbfolder) 
            + layerFolder.getLayerPath() 
            + "/" + plainItemFile.getName();
        // MIN
        String minfilename = StaticMethod.addLastDelim(dbfolder) 
            + layerFolder.getLayerPath() + "/min/" 
            + plainItemFile.getName();
        // MAX
        String maxfilename = StaticMethod.addLastDelim(dbfolder)
            + layerFolder.getLayerPath() + "/max/" 
            + plainItemFile.getName();
        
        BufferedOutputStream osAverage = null;
        BufferedOutputStream osMax = null;
        BufferedOutputStream osMin = null;
        InputStream input = null;
        try{            
            input = getInputStream(
            	inputDataFolder, plainItemFile);
            // A missing input stream or tag returns failure before any output file is opened, so
            // no partial files are made for that layer.
            if (input == null) return false;

            // Input values are 4-byte floats, so one block spans plainUnitCount*4 bytes; 60 values
            // are read as 240 bytes.
            int plainUnitLength = (int) plainUnitCount * 4;
        	byte[] plainData = new byte[plainUnitLength];

            // The first 8 bytes of the input are a header and are not aggregated.
            input.skip(8);
            
            TagMinMaxItem tagItem = db.tagMinMax.getTag(plainItemFile.getName());
            if (tagItem == null) return false;

            osAverage = new BufferedOutputStream(new FileOutputStream(avefilename));
            osMax = new BufferedOutputStream(new FileOutputStream(maxfilename));
            osMin = new BufferedOutputStream(new FileOutputStream(minfilename));

            // Without an enabled range filter the limits cover the whole float range, so only the
            // -9999 marker is excluded.
            float limitMin = -Float.MAX_VALUE;
            float limitMax = Float.MAX_VALUE;
        	if (tagItem.getRangeFilter().isEnabled()){
        		limitMin = tagItem.getRangeFilter().getMinValue();
        		limitMax = tagItem.getRangeFilter().getMaxValue();
        	}
        	
            int readCount;
            long destPointer = 8;
            // Each output starts with a fixed header field. writeHeader fills in the headers after
            // the streams are closed, and only when the write succeeded.
            writeFixedData(StaticMethod.chendB2L(0), 2, osAverage);
            writeFixedData(StaticMethod.chendB2L(0), 2, osMax);
            writeFixedData(StaticMethod.chendB2L(0), 2, osMin);
            BasicAggregate aggregate = new BasicAggregate();
            byte[] tmpData;
            
            // The loop ends at the first read that does not fill a whole block, so a trailing
            // partial block produces no output value.
            while((readCount = input.read(plainData)) == plainUnitLength){
            	getBasicAggregate(plainData, limitMin, limitMax, aggregate);
            	
            	tmpData = StaticMethod.chandBFloat2L(aggregate.average);
            	osAverage.write(tmpData);
            	
            	tmpData = StaticMethod.chandBFloat2L(aggregate.max);
            	osMax.write(tmpData);
            	
            	tmpData = StaticMethod.chandBFloat2L(aggregate.min);
            	osMin.write(tmpData);
            	
            	destPointer += 4;
            	
            	// A stop ends the loop early, but the files are still finished with blankData and
            	// reported as written.
            	if (SM.isThreadStopSignal()) break;
            }

            // blankData を書き込み
            osAverage.write(EXPleasureDB.blankData);
            osMax.write(EXPleasureDB.blankData);
            osMin.write(EXPleasureDB.blankData);

            input.close();
            osAverage.close();
            osMin.close();            
            osMax.close();
            
        } catch (IOException e) {
	        e.printStackTrace();
	        System.out.println("File error: " + e);
	        res = false;
        } finally {
            // Closes whatever an exception or early return left open. Close errors are ignored, so
            // streams already closed above do not cause a failure here.
            closeQuietly(input);
            closeQuietly(osAverage);
            closeQuietly(osMax);
            closeQuietly(osMin);
        } 
        
        if (res){
            writeHeader(avefilename);
            writeHeader(maxfilename);
            writeHeader(minfilename);
        }
        
        return res;
    }
    
    /**
     * Accepts null, and ignores an IOException so that failing to close one stream does not keep
     * the others open.
     */
    private static void closeQuietly(Closeable c){
        if (c == null) return;
        try{
            c.close();
        } catch (IOException e) {
        }
    }

    /**
     * Scratch buffer reused for every 4-byte value, so one instance must not aggregate on two
     * threads at once.
     */
    private byte[] tmpDataLt = new byte[4];
    
    /**
     * Fills res with the average, max and min of the block's floats, skipping -9999 markers and
     * values outside the limits. For example, values 2, -9999 and 4 give average 3, min 2 and max
     * 4. When no value is valid, all three become -9999. Arrays shorter than 3 bytes return null.
     */
    private BasicAggregate getBasicAggregate(byte[] plainDataLt, float limitMin, float limitMax,
    		BasicAggregate res){
    	if (plainDataLt.length < 3) return null;
    	float plainData;
    	double sigma = 0;
    	int sigmaCount = 0; // 非異常値の数
    	boolean first = true;
    	// Each group of 4 bytes is converted to one float.
    	for (int i = 0; i < plainDataLt.length; i = i + 4){
    	    tmpDataLt[0] = plainDataLt[i];
    		tmpDataLt[1] = plainDataLt[i + 1];
    		tmpDataLt[2] = plainDataLt[i + 2];
    		tmpDataLt[3] = plainDataLt[i + 3];
    		plainData = SM.chendL2BFloat(tmpDataLt);
    		if (plainData != -9999 && plainData >= limitMin && plainData <= limitMax){
    			if (first){
        			res.min = plainData;
        			res.max = plainData;
        			sigma = plainData;
        			first = false;
        		}else{
        			sigma = sigma + plainData;
        			if (plainData > res.max) res.max = plainData;
        			if (plainData < res.min) res.min = plainData;
        		}
    			sigmaCount++;
    		}
    		// A stop in mid-block leaves an aggregate built only from the values read so far.
    		if (SM.isThreadStopSignal()) break;
    	}

    	if (sigmaCount > 0){
    		res.average = (float)(sigma / sigmaCount);
    	}else{
    		res.average = -9999;
    		res.max = -9999;
    		res.min = -9999;
    	}

    	return res;
    }
    
}
