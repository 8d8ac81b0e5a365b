/*
 * Checks, for each location, whether its data directory is a remote server that requires a login,
 * and runs that login. setup must be called before setLocation, because it creates the login
 * dialog, the list of logged-in hosts and the button listener. setLocation parses the data
 * directory; for a host and port it calls openConnection, which sends "LOGIN STATUS", reads an int
 * and, if the reply asks for it, shows the dialog. The OK button then calls login over the same
 * open streams. Hosts that accepted a login are remembered and not contacted again.
 */
package agc.pleasure.passwd;

import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class AccessManager{

	int portNo;
	String hostname;
	String directoryName;
	String username;
	String password;
	String dataToSend;
	boolean isLoggedIn = false;
	boolean status = false;
	Socket client;
	DataInputStream in;
	PrintWriter out;
	/**
	 * Hosts whose server accepted a login; filled by login and checked by setLocation.
	 */
	Vector<String> loginIPs;

	ReadLocationFile rlf;
	ReadPropertyFile rpf;
	/**
	 * Location file loaded instead when a remote server neither waives nor completes the login.
	 */
	String defaultPath = "location/default.plsloc";

	LoginDialog logindialog;
	Baction baction;

	int statusValue = 1;

	static final boolean debug = false;
	

	public AccessManager(){

		GuiI18n.loadResourceBundle();
	}


	public void setup(Dialog owner){
		if(owner != null){
			logindialog = new LoginDialog(owner, true);
		}else {
			logindialog = new LoginDialog();
		}
		loginIPs = new Vector<String>();
		setupActions();
	}


	public void setup(Frame owner){
		if(owner != null){
			logindialog = new LoginDialog(owner, true);
		}else {
			logindialog = new LoginDialog();
		}
		loginIPs = new Vector<String> ();
		setupActions();
	}

	public void setupActions(){
		baction = new Baction();
		logindialog.okButton.addActionListener(baction);
		logindialog.cancelButton.addActionListener(baction);
	}


	class Baction implements ActionListener{
		public void actionPerformed(ActionEvent event){
			Object object = event.getSource();

			if(object == logindialog.okButton) {
				try {
					// Cleared first so a failed exchange leaves the flag false; on IOException the
					// dialog also stays open.
					isLoggedIn = false;
					isLoggedIn = login();
					logindialog.setVisible(false);
					logindialog.dispose();
				} catch (IOException e) {
					e.printStackTrace();
					showMessageDialog(GuiI18n.getString("Connection-refused-no-further-information"), GuiI18n.getString("WARNING"), JOptionPane.WARNING_MESSAGE);
				}
			} else if(object == logindialog.cancelButton) {
				logindialog.close();
			}

		}

	}

	public void setLocation(ReadLocationFile rlf){
		this.rlf = rlf;
		rpf = new ReadPropertyFile(rlf.TrendInfoFile,rlf.RoutePath);
		directoryName = rpf.DataDirectory;
		try{
			StringTokenizer token = new StringTokenizer(directoryName,",:");
			// "dbhost:5000" or "dbhost,5000" gives host "dbhost" and port 5000, while "C:\data"
			// splits into two tokens but fails the port parse and is treated as local.
			if(token.countTokens() >= 2){
				hostname = token.nextToken();
				portNo = Integer.parseInt(token.nextToken());
			}else{
				// Fewer than two parts is a local directory, not "host:port".
				isLoggedIn = true;
				return;
			}
		}catch(NumberFormatException e){
			isLoggedIn = true;
			return;
		}
		try{
			if(loginIPs.contains(hostname) != true){
				isLoggedIn = false;
				openConnection(hostname, portNo);
			}else{
				System.out.println("already logged in this host : " + hostname);
				isLoggedIn = true;
			}
		}catch(IOException e){
			e.printStackTrace();
			showMessageDialog(GuiI18n.getString("Connection-refused-no-further-information"),GuiI18n.getString("WARNING"), JOptionPane.WARNING_MESSAGE);
		}
		// Also reached after a refused connection; either way the location falls back to
		// defaultPath.
		if(status == false && isLoggedIn == false){
			rlf.setFile(defaultPath);
		}

	}

	public void openConnection(String hostname, int portNo) throws IOException{
		this.hostname = hostname;
		this.portNo = portNo;
		dataToSend = "LOGIN STATUS";


		client = new Socket(hostname, portNo);
		try{


		status = false;
		in = new DataInputStream( new BufferedInputStream( client.getInputStream()));
		out = new PrintWriter(client.getOutputStream(), true);

		out.println(dataToSend);
		out.flush();



		statusValue = in.readInt() ;

		// Replies 1 and -1 mean no login is needed; any other value, such as 0, shows the login
		// dialog.
		if(statusValue == 1 || statusValue == -1){

			status = true;
		}

		if ( status == false ){
			this.showLoginDialog(hostname);
		}

		out.println("end");
		out.flush();

		in.close();
		out.close();
		}finally{
		// Closes the socket even when readInt throws, e.g. an EOFException if the server closes
		// early.
		client.close();
		}


	}

	public void showLoginDialog(String hostname){


		if(logindialog.isVisible() == false) {
	        //Center the window
	        Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
	        Dimension frameSize = logindialog.getSize();
	        // Clamping to the screen keeps the centered position from going negative; a 300x200
	        // dialog on a 1280x1024 screen goes to (490, 412).
	        if (frameSize.height > scrsz.height) {
	          frameSize.height = scrsz.height;
	        }
	        if (frameSize.width > scrsz.width) {
	          frameSize.width = scrsz.width;
	        }
	        logindialog.setLocation((scrsz.width - frameSize.width)/ 2, (scrsz.height - frameSize.height)/2);
		}
		logindialog.remove();

		logindialog.setTitle(GuiI18n.getString("LOGIN-DBServer") + hostname);
		logindialog.setVisible(true);
	}

	public boolean login() throws IOException{

		username = logindialog.getUsername();
		password = logindialog.getPassword();

		dataToSend = "LOGIN " + username + " " + password;

		out.println(dataToSend);
		out.flush();
		// Reply 0 means the login was accepted; the host is added only once, so later setLocation
		// calls skip the connection.
		if(in.readInt() == 0) {
			if(loginIPs.contains(hostname) != true){
				loginIPs.addElement(hostname);
			}
			return true;
		}else{
			showMessageDialog(GuiI18n.getString("Check-your-username-password"), GuiI18n.getString("LOGIN-FAILURE"), JOptionPane.WARNING_MESSAGE);
		}

		return false;
	}


	public boolean getStatus(){
		return status;
	}

	public boolean isLoggedIn(){
		return isLoggedIn;
	}

	public void showMessageDialog(Object message, String title, int messageType){
		JOptionPane.showMessageDialog(logindialog,message,title,messageType);
	}
}
