/*
 * Swing window for a table of captured data, in which row 0 holds item names, column 1 holds dates
 * and data columns start at index 2. The caller creates the table with buildTableModel, which also
 * builds the X and Y radio buttons, fills rows with addRow and sets DataRowNumber. The plot button
 * correlates two chosen columns and opens an XYPlotJFrame, and the File menu saves the table as
 * CSV.
 */
package agc.pleasure.Table;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import brivolor.File.WriteStringToFile;

public class CaptureTable extends JFrame{
	Container pane;
	
	JPanel topPanel = new JPanel();
	DefaultTableModel model;
	
	/**
	 * Number of data rows after row 0; XYPlotExecute reads rows 1 to DataRowNumber, so it must not
	 * exceed the row count minus one.
	 */
	int DataRowNumber;

    JMenuItem save, close;
    JRadioButton[] xaxis;
    JRadioButton[] yaxis;
    JButton xyPlotButton = new JButton("X-Y Graph Plot");
    ButtonGroup x, y;

      
	public static void main(String argv[]){
		CaptureTable frame = new CaptureTable("Htm117");
		frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
		frame.setSize(550,450);
		frame.setVisible(true);
	}

	public CaptureTable(String title) {
		super(title);
        this.createJMenu();
		pane = getContentPane();
		ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
		if (icon != null) {
			setIconImage(icon.getImage()); 
		}
	}

    /* top panel */
	public void topPanelCreator(int ColumnNo){
        pane.add(topPanel, BorderLayout.NORTH);
        topPanel.setLayout(new GridLayout(2,ColumnNo));
        xyPlotButton.addActionListener(new ActionEvent());
        topPanel.add(xyPlotButton);
        topPanel.add(new JLabel(" "));

        xaxis = new JRadioButton[ColumnNo-2];
        x = new ButtonGroup();
        for(int i=0; i<ColumnNo-2;i++){
            xaxis[i] = new JRadioButton("X-axis");
            x.add(xaxis[i]);
            topPanel.add(xaxis[i]);
        }
        topPanel.add(new JLabel(" "));
        topPanel.add(new JLabel(" "));
        y = new ButtonGroup();
        yaxis = new JRadioButton[ColumnNo-2];
        for(int  i=0; i<ColumnNo-2;i++){
            yaxis[i] = new JRadioButton("Y-axis");
            y.add(yaxis[i]);
            topPanel.add(yaxis[i]);
        }
	}

    /* JMenu */
   public void createJMenu() {
      JMenuBar menuBar = new JMenuBar();
      setJMenuBar(menuBar);

      JMenu menu = new JMenu(PropertyList.captureTableFileMenu);
      menuBar.add(menu);
      save = new JMenuItem(PropertyList.captureTableSaveMenu);
      menu.add(save);
      menu.addSeparator();
      close = new JMenuItem(PropertyList.captureTableCloseMenu);
      menu.add(close);

      ActionEvent JMenuEvent = new ActionEvent();
      save.addActionListener(JMenuEvent);
      close.addActionListener(JMenuEvent);
   }

	public void buildTableModel(String[] header, int column) {
 		// The second argument is the number of empty rows the model starts with.
 		model = new DefaultTableModel(header, column);
		JTable table = new JTable(model);
		JScrollPane scroll = new JScrollPane(table);
		pane.add(scroll);
        this.topPanelCreator(header.length);
	} 

	public void addRow(String[] str) {
		model.addRow(str);
	}

    public void setDataRowNumber(int RowNumber) {
        DataRowNumber = RowNumber;
    }

    /* X-Y plot Execute */
    public void XYPlotExecute() {
        // Needs at least two data columns to plot one against another.
        if((model.getColumnCount()-2)<=1) return;
        int xSelectedColumn=0, ySelectedColumn=0;
        // Both groups need a selection, otherwise the method beeps and stops; the loop turns the
        // selected buttons into data-column indexes.
        if(x.getSelection()!=null && y.getSelection()!=null){
            for(int j=0;j<model.getColumnCount()-2;j++){
                if(xaxis[j].isSelected()){
                    xSelectedColumn=j;
                }
                if(yaxis[j].isSelected()){
                    ySelectedColumn=j;
                }
            }

        }
        else{
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        float[] xdata = new float[DataRowNumber];
        float[] ydata = new float[DataRowNumber];

        // Item names come from row 0, and the date range from column 1 of the first and last data
        // rows.
        String xkoumokuName = model.getValueAt(0,xSelectedColumn+2).toString();
        String ykoumokuName = model.getValueAt(0,ySelectedColumn+2).toString();
        String startDateString = model.getValueAt(1, 1).toString();
        String endDateString = model.getValueAt(DataRowNumber, 1).toString();

        String xtagName = model.getColumnName(xSelectedColumn+2);
        String ytagName = model.getColumnName(ySelectedColumn+2);

        int i=0;
        double xaverage, yaverage, sxx, syy, sxy;
        xaverage=0.;
        yaverage=0.;
        sxx=0.;
        syy=0.;
        sxy=0.;
        // -99999 is a sentinel. A value at or below -99999 is treated as missing, and only rows
        // where both values are present count toward the means.
        int xavailableCount=0, yavailableCount=0, xyavailableCount;
        // -99999 marks a cell that is not a number
        for(i=0;i<DataRowNumber;i++){
            try{
                xdata[i] = Float.valueOf(model.getValueAt(i+1,xSelectedColumn+2).toString()).floatValue();
            }
            catch(java.lang.NumberFormatException e){
                xdata[i] = -99999;
            }
            try{
                ydata[i] = Float.valueOf(model.getValueAt(i+1,ySelectedColumn+2).toString()).floatValue();
            }
            catch(java.lang.NumberFormatException e){
                ydata[i] = -99999;
            }
            // The test is strict, so a real value of exactly -99999 also counts as missing.
            if(xdata[i]>-99999 && ydata[i]>-99999){
                xaverage += xdata[i];
                xavailableCount++;
                yaverage += ydata[i];
                yavailableCount++;
            }
        }
        // If no row has both cells parsing, the average is NaN.
        xaverage=xaverage/xavailableCount;
        yaverage=yaverage/yavailableCount;
        // The three counts are raised under the same test, so they are equal and r reduces to
        // sxy/sqrt(sxx*syy).
        xyavailableCount=0;
        for(i=0;i<DataRowNumber;i++){
            if(xdata[i]>-99999 && ydata[i]>-99999){
                sxx=sxx+(xdata[i]-xaverage)*(xdata[i]-xaverage);
                syy=syy+(ydata[i]-yaverage)*(ydata[i]-yaverage);
                sxy=sxy+(xdata[i]-xaverage)*(ydata[i]-yaverage);
                xyavailableCount++;
            }
        }
        // Covariance and both variances are taken over rows where both cells parse.
        // Example: x=1,2,3 and y=2,4,6 give sxx=2, syy=8, sxy=4, so
        // r=(4/3)/sqrt((2/3)(8/3))=1.
        float soukan = (float)( (sxy/xyavailableCount) 
                        /( Math.sqrt( 
                                ( sxx/xavailableCount )
                                *
                                ( syy/yavailableCount ))));
        // xdata and ydata are passed with -99999 still in place for cells that did not parse.
        XYPlotJFrame xyjf = new XYPlotJFrame("X-Y Plot ("
							+model.getColumnName(xSelectedColumn+2)
                            +" - "+model.getColumnName(ySelectedColumn+2)+")", xdata, ydata);
        xyjf.setTitleString("<html><body>"
							+"<CENTER><p>"
							+startDateString+" - "
							+endDateString+"<p>"
							+"X-Axis: "+xtagName+":"+ xkoumokuName+"<p>"
							+"    Y-Axis: "+ytagName+":"+ ykoumokuName+"<p>"
							+"    r= "+soukan
							+"</CENTER></body>");
        xyjf.setVisible(true);
    }

	/**
	 * Adds ".csv" unless the name already ends in "csv". Each model row, row 0 included, is
	 * written with a comma after every cell; the column headers are not written.
	 */
	public void FileSave(){
		FileDialog fd = new FileDialog(this, PropertyList.captureTableSaveMenu, FileDialog.SAVE);
		fd.setVisible(true);
		File file;
		if(fd.getFile()!= null){
			if ( fd.getFile().endsWith("csv") ) {
				file = new File(fd.getDirectory(), fd.getFile());
			} else {
				file = new File(fd.getDirectory(), fd.getFile() + ".csv");
			}
			WriteStringToFile WSTF = new WriteStringToFile();
			WSTF.OpenFile(file.toString());
			String tmp="";
			for(int i=0; i<model.getRowCount(); i++){
				for(int j=0; j<model.getColumnCount(); j++){
					tmp = tmp + model.getValueAt(i,j) + ",";
				}
				WriteStringToFile.add(tmp);
				tmp = "";
			}
			WSTF.close();
		}
	}

   /**
    * One listener serves both menu items and the plot button, choosing by source object. Its name
    * hides java.awt.event.ActionEvent, so the parameter type is written in full.
    */
   class ActionEvent implements ActionListener {
      public void actionPerformed(java.awt.event.ActionEvent event) {
         Object object = event.getSource();
		 if(object==close){
			setVisible(false);
			dispose();
		 }
		 if(object==save){
			FileSave();
		 }
		 if(object==xyPlotButton){
			XYPlotExecute();
    }
      }
   }
}
