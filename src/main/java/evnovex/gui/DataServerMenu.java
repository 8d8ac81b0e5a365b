/*
 * Builds the data server's AWT main menu window and routes its button presses through one
 * handleEvent, together with the Save and Go presses forwarded by the two child frames. The menu
 * holds the shared settings: location file, data file, interval seconds and the no-line-number
 * flag. The property frame is filled from these settings and writes them back on Save, and each
 * conversion or Timer started here reads them at that moment. main builds and shows the window,
 * then applies command-line flags, copying the flag into the menu before any automatic Timer
 * start.
 */
package evnovex.gui;

import agc.pleasure.Translator.DatFileToRingBinFile;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import brivolor.File.FileNameGetter;

import evnovex.server.Timer;

public class DataServerMenu extends Frame {

    /**
     * Property window built once in the constructor and shown again on each request; its Save
     * press comes back into this class's handleEvent.
     */
    SystemPropertyFrame SPF;
    /**
     * Button texts double as action keys: handleEvent compares the event argument with these
     * strings to pick the action.
     */
    String serverStartString = new String("  Data Transfer Sever Start  ");
    String manualStartString = new String("     File Select & Transfer  ");
    String serverPropertyString = new String("     Set Server Property     ");
    String inputFileNameString = new String("  Input File Name & Transfer ");
    String buckupString = new String("        Data Buck up         ");
    String serverExitString = new String("      Sever Exit     ");
    Font TitleFont = new Font("Helvetica", Font.BOLD, 25);
    Panel TitlePanel = new Panel();
    Label title = new Label("Pleasure Data Server.");
    Panel btmPanel = new Panel();
    Button ServerStart = new Button(serverStartString);
    Label serverStartLabel = new Label("   Server Program starts.       ");
    Button ManualStart = new Button(manualStartString);
    Label manualStartLabel = new Label("   Manual Data Transfer Exeute  ");
    Button ServerProperty = new Button(serverPropertyString);
    Label serverPropertyLabel = new Label("   Property Setting Window open.");
    Button InputFileName = new Button(inputFileNameString);
    Label inputFileNameLabel = new Label(" Input File Name (can use *)    ");
    Button Buckup = new Button(buckupString);
    Label backupLabel = new Label("  Data Buckup Start             ");
    Button SeverExit = new Button(serverExitString);
    Label serverExitLabel = new Label("       Stop Sever & Exit        ");
    Frame ExitConfirm = new Frame("Exit Confirm");
    private FileDialog loadFd;
    String filename;
    /**
     * Defaults used until the property window is saved; -auto starts the Timer with these and the
     * 550-second interval.
     */
    String LocationFileName = new String("location/demoPlant.plsloc");
    String AutoFileName = new String("sample/txtdat/demoPlant.DAT");
    int IntervalTime = 550;

    FileNameInputFrame FNIF;
    FileNameGetter FNG = new FileNameGetter();
    /**
     * 0 or 1; main sets it to 1 for -nolinenumber, and it is passed unchanged to every conversion
     * and Timer started here.
     */
    int nolinenumberflag = 0;

    public DataServerMenu() {
        // The child frames get this menu as parent, so their Save and Go presses are forwarded
        // back to handleEvent.
        SPF = new SystemPropertyFrame(this);
        FNIF = new FileNameInputFrame(this);
        setBackground(new Color(50, 200, 150));
        this.setLayout(new BorderLayout());
        this.TitlePanel.setFont(TitleFont);
        this.TitlePanel.add(title);
        this.add("North", TitlePanel);
        this.setTitle("Pleasure Data Server!");
        this.btmPanel.setLayout(new GridLayout(5, 2));
        this.btmPanel.add(ServerStart);
        this.btmPanel.add(serverStartLabel);
        this.btmPanel.add(ServerProperty);
        this.btmPanel.add(serverPropertyLabel);
        this.btmPanel.add(ManualStart);
        this.btmPanel.add(manualStartLabel);
        this.btmPanel.add(InputFileName);
        this.btmPanel.add(inputFileNameLabel);
        this.add("Center", btmPanel);
        this.setSize(400, 200);
        show();
    }

    public boolean handleEvent(Event evt) {

        if (evt.target instanceof Button) {
            // Only events carrying a non-null argument, which for a button press is its label, are
            // dispatched.
            if (evt.arg == null) {
            } else {
                //サーバ実行	
                if (evt.arg == serverStartString) {
                    Button1Executor();
                }
                //手動TxTファイル選択
                if (evt.arg == manualStartString) {
                    Button12Executor();
                }
                //サーバプロパティ(Timer: File Name: )インターフェイス開く
                if (evt.arg == serverPropertyString) {

                    Button2Executor();
                }

                // Exit button: no action
                if (evt.arg == serverExitString) {
                }
                //ファイルを選択して加工。
                if (evt.arg.equals(inputFileNameString)) {

                    Button3Executor();
                }
                //server property 関連ハンドルイベント
                if (evt.arg.equals(this.SPF.saveButtonString)) {
                    this.LocationFileName = SPF.getLocationFileName();
                    this.IntervalTime = Integer.parseInt(SPF.getIntervalTime());
                    this.AutoFileName = SPF.getTextDataFileName();
                    System.out.println(IntervalTime);
                    System.out.println(LocationFileName);
                    this.SPF.hide();
                }
                //ファイルネーム取得ハンドルイベント
                if (evt.arg.equals(this.FNIF.saveButtonString)) {

                    FNG.setDirectory(FNIF.getDirectory());
                    FNG.setFileName(FNIF.getFileName());
                    FNG.SuffixResearcher();
                    FNG.SelectFileNoResearcher();
                    for (int i = 0; i < FNG.SelectFileNo; i++) {
                        // The path is plain concatenation, so the directory text needs its
                        // trailing separator: data/ plus a.DAT gives data/a.DAT, while data gives
                        // dataa.DAT.
                        new DatFileToRingBinFile(
                            LocationFileName,
                            FNIF.getDirectory() + FNG.SelectFileName[i],
                            nolinenumberflag);
                    }
                }
            }
        }
        // Closing the window ends the program; every other event counts as handled.
        if (evt.id == Event.WINDOW_DESTROY) {
            System.exit(0);
        }
        return true;
    }

    //サーバータイマースタート
    public void Button1Executor() {
        // Hides the menu and starts a Timer that converts AutoFileName at once and then every
        // IntervalTime seconds on its own thread; the values are handed over at this point, so
        // later property saves do not reach this Timer.
        this.hide();
        new Timer(IntervalTime, LocationFileName, AutoFileName, nolinenumberflag);
    }

    //イレギュラーの手動ファイル選択・TD変換 
    public void Button12Executor() {
        // Returns only after the modal dialog closes; null means the user cancelled, and then
        // nothing is converted.
        filename = OpenLoad(this);
        if (filename != null) {
            new DatFileToRingBinFile(LocationFileName, filename, nolinenumberflag);


        }
    }

    //サーバープロパティF　Show 
    public void Button2Executor() {

        //初期値の挿入
        SPF.setIntervalTime(IntervalTime);
        SPF.setLocationFileName(LocationFileName);
        SPF.setTextDataFileName(AutoFileName);
        // The fields are refilled from the current settings on each show, so closing without Save
        // leaves the menu's values unchanged.
        SPF.show();
    } //button2

    //ファイルスキャナーの実行
    public void Button3Executor() {
        FNIF.show();
    }

    public String OpenLoad(Frame frame) {

        // A new LOAD dialog on each call; show() blocks until the user picks a file or cancels.
        loadFd = new FileDialog(frame, "Load TagData", FileDialog.LOAD);
        loadFd.show();
        // getFile is null on cancel; otherwise the directory and file name are joined, directory
        // first.
        if (loadFd.getFile() == null) {
            return null;
        } else {
            return loadFd.getDirectory() + loadFd.getFile();

        }

    }

    public static void main(String[] args) {


        DataServerMenu DSM = new DataServerMenu();
        // Flags are collected over all arguments first, so -nolinenumber takes effect whatever its
        // position relative to -auto.
        int autoflag = 0;
        int nolinenumberflag = 0;
        if (args.length != 0) {
            for (int i = 0; i < args.length; i++) {
                //Automatic Server Start
                if (args[i].equals("-auto")) {
                    autoflag = 1;
                }
                if (args[i].equals("-nolinenumber")) {
                    nolinenumberflag = 1;
                }
                // -help prints the usage and exits with status 1 at its place in the list, even
                // though the menu window was already created and shown.
                if (args[i].equals("-help")) {
                    System.out.println("-auto          --> DataTransferServer Auto start.");
                    System.out.println(
                        "-nolinenumber  --> Adapto for TextData File which has no line numbera.");

                    System.exit(1);
                }
            }
            // Copied into the menu before the automatic start so the Timer receives it.
            if (nolinenumberflag == 1) {
                DSM.nolinenumberflag = 1;
            }
            //自動スタート選択時
            if (autoflag == 1) {
                DSM.Button1Executor();
            }
        }


    }
}
