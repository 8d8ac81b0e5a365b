/*
 * Shows a modal dialog that lists comments in a four-column table: row number, date, comment text
 * and a six-digit hex color. Rows arrive through setDataOfCommentVector or through CSV import via
 * setImportDataOfCommentVector, and both turn decimal red, green and blue values into the hex
 * string kept in column 3. getColor turns that string back into a Color for painting, exporting
 * and saving. Date edits are checked by TableContentChecker in a format chosen from the parent's
 * SD settings. Every change sets isUpdate, and closing then offers to save to the parent's
 * eventFile path. buildTableModel must run before any row is added, because the model is null
 * until then.
 */
package agc.pleasure.TrendGraph.comment;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;
import agc.tool.csvCapture.table.CsvFilter;
import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import brivolor.File.WriteStringToFile;

public class CommentListTable extends JDialog {
	Container pane;
	MyTableModel model;
	int DataRowNumber;


	JMenuItem export;
	JMenuItem close;

	public JTextField titleTextField=new JTextField();

	/**
	 * Scratch values overwritten by getColor, getColorHexString and both row-building methods;
	 * read them only right after the call that sets them.
	 */
	int colorvalue;
	int redvalue;
	int greenvalue;
	int bluevalue;

	/**
	 * Supplies eventFile as the save target, SD for choosing the date format, and commentDrawEvent
	 * for redrawing after a save.
	 */
	private TrendGraph parent=null;
	/**
	 * Result of the last date check in EditorDateListener; null means the typed text was rejected.
	 */
	private String retval;

	/**
	 * Set by any changed date, comment or color and by each imported row; cleared only by the save
	 * menu item. exitForm asks about saving only while it is true.
	 */
	boolean isUpdate=false;

	ImportConfirmDialog importconfirm;

	/**
	 * Builds the menu and the read-only title field but no table; buildTableModel adds the table
	 * later.
	 */
	public CommentListTable(TrendGraph parent, final String title 
	) {
		super(parent,title,true);

		this.parent=parent;

		createJMenu();

		pane = getContentPane();

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
					exitForm();
			}
		});

		pane.add(titleTextField,BorderLayout.NORTH);
		titleTextField.setEditable(false);

		this.setSize(500,320);

		// The 500x320 size is clamped to the screen and then centered, e.g. on a 1920x1080 screen
		// the location is (710,380).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

	}


	/**
	 * Each element is a String[] whose [0] holds "date,comment" and whose [1] to [3] hold red,
	 * green and blue as decimal text. Returns false only for a null vector; an empty vector adds
	 * nothing and returns true.
	 */
	public boolean setDataOfCommentVector(Vector commentVector){


		String[] vectstr;
		StringTokenizer st;
		String[] str;

		if(commentVector==null){
		    return false;
	    }

	    for(int i=0; i<commentVector.size();i++){
			vectstr=(String[])commentVector.elementAt(i);
			// StringTokenizer merges consecutive commas and skips empty fields, and the comment
			// ends at its first comma, so only the first two non-empty fields are used.
			st=new StringTokenizer(vectstr[0],",");

			str=new String[4];

			// Column 0 stays empty because its renderer draws the row number rather than the cell
			// value.
			str[0]="";


			if(st.hasMoreTokens()){
				str[1]=st.nextToken(); //Date
			}else{
				str[1]="";
			}

			if(st.hasMoreTokens()){
				str[2]=st.nextToken(); //Comment
				// Removes a trailing two-character backslash-n from the trimmed comment, e.g.
				// "note\n" becomes "note".
				if(str[2].trim().endsWith("\\n")){
					str[2]=str[2].trim().substring(0,str[2].trim().length()-2);
				}
			}else{
				str[2]="";
			}

			if(vectstr.length>=2){
				try{
					colorvalue=Integer.parseInt(vectstr[1]);
				}catch(NumberFormatException e){
					colorvalue=0;
				}
				// Pads to two hex digits, so red 10, green 200, blue 0 gives "0a", then "c8", then
				// "00", i.e. "0ac800". Text that does not parse counts as 0.
				if(colorvalue<16){
					str[3]="0"+Integer.toHexString(colorvalue);
				}else{
					str[3]=Integer.toHexString(colorvalue);
				}

			}else{
				// Each missing component becomes "00", so a vector holding only the text gives
				// black, "000000".
				str[3]="00"; //Red value
			}

			if(vectstr.length>=3){
				try{
					colorvalue=Integer.parseInt(vectstr[2]);
				}catch(NumberFormatException e){
					colorvalue=0;
				}
				if(colorvalue<16){
					str[3]+="0"+Integer.toHexString(colorvalue);
				}else{
					str[3]+=Integer.toHexString(colorvalue);
				}
			}else{
				str[3]+="00";
			}

			if(vectstr.length>=4){
				try{
					colorvalue=Integer.parseInt(vectstr[3]);
				}catch(NumberFormatException e){
					colorvalue=0;
				}
				if(colorvalue<16){
					str[3]+="0"+Integer.toHexString(colorvalue);
				}else{
					str[3]+=Integer.toHexString(colorvalue);
				}
			}else{
				str[3]+="00";
			}

			this.addRow(str);

	    }

	    return true;

	}

	
	/**
	 * Prefixes "0x" and decodes the six-digit string, then masks out each byte: "0ac800" gives red
	 * 10, green 200, blue 0. Unparsable text shows an error dialog and yields pure red.
	 */
	private Color getColor(String hexRGB){
		try{
			colorvalue=Integer.decode("0x"+hexRGB).intValue();
		}catch(NumberFormatException e){
			JOptionPane.showMessageDialog(null,"Color format error:"+hexRGB,"Error",
					JOptionPane.ERROR_MESSAGE);
			colorvalue=Integer.decode("0xff0000").intValue();
		}

		redvalue=(colorvalue & 0xff0000) >> 16;
		greenvalue=(colorvalue & 0xff00) >> 8;
		bluevalue =(colorvalue & 0xff);

		return new Color(redvalue,greenvalue,bluevalue);
	}

	/**
	 * Inverse of getColor: each component is written as two lowercase hex digits, so
	 * Color(10,200,0) gives "0ac800".
	 */
	private String getColorHexString(Color color){

		String retstring;
		redvalue=color.getRed();

		if(redvalue<16){
			retstring="0"+Integer.toHexString(redvalue);
		}else{
			retstring=Integer.toHexString(redvalue);
		}

		greenvalue=color.getGreen();

		if(greenvalue<16){
			retstring+="0"+Integer.toHexString(greenvalue);
		}else{
			retstring+=Integer.toHexString(greenvalue);
		}

		bluevalue=color.getBlue();

		if(bluevalue<16){
			retstring+="0"+Integer.toHexString(bluevalue);
		}else{
			retstring+=Integer.toHexString(bluevalue);
		}

		return retstring;
	}


	private void exitForm() {

		// With no unsaved change no question is asked and retval stays -1, so the dialog closes
		// without writing.
		int retval=-1; // value:0->yes , 1->no , 2 ->cancel , -1->no choose

		if(isUpdate){
			retval= JOptionPane.showConfirmDialog(null, PropertyList.chageSaveConfirmString, 
			  "choose one", JOptionPane.YES_NO_OPTION);
		}

		if(retval==JOptionPane.YES_OPTION){
			// Writes the table over the parent's event file and then has the parent redraw from
			// that same path.
			commentFileSaver(parent.eventFile.getAbsolutePath());
			parent.commentDrawEvent(parent.eventFile.getAbsolutePath());
		}

		setVisible(false);
		dispose();
	}

	String[] comboString=null;

	JMenuItem commentlistSaveMenuItem;
	JMenuItem importMenuItem;

	JTable table;

	/**
	 * One File menu whose four items all share a single listener that dispatches on the event
	 * source.
	 */
	private void createJMenu() {
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenu menu = null;

		menu = new JMenu(PropertyList.captureTableFileMenu);
		menuBar.add(menu);
		
		
		commentlistSaveMenuItem = new JMenuItem(PropertyList.commentListSaveMenuTitle);
		menu.add(commentlistSaveMenuItem);
		
		menu.addSeparator();
		
		importMenuItem = new JMenuItem(PropertyList.commentListTableImportMenuTitle);
		menu.add(importMenuItem);

		export = new JMenuItem(PropertyList.commentListTableExportMenuTitle);
		menu.add(export);



		close = new JMenuItem(PropertyList.captureTableCloseMenu);
		menu.addSeparator();
		menu.add(close);

		// This ActionEvent is the inner listener class declared below, which hides
		// java.awt.event.ActionEvent in this class; that is why its actionPerformed spells out the
		// full type name.
		ActionEvent JMenuEvent = new ActionEvent();

		export.addActionListener(JMenuEvent);
		close.addActionListener(JMenuEvent);
		commentlistSaveMenuItem.addActionListener(JMenuEvent);
		importMenuItem.addActionListener(JMenuEvent);
	}

	/**
	 * getColumnClass reads row 0, so it is only valid while the model holds at least one row with
	 * a non-null value in that column.
	 */
	class MyTableModel extends DefaultTableModel {

		MyTableModel(String[]columnNames,int rowNum){
			super(columnNames,rowNum);
		}

		public Class getColumnClass(int col){
			return getValueAt(0,col).getClass();
		}

		public boolean isCellEditable(int row,int column){

			// Column 0 is drawn by the row-number renderer, and column 3 is changed through the
			// color chooser on double click instead of by typing.
			if(column == 0 || column==3 ) {
				return false;
			}else{				
				return true;
			}

		}		

	}

	/**
	 * The second argument is passed on as the model's starting row count. The table must have at
	 * least four columns, because widths, renderers and editors are set for columns 0 to 3.
	 */
	public void buildTableModel(String[]header,int column){

		model=new MyTableModel(header,column);

		table=new JTable(model);
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);

		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// The later call wins, so auto-resize is off: columns keep their minimum widths and the
		// scroll pane scrolls sideways when they don't fit.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		JScrollPane scroll=new JScrollPane(table);

		pane.add(scroll);

		DefaultTableColumnModel cmodel=(DefaultTableColumnModel)table.getColumnModel();

		// Only column 0 also gets a maximum, so the row-number column stays exactly 50 pixels wide
		// while the others can be widened.
		int[]width={50,150,200,100};
		TableColumn column0;

		for(int i=0; i<width.length; i++){
			column0=cmodel.getColumn(i);
			column0.setMinWidth(width[i]);
			if(i==0){
				column0.setMaxWidth(width[i]);
			}

		}
		// Ignores the cell value and shows row+1, styled like the header, so the numbers follow
		// the current row order after rows are removed.
		DefaultTableCellRenderer rowNumberRenderer=new DefaultTableCellRenderer (){
			public Component getTableCellRendererComponent(JTable table,
														   Object value,
														   boolean isSelected,
														   boolean hasFocus,
														   int row,
														   int column)
			{
				setBackground(table.getTableHeader().getBackground());
				setValue(new Integer(row+1));
				setHorizontalAlignment(SwingConstants.CENTER);
				setBorder(new BevelBorder(BevelBorder.RAISED));

				return this;
			}
		};

		TableColumn rowNumberColumn=cmodel.getColumn(0);

		rowNumberColumn.setCellRenderer(rowNumberRenderer);

		TableColumn dateColumn=cmodel.getColumn(1);
		dateColumn.setCellEditor(new EditorDate(new JTextField()));


		TableColumn commentColumn=cmodel.getColumn(2);
		commentColumn.setCellEditor(new EditorComment(new JTextField()));


		// setValue runs at the end of the default renderer's work, so the background set here
		// replaces the selection background. No text is set, so the cell shows only the color,
		// with its decimal components in the tool tip.
		DefaultTableCellRenderer colorRenderer=new DefaultTableCellRenderer (){
			
			public void setValue(Object value){
				Color color=getColor(value.toString());
				setBackground(color);
				setToolTipText("<html>[R,G,B]=["+color.getRed()+","+
							   color.getGreen()+","+
							   color.getBlue()+"]<p>"+
							   PropertyList.doubleClickColorEditoAnnounce+"</html>");
			}
				
		};

		TableColumn colorColumn=cmodel.getColumn(3);
		colorColumn.setCellRenderer(colorRenderer);

		table.addMouseListener(new MouseSelectionEvent());

	}

	/**
	 * Shared by the date editor and by the import, so both accept the same date formats.
	 */
	TableContentChecker contentchecker=new TableContentChecker();

	FormatConfirmDialog formatconfirmdialog;


	/**
	 * Starts editing on a single click and records the table, cell and old value so that the
	 * listener can write a corrected or restored value back.
	 */
	class EditorDate extends DefaultCellEditor{
		int row;
		int column;
		JTable table;

		Object beforeEditValue;

		EditorDate(JTextField tf){ 
			super(tf);
			setClickCountToStart(1);
			addCellEditorListener(new EditorDateListener());
		}


		public Component getTableCellEditorComponent (JTable table,Object value,
													  boolean isSelected,int row,int column ){

			this.table=table;
			beforeEditValue=value;
			this.row=row;
			this.column=column;

			return super.getTableCellEditorComponent(table,value,isSelected,row,column);


		}

		class EditorDateListener implements CellEditorListener{ 

			public void editingStopped(ChangeEvent e){


				DefaultCellEditor editor=(DefaultCellEditor)e.getSource();

				Object value=editor.getCellEditorValue();

				// Picks the check: microsecond format when the DB properties use a custom time
				// type, otherwise millisecond when LDI.isMsec, otherwise second.
				if(parent.SD!=null && parent.SD.dbprop!=null && parent.SD.dbprop.isCustmizeTimeType){
					retval=contentchecker.checkDateFormatOfMicrosecDB(value.toString());
				}else if(parent.SD!=null && parent.SD.LDI.isMsec){
					retval=contentchecker.checkDateFormatOfMsecDB(value.toString());
				}else{
					retval=contentchecker.checkDateFormatOfSecDB(value.toString());
				}

				// An accepted date is written back in the checker's returned form, and isUpdate is
				// set only when that form differs from the old value; a rejected one shows the
				// error and restores the old value.
				if(retval!=null){
					table.setValueAt(retval,row,column);
					if(!retval.equals(String.valueOf(beforeEditValue))){
						isUpdate=true;
					}
				}else{
					JOptionPane.showMessageDialog(null,value.toString()+"\nFormat error "+
							contentchecker.checkDateFormatString,"",
							JOptionPane.ERROR_MESSAGE);
					table.setValueAt(beforeEditValue.toString(),row,column);
				}

			}

			public void editingCanceled(ChangeEvent e){
				System.out.println("editingCanceled "+e);
			}
		}
	}

	/**
	 * Does no checking; it only compares old and new text so that a real change marks the table as
	 * modified.
	 */
	class EditorComment extends DefaultCellEditor{
		int row;
		int column;

		Object beforeEditValue;


		EditorComment(JTextField tf){ 
			super(tf);
			setClickCountToStart(1);
			addCellEditorListener(new EditorCommentListener());
		}


		public Component getTableCellEditorComponent (JTable table,Object value,
													  boolean isSelected,int row,int column ){

			beforeEditValue=value;

			this.row=row;
			this.column=column;

			return super.getTableCellEditorComponent(table,value,isSelected,row,column);


		}

		class EditorCommentListener implements CellEditorListener{ 

			public void editingStopped(ChangeEvent e){

				DefaultCellEditor editor=(DefaultCellEditor)e.getSource();

				Object value=editor.getCellEditorValue();

				if(!beforeEditValue.toString().equals(value.toString())) isUpdate=true;

			}

			public void editingCanceled(ChangeEvent e){}
		}

	}

	/**
	 * Needs buildTableModel to have run first, since model is null until then.
	 */
	public void addRow(String[] str) {
		model.addRow(str);
	}


	/**
	 * Writes a header line and then one line per row: date, comment, then decimal red, green and
	 * blue, e.g. a row with comment "note" and color "0ac800" ends in "note,10,200,0". Cancelling
	 * the chooser writes nothing.
	 */
	public void FileExporter(){

		File currentDir=new File(".");
		JFileChooser fc=new JFileChooser(currentDir);

		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if(fc.showSaveDialog(this)!=JFileChooser.APPROVE_OPTION){
			return;
		}
		File file=fc.getSelectedFile();

		if(file!=null){

			// The suffix test has no dot, so "report" becomes "report.csv" while a name like
			// "mycsv" is kept unchanged.
			if(!file.getAbsolutePath().endsWith("csv")){
				file=new File(file.getAbsolutePath()+".csv");
			}

			if(file.exists()){
				int retval= JOptionPane.showConfirmDialog(null, file.getAbsolutePath()+PropertyList.OverWriteMessage,
														  "choose one", JOptionPane.YES_NO_OPTION);
				// Only the Yes answer overwrites the file. Any other answer stops the export.
				if(retval!=JOptionPane.YES_OPTION){
					return;
				}
			}

			WriteStringToFile WSTF=new WriteStringToFile();

			WSTF.OpenFile(file.toString());

			String tmp="Date,Comment,Red value,Green value,Blue value";

			WSTF.add(tmp);

			tmp="";

			for(int i=0; i<model.getRowCount();i++){
				for(int j=1; j<model.getColumnCount();j++){
					if(j==model.getColumnCount()-1){
						Color color=getColor((model.getValueAt(i,j)).toString());
						tmp+=color.getRed()+","+color.getGreen()+","+color.getBlue();
					}else{
						tmp+=model.getValueAt(i,j)+",";
					}
				}
				WSTF.add(tmp);
				tmp="";
			}

			WSTF.close();

		}

	}


	/**
	 * Uses the same row format as FileExporter, but the first line is the row count instead of a
	 * header, and an existing file is written without asking. A null name does nothing, and ".csv"
	 * is added when the name does not end in "csv".
	 */
	public void commentFileSaver(String filename){

		if(filename!=null){

			if(!filename.endsWith("csv")){
				filename+=".csv";
			}

			WriteStringToFile WSTF=new WriteStringToFile();

			WSTF.OpenFile(filename);

			WSTF.add(""+model.getRowCount());

			String tmp="";

			for(int i=0; i<model.getRowCount();i++){
				for(int j=1; j<model.getColumnCount();j++){
					if(j==model.getColumnCount()-1){
						Color color=getColor((model.getValueAt(i,j)).toString());
						tmp+=color.getRed()+","+color.getGreen()+","+color.getBlue();
					}else{
						tmp+=model.getValueAt(i,j)+",";
					}
				}
				WSTF.add(tmp);
				tmp="";
			}

			WSTF.close();

		}

	}


	class ActionEvent implements ActionListener  {

		public void actionPerformed(java.awt.event.ActionEvent event){
			Object object=event.getSource();


			if(object==close){
					exitForm();
			}

			if(object==export){
				FileExporter();
			}

			if(object==commentlistSaveMenuItem){
				commentFileSaver(parent.eventFile.getAbsolutePath());
				parent.commentDrawEvent(parent.eventFile.getAbsolutePath());
				// Cleared only after the file is written and redrawn, so a later close does not
				// ask again.
				isUpdate=false;
			}

			if(object==importMenuItem){

				importconfirm=new ImportConfirmDialog();
				importconfirm.setVisible(true);
				// -1 aborts the import; any other mode is passed on, and mode 1 replaces the
				// existing rows once the import succeeds.
				int retval=importconfirm.getSelectedMode();
				if(retval==-1){
					return;
				}

				importEvent(retval);

			}


		}

	}

	ReadCommentCsvFile readcommentcsv=new ReadCommentCsvFile();

	/**
	 * The chooser's return value is not checked; only a null selected file stops here. The preview
	 * is fetched with the arguments 1 and 30 before the user picks the start row, and the full
	 * load starts from that row.
	 */
	private void importEvent(int importMode){

		File currentDir=new File(".");
		JFileChooser fc=new JFileChooser(currentDir);


		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		CsvFilter csvfilter=new CsvFilter();
		fc.setFileFilter(csvfilter);
		fc.showDialog(this,PropertyList.commentListTableImportMenuTitle);
		File file=fc.getSelectedFile();

		if(file==null){
			return;
		}

	    formatconfirmdialog=new FormatConfirmDialog();

		formatconfirmdialog.setImportCSVFileNameLabelTitle(file.getAbsolutePath());

		Vector readBufferVect=readcommentcsv.preViewloader(file.getAbsolutePath(),1,30);


		for(int i=0; i<readBufferVect.size();i++){
		    formatconfirmdialog.appendOnPreViewTextArea(readBufferVect.elementAt(i).toString());
		}

		formatconfirmdialog.setVisible(true);

		int retval=formatconfirmdialog.getStartRowNumber();

		if(retval==-1){
			return;
		}

		readBufferVect=readcommentcsv.loader(file.getAbsolutePath(),retval);

		// The row count and isUpdate are saved first so that a failed import can be undone.
		int beforeRowNumber=model.getRowCount();
		int ii;

		boolean isUpdateBuckup=isUpdate;

		boolean isCorrectImport=setImportDataOfCommentVector(readBufferVect,importMode);

		//Mode 1: drop the rows that existed before the import
		if(importMode==1 && isCorrectImport){
			// New rows were appended after the old ones, so removing row 0 once per old row leaves
			// only the imported rows; e.g. 3 old and 5 new leaves 5.
			for(ii=0;ii<beforeRowNumber;ii++){
				model.removeRow(0);
			}
		//Failed import: remove the rows added so far
		}else if(!isCorrectImport){
			// Removes only the rows this import appended, e.g. 3 old rows and 2 added before the
			// failing line removes 2, then restores the earlier isUpdate.
			int afterRowNumber=model.getRowCount();
			for(ii=0;ii<afterRowNumber-beforeRowNumber;ii++){
				model.removeRow(beforeRowNumber);
			}
			isUpdate=isUpdateBuckup;
		}

	}

	/**
	 * Each element is one CSV line of the form date, comment, red, green, blue. Returns false at
	 * the first line without a date or with a date the checker rejects; rows added before that
	 * stay in the model for the caller to remove.
	 */
	public boolean setImportDataOfCommentVector(Vector commentVector,int importMode){


		String vectstr;
		NormalCSVStringTokenizer csvtokenizer;
		String[] str;

		if(commentVector==null){
		    return false;
	    }

	    for(int i=0; i<commentVector.size();i++){
			vectstr=(String)commentVector.elementAt(i);
			csvtokenizer=new NormalCSVStringTokenizer(vectstr);

			str=new String[4];

			str[0]="";


			//Date case
			if(csvtokenizer.hasMoreTokens()){
				str[1]=csvtokenizer.nextToken();

				//Checking the date format
				String checkstr;

				// Same format choice as EditorDateListener, so imported dates are stored in the
				// form the editor accepts.
				if(parent.SD!=null && parent.SD.dbprop!=null && parent.SD.dbprop.isCustmizeTimeType){
					checkstr=contentchecker.checkDateFormatOfMicrosecDB(str[1]);
				}else if(parent.SD!=null && parent.SD.LDI.isMsec){
					checkstr=contentchecker.checkDateFormatOfMsecDB(str[1]);
				}else{
					checkstr=contentchecker.checkDateFormatOfSecDB(str[1]);
				}

				if(checkstr==null){
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(null,"\""+str[1]+"\"\n"+PropertyList.cannotTranslateDate,
												  "Error",
												  JOptionPane.ERROR_MESSAGE);
					return false;

				}
				str[1]=checkstr;

			}else{
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(null,vectstr+"\nFormat error",
											  "Error",
											  JOptionPane.ERROR_MESSAGE);
				return false;
			}

			//Comment case
			if(csvtokenizer.hasMoreTokens()){
				str[2]=csvtokenizer.nextToken();
			}else{
				str[2]="";
			}

			if(str[2].trim().endsWith("\\n")){
				str[2]=str[2].trim().substring(0,str[2].trim().length()-2);
			}

			// If any of the three components is missing or not a number, the whole color becomes
			// PropertyList.defaultEventColor. After a failed parse the hex append still uses the
			// previous colorvalue, but that string is discarded.
			boolean isDefaultColor=false;
			String colorString="";

			//color case
			if(csvtokenizer.hasMoreTokens()){
				try{
					colorvalue=Integer.parseInt(csvtokenizer.nextToken());
				}catch(NumberFormatException e){
					isDefaultColor=true;
				}
				if(colorvalue<16){
					colorString="0"+Integer.toHexString(colorvalue);
				}else{
					colorString=Integer.toHexString(colorvalue);
				}
			}else{
				isDefaultColor=true;
			}

			if(csvtokenizer.hasMoreTokens()){
				try{
					colorvalue=Integer.parseInt(csvtokenizer.nextToken());
				}catch(NumberFormatException e){
					isDefaultColor=true;
				}
				if(colorvalue<16){
					colorString+="0"+Integer.toHexString(colorvalue);
				}else{
					colorString+=Integer.toHexString(colorvalue);
				}
			}else{
				isDefaultColor=true;
			}

			if(csvtokenizer.hasMoreTokens()){
				try{
					colorvalue=Integer.parseInt(csvtokenizer.nextToken());
				}catch(NumberFormatException e){
					isDefaultColor=true;
				}
				if(colorvalue<16){
					colorString+="0"+Integer.toHexString(colorvalue);
				}else{
					colorString+=Integer.toHexString(colorvalue);
				}
			}else{
				isDefaultColor=true;
			}

			if(isDefaultColor){
				str[3]=getColorHexString(PropertyList.defaultEventColor);
			}else{
				str[3]=colorString;
			}

			this.addRow(str);

			// Every imported row marks the table as changed.
			if(!isUpdate) isUpdate=true;


	    }

	    return true;

	}


	/**
	 * Only a double click in column 3 opens the chooser, starting from the cell's current color.
	 * Cancelling it, or picking the same color, leaves the cell and isUpdate unchanged.
	 */
	class MouseSelectionEvent extends MouseAdapter {
		public void mousePressed(MouseEvent e){
			JTable table=(JTable)e.getSource();
			Point p=e.getPoint();
			int row=table.rowAtPoint(p);
			int column=table.columnAtPoint(p);

			if(column==3 && e.getClickCount()==2){

				new JColorChooser();

				Color colorValue=getColor(table.getValueAt(row,column).toString());
				Color selectedColor=JColorChooser.showDialog(null,",",colorValue);

				if(selectedColor==null) return;
				if(colorValue.equals(selectedColor)) return;

				table.setValueAt(getColorHexString(selectedColor),row,column);

				isUpdate=true;

			}

		}
	}

}
