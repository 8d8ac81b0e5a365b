/*
 * Converts a zip of PLEASURE capture data into a database: a text .inf entry supplies capture
 * settings and tag names, and each .plsbin entry holds one tag's float samples behind a binary
 * header. Choosing or executing a zip runs checkZipFile, which fills the shared cpt_* and db_*
 * fields. dbwriteProcess then opens the database through the shared WriteDataToDB2, checks the
 * capture's time range and tag names against it, and starts two threads. WriteThread calls
 * writeData to stream every .plsbin into the database, while MonitorThread drives a progress
 * dialog from the percent writeData publishes, until the run ends or is cancelled.
 */
package agc.tool.plsbintodb;

import agc.dbController.WriteDataToDB2;
import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class PLSBinZipToDB extends JFrame {
	/**
	 * sdmsec parses the .plsbin header dates, which carry milliseconds; sd parses the .inf dates
	 * and formats the dates shown in error messages.
	 */
	private SimpleDateFormat sdmsec=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
	private SimpleDateFormat sd=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	/**
	 * Handles of the current run's threads; writeData reads mthread's dialog and percent, so
	 * dbwriteProcess creates mthread before wthread.
	 */
	MonitorThread mthread;
	WriteThread wthread;
	
	/**
	 * Read from the .inf db_* keys; only db_StartDate is used, as the start date of a database
	 * that has none yet.
	 */
	private Date db_StartDate;
	private int db_dataSize;
	private int db_simpTimeSec;
	
	/**
	 * Filled by checkZipFile from the .inf keys; cpt_startDate, cpt_dataSize and cpt_sampTimeSec
	 * are also overwritten by every .plsbin header read, so the last entry read decides their
	 * value.
	 */
	private String cpt_dbName;
	private int cpt_dataSize;
	private int cpt_sampTimeSec;
	private Date cpt_startDate;
	private Date cpt_endDate;
	private int cpt_tagNum;
	/**
	 * Tag names listed in the .inf, cpt_tagNum entries long; they are checked against the
	 * database, and cpt_tagNum is the progress denominator.
	 */
	private String[] cpt_tagName;
	

	public PLSBinZipToDB() {
		initComponents();
		// The icon path is resolved against the process's working directory.
		ImageIcon icon=new ImageIcon("./Image/pleasure-logo16.jpg");
		if(icon!=null){
			this.setIconImage(icon.getImage());
		}
	}
	/**
	 * Builds the import row (zip path field and Ref button), the export row (database path field
	 * and Ref button), the title and status labels, and the Execute and Exit buttons, placed with
	 * GroupLayout; pack() then sizes the frame to the preferred layout.
	 */
	private void initComponents() {

		importPanel = new JPanel();
		zipbinnameJTextField = new JTextField();
		importRefButton = new JButton();
		infoJLabel = new JLabel();
		exportPanel = new JPanel();
		dbnameJTextField = new JTextField();
		exportRefButton = new JButton();
		exitJButton = new JButton();
		executeJButton = new JButton();
		titleLabel = new JLabel();
		statusJLabel = new JLabel();

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);


		importPanel.setBorder(BorderFactory.createTitledBorder("Import (PLEASURE Zip Bin Data)"));

		importRefButton.setText("Ref");
		importRefButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				importRefButtonActionPerformed(evt);
			}
		});

		infoJLabel.setText(" ");

		GroupLayout importPanelLayout = new GroupLayout(importPanel);
		importPanel.setLayout(importPanelLayout);
		importPanelLayout.setHorizontalGroup(
			importPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, importPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(importPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(importPanelLayout.createSequentialGroup()
						.addGap(83, 83, 83)
						.addComponent(infoJLabel, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE))
					.addComponent(zipbinnameJTextField))
				.addGap(18, 18, 18)
				.addComponent(importRefButton)
				.addContainerGap())
		);
		importPanelLayout.setVerticalGroup(
			importPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(importPanelLayout.createSequentialGroup()
				.addGroup(importPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(zipbinnameJTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(importRefButton))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(infoJLabel))
		);


		exportPanel.setBorder(BorderFactory.createTitledBorder("Export  DB(plsloc File)"));

		exportRefButton.setText("Ref");
		exportRefButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				exportRefButtonActionPerformed(evt);
			}
		});

		GroupLayout exportPanelLayout = new GroupLayout(exportPanel);
		exportPanel.setLayout(exportPanelLayout);
		exportPanelLayout.setHorizontalGroup(
			exportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(exportPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(dbnameJTextField)
				.addGap(18, 18, 18)
				.addComponent(exportRefButton)
				.addContainerGap())
		);
		exportPanelLayout.setVerticalGroup(
			exportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(exportPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(dbnameJTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(exportRefButton))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		exitJButton.setText("Exit");
		exitJButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				exitJButtonActionPerformed(evt);
			}
		});

		executeJButton.setText("Execute");
		executeJButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				executeJButtonActionPerformed(evt);
			}
		});

		titleLabel.setText("Translator (Zip compressed pls.bin file -> PLEASURE Database)");

		statusJLabel.setText(" ");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(importPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap(0, 0, Short.MAX_VALUE)
						.addComponent(executeJButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(exitJButton))
					.addComponent(exportPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(titleLabel)
						.addGap(0, 176, Short.MAX_VALUE))
					.addComponent(statusJLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(titleLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(importPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(exportPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(statusJLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(exitJButton)
					.addComponent(executeJButton))
				.addContainerGap())
		);

		pack();
	}

	/**
	 * The path field is filled only if checkZipFile parses the zip without an exception; on
	 * failure the trace is only printed and the field keeps its previous text.
	 */
	private void importRefButtonActionPerformed(ActionEvent evt) {                                         
		JFileChooser fc=new JFileChooser();
		if(fc.showOpenDialog(this)!=JFileChooser.APPROVE_OPTION)return;
		File pathtxt=new File("./test");
		if(fc.getSelectedFile()==null)return;
		File binzipfile=fc.getSelectedFile();
		try {
			checkZipFile(binzipfile);
			zipbinnameJTextField.setText(fc.getSelectedFile().getAbsolutePath());
		} catch(Exception ee) {ee.printStackTrace();}
	}  
	
	/**
	 * Runs on the event thread; each check below ends the method with an error dialog at the first
	 * failure, so the writer and monitor threads start only when the zip, the database, the date
	 * range and every tag name have passed.
	 */
	private void dbwriteProcess() throws Exception{
		String zipname=zipbinnameJTextField.getText().trim();
		if(zipname.equals("")){
			JOptionPane.showMessageDialog(this,"Import zip file is not selected.","ERROR",JOptionPane.ERROR_MESSAGE);
			return;
		}
		File zipFile=new File(zipname);
		// the capture settings (cpt_*, db_StartDate) come from the zip, also for a typed path
		checkZipFile(zipFile);
		String dbname=dbnameJTextField.getText().trim();
		if(dbname.equals("")){
			JOptionPane.showMessageDialog(this,"Export DB file is not selected.","ERROR",JOptionPane.ERROR_MESSAGE);
			return;
		}
		//-----------------------------------------------------
		//DB open
		//-----------------------------------------------------
		wd2.setSilentMode(true);
		wd2.setConfirmStartDateWhenFirstDataWriting(false);
		wd2.setDataBase(dbname);
		// The date checks below read startDateOfDataBase. For a database without one, this writes
		// a single placeholder value -9999 for the first capture tag, starting at the .inf
		// db_StartDate, before those checks run.
		if(wd2.dbprop.startDateOfDataBase==null){
			System.out.println("Export DB is new DB, and write db start data.");
			wd2.setWriteStartDate(this.db_StartDate);
			float[] data=new float[1];
			data[0]=-9999f;
			wd2.addData(data, cpt_tagName[0]);
		}
		//-----------------------------------------------------
		//check date
		//-----------------------------------------------------
		if(cpt_startDate.before(wd2.dbprop.startDateOfDataBase)){
			String msg="Can't save data before start date of database.\n"
						+"Start date of "+dbname+":"+sd.format(wd2.dbprop.startDateOfDataBase)+"\n"
						+"Capture start date:"+sd.format(cpt_startDate);
			JOptionPane.showMessageDialog(this, msg,
					"Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		//DBの記録終了時刻
		long time=wd2.dbprop.startDateOfDataBase.getTime()+((wd2.dbprop.dataDrawSizeOfLayer[0]-1)*wd2.dbprop.samplingTime*1000L);
		Date dbEndDate=new Date(time);
		
		// Together with the start check, this keeps the whole capture inside the database's time
		// span.
		if(cpt_endDate.after(dbEndDate)){
			String msg="Can't save data after end date of database.\n"
					+"End date of "+dbname+":"+sd.format(dbEndDate)+"\n"
					+"Capture end date:"+sd.format(cpt_endDate);
			JOptionPane.showMessageDialog(this, msg,
					"Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		//-----------------------------------------------------
		//check tag name
		//-----------------------------------------------------
		HashMap<String,String> tagmap=new HashMap<String,String>();
		// The keys of this map are the database's tag names; the channel names stored as values
		// are not read, and duplicate tag names collapse into one key.
		for(int i=0;i<wd2.dbprop.tagName.length;i++){
			tagmap.put(wd2.dbprop.tagName[i], wd2.dbprop.channelName[i]);
		}
		// Every tag listed in the .inf must exist in the database; the first missing one aborts
		// before anything is written.
		for(int i=0;i<cpt_tagName.length;i++){
			boolean a=tagmap.containsKey(cpt_tagName[i]);
			if(a==false){
				String msg="Can't find tag("+cpt_tagName[i]+") in database("+dbname+")";
				JOptionPane.showMessageDialog(this, msg,
						"Error",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		// The monitor is created and started first so that writeData can already reach
		// mthread.pdlg when the writer begins.
		mthread=new MonitorThread(this);
		wthread=new WriteThread(this,zipFile,wd2);
		mthread.start();
		wthread.start();
	}
	
	/**
	 * Runs the actual write off the event thread, so the frame and the progress dialog stay
	 * responsive.
	 */
	class WriteThread extends Thread{
		PLSBinZipToDB parent;
		Timer mtimer=null;
		File zipFile;
		WriteDataToDB2 wd2;
		WriteThread(PLSBinZipToDB parent,File zipFile,WriteDataToDB2 wd2){
			this.parent=parent;
			this.zipFile=zipFile;
			this.wd2=wd2;
		}
		public void stopTimer(){
			mtimer.cancel();
			mtimer=null;
		}
		public void run(){
			// The write start date is the cpt_startDate in effect at this point, that is, after
			// the last header read by checkZipFile.
			wd2.setWriteStartDate(cpt_startDate);
			try {
				parent.writeData(zipFile, wd2);
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the monitor is stopped so the progress dialog closes before the error
				// is shown.
				if(parent.mthread!=null)parent.mthread.stopTimer();
				JOptionPane.showMessageDialog(parent, e.toString(),"",JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	
	/**
	 * Shows the progress dialog, centred on the frame, and refreshes it from pgogressPercent on a
	 * timer until stopTimer runs, either from the cancel flag, from writeData, or after a write
	 * error.
	 */
	class MonitorThread extends Thread{
		PLSBinZipToDB parent;
		
		Timer mtimer=null;
		long usedMemory;
		Date pcClock;
		Date previousRecordDate;
		
		JProgressDialog pdlg;
		/**
		 * Percent of tags written, 0 to 100; written by writeData and read by MTask on the timer
		 * thread.
		 */
		public float pgogressPercent=0.0f;
		
		MonitorThread(PLSBinZipToDB parent){
			this.parent=parent;
			pdlg=new JProgressDialog(parent, true);
		}
		
		/**
		 * Volatile because the event-thread runnable in run() reads it without taking the lock.
		 */
		volatile boolean stopped=false;
		// The dialog is shown and hidden on the event thread, and the timer made under this lock, so
		// a run that ends before the monitor starts leaves neither the dialog up nor the timer running.
		public synchronized void stopTimer(){
			stopped=true;
			SwingUtilities.invokeLater(new Runnable(){public void run(){pdlg.setVisible(false);}});
			// stopTimer can run before run() has created the timer, so the timer may still be null
			// here.
			if(mtimer!=null)mtimer.cancel();
			mtimer=null;
		}
		public void run(){
			Dimension dim=this.parent.getSize();
			Point pt=this.parent.getLocation();
			// Offsets that centre the dialog over the frame; a 600x400 frame and a 300x100 dialog
			// give xoff 150 and yoff 150.
			int xoff=(dim.width-pdlg.getSize().width)/2;
			int yoff=(dim.height-pdlg.getSize().height)/2;
			pdlg.setLocation(pt.x+xoff,pt.y+yoff);
			MTask mtask=new MTask(parent);
			synchronized(this){
			if(stopped)return;
			mtimer=new Timer();
			// The first tick runs at once and then every 300 ms.
			mtimer.schedule(mtask, 0, 300);
			}
			SwingUtilities.invokeLater(new Runnable(){public void run(){if(!stopped)pdlg.setVisible(true);}});
		}
		
		/**
		 * Each tick either stops the monitor when the dialog reports cancel, or copies the current
		 * percent into the dialog.
		 */
		class MTask extends TimerTask
		{
			PLSBinZipToDB parent;
			MTask(PLSBinZipToDB parent)
			{
				this.parent=parent;
			}
			public void run(){
				if(pdlg.isCancel==true){
					stopTimer();
				}else{
					pdlg.setProgress(pgogressPercent);
				}
			}
		}
	}

	/**
	 * One writer serves the frame for its whole life; every Execute reuses it and points it at the
	 * chosen database.
	 */
	WriteDataToDB2 wd2=new WriteDataToDB2();
    private JTextField dbnameJTextField;
    private JButton executeJButton;
    private JButton exitJButton;
    private JLabel infoJLabel;
    private JButton importRefButton;
    private JButton exportRefButton;
    private JLabel titleLabel;
    private JPanel importPanel;
    private JPanel exportPanel;
    private JLabel statusJLabel;
    private JTextField zipbinnameJTextField;

	/**
	 * Exceptions from the checks in dbwriteProcess, such as an unreadable zip, land here;
	 * exceptions during writing are handled inside WriteThread.
	 */
	private void executeJButtonActionPerformed(ActionEvent evt){
		try {
			dbwriteProcess();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.toString(),"",JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Only stores the chosen path; the database is opened and checked when Execute is pressed.
	 */
	private void exportRefButtonActionPerformed(ActionEvent evt) {                                         
		JFileChooser jc=new JFileChooser();
		int ret=jc.showOpenDialog(this);
		if(jc.getSelectedFile()==null)return;
		dbnameJTextField.setText(jc.getSelectedFile().getAbsolutePath());
	}   
	private void exitJButtonActionPerformed(ActionEvent evt){
		// Ends the whole process with exit status 1, not just this frame.
		System.exit(1);
	}  
	
    /**
     * Extracts only the .plsbin entries of the zip into folder and creates its directory entries,
     * refusing any entry whose resolved path falls outside folder.
     */
    public void uncompressZipFile(File zipFile,File folder)  throws Exception{
        // 一時展開用のバッファ
        byte[] buf = new byte[1024];
        // ZIPファイルを読込むためのクラス
        ZipInputStream zistr=new ZipInputStream(new FileInputStream(zipFile));
        // ZIPに含まれる個々のファイル
        ZipEntry zipEntry = null;
        // A null folder means the current directory; new File(null, name) resolves entries against
        // the current directory too, so both sides of the check agree.
        String basePath=(folder==null ? new File(".") : folder).getCanonicalPath();

        while((zipEntry = zistr.getNextEntry()) != null){
        	File uncompressFile=new File(folder, zipEntry.getName());
        	String entryPath=uncompressFile.getCanonicalPath();
        	// Canonical paths resolve ".." and links first. With base /tmp/out, the entry
        	// "../x.plsbin" resolves to /tmp/x.plsbin and throws; the added separator keeps
        	// /tmp/outer from passing as a child of /tmp/out.
        	if(!entryPath.equals(basePath) && !entryPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath+File.separator)){
        		zistr.close();
        		throw new Exception("Zip entry is outside of the target folder: "+zipEntry.getName());
        	}
            if(zipEntry.isDirectory()){
                // ZIP内のエントリがディレクトリの場合は作成
               uncompressFile.mkdirs();
            }else{
                // .info entries and any other non-.plsbin files are skipped, so only sample files
                // reach the disk.
                if(zipEntry.getName().toLowerCase().endsWith(".info")){
                }else if(zipEntry.getName().toLowerCase().endsWith(".plsbin")){
                	// ZIP内のエントリがディレクトリ以外の場合には展開
                    BufferedOutputStream bostr = new BufferedOutputStream(
                            new FileOutputStream(uncompressFile));
                    // 今回のエントリのファイルを展開
                    int len;
                    // read returns -1 at the end of the current entry, so each output file gets
                    // exactly that entry's bytes.
                    while((len = zistr.read(buf)) != -1){
                        bostr.write(buf, 0, len);
                    }
                    bostr.close();
                }
            }
        }
        zistr.close();
        System.out.println("ZIPファイルの解凍が完了しました");
    }
    
	/**
	 * Reads the zip's metadata without writing anything: every .inf entry is parsed line by line
	 * into the db_* and cpt_* fields, and only the header of every .plsbin entry is read; the zip
	 * is closed even on failure.
	 */
	public void checkZipFile(File zipFile)  throws Exception{
        // 一時展開用のバッファ
        byte[] buf = new byte[1024];
        // ZIPファイルを読込むためのクラス
        ZipInputStream zistr=new ZipInputStream(new FileInputStream(zipFile));
        // ZIPに含まれる個々のファイル
        ZipEntry zipEntry = null;

        try{
        while((zipEntry = zistr.getNextEntry()) != null){
            if(zipEntry.isDirectory()){
            	// ZIP内のエントリがディレクトリの場合は処理しない
            }else{
                if(zipEntry.getName().toLowerCase().endsWith(".inf")){
                	System.out.println("---------------------------");
                	System.out.println("load:"+zipEntry.getName());
                	
                	try{
                	// The reader is not closed because that would close the zip stream; readLine
                	// returns null at the end of this entry, and the loop then moves on to the
                	// next one.
                	BufferedReader br=new BufferedReader(new InputStreamReader(zistr,Charset.forName("MS932")));
                	String text;
                	while ((text = br.readLine()) != null) {
                		System.out.println(text);
                		// On each line the first token is the key and the second the value.
                		NormalCSVStringTokenizer nst=new NormalCSVStringTokenizer(text);
                		
                		// Keys are matched case-insensitively as prefixes of the trimmed line;
                		// lines that match no key are ignored.
                		if(text.trim().toLowerCase().startsWith("db_name,")){
                			nst.nextToken();
                			cpt_dbName=nst.nextToken();
                		}else if(text.trim().toLowerCase().startsWith("db_startdate,")){
                			nst.nextToken();
                			String stdate=nst.nextToken();
                			db_StartDate=sd.parse(stdate);
                		}else if(text.trim().toLowerCase().startsWith("db_datasize,")){
                			nst.nextToken();
                			String datasize=nst.nextToken();
                			db_dataSize=Integer.parseInt(datasize);
                		}else if(text.trim().toLowerCase().startsWith("db_samplingtime")){
                			nst.nextToken();
                			String datasize=nst.nextToken();
                			db_simpTimeSec=Integer.parseInt(datasize);
                		}else if(text.trim().toLowerCase().startsWith("capture_startdate,")){
                			nst.nextToken();
                			String stdate=nst.nextToken();
                			cpt_startDate=sd.parse(stdate);
                		}else if(text.trim().toLowerCase().startsWith("capture_enddate,")){
                			nst.nextToken();
                			String stdate=nst.nextToken();
                			cpt_endDate=sd.parse(stdate);
                		}else if(text.trim().toLowerCase().startsWith("capture_datasize")){
                			nst.nextToken();
                			String datasize=nst.nextToken();
                			cpt_dataSize=Integer.parseInt(datasize);
                		}else if(text.trim().toLowerCase().startsWith("capture_samplingtime")){
                			nst.nextToken();
                			String datasize=nst.nextToken();
                			cpt_sampTimeSec=Integer.parseInt(datasize);
                		}else if(text.trim().toLowerCase().startsWith("capture_tagnum")){
                			nst.nextToken();
                			String datasize=nst.nextToken();
                			cpt_tagNum=Integer.parseInt(datasize);
                			
                			// The next cpt_tagNum lines are consumed here, never by the key
                			// matching; with "capture_tagnum,2" followed by "TAG_A,x" and "TAG_B",
                			// cpt_tagName becomes {"TAG_A","TAG_B"}.
                			cpt_tagName=new String[cpt_tagNum];
                			for(int i=0;i<cpt_tagNum;i++){
                				String line=br.readLine();
                				nst=new NormalCSVStringTokenizer(line);
                				cpt_tagName[i]=nst.nextToken();
                			}
                		}else{
                			
                		}
                	}
                	}catch(Exception e){
                		e.printStackTrace();
                		// Rethrown after printing so the caller sees the parse failure; the
                		// finally block still closes the zip.
                		throw e;
                	}
                	
                }else if(zipEntry.getName().toLowerCase().endsWith(".plsbin")){
                	System.out.println("---------------------------");
                	System.out.println("load:"+zipEntry.getName());
                	// Only the header is consumed; getNextEntry skips the rest of the entry's
                	// samples.
                	this.readHeader(zistr);
                }
            }
        }
        }finally{
        zistr.close();
        }
    }
	
	/**
	 * Runs on WriteThread; every .plsbin entry in zip order is read into a float array and added
	 * to the database under a tag taken from the entry name.
	 */
	public void writeData(File zipFile,WriteDataToDB2 wd2)  throws Exception{
        // 一時展開用のバッファ
        byte[] buf = new byte[1024];
        // ZIPファイルを読込むためのクラス
        ZipInputStream zistr=new ZipInputStream(new FileInputStream(zipFile));
        // ZIPに含まれる個々のファイル
        ZipEntry zipEntry = null;

        int count=0;
        float[] data=null;
        try{
        while((zipEntry = zistr.getNextEntry()) != null){
            if(zipEntry.isDirectory()){
            	// ZIP内のエントリがディレクトリの場合は処理しない
            }else if(zipEntry.getName().toLowerCase().endsWith(".inf")){
            	
            }else if(zipEntry.getName().toLowerCase().endsWith(".plsbin")){
            	// The tag is the entry name without its extension, so "FIC101.plsbin" gives
            	// "FIC101"; an entry stored in a folder keeps the folder path in its tag.
            	String tag=zipEntry.getName().trim();
            	tag=tag.substring(0, tag.lastIndexOf('.'));
            	
            	mthread.pdlg.setMessage("Write data of "+tag);
            	System.out.println("---------------------------");
            	System.out.println("load & write:"+tag);
            	data = this.getDataArrayFromPlsBin(zistr);
            	int n=data.length;
            	if(n>0)System.out.println(data[n-1]);
            	wd2.addData(data, tag);
            	count++;
            	// Float division keeps fractions: after 1 of 3 tags the percent is 33.333.
            	mthread.pgogressPercent=(count*100.0f)/cpt_tagNum;
            	System.out.println("percent="+mthread.pgogressPercent);
            	mthread.pdlg.setProgress(mthread.pgogressPercent);
				// Cancel is checked only after each whole tag is written, so a cancelled run
				// leaves the tags already written in the database.
				if (mthread.pdlg.isCancel == true) {
					mthread.stopTimer();
					JOptionPane.showMessageDialog(this,
							"Process is canceld", "", JOptionPane.INFORMATION_MESSAGE);
					// Returning inside the try still closes the zip through finally, and skips the
					// success message below.
					return;
				}
            }
        }
        }finally{
        zistr.close();
        }
		if (mthread != null) {
			mthread.stopTimer();
		}
		JOptionPane.showMessageDialog(this,
				"Process has been finished correctly.", "", JOptionPane.INFORMATION_MESSAGE);
    }
	
	/**
	 * Reads and checks a .plsbin header with DataInputStream (big-endian): a count that must be 1,
	 * the point count num, one int and four floats that are skipped, a repeat of num, the sampling
	 * time, seven date parts and a trailing int with four floats.
	 */
	private void readHeader(ZipInputStream zis)  throws Exception{
		DataInputStream dataInStream=new DataInputStream(new BufferedInputStream(zis));
		int id;
		int num;
		
		id=dataInStream.readInt();
		if(id!=1){
			// Only a count of 1 is accepted.
			throw new Exception("loop num="+id+" Multi loop plsbin file is not supported.");
		}
		num=dataInStream.readInt();
		System.out.println("num="+num);
		cpt_dataSize=num;

		// Read only to advance the stream to the next header fields.
		id=dataInStream.readInt();
		dataInStream.readFloat();
		dataInStream.readFloat();
		dataInStream.readFloat();
		dataInStream.readFloat();
		
		int num2=dataInStream.readInt();
		// The repeated point count guards against a misaligned or foreign file.
		if(num!=num2){
			throw new Exception("Format error. num!=num2");
		}
		
		int samplingTime=dataInStream.readInt();
		System.out.println("samplingTime="+samplingTime);
		cpt_sampTimeSec=samplingTime;
		
		int year=dataInStream.readInt();
		int month=dataInStream.readInt();
		int date=dataInStream.readInt();
		int hour=dataInStream.readInt();
		int min=dataInStream.readInt();
		int sec=dataInStream.readInt();
		int msec=dataInStream.readInt();
		// The parts are joined without zero padding, e.g. minute 5 becomes "5" and milliseconds 7
		// become ".7"; SimpleDateFormat parsing takes numeric fields with fewer digits than the
		// pattern, so ".7" reads as 7 ms.
		String dateStr=year+"/"+month+"/"+date+" "+hour+":"+min+":"+sec+"."+msec;
		Date sdate=sdmsec.parse(dateStr);
		
		cpt_startDate=new Date(sdate.getTime());
		System.out.println("startDate="+sdmsec.format(cpt_startDate));
		
		// The trailing fields are read only to reach the end of the header; their values are not
		// checked.
		num2=dataInStream.readInt();
		dataInStream.readFloat();
		dataInStream.readFloat();
		dataInStream.readFloat();
		dataInStream.readFloat();
	}
	
	/**
	 * Reads the same header as readHeader, updating the same fields, then num big-endian floats;
	 * the wrapper stays unclosed so the zip stream can move to the next entry.
	 */
	private float[] getDataArrayFromPlsBin(ZipInputStream zis)  throws Exception{
		DataInputStream dataInStream=new DataInputStream(new BufferedInputStream(zis));
		int id;
		int num;
		
		id=dataInStream.readInt();
		if(id!=1){
			throw new Exception("loop num="+id+" Multi loop plsbin file is not supported.");
		}
		num=dataInStream.readInt();
		System.out.println("num="+num);
		cpt_dataSize=num;
		
		id=dataInStream.readInt();
		dataInStream.readFloat();
		dataInStream.readFloat();
		dataInStream.readFloat();
		dataInStream.readFloat();
		
		int num2=dataInStream.readInt();
		if(num!=num2){
			throw new Exception("Format error. num!=num2");
		}
		
		int samplingTime=dataInStream.readInt();
		System.out.println("samplingTime="+samplingTime);
		cpt_sampTimeSec=samplingTime;
		
		int year=dataInStream.readInt();
		int month=dataInStream.readInt();
		int date=dataInStream.readInt();
		int hour=dataInStream.readInt();
		int min=dataInStream.readInt();
		int sec=dataInStream.readInt();
		int msec=dataInStream.readInt();
		String dateStr=year+"/"+month+"/"+date+" "+hour+":"+min+":"+sec+"."+msec;
		Date sdate=sdmsec.parse(dateStr);
		
		cpt_startDate=new Date(sdate.getTime());
		System.out.println("startDate="+sdmsec.format(cpt_startDate));
		
		num2=dataInStream.readInt();
		dataInStream.readFloat();
		dataInStream.readFloat();
		dataInStream.readFloat();
		dataInStream.readFloat();
		
		// A num of zero yields an empty array, which writeData still passes to addData.
		float[] data=new float[num];
		for(int i=0;i<num;i++){
			data[i]=dataInStream.readFloat();
		}
		return data;
	}
	

	/**
	 * A look-and-feel failure is only printed; the frame is still built and shown on the event
	 * thread.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new PLSBinZipToDB().setVisible(true);
			}
		});
	}

}
