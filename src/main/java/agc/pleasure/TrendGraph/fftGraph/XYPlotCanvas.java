/*
 * Draws one or more Y series against a shared X array as line plots in a Swing panel. Data enters
 * through a constructor or setData, which store the arrays and scan their min and max.
 * paintComponent then renders into an off-screen image in a fixed order: background, dotted grid,
 * tick labels and frame, then each series as straight segments between consecutive points, then
 * the optional axis titles. Finally it copies the image to the screen. Colour constants such as
 * GraphFrameColor are not declared in this class and are reached through XYPlotCanvasStyle.
 */
package agc.pleasure.TrendGraph.fftGraph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JPanel;

import agc.pleasure.Table.XYPlotCanvasStyle;

import brivolor.String.stringFormat;

/**
 * XY-Plotグラフ表示用クラス
 */
public class XYPlotCanvas extends JPanel implements XYPlotCanvasStyle {
	/**
	 * Number of Y series; paintComponent draws series 0 to dataSet-1, each in dotColor[j].
	 */
	int dataSet = 0;
	/**
	 * Points per series, taken from xdata.length; each series is drawn as numberOfData-1 segments.
	 */
	int numberOfData = 0;
	float[] xdata;
	float[][] ydata;
	/**
	 * Data extent used for the tick labels and, through setXAxisRange and setYAxixRange, for the
	 * pixel mapping.
	 */
	float xmindata, xmaxdata;
	float ymindata, ymaxdata;
	/**
	 * Palette filled by setDotColor and indexed by series number, so it covers series 0 to 8.
	 */
	Color[] dotColor = new Color[9];
	/**
	 * Diameter in pixels for DrawGraphDot; the oval is centred by subtracting the integer half, so
	 * 5/2 = 2.
	 */
	int ArcRadius = 5;

	/**
	 * True once an off-screen image exists, so that a resize flushes and disposes the old image
	 * before replacing it.
	 */
	boolean gon = false;
	Image offscreenImg;
	Graphics offG;

	/**
	 * Size the off-screen image was last built for; starting at 0 makes the first paint build it.
	 */
	int CanvasWidth = 0; //自動サイズ補正
	int CanvasHeight = 0; //自動サイズ補正
	/**
	 * Margins in pixels between the panel edge and the plot rectangle; on a 500x400 panel the
	 * rectangle is 500-100-10 = 390 wide and 400-15-70 = 315 high.
	 */
	int RightBrank = 10;
	int LeftBrank = 100;
	int TopBrank = 15;
	int BtmBrank = 70;
	int RectFrameWidth = 2;
	int RectFrameHeight = 2;
	/**
	 * Grid divisions per axis; 4 gives three inner dotted lines and five labels.
	 */
	int xDiv = 4;
	int yDiv = 4;

	/**
	 * Step of the segment loop; 1 joins every consecutive pair of points.
	 */
	int drawPitch = 1;

	float[] answer = new float[0];

	stringFormat format = new stringFormat();

	/**
	 * コンストラクター<br>
	 */
	public XYPlotCanvas() {
	}
	/**
	 * コンストラクター<br>
	 * @param[in]		xdata配列
	 * @param[in]		ydata配列
	 */
	public XYPlotCanvas(float[] xdata, float[] ydata) {
		setDotColor();
		dataSet = 1;
		numberOfData = xdata.length;
		// A length mismatch only prints a message; construction goes on with the arrays as given.
		if (ydata.length != numberOfData) {
			System.out.println("データ配列の数が一致しません。");
		}
		this.xdata = xdata;
		// The single series is wrapped as row 0 so that painting treats one series and many series
		// alike.
		this.ydata = new float[1][];
		this.ydata[0] = ydata;

		xmindata = getMinValue(xdata);
		xmaxdata = getMaxValue(xdata);
		ymindata = getMinValue(ydata);
		ymaxdata = getMaxValue(ydata);
	}
	/**
	 * コンストラクター<br>
	 * 一つのX軸データに対して複数のY軸データを作図<br>
	 * @param[in]		xdata配列
	 * @param[in]		ydata配列の配列
	 */
	public XYPlotCanvas(float[] xdata, float[][] ydata) {
		setDotColor();
		dataSet = ydata.length;
		numberOfData = xdata.length;
		// Only the first series is checked against the X length.
		if (ydata[0].length != numberOfData) {
			System.out.println("データ配列の数が一致しません。");
		}
		this.xdata = xdata;
		this.ydata = ydata;

		xmindata = getMinValue(xdata);
		xmaxdata = getMaxValue(xdata);
		// Starts from sentinels and keeps the smallest minimum and the largest maximum over all
		// series; for the demo data in main this gives 1 and 5.
		ymindata = 999999F;
		ymaxdata = -999999F;
		for (int j = 0; j < dataSet; j++) {
			if (ymindata > getMinValue(ydata[j])) {
				ymindata = getMinValue(ydata[j]);
			}
			if (ymaxdata < getMaxValue(ydata[j])) {
				ymaxdata = getMaxValue(ydata[j]);
			}
		}
	}

	/**
	 * データセットメソッド<br>
	 * @param[in]		xdata配列
	 * @param[in]		ydata配列
	 */
	public void setData(float[] xdata, float[] ydata) {
		// Does the same as the one-series constructor, so it works on an instance built with no
		// data; it does not repaint by itself.
		setDotColor();
		dataSet = 1;
		numberOfData = xdata.length;
		if (ydata.length != numberOfData) {
			System.out.println("データ配列の数が一致しません。");
		}
		this.xdata = xdata;
		this.ydata = new float[1][];
		this.ydata[0] = ydata;

		xmindata = getMinValue(xdata);
		xmaxdata = getMaxValue(xdata);
		ymindata = getMinValue(ydata);
		ymaxdata = getMaxValue(ydata);
	}
	/**
	 * データセットメソッド<br>
	 * @param[in]		xdata配列
	 * @param[in]		ydata配列
	 * @param[in]		x軸最小値
	 * @param[in]		x軸最大値
	 * @param[in]		y軸最小値
	 * @param[in]		y軸最大値
	 */
	public void setData(float[] xdata, float[] ydata, float xmin, float xmax, float ymin, float ymax) {
		setDotColor();
		dataSet = 1;
		numberOfData = xdata.length;
		if (ydata.length != numberOfData) {
			System.out.println("データ配列の数が一致しません。");
		}
		this.xdata = xdata;
		this.ydata = new float[1][];
		this.ydata[0] = ydata;

		// The given bounds replace the scan of the data, so labels and mapping use them even if
		// some points lie outside.
		xmindata = xmin;
		xmaxdata = xmax;
		ymindata = ymin;
		ymaxdata = ymax;
	}
	void setDotColor() {
		dotColor[0] = Color.red;
		dotColor[1] = Color.magenta;
		dotColor[2] = Color.yellow;
		dotColor[3] = Color.cyan;
		dotColor[4] = Color.green;
		dotColor[5] = Color.pink;
		dotColor[6] = Color.lightGray;
		dotColor[7] = Color.blue;
		dotColor[8] = Color.orange;
	}
	//近似線をセットする
	public void setApproximateLine(float[] approximation) {
		answer = approximation;
	}
	//配列の最小値を探す
	float getMinValue(float[] data) {
		// Starts above any expected value and skips entries at or below -99998, leaving them out
		// of the minimum; an empty array returns 9999999.
		float min = 9999999;
		for (int i = 0; i < data.length; i++) {
			if (data[i] < min && data[i] > -99998) {
				min = data[i];
			}
		}
		return min;
	}
	//配列の最大値を探す
	float getMaxValue(float[] data) {
		// Unlike getMinValue, no value is skipped here; an empty array returns -9999999.
		float max = -9999999;
		for (int i = 0; i < data.length; i++) {
			if (data[i] > max) {
				max = data[i];
			}
		}
		return max;
	}

	//Y軸目盛りを描く
	public void DrawYaxisMemori(Graphics g, int leftbrank, int topbrank, int width, int height, int div) {
		Font fnt = new Font("SansSerif", Font.BOLD, 12);
		g.setFont(fnt);

		FontMetrics fm = g.getFontMetrics();

		g.setColor(GraphFrameColor);
		// The min label's baseline sits on the bottom edge and the max label's baseline one font
		// height below the top edge; both are right-aligned 5 px left of the frame.
		String str = format.getFormattedValue(ymindata);
		int DistanceFromMemoriToFrame = 5;
		g.drawString(
			str,
			leftbrank - DistanceFromMemoriToFrame - fm.stringWidth(str),
			topbrank + height);
		str = format.getFormattedValue(ymaxdata);
		g.drawString(
			str,
			leftbrank - DistanceFromMemoriToFrame - fm.stringWidth(str),
			topbrank + fm.getHeight());

		// Inner labels step by (max-min)/div; with a range of 0 to 8 and div 4 they read 2, 4 and
		// 6, each lowered by half a font height so the text centres on its grid line.
		for (int i = 1; i < div; i++) {
			str = format.getFormattedValue(((ymaxdata - ymindata) / div * i) + ymindata);
			g.drawString(
				str,
				leftbrank - DistanceFromMemoriToFrame - fm.stringWidth(str),
				topbrank + (int) ((double) height * (1 - 1.0 * i / div) + fm.getHeight() * 0.5));
		}
	}
	//X軸目盛りを描く
	public void DrawXaxisMemori(Graphics g, int leftbrank, int topbrank, int width, int height, int div) {
		Font fnt = new Font("SansSerif", Font.BOLD, 12);
		g.setFont(fnt);

		FontMetrics fm = g.getFontMetrics();

		g.setColor(GraphFrameColor);
		// The min label starts at the left edge and the max label ends at the right edge, both one
		// font height plus 5 px below the frame.
		String str = format.getFormattedValue(xmindata);
		int DistanceFromMemoriToFrame = 5;
		g.drawString(
			str,
			leftbrank,
			topbrank + height + DistanceFromMemoriToFrame + fm.getHeight());
		str = format.getFormattedValue(xmaxdata);
		g.drawString(
			str,
			leftbrank + width - fm.stringWidth(str),
			topbrank + height + DistanceFromMemoriToFrame + fm.getHeight());

		for (int i = 1; i < div; i++) {
			str = format.getFormattedValue(((xmaxdata - xmindata) / div * i) + xmindata);
			// width*i/div is integer division done before centring; for width 390 and div 4 the
			// first inner label centres at 97 px.
			g.drawString(
				str,
				leftbrank + (int) (width * i / div - fm.stringWidth(str) * 0.5),
				topbrank + height + DistanceFromMemoriToFrame + fm.getHeight());
		}
	}

	//横点線を描く
	public void DrawSideLine(Graphics g, int x0, int y0, int width, int height, int div) {
		// height/div is computed in double, so a height of 315 with div 4 gives a pitch of 78.75.
		double pitch = (double) height / div;
		g.setColor(SideDotLineColor);
		for (int i = 1; i < div; i++) {
			// Lines are measured up from the bottom edge to match the Y labels, and pitch*i is
			// truncated to int.
			drawDotLine(g, x0, y0 + height - (int) (pitch * i), x0 + width, y0 + height - (int) (pitch * i), 2, 4);
		}
	}
	//縦点線を描く
	public void DrawTateLine(Graphics g, int x0, int y0, int width, int height, int div) {
		double pitch = (double) width / div;
		g.setColor(SideDotLineColor);
		for (int i = 1; i < div; i++) {
			drawDotLine(g, x0 + (int) (pitch * i), y0, x0 + (int) (pitch * i), y0 + height, 2, 4);
		}
	}
	//点線を描く
	public void drawDotLine(Graphics g, int x0, int y0, int x1, int y1, int OnPitch, int OffPitch) {
		// Dash direction comes from absolute differences, so dashes always advance toward larger x
		// and y from (x0,y0); the callers pass the left or top end first.
		int xl = Math.abs(x0 - x1);
		int yl = Math.abs(y0 - y1);
		double length = Math.sqrt((double) (xl * xl) + (double) (yl * yl));

		double sin;
		if (yl != 0) {
			sin = (double) yl / length;
		} else {
			sin = 0;
		}

		double cos;
		if (xl != 0) {
			cos = (double) xl / length;
		} else {
			cos = 0;
		}

		// Draws an OnPitch-long dash every OnPitch+OffPitch pixels; with 2 and 4 on a 390 px line
		// that gives 65 dashes, at 0, 6, ..., 384.
		for (int location = 0; location < length; location = location + OnPitch + OffPitch) {
			g.drawLine(
				(int) (x0 + location * cos),
				(int) (y0 + location * sin),
				(int) (x0 + (location + OnPitch) * cos),
				(int) (y0 + (location + OnPitch) * sin));
		}
	}

	//Graphの作図点を与える
	public void DrawGraphDot(Graphics g, float x, float y) {
		// Maps data to pixels using the axis range set during the last paint: x runs linearly from
		// LeftBrank and y is inverted so larger values sit higher. On a 390x315 rectangle with
		// range 1..5, x=3 lands at 295 and y=5 lands at 15.
		int RectWidth = CanvasWidth - LeftBrank - RightBrank;
		int RectHeight = CanvasHeight - TopBrank - BtmBrank;
		double xdrawPoint = LeftBrank + 1.0 * (x - Xaxismin) / (Xaxismax - Xaxismin) * RectWidth;
		double ydrawPoint = TopBrank + (1.0 - 1.0 * (y - Yaxismin) / (Yaxismax - Yaxismin)) * RectHeight;
		g.fillOval((int) (xdrawPoint - ArcRadius / 2), (int) (ydrawPoint - ArcRadius / 2), ArcRadius, ArcRadius);
	}
	/**
	 * Uses the same mapping with a diameter given by the caller.
	 */
	public void DrawGraphDot(Graphics g, float x, float y, int radius) {
		int RectWidth = CanvasWidth - LeftBrank - RightBrank;
		int RectHeight = CanvasHeight - TopBrank - BtmBrank;
		double xdrawPoint = LeftBrank + 1.0 * (x - Xaxismin) / (Xaxismax - Xaxismin) * RectWidth;
		double ydrawPoint = TopBrank + (1.0 - 1.0 * (y - Yaxismin) / (Yaxismax - Yaxismin)) * RectHeight;
		g.fillOval((int) (xdrawPoint - radius / 2), (int) (ydrawPoint - radius / 2), radius, radius);
	}
	//点の間に線を引く
	public void DrawGraphLine(Graphics g, float x1, float y1, float x2, float y2) {
		int RectWidth = CanvasWidth - LeftBrank - RightBrank;
		int RectHeight = CanvasHeight - TopBrank - BtmBrank;
		// Both end points use the same mapping as DrawGraphDot and are truncated to whole pixels.
		double x1drawPoint = LeftBrank + 1.0 * (x1 - Xaxismin) / (Xaxismax - Xaxismin) * RectWidth;
		double y1drawPoint = TopBrank + (1.0 - 1.0 * (y1 - Yaxismin) / (Yaxismax - Yaxismin)) * RectHeight;
		double x2drawPoint = LeftBrank + 1.0 * (x2 - Xaxismin) / (Xaxismax - Xaxismin) * RectWidth;
		double y2drawPoint = TopBrank + (1.0 - 1.0 * (y2 - Yaxismin) / (Yaxismax - Yaxismin)) * RectHeight;

		g.drawLine((int) x1drawPoint, (int) y1drawPoint, (int) x2drawPoint, (int) y2drawPoint);
	}

	//軸タイトルとRectの表示範囲
	boolean isXaxisTitleDraw = false;
	String xAxisTitleString;
	boolean isYaxisTitleDraw = false;
	String yAxisTitleString;
	boolean isXaxisLogTitleDraw = false;
	String xAxisLogTitleString;
	boolean isYaxisLogTitleDraw = false;
	String yAxisLogTitleString;
	/**
	 * Axis range used for the mapping; paintComponent rewrites it from the data extent before
	 * drawing the series.
	 */
	float Xaxismin;
	float Xaxismax;
	float Yaxismin;
	float Yaxismax;
	/**
	 * The log titles show a fixed label and repaint at once, while setXaxisTitle and setYaxisTitle
	 * wait for the next repaint.
	 */
	public void setXaxisLogTitle(boolean draw) {
		if (draw) {
			System.out.println("setXaxisLog title true");
			isXaxisLogTitleDraw = true;
			xAxisLogTitleString = "Log(10)";
		} else {
			isXaxisLogTitleDraw = false;
		}
		repaint();
	}
	public void setYaxisLogTitle(boolean draw) {
		if (draw) {
			isYaxisLogTitleDraw = true;
			yAxisLogTitleString = "Log(10)";
		} else {
			isYaxisLogTitleDraw = false;
		}
		repaint();
	}
	public void setXaxisTitle(String title) {
		isXaxisTitleDraw = true;
		xAxisTitleString = title;
	}
	public void setYaxisTitle(String title) {
		isYaxisTitleDraw = true;
		yAxisTitleString = title;
	}

	public void paintComponent(Graphics g) {
		Graphics2D g2D = (Graphics2D) g;

		// Rebuilds the off-screen image only when the panel size has changed; the old image is
		// flushed and its Graphics disposed first.
		if (CanvasWidth != getSize().width || CanvasHeight != getSize().height) {
			CanvasWidth = getSize().width;
			CanvasHeight = getSize().height;
			if (gon) {
				offscreenImg.flush();
				offG.dispose();
			}
			gon = true;
			offscreenImg = createImage(CanvasWidth, CanvasHeight);
			offG = offscreenImg.getGraphics();
		}

		int RectWidth = CanvasWidth - LeftBrank - RightBrank;
		int RectHeight = CanvasHeight - TopBrank - BtmBrank;
		offG.setColor(CanvasBackGroundColor);
		offG.fillRect(0, 0, CanvasWidth, CanvasHeight);

		offG.setColor(GraphAreaBackGroundColor);
		offG.fillRect(LeftBrank, TopBrank, RectWidth, RectHeight);

		offG.setColor(SideDotLineColor);
		DrawSideLine(offG, LeftBrank, TopBrank, RectWidth, RectHeight, yDiv);
		DrawYaxisMemori(offG, LeftBrank, TopBrank, RectWidth, RectHeight, yDiv);
		DrawTateLine(offG, LeftBrank, TopBrank, RectWidth, RectHeight, xDiv);
		DrawXaxisMemori(offG, LeftBrank, TopBrank, RectWidth, RectHeight, xDiv);

		offG.setColor(GraphFrameColor);
		offG.drawRect(LeftBrank, TopBrank, RectWidth, RectHeight);

		// The range is set here, after the grid and labels but before the series, so the mapping
		// follows the current data extent on every paint.
		setXAxisRange(xmindata, xmaxdata);
		setYAxixRange(ymindata, ymaxdata);

		for (int j = 0; j < dataSet; j++) {
			offG.setColor(dotColor[j]);
			// Joins point i to point i+1; stopping before numberOfData-1 keeps i+1 inside the
			// arrays.
			for (int i = 0; i < numberOfData - 1; i += drawPitch) {
				DrawGraphLine(offG, xdata[i], ydata[j][i], xdata[i + 1], ydata[j][i + 1]);
			}
		}

		//X軸Logタイトルを描く
		if (isXaxisLogTitleDraw) {
			Font fnt = new Font("SansSerif", Font.BOLD, 12);
			offG.setFont(fnt);
			Color oldColor = offG.getColor();
			offG.setColor(Color.black);
			FontMetrics fm = offG.getFontMetrics();
			int DistanceFromMemoriToFrame = 2;
			int StringWidth = fm.stringWidth(xAxisLogTitleString);
			// The log label is right-aligned under the plot at three font heights below the frame,
			// in the same row as the centred X title.
			offG.drawString(
				xAxisLogTitleString,
				LeftBrank + (RectWidth - StringWidth),
				TopBrank + RectHeight + DistanceFromMemoriToFrame + fm.getHeight() * 3);
			offG.setColor(oldColor);
		}
		//y軸Logタイトルを描く
		if (isYaxisLogTitleDraw) {
			Font fnt = new Font("SansSerif", Font.BOLD, 12);
			offG.setFont(fnt);
			Color oldColor = offG.getColor();
			offG.setColor(Color.black);
			FontMetrics fm = offG.getFontMetrics();
			// Y titles sit at the panel's top-left corner, with the log label one line below the
			// main title.
			offG.drawString(yAxisLogTitleString, 0, fm.getHeight() * 2);
			offG.setColor(oldColor);
		}

		//X軸タイトルを描く
		if (isXaxisTitleDraw) {
			Font fnt = new Font("SansSerif", Font.BOLD, 12);
			offG.setFont(fnt);
			Color oldColor = offG.getColor();
			offG.setColor(Color.black);
			FontMetrics fm = offG.getFontMetrics();
			int DistanceFromMemoriToFrame = 2;
			int StringWidth = fm.stringWidth(xAxisTitleString);
			offG.drawString(
				xAxisTitleString,
				LeftBrank + (RectWidth - StringWidth) / 2,
				TopBrank + RectHeight + DistanceFromMemoriToFrame + fm.getHeight() * 3);
			offG.setColor(oldColor);
		}
		//y軸タイトルを描く
		if (isYaxisTitleDraw) {
			Font fnt = new Font("SansSerif", Font.BOLD, 12);
			offG.setFont(fnt);
			Color oldColor = offG.getColor();
			offG.setColor(Color.black);
			FontMetrics fm = offG.getFontMetrics();
			offG.drawString(yAxisTitleString, 0, fm.getHeight());
			offG.setColor(oldColor);
		}
		// The finished off-screen frame is copied to the screen in one call, so partial drawing is
		// never shown.
		g.drawImage(offscreenImg, 0, 0, this);
		offscreenImg.flush();
	}

	//全データをフラッシュする
	public void arrayflush() {
		// Clears the data so a repaint draws no series; the palette becomes an array of nulls
		// until setData calls setDotColor again.
		xdata = new float[0];
		ydata = new float[0][0];
		dotColor = new Color[9];
		dataSet = 0;
		numberOfData = 0;
	}

	//Rectの表示範囲設定
	void setXAxisRange(float xmin, float xmax) {
		// A zero-width range would make the mapping divide by zero, so it is widened by |xmin|
		// each way, or by 1 at zero: 3..3 becomes 0..6 and 0..0 becomes -1..1.
		if (xmin == xmax) {
			float pad = (xmin != 0) ? Math.abs(xmin) : 1;
			xmin -= pad;
			xmax += pad;
		}
		Xaxismin = xmin;
		Xaxismax = xmax;
	}
	void setYAxixRange(float ymin, float ymax) {
		// Applies the same widening to Y.
		if (ymin == ymax) {
			float pad = (ymin != 0) ? Math.abs(ymin) : 1;
			ymin -= pad;
			ymax += pad;
		}
		Yaxismin = ymin;
		Yaxismax = ymax;
	}

	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Demo that plots three points in two series inside an AWT Frame.
	 */
	public static void main(String[] argv) {
		float[] x = { 1f, 3f, 5f };
		float[][] y = { { 1f, 3f, 5f }, { 2f, 2.5f, 1.8f } };
		Frame f = new Frame("default");
		f.setSize(500, 400);
		f.setLayout(new BorderLayout());
		f.add(new XYPlotCanvas(x, y), BorderLayout.CENTER);
		f.setVisible(true);
	}
}
