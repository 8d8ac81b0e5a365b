/*
 * Polls the inspection drop directory, saves a raw copy of each non-empty read.csv, converts it to
 * percentages and sends it to the data server before deleting it.
 */
package agc.customer.pgc.f1.converter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;

public class InspMainFrame extends MainFrame {
	public InspMainFrame() {
		super();
		setTitle("Insp Data Converter");
		directory = "ftproot/inspection/";
		temporary = "pgc/f1/inspection/";
		tagfile = "insp.csv";
		host = "127.0.0.1";
		port = 55055;
		insptime = 60;
		melttime = 5;
    }

	public void actionPerformed(ActionEvent e) {
		nowlabel.setText(df1.format(this.getCurrentTime()));
		g=new GregorianCalendar();
		d = this.getCurrentTime();
		g.setTime(d);
		try{
			File file = new File(directory+csvfile);
			if (file.exists()) {
				// An empty file is neither processed nor deleted, so it is checked again on every
				// tick.
				if(file.length()!=0){
				   dc.loadCSV(directory+csvfile);
				   dc.loadTag(temporary+tagfile);
				   // The copy is saved before inspconvert so that it keeps the unconverted values.
				   dc.save(temporary+"temp/"+df2.format(getCurrentTime())+".csv");
					dc.inspconvert();
				   // insptime/melttime is 60/5 = 12 values per message, and skp 1 leaves the last
				   // row unsent.
				   dc.write(host,port,insptime/melttime,1);
				   file.delete();
				}
			}
		}catch(IOException ioe){
			ioe.printStackTrace();
   		// On failure the file is not deleted, so the next timer tick retries the whole sequence.
   		cnvlabel.setText("ERROR:Something is wrong with data writing!!");
		}
	}

	/** Polls ftproot/inspection/read.csv and sends it to the data server: [host [port]]. */
	public static void main(String[] args) {
		InspMainFrame frame = new InspMainFrame();
		if (args.length > 0) frame.host = args[0];
		if (args.length > 1) frame.port = Integer.parseInt(args[1]);
		frame.setVisible(true);
	}
}
