package branodex.pleasure.database;

import branodex.common.Product;

import java.util.Iterator;
import java.util.Vector;

/**
 * 設定ファイル１つ分の内容（ヘッダー行と各行のアイテム）を保持する基底クラス
 */
public abstract class DBParameter {
	protected Vector item;

	public DBParameter() {
		item = new Vector();
	}

	/** コピーコンストラクタ。アイテムは createClone で複製する */
	public DBParameter(DBParameter param) {
		item = new Vector();
		Iterator i = param.item.iterator();
		while (i.hasNext()) {
			item.add(((Product) i.next()).createClone());
		}
	}

	public Iterator getIterator() {
		return item.iterator();
	}

	public void clearItem() {
		item.clear();
	}

	public int getItemSize() {
		return item.size();
	}

	/** ヘッダー行の生成 */
	public abstract String getHeaderString();
}
