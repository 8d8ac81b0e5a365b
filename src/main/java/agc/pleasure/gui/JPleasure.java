/*
 * Wires the command buttons and menu items of the inherited menu window to actions and reads the
 * command line. main builds the window from a database file or from defaults, runs the superclass
 * setup steps, registers listeners and may then run a saved pshell file. Button clicks pass the
 * button's index on to ce. Menu items call the superclass's registerDataBase, removeDataBase and
 * setDefault, exit, or load and save trend window layouts as .pshell files, sharing one pshell
 * runner and folder.
 */
package agc.pleasure.gui;

import agc.tool.capture.PropertyList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import pleasureI18n.PlsI18n;

public class JPleasure extends JPleasureMenuButton {
    /**
     * Create JPleasure objects by default setting.
     */
    public JPleasure() {
	super("BTZDK");
    }

    /**
     * Create JPleasure objects by specified data base file.
     * @param filename This is data base file name.
     */
    public JPleasure(String filename) {
	super("BTZDK",filename);	
    }
    //Button action.
    void makeButtonActionListener(){
	// One listener serves all three buttons and tells them apart by event source.
	ButtonActionEvent PleasureButtonAction=new ButtonActionEvent();
	CommandJButton[0].addActionListener(PleasureButtonAction);
	CommandJButton[1].addActionListener(PleasureButtonAction);
	CommandJButton[2].addActionListener(PleasureButtonAction);
    }
    //Button action event
    class ButtonActionEvent implements ActionListener{
	public void actionPerformed(ActionEvent e) {
	    Object Obj=e.getSource();
	    // The index, 0 to 2, of the clicked button is what gets passed on; a source matching no
	    // button does nothing.
	    for(int i=0;i<3;i++){
		if(Obj==CommandJButton[i]){
		    ce.SetValue(i);
		}
	    }
	}
    }
    //Menu Action.
    void makeMenuActionListener() {
	MenuActionEvent PleasureMenuAction = new MenuActionEvent();
	registerDataBase.addActionListener(PleasureMenuAction);
	removeDataBase.addActionListener(PleasureMenuAction);
	defaultSetting.addActionListener(PleasureMenuAction);
	Exit.addActionListener(PleasureMenuAction);
	openWindowLocationSave.addActionListener(PleasureMenuAction);
	saveWindowLocationSave.addActionListener(PleasureMenuAction);
    }

    /**
     * Field initialisers run after the superclass constructor returns, so the runner receives ce
     * as that constructor left it.
     */
    PShellCommand pshell = new PShellCommand(ce);
    /**
     * Relative to the working directory; both file dialogs create it on demand and open in it.
     */
    File pshellFolder = new File("./pshell");

    class MenuActionEvent implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	    Object object = event.getSource();
	    if (object == registerDataBase) {
		registerDataBase();
	    } else if (object == removeDataBase) {
		removeDataBase();
	    } else if (object == defaultSetting) {
		setDefault();
	    } else if (object == Exit) {
		DirectoryDelete dirdel=new DirectoryDelete();
		// Removes the capture temporary directory before exiting with status 1.
		dirdel.delete(PropertyList.csvCaptureTemporaryDirectory);
		System.exit(1);
	    } else if (object == openWindowLocationSave) {
		System.out.println("Open trends.");
		JFileChooser jc = new JFileChooser();
		if (!pshellFolder.exists()) {
		    pshellFolder.mkdirs();
		}
		jc.setCurrentDirectory(pshellFolder); //Default directory
		int openOption = jc.showOpenDialog(JPleasure.this);
		if (openOption == JFileChooser.APPROVE_OPTION && jc.getSelectedFile() != null) {
		    try {
			// Existing trend windows are closed first; any failure in closing or running is shown
			// in an error dialog and printed.
			ce.allTrendGraphWindowsClose();
			pshell.execute(jc.getSelectedFile());
		    } catch (Exception ee) {
			JOptionPane.showMessageDialog(null,ee,"Error",JOptionPane.ERROR_MESSAGE);	
			ee.printStackTrace();
		    }
		}
	    } else if (object == saveWindowLocationSave) {
		System.out.println("Save trends.");
		try {			
		    Vector<String> saveContent = ce.saveTrendWindowInformation();
		    // A null or empty result skips the file dialog and reports an error instead.
		    if (saveContent != null && saveContent.size() > 0) {	
			JFileChooser jc = new JFileChooser();
			if (!pshellFolder.exists()) {
			    pshellFolder.mkdirs();
			}
			jc.setCurrentDirectory(pshellFolder); //Default directory
			int saveOption = jc.showSaveDialog(JPleasure.this);
			if(saveOption==JFileChooser.APPROVE_OPTION && jc.getSelectedFile()!=null){	
			    PrintWriter pr=null;
			    String fname="";
			    try{
				fname=jc.getSelectedFile().getAbsolutePath();
				// Adds the extension when missing, so choosing /x/trend saves /x/trend.pshell; a
				// name ending ".pshell " with trailing spaces is kept as typed, since only the
				// test trims.
				if (!fname.trim().endsWith(".pshell")) {
				    fname+=".pshell";
				}
				File ff=new File(fname);
				if (ff.exists()) {
				    int retval = JOptionPane.showConfirmDialog(JPleasure.this,ff.getName()+" " + PlsI18n.getString("FileOverwrite"),"",JOptionPane.YES_NO_OPTION);
				    // Any answer other than Yes, closing the dialog too, leaves the file as it is.
				    if (retval != JOptionPane.YES_OPTION) return;
				}
				pr=new PrintWriter(new BufferedWriter(new FileWriter(fname)));
				// Each line is echoed to standard output as well as written.
				for(int i=0;i<saveContent.size();i++){
				    System.out.println(saveContent.elementAt(i));
				    pr.println(saveContent.elementAt(i));
				}
			    }catch(Exception ie){
				JOptionPane.showMessageDialog(JPleasure.this,ie,"",JOptionPane.ERROR_MESSAGE);
			    }finally{
				try{
				    // With pr still null, after a declined overwrite or a failed open, close
				    // throws and the empty catch skips the Saved message. A write error recorded
				    // by the writer shows instead of Saved.
				    pr.close();
				    boolean writeFailed=pr.checkError();
				    pr=null;
				    if(writeFailed)JOptionPane.showMessageDialog(JPleasure.this, "Can't write "+fname, "" , JOptionPane.ERROR_MESSAGE);
				    else JOptionPane.showMessageDialog(JPleasure.this, PlsI18n.getString("Saved") + " " + fname,"",JOptionPane.INFORMATION_MESSAGE);
				}catch(Exception ee){}
			    }
			}
		    }else{
			JOptionPane.showMessageDialog(JPleasure.this,"Can't get trend window information.","",JOptionPane.ERROR_MESSAGE);
		    }
		} catch (Exception ee) {
		    JOptionPane.showMessageDialog(null,ee,"Error",JOptionPane.ERROR_MESSAGE);		
		}


	    }
	}
    }

    public void executePshell2(String pshellFileName) throws Exception {
	pshell.execute(new File(pshellFileName));
    }		

    
    public static void main(String[] argv){
	try{
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	}catch (Exception e) {
	    e.printStackTrace();
	}
        String TitleImageFileName="image/menubutton/menubutton_logo.png";
	JPleasure pleasure;
	boolean isPshell = false;
	String pshellFileName = "";
	int ButtonNumber=3;
	// Argument count picks the mode. None uses the default database, and exactly one is always
	// taken as a database file name. Two or more are scanned for -pshell and -delay options, and
	// the default database is used.
	if(argv.length==0){
	    pleasure=new JPleasure();
	}else if (argv.length==1){		
	    // argument (data base file)
	    String filename="";
	    for(int i=0;i<argv.length;i++){
		System.out.println(argv[i]);
		if(i==0){
		    filename=argv[0];
		}else{
		    filename=filename+" "+argv[i];
		}
	    }
	    System.out.println("plslocfilename="+filename);
	    File file=new File(filename);
	    // Tries the name as given, then with .plsloc appended, so plant falls back to
	    // plant.plsloc; if neither exists, a warning is shown and the default database is used.
	    if(file.exists()){
		pleasure=new JPleasure(file.getAbsolutePath());
	    }else{
		file=new File(filename+".plsloc");
		if(file.exists()){
		    pleasure=new JPleasure(file.getAbsolutePath());
		}else{
		    JOptionPane.showMessageDialog(null,
						  "file not found" + "\n" + filename + "\n" + "Default database is selected." , "alert", JOptionPane.ERROR_MESSAGE);
		    pleasure=new JPleasure();
		}
	    }
	}else{		
	    for(int i=0;i<argv.length;i++){
		// Options match case-insensitively, ignoring surrounding spaces; other arguments are
		// skipped, and an option with no value after it stops startup.
		if(argv[i].toLowerCase().trim().equals("-pshell")){
		    if(argv.length>i+1){
			isPshell = true;
			pshellFileName = argv[i+1];
		    }else{
			JOptionPane.showMessageDialog(null, "Argument error.\n",
						      "alert", JOptionPane.ERROR_MESSAGE);
			return;
		    }
		}else if(argv[i].toLowerCase().trim().equals("-delay")){
		    if(argv.length>i+1){
			try{
			    // A value that isn't a number is ignored; a positive one pauses startup for that
			    // many milliseconds before the window is built.
			    int delayMsec=Integer.parseInt(argv[i+1]);
			    if(delayMsec>0.){
				Thread.sleep(delayMsec);
			    }
			}catch(Exception ee){}
		    }else{
			JOptionPane.showMessageDialog(null, "Argument error.\n",
						      "alert", JOptionPane.ERROR_MESSAGE);
			return;
		    }
		}
	    }

	    pleasure=new JPleasure();		
	}
	
	// The window is made and its listeners attached before any pshell file runs.
	pleasure.setTitleImageFileName(TitleImageFileName);
	pleasure.setI18nButtonImage();
	pleasure.makePleasureMenuFrame();
	pleasure.makeButtonActionListener();
	pleasure.makeMenuActionListener();
	if (isPshell) {
	    try {
		pleasure.executePshell2(pshellFileName);						
	    } catch (Exception e) {
		e.printStackTrace();
		JOptionPane.showMessageDialog(null, e.toString(),
					      pshellFileName, JOptionPane.ERROR_MESSAGE);
	    }
	}

    }


}
