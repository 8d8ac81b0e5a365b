/*
 * Loads the description of one trend database from a chain of configuration files and keeps the
 * results in public fields for other code to read. setDataBase(String) makes the given file name
 * absolute and then runs four loaders in order: the location file gives the root directory and the
 * trend and GUI info file names; the trend info file gives the data, channel, time and layer file
 * names; the time files give the start and latest dates; the channel file gives the channel count.
 * Each loader reads fields filled by the one before it, so the order cannot change. When the layer
 * info marks the database as a customized time type, a scale customizer is created by class name,
 * and the customized-time getters delegate to it or return -1 or null. The class also converts
 * dates to and from "year/month/day hour:min:sec" text, with optional milliseconds, and
 * removeAllInfo clears the loaded state.
 */
package agc.tool.accessdatabase;

import agc.pleasure.TimeScaleCustmize.AbstractTimeScaleCustmizer;
import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.ReadLayerDataInfoFile;
import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.passwd.AccessManager;

import java.awt.Toolkit;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import brivolor.Date.ReadDateFile;

public class dBProp {
    public String dataBaseFileName=null;
    public String dataBaseRouteDirectory=null;
    
    public String trendInfoFileName=null;
    public String guiInfoFileName=null;
    public String dataBaseName=null;

    public String dataBaseDirectory;
    public String channelFileName;
    public String timeInfoFileName;
    public String lastTimeInfoFileName;
    public String tagInfoDirectory;
    public String scaleButtonInfoFileName;
    public String layerDataInfoFileName;
    public String eventInfoDirectoryName;

//ReadDateFilePropに詰め込むプロパティ
    public Date lastBuckupDateOfDataBase=null;//すべてのレイヤーで共通。
    public Date startDateOfDataBase=null; //すべてのレイヤーで共通、相対DBは各レイヤー共通か？
    public Date latestDateOfDataBase=null;//すべてのレイヤーで共通、相対DBは各レイヤー共通か？
    /**
     * -1 means no sampling time is known yet; trendInfLoader then takes layer 0's value, and
     * timeInfoLoader overwrites it with the value from the time info file.
     */
    public int samplingTime=-1;          //すべてのレイヤーで共通、相対DBは各レイヤー共通か？
    public int channelNumber;  
    /**
     * Comes from the layer info file; when true, stored times advance one millisecond per real
     * second (see checkNormalToMsec), and text dates carry a millisecond field.
     */
    public boolean isMsec=false;

//ReadLayerDataInfoFileに詰め込むproperties
    public String[] dataDirectoryOfLayer;
    public int[] samplingTimeOfLayer;
    public int[] dataDrawSizeOfLayer;

    //ReadMinMaxFileに詰め込むproperties
    ReadMinMaxFile RMMF=null;
    public String[] tagName;
    public String[] channelName;

    //ReadPropertyFileに詰め込むproperties
    public boolean isBigEndian=false;
    public boolean isTimeInfoExists=false;//constructor initializer=false;
    /**
     * trendInfLoader recomputes this from the number of comma-separated names in timeInfoFileName.
     */
    public boolean isLocalDB=true;//constructor initializer=true;

    /**
     * Scratch fields reused by the loaders; they hold nothing that callers need.
     */
    StringTokenizer kammast;
    File file;

    //ReadLayerDataInfoFileに詰め込むproperties
    ReadLayerDataInfoFile RLDIF=null;

    File relativeToAbsoluteFile=null;
    /**
     * Set to true only after every loading step succeeds.
     */
    public boolean isDBSelected=false;
    public int siteLayer=-1;

public dBProp() {
}

public dBProp(String databasefilename) {
    setDataBase(databasefilename);
}

/**
 * Each step returns early on failure, so fields filled by steps that already ran keep their new
 * values while later fields keep their old ones.
 */
public boolean setDataBase(String databasefilename){
    //絶対パスに直してdataBaseFileNameにセットする。
        relativeToAbsoluteFile=new File(databasefilename);
        dataBaseFileName=relativeToAbsoluteFile.getAbsolutePath();
        if( !plslocLoader() ) {
            System.out.println("plslocLoader return null");
            isDBSelected = false;
            return false;
        }        
        if( !trendInfLoader() ){
            isDBSelected = false;
            return false;
        }
        // Unlike the two steps above, a failure here returns false without touching isDBSelected,
        // so it keeps whatever value it had before.
        if( !timeInfoLoader() )return false;
        if( !channelFileLoader()) return false;
        isDBSelected = true;
        return true;//読み込み成功。
    }
    /**
     * Takes the root directory and info file names directly instead of reading a location file, so
     * dataBaseFileName and dataBaseName are left unchanged.
     */
    public boolean setDataBase(String root,String trendInfo,String guiInfo){
        dataBaseRouteDirectory = root;
        trendInfoFileName = trendInfo;
        guiInfoFileName = guiInfo;
        if( !trendInfLoader() ){
            isDBSelected = false;
            return false;
        }
        if( !timeInfoLoader() )return false;
        if( !channelFileLoader() )return false;
        isDBSelected = true;
        return true;//読み込み成功。
    }
    public void setDBFileName(String str){
        dataBaseFileName = str;
    }

public void setDBName(String str){
    dataBaseName = str;
    }

/**
 * Reads the channel file only for its data count; if the reader reports failure, channelNumber
 * keeps its old value and false is returned.
 */
private boolean channelFileLoader(){
    ReadMinMaxFile RMM = new ReadMinMaxFile(channelFileName);
    if(RMM.exitValue){
        channelNumber=RMM.DataNum;
        RMM=null;
        return true;
    }else{
        return false;
    }
}//channelFileLoader

    ReadDateFile RDF=null;
    //ReadDateFileプッロパティをセットします。
public boolean timeInfoLoader(){
        RDF=new ReadDateFile();

        //ローカルDBかどうかでtimeInfoファイルの扱いを分けます
        if(isLocalDB){
            file=new File(timeInfoFileName);
            if(!file.exists()){//時刻情報がない場合
                startDateOfDataBase=null;//初期化する
                return true;
            }else{
                RDF.setFileName(timeInfoFileName);
                startDateOfDataBase = RDF.getDate();
                if(startDateOfDataBase==null){
                    Toolkit.getDefaultToolkit().beep();
                    javax.swing.JOptionPane.showMessageDialog(new JFrame(),
                    "timeInfoLoader reading error." ,
                    "dBProp.timeInfoLoader",JOptionPane.ERROR_MESSAGE);
                    return false;
                }else{//正常に読めた場合
                    // Drops the milliseconds so dates line up on whole seconds, e.g. 12345 ms
                    // since the epoch becomes 12000.
                    startDateOfDataBase.setTime(startDateOfDataBase.getTime()/1000*1000);
                    samplingTime = RDF.getSamplingTimeSec();
                }
            }
        }else{
            RDF.setFileName(timeInfoFileName);
            startDateOfDataBase = RDF.getDate();
            if(startDateOfDataBase==null){
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(new JFrame(),
                "timeInfoLoader not exists." ,
                "dBProp.timeInfoLoader",JOptionPane.ERROR_MESSAGE);
                return false;
            }else{//正常に読めた場合
                startDateOfDataBase.setTime(startDateOfDataBase.getTime()/1000*1000);
                samplingTime = RDF.getSamplingTimeSec();
            }
        }

        // The same reader is reused for the latest date; a null here returns false without showing
        // a dialog.
        RDF.setFileName(lastTimeInfoFileName);
        latestDateOfDataBase = RDF.getDate();
        if(latestDateOfDataBase==null)return false;
        latestDateOfDataBase.setTime(latestDateOfDataBase.getTime()/1000*1000);
        RDF=null;

        //カスタマイズ時間タイプであれば
        if(isCustmizeTimeType){
            timeScaleCustmizer.setDBStartDate(startDateOfDataBase);
        }
        
        return true;//読み込み成功。
        }

//agc.customer.htchz.util.ReadDateFileで時刻情報を読み込みます。
public boolean loadTimeInfo() throws Exception{
    agc.customer.htchz.util.ReadDateFile df=new agc.customer.htchz.util.ReadDateFile();

    //ローカルDBかどうかでtimeInfoファイルの扱いを分けます
    if(isLocalDB){
        file=new File(timeInfoFileName);
        if(!file.exists()){//時刻情報がない場合
            startDateOfDataBase=null;//初期化する
            return true;
        }else{
            df.setFileName(timeInfoFileName);
            startDateOfDataBase = df.getDate();
            if(startDateOfDataBase==null){
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(new JFrame(),
                "timeInfoLoader reading error." ,
                "dBProp.timeInfoLoader",JOptionPane.ERROR_MESSAGE);
                return false;
            }else{//正常に読めた場合
                startDateOfDataBase.setTime(startDateOfDataBase.getTime()/1000*1000);
                samplingTime = df.getSamplingTimeSec();
            }
        }
    }else{
        df.setFileName(timeInfoFileName);
        startDateOfDataBase = df.getDate();
        if(startDateOfDataBase==null){
            Toolkit.getDefaultToolkit().beep();
            javax.swing.JOptionPane.showMessageDialog(new JFrame(),
            "timeInfoLoader not exists." ,
            "dBProp.timeInfoLoader",JOptionPane.ERROR_MESSAGE);
            return false;
        }else{//正常に読めた場合
            startDateOfDataBase.setTime(startDateOfDataBase.getTime()/1000*1000);
            samplingTime = df.getSamplingTimeSec();
        }
    }

    df.setFileName(lastTimeInfoFileName);
    latestDateOfDataBase = df.getDate();
    latestDateOfDataBase.setTime(latestDateOfDataBase.getTime()/1000*1000);
    df=null;
    return true;//読み込み成功。
}

    //カスタマイズ時間軸タイプのＤＢに対して、アドレスから実ラップタイムをゲットします。
    //カスタマイズ時間軸タイプでない場合は「-1」が返ってくる
    public long getLapTimeOfCustmizeTimeTypeDB(int address){
        // isCustmizeTimeType is turned off if the customizer class could not be loaded, so this
        // and the getters below return their -1 or null results in that case.
        if(isCustmizeTimeType) return timeScaleCustmizer.getRealLapTime(address);
        return -1;
    }

    //カスタマイズ時間軸タイプのＤＢに対してアドレスから実時刻をText配列でゲットします。
    //カスタマイズ時間軸タイプでない場合はnullが戻ります。
    public String[] getRealDateTimeOfCustmizeTimeTypeDB(int address){
        if(isCustmizeTimeType) return timeScaleCustmizer.getRealDateTime(address);
        return null;
    }

    //カスタマイズ時間軸タイプのＤＢに対して日時から実時刻をText配列でゲットします。
    //カスタマイズ時間軸タイプでない場合はnullが戻ります。
    public String[] getRealDateTimeOfCustmizeTimeTypeDB(Date date){
        if(isCustmizeTimeType) return timeScaleCustmizer.getRealDateTime(date);
        return null;
    }

    //カスタマイズタイプＤＢに対してサンプリングタイムの単位文字列を返す。
    //ＤＢがカスタマイズタイプでないのに呼ばれた場合はnullが返る。
    public String getSamplingTimeUnitStringOfCustmizeTimeTypeDB(){
        if(isCustmizeTimeType) return timeScaleCustmizer.getUnitString();
        return null;
    }

    //カスタマイズＤＢのとき、実サンプリングタイムを返し、
    //カスタマイズＤＢでないときはＤＢ本来サンプリングタイムを返す。
    public int getRealSamplingTimeOfCustmizeTimeTypeDB(){
        if(isCustmizeTimeType) return timeScaleCustmizer.getRealSamplingTime();
        else return samplingTime;
    }

    //カスタマイズＤＢの実時刻からアドレスを返す。
    //isKiriageがtrueのときは切り上げで、それ以外のときは切り捨てでアドレスを返す。
    //ＤＢがカスタマイズＤＢ以外のとき、-1が返る。
    public int getAddressOfCustmizeTimeTypeDB(String realDateString,boolean isKiriage){
        if(isCustmizeTimeType) return timeScaleCustmizer.getAddress(realDateString,isKiriage);
        else return -1;
    }

    //カスタマイズＤＢの仮想時刻を返す。
    //ＤＢがカスタマイズＤＢ以外のとき、nullが返る。
        public Date getVirutualDateOfCustmizeTimeTypeDB(String realDateString){
        if(isCustmizeTimeType) return timeScaleCustmizer.getVirtualDate(realDateString);
        else return null;
    }


    //通常の時刻情報dateを、ミリ秒で記録されているデータベースの時刻に合わせる
    Date msecdate1=null;
    /**
     * Compresses the offset from the start date by 1000: with start S, a date at S+5000 ms yields
     * S+5 ms. startDateOfDataBase must be loaded when isMsec is true.
     */
    public Date checkNormalToMsec(Date date1){
        if(isMsec){
        msecdate1=new Date();
        long pitch=(date1.getTime()-startDateOfDataBase.getTime())/1000;
        msecdate1.setTime(startDateOfDataBase.getTime()+pitch);
        return msecdate1;
        }else return date1;
    }
    
    //ミリ秒で記録されているデータベースから通常の時刻データにする。
    Date msecdate2=null;
    /**
     * The inverse of checkNormalToMsec: with start S, a stored time of S+5 ms yields S+5000 ms.
     */
    public Date checkMsecToNormal(Date date2){
        if(isMsec){
        msecdate2=new Date();
        long pitch=(date2.getTime()-startDateOfDataBase.getTime())*1000;
        msecdate2.setTime(startDateOfDataBase.getTime()+pitch);
        return msecdate2;
        }else return date2;
    }

    private boolean plslocLoader(){
        ReadLocationFile RLF=new ReadLocationFile(dataBaseFileName);
        // The manager gets the reader before its success flag is checked, so it also sees a
        // location file that failed to read.
        if(manager!=null)manager.setLocation(RLF);
        
        if( RLF.isCorrectExit ){
            dataBaseRouteDirectory = RLF.RoutePath;
            trendInfoFileName = RLF.TrendInfoFile;
            guiInfoFileName = RLF.GuiInfoFile;
            dataBaseName = RLF.LocationName;
            return true;
        }
        RLF=null;
        return false;
    }
    /**
     * Always returns true; the only failure handled inside is loading the customizer class, which
     * shows a dialog and turns the customized type off.
     */
    private boolean trendInfLoader(){
        ReadPropertyFile RPF=new ReadPropertyFile(trendInfoFileName,dataBaseRouteDirectory);
        dataBaseDirectory=RPF.DataDirectory;
        channelFileName=RPF.MinMaxFileName;
        timeInfoFileName=RPF.TimeInfoFileName;
        lastTimeInfoFileName=RPF.LastTimeInfoFileName;
        // A path separator is inserted between the root directory and the tag directory name.
        tagInfoDirectory=dataBaseRouteDirectory+File.separator+RPF.TagInfoDirectory;
        scaleButtonInfoFileName=RPF.ButtonInfoFile;
        layerDataInfoFileName=RPF.LayerDataInfoFileName;
        eventInfoDirectoryName=RPF.EventInfoFileName;
        RPF=null;
//ReadLayerDataInfoFile
        RLDIF=new ReadLayerDataInfoFile(layerDataInfoFileName);
        dataDirectoryOfLayer=RLDIF.FileFooderNameOfLayer;
        samplingTimeOfLayer=RLDIF.SamplingTimeOfLayer;
        // Only fills in samplingTime while it is still -1, so a value already read from a time
        // info file is kept.
        if(samplingTime<0)samplingTime=samplingTimeOfLayer[0];
        dataDrawSizeOfLayer=RLDIF.DataNumberOfLayer;
        isMsec=RLDIF.isMsec;
        try {
            //カスタマイズタイプの初期化。
            isCustmizeTimeType=RLDIF.isCustmizeTimeType;
            if(isCustmizeTimeType){
                // The class named by timescalCustmizerClassName must extend
                // AbstractTimeScaleCustmizer and have a public no-argument constructor, or the
                // catch below switches the customized type off.
                Class cls=Class.forName(timescalCustmizerClassName);
                timeScaleCustmizer=(AbstractTimeScaleCustmizer)cls.newInstance();
                        custmizeTimeTypeRealSamplingTime=RLDIF.custmizeTimeTypeRealSamplingTime;
                        custmizeTimeTypeUnitString=RLDIF.custmizeTimeTypeUnitString;
                timeScaleCustmizer.setRealSamplingTime(custmizeTimeTypeRealSamplingTime);
                timeScaleCustmizer.setUnitString(custmizeTimeTypeUnitString);
                //開始日時はtimeInfoLoader()で読み込んだときにセットする。
            }
        }catch(Exception e) {
            javax.swing.JOptionPane.showMessageDialog(null, "Error", e.toString(), javax.swing.JOptionPane.ERROR_MESSAGE);
            isCustmizeTimeType=false;
        }
        siteLayer=RLDIF.siteLayer;
        RLDIF=null;
//ReadMinMaxFile
        RMMF=new ReadMinMaxFile(channelFileName);
        tagName=RMMF.Tag;
        channelName=RMMF.Koumoku;

        // One name means a local database, e.g. "time.inf" gives one token; "a.inf,b.inf" gives
        // two and marks it non-local. An empty name gives zero tokens and is also non-local.
        kammast=new StringTokenizer(timeInfoFileName,",");
        if( kammast.countTokens()==1 )isLocalDB=true; else isLocalDB=false;
        
        return true;
    }//trendInfLoader
    
    /**
     * tagName and channelName are parallel arrays; returns the channel name at the first matching
     * tag index, or null if no tag matches. Requires trendInfLoader to have run.
     */
    public String channelNameIs(String tag){
     for(int i=0;i<tagName.length;i++){
       if(tag.equals(tagName[i]))return channelName[i];
     }
     return null;
    }

/**
 * These getters return the field arrays themselves, so a caller's changes show up here, and
 * removeAllInfo blanks what callers hold.
 */
public String[] getTagName(){return tagName;}

public String[] getChannelName(){return channelName;}

public int[] getSamplingTime(){return samplingTimeOfLayer;}

public int[] getDataDrawSizeOfLayer(){return dataDrawSizeOfLayer;}

public String[] getDataDirectoryOfLayer(){return dataDirectoryOfLayer;}

//日時のエンコードデコード
    public Date stringToDate(String date){
    try{
        if(date==null)return null;
        // Fields are split on space, '/' and ':'. Fewer than six fields returns null, and so does
        // any non-numeric field. Extra fields are ignored unless isMsec is true, in which case '.'
        // also separates fields and a seventh field is read as milliseconds.
        StringTokenizer st=new StringTokenizer(date,isMsec?" /:.":" /:");
        int year=0;
        int month=0;
        int day=0;
        int hour=0;
        int min=0;
        int sec=0;
        if(!st.hasMoreTokens())return null;
        year=Integer.parseInt(st.nextToken());
        if(!st.hasMoreTokens())return null;
        // The text uses months 1 to 12 while GregorianCalendar counts from 0, so "2004/3/5"
        // becomes month 2.
        month=Integer.parseInt(st.nextToken())-1;
        if(!st.hasMoreTokens())return null;
        day=Integer.parseInt(st.nextToken());
        if(!st.hasMoreTokens())return null;
        hour=Integer.parseInt(st.nextToken());
        if(!st.hasMoreTokens())return null;
        min=Integer.parseInt(st.nextToken());
        if(!st.hasMoreTokens())return null;
        sec=Integer.parseInt(st.nextToken());
        int msec=0;
        if(isMsec){
            if(st.hasMoreTokens()){
            // The seventh field is taken as a count of milliseconds, so ".5" adds 5 ms, not 500.
            msec=Integer.parseInt(st.nextToken());
            }else msec=0;
        }
        // Built in the default time zone; the calendar is lenient, so out-of-range fields such as
        // minute 61 roll over instead of failing.
        GregorianCalendar cal=new GregorianCalendar(year,month,day,hour,min,sec);
        if(isMsec){
            Date retdate=cal.getTime();
            retdate.setTime(retdate.getTime()+msec);
            return retdate;
        }
        return cal.getTime();
    }catch(NumberFormatException e){
        return null;
    }
}
/**
 * Month, day and hour are not padded, minutes and seconds are padded to two digits and
 * milliseconds to three, with two spaces before the time: e.g. "2004/3/5  7:08:09.050". The result
 * parses back with stringToDate because spaces are delimiters.
 */
public String dateToString(Date date){
        int year=date.getYear()+1900;
        int month=date.getMonth()+1;
        int day=date.getDate();
        int hours=date.getHours();
        String str=year+"/"+month+"/"+day+"  "+hours+":";
        int mins=date.getMinutes();
        if(mins<10)str=str+"0"+mins+":";else str=str+mins+":";

        int secs=date.getSeconds();
        if(secs<10)str=str+"0"+secs;else str=str+secs;

        if(isMsec){
            // Subtracts the time truncated to whole seconds, leaving the millisecond part, e.g.
            // 12345 gives 345.
            int msec=(int)(date.getTime()-(date.getTime()/1000*1000));
            if(msec<10)str=str+".00"+msec;
            else if(msec>=10&&msec<100)str=str+".0"+msec;
            else if(msec>=100)str=str+"."+msec;
        }
    return str;
}
//ＤＢ情報の消去
    public void removeAllInfo(){
    dataBaseFileName=null;
    dataBaseRouteDirectory=null;
    trendInfoFileName=null;
    guiInfoFileName=null;
    dataBaseName=null;
    dataBaseDirectory=null;
    channelFileName=null;
    timeInfoFileName=null;
    lastTimeInfoFileName=null;
    tagInfoDirectory=null;
    scaleButtonInfoFileName=null;
    layerDataInfoFileName=null;
    eventInfoDirectoryName=null;
    lastBuckupDateOfDataBase=null;//すべてのレイヤーで共通。
    startDateOfDataBase=null; //すべてのレイヤーで共通、相対DBは各レイヤー共通か？
    latestDateOfDataBase=null;//すべてのレイヤーで共通、相対DBは各レイヤー共通か？
    samplingTime=-1;          //すべてのレイヤーで共通、相対DBは各レイヤー共通か？
    channelNumber=0;  
    isMsec=false;
//for initial dataFooder　⇒＞　各レイヤーのdata保存ディレクトリの初期化
    if(dataDirectoryOfLayer!=null)for(int i=0;i<dataDirectoryOfLayer.length;i++){
        dataDirectoryOfLayer[i]="";
    }
//for initial samplingTimeOfLayer　⇒＞　サンプリングタイムの初期化
    if(samplingTimeOfLayer!=null)for(int i=0;i<samplingTimeOfLayer.length;i++){
        samplingTimeOfLayer[i]=0;
    }
//for initial dataDrawSizeOfLayer　⇒＞　データ数の初期化
    if(dataDrawSizeOfLayer!=null)for(int i=0;i<dataDrawSizeOfLayer.length;i++){
        dataDrawSizeOfLayer[i]=0;
    }

    ReadMinMaxFile RMMF=null;

//for initial tagName　⇒＞　タグ名称の初期化
    if(tagName!=null)for(int i=0;i<tagName.length;i++){
        tagName[i]="";
    }
//for initial channelName　⇒＞　チャンネル名の初期化
    if(channelName!=null)for(int i=0;i<channelName.length;i++){
        channelName[i]="";
    }
    
    isBigEndian=false;
    isTimeInfoExists=false;
    isLocalDB=true;

    RLDIF=null;
    relativeToAbsoluteFile=null;
    isDBSelected=false;
    siteLayer=-1;
    }

//カスタマイズ時間軸に対応
    //カスタマイズ時間軸のデータＤＢかそうでないかの識別子＃true=カスタマイズ、false＝そのほか
    public boolean isCustmizeTimeType=false;
    //読み込むカスタマーサンプリングクラス名
    public String timescalCustmizerClassName = PropertyList.timescalCustmizerClassName;
    //カスタマーサンプリングクラスのインスタンス
    AbstractTimeScaleCustmizer timeScaleCustmizer;
    //カスタマーサンプリングクラスのサンプリングタイム
    public int custmizeTimeTypeRealSamplingTime=1;
    //カスタマーサンプリングクラスのサンプリングタイム単位
    public String custmizeTimeTypeUnitString="";

//トレンドグラフ用　アクセスマネージャ
    AccessManager manager;
    /**
     * The manager is only used inside plslocLoader, so it has an effect only when set before
     * setDataBase(String) runs, i.e. with the no-argument constructor.
     */
    public void setAccessManager(AccessManager manager){this.manager=manager;}

    //テスト用main
public static void main(String[] argv){
    // Loads a fixed location file and prints the loaded fields as a manual check.
    dBProp myDB=
    new dBProp("g:\\pleasure3.0\\location\\RGD011553am-REM3.plsloc");

System.out.println("load plsloc file.**********************************");
System.out.println("dataBaseName           ="+myDB.dataBaseName);
System.out.println("dataBaseRouteDirectory ="+myDB.dataBaseRouteDirectory);
System.out.println("trendinfoFileName      ="+myDB.trendInfoFileName);
System.out.println("guiinfoFileName        ="+myDB.guiInfoFileName);
System.out.println("load trendinf file.********************************");
System.out.println("dataBaseDirectory      ="+myDB.dataBaseDirectory);
System.out.println("channelFileName        ="+myDB.channelFileName);
System.out.println("timeInfoFileName       ="+myDB.timeInfoFileName);
System.out.println("lastTimeInfoFileName   ="+myDB.lastTimeInfoFileName);
System.out.println("tagInfoDirectory       ="+myDB.tagInfoDirectory);
System.out.println("scaleButtonInfoFileName="+myDB.scaleButtonInfoFileName);
System.out.println("layerDataInfoFileName  ="+myDB.layerDataInfoFileName);
System.out.println("eventInfoDirectoryName ="+myDB.eventInfoDirectoryName);
System.out.println("CustmizeTimeType.********************************");
System.out.println("isCustmizeTimeType\t="+myDB.isCustmizeTimeType);
System.out.println("startDateOfDB\t="+myDB.startDateOfDataBase);
System.out.println("VirtualSamplingTime\t="+myDB.samplingTime+"[sec]");
System.out.println("RealSamplingTime\t="+myDB.getRealSamplingTimeOfCustmizeTimeTypeDB()+myDB.getSamplingTimeUnitStringOfCustmizeTimeTypeDB());
// Exits with status 1 after printing.
System.exit(1);
}
}
