/*
 * Appends one record to a log file through the constructor alone: exit code, input file, database
 * name and a yyyy/MM/dd HH:mm:ss timestamp, comma-separated and ending in CRLF. getFileWriter
 * tries the given path first and then Egpa0.log in the working directory. When both fail, nothing
 * is written and no error is raised.
 */
package branodex.pleasure.appl.conditionextractor;

import branodex.common.StaticMethod;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * コンストラクタ呼び出しのみでログファイルに対する記録を行うクラス。
 * 指定ログファイルが開けない場合は作業ディレクトリのEgpa0.logに記録する。
 */
public class LogWriter {

	StaticMethod SM;

	public LogWriter(String logfileName,
			int exitCode,
			String inputFile,
			String dbName) throws Exception {
		//ロギング
		RandomAccessFile raf = getFileWriter(logfileName);
		// Both log locations failed, so the record is silently dropped.
		if(raf == null) return;

		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		//ログファイルに状態を書き込み
		//終了コード,入力ファイル名,抽出対象データベース,日付 時間
		raf.write((Integer.toString(exitCode) + ", "
				+ inputFile + ", "
				+ dbName + ", "
				+ sdf.format(new Date(System.currentTimeMillis())) + "\r\n").getBytes());
		raf.close();
	}

	private RandomAccessFile getFileWriter(String logfileName) {
		RandomAccessFile raf = null;
		try {
			File file = new File(logfileName);
			file.createNewFile(); //ファイルが存在しない場合に新規生成
			raf = new RandomAccessFile(file, "rw");
			// Seeking to the current length makes the write append instead of overwrite.
			raf.seek(raf.length());
		} catch(Exception e) {
		}

		//新規生成に失敗した場合、作業ディレクトリのEgpa0.logを試みる
		if(raf == null) {
			try {
				File subFile = new File(System.getProperty("user.dir") + "/Egpa0.log");
				subFile.createNewFile(); //ファイルが存在しない場合に新規生成
				raf = new RandomAccessFile(subFile, "rw");
				raf.seek(raf.length());
			} catch (Exception e) {
			}
		}

		return raf;
	}
}
