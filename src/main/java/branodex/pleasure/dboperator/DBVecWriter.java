/*
 * Writes several databases by appending their layer data files to existing files. write() takes
 * the first element of the vector to fill db and the folder fields, asks for overwrite
 * confirmation and calls start(). run() then calls structDB() and writeData(Vector), which skips
 * the first database. For each later database it points outFolder, sourcefolder and
 * inputDataFolder at that database, and the inherited per-file loop appends every layer data file.
 * When every file succeeds, each header under the second database's folder is rewritten with the
 * number of 4-byte values actually in the file.
 */
package branodex.pleasure.dboperator;

import branodex.common.FileWriterX;
import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.layerstruct.DataFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

//複数のデータベースで同時に書き込みができるようにしたもの。
//layerStructFactoryは先頭のレイヤinfoを参照する。
public class DBVecWriter extends DBWriter{
	private Vector dbVector;
	private StaticMethod SM;
	private Hashtable fileHash;

	public void write(Vector dbVector){
		// A call made while a run is in progress, or with an empty vector, returns without doing
		// anything.
		if (threadRunning) return;
		if (dbVector.size()==0) return;
		fileHash = new Hashtable();
		this.dbVector = dbVector;
		// The first database supplies db and the folders that confirmOverwrite and structDB use;
		// writeData later replaces the folders for each database.
		db = (EXPleasureDB)dbVector.get(0);
		outFolder = db.getDBFolder();
		sourcefolder = db.getSourceConfigFolder();
		inputDataFolder = db.getInputDataFolder();

		if (!confirmOverwrite()) return;
		showDlg(true);
		start();
	}
	public void run(){
		if (modalFrame!=null) modalFrame.setEnabled(false);
		threadRunning = true;
		try {structDB();}
		catch(DBException e) {
			e.printStackTrace();
			threadRunning = false;
			dlgProc.hide();
			if (modalFrame!=null) modalFrame.setEnabled(true);
			return;
		}
		boolean res = writeData(dbVector);
		dlgProc.exitWait(); dlgProc.hide(); dlgProc.dispose();
		// Only success shows a message; a stop or failure closes the dialog silently.
		if (res){
			JOptionPane.showMessageDialog(null, "データベースの出力を正常に終了しました", "Information", JOptionPane.INFORMATION_MESSAGE);
		}
		threadRunning = false;
		// The shared stop signal is cleared so that the next run does not halt at its first file.
		StaticMethod.setTreadStopSignal(false);
		if (modalFrame!=null) modalFrame.setEnabled(true);
	}
	public boolean writeData(Vector vecdb){
		if (vecdb==null) return false;
		boolean res = false;
		// The sum covers every database in the vector, the skipped first one included, and is the
		// divisor for the progress percentage.
		fileCount = getFileCount(vecdb);
		doneFileCount = 0;
		Iterator i = vecdb.iterator();
		//先頭のDBは書き込み対象から外す。
		if (i.hasNext()) {
			i.next();
		}
		while(i.hasNext()){
			EXPleasureDB vdb = (EXPleasureDB)i.next();
			outFolder = vdb.getDBFolder();
			sourcefolder = vdb.getSourceConfigFolder();
			inputDataFolder = vdb.getInputDataFolder();
			res = writeData(vdb);
			// Stops at the first database whose files fail or are cancelled, so later databases
			// are not written.
			if (res==false) break;
		}
		// Every stream held in fileHash is closed whether or not the writes succeeded.
		for (Enumeration keys=fileHash.keys();keys.hasMoreElements();){
			try{
				((OutputStream)fileHash.get(keys.nextElement())).close();
			} catch(IOException e) {e.printStackTrace();}
		}
		if (res){
			// Headers are rewritten only under the second element's folder, with its layer
			// structure listing the files. With a one-element vector res stays false, so index 1
			// is never read.
			EXPleasureDB db = (EXPleasureDB)vecdb.get(1);
			overwriteHeader(db.getDBFolder(), db.layerStructFactory.getDataFileIter());
		}
		return res;
	}

	protected boolean writeData(EXPleasureDB db){
		if (db==null) return false;
		boolean res = true;
		Iterator i = db.layerStructFactory.getDataFileIter();
		while(i.hasNext()){
			if (StaticMethod.isThreadStopSignal())	break;
			DataFile df = (DataFile)i.next();
			dlgProc.setText("データベースを作成しています。\n\n" + df.getLayerPath());
			dlgProc.changeProgressBar(doneFileCount * 100 / fileCount);
			if (dlgProc.isWaitSignal()) dlgProc.enterWait();
			if (dlgProc.isStopSignal()){
				res = false;
				StaticMethod.setTreadStopSignal(true);
				break;
			}
			// Byte offset in the source file: the layer start index times 4 bytes per int, plus
			// the 8-byte header. For example, start index 10 gives 48.
			long startPoint = db.getLayerFileStartPoint(df.getSamplingTime())*4L+8L;
			long dataIntCount = db.getDataCountMsec(df.getSamplingTime()*db.layerDataInfo.getTimeUnit());
			String outfilename = outFolder + df.getLayerPath();
			OutputStream os = null;
			try {
				//既存ファイルに追記する。
				os = new BufferedOutputStream(new FileOutputStream(outfilename,true));
				if (os!=null) {
					writeData(os, df, startPoint, dataIntCount);
					os.close();
				}
			} catch(IOException e) {
				e.printStackTrace();
				if (os!=null) try {os.close();} catch(IOException ex) {}
				// When a stop is already in progress, the failure is passed over without asking
				// and the loop moves on.
				if (StaticMethod.isThreadStopSignal()==false){
					int select = JOptionPane.showConfirmDialog(null, "下記データファイルの書き込みに失敗しました。処理を続けますか。\n" + df.getLayerPath(), "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
					if (select==JOptionPane.NO_OPTION) {
						res = false;
						break;
					}
				}
			}
			doneFileCount++;
		}
		threadRunning = false;
		return res;
	}
	//各データファイルのヘッダのデータ数を実際のファイル長から書き直す。
	private void overwriteHeader(String outDBFolder, Iterator itemDataFileIter){
		while(itemDataFileIter.hasNext()){
			DataFile df = (DataFile)itemDataFileIter.next();
			File f = new File(outDBFolder+df.getLayerPath());
			// (length - 8) / 4 counts whole ints after the 8-byte header, so a 48-byte file gives
			// 10. A missing file has length 0 and gives -2, which the int overload ignores.
			overwriteHeader(outDBFolder+df.getLayerPath(), (int)((f.length()-8)/4));
		}
	}
	private int getFileCount(Vector vecdb){
		Iterator i = vecdb.iterator();
		int sum = 0;
		while(i.hasNext()){
			EXPleasureDB db = (EXPleasureDB)i.next();
			sum += db.layerStructFactory.getItemDataFileCount();
		}
		return sum;
	}
	private void overwriteHeader(String filename, int dataSize){
		if (dataSize<0) return ;
		FileWriterX fw = new FileWriterX();
		if (fw.openRandomAccess(filename)){
			// The count is converted by chendB2L and written at byte 0, replacing the start of the
			// header in place.
			fw.randomWrite(StaticMethod.chendB2L(dataSize), 0L);
			fw.close();
		}
	}

}
