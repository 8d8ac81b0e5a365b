/*
 * Builds a fixed-position Swing form with three titled sections: an output-file path with a browse
 * button, a schedule block, and a result text area in a scroll pane. The schedule block holds four
 * mutually exclusive timing radio buttons, seven day-of-week checkboxes and hour and minute text
 * fields. The browse button opens a file dialog owned by the parent frame and copies the chosen
 * directory plus file name into the path field. All four radio buttons share one listener, which
 * enables the day checkboxes only for the weekly choice and disables them for the other three. The
 * constructor needs the frame that will own that dialog, and main builds such a frame to show the
 * panel on its own.
 */
package agc.tool.oracleTransfer;

import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class schedulePanel extends JPanel{


   /**
 * Creates new form schedulePanel
 */


 Frame parent=null;

public schedulePanel(Frame parent){
     this.parent=parent;
     // Creates, labels and places every child component. The child fields stay null until this
     // call returns.
     initComponents();

}

private void initComponents(){

outputFilePanel=new JPanel();
fileNameTextField=new JTextField();
refButton=new JButton();
schedulePanel=new JPanel();
timingPanel=new JPanel();
sokujiRadioButton=new JRadioButton();
everydayRadioButton=new JRadioButton();
everyWeekRadioButton=new JRadioButton();
everyMonthRadioButton=new JRadioButton();
dayOfWeekPanel=new JPanel();
mondayCheckBox=new JCheckBox();
fridayCheckBox=new JCheckBox();
tuesdayCheckBox=new JCheckBox();
saturdayCheckBox=new JCheckBox();
wednesdayCheckBox=new JCheckBox();
sundayCheckBox=new JCheckBox();
thursdayCheckBox=new JCheckBox();
timeOfDayPanel=new JPanel();
hourTextField=new JTextField();
minTextField=new JTextField();
jikanlabel=new JLabel();
funlabel=new JLabel();
resultPanel=new JPanel();
resultScrollPane=new JScrollPane();
resultTextArea=new JTextArea();


// With a null layout nothing is sized automatically, so each component added below needs its own
// setBounds call or it keeps zero size and does not show. Bounds are relative to the containing
// panel, so the panels' coordinates nest.
setLayout(null);

setFont(new Font("SansSerif", Font.PLAIN, 10));
outputFilePanel.setLayout(null);

outputFilePanel.setBorder(new TitledBorder(new EtchedBorder(), "\u51fa\u529b\u30d5\u30a1\u30a4\u30eb"));
outputFilePanel.add(fileNameTextField);
fileNameTextField.setBounds(10, 30, 340, 20);

refButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
refButton.setText("\u53c2\u7167");
outputFilePanel.add(refButton);
refButton.setBounds(360, 30, 60, 20);


add(outputFilePanel);
outputFilePanel.setBounds(20, 10, 450, 60);

schedulePanel.setLayout(null);

schedulePanel.setBorder(new TitledBorder(new EtchedBorder(), "\u30b9\u30b1\u30b8\u30e5\u30fc\u30eb"));
timingPanel.setLayout(new GridLayout(4, 1));

// One listener instance serves all four radio buttons and tells them apart by comparing the event
// source.
radioButtonAction radioaction=new radioButtonAction();

sokujiRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
sokujiRadioButton.setText("\u5373\u6642");
timingPanel.add(sokujiRadioButton);
// Adding each radio button to buttongroup makes the four mutually exclusive. None is selected at
// start, so the day checkboxes stay enabled until one of them is clicked.
buttongroup.add(sokujiRadioButton);
sokujiRadioButton.addActionListener(radioaction);

everydayRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
everydayRadioButton.setText("\u6bce\u65e5");
timingPanel.add(everydayRadioButton);
buttongroup.add(everydayRadioButton);
everydayRadioButton.addActionListener(radioaction);

everyWeekRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
everyWeekRadioButton.setText("\u6bce\u9031");
timingPanel.add(everyWeekRadioButton);
buttongroup.add(everyWeekRadioButton);
everyWeekRadioButton.addActionListener(radioaction);

everyMonthRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
everyMonthRadioButton.setText("\u6bce\u6708");
timingPanel.add(everyMonthRadioButton);
buttongroup.add(everyMonthRadioButton);
everyMonthRadioButton.addActionListener(radioaction);


schedulePanel.add(timingPanel);
timingPanel.setBounds(20, 30, 90, 70);

// GridLayout fills row by row, so this add order gives the rows monday/friday, tuesday/saturday,
// wednesday/sunday and thursday alone. That puts monday to thursday in the left column and friday
// to sunday on the right, with the eighth cell left empty.
dayOfWeekPanel.setLayout(new GridLayout(4, 2));

dayOfWeekPanel.setBorder(new TitledBorder(new EtchedBorder(), "\u66dc\u65e5"));
mondayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
mondayCheckBox.setText("\u6708");
dayOfWeekPanel.add(mondayCheckBox);

fridayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
fridayCheckBox.setText("\u91d1");
dayOfWeekPanel.add(fridayCheckBox);

tuesdayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
tuesdayCheckBox.setText("\u706b");
dayOfWeekPanel.add(tuesdayCheckBox);

saturdayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
saturdayCheckBox.setText("\u571f");
dayOfWeekPanel.add(saturdayCheckBox);

wednesdayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
wednesdayCheckBox.setText("\u6c34");
dayOfWeekPanel.add(wednesdayCheckBox);

sundayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
sundayCheckBox.setText("\u65e5");
dayOfWeekPanel.add(sundayCheckBox);

// setLabel is the deprecated alias of setText on Swing buttons, and the setText call after it sets
// the same text again.
thursdayCheckBox.setLabel("\u6728");
thursdayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
thursdayCheckBox.setText("\u6728");
dayOfWeekPanel.add(thursdayCheckBox);


schedulePanel.add(dayOfWeekPanel);
dayOfWeekPanel.setBounds(140, 20, 120, 90);

timeOfDayPanel.setLayout(null);

timeOfDayPanel.setBorder(new TitledBorder(new EtchedBorder(), "\u6642\u9593"));
timeOfDayPanel.add(hourTextField);
// The hour and minute fields take any text; nothing in this panel checks for digits or a valid
// range.
hourTextField.setBounds(10, 30, 30, 20);

timeOfDayPanel.add(minTextField);
minTextField.setBounds(60, 30, 30, 20);

jikanlabel.setText("\u6642");
jikanlabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
timeOfDayPanel.add(jikanlabel);
jikanlabel.setBounds(40, 30, 20, 20);

funlabel.setText("\u5206");
timeOfDayPanel.add(funlabel);
funlabel.setBounds(90, 30, 20, 20);

schedulePanel.add(timeOfDayPanel);
timeOfDayPanel.setBounds(290, 20, 130, 90);

add(schedulePanel);
schedulePanel.setBounds(20, 70, 450, 120);

resultPanel.setLayout(null);

resultPanel.setBorder(new TitledBorder(new EtchedBorder(), "\u7d50\u679c"));
resultPanel.setFont(new Font("SansSerif", Font.PLAIN, 12));
resultScrollPane.setViewportView(resultTextArea);

resultPanel.add(resultScrollPane);
resultScrollPane.setBounds(20, 20, 400, 40);

add(resultPanel);
resultPanel.setBounds(20, 190, 450, 70);



// Clicks on refButton go through buttonAction to refFileSelect.
refButton.addActionListener(new buttonAction());

}


/**
 * Java runs this field initializer before the constructor body, so the group already exists when
 * initComponents adds the radio buttons to it.
 */
ButtonGroup buttongroup=new ButtonGroup();

/**
 * Acts only when the event source is refButton; events from any other source are ignored.
 */
class buttonAction implements ActionListener{

    public void actionPerformed(ActionEvent event){
        Object object=event.getSource();

        if(object==refButton){
	    System.out.println("ref");
	    refFileSelect();
        }

    }
}
/**
 * Shows a modal load dialog owned by parent and blocks until it closes. On cancel it returns false
 * and leaves the path field untouched. Otherwise it writes the directory plus file name into
 * fileNameTextField and returns true.
 */
private boolean refFileSelect(){
    FileDialog fd = new FileDialog(parent, "ファイルを選択してください。", FileDialog.LOAD);
    fd.setVisible(true);

    // キャンセルを押すと、fd.getFile() で、nullが返されます。
    if (fd.getFile() == null) {
        return false;
    }

    // テキストフィールドに選択したファイルを表示させる。
    fileNameTextField.setText(fd.getDirectory() + fd.getFile());
    // public FileDialog(Frame parent, String title, int mode) では
    // mode で LOAD(ファイルのオープン）か，SAVE(ファイルの保存）を指定できます。

    return true;
}
/**
 * Each branch prints a trace line, then sets the enabled state of all seven day checkboxes: true
 * for the weekly button, false for the immediate, daily and monthly ones.
 */
class radioButtonAction implements ActionListener{

    public void actionPerformed(ActionEvent event){
        Object object=event.getSource();

        if(object==sokujiRadioButton){
	    System.out.println("sokuji");
	    allCheckBoxIsSelected(false);
        }
        if(object==everydayRadioButton){
	    System.out.println("everyday");
	    allCheckBoxIsSelected(false);
        }
        if(object==everyWeekRadioButton){
	    System.out.println("everyweek");
	    allCheckBoxIsSelected(true);
        }
        if(object==everyMonthRadioButton){
	    System.out.println("everymonth");
	    allCheckBoxIsSelected(false);
        }
    }
}
/**
 * Changes only whether the seven day checkboxes are enabled and leaves their checked state alone.
 * Boxes ticked under the weekly choice stay ticked after another choice disables them.
 */
public void allCheckBoxIsSelected(boolean hantei){

    mondayCheckBox.setEnabled(hantei);
    fridayCheckBox.setEnabled(hantei);
    tuesdayCheckBox.setEnabled(hantei);
    saturdayCheckBox.setEnabled(hantei);
    wednesdayCheckBox.setEnabled(hantei);
    sundayCheckBox.setEnabled(hantei);
    thursdayCheckBox.setEnabled(hantei);

}


private JPanel outputFilePanel;

private JTextField fileNameTextField;

private JButton refButton;

private JPanel  schedulePanel;

private JPanel timingPanel;

private JRadioButton sokujiRadioButton;

private JRadioButton everydayRadioButton;

private JRadioButton everyWeekRadioButton;

private JRadioButton everyMonthRadioButton;

private JPanel dayOfWeekPanel;

private JCheckBox mondayCheckBox;

private JCheckBox fridayCheckBox;

private JCheckBox     tuesdayCheckBox;

private JCheckBox     saturdayCheckBox;

private JCheckBox     wednesdayCheckBox;

private JCheckBox     sundayCheckBox;

private JCheckBox     thursdayCheckBox;

private JPanel timeOfDayPanel;

private JTextField hourTextField;

private JTextField minTextField;

private JLabel   jikanlabel;

private JLabel   funlabel;

private JPanel resultPanel;

private JScrollPane   resultScrollPane;

private JTextArea     resultTextArea;



/**
 * Standalone launcher. The JFrame also serves as the dialog owner, and closing the window exits
 * the JVM.
 */
public static void main(String[] args){
    JFrame jframe=new JFrame();

    jframe.getContentPane().add(new schedulePanel(jframe));
    jframe.setSize(500, 500);
    jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    jframe.setVisible(true);
}


}
