package agc.pleasure.TrendGraph;

import agc.pleasure.gui.CommandController;
import agc.pleasure.passwd.AccessManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.WindowConstants;

/*
 * TrendGraphViewer is specialized trend graph, viewing trend graph only.
 */

public class TrendGraphViewer {
  TrendGraph tg;
  /** 
   * control entity.
   */
  CommandController ce = new CommandController();

  /**
   * パスワードがいらない場合のコンストラクタ
   */
  public TrendGraphViewer(String locationFileName) {
    // The location file is set first because ce.RoutePath and ce.TrendInfoFileName are read on the
    // next line to build the TrendGraph.
    ce.setLocationFile(locationFileName); 

    tg = new TrendGraph(ce.RoutePath, ce.TrendInfoFileName);
    tg.setPlsLocFileName(locationFileName);
    tg.DRSF.detailB.setEnabled(false); //目盛り指定禁止
    tg.setParent(ce); // 親としてCommandControllerをセットする。
    tg.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    
    //remove menu to stop auto-control.
    remove();
    // Routes the Exit menu item through close(), so ce.close() runs before the JVM stops.
    exitProcess();
    tg.setTitle("Pleasure Viewer");
    // Window listeners fire before the default close operation, and close() ends in
    // System.exit(0), so EXIT_ON_CLOSE is not reached on this path.
    tg.addWindowListener(
    new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        close();
      }
    });
  }
  
  /**
   * パスワードが必要な場合のコンストラクタ
   */
 public TrendGraphViewer(String locationFileName, AccessManager accessManager) {
    // The access manager is handed to the controller before the location file, the same order the
    // other constructor uses for everything after this line.
    ce.setAccessManager(accessManager);
    ce.setLocationFile(locationFileName); 

    tg = new TrendGraph(ce.RoutePath, ce.TrendInfoFileName);
    tg.setPlsLocFileName(locationFileName);
    tg.DRSF.detailB.setEnabled(false); //目盛り指定禁止
    tg.setParent(ce); // 親としてCommandControllerをセットする。
    tg.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    
    //remove menu to stop auto-control.
    remove();
    exitProcess();
    tg.setTitle("Pleasure Viewer");
    tg.addWindowListener(
    new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        close();
      }
    });
  }


  private JMenuItem koumoku = new JMenuItem(PropertyList.koumokuMenuString);
  private void remove(){
      tg.draw.remove(tg.subMenuRelocation);
      tg.draw.remove(tg.allTrendGraphControllMenu);
      tg.menuBar.remove(tg.edit);
      tg.menuBar.remove(tg.comment);
      tg.menuBar.remove(tg.environment);
      tg.menuBar.remove(tg.powerSearchItem);
      tg.draw.remove(tg.viewer3DItem);

      tg.draw.addSeparator();
      tg.draw.addSeparator();
      tg.draw.add(koumoku);

      tg.toolBar.remove(tg.searchButton);
      tg.toolBar.remove(tg.viewer3DButton);
      addMenuAction menuaction = new addMenuAction();
      koumoku.addActionListener(menuaction);      
    
      //自動運転ボタン
      tg.toolBar.remove(tg.AutoDrive);
  }

  public void exitProcess(){
    addMenuAction ama = new addMenuAction();
    tg.exit.addActionListener(ama);  
  }

  /**
   * One listener serves both koumoku and tg.exit; it tells them apart by object identity of the
   * event source.
   */
  class addMenuAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == koumoku) {
        koumoku_ActionPerformed();
      }
      if (object == tg.exit) {
        close();
      }
    }
  }

  // 項目設定
  void koumoku_ActionPerformed() {
    ce.SetValue(1);
  }
  /**
   * a alias of setBounds at TrendGraph.
   * @params x  location position of x-axis
   * @params y  location position of y-axis
   * @params width  width of window
   * @params height  height of window
   */ 
  public void setBounds(int x, int y, int width, int height ){
    tg.setBounds(x, y, width, height);
  }
  /**
   * a alias of setLocation at TrendGraph.
   * @params x  location position of x-axis
   * @params y  location position of y-axis
   */ 
  public void setLocation(int x, int y ){
    tg.setLocation(x, y);
  }
  /**
   * a alias of setSize at TrendGraph.
   * @params width  width of window
   * @params height  height of window
   */ 
  public void setSize(int width, int height ){
    tg.setSize(width, height);
  }
  
  /**
   * Never returns: the controller is closed, then the JVM exits with status 0.
   */
  public void close() {
    System.out.println("closing ...");
    ce.close();
    System.exit(0);
  }
  
  
  public void setVisible(boolean b){
    tg.setVisible(b);
  }
  
  public static void main(String argv[]) {
    // Exactly one argument, the location file name, is accepted; anything else prints usage and
    // shows no window.
    if (argv.length == 1) {
      TrendGraphViewer test = new TrendGraphViewer(argv[0]);
      test.tg.setSize(PropertyList.defaultTrendGraphWidth, PropertyList.defaultTrendGraphHeight);
      test.tg.setVisible(true);
      // 1999年4月22日〜23日のデータを表示します
      Date start = new Date(99,       //y
      			    4-1,      //m
      			    22);      //d
      Date end = new Date(99,       //y
      			  4-1,      //m
      			  22+1);
      System.out.println(start);
      System.out.println(end);
      test.tg.gcanvas.showupRange(start,end);
    } else {
      System.out.println("usage: locationFileName");
    }
  }
}
