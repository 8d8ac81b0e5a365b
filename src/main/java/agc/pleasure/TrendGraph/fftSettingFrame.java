/*
 * Modal dialog for setting up an FFT: a channel choice, editable from and to times, and a
 * read-only data count. FFT writes a capture settings file to the temporary directory, hides the
 * dialog and hands that file to fourieDataCapture. The file holds the database file name, the two
 * time strings, the layer number of the parent's currently pushed entry, and the selected channel
 * between start and end markers. Cancel hides the dialog and repaints the parent's canvas. Callers
 * fill the fields through the setters before showing it.
 */
package agc.pleasure.TrendGraph;

import agc.tool.fourieTransfer.fourieDataCapture;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import brivolor.File.WriteStringToFile;

/**
 * FFTを実行するための設定をするフレーム
 */
public class fftSettingFrame extends JDialog{
	
	/** メインパネル全体を貼るパネル*/
	private JPanel mainPanel = new JPanel();
	/** 開始時刻，終了時刻などの設定をするパネルをまとめたパネル*/
	private JPanel topPanel = new JPanel();
	/** FFT処理する範囲を設定するパネル*/
	private JPanel rangePanel = new JPanel();
	/** apply ボタンを貼るためのパネル。topPanel のサブパネルになる。 */
	private JPanel applyButtonPanel = new JPanel();
	/** FFT、キャンセルボタンを貼るためのパネル */
	private JPanel bottomPanel = new JPanel();
	/** メッセージ等のパネル */
	private JPanel message = new JPanel();	
	/** ボタンをまとめているパネル */
	private JPanel buttonPanel = new JPanel();
	/**WriteStringToFileクラスの変数*/
	WriteStringToFile wstf = new WriteStringToFile();

	/** Choiceの説明用label */
	JLabel choiceData = new JLabel( PropertyList.choiceLabelString,JLabel.CENTER);	
	/** 時刻(始)についての表記label*/
	JLabel fromDate = new JLabel( PropertyList.fftFromLabelString, JLabel.CENTER);
	/** 時刻(終)についての表記label*/
	JLabel toDate = new JLabel( PropertyList.fftToLabelString, JLabel.CENTER);
	/** 選択したデータ数をはきするためのlabel */
	JLabel dataNumber = new JLabel( PropertyList.dataNumberLabelString, JLabel.CENTER);

	/** 表示時刻(始)設定用テキストエリア*/
	public JTextField fromTextField = new JTextField(5);
	/** 表示時刻(終)設定用テキストエリア*/
	public JTextField toTextField = new JTextField(5);
	/** 選択したデータ数を値するためのテキストエリア */
	public JTextField dataNumberTextField = new JTextField(5);
	
	/** 選択データ用のチョイス */
	public Choice choice = new Choice();
	/** 適用ボタン(フレーム外のデータ時刻に反映させる為のボタン) */
	public JButton apply = new JButton(PropertyList.fftApplyButtonString);
	/** FFT実行用のボタン*/
	public JButton fftButton = new JButton( PropertyList.fftButtonString );
	/** フレームキャンセル用ボタン */
	public JButton cancelButton = new JButton( PropertyList.cancelButtonString);

	/**現在の分析範囲を保持*/
	public int layer = 0;
	/**選択されているタグ*/
	public int Number = 0;
	public int x1,x2;

	/**親*/
	TrendGraph parent;

	/**コンストラクター
	 * @param parent 親frame
 	 */
	public fftSettingFrame(TrendGraph  parent)
	{

		// Modal, so showing the dialog blocks its caller until it is hidden.
		super (parent,"Fourie Transfer",true);
		this.parent = parent;
		setSize(400, 280);
		setResizable(false);
		// The title-bar close disposes the dialog, whereas Cancel only hides it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().add(mainPanel);
		
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(topPanel, BorderLayout.CENTER);
		
		topPanel.setLayout(new BorderLayout());
		topPanel.add(rangePanel, BorderLayout.CENTER);
		topPanel.add(applyButtonPanel, BorderLayout.SOUTH);
		topPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PropertyList.analysisPeriod ));
		
		// Three rows by two columns with 10-pixel gaps. The label and field pairs added below fill
		// it row by row.
		rangePanel.setLayout(new GridLayout(3,2,10,10));

		buttonPanel.setLayout( new FlowLayout() );
		
		rangePanel.add(choiceData);
		rangePanel.add(choice);

		rangePanel.add(fromDate);
		rangePanel.add(fromTextField);
		rangePanel.add(toDate);
		rangePanel.add(toTextField);

		fromTextField.setEditable( true );
		toTextField.setEditable( true );
		
		bottomPanel.setLayout( new BorderLayout() );
		

		message.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "メッセージ"));

		/*Message Frame 表示Text列を作成*/
		/** messageLabel FFT実行時処理するデータを表示に使うテキスト変数 */
		JLabel messageLabel = new JLabel("<html>FFTで処理するのは、2のn乗個のデータです。"+"<p>"+"端数分のデータはカットされて処理されます。" );
		message.setLayout( new BorderLayout());
		message.add( messageLabel, BorderLayout.CENTER );

		JPanel dataNumberPanel = new JPanel();
		dataNumberPanel.setLayout( new GridLayout(1,2, 10,10));
		dataNumberPanel.add( dataNumber);
		dataNumberPanel.add( dataNumberTextField);
		message.add( dataNumberPanel, BorderLayout.SOUTH );

		// The count is for display only and is filled through setDataNumber.
		dataNumberTextField.setEditable( false );

		mainPanel.add( bottomPanel, BorderLayout.SOUTH);
		bottomPanel.add( message, BorderLayout.CENTER );
		bottomPanel.add( buttonPanel, BorderLayout.SOUTH );
		buttonPanel.add( fftButton );
		buttonPanel.add( cancelButton);

		ButtonAction action = new ButtonAction();
		fftButton.addActionListener( action );
		cancelButton.addActionListener( action );
	
	}

	/**値の設定*/
	public void setFromDate(String fromdate){
		fromTextField.setText(fromdate);
	}
	/**値の設定*/
	public void setToDate(String todate){
		toTextField.setText(todate);
	}
	/**値の設定*/
	public void setDataNumber( String n ){
		dataNumberTextField.setText(n);
	}
	/**値の設定*/
	public void setLayer(int layer){
		this.layer = layer;
	}
	/**値の取得*/
	public int getLayer(){
		return this.layer;
	}

	/**ネストクラス、ボタンアクションリスナー*/
	class ButtonAction implements ActionListener
	{
		public void actionPerformed( ActionEvent event )
		{
			Object object = event.getSource();
			if( object == cancelButton )
			{
				setVisible(false);
				parent.gcanvas.repaint();
			}
			if( object == fftButton )
			{
				/** file ファイル変数*/
				File   file;
				try{
					file = new File( PropertyList.temporaryDirectoryName+File.separator);
					// Creates the temporary directory if needed. If it still does not exist
					// afterwards, the file name alone is used, resolved against the working
					// directory.
					if( !file.exists()) file.mkdirs();
					if(file.exists())
						file = new File( PropertyList.temporaryDirectoryName,PropertyList.captureTemporaryFileName);
					else
						file	= new File( PropertyList.captureTemporaryFileName);
					wstf.OpenFile( file.toString( ));
					// Each record is a bracketed key followed by comma-separated values. The layer
					// record carries a literal false followed by the layer number at
					// parent.nowPushNo.
					wstf.add( "[DataBaseFileName(plsloc)]," + parent.plslocfilename);
					wstf.add( "[captureStartDate]," + fromTextField.getText( ));
					wstf.add( "[captureEndDate]," + toTextField.getText( ));
					wstf.add( "[LayerSelection],false," + parent.RSBI.LayerNumber[parent.nowPushNo]);
					wstf.add( "[SelectedChannelListStart]");
					wstf.add( choice.getSelectedItem( ));
					wstf.add( "[SelectedChannelListEnd]" );
					wstf.close( ); 
				
					// The dialog is hidden before the capture tool loads the file just written.
					setVisible(false);	
					fourieDataCapture fourieApp = new fourieDataCapture( );
					fourieApp.setNotStandAloneAppMode( );
					fourieApp.load( file.getAbsolutePath( ));
				}catch(Exception e){
					// Any exception while writing the file or starting the capture gives a beep,
					// an error dialog naming the FFT utility command, and a console message.
					java.awt.Toolkit.getDefaultToolkit().beep();
					javax.swing.JOptionPane.showMessageDialog(
						null,"It is impossible to execute command.\n"+ PropertyList.fftUtilityCommandName, "Error",
						JOptionPane.ERROR_MESSAGE );
					System.out.println("指定されたコマンドが実行できません。" );

				}// try catch
			}// if
		} //actionPerformed
		
		
	} // ButtonAction ネストクラス

	/** 選択中(Choiceの選択)のタグIDを返す
	 */
	public String getSelectedTag(){
		// The tag ID is the first space-separated token of the chosen item, e.g. "TAG01
		// Temperature" gives "TAG01". An item with no tokens gives null.
		String  str = choice.getSelectedItem();
		StringTokenizer st = new StringTokenizer( str, " ");
		if(st.hasMoreTokens()) return st.nextToken();
		return null;
	}

} //fftSettingFrame 大枠クラス
