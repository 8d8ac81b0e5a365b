/*
 * Runs the start-up wizard that picks a database directory, then opens a trend graph window on it.
 * The wizard is a loop over stage numbers. 0 chooses the demo or a new database, 1 finds an
 * existing "trendgraph.inf", 2 copies remote settings into a local directory, and 3 and 4 show
 * errors and go back to 1 and 2. -1 ends the loop. The static dataBaseDir holds the result and
 * keeps the demo path unless a stage replaces it.
 */
package agc.pleasureViewer.install;

import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

public class ViewerMain{
 
 /**
  * Every panel and the final window are sized from this; on a 1920x1080 screen each panel is
  * 640x360.
  */
 Dimension scrsz=Toolkit.getDefaultToolkit().getScreenSize();

 String target;
 String duplex;
 static String dataBaseDir="sample/demoPlant/";
 static NavigationWizard wizard;
 static String radio1="show default demo";
 static String radio2="register new database";
 SelectDBPanel selectDBPanel=new SelectDBPanel();
 SearchDataBase searchDB;
 RegisterDataBase registerDB;
 
 TrendPropertyFile trendProp;

 static Window openingWindow;
 
 public ViewerMain(){
  // reads the trend and colour settings that the trend window is built from
  new agc.pleasure.TrendGraph.PropertyList();
	
  System.out.println("size:	"+scrsz.width+", "+scrsz.height);
	
  selectDBPanel.setSize(scrsz.width/3,scrsz.height/3);
  selectDBPanel.setInsets(2,2,2,10);
  selectDBPanel.setup();

  searchDB=new SearchDataBase();
  searchDB.setSize(scrsz.width/3,scrsz.height/3);
  searchDB.setInsets(2,2,2,30);
  searchDB.setDataBaseDirectory(dataBaseDir);
  searchDB.setup();

  registerDB=new RegisterDataBase();
  registerDB.setSize(scrsz.width/3,scrsz.height/3);
  registerDB.setInsets(2,2,2,30);
  registerDB.setDataBaseDirectory(dataBaseDir);
  registerDB.setup();
  // The splash window is disposed only after all three panels are built, so it stays up during
  // setup.
  if(openingWindow!=null){
   openingWindow.dispose();
  }
 }
 
 public void startInteractiveRegistration(){
  int currentStage=0;
  try{
   while(currentStage!=-1){
    switch(currentStage){
     case 0:
      wizard=new NavigationWizard(new Object[]{selectDBPanel},new Object[]{"OK","CANCEL"});
      wizard.setSize(scrsz.width/3,scrsz.height/3);
      wizard.open();
      // exit calls System.exit, so nothing after a cancel runs.
      if(wizard.isCancel()){
       exit();
      }
      String ans=selectDBPanel.getAnswer();
      // A null answer is treated as the demo choice, leaving dataBaseDir at its default.
      if(ans==null||ans.equals(radio1)){
       System.out.println(radio1);
       currentStage=-1;
       wizard.close();
       break;
      }else{
       System.out.println(radio2);
       currentStage++;
      }
      break;
     case 1:
      wizard.close();
      wizard=new NavigationWizard(new Object[]{searchDB},new Object[]{"OK","CANCEL","BACK"});
      wizard.setSize(scrsz.width/3,scrsz.height/3);
      wizard.open();
      if(wizard.isCancel()){
       exit();
      }
      if(wizard.isBack()){
       currentStage--;
       break;
      }
      // target is the directory holding the information file
      target=searchInformationFile(searchDB.getFile());
      if(target!=null){
       // An ftp target cannot be used as is; stage 2 writes a local copy of its settings. A local
       // directory is used directly.
       if(target.startsWith("ftp:")){
        currentStage++;
        break;
       }else{
        dataBaseDir=target;
        currentStage=-1;
        wizard.close();
        break;
       }
      }else{
       currentStage=3;
      }
      break;
     case 2:
      wizard.close();
      wizard=new NavigationWizard(new Object[]{registerDB},new Object[]{"OK","CANCEL","BACK"});
      wizard.setSize(scrsz.width/3,scrsz.height/3);
      wizard.open();
      if(wizard.isCancel()){
       exit();
      }
      if(wizard.isBack()){
       currentStage--;
       break;
      }
      // saveInformation uses target from stage 1, so this stage is only reached after a remote
      // search succeeded.
      if(saveInformation()){
       dataBaseDir=duplex;
       currentStage=-1;
       wizard.close();
       break;
      }else{
       currentStage=4;
       break;
      }
     case 3:
      JOptionPane.showMessageDialog(wizard, "There is no information file!!", "File read error", JOptionPane.ERROR_MESSAGE);
      currentStage=1;
      break;
     case 4:
      JOptionPane.showMessageDialog(wizard, "Do not overwrite information file!!", "File save error", JOptionPane.ERROR_MESSAGE);
      currentStage=2;
      break;
    }
   }
  }catch(Exception e){
   e.printStackTrace();
   if(wizard!=null) wizard.close();
   wizard=new NavigationWizard(e.getMessage(),"OK");
   wizard.open();
   System.exit(1);
  }
  TrendGraph tg=new TrendGraph(dataBaseDir,dataBaseDir+"trendgraph.inf");
  // Centres a window three quarters of the screen wide and two thirds high; on 1920x1080 that
  // gives 1440x720 at (240,180).
  tg.setBounds(scrsz.width/2-((scrsz.width*3)/4)*1/2,scrsz.height/2-((scrsz.height*2)/3)*1/2,(scrsz.width*3)/4,(scrsz.height*2)/3);
  tg.setVisible(true);
 }

 public static void exit(){
  if(wizard!=null) wizard.close();
  // Tells the user the program is closing before exiting with status 0.
  wizard=new NavigationWizard("Exiting ...");
  wizard.open(3000);
  System.exit(0);
 }
 
 public String searchInformationFile(String filename){
  try{
   // A name that parses as a URL, such as one starting with "ftp:", is checked by opening and
   // closing a stream on its "trendgraph.inf".
   if(!filename.endsWith("/")) filename+="/";
   URL urlobj=new URL(filename+"trendgraph.inf");
   URLConnection con=urlobj.openConnection();
   con.setDoInput(true);
   con.getInputStream().close();
   System.out.println("network file:	"+filename);
   return filename;
  }catch(MalformedURLException e){
   // Reached when the name is not a URL, for example a plain relative path, so the file is looked
   // up on disk instead.
   if(!filename.endsWith(File.separator)) filename+=File.separator;
   File file=new File(filename+"trendgraph.inf");
   if(file.exists()){
    System.out.println("file exists:	"+filename);
    return filename;
   }
  }catch(IOException e){
   e.printStackTrace();
  }
  return null;
 }
 
 static void showOpeningImage() throws IOException{
  Frame owner=new Frame();
  openingWindow=new OpeningWindow("pleasureTitle.jpg",owner,1500);
 }

 public boolean saveInformation(){
  // target already ends with "/" from searchInformationFile, which loadFile needs when it appends
  // the file name.
  trendProp=new TrendPropertyFile(target);
  trendProp.setHeaderData(target);
  duplex=registerDB.getFile();
  if(!duplex.endsWith(File.separator)) duplex+=File.separator;
  File file=new File(duplex+"trendgraph.inf");
  // An existing information file is never overwritten; false sends the wizard to stage 4.
  if(!file.exists()){
   System.out.println("file does not exists!!");
   trendProp.saveFile(file.toString());
   return true;
  }
  return false;
 }

 public static void main(String []argv)throws IOException{
  try{
   showOpeningImage();
   ViewerMain vm=new ViewerMain();
   vm.startInteractiveRegistration();
  }catch(Exception e){e.printStackTrace();}
 }
}
