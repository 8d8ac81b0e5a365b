package branodex.pleasure.dboperator;

/**
 * 1グループの平均値、最大値、最小値
 */
public class BasicAggregate {
	public float average;
	public float max;
	public float min;
}
