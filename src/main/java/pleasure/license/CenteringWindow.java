package pleasure.license;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * ウィンドウを画面の中央に表示する
 */
public class CenteringWindow {

	public void showAtDisplayCenter(Window window) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = window.getSize();
		window.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
		window.setVisible(true);
	}
}
