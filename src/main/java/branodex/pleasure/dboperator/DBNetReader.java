/*
 * Reads a database held on a networked host by mirroring its configuration into a temp folder
 * under the working directory and parsing that copy with the inherited local reader. read sets the
 * temp folder and opens the connection. readConfigFiles pulls server.inf to learn the host DB
 * folder, and copyDBConfigFiles follows setup.inf to the trend info file, which names the rest.
 * File names taken from those files are checked with isInsideFolder before they are used.
 * readGuiFolderMember depends on hostDBFolder having been set by an earlier readConfigFiles.
 */
package branodex.pleasure.dboperator;

import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.NEXPleasureDB;
import branodex.pleasure.database.PleasureDB;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
 * Networkに接続されたLandMarkから、データを取り出すためのクラス。
 *
 * 	- DBフォルダ内の設定ファイル(各ファイルの名前は自由に設定できる)をコピー
 * 	- 設定ファイルの情報をもとにデータフォルダ一式と各ファイルをテンポラリフォルダにコピー
 * 	- テンポラリフォルダを参照して改めてDBオブジェクトを設定しなおす
 *
 *
 */
public class DBNetReader extends DBReader
{
	/**
	 * Both names start with a slash because they are appended to a folder path without a
	 * separator.
	 */
	public static final String strTemp = "/temp";
	public final String strServerInf = "/server.inf";

	StaticMethod SM;
	protected String hostName;
	protected int port;
	private PLNCommunicater PNC = new PLNCommunicater();
	private String hostDBFolder; //server.infのpleasureroutepathで指定される
	private String localDBFolder; 	//user.dir + strTemp
	private NEXPleasureDB db;

	/**
	 * ネットワーク上にあるPleasureDBを読み込むメソッド。読み込んだ結果は
	 * DBオブジェクトに設定される
	 *
	 * LandMark内のpleasureDBのフォルダはテンポラリフォルダにコピーされ、テンポラリフォルダから
	 * データを読み込む
	 *
	 * Server.infとSetup.infを参照してDBのフォルダ位置を決めていることに注意
	 */
	public void read(String hostName, int port, NEXPleasureDB db) throws DBException
	{
		// The temp folder is deleted first so that nothing from an earlier read carries over into
		// this one.
		localDBFolder = System.getProperty("user.dir")+ strTemp;
		SM.delFolder(localDBFolder);
		PNC.autoConnection(hostName,port);
		this.hostName = hostName;
		this.port = port;
		this.db = db;
		// When copying fails, the method returns quietly: no exception is thrown, and db gets none
		// of the network settings.
		if(readConfigFiles())
		{
			// After the local copy is parsed, db records the host, the port and the host folder,
			// so later steps know where the data actually lives.
			super.read(localDBFolder, db);
			db.setNetworkDB(true);
			db.setHostname(hostName);
			db.setSourceConfigFolder(localDBFolder);
			db.setInputDataFolder(hostDBFolder);
			db.setPort(port);
		}
	}

	/**
	 * Points db at tempDir and fetches the three GUI files again; the result of the copy is
	 * discarded.
	 */
	public void repairDB(PleasureDB db,String tempDir)
	{
		db.setDBFolder(tempDir);
		readGuiFolderMember(db,tempDir);
	}

	public boolean readGuiFolderMember(PleasureDB db,String localFolder)
	{
		if(hostDBFolder == null || hostDBFolder.equals(""))
		{
			return false;
		}
		// Each configured name must resolve inside localFolder. The copies then stop at the first
		// failure through short-circuit &&.
		if(!isInsideFolder(localFolder,db.Config.get("displayimagefile"))
				|| !isInsideFolder(localFolder,db.Config.get("colorcaptureimagefile"))
				|| !isInsideFolder(localFolder,db.Config.get("tagkoumokufile")))
		{
			return false;
		}
		boolean res=true;
		res = res && PNC.copyFile(hostDBFolder,(String)db.Config.get("displayimagefile"),localFolder);
		res = res && PNC.copyFile(hostDBFolder,(String)db.Config.get("colorcaptureimagefile"),localFolder);
		res = res && PNC.copyFile(hostDBFolder,(String)db.Config.get("tagkoumokufile"),localFolder);
		return res;
	}

	/**
	 * LandMarkから設定ファイルをコピーする
	 * @return コピーに成功したらtrue
	 */
	public boolean readConfigFiles()
	{
		boolean res = true;
		if(!SM.createFolder(localDBFolder))
		{
			JOptionPane.showMessageDialog(null, "テンポラリフォルダの作成に失敗しました", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		String userDir = PNC.getUserDir();	//現在のユーザーのディレクトリを取得(カレントディレクトリは関係ない)
		// A null user directory aborts without showing a dialog, unlike a failed folder creation.
		if (userDir==null) return false;
		userDir = SM.addLastDelim(userDir);

		if(res)
			res = PNC.copyFile(userDir+"/server.inf",localDBFolder+strServerInf);
		// The host folder is read from the local copy of server.inf under the pleasureroutepath
		// key. copyDBConfigFiles runs only when that copy succeeded.
		hostDBFolder = SM.getValueFromFile(localDBFolder+strServerInf,"pleasureroutepath");
		if(res) res = copyDBConfigFiles();
		return res;
	}

	private boolean copyDBConfigFiles()
	{
		// setup.inf comes first because it names the trend info and GUI info files, and the trend
		// info file in turn names the remaining files.
		if(!PNC.copyFile(hostDBFolder,"/setup.inf",localDBFolder))
			return false;
		Hashtable htSetup = SM.getHashtableFromFile(localDBFolder+"/"+"/setup.inf");
		if(htSetup==null) return false;
		if(!isInsideFolder(localDBFolder,htSetup.get("trendinfofile"))
				|| !isInsideFolder(localDBFolder,htSetup.get("guiinfofile")))
			return false;

		if(!PNC.copyFile(hostDBFolder,(String)htSetup.get("trendinfofile"),localDBFolder))
			return false;
		Hashtable htTrend = SM.getHashtableFromFile(localDBFolder+"/"+htSetup.get("trendinfofile"));
		if(htTrend==null) return false;
		// Each key here is checked before any folder is created from these values.
		String[] trendKeys = {"directoryofdata","taginfodirectory","eventinfo"
				,"filenameofminmaxdata","timeinfofilename","lasttimeinfofilename"
				,"scalebuttoninfofile","layerdatainfofile"};
		for(int k=0;k<trendKeys.length;k++)
		{
			if(!isInsideFolder(localDBFolder,htTrend.get(trendKeys[k])))
				return false;
		}

		//データフォルダの作成
		SM.createFolder(localDBFolder+"/"+htTrend.get("directoryofdata"));
		// Folder creation results are not checked. dbinfo must exist before the fixed-name copies
		// at the end.
		SM.createFolder(localDBFolder+"/"+"tagminmax");
		SM.createFolder(localDBFolder+"/"+htTrend.get("taginfodirectory"));
		SM.createFolder(localDBFolder+"/"+htTrend.get("eventinfo"));
		SM.createFolder(localDBFolder+"/"+"gui");
		SM.createFolder(localDBFolder+"/"+"dbinfo");

		//各設定ファイルのコピー

		if(PNC.existFile(SM.addLastDelim(hostDBFolder,"/")+"trendgraph.con"))
			if(!PNC.copyFile(hostDBFolder,"trendgraph.con",localDBFolder))
				return false;

		// From here on every file is required; the first failure returns false and leaves the
		// files already copied in the temp folder.
		if(!PNC.copyFile(hostDBFolder,(String)htSetup.get("guiinfofile"),localDBFolder))
			return false;

		if(!PNC.copyFile(hostDBFolder,(String)htTrend.get("filenameofminmaxdata"),localDBFolder))
			return false;

		if(!PNC.copyFile(hostDBFolder,(String)htTrend.get("timeinfofilename"),localDBFolder))
			return false;

		if(!PNC.copyFile(hostDBFolder,(String)htTrend.get("lasttimeinfofilename"),localDBFolder))
			return false;

		if(!PNC.copyFile(hostDBFolder,(String)htTrend.get("scalebuttoninfofile"),localDBFolder))
			return false;

		if(!PNC.copyFile(hostDBFolder,(String)htTrend.get("layerdatainfofile"),localDBFolder))
			return false;

		if(!PNC.copyFile(hostDBFolder,"dbinfo/pleasure.dat",localDBFolder))
			return false;

		if(!PNC.copyFile(hostDBFolder,"dbinfo/selecttag.dat",localDBFolder))
			return false;

		if(!PNC.copyFile(hostDBFolder,"dbinfo/tag.dat",localDBFolder))
			return false;

		return true;
	}

	/**
	 * Canonicalises base, and base plus name, and accepts the target only if it equals base or
	 * starts with base plus a separator. With base /x/temp, "gui/a" gives /x/temp/gui/a and
	 * passes, while "../b" gives /x/b and fails. The added separator keeps /x/temp2 from passing.
	 */
	private static boolean isInsideFolder(String base, Object name)
	{
		// A missing key counts as inside.
		if(name==null) return true;
		try
		{
			String basePath = new File(base).getCanonicalPath();
			String target = new File(basePath, name.toString()).getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return target.equals(basePath) || target.startsWith(prefix);
		}
		catch(IOException e)
		{
			// A path that cannot be canonicalised is treated as outside.
			return false;
		}
	}
}
