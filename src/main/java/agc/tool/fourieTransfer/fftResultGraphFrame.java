/*
 * Shows a one-dimensional transform result as an XY plot in a Swing window and saves the plotted
 * points to a CSV-style text file. The caller passes the raw x and y arrays to setData. drawGraph
 * then reads the three radio-button groups (x unit, amplitude or power, and axis scaling), builds
 * drawx/drawy from the stored arrays and hands them to graphCanvas. Each button handler changes a
 * canvas title or flag and calls drawGraph again. The Save menu writes the public header fields,
 * the current selections and the last computed drawx/drawy pairs.
 */
package agc.tool.fourieTransfer;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import brivolor.File.WriteStringToFile;

/**
 * Fourie結果を表示させるとともに、ファイルに保存するためのFrame
 */

public class fftResultGraphFrame extends JFrame{

	// for save 
	public String FFTorDFT = "";
	/**
	 * Header values copied into the saved file exactly as they are when Save is chosen; an empty
	 * string gives a key followed by an empty value.
	 */
	public String startDate = "";
	public String endDate = "";
	public String tagName = "";
	public String channelName = "";
	/**
	 * Written to the file under the sampling-time key with a "[sec]" suffix.
	 */
	public float samplingTime;
	
	// Komment
	public JLabel kommentLabel = new JLabel("", JLabel.CENTER);
	
	/**
	 * Creates new form fftResultGraphFrame
	 */
	public fftResultGraphFrame() {
		
		super("Fourie Transfer Result");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		// The relative path is resolved against the process working directory, not the class path.
		ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
		if (icon != null) setIconImage(icon.getImage());
		
		// Order matters: initComponents creates the radio buttons, which are null until then.
		// constructJRadioButtonGroup and defaultSetting both use those buttons.
		initComponents();
		constructJRadioButtonGroup();
		defaultSetting();

		// Matches the absolute bounds set in initComponents: the canvas reaches x=520 and the
		// right-hand panels span 530 to 650.
		setSize(670, 470);
	}

	/**
	 * setSelected does not fire ActionListeners, so the canvas titles are set here directly to
	 * match the default buttons (1/sec, amplitude, Linear-Linear).
	 */
	private void defaultSetting(){
		xsecJRadioButton.setSelected(true);
		alltitudeJRadioButton.setSelected(true);
		graphCanvas.setXaxisTitle("[1/sec]");
		graphCanvas.setYaxisTitle(agc.tool.capture.PropertyList.amplitude);
		graphCanvas.setBackground(this.getBackground());
		liniearlinearJRadioButton.setSelected(true);
	}
	
	/**
	 * One writer instance is reused by every save; each save opens it on the chosen file and
	 * closes it at the end.
	 */
	WriteStringToFile WSTF = new WriteStringToFile();
	/**
	 * Created once per frame and reused each time the Range menu item is chosen.
	 */
	XYRangeSetJFrame xyrangeframe = new XYRangeSetJFrame(PropertyList.xyRangeButton, this);
	
	// Menu Class
	class menuAction implements ActionListener{
		/**
		 * One instance serves all three menu items; the source object is compared by identity to
		 * pick the action.
		 */
		public void actionPerformed(ActionEvent event){
			Object object = event.getSource();
			if (object == saveMenuItem) {
				System.out.println("save");
				// File Dialog
				FileDialog out = new FileDialog(fftResultGraphFrame.this, "save", FileDialog.SAVE);
				out.setVisible(true);
				// A cancelled dialog leaves directory or file null, so nothing is opened or
				// written.
				if(out.getDirectory() == null || out.getFile() == null) return;
				String filename = out.getDirectory() + out.getFile();
				// Adds ".csv" when the full path has no dot at all: "/tmp/result" becomes
				// "/tmp/result.csv" and "/tmp/result.txt" is kept. Dots in directory names count
				// too, so "/tmp/a.b/result" is left unchanged.
				StringTokenizer st = new StringTokenizer(filename, ".");
				if(st.countTokens() < 2) filename = filename + ".csv";
				WSTF.OpenFile(filename);
				// File layout: a bracketed section title, key,value header lines, a blank line, an
				// [XY-axis] section and a [Data] section.
				WSTF.add("[" +
						agc.tool.capture.PropertyList.fourieCSVDataName + "]");
				
				WSTF.add(agc.tool.capture.PropertyList.fourieAlgorithm +
						"," +
						FFTorDFT);
				
				// start date
				WSTF.add(
						agc.tool.capture.PropertyList.fromDateString +
						"," + 
						startDate
						);
				// end date
				WSTF.add(
						agc.tool.capture.PropertyList.toDateString +
						"," + 
						endDate
						);
				// TagName
				WSTF.add(agc.tool.capture.PropertyList.tagname +
						"," + 
						tagName
						);
				// channelName
				WSTF.add(agc.tool.capture.PropertyList.channelname +
						"," + 
						channelName
						);
				// sampling Time
				WSTF.add(agc.tool.capture.PropertyList.samplingTimeString + "[sec]" +
						"," + 
						samplingTime
						);
				
				// A blank line separates each section from the next.
				WSTF.add("");
				// Records the selected scaling, x unit and y quantity. Each radio group keeps
				// exactly one button selected, so each if-chain writes exactly one line.
				WSTF.add("[XY-axis]");
				
				// linear - linear
				if(liniearlinearJRadioButton.isSelected()) WSTF.add("Linear-Linear");
				// log - linear
				else if(loglinearJRadioButton.isSelected()) WSTF.add("Log-Linear");
				// linear - log
				else if(linearlogJRadioButton.isSelected()) WSTF.add("Linear-Log");
				// log - log
				else if(loglogJRadioButton.isSelected()) WSTF.add("Log-Log");
				
					
				// X Axis Unit
				if(xmsecjRadioButton.isSelected()) WSTF.add("X-axis,[1/msec]");
				else if(xsecJRadioButton.isSelected()) WSTF.add("X-axis,[1/sec]");
				else if(xminJRadioButton.isSelected()) WSTF.add("X-axis,[1/min]");
				else if(xhourJRadioButton.isSelected()) WSTF.add("X-axis,[1/hour]");
				else if(xdayJRadioButton.isSelected()) WSTF.add("X-axis,[1/day]");
				else if(xWeekJRadioButton.isSelected()) WSTF.add("X-axis,[1/week]");
				else if(xMonthJRadioButton.isSelected()) WSTF.add("X-axis,[1/month]");
				else if(xYearJRadioButton.isSelected()) WSTF.add("X-axis,[1/year]");
				
				// Y Axis
				if(alltitudeJRadioButton.isSelected()) WSTF.add("Y-axis,"+agc.tool.capture.PropertyList.amplitude);
				else if(powerJRadioButton.isSelected()) WSTF.add("Y-axis,"+agc.tool.capture.PropertyList.powerspectrum);
				
				
				WSTF.add("");
				// Writes the transformed values now on screen, not the original arrays. They are
				// unit-scaled, squared in power mode and log10 where chosen, and zero points are
				// dropped in non-linear modes.
				WSTF.add("[Data]");
				for(int i=0;i<drawx.length;i++){
					WSTF.add(drawx[i] + "," + drawy[i]);
				}
				// Closing finishes the file; the next save reopens the same writer on a new name.
				WSTF.close();
			}
			if (object == closeMenuItem) {
				System.out.println("close");
				// Only hides the frame, so it can be shown again with its data and selections
				// intact.
				setVisible(false);
			}
			if (object == setRangeMenuItem) {
				// Preloads the range dialog with the canvas's current limits and divisions before
				// showing it.
				xyrangeframe.setXaxisValue(graphCanvas.xmindata, graphCanvas.xmaxdata, graphCanvas.xDiv);
				xyrangeframe.setYaxisValue(graphCanvas.ymindata, graphCanvas.ymaxdata, graphCanvas.yDiv);
				xyrangeframe.setVisible(true);
			}
			
		}
	}
	
	
	// Komment
	public void setKomment(String komment){
		// Shown in the label above the graph; the text replaces any earlier comment.
		kommentLabel.setText(komment);
	}
	
	
	
	// MenuButton
	private JMenuItem saveMenuItem = new JMenuItem(agc.tool.capture.PropertyList.save);
	private JMenuItem closeMenuItem = new JMenuItem(agc.tool.capture.PropertyList.exitMenuString);
	private JMenuItem setRangeMenuItem = new JMenuItem(PropertyList.xyRangeButton);

	// MenuBar
	private JMenuBar mainMenuBar;
	private JMenu fileMenu;
	private JMenu rangeMenu;
	
	/**
	 * These components are created in initComponents, not at declaration, so they stay null until
	 * it runs.
	 */
	private JPanel xUnitSetJPanel;
	private JRadioButton xmsecjRadioButton;
	private JRadioButton xsecJRadioButton;
	private JRadioButton xminJRadioButton;
	private JRadioButton xhourJRadioButton;
	private JRadioButton xdayJRadioButton;
	private JRadioButton xWeekJRadioButton;
	private JRadioButton xMonthJRadioButton;
	private JRadioButton xYearJRadioButton;
	private JPanel logSettingJPanel;
	private JLabel xyLabel;
	private JRadioButton liniearlinearJRadioButton;
	private JRadioButton loglinearJRadioButton;
	private JRadioButton linearlogJRadioButton;
	private JRadioButton loglogJRadioButton;
	private JPanel yUnitJPanel;
	private JRadioButton alltitudeJRadioButton;
	private JRadioButton powerJRadioButton;

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		                               
		// Builds the File menu (Save, separator, Close) and the Range menu. A single menuAction
		// listener is shared by all three items.
		mainMenuBar = new JMenuBar();
		fileMenu = new JMenu(agc.tool.capture.PropertyList.fileMenuString);
		fileMenu.add(saveMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(closeMenuItem);
		menuAction menuevent = new menuAction();
		saveMenuItem.addActionListener(menuevent);
		closeMenuItem.addActionListener(menuevent);
		
		// range
		rangeMenu = new JMenu(agc.tool.capture.PropertyList.range);
		rangeMenu.add(setRangeMenuItem);
		setRangeMenuItem.addActionListener(menuevent);
		
		xUnitSetJPanel = new JPanel();
		xmsecjRadioButton = new JRadioButton();
		xsecJRadioButton = new JRadioButton();
		xminJRadioButton = new JRadioButton();
		xhourJRadioButton = new JRadioButton();
		xdayJRadioButton = new JRadioButton();
		xWeekJRadioButton = new JRadioButton();
		xMonthJRadioButton = new JRadioButton();
		xYearJRadioButton = new JRadioButton();
		logSettingJPanel = new JPanel();
		xyLabel = new JLabel();
		liniearlinearJRadioButton = new JRadioButton();
		loglinearJRadioButton = new JRadioButton();
		linearlogJRadioButton = new JRadioButton();
		loglogJRadioButton = new JRadioButton();
		yUnitJPanel = new JPanel();
		alltitudeJRadioButton = new JRadioButton();
		powerJRadioButton = new JRadioButton();

		
		mainMenuBar.add(fileMenu);
		mainMenuBar.add(rangeMenu);
		
		// With no layout manager, every component is placed by the setBounds calls below.
		// setResizable(false) keeps that fixed layout from being stretched.
		getContentPane().setLayout(null);

		
		setResizable(false);
		// The listener only hides the window; the DISPOSE_ON_CLOSE operation set in the
		// constructor still applies after listeners run.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm(evt);
			}
		});

		
		// Eight rows, one per x-unit button, added in order from msec to year.
		xUnitSetJPanel.setLayout(new GridLayout(8, 1));
		xUnitSetJPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), agc.tool.capture.PropertyList.xaxisUnit));
				
			xmsecjRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			xmsecjRadioButton.setText("[1/msec]");
			xmsecjRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					xmsecjRadioButtonActionPerformed();
				}
			});

			xUnitSetJPanel.add(xmsecjRadioButton);
			
			xsecJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			xsecJRadioButton.setText("[1/sec]");
			xsecJRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					xsecjRadioButtonActionPerformed();
				}
			});

			xUnitSetJPanel.add(xsecJRadioButton);
			
			xminJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			xminJRadioButton.setText("[1/min]");
			xminJRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					xminjRadioButtonActionPerformed();
				}
			});

			xUnitSetJPanel.add(xminJRadioButton);
			
			
			// setLabel and setText set the same text here, so the visible caption is "[1/hour]".
			xhourJRadioButton.setLabel("[1/hour]");
			xhourJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			xhourJRadioButton.setText("[1/hour]");
			xhourJRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					xhourRadioButtonActionPerformed();
				}
			});

			xUnitSetJPanel.add(xhourJRadioButton);
			
			xdayJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			xdayJRadioButton.setText("[1/day]");
			xdayJRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					xdayRadioButtonActionPerformed();
				}
			});

			xUnitSetJPanel.add(xdayJRadioButton);
			
			xWeekJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			xWeekJRadioButton.setText("[1/week]");
			xWeekJRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					xWeekRadioButtonActionPerformed();
				}
			});

			xUnitSetJPanel.add(xWeekJRadioButton);
			
			xMonthJRadioButton.setLabel("[1/month]");
			xMonthJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			xMonthJRadioButton.setText("[1/month]");
			xMonthJRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					xMonthRadioButtonActionPerformed();
				}
			});

			xUnitSetJPanel.add(xMonthJRadioButton);
			
			xYearJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			xYearJRadioButton.setText("[1/year]");
			xYearJRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					xYearRadioButtonActionPerformed();
				}
			});

			xUnitSetJPanel.add(xYearJRadioButton);
			

		// The comment label sits across the top, above the canvas, which starts at y=70.
		getContentPane().add(kommentLabel);
		kommentLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
		kommentLabel.setBounds(150, 5, 370, 55);
		
		
		getContentPane().add(xUnitSetJPanel);
		// The three option panels are stacked in one column at x=530: x unit from 60 to 230, y
		// quantity from 230 to 300 and graph type from 300 to 420.
		xUnitSetJPanel.setBounds(530, 60, 120, 170);
		
		// Five rows: the "X-Y" caption label plus the four scaling buttons.
		logSettingJPanel.setLayout(new GridLayout(5, 1));
		
		logSettingJPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), agc.tool.capture.PropertyList.graphType));
		
			xyLabel.setText("X-Y");
			xyLabel.setForeground(Color.black);
			xyLabel.setHorizontalAlignment(SwingConstants.CENTER);
			xyLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
			logSettingJPanel.add(xyLabel);
			
			liniearlinearJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			liniearlinearJRadioButton.setText("Linear-Linear");
	
			liniearlinearJRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					linearlinearRadioButtonActionPerformed();
				}
			});

			logSettingJPanel.add(liniearlinearJRadioButton);
			
			loglinearJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			loglinearJRadioButton.setText("Log-Linear");
			loglinearJRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					loglinearRadioButtonActionPerformed();
				}
			});

			logSettingJPanel.add(loglinearJRadioButton);
			
			linearlogJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			linearlogJRadioButton.setText("Linear-Log");
			linearlogJRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					linearlogRadioButtonActionPerformed();
				}
			});

			logSettingJPanel.add(linearlogJRadioButton);
			
			loglogJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			loglogJRadioButton.setText("Log-Log");
			loglogJRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					loglogRadioButtonActionPerformed();
				}
			});

			logSettingJPanel.add(loglogJRadioButton);
			
		getContentPane().add(logSettingJPanel);
		logSettingJPanel.setBounds(530, 300, 120, 120);
		
		yUnitJPanel.setLayout(new GridLayout(2, 1));
		
		yUnitJPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), agc.tool.capture.PropertyList.yaxisUnit));
		
			alltitudeJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			alltitudeJRadioButton.setText(agc.tool.capture.PropertyList.amplitude);
			alltitudeJRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// jRadioButton8ActionPerformed handles the amplitude button and
					// jRadioButton9ActionPerformed handles the power button.
					jRadioButton8ActionPerformed();
				}
			});

			yUnitJPanel.add(alltitudeJRadioButton);
			
			powerJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
			powerJRadioButton.setText(agc.tool.capture.PropertyList.powerspectrum);
			powerJRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jRadioButton9ActionPerformed();
				}
			});

			yUnitJPanel.add(powerJRadioButton);
			
		getContentPane().add(yUnitJPanel);
		yUnitJPanel.setBounds(530, 230,120, 70);

		// graphCanvas is initialised by its field declaration further down. Field initialisers run
		// before the constructor body, so it already exists here.
		getContentPane().add(graphCanvas);
		graphCanvas.setBounds(10, 70, 510, 360);

		setJMenuBar(mainMenuBar);

	}//GEN-END:initComponents

	// double log or not
	private void loglinearRadioButtonActionPerformed(){
		// These handlers only set the canvas's log-title flags. The log10 transform itself is
		// applied in drawGraph from the selected button.
		graphCanvas.setXaxisLogTitle(true);
		graphCanvas.setYaxisLogTitle(false);
		drawGraph();
	}
	
	private void loglogRadioButtonActionPerformed(){
		graphCanvas.setXaxisLogTitle(true);
		graphCanvas.setYaxisLogTitle(true);
		drawGraph();
	}
	
	private void linearlogRadioButtonActionPerformed(){
		graphCanvas.setXaxisLogTitle(false);
		graphCanvas.setYaxisLogTitle(true);
		drawGraph();
	}
	
	private void linearlinearRadioButtonActionPerformed(){
		graphCanvas.setXaxisLogTitle(false);
		graphCanvas.setYaxisLogTitle(false);
		drawGraph();
	}
	
	private void jRadioButton10ActionPerformed(){
		drawGraph();
	}

	private void jRadioButton9ActionPerformed(){
		// Only the title changes here; drawGraph squares the y values when the power button is
		// selected.
		graphCanvas.setYaxisTitle(agc.tool.capture.PropertyList.powerspectrum);
		drawGraph();
	}
	
	private void jRadioButton8ActionPerformed(){
		graphCanvas.setYaxisTitle(agc.tool.capture.PropertyList.amplitude);
		drawGraph();
	}
	
	private void xYearRadioButtonActionPerformed(){
		// Each x-unit handler only relabels the axis; the numeric scaling to the chosen unit
		// happens in drawGraph.
		graphCanvas.setXaxisTitle("[1/year]");
		drawGraph();
	}
	
	private void xMonthRadioButtonActionPerformed(){
		graphCanvas.setXaxisTitle("[1/month]");
		drawGraph();
	}
	
	private void xWeekRadioButtonActionPerformed(){
		graphCanvas.setXaxisTitle("[1/week]");
		drawGraph();
	}
	
	private void xdayRadioButtonActionPerformed(){
		graphCanvas.setXaxisTitle("[1/day]");
		drawGraph();
	}
	
	private void xhourRadioButtonActionPerformed(){
		graphCanvas.setXaxisTitle("[1/hour]");
		drawGraph();
	}
	
	private void xminjRadioButtonActionPerformed(){
		graphCanvas.setXaxisTitle("[1/min]");
		drawGraph();
	}
	
	private void xsecjRadioButtonActionPerformed(){
		graphCanvas.setXaxisTitle("[1/sec]");
		drawGraph();
	}
	
	private void xmsecjRadioButtonActionPerformed(){
		graphCanvas.setXaxisTitle("[1/msec]");
		drawGraph();
	}
	
	/** Hide the window */
	private void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
		// Hides the window rather than disposing it itself.
		setVisible(false);
	}//GEN-LAST:event_exitForm

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
			// Demo data whose first point has x=0, so any log mode drops that point and draws
			// three.
			float [] x = {0f, 0.1f, 0.2f, 0.3f};
			float [] y = {1f, 0.1f, 0.2f, 0.5f};
			fftResultGraphFrame test = new fftResultGraphFrame();
			test.setData(x,y);
			test.setVisible(true);
	}

	/**
	 * Each group keeps one selection at a time, which the if-chains in drawGraph and the save
	 * action rely on. The defaults are chosen in defaultSetting.
	 */
	private ButtonGroup xUnitgroup = new ButtonGroup();
	private ButtonGroup yUnitgroup = new ButtonGroup();
	private ButtonGroup loggroup = new ButtonGroup();
	public XYPlotCanvas graphCanvas = new XYPlotCanvas();
	
	// data
	private float [] xorigdata;
	/**
	 * The orig arrays are the caller's arrays as given. The samp arrays are either those same
	 * arrays or filtered copies. The draw arrays are fresh per redraw and hold what is plotted and
	 * saved.
	 */
	private float [] yorigdata;
	private float [] xsamp;
	private float [] ysamp;
	private float [] drawx;
	private float [] drawy;
	
private void constructJRadioButtonGroup(){
		
		// xunit
		xUnitgroup.add(xmsecjRadioButton);
		xUnitgroup.add(xsecJRadioButton);
		xUnitgroup.add(xminJRadioButton);
		xUnitgroup.add(xhourJRadioButton);
		xUnitgroup.add(xdayJRadioButton);
		xUnitgroup.add(xWeekJRadioButton);
		xUnitgroup.add(xMonthJRadioButton);
		xUnitgroup.add(xYearJRadioButton);
		
		// yunit
		yUnitgroup.add(alltitudeJRadioButton);
		yUnitgroup.add(powerJRadioButton);
		
		// Graph type
		loggroup.add(liniearlinearJRadioButton);
		loggroup.add(loglinearJRadioButton);
		loggroup.add(linearlogJRadioButton);
		loggroup.add(loglogJRadioButton);
		
	}
	
	// 最初のデータセット
	public void setData(float [] x, float [] y){
		
		// Only references are kept, so changes the caller later makes to x or y show up on the
		// next redraw. x and y are paired by index.
		xorigdata = x;
		yorigdata = y;
		
		// 最初は 対数表示のサンプリングをする.linear-linear以外
		// linear-linearの場合はそのまま
		
		drawGraph();
	}
	
	private void drawGraph(){
			
		// linear-linearの場合はそのまま
		if(liniearlinearJRadioButton.isSelected()){
			// Linear-linear uses the stored arrays without filtering. The later steps write only
			// into the new drawx/drawy arrays, so the stored arrays are never modified.
			xsamp = xorigdata;
			ysamp = yorigdata;
		}else{
			// どれか以外
			
			// まずデータ数を計算
			int count =0;
			// Two passes are used, a count and then a fill, so the arrays are sized exactly.
			// Points with x or y equal to zero are dropped in every non-linear mode, since
			// log10(0) is negative infinity. Example: x {0,0.1,0.2,0.3} with y {1,0.1,0.2,0.5}
			// gives count 3.
			for(int i=0;i<xorigdata.length;i++){
				// X or Y の(両方の) 0 は除外
				if(xorigdata[i]==0||yorigdata[i]==0) continue;
				count=count+1;
				
			}
			// An all-zero input gives empty arrays, and the canvas then receives zero points.
			xsamp = new float[count];
			ysamp = new float[count];
			// データに入れる
			count=0;
			for(int i=0;i<xorigdata.length;i++){
				// X or Y の(両方の) 0 は除外
				if(xorigdata[i]==0||yorigdata[i]==0) continue;
				xsamp[count] = xorigdata[i];
				ysamp[count] = yorigdata[i];
				count=count+1;
			}
			
		}

		// Both draw arrays are sized from the samp arrays, so every later loop can index them in
		// parallel.
		drawx = new float[xsamp.length];
		drawy = new float[ysamp.length];
		
		// 振幅か パワースペクトル
		if(alltitudeJRadioButton.isSelected()){
			for(int i=0;i<ysamp.length;i++){
				drawy[i] = (ysamp[i]);
			}
		}else{
			for(int i=0;i<ysamp.length;i++){
				drawy[i] = (ysamp[i]*ysamp[i]);
			}
		}
		
		// 1/msec
		if(xmsecjRadioButton.isSelected()){
			for(int i=0;i<xsamp.length;i++){
				drawx[i] = xsamp[i]/1000;
			}
		}
		
		// 1/sec
		if(xsecJRadioButton.isSelected()){
			for(int i=0;i<xsamp.length;i++){
				drawx[i] = xsamp[i];
			}
		}

		// 1/min
		if(xminJRadioButton.isSelected()){
			for(int i=0;i<xsamp.length;i++){
				drawx[i] = xsamp[i]*60;
			}
		}

		// 1/hour
		if(xhourJRadioButton.isSelected()){
			for(int i=0;i<xsamp.length;i++){
				drawx[i] = xsamp[i]*3600;
			}
		}

		// 1/day
		if(xdayJRadioButton.isSelected()){
			for(int i=0;i<xsamp.length;i++){
				drawx[i] = xsamp[i]*3600*24;
			}
		}

		// 1/week
		if(xWeekJRadioButton.isSelected()){
			for(int i=0;i<xsamp.length;i++){
				drawx[i] = xsamp[i]*3600*24*7;
			}
		}

		// 1/month
		if(xMonthJRadioButton.isSelected()){
			for(int i=0;i<xsamp.length;i++){
				// A month is taken as 30 days and a year as 365 days; 3600*24*365 = 31,536,000
				// still fits in an int before the float multiply.
				drawx[i] = xsamp[i]*3600*24*30;
			}
		}

		// 1/year
		if(xYearJRadioButton.isSelected()){
			for(int i=0;i<xsamp.length;i++){
				drawx[i] = xsamp[i]*3600*24*365;
			}
		}
		
		// リニアリニア
		if(liniearlinearJRadioButton.isSelected()){
			// Linear-linear plots the scaled values directly and returns before any log step.
			graphCanvas.setData(drawx, drawy);
			graphCanvas.repaint();
			return ;
		}
		
		// ログリニア
		if(loglinearJRadioButton.isSelected()){
			for(int i=0;i<drawx.length;i++){
				// log10 computed as ln(x)/ln(10); for example, x = 6 per minute becomes about
				// 0.778 on the axis.
				drawx[i] = (float)(Math.log(1d * drawx[i])/Math.log(10d));
			}
			graphCanvas.setData(drawx, drawy);
			graphCanvas.repaint();
			return ;
		}
		
		// リニアログ
		if(linearlogJRadioButton.isSelected()){
			for(int i=0;i<drawx.length;i++){
				// Bounded by drawx.length, which equals drawy.length because in this mode both
				// were filled to the same count.
				drawy[i] = (float)(Math.log(1d * drawy[i])/Math.log(10d));
			}
			graphCanvas.setData(drawx, drawy);
			graphCanvas.repaint();;
			return ;
		}
		
		// ログログ
		if(loglogJRadioButton.isSelected()){
			// Log-log transforms both axes in place. The earlier zero filter keeps both logs
			// finite for the zero case.
			for(int i=0;i<drawx.length;i++){
				drawx[i] = (float)(Math.log(1d * drawx[i])/Math.log(10d));
			}
			for(int i=0;i<drawx.length;i++){
				drawy[i] = (float)(Math.log(1d * drawy[i])/Math.log(10d));
			}
			graphCanvas.setData(drawx, drawy);
			graphCanvas.repaint();;
			return ;
		}

	}
}
