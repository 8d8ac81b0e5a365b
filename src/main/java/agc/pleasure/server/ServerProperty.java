package agc.pleasure.server;

import agc.pleasure.Event.MultiEventHandler;
import agc.pleasure.TrendGraph.ReadLayerDataInfoFile;
import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.TrendGraph.ReadScaleButtonInfo;
import agc.pleasure.gui.ReadGuiFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import brivolor.Date.ReadDateFile;

/**
 * Holds a subsystem's trend-server settings, read from the files named in the trend and GUI info
 * files. Array fields run in parallel per layer, per channel or per scale button.
 */
public class ServerProperty {
    public Date initDate;
    public Date lastDate;
    public int chno; // channel number
    public int grno; // group number
    public int bufferSize; // buffer size for reading at one time.
    public int[] dataSize; //data number in single file
    public int[] baseScale;//scale for each layers
    public int[] samplingTime; //sampling time for each layers
    public String[] layerIndex; // layer directory name
    public String[] chanName; // channel tag name
    public String[] chanDesc; // channel description
    public String[] groupName; // group name
    public String[] groupDesc; // group description
    public Hashtable groupItemName; // key=group name, items name
    public Hashtable groupItemDesc; // key=group name, items desc.
    public String datadirname; // data directory name
    public String minmaxfilename; // minmax file name
    public String initDatefilename; //start datetime file name
    public String lastDatefilename; //last datetime file name
    public String tagInfodirname; //taginfo file directory
    public String scaleInfofilename; // buttoninfo file name
    public String layerInfofilename; // layerinfo file name
    public String eventInfodirname; // event info directory
    public String imagefilename; // display image file name
    public String groupfilename; // group file name
    public int[] graphSize; //graph size
    public int[] scaleBTLayer; //button layer
    public String[] scaleBTName;//button name
    public boolean micro=false;
    public boolean milli=false;
    public SimpleDateFormat format;
    public ReadMinMaxFile rmf;
    public MultiEventHandler handler;
    
    String[] invalid = {"\\","/",":","*","?","\"","<",">","|"};  //characters not allowed in a tag name
    static final boolean debug = false;
    
    
    /** コンストラクター
     *  @param targetpath path to directory which sybsystem is launched.
     *  @param trendInfo trendInfo name
     *  @param guiInfo guiInfo name
     */    
    public ServerProperty(String targetpath, String trendInfo, String guiInfo)
    throws IOException{
        // Order matters. setServerInfo supplies every file name the later steps read, and
        // setLayerDataInfo sets milli and format. setTimeInfo sets the initDate that msec2sec and
        // sec2msec need. setGroupInfo reads the group file named by setServerGuiInfo.
        setServerInfo(targetpath,trendInfo);
        setLayerDataInfo();
        setChanInfo();
        setTimeInfo();
        setScaleButtonInfo();
        setServerGuiInfo(targetpath,guiInfo); 
        setGroupInfo();
        setComments();
    }
    
    /** Set server information
     *  @param targetpath path to directory which sybsystem is launched.
     *  @param trendInfo trendInfo name
     */    
    public void setServerInfo(String targetpath, String trendInfo){
        ReadPropertyFile rpf = new ReadPropertyFile(trendInfo,targetpath);
        datadirname = rpf.DataDirectory;
        minmaxfilename = rpf.MinMaxFileName;
        initDatefilename = rpf.TimeInfoFileName;
        lastDatefilename = rpf.LastTimeInfoFileName;
        tagInfodirname = rpf.TagInfoDirectory;
        scaleInfofilename = rpf.ButtonInfoFile;
        layerInfofilename = rpf.LayerDataInfoFileName;
        eventInfodirname = rpf.EventInfoFileName;
    }
    
    /** Set server GUI information
     *  @param targetpath path to directory which sybsystem is launched.
     *  @param guiInfo guiInfo name
     */    
    public void setServerGuiInfo(String targetpath, String guiInfo){
        ReadGuiFile rgf = new ReadGuiFile(targetpath, guiInfo);
        imagefilename = rgf.DisplayImageFile;
        groupfilename = rgf.TagKoumokuFile;
    }
    
    /** Set data information lists from the layer info file.
     */
    public void setLayerDataInfo(){
        ReadLayerDataInfoFile ldi = new ReadLayerDataInfoFile(layerInfofilename);
        dataSize=new int[ldi.DataNumberOfLayer.length];
        dataSize=ldi.DataNumberOfLayer;
        samplingTime=new int[ldi.SamplingTimeOfLayer.length];
        samplingTime=ldi.SamplingTimeOfLayer;
        // baseScaleはlayerのSamplingTimeに依存する
        baseScale=new int[ldi.SamplingTimeOfLayer.length];
        // Example: sampling times 30 and 25 give base scales of 10000 and 1000 ms.
        for(int i=0;i<baseScale.length;i++){
            baseScale[i]=getBaseScale(samplingTime[i]);
        }
        layerIndex=new String[ldi.FileFooderNameOfLayer.length];
        layerIndex=ldi.FileFooderNameOfLayer;
        milli = ldi.isMsec;
        // The pattern must end in ".SSS" when milli is set, since fakeParse pads text to three
        // fractional digits for it.
        if(milli){
            format = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss.SSS");
        }else{
            format = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
        }
    }
    
    /** Set channel informations from a minmax file.
     */    
    public void setChanInfo(){
        rmf = new ReadMinMaxFile(minmaxfilename);
        chno = rmf.DataNum;
        chanName = new String[chno];
        chanDesc = new String[chno];
        chanName = rmf.Tag;
        chanDesc = rmf.Koumoku;
    }
    
    /** Set time information.
     */
    public void setTimeInfo(){
        ReadDateFile rdf = new ReadDateFile();
        
        // A missing date file leaves initDate or lastDate null. A missing initial file also leaves
        // bufferSize at 0.
        if(new File(initDatefilename).exists()){
            rdf.setFileName(initDatefilename);
            initDate = rdf.getDate();
            bufferSize = rdf.getDataBufferSize();
        }
        
        if (new File(lastDatefilename).exists()) {
            // The same reader is reused, and the buffer size comes only from the initial-date
            // file.
            rdf.setFileName(lastDatefilename);
            lastDate = rdf.getDate();
        }
    }     
    
    /** Set ScaleButtonInfo information.
     */
    public void setScaleButtonInfo(){
        ReadScaleButtonInfo rsc = new ReadScaleButtonInfo(scaleInfofilename);
        // ButtonTitle読み込み
        scaleBTName=new String[rsc.ButtonNumber];
        scaleBTName=rsc.ButtonTitle;
        graphSize=new int[rsc.ButtonNumber];
        graphSize=rsc.DrawSize;
        scaleBTLayer=new int[rsc.ButtonNumber];
        scaleBTLayer=rsc.LayerNumber;
    }
    
    /** Set group infomation from the group file.
     */    
    public void setGroupInfo() throws IOException{
        // Without the group file, grno stays 0 and every group field stays null.
        File gp = new File(groupfilename);
        if(gp.exists()){
            // Expected layout: a first line whose first comma field is the group count. Each group
            // then has a header line "count,name", with the name optionally quoted, followed by
            // that many item lines "description,name", either plain or with quoted fields.
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(gp)));        
            try {
            String line = in.readLine();
            StringTokenizer token = new StringTokenizer(line,",");
            grno = Integer.parseInt(token.nextToken());
            
            groupName = new String[grno];
            groupDesc = new String[grno];
            
            groupItemName = new Hashtable();
            groupItemDesc = new Hashtable();
            
            Vector[] itemName = new Vector[grno];
            Vector[] itemDesc = new Vector[grno];
            
            for(int i=0;i<grno;i++){
                line = in.readLine(); 
                StringTokenizer st0 = new StringTokenizer(line,"\"");
                // Fewer than two quote-delimited pieces means the line has no quotes, so it is
                // split on commas instead.
                if ( st0.countTokens() < 2 ){
                    st0 = null; 
                    st0 = new StringTokenizer(line,",");
                    
                }
                String countText, piece;
                countText = st0.nextToken();
                // For a header like 3,"Pumps" the first quote-delimited piece is "3,", and the
                // trailing comma must be stripped before parsing.
                if (countText.endsWith(",")) { 
                    StringTokenizer tok = new StringTokenizer(countText,",");
                    countText = tok.nextToken();
                    
                }
                int num = Integer.parseInt(countText);                
                groupName[i] = st0.nextToken();
                itemName[i] = new Vector();
                itemDesc[i] = new Vector();
                for(int j=0;j<num;j++){
                    line = in.readLine();
                    StringTokenizer st1 = new StringTokenizer(line,"\"");
                    if ( st1.countTokens() < 2 ) // a case of comma separated format.
                        {      
                                st1 = null;
                                st1 = new StringTokenizer(line,",");
                                itemDesc[i].addElement(st1.nextToken());
                                itemName[i].addElement(st1.nextToken());
                                
                        }      
                    else { //a case of quoted format.
                        
                                // For "desc","name" the pieces are desc, a lone comma and name, so
                                // a lone comma is skipped. The description always comes before the
                                // name.
                                itemDesc[i].addElement(st1.nextToken());      
                                piece = st1.nextToken();
                                if (!piece.equals(",")) itemName[i].addElement(piece);
                                else itemName[i].addElement(st1.nextToken()); 
                                
                    }      
                    
                }
                // Group names key both tables, so a repeated name replaces the earlier group's
                // items there while groupName still lists both.
                groupItemName.put(groupName[i],itemName[i]);
                groupItemDesc.put(groupName[i],itemDesc[i]);
            }
            } finally {
                in.close();
            }
        
        }    
        
    }
    
    /** Set comments information.
     */
    public void setComments(){
        handler = new MultiEventHandler();
        handler.setup(eventInfodirname);
    }
    
    /** Clear pre-loaded information.
     */
    public void clear(){
        // After this countLayers returns 0, so the indexed getters return -1 or null.
        dataSize = new int[0];
        samplingTime = new int[0];
        layerIndex = new String[0];
        chanName = new String[0];
        chanDesc = new String[0];
        groupName = new String[0];
        groupDesc = new String[0];
        if(groupItemName!=null) groupItemName.clear();
        if(groupItemDesc!=null) groupItemDesc.clear();
        graphSize = new int[0];
        scaleBTLayer = new int[0];
        scaleBTName = new String[0];
    }
    
    //-----------------
    // Getter menthods
    //-----------------
    
    /** Get group names.
     */
    public String[] getGroupName(){
        return  groupName;
    }
    
    /** Get group depriptions.
     */
    public String[] getGroupDesc(){
        return  groupDesc;
    }
    
    /** Get channel names.
     */
    public String[] getChanName(){
        return  chanName;
    }
    
    /** Get channel names in the specified group name.
     */
    public String[] getChanName(String group){
        // Returns a new array on each call, and null for an unknown group.
        Vector v = (Vector)groupItemName.get(group);
        if(v!=null){
            String[] name = new String[v.size()];
            v.copyInto(name);
            return name;
        }
        return null;
    }
    
    /** Get channel descriptions.
     */
    public String[] getChanDesc(){
        return chanDesc;
    }
    
    /** Get channel decscriptions.
     */
    public String[] getChanDesc(String group){
        Vector v = (Vector)groupItemDesc.get(group);
        if(v!=null){
            String[] desc = new String[v.size()];
            v.copyInto(desc);
            return desc;
        }
        return null;
    }
    
    /** Get data directory name where data are stored.
     */
    public String getDataDirectoryName(){
        return datadirname;
    }

    public String getImageFileName(){
        return imagefilename;
    }
    
    public int getDefaultBufferSize(){
        return bufferSize;
    }
    
    /** Get data size.
     */
    public int[] getDataSize(){
        return dataSize;
    }
    /** Get data size.
     */
    public int getDataSize(int i){
        // Bounds use the length of layerIndex, so dataSize, samplingTime and layerIndex are
        // expected to have the same length.
        if (i>=0 && i< countLayers()) return dataSize[i];
        else return -1;
    }
    /** Get sampling time */
    public int[] getSamplingTime(){
        return samplingTime;
    }
    
    /** Get sampling time */
    public int getSamplingTime(int i){
        if (i>=0 && i<countLayers()) return samplingTime[i];
        else return -1;
    }
    
    
    /** Get layer files
     */
    public String[] getLayerIndex(){
        return layerIndex;
    }
    
    /** Get a specified layer file
     */
    public String getLayerIndex(int i){
        if (i>=0 && i<countLayers()) return layerIndex[i];
        else return null;
    }
    
    /** Get the number of layers.
     */
    public int countLayers(){
        return layerIndex.length;
    }
    
    /** Get initial date
     */
    public Date getInitialDate(){
        return initDate;
    }
    
    /** Get end date
     */
    public Date getLastDate(){
        return lastDate;
    }
    
    /** Get button name 
     */
    public String[] getScaleButtonName(){
        return scaleBTName;
    }
    
    /** Get graph size 
     */
    public int[] getGraphSize(){
        return graphSize;
    }
    
    /** Get graph size in specified button.
     */
    public int getGraphSize(String btname){
        int i;
        boolean existsBT=false;
        // The first button with an exactly equal title wins. graphSize is indexed in parallel with
        // scaleBTName.
        for(i=0;i<scaleBTName.length;i++){
            if(scaleBTName[i].equals(btname)) {
                existsBT=true;
                break;
            }
        }
        if(existsBT){
            return graphSize[i];
        }
        return -1;
    }
    
    /** Get acceptable layer type
     */    
    
    public int[] getScaleButtonLayer(){
        return scaleBTLayer;
    }                
    
    /**
     * Same lookup as getGraphSize, returning the button's layer, or -1 when no title matches.
     */
    public int getScaleButtonLayer(String btname){
        int i;
        boolean existsBT=false;
        for(i=0;i<scaleBTName.length;i++){
            if(scaleBTName[i].equals(btname)) {
                existsBT=true;
                break;
            }
        }
        if(existsBT){
            return scaleBTLayer[i];
        }
        return -1;
    }
    
    /** Returns a rounded date rounded to time from the initial date.
     *  @param init initial date.
     *  @param date date to round.
     *  @param time unit of seconds
     */
    public Date getRoundedDate(Date init, Date date, int time){
        // Rounds to the nearest whole multiple of time seconds counted from init. Example: 47 s
        // after init with time 10 gives 4.7, rounded to 5, so the result is init plus 50 s.
        double elapsedUnits = ((date.getTime() - init.getTime())/1000.0)/time;
        long num = Math.round(elapsedUnits);
        return new Date(init.getTime()+time*1000L*num);
    }
    
    /** Returns a ceil date rounded to time from the initial date.
     *  @param init initial date.
     *  @param date date to round.
     *  @param time unit of seconds
     */
    public Date getCeilingDate(Date init, Date date, int time){
        // Example: 41 s after init with time 10 gives init plus 50 s here, and init plus 40 s from
        // getFlooredDate.
        double elapsedUnits = ((date.getTime()-init.getTime())/1000.0)/time;
        long num = (long)Math.ceil(elapsedUnits);
        return new Date(init.getTime()+time*1000L*num);
    }
    
    /** Returns a floor date rounded to time from the initial date.
     *  @param init initial date.
     *  @param date date to round.
     *  @param time unit of seconds
     */
    public Date getFlooredDate(Date init, Date date, int time){
        double elapsedUnits = ((date.getTime()-init.getTime())/1000.0)/time;
        long num = (long)Math.floor(elapsedUnits);
        return new Date(init.getTime()+time*1000L*num);
    }
    
    /** Returns a previous date by num*time excluding a start date.
     * 
     *  @param date initial date.
     *  @param num number counted backward.
     *  @param time unit of seconds
     */
    public Date getDateForward(Date date,int num, int time){
        // The start date counts as the first of num points, so num 1 returns the same instant.
        // Example: num 5 with time 10 gives a date 40 s earlier.
        return new Date(date.getTime()-time*1000L*(num-1));
    }
    
    /** Returns a later date by num*time excluding a start date.
     *
     *  @param date initial date.
     *  @param num number counted backward.
     *  @param time unit of seconds
     */
    public Date getDateBackward(Date date,int num, int time){
        // Mirror of getDateForward: num 5 with time 10 gives a date 40 s later.
        return new Date(date.getTime()+time*1000L*(num-1));
    }
    
    /** Get data count between dates rounded by time.
     * 
     *  @param from start date.
     *  @param to end date.
     *  @param time unit of seconds.
     */
    public int getRoundedCount(Date from, Date to, int time){
        long t1 = from.getTime();
        long t2 = to.getTime();
        double interval = (t2-t1)/1000.0;
        // Number of time-second steps between the dates, rounded, and negative when to precedes
        // from. Example: 95 s with time 10 gives 9.5, which rounds to 10.
        return (int)Math.round(interval/time);
    }

    public int getFlooredCount(Date from, Date to, int time){
        long t1 = from.getTime();
        long t2 = to.getTime();
        double interval = (t2-t1)/1000.0;
        // Same as getRoundedCount but rounding down: 95 s with time 10 gives 9.
        return (int)Math.floor(interval/time);
    }
    
    /** Get base scale in msec for the sampling time.
     */
    public int getBaseScale(int time){
        // Each pass strips the leading digit of time, and the scale of the last pass is returned
        // times 1000. Example: 120 gives scale 100, then 10, and returns 10000; 25 gives 10, then
        // 1, and returns 1000. Time must be positive: 0 or a negative value makes scale 0, and the
        // division then throws ArithmeticException.
        int scale = 1;
        double log10t=0.0;
        do {
            log10t = Math.log10(time) + 1;
            scale=(int)(Math.pow(10.0,Math.floor(log10t))/10);
            time=time-(time/scale)*scale;
        } while (time > 0);
        return scale*1000;
    }
    
    public Date fakeParse(String text, ParsePosition pos){
        // With milli set, the fraction is padded to three digits so ".SSS" reads it as
        // milliseconds: "12:00:00.5" becomes ".500", not 5 ms, and a missing fraction becomes
        // ".000". The last dot is taken as the fraction's because the date pattern has no other
        // dot. Each padding leaves four characters from the dot onward, so at most one of these
        // lines fires. Without milli the substring calls are never reached.
        if(milli && text.indexOf(".")==-1) text+=".000";
        if(milli && text.substring(text.lastIndexOf(".")).length()==1) text+="000";
        if(milli && text.substring(text.lastIndexOf(".")).length()==2) text+="00";
        if(milli && text.substring(text.lastIndexOf(".")).length()==3) text+="0";
        Date rtnDate = format.parse(text,pos);
        // Unlike realParse, this stretches the result away from initDate (see msec2sec).
        return msec2sec(rtnDate);
    }
    public Date realParse(String text, ParsePosition pos){
        if(milli && text.indexOf(".")==-1) text+=".000";
        if(milli && text.substring(text.lastIndexOf(".")).length()==1) text+="000";
        if(milli && text.substring(text.lastIndexOf(".")).length()==2) text+="00";
        if(milli && text.substring(text.lastIndexOf(".")).length()==3) text+="0";
        return format.parse(text,pos);
    }
    public String fakeFormat(Date date){
        // sec2msec changes the caller's Date in place before formatting.
        Date rtnDate = sec2msec(date);
        return format.format(rtnDate);
    }
    public String realFormat(Date date){
        return format.format(date);
    }
    
    public Date msec2sec(Date date){
        if(date==null) return null;
        if(milli){
            // Stretches the offset from initDate by 1000, so a stored step of 5 ms becomes 5 s.
            // This changes the given Date in place and needs initDate whenever milli is set.
            long pitch = (date.getTime()-initDate.getTime())*1000;
            date.setTime(initDate.getTime()+pitch);
        }
        return date;
    }
    public Date sec2msec(Date date){
        if(date==null) return null;
        if(milli){
            // Inverse of msec2sec. Integer division drops the remainder, so an offset of 5999 ms
            // becomes 5 ms.
            long pitch = (date.getTime()-initDate.getTime())/1000;
           date.setTime(initDate.getTime()+pitch);
        }
        return date;
    }
    public int getMilliSec(String text){
        int millisec = 0;
        if(milli)
            millisec = text.indexOf(".")==-1 ? 0 : Integer.parseInt((text.substring(text.lastIndexOf(".")+1)+"000").substring(0,3));
        return millisec;
    }
    public String getDBBaseTime(){
        // micro is checked first and wins when both flags are set.
        if(micro)
            return "MICRO";
        else if(milli)
            return "MILLI";
        else
            return "SEC";
    }
    //------------------------------
    
    /** Get comments between dates.
     *  @param from initial date.
     *  @param to end date.
     */
    public String[] getComments(Date from, Date to){
        return handler.getComments(from, to);
    }
    
    public String[] getCommentDate(Date from, Date to){
        // Formats with the plain pattern, without sec2msec. Returns null when the handler returns
        // no dates.
        Date[] d = handler.getDate(from, to);
        String[] s = null;
        if(d!=null) {
            s = new String[d.length];
           for(int i=0; i<d.length; i++)
                s[i]=format.format(d[i]);
        }
        return s;
    }
    public boolean isFilteredData(String channel){
        return rmf.getIsDisplayCut(channel);
    }
    
    public float getMinRange(String channel){
        return rmf.getDisplayCutMin(channel);
    }
    public float getMaxRange(String channel){
        return rmf.getDisplayCutMax(channel);
    }
    
    
    /** Checks existence of the specified channel name.
     *  @param channel name.
     */
    public boolean containsChannel(String channel){
        boolean chexists = false;
        // Exact, case-sensitive match against the minmax file's tags.
        for(int i=0;i<chanName.length;i++){
            if(chanName[i].equals(channel)) {
                chexists = true;
                break;
            }
        }
        return chexists;
    }  
    
    public boolean validateTag(String channel){
        boolean valid = true;
        // A tag is rejected if it contains any of these characters, which are the ones Windows
        // forbids in file names.
        for(int i=0;i<invalid.length;i++){
            if(channel.indexOf(invalid[i])>-1){
                valid = false;
                break;
            }
        }
        return valid;        
        
    }
    /**  Executes main() operation for testing.
     */
    public static void main(String[] argv) throws IOException{
        // Test entry point with fixed paths. It needs at least one group, since grname[0] is read.
        ServerProperty sp = new ServerProperty("d:/pleasure1-2/demoplant/", "d:/pleasure1-2/demoplant/trendgraph.inf","d:/pleasure1-2/demoplant/gui.inf");
        
        //Get grup name and desciption
        String[] grname = sp.getGroupName();
        sp.getGroupDesc();
        
        for(int i=0;i<grname.length;i++){
            System.out.println("group name "+i+" :\t"+grname[i]);
        }
        
        
        //Get item name and desciption in a specified group
        String[] gritem = sp.getChanName(grname[0]);
        
        System.out.println("group name:\t"+grname[0]);
        for(int i=0;i<gritem.length;i++){
            System.out.println("item name:\t"+gritem[i]);
        }
        
    }
}
