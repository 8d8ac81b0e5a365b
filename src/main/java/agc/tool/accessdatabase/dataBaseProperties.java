/*
 * Loads the same chain of database configuration files as dBProp but stores results in static
 * fields, so each load replaces values shared across the whole program. setDataBase keeps the name
 * as given, reads the location file, then the trend info file, then the start and latest dates,
 * then the channel count, each step using fields set by the one before. Only the location step can
 * report failure; there is no local-database, millisecond or customized-time handling. The reader
 * fields RLDIF and RMMF belong to each instance while all loaded values are static.
 */
package agc.tool.accessdatabase;

import agc.pleasure.TrendGraph.ReadLayerDataInfoFile;
import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.ReadLocationFile;

import java.util.Date;

import brivolor.Date.ReadDateFile;

public class dataBaseProperties {
    public static String dataBaseFileName=null;
    public static String dataBaseRouteDirectory=null;
    public static String trendInfoFileName=null;
    public static String guiInfoFileName=null;
    public static String dataBaseName=null;

    public static String dataBaseDirectory;
    public static String channelFileName;
    public static String timeInfoFileName;
    public static String lastTimeInfoFileName;
    public static String tagInfoDirectory;
    public static String scaleButtonInfoFileName;
    public static String layerDataInfoFileName;
    public static String eventInfoDirectoryName;

//ReadDateFilePropに詰め込むプロパティ
    public static Date lastBuckupDateOfDataBase=null;//すべてのレイヤーで共通。
    public static Date startDateOfDataBase=null; //すべてのレイヤーで共通、相対DBは各レイヤー共通か？
    public static Date latestDateOfDataBase=null;//すべてのレイヤーで共通、相対DBは各レイヤー共通か？
    public static int samplingTime;          //すべてのレイヤーで共通、相対DBは各レイヤー共通か？
    public static int channelNumber;  

public dataBaseProperties() {
}

public dataBaseProperties(String databasefilename) {
    setDataBase(databasefilename);
}

/**
 * The loaders run in order. If the location file fails to read, false is returned and the later
 * steps do not run. The file name is stored as given, not made absolute.
 */
public boolean setDataBase(String databasefilename){
        dataBaseFileName=databasefilename;
        if(!plslocLoader())return false;
        trendInfLoader();
        timeInfoLoader();
        channelFileLoader();
        return true;
    }

/**
 * Stores the channel count from the channel file.
 */
private void channelFileLoader(){
    ReadMinMaxFile RMM=new ReadMinMaxFile(channelFileName);
    channelNumber=RMM.DataNum;
    RMM=null;
}
    //ReadDateFileプッロパティをセットします。
private void timeInfoLoader(){
        ReadDateFile RDF=new ReadDateFile();
        RDF.setFileName(timeInfoFileName);
        startDateOfDataBase = RDF.getDate();
        startDateOfDataBase.setTime(startDateOfDataBase.getTime()/1000*1000);
System.out.println("properties=startDate.getTime()="+startDateOfDataBase.getTime());
        samplingTime = RDF.getSamplingTimeSec();

        RDF.setFileName(lastTimeInfoFileName);
        latestDateOfDataBase = RDF.getDate();
        latestDateOfDataBase.setTime(latestDateOfDataBase.getTime()/1000*1000);
        RDF=null;
    }
    private boolean plslocLoader(){
        ReadLocationFile RLF=new ReadLocationFile(dataBaseFileName);
        if( RLF.isCorrectExit ){
        dataBaseRouteDirectory = RLF.RoutePath;
        trendInfoFileName = RLF.TrendInfoFile;
        guiInfoFileName = RLF.GuiInfoFile;
        dataBaseName = RLF.LocationName;
        return true;
        }
        return false;
    }
    /**
     * Sets the file names and per-layer arrays that timeInfoLoader and channelFileLoader read
     * afterwards.
     */
    private void trendInfLoader(){
        ReadPropertyFile RPF=new ReadPropertyFile(trendInfoFileName,dataBaseRouteDirectory);
        dataBaseDirectory=RPF.DataDirectory;
        channelFileName=RPF.MinMaxFileName;
        timeInfoFileName=RPF.TimeInfoFileName;
        lastTimeInfoFileName=RPF.LastTimeInfoFileName;
        // No separator is added here, so the root directory must end with one or the tag directory
        // name must begin with one.
        tagInfoDirectory=dataBaseRouteDirectory+RPF.TagInfoDirectory;
        scaleButtonInfoFileName=RPF.ButtonInfoFile;
        layerDataInfoFileName=RPF.LayerDataInfoFileName;
        eventInfoDirectoryName=RPF.EventInfoFileName;
        RPF=null;
//ReadLayerDataInfoFile
        RLDIF=new ReadLayerDataInfoFile(layerDataInfoFileName);
        dataDirectoryOfLayer=RLDIF.FileFooderNameOfLayer;
        samplingTimeOfLayer=RLDIF.SamplingTimeOfLayer;
        dataDrawSizeOfLayer=RLDIF.DataNumberOfLayer;
        RLDIF=null;
//ReadMinMaxFile
        RMMF=new ReadMinMaxFile(channelFileName);
        tagName=RMMF.Tag;
        channelName=RMMF.Koumoku;
    }
//ReadLayerDataInfoFileに詰め込むproperties
    ReadLayerDataInfoFile RLDIF=null;
    public static String[] dataDirectoryOfLayer;
    public static int[] samplingTimeOfLayer;
    public static int[] dataDrawSizeOfLayer;

    //ReadMinMaxFileに詰め込むproperties
    ReadMinMaxFile RMMF=null;
    public static String[] tagName;
    public static String[] channelName;

/**
 * Static getters return the shared arrays themselves, filled by the most recent load.
 */
public static String[] getTagName(){return tagName;}

public static String[] getChannelName(){return channelName;}

public static int[] getSamplingTime(){return samplingTimeOfLayer;}

public static int[] getDataDrawSizeOfLayer(){return dataDrawSizeOfLayer;}

public static String[] getDataDirectoryOfLayer(){return dataDirectoryOfLayer;}

    //テスト用main
public static void main(String[] argv){
    // The relative path is resolved against the working directory, and the results are read back
    // through the static fields.
    new dataBaseProperties("location\\kenma2000.plsloc");
    
System.out.println("load plsloc file.**********************************");
System.out.println("dataBaseName           ="+dataBaseName);
System.out.println("dataBaseRouteDirectory ="+dataBaseRouteDirectory);
System.out.println("trendinfoFileName      ="+trendInfoFileName);
System.out.println("guiinfoFileName        ="+guiInfoFileName);
System.out.println("load trendinf file.********************************");
System.out.println("dataBaseDirectory      ="+dataBaseDirectory);
System.out.println("channelFileName        ="+channelFileName);
System.out.println("timeInfoFileName       ="+timeInfoFileName);
System.out.println("lastTimeInfoFileName   ="+lastTimeInfoFileName);
System.out.println("tagInfoDirectory       ="+tagInfoDirectory);
System.out.println("scaleButtonInfoFileName="+scaleButtonInfoFileName);
System.out.println("layerDataInfoFileName  ="+layerDataInfoFileName);
System.out.println("eventInfoDirectoryName ="+eventInfoDirectoryName);
System.exit(1);
}
}
