/*
 * Copies eight file and directory settings out of a ReadPropertyFile and writes them back as lines
 * of the form key,value. A header set with setHeaderData is put in front of most values when
 * saving, so a caller can place relative paths under a new root, as main does with an FTP root.
 * The constructor runs loadFile, which can be called again to reload. saveFile opens the
 * destination and hands the writing to saveProperty.
 */
package agc.pleasure.view;

import agc.pleasure.TrendGraph.ReadPropertyFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class TrendPropertyFile {
	String header;
	private String dataDirectory, minmaxData,
		timeInfoFile, lastInfoFile, tagInfoDir, buttonInfo,
		layerDataInfo, eventInfo;

	public TrendPropertyFile(String info, String root) {
		loadFile(info, root);
	}

	public void loadFile(String info, String root) {
		// Both arguments are passed on unchanged; the parsing happens in ReadPropertyFile.
		ReadPropertyFile rpf=new ReadPropertyFile(info, root);
		dataDirectory=rpf.DataDirectory;
		minmaxData=rpf.MinMaxFileName;
		timeInfoFile=rpf.TimeInfoFileName;
		lastInfoFile=rpf.LastTimeInfoFileName;
		tagInfoDir=rpf.TagInfoDirectory;
		buttonInfo=rpf.ButtonInfoFile;
		layerDataInfo=rpf.LayerDataInfoFileName;
		eventInfo=rpf.EventInfoFileName;
	}

	public void saveFile(String dest) {
		try {
			FileOutputStream fos=new FileOutputStream(dest);
			// Autoflush makes each println flush, so closing only the underlying stream in finally
			// loses no output.
			PrintWriter pr=new PrintWriter(fos,true);
			try {
				saveProperty(pr);
			} finally {
				fos.close();
			}
		} catch(IOException e) {
			// Failures are only printed, so callers cannot tell whether the file was written.
			e.printStackTrace();
		}
	}

	public void setHeaderData(String header) {
		this.header=header;
	}

	public String getHeaderData() {
		return this.header;
	}

	public void saveProperty(PrintWriter pr) {
		// Without this, string concatenation would write the word null before each value.
		if (header==null) header="";
		// Each field must be non-null. A value gets the header put in front of it unless it starts
		// with FTP: in any letter case or contains a comma; for example, header /base/ and value
		// data give directoryofdata,/base/data.
		if (!dataDirectory.toUpperCase().startsWith("FTP:")&&dataDirectory.indexOf(",")<0){
			pr.println("directoryofdata,"+header+dataDirectory);
		} else pr.println("directoryofdata,"+dataDirectory);
		if (!minmaxData.toUpperCase().startsWith("FTP:")&&minmaxData.indexOf(",")<0){
			pr.println("filenameofminmaxdata,"+header+minmaxData);
		} else pr.println("filenameofminmaxdata,"+minmaxData);
		if (!timeInfoFile.toUpperCase().startsWith("FTP:")&&timeInfoFile.indexOf(",")<0){
			pr.println("timeinfofilename,"+header+timeInfoFile);
		} else pr.println("timeinfofilename,"+timeInfoFile);
		if (!lastInfoFile.toUpperCase().startsWith("FTP:")&&lastInfoFile.indexOf(",")<0){
			pr.println("lasttimeinfofilename,"+header+lastInfoFile);
		} else pr.println("lasttimeinfofilename,"+lastInfoFile);
		// Both branches write the same line, so the tag directory never gets the header.
		if (!tagInfoDir.toUpperCase().startsWith("FTP:")&&tagInfoDir.indexOf(",")<0){
			pr.println("taginfodirectory,"+tagInfoDir);
		} else pr.println("taginfodirectory,"+tagInfoDir);
		if (!buttonInfo.toUpperCase().startsWith("FTP:")&&buttonInfo.indexOf(",")<0){
			pr.println("scalebuttoninfofile,"+header+buttonInfo);
		} else pr.println("scalebuttoninfofile,"+buttonInfo);
		if (!layerDataInfo.toUpperCase().startsWith("FTP:")&&layerDataInfo.indexOf(",")<0){
			pr.println("layerdatainfofile,"+header+layerDataInfo);
		} else pr.println("layerdatainfofile,"+layerDataInfo);
		// Both branches write the value as it is, so the event entry never gets the header.
		if (!eventInfo.toUpperCase().startsWith("FTP:")&&!eventInfo.startsWith("\\\\")&&eventInfo.indexOf(",")<0){
			pr.println("eventinfo,"+eventInfo);
		} else pr.println("eventinfo,"+eventInfo);
	}

	public static void main(String[] argv) {
		// Passes an FTP location to ReadPropertyFile and writes the result to test.inf in the
		// working directory, using the same FTP root as the header.
		TrendPropertyFile tpf=new TrendPropertyFile(
										"ftp://203.0.113.12/virtual_data/TrendGraph.inf",
										"ftp://203.0.113.12/virtual_data/");
		tpf.setHeaderData("ftp://203.0.113.12/virtual_data/");
		tpf.saveFile("test.inf");
	}

}
