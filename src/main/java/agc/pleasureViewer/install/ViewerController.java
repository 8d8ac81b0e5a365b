/*
 * Opens the viewer windows for one location file. view first hands the location to
 * setLocationFile. It then closes any tag selector already open and builds a new one. When
 * RLF.isCorrectExit holds, it shows the selector and a new trend graph; otherwise it shows an
 * error message instead.
 */
package agc.pleasureViewer.install;

import agc.pleasure.TrendGraph.TrendGraph;
import agc.pleasure.TrendGraph.errorMessageFrame;
import agc.pleasure.gui.CommandController;
import agc.pleasure.gui.TagSelectorApl;

import java.awt.Toolkit;

public class ViewerController extends CommandController{
 String defaultLocationFile="default.inf";
 
 String location=defaultLocationFile;
 /**
  * Counts trend graph windows opened by view.
  */
 int num=0;
 boolean isTSAnull=true;

 TagSelectorApl TSA=null;
 errorMessageFrame eMF=new errorMessageFrame();
 
 public void view(String location){
  this.location=location;

  if(location==null) location=defaultLocationFile;
  setLocationFile(location);
	
  // Closing the old selector first means each call starts from a fresh one.
  if(TSA!=null){
   TSA.close();
   TSA=null;
   isTSAnull=true;
  }

  if(!isTSAnull){
   if(TSA.isVisible()){
    Toolkit.getDefaultToolkit().beep();
   }
  }else{
   TSA=new TagSelectorApl(this);
   isTSAnull=false;	
   // The selector gets its file names only on this branch, so a failed location never shows a
   // half-set selector.
   if(RLF.isCorrectExit){
    TSA.setTitle("TagSelector ("+LocationName+")");
    TSA.SetFileName(RoutePath,TrendInfoFileName,GuiInfoFileName);
    TSA.setLocation(130,20);
    TSA.setVisible(true);
   }else{
    eMF.setLocation(100,100);
    eMF.setMessage("Location File is not selected.");
   }
  }
  if(RLF.isCorrectExit){
   TrendGraph tg=new TrendGraph(RoutePath,TrendInfoFileName);
   tg.setParent(this);
   tg.setLocationName(LocationName);
   tg.setSize(800,550);
   tg.setVisible(true);
   num++;
  }else{
    eMF.setLocation(100,100);
    eMF.setMessage("Location File is not selected.");
  }
 }

 public static void main(String []argv){
  ViewerController vc=new ViewerController();

  vc.setLocationFileDirectory("location");
  vc.view("default.inf");
 }
}
