/*
 * Swing window that generates a numeric series for each tag in a tag list file and writes the
 * series to a database through WriteDataToDB. The File menu loads the list via ReadTagFile, which
 * fills tagName and the on-screen list. The start button then runs start(), which checks the count
 * and start-date fields before executeWrite builds one float array per tag and passes it to
 * addData. executeWrite reads the df format and startDate that start() sets, so start() must run
 * first. The step field carries the sine phase across tags and across runs.
 */
package agc.pleasure.server.PDTPSample;

import agc.dbController.WriteDataToDB;

import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class DBDirectWriteSample extends javax.swing.JFrame {

    /**
     * Number of tags in the last loaded tag list; the write loop uses tagName.length instead.
     */
    int channelNumber;
    /**
     * Tag names from the loaded list file; stays null until a file loads successfully, and start()
     * refuses to write while it is null.
     */
    String[] tagName;
    /**
     * Second column of each tag list entry, shown after the tag name in the list.
     */
    String[] channelName;
    /**
     * Number of values written per tag, parsed from OpportunityTextField; zero is accepted and
     * gives each tag an empty array.
     */
    int Opportunity;
    /**
     * Buffer of Opportunity values, reallocated on each run and refilled for each tag before it is
     * passed to addData.
     */
    float[] data;
    float value;

    /**
     * One writer serves every run; executeWrite points it at plslocfilename each time, so a
     * changed path takes effect on the next run.
     */
    WriteDataToDB writedb = new WriteDataToDB();
    
    Socket client;
    DataInputStream in;
    PrintWriter out;
    
    /**
     * Parsed start instant; executeWrite formats it back with df for setWriteStartDate and for the
     * status line.
     */
    Date startDate;
    /**
     * Assigned only in start(), with the pattern yyyy/MM/dd HH:mm:ss, and reused by executeWrite,
     * so the writer receives the start date in that pattern.
     */
    SimpleDateFormat df;
    String sendMsg;
    int status;
    /** The DB written to: the first argument, or location/demoPlant.plsloc. */
    String plslocfilename = "location/demoPlant.plsloc";

    /** Creates new form DBDirectWriteSample */
    public DBDirectWriteSample() {
        // Called before initComponents so the components are created under the chosen look and
        // feel; 3 selects the Windows branch.
        setLookAndFeel(3);
        setTitle("PLEASURE DB 書き込みサンプルプログラム");
        initComponents();
        CancelButton.setEnabled(true);
        // Overrides the size pack() computed in initComponents; the layout is null and every
        // component has absolute bounds inside this 600 by 400 area.
        this.setSize(600, 400);
        this.setResizable(false);
    }

    /**
     * Builds the menu and the absolutely positioned controls; each listener only forwards to a
     * handler method below.
     */
    private void initComponents() {
        dataTypeButtonGroup = new javax.swing.ButtonGroup();
        mainMenuBar = new javax.swing.JMenuBar();
        FileMenu = new javax.swing.JMenu();
        OpenMenuItem = new javax.swing.JMenuItem();
        fileMenuSeparator = new javax.swing.JSeparator();
        ExitMenuItem = new javax.swing.JMenuItem();
        tagListScrollPane = new javax.swing.JScrollPane();
        Taglist = new javax.swing.JList();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        StartButton = new javax.swing.JButton();
        RandomDataRadioButton = new javax.swing.JRadioButton();
        SineCurveRadioButton = new javax.swing.JRadioButton();
        tagListLabel = new javax.swing.JLabel();
        informationTextField = new javax.swing.JTextField();
        CancelButton = new javax.swing.JButton();
        StartDateLabel = new javax.swing.JLabel();
        StartDateTextField = new javax.swing.JTextField();
        OpportunityLabel = new javax.swing.JLabel();
        OpportunityTextField = new javax.swing.JTextField();

        FileMenu.setText("ファイル");
        FileMenu.setFont(new java.awt.Font("ＭＳ ゴシック", java.awt.Font.PLAIN, 12));
        FileMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                FileMenuActionPerformed(evt);
            }
        });

        OpenMenuItem.setFont(new java.awt.Font("ＭＳ ゴシック", java.awt.Font.PLAIN, 12));
        OpenMenuItem.setText("タグリストファイルを開く");
        OpenMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OpenMenuItemActionPerformed(evt);
            }
        });

        FileMenu.add(OpenMenuItem);

        FileMenu.add(fileMenuSeparator);

        ExitMenuItem.setFont(new java.awt.Font("ＭＳ ゴシック", java.awt.Font.PLAIN, 12));
        ExitMenuItem.setText("終了");
        ExitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExitMenuItemActionPerformed(evt);
            }
        });

        FileMenu.add(ExitMenuItem);

        mainMenuBar.add(FileMenu);

        // With a null layout a component gets no size of its own, so each one added below needs
        // setBounds to be visible.
        getContentPane().setLayout(null);

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        tagListScrollPane.setViewportView(Taglist);

        getContentPane().add(tagListScrollPane);
        tagListScrollPane.setBounds(40, 40, 220, 180);

        StartButton.setFont(new java.awt.Font("ＭＳ ゴシック", java.awt.Font.PLAIN, 12));
        StartButton.setText("書き込み開始");
        StartButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                StartButtonActionPerformed(evt);
            }
        });

        getContentPane().add(StartButton);
        StartButton.setBounds(130, 250, 130, 40);

        RandomDataRadioButton.setFont(new java.awt.Font("ＭＳ ゴシック", java.awt.Font.PLAIN, 12));
        RandomDataRadioButton.setText("乱数");
        getContentPane().add(RandomDataRadioButton);
        RandomDataRadioButton.setBounds(320, 190, 49, 21);

        // Random is preselected and both buttons share dataTypeButtonGroup, so one of them stays
        // selected; the constant branch in executeWrite is reached only if neither is.
        RandomDataRadioButton.setSelected(true);
        SineCurveRadioButton.setFont(new java.awt.Font("ＭＳ ゴシック", java.awt.Font.PLAIN, 12));
        SineCurveRadioButton.setText("サインカーブ");
        getContentPane().add(SineCurveRadioButton);
        SineCurveRadioButton.setBounds(430, 190, 97, 21);

        // Grouping makes the two radio buttons mutually exclusive.
        dataTypeButtonGroup.add(RandomDataRadioButton);
        dataTypeButtonGroup.add(SineCurveRadioButton);
        tagListLabel.setText("タグリスト");
        tagListLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        tagListLabel.setFont(new java.awt.Font("ＭＳ ゴシック", java.awt.Font.PLAIN, 10));
        getContentPane().add(tagListLabel);
        tagListLabel.setBounds(40, 20, 220, 11);

        getContentPane().add(informationTextField);
        informationTextField.setBounds(10, 310, 560, 21);
        // Read-only status line for error and completion messages.
        informationTextField.setEditable(false);
        getContentPane().add(StartDateLabel);
        StartDateLabel.setBounds(290, 90, 125, 17);
        StartDateLabel.setText("書込み開始日時");
        getContentPane().add(StartDateTextField);
        StartDateTextField.setBounds(420, 90, 120, 21);
        getContentPane().add(OpportunityLabel);
        OpportunityLabel.setBounds(290, 150, 125, 17);
        OpportunityLabel.setText("書込み個数");
        getContentPane().add(OpportunityTextField);
        OpportunityTextField.setBounds(420, 150, 70, 21);
        CancelButton.setFont(new java.awt.Font("ＭＳ ゴシック", java.awt.Font.PLAIN, 12));
        CancelButton.setText("書き込み中止");
        getContentPane().add(CancelButton);
        CancelButton.setBounds(320, 250, 130, 40);
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelButtonActionPerformed(evt);
            }
        });

        setJMenuBar(mainMenuBar);
        pack();
    }

    /**
     * Checks the tag list, then the count, then the date; each failure beeps, writes a message to
     * the status line and returns without changing the buttons.
     */
    void start() {
        if (tagName == null) {
            Toolkit.getDefaultToolkit().beep();
            informationTextField.setText("タグリストファイルを開いてください。");
            return;
        }
        try {
            // parseInt throws NumberFormatException on empty or non-numeric text; the negative
            // check joins that path, so "-5" gets the same message as "abc".
            Opportunity = Integer.parseInt(OpportunityTextField.getText());
            if (Opportunity < 0) throw new NumberFormatException();
        } catch (NumberFormatException ex) {
            Toolkit.getDefaultToolkit().beep();
            informationTextField.setText("正常な値が入力されていません。");
            return;
        }
        String str = StartDateTextField.getText();

        // SimpleDateFormat is lenient by default, so out-of-range fields roll over (month 13
        // becomes January of the next year), and parse stops after a valid prefix, ignoring
        // trailing text.
        df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            startDate = df.parse(str);
        } catch (ParseException ex) {
            Toolkit.getDefaultToolkit().beep();
            informationTextField.setText("正常な値が入力されていません。");
            return;
        }
        // Buttons change only after every check passes; the write runs on the event thread, so the
        // window does not repaint until executeWrite returns.
        StartButton.setEnabled(false);
        CancelButton.setEnabled(true);

        setTextFieldsEnabled(false);
        executeWrite();
    }

    private void setTextFieldsEnabled(boolean enabled) {
    }
    /**
     * Position in the 20-step sine cycle; as a field rather than a local, its phase continues from
     * one tag into the next and from one run into the next.
     */
    int step = 0;

    private javax.swing.ButtonGroup dataTypeButtonGroup;
    private javax.swing.JMenuBar mainMenuBar;
    private javax.swing.JMenu FileMenu;
    private javax.swing.JMenuItem OpenMenuItem;
    private javax.swing.JSeparator fileMenuSeparator;
    private javax.swing.JMenuItem ExitMenuItem;
    private javax.swing.JScrollPane tagListScrollPane;
    private javax.swing.JList Taglist;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JButton StartButton;
    private javax.swing.JRadioButton RandomDataRadioButton;
    private javax.swing.JRadioButton SineCurveRadioButton;
    private javax.swing.JLabel tagListLabel;
    private javax.swing.JTextField informationTextField;
    private javax.swing.JButton CancelButton;
    private javax.swing.JLabel StartDateLabel;
    private javax.swing.JTextField StartDateTextField;
    private javax.swing.JLabel OpportunityLabel;
    private javax.swing.JTextField OpportunityTextField;

    /**
     * Sets the target DB and start time, then fills data for each tag and calls addData; adding
     * the tag index i to every value puts each tag's series at its own level.
     */
    private void executeWrite() {
        writedb.setDataBase(plslocfilename);

      // A false return stops the run before any data is written and prints only to the console, so
      // the status line and buttons keep their current state.
      if (!writedb.setWriteStartDate(df.format(startDate),0)) {
          System.out.println("Format error :"+startDate);
          return;
      }
        System.out.println("Opportunity="+Opportunity);
        System.out.println("startDate="+startDate.toString() );

        informationTextField.setText("");

        // When ntime is 0 the inner loop is skipped and addData receives an empty array for each
        // tag.
        int ntime = Opportunity;
        data = new float[ntime];

        //タグごとにデータを作成して書き込む
        for (int i=0 ; i<tagName.length ; i++) {
            for (int jj=0 ; jj<ntime ; jj++) {
                // Random values lie in [i, i+1); for tag index 2 they run from 2.0 up to just
                // below 3.0.
                if (RandomDataRadioButton.isSelected()) {
                    data[jj] = (float)(i+Math.random());
                } else if (SineCurveRadioButton.isSelected()) {
                    //20ステップで1周期のサインカーブ
                    data[jj] = (float)(i+Math.sin(0.3141592653589793*step));
                    // After step 19 the counter wraps to 0, so steps run from 0 to 19 and the
                    // curve repeats every 20 values.
                    if (step==19){ step =0;}
                    else{ step ++;}
                } else
                    data[jj] = (float)(i*1); 
            }
            
           // A false return from addData ends the whole program with status 1; tags before this
           // one have already been passed to the writer.
           if (writedb.addData(data, tagName[i])){}
            else{
              System.out.println("Write Error");
               System.exit(1);
                  }
            System.out.println(tagName[i]+" is finished writing.");
        }//for

       // Reports the count per tag, not the total; 3 tags with a count of 10 report 10.
       informationTextField.setText("データを"+ntime+"個書き込みました。:"+df.format(startDate));
    }

    
    private void ExitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        System.exit(0);
    }

    /**
     * FileDialog is modal, so getFile is read only after the dialog closes; null means it was
     * cancelled and nothing changes.
     */
    private void OpenMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        FileDialog fd = new FileDialog(this, "タグリストファイルを選択してください。", FileDialog.LOAD);
        fd.setVisible(true);
        if (fd.getFile() == null)
            return;
        ReadTagFile readtag = new ReadTagFile(fd.getDirectory() + fd.getFile());

        // Only a successful read replaces the tag arrays and the list; otherwise the previous list
        // stays and no message is shown.
        if (readtag.isCorrectExit) {
            channelNumber = readtag.DataNum;
            tagName = readtag.Tag;
            channelName = readtag.Koumoku;

            Taglist.removeAll();
            String[] listDataString = new String[readtag.DataNum];

            for (int i=0 ; i<readtag.DataNum; i++) {
                // Each entry joins the tag and its second column with a comma; the loop runs to
                // DataNum, so both arrays need at least DataNum elements.
                listDataString[i] = readtag.Tag[i] + "," + readtag.Koumoku[i];
            }
            tagListLabel.setText(readtag.DataNum + "個のタグリスト");
            Taglist.setListData(listDataString);
            // start() still rechecks tagName, so enabling the button is not the only guard.
            StartButton.setEnabled(true);
        }
    }

    private void FileMenuActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void StartButtonActionPerformed(java.awt.event.ActionEvent evt) {

        start();
    }

    /**
     * Re-enables the start button and calls setTextFieldsEnabled; executeWrite runs synchronously
     * on the event thread, so this handler can only run between writes.
     */
    private void CancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        StartButton.setEnabled(true);
        setTextFieldsEnabled(true);
        
    }

/**
 * Exit the Application
 */
    private void exitForm(WindowEvent evt) {
        // Closing the window ends the JVM, the same way the Exit menu item does.
        System.exit(0);
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The frame is built before the path argument is applied; plslocfilename is first read
        // when a write starts.
        DBDirectWriteSample frame = new DBDirectWriteSample();
        if (args.length > 0) frame.plslocfilename = args[0];
        frame.setVisible(true);
    }

    /**
     * Maps 0 to Metal, 1 to Motif, 2 to Mac and 3 to Windows; any other value sets nothing but
     * still refreshes the component tree. A look and feel that fails to load is printed, and the
     * current one stays.
     */
    void setLookAndFeel(int uiType) {
        Properties prop = System.getProperties();      
        try {
            switch (uiType) {
                case 0:
                    UIManager.setLookAndFeel(
                    "javax.swing.plaf.metal.MetalLookAndFeel");
                    break;
                case 1:
                    UIManager.setLookAndFeel(
                    "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                    break;
                case 2:
                    // Overwrites os.name in the JVM-wide system properties before loading the
                    // platform look and feel; any later reader of os.name sees the new value.
                    prop.put("os.name", "Mac");
                    System.setProperties(prop);
                    UIManager.setLookAndFeel(
                    "com.sun.java.swing.plaf.mac.MacLookAndFeel");         
                    break;
                case 3:
                    prop.put("os.name", "Windows");
                    System.setProperties(prop);
                    UIManager.setLookAndFeel(
                    "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                    break;
            }
            // Reapplies UI delegates to the components already in this frame.
            SwingUtilities.updateComponentTreeUI(this);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            System.out.println(ex);
        } catch (java.lang.ClassNotFoundException ex) {
            System.out.println(ex);
        } catch (java.lang.InstantiationException ex) {
            System.out.println(ex);
        } catch (java.lang.IllegalAccessException ex) {
            System.out.println(ex);
        }    
    }

}
