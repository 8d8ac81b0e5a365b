/*
 * Builds the AWT viewer window: graph canvas in the centre, a right panel with a title row and one
 * coloured TagInfoPanel per channel, a scrollbar below, and scale and Save/Load buttons and menus
 * above. Subclasses fill channels through SetData, ReSetData and EraseData, which copy a
 * DrawDataSize window out of a caller's array into the shared data buffer and pass it to the
 * canvas. SetBufferSize must be called before any of these, because data is null until then.
 */
package agc.pleasure.TrendGraphApplet;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.util.Date;

public class TrendGraphFrame extends Frame {

  Panel toppanel = new Panel();
  Panel rightpanel = new Panel(); 
  Panel btmpanel = new Panel();
  Scrollbar scrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
  int NumOfMaxDataSet = 6;  //Setting  
  GraphCanvas  gcanvas = new GraphCanvas(NumOfMaxDataSet);
  /**
   * SetTrendLineColor fills exactly six entries, so raising NumOfMaxDataSet leaves the extra
   * panels with null colours.
   */
  Color TrendLineColor[];
  MenuBar  menubar = new MenuBar(); 
  Date InitialDate = new Date();
  Date tmpDate = new Date();
  int SamplingTime = 1;
  long t1,t2;
  int Initial;
  TagInfoPanel TIP[] = new TagInfoPanel[NumOfMaxDataSet];
  TagInfoPanel TitleLabel = new TagInfoPanel(); 
  int DrawDataSize; 
  int DataBufferSize;
  double data[]; 

  public TrendGraphFrame(){
    super("Trend Graph Viewer");
    setLayout(new BorderLayout());
    add("East",rightpanel);
    // menubar
    Menu file = new Menu("     File     ");
    menubar.add(file);
    file.add(new MenuItem("Open"));
    file.add(new MenuItem("Save"));
    file.add(new MenuItem("Print"));
    file.add(new MenuItem("Exit"));  
    Menu Time = new Menu("     Data     ");
    menubar.add(Time);
    Time.add(new MenuItem("SetTiming")); 
		Time.add(new MenuItem("ValueCapture"));
	  
    Menu Window = new Menu("     Window     ");
    menubar.add(Window);
    Window.add(new MenuItem("CopyWindow"));
    Window.add(new MenuItem("DispMode"));
		Menu Channel = new Menu("     Channel     ");
    menubar.add(Channel);
		Channel.add(new MenuItem("AllData Clear"));	
		Channel.add(new MenuItem("TagWindow"));	
    setMenuBar(menubar);
    SetTrendLineColor();
    gcanvas.SetTrendLineColor(TrendLineColor);  
    add("Center",gcanvas);  
    //--------------------------------------------------------
    //right panel  
    rightpanel.setBackground(new Color(0,100,200));
    // One grid row for the title plus one per channel.
    rightpanel.setLayout(new GridLayout(NumOfMaxDataSet+1,1,0,5));
    rightpanel.add(TitleLabel);
		 for(int i=0;i < NumOfMaxDataSet;i++){  
      TIP[i] = new TagInfoPanel(i,TrendLineColor[i]);
      TIP[i].setBackground(new Color(0,100,200));
      rightpanel.add(TIP[i]);   
    } 
    //--------------------------------------------------------
    //bottom panel   
    btmpanel.setLayout(new BorderLayout());
    btmpanel.setBackground(new Color(0,100,200));
    btmpanel.add("Center",scrollbar);
    add("South",btmpanel);   

    toppanel.setBackground(new Color(0,100,200));  
    Panel topLeft = new Panel();
    Panel topRight = new Panel();
    topLeft.setLayout(new FlowLayout());
		topLeft.add(new Button("Scale1"));
    topLeft.add(new Button("Scale2"));
    topLeft.add(new Button("Scale3"));
    topLeft.add(new Button("Scale4"));
    topLeft.add(new Button("Scale5"));
    topLeft.add(new Button("Scale6"));
    topLeft.add(new Button("Scale7"));
    topLeft.add(new Button("Scale8"));
    topLeft.add(new Button("Scale9"));
    topLeft.add(new Button("Scale10"));
    topRight.setLayout(new FlowLayout());
    topRight.add(new Button("Save"));
    topRight.add(new Button("Load"));
    toppanel.add(topLeft);
		toppanel.add(topRight);
		add("North",toppanel);
    //---------------------------------------------------------
    resize(700,500);
    // The window is shown here, before any subclass constructor body runs.
    show();
   }

  public void SetBufferSize(int DataBufferSize,int DrawDataSize){
    this.DataBufferSize = DataBufferSize;
    this.DrawDataSize = DrawDataSize;
    data = new double[DrawDataSize];
    gcanvas.setArraySize(DrawDataSize);
    // In AWT the largest scrollbar value is maximum minus visible, e.g. 2970−500 = 2470, so
    // Initial+DrawDataSize stays within DataBufferSize.
    scrollbar.setValues(0,DrawDataSize,0,DataBufferSize);
  }

 public void SetTrendLineColor(){
    TrendLineColor = new Color[NumOfMaxDataSet];
    TrendLineColor[0] = Color.red;     //Setting 
    TrendLineColor[1] = Color.green;   //Setting 
    TrendLineColor[2] = Color.orange;  //Setting 
    TrendLineColor[3] = Color.magenta; //Setting 
    TrendLineColor[4] = Color.yellow;  //Setting 
    TrendLineColor[5] = Color.cyan;    //Setting    
  }

  public void SetData(int n,double data1[],double min,double max, int Initial){
    this.Initial = Initial;

    for(int i=0; i < DrawDataSize; i++){
     data[i] = data1[i+Initial];
    }
   gcanvas.DispFlag[n] = 1;
   gcanvas.DataReadFlag[n] = 1;
   gcanvas.SetTrendData(n,data,min,max);
   TIP[n].SetMin((float)min);
   TIP[n].SetMax((float)max);
 } 

  /**
   * Only redraws a channel with a new window; unlike SetData, it leaves the display flags and
   * panel limits alone, which suits scrolling and rescaling.
   */
  public void ReSetData(int n,double data1[],double min,double max, int Initial){
    this.Initial = Initial;
    for(int i=0; i < DrawDataSize; i++){
     data[i] = data1[i+Initial];
    }
   gcanvas.SetTrendData(n,data,min,max);
 } 
   /**
    * Clears both canvas flags and resets every panel field through the no-argument setters.
    */
   public void EraseData(int n){
	   gcanvas.DispFlag[n] = 0;
     gcanvas.DataReadFlag[n] = 0;	
     TIP[n].SetMin();
     TIP[n].SetMax();
		 TIP[n].SetKoumoku();
     TIP[n].SetTag();
     TIP[n].SetNowValue();
		 }

    public static void main(String a[]){
       TrendGraphFrame trendgraph = new TrendGraphFrame();
       trendgraph.SetBufferSize(5000,300);
    }

  /**
   * sec is converted to milliseconds, e.g. 90 adds 90000 ms. The returned Date is the shared
   * tmpDate, so the next call overwrites it.
   */
  public Date CalcDate(Date date,long sec){
	  t1 = date.getTime();
    t2 = sec * 1000;
    tmpDate.setTime(t1 + t2);
    return tmpDate;
  }

} //Class TrendGraphFrame
