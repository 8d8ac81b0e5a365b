/*
 * Copies one tag's samples for one layer and date range from a site database into a center
 * database's per-tag files, in chunks of fixed size. setSiteDB configures the LayeredDataBase
 * reader and the site counter, and setCenterDB sets the center counter; duplicate needs both.
 * duplicate reads samples as bytes through the reader and writes them at file offsets computed
 * from the center counter. It reports progress to an optional ProgressBarFrame, whose isStop flag
 * can end the copy, and uses nowLoop/processLoop and nowLayer/totalLayer to fold per-channel and
 * per-layer progress into one bar value.
 */
package agc.customer.htchz.util;

import agc.pleasure.TrendGraph.LayeredDataBase;
import agc.pleasure.std.Copy;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.dBProp;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

public class Duplicator {
	dBProp dbpropC = new dBProp();
	dBProp dbpropS = new dBProp();
	dataNumberCounter dncC = null;
	dataNumberCounter dncS = null;
	public int totalSize; 	// コピーするデータ取得数
	/**
	 * Number of full chunks of onceCaptureSize samples.
	 */
	public int nloop;
	/**
	 * Samples left over after the full chunks.
	 */
	public int amari;

	Date captureStartDate;	// コピーするデータの先頭日付

	/**
	 * Byte offset of the range's first sample in a center file: counter position times four plus
	 * eight, so position 100 gives offset 408.
	 */
	int headerAddress;

	int onceCaptureSize = 20000;
	public float progress = 0.0f;
	ProgressBarFrame progressbar = null;

	LayeredDataBase ldb = new LayeredDataBase();

	static final boolean debug = false;

	public void setProgressBarFrame(ProgressBarFrame parent){
		progressbar = parent;
	}

	public void setSiteDB(String plslocFilename){
		dbpropS.setDataBase(plslocFilename);
		dncS = new dataNumberCounter(dbpropS);
		setupDatabaseAccess();
	}
	public void setSiteDB(dBProp dbprop){
		dbpropS = dbprop;
		dncS = new dataNumberCounter(dbpropS);
		setupDatabaseAccess();
	}
	public void setCenterDB(dBProp dbprop){
		dbpropC = dbprop;
		dncC = new dataNumberCounter(dbpropC);
	}

	/**
	 * Points the reader at the site database's directory, layer layout, sampling times and start
	 * date; setCenterDB does not call this, so reads always come from the site.
	 */
	private void setupDatabaseAccess(){
		ldb.setDataDirectory(dbpropS.dataBaseDirectory);
		ldb.setIndexNumOfLayer(dbpropS.getDataDirectoryOfLayer());
		ldb.setSizeOfLayer(dbpropS.getDataDrawSizeOfLayer());
		ldb.setSamplingTimeOfLayer(dbpropS.getSamplingTime());
		ldb.setInitialDate(dbpropS.startDateOfDataBase);
		ldb.setDataType(0);
		ldb.setDataBufferSize(onceCaptureSize);
	}

	/**
	 * Loads n samples of tag starting at date on the given layer and returns them as bytes; a
	 * return code other than 1 from getLayeredData becomes an IOException, and every IOException
	 * is printed and rethrown with the same message.
	 */
	public byte[] getDataInByteFormat(String tag, Date date, int n, int layer) throws IOException{
		ldb.refresh();
		ldb.setDataBufferSize(n);
		try {
			int rtn = ldb.getLayeredData(tag,date,layer);
			if (rtn != 1) {
				System.out.println("Duplicator getDataInByteFormat IO error!");
				throw new IOException("Duplicator getDataInByteFormat IO error!");
			}
			return ldb.getDataInByteFormat();
		} catch ( IOException e ) {
			e.printStackTrace();
			System.out.println("Duplicator getDataInByteFormat IO error!");
			throw new IOException("Duplicator getDataInByteFormat IO error!");
		}
	}

	public int processLoop = 1;
	public int nowLoop = 1;
	public void setChannelNumber(int processLoop){
		this.processLoop=processLoop;
	}

	public int totalLayer = 1;
	public int nowLayer = 1;
	public void setLayerNumber(int totalLayer){
		this.totalLayer=totalLayer;
	}

	String pattern = "pattern";
	File outputfile;
	int address;
	long filesize;
	RandomAccessFile rd;
	String type;
	String outputdirname;
	String outputfilename;
	Copy cp = new Copy();
	/**
	 * 指定したtagname、層番号Layerのデータを日付fromからtoまでdbpropCに複製します。
	 */
	public boolean duplicate(String tag, Date from, Date to, int layer) throws IOException {
		// SiteのLayer[layer]のデータ数を計算
		totalSize = checkDataCount(from,to, layer);
		System.out.println("********** layer : "+layer+", size : "+totalSize);
		System.out.println("********** date0 : "+from);
		System.out.println("********** date1 : "+to);
		// A negative count, which checkDataCount gives when the site counter has no selected
		// database, returns false when nowLayer is 0 and otherwise marks this step complete at 100
		// percent.
		if (totalSize<0){
			if (nowLayer==0)
				return false;

			totalSize = 0;
			progress = 100;
			if (progressbar!=null)
				progressbar.progress = (int)((((progress+100*nowLoop)/processLoop+100*nowLayer)/totalLayer));
			return true;
		}
		//分割転送回数
		nloop = totalSize / onceCaptureSize;
		// For example, totalSize 45000 gives nloop 2 and amari 5000.
		amari = totalSize - onceCaptureSize * nloop;

		// Layer[layer]で取得した読み込み開始時刻を用いて、Site中の読み込み開始アドレスを定める
		captureStartDate = dncS.getHeadPositionDate(from,layer);

		// Site中の読み込み開始アドレスを用いて、Center中の書き込みアドレスを定める
		headerAddress =  dncC.getHeadPosition(from,layer) * 4 + 8;

		// 分割転送回数分読み込み、書きこみをくりかえす
		progress = 0.0f;
		Date headDate = null;

		outputdirname = dbpropC.dataBaseDirectory + File.separator + dbpropC.dataDirectoryOfLayer[layer] + File.separator;
		cp.forceOverwrite(true);
		type = "/";
		// Types 0, 1 and 2 write to the "/", "/min/" and "/max/" folders; layer 0 stops after type
		// 0.
		for (int i=0; i<3; i++) {
			if(i>0&&layer==0) break;
			switch (i) {
				case 0: type = "/"; ldb.setDataType(0); break;
				case 1: type = "/min/"; ldb.setDataType(1); break;
				case 2: type = "/max/"; ldb.setDataType(2); break;
				}
			outputfilename = outputdirname + type + tag;
			outputfile = new File(outputfilename);
			// A missing target file is first created by copying the layer directory's "pattern"
			// file.
			if (!outputfile.exists()) {
				cp.copy(outputdirname + pattern, outputfilename);
			}
			rd = new RandomAccessFile(outputfilename,"rw");
			try {
			filesize = rd.length();
			// A file shorter than the start offset is padded with -9999 values up to that offset
			// before any chunk is written.
			if (filesize<headerAddress) {
				int del = headerAddress-(int)filesize;
				rd.seek(filesize);
				rd.write(makeBlankData(del, -9999));
			}
			for (int j=0;j<nloop;j++) {
				// Chunk j starts j times 20000 samples after captureStartDate, scaled to
				// milliseconds by the layer's sampling time; a 60-second layer puts chunk 1 at
				// 1,200,000,000 ms later.
				headDate = new Date(captureStartDate.getTime() + j*onceCaptureSize * 1000L * dbpropS.getSamplingTime()[layer]);
				// Each chunk's offset is recomputed from the center counter for its own start
				// date, not advanced by the bytes already written.
				address = dncC.getHeadPosition(headDate,layer) * 4 + 8;
				rd.seek(address);
				rd.write(getDataInByteFormat(tag,headDate,onceCaptureSize, layer));
				// On layers above 0 the three types share the range, so chunk 1 of 2 in type 1
				// gives 100*1/2*2/3, about 33.
				if (layer==0)
					progress = (float) (100.0*(j+1)/nloop);
				else
					progress = (float) (100.0*(j+1)/nloop*(i+1)/3);

				if (progressbar!=null) {
					progressbar.progress = (int)((((progress+100*nowLoop)/processLoop+100*nowLayer)/totalLayer));
					progressbar.titleLabel2.setText(tag);
					// A stop request closes the file and returns false, leaving the chunks already
					// written in place.
					if (progressbar.isStop) {
						rd.close();
						return false;
					}
				}
			}
			if (amari>0){
				headDate = new Date(captureStartDate.getTime() + nloop*onceCaptureSize * 1000L * dbpropS.getSamplingTime()[layer]);
				address = dncC.getHeadPosition(headDate,layer) * 4 + 8;
				rd.seek(address);
				rd.write(getDataInByteFormat(tag,headDate,amari, layer));
				if (layer==0)
					progress = 100;
				else
					progress = (float) 100.0*(i+1)/3;

				if (progressbar!=null) {
					progressbar.progress = (int)((((progress+100*nowLoop)/processLoop+100*nowLayer)/totalLayer));
					if (progressbar.isStop) {
						rd.close();
						return false;
					}
				}
			}
			} finally {
				rd.close();
			}
		}
		return true;
	}
	/**
	 * Returns the site counter's sample count for the range, or -1 when no site database is
	 * selected.
	 */
	public int checkDataCount(Date from, Date to, int layer) {
		if (dncS.isSelectedDB())
			return dncS.getDataNumber(from,to,layer);
		else
			return -1;
	}
	/**
	 * Fills len bytes with val repeated as the four little-endian bytes of its float bits, four
	 * bytes per loop pass, so len must be a multiple of four.
	 */
	public byte[] makeBlankData(int len, float val) {
		byte[] bbuf = new byte[len];
		int bit = Float.floatToIntBits(val);
		int i = 0;
		int cc = 0;
    	while (cc < len) {
    		bbuf[cc++] = (byte)(0xff & bit);
    		bbuf[cc++] = (byte)(0xff & (bit >> 8));
    		bbuf[cc++] = (byte)(0xff & (bit >> 16));
    		bbuf[cc++] = (byte)(0xff & (bit >> 24));
    		i++;
    	}
		return bbuf;
	}


	public static void main(String argv[])  {
	}
}
