package agc.dbController;

import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Writes samples of one tag straight into the files of a local DB. The samples go to the lowest
 * layer at their addresses from the write start date, and the upper layers (average, min/ and
 * max/) are recomputed over the touched range from the lowest layer, skipping -9999.
 * <p>
 * Layer file: int32 LE count of floats, int32 LE ring start, then float32 LE samples (-9999 is
 * blank). Time and last-time file: eight int32 LE (year, month, day, hour, minute, second,
 * sampling time, buffer size).
 */
public class WriteDataToDB2 {

  public dBProp dbprop = new dBProp();

  /** 0, or the reason of the last refusal. */
  public int errorCode = 0;

  public static final int NO_ERROR = 0;
  /** the DB could not be opened, or it is not a local DB */
  public static final int ERROR_DATABASE = 301;
  /** the date text does not match PropertyList.defaultDateFormat */
  public static final int ERROR_DATE_FORMAT = 302;
  /** the date is before the start of the DB */
  public static final int ERROR_BEFORE_START = 303;
  /** the date is after the last address of the lowest layer */
  public static final int ERROR_AFTER_END = 304;
  /** the tag is not in the DB */
  public static final int ERROR_TAG = 305;
  /** a file could not be read or written */
  public static final int ERROR_IO = 306;
  /** the user did not agree to start the DB at the write start date */
  public static final int ERROR_CANCELED = 307;
  /** addData before setWriteStartDate */
  public static final int ERROR_NO_START_DATE = 308;

  static final float BLANK = -9999.0f;

  boolean isSilentMode = false;
  boolean isConfirmStartDate = true;
  Date writeStartDate;

  public WriteDataToDB2() {
  }

  public WriteDataToDB2(String plslocFileName) {
    setDataBase(plslocFileName);
  }

  /** No dialog is shown in silent mode. */
  public void setSilentMode(boolean silentMode) {
    isSilentMode = silentMode;
  }

  /**
   * When true (the default) and not silent, the user is asked before a DB without time files is
   * started at the write start date.
   */
  public void setConfirmStartDateWhenFirstDataWriting(boolean confirm) {
    isConfirmStartDate = confirm;
  }

  public boolean setDataBase(String plslocFileName) {
    dbprop = new dBProp();
    writeStartDate = null;
    if (!dbprop.setDataBase(plslocFileName)) {
      errorCode = ERROR_DATABASE;
      return false;
    }
    errorCode = NO_ERROR;
    return true;
  }

  /**
   * date is parsed with PropertyList.defaultDateFormat, and msec is added to it.
   */
  public boolean setWriteStartDate(String date, int msec) {
    Date d;
    try {
      d = new SimpleDateFormat(PropertyList.defaultDateFormat).parse(date);
    } catch (ParseException e) {
      errorCode = ERROR_DATE_FORMAT;
      return false;
    }
    d.setTime(d.getTime() + msec);
    return setWriteStartDate(d);
  }

  /**
   * Refuses a date outside the lowest layer of a DB that has a start date. A DB with no start
   * date starts at the first write.
   */
  public boolean setWriteStartDate(Date date) {
    if (!dbprop.isDBSelected) {
      errorCode = ERROR_DATABASE;
      return false;
    }
    if (dbprop.startDateOfDataBase != null) {
      long address = getAddress(date);
      if (address < 0) {
        errorCode = ERROR_BEFORE_START;
        return false;
      }
      if (address > dbprop.dataDrawSizeOfLayer[0] - 1) {
        errorCode = ERROR_AFTER_END;
        return false;
      }
    }
    writeStartDate = new Date(date.getTime());
    errorCode = NO_ERROR;
    return true;
  }

  /** Writes data[i] at the write start date plus i sampling steps. */
  public boolean addData(float[] data, String tag) {
    return addData(data, tag, null);
  }

  /**
   * Writes data[i] at the write start date plus inc[i] sampling steps. Samples that fall outside
   * the lowest layer are dropped.
   */
  public boolean addData(float[] data, String tag, int[] inc) {
    if (!dbprop.isDBSelected) {
      errorCode = ERROR_DATABASE;
      return false;
    }
    if (writeStartDate == null) {
      errorCode = ERROR_NO_START_DATE;
      return false;
    }
    if (dbprop.channelNameIs(tag) == null) {
      errorCode = ERROR_TAG;
      return false;
    }
    if (dbprop.dataBaseDirectory.indexOf(",") >= 0) {
      errorCode = ERROR_DATABASE;  // a DB on a server is written with SET DATA
      return false;
    }
    try {
      if (dbprop.startDateOfDataBase == null && !createTimeInfo()) {
        errorCode = ERROR_CANCELED;
        return false;
      }
      int size = dbprop.dataDrawSizeOfLayer[0];
      long base = getAddress(writeStartDate);
      int minAddress = Integer.MAX_VALUE;
      int maxAddress = -1;
      for (int i = 0; i < data.length; i++) {
        long address = base + (inc == null ? i : inc[i]);
        if (address < 0 || address >= size) continue;
        minAddress = Math.min(minAddress, (int) address);
        maxAddress = Math.max(maxAddress, (int) address);
      }
      if (maxAddress < 0) {
        errorCode = base < 0 ? ERROR_BEFORE_START : ERROR_AFTER_END;
        return false;
      }

      // lowest layer
      RandomAccessFile raf = openLayerFile(layerFile(0, "/", tag));
      try {
        int n = maxAddress - minAddress + 1;
        float[] block = readBlock(raf, size, minAddress, n);
        for (int i = 0; i < data.length; i++) {
          long address = base + (inc == null ? i : inc[i]);
          if (address < minAddress || address > maxAddress) continue;
          block[(int) (address - minAddress)] = data[i];
        }
        writeBlock(raf, size, minAddress, block);
      } finally {
        raf.close();
      }
      updateUpperLayers(tag, minAddress, maxAddress);
      moveLastTime(maxAddress);
    } catch (IOException e) {
      e.printStackTrace();
      errorCode = ERROR_IO;
      return false;
    }
    errorCode = NO_ERROR;
    return true;
  }

  /**
   * Address in the lowest layer, rounded to the nearest sampling step from the DB start. In a
   * msec DB the sampling time is in milliseconds.
   */
  long getAddress(Date date) {
    double step = dbprop.samplingTimeOfLayer[0] * (dbprop.isMsec ? 1.0 : 1000.0);
    return Math.round((date.getTime() - dbprop.startDateOfDataBase.getTime()) / step);
  }

  /**
   * Each upper value is the average, min and max of the lowest-layer values it covers: value j of
   * a layer r times slower covers addresses j*r to j*r+r-1.
   */
  void updateUpperLayers(String tag, int minAddress, int maxAddress) throws IOException {
    int size0 = dbprop.dataDrawSizeOfLayer[0];
    for (int layer = 1; layer < dbprop.samplingTimeOfLayer.length; layer++) {
      int r = dbprop.samplingTimeOfLayer[layer] / dbprop.samplingTimeOfLayer[0];
      if (r <= 0) continue;
      int from = minAddress / r;
      int to = Math.min(maxAddress / r, dbprop.dataDrawSizeOfLayer[layer] - 1);
      if (to < from) continue;
      int n = to - from + 1;
      float[] plain = new float[n * r];
      Arrays.fill(plain, BLANK);
      RandomAccessFile raf = new RandomAccessFile(layerFile(0, "/", tag), "r");
      try {
        int m = Math.min(n * r, size0 - from * r);
        if (m > 0) System.arraycopy(readBlock(raf, size0, from * r, m), 0, plain, 0, m);
      } finally {
        raf.close();
      }
      float[] average = new float[n];
      float[] min = new float[n];
      float[] max = new float[n];
      for (int j = 0; j < n; j++) {
        double sum = 0;
        int count = 0;
        float lo = BLANK, hi = BLANK;
        for (int k = j * r; k < (j + 1) * r; k++) {
          float v = plain[k];
          if (v == BLANK) continue;
          if (count == 0 || v < lo) lo = v;
          if (count == 0 || v > hi) hi = v;
          sum += v;
          count++;
        }
        average[j] = count > 0 ? (float) (sum / count) : BLANK;
        min[j] = lo;
        max[j] = hi;
      }
      writeLayer(layerFile(layer, "/", tag), layer, from, average);
      writeLayer(layerFile(layer, "/min/", tag), layer, from, min);
      writeLayer(layerFile(layer, "/max/", tag), layer, from, max);
    }
  }

  void writeLayer(File file, int layer, int from, float[] values) throws IOException {
    RandomAccessFile raf = openLayerFile(file);
    try {
      writeBlock(raf, dbprop.dataDrawSizeOfLayer[layer], from, values);
    } finally {
      raf.close();
    }
  }

  File layerFile(int layer, String type, String tag) {
    return new File(dbprop.dataBaseDirectory, dbprop.dataDirectoryOfLayer[layer] + type + tag);
  }

  /** Opens the file for writing; a new file gets a header of count 0 and ring start 0. */
  RandomAccessFile openLayerFile(File file) throws IOException {
    if (file.getParentFile() != null) file.getParentFile().mkdirs();
    RandomAccessFile raf = new RandomAccessFile(file, "rw");
    if (raf.length() < 8) {
      raf.setLength(0);
      raf.write(toLittleEndian(new int[] {0, 0}));
    }
    return raf;
  }

  /**
   * Address a is stored at slot a, or at (ring start + a) mod size when the ring start is not 0,
   * as LayeredDataConnection reads it.
   */
  int physical(RandomAccessFile raf, int size, int address) throws IOException {
    raf.seek(4);
    int ringStart = readLittleEndianInt(raf);
    return ringStart == 0 ? address : (ringStart + address) % size;
  }

  /** Values of n addresses from address; what the file does not hold yet is blank. */
  float[] readBlock(RandomAccessFile raf, int size, int address, int n) throws IOException {
    float[] values = new float[n];
    Arrays.fill(values, BLANK);
    long count = (raf.length() - 8) / 4;
    int i = 0;
    while (i < n) {
      int slot = physical(raf, size, address + i);
      int len = Math.min(n - i, size - slot);
      int avail = (int) Math.max(0, Math.min(len, count - slot));
      if (avail > 0) {
        byte[] b = new byte[avail * 4];
        raf.seek(8L + slot * 4L);
        raf.readFully(b);
        for (int k = 0; k < avail; k++) {
          values[i + k] = Float.intBitsToFloat(littleEndianInt(b, k * 4));
        }
      }
      i += len;
    }
    return values;
  }

  /** Writes the values from address on, padding the file with blanks up to them. */
  void writeBlock(RandomAccessFile raf, int size, int address, float[] values) throws IOException {
    int i = 0;
    while (i < values.length) {
      int slot = physical(raf, size, address + i);
      int len = Math.min(values.length - i, size - slot);
      long count = (raf.length() - 8) / 4;
      if (slot > count) {
        float[] blank = new float[(int) (slot - count)];
        Arrays.fill(blank, BLANK);
        raf.seek(8L + count * 4L);
        raf.write(toLittleEndian(blank, 0, blank.length));
      }
      raf.seek(8L + slot * 4L);
      raf.write(toLittleEndian(values, i, len));
      i += len;
    }
    raf.seek(0);
    raf.write(toLittleEndian(new int[] {(int) ((raf.length() - 8) / 4)}));
  }

  /**
   * A DB with no time file starts at the write start date (whole seconds). Unless silent or told
   * not to confirm, the user is asked first.
   */
  boolean createTimeInfo() throws IOException {
    Date start = new Date(writeStartDate.getTime() / 1000 * 1000);
    if (!isSilentMode && isConfirmStartDate) {
      int answer = JOptionPane.showConfirmDialog(null,
          "The database has no start date yet.\nStart it at " + dbprop.dateToString(start) + " ?",
          "WriteDataToDB2", JOptionPane.YES_NO_OPTION);
      if (answer != JOptionPane.YES_OPTION) return false;
    }
    writeTimeFile(dbprop.timeInfoFileName, start);
    writeTimeFile(dbprop.lastTimeInfoFileName, start);
    return dbprop.timeInfoLoader();
  }

  /** Moves the last-time file forward to the given lowest-layer address. */
  void moveLastTime(int address) throws IOException {
    Date last = new Date(dbprop.startDateOfDataBase.getTime()
        + (long) address * dbprop.samplingTimeOfLayer[0] * 1000L);
    if (dbprop.latestDateOfDataBase != null && !last.after(dbprop.latestDateOfDataBase)) return;
    writeTimeFile(dbprop.lastTimeInfoFileName, last);
    dbprop.latestDateOfDataBase = last;
  }

  void writeTimeFile(String filename, Date date) throws IOException {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    int[] fields = {cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
        cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
        cal.get(Calendar.SECOND), dbprop.samplingTimeOfLayer[0],
        agc.pleasure.TrendGraph.PropertyList.DataBufferSize};
    File file = new File(filename);
    if (file.getParentFile() != null) file.getParentFile().mkdirs();
    RandomAccessFile raf = new RandomAccessFile(file, "rw");
    try {
      raf.setLength(0);
      raf.write(toLittleEndian(fields));
    } finally {
      raf.close();
    }
  }

  static int littleEndianInt(byte[] b, int p) {
    return (0xff & b[p]) | (0xff & b[p + 1]) << 8 | (0xff & b[p + 2]) << 16 | (0xff & b[p + 3]) << 24;
  }

  static int readLittleEndianInt(RandomAccessFile raf) throws IOException {
    byte[] b = new byte[4];
    raf.readFully(b);
    return littleEndianInt(b, 0);
  }

  static byte[] toLittleEndian(int[] values) {
    byte[] b = new byte[values.length * 4];
    for (int i = 0; i < values.length; i++) {
      putLittleEndian(b, i * 4, values[i]);
    }
    return b;
  }

  static byte[] toLittleEndian(float[] values, int from, int n) {
    byte[] b = new byte[n * 4];
    for (int i = 0; i < n; i++) {
      putLittleEndian(b, i * 4, Float.floatToIntBits(values[from + i]));
    }
    return b;
  }

  static void putLittleEndian(byte[] b, int p, int v) {
    b[p] = (byte) v;
    b[p + 1] = (byte) (v >> 8);
    b[p + 2] = (byte) (v >> 16);
    b[p + 3] = (byte) (v >> 24);
  }
}
