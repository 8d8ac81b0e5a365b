/*
 * Hosts an XYPlotCanvas in a window with a title above and buttons below. One listener object
 * routes every button press by its source. The range button opens an XYRangeSetJFrame seeded with
 * the canvas's current data limits and division counts. The approximate button opens a
 * setJisuuFrame given this frame, and the save button writes the title label's text to a chosen
 * file. execute fits the first y series with SaishouJijou and hands the coefficients to the
 * canvas, whose next paint draws the curve and fills approximateLabel.
 */
package agc.pleasure.Table;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import brivolor.File.WriteStringToFile;
import brivolor.calc.SaishouJijou;

class XYPlotJFrame extends JFrame
{
  Container pane;
  XYPlotCanvas xypc;

  JPanel titlePanel = new JPanel();
  JLabel titleLabel = new JLabel("X-Y Plot");
  /**
   * Filled by XYPlotCanvas.paint with the fitted formula once coefficients are set.
   */
  public JLabel approximateLabel = new JLabel("",SwingConstants.CENTER);

  JButton range = new JButton(PropertyList.xyRangeButton);
  JButton approximate = new JButton(PropertyList.xyApproximateCureveButton);
  JButton saveButton = new JButton(PropertyList.captureTableSaveMenu);

  JPanel buttonToolBar = new JPanel();


  XYPlotJFrame(String title){
    super(title);
    ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
    if(icon!=null) this.setIconImage(icon.getImage());
  }

  XYPlotJFrame(String title,float xdata[],float ydata[]){
    super(title);
    ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
    if(icon!=null) this.setIconImage(icon.getImage());

    pane = getContentPane();
    this.setSize(600,450);
    pane.setLayout(new BorderLayout());
    xypc = new XYPlotCanvas(xdata,ydata);
    // The canvas needs this back-reference before any curve is drawn, because paint writes to
    // approximateLabel.
    xypc.setParent(this);
    pane.add(xypc,BorderLayout.CENTER);

    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);


    buttonToolBar.setBackground(XYPlotCanvas.CanvasBackGroundColor);
    buttonToolBar.setLayout(new FlowLayout());
    buttonToolBar.add(range);
    buttonToolBar.add(approximate);
    buttonToolBar.add(saveButton);

    pane.add(buttonToolBar, BorderLayout.SOUTH);



    titlePanel.setBackground(XYPlotCanvas.CanvasBackGroundColor);
    titlePanel.setLayout(new BorderLayout());

    titlePanel.add(titleLabel, BorderLayout.CENTER);
    // The formula label sits under the title, and both share the panel placed at the top.
    titlePanel.add(approximateLabel, BorderLayout.SOUTH);


    titleLabel.setBackground(XYPlotCanvas.CanvasBackGroundColor);
    Font fnt = new Font("SansSerif",Font.BOLD,14);
    titleLabel.setFont(fnt);
    titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    titleLabel.setBackground(XYPlotCanvas.CanvasBackGroundColor);
    titleLabel.setForeground(XYPlotCanvas.GraphFrameColor);

    ActionEvent myAction =new ActionEvent();
    range.addActionListener(myAction);
    approximate.addActionListener(myAction);
    saveButton.addActionListener(myAction);

    pane.add(titlePanel,BorderLayout.NORTH);

  }

  /**
   * Unlike the single-series constructor, this one sets no icon and adds no save button. It places
   * titleLabel directly at the top without approximateLabel, so a fitted formula is not displayed.
   */
  XYPlotJFrame(String title,float xdata[],float ydata[][]){
    super(title);
    pane = getContentPane();
    this.setSize(600,450);
    pane.setLayout(new BorderLayout());
    xypc = new XYPlotCanvas(xdata,ydata);
    xypc.setParent(this);
    pane.add(xypc,BorderLayout.CENTER);

    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);


    buttonToolBar.setBackground(XYPlotCanvas.CanvasBackGroundColor);
    buttonToolBar.setLayout(new FlowLayout());
    buttonToolBar.add(range);
    buttonToolBar.add(approximate);
    ActionEvent myAction =new ActionEvent();
    range.addActionListener(myAction);
    approximate.addActionListener(myAction);
    pane.add(buttonToolBar, BorderLayout.SOUTH);

    titleLabel.setBackground(XYPlotCanvas.CanvasBackGroundColor);
    Font fnt = new Font("SansSerif",Font.BOLD,12);
    titleLabel.setFont(fnt);
    titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    titleLabel.setBackground(XYPlotCanvas.CanvasBackGroundColor);
    titleLabel.setForeground(XYPlotCanvas.GraphFrameColor);

    pane.add(titleLabel,BorderLayout.NORTH);

  }
  void setTitleString(String title){
    titleLabel.setText(title);
  }
  public void setXAxisTitle(String str){

  }
  public void setYAxisTitle(String str){

  }

  public static void main(String argv[]){
    float x[] = {1f ,3f,5f};
    float y[][] = {{1f,3f,5f},{2f,2.5f,1.8f}};
    XYPlotJFrame f = new XYPlotJFrame("default",x,y);
    f.setVisible(true);
  }
  //Button が押されたときの動作
  class ActionEvent implements ActionListener{
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
      // Compares the event source by reference against the three buttons. A cancelled save dialog
      // leaves getFile null, so nothing is written.
      Object object = event.getSource();
      if (object==range){System.out.println("range set");rangeset_ActionPerformed(event);}
      if (object==approximate){approximate_ActionPerformed(event);System.out.println("approximate");}
      if(object==saveButton){ //タイトルの文字列をファイルにセーブ
        fd.setVisible(true);
        if(fd.getFile()==null)return;
        wstf.OpenFile(fd.getDirectory()+fd.getFile());
        wstf.add(titleLabel.getText());
        wstf.close();
      }
    }
  }
  WriteStringToFile wstf = new WriteStringToFile();
  /**
   * Created in a field initializer, which runs after super(title), so the dialog's owner is this
   * already-built frame.
   */
  FileDialog  fd =new FileDialog(this,"SAVE",FileDialog.SAVE);

  setJisuuFrame sjf;
  void approximate_ActionPerformed(java.awt.event.ActionEvent event) {
    sjf = new setJisuuFrame(this);
  }

  /**
   * Clears the sjf reference, then passes the x data, only the first y series and jisuu to
   * SaishouJijou.setData. The returned array replaces the canvas's coefficients, and repaint
   * triggers the redraw.
   */
  void execute(int jisuu){
    sjf = null;
    SaishouJijou sj = new SaishouJijou();
    float answer[] = new float[jisuu];
    answer = sj.setData(xypc.xdata,xypc.ydata[0],jisuu);
    xypc.setApproximateLine(answer);
    xypc.repaint();
  }

  void rangeset_ActionPerformed(java.awt.event.ActionEvent event){
    // The range dialog receives this frame and starts from the canvas's data minima, maxima and
    // division counts.
    XYRangeSetJFrame xyrangesetjframe = new XYRangeSetJFrame("X-Y Range Setting",this);
    xyrangesetjframe.setXaxisValue(xypc.xmindata,xypc.xmaxdata,xypc.xDiv);
    xyrangesetjframe.setYaxisValue(xypc.ymindata,xypc.ymaxdata,xypc.yDiv);
    xyrangesetjframe.setVisible(true);
  }



}
