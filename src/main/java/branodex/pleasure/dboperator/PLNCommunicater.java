/*
 * Client for a line-based file server. Each request opens a new connection to the host and port
 * stored by autoConnection, sends a command line followed by an "end" line, reads the answer and
 * closes. Requests can check whether a file exists, fetch a file to a local path or as a stream,
 * and ask for the host's user directory.
 */
package branodex.pleasure.dboperator;

import branodex.common.StaticMethod;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;

public class PLNCommunicater extends NetCommunicater{

	public final String cmdGetFileHead = "getFile,";
	public final String cmdEndTail = "\r\nend";
	public final String cmdExistHead = "exists,";
	public final String cmdUserDir = "GET USER.DIR";
	public final String cmdEnd = "end";

	private boolean serializeOpen = false;
	private String hostName;
	private int port;
	/**
	 * Only stores the address; no connection is made until a request is sent.
	 */
	public void autoConnection(String hostName, int port){
		this.hostName = hostName;
		this.port = port;
	}

	public boolean copyFile(String hostFolder, String fileName, String localFolder){
		// Both folders are joined with a slash, which works for Windows and other hosts alike.
		return copyFile(StaticMethod.addLastDelim(hostFolder, "/") + fileName, StaticMethod.addLastDelim(localFolder, "/") + fileName);
	}
	public boolean existFile(String hostFile){
		boolean res = false;
		if (openConnection(hostName, port)==true){
			// cmdEndTail puts "end" on its own line after the command, and println ends that line.
			println(cmdExistHead + hostFile +  cmdEndTail);
			res = readBoolean();
			close();
		}
		return res;
	}
	/**
	 * The connection stays open for the caller to read, so close() must follow, as DBWriterNet's
	 * closeInputStream does; a failed connection returns null.
	 */
	public InputStream getInputStream(String hostFile){
		InputStream is = null;
		if (openConnection(hostName, port)==true){
			long length = 0;
			println(cmdGetFileHead + hostFile +  cmdEndTail);
			is = isNet;
		}
		return is;
	}

	public boolean copyFile(String hostFile, String localFile){		//ホストに接続してファイルをコピーする
		boolean res = false;
		try {
			if (openConnection(hostName, port)==true){
				long length = 0;		//コピーされたファイルのバイト数を格納
				println(cmdGetFileHead + hostFile +  cmdEndTail);
				length = StaticMethod.copyFile(isNet, localFile);
				// A copy of zero bytes counts as a failure, so an empty remote file is reported as
				// an error.
				if (length==0) {
					JOptionPane.showMessageDialog(null, "ホストからのファイルのコピーに失敗しました。(" + hostFile + ")", "Error", JOptionPane.ERROR_MESSAGE);
					res = false;
				}
				else res = true;
				close();
			}
		} catch(IOException e) {
			e.printStackTrace();
			close();
			res = false;
		}
		return res;
	}
	public String getUserDir(){
		String res = null;
		if (openConnection(hostName, port)==true){
			// The command and the terminating "end" are sent as two separate lines.
			println(cmdUserDir);
			println(cmdEnd);
			res = readString();
			if (res==null) JOptionPane.showMessageDialog(null, "ホスト側ユーザディレクトリの取得に失敗しました。", "Error", JOptionPane.ERROR_MESSAGE);
			close();
		}
		return res;
	}
}
