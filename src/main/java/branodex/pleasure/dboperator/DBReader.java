/*
 * Loads a database description from one folder into an EXPleasureDB. read() runs a fixed chain of
 * loaders, and each one opens a single file through the shared ConfigManager, fills one part of
 * the database and throws DBException when its file cannot be opened or parsed. setup.inf comes
 * first because its key/value pairs fill db.Config, which holds the names of the later files. The
 * layer data info header is loaded before the binary time files because its msec flag decides how
 * the last time is scaled. After every file is read, the folder paths are recorded, the database
 * is built and the date parse type is taken from its time unit.
 */
package branodex.pleasure.dboperator;

import branodex.common.ConfigManager;
import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.LayerDataInfoItem;
import branodex.pleasure.database.PleasureDatItem;
import branodex.pleasure.database.ScaleButtonInfoItem;
import branodex.pleasure.database.TagMinMaxItem;
import branodex.util.FloatLimit;

import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

public class DBReader {

    /**
     * One reader is reused for every file in turn, so each loader closes its file before the next
     * one opens another; readDate reads from whatever file is currently open here.
     */
    private ConfigManager      CM  = new ConfigManager();
    /**
     * Base folder for every path the loaders build; read sets it before any loader runs.
     */
    private String             DBFolder;
    private StaticMethod SM;


    /**
     * The loaders depend on this order: setup.inf fills the Config keys that name the trend, scale
     * button, layer info, min/max, GUI and time files, and openLayerData checks the msec flag that
     * openLayerDataInf set. Any loader failure throws out of read, so nothing after it runs.
     */
    public void read(String folder, EXPleasureDB pldb) throws DBException{

        this.DBFolder = folder;

        this.openSetupInf(pldb);
        this.openTreandGrafInf(pldb);
        this.openScaleButtonInf(pldb);
        this.openLayerDataInf(pldb);
        this.openTagMinMax(pldb);
        this.openGuiInf(pldb);
        this.openLayerData(pldb);

        pldb.setSourceConfigFolder(this.DBFolder);
        pldb.setDBFolder(this.DBFolder);
        pldb.setInputDataFolder(this.DBFolder);
        // Reached only when every loader has succeeded, so the build sees a fully loaded database.
        pldb.build(true);
        // Placed after build so it reads the time unit type of the finished database.
        SM.setDateParseType(pldb.getTimeUnitType());

        return;
    }


    /**
     * Reads the key/value file dbinfo/pleasure.dat into db.pleasureDat. If the file cannot be
     * opened, the method returns without error. A missing numeric key gives parseInt a null, which
     * throws NumberFormatException; that exception, like any other, is printed and turned into a
     * DBException.
     */
    private void openPleasureDat(EXPleasureDB db) throws DBException{
        boolean res = false;

        final String filename = SM.addLastDelim(DBFolder)+"dbinfo/pleasure.dat";
        
        try {
            if(CM.openFile(filename)==false){
                return;
            }
            // Uses the TimeInterval key if present and falls back to "TimeInterval(msec)" only
            // when it is absent.
            String time = CM.getValue("TimeInterval");

            if(time==null){
                time = CM.getValue("TimeInterval(msec)");
            }

            int t = Integer.parseInt(time);

            db.pleasureDat.setTimeInterval(t);
            t = Integer.parseInt(CM.getValue("DataNum"));

            db.pleasureDat.setDataNum(t);
            String s = CM.getValue("DataBaseDir");

            db.pleasureDat.setDatabaseDir(s);
            Date d = SM.chStr2DateSec(CM.getValue("StartTime"));

            db.pleasureDat.setStartTime(d);

            int layerNum = Integer.parseInt(CM.getValue("LayerNum"));
            db.pleasureDat.setLayerNum(layerNum);

            db.pleasureDat.getLayerNum();

            // Layers are numbered from 1, so LayerNum=3 reads the keys for Layer1, Layer2 and
            // Layer3.
            for(int i=0;i<layerNum;i++){
                getPleasureDatItem(db, (i+1));
            }

            res = true;
        } catch (Exception e) {

            e.printStackTrace();
        }

        if(!res)
            throw new DBException("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f (dbinfo\\pleasure.dat)");

        return;
    }
    
    /**
     * Builds one PleasureDatItem from the keys LayerNDir, LayerNSave and LayerNSize; for layerNo 2
     * these are Layer2Dir, Layer2Save and Layer2Size. A parse failure propagates to the catch in
     * openPleasureDat.
     */
    private void getPleasureDatItem(EXPleasureDB db, int layerNo)
    {
        String nostr = Integer.toString(layerNo);
        String dir = this.CM.getValue("Layer" + nostr + "Dir");
        int sampleingTime = Integer.parseInt(this.CM.getValue("Layer" + nostr + "Save"));
        int size = Integer.parseInt(this.CM.getValue("Layer" + nostr + "Size"));
        
        db.pleasureDat.addItem(new PleasureDatItem(layerNo, dir, sampleingTime, size));
    }

    /**
     * The file name comes from the Config key guiinfofile loaded from setup.inf. The load fails if
     * the file does not open or if setItemToHashtable returns false.
     */
    private void openGuiInf(EXPleasureDB db) throws DBException {

        boolean res = false;
        
        if(CM.openFile(SM.addLastDelim(DBFolder)+db.Config.get("guiinfofile")))
        {
            res = CM.setItemToHashtable(db.Config);
            CM.closeFile();
        }
        if(!res)
            throw new DBException("guiinfofile"+"\u306e\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f");

        return;
    }
    
    /**
     * Reads a table whose first row is a header and whose later rows hold tag, name, an optional
     * min/max pair for damp and an optional min/max pair for frang. Example row
     * "T1,Pump,0,100,5,50" gives damp 0..100 and frang 5..50, both enabled.
     */
    private void openTagMinMax(EXPleasureDB db) throws DBException {

        boolean res = false;
        
        if(CM.openFile( SM.addLastDelim(DBFolder) + db.Config.get("filenameofminmaxdata")) ){
            Vector vlines = CM.getSimpleTable();

            Iterator   iterlines = vlines.iterator(); 
            Vector     vline     = null;    
            Iterator   iterline;
	    boolean    firstLine = true;
            try{
                while(iterlines.hasNext()){
                    vline = (Vector)iterlines.next();
                    iterline = vline.iterator();

                    // The first cell of the header row is read and then ignored; an empty header
                    // row throws NoSuchElementException, which fails the whole load with code 305.
                    if( firstLine == true ){
                        String s = (String)iterline.next();
                        firstLine = false;
                    }else{
                        try{
                            FloatLimit damp = new FloatLimit();
                            FloatLimit frang = new FloatLimit();      

                            String tag = (String)iterline.next(); 
                            String name = (String)iterline.next(); 

                            try{
                                if(iterline.hasNext()){
                                    String min =  ((String)iterline.next()).trim(); 
                                    try{
                                        damp.setMinValue(Float.parseFloat(min));
                                    }catch(NumberFormatException nfe){
                                        if(iterline.hasNext()){
                                            iterline.next();
                                        }
                                        throw nfe;
                                    }
                                }        
                                if(iterline.hasNext()){
                                    String max =  ((String)iterline.next()).trim();
                                    damp.setMaxValue(Float.parseFloat(max));  
                                    // A limit is enabled only once its max parses, so a row that
                                    // has a min but no max keeps that min but leaves the limit
                                    // disabled.
                                    damp.setEnabled(true);
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }              

                            // If a value in the first pair fails to parse, the rest of that pair
                            // is skipped, so this second pair starts at its own first column.
                            try{
                                if(iterline.hasNext()){
                                    String min =  ((String)iterline.next()).trim(); 
                                    frang.setMinValue(Float.parseFloat(min));
                                }  
                                if(iterline.hasNext()){
                                    String max =  ((String)iterline.next()).trim();
                                    frang.setMaxValue(Float.parseFloat(max));
                                    frang.setEnabled(true);
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            // The item is added even when neither limit parsed, in which case both
                            // limits stay disabled.
                            db.tagMinMax.addItem(new TagMinMaxItem(tag, name, damp, frang, false));
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }  
                res =true;
            }catch(java.util.NoSuchElementException nsee){
                nsee.printStackTrace();
            }finally{
                // Runs on both success and header failure, so the shared reader is free for the
                // next loader.
                CM.closeFile();
            }
        }

        if(!res)
            throw new DBException("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f (tagminimax\\default.csv)", 305);

        return;
    }
    
    /**
     * The header row gives a count and three strings for setHeader; each later row gives a name, a
     * view number and a layer number. A header with fewer than four cells ends the loop with res
     * still false, which throws code 306.
     */
    private void openScaleButtonInf(EXPleasureDB db) throws DBException {

        boolean res = false;
        
        if(CM.openFile( SM.addLastDelim(DBFolder) + db.Config.get("scalebuttoninfofile")) ){
            Vector vlines = CM.getSimpleTable();

            Iterator   iterlines = vlines.iterator(); 
            Vector     vline     = null; 
            Iterator   iterline  = null;
	    boolean    firstLine = true;

            try{
                while(iterlines.hasNext()){
                    vline = (Vector)iterlines.next();
                    iterline = vline.iterator();

                    if( firstLine == true ){
                        String head1  = (String)iterline.next(); 

                        int  num   = (new Integer(head1)).intValue();

                        String head2  = (String)iterline.next(); 
                        String head3  = (String)iterline.next(); 
                        String head4  = (String)iterline.next(); 

                        db.scaleButtonInfo.setHeader(num, head2, head3, head4);
                        firstLine = false;
                    }else{
                        // Rows with fewer than three cells are dropped without a message, and any
                        // cells beyond the third are ignored.
                        try{
                            String name  = (String)iterline.next(); 
                            String par1  = (String)iterline.next();
                            int viewnum = (new Integer(par1)).intValue();
                            String par2  = (String)iterline.next();
                            int layernum = (new Integer(par2)).intValue();

                            db.scaleButtonInfo.addItem(new ScaleButtonInfoItem(name, viewnum, layernum));
                        }catch(java.util.NoSuchElementException nsee){
                        }
                    }
                } 
                res = true;
            }catch(java.util.NoSuchElementException nsee){
                nsee.printStackTrace();
            }finally{
                CM.closeFile();
            }
        }

        if(!res)
            throw new DBException("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f (scalebutton.inf)", 306);

        return;
    }

    /**
     * The header row holds a count, two strings and an optional fourth cell; only the exact,
     * case-sensitive value "msec" sets the msec flag. Each later row gives a name, a sampling time
     * and a data size as longs, plus an optional read flag.
     */
    private void openLayerDataInf(EXPleasureDB db) throws DBException {

        boolean res = false;
        if(CM.openFile( SM.addLastDelim(DBFolder) + db.Config.get("layerdatainfofile")) ){
            Vector vlines = CM.getSimpleTable();

            Iterator   iterlines = vlines.iterator(); 
            Vector     vline     = null; 
            Iterator   iterline  = null;
	    boolean    firstLine = true;

            try{
                while(iterlines.hasNext()){
                    vline = (Vector)iterlines.next();
                    iterline = vline.iterator();

                    if( firstLine == true ){
                        String head1  = (String)iterline.next(); 

                        int  num   = (new Integer(head1)).intValue();

                        String head2  = (String)iterline.next(); 
                        String head3  = (String)iterline.next(); 
                        boolean msec = false;

                        if(iterline.hasNext()){
                            String head4  = (String)iterline.next();
                            if(head4.equals("msec")){
                                msec = true;
                            }
                        } 

                        db.layerDataInfo.setHeader(num, head2, head3, msec);
                        firstLine = false;
                    }else{
                        try{
                            String name  = (String)iterline.next(); 
                            String par1  = (String)iterline.next();
                            long samplingtime = Long.parseLong(par1);
                            String par2  = (String)iterline.next();
                            long dataSize = Long.parseLong(par2);

                            // Only "false", in any letter case, turns reading off; a missing cell
                            // or any other value keeps it on, so "L1,10,8640" and "L1,10,8640,no"
                            // both have toRead true.
                            boolean toRead = true;
                            if(iterline.hasNext()){
                                String par3 = (String)iterline.next();
                                if(par3.equalsIgnoreCase("false")){
                                    toRead = false;
                                }
                            }

                            db.layerDataInfo.addItem(new LayerDataInfoItem(name, samplingtime, dataSize,toRead));
                        }catch(java.util.NoSuchElementException nsee){

                        }
                    }
                }
                res = true;
            }catch(java.util.NoSuchElementException nsee){
                nsee.printStackTrace();
            }finally{
                CM.closeFile();
            }

            //raw data count is taken from the info of the first layer
            db.setDataCountRaw(db.layerDataInfo.getDataCountFromInfo(1));

            long dataCount = db.getDataCountRaw();
        }

        if(!res)
            throw new DBException("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f (layerdata.inf)", 307);

        return;
    }

    /**
     * Runs first, and the keys it puts into db.Config name the files that every later loader
     * opens; a failure is reported with code 308.
     */
    private void openSetupInf(EXPleasureDB db) throws DBException {       
        boolean res = false;
        // Success means only that the file opened, since the result of setItemToHashtable is not
        // checked here. The path is joined with a fixed "/" rather than addLastDelim.
        if( CM.openFile(DBFolder+"/setup.inf") ){
            CM.setItemToHashtable(db.Config);
            CM.closeFile();
            res = true;
        }

        if(!res)
            throw new DBException("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f (setup.inf)", 308);

        return;
    }

    /**
     * Merges the pairs from the file named by trendinfofile into db.Config. As in openSetupInf,
     * success means only that the file opened.
     */
    private void openTreandGrafInf(EXPleasureDB db) throws DBException {

        boolean res = false;
        if(CM.openFile( SM.addLastDelim(DBFolder) + db.Config.get("trendinfofile")) ){
            CM.setItemToHashtable(db.Config);
            CM.closeFile();
            res = true;
        }

        if(!res)
            throw new DBException("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f (trendgraph.inf)", 309);

        return;
    }

    /**
     * Reads two binary files named in Config. The time info file holds a date followed by two
     * 4-byte values, and the last-time file holds a date. A file that does not open is skipped
     * without error; only an IOException fails this step.
     */
    private void openLayerData(EXPleasureDB db) throws DBException {

        boolean res = false;
        byte[] bytes = new byte[4];

        try{

            if(CM.openFile( SM.addLastDelim(DBFolder) + (String)db.Config.get("timeinfofilename")) ){
                //read timeinfo
                Date d = readDate();
                db.layerDataInfo.setStartDate(d);
                // The same buffer is filled twice, so the first value is overwritten and only the
                // second becomes the buffer size.
                CM.read(bytes);
                CM.read(bytes);

                int bufferSize = SM.chendL2B(bytes);
                db.layerDataInfo.setbufferSize(bufferSize);
                CM.closeFile();
            }

            if( CM.openFile( SM.addLastDelim(DBFolder) + (String)db.Config.get("lasttimeinfofilename")) ){
                Date d = new Date((readDate()).getTime());

                if(db.layerDataInfo.isMsec()){
                    // In msec mode the stored last date's offset from the start is divided by
                    // 1000. For example, a raw date 3,600,000 ms after the start becomes a date
                    // 3,600 ms after it.
                    d = new Date(db.getStartDate().getTime() + ( d.getTime() - db.getStartDate().getTime() ) / 1000 );
                }
                db.layerDataInfo.setLastDate(d);
                CM.closeFile();
            }
            res = true;
        }catch(IOException io){
            io.printStackTrace();
            // Closes the file on a read failure; res stays false, so a DBException follows.
            CM.closeFile();
        }

        if(!res)
            throw new DBException("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f (layerdata.inf)");

        return;
    }

    /**
     * Reads six consecutive 4-byte fields from the file currently open in CM, each converted by
     * SM.chendL2B: year, month counted from 1, day, hour, minute and second. The date is built in
     * the JVM's default time zone.
     */
    private Date readDate() throws IOException{

        byte[] bytes = new byte[4];

        CM.read(bytes);                                             //year
        int year = SM.chendL2B(bytes);

        CM.read(bytes);                                             //month-1
        // The file counts months from 1 while GregorianCalendar counts from 0, so a stored 1
        // becomes 0, which is January.
        int mon =  SM.chendL2B(bytes) - 1;

        CM.read(bytes);                                             //day
        int day = SM.chendL2B(bytes);                                                               

        CM.read(bytes);                                             //hour
        int hour = SM.chendL2B(bytes);                                                               

        CM.read(bytes);                                             //minute
        int min =  SM.chendL2B(bytes);                                                               

        CM.read(bytes);                                             //second
        int sec =  SM.chendL2B(bytes);  
        
        // GregorianCalendar is lenient by default, so out-of-range fields roll over: a stored
        // month of 13 becomes 12 here and yields January of the next year.
        return (new GregorianCalendar(year, mon, day, hour, min, sec)).getTime();
    }
}
