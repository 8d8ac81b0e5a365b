/*
 * Lets the user pick two channels, then loads their stored float series and computes their
 * correlation over samples valid in both. It then opens an XYPlotJFrame titled with the time span,
 * the two axis names and r. Both combo boxes are built from comboString, and a selected index is
 * used directly to index parent.parent's channelNames, tagNames and temporalyFileNames. Those
 * arrays must therefore line up with comboString. Plot hides the dialog and runs XYPlotExecute,
 * while Cancel and closing the window only hide it, so the same instance can be shown again.
 */
package agc.tool.csvCapture.table;

import agc.tool.accessdatabase.temporaryFloatBinFile;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class xySelectDialog extends JDialog {
    CaptureTable parent = null;
    String[] comboString = null;

    /**
     * Creates new form xySelectDialog
     */
    public xySelectDialog(CaptureTable parent, String[] comboString) {
        // The dialog is titled "Tag Selection" and is modal on the capture table window.
        super(parent, "Tag Selection", true);
        this.comboString = comboString;
        this.parent = parent;
        initComponents();
        setSize(400, 200);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        xaxisLabel = new JLabel();
        yaxisLabel = new JLabel();
        xAxisComboBox = new JComboBox<>(comboString);
        yAxisComboBox = new JComboBox<>(comboString);
        plotButton = new JButton();
        cancelButton = new JButton();
        // With a null layout, each component is placed by its setBounds pixel rectangle inside the
        // 400 by 200 dialog.
        getContentPane().setLayout(null);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        xaxisLabel.setText("X-axis");
        xaxisLabel.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(xaxisLabel);
        xaxisLabel.setBounds(20, 30, 70, 20);

        yaxisLabel.setText("Y-axis");
        yaxisLabel.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(yaxisLabel);
        yaxisLabel.setBounds(20, 70, 70, 20);

        getContentPane().add(xAxisComboBox);
        xAxisComboBox.setBounds(100, 30, 250, 20);

        getContentPane().add(yAxisComboBox);
        yAxisComboBox.setBounds(100, 70, 250, 20);

        plotButton.setText("Plot");
        getContentPane().add(plotButton);
        plotButton.setBounds(90, 120, 90, 30);

        cancelButton.setText("Cancel");
        getContentPane().add(cancelButton);
        cancelButton.setBounds(210, 120, 90, 30);

        // Each button gets its own listener instance, and actionPerformed still tells them apart
        // by the event source.
        cancelButton.addActionListener(new ActionEvent());
        plotButton.addActionListener(new ActionEvent());
    }

    private void exitForm(WindowEvent evt) {
        setVisible(false);
    }

    class ActionEvent implements ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object object = event.getSource();
            if (object == cancelButton) {
                xySelectDialog.this.setVisible(false);
            }
            if (object == plotButton) {
                // The dialog is hidden before plotting, so the modal show returns to its caller
                // while the plot window opens.
                xySelectDialog.this.setVisible(false);

                System.out.println("plotEvent-----------------------");
                XYPlotExecute();
            }
        }
    }

    /**
     * One loader is reused for both series, and each load replaces its data field. The X array
     * must therefore be captured in xdata before the second load.
     */
    temporaryFloatBinFile tfbf = new temporaryFloatBinFile();

    // Variables declaration
    private JLabel xaxisLabel;
    private JLabel yaxisLabel;
    public JComboBox xAxisComboBox;
    public JComboBox yAxisComboBox;
    public JButton plotButton;
    private JButton cancelButton;

    // End of variables declaration

    public void XYPlotExecute() {
        System.out.println("XYPlotExecute-----------------------");

        String xkoumokuName = parent.parent.channelNames[xAxisComboBox.getSelectedIndex()];
        String ykoumokuName = parent.parent.channelNames[yAxisComboBox.getSelectedIndex()];

        System.out.println("x項目名:" + xkoumokuName);
        System.out.println("y項目名:" + ykoumokuName);
        tfbf.load(parent.parent.temporalyFileNames[xAxisComboBox.getSelectedIndex()]);
        float[] xdata = tfbf.data;
        tfbf.load(parent.parent.temporalyFileNames[yAxisComboBox.getSelectedIndex()]);
        float[] ydata = tfbf.data;
        System.out.println("xdata.length=" + xdata.length);


        // startDate, samplingTime and bufferSize are read after the second load, so they describe
        // the Y series file.
        String startDateString = tfbf.startDate;
        // End time = time of the last sample, start + samplingTime × (bufferSize - 1) seconds. For
        // example, samplingTime 10 and bufferSize 361 give 3,600,000 ms, one hour after the start.
        String endDateString = dateToString(new Date(stringToDate(tfbf.startDate).getTime() + tfbf.samplingTime * 1000L * (tfbf.bufferSize - 1)));

        // When dbprop.isMsec is set, both ends are parsed, passed through checkNormalToMsec and
        // formatted again with parent.dbprop's own conversions instead of this class's.
        if (parent.dbprop.isMsec) {
            startDateString = parent.dbprop.dateToString(parent.dbprop.checkNormalToMsec(parent.dbprop.stringToDate(startDateString)));
            endDateString = parent.dbprop.dateToString(parent.dbprop.checkNormalToMsec(parent.dbprop.stringToDate(endDateString)));
        }

        String xtagName = parent.parent.tagNames[xAxisComboBox.getSelectedIndex()];
        String ytagName = parent.parent.tagNames[yAxisComboBox.getSelectedIndex()];

        //対応データ間の相関算出
        //平均
        double xaverage = 0;
        double yaverage = 0;
        double sxx = 0;
        double syy = 0;
        double sxy = 0;

        int xavailableCount = 0;
        int yavailableCount = 0;
        // Each index of xdata is also read from ydata, so the Y series must be at least as long as
        // the X series.
        for (int i = 0; i < xdata.length; i++) {
            // Values not above -9999 are left out of both the sum and the count. Only indices
            // where both values are valid count, for the means as for the cross term.
            if (xdata[i] > -9999.0F && ydata[i] > -9999.0F) {
                xaverage += xdata[i];
                xavailableCount++;
                yaverage += ydata[i];
                yavailableCount++;
            }
        }
        // If no index has both values valid, the count is 0 and the average becomes NaN, which
        // carries into r.
        xaverage /= xavailableCount;
        yaverage /= yavailableCount;

        int xyavailableCount = 0;
        // The second pass sums squared deviations and cross products over the same valid indices
        // as the means, so xyavailableCount ends equal to xavailableCount.
        for (int i = 0; i < xdata.length; i++) {
            if (xdata[i] > -9999.0F && ydata[i] > -9999.0F) {
                sxx += (xdata[i] - xaverage) * (xdata[i] - xaverage);
                syy += (ydata[i] - yaverage) * (ydata[i] - yaverage);
                sxy += (xdata[i] - xaverage) * (ydata[i] - yaverage);
                xyavailableCount++;
            }
        }

        // r is the covariance divided by the square root of the two variances, each divided by the
        // same count. Example: x = 1, 2, 3 and y = 2, 4, 6 give means 2 and 4, sxx 2, syy 8 and
        // sxy 4, so r = (4/3) / sqrt((2/3)(8/3)) = 1. If one series is constant, r is 0/0, which
        // is NaN.
        float soukan = (float) ((sxy / xyavailableCount) / Math.sqrt((sxx / xavailableCount) * (syy / yavailableCount)));

        System.out.println("相関=" + soukan);

        // The frame is built from the two arrays, and its dates, axis names and r are assigned
        // before it is shown.
        XYPlotJFrame xyjf = new XYPlotJFrame("XY-plot", xdata, ydata);
        xyjf.startDate = startDateString;
        xyjf.endDate = endDateString;

        xyjf.xAxis = xtagName + ":" + xkoumokuName;
        xyjf.yAxis = ytagName + ":" + ykoumokuName;
        xyjf.soukan = soukan;
        // The title is built as HTML with one <p> each for the time span, the X axis, the Y axis
        // and r.
        xyjf.setTitleString("<html><body><CENTER>"
                + "<p>" + startDateString + " - " + endDateString
                + "<p>X-Axis: " + xtagName + ":" + xkoumokuName
                + "<p>    Y-Axis: " + ytagName + ":" + ykoumokuName
                + "<p>    r= " + soukan
                + "</CENTER>"
                + "</body>");
        xyjf.setVisible(true);
    }

    public static void main(String[] args) {

    }

    /**
     * Splits on space, slash and colon, and reads year, month, day, hour, minute and second in
     * that order. Missing trailing fields stay 0, so a string with only year, month and day gives
     * midnight. Month is reduced by one because GregorianCalendar counts months from 0. A
     * non-numeric field throws NumberFormatException, which is not caught here.
     */
    Date stringToDate(String date) {
        StringTokenizer st = new StringTokenizer(date, " /:");
        int year = 0, month = 0, day = 0, hour = 0, min = 0, sec = 0;
        if (st.hasMoreTokens()) year = Integer.parseInt(st.nextToken());
        if (st.hasMoreTokens()) month = Integer.parseInt(st.nextToken()) - 1;
        if (st.hasMoreTokens()) day = Integer.parseInt(st.nextToken());
        if (st.hasMoreTokens()) hour = Integer.parseInt(st.nextToken());
        if (st.hasMoreTokens()) min = Integer.parseInt(st.nextToken());
        if (st.hasMoreTokens()) sec = Integer.parseInt(st.nextToken());

        GregorianCalendar cal = new GregorianCalendar(year, month, day, hour, min, sec);
        return cal.getTime();
    }

    /**
     * Produces the form stringToDate reads, in the default time zone. Month, day and hour are
     * unpadded, while minutes and seconds are padded to two digits, so 9 hours, 5 minutes and 3
     * seconds format as "9:05:03".
     */
    public String dateToString(Date date) {
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();
        int hours = date.getHours();
        String str = year + "/" + month + "/" + day + " " + hours + ":";
        int mins = date.getMinutes();

        if (mins < 10)
            str = str + "0" + mins + ":";
        else str = str + mins + ":";

        int secs = date.getSeconds();
        if (secs < 10)
            str = str + "0" + secs;
        else str = str + secs;

        return str;
    }
}
