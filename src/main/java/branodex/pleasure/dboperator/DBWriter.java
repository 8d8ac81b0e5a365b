/*
 * Builds a database by writing each layer data file into a fresh output folder, one run per write.
 * write() refuses while a run is in progress, asks for confirmation, deletes the output folder and
 * calls start(). run() calls structDB() and then writeData(db), which walks the layer structure's
 * data files while updating the progress dialog and handling its pause and stop signals. For each
 * file, the stream overload writes a header unless the file is an append file, then either blank
 * values or a slice of the source file padded with db.blankData. writeResult and endConfirm let a
 * caller read the outcome and suppress the closing message.
 */
package branodex.pleasure.dboperator;

import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.layerstruct.DataFile;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class DBWriter extends AbstractDBWriter{
	private StaticMethod SM;
	protected int doneFileCount;
	protected int fileCount = 1;
	protected String sourcefolder;
	protected String inputDataFolder;
	protected boolean threadRunning = false;
	/**
	 * Set to false by write() when it refuses and otherwise set by run(). write() returns true
	 * before the run finishes, so getWriteResult() only gives the real outcome after run() ends.
	 */
	boolean writeResult;
	protected Frame modalFrame;
	protected boolean endConfirm = true;

	public void setModalFrame(Frame frame){
		this.modalFrame = frame;
	}
	public boolean write(EXPleasureDB db){
		if (threadRunning) {
			writeResult = false;
			return false;
		}
		this.db = db;
		outFolder = db.getDBFolder();
		sourcefolder = db.getSourceConfigFolder();
		inputDataFolder = db.getInputDataFolder();
		if (!confirmOverwrite()) {
			writeResult = false;
			return false;
		}
		// The whole output folder is removed first, so every file is created fresh rather than
		// appended to.
		StaticMethod.delFolder(outFolder);
		showDlg(true);
		start();
		return true;
	}
	public void run(){
		if (modalFrame!=null) modalFrame.setEnabled(false);
		threadRunning = true;
		try {
			structDB();
		} catch(DBException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			dlgProc.hide();
			if (modalFrame!=null) modalFrame.setEnabled(true);
			writeResult = false;
			threadRunning = false;
			// db.exitWait() is called on this error path as well as at the end of a normal run.
			db.exitWait();
			return ;
		}
		doneFileCount = 0;
		fileCount = db.layerStructFactory.getItemDataFileCount();
		writeResult = writeData(db);
		dlgProc.exitWait(); dlgProc.hide(); dlgProc.dispose();
		// writeData breaks on an outside stop signal at the top of its loop while res is still
		// true, so this branch shows the warning in that case.
		if (writeResult==true && endConfirm){
			if (!StaticMethod.isThreadStopSignal()){
				JOptionPane.showMessageDialog(null, "データベースの出力を正常に終了しました", "Information", JOptionPane.INFORMATION_MESSAGE);
			} else{
				JOptionPane.showMessageDialog(null, "データベースを正常に出力できませんでした。" + "新たに作成されたフォルダは無効なので削除してください。", "Warning", JOptionPane.WARNING_MESSAGE);
			}
		} else if (endConfirm==true) {
			JOptionPane.showMessageDialog(null, "データベースを正常に出力できませんでした。" + "新たに作成されたフォルダは無効なので削除してください。", "Warning", JOptionPane.WARNING_MESSAGE);
		}
		threadRunning = false;
		StaticMethod.setTreadStopSignal(false);
		if (modalFrame!=null) modalFrame.setEnabled(true);
		db.exitWait();
	}
	public void setEndConfirm(boolean val){
		this.endConfirm = val;
	}
	public boolean getWriteResult(){
		return writeResult;
	}
	protected boolean writeData(EXPleasureDB db){
		if (db==null) return false;
		boolean res = true;
		Iterator i = db.layerStructFactory.getDataFileIter();
		while(i.hasNext()){
			if (StaticMethod.isThreadStopSignal())	break;
			DataFile df = (DataFile)i.next();
			dlgProc.setText("データベースを作成しています。\n\n" + df.getLayerPath());
			// Percentage of files done so far; for example, 3 of 12 files gives 25.
			dlgProc.changeProgressBar(doneFileCount * 100 / fileCount);
			if (dlgProc.isWaitSignal()) dlgProc.enterWait();
			if (dlgProc.isStopSignal()){
				res = false;
				// Setting the shared signal makes the check at the top of every later loop see the
				// stop.
				StaticMethod.setTreadStopSignal(true);
				break;
			}
			long startPoint = db.getLayerFileStartPoint(df.getSamplingTime())*4L+8L;
			long dataIntCount = db.getDataCountMsec(df.getSamplingTime()*db.layerDataInfo.getTimeUnit());
			df.getName();
			String outFilename = outFolder+df.getLayerPath();
			BufferedOutputStream bos = null;
			try {
				File outfile=new File(outFilename);
				// FileOutputStream without the append flag truncates, so any earlier content is
				// replaced.
				outfile.createNewFile();
				bos = new BufferedOutputStream(new FileOutputStream(outFilename));
				writeData(bos, df, startPoint, dataIntCount);
				bos.close();
			} catch(IOException e){
				if (bos!=null) try { bos.close(); } catch(IOException ce) { ce.printStackTrace(); }
				e.printStackTrace();
				// Once a stop has been signalled, write errors are not reported and the loop
				// continues to its stop check.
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

	/**
	 * Writes one output file: a header unless df is an append file, then dataIntCount 4-byte
	 * values. The source is read from inStartPoint; if it ends early, the copied part is cut to a
	 * whole-int boundary and the rest is filled with db.blankData. Example: a 100-byte source,
	 * inStartPoint 48 and 20 ints (80 bytes) give 52 data bytes and 28 blank bytes, which is 7
	 * blank values.
	 */
	protected void writeData(OutputStream os, DataFile df, long inStartPoint, long dataIntCount) throws IOException{
		boolean res = true;
		InputStream is = null;
		if (df.getAppend()==false) createHeader(os, dataIntCount);
		if (df.getBlank()) writeBlankData(os, dataIntCount);
		else {
			is = getInputStream(inputDataFolder, df);
			EXPleasureDB db = this.db;
			long totalByteCount = dataIntCount * 4;		//データの総バイト数。
			long dataByteCount = 0;
			long blankByteCount = 0;
			long blankStartPoint = 0;

			// The length comes from the local file at inputDataFolder plus the layer path. A
			// missing file has length 0, so dataByteCount is 0 and every value becomes a blank.
			File dataFile = new File(StaticMethod.addLastDelim(inputDataFolder)+df.getLayerPath());
			long dataFileLength = dataFile.length();			//元データファイルのバイト数
			if (dataFileLength < inStartPoint + totalByteCount){		//EOFに達した時。データ不足の時。
				dataByteCount = Math.max(0L, (dataFileLength/4)*4 - (inStartPoint));		//EOFまでのバイト数をintの境界で切り捨てる。
				blankByteCount = totalByteCount - dataByteCount;		//データがないためブランクで埋める数。
				blankStartPoint = (dataFileLength/4)*4;				//ブランクを読み取る開始ポイント。
			}
			else dataByteCount = totalByteCount;
			copyData(is, inStartPoint, dataByteCount, os);
			writeFixedData(db.blankData, blankByteCount/4, os);	//バイト数をintに変換するため／４をしている。
		}
		// Goes through the overridable closeInputStream so that subclasses can release their own
		// source.
		closeInputStream(is);
	}
	/**
	 * On an open failure the error is printed and null is returned.
	 */
	protected InputStream getInputStream(String dbfolder, DataFile df){
		InputStream is = null;
		try { is = new BufferedInputStream(new FileInputStream(StaticMethod.addLastDelim(dbfolder) +  df.getLayerPath()));
            } catch(IOException e) {
				e.printStackTrace();
			System.out.println("File error: " + e);
		}
		return is;
    }

	private void closeInputStream(InputStream is){
		if (is==null) return;
		try {is.close();
		} catch(IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
        }
	}

}
