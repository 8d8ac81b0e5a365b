/*
 * Wraps a JTable around its own DefaultTableModel, so callers set columns and append string rows
 * through one object. Each setTable call builds a new model, so calling setColumn drops every row
 * added before it. The constructor turns off row and column selection and stops header columns
 * from being reordered. The main method shows a one-row demo.
 */
package agc.tool.csvCapture.table;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/** Swing の JTable では、レィアウトとモデルをひとようにしてえしょりするが、ずいぶんと見にくくなるので集約するclass
 */

public class Table extends JTable {
	/**
	 * Replaced by each setTable call, and addRow writes to whichever model is current.
	 */
	DefaultTableModel model; // テーブルのモデル

	public Table( String[] column, int row ) {
		setTable( column, row );
		setColumnSelectionAllowed( false );
		setRowSelectionAllowed( false );
		getTableHeader().setReorderingAllowed( false );
	}

	// テーブルカラムの設定
	public void setColumn( String[] column, int row ) {
		setTable( column, row );
	}

	// テーブルの設定
	public void setTable( String[] column, int row ) {
		// The new model starts with the given number of empty rows, for example 0 in main.
		model = new DefaultTableModel( column, row ); // テーブルのモデルオブジェクトの設定
		setModel( model ); // テーブルのモデルオブジェクトの設定
		setRowHeight( 20 ); // Rowの高さの設定
		setAutoResizeMode( AUTO_RESIZE_ALL_COLUMNS ); // Table Resize Mode
		JTableHeader header = getTableHeader();
		header.setUpdateTableInRealTime( true );
	}

	// 行の追加
	public void addRow( String[] data ) {
		model.addRow( data );
	}

	// メイン関数．
	public static void main( String[] argv ) {
		String[] column = new String[] { "No1", "No2", "No3" };
		// ウィンドウの作成．
		JFrame mytest = new JFrame( "test" );
		mytest.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				System.exit( 0 );
			}
		} );
		Table table = new Table( column, 0 );
		JScrollPane scroll = new JScrollPane( table ); // スクロールパネルの設定
		mytest.getContentPane().add( scroll );
		mytest.setSize( 600, 200 );
		mytest.setVisible( true );
		String[] data = { "1", "2", "3" };
		table.addRow( data );
	}
}
