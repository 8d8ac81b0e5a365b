/*
 * Swing window for building an arithmetic formula from quoted tag names and operator buttons,
 * evaluating it over each tag's float data array, and storing the result array in the database
 * under an output tag. A DBServer handed in by setConnectDB supplies database names, tag lists,
 * tag data and writes. Tags reach the formula area or the output-tag field by drag from the list
 * or by the tag button; the frame itself is the Transferable, so the dragged text is the list
 * selection read when the drop happens. Pressing the calculate button disables the controls and
 * starts a Calculating thread, which runs validate, load, compute, write and record steps and
 * re-enables the controls in its finally block. The shared field size carries the data length from
 * loadData into the computation, and bLogging is toggled from the menu and passed along with it.
 */
package SelteFen;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * <p>Title: PLEASURE DB Calculater</p>
 * <p>Description: PLEASURE库数据工具用电子计算机</p>
 */

public class DBCalculator extends JFrame
  implements Transferable,DragGestureListener,DropTargetListener,
  ItemListener,DragSourceListener
{
  // class fields
  JPanel contentPane;
  ButtonGroup group;

  JList jLstTag;

  JLabel tagInfoLabel = new JLabel("タグ情報：");
  JLabel jLblState = new JLabel(" ");
  JButton jBtnCalculate = new JButton("演算");
  JLabel outputTagLabel = new JLabel("出力タグ：");
  JTextField jTxtTagName = new JTextField();
  JTextArea jTxtFormula=new JTextArea();
  String textvalue = "";
  /**
   * Database access object; null until setConnectDB runs, and jBtnCalculate_actionPerformed
   * refuses to start while it is null.
   */
  DBServer dbsvr;
  String ServerAddress = "";
  String ServerPort = "";
  String UserId = "";
  String PassWord = "";
  int NinsyouFlag = -1;
  String UserInputFlag = "";
  String [] taglist=null;
  JPanel formulaPanel = new JPanel();
  JButton jBtnClear = new JButton("クリア");
  GridBagLayout formulaPanelLayout = new GridBagLayout();
  JLabel formulaLabel = new JLabel("演算式：");
  JPanel operatorPanel = new JPanel();
  JLabel tagDescriptionLabel = new JLabel("タグ説明：");
  JTextField jTxtTagDesc = new JTextField();
  JLabel databaseNameLabel = new JLabel("データベース名：");
  GridBagLayout contentLayout=new GridBagLayout();
  /**
   * Evaluator that validates formulas, supplies the operator list for the buttons and computes the
   * result array; its getError is checked after a write to choose the final message.
   */
  Calculation caculationObj;
  FlowLayout flowLayout1 = new FlowLayout();

  JMenuBar mainMenuBar = new JMenuBar();
  JMenu fileMenu = new JMenu("File");
  JMenuItem jMenuConnect = new JMenuItem("Connect DB");
  JMenuItem jMenuExit = new JMenuItem("EXit");
  JCheckBoxMenuItem jMenuLog = new JCheckBoxMenuItem();
  /**
   * Toggled by each press on the Logging menu item and passed to getArrayResult on every
   * calculation.
   */
  boolean bLogging=false;
  /**
   * Length of the data arrays for the next calculation, written by loadData and read by
   * Calculating when it calls getArrayResult.
   */
  int size=0;
  /**
   * Operator objects from caculationObj, used both to build the buttons and to map a button label
   * back to the text inserted into the formula.
   */
  ArrayList operatorArray=null;
  JScrollPane scrollPane =null;
  JComboBox jCmbDBName = new JComboBox();
  /**
   * Set while the combo box is refilled so itemStateChanged ignores the selection events that
   * filling fires.
   */
  private boolean ComboBoxUsing = false;
  private JButton jBtnHistory = new JButton("参照");

  //Construct the frame
  public DBCalculator() {
    // Needed so processWindowEvent receives window events and can end the process on close.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      caculationObj = new Calculation();
      operatorArray=caculationObj.getOperatorArray();
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  //init DBCalculater
  public void setConnectDB(DBServer server) {
    // The combo is refilled with ComboBoxUsing set, because addItem and setSelectedItem fire
    // SELECTED events that would otherwise run OnDBChanged and reopen the database in the middle
    // of the refill.
    dbsvr = server;
    //Add Data Base Name List To ComboBox
    //Get Data
    String [] str = dbsvr.getDBName();
    //Get Running DB Name
    String RunningDB = dbsvr.getRunningDBName();
    //Now ComBox item changed don't run the event
    ComboBoxUsing = true;
    //Remove All Item in the then new DBList
    jCmbDBName.removeAllItems();
    if (str != null)
    {
      //Set Running DB Name
      dbsvr.setDBName(RunningDB);
      for (int i=0;i < str.length;i++)
      {
        String dbName = str[i];
        jCmbDBName.addItem(dbName);
      }
      //Set ComBox Default Value
      jCmbDBName.setSelectedItem(RunningDB);
    }
    //Now ComBox item changed run the event
    ComboBoxUsing = false;
    //拿到全部点名
    taglist=dbsvr.getAllLayList();
    // A null tag list is replaced by an empty array so the JList and later code that reads taglist
    // have an array to work with.
    if (taglist != null)
      jLstTag.setListData(taglist);
    else
    {
      taglist = new String[0];
      jLstTag.setListData(taglist);
    }
  }

  /**
   * Opens the connection, switches it to the chosen database, reads that database's tag list and
   * closes again; the formula and output fields are then cleared, since their tag names came from
   * the previous database.
   */
  public void OnDBChanged(String db)
  {
    dbsvr.open(false);
    dbsvr.setDBName(db);
    taglist=dbsvr.getAllLayList();
    dbsvr.close();
    if (taglist != null)
      jLstTag.setListData(taglist);
    else
    {
      taglist = new String[0];
      jLstTag.setListData(taglist);
    }
    jBtnClear_actionPerformed(null);
  }

  /**
   * Reloads the list after Calculating adds a new output tag, so the new tag can be dragged into
   * later formulas.
   */
  private void resetTagList(DBServer server) {
    dbsvr = server;
    //拿到全部点名
    taglist=dbsvr.getAllLayList();
    jLstTag.setListData(taglist);
  }

  //作成GUI
  private void jbInit() throws Exception {
    // Content grid rows: database name and combo in row 0, captions in row 1, tag list and formula
    // panel in row 2, the calculate, reference and clear buttons in row 3, and the status label
    // across row 4.
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(contentLayout);
    this.setJMenuBar(mainMenuBar);
    this.setSize(new Dimension(600, 450));
    this.setTitle("PLEASUREデータ四則演算ツール");
    contentPane.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
    contentPane.setMinimumSize(new Dimension(0, 0));
    contentPane.setOpaque(true);
    contentPane.setPreferredSize(new Dimension(450, 270));
    contentPane.setRequestFocusEnabled(true);

    this.jLblState.setBackground(Color.white);
    this.jLblState.setForeground(Color.black);
    this.jLblState.setBorder(BorderFactory.createLoweredBevelBorder());
    this.jLblState.setDoubleBuffered(false);
    this.jLblState.setRequestFocusEnabled(true);
    this.jLblState.setHorizontalTextPosition(SwingConstants.TRAILING);
    this.jLblState.setIconTextGap(4);
    this.jBtnCalculate.addActionListener(new ActionCommond(this));
    this.jBtnCalculate.setMnemonic('O');
    this.jBtnCalculate.setPreferredSize(new Dimension(30, 25));
    this.jBtnCalculate.setMinimumSize(new Dimension(30, 25));
    this.jBtnCalculate.setMaximumSize(new Dimension(30, 25));
    this.outputTagLabel.setVerifyInputWhenFocusTarget(true);
    this.outputTagLabel.setPreferredSize(new Dimension(95, 15));
    this.jTxtTagName.setPreferredSize(new Dimension(79, 21));
    this.jTxtTagName.setRequestFocusEnabled(true);
    this.jTxtTagName.setSelectionStart(0);
    this.jTxtTagName.setBackground(Color.white);
    jLstTag = new JList();
    this.jLstTag.setBackground(Color.white);
    this.jTxtFormula.setBorder(BorderFactory.createLoweredBevelBorder());
    this.jTxtFormula.setMinimumSize(new Dimension(177, 38));
    this.jTxtFormula.setPreferredSize(new Dimension(177, 88));
    this.jTxtFormula.setRequestFocusEnabled(true);
    this.jTxtFormula.setBackground(Color.white);
    this.jTxtFormula.setLineWrap(true);
    this.jTxtFormula.setTabSize(8);
    this.formulaPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    this.formulaPanel.setDebugGraphicsOptions(0);
    this.formulaPanel.setMaximumSize(new Dimension(458, 390));
    this.formulaPanel.setPreferredSize(new Dimension(458, 390));
    this.formulaPanel.setLayout(formulaPanelLayout);
    this.jBtnClear.setAlignmentX((float) 0.0);
    this.jBtnClear.setMaximumSize(new Dimension(30, 25));
    this.jBtnClear.setMinimumSize(new Dimension(30, 25));
    this.jBtnClear.setOpaque(true);
    this.jBtnClear.setPreferredSize(new Dimension(30, 25));
    this.jBtnClear.setRequestFocusEnabled(true);
    this.jBtnClear.addActionListener(new ActionCommond(this));
    this.jLstTag.setBorder(BorderFactory.createEtchedBorder());
    this.jLstTag.setMaximumSize(new Dimension(200, 100));
    this.jLstTag.setMinimumSize(new Dimension(200, 100));
    JScrollPane scrollPane = new JScrollPane(jLstTag);
    this.operatorPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    this.tagDescriptionLabel.setRequestFocusEnabled(true);
    this.tagDescriptionLabel.setPreferredSize(new Dimension(95, 15));
    this.tagDescriptionLabel.setVerifyInputWhenFocusTarget(true);
    this.jTxtTagDesc.setSelectionStart(0);
    this.jTxtTagDesc.setRequestFocusEnabled(true);
    this.jTxtTagDesc.setSelectionEnd(8);
    this.jTxtTagDesc.setBackground(Color.white);
    this.jTxtTagDesc.setPreferredSize(new Dimension(79, 21));

    this.databaseNameLabel.setPreferredSize(new Dimension(88, 15));
    this.jMenuConnect.addMouseListener(new ActionCommond(this));
    this.jMenuLog.addMouseListener(new ActionCommond(this));
    this.jMenuExit.addMouseListener(new ActionCommond(this));
    this.jMenuLog.setText("Logging");
    this.jMenuLog.setSelected(bLogging);
    this.mainMenuBar.setRequestFocusEnabled(true);
    this.fileMenu.setRequestFocusEnabled(true);
    this.fileMenu.setVerifyInputWhenFocusTarget(true);

    this.jMenuConnect.addActionListener(new DBCalculator_jMenuConnect_actionAdapter(this));
    this.jMenuExit.addActionListener(new DBCalculator_jMenuExit_actionAdapter(this));

    this.jCmbDBName.addItemListener(this);

    this.jBtnHistory.setMaximumSize(new Dimension(30, 25));
    this.jBtnHistory.setMinimumSize(new Dimension(30, 25));
    this.jBtnHistory.setPreferredSize(new Dimension(30, 25));
    this.jBtnHistory.setMnemonic('S');
    this.jBtnHistory.addActionListener(new ActionCommond(this));

    // Formula panel grid: formula text on top, operator buttons under it, then output tag name and
    // tag description with their captions.
    formulaPanel.add(jTxtFormula, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 0, 1, 3), 50, 270));
    formulaPanel.add(operatorPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 1, 3), 80, 70));
    formulaPanel.add(outputTagLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 10, 0, 13), 0, 0));
    formulaPanel.add(tagDescriptionLabel, new GridBagConstraints(0, 3, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 4, 0));
    formulaPanel.add(jTxtTagDesc, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 1, 3), 247, 0));
    formulaPanel.add(jTxtTagName, new GridBagConstraints(1, 2, 1, 2, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 1, 3), 249, 0));
    contentPane.add(jCmbDBName, new GridBagConstraints(1, 0, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 9), 505, 0));
    contentPane.add( scrollPane, new GridBagConstraints(0, 2, 2, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 9, 10, 9), 0, 0));
    contentPane.add(jBtnCalculate, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 62, 10, 0), 45, 7));
    contentPane.add(jBtnHistory, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER, GridBagConstraints
                                             .NONE, new Insets(5, 31, 10, 0), 45, 7));
    contentPane.add(jBtnClear, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 10, 0), 45, 7));
    contentPane.add(tagInfoLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 9, 6, 94), 56, 0));
    contentPane.add(formulaLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 31, 0, 44), 10, 11));
    contentPane.add(jLblState, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 1, 3), 0, 0));
    contentPane.add(databaseNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 4, 11));
    contentPane.add(formulaPanel, new GridBagConstraints(2, 2, 3, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 1, 0, 6), 0, 0));
    mainMenuBar.add(fileMenu);
    fileMenu.add(jMenuConnect);
    fileMenu.add(jMenuLog);
    fileMenu.add(jMenuExit);

    mainMenuBar.show(true);

    // Must run after operatorArray is set in the constructor, because the buttons are built from
    // it.
    refreshGrpButton();
    Utility.setScreenCenter(this);
    // The list is the only drag source, and only the output-tag field and the formula area accept
    // drops; all events come back to this frame.
    DragSource dragSource = new DragSource();
    dragSource.createDefaultDragGestureRecognizer(jLstTag, DnDConstants.ACTION_COPY_OR_MOVE, this);
    new DropTarget(jTxtTagName, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
    new DropTarget(jTxtFormula, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
  }

  //Overriden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // Closing the window ends the whole JVM, not only this frame.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

  /**
   * Shows the DlgHistory window for this frame, centred on screen.
   */
  private void jBtnHistory_actionPerformed(ActionEvent e) {
    DlgHistory DlgHis = new DlgHistory(this);
    Utility.setScreenCenter(DlgHis);
    DlgHis.validate();
    DlgHis.show();
  }

  /**
   * Shows a message and does nothing when no server has been set; otherwise marks the state label
   * busy and starts the background calculation.
   */
  private void jBtnCalculate_actionPerformed(ActionEvent e) {
    if (dbsvr == null) {
      JOptionPane.showMessageDialog(this,"サーバに接続できません","PLEASUREデータ四則演算ツール"
                                          ,JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    int status = 0;
    jLblState.setText("データ書込み処理中");

    // These controls stay disabled until Calculating's finally block turns them back on, so a
    // second calculation or a database switch cannot start while one is running.
    jMenuConnect.setEnabled(false);
    jCmbDBName.setEnabled(false);
    jBtnCalculate.setEnabled(false);
    jBtnHistory.setEnabled(false);
    Calculating objCalculating = new Calculating(this);
    objCalculating.start();
  }

  private void jBtnClear_actionPerformed(ActionEvent e) {
    this.jTxtFormula.setText("");
    this.jTxtTagName.setText("");
    this.jTxtTagDesc.setText("");
  }

  private void jBtnTag_actionPerformed(ActionEvent e) {
    // Inserts the selected tag in quotes; the list selection index is passed straight to
    // dbsvr.getTagName, so list order must match the server's tag order.
    this.insertString (this.jTxtFormula, "\"" + dbsvr.getTagName(this.jLstTag.getSelectedIndex()) + "\"");
  }

  /**
   * Buttons come in operator order, except that "(", ")" and the tag button go before the fifth
   * operator; with six operators the row is op0 to op3, " (  ", "  ) ", tag, op4, op5, and with
   * four or fewer operators those three never appear.
   */
  private void refreshGrpButton() {
    //initial array
    Operator tempOperator=null;
    ArrayList operaStr=new ArrayList();
    for(int i=0;i<operatorArray.size();i++){
      //add to temOperator
      tempOperator=(Operator)operatorArray.get(i);
      if(i==4){
        operaStr.add(" (  ");
        operaStr.add("  ) ");
        operaStr.add("ﾀｸﾞ");
      }
      //setdisplayString
      operaStr.add(tempOperator.getDisplayString());
    }
    Font f = new Font("SansSerif", Font.PLAIN, 13);
    createButton(operaStr,this.operatorPanel,f);
  }

  /**
   * Every button gets its own ActionCommond, which tells operator buttons from control buttons by
   * source.
   */
  private void createButton(ArrayList operaStr, JPanel panel, Font f){
    for(int i=0;i<operaStr.size();i++){
      JButton btn=new JButton((String)operaStr.get(i));
      btn.addActionListener(new ActionCommond(this));
      btn.setFont(f);
      btn.setMinimumSize(new Dimension(10, 10));
      btn.setMaximumSize(new Dimension(10, 10));
      btn.setMargin(new Insets(5,5,10,10));
      btn.setAlignmentX((float)0);
      panel.add(btn);
    }
  }

  /**
   * Returns a table from "$"+tagName to that tag's data array for each distinct quoted name in the
   * formula, and sets size to the length of the last array fetched; a formula with no quote at all
   * leaves the table empty and takes size from the first tag on the server.
   */
  private Hashtable loadData(String formula){
    Hashtable hash=new Hashtable();
    int indexStart=0;
    int indexEnd=0;
    String strTemp="";
    if(formula!=null){
      // Each pass finds the next opening quote and its closing quote, then jumps past the closing
      // quote; for "A"+"B" the passes read A, then B, then find no quote with i greater than zero
      // and return.
      for(int i=0;i<formula.length();i=indexEnd+1){
        float[] array=null;
        indexStart=formula.indexOf("\"",i);
        if(indexStart==-1){
          //if no tagName is included in formula then , get first tag data as array size and then return empty
          //hash
          if(i>0){
            return hash;
          }
          array = dbsvr.getData(dbsvr.getTagName(0));
          if(array!=null){
            size =array.length;
          }
          return hash;
        }
        indexEnd=formula.indexOf("\"",indexStart+1);
        if(indexStart==-1){
          return hash;
        }
        //strTemp remove "
        strTemp=formula.substring(indexStart+1,indexEnd);
        //check exist in having Tag and then load data
        if(dbsvr!=null && isExistKey(hash,"$"+strTemp)){
          array=dbsvr.getData(strTemp);
          if(array!=null){
            size =array.length;
            //put tagname and data into hashtable
            hash.put("$"+strTemp,array);
          }
        }
      }
      return hash;
    }
    else
      return hash;
  }

  // returns true when the key is not yet in the table
  private boolean isExistKey(Hashtable hash,String key){
    // Linear scan over the keys; returns false on the first exact match.
    if(!hash.isEmpty()){
      Enumeration keys=hash.keys();
      while(keys.hasMoreElements()){
        String str=(String)keys.nextElement();
        if(str.equals(key))
          return false;
      }
    }
    return true;
  }

  /**
   * Replaces the current selection with str, or appends when the caret is at the end; with "a+b"
   * and the caret at 1, inserting "*" gives "a*+b".
   */
  private void insertString(JTextArea area, String str){
    String afterText="";
    String beforeText=area.getText();
    int startPos=area.getSelectionStart();
    int endPos=area.getSelectionEnd();
    if(startPos==area.getText().length())
      afterText=beforeText+str;
    else
      afterText=beforeText.substring(0,startPos)+str+beforeText.substring(endPos);
    area.setText(afterText);
    //if content is not selected set cursor to inserted content next position
    if(startPos+str.length()!=area.getText().length()){
      area.setSelectionStart(startPos);
      area.setSelectionEnd(startPos);
    }
  }

  /**
   * Ignores the requested flavor and returns the currently selected tag in quotes.
   */
  public Object getTransferData(DataFlavor flavor) {
    return this.getListTag();
  }

  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] {DataFlavor.stringFlavor};
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return flavor.equals(DataFlavor.stringFlavor);
  }

  public void dragGestureRecognized(DragGestureEvent e) {
    // Starts the drag with this frame as both the data and the drag-source listener.
    if ((e.getDragAction() | (DnDConstants.ACTION_COPY_OR_MOVE)) != 0) {
      e.startDrag(DragSource.DefaultCopyDrop, this, this);
    }
  }

  public void dragEnter(DropTargetDragEvent e) {
    e.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
  }

  public void dragExit(DropTargetEvent e) {}

  public void dragOver(DropTargetDragEvent e) {}

  public void dropActionChanged(DropTargetDragEvent e) {}

  public void dragEnter(DragSourceDragEvent dragSourceDragEvent) {}
  public void dragOver(DragSourceDragEvent dragSourceDragEvent) {}
  public void dropActionChanged(DragSourceDragEvent dragSourceDragEvent) {}
  public void dragDropEnd(DragSourceDropEvent dragSourceDropEvent) {}
  public void dragExit(DragSourceEvent dragSourceEvent) {}

  public void drop(DropTargetDropEvent e) {
    // The drop is accepted before the data is read, and dropComplete reports success as soon as
    // the string has been read.
    e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
    Transferable t = e.getTransferable();
    try {
      String data = (String)t.getTransferData(DataFlavor.stringFlavor);
      e.dropComplete(true);
      // Only text that begins with a quote, as getListTag produces, is handled; other dropped text
      // is ignored.
      if (data.charAt(0)=='"') {
        data=data.substring(1,data.length()-1);
        // The output-tag field gets the name with its first and last characters removed, and the
        // description field is filled from the server for that name.
        if (e.getDropTargetContext().getComponent() == this.jTxtTagName) {
          this.jTxtTagName.setText(data);
          this.jTxtTagDesc.setText(dbsvr.getTagDesc(this.jTxtTagName.getText()));
        }else if (e.getDropTargetContext().getComponent() == this.jTxtFormula){
          // The formula area gets the quoted name unchanged, so loadData can find it between
          // quotes.
          this.insertString(this.jTxtFormula,(String)t.getTransferData(DataFlavor.stringFlavor));
        }
      }
    }
    catch(Exception ex) {
      ex.printStackTrace();
      e.dropComplete(false);
    }
  }

  /**
   * Packs each float as four big-endian bytes of its IEEE bit pattern, so 1.0f becomes 3F 80 00
   * 00; the loop's own increment plus the three inside it advance cc by four per float.
   */
  private byte[] TranFloatToByte(float[] value)
  {
    byte[] bbuf = new byte[value.length * 4];
    int i = 0;
    for (int cc = 0; cc < (value.length * 4); cc++)
    {
        int bit = Float.floatToIntBits(value[i]);
        bbuf[cc++] = (byte) (0xff & (bit >> 24));
        bbuf[cc++] = (byte) (0xff & (bit >> 16));
        bbuf[cc++] = (byte) (0xff & (bit >> 8));
        bbuf[cc] = (byte) (0xff & bit);
        i++;
    }
    return (bbuf);
  }

  /**
   * Joins values with a leading space before each, so {1.5f, 2f} gives " 1.5 2.0"; null gives an
   * empty buffer.
   */
  private StringBuffer TranFloatTostr(float[] value)
  {
    StringBuffer str=new StringBuffer();
    if (value != null)
    {
      for (int i = 0; i< value.length; i++)
      {
        str=str.append(" " + value[i]);
      }
    }
    return (str);
  }

  /**
   * Fetches the full tag name list from the server on every call and compares each entry with the
   * trimmed name.
   */
  private boolean isTag(String tagname)
  {
    //取得所有的点名的列表
    String [] tagList = dbsvr.getAllTagName();
    if (tagList != null)
    {
      for (int i=0;i < tagList.length;i++)
      {
        if (tagList[i].equals(tagname.trim()))
          return true;
      }
    }
    return false;
  }

  /**
   * Quoted tag name for the current list selection, used as the drag payload.
   */
  private String getListTag()
  {
    String ret="";
    ret="\"" + dbsvr.getTagName(this.jLstTag.getSelectedIndex()) + "\"";
    return(ret);
  }

 /**
  * Background worker started by the calculate button; it reads the input fields and reports every
  * outcome in a message dialog.
  */
 class  Calculating extends Thread{
   int status=0;
   DBCalculator adaptee;
   Calculating(DBCalculator adaptee){
     this.adaptee=adaptee;
   }

   /**
    * The finally block runs on every exit, including the early returns for missing input, so the
    * controls are always re-enabled and dbsvr.close is called.
    */
   public void run(){
      try{
        String formula=adaptee.jTxtFormula.getText();
        // Formula checking happens against all tag names on the server before any other field is
        // examined.
        if(!adaptee.caculationObj.isRightFormula(adaptee.dbsvr.getAllTagName(),formula))
          {
            JOptionPane.showMessageDialog(adaptee,"演算式が正しくありません","PLEASUREデータ四則演算ツール"
                                          ,JOptionPane.INFORMATION_MESSAGE);
          }
        else{
          String tagName=adaptee.jTxtTagName.getText().trim();
          if (tagName.equals(""))
          {
            JOptionPane.showMessageDialog(adaptee,"タグネームを入力して下さい。","PLEASUREデータ四則演算ツール"
                                          ,JOptionPane.INFORMATION_MESSAGE);
            return;
          }

          // For an existing tag the description field is overwritten with the stored description,
          // so only new tags need a typed description.
          if(isTag(tagName))
            adaptee.jTxtTagDesc.setText(adaptee.dbsvr.getTagDesc(tagName));

          if (adaptee.jTxtTagDesc.getText().trim().equals("") && !isTag(tagName))
          {
            JOptionPane.showMessageDialog(adaptee,"タグ説明を入力してください。","PLEASUREデータ四則演算ツール"
                                          ,JOptionPane.INFORMATION_MESSAGE);
            return;
          }

          String SaveDB = (String)adaptee.jCmbDBName.getSelectedItem();
          String SaveTagName = tagName;
          String SaveTagDec = adaptee.jTxtTagDesc.getText().toString();
          String SaveFormula = formula;

          SaveTagName = SaveTagName.trim();

          // The connection is opened here and switched to the database now in the combo box before
          // any data is read.
          adaptee.dbsvr.open(false);
          String db = (String)adaptee.jCmbDBName.getSelectedItem();
          adaptee.dbsvr.setDBName(db);

          //根据演算式向实时数据库读入数据
          Hashtable hash=loadData(SaveFormula);
          // Result has one value per sample of size length, with the server's start and sampling
          // time passed for the time axis.
          float[]result=adaptee.caculationObj.getArrayResult(SaveFormula
                        ,hash,adaptee.size,adaptee.dbsvr.getStartTime()
                        ,adaptee.dbsvr.getSamplingTime(),bLogging);


          // A missing output tag is created with the entered description first; if that returns -1
          // nothing is written.
          if (!isTag(SaveTagName))
          {

            status = adaptee.dbsvr.addTagname(SaveTagName,SaveTagDec);
            if (status == -1)
            {
              JOptionPane.showMessageDialog(adaptee,"データベースにタグの追加が失敗しました","PLEASUREデータ四則演算ツール"
                                          ,JOptionPane.INFORMATION_MESSAGE);
              return;
            }
            else
               resetTagList(adaptee.dbsvr);
          }

          //写入algotihm的DB
          status = adaptee.dbsvr.writeData(SaveTagName,
                     adaptee.dbsvr.getStartTime(), String.valueOf(result.length),
                     adaptee.TranFloatToByte(result));

          // -1 reports a write failure, -2 returns with no message, and any other status goes on
          // to record the formula locally.
          if (status == -1)
          {
            JOptionPane.showMessageDialog(adaptee,"データベースへの書き込みが失敗しました","PLEASUREデータ四則演算ツール"
                                          ,JOptionPane.INFORMATION_MESSAGE);
            return;
          }
          else if (status == -2)
          {
            return;
          }
          else
          {
          //Write data to local ini file and tag file

          ConfHolder conf = new ConfHolder();
          // The config maps each database to a tag file; "" from getFileName means this database
          // has no file yet, so a free name is taken and recorded.
          conf.ReadConfig();

          String fileName = conf.getFileName(SaveDB);
          TagHolder tagfile = new TagHolder();
          if ("".equals(fileName))   //First Time Write DB
          {
            fileName = conf.getUseableFileName();
            if (null != fileName)
            {
              conf.WriteConfig(SaveDB,fileName); //Write ini file
            }
          }
          else //DB alread Write
          {
            // For a database that already has a file, its existing tags are read into tagfile
            // before the new entry is written.
            tagfile.ReadTags(fileName);
          }
          //Write Tag File
          tagfile.WriteTag(fileName,SaveTagName,SaveTagDec,SaveFormula);

          // A nonzero error count from the calculation still counts as a completed write, but the
          // message says some data is wrong.
          if (adaptee.caculationObj.getError() == 0)
          {
            JOptionPane.showMessageDialog(adaptee,"データベースへの書き込みが成功しました","PLEASUREデータ四則演算ツール"
                                          ,JOptionPane.INFORMATION_MESSAGE);
          }
          else
          {
            JOptionPane.showMessageDialog(adaptee,"データベースの書込みが終了しました \n 一部データが正しくありません","PLEASUREデータ四則演算ツール"
                                          ,JOptionPane.INFORMATION_MESSAGE);
          }
        }
      }
      }
      catch(IOException err){
        String errMsg = "サーバに接続できません";
        JOptionPane.showMessageDialog(adaptee,errMsg ,"PLEASUREデータ四則演算ツール"
                                     ,JOptionPane.INFORMATION_MESSAGE);
      }catch(Exception err){
        String errMsg = err.getMessage();
        if(errMsg == null || errMsg.trim().length()==0)
          errMsg = "サーバに接続できません";
        JOptionPane.showMessageDialog(adaptee,errMsg ,"PLEASUREデータ四則演算ツール"
                                     ,JOptionPane.INFORMATION_MESSAGE);
      }finally{
        if(!adaptee.jCmbDBName.isEnabled())
          adaptee.jCmbDBName.setEnabled(true);
        adaptee.jLblState.setText("  ");
        adaptee.dbsvr.close();
        adaptee.jBtnCalculate.setEnabled(true);
        adaptee.jMenuConnect.setEnabled(true);
        adaptee.jBtnHistory.setEnabled(true);
      }

      }

 }


 /**
  * One listener for all buttons and for mouse presses on the menu items; button clicks are routed
  * by source, menu presses only toggle logging.
  */
 class ActionCommond extends MouseAdapter implements ActionListener{
   DBCalculator adaptee;
   ActionCommond(DBCalculator adaptee){
     this.adaptee=adaptee;
   }
   public void actionPerformed(ActionEvent e){
     Object obj=e.getSource();
     if(obj instanceof JButton){
       //operator buttons insert their string into jTxtFormula
       if (!(obj.equals(adaptee.jBtnCalculate) || obj.equals(adaptee.jBtnHistory) || obj.equals(adaptee.jBtnClear)))
       {
         // The button label is mapped back to its operator text; the tag button inserts the
         // selected tag in quotes and does nothing when no tag is selected or no server is set.
         String str = getOperatorSTR(((JButton) obj).getLabel());
         if (str.equals("ﾀｸﾞ"))
         {
           if (DBCalculator.this.dbsvr != null && DBCalculator.this.jLstTag.getSelectedIndex() != -1)
              DBCalculator.this.insertString(DBCalculator.this.jTxtFormula, "\"" + DBCalculator.this.dbsvr.getTagName(DBCalculator.this.jLstTag.getSelectedIndex()) + "\"");
         }
         else
           DBCalculator.this.insertString(DBCalculator.this.jTxtFormula,str);
       }
       else{
         if(obj==adaptee.jBtnCalculate)
           adaptee.jBtnCalculate_actionPerformed(e);
         else if(obj==adaptee.jBtnClear)
           adaptee.jBtnClear_actionPerformed(e);
         else if(obj==adaptee.jBtnHistory)
           adaptee.jBtnHistory_actionPerformed(e);
       }
     }
   }

  /**
   * Returns the operator string of the operator whose display text equals the label; labels with
   * no match, such as " (  ", are trimmed, giving "(".
   */
  private String getOperatorSTR(String DisplayStr){
    Operator objOperator=null;
    for(int i=0;i<DBCalculator.this.operatorArray.size();i++){
      objOperator=(Operator)DBCalculator.this.operatorArray.get(i);
      if(DisplayStr.equals(objOperator.getDisplayString())){
        return objOperator.getOperatorString();
      }
    }
    return DisplayStr.trim();
  }


   /**
    * Connect and exit presses do nothing here because their action adapters handle them.
    */
   public void mousePressed(MouseEvent e) {
     Object obj=e.getSource();
     if (obj == DBCalculator.this.jMenuConnect) {
     }
     else if (obj == DBCalculator.this.jMenuLog) {
       if(DBCalculator.this.bLogging)
         DBCalculator.this.bLogging=false;
       else
         DBCalculator.this.bLogging=true;
     }
     else if (obj == DBCalculator.this.jMenuExit) {
     }
   }
 }

 /**
  * Main method
  * @param args String[]
  */
  public static void main(String[] args) {
    // If the system look and feel cannot be set, the error is printed and the default stays.
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    DBCalculator frame = new DBCalculator();
    SwingUtilities.updateComponentTreeUI(frame);
    frame.validate();
    frame.show();
  }

  /**
   * Opens a centred DBLogin dialog for this frame, then moves focus off the formula area.
   */
  private void jMenuConnect_mousePressed(MouseEvent e)
  {
    DBLogin frmLogin = new DBLogin(this);
    Utility.setScreenCenter(frmLogin);
    frmLogin.validate();
    frmLogin.show();
    this.jTxtFormula.transferFocus();
  }

  void jMenuConnect_actionPerformed(ActionEvent e)
  {
    DBLogin frmLogin = new DBLogin(this);
    Utility.setScreenCenter(frmLogin);
    frmLogin.validate();
    frmLogin.show();
    this.jTxtFormula.transferFocus();
  }

  void jMenuExit_actionPerformed(ActionEvent e)
  {
    System.exit(0);
  }

  public void itemStateChanged(ItemEvent e) {
    // Only SELECTED events from the database combo count; the DESELECTED event fired for the old
    // item is skipped.
    if ((e==null) || (e.getSource() != this.jCmbDBName)) return;
    if (e.getStateChange() != ItemEvent.SELECTED)  return;
    //If Now ComboBox Has Been Use
    if (ComboBoxUsing) return;
    //Now Should Open The New DB
    String db = (String)jCmbDBName.getSelectedItem();
    // An empty or null selection is ignored; any other choice reloads the tag list through
    // OnDBChanged.
    if(db == null || "".equals(db.trim()))
      return;
    OnDBChanged(db);
  }
}
