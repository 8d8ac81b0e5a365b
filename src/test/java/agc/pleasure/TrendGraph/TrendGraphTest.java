package agc.pleasure.TrendGraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.pleasure.TrendGraph.drawFilter.DrawFilterSettingDialog;
import agc.pleasure.gui.TaglistFrame;

import java.awt.event.ActionEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The trend window on a two-layer DB written here: layer L0 every 10 s, L1 every 60 s, one
 * tag whose value is its sample number on L0.
 */
public class TrendGraphTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final long START = new Date(124, 0, 1).getTime();

  void text(File f, String s) throws IOException {
    f.getParentFile().mkdirs();
    try (FileWriter w = new FileWriter(f)) { w.write(s); }
  }

  void bin(File f, ByteBuffer b) throws IOException {
    f.getParentFile().mkdirs();
    try (DataOutputStream o = new DataOutputStream(new FileOutputStream(f))) { o.write(b.array()); }
  }

  void dateFile(File f, Date d) throws IOException {
    ByteBuffer b = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
    b.putInt(d.getYear() + 1900).putInt(d.getMonth() + 1).putInt(d.getDate()).putInt(d.getHours())
     .putInt(d.getMinutes()).putInt(d.getSeconds()).putInt(10).putInt(400);
    bin(f, b);
  }

  void layer(File f, int n, int step) throws IOException {
    ByteBuffer b = ByteBuffer.allocate(8 + 4 * n).order(ByteOrder.LITTLE_ENDIAN);
    b.putInt(n).putInt(0);
    for (int i = 0; i < n; i++) b.putFloat(i * step + (step - 1) / 2f);
    bin(f, b);
  }

  TrendGraph open() throws Exception {
    return open("2,0,0");
  }

  TrendGraph open(String layerHeader) throws Exception {
    File root = tmp.getRoot();
    text(new File(root, "setup.inf"), "data,data\nminmax,tag.csv\ntime,time.dat\nlasttime,last.dat\n"
        + "tag,taginfo\nbutton,button.inf\nlayer,layer.inf\nevent,event\n");
    text(new File(root, "layer.inf"), layerHeader + "\nL0,10,720\nL1,60,120\n");
    text(new File(root, "tag.csv"), "1\nTAG001,Temperature\n");
    text(new File(root, "button.inf"), "2\n10min,60,0\n1hour,60,1\n");
    dateFile(new File(root, "time.dat"), new Date(START));
    dateFile(new File(root, "last.dat"), new Date(START + 7190 * 1000L));
    for (String sub : new String[]{"", "min/", "max/"}) {
      layer(new File(root, "data/L0/" + sub + "TAG001"), 720, 1);
      layer(new File(root, "data/L1/" + sub + "TAG001"), 120, 6);
    }
    new File(root, "event").mkdirs();
    new PropertyList();
    final TrendGraph[] tg = new TrendGraph[1];
    SwingUtilities.invokeAndWait(() -> {
      tg[0] = new TrendGraph(root.getPath(), new File(root, "setup.inf").getPath());
      tg[0].setBounds(0, 0, 900, 600);
      tg[0].setVisible(true);
      TaglistFrame.select = "TAG001";
      tg[0].TIP[0].SetButton.doClick();
    });
    return tg[0];
  }

  @Test
  public void traceHoldsTheWrittenValues() throws Exception {
    TrendGraph tg = open();
    SwingUtilities.invokeAndWait(() -> tg.scaleButton[0].doClick());
    int row = tg.gcanvas.dataLocationSD[0];
    long first = (tg.SD.InitialDateInBuffer.getTime() - START) / 10000;
    int checked = 0;
    for (int j = 0; j < tg.SD.data[row].length && first + j < 720; j++) {
      if (first + j < 0) continue;
      assertEquals(first + j, tg.SD.data[row][j], 0.001);
      checked++;
    }
    assertTrue(checked > 0);
    assertEquals("1", tg.gcanvas.DataReadFlag[0] + "");
    tg.dispose();
  }

  @Test
  public void scaleButtonChangesTheShownSpan() throws Exception {
    TrendGraph tg = open();
    SwingUtilities.invokeAndWait(() -> tg.scaleButton[0].doClick());
    assertEquals(600, tg.SamplingTime * tg.DrawDataSize);
    SwingUtilities.invokeAndWait(() -> tg.scaleButton[1].doClick());
    assertEquals(3600, tg.SamplingTime * tg.DrawDataSize);
    assertEquals(1, tg.SD.lay);
    tg.dispose();
  }

  @Test
  public void rangeUnifyUndoAndEqualPitch() throws Exception {
    TrendGraph tg = open();
    SwingUtilities.invokeAndWait(() -> {
      tg.TIP[1].SetButton.doClick();
      tg.TIP[0].SetMin(0f); tg.TIP[0].SetMax(10f);
      tg.TIP[1].SetMin(5f); tg.TIP[1].SetMax(20f);
      tg.RangeTouituMenu.doClick();
      tg.RSF.setMinMaxB.getActionListeners()[0].actionPerformed(
          new ActionEvent(tg.RSF.setMinMaxB, ActionEvent.ACTION_PERFORMED, ""));
    });
    assertEquals("0.0 20.0 0.0 20.0", tg.TIP[0].getMin() + " " + tg.TIP[0].getMax() + " "
        + tg.TIP[1].getMin() + " " + tg.TIP[1].getMax());
    SwingUtilities.invokeAndWait(() -> tg.RangeUndoMenu.doClick());
    assertEquals("0.0 10.0 5.0 20.0", tg.TIP[0].getMin() + " " + tg.TIP[0].getMax() + " "
        + tg.TIP[1].getMin() + " " + tg.TIP[1].getMax());
    SwingUtilities.invokeAndWait(() -> tg.RangeEqualPitchMenu.doClick());
    assertEquals("-10.0 10.0 5.0 35.0", tg.TIP[0].getMin() + " " + tg.TIP[0].getMax() + " "
        + tg.TIP[1].getMin() + " " + tg.TIP[1].getMax());
    tg.RSF.dispose();
    tg.dispose();
  }

  @Test
  public void customTimeTypeDatabaseOpens() throws Exception {
    TrendGraph tg = open("2,0,0,custmizetimetype,10,sec");
    assertTrue(tg.SD.dbprop.isCustmizeTimeType);
    tg.dispose();
  }

  @Test
  public void rejectedDrawFilterIsNotKeptOnCancel() throws Exception {
    TrendGraph tg = open();
    SwingUtilities.invokeLater(() -> ((AbstractButton) tg.popup.getComponent(2)).doClick());
    DrawFilterSettingDialog dialog = TrendMenusTest.find(null, DrawFilterSettingDialog.class, null);
    TrendMenusTest.press(dialog, PropertyList.threshholdOutUndrawString);
    Object[] minMax = TrendMenusTest.components(dialog).stream().filter(c -> c instanceof JTextField && c.isShowing()).toArray();
    SwingUtilities.invokeAndWait(() -> { ((JTextField) minMax[0]).setText("5"); ((JTextField) minMax[1]).setText("1"); });
    TrendMenusTest.press(dialog, "OK");
    TrendMenusTest.find(null, JOptionPane.class, null);
    assertEquals(1L, TrendMenusTest.components(null).stream().filter(c -> c instanceof JOptionPane).count());
    TrendMenusTest.answer("OK");
    TrendMenusTest.press(dialog, "Cancel");
    assertEquals(false, tg.TIP[0].getDrawFilterParameterClass().isDrawFilterOn);
    assertTrue(Float.isNaN(tg.TIP[0].getDrawFilterParameterClass().minThreashhold));
    tg.dispose();
  }
}
