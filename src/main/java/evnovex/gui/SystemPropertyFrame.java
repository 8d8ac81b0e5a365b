/*
 * Builds the server property window with text fields for the interval in seconds, the location
 * file name and the text data file name, plus Save and Close buttons. The parent fills the fields
 * through the setters before showing it. When Save is forwarded back to the parent's handleEvent,
 * the parent reads the fields through the getters, which return the raw text. Close and the window
 * close box only hide the frame, keeping the same instance for the next show.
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

public class SystemPropertyFrame extends Frame {
    //Label Objects instance/////////////////
    Label title = new Label("Server Propery Setting"),
        intervalLabel = new Label("  Server Execute Interval [sec]"),
        locationFileLabel = new Label("      Location File Name        "),
        textDataFileLabel = new Label("      Text Data FileName        ");

    Font TitleFont = new Font("Helvetica", Font.BOLD, 20);
    Font NormalFont = new Font("Helvetica", Font.BOLD, 14);
    Panel titlePanel = new Panel();
    Panel intervalPanel = new Panel();
    Panel locationFilePanel = new Panel();
    Panel textDataFilePanel = new Panel();
    Panel buttonPanel = new Panel();
    /**
     * Public so the parent can match the forwarded Save event; the button holds a separate String
     * copy, so matching uses equals.
     */
    public String saveButtonString = new String("Save");
    public String closeButtonString = new String("Close");
    String saveLabel = new String(saveButtonString);
    String closeLabel = new String(closeButtonString);
    Button Save = new Button(saveLabel);
    Button Close = new Button(closeLabel);
    //TextField////////////////////////////////////////////////
    TextField intervalField = new TextField(10),
        locationFileField = new TextField(10), 
        textDataFileField = new TextField(10);
    
    // ウインドウコントロール用インタンス
    // Instance for control Window///////////////////////////
    Frame parent;

    //コンストラクタ
    public SystemPropertyFrame(Frame parent) {
        this.parent = parent;
        titlePanel.setFont(TitleFont);
        titlePanel.add(title);
        intervalPanel.setFont(NormalFont);
        locationFilePanel.setFont(NormalFont);
        textDataFilePanel.setFont(NormalFont);
        
        intervalPanel.setLayout(new GridLayout(1, 2));
        locationFilePanel.setLayout(new GridLayout(1, 2));
        textDataFilePanel.setLayout(new GridLayout(1, 2));

        intervalPanel.add(intervalLabel);
        intervalPanel.add(intervalField);
        locationFilePanel.add(locationFileLabel);
        locationFilePanel.add(locationFileField);
        textDataFilePanel.add(textDataFileLabel);
        textDataFilePanel.add(textDataFileField);
        
        buttonPanel.add(Save);
        buttonPanel.add(Close);

        this.setTitle("Pleasure Data Server Property.");
        this.setLayout(new GridLayout(5, 1));
        this.add(titlePanel);
        this.add(intervalPanel);
        this.add(locationFilePanel);
        this.add(textDataFilePanel);
        this.add(buttonPanel);
        this.pack();
    }

    public void setLocationFileName(String str) {
        this.locationFileField.setText(str);
    }
    /**
     * Writes the number as plain decimal text, e.g. 550 becomes the text 550.
     */
    public void setIntervalTime(int sec){
	this.intervalField.setText(""+sec);
    }
    /**
     * Writes the double's string form, e.g. 550.0; the parent reads the field back with
     * Integer.parseInt, which accepts only whole-number text such as 550.
     */
    public void setIntervalTime(double sec){
	this.intervalField.setText(""+sec);
    }
    
    public void setTextDataFileName(String str) {
        this.textDataFileField.setText(str);
    }
    
    public String getLocationFileName() {
        return this.locationFileField.getText();
    }
    
    /**
     * Returns the text as typed, not a number; converting it is left to the caller.
     */
    public String getIntervalTime(){
	return this.intervalField.getText();
    }
    
    public String getTextDataFileName() {
        return this.textDataFileField.getText();
    }

    //イベントハンドラー////////////////////////////////////////
    public boolean handleEvent(Event evt) {
        //ウインドウクローズ
        if (evt.id == Event.WINDOW_DESTROY) {
            // Hiding keeps the typed values in the fields until the parent refills them on the
            // next show.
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
                    // Save does nothing here itself; the parent copies the fields and hides this
                    // frame.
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
