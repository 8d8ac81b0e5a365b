package agc.pleasure.TrendGraph;
import agc.pleasure.TrendGraph.Environment.AutoUpdateFrame;
import agc.pleasure.TrendGraph.Image.DataSetHolder;
import agc.pleasure.TrendGraph.Image.GraphAreaJPanel;
import agc.pleasure.TrendGraph.Image.ImageTypeSelectDialog;
import agc.pleasure.TrendGraph.Image.Property;
import agc.pleasure.gui.CommandController;

import com.agc.pub.appl.Launchable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import javax.swing.JMenuItem;

/**
 * A trend graph window that reads data through SD and handles its menu commands in MenuAction.
 */
public class TrendGraph extends TrendGraphFrame implements Launchable {
  public String databaseName = null;
  public ReadScaleButtonInfo RSBI;
  /** <code>int</code> DB サンプリング周期<br> */
  public int SamplingTime = 0;
  /** <code>int</code> 描画データ数 */
  int DrawDataSize = 0;
  /** <code>JMenuItem[]</code> サンプリング周期用メニュー */
  JMenuItem[] scaleChangeMenu;
  public DataReaderBuffer SD;
  boolean searchTrend = false;
  boolean viewer3D = false;
  boolean fft = false;
  /** DB Path */
  public String path;
  /** 色設定ウィンドウ */
  ColorChooser CC = new ColorChooser(this, "ColorChooser");
  /** 自動更新ダイアログ */
  AutoUpdateFrame au = new AutoUpdateFrame();
  /** 
   * 簡易表示モードを有効にするか<br>
   * 　簡易表示モードでは最小値・最大値データを扱わない。
   */
  public boolean isSimpleDisplayMode = true;
  /** トレンドプロパティ変更ダイアログ */
  TrendPropertyDialog TPD;

  // 条件で検索をする
  public boolean conditionSearchBoolean = false;

  /** コメントを格納したVector*/
  public Vector commentVector = new Vector();

  int equalizaitionFlag = 0;




  /**
   * Window arrangement, the DB information dialog and the auto update setting all call through
   * this, so it must be set before those menus are used.
   */
  public CommandController parent = null;


/**
 * 描画エリアのスクリーンショットを取得し，それを出力する。
 */
  public void imageSaver(){
    //描画エリアに設定したDataSetを追加していく。
    GraphAreaJPanel graphareajpanel = new GraphAreaJPanel(1);
    // This is a static field, so each export replaces the panel held there.
    agc.pleasure.TrendGraph.Image.Property.graphareajpanel = graphareajpanel;
    String tagName = "";
    String channelName = "";
    Color color = Color.red;
    float ymin = -100, ymax = 100;
    for (int i = 0; i < NumOfMaxDataSet; i++) {
      // Only datasets that are both displayed and already read (flag value 1) go into the image.
      if (gcanvas.DispFlag[i] == 1 && gcanvas.DataReadFlag[i] == 1) {
        float data[] = new float[DrawDataSize];
        float mindata[] = new float[DrawDataSize];
        float maxdata[] = new float[DrawDataSize];
        tagName = TIP[i].getTag();
        channelName = TIP[i].getKoumoku();
        ymin = TIP[i].getMin();
        ymax = TIP[i].getMax();
        color = PropertyList.TrendLineColor[i];
        if (color.equals(Color.white)) { //Imageの背景が白なので白で表示されるとまずい。
          color = Color.black;
        }
        for (int x = 0; x < DrawDataSize; x++) {
          // Copies the visible window only, starting at the scrollbar value. For example, value
          // 200 and DrawDataSize 100 take samples 200 to 299, so that sum must stay within the
          // SD.data row.
          data[x] = SD.data[gcanvas.dataLocationSD[i]][x +
                      scrollbar.getValue()];
        }
        if (isSimpleDisplayMode) {
          DataSetHolder holder = new DataSetHolder(tagName, channelName, color, data,
              ymin, ymax, TIP[i].getDrawFilterParameterClass());
          graphareajpanel.addDataSet(holder);
        } else {
          // Min and max come from SD over gcanvas.iniDate and NumberOfData on layer SD.lay, not
          // from the scrolled copy above.
          mindata = SD.getMinData(TIP[i].getTag(),gcanvas.iniDate,gcanvas.NumberOfData,SD.lay);
          maxdata = SD.getMaxData(TIP[i].getTag(),gcanvas.iniDate,gcanvas.NumberOfData,SD.lay);
          DataSetHolder holder = new DataSetHolder(tagName, channelName, color, data,
              ymin, ymax, true, mindata, maxdata,TIP[i].getDrawFilterParameterClass());
          graphareajpanel.addDataSet(holder);
        }
      }
    }
    //X軸の両端時刻を更新しておく
    if(gcanvas.getXaxisValue1()!=null&&gcanvas.getXaxisValue2()!=null)graphareajpanel.setXaxisValue(gcanvas.getXaxisValue1(),  gcanvas.getXaxisValue2());

    ImageTypeSelectDialog mytest = new ImageTypeSelectDialog(this, "", true);
    // Also a static field, replaced by the dialog of the latest export.
    agc.pleasure.TrendGraph.Image.Property.typeselectDialog = mytest;
    //Commentを含めるかどうかのチェックボックスを有効にするか決定。
    if (commentDraw.getState()) {
      mytest.setCommentMarkData(commentVector,gcanvas.iniDate,gcanvas.getLastDate());
    }
    //ダイアログの表示位置を決める。
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = mytest.getSize();
    // Clamping to the screen keeps the centered position from going negative. For example, a
    // 400-wide dialog on a 1280-wide screen lands at x 440.
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    mytest.setLocation( (screenSize.width - frameSize.width) / 2,
                       (screenSize.height - frameSize.height) / 2);
    mytest.setParentTrendGraph(this);
    mytest.setVisible(true);
  }

  /**
   * Built once with the frame as a modal dialog and reused for every jump.
   */
  JumpDateJDialog jumpdialog = new JumpDateJDialog(this,"",true);

  /**
   * Dispatches by identity of the event source. The checks are separate ifs, not else-if, so every
   * check runs for each event.
   */
  class MenuAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == reNewMenuItem) {
        if(PropertyList.isAllDataDrawAtRenew){
          dataRewnewerWithAllDataReadMode();
        }else{
          dataRenewer();
        }
      }
      if (object == exit) {
        exit_ActionPerformed();
      }
      if (object == RangeTouituMenu) {
        equalizeAllMinMaxRange();
      }
      if(object == RangeUndoMenu){
        undoEqualizeAllMinMaxRange();
      }

      // Equalize All 0~100% Scale Height
      if(object == RangeEqualPitchMenu){
        equlaPitchAllMinMaxRange();
      }



      if (object == AllClear) {
        for (int i = 0; i < NumOfMaxDataSet; i++) {
          eraseData(i);
        }
        // After clearing every dataset the equalization state and the Y axis style go back to
        // their 0 to 100 percent defaults.
        equalizaitionFlag = 0;
        gcanvas.setYaxisDrawStyle_0_100Percent();
      }
      if (object == ScaleButtonEnv) {
        ScaleButtonEnv_ActionPerformed(event);
      }
      // scaleChangeMenu must hold at least RSBI.ButtonNumber items.
      for (int i = 0; i < RSBI.ButtonNumber; i++) {
        if (object == scaleChangeMenu[i]) {
          scaleChangeEvent(i);
        }
      }
      if (object == openFile) {
        open_ActionPerformed();
      }
      if (object == outFile) {
        out_ActionPerformed(false);
      }
      if (object == outAsFile) {
        out_ActionPerformed(true);
      }
      if (object == valueCapture) {
        informationTextField.setText(PropertyList.valueCaptureInformation);
        gcanvas.ValueCaptureOn = 1;
        gcanvas.repaint();
      }
      if(object==powerSearchItem){
        // The search flag is cleared and the range display hidden before the repaint request, and
        // the flag is set again only after capture mode is on.
        searchTrend = false;
        gcanvas.isShowupRange=false;
        gcanvas.repaint();
        informationTextField.setText(PropertyList.powerSearchInformation);
        gcanvas.ValueCaptureOn = 1;
        searchTrend = true;
      }
      if(object==viewer3DItem){
        // Same order as the power search: clear, repaint, enable capture, then set the flag.
        viewer3D = false;
        gcanvas.isShowupRange=false;
        gcanvas.repaint();
        informationTextField.setText(PropertyList.viewer3DInformation);
        gcanvas.ValueCaptureOn = 1;
        viewer3D = true;
      }
      if (object == fftItem) {
        informationTextField.setText(PropertyList.valueCaptureInformation);
        gcanvas.ValueCaptureOn = 1;
        gcanvas.repaint();
        fft = true;
      }

      //条件で検索する。
      if(object==conditionSearchItem){
        informationTextField.setText(PropertyList.valueCaptureInformation);
        gcanvas.ValueCaptureOn = 1;
        System.out.println("conditionSearch");
        conditionSearchBoolean = true;
        gcanvas.repaint();
      }


      if (object == print) {
        PrintOut2();
      }
      if(object==printSetting){
        PrintPageFormatDialog();
      }


      //画像出力
      if(object==imgExport){
        imageSaver();
      }



      if (object == cascade) {
        parent.TrendGraphFrameRepositioning("CASCADE");
      }
      if (object == horizontal) {
        parent.TrendGraphFrameRepositioning("UPANDDOWN");
      }
      if (object == vertical) {
        parent.TrendGraphFrameRepositioning("LEFTANDRIGHT");
      }
      if (object == div4) {
        parent.TrendGraphFrameRepositioning("DIV4");
      }
      //ポイント日付へ移動
      if(object==jumpToAppointedDateMenuItem){
        System.out.println("jump");
        Dimension trendsize = getSize();
        Dimension frameSize = jumpdialog.getSize();
        // The jump dialog is centered on this frame rather than the screen, so its size is clamped
        // to the frame before the offsets are taken.
        if (frameSize.height > trendsize.height) {
              frameSize.height = trendsize.height;
            }
            if (frameSize.width > trendsize.width) {
              frameSize.width = trendsize.width;
            }
        jumpdialog.setLocation( (int)( getLocation().getX() + (trendsize.width - frameSize.width) / 2), (int) (getLocation().getY() + (trendsize.height - frameSize.height) / 2));



        //現在のセンターの時刻を渡す。
        //カスタム型DBへの対応
        if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType){
          //重心前のデータ番号を取得する
          //ただし本数は本数ではなく，インデックスなのでこのままの値で1を引かなくて良い。
          int tmpInt =(int)((gcanvas.centerdate.getTime() - SD.dbprop.startDateOfDataBase.getTime())/(SD.dbprop.samplingTime*1000));
          // The index above is zero-based, so a center 90 s after the database start at a 30 s
          // sampling time gives 3. The returned parts are date, time and milliseconds, joined into
          // one field with spaces.
          String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt);
          tmpString[0]  = tmpString[0] + " " + tmpString[1] + " " + tmpString[2] ;
          jumpdialog.dateTextField.setText(tmpString[0]);
        }else if(SD.LDI.isMsec){
          if(gcanvas.isMsecDraw){//表示はMsec
            jumpdialog.setTitleLabel(PropertyList.jumpDateDialogTitleForMsec);
          }else{//表示はSec
            jumpdialog.setTitleLabel(PropertyList.jumpDateDialogTitle);
          }
          //小数点以下をもつ値へConvertする。
          jumpdialog.dateTextField.setText(gcanvas.toDateFormat(gcanvas.msecDateTranslator(gcanvas.centerdate)));
        }else{
          jumpdialog.setTitleLabel(PropertyList.jumpDateDialogTitle);
          jumpdialog.dateTextField.setText(GraphCanvas2.centerDate);
        }
        jumpdialog.setVisible(true);
      }


      if (object == version) {
        VF.openWindow(PropertyList.versionImageFileName,PropertyList.versionMessage);
        int x =  getLocation().x;
        x += (getSize().width - VF.getSize().width) /
                2;
        int y =  getLocation().y;
        y += (getSize().height - VF.getSize().height) /
                2;
        VF.setLocation(x, y);
        VF.setVisible(true);
      }
      if (object == dbinfo) {
        // Created once on first use and reused. The table is cleared on each open so rows from an
        // earlier open do not pile up.
        if(dbinfoDialog == null){
          dbinfoDialog=new agc.pleasure.TrendGraph.DBInfo.DBInfoDialog(TrendGraph.this,
                                                    "PLEASURE DB Information",
                                                    true);
        }
        dbinfoDialog.table.clearTable();

        Date day = new Date();

        // One two-element array is refilled for each row as a title and value pair.
        Object[] obj = new Object[2];
        obj[0] = PropertyList.DBnameTitle;
        obj[1] = databaseName;
        dbinfoDialog.table.addData(obj);
        obj[0] = PropertyList.DirectoryTitle;
        obj[1] = path;
        dbinfoDialog.table.addData(obj);

        //カスタム型DBではサンプリング周期を単位付きで表示する
        if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType){
          obj[0] = PropertyList.samplingtimelabel;
          obj[1] = SD.dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB() + SD.dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB();
        }else if(SD.LDI.isMsec){
          obj[0] = PropertyList.samplingtimelabel;
          obj[1] = SD.SamplingTime[0] + "[msec]";
        }else{
          obj[0] = PropertyList.samplingtimelabel;
          obj[1] = SD.SamplingTime[0] + "[sec]";
        }
        dbinfoDialog.table.addData(obj);

        obj[0] = PropertyList.samplingNumberTitle;
        obj[1] = "" + SD.LDI.DataNumberOfLayer[0];
        dbinfoDialog.table.addData(obj);
       //カスタム型DBへの対応
        if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType){
          obj[0] = PropertyList.DBStartDate;
          String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(0);
          obj[1] = tmpString[0] + " " + tmpString[1] + " " + tmpString[2] ;
          dbinfoDialog.table.addData(obj);

          obj[0] = PropertyList.DBEndDate;
          // The last sample of layer 0 has index DataNumberOfLayer[0] - 1.
          tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(SD.LDI.DataNumberOfLayer[0] -1);
          obj[1] = tmpString[0] + " " + tmpString[1] + " " + tmpString[2] ;
          dbinfoDialog.table.addData(obj);
        }else{
          obj[0] = PropertyList.DBStartDate;
          obj[1] = gcanvas.dateToString(SD.InitialDate);
          dbinfoDialog.table.addData(obj);

          obj[0] = PropertyList.DBEndDate;
          // In msec databases SamplingTime[0] is already in milliseconds and the last sample sits
          // at index N-1. For example, 10 samples at 100 msec end 900 msec after InitialDate. The
          // 1L factors keep the product in long.
          if(SD.LDI.isMsec){
            //0個目のデータ（SampligTime 配列の 0 インデックス）を基準として最終のデータを計算する
            day.setTime(SD.InitialDate.getTime() + 1L *
                        (SD.SamplingTime[0] *
                         (1L * SD.LDI.DataNumberOfLayer[0] - 1)));
            obj[1] = gcanvas.dateToString(day);
            dbinfoDialog.table.addData(obj);
          } else {
            day.setTime(SD.InitialDate.getTime() + SD.SamplingTime[0] *
                        (SD.LDI.DataNumberOfLayer[0] * 1000L - 1));
            obj[1] = gcanvas.dateToString(day);
            dbinfoDialog.table.addData(obj);
          }
        }

        obj[0] = PropertyList.LastWriteDate;
        //カスタム型DBへの対応
        if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType){
          // Gives the zero-based index of the last written sample, with sampling time in seconds
          // and 1000L keeping the product long. For example, 3600000 msec elapsed at 60 sec per
          // sample gives index 60.
          long lastSampN = ( SD.LastDate.getTime() - SD.InitialDate.getTime() ) /( SD.SamplingTime[0] * 1000L );

          //Stringの配列を受け取る。[0]=>yyyy/MM/dd [1]=>HH:mm:ss [2]=>.mmm(millisec)
          String[] tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB((int) lastSampN);
          obj[1] = tmpString[0] + " " + tmpString[1] + " " + tmpString[2] ;

        } else if (SD.LDI.isMsec) {

          long lastSampN = (SD.LastDate.getTime() - SD.InitialDate.getTime()) /
              (SD.SamplingTime[0] * 1000);
          day.setTime(SD.InitialDate.getTime() +
                      SD.SamplingTime[0] * (lastSampN));
          SimpleDateFormat sdf = new SimpleDateFormat(PropertyList.
              msecDBDateFormat);
          obj[1] = sdf.format(day);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(PropertyList.secDBDateFormat);
            obj[1]=sdf.format(SD.LastDate);
        }
        dbinfoDialog.table.addData(obj);
        obj[0] = PropertyList.channelNumberString;
        obj[1] = "" + SD.getAllDataNum();
        dbinfoDialog.table.addData(obj);
        obj[0] = PropertyList.plslocString;
        obj[1] = parent.getLocationFileName();
        dbinfoDialog.table.addData(obj);

        int x =  getLocation().x;
        x += (getSize().width - dbinfoDialog.getSize().width) /
                2;
        int y =  getLocation().y;
        y += (getSize().height - dbinfoDialog.getSize().height) /
                2;

        dbinfoDialog.setLocation(x, y);
        dbinfoDialog.setVisible(true);
      }
      if (object == AutoDriveEnv) {
        // 更新間隔が未設定なら最上位スケールのサンプリング周期をセットする。
        if (parent.upDateInterval == 0) {
          // The default comes from the layer of the last scale button, so RSBI.ButtonNumber must
          // be at least 1 here.
          parent.upDateInterval = SD.SamplingTime[
              RSBI.LayerNumber[RSBI.ButtonNumber - 1]];
        }
        //ミリ秒DBでは秒に換算して表示する。
        if(SD.LDI.isMsec){
          // Integer division drops the remainder and one is then added, so 2500 msec shows as 3
          // seconds.
          au.textField1.setText("" + (1 + parent.upDateInterval / 1000));
        }else{
          au.textField1.setText("" + parent.upDateInterval);
        }
        int x =  getLocation().x;
        x += (getSize().width - au.getSize().width) /
                2;
        int y =  getLocation().y;
        y += (getSize().height - au.getSize().height) /
                2;

        au.setLocation(x, y);
        au.setPropertyListValueToFrame();
        au.setVisible(true);
      }
      if(object == commentList){
        commentListDrawEvent();
      }
      if(object == commentAdd){
       commentAddEvent();
      }
      if(object == commentNew){
        updateComment();
      }
      if(object == ColorSetting){
        CC.setSize(400,570);
        CC.setVisible(true);
      }
      //トレンドプロパティセットアップ
      if(object == PropertySetting){
        int x =  getLocation().x;
        x += (getSize().width - TPD.getSize().width) /
                2;
        int y =  getLocation().y;
        y += (getSize().height - TPD.getSize().height) /
                2;

        TPD.setLocation(x, y);
        TPD.setVisible(true);
      }

      //全てのインスタンスでツールバーを表示するか否かを変更する
      if(object == allToolBarDoDraw){
        parent.allTrendGraphToolBarDoDraw();
      }
      if(object == allToolBarNotDraw){
        parent.allTrendGraphToolBarNotDraw();
      }
      if(object == allScaleButtonPanelDoDraw){
        parent.allTrendGraphScaleButtonDoDraw();
      }
      if(object == allScaleButtonPanelNotDraw){
        parent.allTrendGraphScaleButtonNotDraw();
      }
      if(object == allKoumokuPanelDoDraw){
        parent.allKoumokuPanelDoDraw();
      }
      if(object == allKoumokuPanelNotDraw){
        parent.allKoumokuPanelNotDraw();
      }
      if(object == allSimpleKoumokuPanelDoDraw){
        parent.allSimpleKoumokuPanelNotDraw();
      }
      if(object == allSimpleKoumokuPanelNotDraw){
        parent.allSimpleKoumokuPanelDoDraw();
      }
    }
  }


  agc.pleasure.TrendGraph.DBInfo.DBInfoDialog dbinfoDialog = null;
  /**
   * Modal version window, reused on every open.
   */
  VersionInfo VF = new VersionInfo(this, "PLEASURE",true);
}
