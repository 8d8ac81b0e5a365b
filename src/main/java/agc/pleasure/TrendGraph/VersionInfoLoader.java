/*
 * Reads a version text file into memory, requires exactly five lines, and splits each line on
 * whitespace into a header and a value. The getters then return values by fixed line position: 0,
 * 2 and 3. load must succeed before any getter is called, because verInfo is only allocated inside
 * load.
 */
package agc.pleasure.TrendGraph;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * DBViewer クライアントのバージョン情報のクラス
 */

public class VersionInfoLoader
{
	private String filename;
	private BufferedReader in;

	private Vector vc;

	private int row;

	private String line;
	private String token;
	private String[] lines;
	private String[] headers;
	private String[] verInfo;

	private StringTokenizer st;

	/**
 	 * バージョン情報ファイルを読み込む。
	 */
	public void load(String filename) throws IOException
	{
		this.filename = filename;
		this.in = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
		this.vc = new Vector();

		while((this.line = this.in.readLine()) != null)
			this.vc.addElement(line);

		this.in.close();

		this.row = vc.size();

		// Any line count other than five throws. For example, an extra blank line makes six lines
		// and fails.
		if(this.row == 5)
		{
			lines = new String[row];
			vc.copyInto(lines);

			headers = new String[row];
			verInfo = new String[row];

			for(int i=0; i<this.row; i++)
			{
				st = new StringTokenizer(lines[i]);
				int count =st.countTokens();
				if(count==2){
					headers[i]=st.nextToken();
					verInfo[i]=st.nextToken();
				}
				else{
					// Only the second line (index 1) may have a token count other than two, and
					// its header and value stay null. On any other line a count such as three
					// ("Version 1.0 beta") throws.
					if(i!=1){
						throw new IOException("Something is wrong with version.txt !!");
					}
				}
			}
		}
		else
		{
			//ロードに失敗したことを知らせる。
			throw new IOException("Something is wrong with version.txt !!");
		}
	}

	public String getPleasureVersion()
	{
		return verInfo[0];
	}
	public String getDBViewerVersion()
	{
		return verInfo[2];
	}
	public String getDBServerVersion()
	{
		return verInfo[3];
	}

	/** テスト用
	 */
	public static void main(String[] args) throws IOException
	{
		VersionInfoLoader vi = new VersionInfoLoader();
		vi.load("version.txt");

		System.out.println(vi.getPleasureVersion());
		System.out.println(vi.getDBViewerVersion());
		System.out.println(vi.getDBServerVersion());
	}

}
