/*
 * Shows a Table in a window whose File menu can save the table as comma-separated text. The save
 * item opens a save dialog. Unless the user cancels, it passes the directory plus the file name to
 * DataSave. DataSave writes one header line of column names, then one line per row, through
 * WriteStringToFile, and every line ends with a trailing comma. The close item only prints a
 * message.
 */
package agc.tool.csvCapture.table;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

import brivolor.File.WriteStringToFile;

/** Swing の JTable では、レィアウトとモデルをひとようにしてえしょりするが、ずいぶんと見にくくなるので集約するclass
 */

public class TableJFrame extends JFrame {
	Table table; // テーブル
	/**
	 * One dialog is reused for every save, and createMenuBar sets its mode and title.
	 */
	FileDialog saveFileDialog = new FileDialog( this );
	WriteStringToFile WSTF = new WriteStringToFile();

	// テーブルモデルの設定
	public TableJFrame( String[] column, int row ) {
		super( "Table" );
		ImageIcon icon;
    	icon = new ImageIcon("./Image/pleasure-logo16.jpg");
		if (icon != null) {
			setIconImage( icon.getImage() );
		}
		setJMenuBar( createMenuBar() );
		table = new Table( column, row );
		JScrollPane scroll = new JScrollPane( table ); // スクロールパネルの設定
		getContentPane().add( scroll );
		setSize( 400, 200 );
		setVisible( true );
	}

	// メニューの設定
	JMenuBar createMenuBar() {
		// メニュバー
		JMenuBar JMenu1 = new JMenuBar();
		// [ファイル]アイテム
		JMenu FileMenu = new JMenu();
		// 「保存」アイテム作成
		JMenuItem Item1 = new JMenuItem();
		// 「閉じる」アイテム作成
		JMenuItem Item2 = new JMenuItem();

		FileMenu.setText( "File" ); // [ファイル]アイテムテキスト
		Item1.setText( "save" ); // 「保存」アイテムテキスト
		Item2.setText( "close" ); // 「Close」アイテムテキスト
		FileMenu.add( Item1 ); // [ファイル]アイテムに「保存」アイテムを追加
		FileMenu.add( Item2 ); // [ファイル]アイテムに「閉じる」アイテムを追加
		JMenu1.add( FileMenu ); // メニュバーに「ファイル」アイテムを追加
		saveFileDialog.setMode( FileDialog.SAVE );
		saveFileDialog.setTitle( "Save" );
		// [Save]選択時
		Item1.addActionListener(
		new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				saveFileDialog.setVisible( true );
				// getFile returns null when the user cancels the dialog, so nothing is written
				// then.
				if ( saveFileDialog.getFile() != null ) {
					DataSave( saveFileDialog.getDirectory() + saveFileDialog.getFile() );
				}
			}
		} );

		// [Close]選択時
		Item2.addActionListener(
		new ActionListener() {
			public void actionPerformed( ActionEvent e ) {

				System.out.println( "Window Closing." );
			}
		} );
		return JMenu1;
	}

	public void flush() {
	}

	public void DataSave( String File ) {
		// The file is opened here and closed only after every line has been added.
		WSTF.OpenFile( File ); // ファイルオーブンすること。
		String str = "";
		// ヘッダ行の出力
		for( int j = 0; j < table.getColumnCount(); j++ ) {
			// For the columns Row and Date, the header line becomes "Row,Date,".
			str = str + table.getColumnName( j ) + ",";
		}
		WSTF.add( str );
		// 各行の出力
		for( int i = 0; i < table.getRowCount(); i++ ) {
			str = "";
			for( int j = 0; j < table.getColumnCount(); j++ ) {
				// Each cell must be non-null, because toString is called on it directly.
				str = str + table.getValueAt( i, j ).toString() + ",";
			}
			WSTF.add( str );
		}
		WSTF.close();
	}

	// 行の追加
	public void addRow( String[] data ) {
		table.addRow( data );
	}

	// メイン関数．
	public static void main( String[] argv ) {
		String[] column = new String[] { "Row", "Date", "T-101", "T-102", "T-103" };
		String[] data = new String[] { "", "1999/3/10 0:00:00", "10", "20", "30" };
		int defaultRow = 0;
		// ウィンドウの作成．
		TableJFrame mytest = new TableJFrame( column, defaultRow );

		// The same array is reused with only its first entry changed, so five rows are added whose
		// first cells read 0 to 4.
		for( int i = 0; i < 5; i++ ) {
			data[0] = "" + i;
			mytest.addRow( data );
		}
	}
}
