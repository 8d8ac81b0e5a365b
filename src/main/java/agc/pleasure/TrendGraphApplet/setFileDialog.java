/*
 * Opens a modal AWT load or save dialog in the directory set by setTagInfoDirectory and returns
 * the chosen directory joined with the file name.
 */
package agc.pleasure.TrendGraphApplet;

import java.awt.FileDialog;
import java.awt.Frame;

public class setFileDialog extends Frame{ 
	private FileDialog saveFd,loadFd;

	private String	TagInfoDirectory;
	public void setTagInfoDirectory(String TagInfoDirectory){
		this.TagInfoDirectory  = TagInfoDirectory;
	}
	public String	OpenLoadDialog(Frame frame){
		loadFd=new FileDialog(frame,"Load TagData",FileDialog.LOAD);
		loadFd.setDirectory(TagInfoDirectory);
		loadFd.show();
		// A cancelled dialog leaves getFile null, so the caller receives null.
		if(loadFd.getFile() == null){
		 return	null;
		}
		return (loadFd.getDirectory() + loadFd.getFile());
	} 

	public String	OpenSaveDialog(Frame frame){
		saveFd=new FileDialog(frame,"Save TagData",FileDialog.SAVE);
		saveFd.setDirectory(TagInfoDirectory);
		saveFd.show();
		if(saveFd.getFile() == null){
		 return	null;
		}
		return (saveFd.getDirectory() + saveFd.getFile());
	} 

	public static void main(String args[]){
		Frame f = new Frame();
		setFileDialog  MyFileSelector = new setFileDialog();
      		MyFileSelector.setTitle("test");
		f.resize(100,100);
 		f.show();
		MyFileSelector.OpenSaveDialog(f);

  }
}
