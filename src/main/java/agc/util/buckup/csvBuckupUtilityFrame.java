/*
 * Shows a database's time range, sampling time, channel count and last backup date, and lets the
 * user choose a backup period and a CSV path, then writes that period to the file. The constructor
 * loads the database properties into static fields of dataBaseProperties, builds the absolutely
 * positioned widgets, and then fills them from those statics, so that order must hold. Arrow
 * buttons step the period fields by scrollSecond seconds, which the combo box sets, and refuse
 * steps past the database's first or latest date. The start button runs its checks in turn and
 * asks for confirmation. It then writes one temporary file per tag under "temp" and hands them,
 * with the channel names, to TemporaryBinToCSV to write the chosen path. Dates pass between fields
 * and code only as text, through dateToString and stringToDate, with tempDate as a shared scratch
 * value.
 */
package agc.util.buckup;

import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import agc.tool.accessdatabase.TemporaryBinToCSV;
import agc.tool.accessdatabase.dataToBinFile;

/** データベースのバックアップ期間とバックアップ先を設定するフレームです。
 */
public class csvBuckupUtilityFrame extends JFrame
{
    /**
     * Name of the database, passed to dataBaseProperties when the frame is built and later to
     * dataToBinFile.setDB when the backup is written.
     */
    public String dataBaseFileName;
    /**
     * Seconds each arrow click moves a period field; it starts at 1 and is replaced by the value
     * for whichever combo box entry is picked.
     */
    public int scrollSecond=1;


    public static void main(String args[])
    {
    }

    /** このクラスの新しいインスタンスを初期化します。
     */
    public csvBuckupUtilityFrame(String dataBaseFileName)
    {
        // The property load must come before setValue, which reads only the static fields it
        // fills, and initComponents must come before setValue because the widgets are null until
        // they are built.
        this.dataBaseFileName=dataBaseFileName;

        // データベースのプロパティを読み込み、静的フィールドに設定します
        new dataBaseProperties(dataBaseFileName);

        initComponents();

        setValue();

        // The size is fixed and resizing is off because every component is placed with absolute
        // bounds on a null layout; the lower panel ends at y 540.
        setSize(660,570);
        setResizable(false);
    }

    private void setValue()
    {
        // The two period fields are given the same date below, so compareStartDateAndEndDate
        // rejects a backup until an arrow click or an edit separates them.
        titleLabel.setText(dataBaseProperties.dataBaseName+" buckup.");
        startDateTextField.setText(dateToString(dataBaseProperties.startDateOfDataBase));
        samplintTimeTextField.setText(""+dataBaseProperties.samplingTime);
        endDateTextField.setText(dateToString(dataBaseProperties.latestDateOfDataBase));
        channelNumberTextField.setText(""+dataBaseProperties.channelNumber);
        
        // With no earlier backup, both period fields start at the database's first date; otherwise
        // they start at the last backup date, so a new backup carries on from there.
        if(dataBaseProperties.lastBuckupDateOfDataBase==null){
            lastBuckupDateTextField.setText("");
            buckupStartDateTextField.setText(dateToString(dataBaseProperties.startDateOfDataBase));
            buckupEndDateTextField.setText(dateToString(dataBaseProperties.startDateOfDataBase));
        }else{
            lastBuckupDateTextField.setText(dateToString(dataBaseProperties.lastBuckupDateOfDataBase));
            buckupStartDateTextField.setText(dateToString(dataBaseProperties.lastBuckupDateOfDataBase));
            buckupEndDateTextField.setText(dateToString(dataBaseProperties.lastBuckupDateOfDataBase));
        }
    }



    /**
     * Builds every widget and places it by pixel bounds; the placeholder texts set here are all
     * overwritten by setValue.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        dataBaseInfoPanel = new JPanel();
        startDateLabel = new JLabel();
        startDateTextField = new JTextField();
        endDateLabel = new JLabel();
        endDateTextField = new JTextField();
        koumokuNumberLabel = new JLabel();
        channelNumberTextField = new JTextField();
        samplintTimeLabel = new JLabel();
        samplintTimeTextField = new JTextField();
        lastBuckupDateLabel = new JLabel();
        lastBuckupDateTextField = new JTextField();
        buckupSetPanel = new JPanel();
        backupPeriodPanel = new JPanel();
        buckupStartDateLabel = new JLabel();
        buckupEndDateLabel = new JLabel();
        buckupStartDateTextField = new JTextField();
        buckupEndDateTextField = new JTextField();
        startDateFowardButton = new JButton();
        startDateBackwardButton = new JButton();
        endDateForwardButton = new JButton();
        endDateBackwardButton = new JButton();
        // The combo box items come from PropertyList.scrollComboBoxTitle, and the selected index
        // is later used to read PropertyList.scrollComboBoxSecond, so the two arrays must match by
        // index.
        scrollPitchComboBox = new JComboBox(PropertyList.scrollComboBoxTitle);
        scrollPitchLabel = new JLabel();
        buckupPathSettingPanel = new JPanel();
        buckupPathNameLabel = new JLabel();
        buckupPathNameTextField = new JTextField();
        refButton = new JButton();
        akiyouryouLabel = new JLabel();
        hituyouYouryouLabel = new JLabel();
        startBuckupButton = new JButton();
        cancelButton = new JButton();
        titleLabel = new JLabel();

        // With a null layout, each setBounds call below is the component's final position,
        // relative to its parent panel.
        getContentPane().setLayout(null);

        setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        // Closing the window ends the whole JVM through exitForm.
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                exitForm(evt);
            }
        });

        dataBaseInfoPanel.setLayout(null);

        dataBaseInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u60c5\u5831"));
        startDateLabel.setText("start date");
        startDateLabel.setForeground(java.awt.Color.black);
        startDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        startDateLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        dataBaseInfoPanel.add(startDateLabel);
        startDateLabel.setBounds(70, 30, 180, 20);

        // The database info fields are read only; only the period fields and the path field take
        // input.
        startDateTextField.setEditable(false);
        startDateTextField.setText("jTextField1");
        dataBaseInfoPanel.add(startDateTextField);
        startDateTextField.setBounds(290, 30, 170, 20);

        endDateLabel.setText("newly date");
        endDateLabel.setForeground(java.awt.Color.black);
        endDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        endDateLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        dataBaseInfoPanel.add(endDateLabel);
        endDateLabel.setBounds(70, 60, 180, 20);

        endDateTextField.setEditable(false);
        endDateTextField.setText("jTextField2");
        dataBaseInfoPanel.add(endDateTextField);
        endDateTextField.setBounds(290, 60, 170, 20);

        koumokuNumberLabel.setText("Number of chanel");
        koumokuNumberLabel.setForeground(java.awt.Color.black);
        koumokuNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
        koumokuNumberLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        dataBaseInfoPanel.add(koumokuNumberLabel);
        koumokuNumberLabel.setBounds(70, 130, 180, 20);

        channelNumberTextField.setEditable(false);
        channelNumberTextField.setText("jTextField3");
        dataBaseInfoPanel.add(channelNumberTextField);
        channelNumberTextField.setBounds(290, 130, 170, 20);

        samplintTimeLabel.setText("Sampling Time");
        samplintTimeLabel.setForeground(java.awt.Color.black);
        samplintTimeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        samplintTimeLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        dataBaseInfoPanel.add(samplintTimeLabel);
        samplintTimeLabel.setBounds(70, 100, 180, 20);

        samplintTimeTextField.setEditable(false);
        samplintTimeTextField.setText("jTextField5");
        dataBaseInfoPanel.add(samplintTimeTextField);
        samplintTimeTextField.setBounds(290, 100, 170, 20);

        lastBuckupDateLabel.setText("Last buckup date");
        lastBuckupDateLabel.setForeground(java.awt.Color.black);
        lastBuckupDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        lastBuckupDateLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        dataBaseInfoPanel.add(lastBuckupDateLabel);
        lastBuckupDateLabel.setBounds(70, 160, 180, 20);

        lastBuckupDateTextField.setEditable(false);
        lastBuckupDateTextField.setText("jTextField6");
        dataBaseInfoPanel.add(lastBuckupDateTextField);
        lastBuckupDateTextField.setBounds(290, 160, 170, 20);


        getContentPane().add(dataBaseInfoPanel);
        dataBaseInfoPanel.setBounds(40, 40, 570, 200);

        buckupSetPanel.setLayout(null);

        buckupSetPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u30bb\u30c3\u30c6\u30a3\u30f3\u30b0"));
        backupPeriodPanel.setLayout(null);

        backupPeriodPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u671f\u9593\u306e\u8a2d\u5b9a"));
        buckupStartDateLabel.setText("buckup start date");
        buckupStartDateLabel.setForeground(java.awt.Color.black);
        buckupStartDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        buckupStartDateLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        backupPeriodPanel.add(buckupStartDateLabel);
        buckupStartDateLabel.setBounds(10, 30, 180, 20);

        buckupEndDateLabel.setText("buckup end date");
        buckupEndDateLabel.setForeground(java.awt.Color.black);
        buckupEndDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        buckupEndDateLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        backupPeriodPanel.add(buckupEndDateLabel);
        buckupEndDateLabel.setBounds(10, 60, 180, 20);

        buckupStartDateTextField.setText("jTextField8");
        backupPeriodPanel.add(buckupStartDateTextField);
        buckupStartDateTextField.setBounds(200, 30, 140, 20);

        buckupEndDateTextField.setText("jTextField9");
        backupPeriodPanel.add(buckupEndDateTextField);
        buckupEndDateTextField.setBounds(200, 60, 140, 20);

        // The forward and backward buttons of each row share two image files; backward sits on the
        // left at x 350 and forward on the right at x 370.
        startDateFowardButton.setIcon(new ImageIcon(PropertyList.righarrowImageFileName));
        startDateFowardButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                startDateFowardButtonActionPerformed(evt);
            }
        });

        backupPeriodPanel.add(startDateFowardButton);
        startDateFowardButton.setBounds(370, 30, 20, 20);

        startDateBackwardButton.setIcon(new ImageIcon(PropertyList.leftarrowImageFileName));
        startDateBackwardButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                startDateBackwardButtonActionPerformed(evt);
            }
        });

        backupPeriodPanel.add(startDateBackwardButton);
        startDateBackwardButton.setBounds(350, 30, 20, 20);

        endDateForwardButton.setIcon(new ImageIcon(PropertyList.righarrowImageFileName));
        endDateForwardButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                endDateForwardButtonActionPerformed(evt);
            }
        });

        backupPeriodPanel.add(endDateForwardButton);
        endDateForwardButton.setBounds(370, 60, 20, 20);

        endDateBackwardButton.setIcon(new ImageIcon(PropertyList.leftarrowImageFileName));
        endDateBackwardButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                endDateBackwardButtonActionPerformed(evt);
            }
        });

        backupPeriodPanel.add(endDateBackwardButton);
        endDateBackwardButton.setBounds(350, 60, 20, 20);


        scrollPitchComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                scrollPitchComboBoxActionPerformed(evt);
            }
        });

        backupPeriodPanel.add(scrollPitchComboBox);
        scrollPitchComboBox.setBounds(400, 50, 120, 20);

        scrollPitchLabel.setText("Scroll Pitch");
        scrollPitchLabel.setForeground(java.awt.Color.black);
        scrollPitchLabel.setHorizontalAlignment(SwingConstants.CENTER);
        scrollPitchLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10));
        backupPeriodPanel.add(scrollPitchLabel);
        scrollPitchLabel.setBounds(400, 30, 120, 20);


        buckupSetPanel.add(backupPeriodPanel);
        backupPeriodPanel.setBounds(10, 20, 550, 100);

        buckupPathSettingPanel.setLayout(null);

        buckupPathSettingPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u30d1\u30b9\u540d\u306e\u8a2d\u5b9a"));
        buckupPathNameLabel.setText("Please set buckup path name");
        buckupPathNameLabel.setForeground(java.awt.Color.black);
        buckupPathNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        buckupPathNameLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        buckupPathSettingPanel.add(buckupPathNameLabel);
        buckupPathNameLabel.setBounds(20, 30, 230, 20);

        buckupPathNameTextField.setText("");
        buckupPathSettingPanel.add(buckupPathNameTextField);
        buckupPathNameTextField.setBounds(250, 30, 200, 20);

        refButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10));
        refButton.setText("ref");
        refButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                refButtonActionPerformed(evt);
            }
        });

        buckupPathSettingPanel.add(refButton);
        refButton.setBounds(460, 30, 70, 20);

        akiyouryouLabel.setText("aki youryou");
        akiyouryouLabel.setForeground(java.awt.Color.black);
        akiyouryouLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        buckupPathSettingPanel.add(akiyouryouLabel);
        akiyouryouLabel.setBounds(130, 60, 300, 20);

        hituyouYouryouLabel.setText("hituyou youryou");
        hituyouYouryouLabel.setForeground(java.awt.Color.black);
        hituyouYouryouLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        buckupPathSettingPanel.add(hituyouYouryouLabel);
        hituyouYouryouLabel.setBounds(130, 70, 300, 30);


        buckupSetPanel.add(buckupPathSettingPanel);
        buckupPathSettingPanel.setBounds(10, 130, 550, 110);

        startBuckupButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        startBuckupButton.setText("Start buck up");
        startBuckupButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                startBuckupButtonActionPerformed(evt);
            }
        });

        buckupSetPanel.add(startBuckupButton);
        startBuckupButton.setBounds(140, 250, 140, 30);

        cancelButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        buckupSetPanel.add(cancelButton);
        cancelButton.setBounds(300, 250, 140, 30);


        getContentPane().add(buckupSetPanel);
        buckupSetPanel.setBounds(40, 240, 570, 300);

        titleLabel.setText("titleText");
        titleLabel.setForeground(java.awt.Color.black);
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        getContentPane().add(titleLabel);
        titleLabel.setBounds(40, 10, 570, 30);

    }
//GEN-END:initComponents

    public String dateToString(Date date)
    {
        // Uses the Date getters in the local time zone, adding 1900 to the year and 1 to the
        // zero-based month, with no zero padding: 5 March 2004 14:07:09 becomes "2004/3/5
        // 14:7:9". stringToDate splits on spaces, slashes and colons, so this text parses back to
        // the same second.
        int year=date.getYear()+1900;
        int month=date.getMonth()+1;
        int day=date.getDate();
        int hours=date.getHours();
        int mins=date.getMinutes();
        int secs=date.getSeconds();
        return year+"/"+month+"/"+day+"  "+hours+":"+mins+":"+secs;
    }
    Date stringToDate(String date)
    {
        try{
            
        
        // Each of "/", ":" and " " is a delimiter, and runs of them count as one, so the double
        // space between date and time does no harm.
        StringTokenizer st=new StringTokenizer(date, " /:");
        // Missing trailing parts stay 0, so "2004/3/5" yields midnight of that day.
        int year=0,month=0,day=0,hour=0,min=0,sec=0;

        if(st.hasMoreTokens()) year=Integer.parseInt(st.nextToken());
        // GregorianCalendar months are zero-based, so "3" becomes index 2 (March), undoing the +1
        // in dateToString.
        if(st.hasMoreTokens()) month=Integer.parseInt(st.nextToken())-1;
        if(st.hasMoreTokens()) day=Integer.parseInt(st.nextToken());
        if(st.hasMoreTokens()) hour=Integer.parseInt(st.nextToken());
        if(st.hasMoreTokens()) min=Integer.parseInt(st.nextToken());
        if(st.hasMoreTokens()) sec=Integer.parseInt(st.nextToken());
        // The calendar is built in the default time zone, matching the getters in dateToString. It
        // is lenient by default, so an out-of-range part such as minute 75 rolls into the next
        // hour instead of failing.
        GregorianCalendar cal=new GregorianCalendar(year,month,day,hour, min, sec);
        return cal.getTime();
        }catch(NumberFormatException e){
            Toolkit.getDefaultToolkit().beep();
            return null;
        }
    }

    /**
     * Moves the end field back by scrollSecond. The step is refused with a beep, and the field
     * left unchanged, when it would pass the database's first date; the start field is not
     * consulted here.
     */
    private void endDateBackwardButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_endDateBackwardButtonActionPerformed
    {//GEN-HEADEREND:event_endDateBackwardButtonActionPerformed
        System.out.println(buckupEndDateTextField.getText());
        tempDate=stringToDate(buckupEndDateTextField.getText());
        if(tempDate!=null){
            // With scrollSecond 60 and the field at "2004/3/5  14:7:9", the new value is 14:6:9.
            tempDate=DatePlusSec(stringToDate(buckupEndDateTextField.getText()), -1*scrollSecond);
            if(dataBaseProperties.startDateOfDataBase.getTime()>tempDate.getTime()){
                System.out.println(dataBaseProperties.startDateOfDataBase+" "+ tempDate);
                System.out.println(dataBaseProperties.startDateOfDataBase.getTime()+" "+ tempDate.getTime());
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            buckupEndDateTextField.setText(dateToString(tempDate));
        }else{
            Toolkit.getDefaultToolkit().beep();
        }

    }//GEN-LAST:event_endDateBackwardButtonActionPerformed

    /**
     * Moves the end field forward by scrollSecond; a step past the database's latest date is
     * refused with a beep.
     */
    private void endDateForwardButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_endDateForwardButtonActionPerformed
    {//GEN-HEADEREND:event_endDateForwardButtonActionPerformed
        System.out.println(buckupEndDateTextField.getText());
        tempDate=stringToDate(buckupEndDateTextField.getText());
        if(tempDate!=null){
            tempDate=DatePlusSec(stringToDate(buckupEndDateTextField.getText()), scrollSecond);
            if(dataBaseProperties.latestDateOfDataBase.getTime()<tempDate.getTime()){
                System.out.println(dataBaseProperties.startDateOfDataBase+" "+ tempDate);
                System.out.println(dataBaseProperties.startDateOfDataBase.getTime()+" "+ tempDate.getTime());
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            buckupEndDateTextField.setText(dateToString(tempDate));
        }else{
            Toolkit.getDefaultToolkit().beep();
        }
    }//GEN-LAST:event_endDateForwardButtonActionPerformed
    /**
     * Scratch date shared by all handlers and checkers; each one overwrites it before use, so no
     * value carries from one call to the next.
     */
    Date tempDate=null;
    /**
     * Adds sec seconds as milliseconds to a new Date and leaves the argument unchanged.
     * Multiplying by 1000L makes the product a long, so 3600 gives 3,600,000 ms without int
     * overflow; a negative sec steps backward.
     */
    public Date DatePlusSec(Date date, int sec)
    {
        long t1=date.getTime();
        t1+=sec*1000L;
        return new Date(t1);
    }

    /**
     * Applies the same backward step to the start field, with the same lower bound at the
     * database's first date.
     */
    private void startDateBackwardButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_startDateBackwardButtonActionPerformed
    {//GEN-HEADEREND:event_startDateBackwardButtonActionPerformed
        System.out.println(buckupStartDateTextField.getText());
        tempDate=stringToDate(buckupStartDateTextField.getText());
        if(tempDate!=null){
            tempDate=DatePlusSec(stringToDate(buckupStartDateTextField.getText()), -1*scrollSecond);
            if(dataBaseProperties.startDateOfDataBase.getTime()>tempDate.getTime()){
                System.out.println(dataBaseProperties.startDateOfDataBase+" "+ tempDate);
                System.out.println(dataBaseProperties.startDateOfDataBase.getTime()+" "+ tempDate.getTime());
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            buckupStartDateTextField.setText(dateToString(tempDate));
        }else{
            Toolkit.getDefaultToolkit().beep();
        }
    }//GEN-LAST:event_startDateBackwardButtonActionPerformed

    /**
     * Moves the start field forward by scrollSecond, up to the database's latest date. It does not
     * stop at the end field; that order is checked only by compareStartDateAndEndDate when the
     * backup starts.
     */
    private void startDateFowardButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_startDateFowardButtonActionPerformed
    {//GEN-HEADEREND:event_startDateFowardButtonActionPerformed
        tempDate=stringToDate(buckupStartDateTextField.getText());
        if(tempDate!=null){
            tempDate=DatePlusSec(stringToDate(buckupStartDateTextField.getText()), scrollSecond);
            if(dataBaseProperties.latestDateOfDataBase.getTime()<tempDate.getTime()){
                System.out.println(dataBaseProperties.startDateOfDataBase+" "+ tempDate);
                System.out.println(dataBaseProperties.startDateOfDataBase.getTime()+" "+ tempDate.getTime());
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            buckupStartDateTextField.setText(dateToString(tempDate));
        }else{
            Toolkit.getDefaultToolkit().beep();
        }
    }//GEN-LAST:event_startDateFowardButtonActionPerformed

    /**
     * Created during construction with the frame as its owner, and reused on every ref click.
     */
    FileDialog fd = new FileDialog(this, "Set file name", FileDialog.SAVE);
    StringTokenizer st=null;


    /**
     * FileDialog is modal, so setVisible(true) blocks until the user closes it. getFile is null
     * when the dialog is cancelled, and the path field then keeps its old text.
     */
    private void refButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_refButtonActionPerformed
    {//GEN-HEADEREND:event_refButtonActionPerformed
        fd.setVisible(true);
        System.out.println(fd.getFile());
        if(fd.getFile()!=null){
            // A name with no dot gives one token and gets ".csv" added: "backup" becomes
            // "backup.csv", while "backup.txt" is kept as it is. The tokenizer skips a leading
            // dot, so ".data" also gets ".csv".
            st=new StringTokenizer(fd.getFile(),".");
            
            // 拡張子が無ければ .csv を付けます
            if(st.countTokens()==1){
                buckupPathNameTextField.setText(fd.getDirectory()+fd.getFile()+".csv");
            }else{
                buckupPathNameTextField.setText(fd.getDirectory()+fd.getFile());
            }
        }
    }//GEN-LAST:event_refButtonActionPerformed

    private void scrollPitchComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_scrollPitchComboBoxActionPerformed
    {//GEN-HEADEREND:event_scrollPitchComboBoxActionPerformed
        // The combo box's index picks from the seconds table that runs parallel to the titles the
        // combo box was built from.
        scrollSecond=PropertyList.scrollComboBoxSecond[scrollPitchComboBox.getSelectedIndex()];
    }//GEN-LAST:event_scrollPitchComboBoxActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
    {//GEN-HEADEREND:event_cancelButtonActionPerformed
        // Cancel ends the JVM with status 1, whereas closing the window exits with 0.
        System.exit(1);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Runs the checks in order and stops at the first failure: start date in range, end date in
     * range, start strictly before end, and a non-blank path. Each date checker shows its own
     * error dialog. A date that does not parse gives false after stringToDate's beep alone.
     */
    private void startBuckupButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_startBuckupButtonActionPerformed
    {//GEN-HEADEREND:event_startBuckupButtonActionPerformed
        System.out.println("start Buckup");
        if(!startDateChecker())return;
        if(!endDateChecker())return;
        if(!compareStartDateAndEndDate())return;
        
        System.out.println("aa="+buckupPathNameTextField.getText());
        // The path is trimmed first, so a path of only spaces is refused too, and focus moves to
        // the path field.
        if(buckupPathNameTextField.getText().trim().equals("")){
            Toolkit.getDefaultToolkit().beep();
            buckupPathNameTextField.grabFocus();
            return;
        }
        startBuckupInfomationDialog();

    }//GEN-LAST:event_startBuckupButtonActionPerformed


    /**
     * Only a Yes answer starts the write. The date fields are parsed again here, and the path is
     * trimmed as it was for the blank check.
     */
    private void startBuckupInfomationDialog()
    {
        int reply=JOptionPane.showConfirmDialog(this, "バックアップを開始します。よろしいですか？","Confirm", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if(reply==JOptionPane.YES_OPTION){
            writeBuckupCSV(stringToDate(buckupStartDateTextField.getText()), stringToDate(buckupEndDateTextField.getText()), buckupPathNameTextField.getText().trim());
        }
    }

    /**
     * Writes every tag of the database from start to end into filename, through temporary files
     * of the accessdatabase classes as csvDataCapture does.
     */
    boolean writeBuckupCSV(Date start, Date end, String filename)
    {
        // One temporary file per tag is made under "temp" in the working directory, named after
        // the tag plus ".plsbin". The loop stops at the first false from makeBinFile, and the CSV
        // is then skipped. The tag array and the file array line up by index when both are passed
        // to TemporaryBinToCSV.
        dataToBinFile dtbf=new dataToBinFile();
        dtbf.setDB(dataBaseFileName);
        String[] tags=dataBaseProperties.getTagName();
        String[] files=new String[tags.length];
        File dir=new File("temp");
        dir.mkdirs();
        boolean ok=true;
        for(int i=0;i<tags.length && ok;i++){
            files[i]=new File(dir, tags[i]+".plsbin").getAbsolutePath();
            ok=dtbf.makeBinFile(tags[i], start, end, 0, files[i]);
        }
        if(ok){
            ok=new TemporaryBinToCSV(tags, dataBaseProperties.getChannelName(), files).saveCSV2(0, filename);
            if(ok)System.out.println("buckup written: "+filename);
        }
        // Deletes every temporary path that was set, including the one whose creation failed;
        // entries after a failure are still null and are skipped.
        for(int i=0;i<files.length;i++){
            if(files[i]!=null) new File(files[i]).delete();
        }
        return ok;
    }



    /**
     * Rejects an equal start and end as well as a start after the end, so the period must span at
     * least one millisecond. If either field fails to parse, it returns false with no dialog.
     */
    private boolean compareStartDateAndEndDate()
    {
        tempDate=stringToDate(buckupStartDateTextField.getText());
        if(tempDate!=null&&stringToDate(buckupEndDateTextField.getText())!=null){
            if(tempDate.getTime()>=stringToDate(buckupEndDateTextField.getText()).getTime()){
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog( this, PropertyList.dateCheckMessage3, "Error", JOptionPane.ERROR_MESSAGE );
                return false;
            }else{
                return true;
            }
        }else{
            return false;
        }
    }



    /**
     * Accepts a start from the database's first date to its latest date, both ends included;
     * outside that range it shows dateCheckMessage1 and moves focus to the start field.
     */
    private boolean startDateChecker()
    {
        tempDate=stringToDate(buckupStartDateTextField.getText());
        if(tempDate!=null){
            if(dataBaseProperties.startDateOfDataBase.getTime()>tempDate.getTime()){
                System.out.println(dataBaseProperties.startDateOfDataBase+" "+ tempDate);
                System.out.println(dataBaseProperties.startDateOfDataBase.getTime()+" "+ tempDate.getTime());
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog( this, PropertyList.dateCheckMessage1, "Error", JOptionPane.ERROR_MESSAGE );
                buckupStartDateTextField.grabFocus();
                return false;
            }
            if(dataBaseProperties.latestDateOfDataBase.getTime()<tempDate.getTime()){
                System.out.println(dataBaseProperties.startDateOfDataBase+" "+ tempDate);
                System.out.println(dataBaseProperties.startDateOfDataBase.getTime()+" "+ tempDate.getTime());
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog( this, PropertyList.dateCheckMessage1, "Error", JOptionPane.ERROR_MESSAGE );
                buckupStartDateTextField.grabFocus();
                return false;
            }
            System.out.println("startDateChecker OK!");
            return true;
        }
        return false;
    }

    /**
     * Runs the same range check on the end field, showing dateCheckMessage2 and moving focus to
     * the end field.
     */
    private boolean endDateChecker()
    {
        tempDate=stringToDate(buckupEndDateTextField.getText());
        if(tempDate!=null){
            if(dataBaseProperties.startDateOfDataBase.getTime()>tempDate.getTime()){
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog( this, PropertyList.dateCheckMessage2, "Error", JOptionPane.ERROR_MESSAGE );
                buckupEndDateTextField.grabFocus();
                return false;
            }
            if(dataBaseProperties.latestDateOfDataBase.getTime()<tempDate.getTime()){
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog( this, PropertyList.dateCheckMessage2, "Error", JOptionPane.ERROR_MESSAGE );
                buckupEndDateTextField.grabFocus();
                return false;
            }
            System.out.println("startDateChecker OK!");
            return true;
        }
        return false;
    }

    /** ユーザーが ウィンドウの終了を選択した時に呼び出されます。
     * @param evt ウィンドウ イベント
     */
    private void exitForm(java.awt.event.WindowEvent evt)//GEN-FIRST:event_exitForm
    {//GEN-HEADEREND:event_exitForm
        System.exit(0);
    }//GEN-LAST:event_exitForm

    // 変数の宣言 - この行を変更しないでください
    private JPanel dataBaseInfoPanel;
    private JLabel startDateLabel;
    private JTextField startDateTextField;
    private JLabel endDateLabel;
    private JTextField endDateTextField;
    private JLabel koumokuNumberLabel;
    private JTextField channelNumberTextField;
    private JLabel samplintTimeLabel;
    private JTextField samplintTimeTextField;
    private JLabel lastBuckupDateLabel;
    private JTextField lastBuckupDateTextField;
    private JPanel buckupSetPanel;
    private JPanel backupPeriodPanel;
    private JLabel buckupStartDateLabel;
    private JLabel buckupEndDateLabel;
    private JTextField buckupStartDateTextField;
    private JTextField buckupEndDateTextField;
    private JButton startDateFowardButton;
    private JButton startDateBackwardButton;
    private JButton endDateForwardButton;
    private JButton endDateBackwardButton;
    private JComboBox scrollPitchComboBox;
    private JLabel scrollPitchLabel;
    private JPanel buckupPathSettingPanel;
    private JLabel buckupPathNameLabel;
    private JTextField buckupPathNameTextField;
    private JButton refButton;
    private JLabel akiyouryouLabel;
    private JLabel hituyouYouryouLabel;
    private JButton startBuckupButton;
    private JButton cancelButton;
    private JLabel titleLabel;
}
