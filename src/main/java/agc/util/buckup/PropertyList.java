package agc.util.buckup;

/**
 * Texts and image names that the backup utility frames read.
 */
public class PropertyList {
	public static String csvButtonImageFileName = "image/buckup/csv.gif";
	public static String binButtonImageFileName = "image/buckup/bin.gif";
	public static String oracleButtonImageFileName = "image/buckup/oracle.gif";
	public static String righarrowImageFileName = "image/buckup/rightarrow.gif";
	public static String leftarrowImageFileName = "image/buckup/leftarrow.gif";

	public static String csvInfoMessage = "<html>CSV backup<p>Writes every tag of the database over a period to a .csv file.</html>";
	public static String binInfoMessage = "<html>Binary backup</html>";
	public static String oracleInfoMessage = "<html>Oracle backup</html>";

	public static String fileMenuString = "File";
	public static String dataBaseMenuItemString = "Database";
	public static String exitMessage = "Exit the backup utility?";

	public static String dateCheckMessage1 = "The backup start date is outside the database's period.";
	public static String dateCheckMessage2 = "The backup end date is outside the database's period.";
	public static String dateCheckMessage3 = "The backup start date must be earlier than the end date.";

	/**
	 * Scroll pitch entries; scrollComboBoxSecond holds the seconds of each, in the same order.
	 */
	public static String[] scrollComboBoxTitle = { "1 sec", "10 sec", "1 min", "10 min", "1 hour", "1 day" };
	public static int[] scrollComboBoxSecond = { 1, 10, 60, 600, 3600, 86400 };
}
