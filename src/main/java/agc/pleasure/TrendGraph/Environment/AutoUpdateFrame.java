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
  public JTextField textField1 = new JTextField();
  /**
   * Assigned before the range checks, so a rejected entry still overwrites it. It stays -1 until
   * the first parse.
   */
  public int UpdateTime = -1;
  /**
   * Copied from AutoradioButton only after a set passes validation. Starts true, as the dialog
   * first shows auto mode.
   */
  public boolean isAuto = true;
  JPanel panel1 = new JPanel();
  JPanel jPanel1 = new JPanel();
  TitledBorder titledBorder1 = new TitledBorder("");
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JRadioButton jRadioButton1 = new JRadioButton();
  JRadioButton AutoradioButton = new JRadioButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JPanel jPanel2 = new JPanel();
  TitledBorder titledBorder2 = new TitledBorder("");

  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JRadioButton jRadioButton3 = new JRadioButton();
  JRadioButton jRadioButton4 = new JRadioButton();
  JRadioButton jRadioButton5 = new JRadioButton();
  JTextField allReadIntervalNTextField = new JTextField();
  JLabel jLabel3 = new JLabel();
  ButtonGroup buttonGroup2 = new ButtonGroup();

  TrendGraphSettingFileAccess filesave = new TrendGraphSettingFileAccess();

	public AutoUpdateFrame(Frame owner,String title, boolean modal){
		super(owner,title,modal);
		try {
                    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			jbInit();
			this.setSize(530,340);
                    // Only jRadioButton5 can be picked by the user. Buttons 3 and 4 can still be
                    // selected in code, and 3 is the default.
                    jRadioButton3.setEnabled(false);
                    jRadioButton4.setEnabled(false);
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
    * jRadioButton3.
    */
   public void setPropertyListValueToFrame()
   {
     if(this.isAuto) AutoradioButton.setSelected(true); else jRadioButton1.setSelected(true);
     if(PropertyList.AutoUpdateMode == PropertyList.SomeTimeAllBufferDataLoadMode )
     {
       jRadioButton3.setSelected(true);
     }
     else if(PropertyList.AutoUpdateMode == PropertyList.AlwaysAllBufferDataLoadMode )
     {
      jRadioButton4.setSelected(true);
     }
     else if(PropertyList.AutoUpdateMode == PropertyList.DiffOnlyDataLoadMode )
     {
      jRadioButton5.setSelected(true);
     }else
     {
      jRadioButton3.setSelected(true);
     }
     allReadIntervalNTextField.setText(""+PropertyList.AllDataLoadInterval);
     // Must come after the mode selection so the field's state matches it.
     this.setAllReadIntervalNTextFieldEditable();
   }

  /**
   * Null layouts throughout: every child is placed by the bounds below, sized for the 530x340
   * window.
   */
  private void jbInit() throws Exception {
    titledBorder2 = new TitledBorder(PropertyList.autoupdateString1);
    titledBorder1 = new TitledBorder(PropertyList.autoUpdateIntervalLabel);
    panel1.setLayout(null);
    jPanel1.setBorder(titledBorder1);
    jPanel1.setBounds(new Rectangle(14, 17, 498, 111));
    jPanel1.setLayout(null);
    jLabel1.setText(PropertyList.autoupdateString2);
    jLabel1.setBounds(new Rectangle(30, 31, 191, 13));
    textField1.setText("60");
    textField1.setBounds(new Rectangle(229, 28, 68, 18));
    jLabel2.setText(PropertyList.autoupdateString3);
    jLabel2.setBounds(new Rectangle(306, 31, 97, 13));
    jRadioButton1.setText(PropertyList.autoupdateString4);
    jRadioButton1.setBounds(new Rectangle(73, 53, 391, 21));
    AutoradioButton.setSelected(true);
    AutoradioButton.setText(PropertyList.autoupdateString5);
    AutoradioButton.setBounds(new Rectangle(73, 80, 385, 21));
    jPanel2.setBorder(titledBorder2);
    jPanel2.setBounds(new Rectangle(14, 139, 498, 116));
    jPanel2.setLayout(null);

    jButton1.setBounds(new Rectangle(137, 277, 99, 29));
    jButton1.setText(PropertyList.autoUpdateSetButton);
    jButton1.addActionListener(new AutoUpdateFrame_jButton1_actionAdapter(this));
    jButton2.setBounds(new Rectangle(295, 277, 102, 29));
    jButton2.setText(PropertyList.autoUpdateCancelButton);
    jButton2.addActionListener(new AutoUpdateFrame_jButton2_actionAdapter(this));
    jRadioButton3.setToolTipText("");
    jRadioButton3.setSelected(true);
    jRadioButton3.setText(PropertyList.autoupdateString6);
    jRadioButton3.setBounds(new Rectangle(30, 26, 337, 21));
    jRadioButton3.addActionListener(new AutoUpdateFrame_jRadioButton3_actionAdapter(this));
    jRadioButton4.setText(PropertyList.autoupdateString7);
    jRadioButton4.setBounds(new Rectangle(30, 53, 433, 21));
    jRadioButton4.addActionListener(new AutoUpdateFrame_jRadioButton4_actionAdapter(this));
    jRadioButton5.setToolTipText("");
    jRadioButton5.setText(PropertyList.autoupdateString8);
    jRadioButton5.setBounds(new Rectangle(30, 81, 433, 21));
    jRadioButton5.addActionListener(new AutoUpdateFrame_jRadioButton5_actionAdapter(this));
    allReadIntervalNTextField.setText("1000");
    allReadIntervalNTextField.setBounds(new Rectangle(372, 27, 49, 18));
    jLabel3.setText(PropertyList.autoupdateString9);
    jLabel3.setBounds(new Rectangle(426, 29, 62, 13));
    getContentPane().add(panel1);

    jPanel2.add(jRadioButton3);
    jPanel2.add(jRadioButton4);
    jPanel2.add(jRadioButton5);
    jPanel2.add(jLabel3);
    jPanel2.add(allReadIntervalNTextField);

    panel1.add(jButton1);

    panel1.add(jButton2);
    panel1.add(jPanel1);
    panel1.add(jPanel2);
    jPanel1.add(jLabel1);
    jPanel1.add(textField1);
    jPanel1.add(jLabel2);

    jPanel1.add(jRadioButton1);

    jPanel1.add(AutoradioButton);
    // Each ButtonGroup keeps its radio buttons mutually exclusive.
    buttonGroup1.add(jRadioButton1);
    buttonGroup1.add(AutoradioButton);

    buttonGroup2.add(jRadioButton3);
    buttonGroup2.add(jRadioButton4);
    buttonGroup2.add(jRadioButton5);
  }



  public void jRadioButton3_actionPerformed(ActionEvent e) {
      this.setAllReadIntervalNTextFieldEditable();

  }

  public void jRadioButton4_actionPerformed(ActionEvent e) {
    this.setAllReadIntervalNTextFieldEditable();
  }

  public void jRadioButton5_actionPerformed(ActionEvent e) {
    this.setAllReadIntervalNTextFieldEditable();
  }
  /**
   * The interval field is usable only while jRadioButton3 is selected.
   */
  private void setAllReadIntervalNTextFieldEditable()
  {
     allReadIntervalNTextField.setEditable(jRadioButton3.isSelected());
     allReadIntervalNTextField.setEnabled(jRadioButton3.isSelected());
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

	public void jButton2_actionPerformed(ActionEvent e) {
           this.setVisible(false);
        }

	/**
	 * Steps: validate the time (1..20000), store the mode, validate the interval (1..20000), save,
	 * then apply the timer. A failed check returns with the dialog still open. A bad interval
	 * leaves the new mode in PropertyList but unsaved.
	 */
	public void jButton1_actionPerformed(ActionEvent e) {
          System.out.println("Push set button.");
          try{
            this.UpdateTime = Integer.parseInt(textField1.getText().trim());
          }catch(Exception ne){
            JOptionPane.showMessageDialog(this, ne, "", JOptionPane.ERROR_MESSAGE);
            return;
          }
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
          if(this.jRadioButton3.isSelected())
          {
             PropertyList.AutoUpdateMode = PropertyList.SomeTimeAllBufferDataLoadMode;
          }else if(this.jRadioButton4.isSelected())
          {
             PropertyList.AutoUpdateMode = PropertyList.AlwaysAllBufferDataLoadMode;
          }else if(this.jRadioButton5.isSelected())
          {
             PropertyList.AutoUpdateMode = PropertyList.DiffOnlyDataLoadMode;
          }
          try{
            // Uses the same 1..20000 range as the update time.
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

          // A save failure is reported but does not stop the timer settings from being applied.
          try
          {
            filesave.saveSetting();
          }catch(Exception fe)
          {
            JOptionPane.showMessageDialog(this, fe, "", JOptionPane.ERROR_MESSAGE);
          }

          this.isAuto = this.AutoradioButton.isSelected();
	        System.out.println("isAuto="+isAuto);

	       if(isAuto){
               try{
                 // Requires setTrendGraphClass first; only NumberFormatException is caught here.
                 // The parent timer is stopped before startTimer gets the new time.
                 trendgraph.parent.stopTimer();
		 UpdateTime = Integer.parseInt(textField1.getText().trim());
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

		 UpdateTime = Integer.parseInt(textField1.getText().trim());
		 System.out.println("set auto update Time="+UpdateTime);
                 trendgraph.parent.upDateInterval= UpdateTime;
		// Manual mode: clears the auto-drive toggle and stops auto drive, keeping the interval for
		// later.
		trendgraph.AutoDrive.setSelected(false);
		trendgraph.setAutoDriveStart(false);
                this.setVisible(false);
		}catch(NumberFormatException ne){
                 Toolkit.getDefaultToolkit().beep(); }
	       }

        }

	TrendGraph trendgraph = null;
	public void setTrendGraphClass(TrendGraph trendgraph){
		this.trendgraph = trendgraph;
	}
     // Sets the given time only if the field does not hold a valid integer.
     public void setTextForUpdateTimeTextField(String time)
     {
       // Example: "60" is kept, while "" or "6x" is replaced by time.
       try{
                 Integer.parseInt(this.textField1.getText());
        }catch(NumberFormatException ne){
                 this.textField1.setText(time);
        }
     }

     public void close()
	{
		this.setVisible(false);
	}
	

	/**
	 * Grows the window by its insets and shifts children by the top-left insets. Insets are only
	 * known once the peer exists. Example: insets of 30 top and 4 elsewhere turn 530x340 into
	 * 538x374.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = this.getSize();
		
		super.addNotify();

		// addNotify can run again after the dialog is disposed and reshown, so the adjustment is
		// applied only once.
		if( this.fComponentsAdjusted )
			return;
		
		// Adjust components according to the insets
		this.setSize(this.getInsets().left + this.getInsets().right + d.width,
			this.getInsets().top + this.getInsets().bottom + d.height);

		Component components[] = this.getComponents();
		
		for( int i=0; i < components.length; i++ )
			
		{
			Point p = components[i].getLocation();
			
			p.translate(this.getInsets().left,this.getInsets().top);

			components[i].setLocation(p);			
		}
		this.fComponentsAdjusted = true;
	}
	
	 // Used for addNotify check.
	 boolean fComponentsAdjusted = false;
}
