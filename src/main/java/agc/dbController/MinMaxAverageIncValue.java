package agc.dbController;

/**
 * One buffered entry of BufferingMinMaxAverageInc: the min, max and average of a sample and its
 * inc (position in sampling steps).
 */
public class MinMaxAverageIncValue {
  public float min;
  public float max;
  public float average;
  public int inc;
}
