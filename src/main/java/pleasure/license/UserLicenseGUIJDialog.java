package pleasure.license;

import java.awt.Frame;

/**
 * ライセンスキーファイルを登録するダイアログ<br>
 * 鍵ファイルの検証と登録は UserKeyRegistJPanel が行う
 */
public class UserLicenseGUIJDialog extends javax.swing.JDialog {

	public UserLicenseGUIJDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setTitle(java.util.ResourceBundle.getBundle("pleasure/license/LicenseI18n").getString("InputLicenseCode"));
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// 登録せずに閉じた場合は，パネルの終了ボタンと同じくプログラムを終了する
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				System.exit(0);
			}
		});
		getContentPane().add(new UserKeyRegistJPanel(), "Center");
		setSize(700, 400);
	}
}
