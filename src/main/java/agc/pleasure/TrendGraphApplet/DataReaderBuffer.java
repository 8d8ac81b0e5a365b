/*
 * Keeps a fixed number of tag series in memory, each DataBufferSize values long. A tag's series is
 * loaded from a binary file named after the tag in the data directory when it is asked for and not
 * already held. The constructor reads a property file at a fixed path for directory and file
 * names, copies every tag's min, max and Koumoku from the min/max file, and reads the start date
 * and sampling time from the time info file. SearchData is the entry point: it returns a row index
 * into data, Tag, Min, Max and Koumoku, or 99999 when the tag cannot be loaded.
 */
package agc.pleasure.TrendGraphApplet;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.Date;

import brivolor.Array.ReadRingFloatBinFile;
import brivolor.Date.ReadDateFile;

/*
	データファイルからの、トレンドのＴＡＧ名に対するデータの取得時は、データＭｉｎ，Ｍａｘの
	情報も設定する。
 */
public class DataReaderBuffer {

    /**
     * Length of each data row; SearchDataFile copies this many values from each loaded file.
     */
    int DataBufferSize;
    /**
     * Number of rows in data, Tag, Min, Max and Koumoku; once all are taken, rows are reused in
     * turn.
     */
    int ReadDataSetBuffer;

    //  Public  Property
    public double[][] data;
    public String[] Tag;
    public double[] Min;
    public double[] Max;
    public String[] Koumoku;
    public Date InitialDate;
    public int SamplingTime;

    int AllDataNum;
    private String[] AllTag;
    private double[] AllMin;
    private double[] AllMax;
    private String[] AllKoumoku;
    /**
     * ReadDataCount is how many rows SearchData scans, capped at ReadDataSetBuffer;
     * SubstitueDataNumber is the row the next load writes into.
     */
    private int ReadDataCount=0;
    private int SubstitueDataNumber=0;

    private String PropertyFileName = "c:\\pleasure\\7tk\\pleasure.inf";
    private String DataFileDirectory;
    private String MinMaxDataFileName;
    private String TimeInfoFileName;
    public String TagInfoDirectory;

    private ReadRingFloatBinFile RRFBF = new ReadRingFloatBinFile();
    private ReadDateFile RDF = new ReadDateFile();

	FileInputStream fis;
	DataInputStream dis;
	String str;

    public DataReaderBuffer( int DataBufferSize, int ReadDataSetBuffer ){
        this.ReadDataSetBuffer = ReadDataSetBuffer;
        this.DataBufferSize = DataBufferSize;
        data = new double[ReadDataSetBuffer][DataBufferSize];
        Tag = new String[ReadDataSetBuffer];
        Min = new double[ReadDataSetBuffer];
        Max = new double[ReadDataSetBuffer];
        Koumoku = new String[ReadDataSetBuffer];

        ReadPropertyFile Rpf = new ReadPropertyFile( PropertyFileName);
	    DataFileDirectory = Rpf.DataDirectory;
	    MinMaxDataFileName = Rpf.MinMaxFileName;
	    TimeInfoFileName = Rpf.TimeInfoFileName;
		TagInfoDirectory = Rpf.TagInfoDirectory;
		System.out.println("\tData Directory          -->" + DataFileDirectory);
		System.out.println("\tTagMinMaxInfo Directory -->" + MinMaxDataFileName);
		System.out.println("\tTimeInfoFileName\t-->" + TimeInfoFileName);
		System.out.println("\tTagInfoDirectory        -->" + TagInfoDirectory);

        ReadMinMaxFile Rmnf = new ReadMinMaxFile( MinMaxDataFileName );
        AllDataNum = Rmnf.DataNum;
        AllTag = new String[AllDataNum];
        AllMin = new double[AllDataNum];
        AllMax = new double[AllDataNum];
        AllKoumoku = new String[AllDataNum];
        // Copies the first DataNum entries from the min/max file into this object's own arrays,
        // which SearchTagKoumokuMinMax later searches.
        for( int i=0; i<AllDataNum; i++ ){
            AllTag[i] = Rmnf.Tag[i];
            AllMin[i] = Rmnf.Min[i];
            AllMax[i] = Rmnf.Max[i];
            AllKoumoku[i] = Rmnf.Koumoku[i];
        }

		RDF.setFileName( TimeInfoFileName );
		InitialDate = RDF.getDate();
		SamplingTime = RDF.getSamplingTimeSec();
		System.out.println("Initial Date :" + InitialDate );
		System.out.println("Sampling Time:" + SamplingTime );


    }

    // TagStringに対するdata[][]のデータ番号を返す。
    // 読込みメモリ上に無ければ、該当データファイルより、データを読み込んでreturnする。
    public int SearchData( String TagString ){
        // Cached rows are found by a linear scan before any file is read; a row whose Tag was
        // cleared to null never matches.
        for( int i=0 ; i< ReadDataCount ; i++ ){
            if(  TagString.equals( Tag[i] ) ){
                return i;
            }
        }
        int rtn = SearchDataFile( TagString );
        // Only a successful load advances the write row, which wraps to 0 after the last row. With
        // 3 rows the loads land in rows 0, 1, 2 and then 0 again, replacing the oldest. After a
        // failure the next load reuses the same row.
        if( rtn != 99999 ){
            if( ReadDataCount < ReadDataSetBuffer ){
                ReadDataCount++;
            }
            if( SubstitueDataNumber < ReadDataSetBuffer-1 ){
                SubstitueDataNumber++;
            } else {
                SubstitueDataNumber = 0;
            }
        }
        return rtn;
    }

    // TagStringに対する、ＴＡＧ、ＫＯＵＭＯＫＵ
    public int SearchDataFile( String TagString ){
        // A load result above 0 counts as success; otherwise nothing in the buffer changes and
        // 99999 is returned.
        if( RRFBF.load( DataFileDirectory+TagString ) > 0 ){
            for( int i=0 ; i<DataBufferSize ; i++ ){
                // The values are written into the row before the min/max lookup, so a failed
                // lookup still overwrites that row's numbers.
                data[SubstitueDataNumber][i] = (double)RRFBF.getValue(i);
            }
            //最大、最小値の読込み処理を実行する。
            if( SearchTagKoumokuMinMax( TagString ) ){
                return SubstitueDataNumber;
            }else{
                System.out.println("MinMaxData not Found");
                // The row's data now belongs to neither tag, so its old tag is dropped too.
                Tag[SubstitueDataNumber] = null;
                return 99999;
            }
        }
        return 99999;
    }

    // TagStringに対して、該当データの最も最小値、最大値を読み込む。
    public boolean SearchTagKoumokuMinMax(String TagString){
        for( int i=0 ; i<AllDataNum ; i++ ){
            // The first entry whose tag matches supplies Koumoku, Min and Max.
            if( AllTag[i].equals(TagString) ){
                // Tag gets a name only here, so a row becomes findable only once its min/max entry
                // is found.
                Tag[SubstitueDataNumber] = TagString;
                Koumoku[SubstitueDataNumber] = AllKoumoku[i];
                Min[SubstitueDataNumber] = AllMin[i];
                Max[SubstitueDataNumber] = AllMax[i];
                return true;
            }
        }
        return false;       //該当するＴＡＧ設定を見つけることができなかった場合
    }

    public Date getInitialDate(){
        return InitialDate;
    }

    public int getSamplingTime(){
        return SamplingTime;
    }


}
