/*
 * Loads a text data file into the layered ring database. Each constructor sets the line-number
 * mode of TTB, finds the route directory and the trend info file, and runs ReadParameter. The
 * route and trend info file are given directly or read from a location file. ReadParameter reads
 * the property file, the tag names from the min/max file and the optional time-info file, then
 * hands the .dat file to TTB. If TTB reports success, ReadBinData reads the header and samples
 * from "dat.bin" in the working directory and writes each tag's series through WriteDataToDB2. All
 * the work runs inside the constructor, and main picks the constructor by argument count.
 */
package agc.pleasure.Translator;

import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.dbController.WriteDataToDB2;
import agc.pleasure.gui.ReadLocationFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

import brivolor.Date.DateCalculator;
import brivolor.Date.ReadDateFile;

/**
 *
 * テキストファイル(*.dat)からリングデータファイルを
 * 作るclass
 *
 */
public class DatFileToRingBinFile {
	//日付・時刻情報
	Date date,LastDate;
	/**
	 * year to secs hold the start time from the dat.bin header, dtsec the sampling step in
	 * seconds, nTime the number of time rows and DataNum the number of tags.
	 */
	int year,month,day,hours,mins,secs,dtsec,nTime,DataNum;
	DateIntervalChecker DIC,DIC2;
	//日付計算
	DateCalculator DC=new DateCalculator();
	//ただのデータ
	float[] dat;
	//データディレクトリ、タグ名
	String DataDirectory,all,Tag[];
	//各種ファイル名
	String TrendInfFile,minmaxFile,datFile;
	//ロケーションファイル読み込み
	ReadLocationFile RLF;
	ReadPropertyFile RPF;
	//ミンマックスファイル読み込み
	ReadMinMaxFile RMMF;
	//テキストファイルからバイナリファイルを作る
	TxtdatToBin TTB=new TxtdatToBin();
	//ランダムファイルアクセサ
	RandomAccessFile RAF;
	//時刻情報ファイル読み込み
	private ReadDateFile RDF=new ReadDateFile();
	Date InitialDate; 
	String TimeInfoFileName;
	String RouteDirectory;
	String LocationFileName;
	/**
	 * These are filled from the time-info file when it exists, and in this class they are only
	 * printed.
	 */
	int SamplingTime,DataBufferSize;
	/**
	 * Taken as DataBufferSize when the DB has no time-info file yet.
	 */
	int InitialDataBufferSize=20000;//新規リングデータファイル用・バッファーサイズの指定

	//ルートディレクトリとトレンド情報ファイルを直接指定するコンストラクタ
    public DatFileToRingBinFile(String RouteDirectory,String TrendInfFile,String datFile,int LineNumberFlag){
        this.RouteDirectory=RouteDirectory;
        this.TrendInfFile=TrendInfFile;
        this.datFile=datFile;
	  // the mode must be set before ReadParameter converts the file
	  if(LineNumberFlag==1){
	    TTB.setNoLineNumber(true);
	  }
        ReadParameter();
    }
    //Location Fileからルートとトレンド情報ファイルを読み込むコンストラクタ
    public DatFileToRingBinFile(String LocationFileName,String datFile,int LineNumberFlag){
    	this.LocationFileName=LocationFileName;
    	this.datFile=datFile;
    	    // the mode must be set before ReadParameter converts the file
    	    if(LineNumberFlag==1){
    	      TTB.setNoLineNumber(true);
    	    }
    		//ロケーションファイルの読み込み
    	    RLF=new ReadLocationFile(this.LocationFileName);
    	    // If the location file fails, ReadParameter is skipped and nothing is written.
    	    if(RLF.isCorrectExit){
    			this.RouteDirectory=RLF.RoutePath;
    			this.TrendInfFile=RLF.TrendInfoFile;
    	  			//TrendGraph.infファイルの読み込み
    			ReadParameter();
    	    }else{
    	    	System.out.println("error Message: Something Problem in "+this.LocationFileName);
    	    }
    	    System.out.println("test");
    }

    //各種パラメータの読み込み
    public void ReadParameter(){
        //プロパティファイルを読み込み。
        RPF=new ReadPropertyFile(TrendInfFile,RouteDirectory);
        // Failures here and below are only printed, and the method goes on to the next step either
        // way.
        boolean isCorrectExit=RPF.exitValue;
        if(isCorrectExit){
            this.DataDirectory=RPF.DataDirectory;
            this.minmaxFile=RPF.MinMaxFileName;
        }else{
            System.out.println("errorMessage : Something problem in "+TrendInfFile);
        }
        RMMF=new ReadMinMaxFile(this.minmaxFile);
        isCorrectExit=RMMF.exitValue;
        if(isCorrectExit){
            DataNum=RMMF.DataNum;
            System.out.println("\tNumber of Tag :"+DataNum);
            // Tag[i] is the tag name for column i of the binary data, so the column order follows
            // the min/max file.
            Tag=new String[DataNum];
            for(int i=0;i<DataNum;i++){
                Tag[i]=RMMF.Tag[i];
            }
        }else{
            System.out.println("errorMessage : Something problem in "+minmaxFile);
        }
        TimeInfoFileName=RPF.TimeInfoFileName;
        System.out.println("TimeInfoFile read. : "+TimeInfoFileName);
        boolean isFileExist=new File(TimeInfoFileName).exists();
        if(isFileExist){
            RDF.setFileName(TimeInfoFileName);
            System.out.println("TimeInfoFile exists. ");
            InitialDate=RDF.getDate();
            System.out.println("\tfrom          :"+InitialDate);
            SamplingTime=RDF.getSamplingTimeSec();
            System.out.println("\tSamplingTime  :"+SamplingTime);
            DataBufferSize=RDF.getDataBufferSize();
            System.out.println("\tDataBufferSize:"+DataBufferSize);
        }else{
            System.out.println("TimeInfoFile not exists.");
            System.out.println("New RingData File make.");
            DataBufferSize=this.InitialDataBufferSize;
        }
        System.out.println(datFile+" reading.");
        System.out.println(datFile);
        TTB.setFileName(datFile);
        if(TTB.isCorrectExit){
            System.out.println("dat.bin is maked.");
            System.out.println("Read Binary File(dat.bin)");
            ReadBinData();
        }else{
            System.out.println("errorMessage : Something problem in "+datFile);
        }
    }
    //ゲットbin（バイナリファイルからデータを得る。）
    public void ReadBinData(){
        int intBytes=4;
        int floatBytes=4;
        int dataStart;
        try{
            //バイナリファイルを開く。
            RAF=new RandomAccessFile("dat.bin","rw");
            try{
                //ヘッダ部分（開始日時、サンプリング時間、データ数）を読み込む。
                RAF.seek(intBytes*0);
                year=RAF.readInt();
                RAF.seek(intBytes*1);
                month=RAF.readInt();
                RAF.seek(intBytes*2);
                day=RAF.readInt();
                RAF.seek(intBytes*3);
                hours=RAF.readInt();
                RAF.seek(intBytes*4);
                mins=RAF.readInt();
                RAF.seek(intBytes*5);
                secs=RAF.readInt();
                RAF.seek(intBytes*6);
                dtsec=RAF.readInt();
                RAF.seek(intBytes*7);
                nTime=RAF.readInt();
                date=new Date(year-1900,month-1,day,hours,mins,secs);
                dataStart=floatBytes*8;
                // The samples go into the lowest layer of the DB through WriteDataToDB2, which also
                // averages them into the upper layers and writes the time-info files in the binary
                // layout that ReadDateFile and the trend window read. A DB without time-info files
                // starts at the first sample.
                WriteDataToDB2 writer=new WriteDataToDB2();
                writer.setSilentMode(true);
                if(!writer.dbprop.setDataBase(RouteDirectory,TrendInfFile,null)){
                    System.out.println("errorMessage : Something problem in "+TrendInfFile);
                    return;
                }
                if(!writer.setWriteStartDate(date)){
                    System.out.println("errorMessage : "+DC.DateToString(date)+" is outside the DB (error "+writer.errorCode+")");
                    return;
                }
                // One buffer of nTime values is refilled for every tag before that tag is written.
                dat=new float[nTime];
                for(int p=0;p<DataNum;p++){
                    for(int m=0;m<nTime;m++){
                        // Samples are stored row by row from byte 32, so row m of tag p is at
                        // 32+(m*DataNum+p)*4. For example, DataNum 3, m 2 and p 1 give byte 60.
                        RAF.seek(dataStart+m*floatBytes*DataNum+p*floatBytes);
                        dat[m]=RAF.readFloat();
                    }
                    // A failure for one tag is reported and the remaining tags are still written.
                    if(!writer.addData(dat,Tag[p])){
                        System.out.println("errorMessage : "+Tag[p]+" is not written (error "+writer.errorCode+")");
                    }
                }
                System.out.println("  Process is finished.");
                // The last sample lies (nTime-1)*dtsec seconds after the start, so nTime 10 and
                // dtsec 60 end 540 s later.
                System.out.println(DC.DateToString(date)+" ------- "+DC.DateToString(DC.DatePlusSec(date, 1l*(nTime-1)*dtsec)));
            }catch(IOException e){
                System.err.println("IO error");
                System.exit(1);
            }
            finally{ RAF.close(); }
            }catch(IOException e){
                System.err.println("error");
                System.exit(1);
            }
        }


    public static void main(String[] args) {
        // With two arguments the location-file form is used, and with three the direct form, both
        // with flag 0. Any other count only prints the usage lines.
        if(!(args.length==3 ||args.length==2)){
            System.out.println("argment error:LocationFile  *.dat");
            System.out.println("argment error:routeDirectory  TrendGraph.inf  TagMinMaxFile.mnd  *.dat");        	
        }else if(args.length==2){
            String locationFile=new String(args[0]);
            String datFile=new String(args[1]);
            new DatFileToRingBinFile(locationFile,datFile,0);
        }else{
            String routeDirectory=new String(args[0]);
            String trendInfFile=new String(args[1]);
            String datFile=new String(args[2]);
            new DatFileToRingBinFile(routeDirectory,trendInfFile,datFile,0);
        }
    }
}
