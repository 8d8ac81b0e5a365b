package branodex.common;

/**
 * 複製できるもの
 */
public interface Product extends Cloneable {
	public Product createClone();
}
