package branodex.pleasure.database.layerstruct;

/**
 * Visitor を受け入れる階層の要素
 */
public interface Acceptor
{
	public void accept(Visitor v);
}
