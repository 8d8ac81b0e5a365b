/*
 * Starts the viewer application by showing a splash image, then a wizard where the user picks the
 * demo data or registering a new database. The radio buttons record their action command in
 * stateHolder through performAction, while the wizard's buttons record their own answer, and both
 * are read after wizard.open returns. Choosing the demo opens a trend graph of the bundled sample
 * plant and shows the wizard again; choosing register leaves the loop. Every path that leaves the
 * loop ends the process with System.exit.
 */
package agc.pleasure.viewer;

import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * main viewer class.<br> 
 *  
 */
public class ViewerMain{
	JPanel selectDBPanel;
	JRadioButton demoData;

	JRadioButton register;

	/**
	 * Holds the last radio command and stays null if no radio button is clicked, because
	 * setSelected fires no action event.
	 */
	Object stateHolder;

	static String radio1 = "show default demo";
	static String radio2 = "register new database";
	static NavigationWizard wizard;
	static Window openingWindow;

	public ViewerMain() {
		// reads the trend and colour settings that the trend window is built from
		new agc.pleasure.TrendGraph.PropertyList();
		//select
		selectDBPanel = new JPanel(new GridLayout(2, 1));
		demoData = new JRadioButton(radio1);
		demoData.setActionCommand(radio1);
		demoData.setSelected(true);

		register = new JRadioButton(radio2);
		register.setActionCommand(radio2);

		//group JRadioButton

		ButtonGroup bg = new ButtonGroup();
		bg.add(demoData);
		bg.add(register);

		//add to panel
		selectDBPanel.add(demoData);
		selectDBPanel.add(register);

		setupActions();
		
		// The splash is disposed only after the panel is built; its constructor already blocked
		// for its display delay.
		if (openingWindow != null) {
			openingWindow.dispose();
		}
		
	}

	/**
	 * add some event listeners
	 */
	private void setupActions() {
		ActionListener action = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String cmd = e.getActionCommand();
				//print for debug
				System.out.println("action command:\t" + cmd);
				performAction(cmd);
			}
		};

		demoData.addActionListener(action);
		register.addActionListener(action);
	}

	void performAction(String cmd) {
		stateHolder = cmd;
	}

	/**
	 * 選択された結果を返す。
	 */
	public String getAnswer() {
		return (String) stateHolder;
	}

	public void startInteractiveRegistration() {

		// Stage 0 stays set after each demo launch, so the wizard reopens; -1 marks the register
		// choice and ends the loop.
		int currentStage = 0;
		try {
			while (true) {
				switch (currentStage) {
					case 0 :
						//頭出し
						wizard =
							new NavigationWizard(
								new Object[] { selectDBPanel },
								new Object[] { "CANCEL", "OK" });

						wizard.open();

						// exit never returns here, since it ends with System.exit after its
						// farewell message.
						if (wizard.isCancel()) {
							exit();
						}
						//調べる
						String ans = getAnswer();
						// A null answer, where the user accepted the preselected demo button
						// without clicking, is handled as the demo.
						if (ans != null && !ans.equals(radio1)) {
							//TBD register
							System.out.println(radio2);
							currentStage = -1;
						} else {
							//DEMO setup
							System.out.println(radio1);
							
							TrendGraph tg = new TrendGraph("sample/demoPlant/","sample/demoPlant/trendgraph.inf");
							tg.setSize(750,500);
							tg.setVisible(true);
						}
						break;
					default :
						break;

				}
				if (currentStage == -1) {
					break;
				}
			}//while

		} catch (Exception e) {
			e.printStackTrace();
			if (wizard != null) {
				wizard.close();
			}
			//show dialog
			wizard = new NavigationWizard(e.getMessage(), "OK");
			// Waits with no time limit until OK is clicked, then exits with status 1.
			wizard.open();
			System.exit(1);
		}

		System.exit(0);
	}

	public static void exit() {
		if (wizard != null) {
			wizard.close();
		}
		wizard = new NavigationWizard("Exiting ...");
		// The wizard counts 100 ms sleep steps, so this farewell stays about 3100 ms before the
		// process ends.
		wizard.open(3000);
		System.exit(0);
	}
	/**
	 * show image at the center of the screen, when the application <br>
	 * is opened.<br>
	 * @throws IOException file error ...
	 */
	static void showOpeningImage() throws IOException {
		//set file name and call
		Frame owner = new Frame();
		// The constructor shows the splash and blocks the calling thread for 1500 ms before
		// returning.
		openingWindow = new OpeningWindow("pleasureTitle.jpg", owner, 1500);

	}

	public static void main(String[] argv) throws IOException {

		try {
			//show float image
			showOpeningImage();

			ViewerMain vm = new ViewerMain();

			vm.startInteractiveRegistration();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
