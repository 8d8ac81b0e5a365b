/*
 * Shows and edits a list of dated events in an AWT window, where each row of the list is the only
 * copy of an event: a date, a time, padding to column 26, then the comment. Rows are loaded
 * through ReadEventFile, edited in the EventReWriteFrame held in ERWF, whose save button writes
 * the result back into the row numbered ERWF.ParentNo, sorted by handing the date strings to
 * DateRenumbering, and written out with WriteStringToFile. All parsing relies on the first two
 * space-separated tokens of a row being the date and the time, with the rest being the comment.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.GraphCanvas;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import brivolor.File.WriteStringToFile;

public class EventInfoFrame extends Frame {

  /**
   * Rows held here are the working data; saving, sorting and editing all read them back from the
   * list text.
   */
  public java.awt.List list = new java.awt.List(10);

  Panel btnPanel = new Panel();

  Panel rightPanel = new Panel(); // dummy

  Panel leftPanel = new Panel(); // dummy

  Panel topPanel = new Panel(); // dummy

  Button addButton = new Button("新規ｲﾍﾞﾝﾄ作成");

  Button rewriteButton = new Button("ｲﾍﾞﾝﾄ編集");

  Button delButton = new Button("ｲﾍﾞﾝﾄ削除");

  Button reNumberButton = new Button("保存終了");

  /**
   * Shared editor window; ParentNo tells reWriteSaveEvent which row to replace or, when past the
   * end, to append.
   */
  public EventReWriteFrame ERWF = new EventReWriteFrame();

  DateRenumbering DR;

  /**
   * Filled by reNumber with the date-time text and the comment of each row, indexed in the list's
   * order before sorting.
   */
  String[] nowDay;

  String[] nowComment;

  /**
   * Target of the plain save and of the save-and-close button; importEventFile leaves it
   * unchanged.
   */
  String filename;

  MenuBar MB = new MenuBar();

  Menu fileMenu = new Menu("ファイル");

  MenuItem open = new MenuItem("CSVﾌｧｲﾙより入力");

  MenuItem save = new MenuItem("保存");

  MenuItem saveAs = new MenuItem("CSVﾌｧｲﾙへ出力");

  MenuItem close = new MenuItem("閉じる");

  Menu rewriteMenu = new Menu("編集");

  MenuItem make = new MenuItem("新規ｲﾍﾞﾝﾄ作成");

  MenuItem del = new MenuItem("ｲﾍﾞﾝﾄ削除");

  MenuItem remake = new MenuItem("ｲﾍﾞﾝﾄ編集");

  MenuItem renumber = new MenuItem("日付順に整列");

  String comment;

  public EventInfoFrame() {
    super("登録ｲﾍﾞﾝﾄ ｴﾃﾞｨﾀｰ ");
    setBackground(Color.gray);
    setSize(350, 350);

    setLayout(new java.awt.BorderLayout());
    this.add(list, "Center");

    // MenuBarの設定
    fileMenu.add(save);
    fileMenu.add(close);
    fileMenu.add(new MenuItem("-"));
    fileMenu.add(open);
    fileMenu.add(saveAs);
    MB.add(fileMenu);

    rewriteMenu.add(make);
    rewriteMenu.add(del);
    rewriteMenu.add(remake);
    rewriteMenu.add(renumber);
    MB.add(rewriteMenu);

    this.setMenuBar(MB);

    // 新規・変更用ボタンの設定
    btnPanel.setLayout(new FlowLayout());
    btnPanel.add(addButton);
    btnPanel.add(rewriteButton);
    btnPanel.add(delButton);
    btnPanel.add(reNumberButton);
    btnPanel.setBackground(Color.gray);
    rightPanel.setBackground(Color.gray);
    leftPanel.setBackground(Color.gray);
    topPanel.setBackground(Color.gray);
    list.setBackground(Color.lightGray);

    this.add(btnPanel, "South");
    this.add(rightPanel, "East");
    this.add(leftPanel, "West");
    this.add(topPanel, "North");

    // イベントハンドラ
    WindowAction thisWindowAction = new WindowAction();
    this.addWindowListener(thisWindowAction);

    // One listener serves every button, menu item and the list, and picks the handler from the
    // event source.
    ActionEvent thisAction = new ActionEvent();
    addButton.addActionListener(thisAction);
    make.addActionListener(thisAction);

    rewriteButton.addActionListener(thisAction);
    remake.addActionListener(thisAction);

    delButton.addActionListener(thisAction);
    del.addActionListener(thisAction);

    reNumberButton.addActionListener(thisAction);
    renumber.addActionListener(thisAction);

    save.addActionListener(thisAction);
    saveAs.addActionListener(thisAction);
    close.addActionListener(thisAction);
    open.addActionListener(thisAction);
    list.addActionListener(thisAction);

    // Commits edits made in ERWF back into this list.
    ERWF.saveButton.addActionListener(new reWriteSaveEvent());
  }

  public EventInfoFrame(String filename) {
    // Loads the file, sorts its rows by date and then shows the window.
    this();
    this.filename = filename;
    setEventFile(filename);
    reNumber();
    this.setVisible(true);
  }

  /**
   * 指定のファイルを取り込む。
   */
  public void setEventFile(String filename) {
    // Clears the current rows, remembers the file for later saves and adds one row per event read.
    list.removeAll();
    this.filename = filename;

    ReadEventFile REF = new ReadEventFile();

    REF.setFileName(filename);
    int itemNo = REF.commentNo;
    for (int i = 0; i < itemNo; i++) {
      String space = "";
      // Pads the date so comments start at column 26: 2003/8/13, two spaces, 17:10:0 is 18
      // characters, so 8 spaces follow it.
      for(int j = 0; j < 26 - DateToString(REF.date[i]).length(); j++) {
	space += " ";
      }
      list.add(DateToString(REF.date[i]) + space + REF.comment[i]);
    }
    REF.ArrayFlush();
  }
  public void importEventFile(String filename) {
    // Same loading as setEventFile, but filename keeps its old value, so a later save still goes
    // to the file opened first.
    list.removeAll();

    ReadEventFile REF = new ReadEventFile();

    REF.setFileName(filename);
    int itemNo = REF.commentNo;
    for (int i = 0; i < itemNo; i++) {
      String space = "";
      for(int j = 0; j < 26 - DateToString(REF.date[i]).length(); j++) {
	space += " ";
      }
      list.add(DateToString(REF.date[i]) + space + REF.comment[i]);
    }
    REF.ArrayFlush();
  }

  public Date getDateOfList(int row) {
    String str = list.getItem(row);
    StringTokenizer st = new StringTokenizer(str, " ");
    // Only the first two tokens are the date and time; any run of spaces between tokens counts as
    // one separator.
    str = st.nextToken() + " " + st.nextToken();
    // Splitting on slash, space and colon yields year, month, day, hour, minute and second, e.g.
    // 2003, 8, 13, 17, 10, 0; a row not in that form throws from nextToken or parseInt.
    st = new StringTokenizer(str, "/ :");
    int year = Integer.parseInt(st.nextToken());
    int month = Integer.parseInt(st.nextToken());
    int dayy = Integer.parseInt(st.nextToken());
    int hour = Integer.parseInt(st.nextToken());
    int min = Integer.parseInt(st.nextToken());
    int sec = Integer.parseInt(st.nextToken());
    // GregorianCalendar counts months from 0, hence month - 1; the default time zone applies.
    GregorianCalendar cal = new GregorianCalendar(year, month - 1, dayy, hour, min, sec);
    return cal.getTime();
  }

  public String getCommentOfList(int row) {
    String str = list.getItem(row);
    StringTokenizer st = new StringTokenizer(str, " ");
    // Reading the two tokens only moves the tokenizer past date and time; the value is discarded
    // on the next line.
    str = st.nextToken() + " " + st.nextToken();
    str = "";
    // Remaining tokens are joined with single spaces, so a run of spaces inside a comment comes
    // back as one.
    while (st.hasMoreTokens()) {
      str += st.nextToken();
      if (st.hasMoreTokens()) {
        str += " ";
      }
    }
    return str;
  }

  public String DateToString(Date date) {
    // The Date getters read in the default time zone and count years from 1900 and months from 0;
    // the result is not zero-padded and has two spaces before the time.
    int year = date.getYear() + 1900;
    int month = date.getMonth() + 1;
    int day = date.getDate();
    int hours = date.getHours();
    int mins = date.getMinutes();
    int secs = date.getSeconds();
    return year + "/" + month + "/" + day + "  " + hours + ":" + mins + ":" + secs;
  }

  /**
   * inner class for this frame window action.
   */
  class WindowAction extends WindowAdapter {
    @Override
    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      // The frame is hidden rather than disposed of, and the rows are cleared, so they must be
      // loaded again before it shows content.
      if (object == EventInfoFrame.this) {
        EventInfoFrame.this.setVisible(false);
      }
      list.removeAll();
    }
  } // End of inner class WindowAction

  /**
   * inner class for add and rewrite event.
   */
  class reWriteSaveEvent implements ActionListener {
    @Override
    public void actionPerformed(java.awt.event.ActionEvent event) {
      String str = ERWF.commentArea.getText();
      String day = ERWF.getDateWithString();
      String space;
      // An error string from the editor only beeps and leaves the editor open for correction.
      if (day.equals("error")) {
        Toolkit.getDefaultToolkit().beep();
      }
      else {
        // For an edit ParentNo is a row index below the count, so that row is removed and its
        // replacement inserted at the same place; for a new event ParentNo is count + 1, nothing
        // is removed and List.add appends because the index is past the end.
        if (list.getItemCount() >= ERWF.ParentNo) {
	  list.remove(ERWF.ParentNo);
	}
	space = "";
	// Same 26-column padding as loading, applied to the editor's date text.
	for(int j = 0; j < 26 - day.length(); j++) {
	  space += " ";
	}
        list.add(day + space + str, ERWF.ParentNo);
        ERWF.setVisible(false);
      }
    }
  } // End of inner class reWriteSaveEvent

  /**
   * inner class for event action.
   */
  class ActionEvent implements ActionListener {
    @Override
    public void actionPerformed(java.awt.event.ActionEvent event) {
      Object object = event.getSource();

      if (object == addButton || object == make) {
        addButton_ActionPerformed(event);
      }
      else if (object == rewriteButton || object == remake) {
        rewriteButton_ActionPerformed(event);
      }
      else if (object == delButton || object == del) {
        delButton_ActionPerformed(event);
      }
      else if (object == reNumberButton) {
        reNumberButton_ActionPerformed(event);
      }
      else if (object == renumber) {
        reNumberMenu_ActionPerformed(event);
      }
      else if (object == save) {
        save_ActionPerformed(event);
      }
      else if (object == saveAs) {
        saveAs_ActionPerformed(event);
      }
      else if (object == open) {
        import_ActionPerformed(event);
      }
      else if (object == close) {
        setVisible(false);
      }
else if (object == list) {
  list_ActionPerformed(event);
      }
    }
  } // End of inner class ActionEvent

  void import_ActionPerformed(java.awt.event.ActionEvent event) {
    FileDialog fd = new FileDialog(this, "ファイルを指定", FileDialog.LOAD);
    fd.setVisible(true);
    // Only an existing file is imported; cancelling leaves getFile null and the list unchanged.
    if (fd.getFile() != null && (new File(fd.getDirectory() + fd.getFile())).exists()) {
      importEventFile(fd.getDirectory() + fd.getFile());
    }
  }

  void addButton_ActionPerformed(java.awt.event.ActionEvent event) {
    ERWF.setVisible(true);
    // ParentNo past the last index makes the save handler append instead of replacing a row.
    ERWF.ParentNo = list.getItemCount() + 1;
    // A new event starts at the date held in GraphCanvas.centerDate with an empty comment.
    ERWF.setDateWithString(GraphCanvas.centerDate);
    ERWF.setComment("");
  }
  void save_ActionPerformed(java.awt.event.ActionEvent event) {
    save(filename);
  }
  void saveAs_ActionPerformed(java.awt.event.ActionEvent event) {
    FileDialog fd = new FileDialog(this, "保存先を指定", FileDialog.SAVE);
    fd.setVisible(true);
    // Cancelling the dialog saves nothing.
    if (fd.getFile() != null) {
      save(fd.getDirectory() + fd.getFile());
    }
  }
  void save(String file) {
    WriteStringToFile WSTF = new WriteStringToFile();
    WSTF.OpenFile(file);
    // The file starts with the row count and a comma, then one date-time,comment line per row, in
    // list order.
    WriteStringToFile.add(list.getItemCount() + ",");
    for (int i = 0; i < list.getItemCount(); i ++) {
      StringTokenizer st = new StringTokenizer(list.getItem(i), " ");
      // Date and time are rejoined with one space, so the padding is not written.
      String date = st.nextToken() + " " + st.nextToken();
      String comment = "";
      while(st.hasMoreTokens()) {
	comment += st.nextToken();
	if(st.hasMoreTokens()) { comment += " ";}
      }
      // 改行は"\n"の文字列に置き換えて1行で保存する
      st = new StringTokenizer(comment, "\n");
      comment = "";
      // Empty pieces are dropped by the tokenizer, so blank lines collapse: a, two newlines, b is
      // written as a, a literal backslash and n, then b.
      while(st.hasMoreTokens()) {
	comment += st.nextToken();
	if(st.hasMoreTokens()) { comment += "\\n";}
      }
      WriteStringToFile.add(date + "," + comment);
    }
    WSTF.close();
  }

  void rewriteButton_ActionPerformed(java.awt.event.ActionEvent event) {
    int selectedIndex = 0;
    try {
      selectedIndex = list.getSelectedIndex();
    }
    catch (Exception e) {
    }
    // getSelectedIndex returns -1 when nothing is selected, so no editor opens in that case.
    if (selectedIndex >= 0) {
      ERWF.setVisible(true);
      // The selected index becomes ParentNo so the save handler replaces this row.
      ERWF.ParentNo = selectedIndex;
      String contents = list.getSelectedItem();
      StringTokenizer st = new StringTokenizer(contents, " ");
      if (st.hasMoreTokens()) {
        // The first two tokens go to the editor as date and time; the rest becomes the comment.
        ERWF.setDateWithString(st.nextToken() + " " + st.nextToken());
      }
      contents = "";
      while (st.hasMoreTokens()) {
        contents += st.nextToken();
        if (st.hasMoreTokens()) {
          contents += " ";
        }
      }
      ERWF.setComment(contents);
    }
  }

  void reNumberMenu_ActionPerformed(java.awt.event.ActionEvent event) {
    reNumber();
  }
  void delButton_ActionPerformed(java.awt.event.ActionEvent event) {
    int selectedIndex = 0;
    try {
      selectedIndex = list.getSelectedIndex();
    }
    catch (Exception e) {
    }
    // Without a selection the index is -1 and nothing is removed.
    if (selectedIndex >= 0) {
      list.remove(selectedIndex);
    }
  }

  void reNumber() {
    // Splits every row into date text and comment, lets DateRenumbering order the date strings,
    // then rebuilds the list from the returned index order.
    int itemNo = list.getItemCount();
    nowDay = new String[itemNo];
    nowComment = new String[itemNo];
    for (int i = 0; i < itemNo; i++) {
      String str = list.getItem(i);
      StringTokenizer st = new StringTokenizer(str, " ");
      nowDay[i] = st.nextToken() + " " + st.nextToken();
      nowComment[i] = getCommentOfList(i);
    }

    DR = new DateRenumbering(nowDay);
    DR.Renumbering();
    list.removeAll();
    String space;
    // DR.Renumber[i] is the original row index of the i-th row after sorting, so each date stays
    // with its own comment.
    for (int i = 0; i < DR.ArraySize; i++) {
      space = "";
      // nowDay holds the single-space form, e.g. 2003/8/13 17:10:0 of 17 characters, so 9 spaces
      // keep the comment at column 26.
      for(int j = 0; j < 26 - nowDay[DR.Renumber[i]].length(); j++) {
	space += " ";
      }
      list.add(nowDay[DR.Renumber[i]] + space + nowComment[DR.Renumber[i]]);
    }
    System.out.println("--------------------------------");

    DR.ArrayFlush();
  }
  void reNumberButton_ActionPerformed(java.awt.event.ActionEvent event) {
    // Writes to filename, then clears the rows and hides the window.
    save(filename);
    list.removeAll();
    this.setVisible(false);
  }
  void list_ActionPerformed(java.awt.event.ActionEvent event) {
    try {
      int selectedIndex = list.getSelectedIndex();
      if (selectedIndex >= 0) {
        ERWF.setVisible(true);
        // Same steps as rewriteButton_ActionPerformed; the selected index becomes ParentNo so
        // saving replaces this row.
        ERWF.ParentNo = selectedIndex;
        String contents = list.getSelectedItem();
        StringTokenizer st = new StringTokenizer(contents, " ");
        if (st.hasMoreTokens()) {
          ERWF.setDateWithString(st.nextToken() + " " + st.nextToken());
        }
        contents = "";
        while (st.hasMoreTokens()) {
          contents += st.nextToken();
          if (st.hasMoreTokens()) {
            contents += " ";
          }
        }
        ERWF.setComment(contents);
      }
    }
    catch (Exception e) {
    }
  }

  public static void main(String argv[]) {
    // Opens the editor on EventInfo.csv relative to the working directory.
    new EventInfoFrame("EventInfo.csv");
  }

}
