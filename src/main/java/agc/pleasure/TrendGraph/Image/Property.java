package agc.pleasure.TrendGraph.Image;

/**
 * The objects of one image export, shared between the dialogs; a finished or cancelled export
 * sets them back to null.
 */
public class Property {
  public static GraphAreaJPanel graphareajpanel = null;
  public static GraphBufferedImageCreater graphbufferimagecreater = null;
  public static HanreiSelectDialog hanreiselectDialog = null;
  public static ImageTypeSelectDialog typeselectDialog = null;
}
