/*
 * Rewrites every item data file of the layer structure so that it holds only the trimmed span of
 * its data. write stores the folders and starts the thread. run first rebuilds the structure with
 * structDB; writeData then writes each file's span into a temp file and swaps it in for the file
 * under the input data folder. Progress counters, the stop signal and threadRunning are shared
 * with the dialog and the caller.
 */
package branodex.pleasure.dboperator;

import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.layerstruct.DataFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * トリミング用階層データを作成するクラス.
 * 
 */
public class DBTrimWriter extends DBWriter{
    
    private String tempFolder;

	
	private StaticMethod SM;
    
    
    /**
     * トリミング用階層データを作成.
     * @param db 対象とするデータベース.
     * @return 成功したらtrue, 失敗したらfalse.
     */
    public boolean write(EXPleasureDB db){
        if (threadRunning) return false;
        
        this.db = db;
        outFolder = db.getDBFolder();
        sourcefolder = db.getSourceConfigFolder();
        inputDataFolder = db.getInputDataFolder();
        tempFolder = db.getTempFolder();

        showDlg(false);
        start();
        return true;
    }


    public void run(){
        if (modalFrame != null) modalFrame.setEnabled(false);
		threadRunning = true;
		SM.setTreadStopSignal(false);

		// If structDB fails, nothing is written: the dialog is hidden, the frame re-enabled and
		// the waiting caller released before returning.
		try{
	    	structDB();
		}catch (DBException e){
	    	dlgProc.hide();
	    	threadRunning = false;
	    	if (modalFrame != null) modalFrame.setEnabled(true);
	    	db.exitWait();
	    	return;
		}
        
        doneFileCount = 0; 
        // One progress unit per item data file.
        fileCount = 
            db.layerStructFactory.getItemDataFileCount();
            
        boolean writeResult = writeData(db);

		dlgProc.exitWait();
		
		dlgProc.hide();
        dlgProc.dispose();

        if (writeResult){
            JOptionPane.showMessageDialog(null, 
                "データベースの出力を正常に終了しました",
                "Information", JOptionPane.INFORMATION_MESSAGE);
        }
		threadRunning = false;
		SM.setTreadStopSignal(false);
        if (modalFrame != null) modalFrame.setEnabled(true);
		
		db.exitWait();
    }
    
    
    /**
     * トリミング用階層データを作成.
     * @param db 対象とするデータベース.
     * @return 成功したらtrue, 失敗したらfalse.
     */
    public boolean writeData(EXPleasureDB db){
        if (db == null) return false;
        boolean res = true;

        Iterator iter = db.layerStructFactory.getDataFileIter();

        while(iter.hasNext()){
            
            // Checked before each file, so a stop takes effect between files.
            if (SM.isThreadStopSignal()) break;

            DataFile dataFile = (DataFile)iter.next();
            
            // プログレスバー処理
            dlgProc.setText("データベースを作成しています。\n\n" +
                dataFile.getLayerPath()); // カレントのレイヤパスを設定
            dlgProc.changeProgressBar(doneFileCount * 100 / fileCount);

            // データをテンポラリファイルへ書き出し
            long startPoint = db.getLayerFileStartPoint(dataFile.getSamplingTime()) * 4L + 8L;
            // The value count comes from the file's sampling time scaled by the time unit. The
            // start offset above skips an 8-byte header plus 4 bytes per value, so a start point
            // of 100 means byte 408.
            long dataIntCount = db.getDataCountMsec(dataFile.getSamplingTime()*db.layerDataInfo.getTimeUnit());
            // The trimmed data is written to a temp file named after the last part of the layer
            // path. The temp is then copied beside the existing file, which is deleted and replaced
            // by the copy only once the copy is whole, and the temp removed.
            String tempFilename = tempFolder + SM.extractFileName(dataFile.getLayerPath());
            try{
	            (new File(tempFilename)).createNewFile();
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFilename));
                try{
                    writeData(bos, dataFile, startPoint, dataIntCount);
                } finally {
                    // The stream is closed even when writing throws.
                    bos.close();
                }

            } catch(IOException e0){
                e0.printStackTrace();
                // After a stop, a failed file is skipped without asking. Otherwise No aborts all
                // remaining files. A skipped file does not count toward progress, and its temp is
                // removed.
                if (!SM.isThreadStopSignal()){
                	if (JOptionPane.showConfirmDialog(null, 
                		"下記データファイルの書き込みに失敗しました。処理を続けますか。\n" + dataFile.getLayerPath(),
				        "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE)
				        == JOptionPane.NO_OPTION) 
				    {
                        res = false;
                        break;
				    }
				}
                SM.deleteFile(tempFilename);
                continue;
            }

            // 出力ファイルの横へコピーし、コピーが済んでから出力ファイルを削除
            String layerFilename = inputDataFolder + dataFile.getLayerPath();
            // If the copy fails, the original stays and the partial .tmp is removed, so the rename
            // below fails and the user is asked whether to continue.
            if (SM.copyFile(tempFilename, layerFilename + ".tmp")) SM.deleteFile(layerFilename);
            else SM.deleteFile(layerFilename + ".tmp");
            // コピーを出力フォルダへ移動
            if (!new File(layerFilename + ".tmp").renameTo(new File(layerFilename))){
            	// No aborts the remaining files. Any other answer moves on, still removing the
            	// temp and counting the file.
            	if (JOptionPane.showConfirmDialog(null, 
			        "テンポラリデータファイルのコピーに失敗しました。処理を続けますか。\n" 
			        + dataFile.getLayerPath(),
				    "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE)
				    == JOptionPane.NO_OPTION) 
				{
				    res = false;
				    break;
				}
            }
            // テンポラリファイルを削除
            SM.deleteFile(tempFilename);
            
            doneFileCount++;
        }
        dlgProc.hide();
        threadRunning = false;
        return res;
    }
    


}
