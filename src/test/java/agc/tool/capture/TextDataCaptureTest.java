package agc.tool.capture;

import static agc.tool.capture.SampleDB.waitFor;
import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import io.github.spannm.jackcess.DataType;
import io.github.spannm.jackcess.Database;
import io.github.spannm.jackcess.DatabaseBuilder;
import io.github.spannm.jackcess.Row;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Capture with ODBC output: a saved setting (ODBC, data source CAPT) -> Start -> one row per sample
 * and channel in the Access table CAPT, the $ items of the data column replaced.
 */
public class TextDataCaptureTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private final File dsnFile = new File("odbc.properties");

  @After
  public void removeDsn() {
    dsnFile.delete();
  }

  @Test(timeout = 120000)
  public void capturedValuesAreInsertedThroughOdbc() throws Exception {
    File root = tmp.getRoot();
    File loc = SampleDB.make(root, 2, (k, layer, i) -> k * 100 + i);
    File accdb = new File(root, "capt.accdb");
    try (Database db = DatabaseBuilder.create(Database.FileFormat.V2010, accdb)) {
      DatabaseBuilder.newTable("CAPT").addColumn(DatabaseBuilder.newColumn("TIME", DataType.TEXT))
          .addColumn(DatabaseBuilder.newColumn("TAG", DataType.TEXT))
          .addColumn(DatabaseBuilder.newColumn("VAL", DataType.TEXT)).toTable(db);
    }
    Properties dsn = new Properties();
    dsn.setProperty("CAPT", accdb.getAbsolutePath());
    try (OutputStream out = new FileOutputStream(dsnFile)) { dsn.store(out, null); }
    File capt = new File(root, "odbc.plscapt");
    SampleDB.text(capt, "plsFileName," + loc + "\ncaptureStartDate,2024/1/1 0:00:10\ncaptureEndDate,2024/1/1 0:00:30\n"
        + "isOriginalData,true,0\n[SelectedChannelListStart]\n\"TAG1\",\"Channel1\"\n\"TAG2\",\"Channel2\"\n"
        + "[SelectedChannelListEnd]\n*****\nisCSV,false\nisExecuteCommandAfterCSVSave,false\nCommandNameAfterCSVSave,\n"
        + "*****\nisODBC,true\ndBName,CAPT\nuserName,\npassword,\n");

    textDataCapture c = new textDataCapture();
    Field f = typeSelectDialog.class.getDeclaredField("recordTable");
    f.setAccessible(true);
    Method set = typeSelectDialog.class.getDeclaredMethod("setNowState");
    set.setAccessible(true);
    SwingUtilities.invokeAndWait(() -> {
      c.load(capt.getPath());
      try {
        JTable t = (JTable) f.get(c.tsD);
        String[][] cells = {{"TIME", "$日時"}, {"TAG", "$タグ名:$項目名"}, {"VAL", "$測定値"}};
        for (int i = 0; i < cells.length; i++) { t.setValueAt(cells[i][0], i, 0); t.setValueAt(cells[i][1], i, 1); }
        set.invoke(c.tsD);
      } catch (Exception e) { throw new AssertionError(e); }
      c.startButton.doClick();
    });
    waitFor(() -> c.processThread == null ? c : null);
    c.dispose();

    List<String> rows = new ArrayList<String>();
    try (Database db = DatabaseBuilder.open(accdb)) {
      for (Row r : db.getTable("CAPT")) rows.add(r.get("TIME") + "," + r.get("TAG") + "," + r.get("VAL"));
    }
    assertEquals("[2024/1/1  0:00:10,TAG1:Channel1,101.0, 2024/1/1  0:00:20,TAG1:Channel1,102.0, "
        + "2024/1/1  0:00:30,TAG1:Channel1,103.0, 2024/1/1  0:00:10,TAG2:Channel2,201.0, "
        + "2024/1/1  0:00:20,TAG2:Channel2,202.0, 2024/1/1  0:00:30,TAG2:Channel2,203.0]", rows.toString());
  }

  /** ODBC with a data row but no record name: Set is refused, and Cancel keeps the CSV setting. */
  @Test(timeout = 120000)
  public void refusedSetThenCancelKeepsTheSettings() throws Exception {
    textDataCapture c = new textDataCapture();
    Field f = typeSelectDialog.class.getDeclaredField("recordTable");
    f.setAccessible(true);
    SwingUtilities.invokeAndWait(() -> {
      c.tsD.setInitialState();
      c.tsD.odbcRadioButton.doClick();
      c.tsD.dBNameTextField.setText("CAPT");
      try { ((JTable) f.get(c.tsD)).setValueAt("$測定値", 0, 1); } catch (Exception e) { throw new AssertionError(e); }
      c.tsD.setButton.doClick();
      c.tsD.cancelButton.doClick();
    });
    c.dispose();
    assertEquals("true false ", c.tsD.csvType + " " + c.tsD.odbcType + " " + c.tsD.dbName);
  }

  /** A setting over the sample DB: TAG1, 0:00:10 to 0:00:30, original data of the given layer. */
  File originalDataSetting(String name, int layer) throws Exception {
    File loc = SampleDB.make(tmp.getRoot(), 1, (k, l, i) -> i);
    File capt = new File(tmp.getRoot(), name);
    SampleDB.text(capt, "plsFileName," + loc + "\ncaptureStartDate,2024/1/1 0:00:10\ncaptureEndDate,2024/1/1 0:00:30\n"
        + "isOriginalData,true," + layer + "\n[SelectedChannelListStart]\n\"TAG1\",\"Channel1\"\n[SelectedChannelListEnd]\n");
    return capt;
  }

  /** A setting with the original data and layer index 1 counts (and captures) the 10 s layer. */
  @Test(timeout = 120000)
  public void originalDataSettingKeepsTheFirstLayer() throws Exception {
    File capt = originalDataSetting("orig.plscapt", 1);
    textDataCapture c = new textDataCapture();
    SwingUtilities.invokeAndWait(() -> c.load(capt.getPath()));
    assertEquals("サンプリング個数=2", c.oP.numberOfDataLabel.getText());
    c.dispose();
  }

  /** The README's -input: option with a hyphen in the file name loads that file. */
  @Test(timeout = 120000)
  public void inputOptionWithAHyphenInTheName() throws Exception {
    File capt = originalDataSetting("x-1.plscapt", 0);
    SwingUtilities.invokeAndWait(() -> textDataCapture.main(new String[] {"-input:" + capt}));
    textDataCapture c = waitFor(() -> {
      for (Frame f : Frame.getFrames()) if (f instanceof textDataCapture && f.isShowing()) return (textDataCapture) f;
      return null;
    });
    assertEquals("2024/1/1 0:00:10", c.oP.startTextField.getText());
    c.dispose();
  }
}
