/*
 * Holds a database's configuration table and parameter tables, and from them builds an in-memory
 * tree of layer folders and data files through LayerStructFactory. setDBFolder and setName fill
 * Config. build must run after layerDataInfo, tagMinMax and the directoryofdata entry are filled,
 * and getLayerFileSize and getDBSize read the tree and factory that build creates.
 * makePleasureDatFile and makeScaleButton derive the pleasureDat and scaleButtonInfo tables from
 * layerDataInfo and tagMinMax. createClone copies the tables and rebuilds the tree for the copy.
 */
package branodex.pleasure.database;

import branodex.common.Product;
import branodex.common.StaticMethod;
import branodex.pleasure.database.layerstruct.DataFile;
import branodex.pleasure.database.layerstruct.Folder;
import branodex.pleasure.database.layerstruct.LayerStructFactory;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Holds one database's settings and the per-layer folder tree that build() creates. Paths are
 * joined with "/" or the file separator, which both work on Windows and elsewhere.
 */
public class PleasureDB implements Product {
  public static final byte[] blankData = {
      (byte) 0x00, (byte) 0x3C, (byte) 0x1C, (byte) 0xC6
  };
  public static final float blankDataFloat = -9999.0F;
  /**
   * These names serve as keys in Config and as relative file and folder names; this class reads
   * and writes Config under locationname, pleasureroutepath and directoryofdata.
   */
  public static final String strSetupInfName = "/setup.inf";
  public static final String strLocationName = "locationname";
  public static final String strPleasureRoutePath = "pleasureroutepath";
  public static final String strTrendInfoFile = "trendinfofile";
  public static final String strGuiInfoFile = "guiinfofile";
  public static final String strDirectoryOfData = "directoryofdata";
  public static final String strFilenameOfMinMaxData = "filenameofminmaxdata";
  public static final String strTimeInfoFilename = "timeinfofilename";
  public static final String strLasttimeInfoFilename = "lasttimeinfofilename";
  public static final String strTagInfoDirectory = "taginfodirectory";
  public static final String strScaleButtonInfoFile = "scalebuttoninfofile";
  public static final String strLayerDataInfoFile = "layerdatainfofile";
  public static final String strGuiInfFileName = "/gui.inf";
  public static final String strDisplayImageFile = "displayimagefile";
  public static final String strColorCaptureImageFile = "colorcaptureimagefile";
  public static final String strTagKoumokuFile = "tagkoumokufile";
  public static final String strDbinfo = "dbinfo";
  public static final String strPreasureDat = strDbinfo + "/pleasure.dat";
  public static final String strSelecttagDat = strDbinfo + "/selecttag.dat";
  public static final String strTagDat = strDbinfo + "/tag.dat";
  public static final String strEventInfo = "eventinfo";
  public static final String strTagMinMax = "tagminmax";
  public static final String strGui = "gui";
  public static final String strTrendGraphCon = "trendgraph.con";
  public static final String strMaxFolder = "max";
  public static final String strMinFolder = "min";
  public static final String strDb = "db";
  public static final String strPatern = "pattern";
  public static final String strLayerdataFolder = "layerdata";
  public static final String strLayer1 = "1l";

  /**
   * 1レイヤのデータファイルのヘッダサイズ
   */
  public static final long headerByteSize = 8;
  /**
   * Bytes per stored sample; getDBSize counts each data file as its sample count times this plus
   * headerByteSize, so 100 samples give 100*4+8 = 408 bytes.
   */
  public static final long dataByteSize = 4;

  /**
   * Subfolder names added under each existing layer except 1l, each holding its own set of per-tag
   * data files.
   */
  public static final String[] subTypicalData = new String[] {
      strMaxFolder, strMinFolder};

  private StaticMethod SM;

  /**
   * 色々な設定をおさめたハッシュテーブル
   */
  public Hashtable Config;
  /**
   * These parameter tables are filled from outside; build reads layerDataInfo and tagMinMax, and
   * makeScaleButton and makePleasureDatFile write scaleButtonInfo and pleasureDat.
   */
  public ScaleButtonInfo scaleButtonInfo;
  public LayerDataInfo layerDataInfo;
  public TagMinMax tagMinMax;
  public PleasureDat pleasureDat;

  /**
   * Root of the layer tree; null until build, which replaces it with a fresh folder on each call.
   */
  private Folder layerRoot;

  /**
   * 生データでのデータ数
   */
  private long dataCountRaw = 0;

  /**
   * Creates the tree's folders and data files and is queried later by getLayerFileSize and
   * getDBSize; build replaces it, so those methods need build to have run first.
   */
  public LayerStructFactory layerStructFactory;

  public PleasureDB() {
    init();
  }

  /**
   * Resets every parameter table to a new empty object; the layer tree and dataCountRaw are left
   * as they are.
   */
  protected void init() {
    Config = new Hashtable();
    scaleButtonInfo = new ScaleButtonInfo();
    layerDataInfo = new LayerDataInfo();
    tagMinMax = new TagMinMax();
    pleasureDat = new PleasureDat();
  }

  public long getDataCountRaw() {
    return dataCountRaw;
  }

  public void setDataCountRaw(long dataCountRaw) {
    this.dataCountRaw = dataCountRaw;
  }

  /**
   * 最終取り込み日時の取得
   */
  public Date getEndDate() {
    // Start date plus the raw sample count times the raw sampling interval; for example 3600
    // samples at 1000 ms put the end one hour after the start.
    return new Date(this.layerDataInfo.getStartDate().getTime() + this.dataCountRaw * this.layerDataInfo.getSamplingTimeRawMsec());
  }

  /**
   * データベースの名前を返す str : 名前
   *
   * @return String
   */
  public String getName() {
    // Returns null until setName or setDBFolder has stored a name.
    return (String) Config.get(strLocationName);
  }

  /**
   * データベースの名前を設定する
   *
   * @param name String
   */
  public void setName(String name) {
    // A null name is ignored, so the previous name stays.
    if (name == null) {
      return;
    }
    Config.put(strLocationName, name);
  }

  /**
   * データベースのフォルダを設定する Config,PleasureDat
   */
  public void setDBFolder(String folder) {
    // A null folder leaves Config and pleasureDat unchanged.
    if (folder == null) {
      return;
    }

    // The trailing separator is removed before the last component is taken as the database name.
    String tmp = SM.delLastDelim(folder, File.separator);
    String dbname = SM.extractFileName(tmp);
    setName(dbname);

    // PleasureDat keeps the folder as given. Config keeps the absolute path with a trailing
    // separator, and getLayerFileSize appends layer paths directly to that value.
    pleasureDat.setDatabaseDir(folder);
    Config.put(strPleasureRoutePath,
               SM.addLastDelim(new File(folder).getAbsolutePath(), File.separator));
  }

  /**
   * Absolute path ending in the file separator as stored by setDBFolder, or null if it was never
   * set.
   */
  public String getDBFolder() {
    return (String) Config.get(strPleasureRoutePath);
  }

  /**
   * データベースをもとに各テーブルの構造を読み込む isClient : pattern ファイルを作るか否か
   *
   * @throws DBException
   */
  public void build(boolean isClient) throws DBException {
    // Any exception raised while building is replaced by a DBException with a fixed message, and
    // the original exception is dropped.
    try {
      // A fresh root and factory on each call, so a rebuild does not add to the previous tree.
      layerRoot = new branodex.pleasure.database.layerstruct.Folder();
      layerStructFactory = new LayerStructFactory();
      buildLayerStruct(isClient);
    } catch (Exception e) {
      throw new DBException("Cannot build the structure of layer.");
    }
  }

  /**
   * layerStructのルートまでを構築する キーアイテムはlayerStructFactoryに登録する
   */
  private void buildLayerStruct(boolean isClient) {

    // The directoryofdata value from Config is used as both the root's name and its layer path.
    String rootname = (String) Config.get(strDirectoryOfData);
    layerRoot.setName(rootname);
    layerRoot.setLayerPath(rootname);

    // One folder per layer, in layerDataInfo order; a layer whose exist flag is false gets an
    // empty folder and no pattern or min/max entries.
    Iterator i = layerDataInfo.getIterator();
    while (i.hasNext()) {
      LayerDataInfoItem ldi = (LayerDataInfoItem) i.next();
      Folder f = buildLayerMember(layerRoot, ldi.getLayerName(),
                                  ldi.getSamplingTime(), ldi.getExist());
      layerRoot.addItem(f);

      if (isClient && ldi.getExist()) {
        // Client builds also add a pattern data file marked blank to each existing layer, with
        // that layer's sampling time.
        DataFile df = layerStructFactory.createDataFile(f, strPatern);
        df.setSamplingTime(ldi.getSamplingTime());
        df.setBlank(true);
        f.addItem(df);
      }

      // 1層以外には最大値と最小値のフォルダを設定する
      if (!f.getName().equals(strLayer1) && ldi.getExist()) {
        // Existing layer folders other than 1l get max and min subfolders, each filled with one
        // data file per tag at the layer's sampling time.
        for (int j = 0; j < subTypicalData.length; j++) {
          Folder subTypicalFolder = buildLayerMember(f, subTypicalData[j],
              ldi.getSamplingTime(),
              true);
          f.addItem(subTypicalFolder);
        }
      }
    }
  }

  /**
   * layer?の子どもの構造を決定する
   *
   * @param exist boolean 存在するかのフラグ
   */
  private Folder buildLayerMember(Folder parent, String layerName, long samplingTime, boolean exist) {
    // フォルダ作成
    Folder layerMember = layerStructFactory.creatFolder(parent, layerName);
    // The loop tests exist before touching the iterator, so a folder for a missing layer is
    // returned with no data files. Each tag gives one data file whose blank flag is the tag's
    // create flag.
    Iterator i = tagMinMax.getIterator();
    // 各データファイルの作成
    while (exist && i.hasNext()) {
      TagMinMaxItem tmi = (TagMinMaxItem) i.next();
      branodex.pleasure.database.layerstruct.DataFile df =
          layerStructFactory.createDataFile(layerMember, tmi.getTagName());
      df.setSamplingTime(samplingTime);
      df.setBlank(tmi.isCreate());
      layerMember.addItem(df);
    }
    return layerMember;
  }

  /**
   * Config,layerDataInfo,scaleButtonInfo,pleasureDat,tagMinMax を複製し、層構造を作り直したクローンを返す
   *
   * @return Product
   */
  public Product createClone() {
    // p stays null if clone throws CloneNotSupportedException, which is printed and swallowed. If
    // build fails, the copy with its new tables is still returned, with whatever part of the tree
    // was built.
    Product p = null;
    try {
      // Object.clone makes a field-by-field copy, so each table is then replaced by a new object
      // from its copy constructor, and Config by a new Hashtable with the same entries, so the
      // copy does not share these containers with this object.
      p = (Product) this.clone();
      PleasureDB pldb = (PleasureDB) p;

      pldb.Config = new Hashtable(this.Config);
      pldb.layerDataInfo = new LayerDataInfo(layerDataInfo);
      pldb.scaleButtonInfo = new ScaleButtonInfo(scaleButtonInfo);
      pldb.pleasureDat = new PleasureDat(pleasureDat);
      if (pldb.layerStructFactory != null) {
        pldb.layerStructFactory.getDataFileIter();
      }
      pldb.tagMinMax = new TagMinMax(tagMinMax);
      // The copy gets its own factory and root, and build(true) rebuilds its tree, so a clone
      // always has pattern files for existing layers.
      pldb.layerStructFactory = new LayerStructFactory();
      pldb.layerRoot = new branodex.pleasure.database.layerstruct.Folder();
      pldb.build(true);
    }
    catch (CloneNotSupportedException e) {
      e.printStackTrace();
      System.out.println("File error: " + e);
    } catch (DBException e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
    }
    return p;
  }

  /**
   * 指定したサンプリング間隔データの数を求める
   *
   * @param samplingTimeMsec サンプリング間隔(mSec)
   * @return long
   */
  public long getDataCountMsec(long samplingTimeMsec) {
    SM.chDate2Str(layerDataInfo.getEndDate());
    // Counts samples at the given interval across the layerDataInfo date range, both ends
    // included: start 0, end 60000 ms and interval 10000 ms give (60000 + 10000) / 10000 = 7. An
    // interval of zero throws ArithmeticException.
    return (Math.abs(layerDataInfo.getEndDate().getTime()
                     - layerDataInfo.getStartDate().getTime() + samplingTimeMsec)) /
        samplingTimeMsec;
  }

  /**
   * 指定したレイヤのデータファイルのサイズを取得 すでにレイヤの構造が読み込まれていること
   *
   * @param layerNo int レイヤ番号
   * @return long サイズ
   */
  public long getLayerFileSize(int layerNo) {
    // layerFactryRootの取得
    branodex.pleasure.database.layerstruct.Folder folder =
        layerStructFactory
        .getFolder(Integer.toString(layerNo) + "l");
    // Layer folders are looked up by number plus l, such as 3l; -1 is returned when the factory
    // has no such folder, and also when the folder holds no data file.
    if (folder == null) {
      // 指定したレイヤがない
      return -1;
    }

    Iterator i = folder.getIterator();
    long res = -1;
    while (i.hasNext()) {
      branodex.pleasure.database.layerstruct.DataFile df =
          (branodex.pleasure.database.layerstruct.DataFile) i.next();
      if (df.isDataFile()) {
        // The size of the first data file found is returned; its path is the DB folder, which ends
        // with a separator, followed by the file's layer path. File.length gives 0 for a file that
        // does not exist.
        File f = new File(getDBFolder() + df.getLayerPath());
        res = f.length();
        break;
      }
    }

    return res;
  }

  /**
   * Both branches return layerDataInfo.getDataCountFromInfo for the given layer, cast to int.
   */
  public int getDataCount(int LayerNumber) {
    int size = -1;
    if (LayerNumber == 1) {
      size = (int) layerDataInfo.getDataCountFromInfo(LayerNumber);
    }
    else {
        return (int) layerDataInfo.getDataCountFromInfo(LayerNumber);
    }
    return size;
  }

  /**
   * データベースのサイズを取得(byte)
   *
   * @return long サイズ値を返す
   */
  public long getDBSize() {
    long sum = 0;
    Iterator i = layerStructFactory.getDataFileIter();
    layerStructFactory.dataFileCount();
    while (i.hasNext()) {
      branodex.pleasure.database.layerstruct.DataFile df =
          (branodex.pleasure.database.layerstruct.DataFile) i.next();
      // Each registered data file adds its sample count over the date range, at its sampling time
      // scaled by getTimeUnit, times 4 bytes plus an 8-byte header. The total then grows by 1%
      // with integer division, so 3600 becomes 3636.
      sum += this.getDataCountMsec(df.getSamplingTime() *
                                   this.layerDataInfo.getTimeUnit()) *
          dataByteSize + headerByteSize;
    }
    // 余裕を持って求めます
    sum += (sum / 100);
    return sum;
  }

  /**
   * データ表示における時間軸のスケールボタンを作成する
   */
  public void makeScaleButton() {
    this.scaleButtonInfo.make(this.layerDataInfo);
  }

  /**
   * 「Pleasure.dat」ファイルを作成する(pleasureDat)
   */
  public void makePleasureDatFile() {
    // The item list is cleared first, so repeated calls rebuild the Pleasure.dat content instead
    // of appending to it. Layer number 0 is skipped.
    Iterator i = layerDataInfo.getIterator();
    int layerNum = -1;

    //既にあるものを一度クリアーしてから("Pleasure.dat"ファイルの上書き)、新たに作ります。
    this.pleasureDat.clearItem();
    // タイムユニットタイプをセット
    this.pleasureDat.setTimeUnitType(this.layerDataInfo.getTimeUnitType());

    // Each item stores its layer's sampling time divided by that of 1l, using integer division: 1l
    // at 1 and a layer at 10 store 10. A zero sampling time for 1l makes the division throw.
    long lowestSamplingTime = this.layerDataInfo.getSamplingTime("1l");

    // pleasureDatItemには1層のサンプリング時間に対する比を入れています
    while (i.hasNext()) {
      LayerDataInfoItem ldii = (LayerDataInfoItem) i.next();
      layerNum = ldii.getLayerNumber();
      // layerNum=0 は無視します。
      if (layerNum > 0) {

        // The layer name gets a trailing delimiter, and the size is the count that layerDataInfo
        // derives from the dates for that layer.
        PleasureDatItem pdi = new PleasureDatItem(layerNum,
            (this.SM.addLastDelim(ldii.getLayerName())),
            (ldii.getSamplingTime() / lowestSamplingTime),
            (this.layerDataInfo.getLayerDataCountFromDate(layerNum)));
        this.pleasureDat.addItem(pdi);
      }
    }

    // For example, the DB folder plus "layerdata", each ending in the file separator.
    this.pleasureDat.setDatabaseDir(SM.addLastDelim(SM.addLastDelim(this.
        getDBFolder())
        + strLayerdataFolder));
    // The header takes the tag count as DataNum, the layer count from layerDataInfo, the start
    // date, and the 1l sampling time as the interval.
    this.pleasureDat.setDataNum(this.tagMinMax.getItemCount());
    this.pleasureDat.setLayerNum(layerDataInfo.getLayerCount());
    this.pleasureDat.setStartTime(this.layerDataInfo.getStartDate());
    this.pleasureDat.setTimeInterval(this.layerDataInfo.getSamplingTime("1l"));

  }

}
