/*
 * Shows a small Swing dialog where the user picks FFT or DFT and a window function, then
 * transforms one series of float samples and hands the spectrum to a result graph frame. Pressing
 * the execute button loads the binary file named through setPlsbinFileName into tfbf. It then
 * derives the sampling interval and the start and end dates in one of four ways, depending on
 * whether dbprop is set and which of its time modes is on, or on importMsec when it is not. After
 * the transform it fills xygraph with an HTML caption and the x/y arrays, hides this frame and
 * shows the graph. The temporary file is deleted after a successful run, on cancel and on window
 * close, so callers must set the file name (and optionally dbprop and tag/channel) before execute
 * is pressed.
 */
package agc.tool.fourieTransfer;

import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.temporaryFloatBinFile;
import agc.tool.capture.PropertyList;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class fftPropertySetFrame extends JFrame {
    
    /**
     * The radio handlers always set isFFT and isDFT as opposites; if a caller sets both true, both
     * branches run and the FFT results overwrite the DFT ones.
     */
    public boolean isFFT=true;
    public boolean isDFT=false;
    public boolean isMsec=false;
    /**
     * Index into windowFunction.windowFunctionName, passed straight to
     * wF.getWindowFunctionFilterData; the combo box reads its starting selection from here.
     */
    public int selectedWindowFunction=0;
    /**
     * Consulted only when dbprop is null; it makes the raw sample interval count as milliseconds
     * for both the interval and the end date.
     */
    public boolean importMsec=false;
    /**
     * True makes closing or cancelling end the whole JVM; false only disposes this frame, for use
     * inside a host application.
     */
    public boolean isStandAloneApplication=true;
    /**
     * Holds the windowed data fed to the transform, not the raw samples: the full array for DFT,
     * the truncated power-of-two prefix for FFT.
     */
    public float originalData[];//オリジナルのデータを保持
    public String plsBinFileName;//処理を行うデータバイナリファイル名
    public Date startDate;//測定データを採取開始した日付
    public Date endDate;//測定データを採取終了した日付
    public float samplingTime;//測定データのサンプル1個の間隔(単位は秒) 全データの経過時間は、sampling*原データの配列インデクス数
    public String tagName;//選択したTagName
    public String channelName;//選択したchannel名
    /**
     * Reloaded from plsBinFileName on every execute; every later step reads its samplingTime,
     * startDate and data fields.
     */
    temporaryFloatBinFile tfbf=new temporaryFloatBinFile();
    windowFunction wF=new windowFunction();
    
//拡張プロパティ
    dBProp dbprop=null;
    
    /** Creates new form fftPropertySetFrame */
    public fftPropertySetFrame() {
        ImageIcon icon=new ImageIcon("./Image/pleasure-logo16.jpg");
        if(icon!=null){
                this.setIconImage(icon.getImage());
        }
        // Components are built before sizing, and the close listener routes through exitForm so
        // the temporary file is removed on close as well.
        initComponents();
        this.setSize(360, 335);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });
    }
    /**
     * A null dbprop selects the plain-seconds or importMsec branches in nextButtonActionPerformed.
     */
    public void setDBProp(dBProp dbprop){
        this.dbprop=dbprop;
    }
    /** Exit the Application */
    private void exitForm(WindowEvent evt) {
        // The file is deleted first because System.exit would end the process before any later
        // cleanup.
        temporaryFileRemove();
        if(isStandAloneApplication) System.exit(0); else dispose();
    }
    public void setTagAndChannel(String tagName,String channelName){
        this.tagName=tagName;
        this.channelName=channelName;
    }
    /**
     * If plsBinFileName is not set, there is no file to remove.
     */
    public void temporaryFileRemove(){
        if(plsBinFileName==null)return;
        File file=new File(plsBinFileName);
        file.delete();
    }
        
    /**
     * Runs the whole pipeline, in this order: load, time conversion, transform, caption, then
     * display; the date and interval branches must finish first because the captions and xygraph
     * fields read them.
     */
    private void nextButtonActionPerformed(ActionEvent evt) {
        tfbf.load(plsBinFileName);
        if(dbprop!=null){
            if(dbprop.isCustmizeTimeType){
                // For example, a raw interval of 2 and a DB factor of 500 give 2*500/1000000 =
                // 0.001; the caption later shows this back as (int)(0.001*1000000) = 1000.
                samplingTime=tfbf.samplingTime*dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB()/1000000f;
                startDate=stringToDate(tfbf.startDate);
                // The end time is the raw interval times the sample count, times 1000 to get
                // milliseconds; for instance, an interval of 1 and 3600 samples put it 3,600,000
                // ms after the start. tfbf.startDate must parse, because a null startDate cannot
                // be offset.
                endDate=new Date(startDate.getTime()+(tfbf.samplingTime*tfbf.data.length*1000L));
            }else if(dbprop.isMsec){
                // Milliseconds mode divides the raw interval by 1000 so samplingTime is in
                // seconds. Both dates are passed through checkNormalToMsec, the end date only
                // after the offset is added.
                samplingTime=tfbf.samplingTime/(float)1000;
                startDate=dbprop.checkNormalToMsec(stringToDate(tfbf.startDate));
                endDate=new Date(startDate.getTime()+(tfbf.samplingTime*tfbf.data.length*1000L));
                endDate=dbprop.checkNormalToMsec(endDate);
            }else{
                samplingTime=tfbf.samplingTime;
                startDate=stringToDate(tfbf.startDate);
                endDate=new Date(startDate.getTime()+(tfbf.samplingTime*tfbf.data.length*1000L));
            }
        }else{
            if(importMsec){
                samplingTime=tfbf.samplingTime/(float)1000;
                startDate=stringToDate(tfbf.startDate);
                // The raw interval is already in milliseconds here, so there is no *1000: an
                // interval of 10 with 100 samples ends 1000 ms after the start.
                endDate=new Date(startDate.getTime()+(tfbf.samplingTime*tfbf.data.length));
            }else{
                samplingTime=tfbf.samplingTime;
                startDate=stringToDate(tfbf.startDate);
                endDate=new Date(startDate.getTime()+(tfbf.samplingTime*tfbf.data.length*1000L));
            }
        }
        // DFT uses every sample, with no power-of-two truncation. The window is applied before
        // dft, and the x axis is built from samplingTime and the same length.
        if(isDFT){
System.out.println("Start DFT Function");
            originalData=wF.getWindowFunctionFilterData(tfbf.data, selectedWindowFunction);
            dftCalculator dftc=new dftCalculator();
            dftc.dft(originalData,0,originalData.length);
            resultData=dftc.y;
            dftc.calcXaxis(samplingTime, originalData.length);//xAxisの単位を秒現したので分周波数の為の関数
            System.out.println("*****samplingTime="+samplingTime);
            resultX=dftc.xaxis;
            if(dbprop!=null){
                if(dbprop.isCustmizeTimeType){
System.out.println("******startDate="+startDate);
System.out.println("******endDate="+endDate);
                    // Only the first three elements of the returned array are joined, with spaces,
                    // to form the displayed start and end text.
                    tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(startDate);
                    xygraph.startDate=tmpString[0]+" "+tmpString[1]+" "+tmpString[2];
                    tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(endDate);
                    xygraph.endDate=tmpString[0]+" "+tmpString[1]+" "+tmpString[2];
                    // The DFT caption uses font size 1 and the FFT caption size 3. In custom time
                    // mode the interval is printed as an integer of samplingTime*1000000, which
                    // truncates any fraction.
                    property="<html><font size=1>DFT "+PropertyList.channelname+"  "+tagName+":"+channelName+"<p>"+PropertyList.period+":"+xygraph.startDate+" - "+xygraph.endDate+"<p>"+PropertyList.samplingTimeString+dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB()+":"+(int)(samplingTime*1000000f)+"<p></font>";
                    xygraph.FFTorDFT="DFT";
System.out.println("xygraph.startDate="+xygraph.startDate);
System.out.println("xygraph.endDate="+xygraph.endDate);
                    xygraph.tagName=tagName;
                    xygraph.channelName=channelName;
                    xygraph.samplingTime=samplingTime;
                }else if(dbprop.isMsec){
                    // Multiplying by 1000 undoes the earlier division, so milliseconds mode shows
                    // the interval in milliseconds.
                    property="<html><font size=1>DFT "+PropertyList.channelname+"  "+tagName+":"+channelName+"<p>"+PropertyList.period+":"+dbprop.dateToString(startDate)+" - "+dbprop.dateToString(endDate)+"<p>"+PropertyList.samplingTimeString+PropertyList.msec+":"+(samplingTime*1000)+"<p></font>";
                    xygraph.FFTorDFT="DFT";
                    xygraph.startDate=dbprop.dateToString(startDate);
                    xygraph.endDate=dbprop.dateToString(endDate);
                    xygraph.tagName=tagName;
                    xygraph.channelName=channelName;
                    xygraph.samplingTime=samplingTime;
                }else{
                    property="<html><font size=1>DFT "+PropertyList.channelname+"  "+tagName+":"+channelName+"<p>"+PropertyList.period+":"+dateToString(startDate)+" - "+dateToString(endDate)+"<p>"+PropertyList.samplingTimeString+PropertyList.sec+":"+samplingTime+"<p></font>";
                    xygraph.FFTorDFT="DFT";
                    xygraph.startDate=dateToString(startDate);
                    xygraph.endDate=dateToString(endDate);
                    xygraph.tagName=tagName;
                    xygraph.channelName=channelName;
                    xygraph.samplingTime=samplingTime;
                }
            }else{
                property="<html><font size=1>DFT "+PropertyList.channelname+"  "+tagName+":"+channelName+"<p>"+PropertyList.period+":"+dateToString(startDate)+" - "+dateToString(endDate)+"<p>"+PropertyList.samplingTimeString+PropertyList.sec+":"+samplingTime+"<p></font>";
                xygraph.FFTorDFT="DFT";
                xygraph.startDate=dateToString(startDate);
                xygraph.endDate=dateToString(endDate);
                xygraph.tagName=tagName;
                xygraph.channelName=channelName;
                xygraph.samplingTime=samplingTime;
            }
        }
        // FFT needs a power-of-two length, so the data is first cut down to the largest such count
        // that fits.
        if(isFFT){
            int nn=1;
            int n=0;//nn=2のn乗
            // With no samples the method returns before touching the graph, and the temporary file
            // is left in place.
            if(tfbf.data.length<=0)return;
            // Doubles past the length and then steps back once: for 1000 samples the loop stops at
            // nn=1024, n=10, giving 512 and n=9. For exactly 1024 samples it stops at 2048, giving
            // back 1024 and n=10.
            while(nn<=tfbf.data.length){
                nn=nn*2;
                n++;
            }
            nn=nn/2;
            n--;
            originalData=new float[(int)Math.pow(2,n)];//データ数以下で最大の2のn乗個の配列を生成
            // Only the first 2^n samples are copied; any samples after them are dropped from the
            // transform.
            for(int i=0;i<originalData.length;i++){
                originalData[i]=tfbf.data[i];
            }
            originalData=wF.getWindowFunctionFilterData(originalData, selectedWindowFunction);
            // The exponent n, not the length, is passed. Only the first half of fftc.n points is
            // copied out, since the spectrum of real input mirrors itself past that point.
            fftc.setData(originalData,samplingTime*1,n);
            resultData=new float[fftc.n/2];
            resultX=new float[fftc.n/2];
            for(int i=0;i<fftc.n/2;i++){
                resultX[i]=fftc.t[i];
                resultData[i]=fftc.alltitude[i];
            }
            if(dbprop!=null){
                if(dbprop.isCustmizeTimeType){
                    tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(startDate);
                    xygraph.startDate=tmpString[0]+" "+tmpString[1]+" "+tmpString[2];
                    tmpString=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(endDate);
                    xygraph.endDate=tmpString[0]+" "+tmpString[1]+" "+tmpString[2];
                    property="<html><font size=3>FFT "+PropertyList.channelname+"  "+tagName+":"+channelName+"<p>"+PropertyList.period+":"+xygraph.startDate+" - "+xygraph.endDate+"<p>"+PropertyList.samplingTimeString+dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB()+":"+(int)(samplingTime*1000000f)+"<p></font>";
                    xygraph.FFTorDFT="FFT";
System.out.println("xygraph.startDate="+xygraph.startDate);
System.out.println("xygraph.endDate="+xygraph.endDate);
                    xygraph.tagName=tagName;
                    xygraph.channelName=channelName;
                    xygraph.samplingTime=samplingTime;
                }else if(dbprop.isMsec){
                    property="<html><font size=3>FFT "+PropertyList.channelname+"  "+tagName+":"+channelName+"<p>"+PropertyList.period+":"+dbprop.dateToString(startDate)+" - "+dbprop.dateToString(endDate)+"<p>"+PropertyList.samplingTimeString+PropertyList.msec+":"+(samplingTime*1000)+"<p></font>";
                    xygraph.FFTorDFT="FFT";
                    xygraph.startDate=dbprop.dateToString(startDate);
                    xygraph.endDate=dbprop.dateToString(endDate);
                    xygraph.tagName=tagName;
                    xygraph.channelName=channelName;
                    xygraph.samplingTime=samplingTime;
                }else{
                    property="<html><font size=3>FFT "+PropertyList.channelname+"  "+tagName+":"+channelName+"<p>"+PropertyList.period+":"+dateToString(startDate)+" - "+dateToString(endDate)+"<p>"+PropertyList.samplingTimeString+PropertyList.sec+":"+samplingTime+"<p></font>";
                    xygraph.FFTorDFT="FFT";
                    xygraph.startDate=dateToString(startDate);
                    xygraph.endDate=dateToString(endDate);
                    xygraph.tagName=tagName;
                    xygraph.channelName=channelName;
                    xygraph.samplingTime=samplingTime;
                }
            }else{
                property="<html><font size=3>FFT "+PropertyList.channelname+"  "+tagName+":"+channelName+"<p>"+PropertyList.period+":"+dateToString(startDate)+" - "+dateToString(endDate)+"<p>"+PropertyList.samplingTimeString+PropertyList.sec+":"+samplingTime+"<p></font>";
                xygraph.FFTorDFT="FFT";
                xygraph.startDate=dateToString(startDate);
                xygraph.endDate=dateToString(endDate);
                xygraph.tagName=tagName;
                xygraph.channelName=channelName;
                xygraph.samplingTime=samplingTime;
            }
        }
        // resultData and resultX are fields, so values left over from an earlier run also pass
        // this test.
        if(resultData!=null||resultX!=null){
            xygraph.setKomment(property);
            xygraph.setData(resultX,resultData);
            // This frame hides and the graph appears before the file is deleted, so plsBinFileName
            // then names a removed file and another run needs a new name set.
            this.setVisible(false);
            xygraph.setVisible(true);
// ファイルキャッシュデータを削除            
            temporaryFileRemove();
        }
    }
    
    /**
     * These fields are shared across runs: property and tmpString are rebuilt on every execute,
     * while fftc and xygraph are created once per frame and reused.
     */
    String property="";
    fftCalculator fftc=new fftCalculator();
    public float[] resultData=null;
    public float[] resultX=null;
    fftResultGraphFrame xygraph=new fftResultGraphFrame();

    public void setPlsbinFileName(String plsBinFileName){
        this.plsBinFileName=plsBinFileName;
    }
    /**
     * Uses absolute positioning throughout, so every component needs explicit bounds. The radio
     * buttons and combo box start from the current values of isFFT, isDFT and
     * selectedWindowFunction.
     */
    private void initComponents() {
        fourierToolPanel = new JPanel();
        fftRadioButton = new JRadioButton();
        dftRadioButton = new JRadioButton();
        fftRadioButton.setSelected(isFFT);
        dftRadioButton.setSelected(isDFT);
        // The group lets only one radio button be selected at a time, matching the exclusive flag
        // handlers.
        bgroup.add(fftRadioButton);
        bgroup.add(dftRadioButton);
        windowFunctionPanel = new JPanel();
        // The combo box is built from the same name array that the window function indexes, which
        // keeps selectedWindowFunction aligned with the filter chosen.
        windowFunctionComboBox = new JComboBox<String>(windowFunction.windowFunctionName);
        windowFunctionComboBox.setSelectedIndex(selectedWindowFunction);
        nextButton = new JButton();
        cancelButton = new JButton();
        nextButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        getContentPane().setLayout(null);
        fourierToolPanel.setLayout(null);
        fourierToolPanel.setBorder(new TitledBorder(PropertyList.fourieToolSelect) );
        fftRadioButton.setText("FFT (Fast Fourie Transform)");
        fftRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });
        fourierToolPanel.add(fftRadioButton);
        fftRadioButton.setLocation(60,30);
        fftRadioButton.setSize(fftRadioButton.getPreferredSize());
        dftRadioButton.setText("DFT (Discrete Fourie Transform)");
        dftRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButton2ActionPerformed(evt);
            }
        });
        fourierToolPanel.add(dftRadioButton);
        dftRadioButton.setLocation(60,60);
        dftRadioButton.setSize(dftRadioButton.getPreferredSize());
        getContentPane().add(fourierToolPanel);
        fourierToolPanel.setBounds(10, 20, 330, 100);
        windowFunctionPanel.setLayout(null);
        windowFunctionPanel.setBorder(new TitledBorder(PropertyList.windowFunctionSelect) );
        windowFunctionComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });
        windowFunctionPanel.add(windowFunctionComboBox);
        windowFunctionComboBox.setBounds(50, 30, 220, 25);
        getContentPane().add(windowFunctionPanel);
        windowFunctionPanel.setBounds(10, 140, 330, 80);
        
        nextButton.setText(PropertyList.calculationExecute);
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });
        getContentPane().add(nextButton);
        nextButton.setBounds(70, 250, 90, 30);
        
        cancelButton.setText(PropertyList.exitButtonTitle);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        
        getContentPane().add(cancelButton);
        cancelButton.setBounds(200, 250, 90, 30);
    }
    
    /**
     * Selecting DFT clears FFT, so only the DFT branch runs on execute.
     */
    private void jRadioButton2ActionPerformed(ActionEvent evt) {
        isFFT=false;
        isDFT=true;
    }

    /**
     * Selecting FFT clears DFT, matching the default state set by the field initializers.
     */
    private void jRadioButton1ActionPerformed(ActionEvent evt) {
        isFFT=true;
        isDFT=false;
    }

    private void jComboBox1ActionPerformed(ActionEvent evt) {
        selectedWindowFunction=windowFunctionComboBox.getSelectedIndex();
        System.out.println(selectedWindowFunction);
    }

    /**
     * Cancel does the same cleanup as closing the window: remove the file, then exit or dispose
     * according to isStandAloneApplication.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        temporaryFileRemove();
        if(isStandAloneApplication) System.exit(0); else dispose();
    }
    
    /**
     * When launched directly, isStandAloneApplication keeps its default of true, so closing the
     * dialog ends the JVM.
     */
    public static void main(String args[]) {
        new fftPropertySetFrame().show();
    }
    String tmpString[];
    /**
     * Splits on space, slash and colon, and reads year, month, day, hour, minute and second in
     * that order; extra tokens are ignored. Fewer than six fields, or a non-numeric field, returns
     * null. The month is reduced by one because GregorianCalendar counts months from zero, and
     * out-of-range values roll over under its default lenient mode.
     */
    private Date stringToDate(String date){
        try{
            if(date==null)return null;
            StringTokenizer st=new StringTokenizer(date," /:");
            int year=0,month=0,day=0;
            int hour=0,min=0,sec=0;

            if(!st.hasMoreTokens()) return null;
            year=Integer.parseInt(st.nextToken());

            if(!st.hasMoreTokens()) return null;
            month=Integer.parseInt(st.nextToken())-1;

            if(!st.hasMoreTokens()) return null;
            day=Integer.parseInt(st.nextToken());

            if(!st.hasMoreTokens()) return null;
            hour=Integer.parseInt(st.nextToken());

            if(!st.hasMoreTokens()) return null;
            min=Integer.parseInt(st.nextToken());

            if(!st.hasMoreTokens()) return null;
            sec=Integer.parseInt(st.nextToken());

            GregorianCalendar cal=new GregorianCalendar(year,month,day,hour,min,sec);
            return cal.getTime();

        }catch (NumberFormatException e){return null;}
    }
    /**
     * Builds "year/month/day", two spaces, then "hour:mm:ss" in the local time zone. Only minutes
     * and seconds are zero-padded, so 9 h 5 min 7 s becomes "9:05:07". A null date is not
     * accepted.
     */
    private String dateToString(Date date){
        int year=date.getYear()+1900;
        int month=date.getMonth()+1;// 1月は0
        int day=date.getDate();
        int hours=date.getHours();
        String str=year+"/"+month+"/"+day+"  "+hours+":";
        int mins=date.getMinutes();
        if(mins<10) str+="0"+mins+":";
        else              str+=mins+":";
        int secs=date.getSeconds();
        if(secs<10) str+="0"+secs;
        else              str+=secs;
        return str;
    }

    
    /**
     * Initialized at its declaration, so it already exists when the constructor calls
     * initComponents.
     */
    private ButtonGroup bgroup=new ButtonGroup();
    private JComboBox windowFunctionComboBox;
    private JPanel windowFunctionPanel;
    private JButton cancelButton;
    private JButton nextButton;    
    private JRadioButton dftRadioButton;
    private JPanel fourierToolPanel;
    private JRadioButton fftRadioButton;
    
}
