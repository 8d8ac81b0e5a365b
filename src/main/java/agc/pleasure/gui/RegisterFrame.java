/*
 * Lets the user pick a plant data directory and registers it by writing a .plsloc file under the
 * working directory's location folder. A click on Register runs searchInformationFile, which turns
 * the chosen path into either a local directory or a "host:port,remoteDir/" string. For a local
 * directory the handler copies its setup.inf; for a remote source it calls saveInformation, which
 * builds a local plant directory from files fetched through Copy and checked through
 * openConnection. hostname, portNo, target, rdp, plantDir and duplex are fields filled in that
 * order and read by later steps, so saveInformation depends on searchInformationFile having run
 * first, and a network registration also needs setAccessManager beforehand. showResult ends every
 * attempt by reporting success or failure and disposing the dialog.
 */
package agc.pleasure.gui;

import agc.pleasure.gui.i18n.GuiI18n;
import agc.pleasure.passwd.AccessManager;
import agc.pleasure.std.Copy;
import agc.pleasure.view.ReadDefaultProperty;
import agc.pleasure.view.ReadGuiProperty;
import agc.pleasure.view.SearchDataBase;
import agc.pleasure.view.Separator;
import agc.pleasure.view.TrendPropertyFile;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RegisterFrame extends JDialog{
 	Dimension scrsz;
 	JPanel mainPanel;
 	JPanel lowerPanel;
 	JPanel outerPanel;
 	JPanel buttonBar;
 	JButton register;
 	JButton cancel;
        String target;
        String duplex;
	/**
	 * Shared by all instances; the constructor overwrites it with the working directory plus a
	 * separator, and the local paths built here (default.inf, plant directories) are resolved
	 * against it.
	 */
	static String dataBaseDir = "."; 
	SearchDataBase searchDB;
        TrendPropertyFile trendProp;
        ReadDefaultProperty rdp;		
	File location;
	File plantDir;
	String hostname;
	String filename;
        int portNo;
        AccessManager manager;
        /**
         * Field initializers run before the constructor body, so the chooser starts in whatever
         * dataBaseDir holds at that moment: "." for the first dialog, the working directory for
         * later ones.
         */
        JFileChooser jchooser = new JFileChooser(dataBaseDir);
        /**
         * Result of the last attempt, set only by showResult; the click handlers keep their own
         * local flag of the same name.
         */
        boolean exitVal;

        final static boolean debug = false;

        public RegisterFrame(Frame owner){
	    super(owner,"New Data Registration", true);
            GuiI18n.loadResourceBundle();
	    setTitle(GuiI18n.getString("New-Data-Registration"));
            scrsz = Toolkit.getDefaultToolkit().getScreenSize();

	    //Directory search part
            dataBaseDir = System.getProperty("user.dir") + File.separator; 
            searchDB = new SearchDataBase();
	    searchDB.setSize(scrsz.width/3, scrsz.height/3);
	    searchDB.setInsets(2,2,2,15);
	    searchDB.setDataBaseDirectory(dataBaseDir);
	    searchDB.setup();
	    //Register Button part
	    register = new JButton(GuiI18n.getString("Register"));
	    cancel = new JButton(GuiI18n.getString("Cancel"));
	    buttonBar = new JPanel(new GridLayout(1,2,30,30));
	    buttonBar.add(register);
	    buttonBar.add(cancel);
	    outerPanel = new JPanel();
	    outerPanel.add(buttonBar);
 	    //separator part
            lowerPanel = new JPanel(new BorderLayout(5,5));
	    Separator sep = new Separator();
	    lowerPanel.add(sep,"North");
	    lowerPanel.add(outerPanel,"Center");
	    //for Main Panel
	    mainPanel = new JPanel();
	    mainPanel.setLayout(new BorderLayout());
	    getContentPane().add(mainPanel,"Center"); 
            mainPanel.add(searchDB,"Center");
	    mainPanel.add(lowerPanel,"South");
	    //packing mainPanel
	    pack();
            setupActions2();
	}
        public void setupActions2(){
		register.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				registerButtonActionPerformed(evt);
			}
		});
		cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
	}
	private void cancelButtonActionPerformed(ActionEvent evt){
            close();
	}
	/**
	 * Runs a whole registration on the event thread under a wait cursor. The buttons are disabled
	 * and not re-enabled because showResult always disposes the dialog afterwards; any exception
	 * on the way is printed and reported as a failure.
	 */
	private void registerButtonActionPerformed(ActionEvent evt){
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            register.setEnabled(false);
	    cancel.setEnabled(false);
            // Shadows the field; only showResult copies the outcome there.
            boolean exitVal = false;
	    try{
		target = searchInformationFile(searchDB.getFile());
		if (target != null){
                    rdp = new ReadDefaultProperty();
 		    // A comma only appears in the "host:port,dir/" form returned by openConnection, and an
 		    // FTP prefix (any case) also counts as remote, so "/data/plant/" takes the local
 		    // branch and "srv:55055,/opt/pls/" the remote one.
 		    if (!target.toUpperCase().startsWith("FTP") && target.indexOf(",") < 0){
                        rdp.setFile(target + "setup.inf");
			// within throws if the location name read from setup.inf resolves outside the location
			// folder, which ends in the failure message.
			location = within(new File("location"), rdp.getLocation() + ".plsloc");
			if (location.exists()){
			    int val = JOptionPane.showConfirmDialog(new Frame(), 
							GuiI18n.getString("Same-plant-name-is-already-registered-Overwrite-it"),
							GuiI18n.getString("CONFIRMATION"),
							JOptionPane.YES_NO_OPTION);
			    // Answering No leaves exitVal false and shows the failure message.
			    if (val == JOptionPane.YES_OPTION){
				location.delete();
                                new Copy(target+"setup.inf","location" + File.separator + rdp.getLocation() + ".plsloc");
				exitVal = true;
			    }
   			}
			else {
                            new Copy(target+"setup.inf" ,"location" + File.separator + rdp.getLocation() + ".plsloc");
			    exitVal = true;
                        }
		    }
		    else {
                        // For a remote target the path handed to ReadDefaultProperty is the
                        // combined "host:port,dir/server.inf" string.
                        rdp.setFile(target + "server.inf");
			if (rdp.exitValue){
                            // The route path from server.inf names the local plant directory, and
                            // within keeps it inside dataBaseDir.
                            plantDir = within(new File(dataBaseDir), rdp.getRoutePath());
			    // saveInformation asks before overwriting, creates plantDir and fetches its files;
			    // when it returns false nothing is registered.
			    if (saveInformation()){
				location = within(new File("location"), rdp.getLocation() + ".plsloc");
				if (location.exists()){
				    int val = JOptionPane.showConfirmDialog(new Frame(), 
							    GuiI18n.getString("Same-plant-name-is-already-registered-Overwrite-it"),
							    GuiI18n.getString("CONFIRMATION"),
							    JOptionPane.YES_NO_OPTION);
				    if (val == JOptionPane.YES_OPTION){
                                        location.delete();
                                        // duplex was set by saveInformation to plantDir's absolute
                                        // path with a trailing separator, so both saved copies
                                        // record the new local directory as their route.
                                        rdp.setRouteDirectory(duplex);
                                        rdp.saveFile("location" + File.separator + rdp.getLocation() + ".plsloc");
				        rdp.saveFile(plantDir.getPath()+File.separator+"setup.inf");
					exitVal = true;
				    }
                                }
				else {
                                    rdp.setRouteDirectory(duplex);
                                    rdp.saveFile("location" + File.separator + rdp.getLocation() + ".plsloc");
				    rdp.saveFile(plantDir.getPath()+File.separator+"setup.inf");
				    exitVal = true;
				}
                       }
		   }
		}
	    }
	    }catch (Exception exp){
		exp.printStackTrace();
		}
	    showResult(exitVal);
	}		
	/**
	 * Alternative wiring: one listener dispatches on the event source and a window listener
	 * handles closing; its register branch performs the same steps as
	 * registerButtonActionPerformed. The constructor attaches setupActions2 instead.
	 */
	public void setupActions(){		
		ActionListener al = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if (e.getSource() == register){
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					register.setEnabled(false);
					cancel.setEnabled(false);
                                    boolean exitVal = false;
		                    try{
					target = searchInformationFile(searchDB.getFile());
					if (target != null){
                                            rdp = new ReadDefaultProperty();
 					    if (!target.toUpperCase().startsWith("FTP") && target.indexOf(",") < 0){
                                                rdp.setFile(target + "setup.inf");
						location = within(new File("location"), rdp.getLocation() + ".plsloc");
						if (location.exists()){
							int val = JOptionPane.showConfirmDialog(new Frame(), 
								GuiI18n.getString("Same-plant-name-is-already-registered-Overwrite-it"),
								GuiI18n.getString("CONFIRMATION"),
								JOptionPane.YES_NO_OPTION);
                                                        if (val == JOptionPane.YES_OPTION){
							    location.delete();
                                                            new Copy(target+"setup.inf","location" + File.separator + rdp.getLocation() + ".plsloc");
	   			                    exitVal = true;
				                }
						}
						else {
                                                    new Copy(target+"setup.inf" ,"location" + File.separator + rdp.getLocation() + ".plsloc");
			                            exitVal = true;
                                                }
				            }
					    else {
						rdp.setFile(target + "server.inf");
						if (rdp.exitValue){
                                                    plantDir = within(new File(dataBaseDir), rdp.getRoutePath());
						    if (saveInformation()){
							location = within(new File("location"), rdp.getLocation() + ".plsloc");
							if (location.exists()){
							    int val = JOptionPane.showConfirmDialog(new Frame(), 
								    		    GuiI18n.getString("Same-plant-name-is-already-registered-Overwrite-it"),
											    GuiI18n.getString("CONFIRMATION"),
											    JOptionPane.YES_NO_OPTION);
							    if (val == JOptionPane.YES_OPTION){
                                                                location.delete();
                                                                rdp.setRouteDirectory(duplex);
                                                                rdp.saveFile("location" + File.separator + rdp.getLocation() + ".plsloc");
	                                                        rdp.saveFile(plantDir.getPath()+File.separator+"setup.inf");
         			                                exitVal = true;
							    }
                                                        }
							else {
                                                            rdp.setRouteDirectory(duplex);
                                                            rdp.saveFile("location" + File.separator + rdp.getLocation() + ".plsloc");
							    rdp.saveFile(plantDir.getPath()+File.separator+"setup.inf");
		      			                    exitVal = true;
							}
	
						    }
						}
					    }
					}
					}catch (Exception exp){
						exp.printStackTrace();
					}
					showResult(exitVal);
				}
				else if (e.getSource() == cancel){
					close();
				}
			}
		};
		WindowAdapter wa = new WindowAdapter(){
			// close already disposes the dialog, so the extra dispose has no further effect.
			public void windowClosing(WindowEvent e){ 
				close();
				dispose();
			}
			public void windowClosed(WindowEvent e){
				hide();
			}
		};
		register.addActionListener(al);
		cancel.addActionListener(al);
		addWindowListener(wa);
	}
	/**
	 * Stores the answer in the field before the message box, so a caller can read exitVal once the
	 * modal dialog returns. The dialog is hidden before the message appears and disposed after it
	 * is dismissed.
	 */
	public void showResult(boolean ans){
            exitVal = ans;
	    setVisible(false);
	    if (ans)
	        JOptionPane.showMessageDialog(this,GuiI18n.getString("New-Data-Base-is-registered"));
	    else 
		JOptionPane.showMessageDialog(this,GuiI18n.getString("Failed-to-register-Data-Base"));
	    dispose();
	}
	public void close(){
	    setVisible(false);
	    dispose();
	}
	/**
	 * Decides how to reach the chosen path and records hostname and portNo for saveInformation.
	 * Otherwise the string is split on ':' as host and port: "srv:6000" gives host srv and port
	 * 6000, "srv" gives the default 55055. A non-numeric port such as in "C:\missing" or an
	 * unknown host falls back to openFile; other IOExceptions reach the caller.
	 */
	public String searchInformationFile(String directory) throws IOException {
            // An existing local folder is opened as a file: a path without a drive letter, like
            // "/data/plant", has no ':' that would make the host name lookup fail first.
            if (new File(directory).isDirectory()) return openFile(directory);
		
            try{
		StringTokenizer tokenized1 = new StringTokenizer(directory,":");
		if (tokenized1.hasMoreTokens()){
                    hostname = tokenized1.nextToken();
		    if (tokenized1.hasMoreTokens()){
                        portNo = Integer.valueOf(tokenized1.nextToken()).intValue();
		    }
		    else
                        portNo = 55055;
                }
		return openConnection(hostname,portNo);
            }catch (UnknownHostException e){
                return openFile(directory);
            }catch (NumberFormatException e){
                return openFile(directory);
	    }
        }

	/**
	 * Returns the directory with a trailing separator, or null when it holds no registration data.
	 * A string that parses as a URL is accepted once server.inf can be opened under it; if that
	 * fails, the IOException goes to the caller.
	 */
	public String openFile(String directory) throws IOException{
            try{
		if (!directory.endsWith(File.separator))
		    directory = directory + File.separator;
                URL urlobj = new URL(directory + "server.inf");
                URLConnection con = urlobj.openConnection();
                con.setDoInput(true);
                con.getInputStream().close();
                return directory;
	    }catch (MalformedURLException e){
	        //Not a URL: treat it as a local directory
	        if (!directory.endsWith(File.separator))  
                    directory = directory + File.separator;
                // A plain local directory qualifies only if it contains setup.inf.
                File file0 = new File(directory + "setup.inf");
		if (file0.exists()){
                    File file1 = new File(dataBaseDir + "default.inf");
                    ReadDefaultProperty prop = new ReadDefaultProperty();
		    try{
                        prop.setFile(dataBaseDir + "default.inf");
		    }catch(IOException ioe){
                        System.err.println("IOException:" + ioe.getMessage());
		    }
                    // The else belongs to the inner if: a readable default.inf pointing at the
                    // bundled sample/demoPlant is kept as default.bkp, any other readable one is
                    // deleted, and an unreadable one is left alone.
                    if (prop.exitValue)
		        if (prop.getAbsolutePath().equals(dataBaseDir + "sample/demoPlant/")) 
                            file1.renameTo(new File(dataBaseDir + "default.bkp"));
                        else
		            file1.delete();
		    try{
                        prop.setFile(directory + "setup.inf");
		    }catch (IOException ioe){
		        System.err.println("IOException:" + ioe.getMessage());
			// By this point the previous default.inf may already have been renamed or deleted.
			return null;
		    }
		    if (prop.exitValue){
                        // Rewrites setup.inf so its route directory is the folder it was found in,
                        // then copies it over as the new default.inf.
                        prop.setRouteDirectory(directory);
			prop.saveFile(directory + "setup.inf");
	    	    }
                    new Copy(directory + "setup.inf", dataBaseDir + "default.inf");
                    // A File only names a path, so file1 sees whatever the copy produced; the
                    // directory is returned only if default.inf now exists.
                    if (file1.exists())
		        return directory;
		}
                return null;
	    }		
	}
	/**
	 * Asks the server on a fresh socket for its working directory and whether server.inf exists
	 * there. With host srv, port 55055 and reply "/opt/pls" it returns "srv:55055,/opt/pls/"; a
	 * missing file or a reply that ends early throws IOException.
	 */
	public String openConnection(String hostname,int portNo) throws UnknownHostException,IOException {
            manager.openConnection(hostname,portNo); 
	    String userdir = null;	
	    boolean exists = false;	
            //Port is connected, ask the server for user.dir
	    if (!manager.getStatus() && !manager.isLoggedIn())
		throw new IOException("Login Failuer");
	    String dataToSend = "GET USER.DIR";	
	    Socket client = new Socket(hostname, portNo); 

	    DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
	    PrintWriter out = new PrintWriter(client.getOutputStream(), true);

            try {
                InputStreamReader reader = new InputStreamReader(in);
                String defaultEncoding = reader.getEncoding();
                System.out.println(">>>>> Default Encoding :\t" + defaultEncoding);

		out.println(dataToSend);
		out.flush();
                // readUTF expects a two-byte length followed by that many modified UTF-8 bytes.
                userdir = in.readUTF();

		// The separator appended is the local platform's, which the server-side path then carries.
		if (!userdir.endsWith(File.separator))
                    userdir = userdir + File.separator;
		String filename = userdir + "server.inf";
                // Request format is "exists,<path>", a newline and "end"; println adds one more
                // newline, and the reply is read as a single boolean.
                dataToSend = "exists," + filename + "\n" + "end";
		out.println(dataToSend);
		out.flush();
                exists = in.readBoolean();
            } catch (EOFException e){
	        e.printStackTrace();
            } finally {
                in.close();
	        out.close();
    	        client.close();
            }
	    if (exists)
	        return (hostname + ":" + portNo + "," + userdir);
	    else 
		throw new IOException("Something is wrong with default.inf");
	}

	/**
	 * Sends the same "exists" query on a new socket, without the login check or the USER.DIR
	 * request, and returns the server's boolean. saveInformation uses it to check that the colour
	 * file exists on the server.
	 */
	public boolean openConnection(String hostname,int portNo,String filename) throws UnknownHostException,IOException {
	    boolean ex = false;
            String dataToSend = "exists," + filename + "\n" + "end";
	    // Create socket connection
            Socket client = new Socket(hostname, portNo); 
            DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
	    PrintWriter out = new PrintWriter(client.getOutputStream(), true);
	    out.println(dataToSend);
            try {
                ex = in.readBoolean();
            } finally {
	        // Close our connection
                in.close();
	        out.close();
    	        client.close();
            }
	    return ex;
        }
	/**
	 * Builds the local copy of a remote plant: optional overwrite, directory creation, then trend,
	 * GUI, colour and image files taken from "host:port,remotePath" sources. Returns true only if
	 * every step succeeds; it reads target, rdp, hostname and portNo set earlier and sets duplex
	 * for the caller.
	 */
	public boolean saveInformation() throws IOException{
            duplex = plantDir.getAbsolutePath();
 	    if (!duplex.endsWith(File.separator))
                duplex = duplex + File.separator;
	    if (!rdp.exitValue) return false;
	    if (plantDir.exists()){
	        int val = JOptionPane.showConfirmDialog(new Frame(),
							GuiI18n.getString("Same-Data-Base-already-exists-Do-you-want-to-overwrite-it"),
							GuiI18n.getString("CONFIRMATION"),
							JOptionPane.YES_NO_OPTION);
		// Declining leaves the existing data and registration untouched.
		if (val != JOptionPane.YES_OPTION) return false;
                removeAllFiles(plantDir.getAbsolutePath());
		File loc = within(new File("location"), rdp.getLocation() + ".plsloc");
		if (loc.exists()) loc.delete();
	    }if (plantDir.mkdir()){
	        String header = null;
                // The header is the part of target before the first comma, e.g. "srv:55055" from
                // "srv:55055,/opt/pls/", and prefixes every remote source path below.
                StringTokenizer tokenized = new StringTokenizer(target,",");
		if (tokenized.hasMoreTokens())
		    header = tokenized.nextToken();
		trendProp = new TrendPropertyFile(header + "," + rdp.getAbsolutePath() + rdp.getTrendInformation(),
					          header + "," + rdp.getAbsolutePath());
                trendProp.setHeaderData(header + "," + rdp.getAbsolutePath());
                File taginfo = new File(duplex+"taginfo");
		// taginfo must be newly created inside the plant directory.
		if (!taginfo.mkdir()) return false;
                File file = within(plantDir, rdp.getTrendInformation());
                trendProp.saveFile(file.toString());
		new Copy(header + "," + rdp.getAbsolutePath() + rdp.getGuiInformation(), within(plantDir, rdp.getGuiInformation()).getPath());
                // The GUI property file is read back from its local copy to learn the colour,
                // image and GUI directory names.
                ReadGuiProperty rgp = new ReadGuiProperty(duplex + rdp.getGuiInformation());
	    	if (!rgp.exitValue) return false;
		File guiDir = within(plantDir, rgp.getDirectory());
		String info = rdp.getAbsolutePath() + rgp.getColorInformation();
		// The server must confirm the colour file exists before the GUI directory is created;
		// otherwise the user is told to set the group on the server and the new plant directory is
		// removed.
		if (openConnection(hostname,portNo,info)){ 	
			if (guiDir.mkdir()){
				new Copy(header + "," + rdp.getAbsolutePath() + rgp.getColorInformation(), within(plantDir, rgp.getColorInformation()).getPath());
				// Images are copied only as a pair; if either name is missing neither is copied
				// and the result is still true.
				if ((rgp.getFrontImage() != null) 
				    && (rgp.getBackImage() != null)){
					new Copy(header + "," + rdp.getAbsolutePath() + rgp.getFrontImage(), within(plantDir, rgp.getFrontImage()).getPath());
					new Copy(header + "," + rdp.getAbsolutePath() + rgp.getBackImage(), within(plantDir, rgp.getBackImage()).getPath());
				}
	    		return true;
			}
			else return false;

		}else{
		    JOptionPane.showMessageDialog(new Frame(), 
						  GuiI18n.getString("You-must-set-group-on-the-server-first"),
						  GuiI18n.getString("LOAD-ERROR"),
						  JOptionPane.ERROR_MESSAGE);
		    removeAllFiles(plantDir.getAbsolutePath());
		    return false;
		}
	    }
	    else return false;
	}
	/**
	 * Deletes a file, or a directory tree depth first: children go before their parent because
	 * File.delete removes only empty directories.
	 */
	public void removeAllFiles(String dir){
	    File removedir = new File(dir);
	    if (removedir.isFile())
		removedir.delete();
	    else{
	         String[] names = removedir.list();
		 for (int i=0; i<names.length; i++){
		     File item = new File(removedir, names[i]);
		     if (item.isFile())
			item.delete();
		     else{
			removeAllFiles(dir + File.separator + item.getName());
		 	item.delete();
		     }
		 }
	         removedir.delete();
	    }
	}	
	/**
	 * Resolves name under base and rejects it unless its canonical path stays inside base. The
	 * added separator stops prefix matches: with base /app/location, "../location2/x" becomes
	 * /app/location2/x, which starts with /app/location but not /app/location/.
	 */
	private static File within(File base, String name) throws IOException {
	    File file = new File(base, name);
	    String basePath = base.getCanonicalPath();
	    if (!basePath.endsWith(File.separator))
		basePath = basePath + File.separator;
	    if (!file.getCanonicalPath().startsWith(basePath))
		throw new IOException("Invalid path: " + name);
	    return file;
	}
	/**
	 * The .plsloc file named by the last attempt; null until a target was resolved, and it can
	 * name a file that was never written, e.g. when the user declined.
	 */
	public File getLocationFile(){
	    return this.location;
	}
	/**
	 * Must be set before a network registration, since openConnection(String,int) calls the
	 * manager first.
	 */
	public void setAccessManager(AccessManager manager){
		this.manager = manager;
	}
	/**
	 * Standalone launch with a throwaway owner frame: the modal dialog is one third of the screen
	 * in size and placed one third in from the top-left corner.
	 */
	public static void main(String[] argv){
	    RegisterFrame rf = new RegisterFrame(new Frame());
	    Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
	    int x = size.width/3;
	    int y = size.height/3;
	    rf.setBounds(x,y,size.width/3,size.height/3);
	    rf.setVisible(true);
	}
}
