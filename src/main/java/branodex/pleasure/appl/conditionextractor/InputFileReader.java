package branodex.pleasure.appl.conditionextractor;

import branodex.common.StaticMethod;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ConditionFactory用の特別な読み込みクラス。
 * テーブル(<tag>)形式のデータ読み込みが得意。
 * コメントを除外する機能付き
 */
public class InputFileReader {
	BufferedReader br;//内部バッファ付きファイルリーダ
	StaticMethod SM;

	public InputFileReader(String fileName) throws Exception {
		try {
			// The file is decoded as Shift_JIS.
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName),"SJIS"));
			// Every lookup rewinds to this mark. Reading more than 100000 characters past it makes
			// the rewind fail, which gives "301".
			br.mark(100000);
		} catch (IOException e) {
			throw new Exception("301");
		}
	}

	/**
	 * 指定オブジェクトをファイル先頭から検索し、コメントを除外した該当テキスト行 を返す。
	 * 小文字で比較する。
	 * @param target 検索オブジェクト
	 * @return 複数コメント行は含まない。オブジェクト未所持の場合 null。
	 */
	public String find(String target) throws Exception {
		String lineStr, res;
		try{
			target = target.toLowerCase();
			br.reset();//ファイル先頭に戻す
			res = null;
			while((lineStr = br.readLine()) != null) {
				lineStr = SM.exceptComment(lineStr);
				lineStr = lineStr.toLowerCase();
				// The first line whose lowercased, comment-free text contains the target anywhere
				// wins, including a line where it is only part of a longer word.
				if(lineStr.indexOf(target) >= 0) {
					res = lineStr;
					break;
				}
			}
		}catch(IOException  e) {
			throw new Exception("301");
		}
		return res;
	}

	/**
	 * 指定されたタグ(<tagName>のみ)の範囲を取り出す。つまり</tagName>は指定しない
	 * CSVファイルとして読み込まれ、各行(各セルラインはVector)を列で格納するVectorを
	 * 返す。
	 *
	 * @param tag
	 * @return タグが存在しない場合はnull。
	 *
	 */
	public Vector getTable(String tag) {
		String lineStr;
		Vector table = new Vector();
		try {
			tag = tag.toLowerCase();
			// When the tag is absent, find returns null and this call throws. The catch below then
			// returns null.
			if(find("<" + tag + ">").equals(null)) //格納オブジェクト未所持ならnullを返す
				return null;
			// Reading continues after the opening tag. Without a closing tag, every remaining line
			// becomes a row.
			while((lineStr = br.readLine()) != null) {
				if(lineStr.toLowerCase().indexOf("</" + tag + ">") >= 0) return table; //終端ならそこまで
				lineStr = SM.exceptComment(lineStr);
				StringTokenizer st = new StringTokenizer(lineStr, ",");
				Vector line = new Vector();
				while(st.hasMoreTokens()) {
					String word = SM.exceptComment(st.nextToken().trim()); //コメントを除外して格納
					// Empty cells are dropped, so later cells shift left.
					if(word.equals("")) continue; //空文字は除外
					line.add(word);
				}
				if(line.isEmpty() == false) table.add(line);
			}
		} catch (Exception e) {
			table = null;
		}
		return table;
	}

	/**
	 * 指定された項目(=)を読み込み該当する値を返す。
	 * 手前で空白文字を除外している
	 */
	public String getValue(String label) throws Exception {
		String res = null;
		String lineStr = find(label.toLowerCase());
		StringTokenizer st = new StringTokenizer(lineStr, "=");
		try{
			st.nextToken(); //ラベル
			// The value comes from the lowercased line, so it is lowercase. Text after a second
			// "=" is dropped.
			res = st.nextToken().trim(); //指定項目
		}catch(Exception e) {
			throw new Exception("301");
		}

		return res;
	}
}
