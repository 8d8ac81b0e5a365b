/*
 * Shows database details in a fixed-size dialog. A left column of caption labels takes its text
 * from PropertyList, and a right column of value labels is filled in by callers, most of them
 * through public fields. Every component is placed by absolute bounds on a null layout, twenty
 * pixels per row. The Ok button only hides the dialog, while the window's close box disposes of
 * it.
 */
package agc.pleasure.TrendGraph;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * <P>This class is the DB Information Dialog to display the table Information.
 */
public class DBInfoDialog extends JDialog{
	Insets inset;
        
	JLabel dbNameLabel = new JLabel(PropertyList.dbnamelabel);
        JLabel dbdirectoryLabel = new JLabel(PropertyList.dbdirectorylabel);
        JLabel startDateLabel = new JLabel(PropertyList.startdatelabel);
	JLabel endDateLabel = new JLabel(PropertyList.enddatelabel);
	JLabel samplingTimeLabel = new JLabel(PropertyList.samplingtimelabel);
        JLabel numberOfDataLabel = new JLabel(PropertyList.numberdatalabel);
	
	/**
	 * The value labels show placeholder text until a caller sets them; numberOfData is
	 * package-private, so only code in this package can change it.
	 */
	public JLabel dbName = new JLabel("null");
        public JLabel dbdirectory = new JLabel("null");
	public JLabel startDate = new JLabel("");
	public JLabel endDate = new JLabel("");
	public JLabel samplingTime = new JLabel("");
        JLabel numberOfData = new JLabel("Number of Data");
        
       
        
	Button ok =new Button("Ok");
	
	int topMargine = 20;
	/**
	 * constructor
	 */
	public DBInfoDialog(Frame f, boolean b){
		super(f, b);
		initComponent();
	}
	public DBInfoDialog(Frame f, String t, boolean b){
		super(f, t, b);
		initComponent();
	}        
	public void initComponent(){
		dispose();
		setTitle("Database Information");
		// With a null layout nothing is placed unless setBounds is called, so every added
		// component needs the bounds set below.
		getContentPane().setLayout(null);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		inset = getInsets();
                getContentPane().add(dbNameLabel);
                getContentPane().add(dbdirectoryLabel);
                getContentPane().add(startDateLabel);
                getContentPane().add(endDateLabel);
		getContentPane().add(samplingTimeLabel);
		getContentPane().add(numberOfDataLabel);
                
                getContentPane().add(dbName);
                getContentPane().add(dbdirectory);
                getContentPane().add(startDate);
                getContentPane().add(endDate);
		getContentPane().add(samplingTime);
		getContentPane().add(numberOfData);
                getContentPane().add(ok);
                // Rows are 20 pixels apart starting at y 20. Captions sit at x 30 and are 150
                // wide; values sit at x 200 and are 250 wide, ending at x 450 inside the 500-wide
                // dialog.
                dbNameLabel.setBounds(30,20,150,20);
                dbdirectoryLabel.setBounds(30,40,150,20);
                startDateLabel.setBounds(30,60,150,20);
                endDateLabel.setBounds(30,80,150,20);
                samplingTimeLabel.setBounds(30,100,150,20);
                numberOfDataLabel.setBounds(30,120,150,20);
                
                dbName.setBounds(200,20,250,20);
                dbdirectory.setBounds(200,40,250,20);
                startDate.setBounds(200,60,250,20);
                endDate.setBounds(200,80,250,20);
                samplingTime.setBounds(200,100,250,20);
                numberOfData.setBounds(200,120,250,20);
                
                ok.setBounds(220,160,40,20);
		// Not resizable, since the absolute positions would not follow a change in size.
		setSize(500,220);
		setResizable(false);
		// One listener serves the Ok button; it checks the event source, so adding it to another
		// button would do nothing for that button.
		ButtonAction buttonaction = new ButtonAction();
		
		ok.addActionListener(buttonaction);
	}
	class ButtonAction implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			Object o =e.getSource();
			if(o == ok){
				// Hiding rather than disposing keeps the dialog and its label texts, so it can be
				// shown again without being rebuilt.
				setVisible(false);
			} 
		}
	}
	/**
	 *  Main Method 
	 * @param args Arguments
	 */
	public static void main(String[] args) {
            String file = "VersionImage.jpg";
            String message = "<html>Pleasure Viewer Version1.0<p> Copyright (C) 2000 Example Corporation";
	}
    
}
