package branodex.util;

/**
 * 全体で共有する値
 */
public class GlobalParam {
	/** 出力中の行番号 */
	public static int lineNo;
}
