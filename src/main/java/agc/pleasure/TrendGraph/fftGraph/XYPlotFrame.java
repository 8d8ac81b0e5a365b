/*
 * Shows one X/Y data pair in a window that holds a plot canvas and a menu bar, and lets the user
 * switch between the raw data and its base-10 log-log form. setData keeps the input arrays, builds
 * the menus, lays out the canvas and shows the window. menuAction rebuilds the plotted arrays from
 * the kept input when a menu item is picked, and closing the window disposes it.
 */
package agc.pleasure.TrendGraph.fftGraph;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * XY-Plotグラフ表示用クラス
 */
public class XYPlotFrame extends Frame {
	/**
	 * The same canvas is reused for every view; menu picks replace its data and repaint it.
	 */
	XYPlotCanvas graph = new XYPlotCanvas();
	Panel fftGraphPanel = new Panel();

	//メニューバー作成のための宣言
	MenuBar menubar = new MenuBar();
	Label topLabel = new Label(" ");
	Menu scale = new Menu("Scale");
	MenuItem scaleSet = new MenuItem("Scale");

	Menu logdraw = new Menu("Log");
	MenuItem linear_linear = new MenuItem("X-Y");
	MenuItem linear_log = new MenuItem("X-log(Y)");
	MenuItem log_linear = new MenuItem("log(X)-Y");
	MenuItem log_log = new MenuItem("log(X)-log(Y)");

	Menu xaxis = new Menu("X-axis");
	MenuItem hz = new MenuItem("[1/sec]");
	MenuItem inverseMinute = new MenuItem("[1/minute]");
	MenuItem inverseHour = new MenuItem("[1/Hour]");
	MenuItem inverseDay = new MenuItem("[1/Day]");
	MenuItem inverseWeek = new MenuItem("[1/Week]");
	MenuItem inverseMonth = new MenuItem("[1/Month]");
	MenuItem inverseYear = new MenuItem("[1/Year]");

	/**
	 * orgX and orgY keep the caller's arrays by reference so any view can be rebuilt from them;
	 * drawX and drawY hold the converted copies for the log view.
	 */
	float[] orgX;
	float[] orgY;
	float[] drawX;
	float[] drawY;

	/**
	 * データセットメソッド<br>
	 * @param[in]		xdata配列
	 * @param[in]		ydata配列
	 */
	public void setData(float[] x, float[] y) {
		orgX = x;
		orgY = y;

		//メニューバー表示
		setMenuBar(menubar);
		menubar.add(scale);
		scale.add(scaleSet);
		menubar.add(logdraw);
		logdraw.add(linear_linear);
		logdraw.add(linear_log);
		logdraw.add(log_linear);
		logdraw.add(log_log);
		menubar.add(xaxis);
		xaxis.add(hz);
		xaxis.add(inverseMinute);
		xaxis.add(inverseHour);
		xaxis.add(inverseDay);
		xaxis.add(inverseWeek);
		xaxis.add(inverseMonth);
		xaxis.add(inverseYear);

		//メニューイベントをセット
		menuAction mymenuaction = new menuAction();
		scaleSet.addActionListener(mymenuaction);
		linear_linear.addActionListener(mymenuaction);
		linear_log.addActionListener(mymenuaction);
		log_linear.addActionListener(mymenuaction);
		log_log.addActionListener(mymenuaction);

		//Graph表示部
		setLayout(new BorderLayout());
		setSize(600, 400);
		add(topLabel, BorderLayout.NORTH);
		add(fftGraphPanel, BorderLayout.CENTER);

		fftGraphPanel.setLayout(new BorderLayout());
		fftGraphPanel.add(graph, BorderLayout.CENTER);

		// Data reaches the canvas before the window becomes visible, so the first paint already
		// has it.
		graph.setData(x, y);
		setVisible(true);
		windowEvent we = new windowEvent();
		addWindowListener(we);
	}

	/**
	 * 終了のメソッド<br>
	 */
	void closeEvent() {
		// Releases the window's native resources, then drops the references to the canvas and
		// panel.
		dispose();

		graph = null;
		fftGraphPanel = null;

		setVisible(false);
	}

	//各メニューイベントの処理
	class menuAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == linear_linear) {
				// Passing orgX and orgY again restores the untouched input and rescans its extent.
				graph.setData(orgX, orgY);
				graph.repaint();
				System.out.println("linear");
			}
			if (object == log_log) {
				// These arrays have the same length as the input, so every point is converted
				// and drawn.
				drawX = new float[orgX.length];
				drawY = new float[orgY.length];

				//log変換
				for (int i = 0; i < orgX.length; i++) {
					// Base-10 logarithm; v=100 gives 2. Zero gives -Infinity
					// and negative values give NaN.
					drawX[i] = (float) Math.log10(1.0 * orgX[i]);
					drawY[i] = (float) Math.log10(1.0 * orgY[i]);
				}

				// setData rescans the converted arrays, so the axis labels show log values.
				graph.setData(drawX, drawY);
				graph.repaint();
				System.out.println("log");
			}

		}
	}

	//Window閉じるときのイベント
	class windowEvent extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			Object object = e.getSource();
			// The window closes only when the event comes from this frame.
			if (object == XYPlotFrame.this) {
				closeEvent();
			}
		}
	}

}
