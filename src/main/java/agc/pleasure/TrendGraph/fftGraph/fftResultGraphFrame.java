/*
 * Shows a frequency spectrum in a Swing window and lets the user pick the x unit, amplitude or
 * squared values on y, and linear or log10 axes. setData keeps the given arrays, and drawGraph
 * rebuilds drawx and drawy from them on every radio-button click, so each choice combines with the
 * others instead of piling onto the last result. The converted pairs go to an XYPlotCanvas, and
 * the Save menu writes exactly those last drawn pairs. The constructor must build the widgets
 * before grouping them and choosing defaults, because both later steps work on fields that
 * initComponents creates.
 */
package agc.pleasure.TrendGraph.fftGraph;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import brivolor.File.WriteStringToFile;

public class fftResultGraphFrame extends javax.swing.JFrame {

    /**
     * Order matters: the buttons are null until initComponents runs, and selection rules only hold
     * once constructJRadioButtonGroup has joined them into groups.
     */
    public fftResultGraphFrame() {
        super("Fourie Transfer Result");
        initComponents();
        constructJRadioButtonGroup();
        defaultSetting();
        setSize(670, 430);
    }

    /**
     * setSelected fires no ActionEvent, so the canvas axis titles are set here by hand to match
     * the default buttons (per-second x, amplitude y, linear-linear).
     */
    private void defaultSetting() {
        xsecJRadioButton.setSelected(true);
        alltitudeJRadioButton.setSelected(true);
        graphCanvas.setXaxisTitle("[1/sec]");
        graphCanvas.setYaxisTitle("振幅");
        liniearlinearJRadioButton.setSelected(true);

    }

    /**
     * Shared by every save, which opens it, writes to it and closes it within one click.
     */
    WriteStringToFile WSTF = new WriteStringToFile();
    /**
     * A single listener serves both menu items and tells them apart by the event source.
     */
    class menuAction implements ActionListener {

        public void actionPerformed(ActionEvent event) {

            Object object = event.getSource();

            // Writes one "x,y" line for each point as last drawn, so the file holds converted and,
            // in log modes, log10 values rather than the raw input.
            if (object == saveMenuItem) {
                System.out.println("save");
                FileDialog out = new FileDialog(fftResultGraphFrame.this, "save", FileDialog.SAVE);
                out.setVisible(true);

                // A cancelled dialog leaves directory and file null, so nothing is written.
                if (out.getDirectory() == null || out.getFile() == null) {
                    return;
                }
                WSTF.OpenFile(out.getDirectory() + out.getFile());
                for (int i = 0; i < drawx.length; i++)
                    WSTF.add(drawx[i] + "," + drawy[i]);

                WSTF.close();

            }

            // Unlike the window's close box, which only hides the frame, this item also disposes
            // it and clears the canvas arrays.
            if (object == closeMenuItem) {
                System.out.println("close");
                setVisible(false);
                dispose();
                graphCanvas.arrayflush();
            }


        }

    }

    private JMenuItem saveMenuItem = new JMenuItem("Save");
    private JMenuItem closeMenuItem = new JMenuItem("Close");
    private JMenuBar mainMenuBar;
    private JMenu fileMenu;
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
    private JLabel xyScaleLabel;
    private JRadioButton liniearlinearJRadioButton;
    private JRadioButton loglinearJRadioButton;
    private JRadioButton linearlogJRadioButton;
    private JRadioButton loglogJRadioButton;
    private JPanel yUnitJPanel;
    private JRadioButton alltitudeJRadioButton;
    private JRadioButton powerJRadioButton;



    //****************************************************************************************
//* initComponents()
//* Memo ;
//*
//****************************************************************************************
    private void initComponents()
    {

        // Every widget is created here before any of it is configured, since the later setup code
        // refers to widgets across panels.
        mainMenuBar = new JMenuBar();
        fileMenu = new JMenu();
        /////menuaction
        fileMenu.add(saveMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(closeMenuItem);
        menuAction menuevent = new menuAction();
        saveMenuItem.addActionListener(menuevent);
        closeMenuItem.addActionListener(menuevent);
        //////////menuaction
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
        xyScaleLabel = new JLabel();
        liniearlinearJRadioButton = new JRadioButton();
        loglinearJRadioButton = new JRadioButton();
        linearlogJRadioButton = new JRadioButton();
        loglogJRadioButton = new JRadioButton();
        yUnitJPanel = new JPanel();
        alltitudeJRadioButton = new JRadioButton();
        powerJRadioButton = new JRadioButton();
        fileMenu.setText("File");
        mainMenuBar.add(fileMenu);
        // With no layout manager, each panel and the canvas get fixed pixel bounds that fit the
        // 670x430 frame set in the constructor.
        getContentPane().setLayout(null);


        setResizable(true);
        // Closing the window only hides it through exitForm, so the frame and its data stay alive.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        // Eight rows, one for each reciprocal time unit, from 1/msec down to 1/year.
        xUnitSetJPanel.setLayout(new GridLayout(8, 1));
        xUnitSetJPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "x軸単位"));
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

        xhourJRadioButton.setText("[1/hour]");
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

        xMonthJRadioButton.setText("[1/month]");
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

        getContentPane().add(xUnitSetJPanel);
        // Right-hand column at x=530, 120 pixels wide; the three panels stack as x unit (10 to
        // 180), y unit (180 to 250) and scale mode (250 to 370).
        xUnitSetJPanel.setBounds(530, 10, 120, 170);

        logSettingJPanel.setLayout(new GridLayout(5, 1));
        logSettingJPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "表示形態"));
        xyScaleLabel.setText("X-Y");
        xyScaleLabel.setForeground(Color.black);
        xyScaleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        xyScaleLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        logSettingJPanel.add(xyScaleLabel);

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
        // Five rows: the X-Y label followed by the four scale buttons.
        logSettingJPanel.setBounds(530, 250, 120, 120);

        yUnitJPanel.setLayout(new GridLayout(2, 1));
        yUnitJPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "y軸単位"));
        alltitudeJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
        alltitudeJRadioButton.setText("振幅");
        alltitudeJRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                amplitudeRadioButtonActionPerformed();
            }
        });

        yUnitJPanel.add(alltitudeJRadioButton);

        powerJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
        powerJRadioButton.setText("\uff8a\uff9f\uff9c\uff70\uff7d\uff8d\uff9f\uff78\uff84\uff99");
        powerJRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                powerRadioButtonActionPerformed();
            }
        });

        yUnitJPanel.add(powerJRadioButton);

        getContentPane().add(yUnitJPanel);
        yUnitJPanel.setBounds(530, 180, 120, 70);

        getContentPane().add(graphCanvas);
        // The plot takes the left 510x360 area, left of the 530-pixel control column.
        graphCanvas.setBounds(10, 20, 510, 360);

        setJMenuBar(mainMenuBar);


    }

    /**
     * Each scale handler passes log flags for both axes to the canvas, then redraws, so the titles
     * and the data transform change together.
     */
    private void loglinearRadioButtonActionPerformed()
    {
        graphCanvas.setXaxisLogTitle(true);
        graphCanvas.setYaxisLogTitle(false);
        drawGraph();

    }

    private void loglogRadioButtonActionPerformed()
    {
        graphCanvas.setXaxisLogTitle(true);
        graphCanvas.setYaxisLogTitle(true);
        drawGraph();

    }

    private void linearlogRadioButtonActionPerformed()
    {
        System.out.println("linearlog");
        graphCanvas.setXaxisLogTitle(false);
        graphCanvas.setYaxisLogTitle(true);
        drawGraph();
    }

    private void linearlinearRadioButtonActionPerformed()
    {
        graphCanvas.setXaxisLogTitle(false);
        graphCanvas.setYaxisLogTitle(false);
        drawGraph();


    }

    /**
     * Redraws with whatever the buttons now select and changes no setting.
     */
    private void jRadioButton10ActionPerformed()
    {


        drawGraph();

    }

    /**
     * Only the axis title changes here; drawGraph squares the y values because
     * alltitudeJRadioButton is no longer selected.
     */
    private void powerRadioButtonActionPerformed()
    {
        graphCanvas.setYaxisTitle("\uff8a\uff9f\uff9c\uff70\uff7d\uff8d\uff9f\uff78\uff84\uff99");
        drawGraph();
    }

    private void amplitudeRadioButtonActionPerformed()
    {
        graphCanvas.setYaxisTitle("振幅");
        drawGraph();
    }

    /**
     * Each x-unit handler sets the title only; the numeric scaling is chosen inside drawGraph from
     * the selected button.
     */
    private void xYearRadioButtonActionPerformed()
    {
        graphCanvas.setXaxisTitle("[1/year]");
        drawGraph();
    }

    private void xMonthRadioButtonActionPerformed()
    {
        graphCanvas.setXaxisTitle("[1/month]");
        drawGraph();

    }

    private void xWeekRadioButtonActionPerformed()
    {
        graphCanvas.setXaxisTitle("[1/week]");
        drawGraph();
    }

    private void xdayRadioButtonActionPerformed()
    {
        graphCanvas.setXaxisTitle("[1/day]");
        drawGraph();
    }

    private void xhourRadioButtonActionPerformed()
    {
        graphCanvas.setXaxisTitle("[1/hour]");
        drawGraph();
    }

    private void xminjRadioButtonActionPerformed()
    {
        graphCanvas.setXaxisTitle("[1/min]");
        drawGraph();
    }

    private void xsecjRadioButtonActionPerformed()
    {
        graphCanvas.setXaxisTitle("[1/sec]");
        drawGraph();
    }

    private void xmsecjRadioButtonActionPerformed()
    {
        graphCanvas.setXaxisTitle("[1/msec]");
        drawGraph();
    }

    /**
     * Hides without dispose, so the same frame can be shown again with its data.
     */
    private void exitForm(WindowEvent evt)
    {
        setVisible(false);
    }

    /**
     * Four sample points; the first has x=0, so any log mode drops it and plots three.
     */
    public static void main(String argv[]) {
        float xarri[] = {0.0f, 0.1f, 0.2f, 0.3f};
        float yarri[] = {1.0f, 0.1f, 0.2f, 0.5f};
        fftResultGraphFrame test = new fftResultGraphFrame();
        test.setData(xarri, yarri);
        test.setVisible(true);
    }

    /**
     * Each group keeps just one button selected at a time, which drawGraph relies on when it tests
     * isSelected one button after another.
     */
    private ButtonGroup xUnitgroup = new ButtonGroup();
    private ButtonGroup yUnitgroup = new ButtonGroup();
    private ButtonGroup loggroup = new ButtonGroup();
    /**
     * Created at field initialisation, which runs before the constructor body, so it already
     * exists when initComponents adds it to the content pane.
     */
    private XYPlotCanvas graphCanvas = new XYPlotCanvas();
    /**
     * The arrays given to setData, kept by reference and never written, so every redraw starts
     * again from the same values.
     */
    private float[] xorigdata;
    private float[] yorigdata;
    /**
     * Points left after zero filtering; in linear-linear mode they are the original arrays
     * themselves.
     */
    private float[] xsamp;
    private float[] ysamp;
    /**
     * Final plotted and saved values, newly allocated on each redraw.
     */
    private float[] drawx;
    private float[] drawy;

    /**
     * Must run after initComponents, since it adds the button fields that only exist from then on.
     */
    private void constructJRadioButtonGroup() {
        xUnitgroup.add(xmsecjRadioButton);
        xUnitgroup.add(xsecJRadioButton);
        xUnitgroup.add(xminJRadioButton);
        xUnitgroup.add(xhourJRadioButton);
        xUnitgroup.add(xdayJRadioButton);
        xUnitgroup.add(xWeekJRadioButton);
        xUnitgroup.add(xMonthJRadioButton);
        xUnitgroup.add(xYearJRadioButton);
        yUnitgroup.add(alltitudeJRadioButton);
        yUnitgroup.add(powerJRadioButton);
        loggroup.add(liniearlinearJRadioButton);
        loggroup.add(loglinearJRadioButton);
        loggroup.add(linearlogJRadioButton);
        loggroup.add(loglogJRadioButton);
    }



//****************************************************************************************
//* void  setData(float x[], float y[])
//*
//*
//* Memo
//*　set frequency spectrum data: x[]  y[]
//*****************************************************************************************

    public void setData(float x[], float y[]) {
        // x and y are read by index pairwise in drawGraph, so they are expected to be the same
        // length.
        xorigdata = x;
        yorigdata = y;

        drawGraph();


    }

    /**
     * Pipeline: pick points (all of them, or the non-zero pairs), convert y to amplitude or
     * square, scale x to the chosen unit, then take log10 of the axes the mode asks for and hand
     * the result to the canvas.
     */
    private void drawGraph() {
        // Linear mode keeps every point, zeros included, because no logarithm is taken.
        if (liniearlinearJRadioButton.isSelected()) {
            xsamp = xorigdata;
            ysamp = yorigdata;

        } else {
            //for log scales, drop the points where x or y is zero:
            //count them first, then allocate arrays of that size and copy

            int count = 0;
            // First pass only counts, so the arrays below can be sized exactly; a pair is dropped
            // if either value is zero, for example the x=0 bin.
            for (int i = 0; i < xorigdata.length; i++) {
                if (xorigdata[i] != 0 && yorigdata[i] != 0) {
                    count++;

                }
            }
            xsamp = new float[count];
            ysamp = new float[count];

            // Second pass uses the same test as the count, so it fills xsamp and ysamp exactly to
            // length.
            count = 0;
            for (int i = 0; i < xorigdata.length; i++) {
                if (xorigdata[i] != 0 && yorigdata[i] != 0) {
                    xsamp[count] = xorigdata[i];
                    ysamp[count] = yorigdata[i];
                    count++;

                }
            }

        }
        // New arrays, so the conversions below never touch xsamp, which in linear mode is the
        // caller's own array.
        drawx = new float[xsamp.length];
        drawy = new float[ysamp.length];

        // y axis
        if (alltitudeJRadioButton.isSelected()) {
            for (int i = 0; i < ysamp.length; i++)
                drawy[i] = ysamp[i];
        } else {
            for (int i = 0; i < ysamp.length; i++)
                drawy[i] = ysamp[i] * ysamp[i];
        }

        // x axis
        if (xmsecjRadioButton.isSelected()) {
            for (int i = 0; i < xsamp.length; i++)
                drawx[i] = xsamp[i] / 1000.0f;
        }
        // The unit tests are separate ifs, not else-ifs; because the group allows only one
        // selection, just one loop fills drawx.
        if (xsecJRadioButton.isSelected()) {
            for (int i = 0; i < xsamp.length; i++)
                drawx[i] = xsamp[i];
        }
        // Longer units multiply by their length in seconds: 0.5 per second becomes 30 per minute
        // or 1800 per hour.
        if (xminJRadioButton.isSelected()) {
            for (int i = 0; i < xsamp.length; i++)
                drawx[i] = xsamp[i] * 60;
        }
        if (xhourJRadioButton.isSelected()) {
            for (int i = 0; i < xsamp.length; i++)
                drawx[i] = xsamp[i] * 3600;
        }
        if (xdayJRadioButton.isSelected()) {
            for (int i = 0; i < xsamp.length; i++)
                drawx[i] = xsamp[i] * 3600 * 24;
        }

        if (xWeekJRadioButton.isSelected()) {
            for (int i = 0; i < xsamp.length; i++)
                drawx[i] = xsamp[i] * 3600 * 24 * 7;
        }
        // A month is counted as 30 days and, below, a year as 365 days, so 1e-6 per second becomes
        // 2.592 per month.
        if (xMonthJRadioButton.isSelected()) {
            for (int i = 0; i < xsamp.length; i++)
                drawx[i] = xsamp[i] * 3600 * 24 * 30;
        }
        if (xYearJRadioButton.isSelected()) {
            for (int i = 0; i < xsamp.length; i++)
                drawx[i] = xsamp[i] * 3600 * 24 * 365;
        }


        // In linear mode the scaled values go to the canvas unchanged and the method stops here.
        if (liniearlinearJRadioButton.isSelected())
        {
            graphCanvas.setData(drawx, drawy);
            graphCanvas.repaint();
            return;
        }
        // Base-10 log via ln(v)/ln(10): 30 per minute becomes about 1.477, while y stays linear.
        if (loglinearJRadioButton.isSelected())//log-linear
        {
            for (int i = 0; i < drawx.length; i++) {
                drawx[i] = (float) (Math.log(1.0 * drawx[i]) / Math.log(10.0));
            }
            graphCanvas.setData(drawx, drawy);
            graphCanvas.repaint();
            return;
        }
        // Only y is logged here: a power of 0.25 becomes about -0.602.
        if (linearlogJRadioButton.isSelected())//linear-log
        {
            for (int i = 0; i < drawx.length; i++) {

                drawy[i] = (float) (Math.log(1.0 * drawy[i]) / Math.log(10.0));
            }
            graphCanvas.setData(drawx, drawy);
            graphCanvas.repaint();
            return;
        }
        // Both axes are logged in one loop; zero pairs were removed earlier, so no value here is
        // zero.
        if (loglogJRadioButton.isSelected())//loglog
        {
            for (int i = 0; i < drawx.length; i++) {
                drawx[i] = (float) (Math.log(1.0 * drawx[i]) / Math.log(10.0));
                drawy[i] = (float) (Math.log(1.0 * drawy[i]) / Math.log(10.0));
            }


            graphCanvas.setData(drawx, drawy);
            graphCanvas.repaint();
            return;
        }


    }
}
