package agc.pleasure.Table;

import java.awt.Color;

/**
 * Colours shared by the plot canvas and its frame.
 */
public interface XYPlotCanvasStyle {

  //X-Y Plot の Canvas の色の設定

  static final Color GraphAreaBackGroundColor = Color.white;//グラフのエリアの背景
  static final Color CanvasBackGroundColor = Color.lightGray;//Canvasの背景
  static final Color GraphFrameColor = Color.black;//グラフのエリアを囲むﾌﾚｰﾑ
  static final Color SideDotLineColor = Color.gray;//グラフの目盛を書くためにグラフエリア内に描くグラフ

}
