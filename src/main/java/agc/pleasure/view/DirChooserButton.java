package agc.pleasure.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/** a button to select directory from file chooser
 * @see FileChooserButton
 */
public class DirChooserButton extends FileChooserButton {
	public DirChooserButton(int columns,boolean saveMode) {
		super(columns,saveMode);
		// select only direcotry
		setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}
	/**creates a directory selection button panel
	 * @param labelString : label for this button
	 * @param dir : directory
	 */
	public DirChooserButton(String labelString,String dir){
		// Always read mode, so performAction never creates a directory for buttons built here.
		super(labelString,dir,false);
		// select only direcotry
		setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

	/**creates a directory selection button panel
	 * @param dir : directory
	 * @param columns
	 */
	public DirChooserButton(String dir,int columns) {
		super(columns);
		// Runs this class's setFile, so a file path is stored as its parent directory.
		setFile(dir);
		setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}



	void popupFileDialog() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser(".");
			// The chooser is static and shared. The listener reaches it only when this instance
			// is the first to create it; dialogMode is set below on every opening.
			setupActions();
		}
		fileChooser.setFileSelectionMode(dialogMode);
		String fileName=getFile();
		if(fileName!=null){
			File currentFile=new File(fileName);
			if(currentFile.isDirectory()){
				System.out.println("selected directory:\t" + fileName);
				fileChooser.setCurrentDirectory(currentFile);
				fileChooser.setSelectedFile(null);  // reset selected file
			}else if(currentFile.isFile()){
				System.out.println("selected file:\t" + fileName);
				fileChooser.setSelectedFile(currentFile);
			}else{
				if(!fileName.startsWith("ftp:")){
					System.out.println("new file:\t" + fileName);
					fileChooser.setSelectedFile(currentFile);
				}
			}
		}
		fileChooser.setDialogType(saveMode ? JFileChooser.SAVE_DIALOG:JFileChooser.OPEN_DIALOG); 
		int ret;
		if(saveMode)
			ret=fileChooser.showSaveDialog(this);
		else
			ret=fileChooser.showOpenDialog(this);

		if(ret !=JFileChooser.APPROVE_OPTION)
			return;
		String file= fileChooser.getName(fileChooser.getSelectedFile());
		if(file != null){
			File selectedFile=fileChooser.getSelectedFile();
			fileName=selectedFile.getPath();
			setFile(fileName);
		}
	}

	/** Action contains for save mode: mkdir for save mode
	 * 
	 */
	public void setupActions() {

		ActionListener action = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				String cmd=e.getActionCommand();
				System.out.println("action command:\t"+cmd);
				performAction(cmd);
			}
		};

		fileChooser.addActionListener(action);
	}

	public void performAction(String cmd){
		// JFileChooser fires this before the show method returns, so the directory exists before
		// setFile stores it.
		if(cmd.compareTo("ApproveSelection") == 0){
			File ff=fileChooser.getSelectedFile();
			if(fileChooser.getDialogType()==JFileChooser.SAVE_DIALOG && !ff.exists()){
				System.out.println("making directory");
				// Creates the directory together with any missing parent directories.
				ff.mkdirs();
			}
		}
	}

	public void setFile(String file) {
		File f=new File(file);
		// Non-directories, including paths not yet existing, become their parent: "/data/a.csv"
		// becomes "/data". A bare name like "out" has no parent, so the field is cleared.
		if(!f.isDirectory()){
			file=f.getParent();
		}
		super.setFile(file);
	}


}
