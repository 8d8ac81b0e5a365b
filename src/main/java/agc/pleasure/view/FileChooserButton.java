package agc.pleasure.view;

import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/** a button to select file from file chooser
 * 
 * @see DirChooserButton
 */
public class FileChooserButton extends JPanel {
	JTextField text;
	JButton button;
	boolean saveMode;
	int dialogMode=JFileChooser.FILES_AND_DIRECTORIES;
	/**
	 * One chooser serves every button. The last directory and selection carry over between
	 * buttons, and each button sets its own selection mode when it opens it.
	 */
	static JFileChooser fileChooser;
	
	/** creates a file selection button panel
	 * @param labelString :a label for this button
	 * @param columns : number of columns for text file
	 * @param saveMode : true: file will be written, false: file will be read.  
	 */
	public FileChooserButton(String labelString,int columns,boolean saveMode){
		super(new BorderLayout(5, 5));
		// Must run before the "REF" label is looked up below.
		GuiI18n.loadResourceBundle(); // set locale for buttons etc
		this.saveMode=saveMode;
		add(text=new JTextField(columns),BorderLayout.CENTER);
		add(button=new JButton(GuiI18n.getString("REF")),BorderLayout.EAST);
		// A null label adds no west component.
		if(labelString!= null)
			add(new Label(labelString),BorderLayout.WEST);

		// set LookAndFeel
		String osName=getPlatformName();
		// Sets the look and feel for the whole application on every construction. The text field
		// and button above already exist, so they keep the previous one.
		initialize(osName);
		
		button.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				popupFileDialog();
			}  
		});
	}
	/** creates a file selection button panel
	 * @param columns : number of columns for text file
	 * @param saveMode : true: file will be written, false: file will be read.  
	 */
	public FileChooserButton(int columns,boolean saveMode){
		this(null,columns,saveMode);
	}
	
	/** creates a file selection button panel
	 * @param saveMode : true: file will be written, false: file will be read.  
	 */
	public FileChooserButton(boolean saveMode){
		this(40,saveMode);
	}
	
	/** creates a file selection button panel
	 * @param columns : number of columns for text file
	 */
	public FileChooserButton(int columns){
		this(columns,false); // as read mode 
	}
	
	/** creates a file selection button panel
	 */
	public FileChooserButton(){
		this(40,false); // as read mode 
	}							 
	
	/** creates a file selection button panel
	 * @param fileName: default filename
	 * @param saveMode : true: file will be written, false: file will be read.
	 */
	public FileChooserButton(String fileName,boolean saveMode){
		this(40,saveMode);
		// setFile is overridable, so a subclass's version runs here.
		setFile(fileName);
	}
	
	/** creates a file selection button panel
	 * @param label: label string
	 * @param file : default filename
	 * @param saveMode : true: file will be written, false: file will be read.  
	 */
	public FileChooserButton(String label,String fileName,boolean saveMode){
		this(label,40,saveMode);
		setFile(fileName);
	}
	
	/** set files selection mode: (file only | direcectory only | files and directories). 
	 *  @see JFileChooser#setFileSelectionMode(int mode)
	 */
	protected void setFileSelectionMode(int mode){
		// Only stored. It reaches the shared chooser when this instance opens it in
		// popupFileDialog.
		dialogMode=mode;
	}
	
	void popupFileDialog() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser(".");
		}
		fileChooser.setFileSelectionMode(dialogMode);
		String fileName=getFile();
		if(fileName!=null){
			File currentFile=new File(fileName);
			if(currentFile.isDirectory()){
				System.out.println("selected directory:\t" + fileName);
				fileChooser.setCurrentDirectory(currentFile);
				// For a directory, the dialog opens inside it with nothing preselected.
				fileChooser.setSelectedFile(null);  // reset selected file
			}else if(currentFile.isFile()){
				System.out.println("selected file:\t" + fileName);
				fileChooser.setSelectedFile(currentFile);
			}else{
				// An "ftp:" name is not a local path, so the previous selection stays.
				if(!fileName.startsWith("ftp:")){
					System.out.println("new file:\t" + fileName);
					fileChooser.setSelectedFile(currentFile);
				}
			}
		}
		// Set on every opening because the shared chooser may last have been shown by a button in
		// the other mode.
		fileChooser.setDialogType(saveMode ? JFileChooser.SAVE_DIALOG:JFileChooser.OPEN_DIALOG); 
		int ret;
		if(saveMode)
			ret=fileChooser.showSaveDialog(this);
		else
			ret=fileChooser.showOpenDialog(this);

		// Cancel or an error leaves the text field unchanged.
		if(ret !=JFileChooser.APPROVE_OPTION)
			return;
		// getName returns null when nothing is selected.
		String file= fileChooser.getName(fileChooser.getSelectedFile());
		if(file != null){
			File selectedFile=fileChooser.getSelectedFile();
			fileName=selectedFile.getPath();
			setFile(fileName);
		}
	}
	
	/** sets the selected file name
	 * @param file : file name
	 */
	public void setFile(String file){
		text.setText(file);
	}
	
	/** selected file name will be returned
	 * @return file; file name
	 */
	public String getFile(){
		return text.getText();
	}

	/** sets the plain text
	 * @param file: file name
	 */
	public void setText(String file){
		setFile(file);
	}
	
	/** plain text will be returned
	 * @return: text in the text field
	 */
	public String getText(){
		return getFile();
	}
	
	/**
	 * Requires that some button has already opened a dialog. Before that, fileChooser is null and
	 * this throws NullPointerException.
	 */
	public String getCurrentDirectory(){
		return fileChooser.getCurrentDirectory().getPath();
	}
	
	
	public static String MAC="Mac";
	public static String WIN="Win";
	public static String MOTIF="Motif";
	/** returns "Mac", "Win" or "Motif"; 
	 * @return
	 */
	public static String  getPlatformName(){
		// Matched as substrings of the lower-cased os.name, with Windows checked first: "windows
		// 10" gives WIN, "mac os x" gives MAC, anything else MOTIF.
		String osName=System.getProperty("os.name").toLowerCase();

		System.out.println( "OS NAME:\t" + osName);
		if( osName.indexOf( "win" ) != -1 ){
			return WIN;
		}
		else if( osName.indexOf("mac")  != -1 ){
			return MAC;
		}else{
			return MOTIF;
		}
		
	}

	/** set nimbus LookAndFeel;
	 * falls back to the system LookAndFeel if Nimbus can not be set.
	 */
	public void setLookAndFeel(){

		// Not called by the constructors, which use initialize instead.
		try {
			String  nimbusLF = "javax.swing.plaf.nimbus.NimbusLookAndFeel";

			// Set to the Nimbus look and feel
			UIManager.setLookAndFeel(nimbusLF);
		}
		catch(Exception e){ 
			e.printStackTrace();
			try {
				// If Nimbus is not available, use the system look and feel.
				String  nativeLF = UIManager.getSystemLookAndFeelClassName();
				UIManager.setLookAndFeel(nativeLF);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	
	/** initialize GUI LookAndFeel for the given platform name
	 * @param platform
	 */
	public void initialize(String platform) {
		// Names compare ignoring case. "Metal" and "Basic" are accepted but never returned by
		// getPlatformName. An unknown name or a class that fails to load leaves the current look
		// and feel in place.
		String myLK=platform;
			try {
				if(myLK.equalsIgnoreCase("Metal")){
					UIManager.setLookAndFeel(
							"javax.swing.plaf.metal.MetalLookAndFeel");

				}else if(myLK.equalsIgnoreCase("Win")){
					UIManager.setLookAndFeel(
							"com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

				}else if(myLK.equalsIgnoreCase( "Motif")){
					UIManager.setLookAndFeel(
							"com.sun.java.swing.plaf.motif.MotifLookAndFeel");

				}else if(myLK.equalsIgnoreCase("Mac")){
					UIManager.setLookAndFeel(
							UIManager.getSystemLookAndFeelClassName());
					
				}else if(myLK.equalsIgnoreCase( "Basic")){
					UIManager.setLookAndFeel(
						"java.swing.plaf.basic.BasicLookAndFeel");
	
		
				}else{			
					System.out.println("Unknown platform "+myLK+" !");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
	}

	
	
	/** test
	 * @param argv
	 */
	public static void main(String[] argv){
		JFrame f=new JFrame();
		f.addWindowListener(new WindowAdapter() {
			  public void windowClosing( WindowEvent e ) { System.exit(0); }
		});
		
		FileChooserButton b=new FileChooserButton("select file:",20,false);
		// Takes effect when this button opens the shared chooser.
		b.setFileSelectionMode(JFileChooser.FILES_ONLY);
	   	f.getContentPane().add(b);
	   	f.pack();
		f.setVisible(true);
	}
}
