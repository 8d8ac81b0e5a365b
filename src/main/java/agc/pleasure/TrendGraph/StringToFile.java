/*
 * Writes a string and a line separator to a target, opened as a URL when it parses as one and
 * otherwise as a local file path.
 */
package agc.pleasure.TrendGraph;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stringをファイルに書き込むクラス
 */
public class StringToFile {
    /**  
     * コンストラクタ
     * @param url 文字列を書き込む対象ファイル名
     * @param mesg 書き込む文字列
     */

    public StringToFile(String url, String mesg) {
	send(url, mesg);
    }


    void send(String url, String mesg) {

	try {
	    URL urlobj = new URL(url);
			URLConnection conn = urlobj.openConnection();
	    conn.setDoOutput(true);
	    OutputStream out = conn.getOutputStream();
	    send(out, mesg);
	    out.close();
	    // The response stream is opened and closed after writing, so the connection finishes the
	    // exchange.
	    conn.getInputStream().close();
	} catch (MalformedURLException e) { // not a URL: write to a local file instead
	    try {
		FileOutputStream out = new FileOutputStream(url);
		send(out, mesg);
		out.close();
	    } catch (IOException e1) {
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }


    static void send(OutputStream out, String mesg) {
	PrintStream printStream = new PrintStream(out);
	printStream.println(mesg);
    }


    public static void main(String argv[]) {
	// "test" has no protocol, so it is written as a local file named test.
	new StringToFile("test", "This is a test.");
    }
}
