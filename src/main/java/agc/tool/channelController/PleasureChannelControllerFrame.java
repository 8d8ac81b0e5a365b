/*
 * Builds a Swing window for editing per-tag channel settings of a location's database. Each table
 * row holds a tag, its channel name, an optional fixed min/max and an optional range-filter cut
 * min/max. Choosing a database through the DB select dialog fills the table from the min/max file
 * and enables the save, export, import and tag-remove items; a failed choice disables them and
 * clears the loaded readers. Saving checks the table, renames four setting files to .bak copies,
 * rewrites them from the table and moves the copies back when a step throws. Afterwards, tags
 * whose range filter changed since loading can be rebuilt in the database, and the min/max reader
 * is reloaded.
 */
package agc.tool.channelController;

import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadGuiTagFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.gui.i18n.GuiI18n;

import agcc.tools.tag.removetag.RemoveTagMain;

import branodex.pleasure.database.EXPleasureDB;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import brivolor.File.WriteStringToFile;

/*
'
' Source of Channel Controller main frame.
'
*/
public class PleasureChannelControllerFrame extends JFrame{

  JPanel contentPane;
  JMenuBar mainMenuBar = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuFileExit = new JMenuItem();
  JMenu jMenuHelp = new JMenu();
  JMenuItem jMenuHelpAbout = new JMenuItem();
  BorderLayout contentLayout = new BorderLayout();
  String[] columnNames=PropertyList.columnNames;
  /**
   * Column indexes used throughout: 0 row number, 1 tag, 2 channel name, 3 fixed-range flag, 4 and
   * 5 fixed min and max, 6 cut flag, 7 and 8 cut min and max.
   */
  ChannelTable table=new ChannelTable(columnNames);
  JScrollPane tableScrollPane = new JScrollPane(table);
  JMenuItem DBSelectMenuItem = new JMenuItem();
  JMenuItem SaveMenuItem = new JMenuItem();

  /**
   * These three readers are set together by setDB from the select dialog, and all three are set
   * back to null when a selection fails.
   */
  ReadMinMaxFile rmmf=null;
  ReadPropertyFile rpf=null;
  ReadLocationFile rlf=null;
  /**
   * Built anew on each save from the location's route path and gui.inf file; it supplies the path
   * of the GUI tag file.
   */
  ReadGuiFile rgf;
  /**
   * Loaded from the .bak copy of the GUI tag file during a save; GuiTagFileSave reads its group
   * titles, counts and tags.
   */
  ReadGuiTagFile rgtf=new ReadGuiTagFile();

  /**
   * Filled by addDataToTable only when the min/max file has exactly as many tags as tag.dat and
   * ManualTag.dat together; otherwise it stays null.
   */
  public String[] manualInputTag=null;

  TagRemoveConfirmDialog trcd=new TagRemoveConfirmDialog();
  /**
   * Holds the tag names of the rows chosen for removal; it is emptied at the start of each
   * removal.
   */
  Vector tagRemoveVector=new Vector();
  /**
   * Source of the min/max file name and of all three readers.
   */
  DBSelectDialog dbselectdialog=new DBSelectDialog();

  JPanel informationPanel = new JPanel();
  JTextField InfomationTextField = new JTextField();
  BorderLayout informationPanelLayout = new BorderLayout();
  JMenuItem importMenuItem = new JMenuItem();
  JMenuItem exportMenuItem = new JMenuItem();
  
  JPanel SouthJPanel = new JPanel();
  JLabel ButtonLabel = new JLabel();
  BorderLayout southPanelLayout = new BorderLayout();
  //Construct the frame
  public PleasureChannelControllerFrame() {
 	 // Loads the i18n bundle before anything else, so GuiI18n.getString can supply the "ALL" group
 	 // title later, when a save generates a GUI tag file.
 	 GuiI18n.loadResourceBundle();
   	 // Enabling window events lets processWindowEvent see the closing event without a listener
   	 // being registered.
   	 enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    	// An exception from building the components is only printed; the frame is still created.
    	try  {
      		jbInit();

	      ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
      		if(icon != null){
			setIconImage(icon.getImage());
      		}

    	}
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The Save, export, import and tag-remove items start disabled until setDB enables them.
   * editMenu and tagremoveJMenuItem are declared further down, but field initializers run before
   * the constructor body, so they already exist here.
   */
  private void jbInit() throws Exception  {

    contentPane = (JPanel) getContentPane();
    contentPane.setLayout(contentLayout);
    setSize(new Dimension(990, 500));
    setTitle("Channel manager");
    jMenuFile.setText(agc.pleasure.TrendGraph.PropertyList.FileMenuString);
    jMenuFileExit.setText(agc.pleasure.TrendGraph.PropertyList.ExitMenuItemString);
    jMenuFileExit.addActionListener(new PleasureChannelControllerFrame_jMenuFileExit_ActionAdapter(this));
 
    
    jMenuHelp.setText(agc.pleasure.TrendGraph.PropertyList.infoMenuString);
    jMenuHelpAbout.setText(agc.pleasure.TrendGraph.PropertyList.versionMenuItemString);
    jMenuHelpAbout.addActionListener(new PleasureChannelControllerFrame_jMenuHelpAbout_ActionAdapter(this));
 
    DBSelectMenuItem.setText(agc.pleasure.TrendGraph.PropertyList.dataBaseSelectFileChooserTitle);
    DBSelectMenuItem.addActionListener(new PleasureChannelControllerFrame_DBSelectMenuItem_actionAdapter(this));
    SaveMenuItem.setEnabled(false);
    SaveMenuItem.setText(PropertyList.settingSaveMenuTitle);
    SaveMenuItem.addActionListener(new PleasureChannelControllerFrame_SaveMenuItem_actionAdapter(this));
    InfomationTextField.setEditable(false);
    informationPanel.setLayout(informationPanelLayout);
    exportMenuItem.setEnabled(false);
    exportMenuItem.setText(agc.pleasure.TrendGraph.PropertyList.commentListTableExportMenuTitle);
    exportMenuItem.addActionListener(new PleasureChannelControllerFrame_exportMenuItem_actionAdapter(this));
    importMenuItem.setEnabled(false);
    importMenuItem.setText(agc.pleasure.TrendGraph.PropertyList.commentListTableImportMenuTitle);
    importMenuItem.addActionListener(new PleasureChannelControllerFrame_importMenuItem_actionAdapter(this));
    SouthJPanel.setLayout(southPanelLayout);
    ButtonLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    ButtonLabel.setText(" ");
    editMenu.setText(PropertyList.editMenuString);
    tagremoveJMenuItem.setEnabled(false);
    tagremoveJMenuItem.setText(PropertyList.tagRemoveMenuString);
    tagremoveJMenuItem.addActionListener(new PleasureChannelControllerFrame_tagremoveJMenuItem_actionAdapter(this));
    jMenuFile.add(DBSelectMenuItem);
    jMenuFile.add(SaveMenuItem);
    jMenuFile.addSeparator();
    jMenuFile.add(exportMenuItem);
    jMenuFile.add(importMenuItem);
    jMenuFile.addSeparator();
    jMenuFile.add(jMenuFileExit);

    
    jMenuHelp.add(jMenuHelpAbout);
    mainMenuBar.add(jMenuFile);
    mainMenuBar.add(editMenu);
    mainMenuBar.add(jMenuHelp);
    contentPane.add(tableScrollPane,  BorderLayout.CENTER);
    contentPane.add(informationPanel, BorderLayout.NORTH);
    informationPanel.add(InfomationTextField, BorderLayout.CENTER);
    contentPane.add(SouthJPanel, BorderLayout.SOUTH);
    SouthJPanel.add(ButtonLabel, BorderLayout.CENTER);
    editMenu.add(tagremoveJMenuItem);
    setJMenuBar(mainMenuBar);
  }
  /** Start: the column names (PropertyList) are set before the frame is built. */
  public static void main(String[] args) {
    new PropertyList();
    new PleasureChannelControllerFrame().setVisible(true);
  }
  //File | Exit action performed
  public void jMenuFileExit_actionPerformed(ActionEvent e) {
    System.exit(0);
  }
  
  //Help | About action performed
  public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
    PleasureChannelControllerFrame_AboutBox dlg = new PleasureChannelControllerFrame_AboutBox(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    // Centers the dialog over the frame: frame 990x500 at (100,50) with a 300x200 dialog gives
    // x=(990-300)/2+100=445 and y=(500-200)/2+50=200.
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.pack();
    // The dialog is modal, so this call blocks until the dialog is closed.
    dlg.show();
  }
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Closing the window exits the program through the same handler as File | Exit; the event
      // argument is not used there.
      jMenuFileExit_actionPerformed(null);
    }
  }
  //テーブル上のレンジフィルタ設定が読込時と異なるタグの一覧を返す
  private String[] rangeFilterChangeTagList(){
	Vector vect =new Vector();
	vect.removeAllElements();
	
	boolean isCutOnTable,isIdentify=true;
	float   cutMinOnTable,cutMaxOnTable;

	for(int i=0;i<table.getRowCount();i++){
	isCutOnTable=((Boolean)table.getValueAt(i,6)).booleanValue();
	cutMinOnTable=Float.valueOf(table.getValueAt(i,7).toString()).floatValue();
	cutMaxOnTable=Float.valueOf(table.getValueAt(i,8).toString()).floatValue();
	
	// Reset for every row so one differing row does not mark the rows after it.
	isIdentify=true;
	if(!(rmmf.isDisplayCut[i]==isCutOnTable)){
		System.out.println(rmmf.isDisplayCut[i]+" "+isCutOnTable);
		isIdentify=false;
	}
	if(!(rmmf.getDisplayCutMin(rmmf.Tag[i])==cutMinOnTable)){
		System.out.println(rmmf.getDisplayCutMin(rmmf.Tag[i])+" "+cutMinOnTable);
		isIdentify=false;
	}
	if(!(rmmf.getDisplayCutMax(rmmf.Tag[i])==cutMaxOnTable)){
		System.out.println(rmmf.getDisplayCutMax(rmmf.Tag[i])+" "+cutMaxOnTable);
		isIdentify=false;
	}
	if(!isIdentify){
		System.out.println(rmmf.Tag[i]+PropertyList.rangeFilterSettedMessage);
		vect.addElement(rmmf.Tag[i]);
	}
	}
	// Copies the collected names into an array sized to the number found, which is empty when
	// nothing changed.
	String retTaglist[]=new String[vect.size()];
	for(int i=0;i<vect.size();i++){
		retTaglist[i]=vect.elementAt(i).toString();
	}
	return retTaglist;
  }
 
  /**
   * Nothing happens when no min/max file has been chosen. Steps run in a fixed order: check the
   * table, check gui.inf, back up the four files, write them, delete the backups, then handle
   * range-filter changes.
   */
  void SaveMenuItem_actionPerformed(ActionEvent e) {
   	//設定ファイル保存処理
   	if(dbselectdialog.getMinMaxFileName()!=null){
   		System.out.println(dbselectdialog.getMinMaxFileName());
   		//・未入力をチェック
		if(!checkTableData())return;
   	
		
		//gui.infファイルが存在するか？
		System.out.println("****************************"+rlf.GuiInfoFile);
		File guiinf=new File(rlf.GuiInfoFile);
		// Returns before any file has been renamed, so nothing needs restoring.
		if(!guiinf.exists()){
			JOptionPane.showMessageDialog(null,"Gui.inf file not exists.");
			return ;
		}
		
		rgf=new ReadGuiFile(rlf.RoutePath,rlf.GuiInfoFile);
   		File file=new File(dbselectdialog.getMinMaxFileName());
   		// Each backup is the file name with ".bak" added, for example tag.dat becomes tag.dat.bak.
   		File filer=new File(dbselectdialog.getMinMaxFileName()+".bak");
   		
   		System.out.println("tagkoumokuFile loaded");
   		File file1=new File(rgf.TagKoumokuFile);
   		File file1r=new File(rgf.TagKoumokuFile+".bak");

		File file2=new File(rlf.RoutePath,"dbinfo"+File.separator+"tag.dat");
   		File file2r=new File(rlf.RoutePath,"dbinfo"+File.separator+"tag.dat.bak");
   		File file3=new File(rlf.RoutePath,"dbinfo"+File.separator+"selecttag.dat");
   		File file3r=new File(rlf.RoutePath,"dbinfo"+File.separator+"selecttag.dat.bak");
   		try{
   		// A stale backup is deleted first, because File.renameTo can fail on some platforms when
   		// the target already exists.
   		if(filer.exists()){
   			filer.delete();
   		}
   		//fileをfilerに
   		if(!file.renameTo(filer)){
   			JOptionPane.showMessageDialog(this,PropertyList.editRestrictMessage+"\n"+file.getAbsolutePath(),"Error",JOptionPane.ERROR_MESSAGE);
   			return;
   		}
   		if(file1r.exists()){
   			file1r.delete();
   		}


		// When the GUI tag file is missing, one is generated from the backed-up min/max file so
		// the rename and load below have a file to work with. Its header is "1,," followed by one
		// group line of count and "ALL", then a "channel","tag" line per tag; three tags give five
		// lines.
		if(!file1.exists()){
			ReadMinMaxFile minMaxFile=new ReadMinMaxFile(filer.getAbsolutePath());
			WriteStringToFile writer=new WriteStringToFile();
			writer.OpenFile(file1.toString());

			writer.add("1,,");
			//全タグを一つのグループとしてセット
			writer.add(minMaxFile.Tag.length+",\""+GuiI18n.getString("ALL")+"\"");
			for(int i=0;i<minMaxFile.Tag.length;i++)	writer.add("\""+minMaxFile.Koumoku[i]+"\",\""+minMaxFile.Tag[i]+"\"");
			writer.close();writer=null;minMaxFile=null;
			}
   		//file1をfile1rに
   		if(!file1.renameTo(file1r)){
   			System.out.println("1_"+file1.getAbsolutePath());
   			System.out.println("2_"+file1r.getAbsolutePath());

   			filer.renameTo(file);//rollback
   			JOptionPane.showMessageDialog(this,PropertyList.editRestrictMessage+"\n"+file1.getAbsolutePath(),"Error",JOptionPane.ERROR_MESSAGE);
   			return;
   		}
   		
		System.out.println(file1.getAbsolutePath()+"------->"+file1r.getAbsolutePath()+"へrename成功" );

		if(file2r.exists()){
   			file2r.delete();
   		}
		// tag.dat and selecttag.dat are optional; they are backed up only when present, and the
		// cleanup below accepts a missing .bak for them.
		if(file2.exists()){
   			if(!file2.renameTo(file2r)){
   				filer.renameTo(file);//rollback
   				file1r.renameTo(file1);//rollback
   				JOptionPane.showMessageDialog(this,PropertyList.editRestrictMessage+"\n"+file2.getAbsolutePath(),"Error",JOptionPane.ERROR_MESSAGE);
   				return;
   			}
		}
		if(file3r.exists()){
   			file3r.delete();
   		}
		if(file3.exists()){
   			// Every file already moved is put back in turn before returning.
   			if(!file3.renameTo(file3r)){
   				filer.renameTo(file);//rollback
   				file1r.renameTo(file1);//rollback
   				file2r.renameTo(file2);//rollback
   				JOptionPane.showMessageDialog(this,PropertyList.editRestrictMessage+"\n"+file3.getAbsolutePath(),"Error",JOptionPane.ERROR_MESSAGE);
   				return;
   			}
		}
					
		//バックアップしたfile1rからGUIタグ設定を読み込む
		rgtf.load(file1r.getAbsolutePath());

				
		//保存処理
		tagMinMaxFileSave(dbselectdialog.getMinMaxFileName(),true);
   	// Turning a false result into an exception sends control to the catch block, which moves every
   	// backup back.
   	if(!GuiTagFileSave(rgf.TagKoumokuFile))throw new Exception(file1.getAbsolutePath());
		tagMinMaxFileSave(file2.getAbsolutePath(),false);
		selectTagFileSave(file3.getAbsolutePath(),false);
        //仕上げ処理　バックアップファイルを削除
        boolean retboolean;
        // Backups are deleted only after all four writes have finished; a failed delete reports
        // and returns before the range-filter check and the reload.
        retboolean=filer.delete();
        if(!retboolean) {
   			JOptionPane.showMessageDialog(this,PropertyList.cantDeleteMessage+"\n"+filer.getAbsolutePath(),"Error",JOptionPane.ERROR_MESSAGE);
   			return;		
        }
        retboolean=file1r.delete();
        if(!retboolean) {
   			JOptionPane.showMessageDialog(this,PropertyList.cantDeleteMessage+"\n"+file1r.getAbsolutePath(),"Error",JOptionPane.ERROR_MESSAGE);
   			return;		
        }
        retboolean=!file2r.exists()||file2r.delete();
        if(!retboolean) {
   			JOptionPane.showMessageDialog(this,PropertyList.cantDeleteMessage+"\n"+file2r.getAbsolutePath(),"Error",JOptionPane.ERROR_MESSAGE);
   			return;		
        }        
        retboolean=!file3r.exists()||file3r.delete();
        if(!retboolean) {
   			JOptionPane.showMessageDialog(this,PropertyList.cantDeleteMessage+"\n"+file3r.getAbsolutePath(),"Error",JOptionPane.ERROR_MESSAGE);
   			return;		
        }        


//              フィルタの設定が変更されたかの判定
					
   		String[] rangeChangeTaglist=rangeFilterChangeTagList();
   			       		
		File timeFile1=new File(rlf.RoutePath,"layerdata"+File.separator+"time.inf");
   		// The database update is offered only when time.inf exists under layerdata and at least
   		// one tag's range filter changed.
   		if(timeFile1.exists() && rangeChangeTaglist.length>0){
			String str;
			int retval;
			if (agc.pleasure.TrendGraph.PropertyList.WhatLanguageIsUsed==0){
				str =	"レンジフィルタ設定が変更されたタグが、\n"+rangeChangeTaglist.length+"個あります。\n過去のデータに、レンジフィルタを反映させるため、データベースを更新します。";
			}else{
				str =	"There is"+rangeChangeTaglist.length+" tag which range filter setting was changed.\nTo incorporate a range filter in the past data, the database is updated.";
			}

   	  		retval=JOptionPane.showConfirmDialog(this,str,"",JOptionPane.YES_NO_OPTION);
   			//メッセージを出す。
   			if(retval!=JOptionPane.YES_OPTION)return;//Noが入力されたなら、
   		EXPleasureDB edb =new EXPleasureDB(rlf.RoutePath);
				edb.setModalFrame(this);
				// Negative and positive infinity stand for "no cut". For a row with the flag on
				// and cut values 0 and 100, restructLayer receives 0.0 and 100.0; with the flag
				// off it receives the two infinities.
				float cutmin=Float.NEGATIVE_INFINITY,cutmax=Float.POSITIVE_INFINITY;
   			for(int i=0;i<rangeChangeTaglist.length;i++){		
				for(int ii=0;ii<table.getRowCount();ii++){		
					String tagOnTable=table.getValueAt(ii,1).toString();
					System.out.println(rangeChangeTaglist[i]+"--"+tagOnTable);
					// The first row whose tag matches supplies the values, and the search stops
					// there.
					if(rangeChangeTaglist[i].equals(tagOnTable)){
						boolean isCutOnTable=((Boolean)table.getValueAt(ii,6)).booleanValue();
							if(isCutOnTable){
							cutmin=Float.valueOf(table.getValueAt(ii,7).toString()).floatValue();
							cutmax=Float.valueOf(table.getValueAt(ii,8).toString()).floatValue();
							}else{
							cutmin=Float.NEGATIVE_INFINITY;
							cutmax=Float.POSITIVE_INFINITY;
							}
						System.out.println(ii+":"+isCutOnTable+":"+cutmin+":"+cutmax);
						break;
						}
					}
			System.out.println("DB reconstruct->"+rangeChangeTaglist[i]+"cutmin="+cutmin+" cutmax="+cutmax);
				edb.restructLayer(rangeChangeTaglist[i],cutmin,cutmax);		
   				}//for
			Toolkit.getDefaultToolkit().beep();
        	// The message reports the number of tags whose layers were rebuilt.
        	JOptionPane.showMessageDialog(this,	PropertyList.saveSettingMessage	+"\n"+rangeChangeTaglist.length+PropertyList.countDataUpdateMessage,"Message",JOptionPane.INFORMATION_MESSAGE);
   		}else{
   		//時系列データが存在しないか、変更されたタグがないならば、
   		Toolkit.getDefaultToolkit().beep();
       	JOptionPane.showMessageDialog(this,PropertyList.saveSettingMessage,"Message",JOptionPane.INFORMATION_MESSAGE);
   		}
   		// After the reload, the next save compares the table against the values just written.
   		rmmf.reload();
   		return ;   	
   		}catch(Exception ex){
   			// For each backup still present, the partly written file is deleted first so the
   			// rename back onto its name can succeed.
   			if(filer.exists()){
   				//file削除
   				file.delete();
   				filer.renameTo(file);
   			}

   			if(file1r.exists()){
   				//file削除
   				file1.delete();
   				file1r.renameTo(file1);
   			}

			if(file2r.exists()){
   				//file削除
   				file2.delete();
   				file2r.renameTo(file2);
   			}

			if(file3r.exists()){
   				//file削除
   				file3.delete();
   				file3r.renameTo(file3);
   			}

   			JOptionPane.showMessageDialog(this,PropertyList.errorAndCantSaveMessage+"\n"+ex.toString(),"Error",JOptionPane.ERROR_MESSAGE);
   			ex.printStackTrace();
   		}
   	}  
  }
  /**
   * Writes one tag name per line. A row is skipped only when ltf is loaded, lists the tag, and the
   * flag is false.
   */
  private void selectTagFileSave(String filename,boolean isManualTagSave){
	WriteStringToFile wstf=new WriteStringToFile();
	wstf.OpenFile(filename);		
	
	for (int i=0;i<table.getRowCount();i++){
		if(ltf==null || !ltf.isContain(table.getValueAt(i,1).toString())||isManualTagSave)//マニュアルタグsetettingから来たときは、
		wstf.add(table.getValueAt(i,1).toString());
	}
	
	wstf.close();
		
  
  
  }
  //
  //GUIタグファイルをテーブルのチャンネル名で書き直す
  //
  private boolean GuiTagFileSave(String filename){
		WriteStringToFile wstf=new WriteStringToFile();
		
		File file=new File(rgf.TagKoumokuFile);
		
		wstf.OpenFile(file.getAbsolutePath());
		wstf.add(rgtf.ListBoxtitle.length+",,");
		int row;
		for(int i=0;i<rgtf.ListBoxtitle.length;i++){
			wstf.add(rgtf.nTag[i]+",\""+rgtf.ListBoxtitle[i]+"\"");
			for(int j=0;j<rgtf.nTag[i];j++){
				row=getRowNumber(rgtf.Tag[i][j]);
				if(row==-1){
					Toolkit.getDefaultToolkit().beep();
			        JOptionPane.showMessageDialog(this,rgtf.Tagtitle[i][j]+PropertyList.notFoundMessage,"Error",JOptionPane.ERROR_MESSAGE);
			        wstf.close();
			        return false;
				}
				wstf.add("\""+table.getValueAt(row,2).toString()+"\",\""+rgtf.Tag[i][j]+"\"");
			}
		}
		wstf.close();	
		System.out.println("*********"+file.getAbsolutePath()+"に保存しました。*****************");
		return true;

  }
  /**
   * Linear search on column 1; with duplicate tags the first row wins, and -1 means no row
   * matched.
   */
  private int getRowNumber(String tag){
  	for(int i=0;i<table.getRowCount();i++){
		String str=table.getValueAt(i,1).toString();
		if(str.equals(tag))	return i;  	
  	}
  	return -1;
  }
 
  /**
   * Scratch fields shared by the check, the save and the export; each use overwrites them.
   */
  String checkString;
  Boolean checkBoolean;
  float checkFloat1;
  float checkFloat2;
  /**
   * Checks rows top to bottom and stops at the first problem, showing a message and returning
   * false. A blank tag or channel name also selects the cell through updateSlection. Each range is
   * parsed only when its flag is on, and min must be strictly below max, so 5 and 5 is rejected.
   */
  private boolean checkTableData(){
   	 for(int i=0;i<table.getRowCount();i++){
			checkString=(String)table.getValueAt(i,1);
			if(checkString.trim().equals("")){
				Toolkit.getDefaultToolkit().beep();
        		JOptionPane.showMessageDialog(this,PropertyList.tagnameEmptyMessage,"Error",JOptionPane.ERROR_MESSAGE);
        		table.updateSlection(i,1);
        		return false;
			}
			checkString=(String)table.getValueAt(i,2);
			if(checkString.trim().equals("")){
				Toolkit.getDefaultToolkit().beep();
        		JOptionPane.showMessageDialog(this,PropertyList.channelNameEmptyMessage,"Error",JOptionPane.ERROR_MESSAGE);
        		table.updateSlection(i,2);
        		return false;
			}
			try{
				checkBoolean=(Boolean)table.getValueAt(i,3);
			}catch(Exception ennumm){
				Toolkit.getDefaultToolkit().beep();
        		JOptionPane.showMessageDialog(this,PropertyList.cantTranslateBooleanMessage,"Error",JOptionPane.ERROR_MESSAGE);
        		table.updateSlection(i,3);
        		return false;
			}
			if(checkBoolean.booleanValue()){
				//valueのMin,Maxがfloat型で解釈できるか
				try{
					checkFloat1=Float.valueOf((String)table.getValueAt(i,4)).floatValue();
				}catch(NumberFormatException ennum){
					Toolkit.getDefaultToolkit().beep();
        			JOptionPane.showMessageDialog(this,ennum.toString(),"Error",JOptionPane.ERROR_MESSAGE);
        			return false;
				}
				try{
					checkFloat2=Float.valueOf((String)table.getValueAt(i,5)).floatValue();
				}catch(NumberFormatException ennum){
					Toolkit.getDefaultToolkit().beep();
        			JOptionPane.showMessageDialog(this,ennum.toString(),"Error",JOptionPane.ERROR_MESSAGE);
        			return false;
				}
				if(checkFloat1>=checkFloat2){
					Toolkit.getDefaultToolkit().beep();
        			JOptionPane.showMessageDialog(this,PropertyList.minmaxErrorMessage1,"Error",JOptionPane.ERROR_MESSAGE);
        			return false;				
				}				
			}
			try{			
				// A cut flag that is not a Boolean lands in the outer catch and gives the same
				// message as the fixed-range flag.
				checkBoolean=(Boolean)table.getValueAt(i,6);
				if(checkBoolean.booleanValue()){
					//valueのMin,Maxがfloat型で解釈できるか
					try{
						checkFloat1=Float.valueOf((String)table.getValueAt(i,7)).floatValue();
					}catch(NumberFormatException ennum){
						Toolkit.getDefaultToolkit().beep();
	        			JOptionPane.showMessageDialog(this,ennum.toString(),"Error",JOptionPane.ERROR_MESSAGE);
	        			return false;
					}
					try{
						checkFloat2=Float.valueOf((String)table.getValueAt(i,8)).floatValue();
					}catch(NumberFormatException ennum){
						Toolkit.getDefaultToolkit().beep();
	        			JOptionPane.showMessageDialog(this,ennum.toString(),"Error",JOptionPane.ERROR_MESSAGE);
	        			return false;
					}
					if(checkFloat1>=checkFloat2){
						Toolkit.getDefaultToolkit().beep();
	        			JOptionPane.showMessageDialog(this,PropertyList.minmaxErrorMessage2,"Error",JOptionPane.ERROR_MESSAGE);
	        			return false;				
					}				
				}
			}catch(Exception ennumm){
				Toolkit.getDefaultToolkit().beep();
        		JOptionPane.showMessageDialog(this,PropertyList.cantTranslateBooleanMessage,"Error",JOptionPane.ERROR_MESSAGE);
        		return false;
			}
		 }
		 return true;
    }
  /**
   * The readers are taken from the dialog before addDataToTable runs, because it reads
   * rlf.RoutePath. The tag-removal handler also calls this to reload everything.
   */
  private void setDB(){
	if(table.getRowCount()!=0)table.clearTable();
  		dbselectdialog.setLocationFileName(PropertyList.selectedLocationFileName);
  		rmmf=dbselectdialog.getReadMinMaxFile();
  		rpf=dbselectdialog.getReadPropertyFile();
  		rlf=dbselectdialog.getReadLocationFile();
  		addDataToTable(dbselectdialog.getReadMinMaxFile());
  		//各メニューボタンを有効にする
	    SaveMenuItem.setEnabled(true);
	    exportMenuItem.setEnabled(true);            			
        importMenuItem.setEnabled(true);
  		ButtonLabel.setText(dbselectdialog.getReadLocationFile().LocationName);
  		tagremoveJMenuItem.setEnabled(true);
}
  void DBSelectMenuItem_actionPerformed(ActionEvent e) {
    boolean retval=dbselectdialog.openDialog(this,agc.pleasure.TrendGraph.PropertyList.locationDirectoryName);    
 	// The table is emptied whether or not the selection succeeded.
 	if(table.getRowCount()!=0)table.clearTable();
	if(retval==true){
  		setDB();
    }
  	else{
   		JOptionPane.showMessageDialog(this,"DB setting loading error.","Error",JOptionPane.ERROR_MESSAGE);
		//各メニューボタンを無効にする
		
       	SaveMenuItem.setEnabled(false);
       	exportMenuItem.setEnabled(false);            			
    	importMenuItem.setEnabled(false);
    	tagremoveJMenuItem.setEnabled(false);
    	rmmf=null;
  		rpf=null;
  		rlf=null;
  		ButtonLabel.setText("");
	}
  }
  /**
   * The first line is the count of the rows written. When the tags of ManualTag.dat are left
   * out, the count drops by their rows: 12 rows with 2 manual tags give "10". Each row is
   * "tag","channel",min,max,cutmin,cutmax. A pair whose flag is off is written as two empty
   * fields, for example "T1","Flow",0,100,,,
   */
  private  void tagMinMaxFileSave(String filename,boolean isManualTagSave){
  	System.out.println("*********************tagMinMaxFileSave  "+filename);
	WriteStringToFile wstf=new WriteStringToFile();
	wstf.OpenFile(filename);		
	
	//count of tag: the rows written below
	int count=0;
	// The count uses the same test as the writing loop below, so the first line always matches the
	// number of rows written.
	for (int i=0;i<table.getRowCount();i++)	if(ltf==null || !ltf.isContain((String)table.getValueAt(i,1))||isManualTagSave)count++;
	wstf.add(""+count);
		
	String str;
	for (int i=0;i<table.getRowCount();i++){
		if(ltf==null || !ltf.isContain((String)table.getValueAt(i,1))||isManualTagSave){//マニュアルタグ以外を加える。
		str = "\""+(String)table.getValueAt(i,1)+"\",\""+(String)table.getValueAt(i,2)+"\",";
		checkBoolean=(Boolean)table.getValueAt(i,3);
		// Cell text is written unchanged, so the values already checked by checkTableData go to
		// the file as typed.
		if(checkBoolean.booleanValue())	str+=(String)table.getValueAt(i,4)+","+(String)table.getValueAt(i,5)+",";
		else	str+=",,";
		checkBoolean=(Boolean)table.getValueAt(i,6);
		System.out.println(i+":checkBoolean="+checkBoolean);
		if(checkBoolean.booleanValue())	str+=(String)table.getValueAt(i,7)+","+(String)table.getValueAt(i,8)+",";
		else	str+=",,";
		System.out.println(str);
		wstf.add(str);		
	}
	}
	wstf.close();
  }
  /**
   * Set only when the tag counts of the min/max file and tag.dat differ and ManualTag.dat exists;
   * null means no row is left out when writing.
   */
  LoadManualTagFile ltf=null;
  String str;
  	

  /**
   * Equal tag counts in the min/max file and tag.dat leave ltf null. Otherwise ManualTag.dat is
   * loaded, and its names go to manualInputTag when the counts add up: 12 tags, 10 in tag.dat and
   * 2 manual tags match. ltf is kept even when the sum differs. An error reading these files
   * returns before any row is added.
   */
  public void addDataToTable(ReadMinMaxFile rmmf){
   if (rmmf==null){
   JOptionPane.showMessageDialog(null,"Null PointerException in PleasureChannelControllerFrame.addDataToTable");
   return;
   }else System.out.println("test");
   ltf=null;
   manualInputTag=null;//初期化
   System.out.println(rlf);
   try
   {
   //ファイルが存在するならば
   //tag.datより数が多いか判定
   
   
   String filename=rlf.RoutePath+File.separator+"dbinfo"+File.separator+"tag.dat";
   System.out.println(filename);
   ReadMinMaxFile	rdbtag	=new ReadMinMaxFile(filename);
   	if(rmmf.Tag.length==rdbtag.Tag.length)
   	{//非メイン
   		System.out.println("Tag number of tagminmaxfile = That of tag.dat");
   	}
   	else{//メイン マニュアルタグファイルの参照位置		
		File manufile=new File(rlf.RoutePath+File.separator+"dbinfo"+File.separator+"ManualTag.dat");
		if(manufile.exists()){
   			ltf =new LoadManualTagFile(manufile);
   			int goukei=rdbtag.Tag.length+ltf.getSize();
   			if(rmmf.Tag.length==goukei){
				System.out.println("Tag number of tagminmaxfile = That of tag.dat + ManualTag.dat");
				manualInputTag =ltf.getTagName();
				System.out.println("Manual tag exist. "+manualInputTag.length);
			}
		}
   	}
   	}catch(Exception e){JOptionPane.showMessageDialog(null,e,"Error",JOptionPane.ERROR_MESSAGE);e.printStackTrace();return;}
   // One array is reused for every row; column 0 gets the 1-based row number and the flags are
   // stored as Boolean so later casts to Boolean work.
   Object[] str=new Object[9];
   for(int i=0;i<rmmf.Tag.length;i++){
    str[0]=""+(i+1);
    str[1]=rmmf.Tag[i];
    str[2]=rmmf.Koumoku[i];
    str[4]=""+rmmf.Min[i];
    str[5]=""+rmmf.Max[i];
    if(rmmf.isFixMinMaxRange[i]){
     str[3]=new Boolean(true);
    }
    else  str[3]=new Boolean(false);
    str[7]=""+rmmf.dispCutMin[i];
    str[8]=""+rmmf.dispCutMax[i];
    if(rmmf.isDisplayCut[i]){
     str[6]=new Boolean(true);
    }
    else  str[6]=new Boolean(false);
    table.addData(str);
    for(int ii=0;ii<str.length;ii++)
     System.out.print(str[ii]+",");

    System.out.println();
    }
   validate();
   invalidate();

   // Reports the number of tags loaded.
   InfomationTextField.setText(rmmf.Tag.length+PropertyList.countTagExistMessage);

  }
  /**
   * Needs a database loaded and at least one row. Each row mirrors the min/max file format led by
   * the row number, so a row with the fixed range off and cut 0 to 10 becomes
   * 1,"T1","Flow",,,0,10,
   */
  void exportMenuItem_actionPerformed(ActionEvent e) {
  if (rmmf==null||rpf==null||table.getRowCount()==0){
  JOptionPane.showMessageDialog(this,PropertyList.databaseNotSelectMessage,"Error",JOptionPane.ERROR_MESSAGE);
  return;
  }
    JFileChooser fc=new JFileChooser();
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    if(fc.showSaveDialog(this)!=JFileChooser.APPROVE_OPTION)return;
    if(fc.getSelectedFile()==null)return;
    //add ".csv"
    String filename=fc.getSelectedFile().getAbsolutePath();
    // The test ignores case, so "data.CSV" is kept as it is and "data" becomes "data.csv".
    if(!filename.toLowerCase().endsWith(".csv")){
     filename+=".csv";
    }
    //overwrite check
    File file=new File(filename);
    if(file.exists()){
     int ret=JOptionPane.showConfirmDialog(this,file.getAbsolutePath()+"\n"+PropertyList.existAndIsOverWriteMessage,"Confirm",JOptionPane.YES_NO_OPTION);
     System.out.println("--"+ret);
     // Anything other than Yes, including closing the dialog, cancels the export.
     if(ret!=JOptionPane.YES_OPTION)    return;//no selected
    }
    WriteStringToFile wstf=new WriteStringToFile();
    try{
     wstf.OpenFile(filename);
     //column name
     String str="";
     for(int i=0;i<PropertyList.columnNames.length;i++){
     	// Header columns 3 and 6 are left out because the flags are not written; an off flag shows
     	// as two empty fields in the rows.
     	if(i!=3 && i!=6)	str+=PropertyList.columnNames[i]+",";
     }
     wstf.add(str);
     //bodies
     str="";
     for(int i=0;i<table.getRowCount();i++){
      str=(i+1)+",\"";
      str=str+(String)table.getValueAt(i,1)+"\",\"";
      str=str+(String)table.getValueAt(i,2)+"\",";
      checkBoolean=(Boolean)table.getValueAt(i,3);
      if(checkBoolean.booleanValue()){
       str=str+(String)table.getValueAt(i,4)+","+(String)table.getValueAt(i,5)+",";
      }
      else{
       str=str+",,";
      }
      checkBoolean=(Boolean)table.getValueAt(i,6);
      if(checkBoolean.booleanValue()){
       str=str+(String)table.getValueAt(i,7)+","+(String)table.getValueAt(i,8)+",";
      }
      else{
       str=str+",,";
      }
      wstf.add(str);
     }

     wstf.close();
     JOptionPane.showMessageDialog(this,filename+"\n"+PropertyList.toExportedMessage,"Message",JOptionPane.INFORMATION_MESSAGE);
    }catch(Exception ex){
     // The message shows the chosen path without any ".csv" that was added.
     JOptionPane.showMessageDialog(this,PropertyList.cantExportedMessage+"\n"+fc.getSelectedFile().getAbsolutePath()+"\n"+ex.toString(),"Error",JOptionPane.ERROR_MESSAGE);
    }
  }
  void importMenuItem_actionPerformed(ActionEvent e) {
    //1.select import CSV file.
    JFileChooser fc=new JFileChooser();
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    if(fc.showOpenDialog(this)!=JFileChooser.APPROVE_OPTION)return;
    if(fc.getSelectedFile()==null)return;
    importExecute(fc.getSelectedFile());
  }
  LoadImportCSVFile loadimport=new LoadImportCSVFile();
  JMenu editMenu = new JMenu();
  JMenuItem jMenuItem1 = new JMenuItem();
  JMenuItem tagremoveJMenuItem = new JMenuItem();

  /**
   * The import must have as many tags as the table, with the same names in the same order; on any
   * mismatch it returns before a single cell is changed. Merged values are stored as Strings and
   * Booleans, the same cell types addDataToTable uses, so the later casts to String and Boolean
   * find the types they expect.
   */
  private void importExecute(File file){
    //1.IMPORT
    try {
      if(!loadimport.load(file)){
        JOptionPane.showMessageDialog(null,PropertyList.formatErrorString,"",JOptionPane.ERROR_MESSAGE);
        return;
      }
      {//check the number of tags
      int size=loadimport.getSize();
      if(table.getRowCount()!=size){
        JOptionPane.showMessageDialog(null,PropertyList.tagCountNotEqualMessage+"\n"+PropertyList.tableString+":"+table.getRowCount()+ "\n"+PropertyList.importFileString+":"+size,"",JOptionPane.ERROR_MESSAGE);
        return;
      }
      }
      {//same order and same tag name
      for(int i=0;i<table.getRowCount();i++){
        // Uses the shared str field as scratch for the tag name of each row.
        str=table.getValueAt(i,1).toString();
        if(!str.equals(loadimport.getTagName()[i])){
          JOptionPane.showMessageDialog(null,PropertyList.tagNameNotEqualMessage+"\n"+PropertyList.tableString+":"+str+ "\n"+PropertyList.importFileString+":"+loadimport.getTagName()[i],"",JOptionPane.ERROR_MESSAGE);
          return;
        }
      }
      }

      //merge
      for(int i=0;i<table.getRowCount();i++){
        table.setValueAt(loadimport.getTagName()[i],i,1);
        table.setValueAt(loadimport.getChannelName()[i],i,2);
        table.setValueAt(new Boolean(loadimport.isYaxisFix()[i]),i,3);
        table.setValueAt(""+loadimport.getYaxFixMin()[i],i,4);
        table.setValueAt(""+loadimport.getYaxFixMax()[i],i,5);
        table.setValueAt(new Boolean(loadimport.isDispCut()[i]),i,6);
        table.setValueAt(""+loadimport.getYaxCutMin()[i],i,7);
        table.setValueAt(""+loadimport.getYaxCutMax()[i],i,8);
      }
    } catch (Exception e) {
      JOptionPane.showMessageDialog(null,e,"",JOptionPane.ERROR_MESSAGE);
      return;
    }
  }
  void tagremoveJMenuItem_actionPerformed(ActionEvent e) {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = trcd.getSize();
    if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
    // Centers the dialog, clamped to the screen; a 400x300 dialog on a 1920x1080 screen is placed
    // at (760,390).
    trcd.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    //1.Get selected rows---------------
    System.out.println("タグ削除");
    int[] sel=table.getSelectedRows();
    if(sel.length==0){
      JOptionPane.showMessageDialog(this,PropertyList.tagNotSelectedErrorMessage,"",JOptionPane.ERROR_MESSAGE);
      return;
    }
    // Emptied first so rows chosen in an earlier removal are not carried over.
    tagRemoveVector.removeAllElements();
    System.out.println("選択行数="+sel.length);
    //2.add tag name of selected rows
    for(int i=0;i<sel.length;i++){
      tagRemoveVector.addElement(table.getValueAt(sel[i],1));
      System.out.println(sel[i]+":"+table.getValueAt(sel[i],1));
    }
    //3.display selected table
    trcd.setSelectedNumberMessage(sel.length+PropertyList.selectedNumberMessage);
    trcd.setSelectedTagData(tagRemoveVector);
    trcd.setModal(true);
    trcd.setVisible(true);
    // A cancel in the list dialog ends the removal before the second confirmation.
    if(trcd.isCanceledState())return;

    int ret=JOptionPane.showConfirmDialog(this,PropertyList.reconfirmMessage,"",JOptionPane.YES_NO_OPTION);
    // Anything other than JOptionPane.YES_OPTION, including closing the dialog, cancels.
    if(ret!=JOptionPane.YES_OPTION)return;
    RemoveTagMain remove=new RemoveTagMain();
    remove.setNomsg(false);
    boolean retval;
    // Tag names keep the order in which the rows were selected.
    String tags[] =new String[sel.length];
    for(int i=0;i<tags.length;i++)	tags[i]=tagRemoveVector.elementAt(i).toString();
    retval=remove.start(PropertyList.selectedLocationFileName,tags);
    //ロケーションファイル変更を反映する。
    if(retval)	setDB();
  }
}
