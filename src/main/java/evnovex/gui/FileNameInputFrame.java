package evnovex.gui;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Asks for a directory and a file name pattern. Go is passed to the parent, which reads the two
 * fields and converts the matched files.
 */
public class FileNameInputFrame extends Frame {
    //Label Objects instance/////////////////
    Label title = new Label("Please Input File Diredtory & Name"),
        label1 = new Label("Directory"),
        label2 = new Label("File Name ");

    Font NormalFont = new Font("Helvetica", Font.BOLD, 14);
    Panel panel0 = new Panel();
    Panel panel1 = new Panel();
    Panel panel2 = new Panel();
    Panel panel3 = new Panel();
    public String saveButtonString = new String("Go");
    public String closeButtonString = new String("Cancel");
    /**
     * Labels are separate String copies, so button events must be matched with equals, not ==.
     */
    String saveLabel = new String(saveButtonString);
    String closeLabel = new String(closeButtonString);
    Button Save = new Button(saveLabel);
    Button Close = new Button(closeLabel);
    //TextField////////////////////////////////////////////////
    TextField text1 = new TextField(20),
        text2 = new TextField(20);
    // ウインドウコントロール用インタンス
    // Instance for control Window///////////////////////////////
    Frame parent;

    //コンストラクタ
    public FileNameInputFrame(Frame parent) {
        this.parent = parent;
        panel0.setFont(NormalFont);
        panel0.add(title);
        panel1.setFont(NormalFont);
        panel2.setFont(NormalFont);

        panel1.setLayout(new GridLayout(1, 2));
        panel2.setLayout(new GridLayout(1, 2));

        panel0.add(title);
        panel1.add(label1);
        panel1.add(text1);
        panel2.add(label2);
        panel2.add(text2);
        panel3.add(Save);
        panel3.add(Close);


        this.setTitle("Input File Name");
        this.setLayout(new GridLayout(4, 1));
        this.add(panel0);
        this.add(panel1);
        this.add(panel2);
        this.add(panel3);
        this.pack();
    }

    public String getDirectory() {
        // Returned exactly as typed, with no separator added or trimmed.
        return this.text1.getText();
    }
    
    public String getFileName(){
	return this.text2.getText();
    }

    //イベントハンドラー////////////////////////////////////////
    public boolean handleEvent(Event evt) {
        //ウインドウクローズ
        if (evt.id == Event.WINDOW_DESTROY) {
            // Hidden, not disposed, so the parent reuses this instance and the typed text is kept.
            hide();
            return true;
        }
        //ボタンクローズ
        if (evt.target instanceof Button) {

            if (evt.arg != null) {
                if (evt.arg.equals(closeButtonString)) {
                    hide();
                    return true;
                }
                if (evt.arg.equals(saveButtonString)) {
                    // The frame stays open after Go. The parent does the work on the same event.
                    return parent.handleEvent(evt);
                }
            }
        }

        // Returning false leaves other events to default handling.
        return false;
    }

    public static void main(String[] argv) {
    }
}
