/*
 * Builds a window of three command buttons and a menu on top of JPleasureMenuButton, and routes
 * their clicks. Each button passes its index to ce.SetValue, while menu items register or remove a
 * database, restore defaults, exit, or load and save trend window layouts as .pshell scripts in
 * ./pshell. main reads an optional location file name or the -pshell and -delay options, sets the
 * image names and builds the frame. It then attaches both listeners and only after that runs any
 * requested script through the shared PShellCommand.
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

public class JPleasureMenuTest extends JPleasureMenuButton{
	public JPleasureMenuTest(){
		super("BTZDK");
	}
	public JPleasureMenuTest(String filename){
		super("BTZDK",filename);
	}
	/**
	 * Wires only buttons 0 to 2, all to one shared listener; one instance is enough because the
	 * listener finds the button by comparing the event source.
	 */
	void makeButtonActionListener(){
		ButtonActionEvent PleasureButtonAction=new ButtonActionEvent();
		CommandJButton[0].addActionListener(PleasureButtonAction);
		CommandJButton[1].addActionListener(PleasureButtonAction);
		CommandJButton[2].addActionListener(PleasureButtonAction);
	}
	class ButtonActionEvent implements ActionListener{
		public void actionPerformed(ActionEvent event){
			Object object =event.getSource();		
			// The index of the matching button becomes the value, so button 0 sends 0 and button 2
			// sends 2; a source that matches none of the three changes nothing.
			for(int i=0;i<3;i++){
				if(object==CommandJButton[i]){
					ce.SetValue(i);
				}
			}
		}
	}

	//////////////////menu///////////////////	
	void makeMenuActionListener(){
		MenuActionEvent PleasureMenuAction=new MenuActionEvent();
		registerDataBase.addActionListener(PleasureMenuAction);
		removeDataBase.addActionListener(PleasureMenuAction);
		defaultSetting.addActionListener(PleasureMenuAction);
		Exit.addActionListener(PleasureMenuAction);
		openWindowLocationSave.addActionListener(PleasureMenuAction);
		saveWindowLocationSave.addActionListener(PleasureMenuAction);
	}
	/**
	 * Field initializers run after the superclass constructor returns, so the command object gets
	 * whatever ce holds at that point; the same instance serves both the open menu item and
	 * executePshell2.
	 */
	PShellCommand pshell=new PShellCommand(ce);
	/**
	 * Relative to the working directory, and created on demand before either file dialog opens.
	 */
	File pshellFolder=new File("./pshell");

	class MenuActionEvent implements ActionListener{
		public void actionPerformed(ActionEvent event){
			Object object =event.getSource();		
			
			if(object==registerDataBase){
				registerDataBase();
			}
			else if(object==removeDataBase){
				removeDataBase();
			}
			else if(object==defaultSetting){
				setDefault();
			}
			else if(object==Exit){

				// The temporary capture directory is removed before the process ends with exit
				// status 1.
				DirectoryDelete dirdel=new DirectoryDelete();			
				dirdel.delete(PropertyList.csvCaptureTemporaryDirectory);
				
				System.exit(1);
			}
			else if(object==openWindowLocationSave){
				System.out.println("Open trends.");
				JFileChooser jc=new JFileChooser();
				if(!pshellFolder.exists())pshellFolder.mkdirs();
				jc.setCurrentDirectory(pshellFolder);
				int ret=jc.showOpenDialog(JPleasureMenuTest.this);
				if(ret!=JFileChooser.APPROVE_OPTION||jc.getSelectedFile()==null){
					//それぞれが選択しなかったときの処理
				}else{
					try{
						// Existing trend windows are closed first so the script's windows take
						// their place; any exception from closing or running is shown in a dialog
						// and printed.
						ce.allTrendGraphWindowsClose();
						pshell.execute(jc.getSelectedFile());
					}catch(Exception ee){
						JOptionPane.showMessageDialog(null,ee, "Error",  JOptionPane.ERROR_MESSAGE);
						ee.printStackTrace();
					}
				}
			}
			else if(object==saveWindowLocationSave){
					System.out.println("Save trends.");
					try{
						Vector<String> saveContent=ce.saveTrendWindowInformation();
						// Null or empty layout information stops the save before any file dialog
						// is shown.
						if(saveContent==null|| saveContent.size()<=0){
							JOptionPane.showMessageDialog(JPleasureMenuTest.this, "Can't get trend window information." , "", JOptionPane.ERROR_MESSAGE);
							return;
						}
						
						
						JFileChooser jc=new JFileChooser();
						
						if (!pshellFolder.exists())
							pshellFolder.mkdirs();
						jc.setCurrentDirectory(pshellFolder);
						
						
						
						
						int ret=jc.showSaveDialog(JPleasureMenuTest.this);
						if(ret!=JFileChooser.APPROVE_OPTION||jc.getSelectedFile()==null){
							//それぞれが選択しなかったときの処理
						}else{
							PrintWriter pr=null;
							String fname="";
							try{
								fname=jc.getSelectedFile().getAbsolutePath();
								// The extension is added unless the trimmed path already ends with
								// it, so choosing layout saves layout.pshell.
								if(!fname.trim().endsWith(".pshell"))fname+=".pshell";
								File ff=new File(fname);
								if(ff.exists()){
									int retval=JOptionPane.showConfirmDialog(JPleasureMenuTest.this, ff.getName()+" "+PlsI18n.getString("FileOverwrite"),"",JOptionPane.YES_NO_OPTION);
									// Any answer other than YES_OPTION leaves the existing file
									// untouched, and the finally block below still runs.
									if(retval!=JOptionPane.YES_OPTION)return;
								}
								// FileWriter replaces any existing content; each line is also
								// echoed to standard output.
								pr=new PrintWriter(new BufferedWriter(new FileWriter(fname)));
								for(int i=0;i<saveContent.size();i++){
									System.out.println(saveContent.elementAt(i));
									pr.println(saveContent.elementAt(i));
								}
							}catch(Exception ie){
								JOptionPane.showMessageDialog(JPleasureMenuTest.this, ie, "" , JOptionPane.ERROR_MESSAGE);
							}finally{
								// The Saved message comes after close, so it appears only when
								// close succeeds and no write error was recorded; any exception
								// here is ignored.
								try{
									// When pr is still null, because the overwrite was declined or
									// the writer could not be opened, close throws and neither
									// message appears.
									pr.close();
									boolean writeFailed=pr.checkError();
									pr=null;
									if(writeFailed)JOptionPane.showMessageDialog(JPleasureMenuTest.this, "Can't write "+fname, "" , JOptionPane.ERROR_MESSAGE);
									else JOptionPane.showMessageDialog(JPleasureMenuTest.this, PlsI18n.getString("Saved")+" "+fname, "" , JOptionPane.INFORMATION_MESSAGE);
								}catch(Exception iee){}
							}
								

							
						}
					}catch(Exception ee){
						JOptionPane.showMessageDialog(null, ee, "Error", JOptionPane.ERROR_MESSAGE);
					}
			}
		}
	}

	/**
	 * Runs a script by path with the same command object as the open menu item, but without
	 * closing existing trend windows first; exceptions go to the caller.
	 */
	public void executePshell2(String pshellFileName)throws Exception{	
		pshell.execute(new File(pshellFileName));
	}	


	//////////////////////////////////////////
	//コマンドラインからの実行
	//////////////////////////////////////////
    public static void main(String[] argv) {
		
		try {
		    javax.swing.UIManager.setLookAndFeel(
					javax.swing.UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		    e.printStackTrace();
		}

		String TitleImageFileName = "image/ButtonImgTitle.jpg";		
		boolean isPshell=false;
		String pshellFileName="";
		int ButtonNumber=3;
		JPleasureMenuTest pleasure;

		// Zero arguments use the default setup, exactly one is taken as a location file name, and
		// two or more are scanned only for options before the default setup is used.
		if(argv.length==0){
			pleasure = new JPleasureMenuTest();
		}else if(argv.length==1){
			String filename="";
			for(int i=0;i<argv.length;i++){
				System.out.println(argv[i]);
				if(i==0)filename=argv[0];
				else filename=filename+" "+argv[i];
			}
			System.out.println("plslocfilename="+filename);
			// The name is tried as given and then with .plsloc appended, so an argument plant
			// finds plant.plsloc; if neither exists a dialog says so and the default setup is
			// used.
			File file = new File(filename);
			if(file.exists()){
				pleasure = new JPleasureMenuTest(file.getAbsolutePath());
			}else{
				file = new File(filename+".plsloc");
				if(file.exists()){
					pleasure = new JPleasureMenuTest(file.getAbsolutePath());
					
				}else{
					JOptionPane.showMessageDialog(null,
							"file not found\n"+filename+"\nDefault database is selected.","alert",JOptionPane.ERROR_MESSAGE);
					pleasure = new JPleasureMenuTest();
				}
			}
		}else{
			for(int i=0;i<argv.length;i++){
				// Options match after lowercasing and trimming, so -PShell works too; a later
				// -pshell replaces an earlier file name, and an option with no value ends main
				// before any window is built.
				if(argv[i].toLowerCase().trim().equals("-pshell")){
					if(argv.length<=i+1){
						JOptionPane.showMessageDialog(null,
								"Argument error.\n","alert",JOptionPane.ERROR_MESSAGE);
						return;
					}
					isPshell=true;
					pshellFileName=argv[i+1];
				}else if(argv[i].toLowerCase().trim().equals("-delay")){
					//待ち時間[msec]
					if(argv.length<=i+1){
						JOptionPane.showMessageDialog(null,
								"Argument error.\n","alert",JOptionPane.ERROR_MESSAGE);
						return;
					}
					try{
						// The delay in milliseconds blocks before the window is built, so -delay
						// 2000 waits two seconds; zero, negative or non-numeric values are
						// ignored.
						int delayMsec=Integer.parseInt(argv[i+1]);
						if(delayMsec>0)Thread.sleep(delayMsec);
					}catch(Exception e){}
				}
			}
			pleasure = new JPleasureMenuTest();
		}
		// One image path serves all three buttons and the title.
		String imgdir="image/testImg/buttonimg200-42.jpg";

		String[] ButtonImageFileName={imgdir,imgdir,imgdir};
		pleasure.setButtonImageFileName(ButtonImageFileName);
		pleasure.setTitleImageFileName(imgdir);
		pleasure.makePleasureMenuFrame();
		pleasure.makeButtonActionListener();
		pleasure.makeMenuActionListener();

		// The script runs only after the frame and both listeners exist; a failure is printed and
		// shown in a dialog titled with the script name.
		if(isPshell){
			try{
				pleasure.executePshell2(pshellFileName);
			}catch(Exception e){
				e.printStackTrace();
				JOptionPane.showMessageDialog(null,
				e.toString(),pshellFileName,JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
