/*
 * Runs a script file of commands in strict sequence on background threads. execute keeps the
 * non-comment lines in contVect, wraps each in a CommandThread at the same index in com, and
 * starts a monitor whose timer polls every 300 ms. The monitor starts the next thread only after
 * the current one sets isEnd. Each line is tokenized and dispatched on its first word to the
 * CommandController, and a failing command shows a dialog and sets the shared error flag, which
 * stops the sequence.
 */
package agc.pleasure.gui;

import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PShellCommand {
	CommandController ce;
	
	public PShellCommand(CommandController ce){
		this.ce = ce;
	}

	Vector<String> contVect = new Vector<String>();
	
	private void loadPshell(File pshellFile)throws Exception{
		contVect.removeAllElements();
		BufferedReader br = null;
		try {
			if(!pshellFile.exists())
				throw new Exception(pshellFile.getAbsolutePath()+" not found Exception.");
			br = new BufferedReader(
					new FileReader(pshellFile));
			String line = null;
			while((line = br.readLine())!=null){
				// Skips lines starting with // in the first column and lines that are empty after
				// trimming; an indented // line is kept as a command.
				if(line.startsWith("//")||line.trim().equals(""))continue;
				contVect.addElement(line);
			}
		}catch(Exception e){
			throw e;
		}finally{
			try{
				br.close();
			}catch(Exception e){}
		}
	}
	
	/**
	 * run only creates and schedules the timer and then returns, so the polling itself happens on
	 * the Timer's own thread.
	 */
	private class MonitorThread extends Thread{
		PShellCommand parent;
		Timer mtimer;
		int currentTaskID = -1;
		
		public MonitorThread(PShellCommand parent) {
			this.parent = parent;
		}

		public void run() {
			MTask mtask = new MTask(parent);
			mtimer = new Timer();
			mtimer.schedule(mtask, 0, 300);
		}

		public void stopTimer() {
			mtimer.cancel();
			mtimer = null;
		}

		// Starts the command threads one after another, each once the previous one has ended
		class MTask extends TimerTask {
			
			PShellCommand parent;
			MTask(PShellCommand parent) {
				this.parent = parent;
			}
			
			public void run() {
				// On the first tick this clears any old error, then starts command 0, or cancels
				// at once when the script had no commands.
				if(currentTaskID==-1){
					error = false;
					currentTaskID = 0;
					if(com.length==0){
						stopTimer();
						return;
					}
					com[currentTaskID].start();
				}
				if(error){
					System.out.println("PShell command execute error. taskID="+currentTaskID);
					stopTimer();
				}
				// When the current thread reports success, this waits 200 ms and starts the next
				// one. With 3 commands, after command 2 ends the index becomes 3, which is not
				// below 3, so the timer is cancelled.
				if(com[currentTaskID].isEnd){
					System.out.println("Wait monitor");
					try{
						Thread.sleep(200);
					}catch(Exception e){
						
					}
					currentTaskID++;
					if(currentTaskID<contVect.size()){
						com[currentTaskID].start();
					}else{
						stopTimer();
					}
				}
			}
		}
	}
	
	CommandThread[] com;
	volatile boolean error = false;
	NormalCSVStringTokenizer nst;
	private class CommandThread extends Thread{
		int id;
		String command;
		/**
		 * Set only when the command finished without an exception, so a failed command is never
		 * treated as ended.
		 */
		volatile boolean isEnd = false;

		public CommandThread(int id, String cmd) {
			this.command = cmd;
			this.id = id;
		}
		public void run() {
			System.out.println(id+" start " + command);
			try{
				pshellCommand(command);
			}catch(Exception e){
				JOptionPane.showMessageDialog(null, e, "", JOptionPane.ERROR_MESSAGE);
				error = true;
			}
			if(!error){
				System.out.println(id+" end " + command);
				isEnd = true;
			}
		}
	}
	
	private void pshellCommand(String command)throws Exception{
		System.out.println(command);
		nst = new NormalCSVStringTokenizer(command);
		// The command word is lower-cased and trimmed, so SelectDB and selectdb are the same
		// command.
		String header = nst.nextToken().toLowerCase().trim();
		if(header.equals("selectdb")){
			if(!nst.hasMoreTokens())
				throw new Exception("Pshell command error. no filename in selectdb command.");
			File plsloc = new File(nst.nextToken());
			if(!plsloc.exists())
				throw new Exception("Pshell command error. not exist file "+plsloc.getAbsolutePath()+" in selectdb command.");
			ce.setLocationFile(plsloc.getAbsolutePath());
		}else if(header.equals("openplstrnd")){
			if(!nst.hasMoreTokens())
				throw new Exception("Pshell command error. no filename in openplstrnd command.");
			File plstrnd = new File(nst.nextToken().trim());
			if(!plstrnd.exists())
				throw new Exception("Pshell command error. not exist " + plstrnd.getAbsolutePath()+" in openplstrnd command.");
			// The trend file is checked before any window is opened; the calls below then act on
			// ce.latestOpenTrendGraph, read after newTrendOpen.
			ce.newTrendOpen();
			System.out.println("openplstrnd,"+plstrnd.getAbsolutePath());
			ce.latestOpenTrendGraph.openPlsTrnd(plstrnd.getAbsolutePath());
			// Optional tokens after the file are an auto-drive flag (only true, in any case,
			// starts it), then x, y, width and height. Bounds are applied only when all four are
			// given with x and y at least 0 and width and height above 0. For example, tokens
			// false, 10, 20, 800, 600 place the window at (10, 20), sized 800 by 600, without auto
			// drive.
			if(nst.hasMoreTokens()){
				String val = nst.nextToken().trim().toLowerCase();
				System.out.println("Check....."+val);
				if(val.equals("true")){
					ce.latestOpenTrendGraph.startAutoDrive(true);
				}
				int xloc = -1;
				int yloc = -1;
				int width = -1;
				int height = -1;
				if(nst.hasMoreTokens())
					xloc = Integer.parseInt(nst.nextToken().trim());
				if(nst.hasMoreTokens())
					yloc = Integer.parseInt(nst.nextToken().trim());
				if(nst.hasMoreTokens())
					width = Integer.parseInt(nst.nextToken().trim());
				if(nst.hasMoreTokens())
					height = Integer.parseInt(nst.nextToken().trim());
				if(xloc>=0&&yloc>=0&&width>0&&height>0){
					ce.latestOpenTrendGraph.setLocation(xloc, yloc);
					ce.latestOpenTrendGraph.setSize(width, height);
				}
			}
		}else if(header.equals("relocation")){
			if(!nst.hasMoreTokens())
				throw new Exception("Pshell command error. no filename in reLocation command.");
			ce.TrendGraphFrameRepositioning(nst.nextToken().trim());
		}else
			throw new Exception("Pshell command error. "+command);
	}

	/**
	 * Returns as soon as the monitor is started; only a load failure, such as a missing script
	 * file, reaches the caller, while command failures are reported by dialog.
	 */
	public void execute(File pshellFile)throws Exception{
		this.loadPshell(pshellFile);
		com = new CommandThread[contVect.size()];
		for(int i=0;i<contVect.size();i++){
			com[i] = new CommandThread(i, contVect.elementAt(i));
		}
		MonitorThread monitor = new MonitorThread(this);
		monitor.start();
	}
	
	public static void main(String[] argv){
		PShellCommand test = new PShellCommand(null);
		try{
			test.execute(new File("c:/pleasure5.0/pleasure.pshell"));
		}catch(Exception e){
			e.printStackTrace();
			
		}
		
	}
}
