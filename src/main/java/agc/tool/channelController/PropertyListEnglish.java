/*
 * Holds a fixed English set of the interface texts, with the same field names and the same values
 * that PropertyList.getEnglish writes. No code here chooses between this class and the others. The
 * fields are public static and mutable, so an assignment to one is seen by every reader.
 */
package agc.tool.channelController;

public class PropertyListEnglish {
	public static String networkDBError = "This is a database on the network.\n"
			+ "It isn't possible to edit on this PC.";
	/**
	 * Nine headers in the same index order as the other two classes, so a column index picks the
	 * matching header in any of them.
	 */
	public static String[] columnNames = { 
			"Row",
			"Tag name",
			"Channel name[Unit]",
			"Fix Y-ax range",
			"Y-ax 0%value",
			"Y-ax 100%value",
			"Range filter setting",
			"Range filter lower limit", 
			"Range filter upper limit" };
	public static String settingSaveMenuTitle = "Save setting";
	public static String shutdownMessage = "Channel Manager edits the setting information of the PLEASURE database.\n"
			+ "When starting up DBBuilder, PLEASURE, DBServer, "
			+ "edit setting information after stopping these applications.\n";
	/**
	 * Starts with a comma and space, so it reads only after a channel name. notFoundMessage,
	 * countTagExistMessage and selectedNumberMessage likewise start with a space so they can
	 * follow a name or count.
	 */
	public static String rangeFilterSettedMessage = ", Range filter setting has been changed.";
	public static String editRestrictMessage = "The setting can not be save, "
			+ "because the setting file is not editable.";
	public static String cantDeleteMessage = "It isn't possible to delete.";
	public static String saveSettingMessage = "Setting data is saved.";
	public static String countDataUpdateMessage = " data is updated.";
	public static String errorAndCantSaveMessage = "The setting data could not save because the error occurred.";
	public static String notFoundMessage = " is not found.";
	public static String tagnameEmptyMessage = "Tag name is blank.";
	public static String channelNameEmptyMessage = "Channel name is blank.";
	public static String cantTranslateBooleanMessage = "It could not be translated to boolean.";
	public static String minmaxErrorMessage1 = "Y axis Min value is set above the Max value.";
	public static String minmaxErrorMessage2 = "The Min value of the y axis draw filter is set above the Max value.";
	public static String countTagExistMessage = " tag exist.";
	public static String databaseNotSelectMessage = "Database is not selected.";
	public static String existAndIsOverWriteMessage = " exist. Overwrite？";
	public static String toExportedMessage = "is exported.";
	public static String cantExportedMessage = "Can not be exported.";
	public static String tagCountNotEqualMessage = "The number of the tags doesn't agree."
			+ "タグ数が一致しません。";
	public static String tableString = "Table";
	public static String importFileString = "Import file";
	public static String tagNameNotEqualMessage = "Tag name doesn't agree";
	public static String formatErrorString = "Format error";
	public static String editMenuString="Edit";
	public static String tagRemoveMenuString = "Tag remove";
	public static String tagNotSelectedErrorMessage = "Remove tag row is not selected.";
	public static String selectedNumberMessage = " tags selected for delete.";
	/**
	 * HTML with a <p> break, the same markup form as the Japanese warning.
	 */
	public static String removeTagWarningMessage = "<html>Removed tag would not be recovered after this operation."
			+ "<p>Continue OK?</html>";
	public static String reconfirmMessage = "Tag remove would be executed. Removed tag would not be recovered.";
	/**
	 * Starts null, as in the other two classes.
	 */
	public static String selectedLocationFileName = null;
}
