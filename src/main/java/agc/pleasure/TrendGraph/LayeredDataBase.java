/*
 * Loads one window of a tag's layered time series into a float buffer and maps between dates and
 * sample positions. Callers first set the directory, initial date, buffer size and the per-layer
 * sizes, index names and sampling times. getLayeredData then turns a date or position into a start
 * index, and setProperty builds the file name and the range filter. load then pulls the values
 * through the connection object and replaces out-of-range ones with -9999. Each fetch overwrites
 * data, startDate, filename and the filter settings.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.server.LayeredDataConnection;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;

public class LayeredDataBase{
  public Date initialDate;
  public Date startDate;
  public int bufferSize;
  public int[] dataSize;
  public int[] samplingTime;
  public float[] data;
  public int baseScale;
  public String filename;
  public String[] layerIndex;
  private String dataDirectory;
  LayeredDataReader ldr=new LayeredDataReader();
  LayeredDataConnection ldc =new LayeredDataConnection();
  private String type="/";

  public static final int AVERAGE=0;
  public static final int MINIMUM=1;
  public static final int MAXIMUM=2;
  final static boolean debug = false;
  public boolean BIG_ENDIAN = false;
  File relativeToAbsoluteFile=null;

  ReadMinMaxFile rmf;

  public LayeredDataBase(){
  }

  public void setReadMinMaxFile(ReadMinMaxFile m){
    rmf=m;
  }


  public void setDataDirectory(String s){
    dataDirectory=s;
  }

  public void setInitialDate(Date init){
    initialDate=init;
  }

  /**
   * A shorter size keeps the larger existing array, while a larger size replaces it and discards
   * its contents. This must run again after refresh, because load writes into data.
   */
  public void setDataBufferSize(int size){
    bufferSize=size;
    if(data==null)data= new float[bufferSize];
    else if(data.length<size) data=new float[bufferSize];
  }

  /**
   * Keeps the caller's own array, so later changes the caller makes to it show here.
   */
  public void setSizeOfLayer(int[] num){
    dataSize = new int[num.length];
    dataSize=num;
  }

  public void setIndexNumOfLayer(String[] index){
    layerIndex = new String[index.length];
    layerIndex=index;
  }

  public void setSamplingTimeOfLayer(int[] sec){
    samplingTime = new int[sec.length];
    samplingTime=sec;

    // Largest power of ten that divides the base sampling time, in milliseconds
    int count=samplingTime[0];
    // Example: 15 s gives 10 with remainder 5, then 1 with remainder 0, so baseScale ends as 1 and
    // becomes 1000 ms. 60 s gives 10 at once and becomes 10000 ms. The base sampling time must be
    // positive.
    do{
      double log10t=Math.log10(count)+1.0;
      baseScale=(int)(Math.pow(10,Math.floor(log10t))/10);
      count= count-(count/baseScale)*baseScale;
    }while(count>0);

    baseScale=baseScale*1000;
  }

  public void setDataType(int datatype){
    switch(datatype){
      case AVERAGE:
        type="/";
        break;
      case MINIMUM:
        type="/min/";
        break;
      case MAXIMUM:
        type="/max/";
        break;
    }
  }

  /**
   * The position is rounded to whole samples, so startDate is the sample time nearest to start.
   * With 60 s sampling and start 10 minutes after initialDate, startPos is 10 and startDate is
   * initialDate plus 600000 ms.
   */
  public int getLayeredData(String tagString,Date start,int layer)throws IOException{
    int startPos=getDataPosition(start, samplingTime[layer]);
    startDate=new Date(initialDate.getTime()+startPos*samplingTime[layer]*1000L);
    setProperty(tagString,startPos,layer);
    return load();
  }

  public int getLayeredData(String tagString,int startPos,int layer)throws IOException{
    startDate=getPositionToDate(startPos,samplingTime[layer]);
    setProperty(tagString,startPos,layer);
    return load();
  }

  public int load()throws IOException{
    int flag;
    // A positive result from the connection counts as success and is returned unchanged; any other
    // result returns 99999.
    if((flag=ldc.load(filename))>0){
      for(int i=0; i<bufferSize; i++){
        data[i]=ldc.getValue(i);

        // Values below minRange or above maxRange become -9999. With filtering off the bounds are
        // infinite, and NaN fails both comparisons, so it is kept.
        if(isFilter){
          if(data[i]<minRange)
            data[i] = invalidVal;
        }
        if(isFilter){
          if(data[i]>maxRange)
            data[i] = invalidVal;
        }
      }

      BIG_ENDIAN = ldc.BIG_ENDIAN;

      return flag;
    }
    else{
      return 99999;
    }
  }

  //--Builds the data file name and the display cut filter--//

  public void setProperty(String tagString,int startPos,int layer){
    ldc.setMemoryBufferSize(bufferSize);
    ldc.setInitialPosition(startPos);
    ldc.setMaximumDataSize(dataSize[layer]);

    System.out.println("--dataDirectory=" + dataDirectory);
    System.out.println("--layerIndex[layer]=" + layerIndex[layer]);

    st = new StringTokenizer(dataDirectory,",");
    // A directory string containing a comma is joined as it is; otherwise the name is resolved to
    // an absolute path. For example, directory data, index 1, type /min/ and tag T1 give the
    // absolute form of data/1/min/T1.
    if(st.countTokens() >= 2)
      filename= dataDirectory + layerIndex[layer] + type + tagString;
    else{
      relativeToAbsoluteFile = new File(dataDirectory, layerIndex[layer] + type + tagString);
      filename=relativeToAbsoluteFile.getAbsolutePath();
    }
    relativeToAbsoluteFile = null;
    st = null;

    // Reset on every call so that a cut range from the previous tag never filters this one.
    isFilter = false;
    minRange = Float.NEGATIVE_INFINITY;
    maxRange = Float.POSITIVE_INFINITY;

    // The display cut range applies only to the base layer
    if(layer==0){
      if(rmf!=null){
        if(rmf.getIsDisplayCut(tagString)==true){
          isFilter = true;
          minRange = rmf.getDisplayCutMin(tagString);
          maxRange = rmf.getDisplayCutMax(tagString);
        }
      }
    }
  }

  boolean isFilter = false;
  float minRange = Float.NEGATIVE_INFINITY;
  float maxRange = Float.POSITIVE_INFINITY;
  final static float invalidVal = -9999.0f;

  StringTokenizer st = null;
  public int convertDateToStart(Date today,int layer){
    int pos=getDataPosition(today,samplingTime[layer]);
    return getStartDataPosition(pos,dataSize[layer]);
  }

  /**
   * Centres pos in the buffer: with bufferSize 1000, pos 300 gives 0 and pos 800 gives 300.
   */
  public int getStartDataPosition(int pos,int dataSize){
    if(pos<=bufferSize/2)
      return 0;
    return (pos-bufferSize/2);
  }

  public int getDataPosition(Date today, int time){
    // Both times are truncated to baseScale before subtracting. With baseScale 10000 ms, a today
    // 125000 ms after an aligned initialDate counts as 120 s, which at 60 s sampling rounds to
    // position 2. Dates before initialDate give negative positions.
    long t1=initialDate.getTime()/baseScale*baseScale;
    long t2=today.getTime()/baseScale*baseScale;

    double interval = (double)(t2-t1)/1000.0;
    return (int)Math.round(interval/time);
  }

  public float getValue(int i){
    return data[i];
  }

  public Date getPositionToDate(int pos,int time){
    // Works as the inverse of getDataPosition, but without truncating to baseScale.
    long t1=initialDate.getTime();
    long t2=pos*time*1000L;
    return new Date(t1+t2);
  }

  public Date getStartDataPosition(){
    return startDate;
  }

  public byte[] getDataInByteFormat(){
    return ldc.getDataInByteFormat();
  }
  /**
   * Drops both buffers, so setDataBufferSize has to allocate data again before the next load.
   */
  public void refresh(){
    data=null;
    ldc.bbuf=null;
  }
}
