/*
 * Buffers float samples per tag and writes them through WriteDataToDB2 in blocks of
 * defaultBufferSize. setDataBase must succeed before addData, since it sizes the per-tag buffers
 * from the database's tag names. Each block is stamped with its first sample's date and stores
 * every later sample as an offset in sampling steps from it. close flushes whatever partial blocks
 * remain.
 */
package agc.dbController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BufferedDBWriter {
  WriteDataToDB2 writedata2 = new WriteDataToDB2();

  /** バッファーのサイズ ---クラス内部のFIFO機能によりバッファリング動作をする */
  int defaultBufferSize = 100;

  /** dataBuffer[タグ番号][データ] */
  float[][] dataBuffer;

  /** inc[タグ番号][データ] */
  int[][] inc;

  Date[] startDate;

  int[] nowDataBufferSize;

  /** コンストラクタ */
  public BufferedDBWriter() {
  }

  public BufferedDBWriter(String plslocFileName) {
    setDataBase(plslocFileName);
  }

  /**
   * Leaves the buffers null until setDataBase is called.
   */
  public BufferedDBWriter(int defaultBufferSize) {
    this.defaultBufferSize = defaultBufferSize;
  }

  /**
   * The size is set first because setDataBase sizes the buffers from it.
   */
  public BufferedDBWriter(int defaultBufferSize, String plslocFileName) {
    this.defaultBufferSize = defaultBufferSize;
    setDataBase(plslocFileName);
  }

  public boolean setDataBase(String plslocFileName) {
    boolean retval = writedata2.setDataBase(plslocFileName);
    if (!retval) {
      System.out.println("Error in BufferedDBWriter.setDataBase");
      return false;
    } else {
      // One row of defaultBufferSize slots per tag in the database.
      dataBuffer = new float[writedata2.dbprop.tagName.length][defaultBufferSize];
      inc = new int[writedata2.dbprop.tagName.length][defaultBufferSize];
      startDate = new Date[writedata2.dbprop.tagName.length];
      nowDataBufferSize = new int[writedata2.dbprop.tagName.length];
      return true;
    }
  }

  public int getTagNumber(String tagName) {
    for (int i = 0; i < writedata2.dbprop.tagName.length; i++) {
      if (tagName.equals(writedata2.dbprop.tagName[i])) {
        return i;
      }
    }
    return -1;
  }

  public boolean addData(String tag, Date date, float data) {

    int tagAddress = getTagNumber(tag);
    // Samples for tags the database does not list are dropped and reported as false.
    if (tagAddress < 0) {
      return false;
    }
    if (nowDataBufferSize[tagAddress] == 0) {
      // A copy is stored so later changes to the caller's Date do not move the block start.
      Date d3 = new Date(date.getTime());
      startDate[tagAddress] = d3;
      System.out.println("setStartDate=" + startDate[tagAddress].toString());
      inc[tagAddress][0] = 0;
    } else {
      // Offsets are truncated to whole sampling steps, so two samples within one step share an
      // offset.
      inc[tagAddress][ (nowDataBufferSize[tagAddress])] = getIncAddress(
          startDate[tagAddress], date);
    }
    dataBuffer[tagAddress][ (nowDataBufferSize[tagAddress])] = data;
    (nowDataBufferSize[tagAddress])++;

    // A full block is written and its count reset; the next sample then becomes the new block
    // start.
    if (nowDataBufferSize[tagAddress] == defaultBufferSize) {
      System.out.println(tag + ":書き込み処理 startDate=" + startDate[tagAddress]);
      writedata2.setWriteStartDate(startDate[tagAddress]);
      writedata2.addData(dataBuffer[tagAddress], tag, inc[tagAddress]);
      System.out.println("DBWrite!! " + tag);

      nowDataBufferSize[tagAddress] = 0;
    }

    return true;
  }

  /**
   * Only the filled prefix of each buffer is copied, so the writer sees exactly as many values as
   * were added. With main's 550 samples and size 100, addData writes five full blocks and close
   * writes the last 50.
   */
  public boolean close() {
    for (int i = 0; i < nowDataBufferSize.length; i++) {
      if (nowDataBufferSize[i] != 0) {
        writedata2.setWriteStartDate(startDate[i]);
        float[] data = new float[nowDataBufferSize[i]];
        int[] inc2 = new int[nowDataBufferSize[i]];
        System.arraycopy(dataBuffer[i], 0, data, 0, nowDataBufferSize[i]);
        System.arraycopy(inc[i], 0, inc2, 0, nowDataBufferSize[i]);

        System.out.println(writedata2.dbprop.tagName[i] + ":close処理");
        writedata2.addData(data, writedata2.dbprop.tagName[i], inc2);
        nowDataBufferSize[i] = 0;
      }
    }
    return true;
  }

  private int getIncAddress(Date startWritingDate, Date resarchDate) {
    // Offset in sampling steps, truncated. In a msec DB with samplingTime 500, a sample 1700 ms
    // after the start gives 3; in a seconds DB the samplingTime is in seconds.
    long pitch = resarchDate.getTime() - startWritingDate.getTime();
    if (!writedata2.dbprop.isMsec) pitch /= 1000;
    pitch /= writedata2.dbprop.samplingTime;
    return (int) pitch;
  }

  /** argv[0]: the location file (default location/demoPlant.plsloc). */
  public static void main(String[] argv) {
    BufferedDBWriter writer = new BufferedDBWriter(
        argv.length > 0 ? argv[0] : "location/demoPlant.plsloc");
    Date date = new Date();
    Date d2 = new Date();
    int n = 550;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
    try {
      date = sdf.parse("2003/4/1 0:00:00:000");
    } catch (ParseException e) {
      System.out.println(e.toString());
    }

    for (int i = 0; i < n; i++) {
      // Samples are 500 ms apart from a fixed start, one per loop step.
      writer.addData("DT-1", new Date(date.getTime() + 500L * i),
                     (float) (Math.random()));
    }
    writer.close();
  }

}
