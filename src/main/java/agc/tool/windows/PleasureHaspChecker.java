/*
 * Decides whether the application may run. check tests, in order, for a developer-mode marker
 * file, the WinTool native library, a "DevPro" registry value, the password file, and finally the
 * dongle status from WinTool.haspCode. It returns the status code 0 to 4 of the first test that
 * decides the outcome. Unless silent mode is set, codes 1 to 4 show an error dialog. The passwords
 * come either from setHaspPassword or from the file named by passwordfilename, read through
 * HaspInfoLoader.
 */
package agc.tool.windows;

import java.awt.Toolkit;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * Pleasure用のHASPドライバーチェックを実行します。<br>
 * retVal = 
 * 0, 成功（デベロッパーモードまたはオリジナルモードでハスプドライバを認識しました。） 
 * 1,　WinTool.dllがロードされていません。 
 * 2,　 HASPドライバーがインストールされていません。
 * 3,　HASPドングルが装着されていません。 
 * 4,　HASPアクセス情報ファイル(image\\hasp.bin）が存在しません。 
 */
public class PleasureHaspChecker {
	/*
	 * サイレントモードの時はエラーダイアログの表示をしません。
	 */
	private boolean isSilentMode = false;

	private int psw1;
	private int psw2;
	
	//setHaspPasswordで設定するとfalse
	private boolean loadPasswordFromFile=true;
	
	public static String passwordfilename = "image\\hasp.bin";


 
	public void setSilentMode(boolean silent) {
		isSilentMode = silent;
	}
	
	public void setHaspPassword(int psw1,int psw2){
		this.psw1 = psw1;
		this.psw2 = psw2;
		loadPasswordFromFile = false;
	}

 
	/**
	 * HASPチェックを行います。<br>
	 * 
	 * 
	 * retVal = 
	 * 0, 成功（デベロッパーモードまたはオリジナルモードでハスプドライバを認識しました。） ,
	 * 1,　WinTool.dllがロードされていません。 ,
	 * 2,　 HASPドライバーがインストールされていません。 , 
	 * 3,　HASPドングルが装着されていません。 ,
	 * 4,　HASPアクセス情報ファイル(image\\hasp.bin）が存在しません。 ,
	 * @return　チェック結果
	 */
	public int check() {

		/*
		 * デベロッパーモードの時はハスプドングルなしで作動します。 Pleasureのインストールディレクトリに
		 * 「CancellationForEmergency.prop」というファイルが有れば、デベロッパーモードに入ります。
		 */
		File file1 = new File("CancellationForEmergency.prop");
		// This test runs before the library load, so developer mode works even without
		// WinTool.dll.
		if (file1.exists()) {
			return 0;
		}

		/* JNI dll file load. */
		try {
			System.loadLibrary("WinTool");
		} catch (UnsatisfiedLinkError e) {
			if (isSilentMode == false) {
				Toolkit.getDefaultToolkit().beep();
				showErrorMessageDialog("WinTool.dll is not loaded.");
			}
			return 1;
		}

		WinTool wt = new WinTool();
		/*
		 * レジストリからオリジナルモード（ハスプドングル認識モード）のワークドライブを読み込む。
		 */
		String regval = wt.regGetStr(-2147483646, "\\SOFTWARE\\Pleasure\\DBInfo", "HK");

		/*
		 * デベロッパーモード（ハスプドングル無認識モード）のワークドライブをチェック
		 */
		if (regval.trim().equals("DevPro")) {
			System.out.println("************Developer mode*****************");
			return 0;
		}

		// When setHaspPassword was called before this check, the file is not read and the
		// passwords given there are used.
		if (loadPasswordFromFile==true){
			File file = new File(passwordfilename);
			if (file.exists() == false) {
				if (isSilentMode == false) {
					showErrorMessageDialog("Hasp access information file(" + "\"" + "image//hasp.bin" + "\"" + ")" + " not found.");
				}
				return 4;
			}else{
				HaspInfoLoader hil = new HaspInfoLoader();
				int []retvals = hil.readHaspInfoFile(passwordfilename);
				
				// The first int in the file becomes psw1 and the second becomes psw2.
				psw1 = retvals[0];
				psw2 = retvals[1];
			}
		}
		// Resetting the flag makes passwords from setHaspPassword apply to one check only. The
		// next call reads the file again unless setHaspPassword is called first.
		loadPasswordFromFile=true;
		
		// Failure is signalled only when the first two elements are both zero. The third element
		// then separates a missing driver (positive) from a missing dongle (zero).
		int[] retCode = wt.haspCode(psw1, psw2, 300);

		// For example, {0,0,5} returns 2, {0,0,0} returns 3, and {1,0,0} falls through to 0.
		if (retCode[0] == 0 && retCode[1] == 0 && retCode[2] > 0) {
			if (isSilentMode == false) {
				Toolkit.getDefaultToolkit().beep();
				showErrorMessageDialog("Hasp driver is not installed.");
			}
			return 2;
		}

		if (retCode[0] == 0 && retCode[1] == 0 && retCode[2] == 0) {
			if (isSilentMode == false) {
				Toolkit.getDefaultToolkit().beep();
				showErrorMessageDialog("Hasp device is not setted on printer port or usb port.");
			}
			return 3;
		}

		return 0;
	}

	/**
	 * エラーダイアログを表示します。
	 * @param message エラーメッセージ
	 */
	private void showErrorMessageDialog(String message) {
		// The message type 0 is JOptionPane.ERROR_MESSAGE. The null parent centres the dialog on
		// the screen.
		JOptionPane.showMessageDialog(null, message, "Error", 0);
	}

	//Test
	public static void main(String[] argv) {
		PleasureHaspChecker test = new PleasureHaspChecker();
		
		test.setSilentMode(false);
		int retval = test.check();

		if (retval == 0) {
			System.out.println("HASPドライバの認識に成功しました。retval=" + retval);
		} else if (retval == 1) {
			System.out.println("Wintool.dllがロードできません。retval=" + retval);
		} else if (retval == 2) {
			System.out.println("HASPドライバがインストールされていません。retval=" + retval);
		} else if (retval == 3) {
			System.out.println("HASPドライバが装着されていません。retval=" + retval);
		} else if (retval == 4) {
			System.out.println("HASPアクセス情報ファイル(image\\hasp.bin)が存在しません。retval=" + retval);
		}
		// Exits with status 1 whatever the check returned.
		System.exit(1);
	}
}
