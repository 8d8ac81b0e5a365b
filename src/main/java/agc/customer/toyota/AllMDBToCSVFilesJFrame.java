/*
 * Swing window that batch-converts every MDB file in a chosen folder into a CSV file of the same
 * base name in a chosen output folder. The Ref buttons fill the two folder fields through one
 * shared directory chooser; Start checks the fields, lists the MDB files, asks for confirmation
 * and then, for each file, runs AccessToCSV setup, loadMDB and saveToCSV in turn. Clicks reach the
 * handlers through four small adapter classes that forward to package-private methods, and main
 * sets the property file name before showing the window.
 */
package agc.customer.toyota;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class AllMDBToCSVFilesJFrame extends JFrame {
  JPanel contentPane;
  JLabel statusBar = new JLabel();
  JPanel mdbFolderPanel = new JPanel();
  TitledBorder mdbFolderBorder;
  JTextField MDBFolderTextField = new JTextField();
  JButton MDBFolderRefButton = new JButton();
  JFileChooser folderChooser = new JFileChooser();
  JPanel csvFolderPanel = new JPanel();
  TitledBorder csvFolderBorder;
  JTextField OutputCSVFolderTextField = new JTextField();
  JButton CSVFolderRefButton = new JButton();
  JButton StartButton = new JButton();
  JButton CancelButton = new JButton();
  JLabel TitleLabel = new JLabel();
  /**
   * Passed to AccessToCSV.setup for every file; empty until setPropertyFile is called.
   */
  String sorenoidPropertyFileName="";
  File folder;
  File file;
  /**
   * First holds the raw names listed in the input folder, then is replaced by the full paths of
   * the matching MDB files.
   */
  String[] mdbfilelists;

  public AllMDBToCSVFilesJFrame() {
    // Enables window events so that processWindowEvent below receives the closing event.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
     }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  //メイン メソッド
  public static void main(String[] argv) {
    AllMDBToCSVFilesJFrame test=new AllMDBToCSVFilesJFrame();
    // The first argument, if given, names the property file; otherwise a default name is used.
    test.setPropertyFile(argv.length > 0 ? argv[0] : "ソレノイド抜粋情報.csv");
    test.setVisible(true);
 }

 public void setPropertyFile(String sorenoidPropertyFileName){
    this.sorenoidPropertyFileName=sorenoidPropertyFileName;
 }

  //コンポーネントの初期化
  private void jbInit() throws Exception  {
    contentPane = (JPanel) this.getContentPane();
    mdbFolderBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"入力MDBフォルダーの指定");
    csvFolderBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"出力CSVファイルフォルダーの指定");
    // Null layout: every component is placed by the absolute bounds set below, so resizing the
    // window does not move them.
    contentPane.setLayout(null);
    this.setSize(new Dimension(445, 336));
    this.setTitle("サイクルモニター用mdb→サイクル線図用CSVファイル");
    statusBar.setText(" ");
    statusBar.setBounds(new Rectangle(0, 319, 445, 17));
    mdbFolderPanel.setBorder(mdbFolderBorder);
    mdbFolderPanel.setBounds(new Rectangle(35, 82, 371, 79));
    mdbFolderPanel.setLayout(null);
    MDBFolderTextField.setBounds(new Rectangle(20, 36, 249, 21));
    MDBFolderRefButton.setBounds(new Rectangle(285, 35, 64, 23));
    MDBFolderRefButton.setMargin(new Insets(0, 0, 0, 0));
    MDBFolderRefButton.setText("Ref");
    MDBFolderRefButton.addActionListener(new AllMDBToCSVFilesJFrame_MDBFolderRefButton_actionAdapter(this));
    csvFolderPanel.setBorder(csvFolderBorder);
    csvFolderPanel.setBounds(new Rectangle(35, 172, 369, 72));
    csvFolderPanel.setLayout(null);
    OutputCSVFolderTextField.setBounds(new Rectangle(18, 35, 247, 21));
    CSVFolderRefButton.setBounds(new Rectangle(281, 34, 67, 24));
    CSVFolderRefButton.setMargin(new Insets(0, 0, 0, 0));
    CSVFolderRefButton.setText("Ref");
    CSVFolderRefButton.addActionListener(new AllMDBToCSVFilesJFrame_CSVFolderRefButton_actionAdapter(this));
    StartButton.setBounds(new Rectangle(105, 263, 79, 27));
    StartButton.setText("Start");
    StartButton.addActionListener(new AllMDBToCSVFilesJFrame_StartButton_actionAdapter(this));
    CancelButton.setBounds(new Rectangle(250, 262, 79, 27));
    CancelButton.setText("Exit");
    CancelButton.addActionListener(new AllMDBToCSVFilesJFrame_CancelButton_actionAdapter(this));
    TitleLabel.setText("サイクルモニター用mdbファイル→サイクル線図用CSVファイル");
    TitleLabel.setBounds(new Rectangle(25, 36, 386, 17));
    contentPane.add(statusBar, null);
    mdbFolderPanel.add(MDBFolderTextField, null);
    mdbFolderPanel.add(MDBFolderRefButton, null);
    contentPane.add(TitleLabel, null);
    contentPane.add(StartButton, null);
    contentPane.add(CancelButton, null);
    contentPane.add(csvFolderPanel, null);
    csvFolderPanel.add(OutputCSVFolderTextField, null);
    csvFolderPanel.add(CSVFolderRefButton, null);
    contentPane.add(mdbFolderPanel, null);
  }
  //ウインドウイベントの処理
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if(e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Closing the window ends the process with status 0, while the Exit button uses status 1.
      System.exit(0);
    }
  }
  void MDBFolderRefButton_actionPerformed(ActionEvent e) {
    // One chooser serves both fields, so it keeps its directory and last selection between them;
    // the field changes whenever getSelectedFile is not null, whatever showDialog returned.
    folderChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    folderChooser.showDialog(this,"選択");
    if (folderChooser.getSelectedFile()!=null){
      MDBFolderTextField.setText(folderChooser.getSelectedFile().getAbsolutePath());
    }
 }

  void CSVFolderRefButton_actionPerformed(ActionEvent e) {
    folderChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    folderChooser.showDialog(this,"選択");
    if (folderChooser.getSelectedFile()!=null){
      OutputCSVFolderTextField.setText(folderChooser.getSelectedFile().getAbsolutePath());
    }
 }

  void StartButton_actionPerformed(ActionEvent e) {
    startEventStart();
 }

  void CancelButton_actionPerformed(ActionEvent e) {
    System.exit(1);
  }


  //---------------------------------------------------------------------------
  //メソッド：startEventStart()
  //説明　　：「Start」ボタンがクリックされときに呼ばれる
  //---------------------------------------------------------------------------
  Vector vect=new Vector();
  /**
   * One converter reused for all files; each loadMDB overwrites the arrays left by the previous
   * file.
   */
  private AccessToCSV access2csv=new AccessToCSV();
  private void startEventStart(){
    //そもそもフォルダーが存在しているか
    folder=new File(MDBFolderTextField.getText());
    // The three checks run in order and each returns after its dialog, so conversion starts only
    // for an existing input directory and a non-empty output field.
    if (!folder.exists()){
      Toolkit.getDefaultToolkit().beep();
      javax.swing.JOptionPane.showMessageDialog(null /* Frame parent */,
      MDBFolderTextField.getText()+"が存在しません。",
      "Error",javax.swing.JOptionPane.ERROR_MESSAGE);
      return;
    }
    if (!folder.isDirectory()){
      Toolkit.getDefaultToolkit().beep();
      javax.swing.JOptionPane.showMessageDialog(null,
      MDBFolderTextField.getText()+"はディレクトリーではありません。",
      "Error",javax.swing.JOptionPane.ERROR_MESSAGE);
      return;
    }
    if (OutputCSVFolderTextField.getText().length()==0){
      Toolkit.getDefaultToolkit().beep();
      javax.swing.JOptionPane.showMessageDialog(null,
      "出力CSVファイルフォルダーが指定されていません。",
      "Error",javax.swing.JOptionPane.ERROR_MESSAGE);
      return;
    }
    //mdb読み込み開始
    mdbfilelists=folder.list();
    vect.removeAllElements();
    for (int i=0;i<mdbfilelists.length;i++){
      // The suffix test matches only two spellings, e.g. a.mdb and a.MDB pass but a.Mdb does not.
      if (mdbfilelists[i].endsWith("mdb")||mdbfilelists[i].endsWith("MDB")){
        file = new File(folder,mdbfilelists[i]);
        vect.addElement(file.getAbsolutePath());
      }
    }
    //mdbファイルが1個もなかった場合の処理
    if (vect.size()==0){
      Toolkit.getDefaultToolkit().beep();
      javax.swing.JOptionPane.showMessageDialog(null,
      MDBFolderTextField.getText()+"にはmdbファイルが存在しません。",
      "Error",javax.swing.JOptionPane.ERROR_MESSAGE);
      return;
    }
    //起動確認
    Toolkit.getDefaultToolkit().beep();
    int retval = javax.swing.JOptionPane.showConfirmDialog(null /*parent*/,
          MDBFolderTextField.getText()+"には"+vect.size()+"個のmdbファイルが存在します。\n操作を開始しますか?",
          "Confirm", javax.swing.JOptionPane.YES_NO_OPTION);
    // Any answer other than YES, including closing the dialog, cancels.
    if (retval!=javax.swing.JOptionPane.YES_OPTION){
      return;
    }
    mdbfilelists=new String[vect.size()];
    Date stime=getCurrentTime();
    for (int i=0;i<vect.size();i++){
      mdbfilelists[i]=(String)vect.elementAt(i);
      System.out.println((i+1)+"/"+vect.size()+":load-"+mdbfilelists[i]);
      // setup runs again for each file, re-reading the property file and rebuilding the address
      // list before the load.
      access2csv.setup(sorenoidPropertyFileName);
      access2csv.loadMDB(mdbfilelists[i]);//load!
      // Drops the last four characters, the .mdb suffix, adds .csv, then keeps only the file name
      // under the output folder, e.g. in/At01.mdb becomes At01.csv in the output folder.
      file=new File(mdbfilelists[i].substring(0,mdbfilelists[i].length()-4)+".csv");
      file = new File(OutputCSVFolderTextField.getText(),file.getName());
      // SimpleTextFileWriter rethrows a failure to open the file as a RuntimeException, which
      // stops the loop for the files still left.
      access2csv.saveToCSV(file.getAbsolutePath());
      System.out.println("\tsave->"+file.getAbsolutePath());
    }
    Date etime=getCurrentTime();
    Toolkit.getDefaultToolkit().beep();
    // Reports vect.size(), the number of files processed, after the whole batch has run inside
    // this button handler.
    javax.swing.JOptionPane.showMessageDialog(null,
      vect.size()+"個のCSVファイルを作成しました。",
      "Error",javax.swing.JOptionPane.INFORMATION_MESSAGE);
  }

  /*
   * 解説：現在の時刻を返す
   */
  private synchronized Date getCurrentTime(){
    return new Date();
  }

}
