/*
 * Derives new tag data from an existing tag database and writes it into a separate output database
 * folder. run drives a fixed sequence: check the folder and file arguments, parse the instruction
 * file into DBProcessCommand records, confirm every input tag exists in the loaded input DB, clone
 * that DB with any missing output tags added and save it, then stream the input tag files sample
 * by sample and write one computed float per command per sample. REVISE1 and REVISE2 combine two
 * tags with 1/2 and sqrt(3)/2 weights, and SUM adds one or more tags. A gap in an input is bridged
 * with its last valid value for up to MAX_FAULT_DATA_NUM samples; past that the result becomes
 * FAULT_DATA and, if enabled, a log line is written. Each step reads fields filled by the one
 * before, so the steps only work in this order.
 */
package branodex.pleasure.appl.dbexchanger;

import branodex.common.DlgProcessing;
import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.dboperator.DBWriter;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * データベース加工クラス<BR>
 * 
 */
public class DBExchanger implements Runnable {

  /** 欠測時に入るデータ */
  public static final float FAULT_DATA = -9999;

  /** 許容する連続欠測サンプル数（超えると欠測扱い） */
  public static final long MAX_FAULT_DATA_NUM = 10;

  /** ログファイル名 */
  public static final String FAULT_DATA_LOGFILE = "exchanger.log";

  /** 加工コマンド */
  public static final String COMMAND_REVISE1 = "REVISE1"; //３相交流系をＵＶＷ系へ
  public static final String COMMAND_REVISE2 = "REVISE2"; //３相交流系を逆ＵＶＷ系へ
  /**
   * SUM accepts one or more input tags, while REVISE1 and REVISE2 are checked during parsing to
   * have exactly two.
   */
  public static final String COMMAND_SUM = "SUM"; //総和演算

  /** 入力先DBフォルダ */
  protected String inputDbDir;

  /** 出力先DBフォルダ */
  protected String outputDbDir;

  /** 加工指示ファイル名 */
  protected String processFileName;

  /** ログを出力するか */
  protected boolean isLogOutput;

  /** 入力先DB */
  protected EXPleasureDB inputDB;

  /** 出力先DB */
  protected EXPleasureDB outputDB;

  /** 加工コマンド構造体 */
  protected DBProcessCommand[] processCommandSet;

  /** 静的クラス */
  protected StaticMethod staticMethod;

  /** ルートウインドウ */
  protected Frame rootFrame;

  /**
   * <p>データベース加工コマンド構造体.</p>
   *
   * 加工指示ファイルを１つの<PROCESS>ブロック毎に区切って解析し、以下パラメータを取り出す<br>
   * ・加工コマンド<br>
   * ・出力タグ名<br>
   * ・入力タグ名<br>
   * <br>
   * ここでの入力タグは、加工を行う前の、元になるデータを保持したタグの名前を指す。<br>
   * また、出力タグのタグ名及びタグ説明文を取り出してるが、同じタグ名のタグが無い場合は<br>
   * データ加工前にDBにタグ自動生成をする。<br>
   * 
   */
  protected class DBProcessCommand {

    /** 加工コマンド */
    public String commandStr;

    /** 加工後のタグ名 */
    public String outputTag;

    /** 加工後タグの説明文 */
    public String outputTagDesc;

    /** 加工前のタグ名(REVISE1 or REVISE2の場合は2個、それ以外は1個以上のタグ) */
    public String[] inputTags;
  }

  /**
   * エラーメッセージ生成クラス. <br>
   * 
   */
  class DBExchangerError extends Exception {

    /** 入力先DBエラー */
    private static final int ERROR_INPUT_DB = 1;

    /** 出力先DBエラー */
    private static final int ERROR_OUTPUT_DB = 2;

    /** 加工指示ファイルエラー */
    private static final int ERROR_PROCESS_FILE = 3;

    /** データ加工エラー */
    private static final int ERROR_PROCESS = 4;

    /** DBレイヤー再構築エラー */
    private static final int ERROR_BUILD_DB = 5;

    /** エラータイプ(初期化時のみ代入可能) */
    private int errorType;

    /** メッセージの表示有無 */
    private boolean showDialog = true;

    /**
     * Defaults to showing a dialog; run reads isShowDialog to decide whether to show one.
     */
    public DBExchangerError(int errorType, String errorMessage) {
      this(errorType, errorMessage, true);
    }
    
    /**
     * errorType selects the prefix built in getMessage; passing showDialog false means run only
     * prints the message to standard output.
     */
    public DBExchangerError(int errorType, String errorMessage, boolean showDialog) {
      super(errorMessage);
      this.errorType = errorType;
      this.showDialog = showDialog;
    }

    /* (非 Javadoc)
     * @see java.lang.Throwable#getMessage()
     */
    public String getMessage() {
      // For an errorType outside the five constants the prefix stays empty, so only the newline
      // and the detail text remain.
      String errorMsg = "";
      switch(errorType) {
        case ERROR_INPUT_DB:
          // The folder names are read from the enclosing DBExchanger when the message is built, so
          // they show the values after validateDirFile stripped trailing separators.
          errorMsg = inputDbDir + "のDBが読み込みに失敗しました。";
          break;
        case ERROR_OUTPUT_DB:
          errorMsg = outputDbDir + "のDBへの書き込みが失敗しました。";
          break;
        case ERROR_PROCESS_FILE:
          errorMsg = inputDbDir + "の加工指示ファイルが解析に失敗しました。";
          break;
        case ERROR_PROCESS:
          errorMsg = "データ加工変換が失敗しました。";
          break;
        case ERROR_BUILD_DB:
          errorMsg = outputDbDir + "のDBがレイヤー構造の再構築に失敗しました。";
          break;
      }
      // Example: ERROR_PROCESS with detail "X" gives the fixed ERROR_PROCESS sentence, a newline,
      // then "X".
      return errorMsg + "\n" + super.getMessage();
    }

    /**
     * メッセージの表示有無を返す
     * 
     * @return メッセージを表示させるかのフラグ
     */
    public boolean isShowDialog() {
      return showDialog;
    }
  }

  /**
   * コンストラクタ
   * 
   * @param inputDbDir 入力先DBフォルダ
   * @param outputDbDir 出力先DBフォルダ
   * @param processFileName 加工指示ファイル名
   * @param isLogOutput ログを出力するかのフラグ
   * @param rootFrame ルートウインドウ
   */
  public DBExchanger(String inputDbDir, String outputDbDir, String processFileName,
      boolean isLogOutput, Frame rootFrame) {

    // trim is called on each path argument, so all three must be non-null when the object is
    // constructed.
    this.inputDbDir = inputDbDir.trim();
    this.outputDbDir = outputDbDir.trim();
    this.processFileName = processFileName.trim();
    this.isLogOutput = isLogOutput;
    this.rootFrame = rootFrame;
  }

  /**
   * データベースデータ加工メイン
   */
  public void run() {
    // The root window stays disabled for the whole run and is re-enabled in finally, whether the
    // steps finish, throw, or are stopped from the progress dialog.
    rootFrame.setEnabled(false);
    try {
      //フォルダ・ファイル妥当検査
      validateDirFile();
      //加工指示ファイル取込
      parseProcessFile();
      //入力タグの妥当性検査
      validateInputTags();
      //出力先DB作成
      generateOutputDB();
      //DBデータ加工
      dbProcess();
    } catch (DBExchangerError e) {
      // Every DBExchangerError is printed; the dialog appears only for errors built with
      // showDialog true.
      System.out.println(e.getMessage());      
      if(e.isShowDialog()) {
        JOptionPane.showMessageDialog(null, e.getMessage(), "DBExchanger-エラー", JOptionPane.ERROR_MESSAGE);
      }
      return;
    } catch(DBException e) {
      // A DBException thrown by generateOutputDB is printed only, with no dialog.
      System.out.println(e.getMessage());          
      return;
    } finally {
      rootFrame.setEnabled(true);
    }    
  }

  /**
   * 入力先・出力先フォルダ及び加工指示ファイルの妥当性を調べる
   * 
   * @exception DBExchangerError フォルダ・加工指示ファイルの指定に問題がある場合
   */
  private void validateDirFile() throws DBExchangerError {
    //フォルダパスを整理
    if (inputDbDir.endsWith("\\") || inputDbDir.endsWith("/")) {
      //'\'が最後に付いていたら取り除く
      inputDbDir = inputDbDir.substring(0, inputDbDir.length() - 1);
    }
    // Only one trailing separator (\ or /) is removed. The comparison below then ignores case,
    // so "C:\Db" and "c:\db\" count as the same folder.
    if (outputDbDir.endsWith("\\") || outputDbDir.endsWith("/")) {
      //'\'が最後に付いていたら取り除く
      outputDbDir = outputDbDir.substring(0, outputDbDir.length() - 1);
    }

    // Emptiness is tested after the trailing separator is stripped, so a folder given as just "/"
    // counts as empty.
    if (inputDbDir == null || inputDbDir.equalsIgnoreCase("")) {
      throw new DBExchangerError(DBExchangerError.ERROR_INPUT_DB, "入力元DBフォルダを指定して下さい。");
    }
    if (outputDbDir == null || outputDbDir.equalsIgnoreCase("")) {
      throw new DBExchangerError(DBExchangerError.ERROR_OUTPUT_DB, "出力先フォルダを指定してください。");
    }
    if (processFileName == null || processFileName.equalsIgnoreCase("")) {
      throw new DBExchangerError(DBExchangerError.ERROR_PROCESS_FILE, "加工指示ファイルを指定してください。");
    }
    // This error uses the ERROR_PROCESS_FILE type, so its message carries that type's prefix, not
    // a folder-specific one.
    if (outputDbDir.equalsIgnoreCase(inputDbDir)) {
      throw new DBExchangerError(DBExchangerError.ERROR_PROCESS_FILE, "出力先DBは入力先DBと同じフォルダを指定できません。");
    }
  }

  /**
   * 加工指示ファイルを取り込んで解析・入力ファイルの妥当性を調べる
   * 
   * @exception DBExchangerError 加工指示ファイルの取り込み・解析に問題があった場合
   */
  protected void parseProcessFile() throws DBExchangerError {
    // Indices into the three parallel arrays below, which record for the current block whether
    // each keyword was seen, on which line, and the raw line text quoted in error messages.
    final int KEYWORD_PROCESS = 0;
    final int KEYWORD_COMMAND = 1;
    final int KEYWORD_INPUT = 2;
    final int KEYWORD_OUTPUT = 3;
    boolean[] existKeyword = { false, false, false, false}; //各キーワードが出現したか否か
    int[] linenoKeyword = { 0, 0, 0, 0}; //重複チェック用に出現した行番号を入れる
    String[] lineKeyword = { "", "", "", ""}; //重複チェック用に出現した行を入れる
    final String LF = "\n";

    //DBProcessCommandの束を受け取る
    Vector processSet = new Vector();

    //1行づつ見ていく
    LineNumberReader processFile = null;
    try {
      // The reader is closed in finally; a missing file raises FileNotFoundException, an
      // IOException, and becomes an ERROR_PROCESS_FILE error carrying the system message.
      processFile = new LineNumberReader(new FileReader(new File(processFileName)));
      DBProcessCommand processCommand = null;//<PROCESS>-</PROCESS>ブロック毎の各情報を受け取る
      String origionLine = "";
      String currLine = "";
      int currLineno = 0;
      int posSeparator = 0;
      // Accepted grammar: a block opened by <PROCESS> alone on a line, holding exactly one
      // COMMAND=, INPUT= and OUTPUT= line in any order, and closed by </PROCESS>; tabs count as
      // spaces, blank lines are skipped and keywords match regardless of case.
      while ((origionLine = processFile.readLine()) != null) {
        //タブをスペースに変換して、左右のスペースを取り除く
        currLine = origionLine.replace('\t', ' ').trim();
        if (currLine.equalsIgnoreCase("")) {
          //空白行ならスキップ
          continue;
        }
        // After readLine, getLineNumber is the 1-based number of the line just read, blank lines
        // included, so messages match the file as shown in an editor.
        currLineno = processFile.getLineNumber();
        if (currLine.equalsIgnoreCase("<PROCESS>")) {

          //まず<PROCESS>が出現したことをチェック
          if (existKeyword[KEYWORD_PROCESS]) {
            // A second <PROCESS> before the matching </PROCESS> is rejected, so blocks cannot
            // nest.
            throw new DBExchangerError(DBExchangerError.ERROR_PROCESS_FILE,
                linenoKeyword[KEYWORD_PROCESS]
                    + "行目の<PROCESS>に対応する</PROCESS>は見つかりません。");
          }
          //<PROCESS>の出現行№を保存
          linenoKeyword[KEYWORD_PROCESS] = currLineno;
          existKeyword[KEYWORD_PROCESS] = true;

          //処理コマンド構造体を生成
          processCommand = new DBProcessCommand();
        } else if (currLine.equalsIgnoreCase("</PROCESS>")) {
          //</PROCESS>を見つけたらDBProcessCommandにデータを保存する

          //まずは<PROCESS>が無ければエラー
          if (!existKeyword[KEYWORD_PROCESS]) {
            // A </PROCESS> with no open block, including a second close after a finished block, is
            // rejected.
            throw new DBExchangerError(DBExchangerError.ERROR_PROCESS_FILE, currLineno
                + "行目の</PROCESS>に対応する<PROCESS>は見つかりません。");
          }

          //必須キーワードが出現したかどうかチェックする
          if (!existKeyword[KEYWORD_COMMAND]) {
            //「COMMAND」句が無ければエラー
            throw new DBExchangerError(DBExchangerError.ERROR_PROCESS_FILE, linenoKeyword[KEYWORD_PROCESS]
                + "行目から" + currLineno + "行目までの<PROCESS>ブロックでは「COMMAND」句は見つかりません。");

          } else if (!existKeyword[KEYWORD_INPUT]) {
            //「INPUT」句が無ければエラー
            throw new DBExchangerError(DBExchangerError.ERROR_PROCESS_FILE, linenoKeyword[KEYWORD_PROCESS]
                + "行目から" + currLineno + "行目までの<PROCESS>ブロックでは「INPUT」句は見つかりません。");

          } else if (!existKeyword[KEYWORD_OUTPUT]) {
            //「OUTPUT」句が無ければエラー
            throw new DBExchangerError(DBExchangerError.ERROR_PROCESS_FILE, linenoKeyword[KEYWORD_PROCESS]
                + "行目から" + currLineno + "行目までの<PROCESS>ブロックでは「OUTPUT」句は見つかりません。");
          }
          //<PROCESS>から</PROCESS>までに「COMMAND」「OUTPUT」「INPUT」が見つからなければエラー

          //加工コマンドとしてREVISE1もしくはREVISE2の場合は入力タグ名が2個じゃなければエラー
          if (processCommand.commandStr.equalsIgnoreCase(COMMAND_REVISE1)
              || processCommand.commandStr.equalsIgnoreCase(COMMAND_REVISE2)) {
            // inputTags is non-null here because the INPUT flag was checked just above.
            if (processCommand.inputTags.length != 2) {
              throw new DBExchangerError(
                      DBExchangerError.ERROR_PROCESS_FILE,
                      "「COMMAND」は「"
                          + processCommand.commandStr
                          + "」なので、"
                          + linenoKeyword[KEYWORD_INPUT]
                          + "行目の「INPUT」句は２つのタグを定義しかできません。"
                          + LF
                          + linenoKeyword[KEYWORD_INPUT]
                          + "行目："
                          + lineKeyword[KEYWORD_INPUT]);
            }

          }

          //他の<PROCESS>ブロックと出力タグが重複すればエラー
          for (int i = 0; i < processSet.size(); i++) {
            // Output tags are compared ignoring case, which matches the upper-cased keys dbProcess
            // uses for output files; "u1" and "U1" in two blocks are a duplicate.
            if (((DBProcessCommand) processSet.get(i)).outputTag.equalsIgnoreCase(processCommand.outputTag)) {
              throw new DBExchangerError(DBExchangerError.ERROR_PROCESS_FILE, linenoKeyword[KEYWORD_OUTPUT]
                  + "行目の「OUTPUT」句のタグ「" + processCommand.outputTag + "」は他の<PROCESS>ブロックと重複しました。"
                  + LF + linenoKeyword[KEYWORD_OUTPUT] + "行目：" + lineKeyword[KEYWORD_OUTPUT]);
            }
          }

          //集合に保存しておく
          processSet.add(processCommand);

          //保存し終わったので初期化：登場フラグも戻す
          existKeyword[KEYWORD_OUTPUT] = false;
          // All four flags are cleared so the next block starts fresh; the stored line numbers and
          // texts stay until the keywords appear again.
          existKeyword[KEYWORD_INPUT] = false;
          existKeyword[KEYWORD_COMMAND] = false;
          existKeyword[KEYWORD_PROCESS] = false;
          processCommand = null;

        } else {
          //「=」が出現するか否かで分ける
          if ((posSeparator = currLine.indexOf("=")) != -1) {
            //「...=...」のパターン
            String token = "";
            // Only the first '=' splits the line, so the value part may contain further '='; the
            // tokenizer then splits that value at commas, skipping empty tokens.
            StringTokenizer tokenizer = new StringTokenizer(currLine.substring(posSeparator + 1), ",");
            // The keyword is the trimmed text before '=', so "  command =SUM" is read as COMMAND.
            token = currLine.substring(0, posSeparator).trim();
            if (token.equalsIgnoreCase("COMMAND")) {
              //コマンドの取り出し
              if (!existKeyword[KEYWORD_PROCESS]) {
                // A clause outside a block has no processCommand to fill, so it is rejected
                // instead of being applied.
                throw new DBExchangerError(
                        DBExchangerError.ERROR_PROCESS_FILE,
                        currLineno
                            + "行目の「COMMAND」句は<PROCESS>ブロックで囲まれません。"
                            + LF + currLineno + "行目：" + origionLine);
                      
              }
              if (existKeyword[KEYWORD_COMMAND]) {
                throw new DBExchangerError(
                        DBExchangerError.ERROR_PROCESS_FILE,
                        "同じ<PROCESS>ブロックで" + currLineno
                            + "行目の「COMMAND」句が"
                            + linenoKeyword[KEYWORD_COMMAND]
                            + "行目の「COMMAND」句と重複しました。"
                            + LF + linenoKeyword[KEYWORD_COMMAND]
                            + "行目：" + lineKeyword[KEYWORD_COMMAND]
                            + LF + currLineno + "行目："
                            + origionLine);
              }

              //「COMMAND」に続くトークンを取り出して有効なコマンドかチェックする
              boolean parseError = true;
              // Valid only when the value holds exactly one comma-separated token naming a known
              // command: "COMMAND=" and "COMMAND=SUM,X" both leave parseError true.
              if (tokenizer.hasMoreTokens()) {
                //コマンドを取り出し
                token = tokenizer.nextToken().trim();
                if (tokenizer.hasMoreTokens()) {
                } else if (token.equalsIgnoreCase(COMMAND_REVISE1)
                    || token.equalsIgnoreCase(COMMAND_REVISE2) || token.equalsIgnoreCase(COMMAND_SUM)) {
                  // The token keeps its written case, which is why later comparisons of commandStr
                  // use equalsIgnoreCase.
                  parseError = false;
                }
              }

              if (parseError) {
                throw new DBExchangerError(
                        DBExchangerError.ERROR_PROCESS_FILE,
                        currLineno
                            + "行目の「COMMAND」句に誤りがありました。"
                            + LF + currLineno + "行目："
                            + origionLine);
              }

              //コマンドを保存
              processCommand.commandStr = token;

              //登場フラグを立てる
              existKeyword[KEYWORD_COMMAND] = true;
              linenoKeyword[KEYWORD_COMMAND] = currLineno;
              lineKeyword[KEYWORD_COMMAND] = origionLine;

            } else if (token.equalsIgnoreCase("OUTPUT")) {
              //保存先タグの取り出し
              if (!existKeyword[KEYWORD_PROCESS]) {
                throw new DBExchangerError(
                        DBExchangerError.ERROR_PROCESS_FILE,
                        currLineno
                            + "行目の「OUTPUT」句は<PROCESS>ブロックで囲まれません。"
                            + LF + currLineno + "行目："
                            + origionLine);
              }
              if (existKeyword[KEYWORD_OUTPUT]) {
                throw new DBExchangerError(
                        DBExchangerError.ERROR_PROCESS_FILE,
                        "同じ<PROCESS>ブロックで" + currLineno
                            + "行目の「OUTPUT」句が" + linenoKeyword[KEYWORD_OUTPUT]
                            + "行目の「OUTPUT」句と重複しました。"
                            + LF + linenoKeyword[KEYWORD_OUTPUT]
                            + "行目：" + lineKeyword[KEYWORD_OUTPUT]
                            + LF + currLineno + "行目："
                            + origionLine);
              }

              // Value format is "name" or "name, description".
              String tagName = "";
              String tagDesc = "";
              //「OUTPUT」に続くトークンを取り出す
              boolean parseError = true;
              if (tokenizer.hasMoreTokens()) {

                //タグ名を取り出し
                tagName = tokenizer.nextToken().trim();
                if (tagName.equalsIgnoreCase("")) {
                  //タグ名がなければエラー
                } else {
                  if (tokenizer.hasMoreTokens()) {
                    //説明文を取り出し
                    tagDesc = tokenizer.nextToken("\n").trim();
                    if (tagDesc.startsWith(",")) {
                      //「,」が先頭に付いてたら取り除く
                      tagDesc = tagDesc.substring(1).trim();
                    }
                  }
                  // A line from readLine holds no newline, so after the description no token
                  // remains and this check passes.
                  if (tokenizer.hasMoreTokens()) {
                  } else {
                    parseError = false;
                  }
                }
              }

              if (parseError) {
                throw new DBExchangerError(
                        DBExchangerError.ERROR_PROCESS_FILE,
                        currLineno
                            + "行目の「OUTPUT」句に誤りがありました。"
                            + LF + currLineno + "行目："
                            + origionLine);
              }

              //タグ説明文がなければタグ名で代用
              if (tagDesc.equalsIgnoreCase("")) {
                // With no description, as in "OUTPUT=U1", the description becomes "U1".
                tagDesc = tagName;
              }

              //コマンドを保存
              processCommand.outputTag = tagName;
              processCommand.outputTagDesc = tagDesc;

              //登場フラグを立てる
              existKeyword[KEYWORD_OUTPUT] = true;
              linenoKeyword[KEYWORD_OUTPUT] = currLineno;
              lineKeyword[KEYWORD_OUTPUT] = origionLine;

            } else if (token.equalsIgnoreCase("INPUT")) {
              //入力元タグの取り出し
              if (!existKeyword[KEYWORD_PROCESS]) {
                throw new DBExchangerError(
                        DBExchangerError.ERROR_PROCESS_FILE,
                        currLineno
                            + "行目の「INPUT」句は<PROCESS>ブロックで囲まれません。"
                            + LF + currLineno + "行目："
                            + origionLine);
              }
              if (existKeyword[KEYWORD_INPUT]) {
                throw new DBExchangerError(
                        DBExchangerError.ERROR_PROCESS_FILE,
                        "同じ<PROCESS>ブロックで" + currLineno
                            + "行目の「INPUT」句が" + linenoKeyword[KEYWORD_INPUT]
                            + "行目の「INPUT」句と重複しました。"
                            + LF + linenoKeyword[KEYWORD_INPUT]
                            + "行目：" + lineKeyword[KEYWORD_INPUT]
                            + LF + currLineno + "行目："
                            + origionLine);
              }
              // Every comma-separated tag is kept in the written order and the same tag may
              // repeat, so SUM of "A,A" adds A twice. A token that trims to empty, like the space
              // in "A, ,B", fails the clause, but "A,,B" yields A and B because empty tokens are
              // skipped.
              Vector inputTags = new Vector();
              //「INPUT」に続くトークンを取り出す
              boolean parseError = false;
              while (tokenizer.hasMoreTokens()) {
                //タグを取り出し
                token = tokenizer.nextToken().trim();
                if (token.equalsIgnoreCase("")) {
                  parseError = true;
                  break;
                } else {
                  //タグを集合へ保存
                  inputTags.add(token);
                }
              }
              //入力タグは1つ以上なければエラー
              if (inputTags.size() == 0) {
                // "INPUT=" with nothing after it gives no tokens and is rejected here.
                parseError = true;
              }

              if (parseError) {
                throw new DBExchangerError(
                        DBExchangerError.ERROR_PROCESS_FILE,
                        currLineno
                            + "行目の「INPUT」句に誤りがありました。"
                            + LF + currLineno + "行目："
                            + origionLine);
              }

              //コマンドを保存
              processCommand.inputTags = (String[]) inputTags.toArray(new String[inputTags.size()]);

              //登場フラグを立てる
              existKeyword[KEYWORD_INPUT] = true;
              linenoKeyword[KEYWORD_INPUT] = currLineno;
              lineKeyword[KEYWORD_INPUT] = origionLine;
            } else {
              //コマンド・出力先タグ・入力先タグ以外のタグは無視
              System.out.println(processFileName + "の" + currLineno + "行目は無視されました。"
                  + LF + origionLine);
            }
          } else {
            //コマンド・出力先タグ・入力先タグ以外の文字列は無視
            System.out.println(processFileName + "の" + currLineno + "行目は無視されました。"
                + LF + origionLine);
          }
        }
      }
      //ループ終了

      //閉じられていない<PROCESS>ブロックがあればエラー
      if (existKeyword[KEYWORD_PROCESS]) {
        // End of file with a block still open is an error, so a final block without </PROCESS> is
        // never used.
        throw new DBExchangerError(DBExchangerError.ERROR_PROCESS_FILE,
            linenoKeyword[KEYWORD_PROCESS]
                + "行目の<PROCESS>に対応する</PROCESS>は見つかりません。");
      }
      
      //加工指示の0件チェック
      if (processSet.size() == 0) {
        // A file with no complete block, such as an empty file, is rejected, so later steps can
        // rely on at least one command.
        throw new DBExchangerError(DBExchangerError.ERROR_PROCESS_FILE, "加工指示はありませんでした。");
      }
      
      //集合に保存しておく
      processCommandSet = (DBProcessCommand[]) processSet.toArray(new DBProcessCommand[processSet.size()]);
    } catch (IOException e) {
      // Only I/O failures land here; the DBExchangerError thrown by the checks above is not an
      // IOException and passes through unchanged.
      throw new DBExchangerError(DBExchangerError.ERROR_PROCESS_FILE, e.getMessage());
    } finally {
      if (processFile != null) {
        try {
          processFile.close();
        } catch (IOException e) {
          // An exception thrown in finally replaces any exception already propagating, including a
          // parse error from the loop.
          throw new DBExchangerError(DBExchangerError.ERROR_PROCESS_FILE, e.getMessage());
        }
      }
    }
  }

  /**
   * 加工コマンドで使用される入力タグの妥当性をチェックする
   * 
   * @throws DBExchangerError 
   */
  private void validateInputTags() throws DBExchangerError {
    //DBを読み込む
    inputDB = new EXPleasureDB();
    try {
      // The loaded DB stays in inputDB; generateOutputDB clones it and dbProcess reads its tag
      // files, start date and sampling period.
      inputDB.load(inputDbDir);
    } catch (DBException e) {
      // showDialog false means run only prints this message.
      throw new DBExchangerError(DBExchangerError.ERROR_INPUT_DB,
          "EXPleasureDB.loadにエラーが発生しました。", false);
    }

    //タグの存在をチェック
    for (int i = 0; i < processCommandSet.length; i++) {
      DBProcessCommand processCommand = processCommandSet[i];
      for (int j = 0; j < processCommand.inputTags.length; j++) {
        // Every tag of every command is checked before anything is written, so a missing tag ends
        // the run before the output folder is saved.
        if (!inputDB.existsTag(processCommand.inputTags[j])) {
          throw new DBExchangerError(DBExchangerError.ERROR_PROCESS, "入力元タグ「"
              + processCommand.inputTags[j] + "」が存在していません。");
        }
      }
    }
  }

  /**
   * 出力DBを生成する。
   * 
   * @throws DBExchangerError
   * @throws DBException
   */
  private void generateOutputDB() throws DBExchangerError, DBException {

    //入力DBを複製して出力に使う
    outputDB = (EXPleasureDB) inputDB.createClone();
    //タイトル再設定
    outputDB.setDlgTitle("DBExchanger");    

    for (int i = 0; i < processCommandSet.length; i++) {
      DBProcessCommand processCommand = processCommandSet[i];
      // An output tag that already exists in the copied DB is reused.
      if (!outputDB.existsTag(processCommand.outputTag)) {
        //タグ新規作成
        outputDB.createTag(processCommand.outputTag, processCommand.outputTagDesc);
      }
    }
    // save returns false on failure, which becomes an ERROR_OUTPUT_DB error without a dialog; on
    // success dbProcess can look up output tag file paths in outputDB.
    if (!outputDB.save(outputDbDir)) {
      throw new DBExchangerError(DBExchangerError.ERROR_OUTPUT_DB, "EXPleasureDB.loadにエラーが発生しました。", false);
    }
  }

  /**
   * タグデータ加工コマンドに指示されている内容をタグデータへ加工する
   * 
   * @throws DBExchangerError
   */
  private void dbProcess() throws DBExchangerError {
  
    //各加工後タグデータファイル
    Hashtable outputTagFiles = new Hashtable();
  
    //各加工前タグデータファイルとそのサンプリング時刻に対応したデータ・欠測サンプリング時刻を受け取るクラス
    Hashtable inputTagNodes = new Hashtable();
  
    //ログファイルクラス
    PrintStream logFile = null;
  
    //プログレスバーダイアログクラス
    DlgProcessing dlgProc = null;
  
    /**
     * <p>入力元タグ名とデータの構造体.</p>
     * 
     */
    class InputTagNode {
      /**
       * notFaultData starts at FAULT_DATA and notFaultSampling at -1, so until a valid sample is
       * read the node counts as missing.
       */
      BufferedInputStream file = null; //処理前タグファイル管理クラス
      float currData; //現時刻サンプリングでの処理前データ ※欠測データも入る
      float notFaultData = FAULT_DATA; //最新の処理前欠測してないデータ
      long notFaultSampling = -1; //欠測していない最新のデータのサンプリング番号 サンプリングは処理を行う最初時刻を０とする
      long length = 0; //ファイルの長さ
      
      /**
       * Example: a 4008-byte file holds the 8-byte header plus (4008 - 8) / 4 = 1000 float
       * samples.
       */
      public long getDataCount() {
        //ヘッダ部分（サンプリング周期＝４，サンプリング時間＝４）を差し引く
        return (length - 8) / 4;
      }
    }
  
    try {
      // The log goes to exchanger.log inside the output folder and is replaced if it exists.
      if (isLogOutput) {
        //ログファイルを作成する
        File file = new File(outputDbDir, FAULT_DATA_LOGFILE);
        logFile = new PrintStream(new FileOutputStream(file));
      }
      //プログレスバーダイアログ作成
      dlgProc = new DlgProcessing();
      dlgProc.setTitle("DBExchanger");
      dlgProc.setText("データ加工を行っています。");
      // The progress dialog is shown before any file is opened; finally hides it even on failure.
      StaticMethod.showDlg(dlgProc);
  
      //加工後タグファイルを作成する
      for (int i = 0; i < processCommandSet.length; i++) {
        DBProcessCommand processCommand = processCommandSet[i];
        String tagName = processCommand.outputTag;
        // Keys are upper-cased tag names, so a tag written in different cases, or shared by
        // several commands, gets one stream.
        if (!outputTagFiles.containsKey(tagName.toUpperCase())) {
          String fileName = outputDB.getLowestLayerPath(tagName);
          outputTagFiles.put(tagName.toUpperCase(), new BufferedOutputStream(new FileOutputStream(fileName)));
        }
  
        //加工前全てのタグファイルを開く
        for (int j = 0; j < processCommand.inputTags.length; j++) {
          tagName = processCommand.inputTags[j];
          // An input tag used by several commands gets one node and one stream, so each file is
          // read exactly once per sample.
          if (!inputTagNodes.containsKey(tagName.toUpperCase())) {
            String fileName = inputDB.getLowestLayerPath(tagName);
            InputTagNode inputTagNode = new InputTagNode();
            // The length is taken from the file size and later gives the sample counts used for
            // headers and the loop bound.
            inputTagNode.length = new File(fileName).length();
            inputTagNode.file = new BufferedInputStream(new FileInputStream(fileName));
            inputTagNodes.put(tagName.toUpperCase(), inputTagNode);
          }
        }
      }
          
      //入力元サンプリングデータの位置を移動
      EXPleasureDB inputDB = this.inputDB;
      // Each input file begins with an 8-byte header; skipping it makes the next read return
      // sample 0.
      long startPos = 8;
      Enumeration files = inputTagNodes.elements();
      InputTagNode itn = null;
      while(files.hasMoreElements()) {
        itn = (InputTagNode)files.nextElement();                
        itn.file.skip(startPos);
      }    
      
      Enumeration nodes = outputTagFiles.elements();
      //出力タグファイルにヘッダを書き込む
      DBWriter dbwriter = new DBWriter();
      while(nodes.hasMoreElements()) {
        BufferedOutputStream bos = (BufferedOutputStream)nodes.nextElement();
        // The count written to every output header comes from itn, the node the loop above visited
        // last, so it is that input file's sample count.
        dbwriter.createHeader(bos, (int)itn.getDataCount());
      }
      
      Date startDate = inputDB.getStartDate();
      long samplingTime = inputDB.getSampleingTimeMsec();
      // The loop bound comes from the first input tag of the first command. Example: a 4008-byte
      // file gives (4008 - 8) / 4 = 1000 samples.
      long dataCount = (((InputTagNode) inputTagNodes.get(processCommandSet[0].inputTags[0]
          .toUpperCase())).length - startPos) / 4;
      byte[] rawData = new byte[4];
      byte[] rawResult = new byte[4];
      float data = 0;
      float result = 0;
      InputTagNode node;
      InputTagNode node1;
      InputTagNode node2;
      int indexProcess;
      int indexTag;
      Date date = new Date();
      // Each pass reads one float from every input file, then writes one float per command,
      // keeping all files on the same sample index.
      for (long indexSampling = 0; indexSampling < dataCount; indexSampling++) {
  
        // Percent done: with dataCount 1000, index 499 gives 500 * 100 / 1000 = 50.
        dlgProc.changeProgressBar((int) (indexSampling + 1) * 100 / (int) dataCount);
        //プログレスバーの状態を確認
        if (dlgProc.isWaitSignal()) {
          System.out.println("キャンセルボタンが押されました一時停止します");
          dlgProc.enterWait(); //一時停止
        }
        if (dlgProc.isStopSignal()) {
          // Stopping throws ERROR_PROCESS; finally still closes all files and hides the dialog,
          // and the layer rebuild after the try is not reached.
          throw new DBExchangerError(DBExchangerError.ERROR_PROCESS, "途中終了します。",true);
        }
  
        //入力元タグの現在データを取り出す
        nodes = inputTagNodes.elements();
        while (nodes.hasMoreElements()) {
          node = (InputTagNode) nodes.nextElement();
          node.file.read(rawData);
          StaticMethod staticMethodForConvert = staticMethod;
          data = StaticMethod.chendL2BFloat(rawData);
          node.currData = data;
          // Any value above FAULT_DATA counts as valid and becomes the held value with its sample
          // index; FAULT_DATA itself leaves the held value unchanged.
          if (data > FAULT_DATA) {
            node.notFaultData = data;
            node.notFaultSampling = indexSampling;
          }
        }
  
        //結果タグファイルの書き込み
        for (indexProcess = 0; indexProcess < processCommandSet.length; indexProcess++) {
          DBProcessCommand processCommand = processCommandSet[indexProcess];
          boolean logFaultData = false;
          if (processCommand.commandStr.equalsIgnoreCase(COMMAND_REVISE1)
              || processCommand.commandStr.equalsIgnoreCase(COMMAND_REVISE2)) {
            node1 = (InputTagNode) inputTagNodes.get(processCommand.inputTags[0].toUpperCase());
            node2 = (InputTagNode) inputTagNodes.get(processCommand.inputTags[1].toUpperCase());
            // faultCount is how many samples ago the last valid value was read, 0 when the current
            // one is valid. Example: last valid at 5, now 16 gives 11, above 10, so the result is
            // FAULT_DATA; at 15 it is 10 and the held values are still used.
            long faultCount1 = indexSampling - node1.notFaultSampling;
            long faultCount2 = indexSampling - node2.notFaultSampling;
            if (node1.notFaultData == FAULT_DATA || faultCount1 > MAX_FAULT_DATA_NUM
                || node2.notFaultData == FAULT_DATA || faultCount2 > MAX_FAULT_DATA_NUM) {
              //どちらかの値が欠測なら出力はエラー
              result = FAULT_DATA;
            } else {
              if (processCommand.commandStr.equalsIgnoreCase(COMMAND_REVISE1)) {
                // REVISE1 = a/2 + b*sqrt(3)/2 using the held values; example: a = 2, b = 0 gives
                // 1.
                result = node1.notFaultData / 2 + node2.notFaultData * (float) Math.sqrt(3) / 2; //１相分
              } else {
                // REVISE2 = -a*sqrt(3)/2 + b/2; example: a = 0, b = 2 gives 1.
                result = -1 * node1.notFaultData * (float) Math.sqrt(3) / 2 + node2.notFaultData
                    * 1 / 2; //１相分
              }
            }
            // The log flag is set whenever either input is not valid at this sample, including
            // short gaps that still produce a value.
            if (faultCount1 != 0 || faultCount2 != 0) {
              //どちらかが欠測なら欠測ログを残す
              logFaultData = true;
            }
          } else {
            //加工前タグの値がもし欠測なら加工後タグの値も欠測とする(ログ出力制御含む)
            result = 0;
            // Adds the held value of each tag; the first tag past the gap limit, or with no valid
            // value yet, makes the whole result FAULT_DATA and ends the sum. Example: A = 1.5
            // valid now and B = 2.0 last valid 3 samples ago give 3.5 with a log line.
            for (indexTag = 0; indexTag < processCommand.inputTags.length; indexTag++) {
              node = (InputTagNode) inputTagNodes.get(processCommand.inputTags[indexTag].toUpperCase());
              long faultCount = indexSampling - node.notFaultSampling;
              if (node.notFaultData == FAULT_DATA || faultCount > MAX_FAULT_DATA_NUM) {
                //どれかが欠測なら出力はエラー
                result = FAULT_DATA;
                logFaultData = true;
                break;
              } else {
                result += node.notFaultData;
                if (faultCount > 0) {
                  //欠測が出たらログを記録
                  logFaultData = true;
                }
              }
            }
          }
          //結果ファイルを書き込む
          StaticMethod.chandBFloat2L(result, rawResult);
          ((BufferedOutputStream) outputTagFiles.get(processCommand.outputTag.toUpperCase()))
              .write(rawResult);
  
          // Log line: output tag, sample time, result, then each input tag with its gap count or
          // "fault". Example: "U1,<time>,3.5,A,0,B,3".
          if (isLogOutput) {
            if (logFaultData) {
              //加工後タグ名
              String logText = processCommand.outputTag;
              //時刻
              date.setTime(startDate.getTime() + (indexSampling * samplingTime));
              logText += "," + StaticMethod.chDate2Str(date);
              //加工後データ
              logText += "," + Float.toString(result); 
              //加工前タグ名・欠測数
              for (indexTag = 0; indexTag < processCommand.inputTags.length; indexTag++) {
                String tagName = processCommand.inputTags[indexTag];
                node = (InputTagNode) inputTagNodes.get(tagName.toUpperCase());
                long faultCount = indexSampling - node.notFaultSampling;
                logText += "," + tagName;
                // Above MAX_FAULT_DATA_NUM the count is replaced by "fault"; a tag never yet valid
                // has notFaultSampling -1, so its count is index + 1.
                if (faultCount > MAX_FAULT_DATA_NUM) {
                  //欠測数が閾値を超えた場合は"fault"と表示
                  logText += "," + "fault";
                } else {
                  logText += "," + faultCount;
                }
              }
              logFile.println(logText);
            }
          }
        } //結果タグファイル書き込みfor文終了
      }
  
    } catch (FileNotFoundException e) { 
      // FileNotFoundException is caught first because it is a subclass of IOException; both become
      // ERROR_PROCESS errors shown in a dialog.
      throw new DBExchangerError(DBExchangerError.ERROR_PROCESS, e.getMessage());
    } catch (IOException e) {
      throw new DBExchangerError(DBExchangerError.ERROR_PROCESS, e.getMessage());
    } finally {
      if (logFile != null) {
        logFile.close();
      }
  
      //途中のオブジェクトを全て挙げて閉じる
      Enumeration files = outputTagFiles.elements();
      // A close failure is ignored so the remaining streams still get closed; closing each
      // BufferedOutputStream also flushes its buffered samples to disk.
      while (files.hasMoreElements()) {
        try {
          ((BufferedOutputStream) files.nextElement()).close();
        } catch (IOException e) {
          //続行
        }
      }
      Enumeration nodes = inputTagNodes.elements();
      while (nodes.hasMoreElements()) {
        try {
          ((InputTagNode) nodes.nextElement()).file.close();
        } catch (IOException e) {
          //続行
        }
      }
      if (dlgProc != null) {
        // The dialog is hidden before the layer rebuild runs.
        dlgProc.hide();
      }
    }
  
    //出力DBのレイヤー構造を再構築する
    if (!outputDB.buildConcreteLayeres()) {
      // Reached only when processing finished, after finally closed and flushed every output file;
      // a false return becomes ERROR_BUILD_DB without a dialog.
      throw new DBExchangerError(DBExchangerError.ERROR_BUILD_DB,
          "EXPleasureDB.buildCncreateLayersにエラーが発生しました。", false);
    }
  
  }

}
