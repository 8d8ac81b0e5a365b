/*
 * Builds a small window with two buttons for trying the image dialogs by hand. The first button
 * fills the shared Property.graphareajpanel with seven synthetic data sets, registers a new
 * ImageTypeSelectDialog in Property.typeselectDialog and opens it centred on screen. The second
 * opens HanreiSelectDialog directly. Closing the window ends the JVM.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Test Frame<BR>
 */
public class testFrame
				extends JFrame {
	JPanel contentPane;
	BorderLayout contentLayout = new BorderLayout();
	JPanel buttonPanel = new JPanel();
	JButton openImageTypeDialogButton = new JButton();

	/**コンストラクタ<BR>
	 *
	 */
	public testFrame() {
		// Window events must be enabled for processWindowEvent below to receive the closing event.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**初期化ルーチン<BR>
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(contentLayout);
		// 画面サイズを設定
		this.setSize(new Dimension(400, 300));
		// タイトル表示を設定
		this.setTitle("フレーム タイトル");
		buttonPanel.setLayout(null);
		openImageTypeDialogButton.setBounds(new Rectangle(70, 43, 244, 31));
		openImageTypeDialogButton.setText("Open ImageTypeSelectDialog");
		openImageTypeDialogButton.addActionListener(new testFrame_openImageTypeDialogButton_actionAdapter(this));
		openHanreiDialogButton.setBounds(new Rectangle(70, 90, 242, 31));
		openHanreiDialogButton.setText("jButton2");
		openHanreiDialogButton.addActionListener(new testFrame_openHanreiDialogButton_actionAdapter(this));
		contentPane.add(buttonPanel, BorderLayout.CENTER);
		buttonPanel.add(openImageTypeDialogButton, null);
		buttonPanel.add(openHanreiDialogButton, null);
	}

	/**Overridden so we can exit when window is closed<BR>
	 *
	 * @param e WindowEvent
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// Exits only after the superclass has handled the event.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			System.exit(0);
	}

	/**
	 * setData indexes tagName, channelName and color in step, so the other two need at least as
	 * many entries as tagName; all three hold seven.
	 */
	String[] tagName = {"tag-1", "tag-2", "tag-3", "tag-4", "tag-5", "tag-6",
					"tag-7"};
	String[] channelName = {"Channel-1", "Channel-2", "Channel-3", "Channel-4",
					"Channel-5", "Channel-6", "Channel-7"};
	Color[] color = {Color.red, Color.blue, Color.cyan, Color.yellow,
					Color.green, Color.magenta, Color.orange
	};
	/**
	 * Field initializers run before the constructor body, so jbInit can configure this button even
	 * though it is declared down here.
	 */
	JButton openHanreiDialogButton = new JButton();

	/**SetMyData<BR>
	 *
	 */
	private void setData() {
		// Each call replaces the graph panel held in Property, so every opening of the dialog
		// starts from fresh data.
		GraphAreaJPanel graphareajpanel = new GraphAreaJPanel(1);
		Property.graphareajpanel = graphareajpanel;
		// Each set has 100 points, a fixed y range of -1.1 to 1.1, and a band from the data value
		// minus 1 to plus 1.
		int ndata = 100;
		float ymin = -1.1f;
		float ymax = 1.1f;

		for (int i = 0; i < tagName.length; i++) {
			float[] data = new float[ndata];
			float[] maxdata = new float[ndata];
			float[] mindata = new float[ndata];
			for (int n = 0; n < data.length; n++) {
				// Sets 0, 3 and 6 are a ramp from 0 to 0.99; sets 1 and 4 are sin(0.1πn), one
				// period every 20 points; sets 2 and 5 are random values in [0, 1).
				if (i % 3 == 0) {
					data[n] = (float) (n * 1.0 / ndata);
					mindata[n] = data[n] - 1.0f;
					maxdata[n] = data[n] + 1.0f;
				} else if (i % 3 == 1) {
					data[n] = (float) Math.sin(n * 0.5 * 2 * Math.PI * 0.1f);
					mindata[n] = data[n] - 1.0f;
					maxdata[n] = data[n] + 1.0f;
				} else {
					data[n] = (float) Math.random();
					mindata[n] = data[n] - 1.0f;
					maxdata[n] = data[n] + 1.0f;
				}
			}
			DataSetHolder holder = new DataSetHolder(tagName[i], channelName[i],
							color[i], data, ymin, ymax, true, mindata, maxdata);
			graphareajpanel.addDataSet(holder);
		}
	}

	/**Open ImageTypeSelectDialog<BR>
	 *
	 * @param e ActionEvent
	 */
	void openImageTypeDialogButton_actionPerformed(ActionEvent e) {
		setData();
		// The dialog is modal, so setVisible(true) at the end blocks until the dialog is hidden.
		ImageTypeSelectDialog mytest = new ImageTypeSelectDialog(this, "",
						true);
		Property.typeselectDialog = mytest;
		// 画像保存ダイアログ表示
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// 画面サイズ取得
		Dimension frameSize = mytest.getSize();
		// ウィンドウサイズ取得
		if (frameSize.height > screenSize.height) {
			// 縦横の大きい方を上限設定
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		// Dialog中央座標表示
		mytest.setLocation((screenSize.width - frameSize.width) / 2,
						(screenSize.height - frameSize.height) / 2);
		// Dialog表示
		mytest.setVisible(true);
	}

	/**Open HanreiSelectDialog<BR>
	 *
	 * @param e ActionEvent
	 */
	void openHanreiDialogButton_actionPerformed(ActionEvent e) {
		HanreiSelectDialog mytest2 = new HanreiSelectDialog(this, "", true);

		mytest2.setVisible(true);
	}
}
