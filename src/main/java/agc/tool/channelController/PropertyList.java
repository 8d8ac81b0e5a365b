/*
 * Keeps the channel editor's interface text in public static fields that start out Japanese and
 * are read by name, with no instance needed. Constructing a PropertyList checks the JVM default
 * locale. For any language other than Japanese, it overwrites every text field with English
 * through getEnglish, then instantiates the same-named class in agc.pleasure.TrendGraph. The
 * fields are shared and mutable, so the constructor has to run before any text is read; a string
 * copied out earlier keeps its Japanese value.
 */
package agc.tool.channelController;

import java.util.Locale;

public class PropertyList {
	public static String networkDBError = "ネットワーク上のデータベースです。このPC上では編集できません。\n";
	/**
	 * Nine headers in fixed column order. getEnglish replaces the elements in place rather than
	 * the array, so a reference to this array taken earlier still sees the English headers after
	 * the switch.
	 */
	public static String[] columnNames = { "行番号", "タグ名", "チャンネル名称[単位]", "Y軸レンジ固定設定", "Y軸固定0%値", "Y軸固定100%値", "レンジフィルタ設定", "レンジフィルタ下限値",
			"レンジフィルタ上限値" };
	public static String settingSaveMenuTitle = "設定を上書保存";
	public static String shutdownMessage = "Channel Managerは、PLEASUREデータベースの設定情報の編集を行います。\nDBBuilder, PLEASURE , DBServerを起動している場合は、終了させてから設定情報の編集を行ってください。\n";
	/**
	 * Begins with a particle rather than a subject, so it reads only after a name, as do
	 * notFoundMessage and the count messages after a name or number.
	 */
	public static String rangeFilterSettedMessage = "のレンジフィルタ設定が変更されています。";
	public static String editRestrictMessage = "設定ファイルが編集禁止のため、設定を保存できません。";
	public static String cantDeleteMessage = "削除できません。";
	public static String saveSettingMessage = "設定を保存しました。";
	public static String countDataUpdateMessage = "個のデータ項目を再構築しました。";
	public static String errorAndCantSaveMessage = "エラーが発生したため設定を設定が保存できませんでした。";
	public static String notFoundMessage = "が見つかりません。";
	public static String tagnameEmptyMessage = "タグ名が空白です。";
	public static String channelNameEmptyMessage = "項目名が空白です。";
	public static String cantTranslateBooleanMessage = "Booleanに変換できません。";
	public static String minmaxErrorMessage1 = "y軸Min値がMax値以上に設定されています。";
	public static String minmaxErrorMessage2 = "y軸表示カットのMin値がMax値以上に設定されています。";
	public static String countTagExistMessage = "個のタグが存在します。";
	public static String databaseNotSelectMessage = "データベースが選択されていません。";
	public static String existAndIsOverWriteMessage = "が存在しますが上書きしますか？";
	public static String toExportedMessage = "にエクスポートしました。";
	public static String cantExportedMessage = "エクスポートできません。";
	public static String tagCountNotEqualMessage = "タグ数が一致しません。";
	public static String tableString = "テーブル";
	public static String importFileString = "インポートファイル";
	public static String tagNameNotEqualMessage = "タグ名が一致しません。";
	public static String formatErrorString = "フォーマットエラー";
	public static String editMenuString = "編集";
	public static String tagRemoveMenuString = "タグ削除";
	public static String tagNotSelectedErrorMessage = "削除対象のタグ行が選択されていません。";
	public static String selectedNumberMessage = "個のタグが削除対象として選択されています。";
	public static String removeTagWarningMessage = "<html>削除したタグデータは、復旧することができません。<p>また計測器との通信している場合、計測器通信設定との整合性をご確認ください？<p>本当にタグ削除処理を実行しますか?</html>";
	public static String reconfirmMessage = "削除処理を実行します。削除したデータは復元できません。";
	/**
	 * Starts null and is not touched by getEnglish, so the locale switch leaves its value as it
	 * is.
	 */
	public static String selectedLocationFileName = null;

	// Switches all messages to English unless the default locale is Japanese.
	public PropertyList() {
		// This is the JVM-wide default, read once here, so a later Locale.setDefault does not
		// change the texts already chosen.
		Locale loc = Locale.getDefault();
		System.out.println("Locale\t=" + loc.toString());
		System.out.println("Country     =" + loc.getCountry());
		System.out.println("Language    =" + loc.getLanguage());
		// Only a language code of ja keeps Japanese. For example, ja_JP stays Japanese, while
		// en_US, zh_CN or a locale with an empty language all switch to English.
		if (!loc.getLanguage().toLowerCase().equals("ja")) {
			this.getEnglish();
			// Instantiated only on the English path, after this class's own fields are already
			// English.
			new agc.pleasure.TrendGraph.PropertyList();
		}
	}

	/**
	 * Running the class alone prints the locale lines and, outside Japanese, switches the fields;
	 * nothing else is shown.
	 */
	public static void main(String[] argv) {
		new PropertyList();
	}

	/**
	 * Each call assigns the same constants, so calling it again, or directly under a Japanese
	 * locale, gives the same result. No method here turns the text back to Japanese.
	 */
	public void getEnglish() {
		PropertyList.networkDBError = "This is a database on the network.\n"
				+ "It isn't possible to edit on this PC.";
		// Indices 0 to 8 must keep the same meaning as the Japanese array above, since only the
		// element texts change.
		PropertyList.columnNames[0] = "Row";
		PropertyList.columnNames[1] = "Tag name";
		PropertyList.columnNames[2] = "Channel name[Unit]";
		PropertyList.columnNames[3] = "Fix Y-ax range";
		PropertyList.columnNames[4] = "Y-ax 0%value";
		PropertyList.columnNames[5] = "Y-ax 100%value";
		PropertyList.columnNames[6] = "Range filter setting";
		PropertyList.columnNames[7] = "Range filter lower limit";
		PropertyList.columnNames[8] = "Range filter upper limit";
		PropertyList.settingSaveMenuTitle = "Save setting";
		PropertyList.shutdownMessage = "Channel Manager edits the setting information of the PLEASURE database.\n"
				+ "When starting up DBBuilder, PLEASURE, DBServer, "
				+ "edit setting information after stopping these applications.\n";
		PropertyList.rangeFilterSettedMessage = ", Range filter setting has been changed.";
		PropertyList.editRestrictMessage = "The setting can not be save, "
				+ "because the setting file is not editable.";
		PropertyList.cantDeleteMessage = "It isn't possible to delete.";
		PropertyList.saveSettingMessage = "Setting data is saved.";
		PropertyList.countDataUpdateMessage = " data is updated.";
		PropertyList.errorAndCantSaveMessage = "The setting data could not save because the error occurred.";
		PropertyList.notFoundMessage = " is not found.";
		PropertyList.tagnameEmptyMessage = "Tag name is blank.";
		PropertyList.channelNameEmptyMessage = "Channel name is blank.";
		PropertyList.cantTranslateBooleanMessage = "It could not be translated to boolean.";
		PropertyList.minmaxErrorMessage1 = "Y axis Min value is set above the Max value.";
		PropertyList.minmaxErrorMessage2 = "The Min value of the y axis draw filter is set above the Max value.";
		PropertyList.countTagExistMessage = " tag exist.";
		PropertyList.databaseNotSelectMessage = "Database is not selected.";
		PropertyList.existAndIsOverWriteMessage = " exist. Overwrite？";
		PropertyList.toExportedMessage = "is exported.";
		PropertyList.cantExportedMessage = "Can not be exported.";
		PropertyList.tagCountNotEqualMessage = "The number of the tags doesn't agree."
				+ "タグ数が一致しません。";
		PropertyList.tableString = "Table";
		PropertyList.importFileString = "Import file";
		PropertyList.tagNameNotEqualMessage = "Tag name doesn't agree";
		PropertyList.formatErrorString = "Format error";
		PropertyList.editMenuString = "Edit";
		PropertyList.tagRemoveMenuString = "Tag remove";
		PropertyList.tagNotSelectedErrorMessage = "Remove tag row is not selected.";
		PropertyList.selectedNumberMessage = " tags selected for delete.";
		// Keeps the html wrapper and a <p> break, but carries two paragraphs where the Japanese
		// text has three.
		PropertyList.removeTagWarningMessage = "<html>Removed tag would not be recovered after this operation."
				+ "<p>Continue OK?</html>";
		PropertyList.reconfirmMessage = "Tag remove would be executed. Removed tag would not be recovered.";
	}
}
