/*
 * Runs a small Swing window that schedules two CSV conversion tasks and shows their status in a
 * table. Pressing start loads settings from sanyou.inf through InputFileLoader, computes each
 * task's next run time and starts a Swing timer. Each tick refreshes the state of finished tasks.
 * Once the current time reaches a task's scheduled time, the tick starts a new TaskThread for it
 * and reschedules it. The fields calendar and nowDate are shared by getCurrentDate,
 * nextTransformDate and the tick, and table row k stands for task k and index k of the loader's
 * arrays.
 */
package agc.customer.sanyou;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.UIManager;

public class AppMain extends JFrame
{

    public PropertyTableWrapper table;

    //  JMenuBar setting
    JMenuBar menubar = new JMenuBar();

    /**
     * Number of scheduled tasks; it sizes nextTransferData and bounds every task loop, so it must
     * match the two rows added in setDefaultStatus and the loader's task count.
     */
    int totalTaskNumber = 2;
    /**
     * Time seen at the last tick that moved the clock; nextTransformDate sets it first, so it
     * stays null until start is pressed.
     */
    Date nowDate;
    //  Timer Task
    Timer timer;
    /**
     * Replaced by every getCurrentDate call; nextTransformDate reads its fields right after that
     * call, so the two must stay in that order.
     */
    GregorianCalendar calendar;
    TimeZone tz;
    /**
     * Next scheduled run per task, indexed like the table rows; the tick dereferences every entry,
     * so all must be set before the timer starts.
     */
    Date[] nextTransferData = new Date[totalTaskNumber];

    private Vector vector1 = new Vector();
    private Vector vector2 = new Vector();
    /**
     * Latest thread per task; it is null until that task first runs, which the tick checks before
     * reading its state.
     */
    private TaskThread[] task = new TaskThread[2];
    private String plsloc="";

    private SimpleDateFormat df;   //  formatter

    int hour;
    int min;
    int sec;
    int year;
    int month;
    int date;

    InputFileLoader loader = new InputFileLoader();

    JMenu fileMenu;
    JMenu settingMenu;

    public AppMain()
    {
        super("CSV->PLEASURE");
        setMenu();
        //  set date format
        df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        tz = TimeZone.getDefault();

        table = new PropertyTableWrapper();

        // Closing goes through the listener below so the user confirms first.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter(){
            @Override
            public void windowClosing(WindowEvent e){
                // The start button is disabled while the schedule runs, so enabled means idle;
                // both branches exit with status 1 after a yes.
                if(table.startButton.isEnabled()){
                    exitForm();
                } else {
                    Toolkit.getDefaultToolkit().beep();
                    int retval = JOptionPane.showConfirmDialog(null,"動作中ですが終了しますか？","Confirm",JOptionPane.YES_NO_OPTION);
                    if(retval == JOptionPane.YES_OPTION){
                        System.exit(1);
                    }
                }
            }
        });

        getContentPane().add(table);
        ActionInitialize();
        setSize(550,200);
        setResizable(false);
        Dimension disp = Toolkit.getDefaultToolkit().getScreenSize();
        // Puts the fixed 550x200 window in the bottom-right corner of the screen, 20 pixels above
        // the bottom edge.
        setLocation(disp.width - getSize().width,disp.height-getSize().height - 20);
        setVisible(true);

        plsloc = "c:\\Program files\\Pleasure Server 3.0\\location\\sanyou.plsloc";

        setDefaultStatus();
        // A tick every 18 ms; the timer is only created here, and the start button starts it.
        timer = new Timer(18, monitorAction());
    }

    private void setMenu(){
        setJMenuBar(menubar);

        fileMenu = new JMenu("ファイル");
        settingMenu = new JMenu("設定");

        menubar.add(fileMenu);
        menubar.add(settingMenu);

    }


    /**
     * Adds rows for task 0 and task 1 in that order, with "-" as next time and 停止 as state; later
     * writes address rows by task index, so the order matters.
     */
    private void setDefaultStatus(){
        vector1.addElement("DARWIN CSV");
        vector1.addElement("-");
        vector1.addElement("停止");
        table.addRow(vector1);

        vector2.addElement("GP-IB CSV");
        vector2.addElement("-");
        vector2.addElement("停止");
        table.addRow(vector2);
    }

    // action initialize
    private void ActionInitialize(){
        // One listener serves both buttons and dispatches on the event source.
        buttonAction action = new buttonAction();
        table.startButton.addActionListener(action);
        table.stopButton.addActionListener(action);
    }

    private void exitForm(){
        Toolkit.getDefaultToolkit().beep();
        int retval = JOptionPane.showConfirmDialog(null,"終了してよろしいですか?","Confirm",JOptionPane.YES_NO_OPTION);
        if(retval == JOptionPane.YES_OPTION){
            System.exit(1);
        }
    }

    class buttonAction implements ActionListener{

        public void actionPerformed(ActionEvent event){
            Object object = event.getSource();
            if(object == table.startButton){
                startButtonEvent();
            }
            if(object == table.stopButton){
                System.out.println("stopButton");
                stopButtonEvent();
            }
        }
    }

    private void startButtonEvent(){
        // ファイルロード
        loader.load("sanyou.inf");
        // A disabled start button marks the schedule as running, which the close handler reads.
        table.startButton.setEnabled(false);
        // Runs after load so the modes and times hold the file's values, and before timer.start
        // because the tick reads every entry.
        for(int i=0;i<totalTaskNumber;i++){
            nextTransferData[i] = nextTransformDate(i);
        }
        timer.start();
        table.proptable.setValueAt("待機中",0,2);
        table.proptable.setValueAt("待機中",1,2);
    }

    // 次の時刻を算出する。タスク単位で算出する。
    protected synchronized Date nextTransformDate(int task)
    {
        // Refreshes calendar to the current time; the fields read below come from it.
        nowDate = getCurrentDate();

        // Only the pass where i equals task does work, so a task outside 0..totalTaskNumber-1
        // falls through to null.
        for(int i=0;i<totalTaskNumber;i++)
        {
            if(i==task)
            {
                year  = calendar.get(calendar.YEAR);
                // Calendar months are zero-based, hence month+1 when the string is built.
                month = calendar.get(calendar.MONTH);
                date  = calendar.get(calendar.DATE);

                hour = calendar.get(calendar.HOUR_OF_DAY);
                min  = calendar.get(calendar.MINUTE);
                sec  = calendar.get(calendar.SECOND);

                String str="";

                // 毎時分
                if(loader.transferMode[i]==0)
                {
                    // Hourly: the configured minute of this hour if it is still ahead, otherwise
                    // of the next hour. At 10:45 with minute 30 the time becomes 11:30:0; at 23:50
                    // the hour becomes 24, which the lenient default parsing rolls to 00:30 of the
                    // next day.
                    if(loader.transferMin[i]>min)
                    {
                        str=year+"/"+(month+1)+"/"+date+" "+hour+":"+loader.transferMin[i]+":0";
                    }
                    else
                    {
                        str=year+"/"+(month+1)+"/"+date+" "+(hour+1)+":"+loader.transferMin[i]+":0";
                    }
                }
                // 毎日
                else if(loader.transferMode[i]==1)
                {
                    // Daily: compares seconds since midnight. With 8:00:00 set and now 9:15:00,
                    // 28800 is not greater than 33300, so the run goes to tomorrow; a date past
                    // month end is rolled over by lenient parsing.
                    if(loader.transferHour[i]*3600+loader.transferMin[i]*60+loader.transferSec[i] > hour*3600+min*60+sec)
                        str=year+"/"+(month+1)+"/"+date+" "+loader.transferHour[i]+":"+loader.transferMin[i]+":"+loader.transferSec[i];
                    else
                        str=year+"/"+(month+1)+"/"+(date+1)+" "+loader.transferHour[i]+":"+loader.transferMin[i]+":"+loader.transferSec[i];
                }

                // Any other mode leaves str empty, so parse throws and null is returned. Parsing
                // and formatting again writes column 1 in zero-padded form.
                try
                {
                    table.proptable.setValueAt(df.format(df.parse(str)),i,1);
                    System.out.println(df.format(df.parse(str)));
                    return df.parse(str);
                }
                catch(ParseException ex)
                {
                    return null;
                }
            }
        }
        return null;
    }

    //ステータスバーに表示するための現在時間の取得
    // @see java.util.GregorianCalendar
    // @see java.util.Date
    // @return Current Date
    protected synchronized Date getCurrentDate()
    {
        // Builds the calendar in the time zone taken at construction and stores it in the shared
        // field that nextTransformDate reads.
        calendar = new GregorianCalendar(tz);
        return calendar.getTime();
    }

    private Action monitorAction(){
        return new AbstractAction("text load action")
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // For each task that has run and whose thread is no longer processing, sets
                    // the state back to 待機中 and shows its stateString in the log column 4.
                    for(int k=0;k<totalTaskNumber;k++)
                    {
                        if(task[k]!=null)
                        {
                            if(task[k].readAndWrite.isProcessing==false)
                            {
                                table.proptable.setValueAt("待機中",k,2);
                                table.proptable.setValueAt(task[k].readAndWrite.stateString,k,4);
                            }
                        }
                    }

                    // Compares milliseconds and then moves nowDate forward, so nearly every tick
                    // passes this check and updates the status label.
                    if(getCurrentDate().getTime()>nowDate.getTime()){
                        //  change Time
                        nowDate = getCurrentDate();
                        table.statusLabel.setText(df.format(nowDate));

                        for(int k=0;k<totalTaskNumber;k++)
                        {
                            // A task whose scheduled time has been reached is started; Task
                            // reschedules it first, so it starts once per slot.
                            if(nowDate.getTime()>=nextTransferData[k].getTime()){

                                // 満タイムを過ぎたタスクは、変換タイムを再算出する
                                // minute単位の場合は現在時＋１、dayは次の日の同じ時刻にする

                                Task(k);
                            }
                        }
                    }
                }
            };
    }
    /**
     * Recomputes the next time before starting so the next tick does not start it again; a new
     * TaskThread configured from the loader arrays at index mode replaces any earlier one.
     */
    private void Task(int mode)
    {
        System.out.println("Task"+mode);

        nextTransferData[mode] = nextTransformDate(mode);
        // Calls nextTransformDate again to print the time, which also writes column 1 again.
        System.out.println(mode+"  "+nextTransformDate(mode));

        task[mode]=null;
        task[mode] = new TaskThread();
        task[mode].setProperty(loader.plslocFileName[mode],loader.TagFileName[mode],loader.DataCsvFileHeaderName[mode]);
        task[mode].setCSVFolderName(loader.DataCsvFolderName[mode]);
        task[mode].setBuckUpMode(loader.DataCsvBuckupMode[mode]);
        // The backup folder is passed on only in backup mode 2.
        if(loader.DataCsvBuckupMode[mode]==2)
        {
            task[mode].setBuckUpFolderName(loader.DataCsvBuckupFolderName[mode]);
        }
        task[mode].start();

        table.proptable.setValueAt("変換中",mode,2);
        // Column 3 records when this run began.
        table.proptable.setValueAt(df.format(nowDate),mode,3);
    }

    /**
     * Re-enables start and stops the timer; the next start reloads the file and recomputes every
     * scheduled time.
     */
    private void stopButtonEvent(){
        table.startButton.setEnabled(true);
        timer.stop();
        table.statusLabel.setText("status:");
    }

    public static void main(String[] argv){
        try{
            // Uses the platform look and feel; on failure the trace is printed and the default
            // look stays.
            UIManager.setLookAndFeel(
                    UIManager.getSystemLookAndFeelClassName());
        }catch(Exception e){
            e.printStackTrace();
        }
        new AppMain();
    }

}
