package agc.tool.search;

/**
 * One period found by searchUncontinuousAddress. A single matching address has unity set and
 * only startAddress; a longer run has both addresses.
 */
public class startAndEndAddressHolder {
	public boolean unity = false;
	public int startAddress = 0;
	public int endAddress = 0;
}
