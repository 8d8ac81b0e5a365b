/*
 * Builds a small frame with directory and file-name text fields and Go and Cancel buttons for the
 * data server menu. Cancel and the window close box only hide the frame, so the parent can show
 * the same instance again with its text kept. Go is handed to the parent's handleEvent, which then
 * reads the fields through the two getters.
 */
package evnovex.gui;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class FileNameInputFrame extends Frame {
    //Label Objects instance/////////////////
    Label title = new Label("Please Input File Diredtory & Name"),
        directoryLabel = new Label("Directory"),
        fileNameLabel = new Label("File Name ");

    Font NormalFont = new Font("Helvetica", Font.BOLD, 14);
    Panel titlePanel = new Panel();
    Panel directoryPanel = new Panel();
    Panel fileNamePanel = new Panel();
    Panel buttonPanel = new Panel();
    /**
     * Public so the parent can recognise the forwarded Go event; the button holds a separate
     * String copy, so matching must use equals.
     */
    public String saveButtonString = new String("Go");
    public String closeButtonString = new String("Cancel");
    String saveLabel = new String(saveButtonString);
    String closeLabel = new String(closeButtonString);
    Button Save = new Button(saveLabel);
    Button Close = new Button(closeLabel);
    //TextField////////////////////////////////////////////////
    TextField directoryField = new TextField(20),
        fileNameField = new TextField(20);
    // ウインドウコントロール用インタンス
    // Instance for control Window///////////////////////////////
    Frame parent;

    //コンストラクタ
    public FileNameInputFrame(Frame parent) {
        this.parent = parent;
        titlePanel.setFont(NormalFont);
        titlePanel.add(title);
        directoryPanel.setFont(NormalFont);
        fileNamePanel.setFont(NormalFont);

        directoryPanel.setLayout(new GridLayout(1, 2));
        fileNamePanel.setLayout(new GridLayout(1, 2));

        titlePanel.add(title);
        directoryPanel.add(directoryLabel);
        directoryPanel.add(directoryField);
        fileNamePanel.add(fileNameLabel);
        fileNamePanel.add(fileNameField);
        buttonPanel.add(Save);
        buttonPanel.add(Close);


        this.setTitle("Input File Name");
        this.setLayout(new GridLayout(4, 1));
        this.add(titlePanel);
        this.add(directoryPanel);
        this.add(fileNamePanel);
        this.add(buttonPanel);
        this.pack();
    }

    public String getDirectory() {
        // Returns the raw field text, possibly empty; the parent prepends it directly to each
        // matched file name.
        return this.directoryField.getText();
    }
    
    public String getFileName(){
	return this.fileNameField.getText();
    }

    //イベントハンドラー////////////////////////////////////////
    public boolean handleEvent(Event evt) {
        //ウインドウクローズ
        if (evt.id == Event.WINDOW_DESTROY) {
            // Hides rather than disposes, so the parent's single instance can be shown again.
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
                    // The parent's result becomes this handler's result; the shown parent handler
                    // always returns true.
                    return parent.handleEvent(evt);
                }
            }
        }

        // Events not handled above are reported as unhandled.
        return false;
    }

    public static void main(String[] argv) {
    }
}
