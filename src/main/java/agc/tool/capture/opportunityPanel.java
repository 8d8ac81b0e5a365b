/*
 * Builds a form of Swing controls placed at fixed pixel positions. A titled period box holds start
 * and end text fields, each followed by "<" and ">" buttons, plus a label for a data count. A
 * data-type box holds two radio buttons and a combo box, and an interval box holds a text field
 * that starts at "0". The constructor does all the building through initComponents. Every control
 * is a public field, so an enclosing frame reads and sets values directly, and captions come from
 * PropertyList constants.
 */
package agc.tool.capture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class opportunityPanel extends JPanel{
    
	/**
	 * Each of these is null until initComponents creates it in the constructor.
	 */
	public JPanel mainPanel;
	public JLabel startDateLabel;
	public JLabel endDateLabel;
	public JTextField startTextField;
	public JTextField endTextField;
	public JButton startBuckButton;
	public JButton startForewardButton;
	public JButton endBuckButton;
	public JButton endForewardButton;

	public JPanel methodSelectPanel;
	public JRadioButton allDataRadioButton;
	public JRadioButton heikinDataRadioButton;
	public JComboBox layerSelectComboBox;
	public JPanel intervalSetPanel;
	public JLabel mabikiTitleLabel;
	public JTextField mabikiTextField;
	public JLabel mabikiSecLabel;
	
    /** Creates new form opportunityPanel */
    public opportunityPanel() {
        // Field initializers, including bgroup and numberOfDataLabel declared at the end of the
        // class, run before this body, so initComponents can already use them.
        initComponents();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        mainPanel = new JPanel();
        startDateLabel = new JLabel();
        endDateLabel = new JLabel();
        startTextField = new JTextField();
        endTextField = new JTextField();
        startBuckButton = new JButton();
        startForewardButton = new JButton();
        endBuckButton = new JButton();
        endForewardButton = new JButton();
        methodSelectPanel = new JPanel();
        allDataRadioButton = new JRadioButton();
        heikinDataRadioButton = new JRadioButton();
        layerSelectComboBox = new JComboBox<>();
        intervalSetPanel = new JPanel();
        mabikiTitleLabel = new JLabel();
        mabikiTextField = new JTextField();
        mabikiSecLabel = new JLabel();

        // With a null layout no manager sizes the children, so every component added below needs
        // its own setBounds call or it stays 0 by 0; the coordinates are pixels relative to the
        // parent container.
        setLayout(null);

        mainPanel.setLayout(null);

        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PropertyList.period));
        startDateLabel.setText(PropertyList.startCaptureDate);
        startDateLabel.setForeground(Color.black);
        startDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        startDateLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        mainPanel.add(startDateLabel);
        startDateLabel.setBounds(10, 30, 220, 20);

        endDateLabel.setText(PropertyList.endCaptureDate);
        endDateLabel.setForeground(Color.black);
        endDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        endDateLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        mainPanel.add(endDateLabel);
        // The label spans y 50 to 80, which covers the row of endTextField at y 60 to 80.
        endDateLabel.setBounds(10, 50, 220, 30);

        startTextField.setText("");
        mainPanel.add(startTextField);
        startTextField.setBounds(200, 30, 170, 20);

        endTextField.setText("");
        mainPanel.add(endTextField);
        endTextField.setBounds(200, 60, 170, 20);

        // This label comes from its field initializer rather than from this method, and forms a
        // third row under the two text fields with the same x of 200 and width of 170.
        mainPanel.add(numberOfDataLabel);
        numberOfDataLabel.setBounds(200, 90, 170, 20);


        startBuckButton.setText("<");
        // Zero margins leave the whole 20-pixel width for the single arrow character.
        startBuckButton.setMargin(new Insets(0, 0, 0, 0));
        mainPanel.add(startBuckButton);
        // The text field ends at x 370 (200 + 170), so this button at 380 and the ">" button at
        // 400 sit just to its right on row y 30; the end-date pair repeats this on row y 60.
        startBuckButton.setBounds(380, 30, 20, 20);

        startForewardButton.setText(">");
        startForewardButton.setMargin(new Insets(0, 0, 0, 0));
        mainPanel.add(startForewardButton);
        startForewardButton.setBounds(400, 30, 20, 20);

        endBuckButton.setText("<");
        endBuckButton.setMargin(new Insets(0, 0, 0, 0));
        mainPanel.add(endBuckButton);
        endBuckButton.setBounds(380, 60, 20, 20);

        endForewardButton.setText(">");
        endForewardButton.setMargin(new Insets(0, 0, 0, 0));
        mainPanel.add(endForewardButton);
        endForewardButton.setBounds(400, 60, 20, 20);

        add(mainPanel);
        mainPanel.setBounds(20, 30, 440, 120);

        methodSelectPanel.setLayout(null);
        methodSelectPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PropertyList.dataType));
        allDataRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        allDataRadioButton.setText(PropertyList.originaldata);

        methodSelectPanel.add(allDataRadioButton);
        allDataRadioButton.setBounds(20, 30, 170, 20);

        heikinDataRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        heikinDataRadioButton.setText(PropertyList.meandata);

        methodSelectPanel.add(heikinDataRadioButton);
        heikinDataRadioButton.setBounds(20, 50, 170, 20);

        layerSelectComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                layerSelectComboBoxActionPerformed(evt);
            }
        });

        methodSelectPanel.add(layerSelectComboBox);
        layerSelectComboBox.setBounds(70, 80, 120, 20);

        add(methodSelectPanel);
        methodSelectPanel.setBounds(20, 150, 210, 110);

        intervalSetPanel.setLayout(null);

        intervalSetPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PropertyList.interval));
        mabikiTitleLabel.setText(PropertyList.intervalSetting);
        mabikiTitleLabel.setForeground(Color.black);
        mabikiTitleLabel.setFont(new Font("SansSerif", Font.PLAIN, 11));
        intervalSetPanel.add(mabikiTitleLabel);
        mabikiTitleLabel.setBounds(20, 30, 120, 20);

        // The panel itself never parses this text and only shows "0" as the starting value.
        mabikiTextField.setText("0");
        intervalSetPanel.add(mabikiTextField);
        mabikiTextField.setBounds(20, 60, 80, 20);

        mabikiSecLabel.setText(PropertyList.count);
        mabikiSecLabel.setForeground(Color.black);
        mabikiSecLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        intervalSetPanel.add(mabikiSecLabel);
        mabikiSecLabel.setBounds(110, 60, 90, 20);

	// Because both radio buttons share one ButtonGroup, selecting one clears the other, so exactly
	// one stays selected once the default below is set.
	bgroup.add(allDataRadioButton);
        bgroup.add(heikinDataRadioButton);

        allDataRadioButton.setSelected(true);

	// The combo box starts disabled, and nothing in this class enables it.
	layerSelectComboBox.setEnabled(false);
    }

    private void layerSelectComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }
    

    private void exitForm(WindowEvent evt)
    {
        System.exit(0);
    }
    
    /**
    * @param args the command line arguments
    */
    public static void main (String[] args) {
        JFrame myframe = new JFrame();
        myframe.setSize(400, 400);
        myframe.getContentPane().setLayout(new BorderLayout());
        // BorderLayout.CENTER stretches the panel to fill the frame's content pane.
        myframe.getContentPane().add(new opportunityPanel(), BorderLayout.CENTER);
        myframe.setVisible(true);
    }

    /**
     * Created at declaration so it already exists when initComponents adds the radio buttons to
     * it.
     */
    private ButtonGroup bgroup=new ButtonGroup();
    public JLabel numberOfDataLabel = new JLabel();
}
