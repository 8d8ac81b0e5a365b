/*
 * Lets the user choose between timed auto-update and interval-only mode, an update interval and a
 * data load mode, and applies the choice to the trend graph. setPropertyListValueToFrame copies
 * the shared static values in PropertyList into the controls. setButton_actionPerformed validates
 * the fields, writes the mode and full-reload interval back into PropertyList, saves them through
 * TrendGraphSettingFileAccess, and then starts or stops automatic updating on the TrendGraph given
 * to setTrendGraphClass, which must be called before Set is pressed. A Set that passes validation,
 * and Cancel, only hide the dialog, so the same instance and its field contents are reused.
 */
package agc.pleasure.TrendGraph.Environment;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/** Dialog for the auto-update settings of the trend graph.
 *
 */
public class AutoUpdateFrame extends JDialog  {
  public JTextField updateIntervalTextField = new JTextField();
  /**
   * Stays -1 until a Set parses the interval field. Afterwards it holds the last parsed number,
   * even one that the range check then rejected.
   */
  public int UpdateTime = -1;
  /**
   * Copied from AutoradioButton only after a set passes validation. Starts true, as the dialog
   * first shows auto mode.
   */
  public boolean isAuto = true;
  JPanel mainPanel = new JPanel();
  JPanel updateIntervalPanel = new JPanel();
  TitledBorder updateIntervalBorder = new TitledBorder("");
  JLabel updateIntervalLabel = new JLabel();
  JLabel secondsLabel = new JLabel();
  JRadioButton intervalOnlyRadioButton = new JRadioButton();
  JRadioButton AutoradioButton = new JRadioButton();
  ButtonGroup autoStartButtonGroup = new ButtonGroup();
  JPanel loadModePanel = new JPanel();
  TitledBorder loadModeBorder = new TitledBorder("");

  JButton setButton = new JButton();
  JButton cancelButton = new JButton();
  JRadioButton periodicFullReloadRadioButton = new JRadioButton();
  JRadioButton alwaysFullReloadRadioButton = new JRadioButton();
  JRadioButton diffOnlyLoadRadioButton = new JRadioButton();
  JTextField allReadIntervalNTextField = new JTextField();
  JLabel timesLabel = new JLabel();
  ButtonGroup loadModeButtonGroup = new ButtonGroup();

  /**
   * Shared writer used by each Set; it persists all PropertyList settings, not only those edited
   * here.
   */
  TrendGraphSettingFileAccess filesave = new TrendGraphSettingFileAccess();

	public AutoUpdateFrame(Frame owner,String title, boolean modal){
		super(owner,title,modal);
		try {
                    // Closing from the title bar disposes the dialog, while Set and Cancel only
                    // hide it. A disposed dialog shown again runs addNotify once more, which
                    // fComponentsAdjusted turns into a no-op.
                    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			jbInit();
			// This is the content size; addNotify later enlarges it by the window insets.
			this.setSize(530,340);
                    // Only diffOnlyLoadRadioButton can be picked by the user. periodicFullReloadRadioButton and
                    // alwaysFullReloadRadioButton can still be selected in code, and periodicFullReloadRadioButton is the default.
                    periodicFullReloadRadioButton.setEnabled(false);
                    alwaysFullReloadRadioButton.setEnabled(false);
		}
		catch(Exception exception) {
			exception.printStackTrace();
		}
	}

  public AutoUpdateFrame() {
    this(null,"",true);
  }


   /**
    * Copies the stored mode and interval into the controls. An unknown mode falls back to
    * periodicFullReloadRadioButton.
    */
   public void setPropertyListValueToFrame()
   {
     // isAuto reflects the last accepted Set, not the current radio choice, so a cancelled change
     // to the radio buttons is undone here.
     if(this.isAuto) AutoradioButton.setSelected(true); else intervalOnlyRadioButton.setSelected(true);
     if(PropertyList.AutoUpdateMode == PropertyList.SomeTimeAllBufferDataLoadMode )
     {
       periodicFullReloadRadioButton.setSelected(true);
     }
     else if(PropertyList.AutoUpdateMode == PropertyList.AlwaysAllBufferDataLoadMode )
     {
      alwaysFullReloadRadioButton.setSelected(true);
     }
     else if(PropertyList.AutoUpdateMode == PropertyList.DiffOnlyDataLoadMode )
     {
      diffOnlyLoadRadioButton.setSelected(true);
     }else
     {
      periodicFullReloadRadioButton.setSelected(true);
     }
     // The full-reload count is copied whatever mode is chosen, so the field holds it even while
     // disabled.
     allReadIntervalNTextField.setText(""+PropertyList.AllDataLoadInterval);
     // Needed because setSelected fires no ActionEvent, so the radio handlers that normally
     // refresh the interval field never run here. For example, loading DiffOnlyDataLoadMode must
     // disable the field explicitly.
     this.setAllReadIntervalNTextFieldEditable();
   }

  private void jbInit() throws Exception {
    // The empty borders from the field initializers are replaced here with captioned ones before
    // being attached to the panels.
    loadModeBorder = new TitledBorder(PropertyList.autoupdateString1);
    updateIntervalBorder = new TitledBorder(PropertyList.autoUpdateIntervalLabel);
    mainPanel.setLayout(null);
    updateIntervalPanel.setBorder(updateIntervalBorder);
    updateIntervalPanel.setBounds(new Rectangle(14, 17, 498, 111));
    updateIntervalPanel.setLayout(null);
    updateIntervalLabel.setText(PropertyList.autoupdateString2);
    updateIntervalLabel.setBounds(new Rectangle(30, 31, 191, 13));
    // Default texts are 60 for the update interval and, below, 1000 for the full-reload count;
    // setPropertyListValueToFrame later overwrites the latter from PropertyList.
    updateIntervalTextField.setText("60");
    updateIntervalTextField.setBounds(new Rectangle(229, 28, 68, 18));
    secondsLabel.setText(PropertyList.autoupdateString3);
    secondsLabel.setBounds(new Rectangle(306, 31, 97, 13));
    intervalOnlyRadioButton.setText(PropertyList.autoupdateString4);
    intervalOnlyRadioButton.setBounds(new Rectangle(73, 53, 391, 21));
    AutoradioButton.setSelected(true);
    AutoradioButton.setText(PropertyList.autoupdateString5);
    AutoradioButton.setBounds(new Rectangle(73, 80, 385, 21));
    loadModePanel.setBorder(loadModeBorder);
    loadModePanel.setBounds(new Rectangle(14, 139, 498, 116));
    loadModePanel.setLayout(null);

    setButton.setBounds(new Rectangle(137, 277, 99, 29));
    setButton.setText(PropertyList.autoUpdateSetButton);
    setButton.addActionListener(new AutoUpdateFrame_setButton_actionAdapter(this));
    cancelButton.setBounds(new Rectangle(295, 277, 102, 29));
    cancelButton.setText(PropertyList.autoUpdateCancelButton);
    cancelButton.addActionListener(new AutoUpdateFrame_cancelButton_actionAdapter(this));
    periodicFullReloadRadioButton.setToolTipText("");
    periodicFullReloadRadioButton.setSelected(true);
    periodicFullReloadRadioButton.setText(PropertyList.autoupdateString6);
    periodicFullReloadRadioButton.setBounds(new Rectangle(30, 26, 337, 21));
    periodicFullReloadRadioButton.addActionListener(new AutoUpdateFrame_periodicFullReloadRadioButton_actionAdapter(this));
    alwaysFullReloadRadioButton.setText(PropertyList.autoupdateString7);
    alwaysFullReloadRadioButton.setBounds(new Rectangle(30, 53, 433, 21));
    alwaysFullReloadRadioButton.addActionListener(new AutoUpdateFrame_alwaysFullReloadRadioButton_actionAdapter(this));
    diffOnlyLoadRadioButton.setToolTipText("");
    diffOnlyLoadRadioButton.setText(PropertyList.autoupdateString8);
    diffOnlyLoadRadioButton.setBounds(new Rectangle(30, 81, 433, 21));
    diffOnlyLoadRadioButton.addActionListener(new AutoUpdateFrame_diffOnlyLoadRadioButton_actionAdapter(this));
    allReadIntervalNTextField.setText("1000");
    allReadIntervalNTextField.setBounds(new Rectangle(372, 27, 49, 18));
    timesLabel.setText(PropertyList.autoupdateString9);
    timesLabel.setBounds(new Rectangle(426, 29, 62, 13));
    getContentPane().add(mainPanel);

    loadModePanel.add(periodicFullReloadRadioButton);
    loadModePanel.add(alwaysFullReloadRadioButton);
    loadModePanel.add(diffOnlyLoadRadioButton);
    loadModePanel.add(timesLabel);
    loadModePanel.add(allReadIntervalNTextField);

    mainPanel.add(setButton);

    mainPanel.add(cancelButton);
    mainPanel.add(updateIntervalPanel);
    mainPanel.add(loadModePanel);
    updateIntervalPanel.add(updateIntervalLabel);
    updateIntervalPanel.add(updateIntervalTextField);
    updateIntervalPanel.add(secondsLabel);

    updateIntervalPanel.add(intervalOnlyRadioButton);

    updateIntervalPanel.add(AutoradioButton);
    // Each ButtonGroup lets at most one of its radio buttons be selected, and the defaults chosen
    // above make it exactly one per group.
    autoStartButtonGroup.add(intervalOnlyRadioButton);
    autoStartButtonGroup.add(AutoradioButton);

    loadModeButtonGroup.add(periodicFullReloadRadioButton);
    loadModeButtonGroup.add(alwaysFullReloadRadioButton);
    loadModeButtonGroup.add(diffOnlyLoadRadioButton);
  }



  /**
   * All three load-mode handlers only refresh the full-reload field, so it follows the radio
   * choice as soon as the choice changes.
   */
  public void periodicFullReloadRadioButton_actionPerformed(ActionEvent e) {
      this.setAllReadIntervalNTextFieldEditable();

  }

  public void alwaysFullReloadRadioButton_actionPerformed(ActionEvent e) {
    this.setAllReadIntervalNTextFieldEditable();
  }

  public void diffOnlyLoadRadioButton_actionPerformed(ActionEvent e) {
    this.setAllReadIntervalNTextFieldEditable();
  }
  /**
   * The interval field is usable only while periodicFullReloadRadioButton is selected.
   */
  private void setAllReadIntervalNTextFieldEditable()
  {
     allReadIntervalNTextField.setEditable(periodicFullReloadRadioButton.isSelected());
     allReadIntervalNTextField.setEnabled(periodicFullReloadRadioButton.isSelected());
  }
	public static void main(String[] argv) {
	    try {
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
     }
     catch (Exception exception) {
       exception.printStackTrace();
     }

     AutoUpdateFrame test = new AutoUpdateFrame(null,"",true);
		 test.setVisible(true);
	}

	/**
	 * Hides without reading the controls, so PropertyList and isAuto stay as they were while the
	 * edited fields keep their text.
	 */
	public void cancelButton_actionPerformed(ActionEvent e) {
           this.setVisible(false);
        }

	public void setButton_actionPerformed(ActionEvent e) {
          System.out.println("Push set button.");
          try{
            // A non-integer such as 10s shows the parse exception and aborts before anything
            // shared is changed.
            this.UpdateTime = Integer.parseInt(updateIntervalTextField.getText().trim());
          }catch(Exception ne){
            JOptionPane.showMessageDialog(this, ne, "", JOptionPane.ERROR_MESSAGE);
            return;
          }
          // The accepted range is 1 to 20000 inclusive; 0 and 20001 are both rejected, here or
          // below, with their own messages.
          if(this.UpdateTime < 1 )
          {
            JOptionPane.showMessageDialog(this, PropertyList.autoupdateString10, "", JOptionPane.ERROR_MESSAGE);
            return;
          }
          if(this.UpdateTime > 20000 )
          {
            JOptionPane.showMessageDialog(this, PropertyList.autoupdateString11, "", JOptionPane.ERROR_MESSAGE);
            return;
          }
          // The mode is stored before the full-reload field is checked, so a rejection below keeps
          // the new AutoUpdateMode while AllDataLoadInterval stays unchanged.
          if(this.periodicFullReloadRadioButton.isSelected())
          {
             PropertyList.AutoUpdateMode = PropertyList.SomeTimeAllBufferDataLoadMode;
          }else if(this.alwaysFullReloadRadioButton.isSelected())
          {
             PropertyList.AutoUpdateMode = PropertyList.AlwaysAllBufferDataLoadMode;
          }else if(this.diffOnlyLoadRadioButton.isSelected())
          {
             PropertyList.AutoUpdateMode = PropertyList.DiffOnlyDataLoadMode;
          }
          try{
            // Parsed and range-checked in every mode, even while the field is disabled, so its
            // text must stay within 1 to 20000; the default 1000 passes.
            int interval = Integer.parseInt(allReadIntervalNTextField.getText().trim());
             if(interval < 1 || interval > 20000 )
             {
              JOptionPane.showMessageDialog(this, PropertyList.autoupdateString12, "", JOptionPane.ERROR_MESSAGE);
              return;
             }else
             {
              PropertyList.AllDataLoadInterval = interval;
             }
          }catch(NumberFormatException ne){
            JOptionPane.showMessageDialog(this, ne, "", JOptionPane.ERROR_MESSAGE);
            return;
          }

          try
          {
            // A failed save is reported but does not stop the rest of Set, so the in-memory
            // settings and the timer still change.
            filesave.saveSetting();
          }catch(Exception fe)
          {
            JOptionPane.showMessageDialog(this, fe, "", JOptionPane.ERROR_MESSAGE);
          }

          // isAuto is updated only after all checks have passed, so an aborted Set leaves the
          // previous choice.
          this.isAuto = this.AutoradioButton.isSelected();
	        System.out.println("isAuto="+isAuto);

	       if(isAuto){
               try{
                 // The parent timer is stopped first, then the graph timer is started with the
                 // validated interval, e.g. 60, which is also recorded as the parent's
                 // upDateInterval.
                 trendgraph.parent.stopTimer();
		 UpdateTime = Integer.parseInt(updateIntervalTextField.getText().trim());
		 System.out.println("set auto update Time="+UpdateTime);
                 trendgraph.startTimer(UpdateTime);
                 trendgraph.parent.upDateInterval= UpdateTime;
                 this.close();
               }catch(NumberFormatException ne){
                 Toolkit.getDefaultToolkit().beep();
               }
	                   }
	       else{
               try{

		 UpdateTime = Integer.parseInt(updateIntervalTextField.getText().trim());
		 System.out.println("set auto update Time="+UpdateTime);
                 // Interval-only mode still records the interval on the parent, then clears the
                 // AutoDrive control and turns auto drive off instead of starting a timer.
                 trendgraph.parent.upDateInterval= UpdateTime;
		trendgraph.AutoDrive.setSelected(false);
		trendgraph.setAutoDriveStart(false);
                this.setVisible(false);
		}catch(NumberFormatException ne){
                 Toolkit.getDefaultToolkit().beep(); }
	       }

        }

	/**
	 * Null until setTrendGraphClass is called; setButton_actionPerformed dereferences it in both
	 * branches once validation passes.
	 */
	TrendGraph trendgraph = null;
	public void setTrendGraphClass(TrendGraph trendgraph){
		this.trendgraph = trendgraph;
	}
     // Sets the given time only if the field does not hold a valid integer.
     public void setTextForUpdateTimeTextField(String time)
     {
       try{
                 // Reads the untrimmed text, so a value like " 60" counts as invalid here and is
                 // replaced, although Set would accept it after trimming.
                 Integer.parseInt(this.updateIntervalTextField.getText());
        }catch(NumberFormatException ne){
                 this.updateIntervalTextField.setText(time);
        }
     }

     public void close()
	{
		this.setVisible(false);
	}
	

	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = this.getSize();
		
		super.addNotify();

		// Guard so that repeated addNotify calls, e.g. after DISPOSE_ON_CLOSE and reshowing, do
		// not grow the window again.
		if( this.fComponentsAdjusted )
			return;
		
		// Adjust components according to the insets
		this.setSize(this.getInsets().left + this.getInsets().right + d.width,
			this.getInsets().top + this.getInsets().bottom + d.height);

		// The size set just above grows by the insets so the content keeps its earlier size. With
		// insets of 30 on top and 4 elsewhere, 530 by 340 becomes 538 by 374.
		Component components[] = this.getComponents();
		
		for( int i=0; i < components.length; i++ )
			
		{
			// Each direct child of the dialog, which in Swing is its root pane, is moved right and
			// down by the left and top insets.
			Point p = components[i].getLocation();
			
			p.translate(this.getInsets().left,this.getInsets().top);

			components[i].setLocation(p);			
		}
		this.fComponentsAdjusted = true;
	}
	
	 // Used for addNotify check.
	 boolean fComponentsAdjusted = false;
}
