/*
 * Registers a plant database from either a local directory or a server reached by host and port,
 * and writes a .plsloc location file under the relative "location" directory. main gathers the
 * arguments and may drop a -mss flag that turns off confirmation dialogs, then calls register.
 * register first resolves the source through searchInformationFile. A local source has its
 * setup.inf copied as the location file. A server source has its server.inf read, a local plant
 * directory built by saveInformation, and then setup.inf and the location file written. The fields
 * target, hostname, portNo, rdp, plantDir and duplex are filled along this path and read by later
 * steps, so register must run before saveInformation.
 */
package agc.pleasure.gui;

import agc.pleasure.gui.i18n.GuiI18n;
import agc.pleasure.std.Copy;
import agc.pleasure.view.ReadDefaultProperty;
import agc.pleasure.view.ReadGuiProperty;
import agc.pleasure.view.TrendPropertyFile;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * DB を登録するユーティリティ
 */
public class DBRegister {
	// 登録先の設備 DB の絶対ファイルパス
	String target;
	// 設備ルートの絶対ディレクトリパス
	String duplex;
	// デフォルトの設備ルート
	static String dataBaseDir = ".";
	// トレンド情報
	TrendPropertyFile trendProp;
	// 設備情報
	ReadDefaultProperty rdp;
	// 登録ファイル
	File location;
	// 設備ルートファイル
	File plantDir;
	//ホスト名
	String hostname;
	String filename;
	/**
	 * Set by register to the argument it was given.
	 */
	String directory;
	//ポート番号
	int portNo;
	/**
	 * Holds the last result passed to showResult.
	 */
	boolean exitVal;
	//同名のロケーションがあった場合のメッセージを表示するかどうか
	boolean confMsg=true;
	/**
	 * Owner frame for the result dialog and the argument-error dialog.
	 */
	Frame dialogParent = new Frame();

	// PlatformName
	public static String MAC = "Mac";
	public static String WIN = "Win";
	public static String MOTIF = "Motif";

	static final boolean debug = false;

	// コンストラクタ
	public DBRegister() {
		// Each constructor call overwrites this static field with the working directory plus a
		// trailing separator, so concatenations such as dataBaseDir + "default.inf" need no
		// separator of their own.
		dataBaseDir = System.getProperty("user.dir") + File.separator;
		String osName = getPlatformName();
		// The look and feel is set before any dialog is created.
		initialize(osName);

		// The resource bundle must be loaded before any GuiI18n.getString call made by the
		// dialogs.
		GuiI18n.loadResourceBundle();
	}

	/**
	 * Resolves directory to a target, then takes the local or the server branch. Any Exception
	 * thrown along the way is printed and leaves the result false.
	 */
	public void register(String directory) {

		this.directory = directory;
		boolean exitVal = false;
		try {
			target = searchInformationFile(directory);
			// 設備ルートに setup.inf, server.inf が存在しない場合のヌルチェック
			if (target != null) {
				rdp = new ReadDefaultProperty();

				// inf ファイルは絶対ファイルパスですので、これで OK です
				if (!target.toUpperCase().startsWith("FTP")
						&& target.indexOf(",") < 0) {

					rdp.setFile(target + "setup.inf");

					// この File オブジェクトは相対ファイルパスをもつ
					location = new File("location" + File.separator
							+ rdp.getLocation() + ".plsloc");
					// A location name that resolves outside "location", such as "../x", makes
					// checkInside throw. The outer catch then turns that into a failed
					// registration.
					checkInside(new File("location"), location);

					// すでに登録してあるかをチェック
					if (location.exists() && confMsg) {
						int val = JOptionPane
								.showConfirmDialog(
										new Frame(),
										GuiI18n
											.getString("Same-plant-name-is-already-registered-Overwrite-it"),
										GuiI18n.getString("CONFIRMATION"),
										JOptionPane.YES_NO_OPTION);

						// Only YES registers; NO or a closed dialog leaves exitVal false and the
						// failure message is shown.
						switch (val) {
							case JOptionPane.YES_OPTION :
								location.delete();
								new Copy(target + "setup.inf", "location"
										+ File.separator + rdp.getLocation()
										+ ".plsloc");
								exitVal = true;						
						}
					} else {
						// 最初の登録処理
						new Copy(target + "setup.inf", "location"
								+ File.separator + rdp.getLocation()
								+ ".plsloc");
						exitVal = true;
					}

				} else {
					// IPアドレスかFTPは跨ぐ
					// File.setup.infから、いくつかの設定を取り寄せる。GuiのファイルからImageを取得
					// 設備ルート直下の server.inf ファイルを絶対パスで指定
					rdp.setFile(target + "server.inf");
					// A false exitValue after reading server.inf leaves the registration failed.
					if (rdp.exitValue) {

						// The plant directory is the working directory plus the route path from
						// server.inf. checkInside rejects a route path that resolves outside it.
						plantDir = new File(dataBaseDir + rdp.getRoutePath());
						checkInside(new File(dataBaseDir), plantDir);

						// saveInformation sets duplex and creates plantDir, so it must succeed
						// before duplex is used on the next lines.
						if (this.saveInformation()) {

							location = new File("location" + File.separator
									+ rdp.getLocation() + ".plsloc");
							checkInside(new File("location"), location);

							// Location Data がすでに存在しているか確認
							if (location.exists() && confMsg) {
								int val = JOptionPane
										.showConfirmDialog(
												new Frame(),
												GuiI18n
													.getString("Same-plant-name-is-already-registered-Overwrite-it"),
												GuiI18n.getString("CONFIRMATION"),
												JOptionPane.YES_NO_OPTION);

								switch (val) {
									case JOptionPane.YES_OPTION :
										location.delete();
										// Both the location file and the plant's setup.inf get the
										// local absolute plant path as their route directory.
										rdp.setRouteDirectory(duplex);
										rdp.saveFile("location"
												+ File.separator
												+ rdp.getLocation()
												+ ".plsloc");
										rdp.saveFile(plantDir.getPath()
												+ File.separator + "setup.inf");
										exitVal = true;
								}
							} else {
								rdp
										.setRouteDirectory(duplex);
								rdp.saveFile("location" + File.separator
										+ rdp.getLocation() + ".plsloc");
								rdp.saveFile(plantDir.getPath()
										+ File.separator + "setup.inf");

								exitVal = true;
							}
						}

					}
				}
			}

		} catch (Exception exp) {
			exp.printStackTrace();

		}

		// With -mss no result dialog appears.
		if(confMsg){
			showResult(exitVal);
		}
		// The process ends here with status 0, whatever the outcome.
		System.exit(0);
	}

	/**
	 * ポップアップで登録初期化が正常終了したかをダイアログに表示
	 */
	public void showResult(boolean ans) {
		exitVal = ans;

		if (ans) {
			JOptionPane.showMessageDialog(dialogParent, GuiI18n
					.getString("New-Data-Base-is-registered"));
		} else {
			JOptionPane.showMessageDialog(dialogParent, GuiI18n
					.getString("Failed-to-register-Data-Base"));
		}
	}

	// directory からサーバファイルを開こうとするまとめ
	public String searchInformationFile(String directory) throws IOException {
		// An existing local folder is opened as a file: a path without a drive letter, like
		// "/data/plant", has no ':' that would make the host name lookup fail first.
		if (new File(directory).isDirectory()) return openFile(directory);

		// A string that is not an existing directory is split on ':'. For example, "plant01:6000"
		// gives host plant01 and port 6000, while "plant01" alone uses port 55055.
		try {
			//":"の後に数字があるパラメータからポート番号を取り出す
			StringTokenizer tokenized1 = new StringTokenizer(directory, ":");

			if (tokenized1.hasMoreTokens()) {
				// ex. 255.255.255.255
				hostname = tokenized1.nextToken();

				if (tokenized1.hasMoreTokens())
					// ex. 55055
					portNo = new Integer(tokenized1.nextToken()).intValue();
				else
					portNo = 55055;
			}
			return openConnection(hostname, portNo);
		} catch (UnknownHostException e) {
			return openFile(directory);
		} catch (NumberFormatException e) {
			return openFile(directory);
		}
	}

	// directory からサーバファイルを開こうとする
	public String openFile(String directory) throws IOException {

		try {

			// NFS or htttp の想定 (server.inf を保管するディレクトリの指定)
			if (!directory.endsWith(File.separator))
				directory += File.separator;

			// When directory is a URL with a protocol, server.inf is opened and closed only to
			// prove it is reachable. A plain path has no protocol, raises MalformedURLException
			// and is handled as a local folder.
			URL urlobj = new URL(directory + "server.inf");
			URLConnection con = urlobj.openConnection();
			con.setDoInput(true);
			con.getInputStream().close();
			return directory;

		} catch (MalformedURLException e) {
			// Local

			if (!directory.endsWith(File.separator))
				directory += File.separator;

			// The local case needs setup.inf directly under the given directory.
			File file0 = new File(directory + "setup.inf");
			// 接続先に指定した設備DB 配下に設備定義ファイルがあるか判定
			if (file0.exists()) {
				// すでに default.inf ファイルがあるかを判定するために、ファイルオブジェクトを生成
				File file1 = new File(dataBaseDir + "default.inf");

				ReadDefaultProperty prop = new ReadDefaultProperty();

				try {
					// A failed read of the old default.inf is only logged, and prop.exitValue then
					// decides whether the old file is handled.
					prop.setFile(dataBaseDir + "default.inf");
				} catch (IOException ioe) {
					System.err.println("IOException:" + ioe.getMessage());
					
				}

				// A previous default.inf that points at the sample demo plant is kept as
				// default.bkp. Any other one is deleted.
				if (prop.exitValue) {
					// 調査対象の default.inf の設備ルートとデモディレクトリが一致するかチェック
					if (prop.getAbsolutePath().equals(
							dataBaseDir + "sample/demoPlant/")) {
						// 名前を default.bkp に リネーム
						file1.renameTo(new File(dataBaseDir + "default.bkp"));
					} else {
						file1.delete();
					}
				}

				try {
					// The same prop object is reused for the new plant's setup.inf. A read failure
					// here ends the call with null.
					prop.setFile(directory + "setup.inf");
				} catch (IOException ioe) {
					System.err.println("IOException:" + ioe.getMessage());
					return null;
				}

				if (prop.exitValue) {
					// The plant's setup.inf is rewritten with its route directory set to directory
					// as given, before it is copied over default.inf.
					prop.setRouteDirectory(directory);
					prop.saveFile(directory + "setup.inf");
				}

				new Copy(directory + "setup.inf", dataBaseDir + "default.inf");

				// directory is returned only if default.inf exists after the copy. A null return
				// makes register do nothing.
				if (file1.exists()) {
					return directory;
				}
			}
			return null;
		}

	}

	// It is used by DBRegister.
	public String openConnection(String hostname, int portNo)
			throws UnknownHostException, IOException {

		// The exchange has two requests. The line "GET USER.DIR" is answered with a readUTF
		// string, and "exists,<path>" followed by "end" is answered with readBoolean.
		String dataToSend = "GET USER.DIR";
		String userdir = null;
		Socket client = new Socket(hostname, portNo);
		DataInputStream in;
		PrintWriter out;
		boolean exists = false;

		in = new DataInputStream(new BufferedInputStream(client
				.getInputStream()));
		out = new PrintWriter(client.getOutputStream(), true);

		try {

			// エンコードの取得
			java.io.InputStreamReader reader = new java.io.InputStreamReader(in);

			reader.getEncoding();

			out.println(dataToSend);
			out.flush();
			userdir = in.readUTF();

			if (!userdir.endsWith(File.separator))
				userdir += File.separator;

			String filename = userdir + "server.inf";
			dataToSend = "exists," + filename + "\n" + "end";
			out.println(dataToSend);
			out.flush();
			exists = in.readBoolean();
		} catch (EOFException e) {
			e.printStackTrace();
		} finally {
			in.close();
			out.close();
			client.close();
		}
		if (exists) {
			// The result looks like "host:55055,/srv/pls/": the header before the comma, then the
			// server-side directory with a trailing separator.
			return hostname + ":" + portNo + "," + userdir;
		}
		throw new IOException("Something is wrong with default.inf");
	}

	// 指定したファイルがサーバ上に存在するかを返す。
	public boolean openConnection(String hostname, int portNo, String filename)
			throws UnknownHostException, IOException {
		// Each call opens its own connection for one exists query. The socket is closed in finally
		// even if readBoolean throws.
		String dataToSend = "exists," + filename + "\n" + "end";
		Socket client = new Socket(hostname, portNo);
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
			PrintWriter out = new PrintWriter(client.getOutputStream(), true);
			out.println(dataToSend);
			boolean ex = in.readBoolean();
			in.close();
			out.close();
			return ex;
		} finally {
			client.close();
		}

	}

	public boolean saveInformation() throws IOException {

		// 新しい Data を 保存に
		duplex = plantDir.getAbsolutePath();
		if (!duplex.endsWith(File.separator))
			duplex += File.separator;

		if (!rdp.exitValue) {
			return false;
		}

		// If the plant directory exists, YES wipes it with removeAllFiles (which also deletes
		// plantDir itself) and removes its location file. Any other answer fails.
		if (plantDir.exists() && confMsg) {
			// プラントディレクトリが既に存在する場合
			int val = JOptionPane
					.showConfirmDialog(
							new Frame(),
							GuiI18n
								.getString("Same-Data-Base-already-exists-Do-you-want-to-overwrite-it"),
							GuiI18n.getString("CONFIRMATION"),
							JOptionPane.YES_NO_OPTION);

			switch (val) {
				case JOptionPane.YES_OPTION :
					this.removeAllFiles(plantDir.getAbsolutePath());
					File loc = new File("location" + File.separator
							+ rdp.getLocation() + ".plsloc");
					checkInside(new File("location"), loc);
					if (loc.exists()) {
						loc.delete();
					}
			
					break;
				default:
					return false;
			}
		} else if(plantDir.exists() && !confMsg) {
		// With -mss, an existing plant directory is never overwritten; registration fails.
		return false;
		}

		// plantDir が存在しない場合は mkdir が成功するかをチェック
		if (plantDir.mkdir()) {

		} else {
			// mkdir creates only the last level, so a route path whose parent is missing fails
			// here.
			return false;
		}

		String header = null;
		StringTokenizer tokenized = new StringTokenizer(target, ",");

		// 接続先のホスト名とポート番号を取り出す
		if (tokenized.hasMoreTokens()) {
			// The header is the part of target before the first comma. For example,
			// "host:55055,/srv/pls/" gives "host:55055".
			header = tokenized.nextToken();
		}

		/*
		 * 性能データのデフォルト設定ファイルを作成
		 */
		trendProp = new TrendPropertyFile(header + ","
				+ rdp.getAbsolutePath() + rdp.getTrendInformation(), header
				+ "," + rdp.getAbsolutePath());
		// Server files are named as header + "," + server path, the same form openConnection
		// returns. The trend settings are built from that remote file and then saved locally.
		trendProp.setHeaderData(header + "," + rdp.getAbsolutePath());

		// taginfo フォルダを作成
		File taginfo = new File(duplex + "taginfo");
		// A taginfo directory that already exists makes mkdir return false, and registration
		// fails.
		boolean makeDir = taginfo.mkdir();
		if (!makeDir)
			return false;
		File file = new File(duplex + rdp.getTrendInformation());
		checkInside(plantDir, file);
		trendProp.saveFile(file.toString());

		// 詳細画面用のファイルをコピー
		checkInside(plantDir, new File(duplex + rdp.getGuiInformation()));
		// The GUI information file is copied from the server into the plant directory, then read
		// back to learn the names of the other files it needs.
		new Copy(header + "," + rdp.getAbsolutePath() + rdp.getGuiInformation(),
				duplex + rdp.getGuiInformation());

		// 作成したインタフェースファイルから詳細画面フォルダの名前や画像ファイル、
		// 色ファイル等を設定
		ReadGuiProperty rgp = new ReadGuiProperty(duplex
				+ rdp.getGuiInformation());
		if (!rgp.exitValue)
			return false;
		File guiDir = new File(duplex + rgp.getDirectory());
		checkInside(plantDir, guiDir);
		String info = rdp.getAbsolutePath() + rgp.getColorInformation();

		// The server must already hold the colour file. If it does not, an error dialog asks for
		// the group to be set on the server first.
		if (openConnection(hostname, portNo, info)) {
			makeDir = guiDir.mkdir();

			if (makeDir) {
				checkInside(plantDir, new File(duplex + rgp.getColorInformation()));
				// Every destination is checked before any copy starts. The images are checked, and
				// later copied, only when both a front and a back image are named.
				if (rgp.getFrontImage() != null && rgp.getBackImage() != null) {
					checkInside(plantDir, new File(duplex + rgp.getFrontImage()));
					checkInside(plantDir, new File(duplex + rgp.getBackImage()));
				}
				new Copy(header + "," + rdp.getAbsolutePath()
						+ rgp.getColorInformation(), duplex
						+ rgp.getColorInformation());
				if (rgp.getFrontImage() != null && rgp.getBackImage() != null) {
					new Copy(header + "," + rdp.getAbsolutePath()
							+ rgp.getFrontImage(), duplex + rgp.getFrontImage());
					new Copy(header + "," + rdp.getAbsolutePath()
							+ rgp.getBackImage(), duplex + rgp.getBackImage());
				}
			} else
				return false;
		} else {
			JOptionPane.showMessageDialog(new Frame(), GuiI18n
					.getString("You-must-set-group-on-the-server-first"),
					GuiI18n.getString("LOAD-ERROR"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	// file が base ディレクトリの配下にあるかを確認
	private static void checkInside(File base, File file) throws IOException {
		// Canonical paths resolve ".." and symbolic links. The added separator stops
		// "/a/location2" from passing as inside "/a/location".
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator))
			basePath += File.separator;
		if (!file.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Path is outside of " + base.getPath()
					+ ": " + file.getPath());
		}
	}

	// dir 下のファイルをまとめて削除
	public void removeAllFiles(String dir) {
		// Deletes depth first: files, then each subdirectory's contents followed by the
		// subdirectory, and finally dir itself.
		File removedir = new File(dir);
		if (removedir.isFile()) {
			removedir.delete();
		} else {
			String files[] = removedir.list();
			for (int i = 0; i < files.length; i++) {
				File item = new File(dir, files[i]);
				if (item.isFile()) {
					item.delete();
				} else {
					removeAllFiles(dir + File.separator + item.getName());
					item.delete();
				}
			}

			removedir.delete();
		}
	}

	public File getLocationFile() {
		return location;
	}

	/**
	 * Returns one of the three tags that initialize understands. For example, "Mac OS X"
	 * lowercased contains "mac" and gives MAC.
	 */
	public static String getPlatformName() {
		String osName = System.getProperty("os.name").toLowerCase();
		System.out.println("OS NAME:\t" + osName);

		if (osName.indexOf("win") != -1) {
			return WIN;
		} else if (osName.indexOf("mac") != -1) {
			return MAC;
		} else {
			return MOTIF;
		}
	}

	public void initialize(String platform) {

		String myLK = platform;

		try {

			// getPlatformName never returns Metal or Basic, so those branches run only when
			// initialize is called directly with them.
			if (myLK.equalsIgnoreCase("Metal")) {
				UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			} else if (myLK.equalsIgnoreCase("Win")) {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			} else if (myLK.equalsIgnoreCase("Motif")) {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			} else if (myLK.equalsIgnoreCase("Mac")) {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
			} else if(myLK.equalsIgnoreCase("Basic")){
				UIManager.setLookAndFeel("java.swing.plaf.basic.BasicLookAndFeel");		
			} else {
				System.out.println("Unknown platform " + myLK + " !");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 同名のロケーションファイルが存在した場合にメッセージを出すかどうか
	 * @param confMsg
	 */
	private void setConfirmation(boolean confMsg){
		this.confMsg = confMsg;
	}	
	
	
	/**
	 * 正常な起動を喪失した場合に表示するメッセージダイアログ
	 */
	public void showMessageDialog(Object message, String title) {
		// Exits with status 0 after the user closes the dialog.
		JOptionPane.showMessageDialog(dialogParent, message, title,
										JOptionPane.ERROR_MESSAGE);
		System.exit(0);
	}	
	
	static public void main(String argv[]) {
		DBRegister dbr = new DBRegister();
		String args = "";
		for(int i = 0 ; i < argv.length; i++ ){
			// The arguments are joined with NUL characters so that spaces inside a path do not
			// split it. For example, {"-mss","host","6000"} becomes "\0-mss\0host\06000".
			args += "\0" + argv[i];
		}
		
		//"-mss"オプションが付けられているか確認する
		int m = -1;
		m = args.indexOf("-mss");
		// The first "-mss" found anywhere in the joined string is cut out. In the example this
		// leaves "\0\0host\06000", which tokenizes to host and 6000.
		if(m != -1){
			// "-mss"オプションが付いていた場合
			// MessageShowSkipのとき
			dbr.setConfirmation(false);
			String s1 = args.substring(0,m);
			String s2 = args.substring(m+4);
			args = s1 + s2;
		}
		
		if(args != null){
			StringTokenizer st = new StringTokenizer(args, "\0");
			// One token is a path or host, two are host and port joined as "host:port". Zero or
			// three or more tokens show the usage message and exit.
			switch(st.countTokens()){
				case 1:
					dbr.register(st.nextToken());
					break;
				case 2:
					dbr.register(st.nextToken() + ":" + st.nextToken());
					break;
				default:
					dbr.showMessageDialog("argument: [path] or [IP address] [port number]", "ARGUMENT ERROR");
					break;
			}
		}else{
			dbr.showMessageDialog("argument: [path] or [IP address] [port number]", "ARGUMENT ERROR");
		}
	}
}
