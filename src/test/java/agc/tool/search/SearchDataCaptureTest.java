package agc.tool.search;

import static agc.tool.capture.SampleDB.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.tool.capture.SampleDB;

import java.io.File;
import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A search loaded from its saved file: TAG1 = sample number mod 100, condition 50 <= TAG1 < 60 over 200
 * samples -> 20 matches in two continuous periods, listed once however often the list is opened.
 */
public class SearchDataCaptureTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String BLANK = "\"\",0,true,\"\",0\n";
  static final String ROWS = BLANK + BLANK + BLANK + BLANK;

  /** The condition block of one tag: lo <= value < hi. */
  static String condition(String tag, String channel, String lo, String hi) {
    return "1,\"" + tag + "\",\"" + channel + "\",true\n\"" + lo + "\",2,true,\"" + hi + "\",5\n" + ROWS;
  }

  /**
   * Saves a search over 200 samples of the sample DB with these channel lines and condition
   * blocks (after the date block), loads it into s, starts it and returns the result frame.
   */
  SearchResultMessageFrame search(searchDataCapture s, String channels, int blocks, String conditions) throws Exception {
    File root = tmp.getRoot();
    File loc = SampleDB.make(root, 1, (k, layer, i) -> i % 100);
    File capt = new File(root, "search.plscapt");
    SampleDB.text(capt, "[DataBaseFileName(plsloc)]," + loc + "\n[captureStartDate],2024/1/1 0:00:00\n"
        + "[captureEndDate],2024/1/1 0:33:10\n[LayerSelection],false,0\n[SelectedChannelListStart]\n"
        + channels + "[SelectedChannelListEnd]\n[SearchConditionListStart]\n" + blocks + "\n0,date,true\n" + BLANK
        + ROWS + conditions + "[SearchConditionListEnd]\n");
    s.setNotStandAloneAppMode();
    SwingUtilities.invokeAndWait(() -> {
      s.load(capt.getPath());
      s.startButton.doClick();
    });
    return waitFor(() -> s.resultmessageframe != null && s.resultmessageframe.isShowing() ? s.resultmessageframe : null);
  }

  @Test
  public void conditionsGiveCountAndPeriods() throws Exception {
    searchDataCapture s = new searchDataCapture();
    SearchResultMessageFrame r = search(s, "\"TAG1\",\"Channel1\"\n", 2, condition("TAG1", "Channel1", "50", "60"));
    assertEquals(200, s.searchResult.length);
    assertTrue(r.resultTextArea.getText(), r.resultTextArea.getText().contains(": 20\n"));
    assertTrue(r.resultTextArea.getText(), r.resultTextArea.getText().contains(": 10.0\n"));

    Method list = SearchResultMessageFrame.class.getDeclaredMethod("resultSelectDataSave");
    list.setAccessible(true);
    for (int n = 0; n < 2; n++) {
      SwingUtilities.invokeLater(() -> {
        try { list.invoke(r); } catch (Exception e) { throw new AssertionError(e); }
      });
      waitFor(() -> r.saf.isShowing() ? r : null);
      SwingUtilities.invokeAndWait(() -> r.saf.setVisible(false));
    }
    assertEquals(2, r.saf.listVector.size());
    assertTrue(r.saf.listVector.get(0).toString(), r.saf.listVector.get(0).toString().endsWith("2024/1/1  0:08:20-2024/1/1  0:09:50"));
  }

  /** A saved tag that the DB lacks drops out of the list; TAG1 keeps its own condition. */
  @Test
  public void aSavedTagMissingFromTheDBLeavesTheOthersTheirConditions() throws Exception {
    SearchResultMessageFrame r = search(new searchDataCapture(), "\"TAGX\",\"Gone\"\n\"TAG1\",\"Channel1\"\n", 3,
        condition("TAGX", "Gone", "0", "5") + condition("TAG1", "Channel1", "50", "60"));
    assertTrue(r.resultTextArea.getText(), r.resultTextArea.getText().contains(": 20\n"));
  }
}
