/*
 * Builds a Swing window that writes CSV-style data into a database described by a .plsloc file,
 * taking either one chosen file or every .dat file in a chosen folder. Two radio buttons pick the
 * mode, and each handler that changes the mode also enables the matching text field and browse
 * button and disables the other pair. Paths reach the text fields by typing, by browse dialogs or
 * by drag and drop. The start button validates the paths, refuses a database that is not local,
 * asks the format dialogs for the CSV layout, then hands the settings and paths to one
 * ReadCsvAndWriteDB object that is built once and reused on every run.
 */
package agc.tool.csvToDB;

import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;

/**
 * Frame that owns the format dialogs, the reader-writer and every widget; all work after
 * construction runs from Swing event handlers.
 */
public class csvToDB extends JFrame{

    FormatSelectDialog fsd;//csvファイルのフォーマットを選択するための
    MsecFormatSelectDialog mfsd;
    /**
     * Created once in initComponents, so format, thinning and msec settings stay on it from one
     * start click to the next unless overwritten.
     */
    ReadCsvAndWriteDB readandwrite;
    /**
     * Reused twice: first for the raw names returned by the folder listing, later for the full
     * paths passed to the array overload of start.
     */
    String [] filelist;
    /**
     * Holds full paths of the .dat files in the chosen folder; it is a field, so it is cleared
     * before each folder scan.
     */
    Vector filelistvect = new Vector();

    Font  defaultFont = new Font( "SansSerif", Font.PLAIN, 12 );
    
	/**
	 * The look and feel is set before initComponents; widgets created afterwards take their UI
	 * from UIManager.
	 */
	public csvToDB (){
		super();
		setTitle ( "PLEASURE Database書き込みツール(CSV->DB)" );
		setLookAndFeel (3);
		initComponents();
		// setSelected does not fire an ActionEvent, so the enabled states that
		// fileRadioButtonActionPerformed would set are repeated here by hand.
		fileRadioButton.setSelected(true);
		csvfileTextField.setEnabled(true);
		csvfileTextField.setToolTipText("ここにCSVファイルをドラッグアンドドロップできます。");
		csvFileButton.setEnabled(true);
		csvfolderTextField.setEnabled(false);
		csvfolderTextField.setToolTipText("ここにCSVファイルを含むフォルダーをドラッグアンドドロップできます。");
		csvFolderButton.setEnabled(false);
		// Any failure while installing the drop targets is swallowed, leaving the window usable
		// through typing and the browse buttons.
		try{
		    makeDropTargetToCsvFileTextField();
		    makeDropTargetToCsvFolderTextField();
		}catch(Exception e){}
	}
	
	/**
	 * Lets a single file be dropped onto the CSV file field, switching to file mode first if the
	 * user agrees.
	 */
	private void makeDropTargetToCsvFileTextField() throws Exception{
	    
	    DropTarget target = new DropTarget();
		target.addDropTargetListener(new DropTargetListener() {
			// the drop method is called when the protocol is finished
			public void drop(DropTargetDropEvent dtde){
				// the drop action needs to be accepted to get the files from
				// Windows Explorer
				dtde.acceptDrop(dtde.getDropAction());
				try {
					// get the transferable from the carrier
					Transferable trans = dtde.getTransferable();
					
					// get the flavor list supported by the transferable
					DataFlavor[] flavors = trans.getTransferDataFlavors();
					// The mode is checked before the dropped data is read; only an explicit No
					// aborts, while closing the confirm dialog returns CLOSED_OPTION and falls
					// through to switch modes. The return still runs the finally block, so the
					// drop is always reported as complete.
					if(!fileRadioButton.isSelected()){
		    		    int retval=JOptionPane.showConfirmDialog(null,"「指定ファイルを変換」が選択されていません。選択しますか?","確認",JOptionPane.YES_NO_OPTION);
		    		    if(retval==JOptionPane.NO_OPTION){
		    		        return;
		    		    }	
		    		    // The mode is switched by hand because setSelected fires no ActionEvent,
		    		    // so the radio button handler does not run.
		    		    fileRadioButton.setSelected(true);
		    		    csvfileTextField.setEnabled(true);
		    		    csvfolderTextField.setEnabled(false);
		    		    csvFileButton.setEnabled(true);
		    		    csvFolderButton.setEnabled(false);
		    		}	
					// Every flavor is scanned, but only the Java file-list flavor is used; a drop
					// offering no file list changes nothing.
					for (int i = 0; i < flavors.length; i++) {
						// check for java file list
						if (flavors[i].isFlavorJavaFileListType()) {
							// only dropped files are handled
							List list = (List)trans.getTransferData(flavors[i]);
							// Exactly one dropped file is copied into the field as an absolute
							// path; a folder is refused with a message and the field keeps its old
							// text.
							if(list.size()==1){
							    File file = (File)list.get(0);
								if (file.isDirectory()) {
								    JOptionPane.showMessageDialog(null, "フォルダーはDropできません。","Error",JOptionPane.ERROR_MESSAGE);
								    return;
								}
							    csvfileTextField.setText(file.getAbsolutePath());
							}else{
							    // With two or more items a message is shown, then the first item
							    // gets the same folder check and, if it is a file, fills the
							    // field.
							    JOptionPane.showMessageDialog(null, "2つ以上のアイテムがドロップされました。","Error",JOptionPane.ERROR_MESSAGE);
						        File file = (File)list.get(0);
						        if (file.isDirectory()) {
								    JOptionPane.showMessageDialog(null, "フォルダーはDropできません。","Error",JOptionPane.ERROR_MESSAGE);
								    return;
								}
						        csvfileTextField.setText(file.getAbsolutePath());														
							}
						}
					}
				} catch (IOException ioe) {
					ioe.printStackTrace();
				} catch (UnsupportedFlavorException ufe) {
					ufe.printStackTrace();
				} finally {
					// inform the drag source that the drag action has finished
					// if this method is not called it looks like the drag was refused. 
					dtde.dropComplete(true);
				}
			}
			
			// must implement this method but it is not used
			public void dragEnter(DropTargetDragEvent dtde) {}

			// must implement this method but it is not used
			public void dragOver(DropTargetDragEvent dtde) {}

			// must implement this method but it is not used
			public void dropActionChanged(DropTargetDragEvent dtde) {}

			// must implement this method but it is not used
			public void dragExit(DropTargetEvent dte) {}

		});
	    
		// Attaching the target to the field routes drops on it to the listener above.
		csvfileTextField.setDropTarget( target );
	}
	
	/**
	 * Mirror of the file drop target with the test reversed: only a directory is accepted, and the
	 * folder mode is selected on agreement.
	 */
	private void makeDropTargetToCsvFolderTextField() throws Exception{
	    
	    DropTarget target = new DropTarget();
		target.addDropTargetListener(new DropTargetListener() {
			// the drop method is called when the protocol is finished
			public void drop(DropTargetDropEvent dtde){
				// the drop action needs to be accepted to get the files from
				// Windows Explorer
				dtde.acceptDrop(dtde.getDropAction());
				try {
					// get the transferable from the carrier
					Transferable trans = dtde.getTransferable();
					
					// get the flavor list supported by the transferable
					DataFlavor[] flavors = trans.getTransferDataFlavors();
					// As in the file target, only No stops the drop; any other answer selects
					// folder mode and enables the folder controls.
					if(!folderRadioButton.isSelected()){
		    		    int retval=JOptionPane.showConfirmDialog(null,"「フォルダー内のファイルを変換」が選択されていません。選択しますか?","確認",JOptionPane.YES_NO_OPTION);
		    		    if(retval==JOptionPane.NO_OPTION){
		    		        return;
		    		    }
		    		    folderRadioButton.setSelected(true);
		    		    csvfileTextField.setEnabled(false);
		    		    csvfolderTextField.setEnabled(true);
		    		    csvFileButton.setEnabled(false);
		    		    csvFolderButton.setEnabled(true);
					}
					
					for (int i = 0; i < flavors.length; i++) {
						// check for java file list
						if (flavors[i].isFlavorJavaFileListType()) {
							// only dropped files are handled
							List list = (List)trans.getTransferData(flavors[i]);
							// One dropped directory fills the folder field; a plain file is
							// refused and the field keeps its old text.
							if(list.size()==1){
							    File file = (File)list.get(0);
								if (!file.isDirectory()) {
								    JOptionPane.showMessageDialog(null, "ファイルはDropできません。","Error",JOptionPane.ERROR_MESSAGE);
								    return;
								}
							    csvfolderTextField.setText(file.getAbsolutePath());
							}else{
							    JOptionPane.showMessageDialog(null, "2つ以上のアイテムがドロップされました。","Error",JOptionPane.ERROR_MESSAGE);
						        File file = (File)list.get(0);
						        if (!file.isDirectory()) {
								    JOptionPane.showMessageDialog(null, "ファイルはDropできません。","Error",JOptionPane.ERROR_MESSAGE);
								    return;
								}
						        csvfolderTextField.setText(file.getAbsolutePath());														
							}
						}
					}
				} catch (IOException ioe) {
					ioe.printStackTrace();
				} catch (UnsupportedFlavorException ufe) {
					ufe.printStackTrace();
				} finally {
					// inform the drag source that the drag action has finished
					// if this method is not called it looks like the drag was refused. 
					dtde.dropComplete(true);
				}
			}
			
			// must implement this method but it is not used
			public void dragEnter(DropTargetDragEvent dtde) {}

			// must implement this method but it is not used
			public void dragOver(DropTargetDragEvent dtde) {}

			// must implement this method but it is not used
			public void dropActionChanged(DropTargetDragEvent dtde) {}

			// must implement this method but it is not used
			public void dragExit(DropTargetEvent dte) {}

		});
	    
		csvfolderTextField.setDropTarget( target );
	}

    /**
     * Builds every widget with absolute positions; the dialogs and the reader-writer are created
     * here once and kept for the life of the frame.
     */
    private void initComponents() {
        readandwrite = new ReadCsvAndWriteDB();
        // Both format dialogs get this frame as owner and are shown later by
        // startButtonActionPerformed.
        fsd = new FormatSelectDialog(this,true);
        mfsd = new MsecFormatSelectDialog(this,true);
        csvSourceButtonGroup = new ButtonGroup();
        startButton = new JButton();
        exitButton = new JButton();
        databasePanel = new JPanel();
        plslocFileNameTextField = new JTextField();
        plslocRefButton = new JButton();
        csvFilePanel = new JPanel();
        fileRadioButton = new JRadioButton();
        csvfileTextField = new JTextField();
        folderRadioButton = new JRadioButton();
        csvfolderTextField = new JTextField();
        csvFileButton = new JButton();
        csvFolderButton = new JButton();
        mainMenuBar = new JMenuBar();
        fileMenu = new JMenu();
        exitMenuItem = new JMenuItem();

        // With a null layout each component keeps the bounds given after it is added, so moving
        // one means editing its numbers.
        getContentPane().setLayout(null);

        setResizable(false);
        // Closing the window goes through exitForm, which exits without asking.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        startButton.setFont(defaultFont);
        startButton.setText("書き込み開始");
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        getContentPane().add(startButton);
        startButton.setBounds(180, 300, 130, 27);

        exitButton.setFont(defaultFont);
        exitButton.setText("終了");
        exitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        getContentPane().add(exitButton);
        exitButton.setBounds(370, 300, 120, 27);

        databasePanel.setLayout(null);

        // The border is wrapped in a second TitledBorder built from it, and the panel uses that
        // outer border.
        TitledBorder databaseBorder = new TitledBorder("書き込み先データベース指定(*.plsloc)");
        databaseBorder.setTitleFont(defaultFont);
        databasePanel.setBorder(new TitledBorder(databaseBorder));
        databasePanel.add(plslocFileNameTextField);
        plslocFileNameTextField.setBounds(70, 40, 330, 21);

        plslocRefButton.setFont(defaultFont);
        plslocRefButton.setText("参照");
        plslocRefButton.setMargin(new Insets(0, 0, 0, 0));
        plslocRefButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                plslocRefButtonActionPerformed(evt);
            }
        });

        databasePanel.add(plslocRefButton);
        plslocRefButton.setBounds(410, 40, 60, 20);

        getContentPane().add(databasePanel);
        databasePanel.setBounds(50, 40, 540, 90);

        csvFilePanel.setLayout(null);

        TitledBorder csvFileBorder = new TitledBorder("データCSVファイル名(フォルダ名)");
        csvFileBorder.setTitleFont(defaultFont);
        csvFilePanel.setBorder(new TitledBorder(csvFileBorder));
        fileRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        fileRadioButton.setText("指定ファイルを変換");
        // Grouping the two radio buttons keeps at most one selected, so the start handler can
        // treat anything other than file mode as folder mode.
        csvSourceButtonGroup.add(fileRadioButton);
        fileRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fileRadioButtonActionPerformed(evt);
            }
        });

        csvFilePanel.add(fileRadioButton);
        fileRadioButton.setBounds(30, 40, 180, 20);

        csvFilePanel.add(csvfileTextField);
        csvfileTextField.setBounds(240, 40, 220, 21);

        folderRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        folderRadioButton.setText("フォルダ内のすべてのファイルを変換");
        csvSourceButtonGroup.add(folderRadioButton);
        folderRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                folderRadioButtonActionPerformed(evt);
            }
        });

        csvFilePanel.add(folderRadioButton);
        folderRadioButton.setBounds(30, 80, 200, 23);

        csvFilePanel.add(csvfolderTextField);
        csvfolderTextField.setBounds(240, 80, 220, 21);

        csvFileButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        csvFileButton.setText("参照");
        csvFileButton.setMargin(new Insets(0, 0, 0, 0));
        csvFileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                csvFileButtonActionPerformed(evt);
            }
        });

        csvFilePanel.add(csvFileButton);
        csvFileButton.setBounds(470, 40, 60, 20);

        csvFolderButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        csvFolderButton.setText("参照");
        csvFolderButton.setMargin(new Insets(0, 0, 0, 0));
        csvFolderButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                csvFolderButtonActionPerformed(evt);
            }
        });

        csvFilePanel.add(csvFolderButton);
        csvFolderButton.setBounds(470, 80, 60, 20);

        getContentPane().add(csvFilePanel);
        csvFilePanel.setBounds(50, 160, 540, 120);

        fileMenu.setText("ファイル");
        exitMenuItem.setText("終了");
        exitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(exitMenuItem);

        mainMenuBar.add(fileMenu);

        setJMenuBar(mainMenuBar);

        // pack is followed by a fixed size, so the final frame size comes from the constants below
        // rather than from the components.
        pack();

		 // Centres the 669 by 404 frame; on a 1920 by 1080 screen it sits at (1920-669)/2 = 625
		 // and (1080-404)/2 = 338.
		 Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		 setSize(new Dimension(669, 404));
		 setLocation(
		  (screenSize.width - 669) / 2,
		  (screenSize.height-404) / 2);
    }

    /**
     * Folder mode: only the folder field and its browse button stay usable, so typed file paths
     * are kept but ignored.
     */
    private void folderRadioButtonActionPerformed(ActionEvent evt) {
        csvfileTextField.setEnabled(false);
	    csvfolderTextField.setEnabled(true);
	    csvFileButton.setEnabled(false);
	    csvFolderButton.setEnabled(true);
    }

    private void exitMenuItemActionPerformed(ActionEvent evt) {
        // Only YES_OPTION exits; No or closing the dialog leaves the application running.
        Toolkit.getDefaultToolkit().beep();
        int ret=JOptionPane.showConfirmDialog(null,"終了しますか?","",JOptionPane.YES_NO_OPTION);
        System.out.println(ret);
        // This exit uses status 1, while closing the window uses 0.
        if(ret==JOptionPane.YES_OPTION)System.exit(1);	
    }

    private void exitButtonActionPerformed(ActionEvent evt) {
        Toolkit.getDefaultToolkit().beep();
        int ret=JOptionPane.showConfirmDialog(null,"終了しますか?","",JOptionPane.YES_NO_OPTION);
        System.out.println(ret);
        // This exit uses status 1, while closing the window uses 0.
        if(ret==JOptionPane.YES_OPTION)System.exit(1);	
    }
    /**
     * Database path read from the field by the start handler and again by PreviewCheck.
     */
    String plslocfile="";
    private JTextField csvfolderTextField;
    private JTextField csvfileTextField;
    private JButton plslocRefButton;
    private JButton csvFileButton;
    private JTextField plslocFileNameTextField;
    private JRadioButton folderRadioButton;
    private JRadioButton fileRadioButton;
    private JButton startButton;
    private JMenuItem exitMenuItem;
    private ButtonGroup csvSourceButtonGroup;
    private JPanel csvFilePanel;
    private JPanel databasePanel;
    private JButton exitButton;
    private JMenu fileMenu;
    private JMenuBar mainMenuBar;
    private JButton csvFolderButton;

    /**
     * Runs one write job. The order matters: the database path is checked, then the source path,
     * then the database is required to be local, and only then are the format dialogs shown and
     * the writer started. Each failed check beeps or shows an error and returns without touching
     * the writer.
     */
    private void startButtonActionPerformed(ActionEvent evt) {
        plslocfile=plslocFileNameTextField.getText();
	    if(plslocfile.equals("")){
	    	Toolkit.getDefaultToolkit().beep();
	    	JOptionPane.showMessageDialog(null, "plslocファイルが指定されていません。","Error",JOptionPane.ERROR_MESSAGE);
	    	return;
	    }	
        // Only existence is tested, so a directory typed as the database path passes this check.
        File existConfirm = new File(plslocfile);
        if(!existConfirm.exists()){
            Toolkit.getDefaultToolkit().beep();
		    JOptionPane.showMessageDialog(null, plslocfile+"が存在しません。","Error",JOptionPane.ERROR_MESSAGE);
		    return;
        }
	    String csvSourcePath="";
        // In file mode only emptiness is checked here; existence is tested later, after the format
        // dialogs.
        if(fileRadioButton.isSelected()){
		    csvSourcePath=csvfileTextField.getText();
			if(csvSourcePath.equals("")){
				Toolkit.getDefaultToolkit().beep();
			    JOptionPane.showMessageDialog(null, "CSVファイルが指定されていません。","Error",JOptionPane.ERROR_MESSAGE);
			    return;
			}
		}else{
			csvSourcePath=csvfolderTextField.getText();
			if(csvSourcePath.equals("")){
				Toolkit.getDefaultToolkit().beep();
			    JOptionPane.showMessageDialog(null, "CSVフォルダーが指定されていません。","Error",JOptionPane.ERROR_MESSAGE);
			    return;
			}	
    		csvSourcePath=csvfolderTextField.getText();
    		existConfirm = new File(csvSourcePath);
	    	if(!existConfirm.exists()){
	        	Toolkit.getDefaultToolkit().beep();
		   	 	JOptionPane.showMessageDialog(null, csvSourcePath+"が存在しません。","Error",JOptionPane.ERROR_MESSAGE);
		    	return;
	    	}
	    	filelist = existConfirm.list();
	    	// list() returns null when the path is not a directory
	    	if(filelist==null) filelist = new String[0];
            // Without clearing, files from an earlier folder run would stay in the list and be
            // written again.
            filelistvect.removeAllElements();
		   	for(int k = 0; k < filelist.length; k++){
		       	if(filelist[k].endsWith(".dat")){
		       	    filelistvect.addElement(csvSourcePath+File.separator+filelist[k]);
		       	}
		   	}
            if(filelistvect.size()==0){
		        JOptionPane.showMessageDialog(this,"*.dat is not exists.", "Error",JOptionPane.ERROR_MESSAGE);
		        return;
			}
        }
        // The database properties are read from the .plsloc file; a database that is not local
        // stops the run before any dialog appears.
        dBProp dbprop = new dBProp(plslocfile);
        if(!dbprop.isLocalDB) {
    		JOptionPane.showMessageDialog(null, "ネットワーク上のデータベース\n"+plslocfile+"\nにデータを書き込むことはできません。","Error",JOptionPane.ERROR_MESSAGE);
    		return;
        }	
	    fsd.isCancel=false;/*C ここではFormatSelectDialog fsdの指定*/
        // The format dialog previews the chosen file, or in folder mode the first .dat path in
        // listing order.
        if(fileRadioButton.isSelected())fsd.setPreviewFileName(csvSourcePath);
        else fsd.setPreviewFileName((String)filelistvect.elementAt(0));
	    fsd.setVisible(true);
		// isCancel is read right after setVisible, so the handler relies on the user's choice
		// being made by the time setVisible returns.
		if(fsd.isCancel){
			System.out.println("Cancel****************");
			return ;
		}else{
		    System.out.println("selectedType="+fsd.selectedFormatType);
		    // The chosen format, thinning value and default date format are pushed into the reused
		    // writer before it starts.
		    readandwrite.setCSVFileFormatType(fsd.selectedFormatType);
		    readandwrite.setThinningValue(fsd.skipRowNumber);
		    readandwrite.setDefaultDateFormat(PropertyList.defaultDateFormat);
		    mfsd.setDefaultDateFormat(PropertyList.defaultDateFormat);
	    	// Msec handling applies only to databases flagged isMsec: format type 0 always gets
	    	// msecFormatType 1, type 1 asks the second dialog, and any other type keeps whatever
	    	// msecFormatType the writer already holds.
	    	if(dbprop.isMsec){
	    	    if(fsd.selectedFormatType==0){
			        System.out.println("Capture Format");
			        readandwrite.msecFormatType=1;
				}else if(fsd.selectedFormatType==1){
				    // Reset before showing, since the same dialog object keeps its flag from an
				    // earlier cancel.
				    mfsd.isCancel=false;
		            mfsd.setVisible(true);
		            if(mfsd.isCancel){
                        return;
			        }else{		    
			            readandwrite.msecFormatType=mfsd.selectedFormatType;
			        }
			    }
	    	}
		    // Only file mode runs PreviewCheck; folder mode starts writing without opening any
		    // file first.
		    if(fileRadioButton.isSelected()){
	            // Existence is checked again because the format dialogs sit between the first
	            // check and the write.
	            existConfirm = new File(csvSourcePath);
		        if(!existConfirm.exists()){
		            Toolkit.getDefaultToolkit().beep();
			   	    JOptionPane.showMessageDialog(null, csvSourcePath+"が存在しません。","Error",JOptionPane.ERROR_MESSAGE);
			   	    return;
		        }
		        if(!PreviewCheck(csvSourcePath)) return;				
		        System.out.println("変換開始");
		        readandwrite.start(csvSourcePath,plslocfile);
		    }else if(folderRadioButton.isSelected()){
				// Copies the vector of full paths into an array for the array overload of start.
				filelist = new String[filelistvect.size()];
		   	    for(int k = 0; k != filelistvect.size();k++){
			       filelist[k]=(String)filelistvect.elementAt(k);
		   	    }
		   	    System.out.println(filelistvect.size() + "個のデータが存在します。");
		       	readandwrite.start(filelist,plslocfile);
		    }
		}					
    }
    
    /**
     * Dry run that opens the CSV and loads its header; returning false stops the write. The
     * database path is re-read from the field, so it follows any edit made while the dialogs were
     * open.
     */
    private boolean PreviewCheck(String filename){
	    plslocfile=plslocFileNameTextField.getText();
	    if(!readandwrite.WritingDBisExists(plslocfile)) return false;
	    // When the open fails there is nothing to close, so it returns straight away; once the
	    // file is open, both the header-failure path and the success path close it.
	    if(!readandwrite.CSVFileOpen(filename)) return false;
	    if(!readandwrite.HeaderPartLoaderFromCSV()){
	        readandwrite.CSVFileClose();
	        return false;
	    }
	    System.out.println("PreviewCheck begin");
	    // Prints each tag name read from the header, one per line, for console checking.
	    for(int i=0;i<readandwrite.tagName.length;i++) System.out.println(readandwrite.tagName[i]);
	    System.out.println("PreviewCheck end");
	    readandwrite.CSVFileClose();
	    return true;
    }

    /**
     * Folder browse limited to directories; cancelling leaves the field unchanged.
     */
    private void csvFolderButtonActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int ret=fc.showDialog(this,"選択");
        if(ret==JFileChooser.APPROVE_OPTION){
            csvfolderTextField.setText(fc.getSelectedFile().getAbsolutePath());
        }else return;
    }

    /**
     * A null file name means the dialog was cancelled, so the field keeps its text.
     */
    private void csvFileButtonActionPerformed(ActionEvent evt) {
        FileDialog fd;
        fd = new FileDialog(this, "", FileDialog.LOAD);
        fd.setVisible(true);
        if(fd.getFile()==null) return;
        csvfileTextField.setText(fd.getDirectory()+fd.getFile());
    }

    /**
     * Browse for the .plsloc database file; on cancel the field is left unchanged.
     */
    private void plslocRefButtonActionPerformed(ActionEvent evt) {
        FileDialog fd;
        fd = new FileDialog(this, "", FileDialog.LOAD);
        // The relative directory "location/" is resolved against the working directory.
        fd.setDirectory("location/");
        fd.setVisible(true);
        if(fd.getFile()==null) return;
        plslocFileNameTextField.setText(fd.getDirectory()+fd.getFile());
    }

    /**
     * File mode: enables the file field and its browse button and disables the folder pair.
     */
    private void fileRadioButtonActionPerformed(ActionEvent evt) {
        csvfileTextField.setEnabled(true);
	    csvfolderTextField.setEnabled(false);
	    csvFileButton.setEnabled(true);
	    csvFolderButton.setEnabled(false);
    }

    /**
     * Ends the process at once with status 0 and no confirmation.
     */
    private void exitForm(WindowEvent evt) {
        System.exit(0);
    }
    public static void main(String args[]) {
        // Builds the frame, including look and feel, widgets and drop targets, then shows it.
        new csvToDB().setVisible(true);
    }

	//UIを設定する　引数 uiType  使用するマシン(WindowsもしくはUNIX) 
	// 0:Metal UI  1:Motif UI  2:Mac UI  3:Windows UI
	
	void setLookAndFeel(int uiType) {
			
			// Cases 2 and 3 write os.name into the system properties before loading the look and
			// feel class, changing that property for the rest of the process.
			Properties prop = System.getProperties();
	        try{

	            // 0 picks Metal, 1 Motif, 2 Mac and 3 Windows; any other value keeps the current
	            // look and feel.
	            switch ( uiType ){

		            case 0 :

		                UIManager.setLookAndFeel( "javax.swing.plaf.metal.MetalLookAndFeel" );
		                break;
		             
		            case 1 :

		                UIManager.setLookAndFeel( "com.sun.java.swing.plaf.motif.MotifLookAndFeel" );
		                break;
		                
		            case 2 :

		            	prop.put("os.name", "Mac");
		            	System.setProperties(prop);
		                UIManager.setLookAndFeel( "com.sun.java.swing.plaf.mac.MacLookAndFeel" );
		                break;
		            
		            case 3 :

		            	prop.put("os.name", "Windows");
		            	System.setProperties(prop);
		                UIManager.setLookAndFeel( "com.sun.java.swing.plaf.windows.WindowsLookAndFeel" );
		                break;
		             
		             default :
		            	 
		            	 break;
		                

	            }
				// Refreshes the UI of components already in the frame; any loading error skips
				// this and is only printed, leaving the previous look and feel in place.
				SwingUtilities.updateComponentTreeUI(this);
	         }
				catch ( UnsupportedLookAndFeelException ex )	{ System.out.println(ex); }
				catch ( ClassNotFoundException ex ) 	{ System.out.println(ex); }
				catch ( InstantiationException ex ) 	{ System.out.println(ex); }
				catch ( IllegalAccessException ex ) 	{ System.out.println(ex); }

	}

}
