/*
 * Extracts sampled data from a database over a date range and writes it to an output file. At each
 * sample time the date condition decides whether tag values are appended, and at the end of each
 * averaging window the logic formula decides whether that window's line is written. main calls
 * ready to read the arguments, load the database and open the file, then starts the thread; run
 * writes the header and data, writes the log and exits with the result code. errorStr carries that
 * code as text through every stage, with "0" meaning success.
 */
package branodex.pleasure.appl.conditionextractor;

import branodex.common.DlgProcessing;
import branodex.common.StaticMethod;
import branodex.formula.dateconditions.Condition;
import branodex.formula.expressions.ExpressionTest;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.dboperator.DBReader;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/*
 *機能概要
 　  コンディションとロジカルな条件式に従ってデータベースからデータを取り出し、ファイルに出力する。
*/
public class ConditionExtractor extends Thread {
	
	//出力形式
	public static final int OUTPUT_TYPE_ALL=0; //ALL
	/**
	 * In DAY mode only the dates of selected windows are written and there is no header.
	 */
	public static final int OUTPUT_TYPE_DAY=1; //DAY
	
	private int outputType=OUTPUT_TYPE_ALL; 
	
	//平均化計算単位
	public static final int AVERAGE_TYPE_SECOND=0; //秒単位
	public static final int AVERAGE_TYPE_MONTH=1; //月単位
	
	/**
	 * MONTH uses a MonthCounter spanning the start and end dates; any other value uses a
	 * SecondCounter.
	 */
	private int averageType=AVERAGE_TYPE_SECOND;
	
	/**
	 * Last date written in DAY mode; it starts empty, so the first date is always written.
	 */
	private String prevDateStr="";
	private Date startDate;//抽出期間の開始時刻
	private Date endDate; //抽出期間の終了時刻
	
	private String destDBPath; //データベースのパス
	private String outputFile=""; //アウトプットファイル
	private String logFile; //ログファイル
	/**
	 * Result code as text, parsed by getExitCode for the process exit code.
	 */
	private String errorStr="0"; //ERROR文字列
	
	private EXPleasureDB destDB;
	
	private Tags tags; //抽出するタグのアレイ
	/**
	 * Set up and appended in step with tags for the reference resource, but never written to the
	 * output here.
	 */
	private Tags referTags=new Tags();
	private TagResouce referance; //リファレンス値を持つ
	
	private ConditionFactory conditionfactory;
	
	private ExpressionTest logicFormula;	//ロジカルフォーミュラのルートポインタ
	
	/**
	 * One day in milliseconds: 24*60*60*1000 = 86400000.
	 */
	static final long daymsec=60*60*24*1000;
    private DlgProcessing dlgPro;
	private Condition condition; //コンディションフォーミュラのルートポインタ
	/**
	 * Above 0 this gives ave/min/max columns from getLineAve; 0 or less gives raw columns.
	 */
	private int averageTerm; //平均化期間
	
	private FileWriter fw;
	
	private StaticMethod SM;
	 
	//コンストラクタ
    public ConditionExtractor(DlgProcessing d){
        dlgPro = d;
        tags = new Tags();	//コンストラクタでTagsオブジェクトを作成
    }
    
    //ロジックフォーミュラをセット
    public void setLogicFormula(ExpressionTest et){
    	logicFormula=et;
    }
    
    //平均化計算単位のセット
    public void setAveragetType(int type){
    	averageType=type;
    }
    //出力形式
    public void setOutputType(int type){
    	outputType=type;
    }
    //ログファイル名を返す
    public String getLogfileName(){
    	return logFile;
    }
    //平均化期間のセット
    public void setAverageTerm(int t){
        averageTerm=t;
    }
    
    //アウトプットファイルの指定
    public void setOutputFile(String f){
    	outputFile=f;
    }
    
    //ログファイルの指定
    public void setLogfile(String f){
        logFile=f;
    }
    
    //抽出タグの追加
    public void addTag(String name,long offsetTimeMsec,
    		boolean aveOut,boolean minOut,boolean maxOut){
        tags.addTag(new TagItem(name,offsetTimeMsec,aveOut,minOut,maxOut));
    }
    
    //条件抽出開始時間のセット
    public void setStartDate(Date d){
    	startDate = new Date(d.getTime());
    }
    
    //条件抽出終了時間のセット
    public void setEndDate(Date d){
    	endDate = new Date(d.getTime());
    }
    
    //データベースファイルのパスのセット
    public void setDestDB(String path){
    	destDBPath=path;
    }
    
    //データベースを返す
    public EXPleasureDB getDestDB(){
        return destDB;
    }
    
    //コンディションフォーミュラのセット
    public void setCondition(Condition c){
        condition=c;
    }
    
    //リファレンスのセット
    public void setTagResource(TagResouce tr){
        referance=tr;
        // The resource receives referTags, and writeData calls its update, so this must be set
        // before run.
        referance.setTags(referTags);
    }
    
    //入力パラメータの読み込み
    public void readCondition(String[] arg) throws Exception{
        conditionfactory = new ConditionFactory();
        conditionfactory.set(arg,this);
    }
    
    //データベースの読み込み
    public void readDB() throws DBException{
    	DBReader dbr = new DBReader();
    	destDB = new EXPleasureDB();
    	dbr.read(destDBPath,destDB);
    }
    
    /**
     * ConditionExtractor -i input -o out.csv [-l log] [-p dateList]. The exit code is the result
     * code, 0 when the extraction ran to its end.
     */
    public static void main(String[] args) {
        DlgProcessing dlg = new DlgProcessing();
        dlg.setTitle("ConditionExtractor");
        ConditionExtractor ce = new ConditionExtractor(dlg);
        if (!ce.ready(args).equals("0")) {
            dlg.dispose();
            System.exit(ce.getExitCode());
        }
        StaticMethod.showDlg(dlg);
        ce.start();
    }

    //readCondition(String[] arg)、readDB()を呼び出す
    public String ready(String[] arg){
    	// Steps run in order and the first failure skips the rest; the output file is opened last,
    	// so it is only created once the arguments, database and tags are all in place.
    	try{
    		readCondition(arg);
    		readDB();
    		conditionfactory.getLogicFormula();
    		// An empty tag list is reported as code 304.
    		if (tags.isEmpty()) throw new Exception("304");
    		fw = new FileWriter(outputFile);
    	}
    	catch(DBException e){
    		try{
    			// A DBException with a numeric message keeps that message as the code; otherwise
    			// its error number is used.
    			Integer.parseInt(e.getMessage());
    			errorStr = e.getMessage();
    		}
    		catch(NumberFormatException nfe){
    			errorStr = Integer.toString(e.getErrorNo());
    		}
    	}
    	catch(Exception e){
    		// Other exceptions give their message as the code, or -1 when they have none.
    		if (e.getMessage() != null)
    			errorStr = e.getMessage();
    		else errorStr="-1";
    	}
    	
    	try{
    		writeLog();
    	}
    	catch(Exception e){
    		// If writing the log fails, codes 301 and 311 are kept and every other code, including
    		// 0, becomes 320.
    		if (errorStr.equals("301")||errorStr.equals("311")){
    		}
    		else errorStr = "320";
    	}
    	return errorStr;
    }
   
    //errorStrをintに変換して返す
    public int getExitCode() {
    	int exitCode=0;
    	try{
    		// "315" gives 315; null or non-numeric text gives -1.
    		exitCode = new Integer(errorStr);
    	}
    	catch(Exception e){
    		exitCode=-1;
    	}
    	return exitCode;
    }
    
    //ログファイルの書き込み
    private void writeLog() throws Exception{
        // Empty strings replace missing values, so the log can be written even when the factory or
        // database was never created.
        if(logFile==null) logFile="";
        String inputFile="";
        if(conditionfactory != null) inputFile=conditionfactory.getInputfile();
        String dbName="";
        if(destDB != null){
        	dbName=destDB.getName();
        	if (dbName==null) dbName="";
        }
        new LogWriter(logFile,getExitCode(),inputFile,dbName);
    }
    
    //データ抽出スレッド
    public void run(){
    	try{
    		writeHeader();
    		writeData();
            fw.close();
            sleep(100);
    	}
    	catch(Exception e){
            // The exception's message becomes the code, for example 312 or 315; a message of null
            // yields -1 through getExitCode.
            errorStr=e.getMessage();
            try{
                fw.close();
            }
            catch(Exception ce){
            }
        }
        finally{
            // The dialog is always closed, even after an exception; the code is then logged.
            dlgPro.dispose();
        }
        
        try{
            writeLog();
        }
        catch(Exception e){
            // A failure to write the log turns the code into 320 before the exit.
            errorStr="320";
        }
        System.exit(getExitCode());
    }
    
    //データ抽出
    public void writeData() throws Exception{
    	try{
    	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    	    // Step between samples in milliseconds, since it is added to datePos; a zero value
    	    // makes the divisions below throw, which becomes code 315.
    	    long samplingTime=destDB.layerDataInfo.getSamplingTime("1l") * destDB.layerDataInfo.getTimeUnit();			//サンプリング時間を取得
    	  
    	    // Counts whole days inclusively: 08:00 to 20:00 on one day gives 0 + 1 = 1 day, and
    	    // with a 60000 ms step dataCount is 86400000/60000 = 1440.
    	    long days=(endDate.getTime()-startDate.getTime())/daymsec+1;		//選択開始日から終了日までの日数
    	    long dataCount = (days * daymsec)/samplingTime;		//抽出数
    	      
    	    SM.chDate2Str(startDate);
    	    SM.chDate2Str(endDate);
    	        
    	    String s1 = sdf.format(startDate);
    	    String s2 = sdf.format(new Date(destDB.getSourceStartDate().getTime()));
    	    long t1 = sdf.parse(s2).getTime();
    	    // Steps from the source start to startDate: a start 3600000 ms later with a 60000 ms
    	    // step gives si = 60, so startPoint is 240, then 248 after the +8 below.
    	    long si = (startDate.getTime()-destDB.getSourceStartDate().getTime())/samplingTime;	//開始位置のインデックス
    	    
    	    long startPoint = si*4;		// データポイント番地の開始位置
    	    
    	    AverageCounter averageCounter=null;
    	    if (averageType==AVERAGE_TYPE_MONTH) averageCounter=new MonthCounter(averageTerm,startDate,endDate,samplingTime);
    	    else averageCounter=new SecondCounter(averageTerm,samplingTime);

    	    long datePos = startDate.getTime();
    	    startPoint += 8;
    	    
    	//タグのデータポイント番地、サンプリング時間をセット
    	    tags.set(destDB,samplingTime,dataCount,startPoint,startDate.getTime(),condition);
    	    referTags.set(destDB,samplingTime,dataCount,startPoint,startDate.getTime(),condition);
    	    
    	    long appendCount=0;	//Tagsのappend回数
    	    String lineStr="";
    	    
            dlgPro.setText("データベース\""+destDB.getName()+"\"からデータの抽出しています。\n\n");
            
            for(long i=0;i<dataCount;i++){ //dataCountの数だけ実行
                Date curDate=new Date(datePos);
                String cur = SM.chDate2Str(curDate);
                if (cur.equals("1994/01/01 22:00:00")){
                    int aaa = 0;
                }
                // The window is labelled with the timestamp of its first sample, where the counter
                // is still 0.
                if (averageCounter.getCount()==0) lineStr=sdf.format(curDate);
                if (condition.evaluate(curDate)){
                    tags.append();
                    referTags.append();
                    appendCount++;
                }
                else{
                    tags.ignore();
                    referTags.ignore();
                }
                averageCounter.increment();
                // At the end of a window the counter restarts; only windows with appended samples
                // update the reference, evaluate the formula and reset the tag sets.
                if (averageCounter.isLimited()){
                	averageCounter.clear();
                    if (appendCount>0){
                    	referance.update();
                    	// The reference is updated first so the formula sees this window's values;
                    	// the window is cleared whether or not the line is written.
                    	if (logicFormula.evaluate()){
                    		writeLine(lineStr);
                        }
                        tags.resetAppend();
                        referTags.resetAppend();
                        appendCount=0;
                    }
                }
                datePos += samplingTime;
                // Progress moves in steps of 4: with dataCount 1440 and i+1 = 720, 720*25/1440 =
                // 12, so the bar shows 48.
                dlgPro.changeProgressBar((int)((i+1)*25/dataCount)*4);
                if (dlgPro.isWaitSignal()) dlgPro.enterWait();
                // A stop request sets code 319 without throwing, so run still closes the file with
                // the lines written so far.
                if (dlgPro.isStopSignal()) {
                	errorStr="319";
                	break;
                }
            }
            // When dataCount is below the counter's limit, the last label is written here without
            // the logic formula being evaluated.
            if (dataCount<averageCounter.getLimitCount()){
            	writeLine(lineStr);
            }
    	}
    	catch(Exception e){
            System.out.println(e);
            // Any failure here is printed and then reported only as code 315.
            throw new Exception("315");
        }
    }
    
    //出力行の書き込み
    private void writeLine(String lineStr) throws Exception{
        String writeStr="";
        if (outputType==OUTPUT_TYPE_DAY){
            // The part before the first space is the date of the yyyy/MM/dd HH:mm:ss label, so
            // consecutive windows on the same day yield one line.
            writeStr=lineStr.substring(0,lineStr.indexOf(" "));
            if (!writeStr.equals(prevDateStr)){
                fw.write(writeStr+"\r\n");
                prevDateStr=writeStr;
            }
        }
        else{
	        if(averageTerm>0) writeStr=lineStr+tags.getLineAve();
	    	else writeStr=lineStr+tags.getLineRaw();
	        fw.write(writeStr+"\r\n");
        }
    }
    
    //ヘッダの書き込み
    public void writeHeader() throws Exception{
    	// Tag names and then labels form two header rows.
    	if(outputType!=OUTPUT_TYPE_DAY){
    		writeHeaderTag();
    		writeHeaderLabel();
    	}
    }
    
    //ラベルの書き込み
    public void writeHeaderLabel() throws Exception{
    	int a=0;
    	try{
	    	fw.write("Channel name");
	    	Iterator it = tags.iterator();
	    	while(it.hasNext()){
	    		TagItem ti = (TagItem)it.next();
	    		// Labels come from the database's tagMinMax table, so readDB must have run; any
	    		// failure here becomes code 312.
	    		String label = destDB.tagMinMax.getTag(ti.getName()).getLabel();
	    		if(averageTerm>0){
	    			if (ti.isAveOut()) fw.write(", "+label+".ave");
	    			if (ti.isMinOut()) fw.write(", "+label+".min");
	    			if (ti.isMaxOut()) fw.write(", "+label+".max");
	    		}
	    		else {
	    			fw.write(", "+label);
	    		}
	    	}
	    	fw.write("\r\n");
	    } catch (Exception e){
	        throw new Exception("312");
	    }
    }
    
    //タグの書き込み
    public void writeHeaderTag() throws Exception{
    	int a=0;
    	try{
	    	fw.write("Tag name");
	    	Iterator it = tags.iterator();
	    	while(it.hasNext()){
	    		TagItem ti = (TagItem)it.next();
	    		String tagname = ti.getName();
	    		// With averaging, each tag gives one column for each of its enabled ave, min and
	    		// max flags, in that order.
	    		if(averageTerm>0){
	    			if (ti.isAveOut()) fw.write(", "+tagname+".ave");
	    			if (ti.isMinOut()) fw.write(", "+tagname+".min");
	    			if (ti.isMaxOut()) fw.write(", "+tagname+".max");
	    		}
	    		else {
	    			fw.write(", "+tagname);
	    		}
	    	}
	    	fw.write("\r\n");
	    } catch (Exception e){
	    	e.printStackTrace();
	        System.out.println("File error: "+e);
	        // Unlike writeHeaderLabel, the original exception is rethrown, so run records its
	        // message instead of a fixed code.
	        throw e;
	    }
    }
}
