/*
 * Runs the viewer's start-up: main starts a ServerSocketThread, waits while it reports
 * isAlreadyUsed, shows a splash window, then builds ViewerMain and runs its registration wizard.
 * The wizard is a numbered-stage loop in which each stage replaces the shared static wizard
 * window. Stage 0 picks between registered and new data, stage 1 locates a data base (a server, a
 * URL or a local directory), stage 2 copies a remote data base into a local plant directory, and
 * stages 3 and 4 show errors and step back. hostname, portNo, target, rdp and dummyDir carry
 * results from one stage or helper to the next. When the loop ends, a TrendGraphViewer is opened
 * on default.inf in the working directory.
 */
package agc.pleasure.view;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraphViewer;
import agc.pleasure.gui.i18n.GuiI18n;
import agc.pleasure.passwd.AccessManager;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;


public class ViewerMain {

  /**
   * Screen size; each wizard panel is a third of it, and the viewer frame is sized from it.
   */
  Dimension scrsz;
  
  /**
   * Result of searchInformationFile. An "FTP" prefix or a comma (as in "plant01:55055,/srv/data/")
   * marks remote data, and saveInformation uses the part before the first comma as a header.
   */
  String target;
  /**
   * Local directory picked in registerDB; saveInformation gives it a trailing separator.
   */
  String duplex;
  /**
   * Starts as "." but the constructor replaces it with the working directory plus a separator;
   * default.inf is read from and written here.
   */
  static String dataBaseDir = ".";
  /**
   * The answer from selectDBPanel is compared against this localized label to choose "load
   * registered data".
   */
  static String radio1;
  static String radio2;

  /**
   * Static so the static exit() can close whatever window is open; each stage replaces it with a
   * new NavigationWizard.
   */
  static NavigationWizard wizard;
  SelectDBPanel selectDBPanel;
  SearchDataBase searchDB;
  RegisterDataBase registerDB;
  TrendPropertyFile trendProp;

  ReadDefaultProperty rdp;
  /**
   * Directory made in stage 1 for a remote route path; cancel, back, errors and saveInformation
   * remove it with File.delete, which only succeeds while it is empty.
   */
  File dummyDir;
  File plantDir;
  /**
   * Set by searchInformationFile and reused by saveInformation for its server query.
   */
  String hostname;
  String filename;
  int portNo;
  AccessManager manager;

  final static boolean debug = false;

  /**
   * Set by showOpeningImage before the constructor runs; the constructor disposes it once the
   * panels are built.
   */
  static Window openingWindow;

  public ViewerMain() {

    // Loaded first because the radio labels and every title below come from GuiI18n.
    GuiI18n.loadResourceBundle();

    radio1 = GuiI18n.getString("Load-registered-data");
    radio2 = GuiI18n.getString("Register-new-data");
    scrsz = Toolkit.getDefaultToolkit().getScreenSize();
    dataBaseDir = System.getProperty("user.dir") + File.separator;

    selectDBPanel = new SelectDBPanel();
    selectDBPanel.setSize(scrsz.width/3, scrsz.height/3);
    selectDBPanel.setInsets(2,2,2,5);
    selectDBPanel.setup();

    searchDB=new SearchDataBase();
    searchDB.setSize(scrsz.width/3, scrsz.height/3);
    searchDB.setInsets(2,2,2,15);
    // The search panel starts at demoPlant under the working directory.
    searchDB.setDataBaseDirectory(dataBaseDir + "demoPlant");
    searchDB.setup();

    registerDB=new RegisterDataBase();
    registerDB.setSize(scrsz.width/3, scrsz.height/3);
    registerDB.setInsets(2,2,2,15);
    // registerDB.setup is not called here; stage 1 calls it after it may have changed the
    // directory to a remote route path.
    registerDB.setDataBaseDirectory(dataBaseDir);

    manager = new AccessManager();
    manager.setup(new JFrame());

    if(openingWindow != null){
      openingWindow.dispose();
    }
  }

  /**
   * Loops on currentStage until it is -1. Cancel calls exit, which ends the JVM, so no stage falls
   * through after it. Any exception aborts with a message and exit status 1.
   */
  public void startInteractiveRegistration() {
    int currentStage = 0;

    try {
      while (currentStage != -1) {
    	
        switch(currentStage) {
          case 0:
        	wizard = new NavigationWizard(new Object[] {selectDBPanel},
                                        new Object[] {"OK", GuiI18n.getString("CANCEL")});
        	wizard.setSize(scrsz.width/3, scrsz.height/3);
        	wizard.setTitle(GuiI18n.getString("Select-Data-Base"));
        	wizard.pack();
        	wizard.open();
        	if(wizard.isCancel()) {
        		if(dummyDir != null) {
        			if(dummyDir.exists()) {
        				dummyDir.delete();
                    }
                }
        		exit();
            }

            String ans = selectDBPanel.getAnswer();

            // A null answer is treated like "load registered data": the existing default.inf is
            // used and the loop ends.
            if (ans == null || ans.equals(radio1)) {
              dataBaseDir = System.getProperty("user.dir") + File.separator;
              currentStage = -1;
              wizard.close();

              showMessage();
            }
            else
              currentStage++;

            // Each case ends in continue so that control never falls into the next case.
            continue;

          case  1:

        	  wizard.close();
        	  wizard = new NavigationWizard(new Object[] {searchDB}, 
        			  							new Object[] {"OK", GuiI18n.getString("CANCEL"), GuiI18n.getString("BACK")});
        	  wizard.setSize(scrsz.width/3, scrsz.height/3);
        	  wizard.setTitle(GuiI18n.getString("Select-new-Data-Base"));
        	  wizard.pack();
        	  wizard.open();
        	  if (wizard.isCancel()) {
        		  if (dummyDir != null) {
        			  if (dummyDir.exists()) {
        				  dummyDir.delete();
        			  }
        		  }
        		  exit();
        	  }

        	  // Back returns to stage 0 and removes the route directory that a remote search may
        	  // have created.
        	  if (wizard.isBack()) {
        		  if(dummyDir != null) {
        			  if(dummyDir.exists()) {
        				  dummyDir.delete();
                      }
                  }
        		  currentStage--;
        		  continue;
              }

        	  target = searchInformationFile(searchDB.getFile());
        	  if (target != null) {
        		  // Remote result: server.inf is read from the target, a local directory named by
        		  // its route path is made, and registration moves to stage 2. A local result was
        		  // already copied into default.inf by openFile, so the loop ends.
        		  if (target.toUpperCase().startsWith("FTP") || target.indexOf(",") >= 0) {
        			  rdp = new ReadDefaultProperty();
        			  rdp.setFile(target + "server.inf");
        			  if (rdp.exitValue) {
        				  dummyDir = new File(dataBaseDir + rdp.getRoutePath());
        				  dummyDir.mkdir();
        				  registerDB.setDataBaseDirectory(dataBaseDir + rdp.getRoutePath());
        			  }
        			  registerDB.setup();
        			  currentStage++;
        		  }
        		  else {
        			  currentStage = -1;
        			  wizard.close();
        			  showMessage();
        		  }
        	  }

        	  else {
        		  // A null target means no information file was found; stage 3 reports this and
        		  // returns here.
        		  currentStage = 3;
        		  continue;
              }

        	  continue;

          case 2:

            wizard.close();

            wizard = new NavigationWizard(new Object[] {registerDB}, 
        			new Object[] {"OK", GuiI18n.getString("CANCEL"), GuiI18n.getString("BACK")});
            wizard.setSize(scrsz.width/3, scrsz.height/3);
            wizard.setTitle(GuiI18n.getString("Register-Data-Base"));
            wizard.pack();
            wizard.open();
            if (wizard.isCancel()) {
              if (dummyDir != null) {
                if (dummyDir.exists()) {
                  dummyDir.delete();
                }
              }

              exit();
            }

            // Back goes to stage 1 without removing dummyDir; stage 1 makes it again if the search
            // is remote.
            if (wizard.isBack()) {
              currentStage--;

              continue;
            }

            if (saveInformation()) {
              currentStage = -1;
              wizard.close();

              showMessage();
            }
            else
              currentStage = 4;

            continue;

          case 3:
            JOptionPane.showMessageDialog(wizard, GuiI18n.getString("Cant-find-information-file-of-the-Data-Base"),GuiI18n.getString("LOAD-ERROR"),
                                          JOptionPane.ERROR_MESSAGE);
            currentStage = 1;

            continue;

          case 4:
            JOptionPane.showMessageDialog(wizard, GuiI18n.getString("Something-is-wrong-with-loading-information-file"),GuiI18n.getString("REGISTRATION-ERROR"),
                                          JOptionPane.ERROR_MESSAGE);
            currentStage = 2;

            continue;
        }

      }
    }
    catch (Exception e) {
      e.printStackTrace();

      if (wizard != null)
        wizard.close();

      if (dummyDir != null) {
        if (dummyDir.exists()) {
          dummyDir.delete();
        }
      }

      wizard = new NavigationWizard(e.getMessage(), "OK");
      wizard.open();
      System.exit(1);
    }

    PropertyList.isPleasureViewer = true;

    // Reads default.inf, which openFile or saveInformation has just written or which already
    // existed for registered data.
    TrendGraphViewer tgv = new TrendGraphViewer((dataBaseDir + "default.inf"), manager);
    // Frame is 3/4 by 2/3 of the screen and centred; on 1920x1080 it is 1440x720 at (240,180).
    int frameWidth = scrsz.width*3/4;
    int frameHeight = scrsz.height*2/3;

    tgv.setSize(frameWidth, frameHeight);
    tgv.setLocation((scrsz.width-frameWidth)/2,(scrsz.height-frameHeight)/2);

    // Closes the loading message that showMessage left in wizard.
    wizard.close();

    // Ends the program if the access manager reports neither status nor a login.
    if (!manager.getStatus() && !manager.isLoggedIn()) {
      System.exit(1);
    }

    tgv.setVisible(true);
  }

  /**
   * Never returns: closes the current window, shows the closing notice through open(3000), then
   * exits with status 0.
   */
  public static void exit() {
    if (wizard != null)
      wizard.close();

    wizard = new NavigationWizard(GuiI18n.getString("Closing-Viewer"));
    wizard.setSize(200, 100);
    wizard.open(3000);
    System.exit(0);
  }

  /**
   * The message window stays in wizard so that startInteractiveRegistration can close it after the
   * viewer is built.
   */
  public void showMessage() {
    wizard = new NavigationWizard(GuiI18n.getString("Loading-information-file"));
    wizard.setSize(200, 100);
    wizard.open(1);

    wizard.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  /**
   * Splits the text on ":" so that "plant01:6000" means host plant01 and port 6000, and a bare
   * "plant01" uses port 55055. An absolute path such as "C:\data" or "/data" goes to openFile.
   * Other I/O errors, such as a refused connection, reach the caller.
   */
  public String searchInformationFile(String directory) throws IOException {
    // Checked first so that a drive letter as in "C:\data" is not split on ":" into a host named
    // C.
    if (new File(directory).isAbsolute()) {
      return openFile(directory);
    }
    try {
      // "host[:port]" selects a server; anything else is treated as a local path or URL
      StringTokenizer hostTokenizer = new StringTokenizer(directory,":");
      if (hostTokenizer.hasMoreTokens()) {
        hostname = hostTokenizer.nextToken();
        if (hostTokenizer.hasMoreTokens()) {
          portNo   = Integer.valueOf(hostTokenizer.nextToken()).intValue();
        } else {
          portNo   = 55055;
        }
      }
      // A bad host or port text falls back to openFile; for example "plant01:abc" fails in
      // Integer.valueOf and is tried as a path.
      return openConnection(hostname, portNo);
    }
    catch (UnknownHostException e) {
      return openFile(directory);
    }
    catch (NumberFormatException e) {
      return openFile(directory);
    }
  }

  /**
   * Returns the directory with a trailing separator when server.inf opens as a URL, or when a
   * local setup.inf has been copied into default.inf. Returns null when there is no setup.inf or
   * it cannot be read. An I/O error while opening the URL reaches the caller.
   */
  public String openFile(String directory) throws IOException {
    try {
      if (!directory.endsWith(File.separator)) {
        directory = directory + File.separator;
      }
      URL urlobj = new URL(directory + "server.inf");
      URLConnection con = urlobj.openConnection();
      con.setDoInput(true);
      // The stream is opened only to prove that server.inf is reachable, then closed.
      con.getInputStream().close();
      return directory;
    }
    catch (MalformedURLException e) {
      if (!directory.endsWith(File.separator)) {
        directory = directory + File.separator;
      }
      File setupFile = new File(directory + "setup.inf");
      if (setupFile.exists()) {
        File defaultFile = new File(dataBaseDir + "default.inf");
        ReadDefaultProperty prop = new ReadDefaultProperty();
        try {
          prop.setFile(dataBaseDir + "default.inf");
        } catch(IOException ioe) {
          System.err.println("IOException:" + ioe.getMessage());
        }
        // The current default.inf is kept as default.bkp when it points at the bundled demo plant;
        // otherwise it is deleted before being replaced.
        if (prop.exitValue) {
          if (prop.getAbsolutePath().equals(dataBaseDir + "sample/demoPlant/")) {
            defaultFile.renameTo(new File(dataBaseDir + "default.bkp"));
          } else {
            defaultFile.delete();
          }
        }
        try {
          prop.setFile(directory + "setup.inf");
        } catch(IOException ioe) {
          System.err.println("IOException:" + ioe.getMessage());
          return null;
        }
        // setup.inf is rewritten with this directory as its route before being copied to
        // default.inf.
        if (prop.exitValue) {
          prop.setRouteDirectory(directory);
          prop.saveFile(directory + "setup.inf");
        }
        new agc.pleasure.std.Copy(directory + "setup.inf", dataBaseDir + "default.inf");
        // The existence check confirms that the copy produced default.inf.
        if (defaultFile.exists()) {
          return directory;
        }
      }
      return null;
    }
  }

  /**
   * Logs in through the access manager, then opens its own socket. It sends "GET USER.DIR", reads
   * the server's directory as UTF, and asks whether server.inf exists there. It returns
   * "host:port,userdir", for example "plant01:55055,/srv/data/", which stage 1 recognizes by its
   * comma.
   */
  public String openConnection(String hostname, int portNo) throws UnknownHostException, IOException {

    String dataToSend;
    String userdir = null;
    boolean exists = false;

    manager.openConnection(hostname, portNo);
    if ((!manager.getStatus()) && (!manager.isLoggedIn()) ) {
      throw new IOException("Login Failuer");
    }

    dataToSend = "GET USER.DIR";
    Socket client = new Socket(hostname, portNo);
    DataInputStream  in  = new DataInputStream(
                                               new BufferedInputStream(client.getInputStream()));
    PrintWriter out = new PrintWriter(client.getOutputStream(), true);
    try {
      out.println(dataToSend);
      out.flush();
      userdir = in.readUTF();
      if (!userdir.endsWith(File.separator)) {
        userdir += File.separator;
      }

      String filename = userdir + "server.inf";
      dataToSend = "exists," + filename + "\nend";
      out.println(dataToSend);
      out.flush();
      exists = in.readBoolean();
    }
    catch (EOFException e) {
      e.printStackTrace();
    }

    in.close();
    out.close();
    client.close();

    if (exists) {
      return hostname + ":" + portNo + "," + userdir;
    } else {
      throw new IOException(GuiI18n.getString("Something-is-wrong-with-information-file-on-the-server"));
    }
  }

  /**
   * One-shot query: sends "exists,<filename>" then "end" and returns the server's boolean. The
   * PrintWriter flushes on println, and an early end of stream reaches the caller as an
   * EOFException.
   */
  public boolean openConnection(String hostname, int portNo, String filename) throws UnknownHostException, IOException {

    boolean ex;
    String dataToSend = "exists," + filename + "\nend";
    Socket client = new Socket(hostname, portNo);
    DataInputStream in1  =
      new DataInputStream(new BufferedInputStream(client.getInputStream()));
    PrintWriter out1 =
      new PrintWriter(client.getOutputStream(), true);

    out1.println(dataToSend);
    ex = in1.readBoolean();

    in1.close();
    out1.close();
    client.close();
    return ex;
  }

  /**
   * Kept in a static field so the constructor can dispose the window after start-up work.
   */
  static void showOpeningImage() throws IOException {
    Frame owner = new Frame();
    openingWindow = new OpeningWindow("Image/viewerTitle.jpg", owner, 1500);
  }

  /**
   * Returns true only if the whole local tree was built. It removes the temporary route directory
   * and points rdp at the chosen directory. After confirmation it empties an existing directory,
   * saves rdp as default.inf in the working directory, then makes the plant and taginfo
   * directories. It writes the trend file and copies the GUI, colour and image files, naming each
   * source in the "header,path" form taken from target.
   */
  public boolean saveInformation() throws IOException {
    if (dummyDir != null) {
      if (dummyDir.exists()) {
        dummyDir.delete();
      }
    }

    duplex = registerDB.getFile();

    if (!duplex.endsWith(File.separator)) {
      duplex = duplex + File.separator;
    }


    if (!rdp.exitValue) {
      return false;
    }

    rdp.setRouteDirectory(duplex);
    plantDir = new File(duplex);

    // Refusing to delete an existing directory returns false, which leads to the stage 4 error.
    if (plantDir.exists()) {
      int val = JOptionPane.showConfirmDialog(new Frame(),
                                              GuiI18n.getString("This-directory-already-exists-Do-you-want-to-delete-it"),
                                              GuiI18n.getString("Warning"), JOptionPane.YES_NO_OPTION);

      if (val == JOptionPane.YES_OPTION) {
        removeAllFiles(plantDir.getAbsolutePath());
      } else {
        return false;
      }
    }

    // default.inf is written before the directory tree is built.
    rdp.saveFile("default.inf");

    if (plantDir.mkdir()) {
      String header = null;
      StringTokenizer tokenizer = new StringTokenizer(target, ",");
      if (tokenizer.hasMoreTokens()) {
        header = tokenizer.nextToken();
      }
      trendProp = new TrendPropertyFile(header + "," + rdp.getAbsolutePath() + rdp.getTrendInformation(), header + "," + rdp.getAbsolutePath());

      trendProp.setHeaderData(header + "," + rdp.getAbsolutePath());

      File taginfo = new File(duplex + "taginfo");
      if (!taginfo.mkdir()) {
        return false;
      }


      File file = new File(duplex + rdp.getTrendInformation());

      trendProp.saveFile(file.toString());
      new agc.pleasure.std.Copy(header + "," + rdp.getAbsolutePath() + rdp.getGuiInformation(), duplex + rdp.getGuiInformation());

      ReadGuiProperty rgp = new ReadGuiProperty(duplex + rdp.getGuiInformation());

      if (!rgp.exitValue) {
        return false;
      }

      File guiDir = new File(duplex + rgp.getDirectory());
      String info = rdp.getAbsolutePath() + rgp.getColorInformation();

      // Uses the host and port saved by the last searchInformationFile; the server must have the
      // colour information file.
      if (openConnection(hostname, portNo, info)) {
        if (guiDir.mkdir()) {
          new agc.pleasure.std.Copy(header + "," + rdp.getAbsolutePath() + rgp.getColorInformation(),
                          duplex + rgp.getColorInformation());
          // Images are copied only when both the front and back image are set.
          if (rgp.getFrontImage() != null && rgp.getBackImage() != null) {
            new agc.pleasure.std.Copy(header + "," + rdp.getAbsolutePath() + rgp.getFrontImage(),
                            duplex + rgp.getFrontImage());
            new agc.pleasure.std.Copy(header + "," + rdp.getAbsolutePath() + rgp.getBackImage(),
                            duplex + rgp.getBackImage());
          }

          return true;
        }
        else {
          return false;
        }
      }
      else {
        JOptionPane.showMessageDialog(new Frame(), GuiI18n.getString("You-must-set-group-on-the-server-first"),GuiI18n.getString("LOAD-ERROR"),
                                      JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }
    else return false;
  }

  /**
   * Empties dir depth first so that each subdirectory is empty before its own delete; dir itself
   * is kept.
   */
  public void removeAllFiles(File dir) {
    File[] item = dir.listFiles();

    for (int i = 0; i < item.length; i++) {
      if (item[i].isFile()) {
        item[i].delete();
      }
      else {
        removeAllFiles(item[i]);
        item[i].delete();
      }
    }
  }

  /**
   * Deletes a file, or a directory with everything below it, recursing by path; saveInformation
   * relies on this so that mkdir can recreate the plant directory.
   */
  public void removeAllFiles(String dir) {
    File removedir = new File(dir);
    if(removedir.isFile()) {
      removedir.delete();
    } else {
      String names[] = removedir.list();
      for(int i = 0; i < names.length; i++) {
        File item = new File(dir, names[i]);
        if(item.isFile()) {
          item.delete();
        } else {
          removeAllFiles(dir + File.separator + item.getName());
          item.delete();
        }
      }
      removedir.delete();
    }
  }

  public static void main(String[] argv) throws IOException {

    try {
      // The platform look and feel is set; a failure is only printed and the default one stays.
      String nativeLF = UIManager.getSystemLookAndFeelClassName();
      String nimbusLF = "javax.swing.plaf.nimbus.NimbusLookAndFeel";
      UIManager.setLookAndFeel(nativeLF);
    } catch (Exception e) { e.printStackTrace(); }

    ReadServerSocketPortFile rspf = new ReadServerSocketPortFile();
    ServerSocketThread sst = new ServerSocketThread(rspf.getPortNumber());
    sst.start();

    int count = 0;
    // Polls every 100 ms and prints "*" while the socket thread reports isAlreadyUsed. The count
    // passes 10000 on the 101st pass, after about 10.1 s, and the program prints "Time out" and
    // exits with status 0.
    while(sst.isAlreadyUsed) {
      try {
        Thread.sleep(100);
      } catch (Exception e) {
      e.printStackTrace();
      }
      count += 100;
      if(count > 10000) {
        System.out.println("Time out");
        System.exit(0);
      }
      System.out.print("*");
    }

    try {
      // The splash must exist before the constructor, which disposes it.
      showOpeningImage();

      ViewerMain vm = new ViewerMain();
      vm.startInteractiveRegistration();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
