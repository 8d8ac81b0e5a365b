/*
 * Keeps one load FileDialog, one save FileDialog and a starting directory. Each Open method sets
 * that directory, shows the dialog and returns directory plus file name, or null when no file was
 * chosen. The no-argument forms reuse the dialogs made by setParentFrame, which must be called
 * first. The frame forms build a new dialog for the given parent and keep it for later no-argument
 * calls.
 */
package agc.pleasure.TrendGraph;

import java.awt.FileDialog;
import java.awt.Frame;

/********************************************************************
   setFileDialog
   FileDialog の設定を行う
   如何なるダイアログボックスも SaveFd(保存用)か LoadFd(読み込み用)
   1つずつ作っておけば何処からでも使用できる
 ********************************************************************/
public class setFileDialog extends java.awt.Frame
{
	private FileDialog saveFd;
	private FileDialog loadFd;
	
	private String TagInfoDirectory;
	
	public void setParentFrame(Frame frame)
	{
		loadFd = new FileDialog(frame, "Load File", FileDialog.LOAD);
		saveFd = new FileDialog(frame, "Save File", FileDialog.SAVE);
	}
	
	public void setTagInfoDirectory(String TagInfoDirectory)
	{
		this.TagInfoDirectory = TagInfoDirectory;
	}
 
	public String OpenLoadDialog(Frame frame) {     // FileDialog(読み込み用)を開く
		loadFd = new FileDialog(frame, "Load File", FileDialog.LOAD);
		loadFd.setDirectory(TagInfoDirectory);
		// FileDialog is modal, so this blocks until the user picks a file or cancels.
		loadFd.setVisible(true);

		// getFile is null when the dialog was cancelled.
		if (loadFd.getFile() == null){return null;}
		else{return loadFd.getDirectory() + loadFd.getFile();}
	}
	
	public String OpenLoadDialog()
	{
		loadFd.setDirectory(TagInfoDirectory);
		loadFd.setVisible(true);

		if (loadFd.getFile() == null){return null;}
		else{return loadFd.getDirectory() + loadFd.getFile();}
	}
	
	public String OpenSaveDialog(Frame frame) {       // FileDialog(保存用)を開く
		saveFd = new FileDialog(frame, "Save File", FileDialog.SAVE);
		saveFd.setDirectory(TagInfoDirectory);
		saveFd.setVisible(true);

		if (saveFd.getFile() == null){return null;}
		else{return saveFd.getDirectory() + saveFd.getFile();}
	}
	
	public String OpenSaveDialog()
	{
		saveFd.setDirectory(TagInfoDirectory);
		saveFd.setVisible(true);

		if (saveFd.getFile() == null){return null;}
		else{return saveFd.getDirectory() + saveFd.getFile();}
	}
	
	/**Main*/
	public static void main(String[] args)
	{
		Frame f = new Frame();
		// The selector frame itself is never shown; it only holds the dialogs, which use f as
		// their parent.
		setFileDialog	MyFileSelector	= new setFileDialog();
		MyFileSelector.setTitle("test");
		f.resize(100,100);
		f.show();
		MyFileSelector.OpenSaveDialog(f);
	}
} //setFileDialog 大枠クラス
