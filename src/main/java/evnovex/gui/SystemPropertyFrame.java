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
 * Edits interval, location file and text data file. Values are applied only when Save reaches the
 * parent, which reads the fields and hides this frame.
 */
public class SystemPropertyFrame extends Frame {
    //Label Objects instance/////////////////
    Label title = new Label("Server Propery Setting"),
        label1 = new Label("  Server Execute Interval [sec]"),
        label2 = new Label("      Location File Name        "),
        label3 = new Label("      Text Data FileName        ");

    Font TitleFont = new Font("Helvetica", Font.BOLD, 20);
    Font NormalFont = new Font("Helvetica", Font.BOLD, 14);
    Panel panel0 = new Panel();
    Panel panel1 = new Panel();
    Panel panel2 = new Panel();
    Panel panel22 = new Panel();
    Panel panel3 = new Panel();
    public String saveButtonString = new String("Save");
    public String closeButtonString = new String("Close");
    /**
     * Labels are separate String copies, so button events must be matched with equals, not ==.
     */
    String saveLabel = new String(saveButtonString);
    String closeLabel = new String(closeButtonString);
    Button Save = new Button(saveLabel);
    Button Close = new Button(closeLabel);
    //TextField////////////////////////////////////////////////
    TextField text1 = new TextField(10),
        text2 = new TextField(10), 
        text3 = new TextField(10);
    
    // ウインドウコントロール用インタンス
    // Instance for control Window///////////////////////////
    Frame parent;

    //コンストラクタ
    public SystemPropertyFrame(Frame parent) {
        this.parent = parent;
        panel0.setFont(TitleFont);
        panel0.add(title);
        panel1.setFont(NormalFont);
        panel2.setFont(NormalFont);
        panel22.setFont(NormalFont);
        
        panel1.setLayout(new GridLayout(1, 2));
        panel2.setLayout(new GridLayout(1, 2));
        panel22.setLayout(new GridLayout(1, 2));

        panel1.add(label1);
        panel1.add(text1);
        panel2.add(label2);
        panel2.add(text2);
        panel22.add(label3);
        panel22.add(text3);
        
        panel3.add(Save);
        panel3.add(Close);

        this.setTitle("Pleasure Data Server Property.");
        this.setLayout(new GridLayout(5, 1));
        this.add(panel0);
        this.add(panel1);
        this.add(panel2);
        this.add(panel22);
        this.add(panel3);
        this.pack();
    }

    public void setLocationFileName(String str) {
        this.text2.setText(str);
    }
    public void setIntervalTime(int sec){
	// Writes e.g. "550", which the parent's parseInt accepts.
	this.text1.setText(""+sec);
    }
    public void setIntervalTime(double sec){
	// Writes e.g. "550.0", which the parent's parseInt rejects on Save unless edited.
	this.text1.setText(""+sec);
    }
    
    public void setTextDataFileName(String str) {
        this.text3.setText(str);
    }
    
    public String getLocationFileName() {
        return this.text2.getText();
    }
    
    public String getIntervalTime(){
	return this.text1.getText();
    }
    
    public String getTextDataFileName() {
        return this.text3.getText();
    }

    //イベントハンドラー////////////////////////////////////////
    public boolean handleEvent(Event evt) {
        //ウインドウクローズ
        if (evt.id == Event.WINDOW_DESTROY) {
            // Hidden, not disposed, so Button2Executor can refill and show the same instance.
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
                    // Close is handled here, but Save must reach the parent because the parent
                    // owns the values.
                    return parent.handleEvent(evt);
                }
            }
        }

        return false;
    }

    public static void main(String[] argv) {
    }
}
