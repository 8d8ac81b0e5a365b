package branodex.formula.dateconditions;

/**
 * Marks a condition that Condition.createClone may copy with Object.clone.
 */
public interface Clone extends Cloneable {
}
