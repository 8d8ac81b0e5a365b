/*
 * Builds a panel that offers two mutually exclusive radio choices, with an icon on the left and
 * three localized text lines in the center, and reports which choice is current. The constructor
 * only fetches the localized labels. setup() must then run once, after the panel has its size, to
 * build the children and attach the listener through setupActions(). Clicking a button passes its
 * action command through performAction into stateHolder, and getAnswer() returns it.
 */
package agc.pleasure.view;

import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/*
 *
This panel lets the user choose between loading the registered data base and registering a new one.
At first, the registered data are selected.
The chosen action command is returned by getAnswer().


 */
public class SelectDBPanel extends JPanel {
  /**
   * Panel size captured in setup(); the button panel's left inset is derived from its width.
   */
  Dimension sz;
  Insets margin;
  IconPanel	icoPanel;
  JPanel imgPanel,textPanel;
  JPanel buttonPanel;
  JLabel picture;
  JRadioButton demoData,registData;
  /**
   * Holds the chosen action command. setSelected on demoData fires no action event, so
   * setup() stores the default command here directly.
   */
  Object stateHolder;

	/**
	 * Static, so each new instance reloads both labels and overwrites them for all instances.
	 */
	static String radio1,radio2;

  static final boolean debug = false;

  public SelectDBPanel() {
    super(new BorderLayout());
    GuiI18n.loadResourceBundle();
    radio1=GuiI18n.getString("Load-registered-data");
    radio2=GuiI18n.getString("Register-new-data");
  }


  public void setup() {

    // Read before layout, so setSize must be called first; with a width of 0 the buttons get no
    // left indent.
    sz = getSize();


/* icon panel */
    imgPanel=new JPanel(new VerticalFlowLayout());
    icoPanel=new IconPanel(new VerticalFlowLayout());
    icoPanel.setImagePath("image/viewer.gif");
    icoPanel.setPreferredSize();
    imgPanel.add(icoPanel);

/* greeting panel */
    textPanel=new JPanel(new VerticalFlowLayout());
    textPanel.add(new JLabel(GuiI18n.getString("Select-new-PLEASURE-Data-Base")));
    textPanel.add(new JLabel(GuiI18n.getString("Soon-after-installation-of-this-program")));
    textPanel.add(new JLabel(GuiI18n.getString("sample-Data-Base-is-registered")));

  buttonPanel=new JPanel() {
    public Insets getInsets() {
      // Indents the buttons by a quarter of the panel width; for example, a panel 400 pixels wide
      // gives a left inset of 100.
      return new Insets(0,sz.width/4,5,5);
    }
  };

  buttonPanel.setLayout(new VerticalFlowLayout());
  demoData=new JRadioButton(radio1);
  demoData.setActionCommand(radio1);
	demoData.setSelected(true);
	stateHolder=radio1;


  registData=new JRadioButton(radio2);
  registData.setActionCommand(radio2);

  // The group keeps only one of the two buttons selected at a time.
  ButtonGroup bg=new ButtonGroup();
  bg.add(demoData);
  bg.add(registData);

  buttonPanel.add(demoData);
  buttonPanel.add(registData);

  // West, Center and South are the constraint names of the BorderLayout set by the constructor.
  add(imgPanel,"West");
  add(textPanel,"Center");
  add(buttonPanel,"South");

  // Must follow button creation, since the listener is attached to both buttons.
  setupActions();
  }


  /**
   * Calling this before setup() throws NullPointerException because the buttons do not exist yet.
   */
  public void setupActions() {
		ActionListener action=new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String cmd=e.getActionCommand();
				performAction(cmd);
			}
		};

	demoData.addActionListener(action);
  registData.addActionListener(action);
	}

  void  performAction(String cmd) {
    stateHolder=cmd;
	}

  /**
   * Returns null if setup() has not run; otherwise it returns the label of the last button chosen,
   * which is radio1 by default.
   */
  public String getAnswer() {
		return (String) stateHolder;
	}

 /**
  * Replaces the insets that getInsets() returns for all later layouts.
  */
 public void setInsets(int top,int left, int bottom, int right) {
		margin=new Insets(top,left,bottom,right);
	}

 /**
  * Returns the panel's default insets until setInsets() is called.
  */
 public Insets getInsets() {
		return margin != null ? margin : super.getInsets();
	}

///////////////// Test Driver //////////////////////
  public static void main(String[] argv) {

		JFrame jf=new JFrame();
		jf.addWindowListener
		(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		Dimension scrsz=Toolkit.getDefaultToolkit().getScreenSize();
		int x=scrsz.width/3;
		int y=scrsz.height/3;
		jf.setBounds(x,y,scrsz.width/3,scrsz.height/3);
		SelectDBPanel db=new SelectDBPanel();
		// The size is set before setup() so that sz, and with it the button indent, is nonzero.
		db.setSize(scrsz.width/3,scrsz.height/3);
		db.setInsets(2,2,2,30);
		db.setup();
		jf.getContentPane().add(db);
		jf.setVisible(true);

		// createImage returns null for a component that is not displayable, and this check reports
		// that case.
		Image test=db.createImage(100,100);
		if (test==null) {
			System.out.println("panel is null");
		}

	}
}
