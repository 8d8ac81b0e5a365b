/*
 * Shows a modal, fixed-size dialog in which the user picks how captured data is saved: as a CSV
 * file, optionally running a command afterwards, or through ODBC into a database given by name,
 * user and password, with a table that maps record names to data items. The constructor builds the
 * widgets, copies the public setting fields into them with setInitialState, and then attaches
 * listeners. The radio buttons and the check box call csvSelect and odbcSelect so that only the
 * controls of the chosen mode are enabled. Set runs setNowState, which checks the ODBC inputs,
 * rebuilds tabledataVector and, only if every check passes, copies the widgets back into the
 * public fields and hides the dialog; Cancel and closing the window only hide it.
 */
package agc.tool.capture;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class typeSelectDialog extends JDialog{
	/** Creates new form typeSelectDialog */
	public typeSelectDialog(JFrame owner) {
		// The true flag makes the dialog modal, so setVisible(true) blocks the caller until the
		// dialog is hidden; after that the caller can read the public fields.
		super(owner,"",true);
		// The order matters: setInitialState and addaction work on widgets that initComponents
		// creates. The check box, command field, combo box, buttons and button group come from
		// field initializers, which run after super() and before this body, so they already exist
		// here.
		initComponents();
		setInitialState();
		addaction();
		// The layout uses absolute positions, and this fixed size fits them: the button row ends
		// at y 410, inside the 450-pixel height.
		setSize(470, 450);
		setResizable(false);
	}

	/**
	 * Edit cells through the given combo box; only the data-item column of recordTable uses it.
	 */
	class selectDataItem extends DefaultCellEditor {
		selectDataItem(JComboBox cb){
			super(cb);
		}
	}

	/**
	 * Handles the check box and the two radio buttons, keeping enabled state and colours in step
	 * with the chosen mode.
	 */
	class actionevent implements ActionListener{

		/** Invoked when an action occurs.
		*/
		public void actionPerformed(ActionEvent event) {
			Object object=event.getSource();
			// While CSV mode is active, the command field is editable and white only when the
			// check box is ticked, and grey otherwise.
			if (object==afterexecuteCheckBox){
				if (afterexecuteCheckBox.isSelected()){
					executeCommandTextField.setEditable(true);
					executeCommandTextField.setEnabled(true);
					executeCommandTextField.setBackground(Color.white);
				}
				else{
					executeCommandTextField.setEditable(false);
					executeCommandTextField.setEnabled(false);
					executeCommandTextField.setBackground(Color.lightGray);
				}
			}
			if (object==csvRadioButton){
				// Each radio handler calls csvSelect and odbcSelect with opposite values, so the
				// two groups of controls are never both enabled. For example, clicking the ODBC
				// button gives csvSelect(false) and odbcSelect(true).
				csvSelect(csvRadioButton.isSelected());
				odbcSelect(!csvRadioButton.isSelected());
			}
			if (object==odbcRadioButton){
				csvSelect(!odbcRadioButton.isSelected());
				odbcSelect(odbcRadioButton.isSelected());
			}

		}
	}
	class buttonevent implements ActionListener{
		/** Invoked when an action occurs.
		*/
		public void actionPerformed(ActionEvent event){
			Object object = event.getSource();
			if (object==setButton){
				// If validation fails, setNowState returns false and the dialog stays open for
				// correction.
				if (setNowState()==true){
					setVisible(false);
				}
			}
			if (object==cancelButton){
				setVisible(false);
			}
			if (object==setDefaultButton){
				//ここに設定をデフォルトとして保存する処理をつける
			}
		}
	}
	private void addaction(){
		actionevent ae = new actionevent();
		afterexecuteCheckBox.addActionListener(ae);
		csvRadioButton.addActionListener(ae);
		odbcRadioButton.addActionListener(ae);
		buttonevent be = new buttonevent();
		setButton.addActionListener(be);
		cancelButton.addActionListener(be);
		setDefaultButton.addActionListener(be);
	}
	/** This method is called from within the constructor to
	* initialize the form.
	*/
	private void initComponents () {
		csvRadioButton = new JRadioButton();
		odbcRadioButton = new JRadioButton();
		dBNameTextField = new JTextField();
		dbNameLabel = new JLabel();
		userNameTextField = new JTextField();
		userNameLabel = new JLabel();
		recordTableScrollPane = new JScrollPane();
		recordTable = new JTable();
		passwordLabel = new JLabel();
		passwordTextField = new JPasswordField();
		// With a null layout, each widget is placed only by the setBounds call that follows it.
		getContentPane().setLayout(null);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm(evt);
			}
		}
		);
		csvRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		csvRadioButton.setText("CSV(カンマ区切りテキスト)形式でファイルへ保存");
		getContentPane().add(csvRadioButton);
		csvRadioButton.setBounds(40, 30, 400, 30);
		getContentPane().add(afterexecuteCheckBox);
		afterexecuteCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 11));
		afterexecuteCheckBox.setBounds(60, 70, 170, 20);
		getContentPane().add(executeCommandTextField);
		executeCommandTextField.setBounds(240, 70, 170, 20);
		odbcRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		odbcRadioButton.setText("ODBC経由でデータベースに保存する。");
		getContentPane().add(odbcRadioButton);
		odbcRadioButton.setBounds(40, 110, 400, 30);
		dBNameTextField.setText("");
		getContentPane().add(dBNameTextField);
		dBNameTextField.setBounds(280, 150, 110, 20);
		String dbnamelabeltitle = "<html>データベース名<p>(ODBCデータソースへの登録名)";
		dbNameLabel.setText("データベース名(ODBC登録名)");
		dbNameLabel.setForeground(Color.black);
		dbNameLabel.setFont(new Font("SansSerif", Font.PLAIN, 11));
		getContentPane().add(dbNameLabel);
		dbNameLabel.setBounds(70, 145, 200, 30);
		userNameTextField.setText("");
		getContentPane().add(userNameTextField);
		userNameTextField.setBounds(280, 170, 110, 20);
		userNameLabel.setText("ユーザー名");
		userNameLabel.setForeground(Color.black);
		userNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		userNameLabel.setFont(new Font("SansSerif", Font.PLAIN, 11));
		getContentPane().add(userNameLabel);
		userNameLabel.setBounds(70, 170, 190, 20);
		// The table starts with eight empty rows of two columns: the record name in the database
		// and the data item to store there.
		recordTable.setModel(new DefaultTableModel(
			new Object[][] {
				{null,null},
				{null,null},
				{null,null},
				{null,null},
				{null,null},
				{null,null},
				{null,null},
				{null,null},
			},
			new String [] {"登録先DBレコード名","登録するデータ"}
		) {
			Class[] types = new Class [] {
				Object.class,Object.class,Object.class,Object.class
			};
			// Every column reports Object.class, so column 0 is edited with the table's default
			// editor.
			public Class getColumnClass(int columnIndex) {
				return types [columnIndex];
			}
		});
		recordTableScrollPane.setViewportView(recordTable);
		DefaultTableColumnModel cmodel = (DefaultTableColumnModel)(recordTable.getColumnModel());
		TableColumn column1 = cmodel.getColumn(1);
		// combを作成する。
		cb.addItem("$日時");
		cb.addItem("$タグ名");
		cb.addItem("$項目名");
		cb.addItem("$測定値");
		column1.setCellEditor(new selectDataItem(cb));
		cb.setEditable(true);
		getContentPane().add(recordTableScrollPane);
		recordTableScrollPane.setBounds(90, 240, 300, 120);
		passwordLabel.setText("パスワード");
		passwordLabel.setForeground(Color.black);
		passwordLabel.setHorizontalAlignment(SwingConstants.CENTER);
		passwordLabel.setFont(new Font("SansSerif", Font.PLAIN, 11));
		getContentPane().add(passwordLabel);
		passwordLabel.setBounds(70, 190, 190, 20);
		getContentPane().add(passwordTextField);
		passwordTextField.setBounds(280, 190, 110, 20);
		// The group lets only one radio button be selected at a time. CSV is selected at first,
		// though setInitialState then applies csvType and odbcType.
		bgroup.add(csvRadioButton);
		bgroup.add(odbcRadioButton);
		csvRadioButton.setSelected(true);
		getContentPane().add(setButton);
		getContentPane().add(cancelButton);
		getContentPane().add(setDefaultButton);
		setDefaultButton.setMargin(new Insets(0,0,0,0));
		setButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		cancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		setDefaultButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		setButton.setBounds(20, 380, 100, 30);
		cancelButton.setBounds(130, 380, 100, 30);
		setDefaultButton.setBounds(250, 380, 200, 30);
	}
	/**
	 * Copies the public setting fields into the widgets and applies the matching enabled state; it
	 * is public, so callers can reload the widgets from the fields.
	 */
	public void setInitialState(){
		System.out.println("setInitialState");
		afterexecuteCheckBox.setSelected(afterexecute);
		executeCommandTextField.setText(afterexecuteCommand);
		csvRadioButton.setSelected(csvType);
		odbcRadioButton.setSelected(odbcType);
		csvSelect(csvType);
		odbcSelect(odbcType);
		dBNameTextField.setText(dbName);
		userNameTextField.setText(userName);
		passwordTextField.setText(password);
	}

	/**
	 * When called with false, this disables the check box and greys out the command field. When
	 * called with true, the command field's state follows the check box. The grey set just below
	 * is overwritten in the true branch when the box is ticked.
	 */
	private void csvSelect(boolean csvSelected){
		afterexecuteCheckBox.setEnabled(csvSelected);
		executeCommandTextField.setEditable(csvSelected);
		executeCommandTextField.setEnabled(csvSelected);
		executeCommandTextField.setBackground(Color.lightGray);
		if (csvSelected==true){
			if (afterexecuteCheckBox.isSelected()){
				executeCommandTextField.setEditable(true);
				executeCommandTextField.setEnabled(true);
				executeCommandTextField.setBackground(Color.white);
			}
			else{
				executeCommandTextField.setEditable(false);
				executeCommandTextField.setEnabled(false);
				executeCommandTextField.setBackground(Color.lightGray);
			}
		}
	}
	/**
	 * Enables or disables all ODBC inputs together, including the mapping table, and sets white or
	 * grey backgrounds to match.
	 */
	private void odbcSelect(boolean odbcSelected){
		dBNameTextField.setEnabled(odbcSelected);
		dBNameTextField.setEditable(odbcSelected);
		userNameTextField.setEnabled(odbcSelected);
		userNameTextField.setEditable(odbcSelected);
		passwordTextField.setEnabled(odbcSelected);
		passwordTextField.setEditable(odbcSelected);
		if (odbcSelected==true){
			passwordTextField.setBackground(Color.white);
			dBNameTextField.setBackground(Color.white);
			userNameTextField.setBackground(Color.white);
			recordTable.setBackground(Color.white);
		}
		else{
			passwordTextField.setBackground(Color.lightGray);
			dBNameTextField.setBackground(Color.lightGray);
			userNameTextField.setBackground(Color.lightGray);
			recordTable.setBackground(Color.lightGray);
		}
		recordTable.setEnabled(odbcSelected);
	}
	/** Hides the dialog */
	private void exitForm(WindowEvent evt) {
		setVisible(false);
	}
	/**
	 * Standalone entry point that shows the dialog with a new, unshown frame as its owner.
	 */
	public static void main(String args[]){
		typeSelectDialog tsD = new typeSelectDialog(new JFrame());
		tsD.setVisible(true);
	}
	/**
	 * Holds the table model fetched during validation, which the collection loop below reads
	 * again.
	 */
	TableModel tablemodel = null;
	/**
	 * Returns true and saves the widgets into the public fields only if the checks pass. In CSV
	 * mode there are no checks.
	 */
	private boolean setNowState(){
		//データベース名が空白かチェック
		if (odbcRadioButton.isSelected()){
			String dbNameText = dBNameTextField.getText();
			if (dbNameText == null) {
				Toolkit.getDefaultToolkit().beep();
				System.out.println("データベース名が空白です。");
				return false;
			}
			if (dbNameText.trim().equals("")){
				Toolkit.getDefaultToolkit().beep();
				System.out.println("データベース名が空白です。");
				return false;
			}
		}
		if (odbcRadioButton.isSelected()){
			tablemodel = recordTable.getModel();
			// Only rows whose data column is filled are checked. For example, a row {null, "$測定値"}
			// at index 1 fails and prints "1レコード名が空白です。" (the index is 0-based), while a fully
			// empty row is skipped.
			for (int i = 0; i < tablemodel.getRowCount(); i++){
				if (tablemodel.getValueAt(i,1) != null){
					String recordName = (String)tablemodel.getValueAt(i,0);
					if(recordName == null) {
						Toolkit.getDefaultToolkit().beep();
						System.out.println(i + "レコード名が空白です。");
						return false;
					}
					if (recordName.trim().equals("")){
						Toolkit.getDefaultToolkit().beep();
						System.out.println(i + "レコード名が空白です。");
						return false;
					}
				}
			}
		}
		// The vector is cleared before the zero-record check, so a Set refused at that check
		// leaves tabledataVector empty.
		tabledataVector.removeAllElements();
		if (odbcRadioButton.isSelected()){
			// tablemodel is non-null here because the check above ran under the same ODBC condition.
			for (int i = 0; i < tablemodel.getRowCount(); i++){
				String[] string = new String[2];
				string[0]	=	(String)tablemodel.getValueAt(i,0);
				// A row is kept only if its record name is not blank. Its data item may be null: a
				// row {"id", null} is stored as that pair.
				if (string[0] != null && !string[0].trim().equals("")){
					string[1]	=	(String)tablemodel.getValueAt(i,1);
					tabledataVector.addElement(string);
					System.out.println(string[0] + "  " + string[1]);
				}
			}
			System.out.println("レコード数は" + tabledataVector.size());
			for (int j = 0; j < tabledataVector.size(); j++){
				String[] strarray = (String[])tabledataVector.elementAt(j);
				System.out.println("vect=" + strarray[0] + "  " + strarray[1]);
			}
			// ODBC mode needs at least one named record. Eight empty rows give size 0, so Set is
			// refused.
			if (tabledataVector.size() == 0) {
				Toolkit.getDefaultToolkit().beep();
				System.out.println("レコード名が0です。");
				return false;
			}
		}
		// Written only after every check has passed, so a refused Set leaves the fields as they were.
		csvType = csvRadioButton.isSelected();
		afterexecute = afterexecuteCheckBox.isSelected();
		afterexecuteCommand = executeCommandTextField.getText();
		odbcType = odbcRadioButton.isSelected();
		dbName = dBNameTextField.getText();
		userName = userNameTextField.getText();
		password = passwordTextField.getText();

		System.out.println("***************************");
		System.out.println("csvType=" + csvType);
		System.out.println("afterexecute=" + afterexecute);
		System.out.println("afterexecuteCommand=" + afterexecuteCommand);
		System.out.println("odbcType=" + odbcType);
		System.out.println("dbName=" + dbName);
		System.out.println("userName=" + userName);
		System.out.println("password=********");
		System.out.println("***************************");
		return true;
	}
	/**
	 * These are the last accepted settings: CSV mode with no follow-up command by default.
	 * setInitialState reads them and setNowState writes them.
	 */
	public boolean csvType = true;
	public boolean afterexecute = false;
	public String afterexecuteCommand = "";
	public boolean odbcType = false;
	public String dbName = "";
	public String userName = "";
	public String password = "";
	public JRadioButton csvRadioButton;
	public JRadioButton odbcRadioButton;
	public JTextField dBNameTextField;
	private JLabel dbNameLabel;
	public JTextField userNameTextField;
	private JLabel userNameLabel;
	private JScrollPane recordTableScrollPane;
	private JTable recordTable;
	private JLabel passwordLabel;
	public JPasswordField passwordTextField;
	/**
	 * Each element is a String[2] of {record name, data item}, rebuilt on every successful ODBC
	 * Set.
	 */
	Vector tabledataVector = new Vector();
	JButton setButton = new JButton("設定");
	JButton cancelButton = new JButton("キャンセル");
	JButton setDefaultButton = new JButton("この設定をデフォルトとして保存");
	public JCheckBox afterexecuteCheckBox = new JCheckBox("csv保存後コマンドを実行");
	public JTextField executeCommandTextField = new JTextField();
	/**
	 * This single combo box instance backs the editor for every cell in column 1 of recordTable.
	 */
	public JComboBox cb = new JComboBox();
	ButtonGroup bgroup = new ButtonGroup();
}
