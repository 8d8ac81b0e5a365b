/*
 * Builds a Swing client on top of a menu-and-button base class and wires three command buttons and
 * six menu items to handlers. main picks the superclass constructor from the command-line
 * arguments, then calls the setup methods in a fixed order: title image, button images, frame,
 * button listeners, menu listeners, then an optional pshell script run. The menu handlers load and
 * save trend-window layouts as .pshell text files in a pshell folder. They share one
 * PShellCommand, which executePshell2 also uses.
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

// ボタンとメニューを持つ Pleasure クライアント
public class JPleasureClient extends JPleasureMenuButton
{
	public JPleasureClient()
	{
		// Both constructors pass the same fixed string; the second also passes a file path, which
		// main supplies only after checking that the file exists.
		super("BTZDK");
	}
	
	public JPleasureClient(String filename)
	{
		super("BTZDK",filename);
	}
	
	
	// オリジナルボタンのイベントを作り出すのと，登録！
	void makeButtonActionListener()
	{
		// One listener instance serves all three buttons and tells them apart by event source.
		ButtonActionEvent PleasureButtonAction = new ButtonActionEvent();
		
		CommandJButton[0].addActionListener(PleasureButtonAction);
		CommandJButton[1].addActionListener(PleasureButtonAction);
		CommandJButton[2].addActionListener(PleasureButtonAction);
	}
	
	class ButtonActionEvent implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			
			// The bound of 3 matches the three buttons registered above; a click on button index i
			// passes i to ce.SetValue, so the second button passes 1.
			for(int i=0; i < 3; i++){
				if(object == CommandJButton[i]){
					ce.SetValue(i);
				}
			}
		}
	}
	
	// メニューのイベント　追加！
	void makeMenuActionListener()
	{
		MenuActionEvent PleasureMenuAction = new MenuActionEvent();
		
		registerDataBase.addActionListener(PleasureMenuAction);
		removeDataBase.addActionListener(PleasureMenuAction);
		defaultSetting.addActionListener(PleasureMenuAction);
		Exit.addActionListener(PleasureMenuAction);
		
		openWindowLocationSave.addActionListener(PleasureMenuAction);
		saveWindowLocationSave.addActionListener(PleasureMenuAction);
	}
	
	
	/**
	 * Built once per client, so every script run, whether from the menu or from executePshell2,
	 * goes through this same PShellCommand.
	 */
	PShellCommand pshell = new PShellCommand(ce); 
	/**
	 * Relative path, so it resolves against the process working directory.
	 */
	File pshellFolder = new File("./pshell");

	
	class MenuActionEvent implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			
			if(object == registerDataBase)
			{
				registerDataBase();
			}
			else if(object == removeDataBase)
			{
				removeDataBase();
			}
			else if(object == defaultSetting)
			{
				setDefault();
			}
			
			else if(object == Exit)
			{
				// The capture temporary directory is deleted before the process ends with status
				// 1.
				DirectoryDelete dirdel = new DirectoryDelete();
				
				dirdel.delete(PropertyList.csvCaptureTemporaryDirectory);
				System.exit(1);
			}
			else if(object == openWindowLocationSave)
			{
				System.out.println("Open trends.");
				JFileChooser jc = new JFileChooser();
				// The folder is created on demand so the chooser can open inside it even on first
				// use.
				if(!pshellFolder.exists())
				{
					pshellFolder.mkdirs();
				}
				jc.setCurrentDirectory(pshellFolder);
				int openResult = jc.showOpenDialog(JPleasureClient.this);
				
				if(openResult == JFileChooser.APPROVE_OPTION && jc.getSelectedFile() != null)
				{
					try
					{
						// All trend graph windows are closed first, so the script starts with none
						// open.
						ce.allTrendGraphWindowsClose();
						pshell.execute(jc.getSelectedFile());
					}
					catch(Exception ee)
					{
						JOptionPane.showMessageDialog(null, ee, "Error", JOptionPane.ERROR_MESSAGE);
						ee.printStackTrace();
					}
				}
			}
			else if(object == saveWindowLocationSave)
			{
				System.out.println("Save trends.");
				try
				{
					
					Vector<String> saveContent = ce.saveTrendWindowInformation();
					
					// When there is no window information, nothing is written and no chooser is
					// shown.
					if(saveContent == null || saveContent.size() <= 0)
					{
						JOptionPane.showMessageDialog(JPleasureClient.this,"Can't get trend window information.","",JOptionPane.ERROR_MESSAGE);
						return;
					}
					else
					{
						JFileChooser jc = new JFileChooser();
					
						if(!pshellFolder.exists())
						{
							pshellFolder.mkdirs();
						}
						
						jc.setCurrentDirectory(pshellFolder);
						int saveResult = jc.showSaveDialog(JPleasureClient.this);
				
						if(saveResult == JFileChooser.APPROVE_OPTION && jc.getSelectedFile() != null)
						{
					  		PrintWriter pr=null;
							String fname="";
							try
							{
								fname = jc.getSelectedFile().getAbsolutePath();
								
								// The extension is added unless it is already present, so "layout"
								// becomes "layout.pshell".
								if(!fname.trim().endsWith(".pshell"))
								{
									fname = fname +".pshell";
								}
								
								File ff = new File(fname);
								if (ff.exists())
								{
									int retval = JOptionPane.showConfirmDialog(JPleasureClient.this,ff.getName()+" "+PlsI18n.getString("FileOverwrite"),"", JOptionPane.YES_NO_OPTION);
									if ( retval != JOptionPane.YES_OPTION){
										return;
									}
								}
								pr=new PrintWriter(new BufferedWriter(new FileWriter(fname)));
								
								// Each entry becomes one line of the file and is also echoed to
								// standard output.
								for(int i=0;i<saveContent.size();i++)
								{
									System.out.println(saveContent.elementAt(i));
									pr.println(saveContent.elementAt(i));
								}
							}
							catch(Exception ie)
							{
								JOptionPane.showMessageDialog(JPleasureClient.this,ie,"",JOptionPane.ERROR_MESSAGE);
							}
							finally
							{
								// pr が null の場合は例外となり、保存メッセージは出ない
								try
								{
									// Reached also through the return after a declined overwrite.
									// pr is still null there, so close() throws and the "Saved"
									// message is skipped. A recorded write error shows instead
									// of "Saved".
									pr.close();
									// PrintWriter does not throw on write errors but records them,
									// so checkError after close is the only way to detect a failed
									// write.
									boolean writeFailed=pr.checkError();
									pr=null;
									if(writeFailed)JOptionPane.showMessageDialog(JPleasureClient.this,"Can't write "+fname,"",JOptionPane.ERROR_MESSAGE);
									else JOptionPane.showMessageDialog(JPleasureClient.this,PlsI18n.getString("Saved")+" "+fname,"",JOptionPane.INFORMATION_MESSAGE);
								}
								catch(Exception e){}
							}
						}
					}
				}
				catch(Exception ee)
				{
					JOptionPane.showMessageDialog(null, ee, "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}


	/**
	 * Unlike the Open menu item, this runs the script without first closing existing trend
	 * windows.
	 */
	public void executePshell2(String pshellFileName) 
	throws Exception
	{
		pshell.execute(new File(pshellFileName));
		
	}
	
	
	public static void main(String argv[])
	{
		// set the system look and feel
		try
		{
			// A look-and-feel failure is only logged, and startup continues.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e)
		{		
			e.printStackTrace();
		}
		
		
		String TitleImageFileName = "image/ButtonImgTitle.jpg"; 
		JPleasureClient pleasure;

		
		/**
		 *  pshell option
		 */
		boolean isPshell = false;
		String pshellFileName = "";
		
		/**
		 * button number
		 */
		int ButtonNumber = 3;
		
		// The argument count picks the mode: none uses the default constructor, one names a
		// location file, and two or more are read only as option flags.
		if(argv.length == 0)
		{
			pleasure = new JPleasureClient();
		}
		else if(argv.length == 1)
		{
			String filename="";
			for(int i=0;i<argv.length;i++)
			{
				// ファイル名などで空白が入っているもの・、ひとつにつないでしまう。
				System.out.println(argv[i]);
				if(i==0)
				{
					filename = argv[0];
				}
				else
				{
					filename += " "+argv[i];
				}
			}
			
			System.out.println("plslocfilename="+filename);
			
			// The name is tried as given, then with ".plsloc" appended, so "site" finds
			// "site.plsloc"; if neither exists, a warning is shown and the default constructor is
			// used.
			File file = new File(filename);
			if(file.exists())
			{
				pleasure = new JPleasureClient(file.getAbsolutePath());
			}
			else
			{
				file = new File(filename+".plsloc");
				if(file.exists())
				{
					pleasure = new JPleasureClient(file.getAbsolutePath());
				}
				else
				{
					JOptionPane.showMessageDialog(null,"file not found\n"+filename+"\nDefault database is selected.","alert",JOptionPane.ERROR_MESSAGE);
					pleasure = new JPleasureClient();
				}
			}
		}
		else
		{
			for(int i=0;i<argv.length;i++)
			{
				// Flags ignore case and surrounding whitespace; a flag given last without a value
				// shows an error and returns before any window is built. If -pshell repeats, the
				// last value wins.
				if(argv[i].toLowerCase().trim().equals("-pshell"))
				{
					if(argv.length <= i+1)
					{
						JOptionPane.showMessageDialog(null,"Argument error.\n","alert",JOptionPane.ERROR_MESSAGE);
						return;
					}
					else 
					{
						isPshell=true;
						pshellFileName=argv[i+1];
					}
				}
				else if(argv[i].toLowerCase().trim().equals("-delay"))
				{
					if(argv.length <= i+1)
					{
						JOptionPane.showMessageDialog(null,"Argument error.\n","alert",JOptionPane.ERROR_MESSAGE);
						return;
					}
					else
					{
						try 
						{
							// The sleep happens during parsing, before the client is constructed,
							// so "-delay 2000" waits two seconds; non-numeric or non-positive
							// values are ignored.
							int delayMsec = Integer.parseInt(argv[i+1]);
							if(delayMsec > 0)
							{
								Thread.sleep(delayMsec);
							}
						}
						catch(Exception e)
						{
							// ignores exception
						}
					}
				}	
			}

			// No location file is used in this mode, and unrecognized arguments are skipped.
			pleasure = new JPleasureClient();
		}
		
			pleasure.setTitleImageFileName(TitleImageFileName);

		pleasure.setI18nButtonImage();
		pleasure.makePleasureMenuFrame();

		// オリジナルボタンのイベントを作り出すのと登録
		pleasure.makeButtonActionListener();

		// メニューの追加
		pleasure.makeMenuActionListener(); // make action listener of each item

		// The script runs only after both listener sets are registered; a failure is printed and
		// shown in a dialog titled with the script name.
		if(isPshell)
		{
			try
			{
				pleasure.executePshell2(pshellFileName);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				JOptionPane.showMessageDialog(null,e.toString(),pshellFileName,JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

	}
}
