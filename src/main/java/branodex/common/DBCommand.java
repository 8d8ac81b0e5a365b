package branodex.common;

/**
 * データベースに対する１つの処理
 */
public abstract class DBCommand {
	public abstract void execute();
}
