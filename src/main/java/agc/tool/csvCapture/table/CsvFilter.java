package agc.tool.csvCapture.table;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 拡張子がcsv以外のファイルを表示させないためのフィルタ。
 */
public class CsvFilter extends FileFilter {
	/**
	 * 選択されたファイルかディレクトリが csv 以外の場合に BLOCK する。
	 * @param f 対象のファイルもしくはディレクトリ名
	 * @return f がファイルなら csv であるか否か、ディレクトリなら true が返る。
	 */
	public boolean accept( File f ) {
		// Directories always pass so that the chooser can still navigate into folders.
		if ( f.isDirectory() ) {
			return true;
		}
		// Lower-casing lets "DATA.CSV" match, and trim ignores blanks around the name.
		String str = f.getName().toLowerCase().trim();
		if ( str.endsWith( ".csv" ) ) {
			return true;
		}
		return false;
	}

	/**
	 * フィルタの説明を取得する
	 * @return 説明文として csv file を返す。
	 */
	public String getDescription() {
		return "csv file";
	}
}
