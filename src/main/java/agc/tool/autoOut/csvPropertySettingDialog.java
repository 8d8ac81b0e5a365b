/*
 * A modal Swing dialog that collects CSV output settings: a text value under the absence-letter
 * label, a date-pattern choice for the file name header and one for the footer, and a DBBuilder
 * checkbox. jbInit builds an absolute-positioned layout, centers the window and finally calls init
 * to reset the checkbox state. OK copies the widget values into the public fields keturakuString,
 * selectedHeaderID, selectedFooderID and isDBBuilder, then hides the dialog. Cancel and closing
 * the window hide it without copying, so callers read those fields after setVisible(true) returns.
 */
package agc.tool.autoOut;

import agc.tool.capture.PropertyList;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class csvPropertySettingDialog extends JDialog {
    JPanel contentPane;
    JPanel keturakuPanel = new JPanel();
    Border whiteMatteBorder;
    TitledBorder raisedAbsenceLetterBorder;
    Border matteAbsenceLetterBorder;
    TitledBorder blankTitledBorder;
    Border absenceLetterEtchedBorder;
    TitledBorder absenceLetterBorder;
    JPanel headerfooderPanel = new JPanel();
    Border headerFooderEtchedBorder;
    TitledBorder headerFooderBorder;
    JLabel headerLabel = new JLabel();
    JLabel fooderLabel = new JLabel();
    JButton OKButton = new JButton();
    JButton CancelButton = new JButton();
    JLabel keturakuLabel = new JLabel();
    JLabel csvSettingLabel = new JLabel();

    /**
     * Both combo boxes share this array. Index 0 is the PropertyList.noDesignated entry and
     * indices 1 to 3 are the date patterns, so the IDs stored on OK are indices into this array.
     */
    String[] headerfooder={PropertyList.noDesignated,"YYYYMMDD","YYYYMMDDHHMM","YYYYMMDDHHMMSS"};
    /**
     * Shown as the initial text of keturakuTextField by jbInit. It is replaced with the field's
     * text only when OK is pressed.
     */
    public String keturakuString="-";
    /**
     * Holds the header combo index, which stays 0 until OK stores the current selection.
     */
    public int selectedHeaderID=0;
    public int selectedFooderID=0;
    public JComboBox fooderComboBox=new JComboBox(headerfooder);
    public JComboBox headerComboBox=new JComboBox(headerfooder);
    public JTextField keturakuTextField=new JTextField();
    public JCheckBox forDBBuilder;

    JButton refdirButton;
    JTextField dirTextField;

    /**
     * Copied from the checkbox on OK and set back to false by init.
     */
    public boolean isDBBuilder=false;
    public String DBBuilderDirectory="";

    File tmpfile;
    JFileChooser filechooser;

    //Construct the dialog
    public csvPropertySettingDialog() {
        // The dialog is modal with a new owner dialog, so setVisible(true) blocks the caller until
        // OK, Cancel or the close box hides it.
        super(new JDialog(),true);
        // Enables window events so processWindowEvent receives WINDOW_CLOSING even though no
        // WindowListener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            // Any exception from jbInit is only printed, which can leave the dialog partly built.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception  {
        contentPane = (JPanel) this.getContentPane();
        whiteMatteBorder = BorderFactory.createMatteBorder(4,4,4,4,Color.white);
        raisedAbsenceLetterBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134)),PropertyList.absenceLetter);
        matteAbsenceLetterBorder = new TitledBorder(BorderFactory.createMatteBorder(4,4,4,4,Color.white),PropertyList.absenceLetter);
        blankTitledBorder = new TitledBorder("");
        absenceLetterEtchedBorder = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        absenceLetterBorder = new TitledBorder(absenceLetterEtchedBorder,PropertyList.absenceLetter);
        headerFooderEtchedBorder = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        headerFooderBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),PropertyList.filenameHeaderFooder);
        // With a null layout, every setBounds below is in absolute pixels inside the 377x380
        // dialog.
        contentPane.setLayout(null);
        this.setSize(new Dimension(377, 380));
        this.setTitle(PropertyList.csvSetting);
        keturakuPanel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 11));
        keturakuPanel.setBorder(absenceLetterBorder);
        keturakuPanel.setBounds(new Rectangle(25, 42, 324, 58));
        keturakuPanel.setLayout(null);
        keturakuTextField.setHorizontalAlignment(SwingConstants.CENTER);
        keturakuTextField.setBounds(new Rectangle(169, 28, 134, 18));
        headerfooderPanel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 11));
        headerfooderPanel.setBorder(headerFooderBorder);
        headerfooderPanel.setBounds(new Rectangle(28, 118, 320, 117));
        headerfooderPanel.setLayout(null);
        headerComboBox.setBounds(new Rectangle(124, 45, 175, 19));
        headerComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                headerComboBox_actionPerformed(e);
            }
        });
        // The checkbox is created here and not at its declaration, so it exists before init runs
        // at the end of jbInit.
        forDBBuilder=new JCheckBox(PropertyList.forDBBuilder);
        this.getContentPane().add(forDBBuilder);
        forDBBuilder.setBounds(30,250,320,20);
        forDBBuilder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                forDBBuilder_actionPerformed(e);
            }
        });
        headerLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 11));
        headerLabel.setText(PropertyList.header);
        headerLabel.setBounds(new Rectangle(39, 45, 80, 19));
        fooderLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 11));
        fooderLabel.setText(PropertyList.fooder);
        fooderLabel.setBounds(new Rectangle(39, 79, 64, 22));
        fooderComboBox.setBounds(new Rectangle(123, 80, 175, 20));
        fooderComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fooderComboBox_actionPerformed(e);
            }
        });
        OKButton.setText("OK");
        OKButton.setBounds(new Rectangle(95, 322, 91, 25));
        OKButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OKButton_actionPerformed(e);
            }
        });
        CancelButton.setText("Cancel");
        CancelButton.setBounds(new Rectangle(196, 322, 100, 25));
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CancelButton_actionPerformed(e);
            }
        });
        keturakuLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 11));
        keturakuLabel.setText(PropertyList.absenceLetter);
        keturakuLabel.setBounds(new Rectangle(18, 29, 146, 18));
        csvSettingLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        csvSettingLabel.setHorizontalAlignment(SwingConstants.CENTER);
        csvSettingLabel.setText(PropertyList.csvSetting);
        csvSettingLabel.setBounds(new Rectangle(29, 14, 317, 23));
        contentPane.add(keturakuPanel, null);
        headerfooderPanel.add(headerLabel, null);
        headerfooderPanel.add(headerComboBox, null);
        headerfooderPanel.add(fooderComboBox, null);
        headerfooderPanel.add(fooderLabel, null);
        contentPane.add(csvSettingLabel, null);
        contentPane.add(OKButton, null);
        contentPane.add(CancelButton, null);
        contentPane.add(headerfooderPanel, null);
        keturakuPanel.add(keturakuTextField, null);
        keturakuPanel.add(keturakuLabel, null);

        // Copies the default "-" into the field, which the user can then edit before pressing OK.
        keturakuTextField.setText(keturakuString);


        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The size is clamped to the screen so the offsets below never go negative. For example, a
        // 1920x1080 screen gives a location of ((1920-377)/2, (1080-380)/2) = (771, 350).
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height) { frameSize.height = screenSize.height; }
        if (frameSize.width > screenSize.width) { frameSize.width = screenSize.width; }
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        // Called last, because init needs forDBBuilder, which is created above.
        init();
    }
    //Overridden so the dialog is hidden when the window is closed
    protected void processWindowEvent(WindowEvent e) {
        // The superclass handles the event first. On closing, hiding the dialog releases the modal
        // setVisible call, and the values are not copied, which matches Cancel.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            setVisible(false);
        }
    }
    /**
     * Does nothing, because the header selection is only read when OK is pressed.
     */
    void headerComboBox_actionPerformed(ActionEvent e) {

    }
    /**
     * Does nothing, because the footer selection is only read when OK is pressed.
     */
    void fooderComboBox_actionPerformed(ActionEvent e) {

    }
    /**
     * The values are read even if the checkbox disabled the widgets, so the stored IDs and text
     * reflect whatever they last held.
     */
    void OKButton_actionPerformed(ActionEvent e) {
		isDBBuilder=forDBBuilder.isSelected();
		keturakuString=keturakuTextField.getText();
		// Each stored value is echoed to standard output.
		System.out.println("keturakuString="+keturakuString);
		selectedHeaderID=headerComboBox.getSelectedIndex();
		System.out.println("selectedHeader="+selectedHeaderID);
		selectedFooderID=fooderComboBox.getSelectedIndex();
		System.out.println("selectedFooder="+selectedFooderID);
        this.setVisible(false);
    }
    /**
     * The dialog is hidden without touching the public fields, so they keep the values from the
     * last OK or their defaults.
     */
    void CancelButton_actionPerformed(ActionEvent e) {
        this.setVisible(false);
    }
	/**
	 * Puts the widgets into the same state as the unchecked branch of forDBBuilder_actionPerformed
	 * and clears isDBBuilder and DBBuilderDirectory. The text and the combo selections are not
	 * reset.
	 */
	void init() {
		forDBBuilder.setSelected(false);
		fooderComboBox.setEnabled(true);
		headerComboBox.setEnabled(true);
		keturakuTextField.setEnabled(true);
		keturakuTextField.setBackground(Color.white);
		isDBBuilder=false;
		DBBuilderDirectory="";
	}
	/**
	 * Checking the box disables both combos and the text field and grays the field; unchecking
	 * restores them. The enable flag is the inverse of the checkbox state.
	 */
	void forDBBuilder_actionPerformed(ActionEvent e) {
		fooderComboBox.setEnabled(!forDBBuilder.isSelected());
		headerComboBox.setEnabled(!forDBBuilder.isSelected());
		keturakuTextField.setEnabled(!forDBBuilder.isSelected());
		if(forDBBuilder.isSelected())
			keturakuTextField.setBackground(Color.lightGray);
		else
			keturakuTextField.setBackground(Color.white);
	}
    /**
     * Opens a directory-only chooser. The absolute path is written to dirTextField only when the
     * user approves and a file is selected; the chooser's return code is printed in every case.
     */
    void refdirButton_actionPerformed(ActionEvent e) {
        filechooser=new JFileChooser();
		filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int ret=filechooser.showOpenDialog(this);
		if(ret==JFileChooser.APPROVE_OPTION){
			if(filechooser.getSelectedFile()!=null)
				dirTextField.setText(filechooser.getSelectedFile().getAbsolutePath());
		}
    	System.out.println(ret);
    }

	/**
	 * Only sets the system look and feel, printing any failure; it does not create or show the
	 * dialog.
	 */
	static public void main(String argv[]){
		try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
     	}
        catch(Exception e) {
           	e.printStackTrace();
        }
    }

}
