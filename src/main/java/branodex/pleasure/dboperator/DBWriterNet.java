/*
 * Reads source data files from a remote host instead of the local disk. write() stores the
 * database, gives its host and port to the PLNCommunicater and runs the inherited write. The
 * inherited getInputStream and closeInputStream calls go to that connection.
 */
package branodex.pleasure.dboperator;

import branodex.pleasure.database.NEXPleasureDB;
import branodex.pleasure.database.layerstruct.DataFile;

import java.io.InputStream;

public class DBWriterNet extends DBWriter{
	private String hostname;
	private int port;
	private String hostFolder;
	private PLNCommunicater PNC;
	{
		PNC = new PLNCommunicater();
	}
	private NEXPleasureDB ndb;
	public void write(NEXPleasureDB ndb){
		this.ndb = ndb;											//getInputStream()にて使用。
		hostname = ndb.getHostname();
		port = ndb.getPort();
		PNC.autoConnection(hostname, port);
		super.write(ndb);
	}
	public InputStream getInputStream(String dbfolder, DataFile df){
		return PNC.getInputStream(ndb.getInputDataFolder() + df.getLayerPath());	//引数dbfolderは使わない。
	}
	/**
	 * Closes the whole connection rather than the given stream; getInputStream opens a new
	 * connection for each file.
	 */
	public void closeInputStream(InputStream is){
		PNC.close();
	}
}
