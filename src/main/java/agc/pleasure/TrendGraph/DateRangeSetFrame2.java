/*
 * A date-range dialog for the trend graph: the user types a capture start and end date, a thinning
 * interval, and sees a read-only data count. Apply parses all three, shows the resulting sample
 * spacing in the interval label and passes the range to the parent TrendGraph. Set does the same,
 * then captures the array values, repaints and hides. Detail writes the current settings and
 * selected channels to a temporary file, then launches an external utility on it. Cancel hides the
 * frame and repaints. Both date getters parse into shared scratch fields, so they must not run at
 * the same time.
 */
package agc.pleasure.TrendGraph;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;

import brivolor.File.WriteStringToFile;

public class DateRangeSetFrame2 extends Frame{

	Panel mainP = new Panel();
	Panel f1 = new Panel(), t1 = new Panel(), i1 = new Panel(), N1 = new Panel();
  Panel fn1 = new Panel();
	Panel dummy = new Panel(), dummy2 = new Panel();
	Panel fromP = new Panel();
	Panel toP = new Panel();
	Panel interP = new Panel();
	Panel dataNoP = new Panel();
  Panel fnP = new Panel();
	Panel buttomP = new Panel(), buttonP = new Panel();
	Panel ProgressBarPanel=new Panel();
	/**
	 * Public so the parent can report progress; it fills the top row of the bottom panel.
	 */
	public Label progress = new Label("", Label.CENTER);

	Label fromL = new Label( PropertyList.captureStartDateLabe );
	Label toL = new Label( PropertyList.captureFinishDateLabe );
	/**
	 * Public because Apply rewrites its text to append the effective sample spacing.
	 */
	public Label interL = new Label( PropertyList.captureDataThinningNumberLabel );
	Label dataNoL = new Label( PropertyList.captureDataNumberLabel );
	
	TextField fromT = new TextField( 25 );
	TextField toT = new TextField( 25 );
	TextField interT = new TextField( 15 );
	TextField dataNoT = new TextField( 25 );

	Button SetB = new Button( PropertyList.captureDataStartButton );
	Button ApplyB = new Button( PropertyList.captureDataApplyButton );
	Button CancelB = new Button( PropertyList.captureDataCancelButton );
	public Button detailB = new Button( PropertyList.scaleSettingDetailButton );

	Font fnt = new Font("SansSerif",Font.PLAIN, 14);
	public TrendGraph parentFrame;
  brivolor.File.setFileDialog MyFileSelector = new brivolor.File.setFileDialog();
	
    /**
     * Scratch state shared by getFromDate and getToDate; each call zeroes the numeric fields
     * first, so no value carries over from an earlier parse.
     */
    String filename;
	String str;
	StringTokenizer st;
 	int year, month, day, hours, mins, secs, msec;
	Date date;


	public DateRangeSetFrame2(TrendGraph f){
		super("Date Range Set Frame");

    this.parentFrame = f;
	setBackground(Color.lightGray);
	setForeground(Color.black);

	fromT.setFont(fnt);
	toT.setFont(fnt);
	interT.setFont(fnt);
	dataNoT.setFont(fnt);

	fromT.setEditable(true);
	toT.setEditable(true);
	// The data count is display-only and is filled through setDataNumber.
	dataNoT.setEditable(false);
	dataNoT.setBackground(Color.lightGray);

	f1.setFont(fnt);
	t1.setFont(fnt);
	i1.setFont(fnt);
	N1.setFont(fnt);
	fn1.setFont(fnt);

	setLayout(new BorderLayout());
	// Four label/field rows in this order: start date, end date, data count, then interval with
	// the Apply button beside it.
	mainP.setLayout(new GridLayout(4,2));

	fromP.add(fromT);
	f1.add(fromL);
	mainP.add(f1);
	mainP.add(fromP);

	toP.add(toT);
	t1.add(toL);
	mainP.add(t1);
	mainP.add(toP);

	dataNoP.add(dataNoT);
	N1.add(dataNoL);
	mainP.add(N1);
	mainP.add(dataNoP);


	interP.setLayout(new FlowLayout());
	interP.add(interT);
	interP.add(ApplyB);

	i1.add(interL);
	mainP.add(i1);
	mainP.add(interP);

	ProgressBarPanel.setLayout(new GridLayout(1,1,10,10));
	ProgressBarPanel.add(progress);

	// Two rows: the progress label on top and the Set, Cancel and detail buttons below.
	buttomP.setLayout(new GridLayout(2,1));
	buttonP.setLayout(new FlowLayout());
	buttonP.add(SetB);
    buttonP.add(CancelB);

	buttomP.add(ProgressBarPanel);

	buttonP.add(detailB);

	buttomP.add(buttonP);
	
	add("Center",mainP);
	add("South",buttomP);

	setSize(490,270);

	ButtonAction buttonaction = new ButtonAction();
  ApplyB.addActionListener(buttonaction);
	CancelB.addActionListener(buttonaction);
	SetB.addActionListener(buttonaction);
	detailB.addActionListener(buttonaction);

    PropertyList.readCommandFile();
	}
	/****************************************************************************
	  method : setFromDate()
	****************************************************************************/	

	public void setFromDate( String str ){
		this.fromT.setText(str);
	}
	/****************************************************************************
	  method : setToDate()
	****************************************************************************/	

	public void setToDate( String str ){
		this.toT.setText(str);
	}
	/****************************************************************************
	  method : setInterval()
	****************************************************************************/	

	public void setInterval( String str ){
		this.interT.setText(str);
	}
	/****************************************************************************
	  method : setDataNumber()
	****************************************************************************/	
	
	public void setDataNumber( String str ){
		this.dataNoT.setText(str);
	}

	/**
	 * Parses the start-date field into a Date, or returns null after a beep if any token is not an
	 * integer.
	 */
	public Date getFromDate(){
		try{
			year = 0; month = 0; day = 0; hours = 0; mins = 0; secs = 0; msec = 0;
			str = fromT.getText();
			// Any of slash, comma, colon or space splits the fields, so "2004/03/15 12:30:45"
			// gives year 2004, month 3, day 15, 12, 30, 45. Tokens that are absent stay 0.
			st = new StringTokenizer(str,"/,: ");
			if(st.hasMoreTokens()){ year = Integer.parseInt(st.nextToken()); }
			// Date months are zero-based, so a typed 3 becomes 2.
			if(st.hasMoreTokens()){ month = Integer.parseInt(st.nextToken()); month--; }
			if(st.hasMoreTokens()){ day = Integer.parseInt(st.nextToken()); }
			if(st.hasMoreTokens()){ hours = Integer.parseInt(st.nextToken()); }
			if(st.hasMoreTokens()){ mins = Integer.parseInt(st.nextToken()); }
			if(st.hasMoreTokens()){ secs = Integer.parseInt(st.nextToken()); }
			// A seventh millisecond token is read only when the loaded data uses millisecond
			// timing; otherwise it is ignored.
			if( parentFrame.SD.LDI.isMsec && st.hasMoreTokens()){ msec = Integer.parseInt(st.nextToken()); }
			// The deprecated constructor takes the year minus 1900, uses the local time zone and
			// is lenient, so for example month 13 rolls into January of the next year.
			date = new Date(year-1900, month, day, hours, mins, secs);
			// Drops any sub-second part and adds the parsed msec, so a time of 1000123 ms with
			// msec 45 becomes 1000045.
			date.setTime( ( date.getTime()/1000 ) * 1000 + msec );
            if( parentFrame.SD.LDI.isMsec )
                date = parentFrame.SD.checkMsecToNormal(date);
			return date;
		}catch(NumberFormatException e){
			Toolkit.getDefaultToolkit().beep();
			return null;
		}
	}

	/**
	 * A value that is not an integer returns the sentinel -99999999. It is below the -9999999
	 * threshold the buttons check, so a bad interval blocks Apply and Set. Other negative numbers
	 * still pass.
	 */
	public int getInterval(){
		try{
			return Integer.parseInt(interT.getText());
		}catch(NumberFormatException e){
			Toolkit.getDefaultToolkit().beep();
			return -99999999;
		}
	}
	
	/**
	 * Same parsing as getFromDate, applied to the end-date field.
	 */
	public Date getToDate(){
		try{
			year = 0; month = 0; day = 0; hours = 0; mins = 0; secs = 0; msec = 0;
			str = toT.getText();
			st = new StringTokenizer(str,"/,: ");
			if(st.hasMoreTokens()){ year = Integer.parseInt(st.nextToken()); }
			if(st.hasMoreTokens()){ month = Integer.parseInt(st.nextToken()); month--; }
			if(st.hasMoreTokens()){ day = Integer.parseInt(st.nextToken()); }
			if(st.hasMoreTokens()){ hours = Integer.parseInt(st.nextToken()); }
			if(st.hasMoreTokens()){ mins = Integer.parseInt(st.nextToken()); }
			if(st.hasMoreTokens()){ secs = Integer.parseInt(st.nextToken()); }
			if( parentFrame.SD.LDI.isMsec && st.hasMoreTokens()){ msec = Integer.parseInt(st.nextToken()); }
			date = new Date(year-1900, month, day, hours, mins, secs );
			date.setTime( ( date.getTime()/1000 ) * 1000 + msec );
            if( parentFrame.SD.LDI.isMsec )
                date = parentFrame.SD.checkMsecToNormal(date);
			return date;
		}catch(NumberFormatException e){
			Toolkit.getDefaultToolkit().beep();
			return null;
		}
	}
	/****************************************************************************
	  class : ButtonAction

	  method : actionPerformed()
	****************************************************************************/	
	
    class ButtonAction implements ActionListener{
	public void actionPerformed(ActionEvent event){
	    Object object = event.getSource();
	    if(object == ApplyB){ // Applyボタンが押された時の処理
		// Each getter is called again here and below, so the fields are re-parsed on every use.
		// The shared scratch fields are overwritten each time.
		if( getFromDate() != null && getToDate() != null && getInterval() >= -9999999 ){
          if( parentFrame.SD.LDI.isMsec){
		    // The label shows SamplingTime times (interval+1). For example, a sampling time of 2
		    // and an interval of 4 give "(10[msec])".
		    interL.setText( PropertyList.captureDataThinningNumberLabel + "(" + parentFrame.SamplingTime * ( getInterval() + 1 )+ "[msec])" );
          }else{
		    interL.setText( PropertyList.captureDataThinningNumberLabel + "(" + parentFrame.SamplingTime * ( getInterval() + 1 )+ "[sec])" );
          }
            parentFrame.CaptureRangeSet( getFromDate(), getToDate(), getInterval() );
		}else{
		    Toolkit.getDefaultToolkit().beep();
		}
	    }
	    if(object == CancelB){ // Cancelボタンが押された時の処理
		setVisible(false);
		// Repaints the graph canvas so the display matches once the dialog closes.
		parentFrame.gcanvas.repaint();
	    }
	    if(object == SetB){ // Setボタンが押された時の処理
		if( (getFromDate() != null) && (getToDate() != null) && (getInterval() >= -9999999) ){
		    parentFrame.CaptureRangeSet( getFromDate(), getToDate(), getInterval() );
		    // The step passed is interval+1. The capture bounds are the parent's x1Capture and
		    // x2Capture as they stand after CaptureRangeSet has run.
		    parentFrame.arrayValueCapture( parentFrame.x1Capture, parentFrame.x2Capture, getInterval()+1 );
		    parentFrame.gcanvas.repaint();
		    setVisible(false);
		}else
		    Toolkit.getDefaultToolkit().beep();
	    }
        if(object == detailB){ //detailボタンが押された時の処理
            // Creates the temporary directory if it is missing. If it still does not exist, the
            // file falls back to a bare name in the working directory.
            file = new File( PropertyList.temporaryDirectoryName + File.separator );
            if(!file.exists()) {
                file.mkdir();
            }
            if( file.exists() ){
                file = new File( PropertyList.temporaryDirectoryName, PropertyList.captureTemporaryFileName );
            }else{
                file = new File( PropertyList.captureTemporaryFileName );
            }
	    // Each record is a bracketed tag followed by comma-separated values. The channel list sits
	    // between its start and end tags.
	    wstf.OpenFile(file.toString());
            wstf.add( "[DataBaseFileName(plsloc)]," + parentFrame.plslocfilename );
            wstf.add( "[captureStartDate]," + fromT.getText() );
            wstf.add( "[captureEndDate]," + toT.getText() );
            // Writes false and then the layer number stored for the current nowPushNo slot.
            wstf.add( "[LayerSelection]," + "false," + parentFrame.RSBI.LayerNumber[ parentFrame.nowPushNo ] );
            wstf.add( "[SelectedChannelListStart]" );
            for( int ii=0; ii<parentFrame.NumOfMaxDataSet; ii++ ){
                // Lists only slots whose DataReadFlag is 1, each as a quoted tag and a quoted
                // getKoumoku value.
                if( parentFrame.gcanvas.DataReadFlag[ii] == 1 )
                    wstf.add( "\"" + parentFrame.TIP[ii].getTag() + "\"," + "\""
                              + parentFrame.TIP[ii].getKoumoku() + "\"" );
            }
            wstf.add( "[SelectedChannelListEnd]" );
   
		    // Closes the file before the utility starts, so the utility reads the complete
		    // contents.
		    wstf.close();
	 	setVisible(false);
            try{
                Runtime r = Runtime.getRuntime();
		        // Splits the configured command on whitespace and appends one argument. For
		        // example, "util -a" becomes ["util", "-a", "-input:<absolute path>"].
		        StringTokenizer ct = new StringTokenizer( PropertyList.captureUtilityCommandName );
		        String[] cmd = new String[ ct.countTokens() + 1 ];
		        for( int ii=0; ii<cmd.length-1; ii++ ) cmd[ii] = ct.nextToken();
		        cmd[cmd.length-1] = "-input:" + file.getAbsolutePath();
		        // exec starts the process and returns without waiting for it to finish.
		        r.exec( cmd );
                System.out.println("after waitFor");
            }catch(IOException e){
                Toolkit.getDefaultToolkit().beep();
                System.out.println("指定されたコマンドが実行できません。");
            }
        }
	}
    }
    /**
     * Used by the detail handler above; the file field is reassigned on each press.
     */
    WriteStringToFile wstf = new WriteStringToFile();
    File file = null;

  public static void main(String args[]){
  }
}
