package branodex.pleasure.database.layerstruct;

/**
 * 階層構造をたどる処理
 */
public interface Visitor
{
	public void visit(DataFile df);
	public void visit(Folder f);
}
