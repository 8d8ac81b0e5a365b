/*
 * Rewrites a trend property file: loadFile runs ReadPropertyFile on a file and root and copies its
 * eight paths, and saveFile writes them back as key,value lines in the order ReadPropertyFile
 * reads by position. Plain paths can be given a common prefix through setHeaderData before saving.
 * saveProperty needs every path non-null, including the event file, which ReadPropertyFile leaves
 * null when the optional eighth line is missing.
 */
package agc.customer.htchz.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class TrendPropertyFile {
	String header;
	private String dataDirectory;
	private String minmaxData;
	private String timeInfoFile;
	private String lastInfoFile;
	private String tagInfoDir;
	private String buttonInfo;
	private String layerDataInfo;
	private String eventInfo;

	public TrendPropertyFile(String info,String root) {
		loadFile(info,root);
	}

	/**
	 * Replaces all eight paths with the values of a fresh read; any path the read could not fill
	 * becomes null.
	 */
	public void loadFile(String info, String root) {
		ReadPropertyFile rpf = new ReadPropertyFile(info, root);
		dataDirectory = rpf.DataDirectory;
		minmaxData = rpf.MinMaxFileName;
		timeInfoFile = rpf.TimeInfoFileName;
		lastInfoFile = rpf.LastTimeInfoFileName;
		tagInfoDir = rpf.TagInfoDirectory;
		buttonInfo = rpf.ButtonInfoFile;
		layerDataInfo = rpf.LayerDataInfoFileName;
		eventInfo = rpf.EventInfoFileName;
	}

	/**
	 * Overwrites dest. The PrintWriter flushes on each println, so every line reaches the stream
	 * before close; an IOException is rethrown unchecked.
	 */
	public void saveFile(String dest) {
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(dest);
			PrintWriter pr = new PrintWriter(fos, true);
			try {
				saveProperty(pr);
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * Prefix that saveProperty puts in front of plain paths; null is treated as empty.
	 */
	public void setHeaderData(String header) {
		this.header = header;
	}

	public String getHeaderData() {
		return header;
	}

	/**
	 * A value starting with FTP: in any case, or holding a comma as in host:port,file, is written
	 * unchanged; any other value gets the header in front. With header root/ and minmaxData
	 * minmax.dat the line reads filenameofminmaxdata,root/minmax.dat.
	 */
	public void saveProperty(PrintWriter pr) {
		if (header == null) header = "";
		if (dataDirectory.toUpperCase().startsWith("FTP:") ||
			dataDirectory.indexOf(",") >= 0) {
			pr.println("directoryofdata," + dataDirectory);
		} else {
			pr.println("directoryofdata," + header + dataDirectory);
		}
		if (minmaxData.toUpperCase().startsWith("FTP:") ||
			minmaxData.indexOf(",") >= 0) {
			pr.println("filenameofminmaxdata," + minmaxData);
		} else {
			pr.println("filenameofminmaxdata," + header + minmaxData);
		}
		if (timeInfoFile.toUpperCase().startsWith("FTP:") ||
			timeInfoFile.indexOf(",") >= 0) {
			pr.println("timeinfofilename," + timeInfoFile);
		} else {
			pr.println("timeinfofilename," + header + timeInfoFile);
		}
		if (lastInfoFile.toUpperCase().startsWith("FTP:") ||
			lastInfoFile.indexOf(",") >= 0) {
			pr.println("lasttimeinfofilename," + lastInfoFile);
		} else {
			pr.println("lasttimeinfofilename," + header + lastInfoFile);
		}
		// The tag directory never gets the header: readers take it as one token under their own root.
		if (tagInfoDir.toUpperCase().startsWith("FTP:") ||
			tagInfoDir.indexOf(",") >= 0) {
			pr.println("taginfodirectory," + tagInfoDir);
		} else {
			pr.println("taginfodirectory," + tagInfoDir);
		}
		if (buttonInfo.toUpperCase().startsWith("FTP:") ||
			buttonInfo.indexOf(",") >= 0) {
			pr.println("scalebuttoninfofile," + buttonInfo);
		} else {
			pr.println("scalebuttoninfofile," + header + buttonInfo);
		}
		if (layerDataInfo.toUpperCase().startsWith("FTP:") ||
			layerDataInfo.indexOf(",") >= 0) {
			pr.println("layerdatainfofile," + layerDataInfo);
		} else {
			pr.println("layerdatainfofile," + header + layerDataInfo);
		}
		// A plain event file path also gets the header.
		if (eventInfo.toUpperCase().startsWith("FTP:") ||
			eventInfo.startsWith("\\\\") ||
			eventInfo.indexOf(",") >= 0) {
			pr.println("eventinfo," + eventInfo);
		} else {
			pr.println("eventinfo," + header + eventInfo);
		}
	}

	/**
	 * Loads a property file from an FTP server, prefixes plain paths with the same FTP root and
	 * writes the result to test.inf in the working directory.
	 */
	public static void main(String [] argv) {
		TrendPropertyFile tpf = new TrendPropertyFile("ftp://203.0.113.12/virtual_data/TrendGraph.inf",
			"ftp://203.0.113.12/virtual_data/");
		tpf.setHeaderData("ftp://203.0.113.12/virtual_data/");
		tpf.saveFile("test.inf");
	}
}
