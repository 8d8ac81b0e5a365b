/*
 * Shows a modal dialog that links a local center database to a remote site server and records the
 * link in a connection file. The user first picks a center location file in a chooser that shows
 * icons for each file; this fills the center field and sets the shared database directory.
 * Register then reads the site field as a host and an optional port. It asks the server over a
 * socket for its directory and whether server.inf exists there, loads that file, checks that its
 * database name shares its prefix with the center name, and writes trendgraph.con into the
 * database directory. Cancel and closing the window hide and dispose the dialog.
 */
package agc.customer.htchz.gui;

import agc.customer.htchz.util.TrendPropertyFile;
import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser;
import agc.pleasure.view.ReadDefaultProperty;
import agc.pleasure.view.SearchDataBase;
import agc.pleasure.view.Separator;

import com.agc.apputil.i18n.I18NSupport;
import com.agc.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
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
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

public class DBConnectionDialog extends JDialog {
	
    // I18N Support
    static I18NSupport i18n = I18NSupport.get(DBConnectionDialog.class);
    
	Dimension scrsz;
	
	JPanel mainPanel;
	JPanel lowerPanel;
	JPanel outerPanel;
	JPanel buttonBar;
	Button register;
	Button cancel;

	/**
	 * Server reply in the form "host:port,userdir" from the last Register, read again by
	 * saveInformation to build the connection header.
	 */
	String target;
	/**
	 * Path of plantDir with a trailing separator, computed in saveInformation and used as the
	 * folder for the connection file.
	 */
	String duplex;

	/**
	 * Static, so it is shared by every instance; jchooser is built from whatever value it holds
	 * when an instance is created, before the constructor body resets it to the working directory
	 * plus a separator.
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

	String centerName;
	String siteName;

	Chooser centerInfo;

	ReadGuiFile rgf;
	ReadLocationFile rlf;

	locationFileChooser fc;

	/**
	 * Name of the file saveInformation writes into the database directory.
	 */
	String connectfile = "trendgraph.con";

	public static String MAC = "Mac";
    public static String WIN = "Win";
    public static String MOTIF = "Motif";

	JFileChooser jchooser = new JFileChooser(dataBaseDir);

	/**
	 * Outcome of the last Register attempt, set only by showResult.
	 */
	boolean exitVal;

	static final boolean debug = false;

	/**
	 * The look and feel is set before any component is created, so the new components use it. The
	 * Chooser panel fills the centre, and a separator above a two-button bar sits at the bottom.
	 * Listeners are attached after pack.
	 */
	public DBConnectionDialog(Frame owner) {
		
        super(owner, I18N.get("Relation Center/Site"), true);

		this.scrsz = Toolkit.getDefaultToolkit().getScreenSize();

		dataBaseDir = System.getProperty("user.dir") + File.separator;

		String osName = getPlatformName();

		this.initialize(osName);

		this.centerInfo = new Chooser();
		// The center field is filled through selectCenterDB rather than typed, so centerName and
		// dataBaseDir stay in step with what it shows.
		this.centerInfo.centerDbTextField.setEditable(false);

        this.register = new Button(I18N.get("Register"));
        this.cancel = new Button(I18N.get("Cancel"));

        this.buttonBar = new JPanel(new GridLayout(1, 2, 30, 30));

        this.buttonBar.add(register);
		this.buttonBar.add(cancel);

		this.outerPanel = new JPanel();
		this.outerPanel.add(buttonBar);

		this.lowerPanel = new JPanel(new BorderLayout(5, 5));

		Separator sep = new Separator();

		this.lowerPanel.add(sep,            "North" );
		this.lowerPanel.add(outerPanel,     "Center");

		this.mainPanel = new JPanel();
		this.mainPanel.setLayout(new BorderLayout());
		
		getContentPane().add(mainPanel, "Center");

		this.mainPanel.add(centerInfo, "Center");
		this.mainPanel.add(lowerPanel, "South" );

		pack();
		this.setupActions();
	}

	/**
	 * One listener serves Register, Cancel and the chooser's reference button, telling them apart
	 * by event source.
	 */
	public void setupActions() {
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(e.getSource() == register) {
					// The busy cursor and disabled buttons block a second Register while the
					// server round trip runs; the early return restores them, and every other path
					// ends in showResult, which disposes the dialog.
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					register.setEnabled(false);
					cancel.setEnabled(false);
					// This local flag is separate from the field; only a full pass through the
					// lookup, the name check and the save sets it to true.
					boolean exitVal = false;
					try {
						String center = centerInfo.centerDbTextField.getText(); //Center name.
						String siteIP = centerInfo.siteDbTextField.getText(); //SiteServerName:PortNo

						// Blank or whitespace-only input in either field stops here with a
						// warning, before any network access.
						if (center == null || center.trim().equals("") || 
							siteIP == null || siteIP.trim().equals("")) {
							Frame dialogParent = new Frame();
                            JOptionPane.showMessageDialog(dialogParent, I18N.get("There is no information!"), I18N.get("WARNING"),
							  JOptionPane.WARNING_MESSAGE);
							dialogParent = null;
							setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							register.setEnabled(true);
							cancel.setEnabled(true);
							return;
						}

						// Null when the host is unknown or the port is not a number; other IO
						// failures throw and land in the catch below.
						target = searchInformationFile(siteIP);

                        if(target != null){
                            rdp = new ReadDefaultProperty();

                            // A non-null target from openConnection contains a comma, so
                            // server.inf is appended straight to it; for example host srv with
                            // port 55055 and directory /data/ gives "srv:55055,/data/server.inf".
                            if (target.toUpperCase().startsWith("FTP") || target.indexOf(",") >= 0) {
                                rdp.setFile(target + "server.inf");
                                if (rdp.exitValue) {
                                    // plantDir takes the directory chosen in selectCenterDB, or
                                    // the working directory if none was chosen, before
                                    // saveInformation writes into it.
                                    plantDir = new File(dataBaseDir);
                                    if(checkDBName(rdp.getLocation())) {
                                        if (saveInformation())
                                            exitVal = true;
									}
								}
							}
                        }
					} catch (Exception exp) {
						exp.printStackTrace();
					}
					// Reached after success, after a failed step or after a caught exception;
					// showResult reports the outcome.
					showResult(exitVal);
				} else if (e.getSource() == cancel) {
					close();
                } else if (e.getSource() == centerInfo.refButton) {
                    selectCenterDB();
                }
			}
		};
        
		// Closing from the title bar disposes the dialog without registering.
		WindowAdapter wa = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
				dispose();
			}
			public void windowClosed(WindowEvent e) {
				hide();
			}
		};

		register.addActionListener(al);
		cancel.addActionListener(al);
        
        centerInfo.refButton.addActionListener(al);

		this.addWindowListener(wa);
	}

    /**
     * A pick is accepted only when its root directory exists locally and contains a layerdata
     * entry; then the center field shows the location name. centerName and dataBaseDir are updated
     * before the existence checks, so a rejected pick still leaves them changed. Any failure
     * clears the field and drops rlf.
     */
    public void selectCenterDB(){

        // A relative directory name is resolved against the working directory.
        File location = new File(PropertyList.locationDirectoryName);
        fc = new locationFileChooser(location.getAbsolutePath());
        location = null;
        
        fc.setFileFilter(new LocationFileFilter());
        fc.setFileView(new ImageFileView(fc));
        
        fc.invalidate();
        fc.validate();
        
        int ret = fc.showDialog(this, PropertyList.dataBaseSelectFileChooserTitle);

        //ファイルが選択されなかった場合は終了
        if(ret != JFileChooser.APPROVE_OPTION) return;

        File file = fc.getSelectedFile();
        String filename = file.getAbsolutePath();
        System.out.println(filename);
        
        rlf = new ReadLocationFile(filename);
        if(! rlf.isCorrectExit){
            JOptionPane.showMessageDialog
            (this, I18N.get("Something is wrong with loading location file!"), 
                   I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
            centerInfo.centerDbTextField.setText("");
            rlf = null;
            return;
        }

        // For example a location named "north_01" gives centerName "north"; a name with no
        // underscore is used whole, and an empty name leaves centerName unchanged.
        StringTokenizer st = new StringTokenizer(rlf.LocationName, "_");
        if (st.hasMoreTokens()) {
            this.centerName = st.nextToken();
        }

        this.dataBaseDir = rlf.RoutePath;
        // The trailing separator lets "layerdata" and later file names be appended directly.
        if(! this.dataBaseDir.endsWith(File.separator)){
            this.dataBaseDir = this.dataBaseDir + File.separator;
        }

        File plantbase = new File(this.dataBaseDir);
        File layerdata = new File(this.dataBaseDir + "layerdata");
        
        // An existing root with layerdata counts as a local database. An existing root without it
        // counts as a network database and is rejected. A missing root falls through to the
        // server-file warning.
        if ( plantbase.exists() && layerdata.exists() ) {
            centerInfo.centerDbTextField.setText(rlf.LocationName);
            return;
        }
        
        if ( plantbase.exists() && ! layerdata.exists() ) {
            JOptionPane.showMessageDialog
            (this, I18N.get("You cannot select network database.") + "\n" +
                   I18N.get("Select local database."), 
                   I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
            centerInfo.centerDbTextField.setText("");
            rlf = null;
            return;
        }

        JOptionPane.showMessageDialog
        (this, I18N.get("Something is wrong with information file on the server!"), 
               I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
        centerInfo.centerDbTextField.setText("");
        rlf = null;
    }
    
    /**
     * Gives location files a 24-pixel icon: the display image named in the file's GUI info file,
     * or a fallback image when none is named. Other entries and unreadable files get null, so the
     * chooser's default view applies. Each icon request reads the location file again, writing
     * through the dialog's rlf and rgf fields.
     */
    class ImageFileView extends FileView {
        Component c;
        
        ImageFileView(Component c){
            this.c = c;
        }
        
        public Icon getIcon(File f){
            String name = f.getAbsolutePath();
            // The last dot-separated token of the full path is taken as the extension, compared
            // exactly with the suffix: "/db/site.xyz" yields "xyz", and a path without dots yields
            // the whole path, which fails the test.
            StringTokenizer st = new StringTokenizer(name, ".");
            String str = "";
            while(st.hasMoreTokens()){
                str = st.nextToken();
            }
            
            if(f.isDirectory()) return null;
            if(! str.equals(PropertyList.locationSuffix)) return null;
                
            rlf = new ReadLocationFile(f.getAbsolutePath());
            String imageFile = null;
            if (rlf.isCorrectExit){
                rgf = new ReadGuiFile(rlf.RoutePath, rlf.GuiInfoFile);
                imageFile = rgf.DisplayImageFile;
                
                rgf = null;
                rlf = null;
                
                if(imageFile != null){
                    return(new SizedIcon(imageFile, c, 24));
                } else {
                    return(new SizedIcon(PropertyList.noImageIconFileName, c, 24));
                }
            } else {
                return null;
            }


        }
        
        /**
         * Returning null from these leaves names, descriptions and traversal to the chooser's
         * default view.
         */
        public String getName(File f) { return null; }
        
        public String getDescription(File f) { return null; }
        
        public String getTypeDescription(File f) { return null; }

        public Boolean isTraversable(File f) { return null; }
    }

    /**
     * Lists directories for navigation plus files whose name, lowercased, ends with the location
     * suffix; the suffix itself is not lowercased, so the match assumes a lower-case suffix.
     */
    class LocationFileFilter extends FileFilter {
      
        String[] extensions = { PropertyList.locationSuffix };
        String description  = I18N.get("Pleasure data base");

        public boolean accept(File f) {
            if (f.isDirectory()){
                return true;
            }
            
            String name = f.getName().toLowerCase();
            for (int i = 0; i < extensions.length; i++) {
                if (name.endsWith(extensions[i])) {
                    return true;
                }
            }
            return false;
        }
        
        public String getDescription() {
            return description;
        }
    }

    /**
     * Compares the first underscore-separated token of the site database name with centerName and
     * keeps the token in siteName; for example "north_02" matches a center "north_01". A mismatch,
     * or a name with no tokens, warns and returns false. centerName comes from selectCenterDB, so
     * a center must be chosen first.
     */
    public boolean checkDBName(String dbName){
        StringTokenizer st = new StringTokenizer(dbName, "_");
        if (st.hasMoreTokens()) {
            siteName = st.nextToken();
            if(centerName.equals(siteName))
                return true;
        }

        JOptionPane.showMessageDialog
        (this, I18N.get("Database mismatches between site & center!"), 
               I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
        return false;
    }

	/**
	 * Hides the modal dialog before the message box so the result appears on its own, then
	 * disposes it.
	 */
	public void showResult(boolean ans) {
		exitVal = ans;
		this.setVisible(false);
        if (ans){
            JOptionPane.showMessageDialog(this,I18N.get("New Data Base is registered."));
        } else {
            JOptionPane.showMessageDialog(this,I18N.get("Failed to register Data Base."));
        }
		this.dispose();
	}

	public void close() {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Splits "host:port" at colons and ignores tokens after the second: "srv:6000" uses port 6000,
	 * while "srv" falls back to 55055. An unknown host or a non-numeric port shows a warning and
	 * returns null; other IO errors go to the caller.
	 */
	public String searchInformationFile(String directory) throws IOException {
		try {
			StringTokenizer tokenized1 = new StringTokenizer(directory, ":");
			if (tokenized1.hasMoreTokens()) {
				this.hostname = tokenized1.nextToken();

				if (tokenized1.hasMoreTokens()) {
					this.portNo = Integer.valueOf(tokenized1.nextToken()).intValue();
				}
				else {
					this.portNo = 55055;
				}
			}

			return openConnection(this.hostname, this.portNo);
		}
		catch(UnknownHostException e) {
            JOptionPane.showMessageDialog
            (this, I18N.get("Can't find the host:"), 
                   I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog
            (this, I18N.get("Can't find the host:"), 
                   I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
        }

		return null;
	}

	/**
	 * Runs two requests on one socket. It sends "GET USER.DIR" and reads a UTF string as the
	 * server directory, then sends an "exists," request for server.inf there, ended by an "end"
	 * line, and reads a boolean reply. The finally block closes the streams and the socket. A true
	 * reply yields "host:port,userdir"; an early end of stream leaves the flag false, and a false
	 * reply becomes an IOException.
	 */
	public String openConnection(String hostname, int portNo) throws UnknownHostException, IOException {
        String dataToSend = "GET USER.DIR";

		Socket client = new Socket(hostname, portNo);
		
		String userdir = null;
		boolean exists = false;

		DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
		PrintWriter out = new PrintWriter(client.getOutputStream(), true);
		
		try {
			InputStreamReader reader = new InputStreamReader(in);
			String defaultEncoding = reader.getEncoding();
System.out.println(">>>>> Default Encoding :\t" + defaultEncoding);
			out.println(dataToSend);
			out.flush();
			userdir = in.readUTF();	

			// The local separator is appended when missing, and the server.inf path below is built
			// with it.
			if (!userdir.endsWith(File.separator))
					userdir = userdir + File.separator;

			String filename = userdir + "server.inf"; 
			dataToSend = "exists," + filename + "\nend";
			out.println(dataToSend);
			out.flush();
			exists = in.readBoolean();
		}
		catch(EOFException e) {
			e.printStackTrace();
		}
		finally {
			in.close();
			out.close();
			client.close();
		}

		if (exists) {
			return (hostname + ":" + portNo + "," + userdir);
		}
		else {
			throw new IOException("Something is wrong with default.inf");
		}
	}

	/**
	 * Writes duplex plus trendgraph.con. The header is target up to its first comma, so
	 * "srv:55055,/data/" gives "srv:55055", and both the property data and the header join it to
	 * the absolute path from rdp. It returns false without writing when rdp failed or plantDir
	 * does not exist.
	 */
	public boolean saveInformation() throws IOException {
		this.duplex = this.plantDir.getAbsolutePath();
		if (!this.duplex.endsWith(File.separator)) {
			this.duplex = (this.duplex + File.separator);
		}

		if (!rdp.exitValue) {
			return false;
		}

		if (this.plantDir.exists()) {

			String header = null;
			StringTokenizer tokenized = new StringTokenizer(this.target, ",");
			if (tokenized.hasMoreTokens()) {
				header = tokenized.nextToken();
			}

			this.trendProp = new TrendPropertyFile(header + "," + rdp.getAbsolutePath() + rdp.getTrendInformation(), header + "," + rdp.getAbsolutePath());
			this.trendProp.setHeaderData(header + "," + rdp.getAbsolutePath());
			File file = new File(this.duplex + this.connectfile);
			this.trendProp.saveFile(file.toString());
			return true;
		}

		return false;
	}

 	/**
 	 * Deletes a single file, or a directory tree depth first: each subdirectory is emptied by a
 	 * recursive call on its path before it is removed, and the top directory goes last. Delete
 	 * results are not checked.
 	 */
 	public void removeAllFiles(String dir) {
		File removedir = new File(dir);

		if (removedir.isFile()) {
			removedir.delete();
		} 
		else {
			String[] names = removedir.list();

			for (int i = 0; i < names.length; i++) {
				File item = new File(removedir, names[i]);
				if(item.isFile()) {
					item.delete();
				}
				else {
					removeAllFiles(dir + File.separator + item.getName());
					item.delete();
				}
			}
			removedir.delete();
		}
	}

	public File getLocationFile() {
		return this.location;
	}

    
	/**
	 * Substrings are checked in order: a name containing "win" gives WIN, then "mac" gives MAC,
	 * and anything else gives MOTIF; for example "windows 10" gives "Win".
	 */
	public static String getPlatformName() {
	    String osName = System.getProperty("os.name").toLowerCase();
System.out.println("OS NAME:\t"+osName);
		if(osName.indexOf("win") != -1) {
			return(WIN);
		} else if(osName.indexOf("mac") != -1) {
			return(MAC);
		} else {
			return(MOTIF);
		}
	}

    /**
     * Matches the name case-insensitively; getPlatformName yields only Win, Mac or Motif, and
     * Metal and Basic are accepted for other callers. An unknown name is only printed, and a look
     * and feel that fails to load prints its stack trace, which keeps the current one.
     */
    public void initialize(String platform){
    	String myLK = platform;
        try{
            if (myLK.equalsIgnoreCase("Metal")){
                javax.swing.UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            } else if (myLK.equalsIgnoreCase("Win")){

                javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            } else if (myLK.equalsIgnoreCase("Motif")){
                javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
            }else if (myLK.equalsIgnoreCase("Mac")){
                javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
            }else if (myLK.equalsIgnoreCase("Basic")){
                javax.swing.UIManager.setLookAndFeel("java.swing.plaf.basic.BasicLookAndFeel");
            }else{
                System.out.println("Unknown platform " + myLK + " !");
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * Centres the packed dialog after clamping its size to the screen; for example an
	 * 800-pixel-wide screen and a 300-pixel-wide dialog give x = 250. setVisible blocks here
	 * because the dialog is modal.
	 */
	public static void main(String[] argv) {
		DBConnectionDialog cd = new DBConnectionDialog(new Frame());

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = cd.getSize();
		if(frameSize.height > screenSize.height) frameSize.height = screenSize.height;
		if(frameSize.width > screenSize.width) frameSize.width = screenSize.width;
		cd.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		cd.setVisible(true);
	}
}
