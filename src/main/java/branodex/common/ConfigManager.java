/*
 * Reads and rewrites a text configuration file of "label = value" lines, plus tables enclosed by
 * "<tag>" and "</tag>" lines whose rows are comma-separated. All reading goes through one shared
 * BufferedReader that is marked at the start of the stream; most lookups reset to that mark and
 * scan from the first line. Each editing method copies the file line by line into "temp.cfg" in
 * the working directory, puts that copy in place of the configured file, then reopens and re-marks
 * the reader so later reads see the new content. openFile or setInputStream must run first, since
 * br starts out null and every reader method dereferences it.
 */
package branodex.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigManager{
/**
 *  概要：設定ファイルのマネージャ。設定ファイルの読み出し、書き込み、新規値追加等を行うメソッドを提供する。
 *  内容：基本的な設定操作と表形式パラメータの処理を行う。
 *        このクラスのインスタンスは異なったファイルを処理できる。
 *  使用法１
 *  ・コンストラクタ → openFile
 *    setInputStream → setvalue 等
 *
 *  使用法２
 *  ・コンストラクタ → setInputStream → getValue等
 */

protected		BufferedReader	br;		// 設定ファイル読み込み用
/**
 * Wraps the same FileInputStream as br and is assigned only by openFile, so it stays null when
 * input comes only from setInputStream.
 */
private DataInputStream	dis;			// バイナリ読み込み用

/**
 * Non-null only after openFile has succeeded, which is how openFile knows there is an earlier
 * reader to close.
 */
protected InputStream is;
String configFileName;					//使用中の設定ファイルの名前


/*
 *
 * 指定したファイルが存在するかを調べ、無い場合には作成する
 */
	public boolean	checkAndCreateFile(String fileName){
		// Stays false only when an IOException occurs; a file that already exists also yields
		// true, and no stream or field of this manager is touched.
		boolean flagResult = false;

		try
		{
			File flagFileCheck = new File(fileName);
			if( !flagFileCheck.exists() )
			{	//ファイルがなかったら
				flagFileCheck.createNewFile();
  			}
  			flagResult = true;
  		}
  		catch (IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);
	  	}
  		return flagResult;
	}


public InputStream getInputStream(){
	return is;
}

/*
 * 処理対象となる設定ファイルを指定する(自動的にオープンされる)
 */
public boolean openFile(String configFileName){
	boolean flagResult = false;
	this.configFileName = configFileName;

	// The name is stored before this check, so a later edit targets the missing file's name even
	// though false is returned here.
	if( !(new File(configFileName)).exists() ){
		return false;								//ファイルがないときの処理
	}

	try{
		// Closing br also closes the stream it wraps, releasing the previous file before the field
		// is replaced.
		if( is != null ){
			br.close();
		}
	  	is = new FileInputStream(configFileName);
		setInputStream(is);
		// Binary reads through dis and text reads through br draw on the same underlying stream.
		dis = new DataInputStream(is);
		flagResult = true;
	}
	catch (IOException e){
		e.printStackTrace();
		System.out.println("File error: " + e);
	}
	return flagResult;
}

/**
* 次の32ビットをint型の数値として読み込む
*/
public int readInt()
	throws IOException
{
	// Reads four bytes big-endian; throws EOFException if fewer remain.
	return dis.readInt();
}

/**
 * バイト配列を読み込む
 */
public void read(byte[] d)
	throws IOException
{
	// Unlike readInt, this silently does nothing when openFile has not succeeded.
	if( dis==null ){
		return;
	}else{
			dis.read(d);
	}
}


/*
 * 読み込み元を指定する
 * まずBufferedReaderにInputStreamを渡す。（InputStreamReader経由で）
 * その後、mark(8000)で、reader内部に読み込み位置をブックマークする。
*/
public boolean setInputStream(InputStream is)
{
	boolean flagResult = false;		// 正常終了するとtrueを設定する。

	try
	{
		br = new BufferedReader		( new	InputStreamReader( is )
									);
		// reset() can return to this start position only while no more than 8000 characters have
		// been read since the mark; beyond that it fails with IOException, which each reader
		// method catches and reports through its failure value.
		br.mark(8000);
		flagResult = true;
	}
	catch (IOException e)
	{
		e.printStackTrace();
		System.out.println("File error: " + e);
	}
	return flagResult;
}

/*
* ラベルを指定して、値を取得する
*/
public String	getValue(String label)
{
	String result = null;

	try
	{
		String lineStr;
		// Always rescanning from the first line makes the result independent of earlier calls.
		br.reset();
		while((lineStr = br.readLine())!=null)
		{	//１行読み込み
			// Both ',' and '=' split, so "port = 8080" yields "8080", "x = a,b" yields only "a",
			// and "x = " yields an empty string; single-token lines such as tag lines are skipped.
			StringTokenizer st = new StringTokenizer(lineStr,",=");
			if(st.countTokens()>1)
			{
				String column = st.nextToken();	//ラベルを読み込む
				// The first matching line wins, and null is returned when no line matches or
				// reading fails.
				if(label.equals(column.trim()))
				{
					column = st.nextToken();	//値を読み込む
					result = column.trim();
					break;
				}
			}
		}
	}
	catch (IOException e)
	{
		e.printStackTrace();
		System.out.println("File error: " + e);
	}

	return result;
}


/*
 * ラベルを指定して、値を整数として取得する
 * 範囲外の値はmin～maxに丸め、取得できない場合はdefaultnを返す
 */
public int	getNumber(String label, int min, int max, int defaultn)
{
	// A reversed range is normalised, so min 10 and max 1 behave as 1 to 10.
	if(max<min)
	{	//min, maxを入れ替える
		int temp = max;
		max = min;
		min = temp;
	}

	Object tempo = getValue(label);
	int temp;
	if(tempo!=null)
	{
		try
		{
			// Example: "150" with range 0 to 100 gives 100, and "abc" gives defaultn.
			Integer tempi = new Integer(tempo.toString());
			temp = tempi.intValue();
			if(temp<min)
			{
				temp = min;
			}
			if(temp>max)
			{
				temp = max;
			}
		}
		catch (NumberFormatException e)
		{
			temp = defaultn;
		}
	}
	else
	{
		// defaultn is returned as given, without clamping to the range.
		temp = defaultn;
	}
	return temp;
}


/*
 * 読み込み位置を先頭に戻す
 */
public boolean renewPointer()
{
	boolean flagResult = false;

	try
	{
		// This lets getLabelNext walk the file again from its first line.
		br.reset();
		flagResult = true;
	}
	catch (IOException e)
	{
		e.printStackTrace();
		System.out.println("File error: " + e);
	}
	return flagResult;
}


/*
 * ファイルの行数を取得する
 */
int getLineNumber()
{
	int result = -1;

	try
	{
		// Counting reads to end of stream, so a following getLabelNext returns null until
		// renewPointer is called.
		br.reset();
		int i = 0;
		while(br.readLine()!=null)
		{
			i++;
		}
		result = i;
	}
	catch (IOException e)
	{
		e.printStackTrace();
		System.out.println("File error: " + e);
	}
	return result;
}


/*
 * 現在のポインタを始点として次のラベルを取得する
 */
String getLabelNext(){
	String result = null;

	try
	{
		String lineStr;
		// Unlike the other readers this continues from the current position, so any call that
		// resets and reads moves where the next label comes from.
		while((lineStr = br.readLine())!=null)
		{	//１行読み込み
			StringTokenizer st = new StringTokenizer(lineStr,",=");
			// Blank lines and lines made only of ',' or '=' are skipped; tag lines such as "<tag>"
			// and the first cells of table rows are returned like labels.
			if(st.countTokens()>0)
			{
				String column = st.nextToken();	//ラベルを読み込む
				result = column.trim();	//空白を除く
				break;
			}
		}
	}
	catch (IOException e)
	{
		e.printStackTrace();
		System.out.println("File error: " + e);
		result = null;
	}
	return result;
}

	public boolean	closeFile(){
		boolean flagResult = false;

		try{
			// After closing, reset and readLine throw IOException, so the reader methods return
			// their failure values until a file is opened again.
			br.close();
  			flagResult = true;
  		}catch (IOException e){
		e.printStackTrace();
		System.out.println("File error: " + e);
  	}
  	return flagResult;
}


/*
* ラベルを指定して、値をセットする
*/
public boolean	setValue(String label,String value)
{
	boolean flagResult = false;
	PrintWriter dos = null;

	try
	{
		// The temporary file is created relative to the working directory, not beside
		// configFileName.
		dos = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream("temp.cfg"))),true);

		String lineStr;
		br.reset();
		while((lineStr = br.readLine())!=null)
		{	//１行読み込み
			// Only '=' splits here, so in "a,b = 1" the label is "a,b", whereas getValue would see
			// the label "a".
			StringTokenizer st = new StringTokenizer(lineStr,"=");
			if(st.countTokens()>0)
			{
				String column = st.nextToken();	//ラベルを読み込む
				column = column.trim();
				// Every line with the label is rewritten as "label = value" and all other lines
				// are copied verbatim; if no line matches, the content is unchanged and true is
				// still returned, since only createValue adds entries.
				if(label.equals(column))		//ラベルが同一の時、新たに値を書き込む
				{
					dos.println(column+ " = " + value.trim());
					System.out.println("setvalue="+value);
				}else{
					dos.println(lineStr);				//そうでなかったら保持
				}
			}
			else
			{
				dos.println(lineStr);
			}
		}
		// Closing the writer flushes temp.cfg, and closing br releases the old file, before the
		// file is replaced.
		dos.close();
		br.close();

		// Files.move with REPLACE_EXISTING swaps the file in one call, unlike the
		// delete-then-rename used by the other editing methods.
		File f = new File(configFileName);
		File nf = new File("temp.cfg");
		//旧設定ファイルを一時ファイルで置き換える
		Files.move(nf.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		//새로운 파일로 다시 연다.
		FileInputStream is = new FileInputStream(configFileName);
		br = new BufferedReader		( new	InputStreamReader( is )
									);
		// Re-marking the new reader lets the next reset return to the new file's start.
		br.mark(8000);
		flagResult = true;
	}
	catch (IOException e)
	{
		if( dos != null ){
			dos.close();
		}
		e.printStackTrace();
		System.out.println("File error: " + e);
		flagResult = false;
	}
	return flagResult;
}


/*
* ラベルを指定して、key-value entryを削除する
*/
public boolean	deleteValue(String label)
{
	boolean flagResult = false;

	try
	{
		PrintWriter dos = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream("temp.cfg"))),true);

		String lineStr;
		br.reset();
		while((lineStr = br.readLine())!=null)
		{	//１行読み込み
			// As in setValue, the label is the trimmed text before the first '='.
			StringTokenizer st = new StringTokenizer(lineStr,"=");
			if(st.countTokens()>0)
			{
				String column = st.nextToken();	//ラベルを読み込む
				column = column.trim();
				// Every line carrying the label is dropped, so duplicates go together; blank lines
				// are kept.
				if(label.equals(column))		//ラベルが同一の時、保持しない
				{
						;
				}else{
					dos.println(lineStr);		//そうでなかったら保持
				}
			}
			else
			{
				dos.println(lineStr);
			}
		}
		dos.close();
		br.close();

		File f = new File(configFileName);
		File nf = new File("temp.cfg");
		f.delete();					//旧設定ファイルを削除する
		nf.renameTo(f);
		//새로운 파일로 다시 연다.
		FileInputStream is = new FileInputStream(configFileName);
		br = new BufferedReader		( new	InputStreamReader( is )
									);
		br.mark(8000);
		flagResult = true;
	}
	catch (IOException e)
	{
		e.printStackTrace();
		System.out.println("File error: " + e);
		flagResult = false;
	}
	return flagResult;
}


/*
 * 新しい値を入力(新たにラベルを作り、値を入力する)
 * 既存の設定はそのまま残し、ファイルの末尾に追加する。
 */

public boolean createValue(String label, String value)
{

	boolean flagResult = false;
	try
	{

		PrintWriter dos = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream("temp.cfg"))),true);

		System.out.println("DataInputStream:"+br);
		String lineStr;
		br.reset();
		// Every existing line is copied unchanged before the new pair is appended.
		while((lineStr = br.readLine())!=null)
		{	//１行読み込み
			dos.println(lineStr);
		}
		// The label is not checked for, so a duplicate entry can be created; getValue then keeps
		// returning the earlier, first-matching value.
		dos.println(label + " = " + value);
		dos.close();
		br.close();

		File f = new File(configFileName);
		File nf = new File("temp.cfg");

		//旧設定ファイルを削除する
		System.out.println( "tempDelete="+ f.delete() + ", reName " + configFileName + " " + nf.renameTo(f) );

		//새로운 파일로 다시 연다.
		FileInputStream is = new FileInputStream(configFileName);
		br = new BufferedReader		( new	InputStreamReader( is )
									);
		br.mark(8000);
		flagResult = true;
	}
	catch (IOException e){
		e.printStackTrace();
		System.out.println("File error: " + e);
		flagResult = false;
	}
	return flagResult;
}



/*
 * 表形式データを指定された文字列配列にセットする。
 * 読み込んだ行数を返す。<tag>が見つからない場合や終了タグがない場合は-1を返す。
 * 可変列数に対応
 */
public int	getMatrix( String tag, String[][] value)
{
	int lineNumber=0;
	int tokenNumber = 0;
	boolean flagGetting = false;

	try
	{
		String lineStr;
		br.reset();
		while((lineStr = br.readLine())!=null)
		{	//１行読み込み
			StringTokenizer st = new StringTokenizer(lineStr,",=");
			int	ct=st.countTokens();

			if(ct>0)
			{
				String column = st.nextToken();	//ラベルを読み込む
				// The opening tag is compared untrimmed, so it must begin at the start of the
				// line, while the closing tag below is trimmed before comparison.
				if(column.equals("<"+tag+">"))
				{
					flagGetting = true;
					// A repeated opening tag restarts at row 0 and overwrites rows filled from the
					// earlier block.
					lineNumber = 0;
					continue;
				}

				if(flagGetting)
				{
					column = column.trim();
					if(column.equals("</"+tag+">"))
					{		//項目終了を検知
						return lineNumber;
					}else{
						// A table with more rows than value has stops early and returns
						// value.length, reporting the overflow the same as a normal end.
						if(lineNumber>=value.length)
						{	//値の個数が多すぎる
							return lineNumber;
						}

						tokenNumber = 0;
						// Each row array needs at least as many slots as the line has tokens.
						// Example: with String[5][3], the rows "a, b, c" and "x = 1" fill {a,b,c}
						// and {x,1,null}, and the closing tag returns 2.
						value[lineNumber][tokenNumber] = column.trim();
						for(tokenNumber=1; tokenNumber<ct; tokenNumber++)
						{
							column = st.nextToken();
							value[lineNumber][tokenNumber] = column.trim();
						}
						lineNumber++;					//次の行に移動する
					}
				}
			}
		}
	}
	catch (IOException e)
	{
		e.printStackTrace();
		System.out.println("File error: " + e);
		return -1;
	}

	// When no closing tag is reached the result is -1, even if some rows were already filled.
	return -1;
}


/*
 * 表形式データにアイテムを追加する
 * ファイルの最終行まで読み込み、</tag>の直前にアイテムの行を挿入する。
 * その後、元ファイルを削除し、一時ファイルを元ファイルの名前に変更する。
 * 항목은 표의 맨마지막에 붙인다.
 */
public boolean setMatrixItem( String tag, String[] item)
{
	boolean completeFlag = false;
	String column = "";

	try
	{
			System.out.println("***** putMatrixItem");
			PrintWriter dos = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream("temp.cfg"))),true);
			System.out.println("DataInputStream:"+br);

			String lineStr;
			br.reset();

			while( (lineStr=br.readLine())!=null )
			{	//１行読み込み
				// Matching uses the trimmed line, and every occurrence of the closing tag gets the
				// new row.
				if( lineStr.trim().equals("</"+tag+">") )
				{
					for(int i=0; i<item.length; i++)
					{
						System.out.println( "i="+i+", "+item.length );

						// Items are joined with ", ", so {"a","b"} writes "a, b" and then the
						// closing tag. With an empty array nothing is written here, so the closing
						// tag line is dropped and false is returned.
						if(i==item.length-1)		//行の終わりの場合は単語の後ろに</tag>をつける
						{
							dos.println(item[i]);
							dos.println("</"+tag+">");
							completeFlag = true;
						}else{
							dos.print(item[i]+", ");
						}
					}
				}else{
					dos.println(lineStr);
				}
			}

			dos.close();
			br.close();

			File f = new File(configFileName);
			File nf = new File("temp.cfg");
			//旧設定ファイルを削除する
			System.out.println( "tempDelete="+
								f.delete() + ", reName " +
								configFileName + " " +
								nf.renameTo(f)
							  );

			FileInputStream is = new FileInputStream(configFileName);
			br = new BufferedReader ( new InputStreamReader( is ) );
			br.mark(8000);
	}
	catch (IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);
			completeFlag = false;
	}

	return completeFlag;
}

/*
 * 表形式データからアイテムを削除する
 * ファイルの最終行に達するまで読み込み、削除する対象行に来たらスルーさせる
 * その後、元ファイルを削除し、一時ファイルを元ファイルの名前に変更する。
 */
 /*
  * 유동적인 열수에 대응
  * columnNo는 행 안에서 0을 기점으로 한 열 위치를 나타낸다.
  */
public boolean delMatrixItem( String tag, String key, int columnNo)
{
	String column = "";
	boolean hitFlag = false;
	boolean inAreaFlag = false;
    boolean completeFlag = false;

	try
	{
			System.out.println("***** delMatrixItem");
			PrintWriter dos = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream("temp.cfg"))),true);
			System.out.println("DataInputStream:"+br);

			String lineStr;

			br.reset();

			while( (lineStr=br.readLine())!=null )
			{	//１行読み込み
				StringTokenizer st = new StringTokenizer(lineStr,",=");
				int ct = st.countTokens();

				//<tag>の位置を検出する
				if(ct>0)
				{
					column = st.nextToken().trim();	//タグを検出

					// Here the opening tag is trimmed before comparison, and the opening line
					// itself counts as inside the table.
					if(column.equals("<"+tag+">")){		//開始部位
						inAreaFlag = true;
					}
					// The closing line switches the area off before the checks below, so it is
					// always kept.
					if(column.equals("</"+tag+">")){	//終了部位
						inAreaFlag=false;
					}

					if(inAreaFlag)
					{
						// column holds token i on each pass. Example: for row "a, b, c" with
						// columnNo 1 and key "b", i=0 sees "a" and advances, then i=1 sees "b" and
						// marks the line for removal.
						for(int i=0; i<ct; i++)
						{
							System.out.println(column);
							if(columnNo==i && column.equals(key))	//項目が一致したとき保持しない
							{
									hitFlag = true;
							}else{
								if(i<(ct-1))
								{
									column = st.nextToken().trim();
								}
							}
						}
					}
				}
				// Lines outside the table, blank lines and non-matching rows are copied verbatim;
				// matching rows in every block with this tag are removed, and true is returned
				// even when none matched.
				if(!hitFlag)
				{
					dos.println(lineStr);	//読み込み行は消去されない
				}
				hitFlag=false;
			}

			dos.close();
			br.close();

			File f = new File(configFileName);
			File nf = new File("temp.cfg");
			//旧設定ファイルを削除する
			System.out.println( "tempDelete="+
								f.delete() + ", reName " +
								configFileName + " " +
								nf.renameTo(f)
							  );

			FileInputStream is = new FileInputStream(configFileName);
			br = new BufferedReader		( new	InputStreamReader( is ));
			br.mark(8000);
			completeFlag = true;
	}
	catch (IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);
			completeFlag = false;
	}
	return completeFlag;
}


/*
 * 表形式データの行数を返す(<tag>が見つからない場合は-1)
 */
public int	countMatrixItem( String tag )
{
	// -1 means the opening tag was never seen; a repeated opening tag restarts the count at 0.
	int lineNumber=-1;
	int tokenNumber = 0;
	boolean flagGetting = false;

	try
	{
		String lineStr;
		br.reset();
		while((lineStr = br.readLine())!=null)
		{	//１行読み込み
			StringTokenizer st = new StringTokenizer(lineStr,",=");
			int	ct=st.countTokens();

			if(ct>0)
			{
				String column = st.nextToken();	//ラベルを読み込む

				if(column.equals("<"+tag+">"))
				{
					flagGetting = true;
					lineNumber = 0;
					continue;
				}
				if(flagGetting)
				{
					column = column.trim();

					// Without a closing tag, rows are counted to the end of the file instead of
					// failing as getMatrix does.
					if(column.equals("</"+tag+">"))
					{		//項目終了を検知
						break;
					}else{
						lineNumber++;					//次の行に移動する
					}

				}
			}
		}
	}
	catch (IOException e)
	{
		e.printStackTrace();
		System.out.println("File error: " + e);
		return -1;
	}

	return lineNumber;
}


/**
 * 設定ファイルの各行をトークンに分割し、行ごとのVectorを要素とするVectorを返す。
 * ダブルクォートで囲まれ区切り文字を含む語は一語として扱う。
 */

public Vector getSimpleTable(){

	Vector table = new Vector();

	try{
		String lineStr;
		br.reset();
		while((lineStr = br.readLine())!=null){	//１行読み込み

			// A blank line yields an empty Vector, so the table keeps one entry per line of the
			// file.
			StringTokenizer st = new StringTokenizer(lineStr,",=");
			Vector line = new Vector();
			while(st.hasMoreTokens())
			{
				String wordStr = st.nextToken().trim();

				// "(더블쿼터)로 시작하나 닫히지 않는 단어는 구분자를 포함하고 있으므로,
				// 더블쿼터가 닫힐때까지 token을 읽어 들여 구분자를 포함하여 한 단어로 만든다.
				// 例) "name1,name2" 라는 단어가 있다면 이 구문이 실행된다.
				if(wordStr.startsWith("\"") && !wordStr.endsWith("\"")){
					// The delimiter reinserted between pieces is the character just before the
					// first follow-on token's first occurrence in the line. Example: in n="x,y"
					// the tokens "x and y" join back into "x,y" with the quotes kept; with no
					// closing quote, nextToken throws NoSuchElementException, which is not caught.
					int delimIndex;				//구분자의 위치
					//더블 쿼터가 닫힐때까지 읽어들인다.
					String nextStr = st.nextToken().trim();				//more tokens
					delimIndex = lineStr.indexOf(nextStr);				//구분자 위치
					while(!nextStr.endsWith("\""))
					{
						wordStr = wordStr + lineStr.substring(delimIndex-1, delimIndex) + nextStr;
						nextStr = st.nextToken().trim();
					}
					wordStr = wordStr + lineStr.substring(delimIndex-1,delimIndex) + nextStr;
				}
				line.add(wordStr);	//column
			}
			table.add(line);	//line

		}
		return table;

	}catch (IOException e){
		e.printStackTrace();
		System.out.println("File error: " + e);
		return null;
	}

}


/*
 * cfgファイルの設定値をすべてハッシュテーブルに入れる
 */
public boolean setItemToHashtable(Hashtable ht){


	boolean res = false;
	try{
		String lineStr;
		br.reset();
		while((lineStr = br.readLine())!=null){	//１行読み込み

			// Tokens are not trimmed, so "port = 80" stores the key "port " with the value " 80".
			StringTokenizer st = new StringTokenizer(lineStr,",=");
			//keyをセットする。
			String key = null;
			String value = null;

			if(st.hasMoreTokens())
				key	=	st.nextToken();
			if(st.hasMoreTokens()){
				value	=	st.nextToken();
			}

			// Single-token lines such as tags are skipped; later duplicates overwrite earlier
			// ones, whereas getValue returns the first.
			if ((key != null) && (value != null))       // キーと値が揃った行のみ
				ht.put( key, value );			//保存
		}
		res = true;
	}catch (IOException e){
		e.printStackTrace();
		System.out.println("File error: " + e);
	}

	return res;
}

/*
 * configのキーと値の組み合わせを作成して、ハッシュテーブルを返す。
 */

public Hashtable getHashtable(){
	Hashtable table = new Hashtable();
	// The success flag is ignored, so a read error yields an empty or partly filled table rather
	// than null.
	setItemToHashtable(table);
	return table;
}


}
