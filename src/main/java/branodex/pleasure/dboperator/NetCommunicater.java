/*
 * Wraps one socket connection to a server. openConnection builds the streams that the other
 * methods use: commands go out as Shift-JIS text, and replies come back as modified-UTF strings or
 * booleans through a DataInputStream. Each open replaces the fields, so callers open, exchange and
 * close in turn.
 */
package branodex.pleasure.dboperator;

import branodex.common.StaticMethod;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

public class NetCommunicater{
	protected Socket socket;
	protected InputStream isNet;
	protected OutputStream osNet;
	protected PrintWriter pwNet;
	protected DataInputStream dsNet;
	protected StaticMethod SM;

	//コネクションを開く。呼び出し元にてcloseすること。
	public boolean openConnection(String hostName, int port){
		try{
			socket = new Socket(hostName, port);
			// Each read blocks for at most 10 seconds; a timeout throws an IOException, so the
			// read methods return null or false.
			socket.setSoTimeout(10000);
			osNet = socket.getOutputStream();
			isNet = socket.getInputStream();
			dsNet = new DataInputStream(new BufferedInputStream(isNet));
			// Autoflush covers only println, so writeString flushes explicitly after print.
			pwNet = new PrintWriter(new BufferedWriter(new OutputStreamWriter(osNet,"SJIS")),true);

		} catch (UnknownHostException e) {
			e.printStackTrace();
			System.out.println("error: " + e);
			JOptionPane.showMessageDialog(null, "ホスト名が不明です。", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (SecurityException e) {
			e.printStackTrace();
			System.out.println("error: " + e);
			JOptionPane.showMessageDialog(null, "サーバとの接続に失敗しました。", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("error: " + e);
			JOptionPane.showMessageDialog(null, "サーバとの接続に失敗しました。", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	public void writeString(String s){
		// Before any successful open, the write methods do nothing.
		if (pwNet==null) return ;
		pwNet.print(s);
		pwNet.flush();
	}
	public void println(String s){
		if (pwNet==null) return ;
		pwNet.println(s);
		pwNet.flush();
	}
	public String readString(){
		if (dsNet==null) return null;
		// readUTF expects a two-byte length followed by modified UTF-8, so the server must reply
		// in that form; an error or timeout gives null.
		try {return dsNet.readUTF();
		} catch(IOException e) {
			e.printStackTrace();
			System.out.println("error: " + e);
			return null;
		}
	}
	public boolean readBoolean(){
		if (dsNet==null) return false;
		try {return dsNet.readBoolean();
		} catch(IOException e) {
			e.printStackTrace();
			System.out.println("error: " + e);
			return false;
		}
	}
	/**
	 * Returns the raw socket stream, not dsNet, so any bytes already buffered in dsNet cannot be
	 * read through it.
	 */
	public InputStream getInputStream(){
		return isNet;
	}
	public void close(){
		try{
			// An exception on one close skips the closes after it.
			isNet.close();
			osNet.close();
			socket.close();
		} catch (IOException e){
			e.printStackTrace();
			System.out.println("error: " + e);
        }
	}
}
