package SelteFen;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

/**
 * Small helpers of the calculator's windows and files.
 */
public class Utility {
  /** Moves the component to the middle of the screen. */
  public static void setScreenCenter(Component c) {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = c.getSize();
    c.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
  }

  public static boolean isFileExist(String filename) {
    return filename != null && filename.length() > 0 && new File(filename).isFile();
  }
}
