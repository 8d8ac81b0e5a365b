package agc.tool.fourieTransfer;

import static agc.tool.capture.SampleDB.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import agc.tool.capture.SampleDB;

import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The FFT tool as the trend window's FFT dialog starts it: a sine of period 16 samples (160 s) -> Next ->
 * FFT graph with its peak at 1/160 Hz; closing the settings frame leaves the host running.
 */
public class FourieDataCaptureTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Captures the sine of period 16 samples plus offset from a new DB and presses Next: the FFT frame. */
  fftPropertySetFrame fft(float offset, fourieDataCapture[] f) throws Exception {
    File root = tmp.getRoot();
    File loc = SampleDB.make(root, 1, (k, layer, i) -> offset + (float) Math.sin(2 * Math.PI * i / 16));
    File capt = new File(root, "temp.plscapt");
    SampleDB.text(capt, "[DataBaseFileName(plsloc)]," + loc + "\n[captureStartDate],2024/1/1 0:00:00\n"
        + "[captureEndDate],2024/1/1 0:45:00\n[LayerSelection],false,0\n[SelectedChannelListStart]\n"
        + "\"TAG1\",\"Channel1\"\n[SelectedChannelListEnd]\n");
    SwingUtilities.invokeAndWait(() -> {
      f[0] = new fourieDataCapture();
      f[0].setNotStandAloneAppMode();
      f[0].load(capt.getPath());
      f[0].startButton.doClick();
    });
    fftPropertySetFrame p = f[0].fPSF;
    waitFor(() -> p.isShowing() && p.plsBinFileName != null ? p : null);
    Field next = fftPropertySetFrame.class.getDeclaredField("nextButton");
    next.setAccessible(true);
    SwingUtilities.invokeAndWait(() -> {
      try { ((JButton) next.get(p)).doClick(); } catch (IllegalAccessException e) { throw new AssertionError(e); }
    });
    return p;
  }

  @Test
  public void fftOfASinePeaksAtItsFrequency() throws Exception {
    fourieDataCapture[] f = new fourieDataCapture[1];
    fftPropertySetFrame p = fft(0, f);
    assertEquals(128, p.resultData.length);
    int peak = 0;
    for (int i = 1; i < p.resultData.length; i++) if (p.resultData[i] > p.resultData[peak]) peak = i;
    assertEquals(1 / 160f, p.resultX[peak], 1e-6);
    assertEquals(1f, p.resultData[peak], 0.01);
    assertFalse(new File(p.plsBinFileName).exists());

    SwingUtilities.invokeAndWait(() -> p.dispatchEvent(new WindowEvent(p, WindowEvent.WINDOW_CLOSING)));
    assertFalse(p.isDisplayable());
    f[0].dispose();
  }

  /** A constant offset shows at its own value in bin 0, not doubled like the sine bins. */
  @Test
  public void fftShowsAnOffsetAtItsValue() throws Exception {
    fourieDataCapture[] f = new fourieDataCapture[1];
    fftPropertySetFrame p = fft(3, f);
    assertEquals(3f, p.resultData[0], 0.01);
    SwingUtilities.invokeAndWait(() -> p.dispatchEvent(new WindowEvent(p, WindowEvent.WINDOW_CLOSING)));
    f[0].dispose();
  }

  /** The graph's axis labels keep power values past int's range once scaled (2.8e6 * 10^4). */
  @Test
  public void axisLabelsShowLargeValues() {
    assertEquals("2812345.0", new XYPlotCanvas().format.getFormattedValue(2812345f));
    assertEquals("0.1235", new XYPlotCanvas().format.getFormattedValue(0.12345678f));
  }
}
