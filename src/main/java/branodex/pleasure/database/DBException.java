package branodex.pleasure.database;

/**
 * データベース処理の例外。エラー番号を持たないものは -1。
 */
public class DBException extends Exception {
	private int errorNo = -1;

	public DBException(String message) {
		super(message);
	}

	public DBException(String message, int errorNo) {
		super(message);
		this.errorNo = errorNo;
	}

	public int getErrorNo() {
		return errorNo;
	}
}
