package agc.pleasure.TrendGraph;

import static org.junit.Assert.assertEquals;

import agc.pleasure.TrendGraph.fftGraph.fftStartFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The FFT dialog that the trend window opens on the samples of a chosen span.
 */
public class FftStartFrameTest {
  static AbstractButton button(Container c, String text) {
    for (Component k : c.getComponents()) {
      if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
      if (k instanceof Container) {
        AbstractButton b = button((Container) k, text);
        if (b != null) return b;
      }
    }
    return null;
  }

  @Test
  public void hanningWindowTapersTheTransformedSegmentToItsMean() throws Exception {
    float[] data = new float[12];  // 12 samples: the first 8 are transformed
    for (int i = 0; i < data.length; i++) data[i] = i;
    fftStartFrame start = new fftStartFrame(new Frame());
    start.setData(data, 0.1f);
    SwingUtilities.invokeAndWait(() -> {
      button(start.getContentPane(), "ハニング窓").doClick();
      button(start.getContentPane(), "FFTを実行").doClick();
    });
    for (Window w : Window.getWindows()) w.dispose();
    assertEquals(8, start.windowFilterData.length);
    assertEquals(3.5f, start.windowFilterData[0], 1e-5f);
    assertEquals(3.5f, start.windowFilterData[7], 1e-5f);
  }
}
