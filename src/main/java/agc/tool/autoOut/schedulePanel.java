/*
 * Builds a Swing panel where the user picks an output file and a schedule for when output runs,
 * with a read-only area for results. The constructor lays out nested panels with fixed pixel
 * bounds and captions from PropertyList, then starts with the first radio button chosen. A shared
 * ButtonGroup keeps one of five timing radio buttons chosen, and one listener enables only the
 * inputs that schedule type needs: interval seconds, weekday boxes, a day-of-month list, or hour
 * and minute. The reference button opens a file dialog owned by the parent frame and copies the
 * chosen path into the file name field.
 */
package agc.tool.autoOut;

import agc.tool.capture.PropertyList;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class schedulePanel extends JPanel{
    /**
     * Owner frame for the file dialog opened by the reference button; refFileSelect is the only
     * place it is used.
     */
    Frame parent = null;

    private JPanel outputFilePanel;
    public JTextField fileNameTextField;
    public JButton refButton;
    /**
     * Shares its name with the class. Inside the class, the bare name in an expression means this
     * field, while new schedulePanel(...) in main still names the type.
     */
    private JPanel schedulePanel;
    private JPanel timingPanel;
    public JRadioButton sokujiRadioButton;
    public JRadioButton everydayRadioButton;
    public JRadioButton everyWeekRadioButton;
    public JRadioButton everyMonthRadioButton;
    private JPanel dayOfWeekPanel;
    public JCheckBox mondayCheckBox;
    public JCheckBox fridayCheckBox;
    public JCheckBox tuesdayCheckBox;
    public JCheckBox saturdayCheckBox;
    public JCheckBox wednesdayCheckBox;
    public JCheckBox sundayCheckBox;
    public JCheckBox thursdayCheckBox;
    private JPanel timePanel;
    public JTextField hourTextField;
    public JTextField minTextField;
    private JLabel jikanlabel;
    private JLabel funlabel;
    private JPanel resultPanel;
    private JScrollPane resultScrollPane;
    public JTextArea resultTextArea;
    public JRadioButton constantRadioButton;
    public JTextField constantSecTextField;
    public JComboBox combo;
    public JLabel nowTimeLabel;

    /**
     * FileDialog needs a Frame owner, so callers pass the window that hosts the panel, as main
     * does with its JFrame.
     */
    public schedulePanel(Frame _parent) {
        parent = _parent;
        initComponents();
    }

    private void initComponents() {
        outputFilePanel = new JPanel();
        fileNameTextField = new JTextField();
        refButton = new JButton();
        schedulePanel = new JPanel();
        timingPanel = new JPanel();
        sokujiRadioButton = new JRadioButton();
        everydayRadioButton = new JRadioButton();
        everyWeekRadioButton = new JRadioButton();
        everyMonthRadioButton = new JRadioButton();
        constantRadioButton = new JRadioButton();
        dayOfWeekPanel = new JPanel();
        mondayCheckBox = new JCheckBox();
        fridayCheckBox = new JCheckBox();
        tuesdayCheckBox = new JCheckBox();
        saturdayCheckBox = new JCheckBox();
        wednesdayCheckBox = new JCheckBox();
        sundayCheckBox = new JCheckBox();
        thursdayCheckBox = new JCheckBox();
        timePanel = new JPanel();
        hourTextField = new JTextField();
        minTextField = new JTextField();
        jikanlabel = new JLabel();
        funlabel = new JLabel();
        resultPanel = new JPanel();
        resultScrollPane = new JScrollPane();
        resultTextArea = new JTextArea();


        // With a null layout every child needs explicit setBounds, and the same holds inside
        // outputFilePanel, schedulePanel, timePanel and resultPanel. Moving one control therefore
        // means adjusting the pixel coordinates of its neighbours by hand.
        setLayout(null);
        setFont(new Font("SansSerif", Font.PLAIN, 10));
        outputFilePanel.setLayout(null);
        outputFilePanel.setBorder(new TitledBorder(new EtchedBorder(), PropertyList.outputfile));

        outputFilePanel.add(fileNameTextField);
        fileNameTextField.setBounds(10, 30, 340, 20);
        refButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        refButton.setText(PropertyList.ref);
        outputFilePanel.add(refButton);
        refButton.setBounds(360, 30, 60, 20);
        this.add(outputFilePanel);
        outputFilePanel.setBounds(20, 10, 450, 60);


        schedulePanel.setLayout(null);
        schedulePanel.setBorder(new TitledBorder(new EtchedBorder(), PropertyList.schedule));

        // Six rows hold five radio buttons. The empty JLabel added after the interval button fills
        // row three, leaving a gap between the first two buttons and the last three. With a height
        // of 105, each row is 17.5 pixels, so rows start at 20, 37.5, 55, 72.5, 90 and 107.5
        // inside schedulePanel. That is why the seconds field sits at y 35 beside row two and the
        // day list sits at y 105 beside the monthly row.
        timingPanel.setLayout(new GridLayout(6, 1));
        radioButtonAction radioaction = new radioButtonAction();

        sokujiRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        sokujiRadioButton.setText(PropertyList.soonTransformation);
        timingPanel.add(sokujiRadioButton);
        // Adding each button to buttongroup is what makes the five choices mutually exclusive. The
        // field is declared further down, but instance initializers run before the constructor
        // body, so it already exists when this line runs.
        buttongroup.add(sokujiRadioButton);
        sokujiRadioButton.addActionListener(radioaction);

        constantRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        constantRadioButton.setText(PropertyList.everyConstantTimeTransformation + PropertyList.sec);
        timingPanel.add(constantRadioButton);
        buttongroup.add(constantRadioButton);
        constantRadioButton.addActionListener(radioaction);

        timingPanel.add(new JLabel());

        everydayRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        everydayRadioButton.setText(PropertyList.everyDayTransformation);
        timingPanel.add(everydayRadioButton);
        buttongroup.add(everydayRadioButton);
        everydayRadioButton.addActionListener(radioaction);

        everyWeekRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        everyWeekRadioButton.setText(PropertyList.everyWeekTransformation);
        timingPanel.add(everyWeekRadioButton);
        buttongroup.add(everyWeekRadioButton);
        everyWeekRadioButton.addActionListener(radioaction);

        everyMonthRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        everyMonthRadioButton.setText(PropertyList.everyMonthTransformation);
        timingPanel.add(everyMonthRadioButton);
        buttongroup.add(everyMonthRadioButton);
        everyMonthRadioButton.addActionListener(radioaction);
        schedulePanel.add(timingPanel);
        timingPanel.setBounds(20, 20, 90, 105);
        // Days 1..31, with the last entry standing for the end of the month
        String[] datestring = new String[32];
        // Worked example: i = 0 gives "1" followed by PropertyList.date, and i = 30 gives "31"
        // with the same suffix. At i = 31 the entry is overwritten with PropertyList.endDate, so
        // index k holds day k + 1 for every k below 31.
        for (int i = 0; i < 32; i++) {
            datestring[i] = (i + 1) + PropertyList.date;
            if (i == 31) {
                datestring[i] = PropertyList.endDate;
            }
        }
        combo = new JComboBox(datestring);
        schedulePanel.add(combo);
        combo.setEditable(false);
        combo.setBounds(110, 105, 50, 20);

        combo.setFont(new Font("SansSerif", Font.PLAIN, 10));
        // The list starts on index 31, the last entry. Any code mapping the index to a day has to
        // treat 31 apart from 0..30, whose day is index + 1.
        combo.setSelectedIndex(31);

        // The field starts disabled, non-editable and grey to match the immediate option chosen at
        // the end of initComponents. Only the interval radio button turns it on.
        constantSecTextField = new JTextField();
        schedulePanel.add(constantSecTextField);
        constantSecTextField.setEnabled(false);
        constantSecTextField.setEditable(false);
        constantSecTextField.setBackground(Color.lightGray);
        constantSecTextField.setFont(new Font("SansSerif", Font.PLAIN, 10));
        constantSecTextField.setBounds(110, 35, 50, 20);

        // The grid has four rows by two columns and fills row by row. The interleaved add order
        // below therefore puts Monday to Thursday in the left column and Friday to Sunday in the
        // right, leaving the last cell empty.
        dayOfWeekPanel.setLayout(new GridLayout(4, 2));
        dayOfWeekPanel.setBorder(new TitledBorder(new EtchedBorder(), PropertyList.dayoftheweek));

        mondayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        mondayCheckBox.setText(PropertyList.monday);
        dayOfWeekPanel.add(mondayCheckBox);

        fridayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        fridayCheckBox.setText(PropertyList.friday);
        dayOfWeekPanel.add(fridayCheckBox);

        tuesdayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        tuesdayCheckBox.setText(PropertyList.tuesday);
        dayOfWeekPanel.add(tuesdayCheckBox);

        saturdayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        saturdayCheckBox.setText(PropertyList.saturday);
        dayOfWeekPanel.add(saturdayCheckBox);

        wednesdayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        wednesdayCheckBox.setText(PropertyList.wednesday);
        dayOfWeekPanel.add(wednesdayCheckBox);

        sundayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        sundayCheckBox.setText(PropertyList.sunday);
        dayOfWeekPanel.add(sundayCheckBox);

        thursdayCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 10));
        thursdayCheckBox.setText(PropertyList.thursday);
        dayOfWeekPanel.add(thursdayCheckBox);

        schedulePanel.add(dayOfWeekPanel);
        dayOfWeekPanel.setBounds(180, 20, 120, 90);

        timePanel.setLayout(null);
        timePanel.setBorder(new TitledBorder(new EtchedBorder(), PropertyList.time));

        timePanel.add(hourTextField);
        hourTextField.setBounds(10, 20, 30, 20);

        // These texts are preset and shown once the fields become enabled. The fields themselves
        // accept any text.
        hourTextField.setText("0");

        timePanel.add(minTextField);
        minTextField.setBounds(60, 20, 30, 20);

        minTextField.setText("00");

        jikanlabel.setText(PropertyList.hr);
        jikanlabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
        timePanel.add(jikanlabel);
        jikanlabel.setBounds(40, 20, 20, 20);
        funlabel.setText(PropertyList.mn);
        funlabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
        timePanel.add(funlabel);
        funlabel.setBounds(90, 20, 20, 20);
        schedulePanel.add(timePanel);
        timePanel.setBounds(310, 20, 130, 55);

        nowTimeLabel = new JLabel("", SwingConstants.CENTER);
        schedulePanel.add(nowTimeLabel);
        nowTimeLabel.setBounds(290, 80, 130, 20);
        this.add(schedulePanel);
        schedulePanel.setBounds(20, 70, 450, 140);

        resultPanel.setLayout(null);
        resultPanel.setBorder(new TitledBorder(new EtchedBorder(), PropertyList.result));
        resultPanel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        resultScrollPane.setViewportView(resultTextArea);
        // The area is read-only so the user cannot type into the results. The 400 by 40 scroll
        // pane lets longer text scroll.
        resultTextArea.setEditable(false);

        resultPanel.add(resultScrollPane);
        resultScrollPane.setBounds(20, 20, 400, 40);
        this.add(resultPanel);
        resultPanel.setBounds(20, 210, 450, 70);

        // From here on, the controls take the same state the immediate-output branch of
        // radioButtonAction would give. This keeps the panel consistent with its preselected
        // button, so changing the default button means changing these lines to match.
        refButton.addActionListener(new buttonAction());
        sokujiRadioButton.setSelected(true);
        combo.setEnabled(false);
        hourTextField.setEnabled(false);
        minTextField.setEnabled(false);
        hourTextField.setBackground(Color.lightGray);
        minTextField.setBackground(Color.lightGray);

        allCheckBoxIsSelected(false);

    }

    ButtonGroup buttongroup = new ButtonGroup();

    class buttonAction implements ActionListener {
        /**
         * Only refButton is registered with this listener, so the source check always passes here.
         * It lets other buttons share the handler without opening a file dialog.
         */
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == refButton) {
                System.out.println("ref");
                refFileSelect();

            }
        }
    }

    /**
     * Opens a modal FileDialog in SAVE mode, so the user may name a file that does not exist yet.
     * getFile returns null on cancel, which leaves the text field unchanged and yields false.
     * Otherwise the directory and file name are joined by plain concatenation into the text field,
     * and the method returns true.
     */
    private boolean refFileSelect() {
        FileDialog fd = new FileDialog(parent, PropertyList.inputFileName, FileDialog.SAVE);
        fd.setVisible(true);
        if (fd.getFile() == null) {
            return false;
        } else {
            fileNameTextField.setText(fd.getDirectory() + fd.getFile());
            return true;
        }
    }


    // Enables only the inputs that belong to the chosen schedule type
    class radioButtonAction implements ActionListener {
        /**
         * The branches are independent ifs keyed by the source button. Each sets every dependent
         * control explicitly, so the result does not depend on which button was chosen before.
         * Only everyMonth enables the day list, only everyWeek enables the weekday boxes, and only
         * constant enables the seconds field. The last three buttons (daily, weekly and monthly)
         * enable hour and minute.
         */
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == sokujiRadioButton) {
                System.out.println("sokuji");
                combo.setEnabled(false);
                allCheckBoxIsSelected(false);
                constantSecTextField.setEnabled(false);
                constantSecTextField.setEditable(false);
                constantSecTextField.setBackground(Color.lightGray);
                hourTextField.setEnabled(false);
                minTextField.setEnabled(false);
                hourTextField.setBackground(Color.lightGray);
                minTextField.setBackground(Color.lightGray);
            }
            if (object == constantRadioButton) {
                System.out.println("一定");
                combo.setEnabled(false);
                allCheckBoxIsSelected(false);
                constantSecTextField.setEnabled(true);
                constantSecTextField.setEditable(true);
                constantSecTextField.setBackground(Color.white);
                hourTextField.setEnabled(false);
                minTextField.setEnabled(false);
                hourTextField.setBackground(Color.lightGray);
                minTextField.setBackground(Color.lightGray);
            }
            if (object == everydayRadioButton) {
                System.out.println("everyday");
                combo.setEnabled(false);
                allCheckBoxIsSelected(false);
                constantSecTextField.setEnabled(false);
                constantSecTextField.setEditable(false);
                constantSecTextField.setBackground(Color.lightGray);
                hourTextField.setEnabled(true);
                minTextField.setEnabled(true);
                hourTextField.setBackground(Color.white);
                minTextField.setBackground(Color.white);
            }
            if (object == everyWeekRadioButton) {
                System.out.println("everyweek");
                combo.setEnabled(false);
                // This enables the boxes but leaves their checked state as it was. The other
                // branches disable the boxes without clearing ticks, so earlier ticks reappear
                // when weekly is chosen again.
                allCheckBoxIsSelected(true);
                constantSecTextField.setEnabled(false);
                constantSecTextField.setEditable(false);
                constantSecTextField.setBackground(Color.lightGray);
                hourTextField.setEnabled(true);
                minTextField.setEnabled(true);
                hourTextField.setBackground(Color.white);
                minTextField.setBackground(Color.white);
            }
            if (object == everyMonthRadioButton) {
                System.out.println("everymonth");
                allCheckBoxIsSelected(false);
                // The day list keeps its last selection while disabled, so switching back to
                // monthly restores the earlier choice, starting from the index-31 default.
                combo.setEnabled(true);
                constantSecTextField.setEnabled(false);
                constantSecTextField.setEditable(false);
                constantSecTextField.setBackground(Color.lightGray);
                hourTextField.setEnabled(true);
                minTextField.setEnabled(true);
                hourTextField.setBackground(Color.white);
                minTextField.setBackground(Color.white);
            }

        }
    }

    // Enables or disables all weekday check boxes
    public void allCheckBoxIsSelected(boolean a) {
        mondayCheckBox.setEnabled(a);
        fridayCheckBox.setEnabled(a);
        tuesdayCheckBox.setEnabled(a);
        saturdayCheckBox.setEnabled(a);
        wednesdayCheckBox.setEnabled(a);
        sundayCheckBox.setEnabled(a);
        thursdayCheckBox.setEnabled(a);

    }


    /**
     * Standalone launcher: it hosts the panel in a 500 by 500 frame, which covers content drawn
     * down to y 280 and across to x 470. The frame is also passed as the dialog owner, and closing
     * it exits the JVM.
     */
    public static void main(String[] argv) {
        JFrame frame = new JFrame();
        frame.getContentPane().add(new schedulePanel(frame));
        frame.setSize(500, 500);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
