package agc.tool.csvCapture.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/** このクラスには、すべて static で 内部的に staticなメンバのみを使用して、Method のみ提供します。
 */

public class StaticMethod {
	/** The minmum and maximum values
	 */
	public static long[] getOutside( long[] a, long[] b ) {
		// Both arrays must hold at least two values as [min, max], otherwise null is returned. For
		// example, {3,9} and {1,5} give {1,9}. When the starts are equal, the else branch is
		// taken.
		if ( a.length >= 2 && b.length >= 2 ) {
			long[] c = new long[2];
			if ( a[0] < b[0] ) {
				c[0] = a[0];
				if ( a[1] > b[1] ) {
					c[1] = a[1];
				}
				else {
					c[1] = b[1];
				}
			} else {
				c[0] = b[0];
				if ( a[1] < b[1] ) {
					c[1] = b[1];
				}
				else {
					c[1] = a[1];
				}
			}
			return c;
		}
		return null;
	}
	/**
	 * Holds the folder where the last approved dialog was browsing. It is shared by all callers,
	 * so the next dialog opens there.
	 */
	static File memChooserFolder = null;
	/** フォルダ選択ダイアログで選んだフォルダを txf に設定し、その場所を保持する
	 */
	static void setFolderFromChooser( Component parent, String title, boolean open, JTextField txf ) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle( title );
		if ( memChooserFolder != null ) {
			chooser.setCurrentDirectory( memChooserFolder );
		}
		chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		chooser.isDirectorySelectionEnabled();
		int returnVal = 0;
		if ( open ) {
			returnVal = chooser.showOpenDialog( parent );
		}
		else {
			returnVal = chooser.showSaveDialog( parent );
		}
		if ( returnVal == JFileChooser.APPROVE_OPTION ) {
			txf.setText( chooser.getSelectedFile().toString() );
			// Set only on approval, so a cancelled dialog leaves the remembered folder and the
			// text field as they were.
			memChooserFolder = chooser.getCurrentDirectory();
		}
	}

	/** Floatの変換
	 * java仕様のbyte の受け方、
	 * @param littleData 受け代スタックデータ
	 * @return 変換後のデータ
	 */
	public static float chendL2BFloat( byte[] littleData ) {
		// The four little-endian bytes are rebuilt into IEEE 754 bits before conversion, which is
		// the inverse of chandBFloat2L.
		return Float.intBitsToFloat( chendL2B( littleData ) );
	}

	/** Floatの変換
	 * java仕様のbyte の受け方、
	 * @param bigData 送り用データ
	 * @return byte data
	 */
	public static byte[] chandBFloat2L( float bigData ) {
		int data = Float.floatToIntBits( bigData );
		return chendB2L( data );
	}

	/** 4byte だけ little-endian から big-endian の変換
	 * @param head 受け代スタックデータ
	 * @return 変換後のデータ
	 */
	public static int chendL2B( byte[] head ) {
		// head[0] is the least significant byte. Masking with 0xff stops negative bytes from
		// sign-extending into the upper bits. For example, {0x01,0x02,0x03,0x04} gives 0x04030201.
		// Only indexes 0 to 3 are read, and a shorter array throws ArrayIndexOutOfBoundsException.
		return ( ( 0x000000ff & ( int ) head[3] ) << 24 ) |
				( ( 0x000000ff & ( int ) head[2] ) << 16 ) |
				( ( 0x000000ff & ( int ) head[1] ) << 8 ) |
				( 0x000000ff & ( int ) head[0] );
	}

	/** 4byte の配列で、little-endian ＜-＞ big-endian 変換
	 * @param d 対象データ
	 * @return out data
	 */
	public static byte[] chendB2L( int d ) {
		// Writes the low byte first, the inverse of chendL2B. For example, 0x04030201 gives
		// {0x01,0x02,0x03,0x04}.
		byte[] res = new byte[4];
		res[0] = ( byte ) ( 0x000000ff & d );
		res[1] = ( byte ) ( 0x000000ff & ( d >> 8 ) );
		res[2] = ( byte ) ( 0x000000ff & ( d >> 16 ) );
		res[3] = ( byte ) ( 0x000000ff & ( d >> 24 ) );
		return res;
	}

	/** 文字列のフォーマット
	 * @param d 対象データ
	 * @param under 小数点以下0を表示する数
	 * @return out data
	 */
	public static String chDouble2Str( double d, int under ) {
		// under fixes the number of decimals shown. For example, 3.14159 with under 2 gives
		// "3.14". The separator follows the default locale.
		String formatStr = "0.";
		for( int i = 0; i < under; i++ ) {
			formatStr = formatStr + "0";
		}
		DecimalFormat df = new DecimalFormat( formatStr );
		return df.format( d );
	}

	public static String chDate2Str( Date d ) {
		if ( d == null ) {
			return "";
		}
		// Uses the same pattern as chStr2Date, so strings written here parse back.
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" );
		return sdf.format( d );
	}

	public static Date chStr2Date( String s ) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" );
			// Text that does not match the pattern returns null instead of throwing.
			return sdf.parse( s );
		}
		catch ( ParseException e ) {
		}
		return null;
	}

	/** 文字列の一番後にデリミッタを付加する
	 * (\ をデリミタとする)
	 * @param s 対象データ
	 * @return \ を付加されたデータ
	 */
	public static String addLastDelim( String s ) {
		return addLastDelim( s, "\\" );
	}

	/** 文字列の一番後にデリミッタを付加する
	 * @param target 対象データ
	 * @param delim デリミタ
	 * @return デリミタを付加されたデータ
	 */
	public static String addLastDelim( String target, String delim ) {
		// Null or empty input gives null, not the delimiter alone. Only the last single character
		// is compared, so a multi-character delim is always appended.
		if ( target == null || delim == null || target.equals( "" ) ) {
			return null;
		}
		String res;
		if ( delim.equals( String.valueOf( target.charAt( target.length() - 1 ) ) ) ) {
			res = target;
		}
		else {
			res = target + delim;
		}
		return res;
	}

	/** 文字列の一番後のデリミッタ直後の単語を得る
	 * (\ をデリミタとする)
	 * @param s 対象データ
	 * @return 一つのフォルダまたはファイル名
	 */
	public static String getLastDelimingWord( String s ) {
		return getLastDelimingWord( s, "\\" );
	}

	public static String getLastFolderName( String s ) {
		return getLastDelimingWord( s, "\\" );
	}

	/** 文字列の一番後のデリミッタ直後の単語を得る
	 * @param s 対象データ
	 * @param delim デリミタ
	 * @return 一つのフォルダまたはファイル名
	 */
	public static String getLastDelimingWord( String s, String delim ) {
		// One trailing delimiter is dropped first, so "C:\a\b\" and "C:\a\b" both give "b". With
		// no delimiter left, lastIndexOf is -1 and the whole string is returned.
		String tmp = delLastDelim( s, delim );
		return tmp.substring( tmp.lastIndexOf( delim ) + 1, tmp.length() );
	}

	/** 文字列の一番後のデリミッタを除去する
	 * @param s 対象データ
	 * @param delim デリミタ
	 * @return ラストデリミタを除去されたデータ
	 */
	public static String delLastDelim( String s, String delim ) {
		String res;
		// Removes at most one trailing delimiter. s must be non-null and non-empty, because charAt
		// on "" throws StringIndexOutOfBoundsException.
		if ( delim.equals( String.valueOf( s.charAt( s.length() - 1 ) ) ) ) {
			res = s.substring( 0, s.length() - 1 );
		}
		else {
			res = s;
		}
		return res;
	}

	/** フォルダの作成
	 * 引数のフォルダを作成します。
	 * @param f 作成するフォルダ
	 * @return true: 成功（既に存在する場合も含む） / false: 失敗
	 */
	public static boolean createFolder( String f ) {
		boolean res = false;
		File d = new File( f );
		// Any existing path, whether file or folder, returns true without creating anything.
		if ( ! d.exists() ) {
			res = d.mkdirs();
		}
		else {
			res = true;
		}
		return res;
	}

	/** コピーできればコピーするだけで 異常処理はしない。
	 * 著作権を犯すコピーの確認は行わない。
	 * @param source
	 * @param destin
	 * @return true: 正常 / false: 異常
	 */
	public static boolean copyFile( String source, String destin ) {
		File s = new File( source );
		File d = new File( destin );
		if ( ! s.exists() ) {
			return false;
		}
		boolean res = false;
		// Folder into folder copies the whole tree. A file into an existing folder keeps the
		// source file's name. Every other case is a file-to-file copy to destin.
		if ( s.isDirectory() && d.isDirectory() ) {
			res = copyFolder( source, destin );
		}
		else if ( s.isFile() && d.isDirectory() ) {
			long a = copyFileToFile( source, addLastDelim( destin ) + getLastDelimingWord( source, "\\" ) );
			// The copy counts when all of the source's bytes are written, an empty file's 0 too.
			if ( a == s.length() ) res = true;
		}
		else {
			if ( copyFileToFile( source, destin ) == s.length() ) res = true;
		}
		return res;
	}

	/** ファイルのコピー（ファイル to ファイル）コピーできればコピーするだけで 異常処理はしない。
	 * 著作権を犯すコピーの確認は行わない。
	 * @param sourceFile 元ファイル（ファイル名）
	 * @param destinationFile 先ファイル（ファイル名）
	 * @return 0 : 異常 / それ以外 : サイズ
	 */
	public static long copyFileToFile( String sourceFile, String destinationFile ) {
		long length = 0;
		// Copying a file onto itself does no I/O and reports its size as if it had been copied.
		if ( sourceFile.equals( destinationFile ) ) return new File( sourceFile ).length();
		try {
			FileInputStream fis = new FileInputStream( sourceFile );
			length = copyFile( fis, destinationFile );
			fis.close();
		}
		catch ( IOException e ) {
			e.printStackTrace();
			System.out.println( "File error: " + e );
			length = 0;
		}
		return length;
	}

	/** ファイルのコピー（inputstream to ファイル）コピーできればコピーするだけで 異常処理はしない。
	 * 著作権を犯すコピーの確認は行わない。
	 * @param is 元ファイル（inputstream）
	 * @param destFile 先ファイル（null の場合は何もせず 0 を返す）
	 * @return 0 : 異常 / それ以外 : コピーされたサイズ
	 */
	public static long copyFile( InputStream is, String destFile ) {
		// Copies from offset 0 with no size limit and replaces any existing destination.
		return extractFile( is, 0, Long.MAX_VALUE, destFile, true );
	}

	/** フォルダのコピー（ファイル to フォルダ）コピーできればコピーするだけで 異常処理はしない。
	 * 著作権を犯すコピーの確認は行わない。
	 * @param source 元を含むファイル名かフォルダ名
	 * @param destination 先のパス名
	 * @return true : 正常 / false : 異常
	 */
	public static boolean copyFolder( String source, String destination ) {
		if ( source == null || destination == null ) return false;
		File sd = new File( source );
		if ( ! sd.exists() ) {
			return false;
		}
		// The source folder's own name is appended, so copying C:\a\src into C:\b creates
		// C:\b\src.
		String destin = addLastDelim( destination ) + getLastDelimingWord( delLastDelim( source, "\\" ), "\\" );
		boolean res = true;
		File dd = new File( destin );
		if ( ! dd.exists() ) {
			dd.mkdir();
		}
		String[] fileList = sd.list();
		for( int i = 0; i < fileList.length; i++ ) {
			// Each entry goes back through copyFile, so subfolders recurse. The first failure
			// stops the loop and returns false.
			if ( ! copyFile( addLastDelim( source ) + fileList[i], destin ) ) {
				res = false;
				break;
			}
		}
		return res;
	}

	public static FileOutputStream getFileOutputStream( String destFile ) {
		FileOutputStream fos = null;
		try {
			File lf = new File( destFile );
			// Any existing file is removed first so the stream starts empty. On IOException the
			// error is printed and null is returned.
			if ( lf.exists() ) {
				lf.delete();
			}
			lf.createNewFile();
			fos = new FileOutputStream( lf );
		}
		catch ( IOException e ) {
			e.printStackTrace();
			System.out.println( "File error: " + e );
		}
		return fos;
	}

	public static String extractFileName( String path ) {
		// Splits on backslash only. A path without one is returned whole.
		return path.substring( path.lastIndexOf( "\\" ) + 1, path.length() );
	}

	/* このファイルを実行するおかあさんthreadに停止を伝える**/
	private static volatile boolean threadStopSignal = false;

	/**
	 * extractFile reads this flag after every byte it writes. Setting it true ends every running
	 * copy early, and it stays set until it is cleared.
	 */
	public static void setTreadStopSignal( boolean signal ) {
		threadStopSignal = signal;
	}

	public static boolean isThreadStopSignal() {
		return threadStopSignal;
	}

	/* このファイルを実行するおかあさんthreadに一時停止を伝える**/
	private static boolean treadPauseSignal = false;

	public static void settreadPauseSignal( boolean signal ) {
		treadPauseSignal = signal;
	}

	public static boolean istreadPauseSignal() {
		return treadPauseSignal;
	}

	/** ファイルのコピー（inputstream to ファイル）
	 * @param is 元ストリーム
	 * @param startPoint 読み飛ばすバイト数
	 * @param length コピーする最大バイト数
	 * @param destFile 先ファイル（null の場合は何もせず 0 を返す）
	 * @param overWrite trueで重複するとき破棄。新しく作成し、falseで追記
	 * @return 0 : 異常 / それ以外 : コピーされたサイズ
	 */
	public static long extractFile( InputStream is, long startPoint, long length, String destFile, boolean overWrite ) {
		long readSize = 0;
		if ( is == null || destFile == null ) {
			return readSize;
		}
		try {
			File lf = new File( destFile );
			// With overWrite the file is recreated empty. Otherwise writing starts at the current
			// end of the file.
			if ( lf.exists() && overWrite ) {
				lf.delete();
				lf.createNewFile();
			}
			RandomAccessFile raf = new RandomAccessFile( destFile, "rw" );
			try {
			if ( ! overWrite ) {
				raf.seek( raf.length() );
			}
			is.skip( startPoint );
			// Stops at length bytes, at end of stream, or on the stop signal. The byte that was
			// written before the signal is checked is still counted.
			for( int i = 0; i < length; i++ ) {
				int a = is.read();
				if ( a < 0 ) {
					break;
				}
				raf.write( a );
				readSize++;
				if ( threadStopSignal ) {
					break;
				}
			}
			}
			finally {
				raf.close();
			}
			raf = null;
		}
		catch ( IOException e ) {
			e.printStackTrace();
			System.out.println( "File error: " + e );
			readSize = 0;
		}
		// Returns 0 after an IOException, otherwise the number of bytes written.
		return readSize;
	}

	/** ダブルクォーテーションを除去する
	 * 最初の " で区切られた部分を返す
	 * @param s "*"
	 * @return *
	 */
	public static String delDblQuotation( String s ) {
		// Returns the first non-empty run between quotes. For example, "abc",x gives abc. Text
		// without quotes comes back whole, and input that is empty or only quotes gives "".
		StringTokenizer st = new StringTokenizer( s, "\"" );
		String res = "";
		if ( st.hasMoreTokens() ) {
			res = st.nextToken();
		}
		return res;
	}

	public static boolean writeArrange( String filename, byte[] data, boolean overwrite ) {
		boolean res = false;
		try {
			if ( overwrite ) { // 重複しているとき、消して新規に作成する
				File f = new File( filename );
				if ( f.exists() ) {
					f.delete();
				}
			}
			RandomAccessFile raf = new RandomAccessFile( filename, "rw" );
			// Seeking to the end makes every call append. After an overwrite delete the file is
			// new, so data starts at offset 0.
			try {
				long l = raf.length();
				raf.seek( l );
				raf.write( data );
			}
			finally {
				raf.close();
			}
			raf = null;
			res = true;
		}
		catch ( IOException e ) {
			e.printStackTrace();
			System.out.println( "File error: " + e );
		}
		return res;
	}

	/** 指定したファイルを消す。エラー処理は返さない。
	 * @param path ファイルの名称
	 */
	public static void deleteFile( String path ) {
		File f = new File( path );
		if ( f.exists() && f.isFile() ) {
			f.delete();
		}
	}

	/** 指定したフォルダを消す。
	 * 中の中まで再帰的に消す（トップフォルダは消す）
	 * @param folder フォルダの名称
	 * @return 削除できなかったパス（成功時は空文字）
	 */
	public static String delFolder( String folder ) {
		// A null or missing folder counts as success and returns "".
		if ( folder == null ) {
			return "";
		}
		File f = new File( folder );
		if ( ! f.exists() ) {
			return "";
		}
		String[] items = f.list();
		String res = "";
		for ( int i = 0; i < items.length; i++ ) {	
			File fi = new File( addLastDelim( folder ) + items[i] );
			if ( fi.isDirectory() ) {
				// The first path that cannot be removed stops the scan. If the top folder then
				// fails to delete, its path is returned instead.
				res = delFolder( addLastDelim( folder ) + items[i] );
				if ( ! res.equals( "" ) ) {
					break;
				}
			}
			if ( fi.isFile() ) {
				if ( ! fi.delete() ) {
					res = fi.toString();
					break;
				}
			}
			fi = null;
		}
		if ( ! f.delete() ) {
			res = f.toString();
		}
		f = null;
		return res;
	}

	/** Swing Dlg の表示。
	 * 画面中央に表示する
	 * @param dlgProc 表示するダイアログ
	 */
	public static void showDlg( JDialog dlgProc ) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgProcSize = dlgProc.getSize();
		// Oversized dialogs are clamped here only for the position calculation, so the computed
		// top-left is never negative.
		if ( dlgProcSize.height > screenSize.height ) {
			dlgProcSize.height = screenSize.height;
		}
		if ( dlgProcSize.width > screenSize.width ) {
			dlgProcSize.width = screenSize.width;
		}
		dlgProc.setLocation( ( screenSize.width - dlgProcSize.width ) / 2, ( screenSize.height - dlgProcSize.height ) / 2 );
		dlgProc.show();
	}

	/**
	 * // をコメントアウトとして文字列を切り捨てる
	 * @param text コメントアウトの付いた文字列
	 * @return 切り捨てられた文字列
	 */
	public static String exceptComment( String text ) {
		int comment = text.indexOf( "//" );
		String res = text;
		// Cuts at the first "//", so "a=1 // x" gives "a=1 " with the trailing space kept. A line
		// starting with // becomes empty.
		if ( comment > 0 ) {
			res = text.substring( 0, comment );
		}
		else if ( comment == 0 ) {
			res = "";
		}
		return res;
	}
}
