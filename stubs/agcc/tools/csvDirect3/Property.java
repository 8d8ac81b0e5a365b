// Stand-in for agcc.tools.csvDirect3.Property of the separate CSV-direct program (not in this
// tree): the switches that toolsMain.CSVDirect3Main sets from its arguments.
package agcc.tools.csvDirect3;

/**
 * Start switches of CSV direct.
 */
public class Property {

	/** -keihinmigaki: the customer-specific input form. */
	public static boolean isKeihinMigakiIta = false;

	/** -dbwriteoff: read the CSV files without writing the DB. */
	public static boolean isDBWriteOff = false;

	/** -memorylog: save the memory log. */
	public static boolean isMemoryLogSave = false;
}
