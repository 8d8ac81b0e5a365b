/*
 * Shows a display picture under a menu bar and, on a mouse press, reads the pixel color at the
 * same spot in a second, color-coded picture; that color picks which tag list window
 * TaglistControll shows near the click. One of the SetFileName overloads has to run before the
 * frame is painted or clicked, since it loads both images, reads the tag data file into parallel
 * arrays in TagDataLoader and builds the TaglistControll from them. Searching matches tag titles
 * by text, finds the first pixel of each matching group's color and opens and preselects that
 * group's list there. Closing hides all lists, flushes both images and deletes image/pws.prop.
 */
package agc.pleasure.gui;

import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

import brivolor.File.WriteStringToFile;

public class TagSelectorImage extends JFrame implements TagSelectorBase {
/**
*
* タグカラー選択用画面と，TagListFrame.classの制御クラス
*
*/
    int     right;
    /**
     * Both right and top are set in paint, with top including the menu bar height; performAction
     * subtracts them to turn frame coordinates into picture coordinates.
     */
    int     top;
    Image   title;
    /**
     * img1 is the picture that is drawn; img2 is the color picture that pickColor and
     * searchTagTitle read, at the same coordinates as img1.
     */
    Image img1,img2;
    int     gasocolor;
    int     red,blue,green;
    int     width,height;
    Font       font;
    TagSelectorApl parent;
    TagSearchFrame tsf;
    public TaglistControll   myTaglistControll;
    /**
     * Parallel arrays indexed by group i: ListBoxtitle[i] is the group name, nTag[i] its tag
     * count, Tagcolor[i] its RGB color, and Tag[i][j] and Tagtitle[i][j] each tag and its display
     * text.
     */
    String[]    ListBoxtitle;
    String[][]  Tagtitle;
    String[][]  Tag;
    int         ntitle;
    int[]       nTag;
    int[]       Tagcolor;
    File        file;
    MediaTracker mt;
    JMenuBar    menubar = new JMenuBar();
    JMenu       loadFile = null;
    JMenu       controll = null;
    JMenu       searchTg = null;
    JMenuItem   exit = null;
    JMenuItem   listClose = null;
    JMenuItem   findTags = null;
    Action      action;
    Adapter     adapter;
    Mouse       mouse;
    public static String  select;
    static final boolean debug = true;
    ReadGuiFile RGF;
    String   RoutePath;
    /** TrendGraph.inf ファイル名 (TagSelectorApl が設定する) */
    String   trendInfoFileName;

    public TagSelectorImage() {
      super();
      GuiI18n.loadResourceBundle();
      loadFile = new JMenu(GuiI18n.getString("File"));
      controll = new JMenu(GuiI18n.getString("Edit"));
      searchTg = new JMenu(GuiI18n.getString("Search"));

      ImageIcon myicon  = new ImageIcon("./Image/pleasure-logo16.jpg");
      if(myicon != null)this.setIconImage(myicon.getImage());
      setMenuFont();
      setTitle("Tag Selector");
      font = new Font("Helvetica", Font.BOLD | Font.ITALIC, 25);
      // The picture is drawn by the content pane, which Swing paints below the JMenuBar and
      // repaints after a menu closes or the window is exposed.
      setContentPane(new JPanel(new FlowLayout(FlowLayout.RIGHT)) {
        protected void paintComponent(Graphics g) { super.paintComponent(g); g.drawImage(img1, 0, 0, this); }
      });
      setBackground(Color.black);
      setSize(50,50);     /** 開始時、データ受信時にサイズ変更*/

      menubar.add(loadFile);
      menubar.add(controll);
      menubar.add(searchTg);
      exit = new JMenuItem(GuiI18n.getString("Close"));
      loadFile.add(exit);
      listClose = new JMenuItem(GuiI18n.getString("Close-All-Windows"));
      controll.add(listClose);
      findTags = new JMenuItem(GuiI18n.getString("Search-Tags"));
      searchTg.add(findTags);

      setJMenuBar(menubar);
      // One Action instance serves all three menu items and tells them apart by their label text.
      action = new Action();
      exit.addActionListener( action );
      listClose.addActionListener( action);
      findTags.addActionListener( action );
      adapter = new Adapter();
      addWindowListener( adapter);
      mouse = new Mouse();
      addMouseListener( mouse );
   }
   /**
    * parent is the only link back to TagSelectorApl; close() calls TSAsetNull on it.
    */
   public TagSelectorImage(TagSelectorApl tsa) {
      this();
      parent=tsa;
   }
  /*** File,Edit,Searchメニューフォント変更*/
  public void setMenuFont(){
    Font font = new Font("SansSerif", Font.PLAIN, 12);
      menubar.setFont(font);
      loadFile.setFont(font);
      controll.setFont(font);
      searchTg.setFont(font);
  }

  /**
   * Blocks until both images finish or fail; a failure is only printed, and the tag file is read
   * anyway.
   */
  public void SetFileName(String imgfilename,String imgbackfilename, String Tagdatafilename){
      System.out.println("---"+imgfilename);
      img1 = Toolkit.getDefaultToolkit().getImage( imgfilename );
      img2 = Toolkit.getDefaultToolkit().getImage(imgbackfilename);

      // Kept in mt because paint asks it whether img1 (id 0) is still loading.
      mt = new MediaTracker( this );

      mt.addImage(img1,0);
      mt.addImage(img2,1);
      try {
                mt.waitForAll();
          } catch (InterruptedException e){e.printStackTrace();}
           int status = mt.statusAll( false );
           if (((status&MediaTracker.ERRORED )!=0) ||
               ((status&MediaTracker.ABORTED )!=0)){
                System.out.println("TagImage is not loaded (at TagSelectorImage)---->");
          }
      file = new File(Tagdatafilename);

      TagDataLoader();
   }
  /**
   * Takes the image and tag file paths from ReadGuiFile instead of arguments; the other steps
   * match the three-argument overload.
   */
  public void SetFileName(String GuiInfoFileName) {
      System.out.println("---"+GuiInfoFileName);
      RGF= new ReadGuiFile(GuiInfoFileName);
      System.out.println(RGF.DisplayImageFile);

      img1 = Toolkit.getDefaultToolkit().getImage(RGF.DisplayImageFile);
      img2 = Toolkit.getDefaultToolkit().getImage(RGF.ColorCaptureImageFile);

      mt = new MediaTracker( this );

      mt.addImage(img1,0);
      mt.addImage(img2,1);
      try {
                mt.waitForAll();
          } catch (InterruptedException e){e.printStackTrace();}
           int status = mt.statusAll( false );
           if (((status&MediaTracker.ERRORED )!=0) ||
               ((status&MediaTracker.ABORTED )!=0)){
                System.out.println("TagImage is not loaded (at TagSelectorImage)---->");
          }
      file = new File(RGF.TagKoumokuFile);

      TagDataLoader();
   }
  /**
   * Like the one-argument overload, but also writes the data directory prefix into image/pws.prop
   * before reading tags.
   */
  public void SetFileName(String RoutePath,String GuiInfoFileName) {
    RGF= new ReadGuiFile(RoutePath, GuiInfoFileName);
      System.out.println("route path: "+RoutePath);
      System.out.println("gui filename: "+GuiInfoFileName);
      System.out.println("display filename: "+RGF.DisplayImageFile);
      System.out.println("colored filename: "+RGF.ColorCaptureImageFile);

   img1 = Toolkit.getDefaultToolkit().getImage(RGF.DisplayImageFile);
      img2 = Toolkit.getDefaultToolkit().getImage(RGF.ColorCaptureImageFile);

    mt = new MediaTracker( this );

    mt.addImage(img1,0);
    mt.addImage(img2,1);
      try {
                mt.waitForAll();
          } catch (InterruptedException e){e.printStackTrace();}
           int status = mt.statusAll( false );
           if (((status&MediaTracker.ERRORED )!=0) ||
               ((status&MediaTracker.ABORTED )!=0)){
                System.out.println("TagImage is not loaded (at TagSelectorImage)");
          }

    // The property file is the trend information file that TagSelectorApl hands over, or else
    // RoutePath plus a separator plus "trendgraph.inf". The separator is added only when missing.
    String tmp= RoutePath;   
    if(!tmp.endsWith(File.separator))tmp+=File.separator;
    ReadPropertyFile RPF = new ReadPropertyFile(trendInfoFileName!=null ? trendInfoFileName : tmp+"trendgraph.inf",RoutePath);

    String demodata=RPF.DataDirectory;
    // Everything before the last "layerdata" (any case) is kept, e.g. "c:/p/LayerData/a" gives
    // "c:/p/". A data directory without it (e.g. "host:port" of a server) is kept whole.
    int idx=demodata.toLowerCase().lastIndexOf("layerdata");
    if(idx>=0)demodata=demodata.substring(0,idx);
    savePWSProperty(demodata);

    file = new File(RGF.TagKoumokuFile);

    TagDataLoader();
  }
   /**
    * Format: the first line's first comma token is the group count; each group then has a line
    * "count,name,hexcolor" followed by count lines "title,tag". For example "3,Pumps,FF0000" gives
    * nTag=3, name Pumps and color 16711680. Bytes are decoded as Shift_JIS.
    */
   public void TagDataLoader() {
      System.out.println("TagDataFile "+ file + " is reading.");
      BufferedReader input = null;
      try  {
           input = new BufferedReader(
             new InputStreamReader(
             new FileInputStream(file), "SJIS"));
             String line =  input.readLine();
             StringTokenizer stne = new StringTokenizer(line,",");
             ntitle=Integer.parseInt(stne.nextToken());
             ListBoxtitle = new String[ntitle];
             Tagtitle = new String[ntitle][];
             Tag =new String[ntitle][];
             nTag =new int[ntitle];
             Tagcolor=new int[ntitle];
             for ( int i=0;i<ntitle;i++){
               line =  input.readLine();
               StringTokenizer st0 = new StringTokenizer(line, ",");
               nTag[i]=Integer.parseInt( st0.nextToken()) ;
               ListBoxtitle[i]=st0.nextToken();
               Tagcolor[i]=Integer.parseInt( st0.nextToken(),16);
               Tagtitle[i]=new String[nTag[i]];
               Tag[i]=new String[nTag[i]];
               for( int j=0; j<nTag[i]; j++) {
                  line =  input.readLine();
                  StringTokenizer  st1 =new StringTokenizer( line, "," );
                  Tagtitle[i][j]=st1.nextToken();
                  Tag[i][j]= st1.nextToken();
                  // Display text puts the tag first, e.g. tag "TI101" with title "Temp" gives
                  // "TI101  Temp"; searchTagTitle and the lists work on this combined text.
                  Tagtitle[i][j]= Tag[i][j]+ "  " + Tagtitle[i][j];
               }
            }
    }catch(IOException ex) {
      System.out.println("IOExeption error in TagSelectorImage.class /TagDataLoader Method. ");
      String[][] ss={ {"Error Message" }, { "Read error occured" },{ex.toString()}, {"Please try again","(Bye)" }};
      // On a read error every array is emptied so that the TaglistControll built below has zero
      // groups.
      ntitle=0; ListBoxtitle=new String[0]; Tagtitle=new String[0][]; Tag=new String[0][]; nTag=new int[0]; Tagcolor=new int[0];
     }finally{
      if(input!=null)try{input.close();}catch(IOException e){}
     }
    // This runs even after a read error, with no groups in that case.
    myTaglistControll = new TaglistControll(ntitle,ListBoxtitle,nTag,Tagtitle,Tagcolor);
   }

  public void paint(Graphics g) {
    super.paint(g);
    // Only the right inset is kept; performAction uses it as the horizontal offset.
    right =this.getInsets().right;
    // The JMenuBar lies inside the frame below its insets, so the picture starts under it.
    top =this.getInsets().top+menubar.getHeight();
      // A width under 10 is taken as "image not ready yet", so it sizes to 100x100 and repaints
      // only while the image is still loading. Otherwise the frame is sized to the image plus the
      // insets and the menu bar.
      if( img1.getWidth(this)<10  ) {
        if((mt.statusID(0,false)&MediaTracker.LOADING)!=0) this.repaint();
        this.setSize(100, 100);
      }
      else
        this.setSize( img1.getWidth(this)+right+this.getInsets().left, img1.getHeight(this)+top+this.getInsets().bottom );
  }

  /**
  *  子フレームと親フレームの位置関係をとるメソッド
  *  Popup風にするためには重要らしい
  */
  public Point getFramePosition() {
    // Walks up the parent chain to the first Frame; since this is a JFrame the loop ends at once
    // and the frame's own location is returned.
    Component w = this;
    while (! (w instanceof Frame)) {
      w = w.getParent();
      if (w == null) return null;
    }
    return w.getLocation();
  }

  /*** クリック座標を受け取って該当色よりリストボックでタグ選択する */
   public void performAction(int x, int y) {
     // Presses at x or y of zero or less are ignored. The picked color is masked with 0xffffff to
     // drop alpha, so it compares with Tagcolor values parsed from hex. Example: frame at
     // (200,100), right=8, top=50, press at (58,80): picture point (50,30), list shown at
     // (258,180).
     int x1, y1;
     if( x>0 &&y>0 ) {

       Point framePosition = getFramePosition();
       x -= this.right;
       y -= this.top;
       if( x<0 ) x =0;
       if( y<0 ) y =0;
       gasocolor= pickColor(img2,x, y,this);
       System.out.println("image color:\t"+gasocolor);
       System.out.println("image color:\t"+(gasocolor&0xffffff));

       /**描画のための座標に再変換する*/
       if( framePosition != null ) {

         x1 = x + framePosition.x + this.right;
         y1 = y + framePosition.y + this.top;
       }
       else {
          x1 = x;
          y1 = y;
       }
       // Every group with that exact color is shown; a color matching no group shows nothing.
       myTaglistControll.DispTaglist( (gasocolor&0xffffff),x1,y1 );
       repaint();
     }
   }
   public void close() {
      myTaglistControll.AllListBoxclose();
      img1.flush();
      img2.flush();
      // Only set by the TagSelectorApl constructor; the no-arg constructor leaves parent null.
      if(parent!=null) parent.TSAsetNull();
      /*PWSプロパティーファイルを削除する*/
      File prop= new File("image/pws.prop");
      // Same relative path that savePWSProperty writes, so it resolves against the working
      // directory.
      if (prop.exists()){
        prop.delete();
        prop=null;
      }
      dispose();
      hide();
   }

   /*** 外部メソッド呼び出し用*/
   public void AllListBoxClose() {
      myTaglistControll.AllListBoxclose();

   }
  class Action implements ActionListener{
      public void actionPerformed( ActionEvent evt ) {
         if ( evt.getSource() instanceof JMenuItem) {
            JMenuItem item = (JMenuItem) evt.getSource();

            if(item.getText().equals(GuiI18n.getString("Close-All-Windows")))
                myTaglistControll.AllListBoxclose();
            if(item.getText().equals(GuiI18n.getString("Close")))
                close();
              // Labels are trimmed only for this item; all lists are closed before the search
              // frame opens.
              if(item.getText().trim().equals(GuiI18n.getString("Search-Tags").trim())){
                myTaglistControll.AllListBoxclose();
                searchFrameOpen();
            }
       }
    }
  }

   class Mouse extends MouseInputAdapter {
      /**
       * Reacts on press, not on click, so a press that turns into a drag still selects.
       */
      public void mousePressed( MouseEvent e ) {
         performAction( e.getX(), e.getY());
      }
   }

   class  Adapter extends WindowAdapter{
      /**
       * Closing the window runs the full close(), which also disposes the frame.
       */
      public void windowClosing(WindowEvent evt)
       {
         close();
       }
       public void windowClosed(WindowEvent evt)
       {
         hide();
       }
   }

    /** 指定座標の画素の色を返す*/
    public static final int pickColor(Image image, int x, int y, ImageObserver observer)
    {
        int ww, hh;
        int[] buf;
        PixelGrabber pg;

        // Returns 0 when the image is null, when the point lies outside its size (width and height
        // are -1 while unknown, so nothing is inside), or when the grab fails; otherwise one ARGB
        // pixel. A 0 result masks to 0 and so equals a group color of 000000.
        if (image == null)
            return 0;

        ww = image.getWidth(observer);
        hh = image.getHeight(observer);
        Rectangle rect = new Rectangle(ww, hh);
        if(! rect.contains(x, y))
            return 0;

        buf = new int[1];
        pg = new PixelGrabber(image, x, y, 1, 1, buf, 0, 1);
        try {
            pg.grabPixels();
        }

        catch(Exception e)
        {
            System.err.println(e);
            return 0;
        }

        return buf[0];
    }
    //*************** TagSelectorBase method definition ***********//
    public void  searchTagTitle(String title){
      // The startsWith and indexOf>0 tests together accept the query anywhere in the trimmed text;
      // an empty query matches every tag. v gets a group index once per matching tag, so a group
      // with three hits appears three times.
      System.out.println(">>>>>>>>>> searchTagTitle: "+title);
      /** 検索タグのインデックスを保持する */
      Vector v=new Vector();
      Vector[] w=new Vector[ntitle];
      for(int i=0;i<ntitle;i++){
        w[i] = new Vector();
        for(int j=0;j<nTag[i];j++){
          if(Tagtitle[i][j].trim().startsWith(title.trim()) ){
            System.out.println("result: "+Tagtitle[i][j]);
            v.addElement(new Integer(i));
            w[i].addElement(Tagtitle[i][j]);
          }
          else if(Tagtitle[i][j].trim().indexOf(title.trim())>0){
            System.out.println("result: "+Tagtitle[i][j]);
            v.addElement(new Integer(i));
            w[i].addElement(Tagtitle[i][j]);
          }
        }
      }
      // Grabs all of img2 row by row, ww ints per row, so index i maps to (i%ww, i/ww); an
      // interrupted grab is only printed.
      int ww = img2.getWidth(this);
      int hh = img2.getHeight(this);
      int[] buf = new int[ww * hh];
      PixelGrabber pg = new PixelGrabber(img2, 0, 0, ww, hh, buf, 0, ww);
      try {
          pg.grabPixels();
      } catch (InterruptedException ie) {
          ie.printStackTrace();
      }

      for(Enumeration en=v.elements(); en.hasMoreElements();){
        int i = ((Integer)en.nextElement()).intValue();
        System.out.println("show color: "+i+" "+Tagcolor[i]);
        for(Enumeration ee=w[i].elements(); ee.hasMoreElements();){
          System.out.println("tags: "+(String)ee.nextElement());
        }
        // The first occurrence of a group copies and clears w[i]; later duplicates of that group
        // then reshow its list with no tags to select.
        String[] selectTags=new String[w[i].size()];
        w[i].copyInto( selectTags );
        w[i].removeAllElements();
        performAction( Tagcolor[i], buf, ww, selectTags );
      }
    }
     /**
      * Scans for the first pixel whose RGB equals color, e.g. w=400 and i=1205 give x=5, y=3. If
      * none matches, i equals buf.length, so x=0 and y is the image height. The list opens in
      * multiple-selection mode with the given tags selected.
      */
     public void performAction(int color, int[] buf, int w, String[] tags) {
       Point p = getFramePosition();
         int i;
         for(i=0; i<buf.length; i++) {

             if((buf[i]&0xffffff)==color) { 
                 System.out.println("pix color:\t"+buf[i]);
                 break;
             }
         }
         int x=i%w;
         int y=i/w;
         System.out.println("index:\t"+i+", "+buf.length);
         System.out.println("x:\t"+x);
         System.out.println("y:\t"+y);
         myTaglistControll.DispTaglist( color,x+p.x+this.getInsets().left+5,y+p.y+this.top+2 );
         myTaglistControll.selectTaglist( color, tags, true);
     }

     /** 
     * TagSelectorImage用のサーチフレームまたウインドウを開く
     */
    public void searchFrameOpen(){
      // Any earlier search frame is closed first. The new one goes 30 right and 50 below the
      // window and is pulled back to stay on screen, e.g. screen width 1280, window x 1100, frame
      // width 300: 1430 exceeds 1280, so px=980.
      int xgap = 30;
      int ygap = 50;
      if(tsf!=null){
        tsf.close();
      }
      tsf = new TagSearchFrame(this);
      Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
      Point p = this.getLocationOnScreen();
      int px=p.x+xgap +tsf.getWidth() > scrsz.width?scrsz.width-tsf.getWidth():p.x +xgap;
      int py= p.y+ygap +tsf.getHeight() > scrsz.height ?scrsz.height-tsf.getHeight() :p.y + ygap;

      tsf.setBounds(px,py,tsf.getWidth(),tsf.getHeight());
      tsf.setVisible(true);
    }

    /**PWSファイルへのパスの入ったファイルを作成する*/
    public void savePWSProperty(String url){
      // The path is relative to the working directory; close() deletes this file again.
      WriteStringToFile wstf = new WriteStringToFile();
      wstf.OpenFile( "image/pws.prop");
      wstf.add(url);
      wstf.close();

      wstf=null;
    }
     public static void main(String argv[])
    {
       String f1= "7tk.gif";

       TagSelectorImage myTest =new TagSelectorImage();
      // Demo run: the two-argument loader needs the route path and the GUI info file.
      myTest.SetFileName("c:/pleasure/Tf/","c:/pleasure/Tf/Gui.inf");
      myTest.setVisible(true);

    }
}
