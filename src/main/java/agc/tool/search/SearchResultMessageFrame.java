/*
 * Shows the outcome of a data search in a fixed-size window with three sections: search period,
 * condition list and result summary. Nothing here writes to its public text areas or list, so that
 * content comes from outside. The File menu offers three saves: the summary alone as CSV, every
 * sample flagged in the parent's boolean search result, or one contiguous run of flagged samples
 * picked from a list in selectAddressFrame. All of them read shared state from the
 * searchDataCapture parent (temporary file names, tag and channel names, search result, start and
 * end text fields), so setParent, setDBProp and setResult must come before any menu use. Closing
 * or Exit deletes the parent's temporary files and only hides the window.
 */
package agc.tool.search;

import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.TemporaryBinToCSV;
import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import brivolor.File.WriteStringToFile;

public class SearchResultMessageFrame extends JFrame {
	/**
	 * Sample interval; the date offsets below multiply it by the sample address and 1000L to get
	 * milliseconds from the search start, while the summary labels it sec or msec by
	 * dbprop.isMsec.
	 */
	int samplingTime;
	/**
	 * Counts for the summary. The proportion is selected*100f/total, so 25 of 200 gives 12.5, and
	 * a zero total gives Infinity or NaN rather than an exception.
	 */
	int totalDataSize;
	int selectedDataSize;
	searchDataCapture parent;
	dBProp dbprop;
	
	/**
	 * initComponents places every component by pixel bounds inside 450x400, so the window keeps
	 * that size.
	 */
	public SearchResultMessageFrame() {
		initComponents();
		setSize(450,400);
		setResizable(false);
	}
	
	/**
	 * Needed before the run list or a selected-run save. The all-data save returns without writing
	 * while it is null, and the summaries fall back to the sec unit.
	 */
	public void setDBProp(dBProp dbprop){
		this.dbprop = dbprop;
	}
	
	public void setParent(searchDataCapture parent){
		this.parent = parent;
	}
	
	/**
	 * Only stores the numbers for the summary and date offsets; nothing on screen is updated here.
	 */
	public void setResult(int samplingTime,int totalDataSize,int selectedDataSize){
		this.samplingTime = samplingTime;
		this.totalDataSize = totalDataSize;
		this.selectedDataSize = selectedDataSize;
	}
	
    private void initComponents()
    {
		menubar = new JMenuBar();
		fileMenu = new JMenu();
		conditionScrollPane = new JScrollPane();
		conditionList = new JList();
		searchTitle = new JLabel();
		resultScrollPane = new JScrollPane();
		resultTextArea = new JTextArea();
		resultLabel = new JLabel();
		opportunityScrollPane = new JScrollPane();
		opportunityTextArea = new JTextArea();
		opportunityLabel = new JLabel();
		infoSaveMenuItem = new JMenuItem(PropertyList.onlySearchResultInfoSave);
		resultAllDataSaveMenuItem = new JMenuItem(PropertyList.allConnectedDataSave);
		resultSelectDataSaveMenuItem = new JMenuItem(PropertyList.selectedPartDataSave);
		exitMenuItem = new JMenuItem(PropertyList.exitButtonTitle);

		fileMenu.setText(PropertyList.fileMenuString);
		menubar.add(fileMenu);
		fileMenu.add(infoSaveMenuItem);
		fileMenu.add(resultAllDataSaveMenuItem);
		fileMenu.add(resultSelectDataSaveMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(exitMenuItem);
		
		// One listener instance serves all four items and tells them apart by event source.
		MenuAction menuaction = new MenuAction();
		infoSaveMenuItem.addActionListener(menuaction);
		resultAllDataSaveMenuItem.addActionListener(menuaction);
		resultSelectDataSaveMenuItem.addActionListener(menuaction);
		exitMenuItem.addActionListener(menuaction);
		
		// With a null layout, each component below needs setBounds or it keeps a zero size and
		// does not show.
		getContentPane().setLayout(null);
		
		//setting Form
		
		setTitle(PropertyList.searchResult);
		// Window close runs the same temp-file cleanup as the Exit item.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent evt){
				exitForm(evt);
			}
		});
		
		conditionScrollPane.setViewportView(conditionList);
		getContentPane().add(conditionScrollPane);
		conditionScrollPane.setBounds(40, 120, 360, 100);

		searchTitle.setText(PropertyList.searchCondition);
		getContentPane().add(searchTitle);
		searchTitle.setBounds(40, 100, 180, 20);

		resultTextArea.setEditable(false);
		resultScrollPane.setViewportView(resultTextArea);
		getContentPane().add(resultScrollPane);
		resultScrollPane.setBounds(40, 250, 360, 80);

		resultLabel.setText(PropertyList.searchResult);
		getContentPane().add(resultLabel);
		resultLabel.setBounds(40, 230, 190, 20);

		opportunityTextArea.setEditable(false);
		opportunityScrollPane.setViewportView(opportunityTextArea);
		getContentPane().add(opportunityScrollPane);
		opportunityScrollPane.setBounds(40, 40, 360, 50);

		opportunityLabel.setText(PropertyList.searchPeriod);
		getContentPane().add(opportunityLabel);
		opportunityLabel.setBounds(40, 20, 170, 20);

		setJMenuBar(menubar);
    }
    
	/**
	 * Hides without disposing, so the frame keeps its state and can be shown again.
	 */
	private void exitForm(WindowEvent evt){
		allTemporaryFilesRemove();
		setVisible(false);
	}
	
	// delete the temporary files of the search
	public void allTemporaryFilesRemove(){
		for(int i=0; i < parent.filenames.length;i++){
			File file = new File(parent.filenames[i]);
			file.delete();
		}
	}
	
	class MenuAction implements ActionListener{
		public void actionPerformed(ActionEvent event){
			Object object = event.getSource();
			// These are independent ifs, not else-if, but a source matches at most one item, so
			// only one branch runs.
			if(object == exitMenuItem){
				allTemporaryFilesRemove();
				setVisible(false);
			}if(object == infoSaveMenuItem){
				infoSave();
			}if(object == resultAllDataSaveMenuItem){
				resultAllDataSave();
			}if(object == resultSelectDataSaveMenuItem){
				resultSelectDataSave();
			}
		}
	}
	
	/**
	 * saf is built once with this frame and reused by every resultSelectDataSave call, which is
	 * why that method clears its listVector first.
	 */
	WriteStringToFile wstf = new WriteStringToFile();
	searchUncontinuousAddress searchuncontinuousaddress= new searchUncontinuousAddress();
	selectAddressFrame saf = new selectAddressFrame(this);

	/**
	 * Splits parent.searchResult into runs with searchUncontinuousAddress and turns each run's
	 * sample addresses into clock times. It then shows them as a numbered list in saf.
	 * saveSelectedOpportunity maps the chosen list index back into the same uncontinuousVector, so
	 * list order must match vector order.
	 */
	private void resultSelectDataSave(){
		searchuncontinuousaddress.setBooleanData(parent.searchResult);
		saf.listVector.removeAllElements();
		Date date=null;
		for(int i=0;i<searchuncontinuousaddress.uncontinuousVector.size();i++){
			boolean unity = ((startAndEndAddressHolder)(searchuncontinuousaddress.uncontinuousVector.elementAt(i))).unity;
			int startAddress = ((startAndEndAddressHolder)(searchuncontinuousaddress.uncontinuousVector.elementAt(i))).startAddress;
			int endAddress = ((startAndEndAddressHolder)(searchuncontinuousaddress.uncontinuousVector.elementAt(i))).endAddress;
			// Pads the 1-based number with spaces to six characters before ": ", so run 12 starts
			// "12    : ".
			String str = "" +(i+1);
			while(str.length()<6){
				str = str+" ";
			}
			str = str + ": ";
			// A unity run is one sample and gets a single time; other runs are shown as start-end.
			if(unity){
				// Time = start field + address*samplingTime*1000 ms; samplingTime 2 and
				// startAddress 30 give 60000 ms, one minute after the start. In msec mode the
				// parent parses the start and checkMsecToNormal converts it, and checkNormalToMsec
				// converts the result back before formatting.
				if(dbprop.isMsec){
					date = dbprop.checkMsecToNormal(parent.stringToDate(parent.oP.startTextField.getText()));
					date.setTime(date.getTime()+(startAddress)*samplingTime*1000L);
				}else{
					// The non-msec path parses the start with this class's own stringToDate
					// instead of the parent's.
					date = new Date(stringToDate(parent.oP.startTextField.getText()).getTime()+(startAddress)*samplingTime*1000L);
				}
				System.out.println(i+1+":"+startAddress);
				if(dbprop.isMsec){
					str = str +  dbprop.dateToString(dbprop.checkNormalToMsec(date));
				}else{
					str = str+dbprop.dateToString(date);
				}
			}else{
				if(dbprop.isMsec){
					date = dbprop.checkMsecToNormal(parent.stringToDate(parent.oP.startTextField.getText()));
					date.setTime(date.getTime()+(startAddress)*samplingTime*1000L);
				}else{
					date = new Date(stringToDate(parent.oP.startTextField.getText()).getTime()+(startAddress)*samplingTime*1000L);
				}
				System.out.println(i+1+":"+startAddress+"  "+endAddress);
				if(dbprop.isMsec){
					str = str + dbprop.dateToString(dbprop.checkNormalToMsec(date));
					// The end time is rebuilt from the start field, not advanced from the start
					// time just formatted.
					date = dbprop.checkMsecToNormal(parent.stringToDate(parent.oP.startTextField.getText()));
					date.setTime(date.getTime()+(endAddress)*samplingTime*1000L);
					str = str+"-"+dbprop.dateToString(dbprop.checkNormalToMsec(date));
				}else{
					str = str + dbprop.dateToString(date);
					date = new Date(stringToDate(parent.oP.startTextField.getText()).getTime()+(endAddress)*samplingTime*1000L);
					str = str+"-"+dbprop.dateToString(date);
				}
			}
			saf.listVector.addElement(str);
		}
		saf.titleLabel.setText(saf.listVector.size()+PropertyList.continuousPeriodExistMessage);
		saf.uncontinuousAddressList.setListData(saf.listVector);
		saf.setVisible(true);
		String str = "";
	}
	
	/**
	 * Saves the run highlighted in saf's list and needs resultSelectDataSave to have filled
	 * uncontinuousVector. getSelectedIndex returns -1 when nothing is chosen, which shows an error
	 * and stops.
	 */
	public void saveSelectedOpportunity(){
		int selectedNumber = saf.uncontinuousAddressList.getSelectedIndex();
		System.out.println("selectedNumber="+selectedNumber);
		if(selectedNumber<0){
			JOptionPane.showMessageDialog(null,PropertyList.selectPeriod,"Error",JOptionPane.ERROR_MESSAGE);
			return;
		}
		boolean unity = ((startAndEndAddressHolder)(searchuncontinuousaddress.uncontinuousVector.elementAt(selectedNumber))).unity;
		int startAddress = ((startAndEndAddressHolder)(searchuncontinuousaddress.uncontinuousVector.elementAt(selectedNumber))).startAddress;
		int endAddress = ((startAndEndAddressHolder)(searchuncontinuousaddress.uncontinuousVector.elementAt(selectedNumber))).endAddress;
		FileDialog fd = new FileDialog(this,PropertyList.inputFileName,FileDialog.SAVE);
		fd.setVisible(true);
		// getFile is null when the dialog is cancelled; then nothing is written and saf stays
		// visible.
		if(fd.getFile() != null){
			String filename="";
			// Keeps a name ending in .csv or .CSV and otherwise appends .csv, so "out" becomes
			// "out.csv" while "out.Csv" becomes "out.Csv.csv".
			if(!fd.getFile().endsWith(".csv")){
				if(!fd.getFile().endsWith(".CSV")){
					filename = fd.getDirectory()+fd.getFile()+".csv";
				}else{
					filename = fd.getDirectory()+fd.getFile();
				}
			}else{
				filename = fd.getDirectory()+fd.getFile();
			}
			for(int i=0;i<parent.filenames.length;i++){
				System.out.println(parent.filenames[i]);
			}
			// A new converter over the parent's temporary files is made on each save and kept in
			// the tbtocsv field.
			tbtocsv = new TemporaryBinToCSV(parent.tagNames,parent.channelNames,parent.filenames);
			tbtocsv.setDBProp(dbprop);
			// The count after startAddress is 1 for a one-sample run, or the inclusive length
			// otherwise, so addresses 10 to 14 give 5.
			if(unity){
				System.out.println("address:"+startAddress);
				tbtocsv.saveCSVInDesignatedAddress(0,startAddress,1,filename);
			}else{
				System.out.println("address:"+startAddress+"---"+endAddress);
				tbtocsv.saveCSVInDesignatedAddress(0,startAddress,endAddress - startAddress +1,filename);
			}
			saf.setVisible(false);
		}
	}
	
	TemporaryBinToCSV tbtocsv=null;
	ProgressBarFrame progressbar = new ProgressBarFrame();
	
	private JMenuBar menubar;
	private JMenu fileMenu;
	private JScrollPane conditionScrollPane;
	public JList conditionList;
	private JLabel searchTitle;
	private JScrollPane resultScrollPane;
	public JTextArea resultTextArea;
	private JLabel resultLabel;
	private JScrollPane opportunityScrollPane;
	public JTextArea opportunityTextArea;
	private JLabel opportunityLabel;
	private JMenuItem infoSaveMenuItem;
	private JMenuItem resultAllDataSaveMenuItem;
	private JMenuItem resultSelectDataSaveMenuItem;
	private JMenuItem exitMenuItem;
	
	/**
	 * Writes every sample flagged true in parent.searchResult, with getConditionResultVector as
	 * header lines. With dbprop null it stops after the dialog and writes nothing.
	 */
	private void resultAllDataSave(){
		FileDialog fd = new FileDialog(this,PropertyList.inputFileName,FileDialog.SAVE);
		fd.setVisible(true);
		if(fd.getFile() != null){
			String filename="";
			if(!fd.getFile().endsWith(".csv")){
				if(!fd.getFile().endsWith(".CSV")){
					filename = fd.getDirectory()+fd.getFile()+".csv";
				}else{
					filename = fd.getDirectory()+fd.getFile();
				}
			}else{
				filename = fd.getDirectory()+fd.getFile();
			}
			for(int i=0;i<parent.filenames.length;i++){
				System.out.println(parent.filenames[i]);
			}
			tbtocsv = new TemporaryBinToCSV(parent.tagNames,parent.channelNames,parent.filenames);
			if(dbprop != null){
				tbtocsv.setDBProp(dbprop);
			}else{
				System.out.println("dbprop=null in SearchResultMessageFrame.java");
				return;
			}
			tbtocsv.setSearchResultVector(getConditionResultVector());
			tbtocsv.saveCSVInBooleanIsTrue(0,parent.searchResult,filename);
		}
	}
	
	/**
	 * Unlike the other saves, the suffix check runs on the full path. The file is opened, filled,
	 * then closed, in that order.
	 */
	private void infoSave(){
		FileDialog fd = new FileDialog(this,PropertyList.inputFileName,FileDialog.SAVE);
		fd.setVisible(true);
		String filenamestr = "";
		if(fd.getFile() != null){
			filenamestr = fd.getDirectory() + fd.getFile();
			if(!filenamestr.endsWith(".csv")){
				if(!filenamestr.endsWith(".CSV")){
					filenamestr = filenamestr +".csv";
				}
			}
			wstf.OpenFile(filenamestr);
			wstfToConditionResultInfoData(wstf);
			wstf.close();
		}
	}
	
	/**
	 * Writes the same period, condition and result sections as getConditionResultVector, without
	 * its trailing blank line and [Data] marker.
	 */
	public void wstfToConditionResultInfoData(WriteStringToFile wstf){
		WriteStringToFile.add("["+PropertyList.searchPeriod+"]");
		WriteStringToFile.add(PropertyList.fromDateString+","+parent.oP.startTextField.getText());
		WriteStringToFile.add(PropertyList.toDateString+","+parent.oP.endTextField.getText());
		WriteStringToFile.add("");
		WriteStringToFile.add("["+PropertyList.searchCondition+"]");
		for(int i=0;i<conditionList.getModel().getSize();i++){
			WriteStringToFile.add((String)conditionList.getModel().getElementAt(i));
		}
		WriteStringToFile.add("");
		WriteStringToFile.add("["+PropertyList.searchResult+"]");
		if(dbprop != null){
			if(dbprop.isMsec){
				WriteStringToFile.add(PropertyList.samplingTimeString+PropertyList.msec+","+samplingTime);
			}else{
				WriteStringToFile.add(PropertyList.samplingTimeString+PropertyList.sec+","+samplingTime);
			}
		}else{
			WriteStringToFile.add(PropertyList.samplingTimeString+PropertyList.sec+","+samplingTime);
		}
		WriteStringToFile.add(PropertyList.totalSamplingNumber+","+totalDataSize);
		WriteStringToFile.add(PropertyList.agreementDataNumber+","+selectedDataSize);
		WriteStringToFile.add(PropertyList.agreementDataProportion+","+selectedDataSize*100f/totalDataSize);
	}
	
	/**
	 * Header lines for the all-data CSV: the summary sections, then a blank line and a [Data]
	 * marker.
	 */
	public Vector getConditionResultVector(){
		Vector message = new Vector();
		message.addElement("["+PropertyList.searchPeriod+"]");
		message.addElement(PropertyList.fromDateString+","+parent.oP.startTextField.getText());
		message.addElement(PropertyList.toDateString+","+parent.oP.endTextField.getText());
		message.addElement("");
		message.addElement("["+PropertyList.searchCondition+"]");
		for(int i=0;i<conditionList.getModel().getSize();i++){
			message.addElement((String)conditionList.getModel().getElementAt(i));
		}
		message.addElement("");
		message.addElement("["+PropertyList.searchResult+"]");
		if(this.dbprop != null){
			if(dbprop.isMsec){
				message.addElement(PropertyList.samplingTimeString+PropertyList.msec+","+samplingTime);
			}else{
				message.addElement(PropertyList.samplingTimeString+PropertyList.sec+","+samplingTime);
			}
		}else{
			message.addElement(PropertyList.samplingTimeString+PropertyList.sec+","+samplingTime);
		}
		message.addElement(PropertyList.totalSamplingNumber+","+totalDataSize);
		message.addElement(PropertyList.agreementDataNumber+","+selectedDataSize);
		message.addElement(PropertyList.agreementDataProportion+","+selectedDataSize*100f/totalDataSize);
		message.addElement("");
		message.addElement("[Data]");
		return message;
	}
	
	/**
	 * Splits on space, slash and colon and reads up to six numbers as year, month, day, hour,
	 * minute, second. Missing trailing parts stay 0, and month is reduced by one for the
	 * zero-based calendar. A non-numeric token throws NumberFormatException, and the default time
	 * zone applies.
	 */
	private Date stringToDate(String date){
		StringTokenizer st = new StringTokenizer(date," /:");

		int year = 0;
		int month = 0;
		int day = 0;
		int hour = 0;
		int min = 0;
		int sec = 0;

		if(st.hasMoreTokens()){
			year = Integer.parseInt(st.nextToken());
		}
		if(st.hasMoreTokens()){
			month = Integer.parseInt(st.nextToken())-1;
		}
		if(st.hasMoreTokens()){
			day = Integer.parseInt(st.nextToken());
		}
		if(st.hasMoreTokens()){
			hour = Integer.parseInt(st.nextToken());
		}
		if(st.hasMoreTokens()){
			min = Integer.parseInt(st.nextToken());
		}
		if(st.hasMoreTokens()){
			sec = Integer.parseInt(st.nextToken());
		}
		GregorianCalendar cal = new GregorianCalendar(year,month,day,hour,min,sec);
		return cal.getTime();
	}

	/**
	 * Only minutes and seconds are zero-padded, so 9 h 5 min 7 s ends in "9:05:07"; month, day and
	 * hour stay unpadded. Uses the deprecated Date getters in the local time zone.
	 */
	private String dateToString(Date date){
        String str="";
		int year = date.getYear()+1900;
        int month = date.getMonth()+1;
        int day = date.getDate();
        int hours = date.getHours();
        str = year+"/"+month+"/"+day+" "+hours+":";
        int mins = date.getMinutes();
        if(mins < 10){
            str = str + "0"+mins+":";
        }else{
            str = str +mins+":";
        }
        int secs = date.getSeconds();
        if(secs < 10){
        	str = str + "0"+secs;
        }else{
        	str =str + secs;
        }
        return str;
    }
	
	/**
	 * Opens the frame alone, with no parent or dbprop set.
	 */
	public static void main(String[] args){
		new SearchResultMessageFrame().setVisible(true);
	}
	
}
