/*
 * Lets the user pick a location file, either in a file chooser or by name, and loads it together
 * with the files it refers to. The chain runs ReadLocationFile, then a ReadPropertyFile built from
 * its TrendInfoFile and RoutePath, then a ReadMinMaxFile from the property file's MinMaxFileName.
 * The results stay in fields behind getters, and on success the path goes into
 * PropertyList.selectedLocationFileName. A comma in the min/max name causes a beep and an error
 * dialog, clears rmmf and returns false, while RLF and rpf keep the new objects.
 */
package agc.tool.channelController;

import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser;

import java.awt.Component;
import java.awt.Toolkit;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

public class DBSelectDialog
{

   /**
    * Results of the most recent load, replaced by setLocationFileName or by an approved
    * openDialog.
    */
   ReadLocationFile RLF;
   ReadPropertyFile rpf;
   ReadMinMaxFile rmmf;

  public DBSelectDialog()
  {
  }

  public ReadMinMaxFile getReadMinMaxFile()
  {
   return rmmf;
  }
  public ReadPropertyFile getReadPropertyFile()
  {
  return rpf;
  }
  public ReadLocationFile getReadLocationFile()
  {
   return RLF;
  }

  /**
   * Null until a load has created rpf.
   */
  public String getMinMaxFileName()
  {
    if( rpf == null ) return null;
    return rpf.MinMaxFileName;
  }

  public static void main(String argv[])
  {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    DBSelectDialog test = new DBSelectDialog();
    test.openDialog(null,"c:\\Program files\\pleasure server 3.0\\location");
  }

  /**
   * Same loading as openDialog but without a chooser; unlike openDialog, the name is stored as
   * given rather than made absolute.
   */
  public boolean setLocationFileName(String filename )
  {
    RLF = new ReadLocationFile();
    RLF.setFile( filename );
    System.out.println(RLF.RoutePath );
    System.out.println(RLF.TrendInfoFile);
    System.out.println(RLF.GuiInfoFile);
    System.out.println(RLF.LocationName);
    rpf = new ReadPropertyFile( RLF.TrendInfoFile , RLF.RoutePath );
    System.out.println( rpf.MinMaxFileName );
    // ReadMinMaxFile is constructed before the comma check, so a rejected name has already been
    // passed to it.
    rmmf = new ReadMinMaxFile( rpf.MinMaxFileName );
    // a comma separated min/max file name is a network data base, which is rejected

    StringTokenizer st = new StringTokenizer(rpf.MinMaxFileName,",");

    // "x,y" gives two tokens and is rejected, "x" gives one and passes, and an empty name gives
    // zero and also passes.
    if(st.countTokens()>=2 )
    {
      Toolkit.getDefaultToolkit().beep();
       JOptionPane.showMessageDialog(null,
          PropertyList.networkDBError,
          "Error",
          JOptionPane.ERROR_MESSAGE
          );
          rmmf = null;
          return false;
    }
    PropertyList.selectedLocationFileName = filename;
    return true;
  }
  /**
   * Cancelling or closing the chooser clears rmmf and returns false but leaves RLF and rpf from
   * any earlier load.
   */
  public boolean openDialog(JFrame parent,String locationFileDirectory)
  {
    File relativeToAbsolutePath = new File(  locationFileDirectory ); // path fix
    locationFileChooser LFC = new locationFileChooser(relativeToAbsolutePath.getAbsolutePath());
    relativeToAbsolutePath = null;
    LFC.setFileFilter(new locationInfFileFilter());
    LFC.setFileView  (new ImageFileView(LFC));
    LFC.invalidate();
    LFC.validate();
    int ret = LFC.showDialog(parent,agc.pleasure.TrendGraph.PropertyList.dataBaseSelectFileChooserTitle);
    if(ret != LFC.APPROVE_OPTION)
    {

      rmmf = null;
      return false;
    }

    File file = LFC.getSelectedFile();
    String filename = file.getAbsolutePath();
    System.out.println(filename);
    RLF = new ReadLocationFile();
    RLF.setFile( filename );
    System.out.println(RLF.RoutePath );
    System.out.println(RLF.TrendInfoFile);
    System.out.println(RLF.GuiInfoFile);
    System.out.println(RLF.LocationName);
    rpf = new ReadPropertyFile( RLF.TrendInfoFile , RLF.RoutePath );
    System.out.println( rpf.MinMaxFileName );
    rmmf = new ReadMinMaxFile( rpf.MinMaxFileName );
    // a comma separated min/max file name is a network data base, which is rejected

    StringTokenizer st = new StringTokenizer(rpf.MinMaxFileName,",");

    if(st.countTokens()>=2 )
    {
      Toolkit.getDefaultToolkit().beep();
       JOptionPane.showMessageDialog(null,
          PropertyList.networkDBError,
          "Error",
          JOptionPane.ERROR_MESSAGE
          );
          rmmf = null;
          return false;
    }
    PropertyList.selectedLocationFileName = filename;
    return true;
  }

    /**
     * Directories are accepted so the user can navigate. Because names are lowercased before
     * comparison, files match in any case as long as the suffix constant is lower case.
     */
    class locationInfFileFilter extends FileFilter
  {
    String[] extensions = { agc.pleasure.TrendGraph.PropertyList.locationSuffix };
    String description = "Pleasure data base";
    // ディレクトリと拡張子が一致するファイルを受け入れる
    public boolean accept( File f )
    {
      if(f.isDirectory() ) return true;
      String name = f.getName().toLowerCase();
      for(  int i=0; i< extensions.length; i++ )
      {
        if(name.endsWith( extensions[i] ) )
        {
          return true;
        }
      }
      return false;
    }
    // フィルタの説明を返す
    public String getDescription()
    {
      return description;
    }
  }
  class ImageFileView extends FileView
  {
    Component c;
    ImageFileView(Component c)
    {
      this.c = c;
    }
 //
 // 指定されたファイルの表示アイコンを返す
 //
    public Icon getIcon( File f )
    {
      // Keeps the text after the last '.' of the full path: "/d/site.x" gives "x", and a path with
      // no dot gives the whole path.
      String  name = f.getAbsolutePath();
      StringTokenizer st = new StringTokenizer(name,".");
      String str="";

      while(st.hasMoreTokens() )
      {
        str = st.nextToken();
      }

      // Null tells the chooser to keep its default icon.
      if( f.isDirectory() )
      {
        return null;
      }

      // This comparison is case-sensitive, unlike the filter's lowercased match.
      if(!str.equals(agc.pleasure.TrendGraph.PropertyList.locationSuffix) )
      {
        return null;
      }

      // When the location file's isCorrectExit flag is set, the icon is its GUI file's
      // DisplayImageFile passed to SizedIcon with 24, or the no-image icon if that is null.
      // Otherwise the default icon is kept.
      ReadLocationFile RLF = new ReadLocationFile(f.getAbsolutePath());
      String imageFile=null;
      if(RLF.isCorrectExit)
      {
        ReadGuiFile  RGF = new ReadGuiFile(RLF.RoutePath,RLF.GuiInfoFile);
        System.out.println("HHHHHHHHHHHHHHHHHHHHHHHHHH"+RGF.RouteDirectory);
        imageFile = RGF.DisplayImageFile;
        RGF = null;RLF = null;
        if( imageFile != null )
        {
          return new SizedIcon(imageFile,c,24);
        }
        else
        {
          return new SizedIcon(agc.pleasure.TrendGraph.PropertyList.noImageIconFileName,c,24);
        }
      }
      return null;
    }

    /**
     * These return null, which JFileChooser takes as a request to use the look and feel's default
     * for that file.
     */
    public Boolean isTraversable(File f)
    {
      return null;
    }
    public String getName(File f)
    {
      return null;
    }
    public String getDescription(File f)
    {
      return null;
    }
    public String getTypeDescription(File f)
    {
      return null;
    }
  }
}
