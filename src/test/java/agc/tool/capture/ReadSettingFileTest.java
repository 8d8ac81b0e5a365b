package agc.tool.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The setting-file forms the capture tools and the trend window hand over. */
public class ReadSettingFileTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  ReadSettingFile read(String layerLine, String rest) throws Exception {
    File f = tmp.newFile();
    SampleDB.text(f, "[DataBaseFileName(plsloc)],a.plsloc\n[captureStartDate],2024/1/1 0:10:00\n"
        + "[captureEndDate],2024/1/1 0:30:00\n" + layerLine + "\n[SelectedChannelListStart]\n"
        + "\"TAG1\",\"Channel1\"\n[SelectedChannelListEnd]\n" + rest);
    ReadSettingFile r = new ReadSettingFile(f.getPath());
    assertTrue(r.correctExit);
    return r;
  }

  String layer(ReadSettingFile r) {
    return r.dataType + " " + r.isOriginalDate + " " + r.comboSelected;
  }

  @Test
  public void layerSelectionInBothForms() throws Exception {
    assertEquals("0 true 2", layer(read("[LayerSelection],true,2", "")));
    assertEquals("1 false 3", layer(read("[LayerSelection],false,3", "")));
    assertEquals("0 true 0", layer(read("[LayerSelection],0,0", "")));
    assertEquals("2 false 1", layer(read("[LayerSelection],2,1", "[ThinOut],4\n")));
    assertEquals(4, read("[LayerSelection],2,1", "[ThinOut],4\n").thinOut);
  }

  @Test
  public void textCaptureFormKeepsOutputSettings() throws Exception {
    ReadSettingFile r = read("isOriginalData,false,1", "*****\nisCSV,false\nisExecuteCommandAfterCSVSave,true\n"
        + "CommandNameAfterCSVSave,cp $csvfile x\n*****\nisODBC,true\ndBName,CAPT\nuserName,u\npassword,p\n");
    assertEquals("[\"TAG1\",\"Channel1\"] false true cp $csvfile x true CAPT u p", r.tagnameVector + " " + r.isCSV
        + " " + r.isExecuteCommandAfterCSVSave + " " + r.CommandNameAfterCSVSave + " " + r.isODBC + " " + r.dBName
        + " " + r.userName + " " + r.password);
  }

  @Test
  public void searchConditionsAreRead() throws Exception {
    String blank = "\"\",0,true,\"\",0\n";
    String rows = blank + blank + blank + blank;
    ReadSettingFile r = read("[LayerSelection],false,0", "[SearchConditionListStart]\n2\n0,date,true\n" + blank + rows
        + "1,\"TAG1\",\"Channel1\",false\n\"50\",2,true,\"\",0\n" + rows + "[SearchConditionListEnd]\n");
    assertEquals(2, r.dataholder.length);
    assertEquals("1 false 50 2", r.dataholder[1].NumberOfCondition + " " + r.dataholder[1].isTotalAnd + " "
        + r.dataholder[1].no1Value[0] + " " + r.dataholder[1].selectedComboBoxID1[0]);
  }
}
