/*
 * Collects (inc, min, average, max) tuples in a Vector, then vectorToArray copies them into four
 * public parallel arrays. inc is rebased so the first tuple's inc becomes 0, and the original
 * start is kept in startAddress. clear empties the Vector but leaves the arrays as they were.
 */
package agc.dbController;

import java.util.Vector;

public class BufferingMinMaxAverageInc {
  public Vector vector = new Vector(); //MinMaxAverageIncValueを格納するVector
  public float min[];
  public float max[];
  public float average[];
  public int inc[]; //連番、初めからか始まるロジックがあるため、public
  public int startAddress;
  MinMaxAverageIncValue buffer;
  public BufferingMinMaxAverageInc() {

  }

  public void addData(float min, float average, float max) {
    MinMaxAverageIncValue value = new MinMaxAverageIncValue();
    value.min = min;
    value.max = max;
    value.average = average;
    // Without an explicit inc the tuple's position is used, which restarts at 0 after clear.
    value.inc = vector.size();
    vector.addElement(value);
  }

  public void addData(int inc, float min, float average, float max) {
    MinMaxAverageIncValue value = new MinMaxAverageIncValue();
    value.min = min;
    value.max = max;
    value.average = average;
    value.inc = inc;
    vector.addElement(value);
  }

  public int getSize() {
    return vector.size();
  }

  public void clear() {
    vector.removeAllElements();
  }

  public boolean vectorToArray() {
    // With no tuples the arrays and startAddress keep their previous values.
    if (getSize() == 0)return false;
    min = new float[getSize()];
    max = new float[getSize()];
    average = new float[getSize()];
    inc = new int[getSize()];
    startAddress = ( (MinMaxAverageIncValue) vector.elementAt(0)).inc;
    for (int i = 0; i < getSize(); i++) {
      buffer = (MinMaxAverageIncValue) vector.elementAt(i);
      min[i] = buffer.min;
      max[i] = buffer.max;
      average[i] = buffer.average;
      // Example: tuples with inc 6, 8, 10 give startAddress 6 and inc 0, 2, 4.
      inc[i] = buffer.inc - startAddress;
    }
    return true;
  }
  public static void main(String[] argv){
    BufferingMinMaxAverageInc mytest = new BufferingMinMaxAverageInc();
    for(int i = 0; i < 10; i++){
      mytest.addData(2*i,i + 0.1f, i + 0.2f, i + 0.3f);
    }

    System.out.println(mytest.getSize());
    mytest.vectorToArray();
    for(int i = 0; i < mytest.getSize(); i++){
      System.out.println(mytest.inc[i] + " min=" + mytest.min[i] + "  average=" + mytest.average[i]+ "  max=" + mytest.max[i]);
    }
  }
}
