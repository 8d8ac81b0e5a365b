/*
 * Polls the melt drop directory, saves a raw copy of each non-empty read.csv, rescales it with
 * meltconvert and sends every row to the data server before deleting the file.
 */
package agc.customer.pgc.f1.converter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;

public class MeltMainFrame extends MainFrame {
	public MeltMainFrame() {
    	super();
		setTitle("Melt Data Converter");
		directory = "ftproot/melt/";
		temporary = "pgc/f1/melt/";
		tagfile = "melt.csv";
		host = "127.0.0.1";
		port = 55055;
		insptime = 60;
		melttime = 5;
    }

	@Override
    public void actionPerformed(ActionEvent e) {
		nowlabel.setText(df1.format(this.getCurrentTime()));
		g=new GregorianCalendar();
		d = this.getCurrentTime();
		g.setTime(d);
		try{
			File file = new File(directory+csvfile);
			if (file.exists()) {
				// An empty file is left in place and checked again on every tick.
				if(file.length()!=0){
				   dc.loadCSV(directory+csvfile);
				   dc.loadTag(temporary+tagfile);
				   dc.save(temporary+"temp/"+df2.format(getCurrentTime())+".csv");
					dc.meltconvert();
					// melttime/melttime is 5/5 = 1, so each message carries a single value, and
					// skp 0 sends every row.
					dc.write(host,port,melttime/melttime,0);
				   file.delete();
				}
			}
		}catch(IOException ioe){
			ioe.printStackTrace();
   		// The file stays in place after an error, so the next tick retries the load, convert and
   		// send.
   		cnvlabel.setText("ERROR:Something is wrong with data writing!!");
		}
	}

	/** Polls ftproot/melt/read.csv and sends it to the data server: [host [port]]. */
	public static void main(String[] args) {
		MeltMainFrame frame = new MeltMainFrame();
		if (args.length > 0) frame.host = args[0];
		if (args.length > 1) frame.port = Integer.parseInt(args[1]);
		frame.setVisible(true);
	}
}
