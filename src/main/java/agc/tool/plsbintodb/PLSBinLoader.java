/*
 * Reads one PLS binary capture file into a float array: a fixed 84-byte big-endian header followed
 * by num float samples. While reading, it checks the file id and the repeated sample count. It
 * stores the sample count, the sampling interval and the derived start and end times in instance
 * fields. main lets the user pick a file with a Swing chooser, runs load, and prints console
 * progress or the stack trace of any exception.
 */
package agc.tool.plsbintodb;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;

public class PLSBinLoader{
    /**
     * 時間入力フォーマット(ミリ秒有り)
     */
    private SimpleDateFormat sdmsec=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");

    /**
     * 時間入力フォーマット
     */
    private SimpleDateFormat sd=     new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");


    private String cpt_dbName;      // Capture時接続DB名
    private int    cpt_dataSize;    // Capture時データサンプリング数
    private int    cpt_sampTimeSec;
    private Date   cpt_startDate;   // Capture時開始測定日時
    private Date   cpt_endDate;     // Capture時終了測定日時
    private int    cpt_tagNum;     // Capture時タグ数
    private String[] cpt_tagName;   // Capture時測定タグ名



    /**
     * Constructor
     */
    public PLSBinLoader(){
    }


    /**
     * PLSバイナリファイルをロードする
     */
    private float[] load(File file)throws Exception{
	
	/* バイナリ読み込み用ストリーム */
	DataInputStream dataInStream= new DataInputStream(
	    new BufferedInputStream(new FileInputStream(file)));
	// Header fields in read order are id, num, data_id, four error floats, num2, sampling time,
	// seven date-time ints, set_id and four set error floats. That totals 4+4+4+16+4+4+28+4+16 =
	// 84 bytes before the samples. A short file raises EOFException, and the finally block closes
	// the stream on success and on failure.
	try{

	int id=dataInStream.readInt();   // PLSバイナリファイルID

	// Only id 1 is accepted; any other value stops loading before the next read.
	if(id!=1)
	    throw new Exception("loop num="+id+" Multi loop plsbin file is not supported.");
	
	// Capture時のデータサンプリング数
	int num=dataInStream.readInt();
	System.out.println("num="+num);
	cpt_dataSize=num;
	System.out.println("capture_dataSize="+cpt_dataSize);

	// These header values are read only to move the stream past them; none of them are stored.
	int data_id=      dataInStream.readInt();     // データのID
	float err_max_bp= dataInStream.readFloat();   // 最大バイアス誤差
	float err_max_se= dataInStream.readFloat();   // 加算形最大誤差の絶対値
	float err_max_mu= dataInStream.readFloat();   // 乗算形最大誤差の絶対値
	float err_max_sl= dataInStream.readFloat();   // 勾配最大誤差

	// データ数の再確認
	int    num2=      dataInStream.readInt();
	// The header holds the sample count twice, and loading stops when the two copies differ.
	if(num!=num2)
	    throw new Exception("Format error. num!=num2");


	int sampTime=dataInStream.readInt();
	System.out.println("samplingTime="+sampTime);
	cpt_sampTimeSec=sampTime;
	
	int year=dataInStream.readInt();
	int month=dataInStream.readInt();
	int date=dataInStream.readInt();
	int hour=dataInStream.readInt();
	int min=dataInStream.readInt();
	int sec=dataInStream.readInt();
	int msec=dataInStream.readInt();
	
	// The fields are joined without zero padding. SimpleDateFormat parses each numeric part by its
	// value, so a msec of 5 becomes 5 milliseconds, not 500.
	String dateStr=year+"/"+month+"/"+date+" "+hour+":"+min+":"+sec+"."+msec;
	Date sdate= sdmsec.parse(dateStr);
	
	cpt_startDate=new Date(sdate.getTime());
	System.out.println("Capture startDate="+sdmsec.format(cpt_startDate));
	// The end time is the time of the last sample. With num=3600 and sampTime=1 it lies
	// (3600-1)*1*1000 = 3599000 ms after the start.
	long time=cpt_startDate.getTime()+(num-1)*cpt_sampTimeSec*1000L;
	cpt_endDate=new Date(time);	    
	System.out.println("Capture endDate="+sd.format(cpt_endDate));

	int set_id= dataInStream.readInt();       // データセットのID
	float err_set_bp= dataInStream.readFloat();
	float err_set_se= dataInStream.readFloat();
	float err_set_mu= dataInStream.readFloat();
	float err_set_sl= dataInStream.readFloat();
	
	// The size comes from the file, so a negative num makes this allocation throw
	// NegativeArraySizeException.
	float[] data=new float[num];
	
	for(int i=0;i<num;i++){
	    data[i]=dataInStream.readFloat();
	}
	
	return data;
	}finally{
	    dataInStream.close();
	}
}


    public static void main(String argv[]){

	JFileChooser fc=new JFileChooser();
	// Returns at once if the chooser is cancelled or closed.
	if(fc.showOpenDialog(null)!=JFileChooser.APPROVE_OPTION)return;
	if(fc.getSelectedFile()!=null){
	    try{
	    PLSBinLoader loader=new PLSBinLoader();
	    // The returned samples are dropped; this call only reads the file and prints its header
	    // values.
	    loader.load(fc.getSelectedFile());
	    }catch(Exception ee){
		ee.printStackTrace();
	    }
	}
    }
}
