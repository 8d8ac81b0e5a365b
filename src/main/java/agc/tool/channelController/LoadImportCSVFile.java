package agc.tool.channelController;

import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

/**
 * Reads the channel CSV that PleasureChannelControllerFrame exports: a column-name line, then
 * row,"tag","channel",min,max,cutmin,cutmax, where an empty min,max (cutmin,cutmax) pair means
 * the flag is off and takes the defaults ReadMinMaxFile gives.
 */
public class LoadImportCSVFile {
  private String[] tagName, channelName;
  private boolean[] yaxisFix, dispCut;
  private float[] yaxFixMin, yaxFixMax, yaxCutMin, yaxCutMax;

  /** Returns false when a row has fewer fields or a value is not a number. */
  public boolean load(File file) throws Exception {
    Vector rows = new Vector();
    BufferedReader br = new BufferedReader(new FileReader(file));
    try {
      String line = br.readLine();
      while ((line = br.readLine()) != null) {
        if (line.trim().equals("")) continue;
        NormalCSVStringTokenizer st = new NormalCSVStringTokenizer(line);
        String[] f = new String[7];
        for (int i = 0; i < f.length; i++) {
          if (!st.hasMoreTokens()) return false;
          f[i] = st.nextToken().trim();
        }
        rows.addElement(f);
      }
    } finally {
      br.close();
    }
    int n = rows.size();
    tagName = new String[n];
    channelName = new String[n];
    yaxisFix = new boolean[n];
    dispCut = new boolean[n];
    yaxFixMin = new float[n];
    yaxFixMax = new float[n];
    yaxCutMin = new float[n];
    yaxCutMax = new float[n];
    try {
      for (int i = 0; i < n; i++) {
        String[] f = (String[]) rows.elementAt(i);
        tagName[i] = f[1];
        channelName[i] = f[2];
        yaxisFix[i] = !f[3].equals("") && !f[4].equals("");
        yaxFixMin[i] = yaxisFix[i] ? Float.parseFloat(f[3]) : 0f;
        yaxFixMax[i] = yaxisFix[i] ? Float.parseFloat(f[4]) : 100f;
        dispCut[i] = !f[5].equals("") && !f[6].equals("");
        yaxCutMin[i] = dispCut[i] ? Float.parseFloat(f[5]) : -10000f;
        yaxCutMax[i] = dispCut[i] ? Float.parseFloat(f[6]) : 10000f;
      }
    } catch (NumberFormatException e) {
      return false;
    }
    return true;
  }

  public int getSize() { return tagName.length; }
  public String[] getTagName() { return tagName; }
  public String[] getChannelName() { return channelName; }
  public boolean[] isYaxisFix() { return yaxisFix; }
  public float[] getYaxFixMin() { return yaxFixMin; }
  public float[] getYaxFixMax() { return yaxFixMax; }
  public boolean[] isDispCut() { return dispCut; }
  public float[] getYaxCutMin() { return yaxCutMin; }
  public float[] getYaxCutMax() { return yaxCutMax; }
}
