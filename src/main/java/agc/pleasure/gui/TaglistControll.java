/*
 * Keeps its own copies of the tag group arrays plus one TaglistFrame per group, and shows, hides
 * or preselects those frames by group color or group name. Index i means the same group in every
 * array.
 */
package agc.pleasure.gui;

public class TaglistControll {
 /**
 * 背景画像ワークフロー用タグリストボックス制御・
 * タグ色の連動と表示色に応じてタグの選択をできるようにした。
  */
   public String[]    ListBoxtitle;
   public String[][]  Tagtitle;
   public int         ntitle;
   public int[]       nTag;
   public int[]       Tagcolor;
   public TaglistFrame[] myTaglist;
   public static String  select;

   static final boolean debug = false;

   /**
    * Copies the arrays element by element, but each TaglistFrame receives the caller's Tagtitle[i]
    * and ListBoxtitle[i] themselves. With ntitle 0 no frames are created.
    */
   public TaglistControll(int ntitle, String[] ListBoxtitle,int[] nTag,String[][] Tagtitle, int[] Tagcolor) {
      this.ntitle=ntitle;
      this.Tagtitle = new String [ntitle][];
      this.ListBoxtitle =new String[ntitle];
      this.nTag = new int[ntitle];
      this.Tagcolor = new int[ntitle];
      for ( int i=0;i<this.ntitle; i++){
         this.ListBoxtitle[i] = ListBoxtitle[i];
         this.nTag[i]=nTag[i];
         this.Tagcolor[i]=Tagcolor[i];
         this.Tagtitle[i]=new String[this.nTag[i]];
         for( int j=0;j<nTag[i];j++){
            this.Tagtitle[i][j]=Tagtitle[i][j];
         }
      }
      /** リストボックの表示・非表示制御*/
      myTaglist = new TaglistFrame[ntitle];
      for(int i=0; i<this.ntitle; i++) {
         myTaglist[i] = new TaglistFrame(nTag[i],Tagtitle[i], ListBoxtitle[i]);
      }
   }
   /**
    * colornumber must already be plain RGB; groups sharing a color all open at the same point.
    */
   public void DispTaglist(int colornumber, int x, int y) {
       for(int i=0; i<ntitle; i++) {
            if( colornumber==Tagcolor[i] ) {
               myTaglist[i].myshow(x, y);
            }
       }
   }

   /**外部からのタグOpendisplay用*/
   public void dispTaglist(String title, int x, int y) {
       for(int i=0; i<ntitle; i++) {
            if( title.equals(ListBoxtitle[i]) ) {
               myTaglist[i].myshow(x, y);
            }
       }
   }
   public void AllListBoxclose() {
    for (int i = 0; i<ntitle; i++){
      // Multiple mode is reset before hiding, so the next show starts in single selection.
      myTaglist[i].setMultipleMode(false);
      myTaglist[i].hide();
    }
  }
  /** ListフレームのタグIndexを返す*/
  public  static String getSelectedTagNo(){
     return TaglistFrame.select;
  }
  /**外部から選択するメソッド*/
  public void selectTaglist(int color, String[] item,boolean multiple){
    for(int i=0; i<ntitle; i++) {
      if( color==Tagcolor[i] ) {

        for(int j=0;j<item.length;j++){
          // Multiple mode is set once, before the first item; an empty item array changes nothing.
          if(j==0) myTaglist[i].setMultipleMode(multiple);
          myTaglist[i].selectItem(item[j]);
        }
      }
    }
  }
  public void selectTaglist(String title, String[] item,boolean multiple){
    for(int i=0; i<ntitle; i++) {
      if( title.equals(ListBoxtitle[i]) ) {
        for(int j=0;j<item.length;j++){
          // Here the mode changes only when more than one item is given, so a single item keeps
          // the current mode.
          if((j==0)&&(item.length>1)) myTaglist[i].setMultipleMode(multiple);
          myTaglist[i].selectItem(item[j]);
        }
      }
    }
  }

/* テストプログラム */
  public static void main(String argv[])
  {
     int         ntitle=2;
     String[]    ListBoxtitle = new String[ntitle];
     String[][]  Tagtitle;
     int[]       nTag = new int[ntitle];
     Tagtitle = new String[ntitle][2];
     int[]        Tagcolor= new int[ntitle];

     ListBoxtitle[0]="List1";
     ListBoxtitle[1]="List2";
     nTag[0]=2;
     nTag[1]=2;

     Tagtitle[0][0]="1-1";
     Tagtitle[0][1]="1-2";
     Tagtitle[1][0]="2-1";
     Tagtitle[1][1]="2-2";

     // Colors 0 and 1 let the two DispTaglist calls below open one list each.
     Tagcolor[0]=0;
     Tagcolor[1]=1;

     TaglistControll myTest =new TaglistControll(ntitle,ListBoxtitle,nTag,Tagtitle,Tagcolor);
     myTest.DispTaglist(0,100,100);
     myTest.DispTaglist(1,120,120);

  }
}
