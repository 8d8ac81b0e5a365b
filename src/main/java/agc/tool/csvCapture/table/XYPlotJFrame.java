/*
 * Builds a Swing window that hosts an XYPlotCanvas in the center, with a title above and buttons
 * below. One inner listener routes the buttons. Range opens an XYRangeSetJFrame preset with the
 * canvas's data range and division counts. Approximate opens a setJisuuFrame on this frame.
 * execute feeds the first series to SaishouJijou and hands the returned coefficients to the
 * canvas. That canvas then writes the formula into approximateLabel while repainting. The save
 * button writes startDate, endDate, the axis names and soukan as a CSV summary, so callers fill
 * those public fields before it is used.
 */
package agc.tool.csvCapture.table;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import brivolor.File.WriteStringToFile;
import brivolor.calc.SaishouJijou;

/**
 * <p>Title: X-Y Plot Frame Class</p>
 * <p>Description: X-Yデータをプロットするクラスです。</p>
 */

class XYPlotJFrame extends JFrame{
    /**
     * Read only by the save handler. Callers fill these in; an unset string is written as "null"
     * by the string concatenation.
     */
    public String startDate;
    public String endDate;
    public String xAxis;
    public String yAxis;
    /**
     * Written as the value of the coefficient-of-correlation line in the saved file.
     */
    public float soukan;
    Container   pane;

    // ------------------------------------------------------------------
    // --- Instances of Class XYPlotCanvas -------------------------------
    XYPlotCanvas              xypc;

    // ------------------------------------------------------------------
    // --- Instances of Class JLabel and Button --------------------------
    JPanel titlePanel = new JPanel();

    //タイトル文字列
    JLabel   titleLabel = new JLabel("X-Y Plot");

    //近似結果ラベル
    public JLabel  approximateLabel = new JLabel("", JLabel.CENTER);

    /**
     * Button captions come from PropertyList constants.
     */
    JButton   range = new JButton(PropertyList.xyRangeButton);

    JButton   approximate = new JButton(PropertyList.xyApproximateCureveButton);

    JButton   saveButton = new JButton(PropertyList.captureTableSaveMenu);
    // ------------------------------------------------------------------
    // ----- Instances of Class JPanel ----------------------------------
    JPanel      buttonToolBar = new JPanel();

    // ------------------------------------------------------------------
    /**
     Constructor.
     */
    XYPlotJFrame(String title) {
        // This form sets only the title and icon; no canvas, panel or listener is added.
        super(title);

        // The icon path is resolved against the process working directory.
        ImageIcon image1A = new ImageIcon("./Image/pleasure-logo16.jpg");
        if(image1A != null) {
            this.setIconImage(image1A.getImage());
        }
    }
    // ------------------------------------------------------------------
    XYPlotJFrame(String title, float[] xdata, float[] ydata) {
        super(title);
        
        ImageIcon image1A = new ImageIcon("./Image/pleasure-logo16.jpg");
        if(image1A != null) {
            this.setIconImage(image1A.getImage());
        }

        this.pane = this.getContentPane();

        this.setSize(600,450);

        this.pane.setLayout(new BorderLayout());

        // The canvas gets a reference back to this frame so its paint can set approximateLabel.
        xypc = new XYPlotCanvas(xdata, ydata);
        xypc.setParent(this); //xypcから自分への通信

        this.pane.add(xypc, BorderLayout.CENTER);

        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // Panels and labels take the canvas background color so the window reads as one surface.
        this.buttonToolBar.setBackground(xypc.CanvasBackGroundColor);
        this.buttonToolBar.setLayout(new FlowLayout());

        this.buttonToolBar.add(this.range);
        this.buttonToolBar.add(this.approximate);
        this.buttonToolBar.add(this.saveButton);

        this.pane.add(this.buttonToolBar, BorderLayout.SOUTH);

        this.titlePanel.setBackground(xypc.CanvasBackGroundColor);
        this.titlePanel.setLayout(new BorderLayout());

        // Title on top, with the formula label under it inside the same north panel.
        this.titlePanel.add(this.titleLabel, BorderLayout.CENTER);
        this.titlePanel.add(this.approximateLabel, BorderLayout.SOUTH);

        this.titleLabel.setBackground(xypc.CanvasBackGroundColor);
        Font fnt = new Font("SansSerif" , Font.BOLD, 14);
        this.titleLabel.setFont(fnt);
        this.titleLabel.setHorizontalAlignment(JLabel.CENTER);
        this.titleLabel.setBackground(xypc.CanvasBackGroundColor);
        this.titleLabel.setForeground(xypc.GraphFrameColor);

        
        //---------------------------------------
        // Actionリスナーの登録
        ActionEvent myAction = new ActionEvent();
        // One listener instance serves all three buttons and tells them apart by event source.
        this.range.addActionListener(myAction);
        this.approximate.addActionListener(myAction);
        this.saveButton.addActionListener(myAction);
        // ---------------------------------------

        this.pane.add(this.titlePanel, BorderLayout.NORTH);
     }
    // ------------------------------------------------------------------
    XYPlotJFrame(String title, float[] xdata, float[][] ydata) {
        super(title);
        
        ImageIcon image1A = new ImageIcon("./Image/pleasure-logo16.jpg");
        if(image1A != null) {
            this.setIconImage(image1A.getImage());
        }

        this.pane = this.getContentPane();

        this.setSize(600,450);

        this.pane.setLayout(new BorderLayout());

        xypc = new XYPlotCanvas(xdata, ydata);
        xypc.setParent(this); //xypcから自分への通信

        this.pane.add(xypc, BorderLayout.CENTER);

        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        this.buttonToolBar.setBackground(xypc.CanvasBackGroundColor);
        this.buttonToolBar.setLayout(new FlowLayout());

        // This variant adds only the range and approximate buttons; there is no save button.
        this.buttonToolBar.add(this.range);
        this.buttonToolBar.add(this.approximate);
        ActionEvent myAction = new ActionEvent();
        this.range.addActionListener(myAction);
        this.approximate.addActionListener(myAction);

        this.pane.add(this.buttonToolBar, BorderLayout.SOUTH);

        this.titleLabel.setBackground(xypc.CanvasBackGroundColor);
        Font fnt = new Font("SansSerif" , Font.BOLD, 12);
        this.titleLabel.setFont(fnt);
        this.titleLabel.setHorizontalAlignment(JLabel.CENTER);
        this.titleLabel.setBackground(xypc.CanvasBackGroundColor);
        this.titleLabel.setForeground(xypc.GraphFrameColor);

        // The title label goes straight to the north edge. approximateLabel is not placed in this
        // layout, so the formula text paint sets on it is not shown.
        this.pane.add(this.titleLabel, BorderLayout.NORTH);
     }
    // ------------------------------------------------------------------
    void setTitleString(String title) {
        this.titleLabel.setText(title);
    }
    // ------------------------------------------------------------------
    public void setXAxisTitle(String str) {
    }
    // ------------------------------------------------------------------
    public void setYAxisTitle(String str) {
    }
    // ------------------------------------------------------------------
    public static void main(String argv[]) {
        float x[] = {1, 3, 5};
        float y[][] = {{1, 3, 5}, {2, 2.5f, 1.8f}};

        XYPlotJFrame f = new XYPlotJFrame("default", x, y);

        f.setVisible(true);
    }
	/**
	 * This inner class shadows java.awt.event.ActionEvent within this file, which is why the
	 * handler's parameter uses the fully qualified name.
	 */
	class ActionEvent implements ActionListener {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent event) {
                Object object = event.getSource();
                // Separate ifs compare the source by identity against each button field.
                if(object == range) {
                    System.out.println("range set");
                	rangeset_ActionPerformed(event);
                }
                if(object == approximate) {
                    approximate_ActionPerformed(event);
                	System.out.println("approximate");
                }
                if (object == saveButton) {
                    // The save-mode FileDialog blocks until closed, and getFile returns null when
                    // the user cancels.
                    fd.setVisible(true);
                    if(fd.getFile()==null)return;
                    String filestr;//CSVファイルにSaveするためのファイル名
                    filestr=fd.getDirectory();
                    filestr+=fd.getFile();
                    // The extension is added unless the name already ends in .csv or .CSV:
                    // "result" becomes "result.csv", while "data.Csv" becomes "data.Csv.csv".
                    if(!(filestr.endsWith(".csv")||filestr.endsWith(".CSV")))
                    {
                        filestr+=".csv";
                    }
                    // The file is opened, filled one line per add with a bracketed header and
                    // key,value pairs, then closed, in that order.
                    wstf.OpenFile(filestr);
                    wstf.add("["+agc.tool.capture.PropertyList.correlationResult+"]");
                    wstf.add(agc.tool.capture.PropertyList.fromDateString+","+startDate);
                    wstf.add(agc.tool.capture.PropertyList.toDateString+","+endDate);
                    wstf.add(agc.tool.capture.PropertyList.xaxis+","+xAxis);
                    wstf.add(agc.tool.capture.PropertyList.yaxis+","+yAxis);
                    wstf.add(agc.tool.capture.PropertyList.coefficientOfCorrelation+","+soukan);
                    wstf.close();
                }
                
            }
    }
    /**
     * Field initializers run before every constructor body, so the writer and the dialog owned by
     * this frame exist whichever constructor is used. Both are reused across saves.
     */
    WriteStringToFile wstf=new WriteStringToFile();
    FileDialog fd = new FileDialog(this,"SAVE",FileDialog.SAVE);
    // ------------------------------------------------------------------
    setJisuuFrame sjf;
    
	/**
	 * Opens a setJisuuFrame on this frame and keeps it in sjf.
	 */
	void approximate_ActionPerformed(java.awt.event.ActionEvent event) {
        sjf = new setJisuuFrame(this);
	}
    // ------------------------------------------------------------------
    void execute(int jisuu) {
        // Fits only ydata[0], the first series, passing jisuu as the third argument of setData.
        // The repaint then draws the curve and updates the formula label.
        sjf = null;
        
            SaishouJijou sj = new SaishouJijou();
            float answer[] = new float[jisuu];
            answer = sj.setData(xypc.xdata, xypc.ydata[0], jisuu);
            xypc.setApproximateLine(answer);
            xypc.repaint();
        
    }
    // ------------------------------------------------------------------
    /**
     RangeSetButtonのリスナーメソッド
     グラフ表示範囲を設定するウィンドウを開きます。
     */
	void rangeset_ActionPerformed(java.awt.event.ActionEvent event) {

        // The dialog receives this frame and is preset with the canvas's current data range and
        // division counts.
        XYRangeSetJFrame xyrangesetjframe =
            new XYRangeSetJFrame("X-Y Range Setting", this);

        xyrangesetjframe.setXaxisValue(xypc.xmindata, xypc.xmaxdata, xypc.xDiv);
        xyrangesetjframe.setYaxisValue(xypc.ymindata, xypc.ymaxdata, xypc.yDiv);
        xyrangesetjframe.setVisible(true);
        
	}
    // ------------------------------------------------------------------
    
}
