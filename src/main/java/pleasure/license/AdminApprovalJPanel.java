package pleasure.license;

/**
 * ライセンス管理者側の承認パネル<br>
 * 利用者側からは，鍵ファイルの暗号化パスワードとエディション（サーバ/クライアント）の受け渡しにのみ使われる
 */
public class AdminApprovalJPanel extends javax.swing.JPanel {

	/**
	 * 鍵ファイルの暗号化・復号化に使うパスワード（起動側がデバイスコードを設定する）
	 */
	public static String password = "";

	/**
	 * 鍵ファイルのシリアル番号が示すエディション "s"=サーバ, "c"=クライアント
	 */
	static String serverOrClient = "";

	public static void setServerOrClient(String edition) {
		serverOrClient = edition;
	}
}
