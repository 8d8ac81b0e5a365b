/*
 * Holds a fixed Japanese set of the interface texts, with the same field names as
 * PropertyListEnglish and the same values PropertyList holds before any English switch.
 */
package agc.tool.channelController;

public class PropertyListJapan {
	public static String networkDBError = "ネットワーク上のデータベースです。このPC上では編集できません。\n";
	/**
	 * Nine headers whose index order must stay in step with the English array, since positions,
	 * not names, identify columns.
	 */
	public static String[] columnNames = { "行番号", "タグ名", "チャンネル名称[単位]", "Y軸レンジ固定設定", "Y軸固定0%値", "Y軸固定100%値",
			"レンジフィルタ設定", "レンジフィルタ下限値", "レンジフィルタ上限値" };
	public static String settingSaveMenuTitle = "設定を上書保存";
	public static String shutdownMessage = "Channel Managerは、PLEASUREデータベースの設定情報の編集を行います。\nDBBuilder, PLEASURE , DBServerを起動している場合は、終了させてから設定情報の編集を行ってください。\n";
	/**
	 * Begins with a particle, so it reads only after a channel name; notFoundMessage and the count
	 * messages are fragments of the same kind.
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
	public static String editMenuString="編集";
	public static String tagRemoveMenuString = "タグ削除";
	public static String tagNotSelectedErrorMessage = "削除対象のタグ行が選択されていません。";
	public static String selectedNumberMessage = "個のタグが削除対象として選択されています。";
	/**
	 * Markup for an HTML-capable component: three paragraphs split by <p>, where the English
	 * version has two.
	 */
	public static String removeTagWarningMessage = "<html>削除したタグデータは、復旧することができません。<p>また計測器との通信している場合、計測器通信設定との整合性をご確認ください？<p>本当にタグ削除処理を実行しますか?</html>";
	public static String reconfirmMessage="削除処理を実行します。削除したデータは復元できません。";
	/**
	 * Starts null like its counterparts.
	 */
	public static String selectedLocationFileName = null;
}
