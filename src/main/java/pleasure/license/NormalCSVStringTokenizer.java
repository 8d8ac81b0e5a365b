/*
 * Splits one line of comma-separated values into fields, strips the double quotes that surround a
 * field, and hands the fields out one by one. setString does all the parsing at once into a vector
 * and resets the read position. countTokens, hasMoreTokens and nextToken only read that vector, so
 * a later setString call discards any fields not yet read.
 */
package pleasure.license;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * CSV形式文字列をperseするためのクラス
 * 
 * 
 */
public class NormalCSVStringTokenizer {


	/**
	 * Parsed fields in line order; filled by setString and consumed by nextToken.
	 */
	private Vector vect = new Vector();
	private StringTokenizer st;
	/**
	 * Incremented with every addElement, so after setString it equals the number of fields.
	 */
	private int counter;
	/**
	 * Index of the field that nextToken returns next; reset to 0 by setString.
	 */
	private int address = 0;
	private String retval = "";

	private String quotation = "\"";
	private String delim = ",";

	/**
	 * コンストラクタ
	 */
	public NormalCSVStringTokenizer(String line) {

		setString(line);

	}

	/**
	 * 文字列を設定
	 * 
	 * @param line
	 *            CSV形式の文字列
	 */
	public void setString(String line) {

		String readingStr = "";
		String oldStr = "";
		String inquoStr = "";
		boolean isInsideQuotation = false;

		address = 0;
		vect.removeAllElements();

		// Delimiters are returned as tokens so adjacent commas can be detected. A comma inside
		// quotes then arrives as its own token and is appended to the quoted text.
		st = new StringTokenizer(line, delim, true);
		int loop = st.countTokens();
		counter = 0;

		for (int i = 0; i < loop; i++) {

			readingStr = st.nextToken();

			//読み始めてすぐに引用符が現れたら、引用符の中に入った
			if (readingStr.startsWith(quotation)) {
				inquoStr = "";
				isInsideQuotation = true;
			}

			//引用符の中で呼んでいるときの文字読み込みの動作
			if (isInsideQuotation) {

				//今読み込んでいる文字が引用符で終わった場合
				if (readingStr.endsWith(quotation)) {

					isInsideQuotation = false;
					inquoStr = inquoStr + readingStr;

					// Only the outer quotes are removed; any quote inside the joined text stays.
					vect.addElement(cutQuotationCharacterAtStartAndEndPosition(inquoStr));
					counter++;

					//引用符の中に引用符以外の文字列が現れた場合
				} else {
					inquoStr = inquoStr + readingStr;
				}

				//引用符の外で読んでいるときの動作
			} else {

				if (readingStr.equals(delim)) {

					//先頭または直前の文字が","である場合
					if (i == 0 || oldStr.equals(delim))
					{vect.addElement("");
					counter++;}

				} else {
					vect.addElement(readingStr);
					counter++;
				}
			}

			// The previous token is needed to recognize two commas in a row.
			oldStr = readingStr;

		}
	}

	/**
	 * 有効な文字列の数を返す
	 * 
	 * @return 有効な文字列の数
	 */
	public int countTokens() {
		return counter;
	}

	/**
	 * 有効な文字列があるかを返す
	 * 
	 * @return 文字列が存在する場合はtrue，ない場合はfalse
	 */
	public boolean hasMoreTokens() {

		if (address < vect.size()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 然るべき文字列を返す
	 * 
	 * @return 文字列が無ければnull
	 */
	public String nextToken() {

		// Past the end it returns null rather than throwing, so callers must check for null.
		if (address < vect.size()) {
			String retval = (String) vect.elementAt(address);
			address++;
			return retval;

		} else {
			return null;
		}

	}

	/**
	 * String型引数内における文字列先頭と文字列末尾に存在する引用符を削除<br>
	 * 
	 * String型の先頭と終端に引用符"が存在すれば削除するメソッドです．
	 */
	private String cutQuotationCharacterAtStartAndEndPosition(String str) {

		//先頭と終端に引用符"が在れば
		if (str.startsWith(quotation) && str.endsWith(quotation)) {
			//先頭と終端がくりぬかれた文字列を返す
			return str.substring(1, str.length() - 1);
			//与えられた文字列そのままを返す
		} else {
			return str;
		}
	}
	
	/**
	 * Demo: the sample line gives two fields, DT-1 and DT-2, with their quotes removed.
	 */
	public static void main(String[] argv){
		
		String str = "\"DT-1\",\"DT-2\"";
		NormalCSVStringTokenizer test = new NormalCSVStringTokenizer(str);
		
		System.out.println("String="+str);
		System.out.println("countTokens="+test.countTokens());
		for( int i=0; i<test.countTokens(); i++ ){
			if( test.hasMoreTokens()){
				System.out.println(i+"="+test.nextToken());
			}
		}
	}
	

}
