/*
 * Reads eight path settings of a trend graph from the "trendgraph.inf" under a root, echoes them
 * to standard output, and can write them back out as "key,value" lines. The constructor loads at
 * once, so every field is filled before saveFile or saveProperty runs. On output, a header string
 * is put in front of each value that does not start with "ftp:". A local copy of the file can then
 * point at a remote root while keeping its relative entries.
 */
package agc.pleasureViewer.install;

import agc.pleasure.TrendGraph.ReadPropertyFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class TrendPropertyFile{
 /**
  * Prefix for non-ftp values when saving; saveProperty turns a null here into "" for good, so
  * getHeaderData returns "" after the first save.
  */
 String header;
 
 // property file
 private String dataDirectory;
 private String minmaxData;
 private String timeInfoFile;
 private String lastInfoFile;
 private String tagInfoDir;
 private String buttonInfo;
 private String layerDataInfo;
 private String eventInfo;

 public TrendPropertyFile(String root){
  loadFile(root);
 }
 
 /**
  * The root is joined straight onto "trendgraph.inf", so it must end with a separator or a slash.
  */
 public void loadFile(String root){
  ReadPropertyFile rpf=new ReadPropertyFile(root+"trendgraph.inf",root);
  dataDirectory=rpf.DataDirectory;
  minmaxData=rpf.MinMaxFileName;
  timeInfoFile=rpf.TimeInfoFileName;
  lastInfoFile=rpf.LastTimeInfoFileName;
  tagInfoDir=rpf.TagInfoDirectory;
  buttonInfo=rpf.ButtonInfoFile;
  layerDataInfo=rpf.LayerDataInfoFileName;
  eventInfo=rpf.EventInfoFileName;
  
  System.out.println("	Data Directory          -->"+dataDirectory);
  System.out.println("	TagMinMaxInfo Directory -->"+minmaxData);
  System.out.println("	TimeInfoFileName	-->"+timeInfoFile);
  System.out.println("	LastTimeInfoFileName    -->"+lastInfoFile);
  System.out.println("	TagInfoDirectory        -->"+tagInfoDir);
  System.out.println("	ScaleButtonInfoFile     -->"+buttonInfo);
  System.out.println("	LayerDataInfoFileName   -->"+layerDataInfo);
  System.out.println("	EventInfoFileName       -->"+eventInfo);
 }

 /**
  * The writer flushes on every println, so all lines reach the stream before it is closed. If the
  * file cannot be opened, a RuntimeException wrapping the IOException is thrown and nothing is written.
  */
 public void saveFile(String dest){
  // If saveProperty throws, the finally block still closes the stream; lines already flushed stay
  // in the file.
  try{
   FileOutputStream fos = new FileOutputStream(dest);
   PrintWriter pr=new PrintWriter(fos,true);

   try{
    saveProperty(pr);
   }finally{
    fos.close();
   }
  }catch(IOException e){
   throw new RuntimeException(e);
  }
 }

 public void setHeaderData(String header){
  this.header=header;
 }

 public String getHeaderData(){
  return header;
 }

 public void saveProperty(PrintWriter pr){
  if(header==null) header="";
   if(dataDirectory.startsWith("ftp:")){
    pr.println("DirectoryOfData,"+dataDirectory);
   }else{
    pr.println("DirectoryOfData,"+header+dataDirectory);
   }
   if(minmaxData.startsWith("ftp:")){
    pr.println("FileNameOfMinMaxData,"+minmaxData);
   }else{
    pr.println("FileNameOfMinMaxData,"+header+minmaxData);
   }
   if(timeInfoFile.startsWith("ftp:")){
    pr.println("TimeInfoFileName,"+timeInfoFile);
   }else{
    pr.println("TimeInfoFileName,"+header+timeInfoFile);
   }
   if(lastInfoFile.startsWith("ftp:")){
    pr.println("LastTimeInfoFileName,"+lastInfoFile);
   }else{
    pr.println("LastTimeInfoFileName,"+header+lastInfoFile);
   }
   if(tagInfoDir.startsWith("ftp:")){
    pr.println("TagInfoDirectory,"+tagInfoDir);
   }else{
    pr.println("TagInfoDirectory,"+header+tagInfoDir);
   }
   if(buttonInfo.startsWith("ftp:")){
    pr.println("ScaleButtonInfoFile,"+buttonInfo);
   }else{
    pr.println("ScaleButtonInfoFile,"+header+buttonInfo);
   }
   if(layerDataInfo.startsWith("ftp:")){
    pr.println("LayerDataInfoFile,"+layerDataInfo);
   }else{
    pr.println("LayerDataInfoFile,"+header+layerDataInfo);
   }
   if(eventInfo.startsWith("ftp:")){
    pr.println("EventInfoFile,"+eventInfo);
   }else{
    pr.println("EventInfoFile,"+header+eventInfo);
   }
 }
 /**
  * Loads the settings from a remote root and saves them to "test.inf" in the working directory,
  * with that root as header.
  */
 public static void main(String []argv){
  // The trailing slash is needed because loadFile appends "trendgraph.inf" straight onto the root.
  TrendPropertyFile tpf=new TrendPropertyFile("ftp://203.0.113.12/virtual_data/");
  tpf.setHeaderData("ftp://203.0.113.12/virtual_data/");
  tpf.saveFile("test.inf");
 }
}
